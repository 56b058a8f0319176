/*
 * Builds a logged-in user with one reminder and one offline design, then logs out from Home's
 * drawer and checks that everything is gone. The setup writes rows straight into reminder_table
 * and offline_save_table through the app's Room database, creates the files those rows point to,
 * and schedules an AlarmManager alarm for the reminder. The test fires the drawer's logout item
 * and waits for the next screen. It then asserts that LoginActivity opens, both tables are empty,
 * every file is deleted, no alarm is left, the session preferences are cleared and Home is
 * finishing.
 */
package com.briravia.tweebr.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.database.TweebrDatabase;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.reminder.ReminderReceiver;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/** Log out from Home's drawer clears reminders, files, rows and the session, then opens login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Home's tabs load from the backend: its stand-in. */
    private final stubserver.BackendServer backend = com.briravia.tweebr.StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();
    private SupportSQLiteDatabase db;
    private File reminderImage;
    private File[] designFiles;

    /**
     * Creates the parent directories before the file. The assertion fails if the file already
     * exists, since createNewFile returns false then, and a leftover file would make the later
     * exists() checks meaningless.
     */
    private static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(f.createNewFile());
        return f;
    }

    /**
     * SELECT COUNT(*) returns one row with one column, so the cursor is moved to that row and
     * column 0 is read; try-with-resources closes the cursor.
     */
    private long count(String table) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** A reminder with its image and alarm, and an offline design waiting for upload, as the app leaves them. */
    @Before
    public void userWithRemindersAndDesigns() throws IOException {
        Screens.startFirebase();
        Screens.startWorkManager();
        Screens.loggedIn("sub-logout");
        // Uses the writable database behind Room's open helper, so the rows are written to the
        // database the app reads.
        db = TweebrDatabase.getDatabase(context).getOpenHelper().getWritableDatabase();
        reminderImage = file(new File(context.getFilesDir(), "Reminders"), "r1.png");
        // The path column points at the image file, and the action column holds the same string
        // used as the alarm intent's action below.
        db.execSQL("INSERT INTO reminder_table (title, description, year, month, date, day, hour, minute, path, action)"
                + " VALUES ('Diwali', 'Send wishes', 2026, 12, 20, 1, 9, 0, ?, '1797000000000')", new Object[]{reminderImage.getPath()});
        // The alarm's intent names ReminderReceiver and carries the row's action string.
        // FLAG_IMMUTABLE is set because newer Android versions require every PendingIntent to
        // state its mutability.
        Intent alarm = new Intent(context, ReminderReceiver.class).setAction("1797000000000");
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, 1797000000000L,
                PendingIntent.getBroadcast(context, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        File offline = new File(context.getFilesDir(), "offline");
        // The three paths go into small_thumb, big_thumb and json_data in that order.
        designFiles = new File[]{file(offline, "s.png"), file(offline, "b.png"), file(offline, "d.json")};
        db.execSQL("INSERT INTO offline_save_table (unique_work_name, small_thumb, big_thumb, save_type, template_id,"
                        + " user_design_id, template_name, temp_width, temp_height, json_data, template_type)"
                        + " VALUES ('upload-1', ?, ?, 'new', 7, 0, 'Card', 800, 600, ?, 'svg')",
                new Object[]{designFiles[0].getPath(), designFiles[1].getPath(), designFiles[2].getPath()});
    }

    @Test
    public void logOutClearsEverythingAndOpensLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Fires the logout menu item as a tap would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);

        // Waits until Home starts another screen; all the following checks run after that point.
        Intent next = Screens.next(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, count("reminder_table"));
        assertEquals(0, count("offline_save_table"));
        assertFalse(reminderImage.exists());
        for (File f : designFiles) assertFalse(f.exists());
        // A null next alarm means the AlarmManager shadow holds no scheduled alarm.
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertFalse(PreferenceStore.isUserLoggedIn(context));
        assertNull(PreferenceStore.getUserEmail(context));
        assertTrue(home.isFinishing());
    }
}
