/*
 * Asks the server for presigned entries and hands the whole response model to the listener. Each
 * entry in the response carries a URL and a fields object with a key. Only one request is kept in
 * call: a new request cancels the previous one, and cancel() stops the current one. The listener
 * receives the response only on HTTP 2xx with body status 200; anything else, including a network
 * failure or cancellation, becomes onFailure.
 */
package com.briravia.tweebr.repository.upload;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.recent.PresignedUrlPostModel;
import com.briravia.tweebr.model.photos.recent.PresignedUrlResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresignedUrlRepository {

    public interface PresignedUrlCallback {
        void onSuccess(PresignedUrlResponseModel data);
        void onFailure();
    }
    private static final String TAG = "Retrofit " + PresignedUrlRepository.class.getSimpleName();
    private PresignedUrlCallback listener;
    private Call<PresignedUrlResponseModel> call;

    public PresignedUrlRepository(PresignedUrlCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void getPresignedUrl(PresignedUrlPostModel postData) {

        if (call != null) {
            call.cancel();
        }
        // The request model goes to the ApiService call, and the result is handled asynchronously
        // in the callback below.
        call = MyApplication.getRetrofit().create(ApiService.class).getS3PresignedUrl(postData);
        call.enqueue(new Callback<PresignedUrlResponseModel>() {
            @Override
            public void onResponse(Call<PresignedUrlResponseModel> call, Response<PresignedUrlResponseModel> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    Log.e(TAG, "response success");
                    // This logs the key and URL of every entry, so a reply with 2 entries writes 4
                    // log lines before the listener is called. Each entry is assumed to have a
                    // non-null fields object.
                    for (int i=0; i< response.body().getPresignedData().size(); i++) {
                        Log.e(TAG, response.body().getPresignedData().get(i).getPresignedFields().getKey());
                        Log.e(TAG, response.body().getPresignedData().get(i).getUrl());
                    }
                    // The whole body is passed on, so the listener reads getPresignedData() itself
                    // to pick out URLs and keys.
                    listener.onSuccess(response.body());
                    } else {
                    // Failure is reported before the log line, so the listener has already been
                    // told by the time "response error" is written.
                    listener.onFailure();
                    Log.e(TAG, "response error");
                }
            }

            @Override
            public void onFailure(Call<PresignedUrlResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // No isCanceled check is made, so a request that was cancelled or replaced also
                // calls onFailure.
                listener.onFailure();
            }
        });
    }
}
