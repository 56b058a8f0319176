/*
 * Declares suspending data-access methods for ReminderEntity rows. Each suspend method appears as
 * an Object-returning method with a trailing Continuation. getAllLive instead returns LiveData
 * that observers can watch.
 */
package com.briravia.tweebr.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PageDao {
  Object insert(ReminderEntity entity, Continuation<? super Unit> $completion);

  Object getAll(Continuation<? super List<ReminderEntity>> $completion);

  LiveData<List<ReminderEntity>> getAllLive();

  Object update(ReminderEntity entity, Continuation<? super Unit> $completion);

  Object deleteById(int id, Continuation<? super Unit> $completion);

  Object getByKeys(int year, int month, int date, Continuation<? super List<ReminderEntity>> $completion);

  Object deleteAll(Continuation<? super Unit> $completion);
}
