/*
 * Checks that a Home opened right after login hands over to OnBoardActivity, and that the
 * onboarding leads back to Home. The setup clears the profile-updated flag that loggedIn sets and
 * opens Home with a profile_picture extra. It expects Home to start OnBoardActivity and finish,
 * then builds the onboarding from the intent Home started. One test steps through the pages with
 * the next button while checking the page dots; the other taps skip. Both expect Home to open next
 * with the profile flag set.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.OnBoardActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The first Home after a log in shows the onboarding pages, which lead back to Home. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Activity onBoard;

    @Before
    public void firstHomeAfterLogin() {
        Screens.startFirebase();
        Screens.startWorkManager();
        Screens.loggedIn("sub-onboard");
        // Overrides the true value that loggedIn stored; the false value is what makes Home send
        // the user to onboarding.
        PreferenceStore.setProfileUpdated(context, false);
        Intent fromLogin = new Intent(context, HomeActivity.class).putExtra("profile_picture", "http://127.0.0.1/img/p.png");
        Activity home = Robolectric.buildActivity(HomeActivity.class, fromLogin).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OnBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Built from the intent Home started, so it carries the profile_picture extra that the
        // onboarding must pass back.
        onBoard = Robolectric.buildActivity(OnBoardActivity.class, next).setup().get();
    }

    /**
     * Reads the text colour of dot i, the i-th TextView child of layoutDots; the current page's
     * dot is expected to be md_yellow_600.
     */
    private int dotColour(int i) {
        return ((TextView) ((android.view.ViewGroup) onBoard.findViewById(R.id.layoutDots)).getChildAt(i)).getCurrentTextColor();
    }

    @Test
    public void nextThroughThePagesThenGetStartedOpensHome() {
        int selected = onBoard.getResources().getColor(R.color.md_yellow_600);
        assertEquals(selected, dotColour(0));
        onBoard.findViewById(R.id.btn_next).performClick();
        // Runs the posted work so that the page change is reflected in the dots.
        ShadowLooper.idleMainLooper();
        assertEquals(selected, dotColour(1));
        onBoard.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();

        // After two taps on next, the next and skip buttons are gone and letExploreTextView is the
        // way on.
        assertEquals(View.GONE, onBoard.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, onBoard.findViewById(R.id.btn_skip).getVisibility());
        onBoard.findViewById(R.id.letExploreTextView).performClick();

        Intent home = shadowOf(onBoard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("http://127.0.0.1/img/p.png", home.getStringExtra("profile_picture"));
        assertTrue(PreferenceStore.isProfileUpdated(context));
        // With the flag now set, a Home built from the returned intent stays open instead of
        // redirecting to onboarding again.
        Activity again = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(!again.isFinishing());
    }

    @Test
    public void skipOpensHomeFromTheFirstPage() {
        // Skip is tapped on the first page without any paging.
        onBoard.findViewById(R.id.btn_skip).performClick();

        assertEquals(HomeActivity.class.getName(), shadowOf(onBoard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onBoard.isFinishing());
        assertTrue(PreferenceStore.isProfileUpdated(context));
    }
}
