/*
 * Wraps ContListRepository for one contributor list. load sends a page request, cancel stops it,
 * and loaded data is passed to the callback given at construction. A failure produces no callback.
 */
package com.briravia.tweebr.feed.contributors;

import com.briravia.tweebr.model.photos.ContListPostModel;
import com.briravia.tweebr.model.photos.ContListResponseModel;
import com.briravia.tweebr.repository.photos.ContListRepository;

import java.util.List;

public class ContributorListPresenter {

    public interface ContributorListCallback {
        void onContributorsLoaded(List<ContListResponseModel.ContListData> contributors);
    }

    private final ContributorListCallback view;
    ContributorListPresenter(ContributorListCallback view) {
        this.view = view;
    }

    void load(int page, String contributorId, String filterType) {
        // Sends the page number and the fixed value "10" as strings, followed by the filter type
        // and the contributor id, in that order.
        repository.requestContList(new ContListPostModel( page + "", "10", filterType, contributorId ));
    }

    void cancel() {
        repository.cancelContList();
    }

    private final ContListRepository repository = new ContListRepository(new ContListRepository.ContListListener() {
        @Override
        public void onContListLoaded(List<ContListResponseModel.ContListData> data) {
            view.onContributorsLoaded(data);
        }

        @Override
        public void onContListFailed() {}
    });

}
