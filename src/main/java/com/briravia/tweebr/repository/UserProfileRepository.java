package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.userprofile.UserProfilePostModel;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;

import d.r;

/**
 * Loads one user profile and reports the result through the callback.
 */
public class UserProfileRepository {

    private static final String tag = "Retrofit " + UserProfileRepository.class.getSimpleName();
    private final UserProfileCallback callback;
    private d.b_2<UserProfileResponseModel> call;

    public UserProfileRepository(UserProfileCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the most recent profile call is cancelled; this does nothing if no fetch has started.
     */
    public void cancel() {
        if (call!=null)
            call.b();
    }

    public void fetchUserProfile(String id) {
        final ApiService apiService = MyApplication.getRetrofit().a(ApiService.class);
        // Replacing the stored call means overlapping fetches cannot all be cancelled.
        call = apiService.getUserProfile(new UserProfilePostModel(id));
        call.a(new d.d_2<UserProfileResponseModel>() {
            @Override
            public void a(d.b_2<UserProfileResponseModel> call, r<UserProfileResponseModel> response) {
                Log.e(tag, "response success");
                // A profile counts as loaded only for a successful HTTP result whose body status
                // code is 200.
                if (response!=null && response.d() && response.e().getStatusCode()==200) {
                    callback.onProfileLoaded(response.e());
                } else {
                    callback.onProfileFailed();
                }
            }

            @Override
            public void a(d.b_2<UserProfileResponseModel> call, Throwable t) {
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
