/*
 * Fills ReminderActivity's form and taps Schedule, then checks the saved outcome. A complete
 * reminder gets one reminder_table row, a copy of its image under the app's files directory, and
 * an RTC_WAKEUP alarm at the chosen day and preset time. The alarm's intent targets
 * ReminderReceiver with the row's action, id, path and category. An empty title is refused with a
 * toast, and nothing is saved or scheduled.
 */
package com.briravia.tweebr.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;

import com.briravia.tweebr.R;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.reminder.ReminderReceiver;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/** A reminder with a day, a time, a title and a description keeps its image, saves its row and sets its alarm. */
@RunWith(RobolectricTestRunner.class)
public class SetReminderTest {

    @Before
    public void noReminders() {
        ReminderSteps.clearReminders();
    }

    @Test
    public void scheduleSavesTheRowAndImageAndSetsTheAlarm() {
        // The image URL is served by the backend; the path check below shows the activity keeps a
        // local copy of it.
        String image = ReminderSteps.image("diwali");
        ReminderActivity activity = ReminderSteps.openForImage(image, 1000);
        LocalDate tomorrow = LocalDate.now().plusDays(1);

        // The time button text_time_two gives 10:00, as the row and the trigger time below show.
        ReminderSteps.schedule(activity, CalendarDay.from(tomorrow), R.id.text_time_two, "Diwali card", "Send it to the family");
        ReminderSteps.waitFor("the alarm", () -> !ReminderSteps.alarms(activity).getScheduledAlarms().isEmpty());

        List<String[]> rows = ReminderSteps.rows();
        assertEquals(1, rows.size());
        String[] row = rows.get(0);
        assertEquals("Diwali card", row[0]);
        assertEquals("Send it to the family", row[1]);
        // The numbers are stored plain, so month 3, day 5 reads as .../3/5 and a minute of 0 reads
        // as "10:0", with no leading zeros.
        assertEquals(tomorrow.getYear() + "/" + tomorrow.getMonthValue() + "/" + tomorrow.getDayOfMonth() + " 10:0",
                row[2] + "/" + row[3] + "/" + row[4] + " " + row[5] + ":" + row[6]);
        assertTrue(new File(row[7]).isFile());
        assertTrue(row[7].startsWith(activity.getFilesDir().getPath()));

        ShadowAlarmManager.ScheduledAlarm alarm = ReminderSteps.alarms(activity).getScheduledAlarms().get(0);
        Calendar due = Calendar.getInstance();
        // clear() drops the seconds and milliseconds that getInstance() takes from the current
        // time; Calendar months start at 0, hence the minus one.
        due.clear();
        due.set(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth(), 10, 0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        // These extras are what the receiver gets at trigger time: the action and id tie the alarm
        // to its row, and the path leads to the image file.
        assertEquals(row[8], fired.getAction());
        assertEquals(Integer.parseInt(row[9]), fired.getIntExtra("com.briravia.tweebr.extra.ID", 0));
        assertEquals(row[7], fired.getStringExtra("com.briravia.tweebr.extra.PATH"));
        assertEquals(1000, fired.getIntExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", 0));
        // fl_done is the panel shown once scheduling succeeds; the refused case below leaves it
        // GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_done).getVisibility());
    }

    @Test
    public void reminderWithoutTitleIsRefused() {
        ReminderActivity activity = ReminderSteps.openForImage(ReminderSteps.image("diwali"), 1000);

        // Everything but the title is filled in, so the refusal can only come from the empty
        // title.
        ReminderSteps.schedule(activity, CalendarDay.from(LocalDate.now().plusDays(1)), R.id.text_time_one, "", "Send it to the family");
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_done).getVisibility());
        assertTrue(ReminderSteps.rows().isEmpty());
        assertTrue(ReminderSteps.alarms(activity).getScheduledAlarms().isEmpty());
    }
}
