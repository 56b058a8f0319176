/*
 * Fetches the news feed in the background through the app-wide Retrofit instance and hands the
 * list of feed items to a function supplied by the caller. A caller builds one instance with that
 * function, calls fetchNewFeed with the post model, and may call cancel to stop the call most
 * recently started. The function runs only when the HTTP response succeeds, has a body and that
 * body reports status code 200. Other responses and network failures are only logged.
 */
package com.briravia.tweebr.network;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewFeedRequest {

    public static final Companion Companion = new Companion(null);
    /**
     * Log tag used by both response paths, built from the class name as "Retrofit NewFeedRequest".
     */
    private static final String TAG = "Retrofit " + NewFeedRequest.class.getSimpleName();

    private final Function1<List<NewFeedResponse.NewFeedData>, Unit> callback;
    /**
     * Holds the call started by the last fetchNewFeed. It stays null until then and each fetch
     * replaces it, so cancel reaches only the newest call.
     */
    private Call<NewFeedResponse> call;

    public NewFeedRequest(@NotNull Function1<? super List<NewFeedResponse.NewFeedData>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = (Function1<List<NewFeedResponse.NewFeedData>, Unit>) callback;
    }

    /**
     * Returns Unit.INSTANCE after cancelling a started call and null when fetchNewFeed has not yet
     * run, so the caller can tell the two cases apart.
     */
    public final Unit cancel() {
        Unit result;
        if (call != null) {
            this.call.cancel();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    public final void fetchNewFeed(@NotNull NewFeedPostModel newFeedPostModel) {
        Intrinsics.checkParameterIsNotNull(newFeedPostModel, "newFeedPostModel");

        ApiService api = MyApplication.getRetrofit().create(ApiService.class);
        this.call = api.getNewFeed(newFeedPostModel);

        call.enqueue(new Callback<NewFeedResponse>() {
            @Override
            public void onResponse(@NotNull Call<NewFeedResponse> call, @NotNull Response<NewFeedResponse> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                // statusCode is the body's own field, checked in addition to the HTTP status.
                if (!response.isSuccessful() || response.body() == null || response.body()
                        .getStatusCode() != 200) {
                    Log.e(TAG, "response error");
                    return;
                }
                Log.e(TAG, "response success");
                Log.e(TAG, String.valueOf(response.body()
                        .getData()
                        .size()));
                callback.invoke(response.body()
                        .getData());
            }

            @Override
            public void onFailure(@NotNull Call<NewFeedResponse> call, @NotNull Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                Log.e(TAG, "response failed");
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
