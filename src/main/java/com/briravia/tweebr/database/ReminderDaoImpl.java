/*
 * Implements ReminderDao with Room, storing ReminderEntity rows in reminder_table. The constructor
 * builds one adapter or shared statement for each kind of write. Six methods (insert, update,
 * deleteAll, deleteById, getAll and getByKeys) each wrap their work in a Callable and hand it to
 * CoroutinesRoom.execute along with the caller's Continuation. The four writes open an explicit
 * transaction, mark it successful only after the statement runs, and end it in a finally block.
 * The reads map each cursor row column by column into a new ReminderEntity, and getAllLive returns
 * LiveData that repeats that mapping whenever reminder_table changes.
 */
package com.briravia.tweebr.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReminderDaoImpl implements ReminderDao {
   /**
    * The database that every adapter and shared statement below is bound to; the methods also use
    * it to open transactions and run queries.
    */
   private final RoomDatabase database;

   /**
    * Writes a whole entity with INSERT OR REPLACE; insert is the only method that uses it.
    */
   private final EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity;

   /**
    * Deletes the row matching an entity's id; none of the entity's other fields are bound.
    */
   private final EntityDeletionOrUpdateAdapter<ReminderEntity> __deletionAdapterOfReminderEntity;

   /**
    * Rewrites every column of the row whose id equals the entity's id; update uses it.
    */
   private final EntityDeletionOrUpdateAdapter<ReminderEntity> __updateAdapterOfReminderEntity;

   /**
    * A reusable statement; each use must acquire it and then release it, so the next caller can
    * take it.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   /**
    * Shared like the statement above; deleteById binds its single placeholder on each call.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteById;

   /**
    * Runs no SQL itself: it only stores the database and builds the adapters, whose SQL is
    * supplied through each createQuery.
    */
   public ReminderDaoImpl(RoomDatabase __db) {
      this.database = __db;
      this.__insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) stores NULL in place of an id of 0, so an entity built with id 0 does
            // not write the literal key 0. With OR REPLACE, a row that collides on the key or a
            // unique column is removed before the new one is written. So inserting an entity whose
            // id already exists overwrites that row.
            return "INSERT OR REPLACE INTO `reminder_table` (`id`,`title`,`description`,`year`,`month`,`date`,`day`,`hour`,`minute`,`path`,`action`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
            // Placeholder positions follow the column list in createQuery: 1 is id, 2 is title, 3
            // is description, 4 to 9 are the six ints in order, 10 is path and 11 is action.
            stmt.bindLong(1, value.getId());
            // A null string is bound explicitly with bindNull, because bindString does not take
            // null.
            if (value.getTitle() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getTitle());
            }

            if (value.getDescription() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getDescription());
            }

            stmt.bindLong(4, value.getYear());
            stmt.bindLong(5, value.getMonth());
            stmt.bindLong(6, value.getDate());
            stmt.bindLong(7, value.getDay());
            stmt.bindLong(8, value.getHour());
            stmt.bindLong(9, value.getMinute());
            if (value.getPath() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getPath());
            }

            // The entity's pendingAction goes into the column named action; the read methods map
            // it back the same way.
            if (value.getPendingAction() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getPendingAction());
            }

         }
      };
      this.__deletionAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
         @Override
         public String createQuery() {
            // Only the id is bound, so the other fields of the passed entity play no part in which
            // row is deleted.
            return "DELETE FROM `reminder_table` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
            stmt.bindLong(1, value.getId());
         }
      };
      this.__updateAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
         @Override
         public String createQuery() {
            // OR ABORT makes a constraint violation fail this statement and undo its changes. If
            // no row has the id, nothing changes and no error is raised.
            return "UPDATE OR ABORT `reminder_table` SET `id` = ?,`title` = ?,`description` = ?,`year` = ?,`month` = ?,`date` = ?,`day` = ?,`hour` = ?,`minute` = ?,`path` = ?,`action` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
            stmt.bindLong(1, value.getId());
            if (value.getTitle() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getTitle());
            }

            if (value.getDescription() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getDescription());
            }

            stmt.bindLong(4, value.getYear());
            stmt.bindLong(5, value.getMonth());
            stmt.bindLong(6, value.getDate());
            stmt.bindLong(7, value.getDay());
            stmt.bindLong(8, value.getHour());
            stmt.bindLong(9, value.getMinute());
            if (value.getPath() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getPath());
            }

            if (value.getPendingAction() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getPendingAction());
            }

            // Placeholder 12 is the WHERE id. It gets the same value as placeholder 1, so the row
            // matched is the one with this id and its key is rewritten to itself.
            stmt.bindLong(12, value.getId());
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Removes every row; there is no WHERE clause and nothing to bind.
            String query = "DELETE FROM reminder_table";
            return query;
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String query = "DELETE FROM reminder_table WHERE id = ?";
            return query;
         }
      };
   }

   /**
    * Runs the insertion adapter inside its own transaction; the true flag tells CoroutinesRoom
    * that the callable does transactional work.
    */
   @Override
   public Object insert(final ReminderEntity reminder,
         Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         public Unit execute() {
            ReminderDaoImpl.this.database.beginTransaction();

            Unit result;
            try {
               ReminderDaoImpl.this.__insertionAdapterOfReminderEntity.insert(reminder);
               // This must come after the write and before endTransaction. If insert throws, this
               // line is skipped and endTransaction in the finally block rolls the write back.
               ReminderDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               ReminderDaoImpl.this.database.endTransaction();
            }

            return result;
         }

         @Override
         public Unit call() {
            return this.execute();
         }
      }, continuation);
   }

   @Override
   public Object update(final ReminderEntity reminder,
         Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         public Unit execute() {
            ReminderDaoImpl.this.database.beginTransaction();

            Unit result;
            try {
               // handle runs the UPDATE for this one entity. Matching is by id, so an entity that
               // was never inserted leaves the table unchanged.
               ReminderDaoImpl.this.__updateAdapterOfReminderEntity.handle(reminder);
               ReminderDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               ReminderDaoImpl.this.database.endTransaction();
            }

            return result;
         }

         @Override
         public Unit call() {
            return this.execute();
         }
      }, continuation);
   }

   /**
    * Empties the table with one statement inside a transaction; getAllLive observers are told
    * through the table's invalidation.
    */
   @Override
   public Object deleteAll(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         public Unit execute() {
            // Acquired before the transaction begins and released only after it ends, in the
            // finally block, so the statement is returned even when the delete throws.
            SupportSQLiteStatement stmt = ReminderDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
            ReminderDaoImpl.this.database.beginTransaction();

            Unit result;
            try {
               stmt.executeUpdateDelete();
               ReminderDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               ReminderDaoImpl.this.database.endTransaction();
               ReminderDaoImpl.this.__preparedStmtOfDeleteAll.release(stmt);
            }

            return result;
         }

         @Override
         public Unit call() {
            return this.execute();
         }
      }, continuation);
   }

   /**
    * Deletes the row with this id; an id with no matching row deletes nothing and raises no error.
    */
   @Override
   public Object deleteById(final int id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         public Unit execute() {
            SupportSQLiteStatement stmt = ReminderDaoImpl.this.__preparedStmtOfDeleteById.acquire();
            // Bound before the transaction starts; the acquired statement belongs to this call
            // until release.
            stmt.bindLong(1, id);
            ReminderDaoImpl.this.database.beginTransaction();

            Unit result;
            try {
               stmt.executeUpdateDelete();
               ReminderDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               ReminderDaoImpl.this.database.endTransaction();
               ReminderDaoImpl.this.__preparedStmtOfDeleteById.release(stmt);
            }

            return result;
         }

         @Override
         public Unit call() {
            return this.execute();
         }
      }, continuation);
   }

   /**
    * Reads every row without an ORDER BY, so the list comes back in whatever order SQLite returns.
    * The false flag runs the read outside a transaction.
    */
   @Override
   public Object getAll(Continuation<? super List<ReminderEntity>> continuation) {
      // Acquired once when getAll is called and released in the callable's finally block, so the
      // callable is built to run a single time.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder_table", 0);
      return CoroutinesRoom.execute(this.database, false, new Callable<List<ReminderEntity>>() {
         public List<ReminderEntity> query() {
            // The finally block below closes this cursor whether or not the mapping succeeds.
            Cursor _cursor = DBUtil.query(ReminderDaoImpl.this.database, _statement, false, null);

            List<ReminderEntity> items;
            try {
               // Column indices are looked up by name once per query, not once per row; a missing
               // column throws here, before any row is read.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
               int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
               int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
               int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
               int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
               int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
               int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
               // Sized to the row count so the list does not need to grow; an empty table gives an
               // empty list, not null.
               List<ReminderEntity> _result = new ArrayList<>(_cursor.getCount());

               // The outer loop body runs exactly once: the inner loop drains the cursor and break
               // then leaves.
               while(true) {
                  while(_cursor.moveToNext()) {
                     int tmpId = _cursor.getInt(_cursorIndexOfId);
                     String tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     String tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                     int tmpYear = _cursor.getInt(_cursorIndexOfYear);
                     int tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                     int tmpDate = _cursor.getInt(_cursorIndexOfDate);
                     int tmpDay = _cursor.getInt(_cursorIndexOfDay);
                     int tmpHour = _cursor.getInt(_cursorIndexOfHour);
                     int tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                     String tmpPath = _cursor.getString(_cursorIndexOfPath);
                     String tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                     // Arguments follow the constructor's declared order; the action column fills
                     // pendingAction.
                     ReminderEntity _item = new ReminderEntity(tmpId, tmpTitle, tmpDescription, tmpYear, tmpMonth, tmpDate, tmpDay, tmpHour, tmpMinute, tmpPath, tmpPendingAction);
                     _result.add(_item);
                  }

                  items = _result;
                  break;
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return items;
         }

         @Override
         public List<ReminderEntity> call() {
            return this.query();
         }
      }, continuation);
   }

   /**
    * Returns the rows whose year, month and date columns equal the arguments; day, hour and minute
    * are not part of the match.
    */
   @Override
   public Object getByKeys(int year, int month, int date,
         Continuation<? super List<ReminderEntity>> continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder_table WHERE date=? AND month = ? AND year = ?", 3);
      // Binding follows the placeholder order in the SQL, not the parameter order. A call with
      // year 7, month 3 and date 12 binds 12 to 1, 3 to 2 and 7 to 3; swapping these would quietly
      // match the wrong rows.
      _statement.bindLong(1, date);
      _statement.bindLong(2, month);
      _statement.bindLong(3, year);
      // The bindings above run on the caller's thread before execute; the callable only runs the
      // prepared query.
      return CoroutinesRoom.execute(this.database, false, new Callable<List<ReminderEntity>>() {
         public List<ReminderEntity> query() {
            Cursor _cursor = DBUtil.query(ReminderDaoImpl.this.database, _statement, false, null);

            List<ReminderEntity> items;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
               int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
               int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
               int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
               int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
               int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
               int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
               List<ReminderEntity> _result = new ArrayList<>(_cursor.getCount());

               while(true) {
                  while(_cursor.moveToNext()) {
                     int tmpId = _cursor.getInt(_cursorIndexOfId);
                     String tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     String tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                     int tmpYear = _cursor.getInt(_cursorIndexOfYear);
                     int tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                     int tmpDate = _cursor.getInt(_cursorIndexOfDate);
                     int tmpDay = _cursor.getInt(_cursorIndexOfDay);
                     int tmpHour = _cursor.getInt(_cursorIndexOfHour);
                     int tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                     String tmpPath = _cursor.getString(_cursorIndexOfPath);
                     String tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                     ReminderEntity _item = new ReminderEntity(tmpId, tmpTitle, tmpDescription, tmpYear, tmpMonth, tmpDate, tmpDay, tmpHour, tmpMinute, tmpPath, tmpPendingAction);
                     _result.add(_item);
                  }

                  items = _result;
                  break;
               }
            } finally {
               _cursor.close();
               // Released here just as in getAll, so this callable also runs only once.
               _statement.release();
            }

            return items;
         }

         @Override
         public List<ReminderEntity> call() {
            return this.query();
         }
      }, continuation);
   }

   /**
    * Unlike getAll, this takes no Continuation. It returns LiveData that runs the callable when
    * observed and again each time reminder_table is invalidated.
    */
   @Override
   public LiveData<List<ReminderEntity>> getAllLive() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder_table", 0);
      // The table array names what the invalidation tracker watches; the false flag means the
      // query runs outside a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"reminder_table"}, false, new Callable<List<ReminderEntity>>() {
         public List<ReminderEntity> query() {
            Cursor _cursor = DBUtil.query(ReminderDaoImpl.this.database, _statement, false, null);

            List<ReminderEntity> items;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
               int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
               int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
               int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
               int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
               int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
               int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
               List<ReminderEntity> _result = new ArrayList<>(_cursor.getCount());

               while(true) {
                  while(_cursor.moveToNext()) {
                     int tmpId = _cursor.getInt(_cursorIndexOfId);
                     String tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     String tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                     int tmpYear = _cursor.getInt(_cursorIndexOfYear);
                     int tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                     int tmpDate = _cursor.getInt(_cursorIndexOfDate);
                     int tmpDay = _cursor.getInt(_cursorIndexOfDay);
                     int tmpHour = _cursor.getInt(_cursorIndexOfHour);
                     int tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                     String tmpPath = _cursor.getString(_cursorIndexOfPath);
                     String tmpPendingAction = _cursor.getString(_cursorIndexOfPendingAction);
                     ReminderEntity _item = new ReminderEntity(tmpId, tmpTitle, tmpDescription, tmpYear, tmpMonth, tmpDate, tmpDay, tmpHour, tmpMinute, tmpPath, tmpPendingAction);
                     _result.add(_item);
                  }

                  items = _result;
                  break;
               }
            } finally {
               // Only the cursor is closed here; the statement has to stay bound and usable for
               // the next re-run.
               _cursor.close();
            }

            return items;
         }

         @Override
         public List<ReminderEntity> call() {
            return this.query();
         }

         // The query is re-run on every change, so it is only released once the callable is collected.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }
}
