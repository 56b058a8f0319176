package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.CreateUserPostModel;
import com.briravia.tweebr.model.VerifyResponseModel;

import d.r;

/**
 * Business logic for Verify User
 */
public class VerifyUserRepository {

    /**
     * Holds no reference to its call, so a verification request cannot be cancelled once started.
     */
    private static final String tag = "Retrofit " + VerifyUserRepository.class.getSimpleName();
    private final VerifyUserCallback callback;

    public VerifyUserRepository(VerifyUserCallback callback) {
        this.callback = callback;
    }

    public interface VerifyUserCallback {
        void onVerified();
        void onVerifyFailed();
    }

    public void verifyUser2(CreateUserPostModel postModel) {
        final ApiService apiService = MyApplication.getRetrofit().a(ApiService.class);
        final d.b_2<VerifyResponseModel> call = apiService.verifyUser(postModel);
        call.a(new d.d_2<VerifyResponseModel>() {
            @Override
            public void a(d.b_2<VerifyResponseModel> call, r<VerifyResponseModel> response) {

                // Verification reads getCode rather than getStatusCode, and the body must be
                // non-null with code 200.
                if (response!=null && response.d() && response.e()!=null && response.e().getCode()==200) {
                    Log.e(tag, "success");

                    Log.e(tag, ""+response.e().getCode());

                    Log.e(tag, ""+response.e());
                    Log.e(tag, response.e().toString());


                    callback.onVerified();


                } else {
                    // The failure callback runs before the diagnostic logging, so the caller is
                    // told even if logging throws.
                    callback.onVerifyFailed();

                    // This branch is also reached with a null response, which these calls would
                    // not guard against.
                    Log.e("body", ""+response.e());
                    Log.e("body", ""+response.f());
                    Log.e("body", ""+response.a());
                    Log.e("body", ""+response.c());
                    Log.e("body", ""+response.toString());

                    Log.e(tag, "error in Response");
                }
            }

            @Override
            public void a(d.b_2<VerifyResponseModel> call, Throwable t) {
                Log.e(tag, "error");
                callback.onVerifyFailed();
            }
        });
    }
}
