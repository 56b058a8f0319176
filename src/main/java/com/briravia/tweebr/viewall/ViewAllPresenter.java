package com.briravia.tweebr.viewall;

import java.util.List;

/**
 * Presenter class that handles the transactions between the view and the model.
 */
public class ViewAllPresenter implements TemplateLoader.LoaderCallback {

    private final ViewAllCallback callback;
    /**
     * Each presenter owns one loader, and at most one request is in flight for it.
     */
    private final TemplateLoader loader = new TemplateLoader(this);

    ViewAllPresenter(ViewAllCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        loader.cancel();
    }

    @Override
    public void onLoaded(List<CategoryResponse.Category> categories) {
        // Passes the list straight on; the fragment reads its size.
        callback.onCategoriesLoaded(categories);
    }

    /**
     * Failed and cancelled requests both land here; the view swaps its loading view for the error
     * panel.
     */
    @Override
    public void onError() {
        callback.onCategoriesFailed();
    }

    void loadCategories(ViewAllRequest request) {
        loader.fetchCategories(request);
    }

    public interface ViewAllCallback {
        void onCategoriesLoaded(List<CategoryResponse.Category> categories);

        void onCategoriesFailed();
    }
}
