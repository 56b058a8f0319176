/*
 * Passes each reminder read and write to ReminderDao. The full list comes as LiveData, fetched
 * once when the repository is built. Suspend calls cover the rest: a lookup by year, month and
 * date, a list of all reminders, insert, update, delete by id, and clear all.
 */
package com.briravia.tweebr.reminder

import androidx.lifecycle.LiveData

import com.briravia.tweebr.database.ReminderDao
import com.briravia.tweebr.database.ReminderEntity

class ReminderRepository(private val reminderDao: ReminderDao) {
    /**
     * Every call to getReminders returns this same LiveData.
     */
    private val reminders: LiveData<List<ReminderEntity>> = reminderDao.getAllLive()

    fun getReminders(): LiveData<List<ReminderEntity>> {
        return this.reminders
    }

    suspend fun getRemindersBetween(year: Int, month: Int, date: Int): List<ReminderEntity> {
        return this.reminderDao.getByKeys(year, month, date)
    }

    suspend fun deleteById(id: Int) {
        return this.reminderDao.deleteById(id)
    }

    suspend fun getAllReminders(): List<ReminderEntity> {
        return this.reminderDao.getAll()
    }

    suspend fun insertReminder(reminder: ReminderEntity) {
        return this.reminderDao.insert(reminder)
    }

    suspend fun clearReminders() {
        return this.reminderDao.deleteAll()
    }

    suspend fun updateReminder(reminder: ReminderEntity) {
        return this.reminderDao.update(reminder)
    }
}
