package com.briravia.tweebr.repository;

import android.util.Log;

import b.f.b.g;
import b.s;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.mydesigns.RenameTempPostModel;
import com.briravia.tweebr.model.mydesigns.RenameTemplateResponseModel;

import d.b_2;
import d.r;

/**
 * Reports a rename by invoking the callback with the new name on success, or with null on any
 * failure.
 */
public final class RenameTemplateRepository {

    private static final String logTag =
            "Retrofit " + RenameTemplateRepository.class.getSimpleName();
    private final b.f.a.b_2<? super String, s> callback;
    private b_2<RenameTemplateResponseModel> renameCall;
    public static final Companion Companion = new Companion(null);

    /**
     * A null callback is rejected straight away, rather than failing later inside a response.
     */
    public RenameTemplateRepository(b.f.a.b_2<? super String, s> callback) {
        // Kotlin runtime null check
        g.b(callback, "callback");
        this.callback = callback;
    }

    /**
     * The id is sent as its decimal string form, for example 42 becomes "42".
     */
    public void renameTemplate(int templateId, final String templateName) {
        g.b(templateName, "templateName");
        renameCall = MyApplication.getApiClient().a(ApiService.class)
                .renameTemplate(new RenameTempPostModel("" + templateId, templateName));

        b_2<RenameTemplateResponseModel> renameCall = this.renameCall;
        if (renameCall == null) {
            g.a();
        }
        renameCall.a(new d.d_2<RenameTemplateResponseModel>() {
            @Override
            public void a(b_2<RenameTemplateResponseModel> call,
                                   r<RenameTemplateResponseModel> response) {
                g.b(call, "call");
                g.b(response, "response");
                Log.e(logTag, "response success");
                // A success with no body falls through to the null callback below.
                if (response.d() && response.e() != null) {
                    Object temp = response.e();
                    if (temp == null) {
                        g.a();
                    }
                    g.a(temp, "response.body()!!");
                    // case-insensitive comparison of the status
                    if (b.j.g.a(((RenameTemplateResponseModel) temp).getStatus(), "true", true)) {
                        Log.e("body", "" + response.e().toString());
                        callback.invoke(templateName);
                        return;
                    } else {
                        callback.invoke(null);
                        return;
                    }
                }
                callback.invoke(null);

            }

            @Override
            public void a(b_2<RenameTemplateResponseModel> call,
                                   Throwable t) {
                g.b(call, "call");
                g.b(t, "t");
                callback.invoke(null);
            }
        });
    }

    public void cancelRename() {
        if(renameCall != null) {
            renameCall.b();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(b.f.b.e_2 marker) {
            this();
        }
    }
}
