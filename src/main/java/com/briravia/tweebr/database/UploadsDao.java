package com.briravia.tweebr.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Kotlin suspend functions seen from Java. Each method takes a Continuation and returns either the
 * result or a suspension marker.
 */
public interface UploadsDao {
    public abstract Object getAll(Continuation<? super List<UploadRecord>> continuation);

    /**
     * The row is looked up by the integer id.
     */
    public abstract Object findById(int id, Continuation<? super UploadDetail> continuation);

    public abstract Object insert(UploadRecord record, Continuation<? super Unit> continuation);

    public abstract Object deleteById(int id, Continuation<? super Unit> continuation);

    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Only the status column of the row with this id changes.
     */
    public abstract Object updateStatus(int id, int status, Continuation<? super Unit> continuation);

    /**
     * The signature and url are written together for one id.
     */
    public abstract Object updateSignature(int id, String signature,
            String url, Continuation<? super Unit> continuation);

    public abstract Object updateName(int id, String name, Continuation<? super Unit> continuation);

    public abstract Object getAllPages(Continuation<? super List<UploadDetail>> continuation);

    public abstract Object getAllOffline(Continuation<? super List<UploadSummary>> continuation);
}
