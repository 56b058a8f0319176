/*
 * Fetches slider templates through Retrofit for a SliderTemplateCallback. Each fetch cancels any
 * earlier one, and cancelRequest cancels the current one. Unlike the other repositories, success
 * is judged only by the HTTP status.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.SliderTempPostModel;
import com.briravia.tweebr.model.SliderTempResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public class SliderTemplateRepository {

    public interface SliderTemplateCallback {
        void onSliderTemplatesLoaded(SliderTempResponseModel sliderTempResponseModel);
        void onSliderTemplatesFailed();
    }

    private final static String logTag = "Retrofit " + SliderTemplateRepository.class.getSimpleName();

    private final SliderTemplateCallback callback;

    private Call<SliderTempResponseModel> sliderTemplateCall;

    public SliderTemplateRepository(SliderTemplateCallback callback) {
        this.callback = callback;
    }

    public void cancelRequest() {
        if(sliderTemplateCall != null) {
            sliderTemplateCall.cancel();
        }
    }

    public void fetchSliderTemplates(SliderTempPostModel sliderTempPostModel) {
        if(sliderTemplateCall != null) {
            // Retrofit reports the cancelled earlier call through onFailure, so
            // onSliderTemplatesFailed can fire for it before the new result arrives.
            sliderTemplateCall.cancel();
        }

        sliderTemplateCall = MyApplication.getRetrofit().create(ApiService.class).getSliderTemplates(sliderTempPostModel);
        sliderTemplateCall.enqueue(new retrofit2.Callback<SliderTempResponseModel>() {
            @Override
            public void onResponse(Call<SliderTempResponseModel> call, Response<SliderTempResponseModel> response) {
                Log.e(logTag, "response success");
                // No status field in the body is checked, so any 2xx reply is passed to
                // onSliderTemplatesLoaded.
                if (response != null && response.isSuccessful()) {
                    Log.e(logTag, "" + response.body().getList().size());

                    callback.onSliderTemplatesLoaded(response.body());

                } else {
                    callback.onSliderTemplatesFailed();
                }
            }

            @Override
            public void onFailure(Call<SliderTempResponseModel> call, Throwable t) {
                Log.e(logTag, "response error");
                callback.onSliderTemplatesFailed();
            }
        });
    }
}
