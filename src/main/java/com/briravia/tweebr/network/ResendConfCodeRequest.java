/*
 * Asks the server, through the app-wide Retrofit instance, to resend a confirmation code for a
 * phone number and reports the outcome through a callback that takes a string. To use it,
 * construct it with the callback, call resendConfCode, and optionally call cancel. The callback
 * gets the username when the body reports status 200. It gets null for an unsuccessful HTTP
 * response, a missing body, any other status or a network failure.
 */
package com.briravia.tweebr.network;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResendConfCodeRequest {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "Retrofit " + ResendConfCodeRequest.class.getSimpleName();

    /*
        callback to pass the retrieved data
     */
    private final Function1<String, Unit> callback;
    /**
     * Latest call started by resendConfCode, null until the first one. cancel acts only on this
     * call.
     */
    private Call<ResendConfCodeResponseModel> call;

    public ResendConfCodeRequest(@NotNull Function1<? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Narrowing the wildcard is sound because a function that accepts any supertype of String
        // also accepts a String.
        this.callback = (Function1<String, Unit>) callback;
    }

    public final Unit cancel() {
        Unit result;
        if (call != null) {
            // After a cancel, Retrofit reports the call through onFailure, so the callback still
            // receives null.
            this.call.cancel();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /*
        resend the confirmation code in background and pass the returned
        username to the callback, or null on any error
     */
    public final void resendConfCode(@NotNull ResendConfCodePostModel resendConfCodePostModel) {
        Intrinsics.checkParameterIsNotNull(resendConfCodePostModel, "resendConfCodePostModel");

        ApiService api = MyApplication.getRetrofit()
                .create(ApiService.class);
        this.call = api.resendConfCode(resendConfCodePostModel);

        call.enqueue(new Callback<ResendConfCodeResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<ResendConfCodeResponseModel> call,
                                   @NotNull Response<ResendConfCodeResponseModel> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                if (!response.isSuccessful() || response.body() == null || response.body()
                        .getStatusCode() != 200) {
                    Log.e(TAG, "error");
                    callback.invoke(null);
                    return;
                }
                // The callback runs before the success log line, so an exception thrown by the
                // callback skips that log.
                callback.invoke(response.body()
                        .getUsername());
                Log.e(TAG, "Success");
            }

            @Override
            public void onFailure(@NotNull Call<ResendConfCodeResponseModel> call, @NotNull Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                Log.e(TAG, "failed");
                callback.invoke(null);
            }
        });

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
