/*
 * Runs one Retrofit request for a category list at a time and reports the outcome through
 * LoaderCallback. fetchCategories cancels any call still pending, builds a new one from the
 * application's shared Retrofit instance and enqueues it; each response or failure becomes an
 * onLoaded or onError call.
 */
package com.briravia.tweebr.viewall;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Model class that handles the transactions and callbacks from the {@link ViewAllPresenter}.
 */
public class TemplateLoader {

    private static final String TAG = "Retrofit " + TemplateLoader.class.getSimpleName();
    private final LoaderCallback callback;
    private Call<CategoryResponse> call;

    TemplateLoader(LoaderCallback callback) {
        this.callback = callback;
    }

    static String getTag() {
        return TAG;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    void fetchCategories(ViewAllRequest request) {
        if (call != null) {
            // Retrofit reports the cancelled earlier call through onFailure, so the owner receives
            // an onError for it.
            call.cancel();
        }
        call = MyApplication
                .getRetrofit()
                .create(ApiService.class)
                .getViewAllTemplates(request);

        // On Android, Retrofit runs the request off the calling thread and delivers these
        // callbacks on the main thread.
        call.enqueue(
                new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        Log.e(TAG, "response success");
                        // A non-2xx status, such as 404 or 500, counts as an error even when a
                        // body is present.
                        if (response == null || !response.isSuccessful()) {
                            callback.onError();
                        } else if (response.body() == null || response.body().getCategories() == null) {
                            // A successful response with no body or no data array goes to onError.
                            callback.onError();
                        } else {
                            Log.e(TAG, response.body().getCategories().size() + "");
                            callback.onLoaded(response.body().getCategories());
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        Log.e(TAG, "response error");
                        // Network errors, unparsable bodies and cancelled calls all arrive here.
                        callback.onError();
                    }
                }
        );
    }

    public interface LoaderCallback {
        void onLoaded(List<CategoryResponse.Category> categories);

        void onError();
    }
}
