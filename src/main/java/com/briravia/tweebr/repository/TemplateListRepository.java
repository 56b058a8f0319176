package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.TemplateListPostModel;
import com.briravia.tweebr.model.TemplateListResponseModel;

import d.b_2;
import d.r;

import java.util.List;

/**
 * Fetches one page of templates at a time, with the page size fixed at ten.
 */
public class TemplateListRepository {
    private final TemplateListCallback callback;
    private b_2<TemplateListResponseModel> templateListCall;

    public TemplateListRepository(TemplateListCallback callback) {
        this.callback = callback;
    }

    public interface TemplateListCallback {
        void onTemplateListFailed();
        void onTemplateListLoaded(List<TemplateListResponseModel.TemplateListData> templates);
    }

    public void cancelRequest() {
        if(templateListCall != null) {
            templateListCall.b();
        }
    }

    /**
     * The page is passed through as a string without checks, and each call overwrites the handle
     * to the previous request.
     */
    public void fetchTemplateList(String projectId, String subCatId, String page) {
        templateListCall = MyApplication.getApiClient().a(ApiService.class)
                .getTemplateList(new TemplateListPostModel(page, projectId, subCatId, "10"));
        templateListCall.a(new d.d_2<TemplateListResponseModel>() {
            @Override
            public void a(b_2<TemplateListResponseModel> call, r<TemplateListResponseModel> response) {
                // A successful body with a null list would throw at the size log before the
                // callback is reached.
                if (response != null && response.d() && response.e().getStatusCode() == 200) {
                    Log.e("Retrofit", "response success");
                    Log.e("body", "" + response.e().toString());
                    Log.e("body", "" + response.e().getListData().size());
                    callback.onTemplateListLoaded(response.e().getListData());
                } else {
                    callback.onTemplateListFailed();
                }
            }

            @Override
            public void a(b_2<TemplateListResponseModel> call, Throwable t) {
                callback.onTemplateListFailed();
                Log.e("Retrofit", "response failed");
            }
        });
    }
}
