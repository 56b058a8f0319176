package com.briravia.tweebr.repository;

import android.util.Log;

import b.s;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.lang.UserLangPostModel;
import com.briravia.tweebr.model.lang.UserLangResponseModel;

import d.r;

/**
 * Business logic for user languages
 */
public final class UserLangRepository {

    public static final Companion Companion = new Companion();
    private static final String tag = "Retrofit " + UserLangRepository.class.getSimpleName();
    /**
     * Receives true only when the language update succeeds with status code 200, false for every
     * other outcome.
     */
    private final b.f.a.b_2<Boolean, s> callback;
    private d.b_2<UserLangResponseModel> call;

    public UserLangRepository(b.f.a.b_2<? super Boolean, s> callback) {
        this.callback = (b.f.a.b_2)callback;
    }

    public static final b.f.a.b_2 getCallback(UserLangRepository userLangRepository) {
        return userLangRepository.callback;
    }

    public static final String getTag() {
        return tag;
    }

    /**
     * Returns null when no call has been made yet, so callers can tell whether anything was
     * cancelled.
     */
    public final s cancel() {
        if (this.call != null) {
            this.call.b();
            return s.a;
        }
        return null;
    }

    /**
     * Cancels any pending update before starting a new one, so only the latest request stays
     * active here.
     */
    public final void updateLang2(UserLangPostModel userLangPostModel) {
        if (this.call != null) {
            this.call.b();
        }
        this.call = MyApplication.getRetrofit().a(ApiService.class).updateLang(userLangPostModel);
        if (this.call != null) {
            this.call.a(new d.d_2<UserLangResponseModel>() {
                public void a(d.b_2<UserLangResponseModel> call, r<UserLangResponseModel> response) {
                    // Unlike the other repositories, neither the response nor its body is checked
                    // for null before the status code is read.
                    if (response.d() && response.e().getStatusCode() == 200) {
                        Log.e(UserLangRepository.getTag(), "response success");
                        UserLangRepository.getCallback(UserLangRepository.this).invoke(true);
                    } else {
                        UserLangRepository.getCallback(UserLangRepository.this).invoke(false);
                    }
                }

                public void a(d.b_2<UserLangResponseModel> call, Throwable t) {
                    Log.e(UserLangRepository.getTag(), "response failed");
                    UserLangRepository.getCallback(UserLangRepository.this).invoke(false);
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
