/*
 * Turns the submitted form values into a CreateContPostModel, sends it to CreateContRepository,
 * and routes the result to the TermsCallback given at construction. A failure is reported as the
 * something_went_wrong message id.
 */
package com.briravia.tweebr.feed;

import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.CreateContPostModel;
import com.briravia.tweebr.model.photos.CreateContResponseModel;
import com.briravia.tweebr.repository.photos.CreateContRepository;

public class TermsPresenter {

    public interface TermsCallback {
        void onSuccess(CreateContResponseModel response);
        void onError(int errorId);
    }

    private TermsCallback view;
    TermsPresenter(TermsCallback view) {
        this.view = view;
    }

    void submit(String sub, String firstName, String lastName, String gender) {
        repository.createContribution(new CreateContPostModel(sub, firstName, lastName, gender));
    }

    /**
     * This field initializer runs before the constructor body, but the listener reads view only
     * when a result arrives, and by then view is set.
     */
    private CreateContRepository repository = new CreateContRepository(new CreateContRepository.CreateContListener() {
        @Override
        public void onCreateContSuccess(CreateContResponseModel response) {
            view.onSuccess(response);
        }

        @Override
        public void onCreateContFailed() {
            view.onError(R.string.something_went_wrong);
        }
    });
}
