/*
 * Shows a paged, filterable grid of stickers and returns the chosen one to the caller. Filter
 * state lives in fields: spinner positions, price range, query and page. loadStickers turns that
 * state into a presenter request, and results come back through the StickersView callbacks. A
 * filter apply or search clears the list, mutes page callbacks and reloads shortly after. Picking
 * a sticker sets an OK result with its URL and finishes.
 */
package com.briravia.tweebr.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.edit.stickers.StickerAdapter;
import com.briravia.tweebr.model.edit.FilterCategoryResponseModel;
import com.briravia.tweebr.model.edit.FilterStickersResponseModel;
import com.briravia.tweebr.util.NetworkUtils;

import io.apptik.widget.MultiSlider;

import java.util.List;

public class StickersActivity extends BaseActivity implements LoadMoreListener, StickerAdapter.OnStickerSelectedListener, StickersPresenter.StickersView {

    private ImageView filterButton;

    private RecyclerView recyclerView;

    private ImageView noDataImage;

    private SearchView searchView;

    private LottieAnimationView loadingView;

    private LinearLayout noResultsLayout;

    private Button refreshButton;

    private TextView infoText;

    /**
     * Created during field initialization, so the presenter holds this activity before onCreate
     * runs.
     */
    private StickersPresenter presenter = new StickersPresenter(this);
    private List<FilterCategoryResponseModel.FilterCategoryData> categories;
    private StickerAdapter stickerAdapter;
    private StaggeredEndlessScrollListener scrollListener;
    /**
     * These are spinner positions, not ids. Position 0 is the "select category" entry and means no
     * filter, and position n maps to list entry n-1.
     */
    private int categoryIndex = 0;
    private int subCategoryIndex = 0;
    /**
     * The price range is sent with every request; 0 to 1000 is the default that reset restores.
     */
    private int minPrice;
    private int maxPrice = 1000;
    /**
     * The page to request next. It is set from the scroll listener and goes back to 1 whenever the
     * list is cleared.
     */
    private int page = 1;
    /**
     * Passed through to the repository with each request. It is true only after the dialog's
     * category spinner changes, and cleared by apply, search or the next subcategory result.
     */
    private boolean resetResults;
    private boolean hasMorePages = true;
    private String searchQuery = "";
    private Spinner subCategorySpinner;
    private TextView subCategoryLabel;
    /**
     * Null when the current category has no subcategories; the filter dialog shows the subcategory
     * spinner only when this is set.
     */
    List<FilterStickersResponseModel.SubCategory> subCategories;
    /**
     * While false, scroll-end callbacks are ignored, so the cleared list cannot load a page before
     * the delayed reload resets the scroll listener.
     */
    private boolean pageCallbackEnabled = true;

    private void onFilterClick(View v) {
        showFilterDialog();
    }

    /**
     * Puts the prompt first so positions line up with categoryIndex. For example, categories [A,
     * B] give [prompt, A, B], and position 2 means B. Returns null until categories load, which
     * leaves the spinner without entries.
     */
    private ArrayAdapter<String> createCategoryAdapter() {
        if (categories != null){
            String[] categoryStrings = new String[categories.size()+1];
            categoryStrings[0] = getResources().getString(R.string.select_category);
            for (int i = 1; i < categoryStrings.length; i++) {
                categoryStrings[i] = categories.get(i-1).getName();
            }
            return new ArrayAdapter<>(this, android.R
                    .layout.simple_list_item_1, categoryStrings);
        }
        else return null;
    }

    /**
     * Same layout as the category list, built from the given subcategories.
     */
    private ArrayAdapter<String> createSubCategoryAdapter(List<FilterStickersResponseModel.SubCategory> categories) {
        if (categories != null){
            String[] categoryStrings = new String[categories.size()+1];
            categoryStrings[0] = getResources().getString(R.string.select_category);

            for (int i = 1; i < categoryStrings.length; i++) {
                categoryStrings[i] = categories.get(i-1).getName();
            }
            return new ArrayAdapter<>(this, android.R
                    .layout.simple_list_item_1, categoryStrings);
        }
        else return null;
    }

    /**
     * Opens the filter dialog prefilled from the current fields. A category change reloads at
     * once, reset only changes fields and widgets, and apply reads the widgets back, clears the
     * list and reloads after a delay.
     */
    @SuppressLint("SetTextI18n")
    private void showFilterDialog() {

        final Dialog dialog = new Dialog(StickersActivity.this, R.style.ThemeOverlay_AppCompat_Dialog);
        dialog.setContentView(R.layout.dialog_filter_stickers);

        // the first selection event comes from setting up the spinner and is ignored
        final int[] selectionCount = {0};

        final Spinner spinner = dialog.findViewById(R.id.spinner);
        spinner.setAdapter(createCategoryAdapter());
        spinner.setSelection(categoryIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A user change moves to the new category, drops the subcategory and query, and
                // requests with resetResults set to true.
                if (selectionCount[0] > 0) {
                    categoryIndex = position;
                    subCategoryIndex = 0;
                    resetResults = true;
                    searchQuery = "";
                    loadStickers();
                }
                if (selectionCount[0] == 0) selectionCount[0] = 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        subCategorySpinner = dialog.findViewById(R.id.spinner_sub);
        subCategoryLabel = dialog.findViewById(R.id.text_sub);
        // Shown with the saved position only while subcategories are held; otherwise it stays as
        // the layout defines it.
        if (subCategories != null) {
            subCategorySpinner.setVisibility(View.VISIBLE);
            subCategoryLabel.setVisibility(View.VISIBLE);
            subCategorySpinner.setAdapter(createSubCategoryAdapter(subCategories));
            subCategorySpinner.setSelection(subCategoryIndex);
        }

        final MultiSlider slider = dialog.findViewById(R.id.slider_price);
        // Thumb 0 is the lower bound and thumb 1 the upper; apply reads them back in the same
        // order.
        slider.getThumb(0).setValue(minPrice);
        slider.getThumb(1).setValue(maxPrice);
        final TextView priceText = dialog.findViewById(R.id.text_price);
        priceText.setText(minPrice + " - " + maxPrice);

        Button resetButton = dialog.findViewById(R.id.button_reset);
        // Nothing reloads here until apply. But if setSelection changes the category spinner's
        // position, onItemSelected runs and, past the first event, reloads at once.
        resetButton.setOnClickListener(view -> {
            minPrice = 0;
            maxPrice = 1000;
            slider.getThumb(0).setValue(minPrice);
            slider.getThumb(1).setValue(maxPrice);
            categoryIndex = 0;
            subCategoryIndex = 0;
            subCategorySpinner.setVisibility(View.GONE);
            subCategoryLabel.setVisibility(View.GONE);
            subCategories = null;
            spinner.setSelection(categoryIndex);
            subCategorySpinner.setSelection(subCategoryIndex);
            searchQuery = "";
            priceText.setText(minPrice + " - " + maxPrice);
        });

        Button applyButton = dialog.findViewById(R.id.button_apply);
        applyButton.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                resetResults = false;
                // Math.max turns INVALID_POSITION (-1), returned when nothing is selected, into 0,
                // which means no category.
                categoryIndex = Math.max(0, spinner.getSelectedItemPosition());
                subCategoryIndex = subCategorySpinner.getSelectedItemPosition();
                minPrice = slider.getThumb(0).getValue();
                maxPrice = slider.getThumb(1).getValue();
                dialog.dismiss();
                searchQuery = "";
                hasMorePages = true;
                page = 1;
                pageCallbackEnabled = false;
                stickerAdapter.clear();
                // reloadAfterFilter runs 100 ms later on this thread's looper, after the list is
                // cleared and page callbacks are muted.
                new Handler().postDelayed(() -> reloadAfterFilter(), 100);
                loadingView.setVisibility(View.VISIBLE);
            }
            else Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        });

        ImageView close = dialog.findViewById(R.id.image_close);
        close.setOnClickListener(view -> dismissDialog(dialog, view));

        slider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
            // Only updates the label; the price fields change on apply.
            priceText.setText(slider.getThumb(0).getValue() + " - " + slider.getThumb(1).getValue());
        });

        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) window.setAttributes(dialogLayoutParams(dialog));
    }

    /**
     * Copies the window's current attributes and overrides only the width and height. Returns null
     * when there is no window.
     */
    private WindowManager.LayoutParams dialogLayoutParams(Dialog dialog) {
        int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
        int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;
            return layoutParams;
        } else {
            return null;
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Maps the spinner position to a server id. Position 0, or no loaded categories, gives 0,
     * meaning no filter. For example, index 2 gives categories.get(1).getId().
     */
    private int getCategoryId() {
        int categoryId;
        if (categoryIndex == 0) {
            categoryId = 0;
        } else if (categories != null) {
            categoryId = categories.get(categoryIndex - 1).getId();
        } else categoryId = 0;
        return categoryId;
    }

    /**
     * Same mapping as getCategoryId. A new category sets the index back to 0 before its shorter
     * list can arrive.
     */
    private int getSubCategoryId() {
        int subCategoryId;
        if (subCategoryIndex == 0) {
            subCategoryId = 0;
        } else if (subCategories != null) {
            subCategoryId = subCategories.get(subCategoryIndex - 1).getId();
        } else subCategoryId = 0;
        return subCategoryId;
    }

    /**
     * Reads every filter field at call time, so callers must set the fields before calling.
     */
    private void loadStickers() {
        Log.e("sub", "" + getSubCategoryId());
        presenter.requestStickers(resetResults, searchQuery, page, minPrice, maxPrice, getCategoryId(), getSubCategoryId());
    }

    /**
     * Resets the endless-scroll state before unmuting page callbacks, so the listener starts over
     * with the cleared list.
     */
    private void reloadAfterFilter() {
        scrollListener.resetState();
        pageCallbackEnabled = true;
        loadStickers();
    }

    /**
     * Same steps as reloadAfterFilter, run after a search.
     */
    private void reloadAfterSearch() {
        scrollListener.resetState();
        pageCallbackEnabled = true;
        loadStickers();
    }

    /**
     * Acts only on the keyboard search action. The trimmed query replaces any earlier one, while
     * the category and price filters stay as they are. Returning false leaves the event to default
     * handling.
     */
    private boolean onSearchAction(EditText searchView, TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                resetResults = false;
                Log.e("onClick: ", "" + searchView.getText().toString());
                searchQuery = searchView.getText().toString().trim();
                hasMorePages = true;
                page = 1;
                pageCallbackEnabled = false;
                stickerAdapter.clear();
                new Handler().postDelayed(() -> reloadAfterSearch(), 100);
                loadingView.setVisibility(View.VISIBLE);
                noResultsLayout.setVisibility(View.GONE);
            }
            else Toast.makeText(this, getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onLoadMore2(final int page, int totalItemsCount) {
        if (pageCallbackEnabled) {
            this.page = page;
            loadStickers();
        }

    }

    @Override
    public void onStickerSelected(String selectedUrl) {
        Intent data = new Intent();
        data.putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_URL", selectedUrl);
        data.putExtra("com.briravia.tweebr.extra.IS_STICKER", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> categories) {
        this.categories = categories;
    }

    @Override
    public void onStickersLoaded(List<FilterStickersResponseModel.FilterStickerData> stickers) {
        stickerAdapter.addStickers(stickers);
        loadingView.setVisibility(View.GONE);
        if (stickerAdapter.getItemCount() == 0) {
            noResultsLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.image_no_search_result);
            infoText.setText(getResources().getString(R.string.noresults));
        }
        else noResultsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSubCategoriesLoaded(List<FilterStickersResponseModel.SubCategory> subCategories) {
        resetResults = false;
        if (subCategorySpinner != null && subCategoryLabel != null) {
            ArrayAdapter<String> adapter = null;
            if (subCategories.size() > 0) {
                this.subCategories = subCategories;
                subCategorySpinner.setVisibility(View.VISIBLE);
                subCategoryLabel.setVisibility(View.VISIBLE);
                adapter = createSubCategoryAdapter(subCategories);
            }
            else {
                this.subCategories = null;
                subCategorySpinner.setVisibility(View.GONE);
                subCategoryLabel.setVisibility(View.GONE);
            }
            subCategorySpinner.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        noDataImage = findViewById(R.id.img_nodata);
        searchView = findViewById(R.id.search_view);
        loadingView = findViewById(R.id.lav_loading);
        noResultsLayout = findViewById(R.id.ll_noresults);
        refreshButton = findViewById(R.id.button_refresh);
        infoText = findViewById(R.id.text_info);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Reaches the SearchView's inner text field by its AppCompat id to set the hint and catch
        // the search key.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint(getResources().getString(R.string.searchtext));
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(searchEditText, v, actionId, event));

        filterButton = findViewById(R.id.fab_filter);
        filterButton.setOnClickListener(this::onFilterClick);

        recyclerView = findViewById(R.id.rv_stickers);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new StaggeredEndlessScrollListener(layoutManager, this);
        recyclerView.addOnScrollListener(scrollListener);

        stickerAdapter = new StickerAdapter(this, this);
        recyclerView.setAdapter(stickerAdapter);

        refreshButton.setOnClickListener(this::onRefreshClick);
        // performClick runs onRefreshClick at once, so the first load shares the refresh button's
        // network check and loading view.
        refreshButton.performClick();
    }

    /**
     * With a network, it requests "icon" categories and the current sticker page together; without
     * one, it shows the no-internet state instead.
     */
    private void onRefreshClick(View v) {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            noResultsLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            presenter.requestCategories("icon");
            loadStickers();
        }
        else {
            noResultsLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    protected void onDestroy() {
        if (recyclerView != null) recyclerView.setAdapter(null);
        loadingView.cancelAnimation();
        super.onDestroy();
    }
}
