/*
 * Stores login records in the LoginInfo table of a Room database. The constructor builds one
 * insertion adapter and one deletion adapter, and every write reuses them. Each write runs in its
 * own transaction. getLoginInfo reads back the single row with the largest loginTime. The adapters
 * copy a LoginInfo into bound SQL parameters, writing null strings as SQL NULL. The read path
 * looks up columns by name and fills a fresh LoginInfo.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.android.baseInfo.LoginInfo;

@SuppressWarnings("unchecked")
public class LoginInfoDao_Impl implements LoginInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLoginInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLoginInfo;

  public LoginInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters 1 to 4 follow the column list in the INSERT text, so a column added to the query
    // must be bound at the matching index below. OR REPLACE drops and rewrites a row that clashes
    // on a unique key instead of failing.
    this.__insertionAdapterOfLoginInfo = new EntityInsertionAdapter<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LoginInfo`(`api_token`,`im_uid`,`im_token`,`loginTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInfo value) {
        if (value.getApi_token() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApi_token());
        }
        if (value.getIm_uid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIm_uid());
        }
        if (value.getIm_token() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIm_token());
        }
        // loginTime is a primitive long, so it is always bound as a number and never as NULL,
        // unlike the three string columns.
        stmt.bindLong(4, value.getLoginTime());
      }
    };
    this.__deletionAdapterOfLoginInfo = new EntityDeletionOrUpdateAdapter<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LoginInfo` WHERE `im_uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInfo value) {
        // A null im_uid binds NULL, and `im_uid = NULL` is never true in SQL, so such a delete
        // removes no row.
        if (value.getIm_uid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIm_uid());
        }
      }
    };
  }

  @Override
  public void insertOne(LoginInfo loginInfo) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction rolls the insert
    // back before the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginInfo.insert(loginInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOne(LoginInfo loginInfo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoginInfo.handle(loginInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LoginInfo getLoginInfo() {
    final String _sql = "SELECT * FROM LoginInfo order by loginTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfApiToken = _cursor.getColumnIndexOrThrow("api_token");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final LoginInfo _result;
      // Only the first row is read. With the descending order and limit 1, rows with loginTime 100
      // and 250 yield the 250 row, and an empty table returns null.
      if(_cursor.moveToFirst()) {
        _result = new LoginInfo();
        final String _tmpApi_token;
        _tmpApi_token = _cursor.getString(_cursorIndexOfApiToken);
        _result.setApi_token(_tmpApi_token);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _result.setIm_token(_tmpIm_token);
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _result.setLoginTime(_tmpLoginTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs even when a column lookup throws, so the cursor is always closed and the query
      // object is handed back for reuse.
      _cursor.close();
      _statement.release();
    }    
  }
}
