/*
 * Fetches one page of the user's saved designs and passes the list, or null, to a caller-supplied
 * function. fetchMyDesigns builds the request body itself with a fixed page size of "10", stores
 * the resulting call and enqueues it; cancel stops the stored call if one exists. The function is
 * invoked once per completed request, with the list on an HTTP success and null on an HTTP error,
 * a null body or a transport failure.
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

public final class MyDesignListCall {
    public static final Companion Companion = new Companion();
    private static final String TAG = "Retrofit " + MyDesignListCall.class.getSimpleName();
    private Call<MyDesignResponseModel> call;
    private final Function1<List<MyDesignData>, Unit> callback;

    public MyDesignListCall(Function1<? super List<MyDesignData>, Unit> callback) {
        this.callback = (Function1<List<MyDesignData>, Unit>) (Function1) callback;
    }

    /**
     * Does nothing before the first fetch; afterwards it cancels the most recent call, which
     * Retrofit reports through onFailure, so the callback receives null.
     */
    public final void cancel() {
        Call<MyDesignResponseModel> a = this.call;
        if (a != null) {
            a.cancel();
        }

    }

    /**
     * An earlier request is not cancelled here, so when fetches overlap each finished request
     * still invokes the callback, in completion order. Note the parameter order (page, cognitoSub)
     * is the reverse of MyDesignPostModel's first two arguments.
     */
    public final void fetchMyDesigns(String page, String cognitoSub) {
        this.call = MyApplication.getRetrofit().create(ApiService.class).getMyDesigns(new MyDesignPostModel(cognitoSub, page, "10"));
        Call<MyDesignResponseModel> a = this.call;

        a.enqueue(new Callback<MyDesignResponseModel>() {
            @Override
            public void onResponse(Call<MyDesignResponseModel> call, Response<MyDesignResponseModel> response) {
                List<MyDesignData> list = null;
                // Unlike the feed and like calls, success does not check a status code inside the
                // body.
                if(response.isSuccessful() && response.body() != null) {
                    Log.e(TAG, "response success");
                    // The empty builder only turns the count into a string for the log.
                    StringBuilder builder = new StringBuilder().append("");
                    MyDesignResponseModel body = response.body();
                    list = body.getData();
                    // Logs 0 when data is missing.
                    Log.e("body", builder.append(list == null ? 0 : list.size()).toString());
                } else {
                    Log.e(TAG, "response error");
                }
                // Null here means an HTTP error or missing data, not an empty page.
                callback.invoke(list);
            }

            @Override
            public void onFailure(Call<MyDesignResponseModel> call, Throwable t) {
                Log.e(TAG, "response failed");
                callback.invoke(null);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
