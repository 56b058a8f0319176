package com.briravia.tweebr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.signup.SignUpActivity;
import com.briravia.tweebr.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher plays its animation, then opens the screen that the saved state asks for. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher, lets its animation run out and returns the screen it opened. */
    static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void freshInstallAsksForTheLanguage() {
        assertEquals(SelectLanguageActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void savedLanguageWithoutUserOpensSignUp() {
        PreferenceStore.saveLanguage(context, "hi", 2);
        assertEquals(SignUpActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void registeredUserNotLoggedInOpensLogin() {
        PreferenceStore.saveLanguage(context, "hi", 2);
        PreferenceStore.saveCognitoSub(context, "sub-1");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loggedInUserOpensHomeWithItsFrame() {
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, "sub-1");
        PreferenceStore.saveUserSession(context, "a@example.com", null, "aws-1", "Asha", "Rao");
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.bnv_home));
        assertNotNull(home.findViewById(R.id.drawer_layout));
        assertNotNull(home.findViewById(R.id.toolbar));
    }
}
