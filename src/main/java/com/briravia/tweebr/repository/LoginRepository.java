/*
 * Sends a login request through Retrofit and reports the outcome to the LoginCallback given at
 * construction. login keeps its Call in a field so that cancelLogin can cancel it later. Only a
 * successful HTTP response whose body status is "success" reaches onLoginSucceeded. Every other
 * outcome, including a network error, reaches onLoginFailed.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.login.LoginPutModel;
import com.briravia.tweebr.model.login.LoginResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public class LoginRepository {

    private final static String logTag = "Retrofit " + LoginRepository.class.getSimpleName();

    private final LoginCallback callback;
    /**
     * Holds only the most recent request, because login overwrites it each time, so cancelLogin
     * reaches only the newest call.
     */
    private Call<LoginResponseModel> loginCall;
    public LoginRepository(LoginCallback callback) {
        this.callback = callback;
    }

    public interface LoginCallback {
        void onLoginSucceeded(LoginResponseModel body);
        void onLoginFailed();
    }

    /**
     * Does nothing if login has never been called.
     */
    public void cancelLogin() {
        if(loginCall != null) {
            loginCall.cancel();
        }
    }

    public void login(LoginPutModel getProjectsPutModel) {
        loginCall = MyApplication.getRetrofit().create(ApiService.class).login(getProjectsPutModel);
        loginCall.enqueue(new retrofit2.Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // The status must equal "success" exactly, with case counting, so a 2xx reply with
                // any other status, such as "Success", is reported as a failure.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("success")) {
                    Log.e(logTag, "response success");
                    callback.onLoginSucceeded(response.body());
                } else {
                    callback.onLoginFailed();
                }

            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                Log.e(logTag, "response failed");
                callback.onLoginFailed();
            }
        });
    }
}
