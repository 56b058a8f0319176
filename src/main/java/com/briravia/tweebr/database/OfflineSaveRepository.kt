package com.briravia.tweebr.database

/**
 * Forwards each call unchanged to the DAO. It adds no caching and no threading of its own.
 */
class OfflineSaveRepository(private val offlineSaveDao: OfflineSaveDao) {
  // Kotlin checks at construction that the DAO is not null, so later calls never meet a null
  // offlineSaveDao.

  /**
   * Every result is resolved by the caller's suspend machinery.
   */
  suspend fun getById(id: Int): OfflineSaveEntity? {
    // Null passes straight through, so callers must handle a missing row.
    return offlineSaveDao.getById(id)
  }

  suspend fun updateTemplateName(id: Int, templateName: String) {
    return offlineSaveDao.updateTemplateName(id, templateName)
  }
  suspend fun getAll(): List<OfflineSaveEntity> {
    return this.offlineSaveDao.getAll()
  }
  suspend fun insert(entity: OfflineSaveEntity) {
    return offlineSaveDao.insert(entity)
  }
  suspend fun deleteById(id: Int) {
    return offlineSaveDao.deleteById(id)
  }
  /**
   * Removes every offline save in the table, not just one.
   */
  suspend fun deleteAll() {
    return offlineSaveDao.deleteAll()
  }
  suspend fun update(entity: OfflineSaveEntity) {
    return this.offlineSaveDao.update(entity)
  }
  suspend fun getLatest(): OfflineSaveEntity {
    return this.offlineSaveDao.getLatest()
  }
}
