/*
 * Sends a follow request and tells a listener when the server accepts it. requestFollow cancels
 * any earlier follow call before queuing a new one, and cancelFollow stops the pending one.
 * Rejected replies and failures only write log lines, so the listener hears about success alone.
 */
package com.briravia.tweebr.repository.photos;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.photos.FollowPostModel;
import com.briravia.tweebr.model.photos.FollowResponseModel;
import com.briravia.tweebr.repository.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowRepository {

    private static final String TAG = "Retrofit " + FollowRepository.class.getSimpleName();

    private Call<FollowResponseModel> call;

    public interface FollowListener {
        void onFollowSuccess(String data);
    }

    private final FollowListener listener;

    public FollowRepository(FollowListener listener) {
        this.listener = listener;
    }

    public void requestFollow(FollowPostModel model){
        if (call != null)
            call.cancel();
        call = MyApplication.getRetrofit().create(ApiService.class).followContributor(model);
        call.enqueue(new Callback<FollowResponseModel>() {
            @Override
            public void onResponse(Call<FollowResponseModel> call, Response<FollowResponseModel> response) {
                // Acceptance needs a 2xx HTTP code, a body and a body status code of 200. For
                // example, HTTP 200 with a body status of 403 gives no callback.
                if(response!=null&&response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200){
                    Log.e(TAG,"response success");
                    Log.e(TAG,response.body().getMessage());
                    // The listener receives the activity value taken from the request model, not
                    // data from the response, so callers get back the value they sent once the
                    // server accepts it.
                    listener.onFollowSuccess(model.getActivity());
                }
            }

            // Cancelled and failed calls end here without any listener call.
            @Override
            public void onFailure(Call<FollowResponseModel> call, Throwable t) {
                Log.e(TAG,"response error");
            }
        });
    }

    public void cancelFollow(){
        if (call != null)
            call.cancel();
    }

}
