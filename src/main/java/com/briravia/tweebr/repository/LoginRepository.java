package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.login.LoginPutModel;
import com.briravia.tweebr.model.login.LoginResponseModel;

import d.b_2;
import d.r;

/**
 * Runs a single login request at a time and reports it through LoginCallback.
 */
public class LoginRepository {

    private final static String logTag = "Retrofit " + LoginRepository.class.getSimpleName();

    private final LoginCallback callback;
    private b_2<LoginResponseModel> loginCall;
    public LoginRepository(LoginCallback callback) {
        this.callback = callback;
    }

    public interface LoginCallback {
        void onLoginSucceeded(LoginResponseModel body);
        void onLoginFailed();
    }

    public void cancelLogin() {
        if(loginCall != null) {
            loginCall.b();
        }
    }

    /**
     * The earlier pending login is replaced without being cancelled, so cancelLogin reaches only
     * the newest one.
     */
    public void login(LoginPutModel getProjectsPutModel) {
        loginCall = MyApplication.getApiClient().a(ApiService.class).login(getProjectsPutModel);
        loginCall.a(new d.d_2<LoginResponseModel>() {
            @Override
            public void a(b_2<LoginResponseModel> call, r<LoginResponseModel> response) {
                // Unlike the other repositories, response is not null-checked. A null status in
                // the body throws on equals.
                if (response.d() && response.e() != null && response.e().getStatus().equals("success")) {
                    Log.e(logTag, "response success");
                    callback.onLoginSucceeded(response.e());
                } else {
                    callback.onLoginFailed();
                }

            }

            @Override
            public void a(b_2<LoginResponseModel> call, Throwable t) {
                Log.e(logTag, "response failed");
                callback.onLoginFailed();
            }
        });
    }
}
