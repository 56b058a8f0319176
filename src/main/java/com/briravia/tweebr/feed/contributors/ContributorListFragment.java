/*
 * Shows one paged contributor list, filtered by the type passed in the fragment's arguments, and
 * opens a profile when a card is tapped. The presenter loads page 1 when the view is created, and
 * the endless scroll listener asks for later pages through onLoadMore2. onContributorsLoaded
 * appends each result and shows or hides the empty-state block. A local broadcast on the follow
 * action clears the list and loads again from page 1, and the receiver and request are released in
 * onDestroyView.
 */
package com.briravia.tweebr.feed.contributors;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.recent.profile.ContProfileActivity;
import com.briravia.tweebr.model.photos.ContListResponseModel;
import com.briravia.tweebr.pagination.LinearEndlessScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.util.PreferenceStore;

import java.util.List;

public class ContributorListFragment extends Fragment implements LoadMoreListener, ContributorListPresenter.ContributorListCallback {

    private Context context;
    /**
     * Used when no arguments are set. Otherwise the argument value replaces it, and it is sent
     * with every request.
     */
    private String filterType = "all";
    private final ContributorListPresenter presenter = new ContributorListPresenter(this);
    private LinearEndlessScrollListener scrollListener;
    private ContributorAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    private LinearLayout emptyLayout;

    /**
     * Clears the rows and calls resetState on the scroll listener before asking for page 1 again,
     * so the reloaded page replaces the old rows instead of following them.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("received", "received");
            adapter.clear();
            scrollListener.resetState();
            // Gets the stored cognito sub through the receiver's own context argument, not the
            // field.
            presenter.load(1, PreferenceStore.getCognitoSub(context.getApplicationContext()), filterType);
        }
    };

    /**
     * Passes the tapped contributor's id as an int extra.
     */
    private void openProfile(int contId) {
        Intent intent = new Intent(context, ContProfileActivity.class);
        intent.putExtra("com.briravia.tweebr.extra.CONT_ID", contId);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);

        emptyImageView = view.findViewById(R.id.img_nodata);

        if (getArguments() != null) {
            // The string in the arguments replaces the default; Bundle.getString gives null when
            // the key is absent.
            filterType = getArguments().getString("com.briravia.tweebr.extra.CURRENT_TYPE");
        }

        // Registered here and unregistered in onDestroyView, so each view lifecycle holds one
        // registration.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter("com.briravia.tweebr.action.NOTIFY_FOLLOW"));

        emptyLayout = view.findViewById(R.id.ll_nodata);
        emptyTextView = view.findViewById(R.id.txt_nodatatext);

        recyclerView = view.findViewById(R.id.rv_contributors);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Built on the same layout manager as the list, and calls onLoadMore2 with later page
        // numbers as the list is scrolled.
        scrollListener = new LinearEndlessScrollListener(manager, this);
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ContributorAdapter(context, contId -> openProfile(contId));
        recyclerView.setAdapter(adapter);

        // Requests page 1 as soon as the view exists; later pages come from the scroll listener.
        presenter.load(1, PreferenceStore.getCognitoSub( context.getApplicationContext() ), filterType);

        return view;
    }

    @Override
    public void onLoadMore2(int page, int totalItemCount) {
        Log.e("page", "" + page);
        // The page number comes from the scroll listener and is sent with the stored sub and the
        // current filter type.
        presenter.load(page, PreferenceStore.getCognitoSub( context.getApplicationContext() ), filterType);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onContributorsLoaded(List<ContListResponseModel.ContListData> contributors) {
        // The empty check runs after appending, so it tests the whole list, not just this page.
        // Only followers and following set a specific image and text; for other types the block
        // keeps whatever it already shows.
        adapter.addContributors(contributors);
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (filterType.equals("followers")) {
                com.bumptech.glide.Glide.with( context).load(context.getResources().
                        getDrawable(R.drawable.image_no_followers)).into(emptyImageView);
                emptyTextView.setText(context.getResources().getString(R.string.no_followers));
            } else if (filterType.equals("following")) {
                com.bumptech.glide.Glide.with( context).load(context.getResources().
                        getDrawable(R.drawable.image_no_followings)).into(emptyImageView);
                emptyTextView.setText(context.getResources().getString(R.string.no_following));
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        // Matches the registration in onCreateView. The presenter is also asked to cancel its list
        // request.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        presenter.cancel();
        super.onDestroyView();

    }
}
