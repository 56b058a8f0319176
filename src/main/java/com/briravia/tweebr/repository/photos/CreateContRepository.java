/*
 * Submits a CreateContPostModel through the shared Retrofit instance and reports the outcome to a
 * listener fixed at construction. Only the latest submission stays active: createContribution
 * cancels any pending call before queuing the next one. Each finished request ends in either
 * onCreateContSuccess or onCreateContFailed.
 */
package com.briravia.tweebr.repository.photos;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.CreateContPostModel;
import com.briravia.tweebr.model.photos.CreateContResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateContRepository {

    public interface CreateContListener {

        void onCreateContSuccess(CreateContResponseModel model);

        void onCreateContFailed();

    }

    private final CreateContListener listener;

    public CreateContRepository(CreateContListener listener) {
        this.listener = listener;
    }

    private static final String TAG = "Retrofit " + CreateContRepository.class.getSimpleName();

    private Call<CreateContResponseModel> call;

    /**
     * Retrofit reports a cancelled submission through onFailure, so the listener also gets
     * onCreateContFailed for the submission that was replaced.
     */
    public void createContribution(CreateContPostModel param){

        if (call != null)
            call.cancel();

        call = MyApplication.getRetrofit().create(ApiService.class).createContFromUser(param);
        call.enqueue(new Callback<CreateContResponseModel>() {
            @Override
            public void onResponse(Call<CreateContResponseModel> call, Response<CreateContResponseModel> response) {
                // Requires a 2xx HTTP code, a body and a body status code of 200. Anything else,
                // such as HTTP 200 with a body status of 400, counts as failed.
                if(response!=null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200){
                    Log.e(TAG,response.body().getCreateContData().getContributorUsername());
                    // The full response body is passed on, so the listener can read the created
                    // data as well as every other field of the body.
                    listener.onCreateContSuccess(response.body());
                    Log.e(TAG,"response success");
                }else{
                    listener.onCreateContFailed();
                }
            }

            @Override
            public void onFailure(Call<CreateContResponseModel> call, Throwable t) {
                Log.e(TAG,"response error");
                listener.onCreateContFailed();
            }
        });

    }

}
