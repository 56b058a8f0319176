/*
 * Shows a paged, vertically scrolling list of new items and opens a detail screen for one of them.
 * Creating the view simulates a tap on refresh, which requests page one; the endless scroll
 * listener asks for later pages through onLoadMore2, and the presenter hands each page back to be
 * appended. Opening an item disables adapter clicks, remembers its position and starts the detail
 * activity for a result, whose bookmark flag is written back to that row. The view methods rely on
 * the context saved in onAttach, which runs before onCreateView.
 */
package com.briravia.tweebr.whatsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.R;
import com.briravia.tweebr.pagination.LinearEndlessScrollListener;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.model.whatsnew.WhatsNewResponseModel;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.whatsnew.adapter.WhatsNewAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class WhatsNewFragment extends Fragment implements LoadMoreListener, WhatsNewAdapter.WhatsNewBookmarkListener, WhatsNewPresenter.WhatsNewPresenterListener {

    private RecyclerView recyclerView;
    private WhatsNewAdapter adapter;
    private LinearLayout infoLayout;
    private FrameLayout loadingLayout;
    private LottieAnimationView loadingAnimation;
    /**
     * Created with the fragment and kept across view recreation; the presenter pushes loaded pages
     * back through onWhatsNewLoaded.
     */
    private final WhatsNewPresenter presenter = new WhatsNewPresenter(this);
    // language id is required to fetch template based on user language
    private int langId;
    // selected position is to keep track of the position of the item which is bookmarked
    private int selectedPosition = -1;

    private Context context;
    // info views
    private ImageView imageInfo;
    private TextView textInfo;
    private Button refreshButton;

    private void attachAdapter() {
        recyclerView.setAdapter(adapter);
    }

    /*
     * Setup recycler view
     * */
    private void setupRecyclerView(View view) {
        adapter = new WhatsNewAdapter(context, this);
        recyclerView = view.findViewById(R.id.rv_whats_new);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Scrolling drives pagination: this listener reports later pages to onLoadMore2 on this
        // fragment.
        recyclerView.addOnScrollListener(new LinearEndlessScrollListener(layoutManager, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * analytics
     *
     * @param action action
     */
    private void logScreen(String action) {
        ContentCategories.logContentSelected(context.getApplicationContext(), action);
    }

    private void onRefreshClicked(View v) {
        // Online, it requests page one and swaps the info panel for the loading panel; offline, it
        // hides loading and puts the no-internet image and message into the info panel.
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter.fetchPage(1, langId, PreferenceStore.getCognitoSub(context.getApplicationContext()));
            infoLayout.setVisibility(View.GONE);
            if (loadingLayout.getVisibility() == View.GONE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loadingLayout.setVisibility(View.GONE);
            imageInfo.setImageResource(R.drawable.image_no_internet);
            textInfo.setText(context.getResources().getString(R.string.no_internet_connection));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables item taps that onBookmarkChanged disabled before opening the detail screen,
        // so an item can be opened again after returning.
        adapter.setClickEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whats_new, container, false);
        langId = PreferenceStore.getLangId(context.getApplicationContext());
        Log.e("lang id", langId + "");

        // The adapter and the loading and info views must all exist before the simulated refresh
        // click, because that click touches them and loaded pages are appended to the adapter.
        setupRecyclerView(view);

        attachAdapter();

        loadingLayout = view.findViewById(R.id.fl_loading);
        loadingAnimation = view.findViewById(R.id.lav_loading);

        // info
        infoLayout = view.findViewById(R.id.fl_info);
        imageInfo = view.findViewById(R.id.image_info);
        textInfo = view.findViewById(R.id.text_info);
        refreshButton = view.findViewById(R.id.button_refresh);
        // The listener is registered before the simulated click that follows, which runs the same
        // path as a manual refresh and so fetches page one when the view is created.
        refreshButton.setOnClickListener(v -> onRefreshClicked(v));

        // simulate click
        refreshButton.performClick();

        logScreen("up_coming");
        return view;
    }

    @Override
    public void onLoadMore2(int pageNo, int totalAmtOfItemsOnView) {
        Log.e("page", pageNo + "");
        // Later pages are requested here with the same language and stored user id as the first
        // page.
        presenter.fetchPage(pageNo, langId, PreferenceStore.getCognitoSub(context.getApplicationContext()));
    }

    @Override
    public void onBookmarkChanged(int tid, int oid, int position, int type) {
        // save the position of the item clicked
        selectedPosition = position;

        // Item taps stay disabled until onResume runs again.
        adapter.setClickEnabled(false);

        Intent intent = new Intent(context, WhatsNewActivity.class);
        intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", tid);
        intent.putExtra("com.briravia.tweebr.extra.TRANS_ID", oid);
        intent.putExtra("com.briravia.tweebr.extra.IS_A_REMINDER", type);
        // Request code 1 is matched in onActivityResult; the type value travels under the reminder
        // key.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result that carries data updates a row: after tapping row 3, the
        // returned bookmark flag is applied to row 3, and a missing flag counts as not bookmarked.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            if (selectedPosition >= 0) {
                adapter.setBookmarked(selectedPosition, data.getBooleanExtra("com.briravia.tweebr.extra.IS_BOOKMARKED", false));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onWhatsNewLoaded(WhatsNewResponseModel whatsNewResponseModel) {
        // hide loading
        loadingLayout.setVisibility(View.GONE);
        // Each loaded page is appended, so rows from earlier pages stay in the list.
        adapter.appendData(whatsNewResponseModel);
    }

    @Override
    public void onDestroyView() {
        // Clears the adapter, cancels the presenter's repository requests and stops the loading
        // animation before the view goes away.
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        presenter.detach();
        if (loadingAnimation != null)
            loadingAnimation.cancelAnimation();
        super.onDestroyView();
    }
}
