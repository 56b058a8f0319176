/*
 * Drives the Upload tab and the upload details form under Robolectric against a backend server
 * object, checking what that backend receives. openUploads signs a contributor in, grants storage
 * reading and switches the feed's pager. uploadOnePicture then walks the source dialog, the picker
 * result and the details form, and returns the service intent the feed recorded. Tests that use it
 * start the service themselves through Robolectric, since Robolectric records started services
 * rather than running them. Results are polled with FeedSteps.waitUntil, and the backend's
 * refuseUploads flag is switched back in a finally block so later tests upload normally.
 */
package com.briravia.tweebr.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.upload.UploadDetailsActivity;
import com.briravia.tweebr.services.FailedImageUploadService;
import com.briravia.tweebr.services.ImageUploadService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.BackendServer;

/** The Upload tab's grid, a new upload through the details form and the upload service, a retried one. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Obtained once per test instance; the tests read its recorded requests through lastRequest,
     * received and uploads, and one test flips refuseUploads.
     */
    private final BackendServer backend = FeedSteps.backend();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A picture as the gallery would hold it. */
    private File picture(String name, int width, int height) throws IOException {
        // Stored under the application's cache directory, where ImageIO.write overwrites any
        // earlier file of the same name.
        File file = new File(app.getCacheDir(), name);
        // An all-black RGB image of the given size encoded as JPEG; only its dimensions matter to
        // the checks, e.g. 1280x720 is what fails the minimum-size rule in the last test.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Signs the contributor in, opens the feed and moves the pager, returning once the backend has
     * been asked for this contributor's files and the loading view exists.
     */
    private FragmentActivity openUploads(String sub, String contributor) {
        FeedSteps.signIn(backend, sub, contributor);
        // Granted before the feed opens, so the storage permission is already held when the upload
        // page starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity feed = FeedSteps.openFeed();
        ((ViewPager) feed.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Compares contributor_username with the expected contributor, so a files request left by
        // an earlier test for another contributor cannot end the wait.
        FeedSteps.waitUntil("the files", () -> backend.lastRequest("getallcontributorfiles") != null
                && contributor.equals(backend.lastRequest("getallcontributorfiles").get("contributor_username").getAsString())
                && feed.findViewById(R.id.lav_loading) != null);
        return feed;
    }

    /** New upload → gallery → one picked picture → the details form filled in and published → the service's intent. */
    private Intent uploadOnePicture(FragmentActivity feed, String title) throws IOException {
        RecyclerView grid = feed.findViewById(R.id.rv_upload);
        View button = feed.findViewById(R.id.button_upload);
        // The button is clicked when shown; otherwise the grid is laid out first so that child 0
        // exists, and its image_item_upload view is clicked instead.
        if (button.isShown()) {
            button.performClick();
        } else {
            FeedSteps.layout(grid);
            grid.getChildAt(0).findViewById(R.id.image_item_upload).performClick();
        }
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the source dialog's list must start the gallery picker fetched next.
        source.getListView().performItemClick(null, 1, 1);

        Intent picker = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The picker must be asked to allow at most five pictures through the image picker
        // library's limit extra.
        assertEquals(5, picker.getIntExtra("com.esafirm.imagepicker.LIMIT", 0));
        // Spaces in the title become underscores in the file name, e.g. "Evening lamp" gives
        // Evening_lamp.jpg; 1600x1200 stays above the 1280x960 minimum the form checks.
        File photo = picture(title.replace(' ', '_') + ".jpg", 1600, 1200);
        Intent picked = new Intent();
        // The pick comes back as ClipData holding a single file URI, the way a multi-select result
        // carries its items.
        picked.setClipData(ClipData.newRawUri("photo", Uri.fromFile(photo)));
        shadowOf(feed).receiveResult(picker, Activity.RESULT_OK, picked);

        // Handling the picker result must start UploadDetailsActivity for a result, as the next
        // assertion checks.
        Intent form = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(UploadDetailsActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the very intent the feed sent, so it gets whatever extras the
        // feed put there.
        UploadDetailsActivity details = Robolectric.buildActivity(UploadDetailsActivity.class, form).setup().get();
        // ll_success must be shown, meaning the picked picture passed the size check.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_success).getVisibility());
        ((EditText) details.findViewById(R.id.edit_title)).setText(title);
        ((EditText) details.findViewById(R.id.edit_description)).setText("Taken for the test");
        ((EditText) details.findViewById(R.id.edit_tags)).setText("test");
        details.findViewById(R.id.text_publish).performClick();
        // Publishing must set RESULT_OK; that result intent is then handed back to the feed, whose
        // handling starts the upload service.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        shadowOf(feed).receiveResult(form, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        // Returns the recorded service intent without running the service, so each caller decides
        // when and how often to start it.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void anUploadEndsInTheStandInsFilesWithTheFieldsEntered() throws IOException {
        FragmentActivity feed = openUploads("j33-up", "tester33");
        Intent start = uploadOnePicture(feed, "Evening lamp");
        assertEquals(ImageUploadService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1; the service only runs once started this way.
        Robolectric.buildService(ImageUploadService.class, start).create().startCommand(0, 1);

        // Matches this contributor's savecontribution, for the same reason openUploads matches on
        // the contributor.
        FeedSteps.waitUntil("the saved contribution", () -> backend.lastRequest("savecontribution") != null
                && "tester33".equals(backend.lastRequest("savecontribution").get("contributor_username").getAsString()));
        // Only the first element of data is read, since one picture was uploaded.
        JsonObject saved = backend.lastRequest("savecontribution").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Evening lamp", saved.get("name").getAsString());
        assertEquals("Taken for the test", saved.get("description").getAsString());
        assertEquals("test", saved.get("tags").getAsString());
        String key = saved.get("key").getAsString();
        // The key must hold the contributor's name as a path segment and keep the .jpg ending; the
        // key doubles as the failure message.
        assertTrue(key, key.contains("/tester33/") && key.endsWith(".jpg"));
        // The file itself must have reached the backend under that same key.
        assertTrue(backend.uploads.containsKey(key));

        RecyclerView grid = feed.findViewById(R.id.rv_upload);
        // Two cells are expected after the upload, the new one at index 1, whose status must read
        // Pending.
        FeedSteps.waitUntil("the new file in the grid", () -> FeedSteps.count(grid) == 2);
        FeedSteps.layout(grid);
        assertEquals("Pending", ((TextView) grid.getChildAt(1).findViewById(R.id.text_status)).getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 2222 must have been posted.
        assertNotNull(shadowOf(notifications).getNotification(2222));
    }

    @Test
    public void aBatchStartedWhileAnotherUploadsFollowsIt() throws IOException {
        FragmentActivity feed = openUploads("j33-two", "tester33t");
        Intent first = uploadOnePicture(feed, "Morning tea");
        // Copies every extra of the first intent and overrides the picture paths and titles, so
        // the second intent describes a one-picture batch titled Kite.
        Intent second = new Intent(first)
                .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", new String[]{picture("kite.jpg", 1600, 1200).getPath()})
                .putExtra("com.briravia.tweebr.extra.TITLE", new String[]{"Kite"});
        // Both commands go to the same service instance, as start ids 1 and 2, the second arriving
        // while the first may still be uploading.
        Robolectric.buildService(ImageUploadService.class, first).create().startCommand(0, 1)
                .withIntent(second).startCommand(0, 2);

        List<String> saved = new ArrayList<>();
        // The list is rebuilt on each poll so repeated polls add no duplicates; it ends holding
        // the names in the order the backend received them.
        FeedSteps.waitUntil("both saves", () -> {
            saved.clear();
            // received is read under its own monitor, the same one thumbnailRequestsAfter takes.
            synchronized (backend.received) {
                for (BackendServer.Received r : backend.received) {
                    if (r.path.equals("savecontribution") && "tester33t".equals(r.body.get("contributor_username").getAsString())) {
                        saved.add(r.body.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
                    }
                }
            }
            return saved.size() == 2;
        });
        // Order matters: the batch started second must be saved after the first.
        assertEquals(Arrays.asList("Morning tea", "Kite"), saved);
    }

    @Test
    public void aMissingThumbnailIsNotAskedForWithoutEnd() {
        // The tweebr.thumbnails property is set to the backend's base URL before the feed opens,
        // so it is already in place when the grid requests thumbnails.
        System.setProperty("tweebr.thumbnails", backend.baseUrl());
        try {
            FragmentActivity feed = openUploads("j33-thumbs", "ravi_m");
            RecyclerView grid = feed.findViewById(R.id.rv_upload);
            FeedSteps.waitUntil("ravi's files", () -> FeedSteps.count(grid) >= 2);
            FeedSteps.layout(grid);
            // The count after 1.5 s must be positive and must not grow over a further 2 s, e.g. 4
            // then 4 passes but 4 then 9 fails, so a missing thumbnail is not requested again and
            // again.
            int settled = thumbnailRequestsAfter(1500);
            assertTrue(settled > 0);
            assertEquals(settled, thumbnailRequestsAfter(2000));
        } finally {
            FeedSteps.backend();
        }
    }

    /** The thumbnail requests that the backend has had once the time has passed. */
    private int thumbnailRequestsAfter(long millis) {
        // Waits on wall-clock time through waitUntil, then counts every received request whose
        // path starts with t/, not only those made within the wait.
        long end = System.currentTimeMillis() + millis;
        FeedSteps.waitUntil("a while", () -> System.currentTimeMillis() > end);
        synchronized (backend.received) {
            return (int) backend.received.stream().filter(r -> r.path.startsWith("t/")).count();
        }
    }

    @Test
    public void aRefusedUploadShowsRetryAndThenSucceeds() throws IOException {
        FragmentActivity feed = openUploads("j33-retry", "ravi_m");
        RecyclerView grid = feed.findViewById(R.id.rv_upload);
        FeedSteps.waitUntil("ravi's files", () -> FeedSteps.count(grid) >= 2);
        // The cell count before the upload, so the end can check that exactly one file was added.
        int files = FeedSteps.count(grid);
        // Uploads are refused only inside this try; finally turns refusals off even if the wait
        // fails, so the retry below can succeed.
        backend.refuseUploads = true;
        try {
            Intent start = uploadOnePicture(feed, "Refused boat");
            Robolectric.buildService(ImageUploadService.class, start).create().startCommand(0, 1);
            // Waits until the failed upload shows a visible retry control in the grid.
            FeedSteps.waitUntil("the retry", () -> retry(grid) != null);
        } finally {
            backend.refuseUploads = false;
        }

        retry(grid).performClick();
        // Starting the retry service may happen after the click returns, so the test peeks until
        // one is recorded before taking it.
        FeedSteps.waitUntil("the retry service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(FailedImageUploadService.class.getName(), again.getComponent().getClassName());
        // The presigned key the retry carries; the later save must use this same key.
        String key = again.getStringExtra("com.briravia.extra.PRESIGNEDKEY");
        Robolectric.buildService(FailedImageUploadService.class, again).create().startCommand(0, 1);

        // Matches the save on the retried key, so only the retry's save ends the wait.
        FeedSteps.waitUntil("the saved retry", () -> backend.lastRequest("savecontribution") != null
                && key.equals(backend.lastRequest("savecontribution").getAsJsonArray("data").get(0).getAsJsonObject().get("key").getAsString()));
        assertTrue(backend.uploads.containsKey(key));
        assertEquals("Refused boat", backend.lastRequest("savecontribution").getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
        // Ends with one more cell than before and no visible retry control.
        FeedSteps.waitUntil("the grid without the retry", () -> FeedSteps.count(grid) == files + 1 && retry(grid) == null);
    }

    @Test
    public void aProjectUploadIsSavedAsASubmissionWithItsFieldsInPlace() throws IOException {
        FeedSteps.signIn(backend, "j33-project", "tester33p");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opens the details of project 302 directly; the submission must later carry campaign_id
        // "302".
        Intent open = new Intent(app, com.briravia.tweebr.feed.projects.ProjectDetailsActivity.class)
                .putExtra("com.briravia.tweebr.extra.PROJ_ID", 302);
        com.briravia.tweebr.feed.projects.ProjectDetailsActivity details =
                Robolectric.buildActivity(com.briravia.tweebr.feed.projects.ProjectDetailsActivity.class, open).setup().get();
        TextView join = details.findViewById(R.id.button_join);
        // The button reads Join once the details have loaded; after joining it reads Upload, and
        // the same button then opens the upload source dialog.
        FeedSteps.waitUntil("the details", () -> "Join".equals(join.getText().toString()) && join.isShown());
        join.performClick();
        FeedSteps.waitUntil("the join", () -> "Upload".equals(join.getText().toString()));

        join.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The picker result and the form are handled by the project details activity instead of
        // the feed, with the same steps as uploadOnePicture but without its assertions.
        Intent picker = shadowOf(details).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // 1280x960 is exactly the minimum, so this picture still passes the size check.
        picked.setClipData(ClipData.newRawUri("photo", Uri.fromFile(picture("rain.jpg", 1280, 960))));
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent form = shadowOf(details).getNextStartedActivityForResult().intent;
        UploadDetailsActivity fields = Robolectric.buildActivity(UploadDetailsActivity.class, form).setup().get();
        ((EditText) fields.findViewById(R.id.edit_title)).setText("Rain on glass");
        ((EditText) fields.findViewById(R.id.edit_description)).setText("Drops on the window");
        ((EditText) fields.findViewById(R.id.edit_tags)).setText("monsoon");
        fields.findViewById(R.id.text_publish).performClick();
        shadowOf(details).receiveResult(form, Activity.RESULT_OK, shadowOf(fields).getResultIntent());

        Intent start = shadowOf(app).getNextStartedService();
        // The service intent must be flagged as a project upload, and the save is then expected at
        // savecampaignsubmission rather than savecontribution.
        assertTrue(start.getBooleanExtra("com.briravia.tweebr.extra.IS_PROJECT", false));
        Robolectric.buildService(ImageUploadService.class, start).create().startCommand(0, 1);
        FeedSteps.waitUntil("the submission", () -> backend.lastRequest("savecampaignsubmission") != null
                && "tester33p".equals(backend.lastRequest("savecampaignsubmission").get("contributor_username").getAsString()));
        JsonObject sent = backend.lastRequest("savecampaignsubmission");
        assertEquals("302", sent.get("campaign_id").getAsString());
        JsonObject file = sent.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Rain on glass", file.get("name").getAsString());
        assertEquals("Drops on the window", file.get("description").getAsString());
        assertEquals("monsoon", file.get("tags").getAsString());
        assertTrue(backend.uploads.containsKey(file.get("key").getAsString()));
    }

    @Test
    public void aPictureBelow1280x960CannotBePublished() throws IOException {
        FeedSteps.signIn(backend, "j33-small", "tester33s");
        // The form is opened directly with one picture path, with no feed or picker involved.
        Intent form = new Intent(app, UploadDetailsActivity.class)
                .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", new String[]{picture("small.jpg", 1280, 720).getPath()});
        UploadDetailsActivity fields = Robolectric.buildActivity(UploadDetailsActivity.class, form).setup().get();
        // 1280x720 is wide enough but falls short of 960 in height, so the form must show
        // ll_error.
        assertEquals(View.VISIBLE, fields.findViewById(R.id.ll_error).getVisibility());
        ((EditText) fields.findViewById(R.id.edit_title)).setText("Too small");
        ((EditText) fields.findViewById(R.id.edit_description)).setText("Wide but short");
        ((EditText) fields.findViewById(R.id.edit_tags)).setText("small");
        fields.findViewById(R.id.text_publish).performClick();
        // Publishing must leave the form open and show the size toast instead.
        assertTrue(!fields.isFinishing());
        assertEquals("All images should be at least 1280x960", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The shown retry control of the grid, or null. */

    private static View retry(RecyclerView grid) {
        // Lays the grid out before scanning; only attached children are searched, so a retry cell
        // that is not attached is not found.
        FeedSteps.layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View retry = grid.getChildAt(i).findViewById(R.id.text_retry);
            if (retry != null && retry.getVisibility() == View.VISIBLE) return retry;
        }
        return null;
    }
}
