/*
 * Keeps one Room database named "tweebr_database" for the whole process, built lazily by the
 * nested provider and reached through static accessors or the Companion instance. The volatile
 * instance field is written only inside the provider's synchronized block, so callers after the
 * first all get the same object.
 */
package com.briravia.tweebr.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class TweebrDatabase extends RoomDatabase {

    public static final DatabaseProvider Companion = new DatabaseProvider();
    /**
     * Volatile so a thread reading outside the lock sees a fully built database.
     */
    private static volatile TweebrDatabase instance;

    /**
     * Returns null until some call to getDatabase has built the database; it never builds one
     * itself.
     */
    public static final TweebrDatabase getInstance() {
        return instance;
    }

    public static TweebrDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }

    public static TweebrDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public abstract ReminderDao getCategoryDao();

    public abstract UploadsDao getTemplateDao();

    public abstract TweetDao getStickerDao();

    public final TweetDao stickerDao() {
        return getStickerDao();
    }

    public abstract OfflineSaveDao getFavoriteDao();

    public static final class DatabaseProvider {
        private DatabaseProvider() {
        }

        public final TweebrDatabase getInstance(Context context) {
            return getDatabase(context);
        }

        public final TweebrDatabase getDatabase(Context context) {
            TweebrDatabase database = TweebrDatabase.getInstance();
            if (database == null) {
                // A second null check inside the lock keeps two threads from both building a
                // database.
                synchronized (this) {
                    database = TweebrDatabase.getInstance();
                    if (database == null) {
                        // The application context is passed so the database holds no reference to
                        // the activity or fragment context the caller supplied.
                        database = Room.databaseBuilder(context.getApplicationContext(), TweebrDatabase.class, "tweebr_database").build();
                        instance = database;
                    }
                }
            }
            return database;
        }
    }
}
