package com.briravia.tweebr.editor;

import static com.briravia.tweebr.editor.Editor.EXTRA;
import static com.briravia.tweebr.editor.Editor.PAGE;
import static com.briravia.tweebr.editor.Editor.b64;
import static com.briravia.tweebr.editor.Editor.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.database.TweebrDatabase;
import com.briravia.tweebr.edit.keyboard.CustomKeyboardView;
import com.briravia.tweebr.edit.pages.PageTouchCallback;
import com.briravia.tweebr.edit.pages.PagesActivity;
import com.briravia.tweebr.edit.pages.PagesAdapter;
import com.briravia.tweebr.edit.keyboard.KeyboardActionForwarder;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.BackendServer;

/** The editor opens a template, edits text in place and saves offline. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The backend that the app's network calls reach; lastRequest reads what the app last sent to
     * an endpoint such as save or gacat.
     */
    private final BackendServer backend = StandIns.get();

    @After
    public void tearDown() {
        // Without clearing TweebrDatabase's static instance, the next test's application would get
        // this test's rows and open handle.
        Editor.closeDatabase();
    }

    /** The page is told what to load; loader, failed load with reload, and close. */
    @Test
    public void opensATemplateAndHandlesTheLoaderReloadAndCloseCallbacks() {
        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        // The bundled page must define loadSvgFromApi, the function that the reload script below
        // calls.
        assertTrue(Editor.asset(editor.activity).contains("loadSvgFromApi: function"));
        // Right after the page finishes loading, the last script sent passes the saved Cognito sub
        // to the page.
        assertEquals(PAGE + "setCognito('sub-editor')", editor.lastScript());

        // template_not_loaded shows the reload button; clicking it sends loadSvgFromApi again with
        // the id, the type and the Base64 of the SVG path.
        editor.callback("tweebr://template_not_loaded=true");
        View reload = editor.activity.findViewById(R.id.button_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertEquals(PAGE + "loadSvgFromApi('101', '1','" + b64("http://cdn.example/svg/t101.svg") + "')", editor.lastScript());

        editor.callback("tweebr://close_loader=true");
        assertEquals(View.GONE, editor.activity.findViewById(R.id.fl_loading).getVisibility());

        // close asks for confirmation first; the activity finishes only after the positive button
        // and an idle looper.
        editor.callback("tweebr://close=true");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.activity.isFinishing());
    }

    /** The editor's branches: memes, sticker only, and a saved design opened as a duplicate. */
    @Test
    public void tellsThePageWhatToLoadByTemplateType() {
        // Each editor is read through reloaded(): type 3 gives loadMims, type 4 gives
        // loadStickerOnly, and IS_DUPLICATE gives setDuplicate in place of a template load.
        assertEquals(PAGE + "loadMims(1,'" + b64("http://cdn.example/m.svg") + "')", reloaded(Editor.open(211, 3, "http://cdn.example/m.svg")));
        assertEquals(PAGE + "loadStickerOnly('" + b64("http://cdn.example/s.svg") + "')", reloaded(Editor.open(77, 4, "http://cdn.example/s.svg")));
        Editor duplicate = Editor.open(new Intent().putExtra(EXTRA + "TEMPLATE_ID", 9).putExtra(EXTRA + "TEMPLATE_TYPE", 2)
                .putExtra(EXTRA + "IS_DUPLICATE", true));
        assertEquals(PAGE + "setDuplicate()", reloaded(duplicate));
    }

    /** A saved draft reopens from its row and JSON file, whatever its template type; the page gets its JSON Base64-encoded once. */
    @Test
    public void reopensAnOfflineDraftFromItsStoredJson() {
        // A first editor saves a draft through the bridge, as the page would, so that a real row
        // and JSON file exist to reopen.
        Editor first = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        String saved = "{\"version\":\"1\",\"objects\":[{\"type\":\"text\",\"text\":\"Happy Diwali, Asha\",\"size\":\"25px\"}]}";
        first.bridge().save("data:image/png;base64," + PNG, "data:image/png;base64," + PNG, "new", "Draft", 360, 360, saved, "svg");
        // The save runs in the background; the page's androidSaveCallback is the sign that the row
        // and files are written.
        until(() -> first.lastScript().contains("androidSaveCallback"));
        // With exactly one row, query's comma-joined result is a single id.
        int id = Integer.parseInt(query("SELECT id FROM offline_save_table"));

        // With IS_OFFLINE, TEMPLATE_ID is the id of the offline_save_table row; type 1 is passed
        // to show that the draft opens whatever type is given.
        Editor draft = Editor.open(new Intent().putExtra(EXTRA + "TEMPLATE_ID", id).putExtra(EXTRA + "IS_OFFLINE", true)
                .putExtra(EXTRA + "TEMPLATE_TYPE", 1));
        until(() -> draft.lastScript().contains("loadTemplateFromApp"));
        String script = draft.lastScript();
        String prefix = PAGE + "loadTemplateFromApp('Draft', 'svg', '";
        assertTrue(script, script.startsWith(prefix) && script.endsWith("')"));
        // Decoding once must give the saved JSON exactly; a doubly encoded string would still be
        // Base64 here and fail the comparison.
        String json = new String(android.util.Base64.decode(script.substring(prefix.length(), script.length() - 2), android.util.Base64.DEFAULT));
        assertEquals(saved, json);
    }

    /**
     * The reload path makes the editor send its load script again, so the last script shows what
     * it was told to load for its extras.
     */
    private static String reloaded(Editor editor) {
        editor.callback("tweebr://template_not_loaded=true");
        editor.activity.findViewById(R.id.button_reload).performClick();
        return editor.lastScript();
    }

    /** The keyboard callback opens the text panel in Hindi; voice adds words; the tick sends the text back. */
    @Test
    public void editsTextInPlaceWithTheHindiKeyboardAndVoice() {
        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        // The text is URI-encoded, as the page puts it into the callback URL; the panel shows it
        // decoded.
        editor.callback("tweebr://edit_text/?keyboard=hi-IN&text=" + android.net.Uri.encode("नमस्ते"));

        assertEquals(View.VISIBLE, editor.activity.findViewById(R.id.fl_edit_text).getVisibility());
        EditText text = editor.activity.findViewById(R.id.edit_text);
        assertEquals("नमस्ते", text.getText().toString());
        CustomKeyboardView keyboard = editor.activity.findViewById(R.id.keyboardView);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The page key of the Hindi keyboard turns to its second page, which has a space key.
        new KeyboardActionForwarder(editor.activity).onKey(-106, null);
        assertTrue(keyboard.getKeyboard().getKeys().size() > 10);

        // A later callback without a keyboard, such as the loader's, keeps the chosen language.
        editor.callback("tweebr://close_loader=true");
        // The voice button starts speech recognition in the language the keyboard callback chose,
        // hi-IN.
        editor.activity.findViewById(R.id.image_voice).performClick();
        Intent speech = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("hi-IN", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>();
        // The heard text starts with a space and is appended as it is: "नमस्ते" plus " दोस्तों"
        // gives "नमस्ते दोस्तों".
        heard.add(" दोस्तों");
        shadowOf(editor.activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("नमस्ते दोस्तों", text.getText().toString());

        editor.activity.findViewById(R.id.text_head).performClick();
        // The tick sends setTextFromApp with the Base64 text and the language, and hides the text
        // panel.
        editor.activity.findViewById(R.id.image_done).performClick();
        assertEquals(PAGE + "setTextFromApp('" + b64("नमस्ते दोस्तों") + "' , 'hi-IN', 65)", editor.lastScript());
        assertEquals(View.GONE, editor.activity.findViewById(R.id.fl_edit_text).getVisibility());
    }

    /** The page's save writes the files and the row, answers the page, and the upload reaches the backend. */
    @Test
    public void savesTheDesignOfflineAndUploadsItOnLeaving() {
        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        String png = "data:image/png;base64," + PNG;
        // The same PNG data URL serves as both thumbnail images; 480 is the height that the upload
        // reports later as t_height.
        editor.bridge().save(png, png, "new", "Birthday card", 360, 480, "{\"objects\":[]}", "svg");
        until(() -> editor.lastScript().contains("androidSaveCallback"));
        assertTrue(editor.lastScript().contains("\"status\":true"));

        File filesDir = editor.activity.getFilesDir();
        // Saving writes one file into each of the thumbnail, big_thumbnail and json folders under
        // filesDir, and one row.
        assertEquals(1, new File(filesDir, "thumbnail").list().length);
        assertEquals(1, new File(filesDir, "big_thumbnail").list().length);
        assertEquals(1, new File(filesDir, "json").list().length);
        assertEquals(1, rows());

        // Without a validated network, the upload work stays blocked and the row is never removed.
        validatedNetwork(editor.activity);
        // Leaving the editor starts the upload; the test waits for the backend's save request and
        // for the row to be deleted.
        editor.controller.pause().stop().destroy();
        until(() -> backend.lastRequest("save") != null && rows() == 0);
        JsonObject save = backend.lastRequest("save");
        assertEquals("new", save.get("save_as").getAsString());
        assertEquals("101", save.get("template_id").getAsString());
        assertEquals("sub-editor", save.get("cognito_sub").getAsString());
        assertEquals("Birthday card", save.get("template_name").getAsString());
        assertEquals("480", save.get("t_height").getAsString());
        assertEquals("{\"objects\":[]}", save.get("json_data").getAsString());
    }

    /** The page's image is shared through the FileProvider; the pages are exported as one PDF. */
    @Test
    public void sharesTheDesignAsAnImageAndExportsThePagesAsAPdf() {
        // The PDF is written into the public Pictures folder, which needs this permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Editor editor = openMultiPage();
        // A data: URL download is the page sharing its image; the editor writes it out and starts
        // a chooser around ACTION_SEND with a FileProvider URI.
        editor.page().getDownloadListener().onDownloadStart("data:image/png;base64," + PNG, "", "", "image/png", 70);
        until(() -> shadowOf(editor.activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(editor.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.briravia.tweebr.provider", stream.getAuthority());

        // download_pdf starts the export page by page: each addToPdf pairs the edited SVG data
        // with the Base64 URL of the next page, each pdf_added moves on, and after the last page
        // fireDownloadPdf is sent.
        editor.callback("tweebr://download_pdf/?svg_data=" + Uri.encode("edited-page-1"));
        until(() -> editor.lastScript().contains("addToPdf"));
        assertEquals(PAGE + "addToPdf( {\"svg_data\" : \"edited-page-1\" ,  \"svg_file_path\" : \"" + b64(PAGE_1) + "\"})", editor.lastScript());
        editor.callback("tweebr://pdf_added=true");
        assertTrue(editor.lastScript().contains(b64(PAGE_2)));
        editor.callback("tweebr://pdf_added=true");
        assertEquals(PAGE + "fireDownloadPdf()", editor.lastScript());

        // A blob: URL cannot be read outside the page, so the editor sends script that passes the
        // blob's data to Android.getBase64FromBlobData; the test then makes that bridge call
        // itself.
        editor.page().getDownloadListener().onDownloadStart("blob:file:///3f1c", "", "", "application/pdf", 40);
        assertTrue(editor.lastScript().contains("Android.getBase64FromBlobData"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The shadow's public Pictures directory may not exist yet, so it is created before the
        // PDF is written there.
        pictures.mkdirs();
        // Base64.DEFAULT ends its output with a newline, which trim removes before it goes into
        // the data URL.
        editor.bridge().getBase64FromBlobData("data:application/pdf;base64," + b64("%PDF-1.4\n%%EOF\n").trim());
        File folder = new File(pictures, "Tweebr");
        // The PDF is written on a worker thread: wait until it is there whole.
        until(() -> folder.listFiles() != null && java.util.Arrays.stream(folder.listFiles())
                .anyMatch(file -> file.getName().endsWith(".pdf") && new String(readAll(file)).startsWith("%PDF-1.4\n%%EOF")));
    }

    /** The update_page callback opens the pages; add, remove, reorder, done; the editor loads the chosen page. */
    @Test
    public void managesThePagesAndLoadsTheChosenOne() {
        Editor editor = openMultiPage();
        // update_page carries the current page's edited SVG and its image as a data URL.
        editor.callback("tweebr://update_page/?svg_data=" + Uri.encode("edited-page-1") + "&image_data=" + Uri.encode("data:image/png;base64," + PNG));
        until(() -> shadowOf(editor.activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(PagesActivity.class.getName(), open.getComponent().getClassName());

        PagesActivity pagesScreen = Robolectric.buildActivity(PagesActivity.class, open).setup().get();
        RecyclerView pages = pagesScreen.findViewById(R.id.rv_pages);
        // The two pages that openMultiPage stored are listed from the table in the background.
        until(() -> pages.getAdapter().getItemCount() == 2);
        // Add puts a third page into both the adapter and the table; the test waits for both
        // counts.
        pagesScreen.findViewById(R.id.text_add).performClick();
        until(() -> pages.getAdapter().getItemCount() == 3 && pagesRows() == 3);
        Editor.layout(pages);
        // Selecting the third page makes it the one that Remove deletes.
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_cv_pages).performClick();
        pagesScreen.findViewById(R.id.text_remove).performClick();
        until(() -> pages.getAdapter().getItemCount() == 2 && pagesRows() == 2);

        // Drag the second page before the first.
        Editor.layout(pages);
        // onMove is called directly in place of a touch drag, moving the view holder at position 1
        // before the one at 0.
        new PageTouchCallback((PagesAdapter) pages.getAdapter()).onMove(pages,
                pages.findViewHolderForAdapterPosition(1), pages.findViewHolderForAdapterPosition(0));
        pagesScreen.findViewById(R.id.image_done).performClick();
        until(pagesScreen::isFinishing);
        // Rows read by id as id:page_id: "1:2,2:1" means row 1 now holds page 2 and row 2 holds
        // page 1.
        assertEquals("1:2,2:1", pageOrder());

        shadowOf(editor.activity).receiveResult(open, shadowOf(pagesScreen).getResultCode(), shadowOf(pagesScreen).getResultIntent());
        // The editor reloads the pages with multiPageLoad, and the script includes the URL of page
        // 2.
        until(() -> editor.lastScript().contains("multiPageLoad") && editor.lastScript().contains(b64(PAGE_2)));
    }

    /** At least one page stays, and no more than 15 are made. */
    @Test
    public void keepsBetweenOneAndFifteenPages() {
        Editor editor = openMultiPage();
        editor.callback("tweebr://update_page/?svg_data=x&image_data=" + Uri.encode("data:image/png;base64," + PNG));
        until(() -> shadowOf(editor.activity).peekNextStartedActivity() != null);
        PagesActivity pagesScreen = Robolectric.buildActivity(PagesActivity.class, shadowOf(editor.activity).getNextStartedActivity()).setup().get();
        RecyclerView pages = pagesScreen.findViewById(R.id.rv_pages);
        until(() -> pages.getAdapter().getItemCount() == 2);
        // Removing takes two pages down to one; a second remove is refused with a toast, and the
        // table keeps one row.
        pagesScreen.findViewById(R.id.text_remove).performClick();
        until(() -> pages.getAdapter().getItemCount() == 1 && pagesRows() == 1);
        pagesScreen.findViewById(R.id.text_remove).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(pagesScreen.getString(R.string.min_one_page_required), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pagesRows());

        // Pages are added one at a time, waiting after each click, so each add finishes before the
        // next starts.
        for (int count = 2; count <= 15; count++) {
            final int expected = count;
            pagesScreen.findViewById(R.id.text_add).performClick();
            until(() -> pages.getAdapter().getItemCount() == expected);
        }
        // Adding a 16th page is refused with the page-limit toast, and the table stays at 15 rows.
        pagesScreen.findViewById(R.id.text_add).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(pagesScreen.getString(R.string.max_page_limit), ShadowToast.getTextOfLatestToast());
        until(() -> pagesRows() == 15);
    }

    /**
     * The two page URLs of openMultiPage; scripts are checked for their Base64 forms.
     */
    static final String PAGE_1 = "http://cdn.example/svg/multi-1.svg";
    static final String PAGE_2 = "http://cdn.example/svg/multi-2.svg";

    /** A two-page template opened in the editor; its pages are in the table. */
    private static Editor openMultiPage() {
        // Type 5 with arrays of SVG and thumbnail URLs opens a two-page template.
        Editor editor = Editor.open(new Intent().putExtra(EXTRA + "TEMPLATE_ID", 301).putExtra(EXTRA + "TEMPLATE_TYPE", 5)
                .putExtra(EXTRA + "MULTI_PAGE_SVG_URLS", new String[]{PAGE_1, PAGE_2})
                .putExtra(EXTRA + "MULTI_PAGE_THUMB_URLS", new String[]{"http://cdn.example/t1.png", "http://cdn.example/t2.png"}));
        // setCognito is still the last script sent; the page rows are written in the background
        // and awaited below.
        assertTrue(editor.lastScript(), editor.lastScript().startsWith(PAGE + "setCognito"));
        until(() -> pagesRows() == 2);
        return editor;
    }

    /**
     * An empty result means no rows, since "".split(",") would count one.
     */
    private static int pagesRows() {
        String ids = query("SELECT id FROM multi_page_table");
        return ids.isEmpty() ? 0 : ids.split(",").length;
    }

    /** The pages' id:page_id pairs, by id. */
    private static String pageOrder() {
        // SQLite's || operator joins id and page_id into one string per row.
        return query("SELECT id || ':' || page_id FROM multi_page_table ORDER BY id");
    }

    /**
     * Reads straight through the database's open helper; the first column of each row is joined
     * with commas, and no rows give "".
     */
    private static String query(String sql) {
        Cursor cursor = TweebrDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query(sql);
        try {
            StringBuilder out = new StringBuilder();
            while (cursor.moveToNext()) out.append(out.length() > 0 ? "," : "").append(cursor.getString(0));
            return out.toString();
        } finally {
            cursor.close();
        }
    }

    /**
     * The IOException is turned into an AssertionError, which is unchecked, so readAll can be
     * called inside the until lambda.
     */
    private static byte[] readAll(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The device is online: WorkManager's network constraint wants a validated network. */
    private static void validatedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are set on the shadow's active network, which is the one the upload's
        // network check looks at.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Counts the offline_save_table rows the same way that pagesRows counts pages.
     */
    private static int rows() {
        String ids = query("SELECT id FROM offline_save_table");
        return ids.isEmpty() ? 0 : ids.split(",").length;
    }

    /** A 1×1 PNG, as the page's canvas would give. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
}
