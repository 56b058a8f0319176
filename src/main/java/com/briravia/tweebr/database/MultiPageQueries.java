/*
 * Declares coroutine-style operations on OfflineSaveEntity records: fetch the first, one by id, or
 * all, plus insert, update, an svg_data update by id, and deletes. Each method takes a
 * Continuation and returns Object, so Kotlin callers see them as suspend functions.
 */
package com.briravia.tweebr.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public abstract interface MultiPageQueries {
  public abstract Object getFirst(Continuation<? super OfflineSaveEntity> continuation);

  public abstract Object update(OfflineSaveEntity entity, Continuation<? super Unit> p1);

  public abstract Object insert(OfflineSaveEntity entity, Continuation<? super Unit> p1);

  public abstract Object updateSvgData(int id, String svgData, Continuation<? super Unit> p1);

  public abstract Object deleteAll(Continuation<? super Unit> p1);

  public abstract Object getById(int id, Continuation<? super OfflineSaveEntity> p1);

  public abstract Object deleteById(int id, Continuation<? super Unit> p1);

  public abstract Object getAll(Continuation<? super List<OfflineSaveEntity>> p1);
}
