/*
 * Starts the app process. It applies the saved language to the base context, creates the
 * notification channel, initializes ThreeTen time-zone data and supplies a default WorkManager
 * configuration. It also lazily builds one shared Retrofit instance that other code gets through
 * getRetrofit.
 */
package com.briravia.tweebr;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.briravia.tweebr.util.LocaleHelper;
import com.briravia.tweebr.util.PreferenceStore;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements androidx.work.Configuration.Provider {
    /**
     * Shared Retrofit instance; null until the first call to getRetrofit, then reused.
     */
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // After the first call the cached instance is returned, so the base URL and client
        // settings are fixed from then on.
        if (retrofit != null) {
            return retrofit;
        }
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        // Full request and response bodies are logged only when Log.isLoggable reports DEBUG for
        // the tag "MyApplication". By default it does not, unless the log level for that tag has
        // been raised on the device. Otherwise logging is NONE.
        loggingInterceptor.setLevel(Log.isLoggable("MyApplication", Log.DEBUG) ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
        Log.e("release", "release");
        // Answers are delivered on the main thread, as Retrofit does on Android by itself.
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("tweebr.api.base", "https://api.backend.example/prod/")).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new GsonBuilder().setLenient().create())).client(client).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build();
        return retrofit;
    }

    /** WorkManager's configuration: the default one, so that WorkManager starts on first use. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so below that nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id must match the id used when posting notifications. The name and
            // description are both the app name. Creating a channel whose id already exists does
            // not add a second one, so running this on every start is harmless.
            NotificationChannel notificationChannel = new NotificationChannel("com.briravia.tweebr.CHANNEL_ID", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.app_name));
            ((NotificationManager) getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the context with the saved language before super stores it, so resource lookups
        // through this application use that locale. The language code is read from the unwrapped
        // context because the wrapped one does not exist yet.
        super.attachBaseContext(LocaleHelper.wrap(PreferenceStore.getLangCode(context), context));
        // Installs MultiDex once the base context has been attached.
        androidx.multidex.MultiDex.install(context);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Runs LocaleHelper.wrap again with the saved language after each configuration change;
        // the context it returns is not kept.
        LocaleHelper.wrap(PreferenceStore.getLangCode(this), this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every process start, before any activity is created.
        createNotificationChannel();
        // The reminder calendar's dates need the time-zone data loaded.
        com.jakewharton.threetenabp.AndroidThreeTen.init(this);
    }
}
