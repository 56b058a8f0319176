/*
 * Fetches the list of current projects for a request model and hands that list to the listener, or
 * calls onEmpty when nothing usable comes back. Each new fetch cancels the request held in call,
 * so only one request is live at a time. An error reply, a missing body, a body status other than
 * 200 and a network failure all produce the same onEmpty callback.
 */
package com.briravia.tweebr.repository.projects;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.projects.CurrentProjPostModel;
import com.briravia.tweebr.model.photos.projects.CurrentProjResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class CurrentProjectsRepository {

    public interface CurrentProjectsCallback {
        void onSuccess(List<CurrentProjResponseModel.CurrentProjData> list);
        void onEmpty();
    }
    private static final String TAG = "Retrofit " + CurrentProjectsRepository.class.getSimpleName();
    private final CurrentProjectsCallback listener;
    private Call<CurrentProjResponseModel> call;

    public CurrentProjectsRepository(CurrentProjectsCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void getCurrentProjects2(CurrentProjPostModel postData) {

        // Cancelling the earlier fetch first means a superseded request cannot later deliver its
        // list over the newer one's.
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).getCurrentProjects(postData);
        call.enqueue(new Callback<CurrentProjResponseModel>() {
            @Override
            public void onResponse(Call<CurrentProjResponseModel> call, Response<CurrentProjResponseModel> response) {
                Log.e(TAG, "response success");
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    // Logging the size dereferences the list, so a body with status 200 is
                    // expected to carry a non-null list. A body holding 3 projects logs "3".
                    Log.e(TAG, "" + response.body().getList().size());
                    listener.onSuccess(response.body().getList());
                } else {
                    listener.onEmpty();
                }
            }

            @Override
            public void onFailure(Call<CurrentProjResponseModel> call, Throwable t) {
                // There is no isCanceled check here, so a fetch stopped by cancel(), or replaced
                // by a newer fetch, also ends in onEmpty.
                Log.e(TAG, "response failed");
                listener.onEmpty();
            }
        });
    }
}
