package com.briravia.tweebr.edit;

import com.briravia.tweebr.database.MultiPageEntity;
import com.briravia.tweebr.database.PageByIdTuple;
import com.briravia.tweebr.database.PagesTuple;
import com.briravia.tweebr.database.UploadsDao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Thin wrapper over UploadsDao. Each method is a suspend call taking a Continuation, and several
 * names differ from the DAO method they call.
 */
public final class PageRepository {
    private final UploadsDao multiPageDao;

    public PageRepository(UploadsDao multiPageDao) {
        this.multiPageDao = multiPageDao;
    }

    /**
     * Calls updateStatus on the page range; no pages are loaded here.
     */
    public final Object loadPageRange(int startPage, int endPage, Continuation<? super Unit> completion) {
        return multiPageDao.updateStatus(startPage, endPage, completion);
    }

    public final Object deletePage(int pageId, Continuation<? super Unit> completion) {
        return multiPageDao.deleteById(pageId, completion);
    }

    /**
     * Calls updateSignature on an existing row; no row is inserted.
     */
    public final Object insertPage(int pageId, String pageHeader, String pageImage, Continuation<? super Unit> completion) {
        return multiPageDao.updateSignature(pageId, pageHeader, pageImage, completion);
    }

    /**
     * Calls updateName, so only the name field is written.
     */
    public final Object savePage(int pageId, String pageHeader, Continuation<? super Unit> completion) {
        return multiPageDao.updateName(pageId, pageHeader, completion);
    }

    public final Object clearPages(Continuation<? super Unit> completion) {
        return multiPageDao.deleteAll(completion);
    }

    public final Object insert(MultiPageEntity multiPageEntity, Continuation<? super Unit> completion) {
        return multiPageDao.insert(multiPageEntity, completion);
    }

    public final Object getPage(int pageId, Continuation<? super PageByIdTuple> completion) {
        return multiPageDao.findById(pageId, completion);
    }

    public final Object getAllPages(Continuation<? super List<MultiPageEntity>> completion) {
        return multiPageDao.getAll(completion);
    }

    public final Object getAllEntries(Continuation<? super List<PageByIdTuple>> completion) {
        return multiPageDao.getAllPages(completion);
    }

    public final Object getPageSummaries(Continuation<? super List<PagesTuple>> completion) {
        return multiPageDao.getAllOffline(completion);
    }
}
