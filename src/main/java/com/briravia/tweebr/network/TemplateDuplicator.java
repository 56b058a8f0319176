/*
 * Asks the server to copy a template and, when it succeeds, builds a MyDesignData for the new copy
 * for a caller-supplied function. duplicateTemplate sends only the template id, keeps the
 * thumbnails and name it was given, and combines them with the id that the server returns. The
 * stored call can be stopped with cancel; the function hears back with the new record on success,
 * otherwise with null.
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

public final class TemplateDuplicator {
    public static final Companion Companion = new Companion();
    private static final String TAG = "Retrofit " + TemplateDuplicator.class.getSimpleName();
    private Call<DupTempResponseModel> call;
    /**
     * Receives the new design, or null when the copy was not confirmed.
     */
    private final Function1<MyDesignData, Unit> callback;

    public TemplateDuplicator(Function1<? super MyDesignData, Unit> callback) {
        this.callback = (Function1<MyDesignData, Unit>) callback;
    }

    /**
     * After a request has started, cancelling it makes Retrofit call onFailure, so the function
     * receives null.
     */
    public final void cancel() {
        Call<DupTempResponseModel> a = this.call;
        if (a != null) {
            a.cancel();
        }

    }

    /**
     * A new call replaces the stored one without cancelling it. Only templateId is sent;
     * smallThumb, bigThumb and name are captured by the callback and become the thumbnail,
     * download image and template name of the result.
     */
    public final void duplicateTemplate(String templateId, String smallThumb, String bigThumb, String name) {
        this.call = MyApplication.getRetrofit().create(ApiService.class).dupTemplate(new DupTempPostModel(templateId));
        Call<DupTempResponseModel> a = this.call;

        a.enqueue(new Callback<DupTempResponseModel>() {
            @Override
            public void onResponse(Call<DupTempResponseModel> call, Response<DupTempResponseModel> response) {
                MyDesignData designData = null;

                Function1<MyDesignData, Unit> callback;
                Log.e(TAG, "response success");
                // Success needs a 2xx response, a body and a body status of 200; the three
                // branches differ only in whether designData is set.
                if(response.isSuccessful() && response.body() != null) {
                    int statusCode = response.body().getStatusCode();
                    if(statusCode == 200) {
                        callback = TemplateDuplicator.this.callback;
                        // The server returns the id of the new copy as a string
                        int id = Integer.parseInt(response.body().getInserted());
                        String smallThumbCopy = smallThumb;
                        String clusterNameCopy = name;
                        // Height and width are set to 0; for example an inserted value of "42"
                        // with name "Card" yields id 42 and template name Card.
                        designData = new MyDesignData(id, smallThumbCopy, bigThumb, clusterNameCopy, 0, 0);
                    } else {
                        callback = TemplateDuplicator.this.callback;
                    }
                } else {
                    callback = TemplateDuplicator.this.callback;
                }

                callback.invoke(designData);
            }

            @Override
            public void onFailure(Call<DupTempResponseModel> call, Throwable t) {
                // Covers transport errors and cancellation alike.
                callback.invoke(null);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
