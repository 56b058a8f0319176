/*
 * Fetches one user's profile by id and hands the parsed response, or a failure signal, to the
 * UserProfileCallback supplied at construction. fetchUserProfile builds a UserProfilePostModel,
 * enqueues the call and keeps it so cancel can stop it later.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.userprofile.UserProfilePostModel;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;

import retrofit2.Response;

public class UserProfileRepository {

    private static final String tag = "Retrofit " + UserProfileRepository.class.getSimpleName();
    private final UserProfileCallback callback;
    /**
     * Holds only the latest call. Each fetchUserProfile overwrites it without cancelling the
     * previous one.
     */
    private retrofit2.Call<UserProfileResponseModel> call;

    public UserProfileRepository(UserProfileCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        if (call!=null)
            call.cancel();
    }

    public void fetchUserProfile(String id) {
        final ApiService apiService = MyApplication.getRetrofit().create(ApiService.class);
        call = apiService.getUserProfile(new UserProfilePostModel(id));
        call.enqueue(new retrofit2.Callback<UserProfileResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                Log.e(tag, "response success");
                // A loaded result needs an HTTP success, a parsed body and a body status code of
                // 200. Any other combination reports onProfileFailed, including a 2xx reply that
                // carries another code.
                if (response!=null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    callback.onProfileLoaded(response.body());
                } else {
                    callback.onProfileFailed();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserProfileResponseModel> call, Throwable t) {
                // Also reached when cancel stops the call, so onProfileFailed may follow a
                // cancellation.
                Log.e(tag, "response failed");
                callback.onProfileFailed();
            }
        });
    }

    public interface UserProfileCallback {
        void onProfileLoaded(UserProfileResponseModel response);
        void onProfileFailed();
    }
}
