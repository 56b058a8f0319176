/*
 * Loads one ContProfileData object and reports it, or a failure, to the listener given at
 * construction. requestContProfile queues the request on the shared Retrofit instance and keeps it
 * in call so that cancelContProfile can stop it. Each finished request ends in exactly one of the
 * two listener methods.
 */
package com.briravia.tweebr.repository.photos;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.ContProfilePostModel;
import com.briravia.tweebr.model.photos.ContProfileResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContProfileRepository {

    private static final String TAG = "Retrofit " + ContProfileRepository.class.getSimpleName();
    private Call<ContProfileResponseModel> call;

    public interface ContProfileListener {
        void onContProfileLoaded(ContProfileResponseModel.ContProfileData data);
        void onContProfileFailed();
    }

    private ContProfileListener listener;

    public ContProfileRepository(ContProfileListener listener) {
        this.listener = listener;
    }

    /**
     * A second call replaces call without cancelling the first. Both replies reach the listener,
     * and cancelContProfile only affects the latest request.
     */
    public void requestContProfile(ContProfilePostModel model){
        call = MyApplication.getRetrofit().create(ApiService.class).getContProfile(model);
        call.enqueue(new Callback<ContProfileResponseModel>() {
            @Override
            public void onResponse(Call<ContProfileResponseModel> call, Response<ContProfileResponseModel> response) {
                Log.e(TAG, "response success");
                // No status-code check: any HTTP success carrying a body and profile data is
                // trusted.
                if(response!=null && response.isSuccessful() && response.body()!=null
                        && response.body().getContProfileData()!=null){
                    Log.e(TAG,""+response.body().getContProfileData().getUserName());
                    // The listener receives the inner profile data, not the wrapping response, so
                    // no other field of the body is visible to it.
                    listener.onContProfileLoaded(response.body().getContProfileData());
                }else{
                    listener.onContProfileFailed();
                }
            }

            // Network errors and cancellations both land here and are reported as
            // onContProfileFailed.
            @Override
            public void onFailure(Call<ContProfileResponseModel> call, Throwable t) {
                Log.e(TAG,"response error");
                listener.onContProfileFailed();
            }
        });
    }

    /**
     * Cancelling makes Retrofit call onFailure, so the listener still sees onContProfileFailed for
     * the cancelled request unless it had already finished.
     */
    public void cancelContProfile(){
        if (call != null)
            call.cancel();
    }

}
