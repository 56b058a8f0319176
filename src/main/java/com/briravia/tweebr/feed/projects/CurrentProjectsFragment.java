/*
 * Shows a vertically scrolling, paged list of current projects and opens a project's details when
 * one is tapped. onCreateView builds the list and asks CurrentProjectsPresenter for the first
 * page. Each batch the presenter returns is appended through onProjectsLoaded, and
 * LinearEndlessScrollListener calls onLoadMore2 for further pages. A local NOTIFY_REFRESH
 * broadcast empties the list and reloads it from the start. The receiver and the presenter's
 * pending work follow the view's lifetime: they are set up in onCreateView and released in
 * onDestroyView.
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
import com.briravia.tweebr.feed.projects.adapters.CurrentProjectAdapter;
import com.briravia.tweebr.model.photos.projects.CurrentProjResponseModel;
import com.briravia.tweebr.pagination.LinearEndlessScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;

import java.util.List;

public class CurrentProjectsFragment extends Fragment
        implements LoadMoreListener, CurrentProjectsPresenter.CurrentProjectsView {

    private RecyclerView recyclerView;

    private CurrentProjectAdapter adapter;
    /**
     * Sent as the first argument of every load request; onCreateView overwrites it with the value
     * PreferenceStore.getLangId returns.
     */
    private int page = 1;
    private final CurrentProjectsPresenter presenter = new CurrentProjectsPresenter(this);
    private Context context;
    private LinearEndlessScrollListener scrollListener;
    private ImageView imageMessage;

    private LinearLayout linearLayout;
    /**
     * Clears before reloading because onProjectsLoaded only appends; without clear the old rows
     * would stay above the new first page, and without resetState the scroll listener would keep
     * counting pages from where it stopped.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("joined came", "came");
            adapter.clear();
            scrollListener.resetState();
            presenter.loadProjects(page, 1);
        }
    };

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current, container, false);
        // Paired with the unregister in onDestroyView, so each view creation registers once;
        // context is already set because onAttach runs before onCreateView.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("com.briravia.tweebr.action.NOTIFY_REFRESH"));
        imageMessage = view.findViewById(R.id.img_nodata);
        page = PreferenceStore.getLangId(context.getApplicationContext());
        linearLayout = view.findViewById(R.id.ll_nodata);
        recyclerView = view.findViewById(R.id.rv_current);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new LinearEndlessScrollListener(layoutManager, this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new CurrentProjectAdapter(context, projectId -> openProjectDetails(projectId));
        recyclerView.setAdapter(adapter);
        presenter.loadProjects(page, 1);
        return view;
    }

    @Override
    public void onLoadMore2(int page, int totalItemsCount) {
        // The listener's page number becomes the presenter's second argument, next to the stored
        // this.page; totalItemsCount is not used.
        presenter.loadProjects(this.page, page);
    }

    private void openProjectDetails(int projectId) {
        // With no network a short toast is shown and no screen opens; ProjectDetailsActivity reads
        // the id back with a default of 0.
        if (NetworkUtils.isNetworkAvailable(context)) {
            startActivity(new Intent(context,
                                                    ProjectDetailsActivity.class)
                    .putExtra("com.briravia.tweebr.extra.PROJ_ID", projectId));
        } else {
            Toast.makeText(context, getResources()
                                            .getString(R.string.no_internet_connection),
                                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        presenter.cancel();
        super.onDestroyView();
    }

    @Override
    public void onProjectsLoaded(List<CurrentProjResponseModel.CurrentProjData> currentProjects) {
        // The count is checked after appending, so an empty later page leaves existing rows and
        // keeps the no-data view hidden; the view appears only when the whole list is empty.
        adapter.addProjects(currentProjects);
        if (adapter.getItemCount() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(context.getResources().getDrawable(R.drawable.image_no_projects))
                    .into(imageMessage);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
