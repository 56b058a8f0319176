/*
 * Checks the three ways the app sets its language: the tile grid of SelectLanguageActivity, and
 * the language popups of the sign-up and login screens. Each test reads back the language code and
 * id that PreferenceStore saved and the activity that was started next. In the sign-up case the
 * restarted screen is built from the recorded intent, to show that the new locale is applied to
 * its resources.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.SelectLanguageActivity;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.signup.SignUpActivity;
import com.briravia.tweebr.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the language on the grid, and switching it from the sign-up and login popups. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickingATileSavesCodeAndIdAndOpensSignUp() {
        Activity select = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        // The click goes to ll_item inside the tile at position 1, which maps to Hindi: code hi,
        // id 2.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();

        assertEquals("hi", PreferenceStore.getLangCode(context));
        assertEquals(2, PreferenceStore.getLangId(context));
        // After a language is picked, the grid moves on to sign-up.
        assertEquals(SignUpActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpPopupSwitchesAndAppliesTheLanguage() {
        // Starting from English makes the switch to Tamil visible in the assertions.
        PreferenceStore.saveLanguage(context, "en", 1);
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Popup item 4 is expected to give code ta and id 5.
        Screens.pickFromPopup(signUp.findViewById(R.id.image_lang), 4);

        assertEquals("ta", PreferenceStore.getLangCode(context));
        assertEquals(5, PreferenceStore.getLangId(context));
        // The sign-up screen restarts itself with the new language.
        Intent again = shadowOf(signUp).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), again.getComponent().getClassName());
        Activity restarted = Robolectric.buildActivity(SignUpActivity.class, again).setup().get();
        // The rebuilt activity's configuration carries the locale ta, so its resources are
        // resolved in Tamil.
        assertEquals("ta", restarted.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void loginPopupKeepsTheChoiceForTheNextStart() {
        Screens.startFirebase();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Popup item 6 is expected to give code kn and id 7, saved for the next start as well as
        // this one.
        Screens.pickFromPopup(login.findViewById(R.id.image_lang), 6);

        assertEquals("kn", PreferenceStore.getLangCode(context));
        assertEquals(7, PreferenceStore.getLangId(context));
        // Login restarts itself in the same way sign-up does.
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
