/*
 * Shows the user's joined projects in a vertical list and pages through them with JoinedPresenter.
 * A no-projects image is shown when nothing has loaded. onCreateView wires the RecyclerView, the
 * endless scroll listener and the adapter, then requests page 1. The scroll listener calls
 * onLoadMore2 for later pages, and the presenter answers through showJoined or showEmptyState. A
 * local NOTIFY_JOINED broadcast clears the list and reloads from page 1. onDestroyView unregisters
 * that receiver and stops the pending request, so the receiver is only active between onCreateView
 * and onDestroyView.
 */
package com.briravia.tweebr.feed.projects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.pagination.LinearEndlessScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.feed.projects.adapters.JoinedProjectAdapter;
import com.briravia.tweebr.model.photos.projects.JoinedResponseModel;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;

import java.util.List;

public class JoinedFragment extends Fragment implements LoadMoreListener, JoinedPresenter.JoinedView {

    /**
     * Set in onAttach. Preferences, the broadcast manager, Glide, the toast and the details intent
     * all read it, so those paths need the fragment attached.
     */
    private Context context;
    /**
     * Starts at 1. onCreateView replaces it with PreferenceStore.getLangId before the first
     * request, and every later request sends that stored value.
     */
    private int userId = 1;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private JoinedProjectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the broadcast receiver can call resetState on it after clearing the
     * adapter.
     */
    private LinearEndlessScrollListener scrollListener;
    /**
     * Created with the fragment rather than the view, so one presenter serves every view this
     * fragment creates.
     */
    private final JoinedPresenter presenter = new JoinedPresenter(this);
    // Reloads the joined list from the first page when a project was joined
    private final BroadcastReceiver joinedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("joined came", "came");
            // showJoined only appends, so without this clear the reloaded page 1 would land after
            // the old rows.
            adapter.clear()
;
            // Resets the scroll listener alongside the cleared adapter, so its paging starts over
            // with the reload.
            scrollListener.resetState();
            presenter.loadJoinedPage(userId, 1, PreferenceStore.getCognitoSub(context.getApplicationContext()));
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver uses adapter and scrollListener, which are assigned later in this method.
        // It is unregistered in onDestroyView, which keeps broadcasts from reaching a fragment
        // whose view is gone.
        LocalBroadcastManager.getInstance(context).registerReceiver(joinedReceiver, new IntentFilter("com.briravia.tweebr.action.NOTIFY_JOINED"));
        View view = inflater.inflate(R.layout.fragment_joined, container, false);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata);
        // Replaces the default of 1 before any request is made.
        userId = PreferenceStore.getLangId(context.getApplicationContext());
        recyclerView = view.findViewById(R.id.rv_joined);
        noDataImage = (ImageView) view.findViewById(R.id.img_nodata);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // As the list nears its end, this listener calls onLoadMore2 with the page number to
        // fetch.
        scrollListener = new LinearEndlessScrollListener(layoutManager, this);
        recyclerView.addOnScrollListener(scrollListener);
        // A tapped row hands its project id to openProjectDetails.
        adapter = new JoinedProjectAdapter(context,
                projId -> openProjectDetails(projId));
        recyclerView.setAdapter(adapter);
        // Page 1 is requested here; the scroll listener supplies every later page number.
        presenter.loadJoinedPage(userId, 1, PreferenceStore.getCognitoSub(context.getApplicationContext()));
        return view;
    }

    @Override
    public void onLoadMore2(int page, int totalItemsCount) {
        // Only the page changes between requests; userId and the Cognito sub are read the same way
        // as for page 1.
        presenter.loadJoinedPage(userId, page, PreferenceStore.getCognitoSub(context.getApplicationContext()));
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter so the RecyclerView drops its reference when the view goes away
        // while the fragment itself stays in the pager.
        if (null != recyclerView) recyclerView.setAdapter(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(joinedReceiver);
        // Runs before super.onDestroyView, because showJoined and showEmptyState both use the
        // adapter and noDataLayout from the view being torn down.
        presenter.loadJoined();
        super.onDestroyView();
    }

    @Override
    public void showJoined(List<JoinedResponseModel.JoinedData> projects) {
        // Appends first, then tests the adapter's total count. An empty later page therefore keeps
        // the loaded rows: for example, 10 rows plus an empty page gives a count of 10, so the
        // placeholder stays GONE.
        adapter.addProjects(projects);
        Log.e("JOINM SIZE", projects.size() + "");
        if (adapter.getItemCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.image_no_projects))
                    .into(noDataImage);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        // Same test as in showJoined but without adding rows, so an empty reply after earlier
        // pages leaves the list visible.
        if (adapter.getItemCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.image_no_projects))
                    .into(noDataImage);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the details screen only when a network is available; otherwise it shows a short
     * no-internet toast and does nothing else.
     */
    private void openProjectDetails(int projId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, ProjectDetailsActivity.class);
            intent.putExtra("com.briravia.tweebr.extra.PROJ_ID", projId);
            startActivity(intent);
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
