/*
 * Lists the categories under one parent category. onCreateView finds the views and starts a first
 * load by clicking the refresh button; loadCategories either shows a no-connection panel or builds
 * a fresh adapter and asks the presenter for data. The reply comes back through onCategoriesLoaded
 * or onCategoriesFailed, which switch between the loading animation, the list and the info panel.
 * Row clicks go to the ClickCallback set by the host, and onDestroyView detaches the adapter and
 * cancels the pending request.
 */
package com.briravia.tweebr.viewall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.R;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;

import java.util.List;

/**
 * The fragment for displaying {@link CategoryResponse.Category} items in a vertical list.
 */
public class ViewAllFragment extends Fragment implements CategoryAdapter.OnCategoryClickListener, ViewAllPresenter.ViewAllCallback {

    /**
     * Set in onAttach; onCreateView and loadCategories read it, so the fragment must be attached
     * before they run.
     */
    private Context context;

    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private ClickCallback listener;
    private TextView titleText;

    /**
     * Created with the fragment and kept for its whole life, so one loader and its single pending
     * call serve every refresh.
     */
    private final ViewAllPresenter presenter = new ViewAllPresenter(this);

    // Refresh-related views
    private LottieAnimationView loadingView;
    private LinearLayout infoLayout;
    private ImageView infoImage;
    private Button refreshButton;
    private TextView infoText;

    private void loadCategories(View view) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            infoLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            Bundle b = getArguments();
            if (b != null) {
                // The title argument is a string resource id, not text, so it is resolved through
                // the resources.
                titleText.setText(context.getResources().getString(b.getInt("com.briravia.tweebr.extra.TITLE")));
                int categoryId = b.getInt("com.briravia.tweebr.extra.CATEGORY_ID");
                // An argument of 14 is requested as 16, and that same 16 becomes the adapter's
                // display mode.
                categoryId = categoryId == 14 ? 16 : categoryId;
                // A new adapter for each load drops rows from earlier attempts, so a refresh does
                // not append a second copy.
                adapter = new CategoryAdapter(this, categoryId);
                // Both the category id and the stored language id are sent as decimal strings.
                presenter.loadCategories(new ViewAllRequest(String.valueOf(categoryId), "" + PreferenceStore.getLangId(context.getApplicationContext())));
                // The adapter is attached before data arrives; it reports zero rows while its list
                // is null.
                recyclerView.setAdapter(adapter);
            }
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            infoImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_all, container, false);

        recyclerView = view.findViewById(R.id.rv_view_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        titleText = view.findViewById(R.id.text_category_title);

        loadingView = view.findViewById(R.id.lav_loading);
        infoLayout = view.findViewById(R.id.fl_info);
        infoImage = view.findViewById(R.id.image_info);
        refreshButton = view.findViewById(R.id.button_refresh);
        infoText = view.findViewById(R.id.text_info);
        refreshButton.setOnClickListener((View v) -> loadCategories(v));
        // The programmatic click sends the first load through the same path as a manual retry.
        refreshButton.performClick();
        return view;
    }

    @Override
    public void onCategoryClick(int categoryId, int displayMode) {
        // The listener is used without a null check, so the host must call setListener before any
        // row can be clicked.
        listener.onItemSelected(categoryId, displayMode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setListener(ClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCategoriesLoaded(List<CategoryResponse.Category> categories) {
        // Rows are added before the empty check, so an empty reply leaves a blank list behind the
        // info panel.
        adapter.addCategories(categories);
        loadingView.setVisibility(View.GONE);
        if (categories.size() == 0 || categories == null) {
            infoLayout.setVisibility(View.VISIBLE);
            // The refresh button is hidden for an empty result but shown for failures and a
            // missing network.
            refreshButton.setVisibility(View.GONE);
            infoImage.setImageResource(R.drawable.image_no_templates);
            infoText.setText(R.string.no_templates);
        }
    }

    @Override
    public void onCategoriesFailed() {
        loadingView.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        infoImage.setImageResource(R.drawable.image_swr);
        infoText.setText(R.string.wrong);
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its item views along with the
            // fragment's view.
            recyclerView.setAdapter(null);
        }
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
        presenter.cancel();
        super.onDestroyView();
    }

    /**
     * A callback interface that is notified of item selections in this fragment.
     */
    public interface ClickCallback {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(int categoryId, int displayMode);
    }
}
