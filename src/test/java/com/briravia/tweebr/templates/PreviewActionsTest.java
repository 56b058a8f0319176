/*
 * Checks the intents that a category's preview dialog starts from its share, edit and reminder
 * buttons. Each test opens Home on a strip item through CategoryTemplatesTest.openStripItem and
 * empties the ShadowActivity's queue of activities Home already started. It then taps the grid's
 * first row and treats the latest dialog as the preview. After that, each button's intent is
 * popped from the queue in click order, and the expected ids and paths are those served for the
 * opened item.
 */
package com.briravia.tweebr.templates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.reminder.ReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.BackendServer;

/** Share, edit and remind from a category's preview dialog. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActionsTest {

    private final BackendServer backend = StandIns.get();
    /**
     * Application context, used to find the files directory where the shared image is written.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Home, a strip's item, and the preview of the grid's first template. */
    private static Dialog preview(HomeActivity home) {
        // Row 0 of rv_template_list is the grid's first template; tapRow waits until that row is
        // laid out and clicks its image_item_template view if it has one, otherwise the row
        // itself.
        Hosting.tapRow(home.findViewById(R.id.rv_template_list), 0);
        // tapRow idles the main looper after the click, so the preview is already shown; if the
        // tap opened no dialog this is null.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareEditAndRemindSendTheirIntents() {
        // Occasions, first item: sub-category 2 of main category 1; its first template is 101.
        HomeActivity home = CategoryTemplatesTest.openStripItem("en", 1, R.id.ocassionRecyclerView, 0);
        ShadowActivity shadow = shadowOf(home);
        // getNextStartedActivity pops one intent per call, so this empty loop drains everything
        // Home started while opening the item, and later reads see only the preview's intents, in
        // click order.
        while (shadow.getNextStartedActivity() != null) {
            // Only what the preview starts counts.
        }
        Dialog preview = preview(home);

        preview.findViewById(R.id.image_share).performClick();
        // Share is awaited with peekNextStartedActivity, which looks without popping, whereas edit
        // and remind below are read right after their clicks.
        Hosting.waitFor(() -> shadow.peekNextStartedActivity() != null);
        // The started intent wraps the real ACTION_SEND intent in EXTRA_INTENT, so the extra is
        // unwrapped before checking it.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content Uri under the app's own provider authority, and the
        // receiving app needs the read-grant flag to open it.
        assertEquals("com.briravia.tweebr.provider", image.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The Uri's last segment names a file under filesDir/share; a length above zero proves the
        // image was written before it was shared.
        assertTrue(new File(context.getFilesDir(), "share/" + image.getLastPathSegment()).length() > 0);

        preview.findViewById(R.id.image_edit).performClick();
        // Edit starts its activity during the click, so the next queued intent is the editor's,
        // the share intent having been popped already.
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditTemplateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(101, edit.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 0));
        assertEquals(1, edit.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 0));
        // The SVG path is relative, not a full URL, and type 1 marks a single-page template.
        assertEquals("svg/t101.svg", edit.getStringExtra("com.briravia.tweebr.extra.SVG_PATH"));

        preview.findViewById(R.id.image_reminder).performClick();
        Intent remind = shadow.getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), remind.getComponent().getClassName());
        // Only the suffix of the selected image is fixed; the start of the value comes from the
        // server address.
        assertTrue(remind.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE").endsWith("/img/t101.png"));
        assertEquals(1, remind.getIntExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", 0));
        assertEquals(2, remind.getIntExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", 0));
    }

    /** Presentations (main category 14) with several pages open the editor as type 5 with every page. */
    @Test
    public void multiPagePresentationOpensTheEditorWithItsPages() {
        // The presentations strip's first item is template 119, which has two pages.
        HomeActivity home = CategoryTemplatesTest.openStripItem("en", 1, R.id.presentationRecyclerView, 0);
        ShadowActivity shadow = shadowOf(home);
        // Drained as in the first test, so the edit intent is the next one queued.
        while (shadow.getNextStartedActivity() != null) {
            // Only what the preview starts counts.
        }
        preview(home).findViewById(R.id.image_edit).performClick();

        Intent edit = shadow.getNextStartedActivity();
        assertEquals(5, edit.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 0));
        assertEquals(119, edit.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 0));
        // Page SVGs arrive in page order, page 1 then page 2.
        assertArrayEquals(new String[]{"svg/t119-1.svg", "svg/t119-2.svg"}, edit.getStringArrayExtra("com.briravia.tweebr.extra.MULTI_PAGE_SVG_URLS"));
        // Thumbnails carry the server address, so only the second page's suffix is compared.
        assertTrue(edit.getStringArrayExtra("com.briravia.tweebr.extra.MULTI_PAGE_THUMB_URLS")[1].endsWith("/img/t119-2.png"));
    }
}
