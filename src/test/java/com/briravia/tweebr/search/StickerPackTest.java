/*
 * Checks that HomeActivity opens a sticker sub-category as a StickerFragment and turns selected
 * stickers into a pack offered to WhatsApp. openStickers fakes an installed com.whatsapp package
 * and grants write storage before any screen starts, and open() then routes Home to the
 * sub-category and waits for the grid to fill. Taps are sent as touch events on the grid, and the
 * selection counter, dialogs and toasts are read back from the fragment's views. The main test
 * follows the data from the getsharestickers request, through the files under
 * StickersConstants.STICKERS_DIRECTORY_PATH and contents.json, to what StickerContentProvider
 * answers through the ContentResolver. The other tests cover refusing fewer than three stickers
 * and tapping a sticker with no selection, which opens the preview and then the editor.
 */
package com.briravia.tweebr.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.gallery.StickerFragment;
import com.briravia.tweebr.stickerpack.StickerContentProvider;
import com.briravia.tweebr.stickerpack.StickersConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.BackendServer;

/**
 * The stickers of a sticker sub-category (main category 20) as a WhatsApp sticker pack:
 * select, name, confirm; the files and contents.json are written, the provider serves the pack and
 * WhatsApp is asked to add it.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {

    /**
     * The server's lastRequest and received list are read to check which sticker requests were
     * made.
     */
    private BackendServer backend;
    /**
     * The Home activity that hosts the fragment; its shadow records the activities started for
     * WhatsApp and the editor.
     */
    private HomeActivity host;
    private View root;
    /**
     * The sticker grid, found again on each open() call because the fragment's view is recreated.
     */
    private RecyclerView grid;

    @Before
    public void openStickers() {
        backend = StandIns.get();
        Steps.user();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers a package named com.whatsapp with the shadow package manager, so the app finds
        // WhatsApp installed.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        // Granting the permission up front means no permission prompt interrupts the write of the
        // pack files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home opens a sub-category of a main category, as a row of its "view all" list does. */
    private void open(int subCategory, int mainCategory) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        host = home;
        // Calls the same handler a row of the view-all list uses, with the sub-category first and
        // the main category second.
        home.onCategoryItemSelected(subCategory, mainCategory);
        // Each part of the wait is null-checked in turn, because the fragment, its view and the
        // grid appear over several main-looper passes.
        Steps.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null
                && home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != null
                && home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.rv_template_list) != null);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Only main category 20 is expected to show the sticker screen; other categories are not
        // checked here.
        if (mainCategory == 20) assertTrue(shown instanceof StickerFragment);
        root = shown.getView();
        grid = root.findViewById(R.id.rv_template_list);
        // Waits for the grid to be filled from the server before any cell is tapped.
        Steps.until(() -> Steps.count(grid) > 0);
    }

    /** A finger tap on the cell at this position. */
    private void tap(int position) {
        // Steps.row waits until the list has laid out this cell.
        View cell = Steps.row(grid, position);
        // getLeft and getTop are relative to the grid, which is the frame the grid's own touch
        // events use; a cell at left 0 with width 200 is tapped at x 100.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are sent to the grid, not to the cell, so whatever handles touches on the
        // grid sees a full tap, with UP 50 ms after DOWN.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // An always-true condition is passed only for the time Steps.until lets pass after the
        // tap.
        Steps.until(() -> true);
    }

    private int requests(String path) {
        // The received list is read under its own monitor, the same lock any writer that
        // synchronizes on it holds.
        synchronized (backend.received) {
            return (int) backend.received.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    private String counter() {
        // text_cout shows the selection count as selected/limit, for example "3/30".
        return ((TextView) root.findViewById(R.id.text_cout)).getText().toString();
    }

    @Test
    public void threeSelectedStickersBecomeAPackThatWhatsAppIsAskedToAdd() throws Exception {
        open(301, 20);
        // Pressing this button puts the grid into selection mode, so the taps below select
        // stickers instead of opening them.
        root.findViewById(R.id.add_to_whatsapp).performClick();
        tap(0);
        tap(2);
        tap(4);
        // Three taps on distinct cells give a count of 3.
        assertEquals("3/30", counter());
        root.findViewById(R.id.button_done).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_stickerPackName)).setText("Party pack");
        // Confirming the name fetches the stickers and writes the pack, after which WhatsApp is
        // asked to enable it.
        name.findViewById(R.id.button_ok).performClick();

        ShadowActivity shadow = shadowOf(host);
        // A one-element array lets the lambda below store the match, since locals captured by a
        // lambda must be effectively final.
        ShadowActivity.IntentForResult[] enableRequest = new ShadowActivity.IntentForResult[1];
        Steps.until(() -> {
            // Drains every activity started for a result so far, keeping the enable-pack request
            // even if other starts came before it.
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if ("com.whatsapp.intent.action.ENABLE_STICKER_PACK".equals(next.intent.getAction())) enableRequest[0] = next;
            }
            return enableRequest[0] != null;
        });
        ShadowActivity.IntentForResult started = enableRequest[0];
        // Masking to the low 16 bits recovers the request code the fragment passed, because the
        // hosting activity uses the upper bits to route results back to the fragment.
        assertEquals(200, started.requestCode & 0xffff); // the fragment's own request code
        Intent enable = started.intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("com.briravia.tweebr.stickercontentprovider", enable.getStringExtra("sticker_pack_authority"));
        assertEquals("Party pack", enable.getStringExtra("sticker_pack_name"));
        // The pack id from this extra names the pack's directory and is the path segment for the
        // provider queries below.
        String id = enable.getStringExtra("sticker_pack_id");
        assertEquals("301", Steps.sent(backend, "getsharestickers", "sub_cat_id"));
        // The language id 1 comes from what Steps.user saved.
        assertEquals("1", Steps.sent(backend, "getsharestickers", "lang_id"));

        // The pack's files: three stickers and the tray icon, listed in contents.json.
        File pack = new File(StickersConstants.STICKERS_DIRECTORY_PATH + id);
        // Three selected stickers give three .webp files in the pack's directory.
        assertEquals(3, new File(StickersConstants.STICKERS_DIRECTORY_PATH + id).list((d, n) -> n.endsWith(".webp")).length);
        // The one .png is the tray icon.
        assertEquals(1, new File(StickersConstants.STICKERS_DIRECTORY_PATH + id).list((d, n) -> n.endsWith(".png")).length);
        // contents.json is in the stickers root, not in the pack's own directory.
        String contents = new String(Files.readAllBytes(new File(StickersConstants.STICKERS_DIRECTORY_PATH, "contents.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(contents.contains("\"name\":\"Party pack\""));
        assertTrue(contents.contains("\"identifier\":\"" + id + "\""));

        // What WhatsApp reads from the provider.
        android.content.ContentResolver resolver = host.getContentResolver();
        // A query on the authority URI with the pack id appended returns that pack's metadata row.
        try (Cursor packs = resolver.query(StickerContentProvider.AUTHORITY_URI.buildUpon().appendPath(id).build(), null, null, null, null)) {
            assertTrue(packs.moveToFirst());
            assertEquals("Party pack", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Tweebr", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));
            String tray = packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon"));
            // The icon column holds a file name relative to the pack's directory.
            assertTrue(new File(pack, tray).exists());
        }
        // The stickers/<id> path lists the pack's stickers, one row per sticker.
        Uri stickersUri = new Uri.Builder().scheme("content").authority(StickerContentProvider.AUTHORITY)
                .appendPath("stickers").appendPath(id).build();
        String first;
        try (Cursor stickers = resolver.query(stickersUri, null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            // The first sticker's file name is used below to build its asset URI.
            first = stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name"));
        }
        Uri asset = new Uri.Builder().scheme("content").authority(StickerContentProvider.AUTHORITY)
                .appendPath("stickers_asset").appendPath(id).appendPath(first).build();
        // The file the provider opens for it (openAssetFile itself needs java.io opened to Robolectric).
        assertTrue(new File(pack, first).length() > 0);
        // getType answers from the URI alone, so the type can be checked without opening the file.
        assertEquals("image/webp", resolver.getType(asset));
    }

    @Test
    public void fewerThanThreeStickersAreRefused() {
        // The same sub-category as the pack test, so the refusal comes only from the selection
        // size.
        open(301, 20);
        root.findViewById(R.id.add_to_whatsapp).performClick();
        tap(0);
        tap(1);
        // Two selections, one below the required three.
        assertEquals("2/30", counter());
        // Taken before pressing done, so a dialog opened by the press would differ from this one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The request count before the press; an unchanged count below shows nothing was fetched.
        int asked = requests("getsharestickers");
        root.findViewById(R.id.button_done).performClick();
        Steps.until(() -> true);
        // The refusal is shown as a toast with this string resource.
        assertEquals(host.getString(R.string.please_choose_atleast_3_stickers), ShadowToast.getTextOfLatestToast());
        // No pack-name dialog and no sticker request.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(asked, requests("getsharestickers"));
    }

    @Test
    public void withoutSelectionATapPreviewsTheStickerAndEditOpensIt() {
        // Selection mode is not turned on, so a tap opens the sticker's preview instead of
        // selecting it.
        open(301, 20);
        tap(1);
        // Steps.editFromPreview taps edit in the preview dialog and returns the Intent that
        // started the editor.
        Intent editor = Steps.editFromPreview(host);
        assertEquals(EditTemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(9202, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_ID", 0));
        // Stickers reach the editor with template type 4, while search results arrive with type 1.
        assertEquals(4, editor.getIntExtra(Steps.EXTRA + "TEMPLATE_TYPE", 0));
        assertEquals("svg/t9202.svg", editor.getStringExtra(Steps.EXTRA + "SVG_PATH"));
    }
}
