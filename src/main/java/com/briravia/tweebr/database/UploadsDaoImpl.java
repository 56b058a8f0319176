/*
 * Stores, updates, deletes and reads rows of uploads_table for the upload entities through Room,
 * with each suspend method packing its SQL work into a Callable that CoroutinesRoom.execute runs
 * before resuming the given Continuation with the result. The write statements are compiled once
 * in the constructor and shared across calls. Each call acquires the statement, binds it, runs it
 * inside a transaction and releases it in a finally block. Reads build a fresh RoomSQLiteQuery per
 * call, map every column onto an UploadsEntity through its constructor, and then close the cursor
 * and release the query. Single-row delete, update and lookup all find their rows by the
 * presignedKey column.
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

public final class UploadsDaoImpl implements TweetDao {
    /**
     * Database that every statement is compiled against and every transaction is opened on.
     */
    private final RoomDatabase db;
    /**
     * Turns an UploadsEntity into one INSERT OR REPLACE row. It reads each field through the
     * entity's getters, in the column order of its query.
     */
    private final EntityInsertionAdapter<UploadsEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Shared prepared statements that are reused between calls. A caller must pair each acquire
     * with a release, or later calls get a fresh statement instead of the cached one.
     */
    private final SharedSQLiteStatement deleteByPresignedKeyStatement;
    private final SharedSQLiteStatement updateStatusStatement;

    public UploadsDaoImpl(RoomDatabase db) {

        this.db = db;
        insertionAdapter = new EntityInsertionAdapter<UploadsEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. For
                // example, an entity with id 0 gets a new row, while one with id 7 replaces any
                // existing row 7 because of OR REPLACE.
                return "INSERT OR REPLACE INTO `uploads_table` (`id`,`name`,`key`,`status`,`tags`,`description`,`groupId`,`presignedKey`,`AWSAccessKeyId`,`policy`,`signature`,`url`,`isProjectUpload`,`projectId`) " +
                        "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UploadsEntity entity) {
                // The id must be bound at index 1 to reach the nullif(?, 0) placeholder, and each
                // later index must match the column list in createQuery.
                statement.bindLong(1, (long) entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }

                if (entity.getKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKey());
                }

                statement.bindLong(4, (long) entity.getStatus());
                if (entity.getTags() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTags());
                }

                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }

                if (entity.getGroupId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getGroupId());
                }

                if (entity.getPresignedKey() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPresignedKey());
                }

                if (entity.getAWSAccessKeyId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAWSAccessKeyId());
                }

                if (entity.getPolicy() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getPolicy());
                }

                if (entity.getSignature() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getSignature());
                }

                if (entity.getUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getUrl());
                }

                // The boolean is stored as 1 or 0. The reads turn it back with != 0, so any
                // nonzero value written elsewhere also reads as true.
                statement.bindLong(13, (long) (entity.isProjectUpload() ? 1 : 0));
                statement.bindLong(14, (long) entity.getProjectId());
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM uploads_table";
            }
        };
        deleteByPresignedKeyStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM uploads_table WHERE presignedKey=?";
            }
        };
        updateStatusStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE uploads_table SET status=? WHERE presignedKey=?";
            }
        };
    }

    @Override
    public Object insert(UploadsEntity entity, Continuation<? super Unit> continuation) {

        // The true argument tells Room this work is transactional. The explicit begin,
        // mark-successful and end steps then make one commit. If the insert throws, endTransaction
        // runs without the success mark and the write is rolled back.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            // query holds the body and call only delegates to it. The same pattern repeats in
            // every method below.
            public Unit query() {
                db.beginTransaction();
                try {
                    UploadsDaoImpl.this.insertionAdapter.insert(entity);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public Unit call() {
                return query();
            }
        }, continuation);
    }

    @Override
    public Object deleteByPath(String presignedKey, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {

            public Unit query() {

                // The statement comes from the shared slot and must be released in the finally
                // block below, even when execution fails.
                SupportSQLiteStatement statement = UploadsDaoImpl.this.deleteByPresignedKeyStatement.acquire();
                String boundKey = presignedKey;
                // presignedKey=NULL is never true in SQL, so a null key binds cleanly but deletes
                // no rows.
                if (boundKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, boundKey);
                }

                UploadsDaoImpl.this.db.beginTransaction();

                try {
                    // Every row with a matching presignedKey is removed. The count of removed rows
                    // is dropped, so zero matches still completes normally.
                    statement.executeUpdateDelete();
                    UploadsDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UploadsDaoImpl.this.db.endTransaction();
                    // The statement is released only after the transaction ends, so another caller
                    // cannot rebind it while it is still in use.
                    UploadsDaoImpl.this.deleteByPresignedKeyStatement.release(statement);
                }
            }

            @Override
            public Unit call() {
                return this.query();
            }
        }, continuation);
    }

    @Override
    public Object updateByPath(String path, int status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {

            public Unit query() {

                SupportSQLiteStatement statement = UploadsDaoImpl.this.updateStatusStatement.acquire();
                // Binding order follows the SQL text: the new status takes index 1 and the
                // presignedKey match takes index 2.
                statement.bindLong(1, (long) status);
                String boundPath = path;
                // A null path matches no rows, for the same NULL comparison reason as in
                // deleteByPath.
                if (boundPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, boundPath);
                }

                UploadsDaoImpl.this.db.beginTransaction();

                try {
                    statement.executeUpdateDelete();
                    UploadsDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UploadsDaoImpl.this.db.endTransaction();
                    UploadsDaoImpl.this.updateStatusStatement.release(statement);
                }
            }

            @Override
            public Unit call() {
                return this.query();
            }
        }, continuation);
    }

    @Override
    public Object getByPath(String presignedKey, Continuation<? super UploadsEntity> continuation) {

        // The query is acquired and bound here, outside the Callable, and released inside it. Each
        // returned Callable therefore executes the query only once.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM uploads_table WHERE presignedKey=?", 1);
        if (presignedKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, presignedKey);
        }

        // The false argument means this read is not wrapped in a transaction.
        return CoroutinesRoom.execute(this.db, false, new Callable<UploadsEntity>() {

            public UploadsEntity query() {

                Cursor cursor = DBUtil.query(UploadsDaoImpl.this.db, statement, false, null);
                UploadsEntity result;

                try {
                    // Column indexes are looked up by name, so the table's column order does not
                    // matter. A missing column throws before any row is read.
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int keyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int tagsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    int descriptionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int presignedKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "presignedKey");
                    int accessKeyIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "AWSAccessKeyId");
                    int policyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "policy");
                    int signatureIdx = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
                    int urlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int isProjectUploadIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isProjectUpload");
                    int projectIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");

                    // Only the first matching row is mapped. Any further rows with the same key
                    // are ignored, and no match yields null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIdx);
                        String name = cursor.getString(nameIdx);
                        String key = cursor.getString(keyIdx);
                        int status = cursor.getInt(statusIdx);
                        String tags = cursor.getString(tagsIdx);
                        String descriptionStr = cursor.getString(descriptionIdx);
                        String groupIdStr = cursor.getString(groupIdIdx);
                        String presignedKeyStr = cursor.getString(presignedKeyIdx);
                        String accessKeyIdStr = cursor.getString(accessKeyIdIdx);
                        String policyStr = cursor.getString(policyIdx);
                        String signatureStr = cursor.getString(signatureIdx);
                        String urlStr = cursor.getString(urlIdx);
                        boolean isProjectUploadBool = cursor.getInt(isProjectUploadIdx) != 0;
                        int projectId = cursor.getInt(projectIdIdx);
                        // UploadsEntity's constructor throws when any of its ten text arguments is
                        // null. A matching row with NULL in name, key, tags or another text column
                        // therefore fails the lookup instead of returning a value.
                        result = new UploadsEntity(id, name, key, status, tags, descriptionStr, groupIdStr, presignedKeyStr, accessKeyIdStr, policyStr, signatureStr, urlStr, isProjectUploadBool, projectId);
                    } else {
                        result = null;
                    }
                } finally {
                    // The cursor is closed before the query is released, and both happen even when
                    // mapping throws.
                    cursor.close();
                    statement.release();
                }

                return result;
            }

            @Override
            public UploadsEntity call() {
                return this.query();
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<UploadsEntity>> continuation) {
        // The second argument is the number of bind arguments, so 0 here because the SQL has no
        // placeholders.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM uploads_table", 0);
        return CoroutinesRoom.execute(db, false, new Callable<List<UploadsEntity>>() {
            public List<UploadsEntity> query() {

                Cursor cursor = DBUtil.query(UploadsDaoImpl.this.db, statement, false, null);

                List<UploadsEntity> result;
                try {

                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int keyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int tagsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    int descriptionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int groupIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int presignedKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "presignedKey");
                    int accessKeyIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "AWSAccessKeyId");
                    int policyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "policy");
                    int signatureIdx = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
                    int urlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int isProjectUploadIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isProjectUpload");
                    int projectIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
                    // Capacity is preset from the row count. An empty table gives an empty list,
                    // never null.
                    ArrayList<UploadsEntity> uploadEntries = new ArrayList<UploadsEntity>(cursor.getCount());

                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once, in the order SQLite returns them.
                    while (cursor.moveToNext()) {

                        // The same null restriction as in getByPath applies here. One row
                        // with a NULL text column makes the whole list fail.
                        UploadsEntity uploadsEntity = new UploadsEntity(cursor.getInt(idIdx),
                                cursor.getString(nameIdx),
                                cursor.getString(keyIdx),
                                cursor.getInt(statusIdx),
                                cursor.getString(tagsIdx),
                                cursor.getString(descriptionIdx),
                                cursor.getString(groupIdIdx),
                                cursor.getString(presignedKeyIdx),
                                cursor.getString(accessKeyIdIdx),
                                cursor.getString(policyIdx),
                                cursor.getString(signatureIdx),
                                cursor.getString(urlIdx),
                                cursor.getInt(isProjectUploadIdx) != 0,
                                cursor.getInt(projectIdIdx));

                        uploadEntries.add(uploadsEntity);
                    }

                    result = uploadEntries;
                } finally {
                    cursor.close();
                    statement.release();
                }

                return result;
            }

            @Override
            public List<UploadsEntity> call() {
                return this.query();
            }
        }, continuation);
    }
}
