/*
 * Adds reminders to the local database and saves a reminder thumbnail to app storage. Glide
 * downloads the thumbnail URL as a Bitmap, then a ReminderImageTask writes it under filesDir and
 * reports the saved path to the view. attachView must be called before saveThumbnail, and before
 * the ViewModel is cleared, because every view call reads a lateinit field. Progress is shown when
 * a download starts and hidden on save completion, load clear, load failure or cancellation.
 */
package com.briravia.tweebr.reminder

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briravia.tweebr.R
import com.briravia.tweebr.database.ReminderEntity
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.storage.ReminderImageTask
import com.briravia.tweebr.util.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReminderViewModel(private val context: Application) : AndroidViewModel(context) {
    private val repository: ReminderRepository = ReminderRepository(TweebrDatabase.getInstance(context).getCategoryDao())
    /**
     * Accessing this before attachView throws UninitializedPropertyAccessException, and onCleared
     * reaches it through cancelSaveTask.
     */
    private lateinit var view: ReminderView
    /**
     * Holds only the latest task so onCleared can cancel it, and is replaced each time a bitmap
     * arrives.
     */
    private var saveTask: ReminderImageTask? = null
    val reminders: LiveData<List<ReminderEntity>> = repository.getReminders()

    interface ReminderView {
        fun onImageSaved(path: String)
        fun showProgress(messageId: Int)
        fun showError(messageId: Int)
        fun hideProgress()
    }

    fun addReminder(reminderEntity: ReminderEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            repository.insertReminder(reminderEntity)
        }
    }

    private fun cancelSaveTask() {
        // Progress is hidden even when no task exists or the task already finished.
        view.hideProgress()
        saveTask?.let {
            // Only a task that is not already cancelled is cancelled again.
            if (!it.isCancelled) {
                it.cancel(true)
            }
        }
    }

    override fun onCleared() {
        cancelSaveTask()
        super.onCleared()
    }

    fun attachView(view: ReminderView) {
        this.view = view
    }

    fun saveThumbnail(thumbnail: String) {
        // When offline, no download starts and only the error is shown.
        if (NetworkUtils.isConnected(context)) {
            view.showProgress(R.string.scheduling_reminder)
            Glide.with(context)
                .asBitmap()
                .load(thumbnail)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The callback hides progress for any result but passes the path on only
                        // when it is not null.
                        saveTask = ReminderImageTask(context.filesDir) { path ->
                            view.hideProgress()
                            path?.let {
                                Log.e("saved", it.toString())
                                view.onImageSaved(it)
                            }
                        }
                        saveTask?.execute(resource)
                    }

                    // Clearing the target also ends the progress indicator so it cannot stay
                    // visible.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        view.hideProgress()
                    }

                    // Hides progress and shows an error when the thumbnail cannot be loaded.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.hideProgress()
                        // Every load failure shows the no-connection message, whatever its cause.
                        view.showError(R.string.no_internet_connection)
                    }
                })
        } else {
            view.showError(R.string.no_internet_connection)
        }
    }
}
