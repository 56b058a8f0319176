/*
 * Checks what happens when a reminder comes due. ReminderReceiver, reached by firing the alarm
 * that ReminderActivity set or by a direct broadcast, posts a notification with the reminder's
 * title and description. Tapping it opens HomeActivity on a tab picked from the category, and the
 * receiver then removes the reminder's row and image. The first test goes through the whole
 * scheduling form; the second seeds a row and sends the extras an alarm carries. Both poll with
 * waitFor, since the receiver's work finishes after the broadcast.
 */
package com.briravia.tweebr.reminders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.briravia.tweebr.reminder.ReminderReceiver;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.threeten.bp.LocalDate;

import java.io.File;

/** The reminder's alarm posts a notification that opens Home on the item's tab, and the reminder goes. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFiresTest {

    @Before
    public void noReminders() {
        ReminderSteps.clearReminders();
    }

    private final Context context = ReminderSteps.context();

    /**
     * The shadow of the application's NotificationManager, fetched afresh on each poll.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void alarmPostsTheNotificationAndRemovesTheReminder() {
        // The image URL points at the backend's image path, and the activity stores a local copy
        // of it; category 1000 decides the tab checked below.
        ReminderActivity activity = ReminderSteps.openForImage(ReminderSteps.image("holi"), 1000);
        ReminderSteps.schedule(activity, CalendarDay.from(LocalDate.now().plusDays(2)), R.id.text_time_four, "Holi", "Colours at noon");
        ReminderSteps.waitFor("the alarm", () -> !ReminderSteps.alarms(activity).getScheduledAlarms().isEmpty());
        // Column 7 is the local image path. It is read before the alarm fires because the receiver
        // deletes the row.
        String image = ReminderSteps.rows().get(0)[7];
        ShadowAlarmManager.ScheduledAlarm alarm = ReminderSteps.alarms(activity).getScheduledAlarms().get(0);

        // fireAlarm sends the alarm's pending intent as the system would at trigger time.
        ReminderSteps.alarms(activity).fireAlarm(alarm);
        ReminderSteps.waitFor("the notification", () -> !notifications().getAllNotifications().isEmpty());

        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Holi", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Colours at noon", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // With category 1000 the notification opens Home's tab 3; the template test's category 5
        // opens tab 2 instead.
        assertEquals(3, open.getIntExtra(HomeActivity.EXTRA_CURRENT_FRAGMENT, -1));
        ReminderSteps.waitFor("the reminder removed", () -> ReminderSteps.rows().isEmpty() && !new File(image).exists());
    }

    /** A template reminder's notification opens the templates tab on its sub-category. */
    @Test
    public void templateReminderOpensTheTemplatesTab() throws Exception {
        String image = ReminderSteps.savedReminder("Pongal", LocalDate.now().plusDays(1), 9, "1700000000000");
        // Column 9 is the row id, passed in the broadcast below as the ID extra, as an alarm set
        // by ReminderActivity carries it.
        int id = Integer.parseInt(ReminderSteps.rows().get(0)[9]);

        // Imitates the alarm's intent: the row's action string, its title, description, path and
        // id, plus a category and a sub-category.
        context.sendBroadcast(new Intent(context, ReminderReceiver.class).setAction("1700000000000")
                .putExtra("com.briravia.tweebr.extra.TITLE", "Pongal")
                .putExtra("com.briravia.tweebr.extra.DESCRIPTION", "Harvest wishes")
                .putExtra("com.briravia.tweebr.extra.PATH", image)
                .putExtra("com.briravia.tweebr.extra.ID", id)
                .putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", 5)
                .putExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", 51));
        ReminderSteps.waitFor("the notification", () -> !notifications().getAllNotifications().isEmpty());

        Notification notification = notifications().getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(2, open.getIntExtra(HomeActivity.EXTRA_CURRENT_FRAGMENT, -1));
        // The sub-category 51 is carried through to Home's intent unchanged; the default 0 would
        // show it was lost.
        assertEquals(51, open.getIntExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", 0));
        ReminderSteps.waitFor("the reminder removed", () -> ReminderSteps.rows().isEmpty() && !new File(image).exists());
    }
}
