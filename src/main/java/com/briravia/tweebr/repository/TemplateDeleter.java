package com.briravia.tweebr.repository;

import android.util.Log;

import b.s;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.mydesigns.DelTempPostModel;
import com.briravia.tweebr.model.mydesigns.DelTempResponseModel;

import d.r;

/**
 * Deletes one template and reports the outcome as a Boolean to the callback: true only for a
 * successful response whose status equals "true" ignoring case.
 */
public final class TemplateDeleter {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "Retrofit " + TemplateDeleter.class.getSimpleName();
    private  final b.f.a.b_2<Boolean, s> callback;
    /**
     * Holds only the latest request; a second deleteTemplate replaces it, so cancel reaches only
     * that one.
     */
    private d.b_2<DelTempResponseModel> call;

    public TemplateDeleter(b.f.a.b_2<? super Boolean, s> callback) {
        this.callback = (b.f.a.b_2<Boolean, s>) callback;
    }

    /**
     * Does nothing if no delete was started.
     */
    public final void cancel() {
        d.b_2<DelTempResponseModel> pending;
        if ((pending = call) != null) pending.b();
    }

    public final void deleteTemplate(int templateId) {
        // The int id is sent as its decimal string, e.g. 42 becomes "42".
        call = (MyApplication.getRetrofit().a(ApiService.class)).deleteTemplate(new DelTempPostModel("" + templateId));

        call.a((d.d_2<DelTempResponseModel>) new d.d_2<DelTempResponseModel>() {
            @Override
            public void a(d.b_2<DelTempResponseModel> call, r<DelTempResponseModel> response) {
                Log.e(TAG, "response success");

                // Failed responses and empty bodies both count as a failed delete.
                if (response.d() && response.e() != null) {
                    // the status is compared ignoring case
                    if (b.j.g.a(response.e().getStatus(), "true", true)) {
                        Log.e("body", (response.e() + ""));
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                } else {
                    callback.invoke(false);
                }
            }

            @Override
            public void a(d.b_2<DelTempResponseModel> call, Throwable t) {
                // Network or conversion errors are reported as false, the same as a rejected
                // delete.
                callback.invoke(false);
            }
        });
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The parameter is ignored; this constructor only delegates to the private one.
         */
        public Companion(b.f.b.e_2 marker) {
            this();
        }
    }
}
