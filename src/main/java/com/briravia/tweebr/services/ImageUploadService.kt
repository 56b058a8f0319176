/*
 * Runs a foreground service that takes a batch of image paths with per-image titles, tags and
 * descriptions, copies the files with CopyFilesTask, asks for one presigned upload form per file,
 * then posts each file in turn as a multipart form. The copy callback, the presigned-URL callback
 * and each upload callback chain into the next step, sharing the fields set from startIntent and
 * stepping through the batch with currentUploadCount. A local database row is written per file
 * before uploading, deleted when that file uploads and marked with status 200 when it fails. Once
 * every file has been tried, the successful keys are saved as a contribution, or as a campaign
 * contribution when the intent marks a project, and the outcome is broadcast locally and shown as
 * a notification. Finishing a batch either starts the next queued intent or stops the service.
 */
package com.briravia.tweebr.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briravia.tweebr.HomeActivity
import com.briravia.tweebr.R
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.database.UploadsEntity
import com.briravia.tweebr.model.photos.projects.SaveCampContPostModel
import com.briravia.tweebr.model.photos.recent.PresignedUrlPostModel
import com.briravia.tweebr.model.photos.recent.PresignedUrlResponseModel
import com.briravia.tweebr.model.photos.upload.SaveContPostModel
import com.briravia.tweebr.repository.projects.SaveCampaignContributionRepository
import com.briravia.tweebr.repository.upload.PresignedUrlRepository
import com.briravia.tweebr.repository.upload.SaveContributionRepository
import com.briravia.tweebr.repository.upload.UploadContributionRepository
import com.briravia.tweebr.storage.CopyFilesTask
import com.briravia.tweebr.storage.UploadResult
import com.briravia.tweebr.util.PreferenceStore
import com.briravia.tweebr.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.Locale

class ImageUploadService : Service() {

    /**
     * Rebuilt for each batch in onStartCommand; it backs the ongoing foreground notification.
     */
    private lateinit var notificationBuilder : NotificationCompat.Builder

    /**
     * Original paths from the intent; the upload callbacks compare currentUploadCount with its
     * size to spot the last image.
     */
    private var selectedPaths : Array<String>? = null

    private var resizeTask : CopyFilesTask? = null

    /**
     * Paths of the copies made by CopyFilesTask; the copy at index i is uploaded with presigned
     * entry i.
     */
    private var compressedPaths : Array<String>? = null

    /**
     * Prefix of every requested file name, as contName/name.ext, and also sent with the save
     * request.
     */
    private var contName : String? = null

    private var presignedResponse : PresignedUrlResponseModel? = null

    /**
     * Index of the image being uploaded; reset to 0 when presigned data arrives and raised by one
     * in each upload callback.
     */
    private var currentUploadCount : Int = 0

    /**
     * One entry per presigned entry: true if that image uploaded, false if it failed. The save
     * step sends only the true entries.
     */
    private var uploadResults : BooleanArray? = null

    /**
     * Intent of the batch in flight. While it is non-null, onStartCommand queues new intents. It
     * also supplies the TITLE, TAGS and DESC arrays to the later steps.
     */
    private var startIntent : Intent? = null

    /** Batches started while one is in flight; each starts when the one before it ends. */
    private val pendingIntents = java.util.ArrayDeque<Intent>()

    /**
     * Read from IS_PROJECT; it picks the campaign save path and the notification title.
     */
    private var project = false

    /**
     * Read from PROJECT_ID with default 1; stored in each database row and sent as a string in
     * campaign saves.
     */
    private var projectId = 1

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others; onDestroy
     * cancels it, which ends the coroutines started in scope.
     */
    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.Default + job)

    companion object {
        private const val CHANNEL_ID = "com.briravia.tweebr.CHANNEL_ID"
        // NOTIFICATION_ID is the ongoing foreground notification. Results use NOTIFICATION_ID2, so
        // they stay visible after stopForeground(true) removes the first.
        private const val NOTIFICATION_ID = 1111
        private const val NOTIFICATION_ID2 = 2222
        private const val NOTIFY_ADDED = "com.briravia.tweebr.action.NOTIFY_ADDED"
        private const val NOTIFY_JOINED = "com.briravia.tweebr.action.NOTIFY_JOINED"
        private const val NOTIFY_REFRESH = "com.briravia.tweebr.action.NOTIFY_REFRESH"
        private const val SELECTED_IMAGES_PATH =
            "com.briravia.tweebr.extra.SELECTED_IMAGES_PATH"
        private const val IS_PROJECT = "com.briravia.tweebr.extra.IS_PROJECT"
        private const val PROJECT_ID = "com.briravia.tweebr.extra.PROJECT_ID"
        private const val CONT_NAME = "com.briravia.tweebr.extra.CONT_NAME"
        private const val TITLE = "com.briravia.tweebr.extra.TITLE"
        private const val TAGS = "com.briravia.tweebr.extra.TAGS"
        private const val DESC = "com.briravia.tweebr.extra.DESC"
    }

    private val presignedUrlRepository = PresignedUrlRepository(object :
        PresignedUrlRepository.PresignedUrlCallback {
        // Starts the upload loop: the rows are saved first, then image 0 is sent.
        override fun onSuccess(presignedUrlResponseModel: PresignedUrlResponseModel) {
            currentUploadCount = 0
            presignedResponse = presignedUrlResponseModel
            // Sized from the response, so it is indexed the same way as presignedData.
            uploadResults = BooleanArray(presignedUrlResponseModel.presignedData.size)
            saveUploadedRows(compressedPaths!!, presignedResponse!!)
            uploadCurrentImage()
        }

        override fun onFailure() {
            stopUpload()
            showFailureNotification()
        }
    })

    private val uploadContributionRepository = UploadContributionRepository(object :
        UploadContributionRepository.UploadContributionCallback {
        override fun onSuccess() {

            // The key is read before currentUploadCount is raised, so it belongs to the image just
            // sent, and that image's row is deleted.
            val keyAws = presignedResponse!!.presignedData[currentUploadCount].presignedFields.key
            Log.e("DELETE KEY", keyAws)
            deleteRow(keyAws)
            // After the raise, currentUploadCount - 1 is the finished image. With three images,
            // the first success makes the count 1, sets entry 0 and uploads image 1, because 1
            // differs from 3. The third success makes the count 3 and starts the save.
            currentUploadCount++
            if (currentUploadCount == selectedPaths!!.size) {
                // Completed upload

                uploadResults!![currentUploadCount - 1] = true
                if (project) {
                    saveCampaignContribution()
                } else {
                    saveContribution()
                }
            } else {
                uploadResults!![currentUploadCount - 1] = true
                uploadCurrentImage()
            }
        }

        override fun onFailure() {

            // A failed image keeps its row, with the status changed to 200, and the loop goes on
            // to the next image. One failure does not stop the batch.
            val keyAws = presignedResponse!!.presignedData[currentUploadCount].presignedFields.key
            updateStatus(keyAws)
            val presign = presignedResponse!!.presignedData[currentUploadCount].presignedFields

            Log.e("ERROR UPLOAD",presign.key)

            currentUploadCount++
            if (currentUploadCount == selectedPaths!!.size) {
                // Completed upload

                uploadResults!![currentUploadCount - 1] = false
                if (project) {
                    saveCampaignContribution()
                } else {
                    saveContribution()
                }
            } else {
                uploadResults!![currentUploadCount - 1] = false
                uploadCurrentImage()
            }
        }
    })

    private val saveContributionRepository = SaveContributionRepository(object :
        SaveContributionRepository.SaveContributionCallback {
        // NOTIFY_ADDED without extras tells local listeners the batch is done. stopUpload runs
        // before the notification, which still shows because it uses NOTIFICATION_ID2.
        override fun onSuccess() {
            // Notify
            LocalBroadcastManager.getInstance(this@ImageUploadService)
                .sendBroadcast(Intent(NOTIFY_ADDED))
            stopUpload()
            showCompletionNotification()
        }

        override fun onFailure() {
            stopUpload()
            showFailureNotification()
        }
    })

    /** For campaigns **/
    private val saveCampaignContributionRepository = SaveCampaignContributionRepository(object :
        SaveCampaignContributionRepository.SaveCampaignContributionCallback {
        // Campaign saves broadcast joined, refresh, added and refresh again, then finish in the
        // same way as the plain save.
        override fun onSuccess() {
            // Notify
            LocalBroadcastManager.getInstance(this@ImageUploadService)
                .sendBroadcast(Intent(NOTIFY_JOINED))
            LocalBroadcastManager.getInstance(this@ImageUploadService)
                .sendBroadcast(Intent(NOTIFY_REFRESH))
            LocalBroadcastManager.getInstance(this@ImageUploadService)
                .sendBroadcast(Intent(NOTIFY_ADDED))
            LocalBroadcastManager.getInstance(this@ImageUploadService)
                .sendBroadcast(Intent(NOTIFY_REFRESH))
            stopUpload()
            showCompletionNotification()
        }

        override fun onFailure() {
            stopUpload()
            showFailureNotification()
        }
    })

    /**
     * Returns a context whose resources use the given language. From Android N a new configuration
     * context is returned. Below N the given context's resources are updated in place and that
     * same context is returned. Both branches also change the process default locale.
     */
    private fun createLocalizedContext(language: String, context: Context): Context {
        var curContext = context
        //Target version is N or newer - changes required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locale = Locale(language)
            Locale.setDefault(locale)

            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            curContext = context.createConfigurationContext(configuration)
        } else {
            //Target version is less than N - update the existing resources in place
            val locale = Locale(language)
            Locale.setDefault(locale)

            val config = context.resources.configuration
            config.setLocale(locale)

            context.resources.updateConfiguration(
                config,
                context.resources.displayMetrics
            )
        }

        return curContext
    }

    /**
     * Wraps the base context in the stored language, so getLocalizedString and every notification
     * text follow the app's chosen language. A null base is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        var curContext = newBase
        if (curContext != null) {
            val lang = PreferenceStore.getLangCode(curContext)
            curContext = createLocalizedContext(lang, curContext)
        }

        super.attachBaseContext(curContext)
    }

    private fun getLocalizedString(id: Int): String {
        return resources.getString(id)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Sends image currentUploadCount, and does nothing unless selectedPaths and the presigned
     * response are set. The result comes back through the uploadContributionRepository callback,
     * which calls this again for the next image.
     */
    private fun uploadCurrentImage() {

        val selPaths  = selectedPaths
        val presignedData = presignedResponse

        if(selPaths != null && presignedData != null) {

            val file = File(compressedPaths!![currentUploadCount])

            val myRequestBody = RequestBody.create(MediaType.parse("image/*"), file)
            val multiPart = MultipartBody.Part.createFormData("file", file.name, myRequestBody)

            val presign = presignedData.presignedData[currentUploadCount].presignedFields
            // The file part is added last, after key, AWSAccessKeyId, policy and signature, as an
            // S3-style POST form expects.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", presign.key)
                .addFormDataPart("AWSAccessKeyId", presign.awsAccessId)
                .addFormDataPart(
                    "policy",
                    presign.policy
                )
                .addFormDataPart(
                    "signature",
                    presign.signature
                )
                .addPart(multiPart)
                .build()

            // Posts to the url of the same presigned entry whose fields were used.
            uploadContributionRepository.uploadContribution2(
                presignedData.presignedData[currentUploadCount].url,
                requestBody
            )
        }
    }

    // Delete only the successful rows
    private fun deleteRow(key: String) {
        val stickerDao =
            TweebrDatabase.getDatabase(application).stickerDao()
        // Runs on IO inside scope, so the callback is not blocked and the write is cancelled with
        // the job.
        scope.launch(Dispatchers.IO) {
            stickerDao.deleteByPath(key)
        }
    }

    /**
     * Marks the row for a failed key with status 200; rows start at 100 in saveUploadedRows.
     */
    private fun updateStatus(key : String){
        val stickerDao =
            TweebrDatabase.getDatabase(application).stickerDao()
        scope.launch(Dispatchers.IO) {
            stickerDao.updateByPath(key,200)
        }
    }

    override fun onDestroy() {
        Log.e("destroyed","destroyed")
        // Stops the copy task if it is still running, cancels the requests of the four
        // repositories and cancels job, which ends the coroutines in scope.
        resizeTask?.let{
            if(!it.isCancelled){
                resizeTask?.cancel(true)
            }
        }
        presignedUrlRepository.cancel()
        uploadContributionRepository.cancel()
        saveContributionRepository.cancel()
        saveCampaignContributionRepository.cancel()
        job.cancel()
        super.onDestroy()
    }

    /**
     * startForeground is called before any work begins, so the ongoing indeterminate notification
     * is shown while copying and uploading. A null intent, as on a restart, shows the notification
     * but starts no work, and START_NOT_STICKY avoids such restarts. A batch started while another
     * is in flight waits in pendingIntents.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only a non-null intent is queued. A null intent falls through and sets startIntent to
        // null.
        if (startIntent != null && intent != null) {
            pendingIntents.add(intent)
            return START_NOT_STICKY
        }
        startIntent = intent

        if (intent != null) {
            // Missing extras give project id 1 and a non-project batch.
            projectId = intent.getIntExtra(PROJECT_ID, 1)
            project = intent.getBooleanExtra(IS_PROJECT, false)
            contName = intent.getStringExtra(CONT_NAME)
        }

        notificationBuilder =
            NotificationCompat.Builder(this, CHANNEL_ID).apply {
                setSmallIcon(R.drawable.ic_stat_name)
                color = ContextCompat.getColor(this@ImageUploadService, R.color.colorBgNotification)
                setContentTitle(
                    if (project) getLocalizedString(R.string.project_uploaded) else getLocalizedString(
                        R.string.contribution_uploaded
                    )
                )
                setContentText(getLocalizedString(R.string.uploading_in_progress))
                priority = NotificationCompat.PRIORITY_DEFAULT
                setOngoing(true)
                // The arguments 0, 0, true show an indeterminate bar, since no per-image progress
                // is reported.
                setProgress(0, 0, true)
                setAutoCancel(true)
            }

        startForeground(NOTIFICATION_ID, notificationBuilder.build())

        if (intent != null) {
            val selectedImagePaths = intent.getStringArrayExtra(SELECTED_IMAGES_PATH)
            startImageResize(selectedImagePaths)
        }

        return START_NOT_STICKY
    }

    /**
     * Copies the selected files into filesDir with CopyFilesTask; a null result counts as failure.
     * On success it stores both path arrays and requests one presigned entry per copied file,
     * named contName/name.ext with the extension taken from the copied path. For example, a copied
     * path ending in a.jpg with name x gives contName/x.jpg.
     */
    private fun startImageResize(selectedImagePaths: Array<String>?) {
        resizeTask =
            CopyFilesTask(filesDir, object : CopyFilesTask.CopyCallback {
                override fun onFilesCopied(result: UploadResult?) {
                    if (result != null) {
                        selectedPaths = selectedImagePaths!!
                        compressedPaths = result.paths
                        val fileNames = Array(result.paths.size) { i ->
                            val ext = result.paths[i].substringAfterLast('.')

                            contName + "/" + result.names[i] + "." + ext
                        }
                        presignedUrlRepository.getPresignedUrl(PresignedUrlPostModel(fileNames))
                    } else {
                        stopUpload()
                        showFailureNotification()
                    }
                }
            })
        resizeTask?.execute(*selectedImagePaths!!)

    }

    /**
     * Writes one row per copied file with status 100, holding the title, tags, description and all
     * presigned fields, so each pending upload is recorded before it is sent. The arrays from
     * startIntent use the same index i as the copied paths.
     */
    private fun saveUploadedRows(compressedPaths: Array<String>, data: PresignedUrlResponseModel) {
        startIntent?.also {

            scope.launch(Dispatchers.IO) {

                val titles = it.getStringArrayExtra(TITLE)
                val tags = it.getStringArrayExtra(TAGS)
                val descs = it.getStringArrayExtra(DESC)
                val dao =
                    TweebrDatabase.getDatabase(application).stickerDao()

                for (i in compressedPaths.indices) {
                    Log.e("PKEYS",data.presignedData[i].presignedFields.key)
                    val l = UploadsEntity(
                        0,
                        titles[i],
                        compressedPaths[i],
                        100,
                        tags[i],
                        descs[i],
                        data.groupId,
                        data.presignedData[i].presignedFields.key,
                        data.presignedData[i].presignedFields.awsAccessId,
                        data.presignedData[i].presignedFields.policy,
                        data.presignedData[i].presignedFields.signature,
                        data.presignedData[i].url,
                        project,
                        projectId
                    )
                    dao.insert(l)
                }
            }

            // Notify
            scope.launch {
                LocalBroadcastManager.getInstance(this@ImageUploadService)
                    .sendBroadcast(Intent(NOTIFY_ADDED).putExtra("com.briravia.tweebr.action.SUCCESS_UPLOAD",true))
            }
        }
    }

    /**
     * Collects the key, title, description and tags of every image whose uploadResults entry is
     * true, and sends them with the session token and group id. If no image succeeded, the batch
     * ends as a failure. Returns startIntent, or null when there is none, in which case nothing is
     * sent.
     */
    private fun saveContribution(): Intent? {
        return startIntent?.also {
            val contDatas = ArrayList<SaveContPostModel.SaveContData>()
            val resp = presignedResponse!!
            for (i in 0 until resp.presignedData.size ) {
                if(uploadResults!![i]) {
                    val keyAws = resp.presignedData[i].presignedFields.key
                    val title = it.getStringArrayExtra(TITLE)[i]
                    val desc = it.getStringArrayExtra(DESC)[i]
                    val tags = it.getStringArrayExtra(TAGS)[i]
                    contDatas.add(
                        SaveContPostModel.SaveContData(
                            keyAws,
                            title,
                            desc,
                            tags
                        )
                    )
                }
            }
            if(contDatas.isNotEmpty()) {
                val session = NetworkUtils.getSessionToken(this)
                saveContributionRepository.saveContribution2(
                    SaveContPostModel(
                        contName,
                        session,
                        contDatas,
                        resp.groupId
                    )
                )
                Log.e("GroupID",resp.groupId)

            }else{
                // No images saved
                stopUpload()
                showFailureNotification()
            }
        }
    }

    /**
     * Works like saveContribution but for a project. It adds projectId as a string, and its data
     * constructor takes tags before description.
     */
    private fun saveCampaignContribution(): Intent? {
        return startIntent?.also {
            val contDatas = ArrayList<SaveCampContPostModel.SaveContData>()
            val resp = presignedResponse!!
            for (i in 0 until resp.presignedData.size ) {
                if(uploadResults!![i]) {
                    val keyAws = resp.presignedData[i].presignedFields.key
                    val title = it.getStringArrayExtra(TITLE)[i]
                    val desc = it.getStringArrayExtra(DESC)[i]
                    val tags = it.getStringArrayExtra(TAGS)[i]
                    contDatas.add(
                        SaveCampContPostModel.SaveContData(
                            keyAws,
                            title,
                            tags,
                            desc
                        )
                    )
                }
            }
            if(contDatas.isNotEmpty()) {
                val session = NetworkUtils.getSessionToken(this)
                saveCampaignContributionRepository.saveCampaignContribution2(
                    SaveCampContPostModel(
                        contName,
                        session,
                        "$projectId",
                        contDatas,
                        resp.groupId
                    )
                )
            }else{
                // No images saved
                stopUpload()
                showFailureNotification()
            }
        }
    }

    /**
     * Every failure path ends here. It shows the no-internet toast, sends NOTIFY_ADDED so
     * listeners refresh, and posts a dismissable failure notification under NOTIFICATION_ID2.
     */
    private fun showFailureNotification() {

        Toast.makeText(applicationContext,getLocalizedString(R.string.nointernet), Toast.LENGTH_LONG).show()

        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(NOTIFY_ADDED))

        Log.e("ERROR NOTIFICATION","ERRORR")

        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_stat_name)
            color = ContextCompat.getColor(this@ImageUploadService, R.color.colorBgNotification)
            setContentTitle(
                if (project)
                    getLocalizedString(R.string.project_uploaded)
                else
                    getLocalizedString(R.string.contribution_uploaded)
            )
            setContentText(getLocalizedString(R.string.image_upload_failed))
            priority = NotificationCompat.PRIORITY_DEFAULT
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this.applicationContext)) {
            notify(NOTIFICATION_ID2, builder.build())
        }
    }

    /**
     * Posts a finished notification under NOTIFICATION_ID2 that opens HomeActivity when tapped.
     * FLAG_IMMUTABLE keeps the PendingIntent's intent from being changed, and progress 0, 0, false
     * removes the bar.
     */
    private fun showCompletionNotification() {
        val pendingIntent: PendingIntent = Intent(this, HomeActivity::class.java).let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)

        }

        val builder =
            NotificationCompat.Builder(
                applicationContext,
                CHANNEL_ID
            ).apply {
                setSmallIcon(R.drawable.ic_stat_name)
                color = ContextCompat.getColor(this@ImageUploadService, R.color.colorBgNotification)
                setContentTitle(
                    if (project) getLocalizedString(R.string.project_uploaded) else getLocalizedString(
                        R.string.contribution_uploaded
                    )
                )
                setContentText(getLocalizedString(R.string.upload_completed))
                priority = NotificationCompat.PRIORITY_DEFAULT
                setContentIntent(pendingIntent)
                setOngoing(false)
                setProgress(0, 0, false)
                setAutoCancel(true)
            }

        with(NotificationManagerCompat.from(this.applicationContext)) {
            notify(NOTIFICATION_ID2, builder.build())
        }
    }

    /**
     * Starts the next waiting batch, if any; else removes the foreground notification and ends the
     * service. onDestroy then cancels the remaining work.
     */
    private fun stopUpload() {
        val next = pendingIntents.poll()
        if (next != null) {
            // startIntent is cleared on the main dispatcher before onStartCommand is called again;
            // otherwise the next intent would be queued again instead of started.
            scope.launch(Dispatchers.Main) {
                startIntent = null
                onStartCommand(next, 0, 0)
            }
            return
        }
        // Passing true removes the ongoing NOTIFICATION_ID entry, while result notifications under
        // NOTIFICATION_ID2 remain.
        stopForeground(true)
        stopSelf()
    }
}
