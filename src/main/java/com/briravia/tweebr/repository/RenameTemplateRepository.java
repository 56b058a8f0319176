/*
 * Renames a template through Retrofit and reports through a single function callback. The callback
 * receives the requested name on success and null on any failure. The pending call is kept in a
 * field so that cancelRename can stop it. The nested Companion holds no state or methods.
 */
package com.briravia.tweebr.repository;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.mydesigns.RenameTempPostModel;
import com.briravia.tweebr.model.mydesigns.RenameTemplateResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public final class RenameTemplateRepository {

    private static final String logTag =
            "Retrofit " + RenameTemplateRepository.class.getSimpleName();
    /**
     * Receives the new name or null; it is invoked once per finished request.
     */
    private final kotlin.jvm.functions.Function1<? super String, Unit> callback;
    private Call<RenameTemplateResponseModel> renameCall;
    public static final Companion Companion = new Companion(null);

    public RenameTemplateRepository(kotlin.jvm.functions.Function1<? super String, Unit> callback) {
        // Kotlin runtime null check
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
    }

    /**
     * The id is sent as a string built by concatenation, so 42 becomes "42".
     * Intrinsics.checkParameterIsNotNull throws at once if templateName is null.
     */
    public void renameTemplate(int templateId, final String templateName) {
        Intrinsics.checkParameterIsNotNull(templateName, "templateName");
        renameCall = MyApplication.getRetrofit().create(ApiService.class)
                .renameTemplate(new RenameTempPostModel("" + templateId, templateName));

        // Reads the field into a local so that enqueue uses the call just stored;
        // Intrinsics.throwNpe throws a NullPointerException if it is null.
        Call<RenameTemplateResponseModel> renameCall = this.renameCall;
        if (renameCall == null) {
            Intrinsics.throwNpe();
        }
        renameCall.enqueue(new retrofit2.Callback<RenameTemplateResponseModel>() {
            @Override
            public void onResponse(Call<RenameTemplateResponseModel> call,
                                   Response<RenameTemplateResponseModel> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                Log.e(logTag, "response success");
                if (response.isSuccessful() && response.body() != null) {
                    Object temp = response.body();
                    if (temp == null) {
                        Intrinsics.throwNpe();
                    }
                    Intrinsics.checkExpressionValueIsNotNull(temp, "response.body()!!");
                    // case-insensitive comparison of the status
                    if (kotlin.text.StringsKt.equals(((RenameTemplateResponseModel) temp).getStatus(), "true", true)) {
                        Log.e("body", "" + response.body().toString());
                        // On success the callback gets the name that was requested, not a name
                        // read from the response.
                        callback.invoke(templateName);
                        return;
                    } else {
                        callback.invoke(null);
                        return;
                    }
                }
                // Reached when the HTTP response failed or its body was null.
                callback.invoke(null);

            }

            @Override
            public void onFailure(Call<RenameTemplateResponseModel> call,
                                   Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                // A network error, and also a cancellation through cancelRename, which Retrofit
                // reports here, reaches the callback as null.
                callback.invoke(null);
            }
        });
    }

    public void cancelRename() {
        if(renameCall != null) {
            renameCall.cancel();
        }
    }

    /**
     * The static Companion field is the only instance made here; the public constructor ignores
     * its marker and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
