/*
 * Sits between the fragment and TemplateListRepository: loadTemplates and cancelLoading go down to
 * the repository, and both repository callbacks come back here as a single onTemplatesLoaded call
 * on the view.
 */
package com.briravia.tweebr.blanktemplates;

import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.repository.TemplateListRepository;

import java.util.List;

/**
 * Passes repository results on to the view. A failure is passed on as a null list, which the view
 * already handles.
 */
class TemplatePresenter implements TemplateListRepository.TemplateListCallback {
    private final TemplateListCallback view;
    /**
     * Created with this presenter as its callback, so the repository reports to
     * onTemplateListLoaded or onTemplateListFailed.
     */
    private final TemplateListRepository repository = new TemplateListRepository(this);

    interface TemplateListCallback {
        void onTemplatesLoaded(List<TemplateListResponseModel.TemplateListData> templateList);
    }

    TemplatePresenter(TemplateListCallback view) {
        this.view = view;
    }

    void loadTemplates(String catrgoryId, String page, String langId) {
        // The arguments pass through unchanged as strings.
        repository.fetchTemplateList(catrgoryId, page, langId);
    }

    @Override
    public void onTemplateListFailed() {
        view.onTemplatesLoaded(null);
    }

    @Override
    public void onTemplateListLoaded(List<TemplateListResponseModel.TemplateListData> templateList) {

        view.onTemplatesLoaded(templateList);
    }

    void cancelLoading() {
        repository.cancelRequest();
    }
}
