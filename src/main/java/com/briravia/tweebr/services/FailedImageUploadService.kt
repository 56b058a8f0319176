/*
 * Retries one stored image upload in a foreground service, then posts the image's metadata either
 * as a project contribution or as a plain contribution. onStartCommand stores the intent, reads
 * its project flags, shows an ongoing notification and calls uploadImage. The upload callback
 * either deletes the stored row and calls submitProject or submitContribution, or marks the row
 * and ends the job. Each final callback sends a local broadcast, shows a notification and calls
 * stopService. Only one intent is worked on at a time: later ones wait in pendingIntents, and
 * stopService replays the next one through onStartCommand or stops the service when none is left.
 */
package com.briravia.tweebr.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briravia.tweebr.HomeActivity
import com.briravia.tweebr.R
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.model.photos.projects.SaveCampContPostModel
import com.briravia.tweebr.model.photos.upload.SaveContPostModel
import com.briravia.tweebr.repository.projects.SaveCampaignContributionRepository
import com.briravia.tweebr.repository.upload.SaveContributionRepository
import com.briravia.tweebr.repository.upload.UploadContributionRepository
import com.briravia.tweebr.util.PreferenceStore
import com.briravia.tweebr.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.Locale

/**
 *  A started foreground service that retries uploading an image contribution to S3.
 */
class FailedImageUploadService : Service() {

    /**
     * Intent of the job now in progress; null means idle, and every callback and submit method
     * reads its extras from here.
     */
    private var intent: Intent? = null
    /**
     * FIFO queue of intents that arrived while a job was running; it is held only in memory.
     */
    private val pendingIntents = java.util.ArrayDeque<Intent>()
    /**
     * Created in onStartCommand before startForeground uses it.
     */
    private lateinit var builder: NotificationCompat.Builder
    /**
     * Set per intent; picks the submit path and the notification title.
     */
    private var isProject:Boolean = false

    private val job = Job()
    /**
     * Runs on the main thread; cancelling job in onDestroy also cancels queued replays and pending
     * database writes.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Falls back to 1 when the intent has no project id; sent as a string in the project payload.
     */
    private var projectId: Int = 1

    /**
     * Applies the stored language before any resource lookup, so notification strings use it; a
     * null context passes through unchanged.
     */
    override fun attachBaseContext(context: Context?) {
        val newContext = context?.run {
            // Get preferred language from shared preferences.
            val language: String = PreferenceStore.getLangCode(context)
            wrapContextWithLocale(language, context)
        }

        super.attachBaseContext(newContext)
    }

    /**
     * Also changes the process-wide default locale. On N and later it returns a new configuration
     * context; on older versions it updates the given context's resources in place and returns
     * that same context.
     */
    private fun wrapContextWithLocale(lang: String?, context: Context): Context {
        var newContext = context
        val locale = Locale(lang)
        Locale.setDefault(locale)

        val config: Configuration = context.resources.configuration
        config.setLocale(locale)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newContext = context.createConfigurationContext(config)
        } else {
            // Deprecated in API 25
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        return newContext
    }

    /**
     * Get the correct string based on current locale.
     *
     * @param id the string resource id
     */
    private fun getLocalizedString(id: Int): String = resources.getString(id)

    /**
     * create the job to a local variable to handle image uploads.
     */
    private val imageUploader = UploadContributionRepository(object :
        UploadContributionRepository.UploadContributionCallback {

        // The row delete runs on IO in the background, so it is not awaited before the metadata
        // submit starts.
        override fun onSuccess() {
            intent?.let {
                val presignedKey = it.getStringExtra("com.briravia.extra.PRESIGNEDKEY")
                deleteRow(presignedKey)
            }
            if (isProject) {
                submitProject()
            } else {
                submitContribution()
            }
        }

        // On failure the row's status is set to 200 and the current job ends, which may start the
        // next queued intent. A failure notification follows, and a broadcast carries the
        // SUCCESS_UPLOAD extra set to true.
        override fun onFailure() {
            intent?.let {
                val presignedKey = it.getStringExtra("com.briravia.extra.PRESIGNEDKEY")
                updateStatus(presignedKey)

                stopService()
                showFailureNotification()
                LocalBroadcastManager.getInstance(this@FailedImageUploadService)
                    .sendBroadcast(
                        Intent("com.briravia.tweebr.action.NOTIFY_ADDED").putExtra(
                            "com.briravia.tweebr.action.SUCCESS_UPLOAD",
                            true
                        )
                    )
            }
        }
    })

    /**
     * create the job to a local variable to save contribution for campaign.
     */
    private val projectRepository =
        SaveCampaignContributionRepository(object :
            SaveCampaignContributionRepository.SaveCampaignContributionCallback {
            // Project save succeeded: broadcast with no extras, end the job, then show the success
            // notification.
            override fun onSuccess() {
                LocalBroadcastManager.getInstance(this@FailedImageUploadService)
                    .sendBroadcast(Intent("com.briravia.tweebr.action.NOTIFY_ADDED"))
                stopService()
                showSuccessNotification()
            }

            override fun onFailure() {
                stopService()
                showFailureNotification()
            }
        })

    /**
     * create the job to a local variable save contribution.
     */
    private val contributionRepository =
        SaveContributionRepository(object :
            SaveContributionRepository.SaveContributionCallback {

            // Same outcome as the project path, for a plain contribution.
            override fun onSuccess() {
                LocalBroadcastManager.getInstance(this@FailedImageUploadService)
                    .sendBroadcast(Intent("com.briravia.tweebr.action.NOTIFY_ADDED"))
                stopService()
                showSuccessNotification()
            }

            // Sends the same broadcast, with the extra, that the upload failure sends.
            override fun onFailure() {
                LocalBroadcastManager.getInstance(this@FailedImageUploadService)
                    .sendBroadcast(
                        Intent("com.briravia.tweebr.action.NOTIFY_ADDED").putExtra(
                            "com.briravia.tweebr.action.SUCCESS_UPLOAD",
                            true
                        )
                    )
                stopService()
                showFailureNotification()
            }
        })

    /**
     * Stop service successfully
     */
    private fun stopService() {
        // poll returns null when the queue is empty, which falls through to stopping the service.
        val next = pendingIntents.poll()
        if (next != null) {
            // The replay is launched on the main scope, so it runs after the current callback
            // returns; flags and startId are passed as 0.
            scope.launch {
                // Cleared first so the busy check in onStartCommand does not put this intent back
                // in the queue.
                intent = null
                onStartCommand(next, 0, 0)
            }
            return
        }
        // Removes the ongoing notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Only started use is supported; binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Stops in-flight upload and contribution requests, then cancels the coroutine job.
     */
    override fun onDestroy() {
        imageUploader.cancel()
        contributionRepository.cancel()
        job.cancel()
        super.onDestroy()
    }

    /**
     * Show the ongoing notification and start the upload immediately.
     *
     * @param intent data required for file upload repository.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Busy check: a new intent that arrives while one is active is queued, and
        // START_NOT_STICKY is returned without touching the notification.
        if (this.intent != null && intent != null) {
            pendingIntents.add(intent)
            return START_NOT_STICKY
        }
        this.intent = intent
        this.intent?.let {
            // Missing extras give projectId 1 and isProject false, which is the plain contribution
            // path.
            projectId = it.getIntExtra("com.briravia.tweebr.extra.PROJECT_ID", 1)
            isProject = it.getBooleanExtra("com.briravia.tweebr.extra.IS_PROJECT", false)
        }
        // Indeterminate progress bar (0, 0, true), and the notification is marked ongoing while
        // the upload runs.
        builder = NotificationCompat.Builder(
            this,
            "com.briravia.tweebr.CHANNEL_ID"
        )
            .setSmallIcon(R.drawable.ic_stat_name)
            .setColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorBgNotification
                )
            )
            .setContentTitle(getLocalizedString(if (isProject) R.string.project_uploaded else R.string.contribution_uploaded))
            .setContentText(getString(R.string.uploading_in_progress))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setProgress(0, 0, true)
            .setAutoCancel(true)

        // Every job reuses foreground id 1111, so a replayed job replaces the previous progress
        // notification.
        startForeground(1111, builder.build())

        uploadImage()

        // Not restarted after the process is killed, so the in-memory queue is lost then.
        return START_NOT_STICKY
    }

    /**
     * Create file and upload.
     */
    private fun uploadImage() {
        intent?.let {
            // All upload parameters come from the intent; PRESIGNEDKEY also identifies the stored
            // database row.
            val imagePath = it.getStringExtra("com.briravia.extra.IMAGE_PATH")
            val presignedKey = it.getStringExtra("com.briravia.extra.PRESIGNEDKEY")
            val awsKey = it.getStringExtra("com.briravia.extra.AWSKEY")
            val policy = it.getStringExtra("com.briravia.extra.POLICY")
            val signature = it.getStringExtra("com.briravia.extra.SIGNATURE")
            val url = it.getStringExtra("com.briravia.extra.EXTRA_URL")

            // Create image file to upload.
            val imageFile = File(imagePath)
            val imageRequestBody =
                RequestBody.create(MediaType.parse("image/*"), imageFile)
            val fileBody =
                MultipartBody.Part.createFormData(
                    "file",
                    imageFile.name,
                    imageRequestBody
                )

            // The signed fields come first and the file part last, which S3 browser POST uploads
            // require. For example, key, AWSAccessKeyId, policy and signature are followed by a
            // file part named after imageFile.name.
            val multipartRequestBody =
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("key", presignedKey)
                    .addFormDataPart("AWSAccessKeyId", awsKey)
                    .addFormDataPart("policy", policy)
                    .addFormDataPart("signature", signature)
                    .addPart(fileBody)
                    .build()

            // Send image upload request to repo.
            imageUploader.uploadContribution2(url, multipartRequestBody)
        }
    }

    /**
     * Remove the stored row of the uploaded image.
     */
    private fun deleteRow(presignedKey: String) {
        // Gets the DAO from the shared database and deletes by the presigned key on the IO
        // dispatcher.
        val tweetDao = TweebrDatabase.getDatabase(application).getStickerDao()

        scope.launch(Dispatchers.IO) {
            tweetDao.deleteByPath(presignedKey)
        }
    }

    /**
     * Submit image contribution data to Tweebr API server.
     */
    private fun submitContribution(): Intent? {
        // Builds parallel one-element lists from the extras. For example, one presigned key plus
        // one title, description and tags gives a single SaveContData of (key, title, description,
        // tags).
        intent?.let {
            val contName = it.getStringExtra("com.briravia.tweebr.extra.CONT_NAME")
            val groupId = it.getStringExtra("com.briravia.extra.GROUPID")

            val uuids = ArrayList<String>()
            uuids.add(it.getStringExtra("com.briravia.extra.PRESIGNEDKEY"))

            val mTitles: ArrayList<String> = java.util.ArrayList()
            mTitles.add(it.getStringExtra("com.briravia.extra.TITLE"))

            val mDescs: ArrayList<String> = java.util.ArrayList()
            mDescs.add(it.getStringExtra("com.briravia.extra.DESCRIPTION"))

            val mTags: ArrayList<String> = java.util.ArrayList()
            mTags.add(it.getStringExtra("com.briravia.extra.TAGS"))

            val contributionsList: ArrayList<SaveContPostModel.SaveContData> = java.util.ArrayList()

            // Index i pairs the same position across the four lists, so they must all be the same
            // length.
            for (i in uuids.indices) {
                contributionsList.add(
                    SaveContPostModel.SaveContData(
                        uuids[i],
                        mTitles[i],
                        mDescs[i],
                        mTags[i]
                    )
                )
            }

            if (contributionsList.isNotEmpty()) {
                // Create the payload to send to the sever
                contributionRepository.saveContribution2(
                    SaveContPostModel(
                        contName,
                        NetworkUtils.getExternalId(this),
                        contributionsList,
                        groupId
                    )
                )
            } else {
                stopService()
                showFailureNotification()
            }
        }

        return intent
    }

    /**
     * Sets the row found by presigned key to status 200 on the IO dispatcher, without waiting for
     * it to finish.
     */
    private fun updateStatus(presignedKey: String) {
        val tweetDao = TweebrDatabase.getDatabase(application).getStickerDao()
        scope.launch(Dispatchers.IO) {
            tweetDao.updateByPath(presignedKey, 200)
        }
    }

    /**
     * Submit image contribution data to Tweebr API server.
     */
    private fun submitProject(): Intent? {
        // Same shape as submitContribution, but it adds projectId as a string.
        // SaveCampContPostModel.SaveContData also takes tags before description.
        intent?.let {
            val contName = it.getStringExtra("com.briravia.tweebr.extra.CONT_NAME")
            val groupId = it.getStringExtra("com.briravia.extra.GROUPID")

            val uuids = ArrayList<String>()
            uuids.add(it.getStringExtra("com.briravia.extra.PRESIGNEDKEY"))

            val mTitles: ArrayList<String> = java.util.ArrayList()
            mTitles.add(it.getStringExtra("com.briravia.extra.TITLE"))

            val mDescs: ArrayList<String> = java.util.ArrayList()
            mDescs.add(it.getStringExtra("com.briravia.extra.DESCRIPTION"))

            val mTags: ArrayList<String> = java.util.ArrayList()
            mTags.add(it.getStringExtra("com.briravia.extra.TAGS"))

            val contributionsList: ArrayList<SaveCampContPostModel.SaveContData> = java.util.ArrayList()

            for (i in uuids.indices) {
                contributionsList.add(
                    SaveCampContPostModel.SaveContData(
                        uuids[i],
                        mTitles[i],
                        mTags[i],
                        mDescs[i]
                    )
                )
            }

            if (contributionsList.isNotEmpty()) {
                // Create the payload to send to the sever
                projectRepository.saveCampaignContribution2(
                    SaveCampContPostModel(
                        contName,
                        NetworkUtils.getExternalId(this),
                        projectId.toString(),
                        contributionsList,
                        groupId
                    )
                )
            } else {
                stopService()
                showFailureNotification()
            }
        }

        return intent
    }

    /**
     * Display the failed notification.
     */
    private fun showFailureNotification(){
        Log.e("ERROR NOTIFICATION", "ERRORR")
        // A separate builder that is neither ongoing nor showing progress, so the user can dismiss
        // it.
        val builder =
            NotificationCompat.Builder(applicationContext, "com.briravia.tweebr.CHANNEL_ID")
        builder.setSmallIcon(R.drawable.ic_stat_name)
        builder.color = ContextCompat.getColor(
            this,
            R.color.colorBgNotification
        )
        builder.setContentTitle(getLocalizedString(if (isProject) R.string.project_uploaded else R.string.contribution_uploaded))
        builder.setContentText(getString(R.string.image_upload_failed))
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setAutoCancel(true)

        with(NotificationManagerCompat.from(applicationContext)) {
            // notificationId is a unique int for each notification that you must define
            notify(1000 + 1222, builder.build())
        }
    }

    /**
     * Display the success notification.
     */
    private fun showSuccessNotification() {
        // Tapping the notification opens HomeActivity; request code 0 with FLAG_IMMUTABLE.
        val intent = Intent(this, HomeActivity::class.java)
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_IMMUTABLE)


        val builder = NotificationCompat.Builder(applicationContext, "com.briravia.tweebr.CHANNEL_ID")
        builder.setSmallIcon(R.drawable.ic_stat_name)
        builder.color = ContextCompat.getColor(
            this,
            R.color.colorBgNotification
        )
        builder.setContentTitle(getLocalizedString(if (isProject) R.string.project_uploaded else R.string.contribution_uploaded))
        builder.setContentText(getString(R.string.upload_completed))
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setContentIntent(pendingIntent)
        builder.setOngoing(false)
        // Progress (0, 0, false) and ongoing false leave a plain notification the user can
        // dismiss.
        builder.setProgress(0, 0, false)
        builder.setAutoCancel(true)

        with(NotificationManagerCompat.from(applicationContext)) {
            // notificationId is a unique int for each notification that you must define
            notify(2222, builder.build())
        }
    }

    companion object {

    }
}
