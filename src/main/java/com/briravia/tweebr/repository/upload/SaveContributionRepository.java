/*
 * Saves a contribution record for a request model and reports plain success or failure to the
 * listener. Each call overwrites the field call without cancelling the previous request. Two saves
 * started back to back can therefore both reach the listener, and cancel() stops only the later
 * one. Success needs HTTP 2xx and a body status of 200.
 */
package com.briravia.tweebr.repository.upload;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.upload.SaveContPostModel;
import com.briravia.tweebr.model.photos.upload.SaveContResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveContributionRepository {

    public interface SaveContributionCallback {
        void onSuccess();
        void onFailure();
    }
    private static final String TAG = "Retrofit " + SaveContributionRepository.class.getSimpleName();
    private SaveContributionCallback listener;
    /**
     * Holds only the most recent save request, which is the one cancel() acts on.
     */
    private Call<SaveContResponseModel> call;

    public SaveContributionRepository(SaveContributionCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void saveContribution2(SaveContPostModel postData) {
        // The earlier request is not cancelled before this assignment, so it keeps running and
        // still calls the listener when it finishes.
        call = MyApplication.getRetrofit().create(ApiService.class).saveContribution(postData);
        call.enqueue(new Callback<SaveContResponseModel>() {
            @Override
            public void onResponse(Call<SaveContResponseModel> call, Response<SaveContResponseModel> response) {
                // Example: HTTP 200 with body status 200 gives onSuccess. HTTP 200 with body
                // status 500, or HTTP 404, gives onFailure, after the "response success error" log
                // line.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    Log.e(TAG, response.body().getMessage());
                    Log.e(TAG, "response success");
                    listener.onSuccess();
                } else {
                    Log.e(TAG, "response success error");
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<SaveContResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // Appending "" turns a null throwable message into the text "null" instead of
                // passing null to the logger.
                Log.e(TAG, t.getMessage()+"");
                // Cancellations also reach this point, so a cancelled save is reported as
                // onFailure.
                listener.onFailure();
            }
        });
    }
}
