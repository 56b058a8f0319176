/*
 * Suspend DAO over UploadsEntity rows, looked up, updated and deleted by their file path.
 */
package com.briravia.tweebr.database

interface TweetDao {

    suspend fun getAll(): List<UploadsEntity>

    suspend fun getByPath(path: String?): UploadsEntity

    suspend fun insert(uploads: UploadsEntity)

    suspend fun updateByPath(path: String?, status: Int)

    suspend fun deleteByPath(path: String?)

}
