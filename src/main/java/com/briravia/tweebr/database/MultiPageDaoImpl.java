/*
 * Room data-access code for multi_page_table. The constructor prepares one reusable statement per
 * UPDATE or DELETE plus an insertion adapter. Each public method wraps its work in a Callable
 * passed to CoroutinesRoom.execute, and the result comes back through the Continuation. Writes
 * bind arguments by 1-based index, run between beginTransaction and endTransaction, and release
 * their shared statement in a finally block. Reads bind a pooled RoomSQLiteQuery, map cursor rows
 * into MultiPageEntity, PageByIdTuple or PagesTuple, then close the cursor and release the query.
 */
package com.briravia.tweebr.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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

public final class MultiPageDaoImpl implements UploadsDao {
  /**
   * Every statement, query and transaction in this class runs against this database, so all
   * methods share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Maps a MultiPageEntity onto the six placeholders of an INSERT OR REPLACE; insert is its only
   * user.
   */
  private final EntityInsertionAdapter<MultiPageEntity> __insertionAdapterOfMultiPageEntity;

  /**
   * A SharedSQLiteStatement hands out a cached compiled statement, so every acquire must be paired
   * with a release before another caller can reuse it.
   */
  private final SharedSQLiteStatement __updateSvgAndThumbnailDataStatement;

  private final SharedSQLiteStatement __updateSvgDataStatement;

  private final SharedSQLiteStatement __updatePageIdStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __deleteByIdStatement;

  /**
   * Only builds the objects that supply SQL text here; Room compiles each statement the first time
   * it is acquired.
   */
  public MultiPageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMultiPageEntity = new EntityInsertionAdapter<MultiPageEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that conflicts with a unique key makes SQLite delete the old
        // row first, so inserting an existing key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `multi_page_table` (`id`,`page_id`,`thumbnail_url`,`svg_url`,`svg_data`,`thumbnail_data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MultiPageEntity value) {
        // Binding order must follow the column list above: id at 1, page_id at 2, then
        // thumbnail_url, svg_url, svg_data and thumbnail_data at 3 to 6.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPageId());
        // A null text value is bound as SQL NULL rather than passed to bindString; the same
        // pattern repeats for each text column.
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbnailUrl());
        }
        if (value.getSvgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSvgUrl());
        }
        if (value.getSvgData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSvgData());
        }
        if (value.getThumbnailData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailData());
        }
      }
    };
    // Placeholders are svg_data at 1, thumbnail_data at 2 and the row id at 3; updateSignature
    // binds them in that order.
    this.__updateSvgAndThumbnailDataStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE multi_page_table SET svg_data=?,thumbnail_data=? WHERE id=?";
        return _query;
      }
    };
    this.__updateSvgDataStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE multi_page_table SET svg_data=? WHERE id=?";
        return _query;
      }
    };
    // Used by updateStatus: the new page_id goes at 1 and the row id at 2.
    this.__updatePageIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE multi_page_table SET page_id=? WHERE id=?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM multi_page_table";
        return _query;
      }
    };
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM multi_page_table WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Sets page_id to pageId on the row whose id equals id. When no row matches, executeUpdateDelete
   * changes nothing and the call still completes normally.
   */
  @Override
  public Object updateStatus(final int id, final int pageId,
      Continuation<? super Unit> $completion) {
    // The true flag makes Room run this write as a transaction on its transaction executor,
    // separate from the explicit begin and end calls inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds before the transaction begins. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped, so endTransaction rolls the change back.
        final SupportSQLiteStatement _stmt = __updatePageIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally so the shared statement is freed even when the update fails;
          // otherwise the next acquire would have to compile a fresh statement.
          __updatePageIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads one row's id, page_id, svg_url and svg_data as a PageByIdTuple, or yields null when no
   * row has that id.
   */
  @Override
  public Object findById(final int id, Continuation<? super PageByIdTuple> $completion) {
    final String _sql = "SELECT id,page_id,svg_url,svg_data FROM multi_page_table WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means no transaction, because this is a single read.
    return CoroutinesRoom.execute(__db, false, new Callable<PageByIdTuple>() {
      @Override
      public PageByIdTuple call() throws Exception {
        // The last two arguments ask Room not to copy the cursor and give no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if a column is missing from the result, instead of
          // reading index -1 later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfSvgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_url");
          final int _cursorIndexOfSvgData = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_data");
          final PageByIdTuple _result;
          // Only the first matching row is read. For example, if two rows had id 5, the later one
          // would be ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPageId;
            _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
            final String _tmpSvgUrl;
            _tmpSvgUrl = _cursor.getString(_cursorIndexOfSvgUrl);
            final String _tmpSvgData;
            _tmpSvgData = _cursor.getString(_cursorIndexOfSvgData);
            _result = new PageByIdTuple(_tmpId,_tmpPageId,_tmpSvgUrl,_tmpSvgData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query to Room's pool only after the cursor is closed. The query was bound
          // outside the Callable, so it must be released exactly once, here.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites only svg_data on the row with the given id; a null svgData stores SQL NULL.
   */
  @Override
  public Object updateName(final int id, final String svgData,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateSvgDataStatement.acquire();
        int _argIndex = 1;
        if (svgData == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, svgData);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateSvgDataStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Overwrites svg_data and thumbnail_data together in one statement, so both change or neither
   * does. A null argument clears its column to NULL.
   */
  @Override
  public Object updateSignature(final int id, final String svgData, final String thumbnailData,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateSvgAndThumbnailDataStatement.acquire();
        int _argIndex = 1;
        if (svgData == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, svgData);
        }
        _argIndex = 2;
        if (thumbnailData == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, thumbnailData);
        }
        // The id goes last, matching the WHERE placeholder after the two SET values.
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateSvgAndThumbnailDataStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every row as a MultiPageEntity. An empty table gives an empty list, not null.
   */
  @Override
  public Object getAll(Continuation<? super List<MultiPageEntity>> $completion) {
    final String _sql = "SELECT * FROM multi_page_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MultiPageEntity>>() {
      @Override
      public List<MultiPageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * still maps correctly if the table's column
          // order differs.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfSvgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_url");
          final int _cursorIndexOfSvgData = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_data");
          final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
          // The list is sized from the row count up front; it grows if more rows are read.
          final List<MultiPageEntity> _result = new ArrayList<MultiPageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MultiPageEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPageId;
            _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpSvgUrl;
            _tmpSvgUrl = _cursor.getString(_cursorIndexOfSvgUrl);
            final String _tmpSvgData;
            _tmpSvgData = _cursor.getString(_cursorIndexOfSvgData);
            final String _tmpThumbnailData;
            _tmpThumbnailData = _cursor.getString(_cursorIndexOfThumbnailData);
            // The constructor rejects null strings, so a row holding NULL in any of the four text
            // columns makes this read throw instead of returning.
            _item = new MultiPageEntity(_tmpId,_tmpPageId,_tmpThumbnailUrl,_tmpSvgUrl,_tmpSvgData,_tmpThumbnailData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The adapter acquires and releases its own compiled statement. The explicit transaction commits
   * only if the insert returns without throwing.
   */
  @Override
  public Object insert(final MultiPageEntity entity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMultiPageEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row with the given id; an id with no row is a no-op.
   */
  @Override
  public Object deleteById(final int id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same columns and mapping as findById but over all rows, yielding a list that may be empty.
   */
  @Override
  public Object getAllPages(Continuation<? super List<PageByIdTuple>> $completion) {
    final String _sql = "SELECT id,page_id,svg_url,svg_data FROM multi_page_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PageByIdTuple>>() {
      @Override
      public List<PageByIdTuple> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfSvgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_url");
          final int _cursorIndexOfSvgData = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_data");
          final List<PageByIdTuple> _result = new ArrayList<PageByIdTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PageByIdTuple _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPageId;
            _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
            final String _tmpSvgUrl;
            _tmpSvgUrl = _cursor.getString(_cursorIndexOfSvgUrl);
            final String _tmpSvgData;
            _tmpSvgData = _cursor.getString(_cursorIndexOfSvgData);
            _item = new PageByIdTuple(_tmpId,_tmpPageId,_tmpSvgUrl,_tmpSvgData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns only the thumbnail columns with id and page_id. The upper-case table name matches
   * multi_page_table because SQLite table names ignore case.
   */
  @Override
  public Object getAllOffline(Continuation<? super List<PagesTuple>> $completion) {
    final String _sql = "SELECT id,page_id,thumbnail_url,thumbnail_data FROM MULTI_PAGE_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PagesTuple>>() {
      @Override
      public List<PagesTuple> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
          final List<PagesTuple> _result = new ArrayList<PagesTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PagesTuple _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPageId;
            _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpThumbnailData;
            _tmpThumbnailData = _cursor.getString(_cursorIndexOfThumbnailData);
            _item = new PagesTuple(_tmpId,_tmpPageId,_tmpThumbnailUrl,_tmpThumbnailData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The statement has no placeholders, so nothing is bound; every row is removed inside one
   * transaction.
   */
  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
