/*
 * Stores and reads RequestRecord rows in a Room table with the columns name, record and validTime.
 * The constructor builds two reusable adapters: an upsert, and a delete keyed on name. The write
 * methods run these adapters inside a transaction, so a failure part way through rolls back the
 * whole call. The read methods bind a pooled query and copy each cursor row, field by field, into
 * a new RequestRecord. They close the cursor and release the query in finally.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.android.baseInfo.RequestRecord;

import java.util.ArrayList;
import java.util.List;

public class RequestRecordDao_Impl implements RequestRecordDao {
  /**
   * Database that owns the connection, the transactions and the statement pools that every method
   * here uses.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRequestRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRequestRecord;

  public RequestRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestRecord = new EntityInsertionAdapter<RequestRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on the table's key overwrite the old one instead of
        // failing, so insert and insertOne act as upserts.
        return "INSERT OR REPLACE INTO `RequestRecord`(`name`,`record`,`validTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestRecord value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final int _tmp;
        // The boolean is stored as an integer, with true as 1 and false as 0. The reads turn any
        // non-zero value back into true.
        _tmp = value.isRecord() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getValidTime());
      }
    };
    this.__deletionAdapterOfRequestRecord = new EntityDeletionOrUpdateAdapter<RequestRecord>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by name alone. A record with a null name binds NULL, and since NULL =
        // NULL is not true in SQL, it deletes nothing.
        return "DELETE FROM `RequestRecord` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestRecord value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(List<RequestRecord> requestRecords) {
    __db.beginTransaction();
    try {
      // The adapter runs its statement once per list element. All of them share one transaction,
      // so an exception on any element rolls back the earlier ones.
      __insertionAdapterOfRequestRecord.insert(requestRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(RequestRecord requestRecord) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestRecord.insert(requestRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<RequestRecord> requestRecords) {
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handleMultiple is discarded, so callers cannot tell
      // whether any record matched.
      __deletionAdapterOfRequestRecord.handleMultiple(requestRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RequestRecord> getAllRequestRecords() {
    final String _sql = "SELECT * FROM RequestRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRecord = _cursor.getColumnIndexOrThrow("record");
      final int _cursorIndexOfValidTime = _cursor.getColumnIndexOrThrow("validTime");
      // The list is presized from the cursor's row count. An empty table yields an empty list,
      // never null.
      final List<RequestRecord> _result = new ArrayList<RequestRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RequestRecord _item;
        _item = new RequestRecord();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpRecord;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecord);
        _tmpRecord = _tmp != 0;
        _item.setRecord(_tmpRecord);
        final long _tmpValidTime;
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _item.setValidTime(_tmpValidTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RequestRecord getRequestRecordByName(String name) {
    final String _sql = "SELECT * FROM RequestRecord where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which matches no row, so the method then returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRecord = _cursor.getColumnIndexOrThrow("record");
      final int _cursorIndexOfValidTime = _cursor.getColumnIndexOrThrow("validTime");
      final RequestRecord _result;
      // Only the first matching row is read. If several rows share the name the rest are ignored,
      // and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new RequestRecord();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpRecord;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecord);
        _tmpRecord = _tmp != 0;
        _result.setRecord(_tmpRecord);
        final long _tmpValidTime;
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _result.setValidTime(_tmpValidTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
