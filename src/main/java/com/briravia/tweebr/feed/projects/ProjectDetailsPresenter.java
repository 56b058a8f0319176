/*
 * Drives the project details screen through two repositories. loadProjectDetails requests one
 * campaign's details for a user and passes the reply to showProjectDetails.
 * addContributionCampaign sends a contribution to a campaign and calls onCampaignAdded on success.
 * onFailure leaves the view untouched, and loadProjectData only cancels both repositories.
 */
package com.briravia.tweebr.feed.projects;

import com.briravia.tweebr.model.photos.projects.AddContCampPostModel;
import com.briravia.tweebr.model.photos.projects.ProjDetailsPostModel;
import com.briravia.tweebr.model.photos.projects.ProjDetailsResponseModel;
import com.briravia.tweebr.repository.projects.AddContToCampaignRepository;
import com.briravia.tweebr.repository.projects.ProjectDetailsRepository;

public class ProjectDetailsPresenter {

   public interface ProjectDetailsView {
        void onCampaignAdded();

        void showProjectDetails(ProjDetailsResponseModel responseModel);
    }

    /**
     * Assigned once in the constructor; both repository callbacks report through it.
     */
    private ProjectDetailsView view;

    private ProjectDetailsRepository projectDetailsRepository = new ProjectDetailsRepository(new ProjectDetailsRepository.ProjectDetailsCallback() {
        @Override
        public void onSuccess(ProjDetailsResponseModel responseModel) {
            view.showProjectDetails(responseModel);
        }
    });

    /**
     * Only the success path reaches the view; nothing is reported on failure.
     */
    private AddContToCampaignRepository addCampaignRepository = new AddContToCampaignRepository(new AddContToCampaignRepository.AddContToCampaignCallback() {
        @Override
        public void onSuccess() {
            view.onCampaignAdded();
        }

        @Override
        public void onFailure() {
        }
    });

    ProjectDetailsPresenter(ProjectDetailsView view) {
        this.view = view;
    }

    // Cancels both pending requests
    void loadProjectData() {
        projectDetailsRepository.cancel();
        addCampaignRepository.cancel();
    }

    void addContributionCampaign(int contId, String cognitoID) {
        // contId becomes a string, and the Cognito id goes first here, whereas
        // ProjDetailsPostModel below takes it last.
        addCampaignRepository.addContToCampaign2(new AddContCampPostModel(cognitoID, "" + contId));
    }

    void loadProjectDetails(int campaignId, int userId, String cognitoID) {
        // For example, campaignId 12 and userId 3 become "12" and "3", followed by the Cognito id.
        projectDetailsRepository.getProjectDetails2(new ProjDetailsPostModel("" + campaignId, "" + userId, cognitoID));
    }
}
