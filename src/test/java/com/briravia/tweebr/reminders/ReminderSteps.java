package com.briravia.tweebr.reminders;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.database.TweebrDatabase;
import com.briravia.tweebr.reminder.ReminderActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.reminder.ReminderAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import org.threeten.bp.LocalDate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the reminder screens, shared by the reminder tests. */
final class ReminderSteps {
    private ReminderSteps() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Empties reminder_table: the app's database is a process-wide singleton, so rows of earlier
     * tests would still be there.
     */
    static void clearReminders() {
        TweebrDatabase.getInstance(context()).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM reminder_table");
    }

    /** A placeholder image that the backend stand-in serves. */
    static String image(String name) {
        // Expects the base URL to contain "/prod/". Without it the replace changes nothing and the
        // URL stays under the API path.
        return StandIns.get().baseUrl().replace("/prod/", "/img/") + name + ".png";
    }

    /** Opens ReminderActivity the way a template preview does, for an image and a category. */
    static ReminderActivity openForImage(String imageUrl, int categoryId) {
        Intent intent = new Intent(context(), ReminderActivity.class)
                .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE", imageUrl)
                .putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", categoryId);
        return Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
    }

    /** Pages the calendar to the day (with its arrows) and taps it. */
    static void tapDay(MaterialCalendarView calendar, CalendarDay day) {
        showDay(calendar, day).performClick();
    }

    /** Pages the calendar to the day with its arrows and returns the day's cell. */
    static TextView showDay(MaterialCalendarView calendar, CalendarDay day) {
        // At most 24 page turns; if the day is still not shown, the assertion below fails.
        for (int i = 0; i < 24 && dayView(calendar, day) == null; i++) {
            // Turns forward when the day is after the page shown, otherwise back.
            boolean later = day.isAfter(calendar.getCurrentDate());
            arrow(calendar, later ? "\u203a" : "\u2039").performClick();
        }
        TextView cell = dayView(calendar, day);
        assertNotNull("day " + day + " shown", cell);
        return cell;
    }

    /** Whether the day's cell carries a dot. */
    static boolean hasDot(MaterialCalendarView calendar, CalendarDay day) {
        // showDay may page the calendar, so checking a dot also changes the page shown.
        CharSequence label = showDay(calendar, day).getText();
        return label instanceof android.text.Spanned
                && ((android.text.Spanned) label).getSpans(0, label.length(), com.prolificinteractive.materialcalendarview.spans.DotSpan.class).length > 0;
    }

    /** Books a What's New item for a user on the backend stand-in, as the What's New screen does. */
    static void book(String sub, int whatsNewId) throws java.io.IOException {
        String json = "{\"cognito_id\":\"" + sub + "\",\"whatsnew_id\":\"" + whatsNewId + "\",\"action\":\"book\"}";
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(StandIns.get().baseUrl() + "bookmark")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json))
                .build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // Anything but a body containing "200" fails the test before the screen opens.
            if (!response.body().string().contains("200")) throw new AssertionError("not booked");
        }
    }

    /** A reminder saved earlier: its image file and its row. Returns the image path. */
    static String savedReminder(String title, LocalDate day, int hour, String action) throws java.io.IOException {
        File dir = new File(context().getFilesDir(), "Reminders");
        // The directory may not exist yet in a fresh files dir; if it already exists, nothing
        // happens.
        dir.mkdirs();
        File image = new File(dir, action + ".png");
        // The content is not a real image. The tests only check that the file exists and is
        // deleted.
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        TweebrDatabase.getInstance(context()).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO reminder_table (title, description, year, month, date, day, hour, minute, path, action) VALUES (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{title, "Saved earlier", day.getYear(), day.getMonthValue(), day.getDayOfMonth(),
                        day.getDayOfWeek().getValue() % 7 + 1, hour, 0, image.getPath(), action});
        return image.getPath();
    }

    /** Taps the row's "more" button and picks the menu item with the title. */
    static void rowMenu(RecyclerView list, int row, String item) {
        // Without a measure and layout the list has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_item_more).performClick();
        // Lets the popup menu show before it is looked up.
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("menu shown", popup);
        for (View v : all(popup.getContentView())) {
            if (v instanceof android.widget.ListView) {
                android.widget.ListView menu = (android.widget.ListView) v;
                for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                    // Matched by title, so the test depends on the language saved in the
                    // preferences.
                    if (item.contentEquals(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                        menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                        // Runs the click's posted work before the caller checks its effect.
                        ShadowLooper.idleMainLooper();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** The titles of the rows the day list shows. */
    static List<String> shownTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        ReminderAdapter adapter = (ReminderAdapter) list.getAdapter();
        // Reads the adapter's data, not the views, so rows are counted whether or not they are
        // laid out.
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getReminders().get(i).getTitle());
        return out;
    }

    /** The cell of a day on the page shown, or null. */
    static TextView dayView(View root, CalendarDay day) {
        for (View v : all(root)) {
            // Cells are found by their CalendarDay tag. A hidden cell with the same tag is
            // skipped.
            if (day.equals(v.getTag()) && v.getVisibility() == View.VISIBLE) return (TextView) v;
        }
        return null;
    }

    private static View arrow(View root, String text) {
        for (View v : all(root)) {
            // The arrows are found by their glyph text.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no arrow " + text);
    }

    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            // Depth-first, with the root first.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the form (day, a preset time, title, description) and taps Schedule. */
    static void schedule(ReminderActivity activity, CalendarDay day, int timeId, String title, String description) {
        tapDay(activity.findViewById(R.id.calendar_view), day);
        activity.findViewById(timeId).performClick();
        type(activity, R.id.edit_title, title);
        type(activity, R.id.edit_description, description);
        activity.findViewById(R.id.text_schedule).performClick();
    }

    /** The alarms that the activity set (Robolectric keeps them per context). */
    static ShadowAlarmManager alarms(Activity activity) {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        StandIns.until(what, 0, condition);
    }

    /** The rows of reminder_table, each as title, description, year, month, date, hour, minute, path, action. */
    static List<String[]> rows() {
        List<String[]> out = new ArrayList<>();
        try (Cursor c = TweebrDatabase.getInstance(context()).getOpenHelper().getReadableDatabase()
                .query("SELECT title, description, year, month, date, hour, minute, path, action, id FROM reminder_table ORDER BY id")) {
            while (c.moveToNext()) {
                String[] row = new String[10];
                for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
                out.add(row);
            }
        }
        return out;
    }
}
