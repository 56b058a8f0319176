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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.edit.StickersActivity;
import com.briravia.tweebr.edittemplategallery.AddTextActivity;
import com.briravia.tweebr.edittemplategallery.GalleryActivity;
import com.briravia.tweebr.photoeditor.PhotoEraseActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.BackendServer;

/** The editor's pickers, from the page's callback to the value sent back into the page. */
@RunWith(RobolectricTestRunner.class)
public class EditorPickersTest {

    /**
     * The backend that the app's network calls reach in these tests; request and lastRequest look
     * up what the app sent, by endpoint name such as gacat or fetchphotoselastic.
     */
    private final BackendServer backend = StandIns.get();

    @After
    public void tearDown() {
        // Editor.closeDatabase closes and clears TweebrDatabase's static instance; without it, the
        // next test's application would get the database this test left open.
        Editor.closeDatabase();
    }

    /** The add_text callback opens AddTextActivity; Tamil keyboard, heading; the text goes back into the page. */
    @Test
    public void addsAHeadingTypedOnTheTamilKeyboard() throws Exception {
        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        // getNextStartedActivity pops the intent that the callback made the editor start; it is
        // kept so that receiveResult below can match the result to it.
        editor.callback("tweebr://add_text=true");
        Intent open = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), open.getComponent().getClassName());

        // Building AddTextActivity from the editor's own intent gives it exactly the extras the
        // editor chose.
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, open).setup().get();
        ((Spinner) addText.findViewById(R.id.spinner_language)).setSelection(4);
        ShadowLooper.idleMainLooper();
        TextView heading = addText.findViewById(R.id.text_head);
        assertEquals("தலைப்பு சேர்க்கவும்", heading.getText().toString());
        KeyboardView keyboard = addText.findViewById(R.id.keyboardView);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // KeyboardView keeps its action listener behind a non-public getter, so reflection fetches
        // it; calling onText on it types the word as the keyboard's keys would.
        java.lang.reflect.Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onText("வணக்கம்");

        heading.performClick();
        addText.findViewById(R.id.ll_save).performClick();
        assertTrue(addText.isFinishing());
        // Robolectric does not pass results between activities by itself; receiveResult delivers
        // AddTextActivity's result code and intent to the editor's onActivityResult, matched by
        // the intent the editor started.
        shadowOf(editor.activity).receiveResult(open, shadowOf(addText).getResultCode(), shadowOf(addText).getResultIntent());
        // The text goes as AddTextActivity encodes it; the page decodes it.
        assertEquals(PAGE + "addText(35,10,'" + b64("வணக்கம்") + "','')", editor.lastScript());
    }

    /** A stock photo found with the filter goes to the eraser; the erased picture goes into the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsAStockPhotoThroughTheEraser() throws Exception {
        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        editor.callback("tweebr://android_gallery=true");
        Intent open = shadowOf(editor.activity).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        // The filter list is filled from the backend off the main thread, so until idles the
        // looper until its adapter exists and has rows.
        RecyclerView photos = gallery.findViewById(R.id.rv_filter);
        until(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        // The photo search must have asked for page 1, and the category lookup on gacat must have
        // asked for type photo.
        assertNotNull(backend.request("fetchphotoselastic", "page", "1"));
        assertEquals("photo", backend.lastRequest("gacat").get("type").getAsString());
        // RecyclerView creates view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        Editor.layout(photos);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item_template).performClick();
        assertTrue(gallery.isFinishing());
        String url = shadowOf(gallery).getResultIntent().getStringExtra(EXTRA + "SELECTED_IMAGE_URL");
        assertTrue(url, url.endsWith("/img/photo1.png"));

        // Given the gallery's URL, the editor does not load the photo into the page; it starts
        // PhotoEraseActivity with that URL and marks it as a network URL.
        shadowOf(editor.activity).receiveResult(open, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        Intent erase = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(PhotoEraseActivity.class.getName(), erase.getComponent().getClassName());
        assertEquals(url, erase.getStringExtra(EXTRA + "SELECTED_IMAGE_PATH"));
        // The default false makes a missing extra fail the check as well as a wrong one.
        assertTrue(erase.getBooleanExtra(EXTRA + "IS_NETWORK_URL", false));

        // The eraser, given a picture on the device (the gallery tab's answer).
        File picture = picture(editor.activity.getCacheDir(), "photo.png");
        // The eraser is started with a local file so that it needs no download; its answer is
        // still handed back through the erase intent the editor started.
        Intent local = new Intent(editor.activity, PhotoEraseActivity.class)
                .putExtra(EXTRA + "SELECTED_IMAGE_PATH", picture.getPath()).putExtra(EXTRA + "IS_NETWORK_URL", false);
        PhotoEraseActivity eraser = Robolectric.buildActivity(PhotoEraseActivity.class, local).setup().get();
        // A narrow manual stroke across the middle of the picture, undone and redone; then auto
        // clear and zoom are chosen before Done.
        ((SeekBar) eraser.findViewById(R.id.sb_stroke)).setProgress(6);
        View drawView = eraser.findViewById(R.id.drawView);
        // The stroke is centred on the draw view's laid-out size and runs from x-5 to x+5, a short
        // horizontal line through the middle.
        float x = drawView.getWidth() / 2f, y = drawView.getHeight() / 2f;
        // Down time 0 with event times 0, 10 and 20 makes the three events one gesture: down,
        // move, up.
        drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 5, y, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 5, y, 0));
        eraser.findViewById(R.id.btn_undo).performClick();
        eraser.findViewById(R.id.btn_redo).performClick();
        eraser.findViewById(R.id.auto_clear_button).performClick();
        eraser.findViewById(R.id.zoom_button).performClick();
        eraser.findViewById(R.id.done).performClick();
        // Done writes the erased picture off the main thread, so the test waits for the eraser to
        // finish before reading its result.
        until(eraser::isFinishing);
        Intent erased = shadowOf(eraser).getResultIntent();
        // The result names the erased file, which must exist on disk.
        assertTrue(new File(erased.getStringExtra(EXTRA + "SELECTED_IMAGE_PATH")).isFile());
        shadowOf(editor.activity).receiveResult(erase, Activity.RESULT_OK, erased);
        // The editor reads and encodes the erased file off the main thread, so the test waits
        // until loadImageFromApp is the last script sent.
        until(() -> editor.lastScript().startsWith(PAGE + "loadImageFromApp('"));
        // The page gets the erased photo as a PNG: red, with the stroke cleared in its middle.
        String script = editor.lastScript();
        // The Base64 body lies between the call's prefix and its last two characters, the closing
        // quote and parenthesis.
        byte[] png = android.util.Base64.decode(script.substring((PAGE + "loadImageFromApp('").length(), script.length() - 2), android.util.Base64.DEFAULT);
        Bitmap photo = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The picture is 40×30 and red, so pixel (2, 2) near the corner keeps its red; a zero
        // alpha at the centre shows the stroke erased it.
        assertEquals(Color.RED, photo.getPixel(2, 2));
        assertEquals(0, Color.alpha(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)));
    }

    /** The gallery tab's camera cell: the picture the camera takes goes to the eraser as a file. */
    @Test
    public void takesAPictureWithTheCameraForTheEraser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity for ACTION_IMAGE_CAPTURE in the shadow package manager gives the
        // camera intent somewhere to resolve, as Robolectric's package manager starts empty.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        editor.callback("tweebr://android_gallery=true");
        Intent open = shadowOf(editor.activity).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        Editor.layout(grid);
        // Position 0 of the device grid is the camera cell; tapping it makes the gallery start the
        // capture intent.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item_gallery).performClick();
        Intent capture = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is a FileProvider URI under the app's authority, not a plain file path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.briravia.tweebr.provider", output.getAuthority());

        // The camera writes the picture into the file behind the URI it was given.
        File shot = new File(gallery.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // The gallery creates the output file before starting the camera, so it already exists;
        // picture() then overwrites it with real PNG content.
        assertTrue(shot.isFile());
        picture(shot.getParentFile(), shot.getName());
        // An empty result intent is enough, because the camera wrote to the file behind
        // EXTRA_OUTPUT and the gallery reads that file.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(gallery.isFinishing());
        String path = shadowOf(gallery).getResultIntent().getStringExtra(EXTRA + "SELECTED_IMAGE_PATH");
        // A non-zero length shows that the returned path is the written picture, not the empty
        // file made before capture.
        assertTrue(new File(path).length() > 0);

        shadowOf(editor.activity).receiveResult(open, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        Intent erase = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(path, erase.getStringExtra(EXTRA + "SELECTED_IMAGE_PATH"));
        // The default true makes a missing extra fail; a camera picture is a local file, so the
        // flag must be false.
        assertTrue(!erase.getBooleanExtra(EXTRA + "IS_NETWORK_URL", true));
    }

    /** The android_object callback opens the stickers; a sticker of the list goes into the page as a shape. */
    @Test
    public void addsAStickerFromTheList() {
        Editor editor = Editor.open(101, 1, "http://cdn.example/svg/t101.svg");
        editor.callback("tweebr://android_object=true");
        Intent open = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(StickersActivity.class.getName(), open.getComponent().getClassName());
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, open).setup().get();
        RecyclerView list = stickers.findViewById(R.id.rv_stickers);
        // Waiting for exactly 10 rows, rather than any row, makes sure the backend's answer is
        // fully bound before its request is checked.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Stickers use the same gacat endpoint as photos and are told apart by type icon.
        assertEquals("icon", backend.lastRequest("gacat").get("type").getAsString());
        Editor.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item_template).performClick();

        Intent result = shadowOf(stickers).getResultIntent();
        // IS_STICKER marks the result; with it, the editor sends the URL to the page as a shape
        // instead of starting the eraser as it does for photos.
        assertTrue(result.getBooleanExtra(EXTRA + "IS_STICKER", false));
        String url = result.getStringExtra(EXTRA + "SELECTED_IMAGE_URL");
        assertTrue(url, url.endsWith("/img/sticker1.png"));
        shadowOf(editor.activity).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(PAGE + "loadSvgShape('" + b64(url) + "')", editor.lastScript());
    }

    /** The sticker search sends its term and lists only what matches, from page 1 again. */
    @Test
    public void searchesStickersByTerm() {
        // Built without an intent, the sticker screen runs on its own; the search needs no editor.
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class).setup().get();
        RecyclerView list = stickers.findViewById(R.id.rv_stickers);
        until(() -> list.getAdapter().getItemCount() == 10);
        EditText search = stickers.findViewById(R.id.search_src_text);
        // The spaces around the term check that the search trims it, since the backend request is
        // then found under the term "arrow".
        search.setText(" arrow ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Going from 10 rows to 4 shows that the results replaced the list instead of being added
        // to it.
        until(() -> list.getAdapter().getItemCount() == 4);
        // The search request asks for page 1, so a new term restarts paging.
        assertEquals("1", backend.request("stickeressearch", "term", "arrow").get("page").getAsString());
    }

    /** A meme block asks for a background: pick a device image, crop at the block's ratio, into the block. */
    @Test
    public void setsAMemeBlocksBackgroundFromAPickedAndCroppedImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Type 3 opens a meme template, whose blocks ask for backgrounds through the mims
        // callback.
        Editor editor = Editor.open(211, 3, "http://cdn.example/svg/meme.svg");
        // The callback carries the block's id and its size: height 240.0, width 360.0.
        editor.callback("tweebr://mims/?block_id=block1&img_height=240.0&width=360.0");
        Intent pick = shadowOf(editor.activity).getNextStartedActivity();
        // ACTION_GET_CONTENT is the system's content picker; the test answers it with a file URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = picture(editor.activity.getCacheDir(), "device.png");
        shadowOf(editor.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(editor.activity).getNextStartedActivity();
        // The crop's aspect ratio comes straight from the callback: X is the width 360, Y is
        // img_height 240.
        assertEquals(360f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0.01);
        assertEquals(240f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0.01);

        // The crop screen writes its result where it was asked to.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output URI is a file URI here, so its path names the file to write, and picture()
        // fills it.
        picture(new File(output.getPath()).getParentFile(), new File(output.getPath()).getName());
        shadowOf(editor.activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Only the start of the call is checked: setMimsBackground for block1, with the image
        // argument following.
        assertTrue(editor.lastScript(), editor.lastScript().startsWith(PAGE + "setMimsBackground('block1', '"));
    }

    /** A small picture file, as the camera or the crop screen would leave it. */
    static File picture(File dir, String name) throws IOException {
        // The picture is a 40×30 ARGB_8888 bitmap filled with red, so any opaque red pixel shows
        // it survived; PNG is lossless, so the colour is kept exactly.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // An existing file of that name is overwritten, which is how the camera and crop output
        // files get filled.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
