/*
 * Implements SetTopBeanDao over the SetTopBean table, whose columns are cid, type, timeStamp and
 * login_id. The constructor prepares one upsert adapter and two reusable delete statements. Each
 * delete acquires its statement, binds its arguments and runs inside a transaction. In finally it
 * ends the transaction before handing the statement back. The reads bind a pooled query and copy
 * each cursor row into a new SetTopBean, keeping a NULL timeStamp as a null Long. A null query
 * argument is bound as NULL, and since NULL = NULL is not true in SQL, it matches no row.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.android.baseInfo.SetTopBean;

import java.util.ArrayList;
import java.util.List;

public class SetTopBeanDao_Impl implements SetTopBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSetTopBean;

  /**
   * SharedSQLiteStatement hands out its cached statement while that statement is free and creates
   * a fresh one otherwise, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletTopBeanById;

  private final SharedSQLiteStatement __preparedStmtOfDeletTop;

  public SetTopBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetTopBean = new EntityInsertionAdapter<SetTopBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a key collision into an overwrite, so insertOne updates an existing row
        // instead of throwing.
        return "INSERT OR REPLACE INTO `SetTopBean`(`cid`,`type`,`timeStamp`,`login_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SetTopBean value) {
        if (value.getCid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCid());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // timeStamp is a boxed Long, so null is stored as NULL rather than as 0.
        if (value.getTimeStamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimeStamp());
        }
        if (value.getLogin_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogin_id());
        }
      }
    };
    this.__preparedStmtOfDeletTopBeanById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SetTopBean WHERE cid = ? AND login_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletTop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SetTopBean WHERE cid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOne(SetTopBean setTopBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSetTopBean.insert(setTopBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletTopBeanById(String im_uid, String loginId) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it stays reserved for this call throughout.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletTopBeanById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (im_uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, im_uid);
      }
      // Argument positions follow the placeholders, with cid first and login_id second. Swapping
      // them would delete the wrong rows or none.
      _argIndex = 2;
      if (loginId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, loginId);
      }
      // The number of deleted rows is ignored, so deleting a cid that has no row is a silent
      // no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletTopBeanById.release(_stmt);
    }
  }

  @Override
  public void deletTop(String im_uid) {
    // Unlike deletTopBeanById, this binds only the cid, so the rows for that cid are removed under
    // every login_id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletTop.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (im_uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, im_uid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletTop.release(_stmt);
    }
  }

  @Override
  public SetTopBean getTopBeanById(String id, String loginId) {
    final String _sql = "SELECT * FROM SetTopBean WHERE cid = ? AND login_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (loginId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
      final int _cursorIndexOfLoginId = _cursor.getColumnIndexOrThrow("login_id");
      final SetTopBean _result;
      // Only the first row is read. No match, including a null id or loginId, returns null.
      if(_cursor.moveToFirst()) {
        _result = new SetTopBean();
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        _result.setCid(_tmpCid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Long _tmpTimeStamp;
        // isNull is checked first because a plain long cannot hold a missing value. This keeps a
        // stored NULL apart from a real 0.
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _result.setTimeStamp(_tmpTimeStamp);
        final String _tmpLogin_id;
        _tmpLogin_id = _cursor.getString(_cursorIndexOfLoginId);
        _result.setLogin_id(_tmpLogin_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SetTopBean> getAllTopBean(String loginId) {
    // The rows come back by timeStamp descending, so stamps 300, 100 and NULL return in the order
    // 300, 100, then the NULL row.
    final String _sql = "SELECT * FROM SetTopBean  WHERE login_id =?  order by timeStamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
      final int _cursorIndexOfLoginId = _cursor.getColumnIndexOrThrow("login_id");
      // The list is presized from the cursor's row count. A login_id with no rows yields an empty
      // list, never null.
      final List<SetTopBean> _result = new ArrayList<SetTopBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SetTopBean _item;
        _item = new SetTopBean();
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        _item.setCid(_tmpCid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _item.setTimeStamp(_tmpTimeStamp);
        final String _tmpLogin_id;
        _tmpLogin_id = _cursor.getString(_cursorIndexOfLoginId);
        _item.setLogin_id(_tmpLogin_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled RoomSQLiteQuery
      // even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
