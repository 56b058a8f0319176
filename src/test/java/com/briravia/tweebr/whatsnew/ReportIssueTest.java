/*
 * Fills ReportIssueActivity's form, submits it, and checks both the request the BackendServer
 * receives and the result dialog. open() saves a cognito sub and builds a new activity before each
 * test. submit types a title and description, clicks submit, and waits until the dialog's OK
 * button shows before the result is read. A failed answer is forced by adding the submit-issue
 * path to the backend's failing set and removing it again afterwards.
 */
package com.briravia.tweebr.whatsnew;

import static com.briravia.tweebr.whatsnew.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.reportissues.ReportIssueActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Report an issue. */
@RunWith(RobolectricTestRunner.class)
public class ReportIssueTest {

    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built anew by open() for each test.
     */
    private ReportIssueActivity activity;

    @Before
    public void open() {
        // Saved before the activity starts; the request carries it as cognito_sub.
        PreferenceStore.saveCognitoSub(context, "report-user");
        activity = Robolectric.buildActivity(ReportIssueActivity.class).setup().get();
    }

    private Dialog submit(String title, String description) {
        ((EditText) activity.findViewById(R.id.edit_title)).setText(title);
        ((EditText) activity.findViewById(R.id.edit_description)).setText(description);
        activity.findViewById(R.id.button_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog means the form was refused before sending, and submit returns null without
        // waiting; a visible OK button marks the answer as shown.
        if (dialog != null) until(() -> dialog.findViewById(R.id.button_ok).getVisibility() == View.VISIBLE);
        return dialog;
    }

    private String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_message)).getText().toString();
    }

    @Test
    public void aFilledReportReachesTheStandInAndTheDialogSaysSo() {
        Dialog dialog = submit("Share fails", "The share sheet never opens.");
        assertEquals(context.getString(R.string.issue_submission_success), message(dialog));
        JsonObject sent = backend.lastRequest("submit-issue");
        assertEquals("report-user", sent.get("cognito_sub").getAsString());
        assertEquals("Share fails", sent.get("title").getAsString());
        assertEquals("The share sheet never opens.", sent.get("description").getAsString());
        // device_info joins the platform name, SDK level, maker and model with commas, all read
        // from the running Build values.
        assertEquals("Android," + Build.VERSION.SDK_INT + "," + Build.MANUFACTURER + "," + Build.MODEL, sent.get("device_info").getAsString());

        dialog.findViewById(R.id.button_ok).performClick();
        // OK on the success dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyTitleIsRefusedWithoutARequest() {
        // received lists every recorded request, so an unchanged size proves nothing was sent.
        int before = backend.received.size();
        // An empty title gives a toast instead of a dialog, so submit returns null.
        assertEquals(null, submit("", "Something broke"));
        assertEquals(context.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.received.size());
    }

    @Test
    public void aRefusedReportShowsTheFailure() {
        backend.failing.add("submit-issue");
        // finally removes the path even if the assertion fails, so later submit-issue requests
        // succeed again.
        try {
            // The failed answer uses the same dialog, with the issue_submission_failed text.
            assertEquals(context.getString(R.string.issue_submission_failed), message(submit("Crash", "On start")));
        } finally {
            backend.failing.remove("submit-issue");
        }
    }
}
