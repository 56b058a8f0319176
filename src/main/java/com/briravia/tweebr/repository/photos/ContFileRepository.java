/*
 * Fetches a list of ContFileData items and reports either the list or a failure to the listener
 * given at construction, so each finished request ends in exactly one callback. Each request is
 * queued on the shared Retrofit instance, and the most recent call is kept so that cancelContFile
 * can stop it.
 */
package com.briravia.tweebr.repository.photos;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.ContFilePostModel;
import com.briravia.tweebr.model.photos.ContFileResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class ContFileRepository {

    private static final String TAG = "Retrofit " + ContFileRepository.class.getSimpleName();

    private Call<ContFileResponseModel> call;

    public interface ContFileListener {

        void onContFileLoaded(List<ContFileResponseModel.ContFileData> data);

        void onContFileFailed();

    }

    private ContFileListener listener;

    public ContFileRepository(ContFileListener listener) {
        this.listener = listener;
    }

    /**
     * A new request overwrites call without cancelling the previous one. An earlier request still
     * runs, still reports to the listener, and can no longer be cancelled.
     */
    public void requestContFile(ContFilePostModel model){
        call = MyApplication.getRetrofit().create(ApiService.class).getContFile(model);
        call.enqueue(new Callback<ContFileResponseModel>() {
            @Override
            public void onResponse(Call<ContFileResponseModel> call, Response<ContFileResponseModel> response) {
                Log.e(TAG, "response success");
                // Success rests on the list being non-null rather than on a body status code. An
                // empty list still counts as loaded and reaches onContFileLoaded.
                if(response!=null && response.isSuccessful() && response.body() != null && response.body().getList() != null){
                    Log.e(TAG,""+response.body().getList().size());
                    listener.onContFileLoaded(response.body().getList());
                }else{
                    listener.onContFileFailed();
                }
            }

            @Override
            public void onFailure(Call<ContFileResponseModel> call, Throwable t) {
                Log.e(TAG,"response error");
                listener.onContFileFailed();
            }
        });
    }

    /**
     * Retrofit reports a cancelled call through onFailure, so cancelling leads to onContFileFailed
     * unless the reply has already arrived.
     */
    public void cancelContFile(){
        if (call != null)
            call.cancel();
    }

}
