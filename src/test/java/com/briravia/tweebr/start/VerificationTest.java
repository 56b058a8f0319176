/*
 * Checks GetVerificationCodeActivity after a real sign-up through Screens.signUp, using a new
 * mobile for each test. The right code confirms the pool user, creates the backend user through
 * nodecreateuser, marks the user registered and opens login. A wrong code leaves the user
 * unconfirmed and creates no backend user. A resend replaces the code, and the new code then
 * confirms the account.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.verification.GetVerificationCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.CognitoServer;

/** The code the pool sent confirms the account, creates the user and leads to login. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    private BackendServer backend;
    private CognitoServer cognito;
    private String phone;
    private Activity verification;

    @Before
    public void signUp() {
        backend = StandIns.get();
        cognito = StandIns.cognito();
        String mobile = Screens.newMobile();
        phone = "+91" + mobile;
        Intent intent = Screens.signUp("ravi" + mobile + "@example.com", mobile);
        // Built from the intent sign-up started, so the phone and user-id extras are present.
        verification = Robolectric.buildActivity(GetVerificationCodeActivity.class, intent).setup().get();
    }

    @Test
    public void rightCodeConfirmsCreatesTheUserAndOpensLogin() {
        // The user-id extra is the key into both cognito.users and backend.users.
        String userName = verification.getIntent().getStringExtra(GetVerificationCodeActivity.EXTRA_AWS_USER_ID);
        Screens.type(verification, R.id.line_pin_field, cognito.codeSentTo(phone));
        verification.findViewById(R.id.button_verify).performClick();

        assertEquals(LoginActivity.class.getName(), Screens.next(verification).getComponent().getClassName());
        // The pool marks the user confirmed, the backend stores the phone as mobile, and the
        // create call's sub equals the user name.
        assertTrue(cognito.users.get(userName).get("confirmed").getAsBoolean());
        assertEquals(phone, backend.users.get(userName).get("mobile").getAsString());
        assertEquals(userName, backend.lastRequest("nodecreateuser").get("sub").getAsString());
        assertTrue(PreferenceStore.isUserRegistered(verification));
    }

    @Test
    public void wrongCodeIsRefused() {
        String userName = verification.getIntent().getStringExtra(GetVerificationCodeActivity.EXTRA_AWS_USER_ID);
        // Picks whichever of the two fixed codes differs from the sent one, so this code always
        // mismatches.
        String wrong = cognito.codeSentTo(phone).equals("123456") ? "654321" : "123456";
        Screens.type(verification, R.id.line_pin_field, wrong);
        verification.findViewById(R.id.button_verify).performClick();

        // Waits for any toast. The message is not a string resource, so only its prefix is
        // compared.
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid verification code"));
        assertNull(shadowOf(verification).getNextStartedActivity());
        assertFalse(cognito.users.get(userName).get("confirmed").getAsBoolean());
        assertFalse(backend.users.containsKey(userName));
    }

    @Test
    public void resendSendsAFreshCodeThatConfirms() {
        // Keeps the current code so the test can show that the resend replaced it.
        String before = cognito.codeSentTo(phone);
        verification.findViewById(R.id.text_resend_code).performClick();
        // Waits for the resent toast, which appears only after the reply arrives.
        Screens.until(() -> verification.getString(R.string.verification_code_resent).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, cognito.codeSentTo(phone));

        Screens.type(verification, R.id.line_pin_field, cognito.codeSentTo(phone));
        verification.findViewById(R.id.button_verify).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next(verification).getComponent().getClassName());
    }
}
