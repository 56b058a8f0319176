package com.briravia.tweebr.reminder;

import androidx.lifecycle.LiveData;

import b.f.b.g;
import b.s;

import com.briravia.tweebr.database.ReminderDao;
import com.briravia.tweebr.database.ReminderEntity;

import java.util.List;

/**
 * Thin wrapper over ReminderDao; each suspending call returns whatever the DAO returns for its
 * continuation.
 */
public final class ReminderRepository {
    private final LiveData<List<ReminderEntity>> reminders;
    private final ReminderDao reminderDao;

    public final LiveData<List<ReminderEntity>> getReminders() {
        return this.reminders;
    }

    /**
     * Passes year, month and date straight through to getByKeys.
     */
    public final Object getRemindersBetween(int year, int month, int date, b.c.c_2<? super List<ReminderEntity>> continuation) {
        return this.reminderDao.getByKeys(year, month, date, continuation);
    }

    public final Object deleteById(int id, b.c.c_2<? super s> continuation) {
        return this.reminderDao.deleteById(id, continuation);
    }

    public final Object getAllReminders(b.c.c_2<? super List<ReminderEntity>> continuation) {
        return this.reminderDao.getAll(continuation);
    }

    public final Object insertReminder(ReminderEntity reminder, b.c.c_2<? super s> continuation) {
        return this.reminderDao.insert(reminder, continuation);
    }

    public final Object clearReminders(b.c.c_2<? super s> continuation) {
        return this.reminderDao.deleteAll(continuation);
    }

    public final Object updateReminder(ReminderEntity reminder, b.c.c_2<? super s> continuation) {
        return this.reminderDao.update(reminder, continuation);
    }

    /**
     * The live list is fetched once here, so every getReminders call shares the same LiveData.
     */
    public ReminderRepository(ReminderDao reminderDao) {
        g.b(reminderDao, "reminderDao");
        this.reminderDao = reminderDao;
        this.reminders = reminderDao.getAllLive();
    }
}
