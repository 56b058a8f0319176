/*
 * Drives LoginActivity against the CognitoServer and BackendServer objects from StandIns for a
 * user who is already registered in both. The setup types the country code and mobile number, taps
 * the login button, and waits for the PIN field, which shows that the code has been requested.
 * Each test then types either the code the Cognito object recorded for the phone or a code known
 * to differ from it. The tests check the next screen, the saved preferences, the toasts and the
 * button label. The last test moves the main looper on one second at a time to read the resend
 * countdown.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;
import stubserver.CognitoServer;

/** Log in with the one-time code the pool sends to the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * This is the application context, which is the one PreferenceStore reads, so the assertions
     * see what the activity saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private CognitoServer cognito;
    private String phone;
    /**
     * The user's sub returned by registeredUser; the success test expects it to be saved as the
     * Cognito sub.
     */
    private String sub;
    private Activity login;

    @Before
    public void askForTheCode() {
        Screens.startFirebase();
        backend = StandIns.get();
        cognito = StandIns.cognito();
        String mobile = Screens.newMobile();
        // The full number with "+91" is the key that codeSentTo uses and the username the backend
        // receives, while the screen takes the country code and the number in two separate fields.
        phone = "+91" + mobile;
        sub = Screens.registeredUser(backend, cognito, phone, "meera" + mobile + "@example.com");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edit_cc, "+91");
        Screens.type(login, R.id.edit_phone, mobile);
        login.findViewById(R.id.btn_login).performClick();
        // The answer arrives on another thread, so the main looper runs until the PIN field
        // appears; without this, answer() would type into a field that is still hidden.
        Screens.until(() -> login.findViewById(R.id.line_pin_field).getVisibility() == View.VISIBLE);
    }

    /**
     * The same button sends the phone number first and the code afterwards.
     */
    private void answer(String code) {
        Screens.type(login, R.id.line_pin_field, code);
        login.findViewById(R.id.btn_login).performClick();
    }

    private String wrongCode() {
        // Picks whichever of two fixed codes differs from the one sent: a sent "123456" gives
        // "654321", and any other code gives "123456", so the answer never matches.
        return cognito.codeSentTo(phone).equals("123456") ? "654321" : "123456";
    }

    @Test
    public void sentCodeSavesTheSessionAndOpensHome() {
        answer(cognito.codeSentTo(phone));

        // Screens.next waits until the activity starts another screen and returns that intent.
        Intent next = Screens.next(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceStore.isUserLoggedIn(context));
        assertEquals(sub, PreferenceStore.getCognitoSub(context));
        // "Asha" comes from first_name in the backend user that registeredUser stored.
        assertEquals("Asha", PreferenceStore.getFirstName(context));
        // The sign-in request body must carry the full "+91" number as its username.
        assertEquals(phone, backend.lastRequest("tweebrsigninnew").get("username").getAsString());
    }

    @Test
    public void wrongCodeShowsTheRetryState() {
        answer(wrongCode());

        // Waits for the toast text rather than reading it at once, because the rejection is shown
        // only after the reply arrives.
        Screens.until(() -> login.getString(R.string.incorrect_otp).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.line_pin_field).getVisibility());
        assertEquals(login.getString(R.string.verify), ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        // No screen is started and no session is saved after a wrong code.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!PreferenceStore.isUserLoggedIn(context));
    }

    @Test
    public void thirdWrongCodeSendsTheUserBackToThePhoneNumber() {
        // Passes 1 and 2 expect incorrect_otp and pass 3 expects attempts_failed. The toast count
        // is taken before waiting so that each pass needs a new toast; otherwise the earlier toast
        // with the same text would satisfy the check.
        for (int i = 1; i <= 3; i++) {
            answer(wrongCode());
            String expected = login.getString(i < 3 ? R.string.incorrect_otp : R.string.attempts_failed);
            int count = ShadowToast.shownToastCount();
            Screens.until(() -> ShadowToast.shownToastCount() > count);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        // After the third failure the phone layout is shown again and the button reads login.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(login.getString(R.string.login), ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void resendCountdownWrapsFromOneMinuteToFiftyNineSeconds() {
        // text_sign_up holds the resend countdown, which reads "01 : 29" right after the code is
        // requested.
        TextView link = login.findViewById(R.id.text_sign_up);
        assertTrue(link.getText().toString().endsWith("01 : 29"));
        java.util.List<String> shown = new java.util.ArrayList<>();
        // 01:29 is 89 seconds, so 95 one-second steps run past zero with some spare seconds, and
        // the final text is the plain resend link.
        for (int i = 0; i < 95; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            shown.add(link.getText().toString());
        }
        // Finds the exact "01 : 00" text; the next second must read "00 : 59", which checks that
        // the minutes roll over.
        int oneMinute = shown.indexOf(login.getString(R.string.resend_otp_in) + " 01 : 00");
        assertTrue(shown.get(oneMinute + 1).endsWith("00 : 59"));
        assertEquals(login.getString(R.string.resend_otp), shown.get(shown.size() - 1));
    }
}
