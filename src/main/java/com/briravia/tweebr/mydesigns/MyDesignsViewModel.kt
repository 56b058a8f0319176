/*
 * Backs a screen of the user's designs, held both on the server and in a local database. Server
 * work goes through lazily built helper objects whose callbacks post results into the public
 * LiveData fields. Local work runs in viewModelScope on the main dispatcher and sets LiveData
 * directly once the repository call returns. Sharing and downloading first load a bitmap with
 * Glide, then pass it to a task whose callback posts a file path. Callers read every result by
 * observing LiveData, and onCleared cancels the tasks and helpers.
 */
package com.briravia.tweebr.mydesigns

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.briravia.tweebr.database.OfflineSaveEntity
import com.briravia.tweebr.database.OfflineSaveRepository
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.edit.FileStorage
import com.briravia.tweebr.network.MyDesignData
import com.briravia.tweebr.network.MyDesignListCall
import com.briravia.tweebr.network.TemplateDuplicator
import com.briravia.tweebr.repository.RenameTemplateRepository
import com.briravia.tweebr.repository.TemplateDeleter
import com.briravia.tweebr.storage.BitmapCacheTask
import com.briravia.tweebr.storage.PictureSaveTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyDesignsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on first use. A null response is dropped, so observers keep the last list. onCleared
     * calls cancel on it, which builds it then if no fetch ever ran.
     */
    private val myDesignsRepository: MyDesignListCall by lazy {
        MyDesignListCall { response: List<MyDesignData>? ->
            response?.let { listMyDesignsData.postValue(it) }
        }
    }

    /**
     * The completion flag is posted as given, so observers of deleteDesign can see false from
     * here, while the local delete only ever sets true.
     */
    private val deleteDesignRepository: TemplateDeleter by lazy {
        TemplateDeleter { completed ->
            deleteDesign.postValue(completed)
        }
    }

    /**
     * A null duplicate result is dropped, so observers get no signal for it.
     */
    private val dupTempRepository: TemplateDuplicator by lazy {
        TemplateDuplicator { response ->
            response?.let { dupTemplateId.postValue(it) }
        }
    }

    /**
     * Posts into renameDesign, which renameLocalDesign also fills, so observers cannot tell which
     * path produced a name.
     */
    private val renameTempRepository: RenameTemplateRepository by lazy {
        RenameTemplateRepository {
            renameDesign.postValue(it)
        }
    }

    /**
     * Holds only the latest task; a second download replaces the reference, so onCleared can
     * cancel only that one.
     */
    private var downloadTask: PictureSaveTask? = null

    private val localDesignRepository: OfflineSaveRepository

    private var shareTask: BitmapCacheTask? = null

    /**
     * Callbacks use postValue, which works from any thread; the coroutine methods use setValue,
     * which is allowed because they run on Dispatchers.Main.
     */
    val listMyDesignsData: MutableLiveData<List<MyDesignData>> by lazy { MutableLiveData<List<MyDesignData>>() }
    val sharePath: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val downloadPath: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val dupTemplateId: MutableLiveData<MyDesignData> by lazy { MutableLiveData<MyDesignData>() }
    val listOfflineDesigns: MutableLiveData<List<OfflineSaveEntity>> by lazy { MutableLiveData<List<OfflineSaveEntity>>() }
    val offlineSaveEntity: MutableLiveData<OfflineSaveEntity> by lazy { MutableLiveData<OfflineSaveEntity>() }
    val updateSaveEntity: MutableLiveData<OfflineSaveEntity> by lazy { MutableLiveData<OfflineSaveEntity>() }
    val renameDesign: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val deleteDesign: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    init {
        // Done in init because the field is a val with no initializer.
        localDesignRepository = OfflineSaveRepository(
            TweebrDatabase.getInstance(application).getFavoriteDao()
        )
    }

    private fun shareBitmap(context: Context, bitmap: Bitmap) {
        shareTask = BitmapCacheTask(context, "share") { response ->
            sharePath.postValue(response)
        }
        shareTask!!.execute(bitmap)
    }

    override fun onCleared() {
        super.onCleared()
        // The check is true only for an existing, not yet cancelled task: a null task gives null,
        // which is not equal to false, so the step is skipped.
        if (downloadTask?.isCancelled == false) downloadTask!!.cancel(true)
        if (shareTask?.isCancelled == false) shareTask!!.cancel(true)
        myDesignsRepository.cancel()
        deleteDesignRepository.cancel()
        dupTempRepository.cancel()
        renameTempRepository.cancelRename()
    }

    fun getLocalDesignById(designId: Int) {
        // The coroutine ends with viewModelScope when the model is cleared, so no value is set
        // after that.
        viewModelScope.launch(Dispatchers.Main) {
            val offlineSaveEntityInner = localDesignRepository.getById(designId)
            offlineSaveEntity.setValue(offlineSaveEntityInner)
        }
    }

    fun loadMyDesigns(userId: Int, cognitoSub: String) {
        // The numeric id is sent as text, e.g. 42 becomes "42".
        myDesignsRepository.fetchMyDesigns((userId).toString(), cognitoSub)
    }

    fun downloadDesignImage(context: Context, url: String) {
        // Glide decodes the URL to a full bitmap; the save task starts only once it is ready.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                public override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    downloadTask = PictureSaveTask { response ->
                        downloadPath.postValue(
                            response
                        )
                    }
                    downloadTask!!.execute(resource)
                }

                // Left empty because the bitmap is never shown in a view that would need clearing.
                public override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    fun duplicateTemplate(
        templateId: String, smallThumb: String, bigThumb: String,
        name: String
    ) {
        dupTempRepository.duplicateTemplate(
            templateId,
            smallThumb,
            bigThumb,
            name
        )
    }

    fun getUpdatedDesignById(favoriteId: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val offlineSaveEntityInner = localDesignRepository.getById(favoriteId)
            updateSaveEntity.setValue(offlineSaveEntityInner)
        }
    }

    fun shareImage(context: Context, url: String) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                public override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The context passed to shareImage is reused for the cache task that writes
                    // the shared file.
                    shareBitmap(context, resource)
                }

                public override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    // Removes the design's stored files before deleting its database row.
    fun deleteLocalDesign(
        designId: Int, templatePath: String?,
        bigThumbPath: String?, smallThumbPath: String?
    ): Job {
        // The Job is returned so a caller can wait for or cancel the delete. True is set after the
        // row is removed, whatever deleteFile did.
        return viewModelScope.launch(Dispatchers.Main) {
            val fileStorage = FileStorage()
            fileStorage.deleteFile(templatePath)
            fileStorage.deleteFile(bigThumbPath)
            fileStorage.deleteFile(smallThumbPath)
            localDesignRepository.deleteById(designId)
            deleteDesign.setValue(true)
        }
    }

    /**
     * renameDesign receives the new name only after the database update returns.
     */
    fun renameLocalDesign(designId: Int, templateName: String): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            localDesignRepository.updateTemplateName(designId, templateName)
            renameDesign.setValue(templateName)
        }
    }

    fun loadLocalDesigns() {
        viewModelScope.launch(Dispatchers.Main) {
            val offlineSaveEntityInner = localDesignRepository.getAll()
            listOfflineDesigns.setValue(offlineSaveEntityInner)
        }
    }

    // Negative ids are ignored.
    fun deleteDesign(templateId: Int) {
        // Zero passes the check, so id 0 is sent to the server like any other.
        if (templateId >= 0) {
            deleteDesignRepository.deleteTemplate(templateId)
        }
    }

    fun renameDesign(templateId: Int, templateName: String) {
        // Same id rule as deleteDesign; for a negative id nothing is posted, so observers receive
        // no answer.
        if (templateId >= 0) {
            renameTempRepository.renameTemplate(templateId, templateName)
        }
    }
}
