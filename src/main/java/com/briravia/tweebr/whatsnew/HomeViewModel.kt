/*
 * Handles two settings-screen actions: changing the user's language and clearing local data before
 * logout. updateLanguage stores the old and new ids, then posts the new id through
 * UserLangRepository, whose callback publishes isLangChanged and re-syncs topics.
 * deleteAllReminders runs on a background dispatcher. It cancels each reminder's alarm and deletes
 * its file, then clears the reminders and pending uploads, and only then sets shouldLogOut on the
 * main thread. onCleared cancels the language repository.
 */
package com.briravia.tweebr.whatsnew

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.briravia.tweebr.database.OfflineSaveRepository
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.edit.FileStorage
import com.briravia.tweebr.firebase.LanguageTopics
import com.briravia.tweebr.model.lang.UserLangPostModel
import com.briravia.tweebr.reminder.ReminderReceiver
import com.briravia.tweebr.reminder.ReminderRepository
import com.briravia.tweebr.repository.UserLangRepository
import com.briravia.tweebr.work.WorkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(private val context: Application) : AndroidViewModel(context) {

    /**
     * Both ids start at 1 and keep the latest pair passed to updateLanguage; the callback reads
     * them when it runs, not when the request was sent.
     */
    private var oldLanguageId: Int = 1
    private var newLanguageId = 1

    val isLangChanged: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val shouldLogOut: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The callback runs after a language update; topics are re-synced only when it reports true,
     * using the oldLanguageId and newLanguageId stored by updateLanguage.
     */
    private val userLangRepository = UserLangRepository { isLangChanged.value = it
        if (it) LanguageTopics.topicManager.resubscribe(oldLanguageId, newLanguageId)
    }

    /**
     * Lazy, so the database is opened only when cleanup first needs it.
     */
    private val offlineSaveRepository by lazy {
        OfflineSaveRepository(TweebrDatabase.getInstance(context).favoriteDao)
    }

    private val reminderRepository by lazy {
        ReminderRepository(TweebrDatabase.getInstance(context).categoryDao)
    }

    /**
     * AlarmManager cancels only an alarm whose intent matches in action and target receiver;
     * request code 0 is the same for every reminder, so the action is what tells them apart.
     */
    private fun cancelAlarm(action: String?) {
        val intent = Intent(context, ReminderReceiver::class.java)
        intent.action = action
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * Rows are deleted only after the loop, so if cancelling or deleting a file throws, the saved
     * rows remain.
     */
    internal suspend fun cancelAllUploads() {
        val allSaved = offlineSaveRepository.getAll()
        val fileStorage = FileStorage()
        for (post in allSaved) {
            WorkHelper.cancelUpload(context, post.uniqueWorkName)
            fileStorage.deleteFile(post.smallThumb)
            fileStorage.deleteFile(post.bigThumb)
            fileStorage.deleteFile(post.jsonData)
        }
        offlineSaveRepository.deleteAll()
    }

    override fun onCleared() {
        super.onCleared()
        userLangRepository.cancel()
    }

    /**
     * The ids are stored before the request so the callback can pass them to resubscribe; the new
     * id is sent as a string.
     */
    fun updateLanguage(oldLanguageId: Int, newLanguageId: Int, cognitoSub: String) {
        this.oldLanguageId = oldLanguageId
        this.newLanguageId = newLanguageId
        userLangRepository.updateLang2(UserLangPostModel(cognitoSub, newLanguageId.toString()))
    }

    // Cancels every reminder alarm and pending upload, then signals that the user should be logged out.
    fun deleteAllReminders(): Job = viewModelScope.launch(Dispatchers.Default){
        val allReminders = reminderRepository.getAllReminders()
        val fileStorage = FileStorage()
        for (reminderEntity in allReminders) {
            cancelAlarm(reminderEntity.pendingAction)
            fileStorage.deleteFile(reminderEntity.path)
        }
        reminderRepository.clearReminders()
        cancelAllUploads()
        // LiveData's value setter must be called on the main thread, so this uses viewModelScope's
        // main dispatcher rather than Dispatchers.Default.
        viewModelScope.launch {
            shouldLogOut.value = true
        }
    }
}
