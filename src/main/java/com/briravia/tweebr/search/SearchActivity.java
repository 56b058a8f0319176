/*
 * Shows template search results in a two-column staggered grid and lets the user narrow them by
 * text, by a recent or free toggle, or by a filter dialog of category, sub-category and language.
 * Every way of changing the search writes the state fields and clears the adapter. After a 100 ms
 * delay it resets the scroll listener and clicks the refresh button, whose handler checks the
 * network and asks the SearchPresenter for page 1. Later pages come through onLoadMore2 while
 * autoRefresh is true, and the presenter answers through showSearchResults, showErrorMessage,
 * showImagePath and hideProgress. Tapping a result opens a swipeable preview dialog where the
 * current template can be shared or opened in the editor.
 */
package com.briravia.tweebr.search;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.category.TemplatesFragment;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.firebase.ContentCategories;
import com.briravia.tweebr.pagination.LoadMoreListener;
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener;
import com.briravia.tweebr.model.search.TempSearchResponseModel;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.util.TemplateUrls;

import java.io.File;
import java.util.List;

/**
 * Serves as the endless scroll listener's load-more target, as the grid adapter's click listener
 * and as the presenter's view.
 */
public class SearchActivity extends BaseActivity implements LoadMoreListener,
        TemplateSearchAdapter.ItemClickListener, SearchPresenter.SearchView2 {

    private RecyclerView searchList;
    private TemplateSearchAdapter adapter;
    private StaggeredEndlessScrollListener scrollListener;
    private LottieAnimationView loadingView;
    private LinearLayout noResultsLayout;
    private ImageView noResultsImage;
    private Button refreshButton;
    private TextView infoText;
    private SearchView searchView;
    /**
     * Holds the list last handed to showPreview, which is the grid adapter's own list object.
     */
    private List<TempSearchResponseModel.TempSearchData> templates;

    /**
     * Spinner entries for the filter dialog; slot 0 is a prompt replaced from resources in
     * onCreate, and slot i + 1 corresponds to HomeActivity.languageIds[i].
     */
    private String[] languages = {"Languages", "English",
            "हिंदी", "मराठी", "বাঙালি", "தமிழ்", "తెలుగు", "ಕನ್ನಡ",
    };

    /**
     * Pricing spinner entries; slot 0 is also replaced by a localized prompt in onCreate.
     */
    private String[] pricingOptions = {"Pricing", "0 - 20",
            "20 - 40", "40 - 60", "60 - 80", "80 - 100"
    };

    /**
     * Page number sent with the next request; every new search sets it back to 1, and onLoadMore2
     * overwrites it with the page the scroll listener reports.
     */
    private int page = 1;
    /**
     * Language id sent with each request, read from PreferenceStore on create and changed by the
     * filter dialog's language spinner.
     */
    private int language = 1;
    /**
     * Category id sent with each request; -1 means no category. The reset button restores it, and
     * so does going back to the category prompt once a sub-category list was shown.
     */
    private int category = -1;
    private String query = "";
    /**
     * Starts true, so the first load after onCreate asks for recent templates; the recent and free
     * toggles exclude each other, and a text search or applied filter clears both.
     */
    private boolean recentOnly = true;
    private boolean freeOnly;
    /**
     * Set while an image is fetched for sharing, so further share taps are ignored until
     * hideProgress clears it.
     */
    private boolean sharing;
    /**
     * Gate for onLoadMore2: it is false while a new search is being set up, so load-more events
     * from the scroll listener start no request until the delayed refresh turns it back on.
     */
    private boolean autoRefresh = true;
    private boolean freshSearch = true;
    /**
     * Index of the item centred in the preview dialog; share and edit act on this item.
     */
    private int previewPosition = 0;
    private SearchPresenter searchController = new SearchPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // ----- instance -----
        language = PreferenceStore.getLangId(getApplicationContext());
        // Replaces the placeholder first entries with localized prompts before any dialog builds
        // its spinners from these arrays.
        languages[0] = getResources().getString(R.string.language);

        pricingOptions[0] = getResources().getString(R.string.pricing);

        // ----- loading view -----
        loadingView = findViewById(R.id.lav_loading);

        // ----- recycler view init -----
        searchList = findViewById(R.id.rv_search);
        // Two vertical columns; the endless scroll listener is given this same manager to judge
        // when to ask for the next page.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        searchList.setLayoutManager(manager);
        scrollListener = new StaggeredEndlessScrollListener(manager, this);
        searchList.addOnScrollListener(scrollListener);
        noResultsLayout = findViewById(R.id.ll_noresults);
        adapter = new TemplateSearchAdapter(this, this);
        language = PreferenceStore.getLangId(this);
        searchList.setAdapter(adapter);
        noResultsImage = findViewById(R.id.image_noresults);
        refreshButton = findViewById(R.id.button_refresh);
        infoText = findViewById(R.id.text_info);

        searchView = findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint(R.string.searchtext);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(searchEditText, v, actionId, event));

        // ----- listeners -----
        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.image_filter).setOnClickListener(this::onFilterClicked);
        findViewById(R.id.ll_recent).setOnClickListener(this::onRecentClicked);
        findViewById(R.id.ll_free).setOnClickListener(this::onFreeClicked);
        refreshButton.setOnClickListener(this::onRetryClicked);
        // Runs onRetryClicked once, so the initial recent search starts, or the offline screen
        // shows, as soon as the activity is created; the listener must be set before this call.
        refreshButton.performClick();

        logEvent("template search");
    }


    @Override
    protected void onDestroy() {
        // Stops any share image load in the presenter, detaches the grid adapter and stops the
        // Lottie animation before the activity is torn down.
        searchController.cancelShare();
        searchList.setAdapter(null);
        loadingView.cancelAnimation();
        super.onDestroy();
    }

    // ------ private method -----
    private String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    private void logEvent(String event) {
        ContentCategories.logContentSelected(getApplicationContext(), event);
    }

    /**
     * Click handler for the filter dialog's close icon; the view argument is there only to match
     * the listener signature.
     */
    private static void dismissFilter(Dialog filter, View view) {
        filter.dismiss();
    }

    /**
     * Builds the category spinner items: slot 0 is the prompt and slot i holds the title of
     * TemplatesFragment.categoryTitleIds[i - 1], so spinner position p stands for category index p
     * - 1. For five titles the array has six entries.
     */
    private ArrayAdapter<String> createCategoryAdapter() {
        String[] darry = new String[TemplatesFragment.categoryTitleIds.length + 1];
        darry[0] = getResourceString(R.string.categories);
        for (int i = 1; i < darry.length; i++) {
            darry[i] = getResourceString(TemplatesFragment.categoryTitleIds[i - 1]);
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, darry);
    }

    /**
     * Same layout for the sub-categories of one category index, taken from
     * TemplatesFragment.templateTitleIds[categoryIndex]; position q stands for sub-category q - 1.
     */
    private ArrayAdapter<String> createSubCategoryAdapter(int categoryIndex) {
        String[] darry = new String[TemplatesFragment.templateTitleIds[categoryIndex].length + 1];
        darry[0] = getResourceString(R.string.subcategories);
        for (int i = 1; i < darry.length; i++) {
            darry[i] = getResourceString(TemplatesFragment.templateTitleIds[categoryIndex][i - 1]);
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, darry);
    }

    /**
     * The loading animation is shown here only for the first page, so later pages load without
     * covering the grid; the request carries every current search field.
     */
    private void loadTemplates() {
        if (page == 1) loadingView.setVisibility(View.VISIBLE);
        searchController.search(language, page, category, query, recentOnly, freeOnly);
    }

    /**
     * This method and the three refresh methods below are posted 100 ms after the adapter is
     * cleared. Each one resets the endless scroll listener so it counts from the first page again,
     * turns load-more back on, and clicks the refresh button to fetch page 1 through
     * onRetryClicked.
     */
    private void refreshAfterFilter() {
        scrollListener.resetState();
        autoRefresh = true;
        refreshButton.performClick();
    }

    private void refreshFree() {
        scrollListener.resetState();
        autoRefresh = true;
        refreshButton.performClick();
    }

    private void refreshRecent() {
        scrollListener.resetState();
        autoRefresh = true;
        refreshButton.performClick();
    }

    private void refreshSearch() {
        scrollListener.resetState();
        autoRefresh = true;
        refreshButton.performClick();
    }


    /**
     * Copies the dialog window's attributes, widens them to the screen width and keeps the height
     * to the content. It returns null when the dialog has no window, and the caller checks for a
     * window before using the result.
     */
    private WindowManager.LayoutParams createWrapParams(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            return lp;
        }
        return null;
    }

    /**
     * Like createWrapParams, but it fills both width and height, for the full-screen preview.
     */
    private WindowManager.LayoutParams createFullParams(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            return lp;
        }
        return null;
    }

    /**
     * Builds a new filter dialog on each open; its spinners write the category and language fields
     * directly as the user picks, and only the search button starts a new query.
     */
    private void showFilterDialog() {
        Dialog filterDialog = new Dialog(this);
        filterDialog.setContentView(R.layout.dialog_template_filter);
        Spinner spinnerCategory = filterDialog.findViewById(R.id.spinner_cat);
        spinnerCategory.setAdapter(createCategoryAdapter());
        Spinner spinnerSubCategory = filterDialog.findViewById(R.id.spinner_sub_cat);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Going back to the category prompt hides and empties the sub-category spinner;
                // category is reset to -1 only when a sub-category list had been shown.
                if (pos == 0) {
                    if (spinnerSubCategory.getAdapter() != null) {
                        SearchActivity.this.category = -1;
                    }
                    spinnerSubCategory.setAdapter(null);
                    if (spinnerSubCategory.getVisibility() == View.VISIBLE) {
                        spinnerSubCategory.setVisibility(View.GONE);
                    }
                } else {
                    // Category position p maps to index p - 1 in TemplatesFragment's arrays, so
                    // position 1 shows the sub-categories of index 0.
                    spinnerSubCategory
                            .setAdapter(createSubCategoryAdapter(pos - 1));
                    if (spinnerSubCategory.getVisibility() == View.GONE) {
                        spinnerSubCategory.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A real sub-category sets category from the two-level table; for example,
                // category position 2 and sub-category position 3 give
                // TemplatesFragment.categoryIds[1][2]. The prompt at position 0 leaves category
                // unchanged.
                if (pos > 0) {
                    SearchActivity.this.category = TemplatesFragment.categoryIds[spinnerCategory
                            .getSelectedItemPosition() - 1][pos - 1];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Spinner spinnerLanguage = filterDialog.findViewById(R.id.spinner_language);
        spinnerLanguage.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, languages));
        // Preselects the current language: if language equals HomeActivity.languageIds[i], the
        // spinner shows position i + 1, because position 0 is the prompt; with no match the prompt
        // stays selected.
        for (int i = 0; i < HomeActivity.languageIds.length; i++) {
            if (HomeActivity.languageIds[i] == language) {
                spinnerLanguage.setSelection(i + 1);
                break;
            }
        }
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Maps back the same way, position p to languageIds[p - 1]; the prompt at position
                // 0 falls back to languageIds[0], the same id as position 1.
                language = pos == 0 ? HomeActivity.languageIds[0] : HomeActivity.languageIds[pos - 1];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Spinner spinnerPricing = filterDialog.findViewById(R.id.spinner_pricing);
        spinnerPricing.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, pricingOptions));
        // Reset only clears the dialog's choices and the filter fields; nothing is fetched until
        // the search button is pressed.
        filterDialog.findViewById(R.id.button_reset)
                .setOnClickListener(view -> resetFilters(spinnerSubCategory, spinnerPricing, spinnerLanguage, view));
        filterDialog.findViewById(R.id.button_search).setOnClickListener(view -> applyFilters(filterDialog, view));
        filterDialog.findViewById(R.id.image_close).setOnClickListener(view -> dismissFilter(filterDialog, view));
        filterDialog.show();
        Window window = filterDialog.getWindow();
        // Applied to the shown dialog's window so it spans the screen width with its height
        // wrapping the content.
        if (window != null) window.setAttributes(createWrapParams(filterDialog));
    }

    /**
     * A null url is ignored, and while sharing is true, repeat taps do nothing; the flag stays set
     * until hideProgress clears it.
     */
    private void shareTemplate(String url) {
        if ((url != null) && (!sharing)) {
            logEvent("share");
            sharing = true;
            searchController.loadImageForShare(this, url);
        }
    }

    /**
     * Shares the item at previewPosition, which follows the preview's swipes and is not
     * necessarily the item first tapped.
     */
    private void shareCurrent(List<TempSearchResponseModel.TempSearchData> list, View view) {
        if (list != null) {
            shareTemplate(TemplateUrls.normalizeThumbnailUrl(list.get(previewPosition).getThumbnailImage()));
        }
    }

    private static void dismissPreview(Dialog previewDialog, View view) {
        previewDialog.dismiss();
    }

    /**
     * On dismiss the preview list detaches its adapter.
     */
    private static void clearPreviewAdapter(RecyclerView previewList, DialogInterface dialogInterface) {
        previewList.setAdapter(null);
    }

    /**
     * Opens the editor for the previewed item with its id, its SVG path and a fixed template type
     * of 1.
     */
    private void openEditor(List<TempSearchResponseModel.TempSearchData> list, View view) {
        Intent intent = new Intent(this, EditTemplateActivity.class);
        intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", list.get(previewPosition).getId());
        intent.putExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 1);
        intent.putExtra("com.briravia.tweebr.extra.SVG_PATH", list.get(previewPosition).getSvgPath());
        startActivity(intent);
    }

    // ------ click and key listeners -----
    private void onBackClicked(View v) {
        finish();
    }

    private void onFilterClicked(View v) {
        showFilterDialog();
    }

    /**
     * Switches to recent templates: it clears the text query, goes back to page 1 and turns
     * load-more off before emptying the grid; refreshRecent then fetches after 100 ms.
     */
    private void onRecentClicked(View v) {
        recentOnly = true;
        freeOnly = false;
        query = "";
        page = 1;
        autoRefresh = false;
        adapter.clear();
        new Handler().postDelayed(this::refreshRecent, 100);
    }

    /**
     * Same sequence as the recent toggle, with only the free flag set.
     */
    private void onFreeClicked(View v) {
        recentOnly = false;
        freeOnly = true;
        query = "";
        page = 1;
        autoRefresh = false;
        adapter.clear();
        new Handler().postDelayed(this::refreshFree, 100);
    }

    /**
     * The initial load and every refresh pass through here. With a network it requests the current
     * page and hides the empty state; without one it shows the no-internet image with the refresh
     * button, so the user can retry this same handler.
     */
    private void onRetryClicked(View v) {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadTemplates();
            noResultsLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            noResultsImage.setImageResource(R.drawable.image_no_internet);
            infoText.setText(getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Reacts only to the keyboard's search action: the trimmed text becomes the query, both
     * toggles are cleared and paging restarts at page 1 via refreshSearch. Returning false leaves
     * the action unconsumed, so the default handling still runs.
     */
    private boolean onSearchAction(EditText searchEditText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            recentOnly = false;
            freeOnly = false;
            query = searchEditText.getText().toString().trim();
            freshSearch = true;
            page = 1;
            autoRefresh = false;
            adapter.clear();
            new Handler().postDelayed(this::refreshSearch, 100);
            noResultsLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Returns the dialog's sub-category, pricing and language spinners to their prompts and clears
     * category and both toggles. If the language selection changes to position 0, the language
     * listener then sets languageIds[0].
     */
    private void resetFilters(Spinner spinnerSubCategory, Spinner spinnerPricing,
                              Spinner spinnerLanguage, View v) {
        spinnerSubCategory.setAdapter(null);
        if (spinnerSubCategory.getVisibility() == View.VISIBLE) {
            spinnerSubCategory.setVisibility(View.GONE);
        }
        spinnerPricing.setSelection(0);
        spinnerLanguage.setSelection(0);
        category = -1;
        freeOnly = false;
        recentOnly = false;
    }

    /**
     * Starts a filtered search that keeps the current query, category and language: both toggles
     * are cleared, the dialog closes, paging restarts at page 1, and refreshAfterFilter fetches
     * after 100 ms.
     */
    private void applyFilters(Dialog filterDialog, View v) {
        freeOnly = false;
        recentOnly = false;
        filterDialog.dismiss();
        freshSearch = true;
        page = 1;
        autoRefresh = false;
        adapter.clear();
        new Handler().postDelayed(this::refreshAfterFilter, 100);
    }

    /**
     * Opens a full-screen, horizontally swiped preview of the given list, starting at the tapped
     * position; share and edit act on previewPosition.
     */
    private void showPreview(int position, List<TempSearchResponseModel.TempSearchData> list) {
        templates = list;
        Dialog previewDialog = new Dialog(this);
        previewDialog.setContentView(R.layout.dialog_preview_download);
        previewPosition = position;

        previewDialog.findViewById(R.id.image_close).setOnClickListener(view -> dismissPreview(previewDialog, view));
        previewDialog.findViewById(R.id.image_share).setOnClickListener(view -> shareCurrent(list, view));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        RecyclerView previewList = previewDialog.findViewById(R.id.rv_preview);
        previewList.setLayoutManager(layoutManager);
        SearchResultsAdapter adapter = new SearchResultsAdapter(list);
        // PagerSnapHelper settles on one item per swipe, which lets the idle handler read the
        // snapped item as the current one.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(previewList);
        previewList.setAdapter(adapter);
        previewList.scrollToPosition(position);

        previewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When a swipe comes to rest, the snapped view's adapter position becomes
                    // previewPosition; swiping from item 3 to the next one leaves previewPosition
                    // at 4.
                    View centerView = snapHelper.findSnapView(layoutManager);
                    int pos = layoutManager.getPosition(centerView);
                    previewPosition = pos;
                }
            }
        });

        previewDialog.findViewById(R.id.image_edit).setOnClickListener(view -> openEditor(list, view));
        // The reminder icon of this dialog layout is hidden in search.
        previewDialog.findViewById(R.id.image_reminder).setVisibility(View.GONE);
        previewDialog.show();
        Window window = previewDialog.getWindow();
        if (window != null) {
            window.setAttributes(createFullParams(previewDialog));
            window.setBackgroundDrawableResource(R.color.colorTransparentDialogBg);
        }
        previewDialog.setOnDismissListener(dialogInterface -> clearPreviewAdapter(previewList, dialogInterface));
    }
    // ------ pagination and adapter interface methods -----

    @Override
    public void onLoadMore2(int page, int totalItemsCount) {
        if (autoRefresh) {
            this.page = page;
            loadTemplates();
        }
    }

    @Override
    public void onItemClick(int position,
                            List<TempSearchResponseModel.TempSearchData> data) {
        showPreview(position, data);
    }

    // ------ SearchView interface methods -----
    @Override
    public void showImagePath(String path) {
        // Shares the saved image as a content URI from the FileProvider whose authority is the
        // package name plus ".provider". It grants the receiving app read access and lets the user
        // pick that app in a chooser.
        File imageFile = new File(path);
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider", imageFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent,
                getResourceString(R.string.share_image_using)));
    }

    @Override
    public void showSearchResults(List<TempSearchResponseModel.TempSearchData> data) {
        // Appends the page to the grid. If the grid is still empty afterwards, the no-results
        // image and message are shown without the refresh button; otherwise the empty state is
        // hidden.
        loadingView.setVisibility(View.GONE);
        adapter.addItems(data);
        if (adapter != null && adapter.getItemCount() == 0) {
            noResultsLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            Glide.with(this).load(
                    getResources().getDrawable(R.drawable.image_no_search_result))
                    .into(noResultsImage);

            infoText.setText(getResources().getString(R.string.noresults));
        } else noResultsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(int resId) {
        // Shows the given message resource as a short toast.
        Toast.makeText(SearchActivity.this,
                getResourceString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Clears the sharing flag so the next share tap is accepted again.
        sharing = false;
    }
}
