/*
 * Implements AtBeanDao on top of a RoomDatabase. The constructor builds one insertion adapter and
 * two reusable delete statements. Each write method binds its arguments and executes inside a
 * transaction. The lookup builds a pooled query on each call and maps cursor rows into new AtBean
 * objects. Reusable statements are acquired before use and released in finally blocks, so they
 * return to the pool even when execution throws.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.android.baseInfo.AtBean;

import java.util.ArrayList;
import java.util.List;

public class AtBeanDao_Impl implements AtBeanDao {
  private final RoomDatabase __db;

  /**
   * Binds an AtBean's three fields into the INSERT OR REPLACE statement and is reused for every
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAtBean;

  /**
   * The shared delete statements are compiled once and handed out by acquire, so repeated deletes
   * skip re-parsing the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAtBean;

  private final SharedSQLiteStatement __preparedStmtOfDeletAllAt;

  public AtBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAtBean = new EntityInsertionAdapter<AtBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AtBean`(`cid`,`uuid`,`im_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AtBean value) {
        // Positions 1 to 3 follow the column order in the INSERT text: cid, uuid, im_id.
        // Reordering one without the other stores values in the wrong columns. Null fields are
        // stored as SQL NULL.
        if (value.getCid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getIm_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIm_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAtBean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AtBean WHERE im_id =? and cid = ? and uuid =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletAllAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AtBean WHERE im_id =? and cid = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertOne(AtBean atBean) {
    // Without setTransactionSuccessful before endTransaction, the insert would be rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAtBean.insert(atBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAtBean(String im_id, String cid, String uuid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAtBean.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds NULL. Because im_id = NULL is never true in SQL, such a call deletes
      // nothing and returns 0.
      if (im_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, im_id);
      }
      _argIndex = 2;
      if (cid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cid);
      }
      _argIndex = 3;
      if (uuid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uuid);
      }
      // Returns the number of rows deleted, for example 0 when no row matches all three values.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse on both success and
      // failure.
      __preparedStmtOfDeleteAtBean.release(_stmt);
    }
  }

  @Override
  public int deletAllAt(String im_id, String cid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletAllAt.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (im_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, im_id);
      }
      _argIndex = 2;
      if (cid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletAllAt.release(_stmt);
    }
  }

  @Override
  public List<AtBean> getAtBeanById(String im_id, String cid) {
    final String _sql = "SELECT * FROM AtBean WHERE im_id = ? AND cid = ?";
    // The second argument is the number of bind placeholders in the SQL, here two.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (im_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, im_id);
    }
    _argIndex = 2;
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of silently reading another field.
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfImId = _cursor.getColumnIndexOrThrow("im_id");
      // Sized from the row count; an empty result yields an empty list, not null.
      final List<AtBean> _result = new ArrayList<AtBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AtBean _item;
        _item = new AtBean();
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        _item.setCid(_tmpCid);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpIm_id;
        _tmpIm_id = _cursor.getString(_cursorIndexOfImId);
        _item.setIm_id(_tmpIm_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps the query pool usable even if
      // row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
