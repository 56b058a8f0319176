/*
 * Requests the details of one project and passes the whole response model to the listener. The
 * callback interface has only onSuccess, so the listener hears of a reply only when it is HTTP 2xx
 * with body status 200. Error replies, empty bodies and network failures are only logged. A new
 * request cancels the one held in call.
 */
package com.briravia.tweebr.repository.projects;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.projects.ProjDetailsPostModel;
import com.briravia.tweebr.model.photos.projects.ProjDetailsResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectDetailsRepository {

    public interface ProjectDetailsCallback {
        void onSuccess(ProjDetailsResponseModel data);
    }
    private static final String TAG = "Retrofit " + ProjectDetailsRepository.class.getSimpleName();
    private final ProjectDetailsCallback listener;
    private Call<ProjDetailsResponseModel> call;

    public ProjectDetailsRepository(ProjectDetailsCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }

    public void getProjectDetails2(ProjDetailsPostModel postData) {
        if (call != null) {
            call.cancel();
        }
        call = MyApplication.getRetrofit().create(ApiService.class).getProjectDetails(postData);
        call.enqueue(new Callback<ProjDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ProjDetailsResponseModel> call, Response<ProjDetailsResponseModel> response) {
                Log.e(TAG, "response success");
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200) {
                    // Reading the title assumes the details object is present whenever the body
                    // status is 200.
                    Log.e(TAG, ""+response.body().getProjDetailsData().getTitle());
                    // The full response model is passed on rather than just the details object, so
                    // the listener calls getProjDetailsData() itself.
                    listener.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ProjDetailsResponseModel> call, Throwable t) {
                // Cancellations land here too, and they are logged in the same way as network
                // errors.
                Log.e(TAG, "response error");
            }
        });
    }
}
