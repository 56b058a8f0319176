/*
 * Sends a delete request for one template id through ApiService and reports the outcome as a
 * single Boolean to the callback given at construction. The call that was last enqueued is kept so
 * that cancel can stop it.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import kotlin.Unit;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.mydesigns.DelTempPostModel;
import com.briravia.tweebr.model.mydesigns.DelTempResponseModel;

import retrofit2.Response;

public final class TemplateDeleter {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "Retrofit " + TemplateDeleter.class.getSimpleName();
    private  final kotlin.jvm.functions.Function1<Boolean, Unit> callback;
    /**
     * Only the latest call is held: a second deleteTemplate replaces it, and cancel then reaches
     * only that one.
     */
    private retrofit2.Call<DelTempResponseModel> call;

    public TemplateDeleter(kotlin.jvm.functions.Function1<? super Boolean, Unit> callback) {
        this.callback = (kotlin.jvm.functions.Function1<Boolean, Unit>) callback;
    }

    public final void cancel() {
        retrofit2.Call<DelTempResponseModel> pending;
        if ((pending = call) != null) pending.cancel();
    }

    public final void deleteTemplate(int templateId) {
        // The int id is sent as text, so 42 becomes "42".
        call = (MyApplication.getRetrofit().create(ApiService.class)).deleteTemplate(new DelTempPostModel("" + templateId));

        call.enqueue((retrofit2.Callback<DelTempResponseModel>) new retrofit2.Callback<DelTempResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<DelTempResponseModel> call, Response<DelTempResponseModel> response) {
                Log.e(TAG, "response success");

                // The result is true only for a 2xx reply with a non-null body whose status is
                // "true". A null status, a non-2xx code or a missing body all report false.
                if (response.isSuccessful() && response.body() != null) {
                    // the status is compared ignoring case
                    if (kotlin.text.StringsKt.equals(response.body().getStatus(), "true", true)) {
                        Log.e("body", (response.body() + ""));
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                } else {
                    callback.invoke(false);
                }
            }

            // Network errors end here, and so does a call stopped through cancel, so cancelling
            // still calls the callback with false.
            @Override
            public void onFailure(retrofit2.Call<DelTempResponseModel> call, Throwable t) {
                callback.invoke(false);
            }
        });
    }

    /**
     * Holds no members. Its constructor that takes a marker only passes on to the private one,
     * which lets the static Companion field be built with null.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
