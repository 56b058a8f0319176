/*
 * Loads one page of templates for a project and sub-category and hands only the template list to
 * the TemplateListCallback. The call is stored so that cancelRequest can stop it, and each fetch
 * replaces it without cancelling the previous one. A success needs HTTP success and status 200 in
 * the body; every other outcome, including a network error, reports onTemplateListFailed.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.TemplateListPostModel;
import com.briravia.tweebr.model.TemplateListResponseModel;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

public class TemplateListRepository {
    private final TemplateListCallback callback;
    private Call<TemplateListResponseModel> templateListCall;

    public TemplateListRepository(TemplateListCallback callback) {
        this.callback = callback;
    }

    public interface TemplateListCallback {
        void onTemplateListFailed();
        void onTemplateListLoaded(List<TemplateListResponseModel.TemplateListData> templates);
    }

    public void cancelRequest() {
        if(templateListCall != null) {
            templateListCall.cancel();
        }
    }

    public void fetchTemplateList(String projectId, String subCatId, String page) {
        templateListCall = MyApplication.getRetrofit().create(ApiService.class)
                .getTemplateList(new TemplateListPostModel(page, projectId, subCatId, "10"));
        templateListCall.enqueue(new retrofit2.Callback<TemplateListResponseModel>() {
            @Override
            public void onResponse(Call<TemplateListResponseModel> call, Response<TemplateListResponseModel> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e("Retrofit", "response success");
                    Log.e("body", "" + response.body().toString());
                    Log.e("body", "" + response.body().getListData().size());
                    // Passes getListData() rather than the whole response, so the callback never
                    // sees the response's other fields.
                    callback.onTemplateListLoaded(response.body().getListData());
                } else {
                    callback.onTemplateListFailed();
                }
            }

            @Override
            public void onFailure(Call<TemplateListResponseModel> call, Throwable t) {
                callback.onTemplateListFailed();
                Log.e("Retrofit", "response failed");
            }
        });
    }
}
