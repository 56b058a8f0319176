/*
 * Fetches a user's bookmark list through the ApiService getAllBookmarks endpoint and hands the
 * data list to a callback given at construction. fetchAllBookmarks stores the Retrofit call in a
 * field and enqueues it, so that cancel can later stop it. The callback runs only when the HTTP
 * response succeeds, has a body and carries statusCode 200.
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
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AllBookmarksApiCaller {
    private final Function1<List<AllBookmarksResponseModel.AllBookmarksData>, Unit> callback;

    /**
     * Returns Unit.INSTANCE when a call had been started and was cancelled, and null when no fetch
     * has run yet.
     */
    public final Unit cancel() {
        Unit voidResult;
        Call<AllBookmarksResponseModel> call = this.call;
        if (call != null) {
            call.cancel();
            voidResult = Unit.INSTANCE;
        } else {
            voidResult = null;
        }
        return voidResult;
    }

    public final void fetchAllBookmarks(AllBookmarksPostModel allBookmarksPostModel) {
        Intrinsics.checkParameterIsNotNull(allBookmarksPostModel, "allBookmarksPostModel");

        // Any earlier call in the field is replaced without being cancelled, so cancel only
        // reaches the most recent fetch.
        call = MyApplication.getRetrofit().create(ApiService.class).getAllBookmarks(allBookmarksPostModel);
        Call<AllBookmarksResponseModel> callApi = call;
        if (callApi == null) {
            Intrinsics.throwNpe();
        }
        callApi.enqueue(new Callback<AllBookmarksResponseModel>() {
            public void onResponse(Call<AllBookmarksResponseModel> call, Response<AllBookmarksResponseModel> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");

                if (response.isSuccessful() && response.body() != null) {
                    AllBookmarksResponseModel model = response.body();
                    if (model == null) {
                        Intrinsics.throwNpe();
                    }

                    if (model.getStatusCode() == 200) {
                        Log.e(tag, "response success");
                        // The list passed on is whatever Gson put in data, and it may be null if
                        // the response had no such key.
                        callback.invoke(response.body().getData());
                        return;
                    }
                }

                Log.e(tag, "response error");
            }

            public void onFailure(Call<AllBookmarksResponseModel> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                // Network failures and cancellation end here with only a log line. The callback is
                // not invoked, so callers get no signal in this case.
                Log.e(tag, "response failed");
            }
        });
    }

    public AllBookmarksApiCaller( Function1<? super List<AllBookmarksResponseModel.AllBookmarksData>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The cast lets a callback typed for any supertype of the list be kept in a field of the
        // exact type.
        this.callback = (Function1<List<AllBookmarksResponseModel.AllBookmarksData>, Unit>)callback;
    }


    public static final Companion Companion = new Companion(null);
    private static final String tag = "Retrofit " + AllBookmarksApiCaller.class.getSimpleName();
    private Call<AllBookmarksResponseModel> call;

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
