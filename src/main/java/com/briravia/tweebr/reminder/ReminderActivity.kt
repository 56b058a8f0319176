/*
 * Runs a screen that creates or edits a reminder: the user picks a day on a month calendar, one of
 * five preset times or a custom time, and enters a title and a description. Pressing schedule
 * checks those inputs and then reaches onImageSaved, directly when editing or, for a new reminder,
 * after handing the selected image to the view model's saveThumbnail. onImageSaved fills a summary
 * overlay and then does one of two things: when editing, it schedules an AlarmManager broadcast at
 * once and returns the edited fields as the activity result; otherwise it inserts a
 * ReminderEntity. For a new reminder, the reminders observer later schedules the alarm, gated by
 * pendingSchedule. selectedHour, selectedMinute and the calendar selection are the shared state
 * that all these steps read.
 */
package com.briravia.tweebr.reminder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter
import com.briravia.tweebr.BaseActivity
import com.briravia.tweebr.R
import com.briravia.tweebr.database.ReminderEntity
import com.briravia.tweebr.util.DateResources
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Suppresses the lint check for text built in code, such as the custom time label and the summary
 * texts.
 */
@SuppressLint("SetTextI18n")
class ReminderActivity : BaseActivity(), ReminderViewModel.ReminderView {

    /**
     * Intent extra keys; the same strings are also written inline wherever extras are read or
     * written below, so a key change must be made in both places.
     */
    companion object {
        const val EXTRA_TITLE = "com.briravia.tweebr.extra.TITLE"
        const val EXTRA_DESC = "com.briravia.tweebr.extra.DESC"
        const val EXTRA_PATH = "com.briravia.tweebr.extra.PATH"
        const val EXTRA_PENDING_ACTION = "com.briravia.tweebr.extra.PENDING_ACTION"
    }

    private val edit_title by lazy { findViewById<EditText>(R.id.edit_title) }
    private val edit_description by lazy { findViewById<EditText>(R.id.edit_description) }
    private val text_schedule by lazy { findViewById<TextView>(R.id.text_schedule) }
    private val text_time_one by lazy { findViewById<TextView>(R.id.text_time_one) }
    private val text_time_two by lazy { findViewById<TextView>(R.id.text_time_two) }
    private val text_time_three by lazy { findViewById<TextView>(R.id.text_time_three) }
    private val text_time_four by lazy { findViewById<TextView>(R.id.text_time_four) }
    private val text_time_five by lazy { findViewById<TextView>(R.id.text_time_five) }
    private val text_time_custom by lazy { findViewById<TextView>(R.id.text_time_custom) }
    private val fl_done by lazy { findViewById<FrameLayout>(R.id.fl_done) }
    private val text_done by lazy { findViewById<TextView>(R.id.text_done) }
    private val image_back by lazy { findViewById<ImageView>(R.id.image_back) }
    private val image_preview by lazy { findViewById<ImageView>(R.id.image_preview) }
    private val text_title by lazy { findViewById<TextView>(R.id.text_title) }
    private val text_description by lazy { findViewById<TextView>(R.id.text_description) }
    private val text_schedule_info by lazy { findViewById<TextView>(R.id.text_schedule_info) }

    /**
     * Assigned near the end of onCreate, after the click listeners that use it are registered;
     * those listeners only run after onCreate returns.
     */
    private lateinit var reminderViewModel: ReminderViewModel
    private lateinit var calendarView: MaterialCalendarView
    /**
     * Single decorator instance, so invalidateDecorators redraws the selection look without adding
     * duplicates.
     */
    private lateinit var selectedDayDecorators: DrawableDecorator
    /**
     * The one preset or custom time label currently highlighted; selectTimeView keeps at most one
     * highlighted.
     */
    private var selectedTimeView: TextView? = null
    private var selectedHour: Int = 1
    private var selectedMinute: Int = 0
    private lateinit var progressDialog: ProgressDialog
    private var isEditing: Boolean = false
    /**
     * Set by onImageSaved and cleared by the observer, so an insert triggers exactly one alarm
     * even if the list emits again.
     */
    private var pendingSchedule: Boolean = false
    /**
     * A millisecond timestamp string; for new reminders it becomes the broadcast action, which
     * keeps each alarm's PendingIntent distinct.
     */
    private var reminderId: String? = null
    private var selectedImagePath: String? = null
    private var primaryColor: Int = android.graphics.Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder)

        primaryColor = ContextCompat.getColor(this@ReminderActivity, R.color.colorPrimaryNew)
        // Editing mode is inferred from the absence of a selected image extra: a new reminder must
        // arrive with an image, while an edit brings its stored path instead.
        isEditing = intent.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE") == null

        calendarView = findViewById(R.id.calendar_view)

        // Disallows picking days before today and shows whole months.
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.today())
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit()

        calendarView.setTitleFormatter(MonthArrayTitleFormatter(DateResources.Companion.getMonthNames(this@ReminderActivity)))

        selectedDayDecorators = DrawableDecorator(getDrawable(R.drawable.selector_days)!!)

        calendarView.addDecorators(selectedDayDecorators)

        // When editing, both the page shown and the selection come from the stored date;
        // CalendarDay months are 1-based here, matching the +1 applied in isDateInFuture.
        if (isEditing) {
            calendarView.currentDate = CalendarDay.from(intent.getIntExtra("com.briravia.tweebr.extra.YEAR", 2019),
                    intent.getIntExtra("com.briravia.tweebr.extra.MONTH", 1),
                    intent.getIntExtra("com.briravia.tweebr.extra.DATE", 1))
            calendarView.selectedDate = CalendarDay.from(intent.getIntExtra("com.briravia.tweebr.extra.YEAR", 2019),
                    intent.getIntExtra("com.briravia.tweebr.extra.MONTH", 1),
                    intent.getIntExtra("com.briravia.tweebr.extra.DATE", 1))
        } else {
            calendarView.selectedDate = CalendarDay.today()
        }

        // Forces decorators to redraw after the selection is set programmatically.
        calendarView.invalidateDecorators()

        progressDialog = ProgressDialog(this@ReminderActivity)
        progressDialog.setCancelable(false)

        edit_title.setText(if (isEditing) intent.getStringExtra("com.briravia.tweebr.extra.TITLE") else null)
        edit_description.setText(if (isEditing) intent.getStringExtra("com.briravia.tweebr.extra.DESC") else null)

        // An edited reminder keeps its stored time, so it is shown under the custom label; a new
        // one starts on the first preset, 9:00.
        if (isEditing) {
            text_schedule.text = resources.getString(R.string.save)
            selectedHour = intent.getIntExtra("com.briravia.tweebr.extra.HOUR", 1)
            selectedMinute = intent.getIntExtra("com.briravia.tweebr.extra.MINUTE", 1)
            selectTimeView(text_time_custom)
            text_time_custom.text = DateResources.Companion.formatTime(selectedHour, selectedMinute)
        } else {
            selectTimeView(text_time_one)
            selectedHour = 9
            selectedMinute = 0
        }

        // The five presets set 9:00, 10:00, 11:00, 14:00 and 15:00; minutes are always reset to 0
        // so a prior custom minute does not leak in.
        text_time_one.setOnClickListener {
            selectTimeView(text_time_one)
            selectedHour = 9
            selectedMinute = 0
        }

        text_time_two.setOnClickListener {
            selectTimeView(text_time_two)
            selectedHour = 10
            selectedMinute = 0
        }

        text_time_three.setOnClickListener {
            selectTimeView(text_time_three)
            selectedHour = 11
            selectedMinute = 0
        }

        text_time_four.setOnClickListener {
            selectTimeView(text_time_four)
            selectedHour = 14
            selectedMinute = 0
        }

        text_time_five.setOnClickListener {
            selectTimeView(text_time_five)
            selectedHour = 15
            selectedMinute = 0
        }

        text_time_custom.setOnClickListener { launchTimePicker() }

        // Validation order is title, then description, then a future date and time; only the first
        // failing check shows its message.
        text_schedule.setOnClickListener {
            if (edit_title.length() > 0) {
                if (edit_description.length() > 0) {
                    if (isDateInFuture()) {
                        if (isEditing) {
                            // Editing skips thumbnail saving and reuses the existing image path.
                            onImageSaved(intent.getStringExtra("com.briravia.tweebr.extra.PATH")!!)
                        } else {
                            reminderViewModel.saveThumbnail(
                                    intent.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE")!!)
                        }
                    } else {
                        showToast(getString(R.string.enter_valid_date_time))
                    }
                } else {
                    showToast(resources.getString(R.string.please_enter_description))
                }
            } else {
                showToast(resources.getString(R.string.please_enter_title))
            }
        }

        // A click listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the form beneath.
        fl_done.setOnClickListener(NoOpClickListener)

        text_done.setOnClickListener { finish() }

        image_back.setOnClickListener { finish() }

        // The AndroidViewModelFactory supplies the application to the view model; attachView lets
        // it call back through ReminderView.
        reminderViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(ReminderViewModel::class.java)
        reminderViewModel.attachView(this)
        reminderViewModel.reminders.observe(this, Observer<List<ReminderEntity>> { reminders ->
            Log.e("came", "came")
            reminders?.let { Log.e("came", it.size.toString()) }

            // Schedule the alarm for the reminder that was just inserted (the last one in the list)
            if (!reminders.isNullOrEmpty() && selectedImagePath != null && pendingSchedule && !isEditing) {
                pendingSchedule = false
                calendarView.selectedDate?.let {
                    scheduleReminder(DateResources.Companion.toMillis(it.year, it.month, it.day, selectedHour, selectedMinute),
                            selectedImagePath!!, reminders!![reminders.size - 1].id, reminderId!!)
                }
            }
        })

    }

    /**
     * Dismissing the dialog before the window is torn down avoids leaking it.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    /**
     * Returns a Calendar day-of-week constant by formatting the date as text and parsing it back;
     * if parsing fails, the catch keeps the SUNDAY default, so failures silently yield SUNDAY.
     */
    private fun getDayOfWeek(date: CalendarDay): Int {
        var day = Calendar.SUNDAY
        try {
            val formatter = DateTimeFormatter.ofPattern("d MMM yyyy")
            val dt = formatter.format(date.date)
            val dayFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
            val cal = Calendar.getInstance()
            cal.time = dayFormat.parse(dt)!!
            day = cal.get(Calendar.DAY_OF_WEEK)
        } catch (e: Exception) {
        }

        return day
    }

    private fun scheduleReminder(time: Long, path: String, id: Int, pendingAction: String) {
        Log.e("reminder", "scheduled")
        // Category ids are read from the launching intent before the local intent variable shadows
        // it.
        val catId = intent.getIntExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", 0)
        val subCatId = intent.getIntExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", 0)

        // The extras here are what ReminderReceiver gets when the alarm fires.
        val intent = Intent(this@ReminderActivity, ReminderReceiver::class.java)
        intent.action = pendingAction
        intent.putExtra("com.briravia.tweebr.extra.TITLE", edit_title.text.toString())
        intent.putExtra("com.briravia.tweebr.extra.DESCRIPTION", edit_description.text.toString())
        intent.putExtra("com.briravia.tweebr.extra.PATH", path)
        intent.putExtra("com.briravia.tweebr.extra.ID", id)
        intent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_CAT_ID", catId)
        intent.putExtra("com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID", subCatId)

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The request code is always 0, so the action is what distinguishes alarms. When editing,
        // the same action yields the same PendingIntent, so FLAG_UPDATE_CURRENT refreshes its
        // extras and set replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(this@ReminderActivity,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * Restores the previous label's unselected look before highlighting the new one; on the first
     * call there is no previous label and only the new one changes.
     */
    private fun selectTimeView(textView: TextView) {
        selectedTimeView?.setTextColor(Color.BLACK)
        selectedTimeView?.setBackgroundResource(R.drawable.bg_time_un_selected)
        textView.setTextColor(primaryColor)
        textView.setBackgroundResource(R.drawable.bg_time_selected)
        selectedTimeView = textView
    }

    /**
     * The picker opens at the current time in 12-hour mode; only a confirmed choice changes the
     * selection, so cancelling keeps the previous time and highlight.
     */
    private fun launchTimePicker() {
        val now = Calendar.getInstance()
        val timePickerDialog = TimePickerDialog(
                this, R.style.TimePickerTheme,
                TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                    selectTimeView(text_time_custom)
                    selectedHour = hour
                    selectedMinute = minute
                    text_time_custom.text = DateResources.Companion.formatTime(selectedHour, selectedMinute)
                },
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false)
        timePickerDialog.show()
    }

    /**
     * Compares the selected slot with now to minute precision via toMillis. For example, with
     * today selected and 9:00 chosen at 9:00, the values are equal and it returns false, so the
     * time must be at least one minute ahead. With no selected day it returns false.
     */
    private fun isDateInFuture(): Boolean {
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH)
        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)
        calendarView.selectedDate?.let {
            // Calendar.MONTH is 0-based, so 1 is added to match the 1-based CalendarDay month.
            val currentDate = DateResources.Companion.toMillis(currentYear, currentMonth + 1, currentDay, currentHour, currentMinute)
            val selectedDate = DateResources.Companion.toMillis(it.year, it.month, it.day, selectedHour, selectedMinute)
            return selectedDate > currentDate
        }
        return false
    }

    fun showToast(message: String) {
        Toast.makeText(this@ReminderActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Dismisses an already visible dialog first so that the new message is shown.
     */
    override fun showProgress(messageRes: Int) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        progressDialog.setMessage(resources.getString(messageRes))
        progressDialog.show()
    }

    override fun hideProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun showError(messageRes: Int) {
        showToast(resources.getString(messageRes))
    }

    /**
     * Does nothing when no day is selected, because every step below needs the date.
     */
    override fun onImageSaved(path: String) {
        calendarView.selectedDate?.let {
            pendingSchedule = true
            selectedImagePath = path
            fl_done.visibility = View.VISIBLE
            Glide.with(this@ReminderActivity).load(path).into(image_preview)

            text_title.text = edit_title.text.toString()
            text_description.text = edit_description.text.toString()
            // The summary text uses the same date and time that are scheduled or saved below.
            text_schedule_info.text = DateResources.Companion.formatDateTime(this@ReminderActivity, it.year, it.month, it.day,
                    getDayOfWeek(it), selectedHour, selectedMinute)

            // A fresh id is generated on every call, including edits, but only the new-reminder
            // path uses it.
            reminderId = System.currentTimeMillis().toString()

            // When editing, the alarm is scheduled with the stored id and action, and the result
            // carries every edited field back to the caller; the activity stays open until done or
            // back is pressed.
            if (isEditing) {
                val time = DateResources.Companion.toMillis(it.year, it.month, it.day, selectedHour, selectedMinute)
                scheduleReminder(time, selectedImagePath!!, intent.getIntExtra("com.briravia.tweebr.extra.ID", 0),
                        intent.getStringExtra("com.briravia.tweebr.extra.PENDING_ACTION")!!)
                val data = Intent()
                data.putExtra("com.briravia.tweebr.extra.ID", getIntent().getIntExtra("com.briravia.tweebr.extra.ID", 0))
                data.putExtra("com.briravia.tweebr.extra.TITLE", edit_title.text.toString())
                data.putExtra("com.briravia.tweebr.extra.DESC", edit_description.text.toString())
                data.putExtra("com.briravia.tweebr.extra.YEAR", it.year)
                data.putExtra("com.briravia.tweebr.extra.MONTH", it.month)
                data.putExtra("com.briravia.tweebr.extra.DATE", it.day)
                data.putExtra("com.briravia.tweebr.extra.DAY", getDayOfWeek(it))
                data.putExtra("com.briravia.tweebr.extra.HOUR", selectedHour)
                data.putExtra("com.briravia.tweebr.extra.MINUTE", selectedMinute)
                data.putExtra("com.briravia.tweebr.extra.PATH", path)
                data.putExtra("com.briravia.tweebr.extra.PENDING_ACTION",
                        getIntent().getStringExtra("com.briravia.tweebr.extra.PENDING_ACTION"))
                setResult(Activity.RESULT_OK, data)
            } else {
                // Id 0 is passed for the new row; the alarm is not scheduled here but in the
                // reminders observer, once the inserted row is visible in the list.
                reminderViewModel.addReminder(ReminderEntity(0,
                        edit_title.text.toString(),
                        edit_description.text.toString(),
                        it.year,
                        it.month,
                        it.day,
                        getDayOfWeek(it),
                        selectedHour,
                        selectedMinute,
                        path,
                        reminderId!!))
            }
        }
    }

    /**
     * A shared stateless listener that swallows clicks on the done overlay.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // no op
        }
    }

}
