/*
 * Checks HomeActivity's navigation with a user registered on the server from StandIns.get() and
 * logged in by the Screens helpers before each test. Each screen change is read from the
 * content_frame fragment after the main looper has idled, or from the next activity the shadow
 * recorded as started. Tests cover the bottom tabs, the drawer items, the fragment and arguments
 * an EXTRA_CURRENT_FRAGMENT intent selects, the routes from the templates tab into view-all,
 * sticker and slider lists, and the profile prompt after login. The last test follows a language
 * change from the popup to the setuserlanguage request, the server's user record and the saved
 * preferences.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.TransparentActivity;
import com.briravia.tweebr.editprofile.EditProfileActivity;
import com.briravia.tweebr.category.TemplateListFragment;
import com.briravia.tweebr.category.TemplateListFragment2;
import com.briravia.tweebr.category.TemplatesFragment;
import com.briravia.tweebr.feed.FeedFragment;
import com.briravia.tweebr.gallery.StickerFragment;
import com.briravia.tweebr.mydesigns.MyDesignsFragment;
import com.briravia.tweebr.myprofile.MyProfileActivity;
import com.briravia.tweebr.reminder.ReminderListActivity;
import com.briravia.tweebr.reportissues.ReportIssueActivity;
import com.briravia.tweebr.search.SearchActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.viewall.ViewAllFragment;
import com.briravia.tweebr.whatsnew.WhatsNewFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

/** Home's tabs, drawer, the tab a notification asks for, and the language change. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application context, used for preferences and for building the intents that start Home.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * The registered user's sub, kept so the language request and the server's user record can be
     * matched to it.
     */
    private String sub;

    @Before
    public void loggedIn() {
        Screens.startFirebase();
        Screens.startWorkManager();
        backend = StandIns.get();
        // The mobile number comes from Screens.newMobile, so each test registers its own user.
        sub = Screens.registeredUser(backend, StandIns.cognito(), "+91" + Screens.newMobile(), "home@example.com");
        Screens.loggedIn(sub);
    }

    private static Fragment shown(HomeActivity home) {
        // Fragment transactions are committed asynchronously, so idling the main looper runs them
        // before content_frame is read.
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void tapTab(HomeActivity home, int id) {
        // The tab is found inside the bottom navigation view by its menu item id and clicked as a
        // tap would.
        home.findViewById(R.id.bnv_home).findViewById(id).performClick();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity returns null when nothing was started, so this throws if the
        // action opened no activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsShowTheirScreensAndSearchOpensItsOwn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home opens on the templates tab when its intent has no extras.
        assertTrue(shown(home) instanceof TemplatesFragment);
        tapTab(home, R.id.action_whats_new);
        assertTrue(shown(home) instanceof WhatsNewFragment);
        tapTab(home, R.id.action_feed);
        assertTrue(shown(home) instanceof FeedFragment);
        tapTab(home, R.id.action_my_designs);
        assertTrue(shown(home) instanceof MyDesignsFragment);
        tapTab(home, R.id.action_search);
        // The search tab starts SearchActivity instead of replacing the fragment.
        assertEquals(SearchActivity.class.getName(), next(home));
        // The fragment shown before the search tab stays in place.
        assertTrue(shown(home) instanceof MyDesignsFragment);
    }

    @Test
    public void drawerOpensCalendarProfileAndReport() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item as if it had been selected in the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_calendar, 0);
        assertEquals(ReminderListActivity.class.getName(), next(home));
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        assertEquals(MyProfileActivity.class.getName(), next(home));
        drawer.getMenu().performIdentifierAction(R.id.nav_report, 0);
        assertEquals(ReportIssueActivity.class.getName(), next(home));
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // The rate item starts an activity whose data is the market URI for the app's package,
        // read here as a data string, not as a component.
        assertEquals("market://details?id=com.briravia.tweebr", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void reminderNotificationOpensWhatsNew() {
        // EXTRA_CURRENT_FRAGMENT 3 selects the what's-new screen.
        Intent fromReminder = new Intent(context, HomeActivity.class).putExtra(HomeActivity.EXTRA_CURRENT_FRAGMENT, 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromReminder).setup().get();
        assertTrue(shown(home) instanceof WhatsNewFragment);
    }

    @Test
    public void reminderOfACategoryOpensItsTemplateList() {
        // EXTRA_CURRENT_FRAGMENT 2 together with the category and sub-category extras opens that
        // sub-category's template list.
        Intent fromReminder = new Intent(context, HomeActivity.class)
                .putExtra(HomeActivity.EXTRA_CURRENT_FRAGMENT, 2)
                .putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", 3)
                .putExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", 31);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromReminder).setup().get();
        Fragment list = shown(home);
        assertTrue(list instanceof TemplateListFragment2);
        // The arguments are stored under the com.biocipher extra keys, which is why those keys are
        // read here.
        assertEquals(31, list.getArguments().getInt("com.biocipher.tweebr.extra.SUB_CAT_ID"));
        assertEquals(3, list.getArguments().getInt("com.biocipher.tweebr.extra.MAIN_CAT_ID"));
    }

    @Test
    public void templatesTabOpensViewAllAndTheListsItAsksFor() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking "view all" on the festivals section opens ViewAllFragment for category 2.
        shown(home).getView().findViewById(R.id.viewAllFestivalsTextView).performClick();
        Fragment viewAll = shown(home);
        assertTrue(viewAll instanceof ViewAllFragment);
        assertEquals(2, viewAll.getArguments().getInt("com.briravia.tweebr.extra.CATEGORY_ID"));
        // Back returns to the templates tab, so the view-all screen was added to the back stack.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(home) instanceof TemplatesFragment);

        RecyclerView icons = shown(home).getView().findViewById(R.id.rv_preferenceIcons);
        // The icon at position 1 opens view-all for category 20.
        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        Fragment stickersViewAll = shown(home);
        assertEquals(20, stickersViewAll.getArguments().getInt("com.briravia.tweebr.extra.CATEGORY_ID"));
        // The title is passed as a string resource id, stored as an int.
        assertEquals(R.string.stickers, stickersViewAll.getArguments().getInt("com.briravia.tweebr.extra.TITLE"));

        ((ViewAllFragment.ClickCallback) home).onItemSelected(201, 20);
        Fragment stickers = shown(home);
        assertTrue(stickers instanceof StickerFragment);
        assertEquals(201, stickers.getArguments().getInt("com.biocipher.tweebr.extra.SUB_CAT_ID"));

        // A slider item opens TemplateListFragment with the slider's value 5 in its arguments.
        home.onSliderItemClicked(5);
        Fragment slider = shown(home);
        assertTrue(slider instanceof TemplateListFragment);
        assertEquals(5, slider.getArguments().getInt(TemplateListFragment.SLIDER_TEMPLATE_INFO));
    }

    @Test
    public void loginWithoutAPictureAsksToCompleteTheProfile() {
        // An empty profile_picture extra, as the login screen would pass for a user without a
        // picture, makes Home prompt for the profile.
        Intent fromLogin = new Intent(context, HomeActivity.class).putExtra("profile_picture", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromLogin).setup().get();
        Intent prompt = shadowOf(home).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), prompt.getComponent().getClassName());

        // The prompt activity is built from the recorded intent, so any extras in that intent
        // reach it.
        Activity complete = Robolectric.buildActivity(TransparentActivity.class, prompt).setup().get();
        complete.findViewById(R.id.btn_go).performClick();
        Intent edit = shadowOf(complete).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen is opened with the first-time upload flag set.
        assertTrue(edit.getBooleanExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", false));
    }

    @Test
    public void languageChangeReachesTheBackendAndIsKept() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Item 1 of the language popup is expected to be Hindi, with code hi and id 2.
        Screens.pickFromPopup(home.findViewById(R.id.image_lang), 1);

        // Waits until the code is saved, as the change finishes only after the server answers.
        Screens.until(() -> "hi".equals(PreferenceStore.getLangCode(context)));
        assertEquals("2", backend.lastRequest("setuserlanguage").get("lang_id").getAsString());
        assertEquals(sub, backend.lastRequest("setuserlanguage").get("cognito_sub").getAsString());
        // The server's user record now holds language 2, as well as the request that set it.
        assertEquals(2, backend.users.get(sub).get("lang_id").getAsInt());
        assertEquals(2, PreferenceStore.getLangId(context));
    }
}
