package com.briravia.tweebr.blanktemplates;

import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.repository.TemplateListRepository;

import java.util.List;

/**
 * Passes repository results on to the view. Failures are dropped, so after an error the view keeps
 * its loading state.
 */
class TemplatePresenter implements TemplateListRepository.TemplateListCallback {
    private final TemplateListCallback view;
    private final TemplateListRepository repository = new TemplateListRepository(this);

    interface TemplateListCallback {
        void onTemplatesLoaded(List<TemplateListResponseModel.TemplateListData> templateList);
    }

    TemplatePresenter(TemplateListCallback view) {
        this.view = view;
    }

    /**
     * The argument order is category, page, language, and it must match what the repository
     * expects.
     */
    void loadTemplates(String catrgoryId, String page, String langId) {
        repository.fetchTemplateList(catrgoryId, page, langId);
    }

    @Override
    public void onTemplateListFailed() {

    }

    @Override
    public void onTemplateListLoaded(List<TemplateListResponseModel.TemplateListData> templateList) {

        // The list may be null; the fragment checks for that itself.
        view.onTemplatesLoaded(templateList);
    }

    void cancelLoading() {
        repository.cancelRequest();
    }
}
