/*
 * Backs a reminder list screen by reading reminders from the local database, deleting and updating
 * them, and relaying bookmark calls to the network layer. Database reads run on the IO dispatcher,
 * and a second launch in viewModelScope (main thread by default) hands the results to the view.
 * Fetched bookmarks reach the view through the callback given to the all-bookmarks caller. Both
 * API callers are cancelled in onCleared.
 */
package com.briravia.tweebr.reminder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.briravia.tweebr.database.ReminderEntity
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.edit.FileStorage
import com.briravia.tweebr.network.AllBookmarksApiCaller
import com.briravia.tweebr.network.AllBookmarksPostModel
import com.briravia.tweebr.network.AllBookmarksResponseModel
import com.briravia.tweebr.network.BookmarkApiCaller
import com.briravia.tweebr.network.BookmarkPostModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReminderListViewModel(private val view: ReminderListView, context: Application) : AndroidViewModel(context) {
    private val repository: ReminderRepository = ReminderRepository(TweebrDatabase.getInstance(context).getCategoryDao())
    /**
     * Bookmarks from each fetch go straight to the view, including a null list.
     */
    private val allBookmarksApiCaller: AllBookmarksApiCaller = AllBookmarksApiCaller({allBookMarks -> view.showBookmarks(allBookMarks)})
    /**
     * The empty callback means submit results are not reported to the view.
     */
    private val bookmarkRepository: BookmarkApiCaller by lazy { BookmarkApiCaller{} }
    /**
     * Obtained once at construction, so observers share one LiveData for the life of the
     * ViewModel.
     */
    val reminders: LiveData<List<ReminderEntity>> = repository.getReminders()

    interface ReminderListView {
        fun showBookmarks(bookmarks : List<AllBookmarksResponseModel.AllBookmarksData>?)
        fun showRemindersForDate(reminders: List<ReminderEntity>)
        fun showAllReminders(reminders: List<ReminderEntity>)
    }

    override fun onCleared() {
        super.onCleared()
        allBookmarksApiCaller.cancel()
        bookmarkRepository.cancel()
    }

    fun getReminderForCurrentDate(year: Int, month: Int, date: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val remindersForDate = repository.getRemindersBetween(year, month, date)
            // This launch belongs to viewModelScope, not to the outer coroutine, so joining the
            // returned Job does not wait for the view update.
            viewModelScope.launch { view.showRemindersForDate(remindersForDate) }
        }
    }

    fun deleteReminder(id: Int, fileName: String?): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The stored file is deleted before the database row.
            val fileStorage = FileStorage()
            fileStorage.deleteFile(fileName)
            repository.deleteById(id)
        }
    }

    fun updateReminder(reminderEntity: ReminderEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            repository.updateReminder(reminderEntity)
        }
    }

    fun sendBookmark(id : Int, cognitoSub: String, action: String) {

        // The numeric id is sent as a string, for example 42 becomes "42".
        bookmarkRepository.submitBookmark(BookmarkPostModel(cognitoSub, id.toString(), action))
    }

    fun fetchAllBookmarks(cognitoSub: String, id : Int) {
        allBookmarksApiCaller.fetchAllBookmarks((AllBookmarksPostModel(cognitoSub, id.toString())))
    }

    fun getAllData() {
        // Same IO-then-main pattern as getReminderForCurrentDate, but no Job is returned to the
        // caller.
        viewModelScope.launch(Dispatchers.IO) {
            val allReminders = repository.getAllReminders()
            viewModelScope.launch { view.showAllReminders(allReminders) }
        }
    }
}
