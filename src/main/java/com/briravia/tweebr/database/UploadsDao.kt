package com.briravia.tweebr.database

/**
 * Room DAO over multi_page_table, with Kotlin suspend functions. Seen from Java (MultiPageDaoImpl),
 * each method takes a Continuation and returns either the result or a suspension marker.
 */
interface UploadsDao {
    suspend fun getAll(): List<MultiPageEntity>

    /**
     * The row is looked up by the integer id.
     */
    suspend fun findById(id: Int): PageByIdTuple

    suspend fun insert(record: MultiPageEntity)

    /**
     * An id with no row deletes nothing.
     */
    suspend fun deleteById(id: Int)

    suspend fun deleteAll()

    /**
     * Only the status column of the row with this id changes.
     */
    suspend fun updateStatus(id: Int, status: Int)

    /**
     * The signature and url are written together for one id.
     */
    suspend fun updateSignature(id: Int, signature: String?,
            url: String?)

    /**
     * Only the name of the row with this id changes; the name may be null.
     */
    suspend fun updateName(id: Int, name: String?)

    /**
     * Every row, read as PageByIdTuple rather than as the full entity.
     */
    suspend fun getAllPages(): List<PageByIdTuple>

    suspend fun getAllOffline(): List<PagesTuple>
}
