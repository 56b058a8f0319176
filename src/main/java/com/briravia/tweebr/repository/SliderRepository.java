package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.SliderPostModel;
import com.briravia.tweebr.model.SliderResponseModel;

import d.b_2;
import d.r;

/**
 * Loads slider contents one page at a time for a subcategory.
 */
public class SliderRepository {
    private final SliderCallback callback;
    private b_2<SliderResponseModel> sliderCall;

    public SliderRepository(SliderCallback callback) {
        this.callback = callback;
    }

    public interface SliderCallback {
        void onSliderLoaded(SliderResponseModel responseModel);
        void onSliderFailed();
    }

    public void cancelRequest() {
        if(sliderCall != null) {
            sliderCall.b();
        }
    }

    /**
     * Each call overwrites the previous handle without cancelling it.
     */
    public void fetchSliderContents(int pageNo, String subCatId) {
        sliderCall = MyApplication.getApiClient().a(ApiService.class)
                .getSliderContents(new SliderPostModel("" + pageNo, subCatId));
        sliderCall.a(new d.d_2<SliderResponseModel>() {
            @Override
            public void a(b_2<SliderResponseModel> call, r<SliderResponseModel> response) {
                Log.e("Retrofit", "response success");
                // A failed response or a status other than 200 calls no callback; only network
                // errors report onSliderFailed.
                if (response != null && response.d() && response.e().getStatusCode() == 200) {
                    Log.e("body", "" + response.e().toString());
                    Log.e("body", "" + response.e().getListSliderData().size());

                    callback.onSliderLoaded(response.e());

                }
            }

            @Override
            public void a(b_2<SliderResponseModel> call, Throwable t) {
                callback.onSliderFailed();
                Log.e("Retrofit", "response failed");
            }
        });
    }
}
