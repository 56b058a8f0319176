package com.briravia.tweebr;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.google.b.g;
import com.briravia.tweebr.util.LocaleHelper;
import com.briravia.tweebr.util.PreferenceStore;

import d.s;

import okhttp3.x;

public class MyApplication extends Application {
    private static s retrofit;

    /**
     * Built on the first call and reused on every later call.
     */
    public static s getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }
        okhttp3.a.a_2 loggingInterceptor = new okhttp3.a.a_2();
        loggingInterceptor.a(okhttp3.a.a_2.a_3.BODY);
        x client = new x.a_2().a(loggingInterceptor).a();
        Log.e("release", "release");
        retrofit = new s.a_2().a("https://api.backend.example/prod/").a(d.a.a.a_2.a(new g().a().b())).a(client).a();
        return retrofit;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 3 is the default importance level.
            NotificationChannel notificationChannel = new NotificationChannel("com.briravia.tweebr.CHANNEL_ID", getString(R.string.app_name), 3);
            notificationChannel.setDescription(getString(R.string.app_name));
            ((NotificationManager) getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped with the saved language before the framework uses it, so
        // resources resolve in that locale.
        super.attachBaseContext(LocaleHelper.wrap(PreferenceStore.getLangCode(context), context));
        androidx.j.a_2.a(context);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies the saved language after a configuration change.
        LocaleHelper.wrap(PreferenceStore.getLangCode(this), this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every start; creating a channel with an existing ID does not add a second one.
        createNotificationChannel();
    }
}
