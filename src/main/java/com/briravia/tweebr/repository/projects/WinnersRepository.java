/*
 * Fetches the winners list, whose items are ClosedCampResponseModel.ClosedCampData entries, and
 * passes it to the listener, or calls onEmpty. The request is kept in call, so a new fetch cancels
 * the old one and cancel() stops the current one. Any result other than HTTP 2xx with body status
 * 200 is reported as onEmpty.
 */
package com.briravia.tweebr.repository.projects;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.projects.ClosedCampResponseModel;
import com.briravia.tweebr.model.photos.projects.WinnerPostModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class WinnersRepository {

    public interface WinnersCallback {
        void onSuccess(List<ClosedCampResponseModel.ClosedCampData> data);
        void onEmpty();
    }
    private static final String TAG = "Retrofit " + WinnersRepository.class.getSimpleName();
    private final WinnersCallback listener;
    /**
     * Holds the single live request that getWinners2 replaces and cancel() stops.
     */
    private Call<ClosedCampResponseModel> call;

    public WinnersRepository(WinnersCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void getWinners2(WinnerPostModel postData) {
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).getWinners(postData);
        call.enqueue(new Callback<ClosedCampResponseModel>() {
            @Override
            public void onResponse(Call<ClosedCampResponseModel> call, Response<ClosedCampResponseModel> response) {
                Log.e(TAG, "response success");
                // Example: HTTP 200 with body status 200 and 5 items logs "5" and delivers the 5
                // items. HTTP 200 with body status 204 goes to onEmpty.
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    Log.e(TAG, ""+response.body().getList().size());
                    listener.onSuccess(response.body().getList());
                } else {
                    listener.onEmpty();
                }
            }

            @Override
            public void onFailure(Call<ClosedCampResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // This callback also runs for cancelled requests, so cancel() leads to onEmpty as
                // well.
                listener.onEmpty();
            }
        });
    }
}
