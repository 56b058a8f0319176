/*
 * Connects WinnerFragment to WinnersRepository. loadWinnersPage sends a page request, and
 * onSuccess data goes to showWinners. onEmpty is ignored, so the view is not told about an empty
 * reply. loadWinners does not load anything; it only cancels.
 */
package com.briravia.tweebr.feed.projects;

import com.briravia.tweebr.model.photos.projects.ClosedCampResponseModel;
import com.briravia.tweebr.model.photos.projects.WinnerPostModel;
import com.briravia.tweebr.repository.projects.WinnersRepository;

import java.util.List;

public class WinnerPresenter {
    private final WinnerView view;
    private final WinnersRepository repository = new WinnersRepository(new WinnersRepository.WinnersCallback() {
        @Override
        public void onSuccess(List<ClosedCampResponseModel.ClosedCampData> data) {
            view.showWinners(data);
        }

        @Override
        public void onEmpty() {
        }
    });

    public interface WinnerView {
        void showWinners(List<ClosedCampResponseModel.ClosedCampData> data);
    }

    WinnerPresenter(WinnerView view) {
        this.view = view;
    }

    // Cancels the pending request
    void loadWinners() {
        repository.cancel();
    }

    void loadWinnersPage(int page) {
        // The page becomes a string; for example, page 3 gives "3", with "10" as a fixed second
        // field.
        repository.getWinners2(new WinnerPostModel(page + "", "10"));
    }
}
