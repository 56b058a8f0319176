package com.briravia.tweebr.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each call unchanged to the DAO. It adds no caching and no threading of its own.
 */
public final class OfflineSaveRepository {

  private final OfflineSaveDao offlineSaveDao;

  public OfflineSaveRepository(OfflineSaveDao offlineSaveDao) {
    // Throws at construction when the DAO is null, so later calls never meet a null
    // offlineSaveDao.
    Intrinsics.b(offlineSaveDao, "offlineSaveDao");
    this.offlineSaveDao = offlineSaveDao;
  }

  /**
   * Every result is resolved by the caller's suspend machinery through the continuation.
   */
  public final Object getById(int id, Continuation<? super OfflineSaveEntity> continuation) {
    return offlineSaveDao.getById(id, continuation);
  }

  public final Object updateTemplateName(int id, String templateName, Continuation<? super Unit> continuation) {
    return offlineSaveDao.updateTemplateName(id, templateName, continuation);
  }
  public final Object getAll(Continuation<? super List<OfflineSaveEntity>> continuation) {
    return this.offlineSaveDao.getAll(continuation);
  }
  public final Object insert(OfflineSaveEntity entity, Continuation<? super Unit> continuation) {
    return offlineSaveDao.insert(entity, continuation);
  }
  public final Object deleteById(int id, Continuation<? super Unit> continuation) {
    return offlineSaveDao.deleteById(id, continuation);
  }
  public final Object deleteAll(Continuation<? super Unit> continuation) {
    return offlineSaveDao.deleteAll(continuation);
  }
  public final Object update(OfflineSaveEntity entity, Continuation<? super Unit> continuation) {
    return this.offlineSaveDao.update(entity, continuation);
  }
  public final Object getLatest(Continuation<? super OfflineSaveEntity> continuation) {
    return this.offlineSaveDao.getLatest(continuation);
  }
}
