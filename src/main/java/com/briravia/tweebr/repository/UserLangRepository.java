/*
 * Sends a user language update to the API and reports the result as one boolean to the Kotlin
 * Function1 callback given at construction. updateLang2 cancels any call still held, then enqueues
 * a new one and stores it, so at most one request from this instance is in flight. cancel stops
 * that stored call. The callback receives true only for an HTTP success whose body has status code
 * 200. It receives false for every other reply and for any transport failure.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import kotlin.Unit;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.lang.UserLangPostModel;
import com.briravia.tweebr.model.lang.UserLangResponseModel;

import retrofit2.Response;

/**
 * Business logic for user languages
 */
public final class UserLangRepository {

    public static final Companion Companion = new Companion();
    private static final String tag = "Retrofit " + UserLangRepository.class.getSimpleName();
    private final kotlin.jvm.functions.Function1<Boolean, Unit> callback;
    private retrofit2.Call<UserLangResponseModel> call;

    public UserLangRepository(kotlin.jvm.functions.Function1<? super Boolean, Unit> callback) {
        // The wildcard parameter type is cast to the raw field type so it can be invoked with a
        // Boolean.
        this.callback = (kotlin.jvm.functions.Function1)callback;
    }

    /**
     * Static accessor that the anonymous Retrofit callback uses to reach the private callback of
     * its enclosing instance.
     */
    public static final kotlin.jvm.functions.Function1 getCallback(UserLangRepository userLangRepository) {
        return userLangRepository.callback;
    }

    public static final String getTag() {
        return tag;
    }

    /**
     * Returns Unit.INSTANCE when a call was held and cancelled, and null when no request has been
     * made yet.
     */
    public final Unit cancel() {
        if (this.call != null) {
            this.call.cancel();
            return Unit.INSTANCE;
        }
        return null;
    }

    public final void updateLang2(UserLangPostModel userLangPostModel) {
        // Stops the earlier request before replacing it. That cancelled call's onFailure still
        // runs and invokes the callback with false.
        if (this.call != null) {
            this.call.cancel();
        }
        this.call = MyApplication.getRetrofit().create(ApiService.class).updateLang(userLangPostModel);
        if (this.call != null) {
            this.call.enqueue(new retrofit2.Callback<UserLangResponseModel>() {
                public void onResponse(retrofit2.Call<UserLangResponseModel> call, Response<UserLangResponseModel> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                        Log.e(UserLangRepository.getTag(), "response success");
                        UserLangRepository.getCallback(UserLangRepository.this).invoke(true);
                    } else {
                        UserLangRepository.getCallback(UserLangRepository.this).invoke(false);
                    }
                }

                public void onFailure(retrofit2.Call<UserLangResponseModel> call, Throwable t) {
                    Log.e(UserLangRepository.getTag(), "response failed");
                    UserLangRepository.getCallback(UserLangRepository.this).invoke(false);
                }
            });
        }
    }

    /**
     * Holds no members. The private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
