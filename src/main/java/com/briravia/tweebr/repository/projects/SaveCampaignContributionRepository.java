/*
 * Submits a campaign contribution save request and tells the listener only whether it worked. The
 * field call keeps a single request: a new save cancels the earlier one, and cancel() stops the
 * current one. A cancelled request stays silent, while every other non-success outcome, including
 * a 200 body status missing from an HTTP 2xx reply, becomes onFailure.
 */
package com.briravia.tweebr.repository.projects;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.projects.SaveCampContPostModel;
import com.briravia.tweebr.model.photos.projects.SaveCampContResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveCampaignContributionRepository {

    public interface SaveCampaignContributionCallback {
        void onSuccess();
        void onFailure();
    }
    private static final String TAG = "Retrofit " + SaveCampaignContributionRepository.class.getSimpleName();
    private final SaveCampaignContributionCallback listener;
    /**
     * Holds the request that the next saveCampaignContribution2 call or cancel() will stop.
     */
    private Call<SaveCampContResponseModel> call;

    public SaveCampaignContributionRepository(SaveCampaignContributionCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void saveCampaignContribution2(SaveCampContPostModel postData) {
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).saveCampaignContribution(postData);
        call.enqueue(new Callback<SaveCampContResponseModel>() {
            @Override
            public void onResponse(Call<SaveCampContResponseModel> call, Response<SaveCampContResponseModel> response) {
                Log.e(TAG, "response success");
                // The HTTP status and the body status must both indicate success. For example,
                // HTTP 201 with body status 200 succeeds, while HTTP 200 with body status 400
                // fails.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    // This logs the server's message text, which only successful bodies reach.
                    Log.e(TAG, response.body().getMessage());
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<SaveCampContResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // Without this check, cancelling or replacing a save would report onFailure for a
                // request the caller itself abandoned.
                if (call.isCanceled()) {
                    return;
                }
                listener.onFailure();
            }
        });
    }
}
