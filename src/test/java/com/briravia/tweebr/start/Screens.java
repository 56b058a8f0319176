package com.briravia.tweebr.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.signup.SignUpActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.CognitoServer;

/** Steps the account and Home tests share. */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the manifest's FirebaseInitProvider as Android does before the app starts (Robolectric
     * leaves manifest providers alone), so that the screens that read a push token find FirebaseApp.
     */
    static void startFirebase() {
        // FirebaseApp refuses a second default app, so the provider runs only when none exists
        // yet.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.briravia.tweebr.firebaseinitprovider");
        }
    }

    /** The same for the manifest's androidx.startup provider, which starts WorkManager. */
    static void startWorkManager() {
        // WorkManager.getInstance throws IllegalStateException until it is initialized. Only then
        // is the startup provider run.
        try {
            androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notStarted) {
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.briravia.tweebr.androidx-startup");
        }
    }

    /** A user who has logged in and been through onboarding, as Home finds them. */
    static void loggedIn(String sub) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // English with id 1 is the starting language, so tests that switch it see a change.
        com.briravia.tweebr.util.PreferenceStore.saveLanguage(context, "en", 1);
        com.briravia.tweebr.util.PreferenceStore.saveCognitoSub(context, sub);
        com.briravia.tweebr.util.PreferenceStore.saveUserSession(context, "asha@example.com", null, "+919876500000", "Asha", "Rao");
        // Profile updated set to true keeps Home from redirecting to onboarding.
        com.briravia.tweebr.util.PreferenceStore.setProfileUpdated(context, true);
    }

    /** Lets the main looper run until the condition holds (answers come on other threads). */
    static void until(BooleanSupplier condition) {
        StandIns.until("the screen", 0, condition);
    }

    /** Waits until the activity starts another screen and returns its intent. */
    static Intent next(Activity activity) {
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes it,
        // so it cannot be fetched twice.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the anchor of a popup menu and then the entry at the position, as a user does. */
    static void pickFromPopup(View anchor, int position) {
        anchor.performClick();
        // Idled so the popup is shown before it is looked up, and again afterwards so the click's
        // posted work runs.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        // getChildAt counts laid-out rows, so the position must be one whose row is on screen.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search returning the first ListView found. Returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Fills in the sign-up form and sends it; returns the screen it opens. */
    static Intent signUp(String email, String mobile) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edit_email_id, email);
        type(signUp, R.id.edit_cc, "+91");
        type(signUp, R.id.edit_mobile_no, mobile);
        signUp.findViewById(R.id.button_sign_up).performClick();
        return next(signUp);
    }

    /** A distinct 10-digit mobile number for each test (the stand-ins live for the whole run). */
    static String newMobile() {
        // The result is always 10 digits, from 9000000000 to 9999999998. For example,
        // 1234567890123 µs mod 999999999 = 567891357, giving 9567891357.
        return String.valueOf(9000000000L + (System.nanoTime() / 1000) % 999999999L);
    }

    /** A confirmed account in the user pool and on the backend, as sign-up and verification leave it. */
    static String registeredUser(BackendServer backend, CognitoServer cognito, String phone, String email) {
        String sub = "user" + System.nanoTime();
        JsonObject attributes = new JsonObject();
        attributes.addProperty("sub", sub);
        attributes.addProperty("phone_number", phone);
        attributes.addProperty("email", email);
        attributes.addProperty("name", email);
        JsonObject poolUser = new JsonObject();
        // The pool user's password is the phone number.
        poolUser.addProperty("password", phone);
        poolUser.addProperty("confirmed", true);
        poolUser.add("attributes", attributes);
        cognito.users.put(sub, poolUser);
        JsonObject user = new JsonObject();
        user.addProperty("sub", sub);
        user.addProperty("email", email);
        user.addProperty("mobile", phone);
        // Home and login read these names. LoginTest expects "Asha" back.
        user.addProperty("first_name", "Asha");
        user.addProperty("last_name", "Rao");
        user.addProperty("lang_id", 1);
        backend.users.put(sub, user);
        return sub;
    }
}
