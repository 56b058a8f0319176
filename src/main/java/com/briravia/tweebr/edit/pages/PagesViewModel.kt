/*
 * Runs page edits and queries through MultiPageRepository on the IO dispatcher inside
 * viewModelScope. A second coroutine on Main then reports each result to the PagesListener given
 * at construction. The repository and its DAO are built lazily on first use. Clearing the view
 * model cancels work and callbacks that have not run yet.
 */
package com.briravia.tweebr.edit.pages

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briravia.tweebr.database.MultiPageEntity
import com.briravia.tweebr.database.PagesTuple
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.edit.MultiPageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PagesViewModel(application: Application, private val view: PagesListener) :
    AndroidViewModel(application) {

    private val multiPageRepository by lazy {
        MultiPageRepository(TweebrDatabase.getInstance(application).getTemplateDao())
    }

    /**
     * Returns the Job so callers can wait for or cancel the deletion. onPageDeleted fires only
     * after the repository call returns.
     */
    fun deletePage(pageId: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            multiPageRepository.deletePage(pageId)
            viewModelScope.launch(Dispatchers.Main) {
                view.onPageDeleted()
            }
        }
    }

    fun addOneMorePage(multiPageEntity: MultiPageEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            multiPageRepository.insert(multiPageEntity)
            viewModelScope.launch(Dispatchers.Main) {
                view.onPageAdded(multiPageEntity)
            }
        }
    }



    /**
     * Passes each pair's first and second values to loadPageRange one pair at a time.
     * onPagesUpdated fires once after all pairs, and not at all if a call throws.
     */
    fun updatePages(listPairs: List<Pair<Int, Int>>) {
        viewModelScope.launch(Dispatchers.IO) {
            for (pair in listPairs) {
                Log.e("pos", "${pair.first}    ${pair.second}")
                multiPageRepository.loadPageRange(pair.first,pair.second)
            }

            viewModelScope.launch(Dispatchers.Main) {
                view.onPagesUpdated()
            }
        }
    }

    fun getThumbnailUrls() {
        viewModelScope.launch(Dispatchers.IO) {
           val list = multiPageRepository.getPageSummaries()
            for (i in list) {
                Log.e("thumbnail",i.thumbnailUrl)
                Log.e("thumbnail",i.pageId.toString())
            }
            viewModelScope.launch(Dispatchers.Main) {
                view.onThumbnailsLoaded(list)
            }
        }
    }

    interface PagesListener {
        fun onPageDeleted()
        fun onPageAdded(existingPages: MultiPageEntity)
        fun onPagesUpdated()
        fun onThumbnailsLoaded(thumbnails : List<PagesTuple>)
    }
}
