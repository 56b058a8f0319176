/*
 * Loads one page of slider contents for a sub-category and reports the response model or a failure
 * to the SliderCallback. The pending call is kept in a field so that cancelRequest can stop it. A
 * later fetch overwrites that field without cancelling the earlier call, so cancelRequest reaches
 * only the newest one.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.SliderPostModel;
import com.briravia.tweebr.model.SliderResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public class SliderRepository {
    private final SliderCallback callback;
    private Call<SliderResponseModel> sliderCall;

    public SliderRepository(SliderCallback callback) {
        this.callback = callback;
    }

    public interface SliderCallback {
        void onSliderLoaded(SliderResponseModel responseModel);
        void onSliderFailed();
    }

    public void cancelRequest() {
        if(sliderCall != null) {
            sliderCall.cancel();
        }
    }

    /**
     * The page number is sent as a string, so 3 becomes "3".
     */
    public void fetchSliderContents(int pageNo, String subCatId) {
        sliderCall = MyApplication.getRetrofit().create(ApiService.class)
                .getSliderContents(new SliderPostModel("" + pageNo, subCatId));
        sliderCall.enqueue(new retrofit2.Callback<SliderResponseModel>() {
            @Override
            public void onResponse(Call<SliderResponseModel> call, Response<SliderResponseModel> response) {
                Log.e("Retrofit", "response success");
                // A failed response or a status other than 200 reports onSliderFailed, as
                // network errors do.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e("body", "" + response.body().toString());
                    Log.e("body", "" + response.body().getListSliderData().size());

                    // The whole response model is handed over, not just its list.
                    callback.onSliderLoaded(response.body());

                } else {
                    callback.onSliderFailed();
                }
            }

            @Override
            public void onFailure(Call<SliderResponseModel> call, Throwable t) {
                callback.onSliderFailed();
                Log.e("Retrofit", "response failed");
            }
        });
    }
}
