package com.briravia.tweebr.search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the search, blank-template and sticker tests. */
final class Steps {
    /**
     * Prefix of the editor intent's extra keys, e.g. EXTRA + "TEMPLATE_ID".
     */
    static final String EXTRA = "com.briravia.tweebr.extra.";

    private Steps() {
    }

    /** A logged-in English user. */
    static Context user() {
        Context context = RuntimeEnvironment.getApplication();
        // Language code "en" with id 1, which the tests expect back as lang_id "1".
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, "sub-search");
        PreferenceStore.saveUserSession(context, "a@example.com", null, "aws-1", "Asha", "Rao");
        return context;
    }

    /** Lets time pass on the main looper (delayed posts, frames, animations) until the condition holds. */
    static void until(BooleanSupplier condition) {
        StandIns.until("the search", 50, condition);
    }

    /** A field of the last request the stand-in received on this path, or null. */
    static String sent(stubserver.BackendServer backend, String path, String key) {
        JsonObject body = backend.lastRequest(path);
        // Both a missing body and a missing key give null.
        JsonElement value = body == null ? null : body.get(key);
        // A JSON null also comes back as null, so callers can compare with equals without a null
        // check.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int count(RecyclerView list) {
        // 0 until an adapter is set, so until() can poll a list that is not yet populated.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of the row at this position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** In the open preview dialog, taps edit and returns the editor intent. */
    static Intent editFromPreview(Activity activity) {
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotNull(preview);
        preview.findViewById(R.id.image_edit).performClick();
        // The editor intent is read before the preview is dismissed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        preview.dismiss();
        return next;
    }

    /** The seed's templates (stubs/server/stubserver/seed/*.json), as the stand-in serves them. */
    static List<JsonObject> seedTemplates() {
        List<JsonObject> all = new ArrayList<>();
        // The tweebr.seed system property overrides the seed directory; only .json files are read.
        File[] files = new File(System.getProperty("tweebr.seed", "stubs/server/stubserver/seed"))
                .listFiles((dir, name) -> name.endsWith(".json"));
        try {
            for (File file : files) {
                JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                // A seed file without "templates" adds nothing.
                JsonArray templates = seed.has("templates") ? seed.getAsJsonArray("templates") : new JsonArray();
                for (JsonElement e : templates) all.add(e.getAsJsonObject());
            }
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so callers need no throws clause and the test fails with the
            // cause.
            throw new IllegalStateException(e);
        }
        return all;
    }
}
