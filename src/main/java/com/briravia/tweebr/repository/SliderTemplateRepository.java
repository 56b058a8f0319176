package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.SliderTempPostModel;
import com.briravia.tweebr.model.SliderTempResponseModel;

import d.b_2;
import d.r;

/**
 * Loads slider templates, keeping at most one request in flight.
 */
public class SliderTemplateRepository {

    public interface SliderTemplateCallback {
        void onSliderTemplatesLoaded(SliderTempResponseModel sliderTempResponseModel);
        void onSliderTemplatesFailed();
    }

    private final static String logTag = "Retrofit " + SliderTemplateRepository.class.getSimpleName();

    private final SliderTemplateCallback callback;

    private b_2<SliderTempResponseModel> sliderTemplateCall;

    public SliderTemplateRepository(SliderTemplateCallback callback) {
        this.callback = callback;
    }

    public void cancelRequest() {
        if(sliderTemplateCall != null) {
            sliderTemplateCall.b();
        }
    }

    /**
     * Any pending request is cancelled first, so a late older result cannot overwrite a newer one.
     */
    public void fetchSliderTemplates(SliderTempPostModel sliderTempPostModel) {
        if(sliderTemplateCall != null) {
            sliderTemplateCall.b();
        }

        sliderTemplateCall = MyApplication.getApiClient().a(ApiService.class).getSliderTemplates(sliderTempPostModel);
        sliderTemplateCall.a(new d.d_2<SliderTempResponseModel>() {
            @Override
            public void a(b_2<SliderTempResponseModel> call, r<SliderTempResponseModel> response) {
                Log.e(logTag, "response success");
                // This checks only the HTTP status, not a body code. A null body or list throws at
                // the log below.
                if (response != null && response.d()) {
                    Log.e(logTag, "" + response.e().getList().size());

                    callback.onSliderTemplatesLoaded(response.e());

                } else {
                    callback.onSliderTemplatesFailed();
                }
            }

            @Override
            public void a(b_2<SliderTempResponseModel> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onSliderTemplatesFailed();
            }
        });
    }
}
