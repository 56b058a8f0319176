/*
 * Runs a paged photo search with a text query, a category and a price range, showing results in a
 * two-column staggered grid and passing a tapped photo to a PhotoSelectListener. FilterDataLoader
 * makes the network calls and reports back through onCategoriesLoaded and onPhotosLoaded. A new
 * search or applied filter resets page to 1, turns pagination off, clears the adapter and
 * schedules the load 100 ms later. That load resets the scroll listener and turns pagination back
 * on, and onLoadMore2 fetches further pages only while pagination is on. The refresh button is
 * clicked programmatically when the view is created, which performs the first category and photo
 * load.
 */
package com.briravia.tweebr.edittemplategallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.R;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.edittemplategallery.adapter.RecentContributionsAdapter;
import com.briravia.tweebr.model.edit.FilterCategoryResponseModel;
import com.briravia.tweebr.model.edit.FilterPhotosResponseModel;
import com.briravia.tweebr.util.NetworkUtils;

import io.apptik.widget.MultiSlider;

import java.util.List;

public class SearchFragment extends androidx.fragment.app.Fragment implements LoadMoreListener, RecentContributionsAdapter.PhotoSelectListener, FilterDataLoader.FilterDataCallback {
    private RecyclerView recyclerView;
    private RecentContributionsAdapter photoAdapter;
    private StaggeredEndlessScrollListener scrollListener;
    /**
     * The page last requested; it is replaced by the scroll listener's page on load-more and reset
     * to 1 by search and filter.
     */
    private int page = 1;
    private String query = "";

    /**
     * Only the slider's two thumbs are read, so thumbs at 200 and 750 give the text "200 - 750".
     */
    private static void updatePriceText(TextView priceText, MultiSlider slider, MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        priceText.setText(slider.getThumb(0).getValue() + " - " + slider.getThumb(1).getValue());
    }

    private boolean isNewSearch = true;
    private LinearLayout noResultsLayout;

    private ImageView noDataImage;
    private TextView infoText;
    private PhotoSelectListener listener;

    private ImageView filterButton;
    private Context context;
    private Button refreshButton;
    /**
     * Spinner position: 0 is the "select category" placeholder meaning no category, and position n
     * maps to categories[n - 1].
     */
    private int categoryIndex = 0;
    private int minPrice = 0;
    /**
     * Default price bounds, which the dialog's reset button also restores.
     */
    private int maxPrice = 1000;
    private FilterDataLoader filterDataLoader = new FilterDataLoader(this);
    private List<FilterCategoryResponseModel.FilterCategoryData> categories;
    /**
     * Off between clearing results and the delayed first-page request, so scroll callbacks in that
     * window cannot fetch further pages.
     */
    private boolean paginationEnabled = true;
    private LottieAnimationView loadingView;
    private SearchView searchView;

    /**
     * Returns the dialog window's own attributes stretched to full width and content height, or
     * null when the dialog has no window.
     */
    private WindowManager.LayoutParams createDialogParams(Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            return null;
        }
        return params;
    }

    @SuppressLint("SetTextI18n")
    private void showFilterDialog() {
        Dialog dialog = new Dialog(context, R.style.ThemeOverlay_AppCompat_Dialog);
        dialog.setContentView(R.layout.dialog_filter);
        Spinner spinner = dialog.findViewById(R.id.spinner);
        // The adapter is null until categories have loaded, which leaves the spinner empty.
        spinner.setAdapter(buildCategoryAdapter());
        spinner.setSelection(categoryIndex);

        MultiSlider slider = dialog.findViewById(R.id.slider_price);
        slider.getThumb(0).setValue(minPrice);
        slider.getThumb(1).setValue(maxPrice);

        TextView priceText = dialog.findViewById(R.id.text_price);
        priceText.setText(minPrice + " - " + maxPrice);
        Button resetButton = dialog.findViewById(R.id.button_reset);

        // Reset writes the fields at once, so the defaults stay in effect even if the dialog is
        // then closed without applying.
        resetButton.setOnClickListener(v -> {
            minPrice = 0;
            maxPrice = 1000;
            slider.getThumb(0).setValue(minPrice);
            slider.getThumb(1).setValue(maxPrice);

            categoryIndex = 0;
            spinner.setSelection(categoryIndex);

            priceText.setText(minPrice + " - " + maxPrice);
        });

        Button applyButton = dialog.findViewById(R.id.button_apply);
        applyButton.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // getSelectedItemPosition returns -1 when the spinner has nothing selected, as
                // when no categories are loaded; clamping turns that into the placeholder.
                categoryIndex = Math.max(0, spinner.getSelectedItemPosition());
                minPrice = slider.getThumb(0).getValue();
                maxPrice = slider.getThumb(1).getValue();
                dialog.dismiss();
                isNewSearch = true;
                page = 1;
                paginationEnabled = false;
                photoAdapter.clear();
                // The load runs 100 ms after the clear, and loadFilteredPhotos turns pagination
                // back on as it requests page 1.
                new Handler().postDelayed(this::loadFilteredPhotos, 100);
                loadingView.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(context, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        });

        View closeButton = dialog.findViewById(R.id.image_close);
        closeButton.setOnClickListener(v -> dialog.dismiss());

        slider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> updatePriceText(priceText, slider, multiSlider, thumb, thumbIndex, value));

        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setAttributes(createDialogParams(dialog));
        }
    }

    /**
     * Reacts only to the keyboard's search action. The query is trimmed, the current category and
     * price filter are kept, and returning false leaves the event unconsumed.
     */
    private boolean onSearchAction(EditText editText, TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH)
            if (NetworkUtils.isNetworkAvailable(context)) {
                Log.e("onClick: ", "" + editText.getText().toString());
                query = editText.getText().toString().trim();
                isNewSearch = true;
                page = 1;
                paginationEnabled = false;
                photoAdapter.clear();
                new Handler().postDelayed(this::searchPhotos, 100);
                loadingView.setVisibility(View.VISIBLE);
                // Hides an earlier no-results or offline message while the new search loads.
                noResultsLayout.setVisibility(View.GONE);
            } else
                Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Maps the spinner position to a category id; for example, index 3 gives
     * categories.get(2).getId(). Index 0, or categories not yet loaded, gives 0, which
     * FilterDataLoader sends as no category.
     */
    private int getCategoryId() {
        if (categoryIndex == 0)
            return 0;
        else if (categories != null)
            return categories.get(categoryIndex - 1).getId();
        return 0;
    }

    private void loadFilteredPhotos() {
        scrollListener.resetState();
        paginationEnabled = true;
        filterDataLoader.loadPhotos(query, page, minPrice, maxPrice, getCategoryId());
    }

    /**
     * Makes the same request as loadFilteredPhotos, so a text search keeps whatever category and
     * price range are set.
     */
    private void searchPhotos() {
        scrollListener.resetState();
        paginationEnabled = true;
        filterDataLoader.loadPhotos(query, page, minPrice, maxPrice, getCategoryId());
    }

    /**
     * Reloads categories and the current page without clearing the adapter. When offline, it shows
     * the no-internet state instead of loading.
     */
    private void onRefreshClick(View v) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingView.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
            filterDataLoader.loadCategories("photo");
            filterDataLoader.loadPhotos(query, page, minPrice, maxPrice, getCategoryId());
        } else {
            noResultsLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(context.getResources().getString(R.string.no_internet_connection));
        }
    }

    private void onFilterClick(View v) {
        showFilterDialog();
    }

    /**
     * Builds spinner labels with the placeholder at position 0 and the category names shifted by
     * one, so three categories give four entries. Returns null when categories have not loaded.
     */
    private ArrayAdapter<String> buildCategoryAdapter() {
        if (categories != null) {
            String[] categoryNames = new String[categories.size() + 1];
            categoryNames[0] = context.getResources().getString(R.string.select_category);
            for (int i = 1; i < categoryNames.length; i++)
                categoryNames[i] = categories.get(i - 1).getName();
            return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, categoryNames);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_search, container, false);
        noResultsLayout = view.findViewById(R.id.ll_noresults);
        recyclerView = view.findViewById(R.id.rv_filter);
        refreshButton = view.findViewById(R.id.button_refresh);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The scroll listener reports requests for further pages through onLoadMore2.
        scrollListener = new StaggeredEndlessScrollListener(staggeredGridLayoutManager, this);
        recyclerView.addOnScrollListener(scrollListener);
        photoAdapter = new RecentContributionsAdapter(context, this);
        recyclerView.setAdapter(photoAdapter);

        loadingView = view.findViewById(R.id.lav_loading);

        searchView = view.findViewById(R.id.search_view);
        noDataImage = view.findViewById(R.id.img_nodata);
        infoText = view.findViewById(R.id.text_info);
        EditText searchEditText;
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint(context.getResources().getString(R.string.searchtext));
        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(searchEditText, textView, actionId, keyEvent));

        filterButton = view.findViewById(R.id.fab_filter);

        filterButton.setOnClickListener(this::onFilterClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        // Triggers the first load through onRefreshClick, which also shows the offline state when
        // there is no network.
        refreshButton.performClick();
        return view;
    }

    /**
     * Ignored while pagination is off. Otherwise it fetches currentPage with the current query and
     * filters, and onPhotosLoaded appends the results.
     */
    @Override
    public void onLoadMore2(int currentPage, int totalItemsCount) {
        if (paginationEnabled) {
            page = currentPage;
            filterDataLoader.loadPhotos(query, page, minPrice, maxPrice, getCategoryId());
            Log.e("page", String.valueOf(page));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A fragment the system restores never had setListener called; its host is the listener.
        if (listener == null && context instanceof PhotoSelectListener) {
            listener = (PhotoSelectListener) context;
        }
    }

    void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPhotosLoaded(List<FilterPhotosResponseModel.FilterPhotosData> photos) {
        // Each loaded page is appended. The empty-state layout appears only when the adapter holds
        // no items after the append, such as after an empty first page.
        photoAdapter.addPhotos(photos);
        loadingView.setVisibility(View.GONE);
        if (photoAdapter.getItemCount() == 0){
            noResultsLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.image_no_search_result);
            infoText.setText(context.getResources().getString(R.string.noresults));
        } else {
            noResultsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoSelected(String photoUrl) {
        // Forwards a tapped photo to the listener from setListener or from the host activity.
        listener.onPhotoSelected(photoUrl);
    }

    @Override
    public void onCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> categories) {
        // Stored for the filter dialog and getCategoryId; the list's order defines spinner
        // positions 1 onward.
        this.categories = categories;
    }

    @Override
    public void onDestroyView() {
        if(recyclerView != null){
            recyclerView.setAdapter(null);
        }
        // Stops the loading animation together with the view it belongs to.
        loadingView.cancelAnimation();
        super.onDestroyView();
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(String photoUrl);
    }
}
