/*
 * Fetches filter categories in the background through the application's shared Retrofit instance
 * and hands the list to the listener given at construction. requestFilterCategories queues the
 * request, and the callback forwards the body's list only when the reply passes every check in
 * onResponse. All other outcomes only write a log line.
 */
package com.briravia.tweebr.repository.edit;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.edit.FilterCategoryPostModel;
import com.briravia.tweebr.model.edit.FilterCategoryResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FilterCategoryRepository {

    private static final String TAG = "Retrofit " + FilterCategoryRepository.class.getSimpleName();

    private Call<FilterCategoryResponseModel> call;

    private final FilterCategoryListener listener;

    public interface FilterCategoryListener {
        void onFilterCategoriesLoaded(List<FilterCategoryResponseModel.FilterCategoryData> data);
    }

    public FilterCategoryRepository(FilterCategoryListener listener) {
        this.listener = listener;
    }

    public void requestFilterCategories(FilterCategoryPostModel param) {

        call = MyApplication.getRetrofit().create(ApiService.class).getFilterCategory(param);
        call.enqueue(new Callback<FilterCategoryResponseModel>() {
            @Override
            public void onResponse(Call<FilterCategoryResponseModel> call, Response<FilterCategoryResponseModel> response) {
                Log.e(TAG,"success");
                // Both a 2xx HTTP code and a status code of 200 inside the body are required. For
                // example, an HTTP 200 reply whose body says 500 reaches no listener method.
                if(response!=null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200){
                    Log.e(TAG,""+response.body().getList().size());
                    listener.onFilterCategoriesLoaded(response.body().getList());
                }
            }

            // A network or conversion failure is only logged. The listener gets no call, so
            // nothing tells the caller that the request ended.
            @Override
            public void onFailure(Call<FilterCategoryResponseModel> call, Throwable t) {
                Log.e(TAG,"failed");
            }
        });

    }

}
