/*
 * Requests one page of what's-new items for a user and language, then passes the parsed response
 * or a failure signal to the WhatsNewCallback set at construction. fetchWhatsNew stores the
 * enqueued call so cancel can stop it.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.whatsnew.WhatsNewPostModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewResponseModel;

import retrofit2.Response;

public class WhatsNewRepository {

    private static final String tag = "Retrofit " + WhatsNewRepository.class.getSimpleName();
    private final WhatsNewCallback callback;
    /**
     * Each fetchWhatsNew replaces this reference without cancelling the previous call, so cancel
     * reaches only the newest page request.
     */
    private retrofit2.Call<WhatsNewResponseModel> call;

    public WhatsNewRepository(WhatsNewCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        if (call!=null)
            call.cancel();
    }

    public void fetchWhatsNew(int page, int userId, String lang) {
        final ApiService apiService = MyApplication.getRetrofit().create(ApiService.class);
        // The ints become strings by concatenation: userId 15 and page 2 become "15" and "2". The
        // other string arguments are fixed and passed as given.
        call = apiService.getWhatsNew(new WhatsNewPostModel(""+userId, ""+page,"10","", lang));
        call.enqueue(new retrofit2.Callback<WhatsNewResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<WhatsNewResponseModel> call, Response<WhatsNewResponseModel> response) {
                Log.e(tag, "response success");
                // Any reply lacking an HTTP success, a body, or a body status code of 200 is
                // reported through onWhatsNewFailed.
                if (response.isSuccessful() && response.body()!=null && response.body().getStatusCode()==200) {
                    Log.e(tag, ""+response.body().getListWhatsNewData().size());
                    callback.onWhatsNewLoaded(response.body());
                } else {
                    callback.onWhatsNewFailed();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<WhatsNewResponseModel> call, Throwable t) {
                Log.e(tag, "response failed");
                callback.onWhatsNewFailed();
            }
        });
    }

    public interface WhatsNewCallback {
        void onWhatsNewLoaded(WhatsNewResponseModel response);
        void onWhatsNewFailed();
    }
}
