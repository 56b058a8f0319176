/*
 * Forwards page requests to a repository and passes each loaded page to the listener given at
 * construction; detach cancels the repository's work.
 */
package com.briravia.tweebr.whatsnew;

import com.briravia.tweebr.model.whatsnew.WhatsNewResponseModel;
import com.briravia.tweebr.repository.WhatsNewRepository;

public class WhatsNewPresenter {

    private final WhatsNewPresenterListener view;
    private WhatsNewRepository repository;

    WhatsNewPresenter(WhatsNewPresenterListener view) {
        this.view = view;
        // The repository is built once here, with a callback that relays successful loads to the
        // view; failures reach an empty handler and produce no call on the view.
        repository = new WhatsNewRepository(new WhatsNewRepository.WhatsNewCallback() {
            @Override
            public void onWhatsNewLoaded(WhatsNewResponseModel whatsNewResponseModel) {
                view.onWhatsNewLoaded(whatsNewResponseModel);
            }

            @Override
            public void onWhatsNewFailed() {

            }
        });
    }

    void detach() {
        if (repository != null)
            repository.cancel();
    }

    void fetchPage(int pageNo, int langId, String cognitoId) {
        repository.fetchWhatsNew(pageNo, langId, cognitoId);
    }

    /**
     * interface to listen to data ready
     */
    public interface WhatsNewPresenterListener {
        void onWhatsNewLoaded(WhatsNewResponseModel whatsNewResponseModel);
    }
}
