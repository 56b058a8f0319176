/*
 * Passes load requests from the projects list to CurrentProjectsRepository and forwards loaded
 * results back to the view given in the constructor. Only onSuccess reaches the view; onEmpty does
 * nothing, so onProjectsLoaded is not called in that case.
 */
package com.briravia.tweebr.feed.projects;

import com.briravia.tweebr.model.photos.projects.CurrentProjPostModel;
import com.briravia.tweebr.model.photos.projects.CurrentProjResponseModel;
import com.briravia.tweebr.repository.projects.CurrentProjectsRepository;

import java.util.List;

public class CurrentProjectsPresenter {
    private final CurrentProjectsView view;
    private final CurrentProjectsRepository repository =
            new CurrentProjectsRepository(new CurrentProjectsRepository.CurrentProjectsCallback() {
        @Override
        public void onEmpty() {
        }

        @Override
        public void onSuccess(List<CurrentProjResponseModel.CurrentProjData> currentProjects) {
            view.onProjectsLoaded(currentProjects);
        }

    });


    CurrentProjectsPresenter(CurrentProjectsView view) {
        this.view = view;
    }

    void cancel() {
        repository.cancel();
    }

    void loadProjects(int page, int lastVisiblePos) {
        // Numbers are sent as strings with a fixed page size of 10; loadProjects(2, 3) builds the
        // model ("2", "3", "10").
        repository.getCurrentProjects2(new CurrentProjPostModel("" + page, "" + lastVisiblePos, "10"));
    }



    public interface  CurrentProjectsView {
        void onProjectsLoaded(List<CurrentProjResponseModel.CurrentProjData> currentProjects);
    }
}
