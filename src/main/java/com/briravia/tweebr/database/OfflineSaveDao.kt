package com.briravia.tweebr.database

/**
 * Room DAO over offline_save_table; OfflineSaveDaoImpl is its generated implementation.
 */
interface OfflineSaveDao {
    /**
     * Resolves to null when no row has this id.
     */
    suspend fun getById(id: Int): OfflineSaveEntity?

    suspend fun updateTemplateName(id: Int, templateName: String)

    /**
     * Every row of offline_save_table; the list is empty when there are none.
     */
    suspend fun getAll(): List<OfflineSaveEntity>

    suspend fun insert(entity: OfflineSaveEntity)

    /**
     * An id with no row deletes nothing.
     */
    suspend fun deleteById(id: Int)

    suspend fun deleteAll()

    suspend fun update(entity: OfflineSaveEntity)

    /**
     * The row with the highest id, that is the one inserted last.
     */
    suspend fun getLatest(): OfflineSaveEntity
}
