package com.briravia.tweebr.templates;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Starts the templates tab the way a user reaches it (Home), or hosts one fragment; waits for answers. */
final class Hosting {

    /**
     * Static helpers only; not instantiated.
     */
    private Hosting() {
    }

    /** Home of a logged-in user of this language; it opens on the templates tab. */
    static HomeActivity home(String langCode, int langId) {
        Context context = RuntimeEnvironment.getApplication();
        // Saved before the activity is built, so Home starts as a logged-in user with a finished
        // profile in this language.
        PreferenceStore.saveLanguage(context, langCode, langId);
        PreferenceStore.saveCognitoSub(context, "sub-templates");
        PreferenceStore.saveUserSession(context, "a@example.com", null, "aws-1", "Asha", "Rao");
        PreferenceStore.setProfileUpdated(context, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work that Home posted while starting.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Hosts a single fragment in a plain activity, as Home would with a FragmentManager transaction. */
    static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity; a theme set after creation does not
        // reach views already inflated.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the row at this position of a list once the list has laid it out. */
    static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertNotNull(row);
        // Rows with a template image take the click on that image; other rows take it on the row
        // itself.
        View target = row.findViewById(R.id.image_item_template);
        (target != null ? target : row).performClick();
        // Lets the click's posted work run before the caller checks its result.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run (and the clock move) until the condition holds; answers arrive on OkHttp's thread. */
    static void waitFor(BooleanSupplier condition) {
        // Every templates test waits through this call with the same limit.
        StandIns.until("the templates", 20, condition);
    }
}
