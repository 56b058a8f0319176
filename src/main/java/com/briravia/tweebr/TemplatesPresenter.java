/*
 * Loads slider content for the current hour. loadSlider reads the hour of day (0 to 23) from the
 * device clock and passes it with the given string to SliderRepository. A successful response goes
 * to the listener's showSliders.
 */
package com.briravia.tweebr;

import android.util.Log;

import com.briravia.tweebr.model.SliderResponseModel;
import com.briravia.tweebr.repository.SliderRepository;

import java.util.Calendar;

public class TemplatesPresenter {
    /**
     * The failure callback is empty, so the listener hears nothing when loading fails.
     */
    private final SliderRepository repository = new SliderRepository(new SliderRepository.SliderCallback() {
        @Override
        public void onSliderFailed() {
        }

        @Override
        public void onSliderLoaded(SliderResponseModel sliderResponseModel) {
            TemplatesPresenter.this.view.showSliders(sliderResponseModel);
        }
    });
    private final PresenterListener view;

    public interface PresenterListener {
        void showSliders(SliderResponseModel sliderResponseModel);
    }

    public TemplatesPresenter(PresenterListener presenterListener) {
        this.view = presenterListener;
    }

    public void stop() {
        SliderRepository sliderRepository = this.repository;
        if (sliderRepository != null) {
            // Cancels the request in progress so its result is not delivered after stop.
            sliderRepository.cancelRequest();
        }
    }

    public void loadSlider(String str) {
        Calendar calendar = Calendar.getInstance();
        // For example, at 14:30 local time the hour passed is 14.
        Log.e("hour", "" + calendar.get(Calendar.HOUR_OF_DAY));
        this.repository.fetchSliderContents(calendar.get(Calendar.HOUR_OF_DAY), str);
    }
}
