/*
 * Exercises What's New against the recorded BackendServer: the paged list in WhatsNewFragment, the
 * details screen with its designs grid and preview dialog, and bookmarking. signIn saves English
 * and a new cognito sub before each test, so requests and bookmarks belong to this test's user
 * alone. Steps hosts the fragment and scrolls rows into view. tapRow turns a row click into the
 * intent started for a result, and details builds WhatsNewActivity from an intent and waits until
 * its name is filled. Bookmark state goes back from the details screen to the list through the
 * activity's result intent.
 */
package com.briravia.tweebr.whatsnew;

import static com.briravia.tweebr.whatsnew.Steps.list;
import static com.briravia.tweebr.whatsnew.Steps.row;
import static com.briravia.tweebr.whatsnew.Steps.until;
import static com.briravia.tweebr.whatsnew.Steps.whatsNewTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** What's New list and its details: about, designs, preview, bookmark. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Unique per test through nanoTime, so a bookmark kept by the backend for one test never shows
     * in another.
     */
    private String sub;

    @Before
    public void signIn() {
        sub = "wn-" + System.nanoTime();
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, sub);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the details of the list's row at the position, as a tap does. */
    private static Intent tapRow(FragmentActivity host, int position) {
        // The fragment starts details with startActivityForResult, so the intent is taken from the
        // for-result queue.
        row(list(host), position).findViewById(R.id.videoImageView).performClick();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(WhatsNewActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static WhatsNewActivity details(Intent intent) {
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class, intent).setup().get();
        // A filled text_name means the wnd answer is on screen; callers read the other fields only
        // after this.
        until(() -> text(activity, R.id.text_name).length() > 0);
        return activity;
    }

    @Test
    public void listShowsTheItemsPageByPageAndATapOpensTheDetails() {
        FragmentActivity host = whatsNewTab();
        RecyclerView list = list(host);
        // The first page holds 10 items; page 2 adds 2 more, for 12.
        until(() -> list.getAdapter().getItemCount() == 10);
        // The page-1 wnl request carries lang_id 1, the value signIn saved.
        assertEquals("1", backend.request("wnl", "page", "1").get("lang_id").getAsString());
        assertEquals("Makar Sankranti", ((TextView) row(list, 0).findViewById(R.id.titleTextView)).getText().toString());
        // sizeTextView shows the item's date as day-month-year.
        assertEquals("14-01-2027", ((TextView) row(list, 0).findViewById(R.id.sizeTextView)).getText().toString());

        // Scrolling to the end asks for the next page, which is added below the first.
        list.scrollToPosition(9);
        // Reaching row 9 triggers the page-2 fetch; its 2 rows are appended, so Diwali lands at
        // position 11.
        until(() -> list.getAdapter().getItemCount() == 12);
        assertNotNull(backend.request("wnl", "page", "2"));
        assertEquals("Diwali", ((TextView) row(list, 11).findViewById(R.id.titleTextView)).getText().toString());

        Intent started = tapRow(host, 0);
        // Row 0 passes template id 2 and trans id 102 to the details.
        assertEquals(2, started.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 0));
        assertEquals(102, started.getIntExtra("com.briravia.tweebr.extra.TRANS_ID", 0));
    }

    @Test
    public void detailsShowTheAboutAndTheDesignsAndADesignOpensItsPreview() {
        // Built by hand with the same two extras a row tap sends, so details are tested without
        // the list.
        Intent intent = new Intent(context, WhatsNewActivity.class)
                .putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 1)
                .putExtra("com.briravia.tweebr.extra.TRANS_ID", 101);
        WhatsNewActivity activity = details(intent);
        assertEquals("Republic Day", text(activity, R.id.text_name));
        assertEquals("26th January", text(activity, R.id.text_date));
        // An item not yet booked shows remind_me on its bookmark label.
        assertEquals(context.getString(R.string.remind_me), text(activity, R.id.text_bookmark));
        JsonObject about = backend.lastRequest("wnd");
        assertEquals(sub, about.get("cognito_sub").getAsString());
        // The wnd request carries the signed-in sub and the trans id, sent as the string 101.
        assertEquals("101", about.get("trans_id").getAsString());

        activity.findViewById(R.id.text_designs).performClick();
        RecyclerView designs = activity.findViewById(R.id.rv_designs);
        // The grid must be visible right after the click, before its data arrives.
        assertEquals(View.VISIBLE, designs.getVisibility());
        until(() -> designs.getAdapter().getItemCount() == 10);
        // Designs are asked for with whats_new_id set to the trans id 101, not the template id 1.
        assertEquals("101", backend.lastRequest("wndt").get("whats_new_id").getAsString());

        // The grid pages on with the same item.
        designs.scrollToPosition(9);
        // Page 2 adds 4 designs, 10 + 4 = 14, and is requested with the same whats_new_id.
        until(() -> designs.getAdapter().getItemCount() == 14);
        assertEquals("101", backend.request("wndt", "page", "2").get("whats_new_id").getAsString());

        row(designs, 1).findViewById(R.id.image_item_design).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The preview holds all 14 designs from both pages, and tapping row 1 gives the edit
        // intent template 102.
        assertEquals(14, ((RecyclerView) preview.findViewById(R.id.rv_preview)).getAdapter().getItemCount());
        preview.findViewById(R.id.image_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTemplateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(102, edit.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 0));
    }

    @Test
    public void bookmarkAndUnbookChangeTheStandInAndTheList() {
        FragmentActivity host = whatsNewTab();
        until(() -> list(host).getAdapter().getItemCount() == 10);
        Intent opened = tapRow(host, 0);

        WhatsNewActivity first = details(opened);
        // The bookmark tap sends a book request and shows a status dialog whose OK button appears
        // once the answer is in.
        first.findViewById(R.id.image_bookmark).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        until(() -> status.findViewById(R.id.button_ok).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.reminder_added), ((TextView) status.findViewById(R.id.text_message)).getText().toString());
        // This body names the user as cognito_id, not cognito_sub as wnd does, and the item by
        // template id 2.
        JsonObject book = backend.lastRequest("bookmark");
        assertEquals(sub, book.get("cognito_id").getAsString());
        assertEquals("2", book.get("whatsnew_id").getAsString());
        assertEquals("book", book.get("action").getAsString());
        Intent result = shadowOf(first).getResultIntent();
        // A successful bookmark sets the activity's result with IS_BOOKMARKED true.
        assertTrue(result.getBooleanExtra("com.briravia.tweebr.extra.IS_BOOKMARKED", false));

        // Back in the list the row is marked.
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, result);
        // row() scrolls and looks up the holder again on each check, so the wait sees the rebound
        // row.
        until(() -> row(list(host), 0).findViewById(R.id.image_item_bookmark).getVisibility() == View.VISIBLE);

        // The stand-in keeps it: the details opened again show it booked, and unbook clears it.
        WhatsNewActivity second = details(opened);
        // details waits only for the name, so the label is awaited on its own.
        until(() -> text(second, R.id.text_bookmark).equals(context.getString(R.string.reminder_added)));
        second.findViewById(R.id.image_bookmark).performClick();
        // A result intent being set marks the unbook answer as handled.
        until(() -> shadowOf(second).getResultIntent() != null);
        assertEquals("unbook", backend.lastRequest("bookmark").get("action").getAsString());
        assertFalse(shadowOf(second).getResultIntent().getBooleanExtra("com.briravia.tweebr.extra.IS_BOOKMARKED", true));
        assertEquals(context.getString(R.string.remind_me), text(second, R.id.text_bookmark));
        // A third fresh load confirms the backend dropped the bookmark too.
        WhatsNewActivity third = details(opened);
        assertEquals(context.getString(R.string.remind_me), text(third, R.id.text_bookmark));
    }

    @Test
    public void aFailedBookmarkShowsTheErrorAndChangesNothing() {
        // Every bookmark request fails until the finally block removes the path.
        backend.failing.add("bookmark");
        try {
            WhatsNewActivity activity = details(new Intent(context, WhatsNewActivity.class)
                    .putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 3)
                    .putExtra("com.briravia.tweebr.extra.TRANS_ID", 103));
            activity.findViewById(R.id.image_bookmark).performClick();
            Dialog status = ShadowDialog.getLatestDialog();
            until(() -> status.findViewById(R.id.button_ok).getVisibility() == View.VISIBLE);
            // The failure text is the same issue_submission_failed string the report screen shows.
            assertEquals(context.getString(R.string.issue_submission_failed), ((TextView) status.findViewById(R.id.text_message)).getText().toString());
            // With no result set, the list would not mark the row, and the label keeps remind_me.
            assertEquals(null, shadowOf(activity).getResultIntent());
            assertEquals(context.getString(R.string.remind_me), text(activity, R.id.text_bookmark));
        } finally {
            backend.failing.remove("bookmark");
        }
    }
}
