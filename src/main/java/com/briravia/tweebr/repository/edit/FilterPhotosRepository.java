/*
 * Sends a photo filter request asynchronously through the shared Retrofit instance and passes the
 * returned photo list to the listener given at construction. Only a reply that passes every check
 * in onResponse reaches the listener; every other outcome ends in a log line.
 */
package com.briravia.tweebr.repository.edit;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.edit.FilterPhotosPostModel;
import com.briravia.tweebr.model.edit.FilterPhotosResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FilterPhotosRepository {

    private static final String TAG = "Retrofit " + FilterPhotosRepository.class.getSimpleName();
    private Call<FilterPhotosResponseModel> call;

    public interface FilterPhotosListener {
        void onFilterPhotosLoaded(List<FilterPhotosResponseModel.FilterPhotosData> data);
    }

    private FilterPhotosListener listener;

    public FilterPhotosRepository(FilterPhotosListener listener) {
        this.listener = listener;
    }

    public void requestFilterPhotos(FilterPhotosPostModel model){
        call = MyApplication.getRetrofit().create(ApiService.class).filterPhotos(model);
        call.enqueue(new Callback<FilterPhotosResponseModel>() {
            @Override
            public void onResponse(Call<FilterPhotosResponseModel> call, Response<FilterPhotosResponseModel> response) {
                Log.e(TAG,"success");
                // The test needs a 2xx HTTP code, a parsed body and a body status code of exactly
                // 200. For example, HTTP 204 with no body fails the body test and is dropped
                // without a callback.
                if(response.isSuccessful() && response.body()!=null && response.body().getStatusCode()==200){
                    Log.e(TAG,""+response.body().getList().size());
                    listener.onFilterPhotosLoaded(response.body().getList());
                }
            }

            // Failures are only logged, so a listener waiting on onFilterPhotosLoaded gets no
            // signal that the request ended.
            @Override
            public void onFailure(Call<FilterPhotosResponseModel> call, Throwable t) {
                Log.e(TAG,"failed");
            }
        });
    }
}
