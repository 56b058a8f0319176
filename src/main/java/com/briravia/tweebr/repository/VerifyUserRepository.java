/*
 * Submits a CreateUserPostModel to the API's verify endpoint and signals the outcome through a
 * VerifyUserCallback, with no data attached. Unlike the other repositories here, the call is kept
 * only in a local variable. Once started, it cannot be cancelled from outside.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.CreateUserPostModel;
import com.briravia.tweebr.model.VerifyResponseModel;

import retrofit2.Response;

/**
 * Business logic for Verify User
 */
public class VerifyUserRepository {

    private static final String tag = "Retrofit " + VerifyUserRepository.class.getSimpleName();
    private final VerifyUserCallback callback;

    public VerifyUserRepository(VerifyUserCallback callback) {
        this.callback = callback;
    }

    public interface VerifyUserCallback {
        void onVerified();
        void onVerifyFailed();
    }

    /**
     * Success needs an HTTP success, a parsed body and a body code of 200, read through getCode
     * rather than a status code field. On success the body is logged before onVerified runs.
     */
    public void verifyUser2(CreateUserPostModel postModel) {
        final ApiService apiService = MyApplication.getRetrofit().create(ApiService.class);
        final retrofit2.Call<VerifyResponseModel> call = apiService.verifyUser(postModel);
        call.enqueue(new retrofit2.Callback<VerifyResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<VerifyResponseModel> call, Response<VerifyResponseModel> response) {

                if (response!=null && response.isSuccessful() && response.body()!=null && response.body().getCode()==200) {
                    Log.e(tag, "success");

                    Log.e(tag, ""+response.body().getCode());

                    Log.e(tag, ""+response.body());
                    Log.e(tag, response.body().toString());


                    callback.onVerified();


                } else {
                    // The failure callback runs first. Then the response body, error body, raw
                    // reply and message are logged for diagnosis.
                    callback.onVerifyFailed();

                    Log.e("body", ""+response.body());
                    Log.e("body", ""+response.errorBody());
                    Log.e("body", ""+response.raw());
                    Log.e("body", ""+response.message());
                    Log.e("body", ""+response.toString());

                    Log.e(tag, "error in Response");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VerifyResponseModel> call, Throwable t) {
                // Covers transport errors, where no response exists. The throwable itself is not
                // logged.
                Log.e(tag, "error");
                callback.onVerifyFailed();
            }
        });
    }
}
