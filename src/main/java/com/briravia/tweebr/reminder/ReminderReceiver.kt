/*
 * Handles a reminder broadcast by posting a notification and then removing the reminder. onReceive
 * loads an optional image from the path extra with Glide and calls showNotification whether or not
 * the load succeeds. showNotification builds the notification, attaches a tap intent to
 * HomeActivity carrying the title, description and category extras, and posts it. If
 * ReminderListActivity.isAlive2() then reports false, the stored file and database row for the id
 * are deleted on an IO coroutine. Otherwise a local ACTION_NOTIFY_DELETE broadcast carries the id
 * and path instead.
 */
package com.briravia.tweebr.reminder

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.briravia.tweebr.HomeActivity
import com.briravia.tweebr.R
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.edit.FileStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReminderReceiver : BroadcastReceiver() {

    /**
     * The lookups below go by these exact strings, so they must match the keys put on the incoming
     * alarm intent.
     */
    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "com.briravia.tweebr.CHANNEL_ID"
        private const val ACTION_NOTIFY_DELETE = "com.briravia.tweebr.action.NOTIFY_DELETE"
        private const val EXTRA_ID = "com.briravia.tweebr.extra.ID"
        private const val EXTRA_PATH = "com.briravia.tweebr.extra.PATH"
        private const val EXTRA_TITLE = "com.briravia.tweebr.extra.TITLE"
        private const val EXTRA_DESCRIPTION = "com.briravia.tweebr.extra.DESCRIPTION"
        private const val EXTRA_NOTIFICATION_CAT_ID = "com.briravia.tweebr.extra.NOTIFICATION_CAT_ID"
        private const val EXTRA_NOTIFICATION_SUB_CAT_ID = "com.briravia.tweebr.extra.NOTIFICATION_SUB_CAT_ID"
        private const val EXTRA_CURRENT_FRAGMENT = "com.briravia.tweebr.extra.CURRENT_FRAGMENT"
    }

    /**
     * Truncating epoch millis to Int keeps only the low 32 bits, which may be negative, so the
     * sign is flipped; e.g. a truncated -5 becomes 5. Two calls in the same millisecond return the
     * same id.
     */
    private fun newNotificationId(): Int {
        val time = System.currentTimeMillis().toInt()
        val absTime = if (time < 0) -time else time
        return absTime
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("received", "alarm")
        // Both parameters are nullable in this override; if either is missing, nothing is shown or
        // deleted.
        if (intent == null || context == null) {
            return
        }

        // A null path skips Glide, and the notification goes out without a large icon.
        val path = intent.getStringExtra(EXTRA_PATH)
        if (path != null) {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        showNotification(context, intent, resource, path)
                    }

                    // Glide calls back asynchronously, so the notification is posted only after
                    // the load ends. On failure it still appears, just without the image.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        showNotification(context, intent, null, path)
                    }

                    // No field keeps the bitmap, so clearing needs no cleanup.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            showNotification(context, intent, null, path)
        }
    }

    private fun showNotification(
        context: Context,
        intent: Intent,
        resource: Bitmap?,
        path: String?
    ) {
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setColor(ContextCompat.getColor(context, R.color.colorBgNotification))
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_DESCRIPTION))
            .apply {
                // apply keeps the builder chain going and adds the large icon only when a bitmap
                // arrived.
                resource?.let {
                    setLargeIcon(it)
                }
            }
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Missing int extras are read as 0 and are copied on as 0.
        val notificationIntent = Intent(context, HomeActivity::class.java)
            .putExtra(
                EXTRA_TITLE,
                intent.getStringExtra(EXTRA_TITLE)
            )
            .putExtra(
                EXTRA_DESCRIPTION,
                intent.getStringExtra(EXTRA_DESCRIPTION)
            )
            .putExtra(
                EXTRA_NOTIFICATION_CAT_ID,
                intent.getIntExtra(EXTRA_NOTIFICATION_CAT_ID, 0)
            )
            .putExtra(
                EXTRA_NOTIFICATION_SUB_CAT_ID,
                intent.getIntExtra(EXTRA_NOTIFICATION_SUB_CAT_ID, 0)
            )
            .apply {
                // Chooses the EXTRA_CURRENT_FRAGMENT value from the category id. 1000 gives 3 and
                // 2000 gives 1. Any other id, including a missing one read as 0, gives 2.
                putExtra(
                    EXTRA_CURRENT_FRAGMENT,
                    when (intent.getIntExtra(EXTRA_NOTIFICATION_CAT_ID, 0)) {
                        1000 -> 3
                        2000 -> 1
                        else -> 2
                    }
                )
            }

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // whose extras are replaced by the latest call. Tapping an older notification therefore
        // opens HomeActivity with the newest extras.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // A fresh id from newNotificationId makes each call add a notification rather than replace
        // an earlier one.
        NotificationManagerCompat.from(context.applicationContext)
            .notify(newNotificationId(), builder.build())

        // Chooses who removes the reminder. If the list screen is not alive, the receiver deletes
        // it directly; otherwise the deletion request is broadcast locally.
        if (!ReminderListActivity.isAlive2()) {
            val reminderRepository = ReminderRepository(
                TweebrDatabase.getDatabase(context.applicationContext).getCategoryDao()
            )
            val id = intent.getIntExtra(EXTRA_ID, 0)
            // An id of 0 or below, including a missing extra, skips deletion.
            if (id > 0) {
                // The file is deleted first, then the row, on the IO dispatcher, off the main
                // thread that runs onReceive. GlobalScope ties this work to no lifecycle.
                GlobalScope.launch(Dispatchers.IO) {
                    FileStorage().deleteFile(path)
                    reminderRepository.deleteById(id)
                }
            }
        } else {
            // The id is sent even when it is 0, and the path may be null, so whatever handles
            // ACTION_NOTIFY_DELETE must accept both.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(
                    Intent(ACTION_NOTIFY_DELETE)
                        .putExtra(EXTRA_ID, intent.getIntExtra(EXTRA_ID, 0))
                        .putExtra(EXTRA_PATH, path)
                )
        }
    }
}
