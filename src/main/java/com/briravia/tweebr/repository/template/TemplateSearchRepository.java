/*
 * Runs one template search request asynchronously through the ApiService built from the app's
 * Retrofit instance, and reports the outcome to the callback given at construction. Only a
 * successful HTTP response whose body is present and carries status code 200 reaches onSuccess
 * with the body's list; every other response and any transport failure go to onFailure.
 */
package com.briravia.tweebr.repository.template;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.search.TempSearchPostModel;
import com.briravia.tweebr.model.search.TempSearchResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class TemplateSearchRepository {

    private static final String TAG = "Retrofit " + TemplateSearchRepository.class.getSimpleName();
    /**
     * Holds the most recent request; each search call replaces it.
     */
    private Call<TempSearchResponseModel> call;
    private TemplateSearchCallback callback;

    public TemplateSearchRepository(TemplateSearchCallback callback) {
        this.callback = callback;
    }

    public interface TemplateSearchCallback {
        void onSuccess(List<TempSearchResponseModel.TempSearchData> list);

        void onFailure();
    }

    public void search(TempSearchPostModel model) {
        call = MyApplication.getRetrofit().create(ApiService.class).searchTemplates(model);
        call.enqueue(new Callback<TempSearchResponseModel>() {
            @Override
            public void onResponse(Call<TempSearchResponseModel> call,
                                   Response<TempSearchResponseModel> response) {
                Log.e(TAG, "response success");
                if (response.isSuccessful() && response.body() != null) {
                    // The body's own status code must also be 200, so an HTTP success whose body
                    // reports another code still goes to onFailure.
                    if (response.body().getStatusCode() == 200) {
                        Log.e(TAG, "" + response.body().getList().size());
                        callback.onSuccess(response.body().getList());
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<TempSearchResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                callback.onFailure();
            }
        });
    }
}
