/*
 * Uploads a file body by passing imageUrl and a RequestBody to the ApiService upload call, then
 * reports success or failure to the listener. Unlike the JSON-based repositories, this one types
 * the response as a String and judges it only by the HTTP status code. A new upload cancels the
 * one held in call, and cancel() stops the current upload.
 */
package com.briravia.tweebr.repository.upload;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.RequestBody;

public class UploadContributionRepository {

    public interface UploadContributionCallback {
        void onSuccess();
        void onFailure();
    }

    private static final String TAG = "Retrofit " + UploadContributionRepository.class.getSimpleName();
    private UploadContributionCallback listener;
    /**
     * Typed as Call<String> because no body model is read; only the HTTP status matters here.
     */
    private Call<String> call;

    public UploadContributionRepository(UploadContributionCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void uploadContribution2(String imageUrl, RequestBody fileToUpload) {
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).uploadContribution(imageUrl, fileToUpload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logs the raw HTTP status under the tag "code" before any checks are made.
                Log.e("code", "" + response.code());
                // isSuccessful() accepts codes 200 through 299. For example, 204 gives onSuccess,
                // while 403 or 500 give onFailure.
                if (response != null && response.isSuccessful()) {
                    Log.e(TAG, "response success");
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, "response error");
                // String.valueOf writes "null" when the throwable has no message.
                Log.e(TAG, String.valueOf(t.getMessage()));
                // A cancelled or replaced upload also reaches this point and reports onFailure.
                listener.onFailure();

            }
        });
    }

}
