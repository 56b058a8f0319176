/*
 * Drives ReminderListActivity under Robolectric to check three things. The month calendar dots
 * each day that holds a saved reminder or a booked What's New item. Tapping a day fills the list
 * with that day's entries. The row menu's edit and delete reach the database, the alarm, the image
 * file and the backend. Each test starts from an empty reminder_table, with English and a fresh
 * sub saved as the signed-in user, seeds rows or bookings through ReminderSteps, then opens the
 * activity. Results are polled with waitFor, because loading and network replies settle on the
 * main looper later.
 */
package com.briravia.tweebr.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.reminder.ReminderListActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.Collections;

/** The calendar marks the days, lists the day's reminders and bookings; edit, delete and unbook. */
@RunWith(RobolectricTestRunner.class)
public class ReminderCalendarTest {

    /** Republic Day, What's New item 1 of the stand-in's seed. */
    private static final CalendarDay REPUBLIC_DAY = CalendarDay.from(2027, 1, 26);

    /**
     * The nanoTime suffix gives each test instance a sub that no earlier test has booked under, so
     * bookings left on the shared BackendServer by one test do not show up in another.
     */
    private final String sub = "sub-calendar-" + System.nanoTime();
    /**
     * Three days ahead keeps the seeded reminder in the future; when that crosses a month end,
     * showDay pages the calendar forward to reach it.
     */
    private final LocalDate soon = LocalDate.now().plusDays(3);
    private ActivityController<ReminderListActivity> controller;

    @Before
    public void signedIn() {
        StandIns.get();
        ReminderSteps.clearReminders();
        // Language and sub are stored before open() so the activity finds them on creation; the
        // bookings request below is checked to carry this sub.
        PreferenceStore.saveLanguage(ReminderSteps.context(), "en", 1);
        PreferenceStore.saveCognitoSub(ReminderSteps.context(), sub);
    }

    @After
    public void close() {
        // The controller stays null if a test fails before open(). Otherwise the lifecycle is run
        // down in order so no activity outlives its test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private ReminderListActivity open() {
        // setup() runs create, start, resume and visible, so the calendar and list views can be
        // looked up as soon as this returns.
        controller = Robolectric.buildActivity(ReminderListActivity.class).setup();
        return controller.get();
    }

    private MaterialCalendarView calendar(Activity activity) {
        return activity.findViewById(R.id.calendar_view);
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_reminder_list);
    }

    @Test
    public void marksTheDaysListsTheDayAndUnbooks() throws Exception {
        ReminderSteps.book(sub, 1);
        ReminderSteps.savedReminder("Team lunch", soon, 13, "1700000000001");
        ReminderListActivity activity = open();
        // The booked day's dot can only appear after the bookings reply is handled, so the local
        // reminder's dot is checked only once this wait has passed.
        ReminderSteps.waitFor("the bookings", () -> ReminderSteps.hasDot(calendar(activity), REPUBLIC_DAY));
        // The bookings query sends the signed-in sub under cognito_sub, while book() itself sends
        // it as cognito_id.
        assertEquals(sub, StandIns.get().lastRequest("alluserwhatsbookmarks").get("cognito_sub").getAsString());
        assertTrue(ReminderSteps.hasDot(calendar(activity), CalendarDay.from(soon)));

        // Each tap narrows the list to one day: first the local reminder on soon, then the booked
        // item, whose title comes from the backend's What's New entry.
        ReminderSteps.tapDay(calendar(activity), CalendarDay.from(soon));
        ReminderSteps.waitFor("the day's reminder", () -> ReminderSteps.shownTitles(list(activity)).equals(Collections.singletonList("Team lunch")));
        ReminderSteps.tapDay(calendar(activity), REPUBLIC_DAY);
        ReminderSteps.waitFor("the day's booking", () -> ReminderSteps.shownTitles(list(activity)).equals(Collections.singletonList("Republic Day")));

        // Deleting a booked row goes through the same confirm dialog as a reminder, and its delete
        // button sends a bookmark request.
        ReminderSteps.rowMenu(list(activity), 0, activity.getString(R.string.reminder_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_delete).performClick();
        ReminderSteps.waitFor("the unbook request", () -> StandIns.get().lastRequest("bookmark") != null);
        // The sleep gives work off the main thread time to finish; idling 600 ms then runs
        // main-looper tasks posted with a delay, before the list and the dot are polled.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ReminderSteps.waitFor("the booking gone", () -> ReminderSteps.shownTitles(list(activity)).isEmpty()
                && !ReminderSteps.hasDot(calendar(activity), REPUBLIC_DAY));
        JsonObject unbook = StandIns.get().lastRequest("bookmark");
        // The unbook names the booked item by the string "1", the same id that book(sub, 1) sent.
        assertEquals("unbook", unbook.get("action").getAsString());
        assertEquals("1", unbook.get("whatsnew_id").getAsString());
        // With the day's only entry gone the empty-state text shows, while soon keeps its dot:
        // unbooking leaves local reminders in place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_no_schedules).getVisibility());
        assertTrue(ReminderSteps.hasDot(calendar(activity), CalendarDay.from(soon)));
    }

    @Test
    public void editSavesTheNewTitleAndTime() throws Exception {
        ReminderSteps.savedReminder("Team lunch", soon, 13, "1700000000002");
        ReminderListActivity activity = open();
        ReminderSteps.tapDay(calendar(activity), CalendarDay.from(soon));
        ReminderSteps.waitFor("the day's reminder", () -> ReminderSteps.shownTitles(list(activity)).size() == 1);

        // Edit starts ReminderActivity for a result. The test builds the editor itself from the
        // captured intent and later hands the editor's result back.
        ReminderSteps.rowMenu(list(activity), 0, activity.getString(R.string.reminder_edit));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReminderActivity.class.getName(), edit.intent.getComponent().getClassName());
        ReminderActivity editor = Robolectric.buildActivity(ReminderActivity.class, edit.intent).setup().get();
        // The editor comes up prefilled from the reminder that the list row stands for.
        assertEquals("Team lunch", ((android.widget.EditText) editor.findViewById(R.id.edit_title)).getText().toString());
        editor.findViewById(R.id.text_time_five).performClick();
        ReminderSteps.type(editor, R.id.edit_title, "Team dinner");
        editor.findViewById(R.id.text_schedule).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The rescheduled alarm's pending intent keeps the reminder's existing action string, so
        // the edited reminder stays addressed by the same action.
        assertEquals("1700000000002", shadowOf(ReminderSteps.alarms(editor).getScheduledAlarms().get(0).operation).getSavedIntent().getAction());
        // receiveResult delivers the editor's result to the list activity as the system would on
        // return; only after that is the row read back.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ReminderSteps.waitFor("the row updated", () -> "Team dinner".equals(ReminderSteps.rows().get(0)[0]));
        String[] row = ReminderSteps.rows().get(0);
        // In rows() index 5 is the hour and 8 the action. Picking text_time_five moved the hour
        // from 13 to 15, and the action is unchanged.
        assertEquals(Arrays.asList("15", "1700000000002"), Arrays.asList(row[5], row[8]));
        // Idling 300 ms runs the delayed refresh so the list can show the new title.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ReminderSteps.waitFor("the edited reminder", () -> ReminderSteps.shownTitles(list(activity)).equals(Collections.singletonList("Team dinner")));
    }

    @Test
    public void deleteRemovesTheReminderAndItsImage() throws Exception {
        // The returned path is the image file written beside the row; it is checked at the end to
        // be deleted with the reminder.
        String image = ReminderSteps.savedReminder("Team lunch", soon, 13, "1700000000003");
        ReminderListActivity activity = open();
        ReminderSteps.tapDay(calendar(activity), CalendarDay.from(soon));
        ReminderSteps.waitFor("the day's reminder", () -> ReminderSteps.shownTitles(list(activity)).size() == 1);

        ReminderSteps.rowMenu(list(activity), 0, activity.getString(R.string.reminder_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_delete).performClick();
        // After the delete, the same dialog stays up and switches to an OK button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_ok).getVisibility());
        ReminderSteps.waitFor("the row gone", () -> ReminderSteps.rows().isEmpty());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ReminderSteps.waitFor("the list emptied", () -> ReminderSteps.shownTitles(list(activity)).isEmpty());
        // Removing the reminder also deletes its image file and clears the day's dot.
        assertFalse(new File(image).exists());
        assertFalse(ReminderSteps.hasDot(calendar(activity), CalendarDay.from(soon)));
    }
}
