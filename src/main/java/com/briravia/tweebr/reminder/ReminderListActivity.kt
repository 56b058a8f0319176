/*
 * Shows a calendar with a dot on each day that has a stored reminder or a server booking, and
 * below it a list of the entries for the selected day. Local ReminderEntity rows come from
 * ReminderListViewModel, both through its reminders LiveData and through the ReminderListView
 * callbacks. Bookings are kept in allBooking and turned into ReminderEntity rows marked with
 * pendingAction "new" for the selected day. Every date change, edit result, delete or delete
 * broadcast ends by asking the view model again for the selected day, usually after a short
 * Handler delay. The list card is moved down and shrunk whenever the calendar's height changes,
 * using heights recorded by two view listeners.
 */
package com.briravia.tweebr.reminder

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter
import com.briravia.tweebr.BaseActivity
import com.briravia.tweebr.R
import com.briravia.tweebr.Resources2
import com.briravia.tweebr.database.ReminderEntity
import com.briravia.tweebr.network.AllBookmarksResponseModel
import com.briravia.tweebr.util.DateResources
import com.briravia.tweebr.util.PreferenceStore

/**
 * Serves as the calendar's date listener, as the view the view model reports to, and as the
 * adapter's edit and delete listener.
 */
class ReminderListActivity : BaseActivity(), OnDateSelectedListener,
        ReminderListViewModel.ReminderListView,
        ReminderAdapter.ReminderActionListener {

    private lateinit var reminderListViewModel: ReminderListViewModel
    private lateinit var rvReminderList: RecyclerView
    private lateinit var rvReminderListAdapter: ReminderAdapter
    private lateinit var flHistory: CardView
    private lateinit var calendarView: MaterialCalendarView
    private lateinit var eventDayDecorators: DotDecorator
    private lateinit var imageToggle: ImageView

    /**
     * Selected date in the calendar's own numbering. -1 means none yet, but onCreate sets all
     * three from today before any request is made.
     */
    private var selectedMonth = -1
    private var selectedDay = -1
    private var selectedYear = -1

    /**
     * Current height of the calendar view, set by its layout listener. It stays 0 until the first
     * layout.
     */
    private var layoutHeight = 0
    /**
     * Full height of the list at its first pre-draw. Later resizes subtract the calendar height
     * from this value, so it must keep the unshrunk height.
     */
    private var measuredHeight = 0

    // Little hack of how to state expanded or collapsed
    private var monthMode = true

    // Whether this activity is currently alive; cleared in onDestroy.
    companion object {
        /**
         * One flag for the whole process rather than one per instance. isAlive2 reports it to
         * other code.
         */
        private var alive = false
        fun isAlive2() = alive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder_list)

        alive = true

        val context = this

        // Register local broadcast to receive delete notifications.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(notifyDeleteReceiver, IntentFilter("com.briravia.tweebr.action.NOTIFY_DELETE"))

        // Calendar View.
        calendarView = findViewById(R.id.calendar_view)
        // Month titles come from DateResources rather than the library's default names.
        calendarView.setTitleFormatter(MonthArrayTitleFormatter(DateResources.Companion.getMonthNames(context)))
        calendarView.setOnDateChangedListener(this)
        // Today is selected at once, so the getReminderForCurrentDate call at the end of onCreate
        // gets a real date instead of -1.
        calendarView.selectedDate = CalendarDay.today()
        calendarView.selectedDate?.let {
            selectedDay = it.day
            selectedMonth = it.month
            selectedYear = it.year
        }

        // Reminder List
        flHistory = findViewById(R.id.cv_reminder_list)
        imageToggle = findViewById(R.id.image_toggle)
        rvReminderList = findViewById(R.id.rv_reminder_list)
        rvReminderList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvReminderListAdapter = ReminderAdapter(context, this)
        rvReminderList.adapter = rvReminderListAdapter
        // Runs once, because the listener removes itself. It records the list's full height and,
        // if the calendar has already been laid out, shrinks the list and slides the card below
        // the calendar. Returning true lets this frame draw.
        rvReminderList.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                rvReminderList.viewTreeObserver.removeOnPreDrawListener(this)

                measuredHeight = rvReminderList.measuredHeight
                if (layoutHeight > 0) {
                    // With a measured list height of 1600 px and a calendar 900 px tall, the list
                    // becomes 700 px tall and the card moves down 900 px.
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight - layoutHeight)
                    rvReminderList.layoutParams = params

                    // The rotation direction follows monthMode: -180 while it is true and 180
                    // while it is false.
                    imageToggle.animate().rotationXBy(if (monthMode) -180f else 180f).setDuration(300).start()
                    flHistory.animate().translationY(layoutHeight.toFloat()).setDuration(300).start()
                }

                return true
            }
        })

        eventDayDecorators = DotDecorator(ContextCompat.getColor(context, R.color.colorPrimaryNew))
        val rect = getDrawable(R.drawable.selector_days)!!
        calendarView.addDecorators(DrawableDecorator(rect), eventDayDecorators)

        // Fires on every layout of the calendar but acts only when its height has changed, for
        // example after the toggle switches display mode. Until onPreDraw has recorded
        // measuredHeight, only layoutHeight is stored and onPreDraw does the resize.
        calendarView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val newHeight = v.height
                if (layoutHeight != newHeight) {
                    layoutHeight = newHeight

                    if (measuredHeight > 0) {
                        imageToggle.animate().rotationXBy(if (monthMode) -180f else 180f).setDuration(400).start()
                        flHistory.animate().translationY(layoutHeight.toFloat()).setDuration(400).start()
                        // Always derived from the first measured height, so repeated toggles don't
                        // shrink the list any further.
                        rvReminderList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight - layoutHeight)
                    }
                }
            }
        })

        // Handle interactions with data layer.
        val factory = ReminderViewModelFactory(this, application)
        reminderListViewModel = ViewModelProvider(this, factory).get(ReminderListViewModel::class.java)
        // Rebuilds every dot from scratch from the list's reminders plus all current bookings. A
        // null list leaves only the booking dots.
        reminderListViewModel.reminders.observe(this, object : Observer<List<ReminderEntity>?> {
            override fun onChanged(list: List<ReminderEntity>?) {
                Log.e("came", "list came")
                eventDayDecorators.dates.clear()
                if (list != null) {
                    for (reminder in list) {
                        eventDayDecorators.dates.add(CalendarDay.from(reminder.year, reminder.month, reminder.date))
                    }
                }


                for (model in allBooking) {
                    val dateInformation = DateResources.Companion.parseDateParts(model.startDate)
                    if (dateInformation != null) {
                        // Parsed months are one lower than the calendar's numbering, hence the +
                        // 1. A booking whose start date does not parse gets no dot.
                        eventDayDecorators.dates.add(CalendarDay.from(dateInformation[0]!!, dateInformation[1]!! + 1, dateInformation[2]!!))
                    }
                }

                // Needed for the calendar to redraw with the changed set of dot dates.
                calendarView.invalidateDecorators()
            }
        })

        // Event Listeners
        findViewById<ImageView>(Resources2.Ids.image_back).setOnClickListener {
            finish()
        }

        // monthMode starts true, so the first tap commits MONTHS and then flips the flag, and the
        // next tap commits WEEKS. The height change that follows is handled by the layout
        // listener.
        imageToggle.setOnClickListener {
            calendarView.state().edit()
                    .setCalendarDisplayMode(if (monthMode) CalendarMode.MONTHS else CalendarMode.WEEKS)
                    .commit()
            monthMode = !monthMode
        }

        // Request data.
        reminderListViewModel.getReminderForCurrentDate(selectedYear, selectedMonth, selectedDay)

        val currentCognitoSub = PreferenceStore.getCognitoSub(applicationContext)
        val currentLanguageId = PreferenceStore.getLangId(applicationContext)

        // Fetches bookmarks for the stored account id and language id.
        reminderListViewModel.fetchAllBookmarks(currentCognitoSub, currentLanguageId)


    }

    /**
     * Clears the shared flag, detaches the adapter and unregisters the receiver registered in
     * onCreate, all before the base class tears down.
     */
    override fun onDestroy() {
        alive = false
        rvReminderList.adapter = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyDeleteReceiver)
        super.onDestroy()
    }

    /**
     * Stores the date first, so later delayed reloads and showRemindersForDate use it, then asks
     * for that day's reminders.
     */
    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        selectedDay = date.day
        selectedMonth = date.month
        selectedYear = date.year
        reminderListViewModel.getReminderForCurrentDate(date.year, date.month, date.day)
    }

    // ReminderAdapter.ReminderActionListener
    override fun onEdit(reminderEntity: ReminderEntity) {
        // The editor's outcome comes back through onActivityResult with request code 1.
        openReminder(reminderEntity)
    }

    /**
     * Bookings from the last showBookmarks call, or fewer after a local unbook. It is created at
     * construction, so it already exists when the observer registered in onCreate reads it.
     */
    private var allBooking: ArrayList<AllBookmarksResponseModel.AllBookmarksData> = ArrayList()


    /**
     * Rows with pendingAction "new" are bookings built by toReminderEntities. Any other row is a
     * local reminder whose pendingAction also serves as its alarm intent's action.
     */
    override fun onDelete(reminderEntity: ReminderEntity) {

        // Bookings are unbooked on the server; local reminders get their alarm cancelled and are deleted.
        if (reminderEntity.pendingAction == "new") {
            val currentCognitoSub = PreferenceStore.getCognitoSub(applicationContext)
            // Asks the server to unbook by the booking id. The booking is also dropped from
            // allBooking right away, so the date reload below no longer lists it.
            reminderListViewModel.sendBookmark(reminderEntity.id,currentCognitoSub ,"unbook" )

            var indexFound = -1

            // Find index of item to be deleted from the list.
            for (x in 0 until allBooking.size) {
                if (allBooking[x].id == reminderEntity.id){
                    indexFound = x
                    break
                }
            }

            // If index is valid, remove item from the list.
            if (indexFound != -1){
                allBooking.removeAt(indexFound)
            }

            // Refetches bookings after 500 ms, which is later than the 250 ms date reload below.
            // The list first shows the local removal and then the server's answer.
            Handler().postDelayed(object: Runnable{
                override fun run() {
                    reminderListViewModel.fetchAllBookmarks(currentCognitoSub, PreferenceStore.getLangId(applicationContext))
                }
            }, 500)

        } else {
            cancelAlarm(reminderEntity.pendingAction)
            reminderListViewModel.deleteReminder(reminderEntity.id, reminderEntity.path)
        }

        // A -1 in any part means no date has been chosen, so nothing is reloaded.
        if (selectedDay != -1 && selectedMonth != -1 && selectedYear != -1){
            Handler().postDelayed(object: Runnable{
                override fun run() {
                    reminderListViewModel.getReminderForCurrentDate(selectedYear, selectedMonth, selectedDay)
                }
            }, 250)
        }
    }

    // END --- ReminderAdapter.ReminderActionListener ------------------------------------------------------------------------------//

    private val notifyDeleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // A missing id reads as 0, and only positive ids trigger a delete. The date reload
            // below runs either way.
            val id = intent.getIntExtra("com.briravia.tweebr.extra.ID", 0)
            if (id > 0) {
                // getStringExtra gives null when the extra is absent, and that null is passed on
                // to deleteReminder.
                val path = intent.getStringExtra(ReminderActivity.EXTRA_PATH)
                reminderListViewModel.deleteReminder(id, path)
            }

            if (selectedDay != -1 && selectedMonth != -1 && selectedYear != -1){
                Handler().postDelayed(object: Runnable{
                    override fun run() {
                        reminderListViewModel.getReminderForCurrentDate(selectedYear, selectedMonth, selectedDay)
                    }
                }, 250)
            }

        }
    }

    /**
     * The empty state set here reflects only the bookings. showRemindersForDate sets it again once
     * that day's merged list loads.
     */
    override fun showBookmarks(bookmarks: List<AllBookmarksResponseModel.AllBookmarksData>?) {
        val list = bookmarks.orEmpty()
        val imageNoSchedules = findViewById<ImageView>(Resources2.Ids.image_no_schedule)
        imageNoSchedules.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE

        val textNoSchedules = findViewById<TextView>(Resources2.Ids.text_no_schedules)
        textNoSchedules.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        // Each answer replaces allBooking, so a reload after an unbook leaves no duplicate rows
        // or dots.
        allBooking.clear()
        allBooking.addAll(list)
        // The dots are rebuilt from every reminder and the new bookings, so an unbooked day loses its dot.
        reminderListViewModel.getAllData()

        // Reload reminders for the selected date.
        reminderListViewModel.getReminderForCurrentDate(selectedYear, selectedMonth, selectedDay)

        // Mark each booking's date on the calendar.
        for (model in list) {

            // Get date parts of the booking model.
            val dateInformation = DateResources.Companion.parseDateParts(model.startDate)

            if (dateInformation != null){
                // Adds to the current set of dots without clearing it first.
                eventDayDecorators.dates.add(CalendarDay.from(dateInformation[0]!!, dateInformation[1]!! + 1, dateInformation[2]!!))
            }
        }

        calendarView.invalidateDecorators()

    }

    /**
     * Merges the day's local reminders with the day's bookings into a new list, so the adapter
     * never holds the caller's list.
     */
    override fun showRemindersForDate(list: List<ReminderEntity>) {

        var result = ArrayList<ReminderEntity>()
        result.addAll(list)
        result.addAll(toReminderEntities(allBooking, selectedYear, selectedMonth, selectedDay))
        rvReminderListAdapter.reminders = result


        rvReminderListAdapter.notifyDataSetChanged()

        val reminders = rvReminderListAdapter.reminders
        if (reminders != null){
            // Show the empty state when there are no schedules.
            val imageNoSchedules = findViewById<ImageView>(Resources2.Ids.image_no_schedule)
            // The empty state uses the merged count, so a day with only bookings is not shown as
            // empty.
            imageNoSchedules.visibility = if (reminders.isNotEmpty()) View.GONE else View.VISIBLE

            val textNoSchedules = findViewById<TextView>(Resources2.Ids.text_no_schedules)
            textNoSchedules.visibility = if (reminders.isNotEmpty()) View.GONE else View.VISIBLE
        }

    }

    /**
     * Keeps only the bookings whose parsed year, month and day equal the selected date. Each one
     * becomes a ReminderEntity with no description, a fixed time of 8:00, the thumbnail in the
     * path slot and pendingAction "new".
     */
    private fun toReminderEntities(responseListModel: ArrayList<AllBookmarksResponseModel.AllBookmarksData>, selectedYear: Int, selectedMonth: Int, selectedDay: Int): MutableList<ReminderEntity> {

        val result = mutableListOf<ReminderEntity>()

        for (model in responseListModel) {

            // Get date parts of the booking model.
            val dateInformation = DateResources.Companion.parseDateParts(model.startDate)

            if (dateInformation != null){

                // Over here check if the day month and year match
                if (dateInformation[0] == selectedYear){
                    // Parsed months run one lower than selectedMonth. A parsed month of 4 matches
                    // selectedMonth 5, and the entity stores 4 + 1 = 5, the same numbering local
                    // reminders use.
                    if (dateInformation[1] == selectedMonth - 1){
                        if (dateInformation[2] == selectedDay){
                            // dateInformation[3] fills the day field, which comes after date in
                            // the constructor order used by onActivityResult.
                            result.add(ReminderEntity(model.id, model.name, "",
                                    dateInformation[0]!!,
                                    dateInformation[1]!! + 1,
                                    dateInformation[2]!!,
                                    dateInformation[3]!!,
                                    8, // hr
                                    0, // min
                                    model.thumbnail,
                                    "new"))

                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * Same rebuild as the LiveData observer: it clears all dots, then adds one per reminder and
     * one per booking whose date parses.
     */
    override fun showAllReminders(list: List<ReminderEntity>) {
        eventDayDecorators.dates.clear()
        for (reminder in list) {
            eventDayDecorators.dates.add(CalendarDay.from(reminder.year, reminder.month, reminder.date))
        }

        for (model in allBooking) {
            val dateInformation = DateResources.Companion.parseDateParts(model.startDate)
            if (dateInformation != null){
                eventDayDecorators.dates.add(CalendarDay.from(dateInformation[0]!!, dateInformation[1]!! + 1, dateInformation[2]!!))
            }
        }

        calendarView.invalidateDecorators()
    }

    /**
     * Cancels the alarm whose broadcast intent has [pendingAction] as its action.
     */
    private fun cancelAlarm(pendingAction: String){
        // A local reminder's pendingAction is used as the intent action, which picks out its
        // alarm.
        val intent = Intent(this, ReminderReceiver::class.java).apply {
            action = pendingAction
        }
        // PendingIntent equality ignores extras, so only the component, the action and
        // request code 0 decide which alarm is cancelled.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    private fun openReminder(reminderEntity: ReminderEntity){
        // Request code 1 is the value onActivityResult checks. The extras carry every
        // ReminderEntity field so the editor can send them back.
        startActivityForResult(Intent(this, ReminderActivity::class.java).apply {
            putExtra("com.briravia.tweebr.extra.ID", reminderEntity.id)
            putExtra(ReminderActivity.EXTRA_TITLE, reminderEntity.title)
            putExtra(ReminderActivity.EXTRA_DESC, reminderEntity.description)
            putExtra("com.briravia.tweebr.extra.YEAR", reminderEntity.year)
            putExtra("com.briravia.tweebr.extra.MONTH", reminderEntity.month)
            putExtra("com.briravia.tweebr.extra.DATE", reminderEntity.date)
            putExtra("com.briravia.tweebr.extra.DAY", reminderEntity.day)
            putExtra("com.briravia.tweebr.extra.HOUR", reminderEntity.hour)
            putExtra("com.briravia.tweebr.extra.MINUTE", reminderEntity.minute)
            putExtra(ReminderActivity.EXTRA_PATH, reminderEntity.path)
            putExtra(ReminderActivity.EXTRA_PENDING_ACTION, reminderEntity.pendingAction)
        }, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the editor that carries data is handled. Missing int
        // extras fall back to 0 and missing strings to null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null){
            val id = data.getIntExtra("com.briravia.tweebr.extra.ID", 0)
            val title = data.getStringExtra(ReminderActivity.EXTRA_TITLE)
            val description = data.getStringExtra(ReminderActivity.EXTRA_DESC)
            val year = data.getIntExtra("com.briravia.tweebr.extra.YEAR", 0)
            val month = data.getIntExtra("com.briravia.tweebr.extra.MONTH", 0)
            val date = data.getIntExtra("com.briravia.tweebr.extra.DATE", 0)
            val day = data.getIntExtra("com.briravia.tweebr.extra.DAY", 0)
            val hour = data.getIntExtra("com.briravia.tweebr.extra.HOUR", 0)
            val minute = data.getIntExtra("com.briravia.tweebr.extra.MINUTE", 0)
            val path = data.getStringExtra(ReminderActivity.EXTRA_PATH)
            val pendingAction = data.getStringExtra(ReminderActivity.EXTRA_PENDING_ACTION)
            // The entity is rebuilt in the constructor order id, title, description, year, month,
            // date, day, hour, minute, path, pendingAction.
            reminderListViewModel.updateReminder(ReminderEntity(id, title, description, year, month, date, day, hour, minute, path, pendingAction))

            if (selectedDay != -1 && selectedMonth != -1 && selectedYear != -1){
                // Waits 250 ms before reloading the selected day's list.
                Handler().postDelayed(object: Runnable{
                    override fun run() {
                        reminderListViewModel.getReminderForCurrentDate(selectedYear, selectedMonth, selectedDay)
                    }
                }, 250)
            }
        }
    }

}
