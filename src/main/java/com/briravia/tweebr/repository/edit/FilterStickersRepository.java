/*
 * Loads sticker data for a filter request and routes one of two lists to the listener, chosen per
 * call by the showSubCategories flag. Each requestFilterStickers call queues a fresh request on
 * the shared Retrofit instance. The callback checks the reply, logs the list sizes, then invokes
 * exactly one listener method. Failed or rejected requests produce only log output.
 */
package com.briravia.tweebr.repository.edit;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.edit.FilterStickersPostModel;
import com.briravia.tweebr.model.edit.FilterStickersResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FilterStickersRepository {

    private static final String TAG = "Retrofit " + FilterStickersRepository.class.getSimpleName();
    private Call<FilterStickersResponseModel> call;

    /**
     * For a given request, implementers receive either the sticker list or the sub-category list,
     * never both.
     */
    public interface FilterStickersListener {
        void onFilterStickersLoaded(List<FilterStickersResponseModel.FilterStickerData> data);
        void onSubCategoriesLoaded(List<FilterStickersResponseModel.SubCategory> data);
    }

    private FilterStickersListener listener;

    public FilterStickersRepository(FilterStickersListener listener) {
        this.listener = listener;
    }

    /**
     * The callback captures showSubCategories, so the value passed when the request is made
     * decides the branch, even if the caller's state has changed by the time the reply arrives.
     */
    public void requestFilterStickers(boolean showSubCategories, FilterStickersPostModel param) {
        call = MyApplication.getRetrofit().create(ApiService.class).filterStickers(param);
        call.enqueue(new Callback<FilterStickersResponseModel>() {
            @Override
            public void onResponse(Call<FilterStickersResponseModel> call, Response<FilterStickersResponseModel> response) {
                Log.e(TAG,"success");
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(TAG,"list" + response.body().getList().size());
                    // Both lists are logged before the branch; a missing sub-category list is
                    // logged as null.
                    Log.e(TAG,"sublist" + (response.body().getListSubCategory() == null ? "null" : response.body().getListSubCategory().size()));
                    // With showSubCategories true, the sub-category list is passed through as it
                    // is and may be null, since only its logging guards against null.
                    if (showSubCategories){
                        listener.onSubCategoriesLoaded(response.body().getListSubCategory());
                    }else{
                        listener.onFilterStickersLoaded(response.body().getList());
                    }
                    Log.e(TAG,""+showSubCategories);
                }
            }

            // No listener method runs on failure; the failure is only logged.
            @Override
            public void onFailure(Call<FilterStickersResponseModel> call, Throwable t) {
                Log.e(TAG,"failed");
            }
        });
    }
}
