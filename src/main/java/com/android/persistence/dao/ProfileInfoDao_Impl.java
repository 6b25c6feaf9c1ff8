/*
 * Carries out every ProfileInfoDao operation against the ProfileInfo table of a Room database. The
 * constructor builds three reusable adapters: insert-or-replace, delete by id and update by id.
 * Their bind methods copy the eight string fields into statement parameters, turning null into SQL
 * NULL. Each write method wraps its adapter call in its own transaction, so a list is written
 * all-or-nothing. The three reads acquire a query, run it and map each row's columns by name into
 * new ProfileInfo objects. They close the cursor and release the query on every path.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.android.baseInfo.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ProfileInfoDao_Impl implements ProfileInfoDao {
  /**
   * Shared by all three adapters and every query. Each write method opens a transaction on it and
   * ends it in a finally block, so no call leaves one open.
   */
  private final RoomDatabase __db;

  /**
   * One INSERT OR REPLACE statement, used by both insert and insertOne.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProfileInfo;

  /**
   * Deletes by id; shared by delete and deleteOne.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProfileInfo;

  /**
   * Updates by id; shared by update and updateOne.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProfileInfo;

  public ProfileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileInfo = new EntityInsertionAdapter<ProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the column order id, account, phone, nickname, portrait,
        // gender, location, mark, and bind fills indexes 1 to 8 in that order, so keep both in
        // step. OR REPLACE means a profile that clashes with an existing row on a unique column
        // overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `ProfileInfo`(`id`,`account`,`phone`,`nickname`,`portrait`,`gender`,`location`,`mark`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileInfo value) {
        // Each string field is null-checked so a missing value goes in as SQL NULL through
        // bindNull.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPortrait());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocation());
        }
        if (value.getMark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMark());
        }
      }
    };
    this.__deletionAdapterOfProfileInfo = new EntityDeletionOrUpdateAdapter<ProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // Only id picks the row, so the other fields of the passed profile play no part. A profile
        // with a null id binds NULL, matches nothing and deletes no row.
        return "DELETE FROM `ProfileInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProfileInfo = new EntityDeletionOrUpdateAdapter<ProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // The trailing WHERE id = ? is parameter 9, so id is bound twice: at 1 as the new value
        // and at 9 to pick the row. A profile with id "a1" rewrites the "a1" row with all eight
        // fields, nulls included, and changes nothing if that row is absent; it never inserts. OR
        // ABORT turns a constraint clash into an exception for the statement.
        return "UPDATE OR ABORT `ProfileInfo` SET `id` = ?,`account` = ?,`phone` = ?,`nickname` = ?,`portrait` = ?,`gender` = ?,`location` = ?,`mark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPortrait());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocation());
        }
        if (value.getMark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMark());
        }
        // Binding the same id here as in position 1 means the update always keeps id unchanged;
        // this adapter cannot move a row to a new id.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(List<ProfileInfo> profileInfos) {
    // The whole list goes in under one transaction. If the third of five profiles throws, the
    // first two roll back too and nothing is stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileInfo.insert(profileInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(ProfileInfo profileInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileInfo.insert(profileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ProfileInfo> profileInfos) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per profile; entries whose id has no row affect
      // nothing, and the batch commits or rolls back as a whole.
      __deletionAdapterOfProfileInfo.handleMultiple(profileInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOne(ProfileInfo profileInfo) {
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is dropped, so a caller cannot tell whether
      // a row was actually deleted.
      __deletionAdapterOfProfileInfo.handle(profileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<ProfileInfo> profileInfos) {
    __db.beginTransaction();
    try {
      // Each profile updates at most the row with its own id. An OR ABORT failure on any of them
      // rolls back every earlier update in the list.
      __updateAdapterOfProfileInfo.handleMultiple(profileInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOne(ProfileInfo profileInfo) {
    __db.beginTransaction();
    try {
      __updateAdapterOfProfileInfo.handle(profileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProfileInfo> getProfileInfo() {
    final String _sql = "SELECT * FROM ProfileInfo";
    // The second argument is the number of bound parameters: 0 here because the SQL has no
    // placeholders, and 1 in the id and account lookups.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the table's column order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      // Sized from the row count up front; an empty table yields an empty list, not null.
      final List<ProfileInfo> _result = new ArrayList<ProfileInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and maps it
      // into a fresh ProfileInfo.
      while(_cursor.moveToNext()) {
        final ProfileInfo _item;
        _item = new ProfileInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProfileInfo getProfileById(String id) {
    final String _sql = "SELECT * FROM ProfileInfo where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `id = NULL` is never true in SQL, so the query finds no row
    // and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final ProfileInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new ProfileInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
      } else {
        // No matching row gives null rather than an empty ProfileInfo, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether mapping succeeded or threw, so the cursor is closed and the query object
      // returned on every path.
      _cursor.close();
      _statement.release();
    }    
  }

  @Override
  public ProfileInfo getProfileByAccount(String account) {
    // Same shape as getProfileById, keyed on account instead of id, including the null-argument
    // case that matches no row.
    final String _sql = "SELECT * FROM ProfileInfo where account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final ProfileInfo _result;
      // When several profiles share an account, only the first row the cursor returns is used.
      // With no ORDER BY, which row that is isn't fixed by this query.
      if(_cursor.moveToFirst()) {
        _result = new ProfileInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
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
