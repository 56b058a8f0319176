/*
 * Saves a template synchronously. saveTemplate2 builds its own OkHttp client and Retrofit instance
 * instead of the app-wide one, unpacks a TemplateSavePostModel into separate arguments for the
 * save service method, executes the call on the calling thread and returns the parsed body. It
 * returns the body only when the body is non-null and its status is true. Any other outcome is
 * logged and yields null.
 */
package com.briravia.tweebr.network;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.briravia.tweebr.repository.ApiService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class TemplateSaveRequest {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "Retrofit " + TemplateSaveRequest.class.getSimpleName();

    @SuppressWarnings("ALL")
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    /*
        callback
     */
    private final Function1<Boolean, Unit> callback;
    /*
        call that saves the template
     */
    private Call<TemplateSaveResponseModel> call;

    public TemplateSaveRequest(@NotNull Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Nullable
    public final TemplateSaveResponseModel saveTemplate2(@NotNull TemplateSavePostModel templateSavePostModel) {
        Intrinsics.checkParameterIsNotNull(templateSavePostModel, "templateSavePostModel");

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies, including the JSON payload, for
        // every save.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // All three timeouts are three minutes, so a stalled server can hold the calling thread
        // that long per phase.
        OkHttpClient okHttpClient = (new OkHttpClient.Builder())
                .addInterceptor(logging).connectTimeout(3L, TimeUnit.MINUTES)
                .writeTimeout(3L, TimeUnit.MINUTES).readTimeout(3L, TimeUnit.MINUTES).build();
        String baseUrl = "https://api.example/prod/";
        // Lenient Gson accepts loosely formed JSON in the response. A new client and Retrofit are
        // built on every call, so nothing is reused between saves.
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(baseUrl)
                .client(okHttpClient).addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .setLenient().create())).
                build();
        ApiService api = retrofit.create(ApiService.class);
        // the service method takes the height before the width
        call=api.saveTemplate(System.getProperty("tweebr.save.url", "http://203.0.113.10/save"),templateSavePostModel.getSaveAs(),templateSavePostModel.getTemplateId(),templateSavePostModel.getUserDesignId(),templateSavePostModel.getCognitoSub(),templateSavePostModel.getTemplateName(),templateSavePostModel.getTemplateHeight(),templateSavePostModel.getTemplateWidth(),templateSavePostModel.getJsonData(),templateSavePostModel.getType());
        try {
            Call<TemplateSaveResponseModel> currentCall = this.call;
            if (currentCall == null) {
               // throwNpe raises NullPointerException, a RuntimeException, which the catch below
               // turns into a null result.
               Intrinsics.throwNpe();
            }
            // execute blocks the calling thread. On Android's main thread it fails with
            // NetworkOnMainThreadException, a RuntimeException, so this method must run on a
            // worker thread to return anything but null.
            Response response = currentCall.execute();
            TemplateSaveResponseModel saveTemplateResponse=(TemplateSaveResponseModel)response.body();
            // Retrofit gives a null body for a non-2xx HTTP status, so that case also falls
            // through to the failure log and returns null.
            if (saveTemplateResponse != null && saveTemplateResponse.getStatus()){
                Log.e(TAG, "success");
                return saveTemplateResponse;
            }
            Log.e(TAG, "failed");
        }
        catch (IOException|RuntimeException ex) {
            Log.e(TAG, "error");
            return  null;
        }
        return null;
    }
}
