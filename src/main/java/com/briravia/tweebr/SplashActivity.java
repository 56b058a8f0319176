/*
 * Plays a fullscreen Lottie splash animation and routes the user when it ends, based on stored
 * flags. With no language set it opens SelectLanguageActivity; otherwise an unregistered user goes
 * to SignUpActivity, a registered user who is not logged in goes to LoginActivity, and anyone else
 * goes to HomeActivity. The splash is finished after starting the next screen, so it does not stay
 * on the back stack.
 */
package com.briravia.tweebr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.signup.SignUpActivity;
import com.briravia.tweebr.util.PreferenceStore;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title bar, fullscreen
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        ((LottieAnimationView) findViewById(R.id.lav_splash)).addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Intent intent;
                Log.e("splash", "ended");
                // The flags are checked in this order, so a missing language always wins. For
                // example, a user with a language set who is registered but logged out lands on
                // LoginActivity.
                if (!PreferenceStore.isLanguageSet(SplashActivity.this.getApplicationContext())) {
                    intent = new Intent(SplashActivity.this, SelectLanguageActivity.class);
                } else if (!PreferenceStore.isUserRegistered(SplashActivity.this.getApplicationContext())) {
                    intent = new Intent(SplashActivity.this, SignUpActivity.class);
                } else {
                    intent = !PreferenceStore.isUserLoggedIn(SplashActivity.this.getApplicationContext()) ? new Intent(SplashActivity.this, LoginActivity.class) : new Intent(SplashActivity.this, HomeActivity.class);
                }
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("splash", "started");
            }
        });
    }
}
