/*
 * Fetches the ContListData list and reports success or failure to a listener fixed at
 * construction. Only one request is kept in flight: requestContList cancels the previous call
 * before queuing a new one, and cancelContList stops whatever is pending. Each finished request,
 * including a cancelled one, ends in one listener callback.
 */
package com.briravia.tweebr.repository.photos;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.ContListPostModel;
import com.briravia.tweebr.model.photos.ContListResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class ContListRepository {

    private static final String TAG = "Retrofit " + ContListRepository.class.getSimpleName();

    private Call<ContListResponseModel> call;

    public interface ContListListener {

        void onContListLoaded(List<ContListResponseModel.ContListData> data);

        void onContListFailed();

    }

    private final ContListListener listener;

    public ContListRepository(ContListListener listener) {
        this.listener = listener;
    }

    public void requestContList(ContListPostModel param){
        // Drop any request still in flight before starting a new one
        if (call != null)
            call.cancel();
        call = MyApplication.getRetrofit().create(ApiService.class).getContList(param);
        call.enqueue(new Callback<ContListResponseModel>() {
            @Override
            public void onResponse(Call<ContListResponseModel> call, Response<ContListResponseModel> response) {
                Log.e(TAG, "response success");
                // Success needs a 2xx HTTP code, a body and a body status code of 200. For
                // example, HTTP 200 with a body status of 401 goes to onContListFailed.
                if(response!=null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200){
                    Log.e(TAG,""+response.body().getList().size());
                    listener.onContListLoaded(response.body().getList());
                }else{
                    listener.onContListFailed();
                }
            }

            // Retrofit delivers cancellations here as well. A request replaced by a newer
            // requestContList call therefore still triggers onContListFailed, possibly after the
            // newer request has started.
            @Override
            public void onFailure(Call<ContListResponseModel> call, Throwable t) {
                Log.e(TAG,"response error");
                listener.onContListFailed();
            }
        });
    }

    /**
     * The null check covers the case where no request has been made yet.
     */
    public void cancelContList(){
        if (call != null)
            call.cancel();
    }

}
