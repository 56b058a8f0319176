package com.briravia.tweebr.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.database.TweebrDatabase;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.edit.EditorJsInterface;
import com.briravia.tweebr.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/**
 * The editor as the tests drive it: Robolectric's WebView runs no script, so the tests play the
 * page's part, through the activity's WebViewClient (tweebr:// callbacks), its download listener
 * and the "Android" bridge, and read the script the activity sends into the page.
 */
final class Editor {
    static final String EXTRA = "com.briravia.tweebr.extra.";
    /**
     * Every script the activity sends starts with this prefix, and the tests compare whole scripts
     * against it, so it must match the activity's prefix character for character.
     */
    static final String PAGE = "javascript:app.$children[0].$children[0].$children[0].";

    final ActivityController<EditTemplateActivity> controller;
    final EditTemplateActivity activity;
    final WebView webView;

    private Editor(Intent intent) {
        // setup() takes the activity through create, start and resume, so the WebView, its client
        // and the "Android" bridge exist before the first callback.
        controller = Robolectric.buildActivity(EditTemplateActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
    }

    /** A logged-in user (English) opens the editor with these extras; the page finishes loading. */
    static Editor open(Intent extras) {
        Context context = RuntimeEnvironment.getApplication();
        // Saved before the activity is built, so it finds a logged-in user; the sub is what the
        // first setCognito script carries.
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, "sub-editor");
        PreferenceStore.saveUserSession(context, "a@example.com", null, "aws-1", "Asha", "Rao");
        Editor editor = new Editor(new Intent(context, EditTemplateActivity.class).putExtras(extras));
        // Robolectric loads no page, so onPageFinished never fires by itself; calling it here
        // makes the activity send its first script.
        editor.page().getWebViewClient().onPageFinished(editor.webView, "file:///android_asset/dist/index.html");
        return editor;
    }

    static Editor open(int templateId, int type, String svgPath) {
        return open(new Intent().putExtra(EXTRA + "TEMPLATE_ID", templateId)
                .putExtra(EXTRA + "TEMPLATE_TYPE", type).putExtra(EXTRA + "SVG_PATH", svgPath));
    }

    ShadowWebView page() {
        return shadowOf(webView);
    }

    /** The page navigates to a tweebr:// callback URL. */
    boolean callback(String url) {
        boolean handled = page().getWebViewClient().shouldOverrideUrlLoading(webView, url);
        // Runs the work the callback posted to the main thread, so assertions see its effects.
        ShadowLooper.idleMainLooper();
        return handled;
    }

    EditorJsInterface bridge() {
        return (EditorJsInterface) page().getJavascriptInterface("Android");
    }

    /** The last script the activity sent into the page. */
    String lastScript() {
        // No script runs, so each loadUrl("javascript:…") is only recorded; the last recorded URL
        // is the last script.
        return page().getLastLoadedUrl();
    }

    /** Idles the main looper until the condition holds (background work, stand-in answers). */
    static void until(BooleanSupplier condition) {
        StandIns.until("the editor", 0, condition);
    }

    /** The editor page the activity loads (the stand-in of the web bundle). */
    static String asset(Context context) {
        try (java.io.InputStream in = context.getAssets().open("dist/index.html")) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String b64(String text) {
        // Base64.DEFAULT breaks lines and ends with a newline, so expected scripts only match if
        // the activity encodes with the same flags.
        return android.util.Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    static void layout(View view) {
        // Without a measure and layout pass a RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Closes the app's database so that the next test's application opens its own. */
    static void closeDatabase() {
        try {
            // The database singleton lives in a static field that outlives each test's
            // application; clearing it by name makes the next getInstance open a new one, and
            // renaming the field makes this throw.
            java.lang.reflect.Field field = TweebrDatabase.class.getDeclaredField("instance");
            field.setAccessible(true);
            TweebrDatabase db = (TweebrDatabase) field.get(null);
            if (db != null) db.close();
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
