/*
 * Forwards each call to a single UploadsDao method with the arguments in the same order. It adds
 * no checks, caching or threading of its own, so any failure from the DAO reaches the caller
 * unchanged.
 */
package com.briravia.tweebr.edit

import com.briravia.tweebr.database.MultiPageEntity
import com.briravia.tweebr.database.PageByIdTuple
import com.briravia.tweebr.database.PagesTuple
import com.briravia.tweebr.database.UploadsDao

/**
 * Thin wrapper over UploadsDao. Each method is a suspend call, and several names differ from the
 * DAO method they call.
 */
class MultiPageRepository(private val multiPageDao: UploadsDao) {

    /**
     * Passes startPage as the row id and endPage as the new status to updateStatus; nothing is
     * loaded.
     */
    suspend fun loadPageRange(startPage: Int, endPage: Int) {
        return multiPageDao.updateStatus(startPage, endPage)
    }

    suspend fun deletePage(pageId: Int) {
        return multiPageDao.deleteById(pageId)
    }

    /**
     * Writes pageHeader as the signature and pageImage as the url of row pageId through
     * updateSignature; no row is inserted.
     */
    suspend fun insertPage(pageId: Int, pageHeader: String?, pageImage: String?) {
        return multiPageDao.updateSignature(pageId, pageHeader, pageImage)
    }

    /**
     * Stores pageHeader as the name of row pageId through updateName.
     */
    suspend fun savePage(pageId: Int, pageHeader: String?) {
        return multiPageDao.updateName(pageId, pageHeader)
    }

    suspend fun clearPages() {
        return multiPageDao.deleteAll()
    }

    suspend fun insert(multiPageEntity: MultiPageEntity) {
        return multiPageDao.insert(multiPageEntity)
    }

    suspend fun getPage(pageId: Int): PageByIdTuple {
        return multiPageDao.findById(pageId)
    }

    suspend fun getAllPages(): List<MultiPageEntity> {
        return multiPageDao.getAll()
    }

    /**
     * Returns PageByIdTuple projections of every row, while getAllPages above returns full
     * MultiPageEntity rows.
     */
    suspend fun getAllEntries(): List<PageByIdTuple> {
        return multiPageDao.getAllPages()
    }

    suspend fun getPageSummaries(): List<PagesTuple> {
        return multiPageDao.getAllOffline()
    }
}
