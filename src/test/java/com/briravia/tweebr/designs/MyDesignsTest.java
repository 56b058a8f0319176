package com.briravia.tweebr.designs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.database.TweebrDatabase;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.mydesigns.MyDesignsBottomSheet;
import com.briravia.tweebr.mydesigns.MyDesignsFragment;
import com.briravia.tweebr.network.TemplateSavePostModel;
import com.briravia.tweebr.network.TemplateSaveRequest;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import stubserver.BackendServer;

/** My designs lists the saved and offline designs and acts on them through the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDesignsTest {

    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();
    private String sub;
    private HomeActivity home;
    private MyDesignsFragment fragment;

    @Before
    public void signIn() {
        sub = "sub-designs-" + UUID.randomUUID();
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, sub);
        PreferenceStore.saveUserSession(context, "d@example.com", null, "aws-d", "Dev", "Rao");
        PreferenceStore.setProfileUpdated(context, true);
        TweebrDatabase.getInstance(context).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM offline_save_table");
    }

    /** A design the editor saved to the server, through the editor's own save request. */
    private int saveDesign(String name) {
        return new TemplateSaveRequest(saved -> Unit.INSTANCE)
                .saveTemplate2(new TemplateSavePostModel("new", "5", "0", sub, name, "600", "800", "{\"pages\":1}", "2"))
                .getId();
    }

    /** A design the editor saved offline: its row and its picture files. */
    private void saveOfflineDesign(String name) throws Exception {
        File thumb = new File(context.getFilesDir(), "offline-" + UUID.randomUUID() + ".png");
        try (OutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File json = new File(context.getFilesDir(), "offline.json");
        try (OutputStream out = new FileOutputStream(json)) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        TweebrDatabase.getInstance(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO offline_save_table (unique_work_name, small_thumb, big_thumb, save_type, template_id, user_design_id, template_name, temp_width, temp_height, json_data, template_type) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"work-1", thumb.getPath(), thumb.getPath(), "new", 5, 0, name, 600, 800, json.getPath(), "2"});
    }

    /** The user's designs as the stand-in lists them. */
    private JsonArray serverDesigns() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "mydesign").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"cognito_sub\":\"" + sub + "\",\"page\":\"1\",\"item_count\":\"50\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        StandIns.until("the designs", 0, condition);
    }

    /** Home, then a tap on its My designs tab, once the grid shows the given count. */
    private RecyclerView openMyDesigns(int count) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.action_my_designs).performClick();
        ShadowLooper.idleMainLooper();
        fragment = (MyDesignsFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView grid = home.findViewById(R.id.rv_my_designs);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static String nameAt(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemNameTextView)).getText().toString();
    }

    private void relayout(RecyclerView grid) {
        ShadowLooper.idleMainLooper();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** Taps the design, then the action of the bottom sheet that opens. */
    private void act(RecyclerView grid, int position, int action) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        MyDesignsBottomSheet sheet = (MyDesignsBottomSheet) fragment.getChildFragmentManager().findFragmentByTag("my_designs_actions");
        assertNotNull(sheet);
        sheet.getView().findViewById(action).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsSavedAndOfflineDesignsAndEditOpensTheEditorOnOne() throws Exception {
        int saved = saveDesign("Poster");
        saveOfflineDesign("Draft");

        RecyclerView grid = openMyDesigns(2);
        assertEquals("Draft", nameAt(grid, 0));
        assertEquals("Poster", nameAt(grid, 1));
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pb_item_offline).getVisibility());

        act(grid, 1, R.id.ll_edit);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditTemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(saved, editor.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", -1));
        assertEquals(2, editor.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", -1));
        assertFalse(editor.getBooleanExtra("com.briravia.tweebr.extra.IS_OFFLINE", true));

        act(grid, 0, R.id.ll_edit);
        Intent draft = shadowOf(home).getNextStartedActivity();
        assertTrue(draft.getBooleanExtra("com.briravia.tweebr.extra.IS_OFFLINE", false));
    }

    @Test
    public void renameDuplicateAndDeleteChangeTheServersListAndTheScreen() throws Exception {
        int saved = saveDesign("Poster");
        RecyclerView grid = openMyDesigns(1);

        act(grid, 0, R.id.ll_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_design_name)).setText("Festival poster");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Festival poster".equals(nameAt(grid, 0)));
        assertEquals("Festival poster", serverDesigns().get(0).getAsJsonObject().get("template_name").getAsString());

        act(grid, 0, R.id.ll_duplicate);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, serverDesigns().size());

        relayout(grid);
        act(grid, 1, R.id.ll_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        JsonArray left = serverDesigns();
        assertEquals(1, left.size());
        assertTrue(left.get(0).getAsJsonObject().get("id").getAsInt() != saved);
    }

    @Test
    public void downloadWritesThePictureAndShareSendsIt() throws Exception {
        saveDesign("Poster");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        RecyclerView grid = openMyDesigns(1);

        act(grid, 0, R.id.ll_download);
        File folder = new File(pictures, "Tweebr");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Design saved to"));
        assertEquals(1, folder.list().length);
        assertTrue(new File(folder, folder.list()[0]).length() > 0);

        act(grid, 0, R.id.ll_share);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedDeleteKeepsTheDesign() throws Exception {
        saveDesign("Poster");
        RecyclerView grid = openMyDesigns(1);
        backend.failing.add("delusr");
        try {
            act(grid, 0, R.id.ll_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String failed = context.getString(R.string.something_went_wrong);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, grid.getAdapter().getItemCount());
            assertEquals(1, serverDesigns().size());
        } finally {
            backend.failing.remove("delusr");
        }
    }
}
