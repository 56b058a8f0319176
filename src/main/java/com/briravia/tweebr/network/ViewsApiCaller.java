/*
 * Reports a view of a file through the ApiService view endpoint and passes a success flag to a
 * Boolean callback. submitViews cancels any call still held, stores the new one and enqueues it.
 * Each finished call ends in one callback, which is true only for an HTTP success whose
 * LikeResponseModel body has statusCode 200 and false for everything else, including failure.
 */
package com.briravia.tweebr.network;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ViewsApiCaller {
    private final Function1<Boolean, Unit> callback;

    /**
     * Returns Unit.INSTANCE when a call existed and was cancelled, and null before the first
     * submitViews.
     */
    public final Unit cancel() {
        Unit voidResult;
        Call<LikeResponseModel> call = this.call;
        if (call != null) {
            call.cancel();
            voidResult = Unit.INSTANCE;
        } else {
            voidResult = null;
        }
        return voidResult;
    }

    public final void submitViews(ViewsPostModel viewsPostModel) {
        Intrinsics.checkParameterIsNotNull(viewsPostModel, "viewsPostModel");

        // Cancelling first keeps at most one request in flight. The cancelled call still reaches
        // onFailure, so the callback also receives false for it.
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).view(viewsPostModel);
        Call<LikeResponseModel> callApi = call;
        if (callApi == null) {
            Intrinsics.throwNpe();
        }
        callApi.enqueue(new Callback<LikeResponseModel>() {
            public void onResponse(Call<LikeResponseModel> call, Response<LikeResponseModel> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");

                // Starts false, so a non-success HTTP code, a missing body or a statusCode other
                // than 200 is reported as false.
                boolean status = false;

                if (response.isSuccessful() && response.body() != null) {
                    LikeResponseModel model = response.body();
                    if (model == null) {
                        Intrinsics.throwNpe();
                    }

                    if (model.getStatusCode() == 200) {
                        Log.e(tag, "response success");
                        status = true;
                    } else {
                        Log.e(tag, "response error");
                    }
                } else {
                    Log.e(tag, "response error");
                }
                callback.invoke(status);
            }

            public void onFailure(Call<LikeResponseModel> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                Log.e(tag, "response failed");
                callback.invoke(false);
            }
        });
    }


    public ViewsApiCaller( Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The cast stores a callback declared for any supertype of Boolean in the exact-typed
        // field.
        this.callback = (Function1<Boolean, Unit>)callback;
    }


    public static final Companion Companion = new Companion(null);
    private static final String tag = "Retrofit " + ViewsApiCaller.class.getSimpleName();
    private Call<LikeResponseModel> call;

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
