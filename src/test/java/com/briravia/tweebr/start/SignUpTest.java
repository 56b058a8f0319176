/*
 * Drives SignUpActivity through Screens.signUp and checks what the CognitoServer and BackendServer
 * objects recorded. The setup gives the backend object the same CognitoServer the tests read. A
 * new email and phone should reach verification with a pool user and a sent code. A second sign-up
 * with the same phone should go through the backend's resend-confirmation-code call instead. A
 * five-digit mobile is refused on the screen itself.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.signup.SignUpActivity;
import com.briravia.tweebr.verification.GetVerificationCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.CognitoServer;

/** Sign-up through the user pool reaches verification; a registered phone takes the resend path. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private BackendServer backend;
    private CognitoServer cognito;

    @Before
    public void standIns() {
        backend = StandIns.get();
        cognito = StandIns.cognito();
        backend.cognito = cognito;
    }

    @Test
    public void newEmailAndPhoneReachVerification() {
        // Each test uses a new mobile so that users from earlier tests in the run do not collide
        // with it.
        String mobile = Screens.newMobile();
        Intent next = Screens.signUp("asha" + mobile + "@example.com", mobile);

        assertEquals(GetVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The verification screen gets the country code and the number joined together.
        assertEquals("+91" + mobile, next.getStringExtra(GetVerificationCodeActivity.EXTRA_PHONE));
        String userName = next.getStringExtra(GetVerificationCodeActivity.EXTRA_AWS_USER_ID);
        // Only the prefix is checked: the user name begins with the email's local part.
        assertTrue(userName.startsWith("asha" + mobile));
        // The extra is the key under which the pool stored the user.
        assertTrue(cognito.users.containsKey(userName));
        assertNotNull(cognito.codeSentTo("+91" + mobile));
    }

    @Test
    public void registeredPhoneTakesTheResendPath() {
        String mobile = Screens.newMobile();
        String first = Screens.signUp("first" + mobile + "@example.com", mobile)
                .getStringExtra(GetVerificationCodeActivity.EXTRA_AWS_USER_ID);
        String firstCode = cognito.codeSentTo("+91" + mobile);

        // Signs up again with the same phone but a different email.
        Intent next = Screens.signUp("second" + mobile + "@example.com", mobile);

        assertEquals("+91" + mobile, backend.lastRequest("resend-confirmation-code").get("phone_number").getAsString());
        assertEquals(GetVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The second sign-up reuses the first user's name rather than creating a new user.
        assertEquals(first, next.getStringExtra(GetVerificationCodeActivity.EXTRA_AWS_USER_ID));
        // Exactly one pool user has this phone number in its attributes.
        assertEquals(1, cognito.users.values().stream()
                .filter(u -> ("+91" + mobile).equals(u.getAsJsonObject("attributes").get("phone_number").getAsString())).count());
        // The resend produced a new code, replacing the first one.
        assertNotEquals(firstCode, cognito.codeSentTo("+91" + mobile));
    }

    @Test
    public void shortMobileIsRefusedBeforeThePool() {
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Screens.type(signUp, R.id.edit_email_id, "short@example.com");
        Screens.type(signUp, R.id.edit_cc, "+91");
        // Five digits, which the screen must refuse before it calls the pool.
        Screens.type(signUp, R.id.edit_mobile_no, "98765");
        signUp.findViewById(R.id.button_sign_up).performClick();

        // The toast is read without waiting, so the refusal is expected to happen on the click
        // itself.
        assertEquals(signUp.getString(R.string.mobile_ten_digits), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(signUp).getNextStartedActivity());
        // No pool user carries the refused email.
        assertFalse(cognito.users.values().stream()
                .anyMatch(u -> "short@example.com".equals(u.getAsJsonObject("attributes").get("email").getAsString())));
    }
}
