/*
 * Loads every file of a contribution for a request model and hands the list to the listener, or
 * calls onEmpty. This repository does not cancel an earlier request before starting a new one. The
 * field call is simply overwritten, so overlapping fetches can each reach the listener, and
 * cancel() affects only the most recent one. Success again requires HTTP 2xx plus a body status of
 * 200.
 */
package com.briravia.tweebr.repository.upload;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.upload.AllContFilesPostModel;
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class AllContributionFilesRepository {

    public interface AllContributionFilesCallback {
        void onSuccess(List<AllContFilesResponseModel.AllContFilesData> data);
        void onEmpty();
    }
    private AllContributionFilesCallback listener;
    private static final String TAG = "Retrofit " + AllContributionFilesRepository.class.getSimpleName();
    /**
     * Overwritten on every getAllContFiles2 call. After two quick calls, cancel() stops only the
     * second one, and the first still completes.
     */
    private Call<AllContFilesResponseModel> call;

    public AllContributionFilesRepository(AllContributionFilesCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void getAllContFiles2(AllContFilesPostModel postData) {
        call = MyApplication.getRetrofit().create(ApiService.class).getAllContFiles(postData);
        call.enqueue(new Callback<AllContFilesResponseModel>() {
            @Override
            public void onResponse(Call<AllContFilesResponseModel> call, Response<AllContFilesResponseModel> response) {
                // An HTTP 2xx reply alone is not enough, because the body's own status code must
                // also equal 200 before the list is delivered.
                if (response != null && response.isSuccessful() && response.body() != null &&
                        response.body().getStatusCode()==200) {
                    Log.e(TAG, "response success");
                    // This logs the file count, and it expects getList() to be non-null under a
                    // status of 200.
                    Log.e(TAG, "" + response.body().getList().size());
                    listener.onSuccess(response.body().getList());
                } else {
                    listener.onEmpty();
                }
            }

            @Override
            public void onFailure(Call<AllContFilesResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // Network failures and cancellations both end here, so they surface to the
                // listener as onEmpty.
                listener.onEmpty();
            }
        });
    }
}
