/*
 * Loads template lists and sticker lists from the API asynchronously and reports each outcome to
 * the single TemplateCallback supplied at construction. fetchTemplateList and fetchStickers each
 * build a request model, get an ApiService from the shared Retrofit instance and enqueue the call.
 * Each call is kept in its own field so cancelRequests can stop it. A reply counts as loaded only
 * when it is an HTTP success with a non-null body whose own status code is 200. Every other reply
 * and every transport failure goes to the matching failed method.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.gallery.StickerResponse;
import com.briravia.tweebr.gallery.TemplateRequest;
import com.briravia.tweebr.model.TemplateListPostModel;
import com.briravia.tweebr.model.TemplateListResponseModel;

import retrofit2.Response;

public class TemplateRepository {

    private static final String tag = "Retrofit " + TemplateRepository.class.getSimpleName();
    /**
     * Only the most recent call of each kind is held. Starting a new fetch replaces the field
     * without cancelling the earlier call, so cancelRequests reaches only the latest template and
     * sticker requests.
     */
    private retrofit2.Call<TemplateListResponseModel> templateCall;
    private retrofit2.Call<StickerResponse> stickerCall;
    private final TemplateCallback callback;

    public TemplateRepository(TemplateCallback callback) {
        this.callback = callback;
    }

    public interface TemplateCallback {
        void onTemplatesLoaded(TemplateListResponseModel response);
        void onTemplatesFailed();
        void onStickersLoaded(StickerResponse stickerResponse);
        void onStickersFailed();
    }

    /**
     * Either field is still null if its fetch never ran, hence the separate checks. The two calls
     * are cancelled independently of each other.
     */
    public void cancelRequests() {
        if (templateCall!=null)
            templateCall.cancel();
        if (stickerCall!=null) {
            stickerCall.cancel();
        }
    }

    public void fetchStickers(String cat, String lang) {
        final ApiService apiService = MyApplication.getRetrofit().create(ApiService.class);
        // The two trailing string arguments are fixed values, passed as given into the request
        // body of every sticker fetch.
        stickerCall = apiService.getAllStickers(new TemplateRequest(cat, lang, "1", "100"));
        stickerCall.enqueue(new retrofit2.Callback<StickerResponse>() {
            @Override
            public void onResponse(retrofit2.Call<StickerResponse> call, Response<StickerResponse> response) {
                Log.e("Retrofit", "response success");
                // The body's status code is checked on top of the HTTP status, so a 2xx reply
                // carrying any other code is reported as a failure.
                if (response!=null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    Log.e("body", ""+response.body().getItems().size());
                    callback.onStickersLoaded(response.body());
                } else {
                    callback.onStickersFailed();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StickerResponse> call, Throwable t) {
                // Runs for network errors and also when the call is cancelled through
                // cancelRequests, so onStickersFailed can fire after a cancellation.
                callback.onStickersFailed();
                Log.e("Retrofit", "response failed");
            }
        });
    }

    public void fetchTemplateList(String subCat, String lang, String userId) {
        final ApiService apiService = MyApplication.getRetrofit().create(ApiService.class);
        templateCall = apiService.getTemplateList(new TemplateListPostModel(userId, subCat, lang,"10"));
        templateCall.enqueue(new retrofit2.Callback<TemplateListResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<TemplateListResponseModel> call, Response<TemplateListResponseModel> response) {
                Log.e("Retrofit", "response success");
                if (response!=null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    Log.e("body", ""+response.body().getListData().size());
                    callback.onTemplatesLoaded(response.body());
                } else {
                    callback.onTemplatesFailed();
                    // The body's status code is logged only after the failure callback and only
                    // when a body was parsed. For a non-2xx HTTP reply Retrofit leaves the body
                    // null, so nothing is logged then.
                    if (response!=null && response.body()!=null) {
                        Log.e("Retrofit", ""+response.body().getStatusCode());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TemplateListResponseModel> call, Throwable t) {
                callback.onTemplatesFailed();
                Log.e("Retrofit", "response failed");
            }
        });
    }
}
