/*
 * Sends a like request for a file and reports the outcome to a caller-supplied function as a
 * Boolean. The call field holds the latest request; likePost cancels it before enqueuing a
 * replacement, and cancel can stop it from outside. True is passed only when the HTTP response
 * succeeds, has a body and the body's status code is 200; any other response and any failure pass
 * false.
 */
package com.briravia.tweebr.network;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LikeCall {
    public static final Companion Companion = new Companion();
    private static final String TAG = "Retrofit " + LikeCall.class.getSimpleName();
    private Call<LikeResponseModel> call;
    /**
     * Invoked once per finished request, including requests that were cancelled.
     */
    private final Function1<Boolean, Unit> callback;

    public LikeCall(Function1<? super Boolean, Unit> callback) {
        this.callback = (Function1<Boolean, Unit>)callback;
    }

    /**
     * Returns Unit.INSTANCE if a request was ever started, null otherwise; the field is not
     * cleared after completion.
     */
    public final Unit cancel() {
        Unit result = null;
        if(this.call != null) {
            call.cancel();
            result = Unit.INSTANCE;
        }
        return result;
    }

    public final void likePost(LikePostModel likePostModel) {
        // Drop a request that is still pending before sending a new one
        if(this.call != null) {
            call.cancel();
        }

        this.call = MyApplication.getRetrofit().create(ApiService.class).like(likePostModel);
        Call<LikeResponseModel> a = this.call;

        a.enqueue(new Callback<LikeResponseModel>() {
            @Override
            public void onResponse(Call<LikeResponseModel> call, Response<LikeResponseModel> response) {
                boolean liked = false;
                // A 2xx response whose body carries any status code other than 200 counts as not
                // liked.
                if(response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(TAG, "response success");
                    liked = true;
                    callback.invoke(liked);
                } else {
                    Log.e(TAG, "response error");
                    callback.invoke(false);
                }
            }

            @Override
            public void onFailure(Call<LikeResponseModel> call, Throwable t) {
                Log.e(TAG, "response failed");
                callback.invoke(false);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
