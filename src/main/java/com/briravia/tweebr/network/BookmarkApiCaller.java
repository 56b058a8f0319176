/*
 * Sends a bookmark action through the ApiService bookmark endpoint and reports success to a
 * Boolean callback. submitBookmark stores the Retrofit call so that cancel can stop it, then
 * enqueues it. Every completed call, success or not, ends in exactly one callback, which is true
 * only for an HTTP success whose body has statusCode 200.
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

public final class BookmarkApiCaller {
    private final Function1<Boolean, Unit> callback;

    /**
     * Returns Unit.INSTANCE if a call had been made and was cancelled, and null if submitBookmark
     * never ran. A cancelled call reaches onFailure, so the callback then gets false.
     */
    public final Unit cancel() {
        Unit voidResult;
        Call<BookmarkResponseModel> call = this.call;
        if (call != null) {
            call.cancel();
            voidResult = Unit.INSTANCE;
        } else {
            voidResult = null;
        }
        return voidResult;
    }

    public final void submitBookmark(BookmarkPostModel bookmarksPostModel) {
        Intrinsics.checkParameterIsNotNull(bookmarksPostModel, "bookmarksPostModel");

        // An earlier call still in flight is replaced in the field but not cancelled, so both
        // calls may still report to the callback.
        call = MyApplication.getRetrofit().create(ApiService.class).bookmark(bookmarksPostModel);
        Call<BookmarkResponseModel> callApi = call;
        if (callApi == null) {
            Intrinsics.throwNpe();
        }
        callApi.enqueue(new Callback<BookmarkResponseModel>() {
            public void onResponse(Call<BookmarkResponseModel> call, Response<BookmarkResponseModel> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");

                // Starts false, so a non-success HTTP code, an empty body or any statusCode other
                // than 200 all reach the callback as false.
                boolean status = false;

                if (response.isSuccessful() && response.body() != null) {
                    BookmarkResponseModel model = response.body();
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

            public void onFailure(Call<BookmarkResponseModel> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                Log.e(tag, "response failed");
                callback.invoke(false);
            }
        });
    }


    public BookmarkApiCaller( Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The cast lets a callback declared for any supertype of Boolean be stored in the
        // exact-typed field.
        this.callback = (Function1<Boolean, Unit>)callback;
    }


    public static final Companion Companion = new Companion(null);
    private static final String tag = "Retrofit " + BookmarkApiCaller.class.getSimpleName();
    private Call<BookmarkResponseModel> call;

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
