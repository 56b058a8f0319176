/*
 * Loads the projects the user has joined and passes the resulting list to the listener, falling
 * back to onEmpty for every other outcome. The request lives in the call field: a new fetch
 * cancels the old one, and cancel() stops the current one. The listener never sees an error value,
 * only a list or onEmpty.
 */
package com.briravia.tweebr.repository.projects;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.projects.JoinedPostModel;
import com.briravia.tweebr.model.photos.projects.JoinedResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class JoinedProjectsRepository {

    public interface JoinedProjectsCallback {
        void onSuccess(List<JoinedResponseModel.JoinedData> data);
        void onEmpty();
    }
    private static final String TAG = "Retrofit " + JoinedProjectsRepository.class.getSimpleName();
    private final JoinedProjectsCallback listener;
    /**
     * Holds the one in-flight request, so getJoinedProjects2 and cancel() act on the same call.
     */
    private Call<JoinedResponseModel> call;

    public JoinedProjectsRepository(JoinedProjectsCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void getJoinedProjects2(JoinedPostModel postData) {
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).getJoinedProjects(postData);
        call.enqueue(new Callback<JoinedResponseModel>() {
            @Override
            public void onResponse(Call<JoinedResponseModel> call, Response<JoinedResponseModel> response) {
                Log.e(TAG, "response success");
                // Both checks must pass: an HTTP 500 reply, or an HTTP 200 reply whose body status
                // is 401, is reported as onEmpty rather than as a list.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    // This assumes getList() is non-null whenever the body status is 200, because
                    // the size is read before the list is handed over.
                    Log.e(TAG, ""+response.body().getList().size());
                    listener.onSuccess(response.body().getList());
                } else {
                    listener.onEmpty();
                }
            }

            @Override
            public void onFailure(Call<JoinedResponseModel> call, Throwable t) {
                Log.e(TAG, "response error");
                // Cancellation arrives here as well, so cancel() or a newer fetch triggers onEmpty
                // for the dropped request.
                listener.onEmpty();
            }
        });
    }

}
