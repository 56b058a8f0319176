/*
 * Sends a feed search request through the ApiService built from the app's Retrofit instance and
 * hands the returned feed items to a caller-supplied function. One request is tracked at a time in
 * the call field: searchFeed cancels whatever it holds, replaces it and enqueues the new one, and
 * cancel can also be called from outside. The function is invoked only when the HTTP response
 * succeeds, has a body and that body carries status code 200.
 */
package com.briravia.tweebr.network;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FeedSearchCall {
    /**
     * Holds no members; its private constructor leaves this field as the only instance.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = "Retrofit " + FeedSearchCall.class.getSimpleName();
    /**
     * Latest enqueued request; it is never reset to null, even after it completes.
     */
    private Call<NewFeedResponse> call;
    private final Function1<List<NewFeedResponse.NewFeedData>, Unit> callback;

    public FeedSearchCall(Function1<? super List<NewFeedResponse.NewFeedData>, Unit> callback) {
        // The double cast drops the wildcard so the stored function accepts the data list
        // directly; it adds no runtime check.
        this.callback = (Function1<List<NewFeedResponse.NewFeedData>, Unit>) (Function1) callback;

    }

    /**
     * Returns Unit.INSTANCE when a request has ever been started and null before the first one.
     */
    public final Unit cancel() {
        Call<NewFeedResponse> item = this.call;
        Unit result = null;
        if (item != null) {
            item.cancel();
            result = Unit.INSTANCE;
        }
        return result;
    }

    public final void searchFeed(FeedSearchPostModel feedSearchPostModel) {
        // Cancels any earlier request before starting a new one.
        cancel();
        this.call = MyApplication.getRetrofit().create(ApiService.class).feedSearch(feedSearchPostModel);
        this.call.enqueue(new Callback<NewFeedResponse>() {
            @Override
            public void onResponse(Call<NewFeedResponse> call, Response<NewFeedResponse> response) {
                NewFeedResponse body = response.body();
                // Success needs both an HTTP 2xx and a statusCode of 200 inside the body, so a 2xx
                // carrying another status takes the error branch.
                if(response.isSuccessful() && body != null && body.getStatusCode() == 200) {
                    Log.e(TAG, "response success");
                    Log.e(TAG, String.valueOf(body.getData().size()));
                    callback.invoke(body.getData());
                } else {
                    // Errors are only logged, the callback is not invoked
                    Log.e(TAG, "response error");
                }
            }

            @Override
            public void onFailure(Call<NewFeedResponse> call, Throwable t) {
                Log.e(TAG, "response failed");
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
