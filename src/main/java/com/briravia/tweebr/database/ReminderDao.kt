package com.briravia.tweebr.database

import androidx.lifecycle.LiveData

/**
 * Room DAO over reminder_table; every operation takes or returns ReminderEntity.
 */
interface ReminderDao {
    suspend fun insert(entity: ReminderEntity)

    /**
     * Read once. Later changes need another call or getAllLive.
     */
    suspend fun getAll(): List<ReminderEntity>

    /**
     * LiveData emits again whenever the underlying table changes, unlike the one-shot getAll.
     */
    fun getAllLive(): LiveData<List<ReminderEntity>>

    suspend fun update(entity: ReminderEntity)

    /**
     * An id with no row deletes nothing.
     */
    suspend fun deleteById(id: Int)

    /**
     * Filters by year, month and date together. It returns a list, which may be empty.
     */
    suspend fun getByKeys(year: Int, month: Int, date: Int): List<ReminderEntity>

    suspend fun deleteAll()
}
