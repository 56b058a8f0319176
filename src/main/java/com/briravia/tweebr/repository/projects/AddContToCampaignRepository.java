/*
 * Sends one add-to-campaign request through the shared Retrofit ApiService and reports the outcome
 * to a caller-supplied listener as a bare success or failure. The field call holds at most one
 * request: starting a new request cancels the previous one, and cancel() stops whichever is
 * current. Success needs both an HTTP 2xx reply and a body whose own status code is 200.
 */
package com.briravia.tweebr.repository.projects;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.projects.AddContCampPostModel;
import com.briravia.tweebr.model.photos.projects.AddContCampResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddContToCampaignRepository {

    public interface AddContToCampaignCallback {
        void onSuccess();
        void onFailure();
    }
    private static final String TAG = "Retrofit " + AddContToCampaignRepository.class.getSimpleName();
    private AddContToCampaignCallback listener;
    /**
     * Holds the latest request so that cancel() and the next addContToCampaign2 call can stop it.
     * It stays null until the first request is made.
     */
    private Call<AddContCampResponseModel> call;

    public AddContToCampaignRepository(AddContToCampaignCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void addContToCampaign2(AddContCampPostModel postData) {
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).addContToCampaign(postData);
        call.enqueue(new Callback<AddContCampResponseModel>() {
            @Override
            public void onResponse(Call<AddContCampResponseModel> call, Response<AddContCampResponseModel> response) {
                Log.e(TAG, "response success");
                // The body's status code is checked separately from the HTTP code, so an HTTP 200
                // reply whose body carries status 404 goes to onFailure.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }

            }

            @Override
            public void onFailure(Call<AddContCampResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // Retrofit reports cancelled calls through onFailure too. Returning early keeps a
                // request stopped by cancel(), or replaced by a newer one, from reporting a
                // failure to the listener.
                if (call.isCanceled()) {
                    return;
                }
                listener.onFailure();

            }
        });
    }

}
