/*
 * Connects JoinedFragment to JoinedProjectsRepository. loadJoinedPage builds a request model, and
 * the repository callback forwards onSuccess data to showJoined and onEmpty to showEmptyState.
 * loadJoined does not load anything; it only cancels.
 */
package com.briravia.tweebr.feed.projects;

import com.briravia.tweebr.model.photos.projects.JoinedPostModel;
import com.briravia.tweebr.model.photos.projects.JoinedResponseModel;
import com.briravia.tweebr.repository.projects.JoinedProjectsRepository;

import java.util.List;

public class JoinedPresenter {
    private final JoinedView view;
    /**
     * The callback reaches the view through the presenter's view field, so replies always go to
     * the fragment passed to the constructor.
     */
    private final JoinedProjectsRepository repository = new JoinedProjectsRepository(new JoinedProjectsRepository.JoinedProjectsCallback() {
        @Override
        public void onSuccess(List<JoinedResponseModel.JoinedData> data) {
            view.showJoined(data);
        }

        @Override
        public void onEmpty() {
            view.showEmptyState();
        }
    });

    public interface JoinedView {
        void showJoined(List<JoinedResponseModel.JoinedData> data);
        void showEmptyState();
    }

    JoinedPresenter(JoinedView view) {
        this.view = view;
    }

    // Cancels the pending request
    void loadJoined() {
        repository.cancel();
    }

    void loadJoinedPage(int userId, int page, String cognitoId) {
        // The numbers become strings by concatenation. For example, userId 3 and page 2 give "3"
        // and "2", and "10" is sent as a fixed last field.
        repository.getJoinedProjects2(new JoinedPostModel(userId + "", cognitoId, page + "", "10"));
    }
}
