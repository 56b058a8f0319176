/*
 * Loads two kinds of what's-new data, a "des" page and an "about" page, through ApiService and
 * reports both to one shared callback: onDesLoaded or onAboutLoaded on success, onFailure
 * otherwise. Each loader keeps its current call in a field, so cancel can stop both pending
 * requests. A request counts as successful only when the HTTP response succeeded and the body's
 * status code is 200.
 */
package com.briravia.tweebr.repository.whatsnew;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.whatsnew.WhatsNewAboutPostModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewAboutResponseModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesPostModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhatsNewRepository {

    private static final String TAG = "Retrofit " + WhatsNewRepository.class.getSimpleName();

    /**
     * One callback serves both loaders, so an onFailure call does not say which request failed.
     */
    private final WhatsNewCallback callback;

    public WhatsNewRepository(WhatsNewCallback callback) {
        this.callback = callback;
    }

    public interface WhatsNewCallback {
        void onAboutLoaded(WhatsNewAboutResponseModel whatsNewAboutModel);

        void onDesLoaded(WhatsNewDesResponseModel whatsNewDesModel);

        void onFailure();
    }

    /**
     * Each new load replaces the stored call, so cancel reaches only the latest request of each
     * kind.
     */
    private Call<WhatsNewDesResponseModel> desCall;
    private Call<WhatsNewAboutResponseModel> aboutCall;

    /**
     * Either call may still be null if its loader has not run yet.
     */
    public void cancel() {
        if (desCall != null) desCall.cancel();
        if (aboutCall != null) aboutCall.cancel();
    }

    /**
     * The integer arguments are sent as decimal strings, so page 2 becomes "2", together with a
     * fixed fourth value of "10".
     */
    public void loadWhatsNewDes(int request, int page, int added) {
        desCall = MyApplication.getRetrofit().create(ApiService.class)
                .getWhatsNewDes(new WhatsNewDesPostModel("" + request, "" + page, "" + added, "10"));

        desCall.enqueue(new Callback<WhatsNewDesResponseModel>() {
            @Override
            public void onResponse(Call<WhatsNewDesResponseModel> call,
                                   Response<WhatsNewDesResponseModel> response) {
                // Anything else, either an unsuccessful HTTP status or a body status other than
                // 200, goes to onFailure.
                if (response != null && response.isSuccessful()
                        && response.body().getStatusCode() == 200) {
                    Log.e(TAG, "success");
                    Log.e(TAG, "" + response.body().getListWhatsNewDesData().size());
                    callback.onDesLoaded(response.body());
                } else {
                    Log.e(TAG, "failed");
                    callback.onFailure();
                }
            }

            // Transport failures are logged and reported to the callback unless the call was
            // cancelled.
            @Override
            public void onFailure(Call<WhatsNewDesResponseModel> call, Throwable t) {
                Log.e(TAG, "failed");
                if (!call.isCanceled()) callback.onFailure();
            }
        });
    }

    /**
     * The language string is passed through as given, and page and added are sent as strings; this
     * request has no fourth value.
     */
    public void loadWhatsNewAbout(String language, int page, int added) {
        aboutCall = MyApplication.getRetrofit().create(ApiService.class)
                .getWhatsNewAbout(new WhatsNewAboutPostModel(language, "" + page, "" + added));
        aboutCall.enqueue(new Callback<WhatsNewAboutResponseModel>() {
            @Override
            public void onResponse(Call<WhatsNewAboutResponseModel> call,
                                   Response<WhatsNewAboutResponseModel> response) {
                Log.e(TAG, "success");
                // Same success rule as the des loader; the whole response body is handed to
                // onAboutLoaded.
                if (response != null && response.isSuccessful()
                        && response.body().getStatusCode() == 200) {
                    callback.onAboutLoaded(response.body());
                } else {
                    callback.onFailure();
                }
            }

            // As with the des call, a transport failure reaches the callback unless cancelled.
            @Override
            public void onFailure(Call<WhatsNewAboutResponseModel> call, Throwable t) {
                Log.e(TAG, "failed");
                if (!call.isCanceled()) callback.onFailure();
            }
        });
    }
}
