/*
 * Stores and reads OfflineSaveEntity rows in offline_save_table through Room, turning entity
 * fields into SQL parameters and cursor rows back into entities. Each public method wraps its work
 * in a Callable and passes it to CoroutinesRoom.execute, so callers use it as a suspending call on
 * the shared RoomDatabase. Reads pass false as the transaction flag; writes pass true and also
 * open their own begin/commit/end transaction. Insert and update use adapters built once in the
 * constructor. The single-column update and the deletes reuse SharedSQLiteStatement instances, and
 * each use must acquire and release one. Queries take a pooled RoomSQLiteQuery and give it back in
 * a finally block after the cursor closes.
 */
package com.briravia.tweebr.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class OfflineSaveDaoImpl implements OfflineSaveDao {
  /**
   * The one database that every adapter, shared statement and query in this class runs against.
   */
  private final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE text and its binding; insert uses it inside a transaction.
   */
  private final EntityInsertionAdapter<OfflineSaveEntity> insertionAdapter;

  /**
   * Holds the id-keyed UPDATE text and its binding; update calls handle on it inside a
   * transaction.
   */
  private final EntityDeletionOrUpdateAdapter<OfflineSaveEntity> updateAdapter;

  /**
   * Reusable compiled statement for updateTemplateName; every acquire must be matched by a
   * release, which that method does in its finally block.
   */
  private final SharedSQLiteStatement updateTemplateNameStatement;

  /**
   * Reusable statement for deleteAll, acquired and released around each call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable statement for deleteById, acquired and released around each call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Only stores query text and binding logic here; no SQL runs until a DAO method is called.
   */
  public OfflineSaveDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<OfflineSaveEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, which lets SQLite choose the id for a new row
        // when id is an integer primary key. A nonzero id that already exists replaces that row
        // instead of failing, as OR REPLACE directs.
        return "INSERT OR REPLACE INTO `offline_save_table` (`id`,`unique_work_name`,`small_thumb`,`big_thumb`,`save_type`,`template_id`,`user_design_id`,`template_name`,`temp_width`,`temp_height`,`json_data`,`template_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineSaveEntity entity) {
        // Parameter positions follow the column list in createQuery: 1 is id and 12 is
        // template_type. Adding or reordering a column means changing both in step.
        statement.bindLong(1, entity.getId());
        // Nullable text is never passed to bindString; each such column branches to bindNull when
        // its value is null.
        if (entity.getUniqueWorkName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueWorkName());
        }
        if (entity.getSmallThumb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSmallThumb());
        }
        if (entity.getBigThumb() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBigThumb());
        }
        if (entity.getSaveType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSaveType());
        }
        // The int ids and sizes are widened to long for bindLong, so no value is lost.
        statement.bindLong(6, entity.getTemplateId());
        statement.bindLong(7, entity.getUserDesignId());
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        statement.bindLong(9, entity.getTempWidth());
        statement.bindLong(10, entity.getTempHeight());
        if (entity.getJsonData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getJsonData());
        }
        if (entity.getTemplateType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTemplateType());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<OfflineSaveEntity>(database) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint failure. The thirteenth parameter is the id
        // in the WHERE clause.
        return "UPDATE OR ABORT `offline_save_table` SET `id` = ?,`unique_work_name` = ?,`small_thumb` = ?,`big_thumb` = ?,`save_type` = ?,`template_id` = ?,`user_design_id` = ?,`template_name` = ?,`temp_width` = ?,`temp_height` = ?,`json_data` = ?,`template_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineSaveEntity entity) {
        // Positions 1 to 12 repeat the insert binding. id is written back to itself, so the key
        // does not change.
        statement.bindLong(1, entity.getId());
        if (entity.getUniqueWorkName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueWorkName());
        }
        if (entity.getSmallThumb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSmallThumb());
        }
        if (entity.getBigThumb() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBigThumb());
        }
        if (entity.getSaveType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSaveType());
        }
        statement.bindLong(6, entity.getTemplateId());
        statement.bindLong(7, entity.getUserDesignId());
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        statement.bindLong(9, entity.getTempWidth());
        statement.bindLong(10, entity.getTempHeight());
        if (entity.getJsonData() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getJsonData());
        }
        if (entity.getTemplateType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTemplateType());
        }
        // The thirteenth parameter picks the row whose id equals the entity's id. If no row
        // matches, the update changes nothing and raises no error.
        statement.bindLong(13, entity.getId());
      }
    };
    this.updateTemplateNameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // template_name is parameter 1 and id is parameter 2; updateTemplateName binds them in
        // that order.
        final String query = "UPDATE offline_save_table SET template_name=? WHERE id=?";
        return query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Takes no parameters and removes every row in the table.
        final String query = "DELETE FROM offline_save_table";
        return query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so the upper-case name reaches the same table
        // as the other queries.
        final String query = "DELETE FROM OFFLINE_SAVE_TABLE WHERE id=?";
        return query;
      }
    };
  }

  /**
   * Resolves to the row with the given id, or to null when no row has it; runs without a
   * transaction.
   */
  @Override
  public Object getById(final int id, Continuation<? super OfflineSaveEntity> continuation) {
    final String _sql = "SELECT * FROM offline_save_table WHERE id=?";
    // Takes a pooled query sized for one argument. The finally block in the Callable releases it,
    // so the pooled object is not reused while it is still needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(database, false, new Callable<OfflineSaveEntity>() {
      @Override
      public OfflineSaveEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, not by position, so the column order of SELECT * does
          // not matter. CursorUtil.getColumnIndexOrThrow throws if a column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_work_name");
          final int _cursorIndexOfSmallThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "small_thumb");
          final int _cursorIndexOfBigThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "big_thumb");
          final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "save_type");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfUserDesignId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_design_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfTempWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_width");
          final int _cursorIndexOfTempHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_height");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
          final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "template_type");
          final OfflineSaveEntity _result;
          // moveToFirst returns false on an empty cursor, which yields null. Only the first row is
          // read.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUniqueWorkName;
            _tmpUniqueWorkName = _cursor.getString(_cursorIndexOfUniqueWorkName);
            final String _tmpSmallThumb;
            _tmpSmallThumb = _cursor.getString(_cursorIndexOfSmallThumb);
            final String _tmpBigThumb;
            _tmpBigThumb = _cursor.getString(_cursorIndexOfBigThumb);
            final String _tmpSaveType;
            _tmpSaveType = _cursor.getString(_cursorIndexOfSaveType);
            final int _tmpTemplateId;
            _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
            final int _tmpUserDesignId;
            _tmpUserDesignId = _cursor.getInt(_cursorIndexOfUserDesignId);
            final String _tmpTemplateName;
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            final int _tmpTempWidth;
            _tmpTempWidth = _cursor.getInt(_cursorIndexOfTempWidth);
            final int _tmpTempHeight;
            _tmpTempHeight = _cursor.getInt(_cursorIndexOfTempHeight);
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            final String _tmpTemplateType;
            _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType);
            // The arguments must follow the constructor's parameter order. The constructor rejects
            // null uniqueWorkName, saveType, templateName and templateType, so a row with NULL in
            // one of those columns throws here instead of returning.
            _result = new OfflineSaveEntity(_tmpId,_tmpUniqueWorkName,_tmpSmallThumb,_tmpBigThumb,_tmpSaveType,_tmpTemplateId,_tmpUserDesignId,_tmpTemplateName,_tmpTempWidth,_tmpTempHeight,_tmpJsonData,_tmpTemplateType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool. Both happen in finally,
          // so they also run when building the entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites only template_name for one id and leaves the other columns as they are.
   */
  @Override
  public Object updateTemplateName(final int id, final String templateName,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateTemplateNameStatement.acquire();
        int _argIndex = 1;
        // A null name is stored as SQL NULL. The entity constructor rejects null templateName, so
        // reading that row back later throws.
        if (templateName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, templateName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // The explicit transaction commits only after setTransactionSuccessful. If
        // executeUpdateDelete throws, endTransaction runs without that flag and the write is
        // rolled back.
        database.beginTransaction();
        try {
          // The affected-row count is ignored, so an id that matches nothing still completes
          // normally.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Runs after endTransaction and in finally, so the shared statement is returned even
          // when the update fails.
          updateTemplateNameStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Resolves to every row as an entity. There is no ORDER BY, so the list order is whatever SQLite
   * returns.
   */
  @Override
  public Object getAll(Continuation<? super List<OfflineSaveEntity>> continuation) {
    final String _sql = "SELECT * FROM offline_save_table";
    // The query takes zero arguments; the finally block inside the Callable releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<OfflineSaveEntity>>() {
      @Override
      public List<OfflineSaveEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_work_name");
          final int _cursorIndexOfSmallThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "small_thumb");
          final int _cursorIndexOfBigThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "big_thumb");
          final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "save_type");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfUserDesignId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_design_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfTempWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_width");
          final int _cursorIndexOfTempHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_height");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
          final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "template_type");
          // The list is pre-sized to the cursor's row count, so it does not grow while rows are
          // added.
          final List<OfflineSaveEntity> _result = new ArrayList<OfflineSaveEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. An empty
          // table gives an empty list, not null.
          while(_cursor.moveToNext()) {
            final OfflineSaveEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUniqueWorkName;
            _tmpUniqueWorkName = _cursor.getString(_cursorIndexOfUniqueWorkName);
            final String _tmpSmallThumb;
            _tmpSmallThumb = _cursor.getString(_cursorIndexOfSmallThumb);
            final String _tmpBigThumb;
            _tmpBigThumb = _cursor.getString(_cursorIndexOfBigThumb);
            final String _tmpSaveType;
            _tmpSaveType = _cursor.getString(_cursorIndexOfSaveType);
            final int _tmpTemplateId;
            _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
            final int _tmpUserDesignId;
            _tmpUserDesignId = _cursor.getInt(_cursorIndexOfUserDesignId);
            final String _tmpTemplateName;
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            final int _tmpTempWidth;
            _tmpTempWidth = _cursor.getInt(_cursorIndexOfTempWidth);
            final int _tmpTempHeight;
            _tmpTempHeight = _cursor.getInt(_cursorIndexOfTempHeight);
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            final String _tmpTemplateType;
            _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType);
            _item = new OfflineSaveEntity(_tmpId,_tmpUniqueWorkName,_tmpSmallThumb,_tmpBigThumb,_tmpSaveType,_tmpTemplateId,_tmpUserDesignId,_tmpTemplateName,_tmpTempWidth,_tmpTempHeight,_tmpJsonData,_tmpTemplateType);
            _result.add(_item);
          }
          return _result;
        }  finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Adds or replaces one row. An entity with id 0 gets a new id from SQLite, as the nullif in the
   * insert query directs.
   */
  @Override
  public Object insert(final OfflineSaveEntity entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // Binds the entity into the INSERT OR REPLACE statement and runs it. An exception skips
          // setTransactionSuccessful, so the finally block rolls back.
          insertionAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the row with the given id. An id with no row deletes nothing and still completes
   * normally.
   */
  @Override
  public Object deleteById(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // The id is the only parameter, at position 1 of the WHERE clause.
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties offline_save_table in one statement inside a transaction.
   */
  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // If this throws, the transaction ends without success, so no rows are removed.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Rewrites all columns of the row whose id matches the entity's id. Nothing is inserted when no
   * row matches.
   */
  @Override
  public Object update(final OfflineSaveEntity entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // handle binds the entity through updateAdapter and runs the UPDATE OR ABORT inside the
          // transaction opened above.
          updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the row with the highest id, or null when the table is empty.
  @Override
  public Object getLatest(Continuation<? super OfflineSaveEntity> continuation) {
    // Sorting by id descending and keeping one row picks the largest id. For example, rows with
    // ids 3, 7 and 5 return the row with id 7.
    final String _sql = "SELECT * FROM offline_save_table ORDER BY id DESC LIMIT 1";
    // Takes a pooled query with no arguments; it is released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<OfflineSaveEntity>() {
      @Override
      public OfflineSaveEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_work_name");
          final int _cursorIndexOfSmallThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "small_thumb");
          final int _cursorIndexOfBigThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "big_thumb");
          final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "save_type");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfUserDesignId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_design_id");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
          final int _cursorIndexOfTempWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_width");
          final int _cursorIndexOfTempHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_height");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
          final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "template_type");
          final OfflineSaveEntity _result;
          // An empty table leaves the cursor with no first row, so the result is null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUniqueWorkName;
            _tmpUniqueWorkName = _cursor.getString(_cursorIndexOfUniqueWorkName);
            final String _tmpSmallThumb;
            _tmpSmallThumb = _cursor.getString(_cursorIndexOfSmallThumb);
            final String _tmpBigThumb;
            _tmpBigThumb = _cursor.getString(_cursorIndexOfBigThumb);
            final String _tmpSaveType;
            _tmpSaveType = _cursor.getString(_cursorIndexOfSaveType);
            final int _tmpTemplateId;
            _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
            final int _tmpUserDesignId;
            _tmpUserDesignId = _cursor.getInt(_cursorIndexOfUserDesignId);
            final String _tmpTemplateName;
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            final int _tmpTempWidth;
            _tmpTempWidth = _cursor.getInt(_cursorIndexOfTempWidth);
            final int _tmpTempHeight;
            _tmpTempHeight = _cursor.getInt(_cursorIndexOfTempHeight);
            final String _tmpJsonData;
            _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            final String _tmpTemplateType;
            _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType);
            // The same argument order and null checks apply as in getById.
            _result = new OfflineSaveEntity(_tmpId,_tmpUniqueWorkName,_tmpSmallThumb,_tmpBigThumb,_tmpSaveType,_tmpTemplateId,_tmpUserDesignId,_tmpTemplateName,_tmpTempWidth,_tmpTempHeight,_tmpJsonData,_tmpTemplateType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

}
