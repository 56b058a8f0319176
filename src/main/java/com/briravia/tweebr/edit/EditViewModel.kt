/*
 * Keeps the editor's pages and offline saves in the app database, doing all database and file work
 * on the IO dispatcher and handing results back to the screen. Callers get results through the
 * PageListener given to the constructor, except the loaded offline save, which is published in
 * currentDesignData. Listener calls are launched again on viewModelScope without a dispatcher, so
 * they run on the main thread. Offline saves write thumbnails and JSON to files and keep the
 * returned paths in the row, while page data goes straight into its repository.
 */
package com.briravia.tweebr.edit

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.briravia.tweebr.database.MultiPageEntity
import com.briravia.tweebr.database.OfflineSaveEntity
import com.briravia.tweebr.database.OfflineSaveRepository
import com.briravia.tweebr.database.PageByIdTuple
import com.briravia.tweebr.database.TweebrDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditViewModel(application: Application, private val pageListener: PageListener) : AndroidViewModel(application) {

    /**
     * Built on first use; both repositories take their DAOs from the same database instance
     * returned by getInstance.
     */
    private val multiPageRepository: MultiPageRepository by lazy {
        MultiPageRepository(TweebrDatabase.getInstance(application).getTemplateDao())
    }

    private val offlineSaveRepository: OfflineSaveRepository by lazy {
        OfflineSaveRepository(TweebrDatabase.getInstance(application).getFavoriteDao())
    }

    /**
     * Filled by getCurrentOfflineData through postValue, because the value is produced on an IO
     * thread.
     */
    val currentDesignData: MutableLiveData<CurrentOfflineData> by lazy {
        MutableLiveData<CurrentOfflineData>()
    }

    fun getCurrentOfflineData(id: Int) = viewModelScope.launch(Dispatchers.IO) {
        val result = offlineSaveRepository.getById(id)
        // The non-null assertion throws when no row has this id, so nothing is posted in that
        // case.
        val dataResult = FileStorage().readJson(result!!.jsonData)
        currentDesignData.postValue(CurrentOfflineData(result,dataResult))
    }


    fun getSvgData(id:Int, svgData:String) = viewModelScope.launch(Dispatchers.IO) {
        multiPageRepository.savePage(id,svgData)
        val currentSavedPages = multiPageRepository.getAllEntries()
        val pageList = ArrayList<PageByIdTuple>()
        for (i in currentSavedPages.indices){
            Log.e("svg data",currentSavedPages[i].svgUrl)
            // findpageById falls back to index 0 when no entry's id equals this pageId, so that
            // entry then supplies the svgUrl and svgData of the first saved page.
            val index = findpageById(currentSavedPages, currentSavedPages[i].pageId)
            // Both numeric fields are set to 0, so listeners can tell pages apart only by their
            // svg fields.
            val page = PageByIdTuple(0,0,currentSavedPages[index].svgUrl,currentSavedPages[index].svgData)
            pageList.add(page)
        }
        viewModelScope.launch {
            pageListener.onPagesLoaded(pageList)
        }
    }


    fun updateData(filesDir: File, id:Int, uniqueWorkName:String, smallThumb:String, bigThumb:String, saveAs:String, templateId:Int, userDesignId:Int, templateName:String, value:Int, designId:Int, jsonData:String, type:String) = viewModelScope.launch(Dispatchers.IO) {
        val currentSavedNote = offlineSaveRepository.getById(id)
        // With no row for this id the data is saved as a new row, and the id given here is not
        // used.
        if(currentSavedNote == null) {
            saveData(filesDir,uniqueWorkName,smallThumb,bigThumb,saveAs,templateId,userDesignId,templateName,value,designId,jsonData,type)
        } else {
            val file = FileStorage()
            // The new content is written to the paths already stored in the row, so the file
            // locations stay the same across updates.
            val smallBmp: String? = file.saveBase64Image(smallThumb,currentSavedNote.smallThumb)
            val bigBmp: String? = file.saveBase64Image(bigThumb,currentSavedNote.bigThumb)
            val jsonResult: String? = file.saveJson(jsonData, currentSavedNote.jsonData)

            val note = OfflineSaveEntity(
                id,
                uniqueWorkName,
                smallBmp,
                bigBmp,
                saveAs,
                templateId,
                userDesignId,
                templateName,
                value,
                designId,
                jsonResult,
                type
            )
            // Listeners get onPageDeleted with the same id after both an update and a first save,
            // and only after the row is written.
            offlineSaveRepository.update(note)
            viewModelScope.launch {
                pageListener.onPageDeleted(id)
            }
        }
    }

    /**
     * This function replaces data in the database
     */
    fun replaceData(id: Int, svgData: String, thumbnailData: String) {
        viewModelScope.launch(Dispatchers.IO) {
            multiPageRepository.insertPage(id,svgData,thumbnailData)
            viewModelScope.launch(Dispatchers.Main) {
                pageListener.onDataChanged()
            }
        }
    }

    interface PageListener{
        fun onPageLoaded(note: PageByIdTuple)
        fun onPagesLoaded(pages: List<PageByIdTuple>)
        fun onPageDeleted(id: Int)
        fun onDataChanged()
    }

    fun saveData(filesDir: File, uniqueWorkName:String, smallThumb:String, bigThumb:String, saveAs:String, templateId:Int, userDesignId:Int, templateName:String, value:Int, designId:Int, jsonData:String, type:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = FileStorage()
            val smallBmp: String? = file.saveBase64ImageTo(smallThumb,"thumbnail",filesDir)
            val bigBmp: String? = file.saveBase64ImageTo(bigThumb,"big_thumbnail",filesDir)
            val jsonResult: String? = file.saveJsonTo(jsonData, "json",filesDir)

            // The id is left as 0 here, so the real id is read back after the insert.
            val note = OfflineSaveEntity(
                0,
                uniqueWorkName,
                smallBmp,
                bigBmp,
                saveAs,
                templateId,
                userDesignId,
                templateName,
                value,
                designId,
                jsonResult,
                type
            )
            offlineSaveRepository.insert(note)
            // The row read back here as the latest one supplies the id passed to onPageDeleted.
            val savedNote = offlineSaveRepository.getLatest()
            viewModelScope.launch {
                pageListener.onPageDeleted(savedNote.id)
            }
        }

    }

    /**
     * This function clears the stored pages and adds the initial svg data
     */
    fun addInitialData(list: List<MultiPageEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing first means the pages stored afterwards are exactly the given list, in list
            // order.
            multiPageRepository.clearPages()
            for(i in list.indices){
                multiPageRepository.insert(list[i])
            }
            // The reread serves only the logging below.
            val allData = multiPageRepository.getAllPages()
            allData.forEach{
                Log.e("name", it.svgUrl)
                Log.e("name", it.thumbnailUrl)
            }
        }
    }

    fun getPageById(id: Int) = viewModelScope.launch(Dispatchers.IO) {
        val result = multiPageRepository.getPage(id)
        viewModelScope.launch {
            pageListener.onPageLoaded(result)
        }
    }

    /**
     * Linear scan that returns the first index whose id equals pageId, or 0 when none does,
     * including for an empty list.
     */
    private fun findpageById(currentSavedPages: List<PageByIdTuple>, pageId: Int): Int {

        currentSavedPages.forEachIndexed { index, item ->
            if (item.id == pageId)
                return index
        }
        return 0
    }
}
