package com.briravia.tweebr.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Upload records are looked up and changed by their path, which therefore acts as the key for
 * these calls.
 */
public interface TweetDao {

    Object getAll(Continuation<? super List<UploadsEntity>> continuation);

    Object getByPath(String path, Continuation<? super UploadsEntity> continuation);

    Object insert(UploadsEntity uploads, Continuation<? super Unit> continuation);

    /**
     * Only the status is changed for the row with this path.
     */
    Object updateByPath(String path, int status, Continuation<? super Unit> continuation);

    Object deleteByPath(String path, Continuation<? super Unit> continuation);

}
