/*
 * Maps FriendBean objects to and from a SQLite table named FriendBean through a Room RoomDatabase,
 * implementing FriendBeanDao. The constructor builds four reusable statement helpers: an insert
 * adapter, a delete adapter, an update adapter and one shared raw delete. The write methods run
 * these inside a begin, mark-successful, end transaction, so a thrown exception rolls the whole
 * call back. Each read method binds its arguments into a RoomSQLiteQuery, looks up the same
 * sixteen column indexes by name and copies rows into new FriendBean objects. It then closes the
 * cursor and releases the query in a finally block. Delete and update match rows by the id and
 * login_user_imid pair, while several readers filter on other columns.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.android.baseInfo.FriendList.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so calls such as insert(friendBeans) on
 * them raise unchecked warnings; this annotation silences those for the whole class.
 */
@SuppressWarnings("unchecked")
public class FriendBeanDao_Impl implements FriendBeanDao {
  /**
   * Database that every statement and query in this class runs against, and the source of the
   * transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Runs INSERT OR REPLACE for one FriendBean or for a list; used by insert and insertOne.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFriendBean;

  /**
   * Deletes by the id and login_user_imid of the bean passed in; used by delete and deleteOne.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFriendBean;

  /**
   * Rewrites all sixteen columns of the row whose id and login_user_imid match the bean; used by
   * update and updateOne.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFriendBean;

  /**
   * Reusable DELETE that takes the two key values as plain strings instead of a FriendBean;
   * acquired and released around each call of deleteOneByLoginUserAndId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOneByLoginUserAndId;

  /**
   * Only builds the SQL holders and executes no statement. The same adapter instances serve every
   * later call on this DAO, so each SQL string must stay in step with the bind method that fills
   * it.
   */
  public FriendBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery supplies the SQL and whose bind fills the sixteen
    // placeholders from one bean each time a row is inserted.
    this.__insertionAdapterOfFriendBean = new EntityInsertionAdapter<FriendBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a uniqueness constraint of
        // the table replaces that row instead of failing, so inserting a friend already stored
        // acts as an overwrite. The column order here fixes the placeholder positions used in bind
        // below.
        return "INSERT OR REPLACE INTO `FriendBean`(`id`,`account`,`nickname`,`portrait`,`status`,`im_token`,`display_name`,`letters`,`im_uid`,`login_user_imid`,`mark`,`location`,`gender`,`dont_disturb`,`isBlack`,`isSelect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendBean value) {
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
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getIm_token() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIm_token());
        }
        // display_name is read as a field directly rather than through a getter; renaming that
        // field in FriendBean means changing this line and every matching read and write below.
        if (value.display_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.display_name);
        }
        if (value.getLetters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLetters());
        }
        if (value.getIm_uid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIm_uid());
        }
        if (value.getLogin_user_imid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogin_user_imid());
        }
        if (value.getMark() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMark());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocation());
        }
        if (value.getGender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGender());
        }
        if (value.getDont_disturb() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDont_disturb());
        }
        // The two boolean flags are stored as integers, true as 1 and false as 0. The readers turn
        // any non-zero value back into true.
        final int _tmp;
        _tmp = value.isBlack() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelect() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
      }
    };
    // Anonymous adapter that deletes one row per bean, matched on two columns only; the other
    // fourteen fields of the bean play no part.
    this.__deletionAdapterOfFriendBean = new EntityDeletionOrUpdateAdapter<FriendBean>(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a bean whose id matches a stored row but whose
        // login_user_imid differs deletes nothing. Example: a stored row with id "7" and
        // login_user_imid "A" is not removed by a bean with id "7" and login_user_imid "B".
        return "DELETE FROM `FriendBean` WHERE `id` = ? AND `login_user_imid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendBean value) {
        // If either key field is null it is bound as NULL, and in SQL "column = NULL" is never
        // true, so such a bean matches and deletes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLogin_user_imid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogin_user_imid());
        }
      }
    };
    // Anonymous adapter for full-row updates; it sets every column from the bean and then locates
    // the row by the bean's own key values.
    this.__updateAdapterOfFriendBean = new EntityDeletionOrUpdateAdapter<FriendBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its own change,
        // raising an exception that the surrounding transaction then rolls back. There are
        // eighteen placeholders: sixteen for SET in column order, then two for the WHERE clause.
        return "UPDATE OR ABORT `FriendBean` SET `id` = ?,`account` = ?,`nickname` = ?,`portrait` = ?,`status` = ?,`im_token` = ?,`display_name` = ?,`letters` = ?,`im_uid` = ?,`login_user_imid` = ?,`mark` = ?,`location` = ?,`gender` = ?,`dont_disturb` = ?,`isBlack` = ?,`isSelect` = ? WHERE `id` = ? AND `login_user_imid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendBean value) {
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
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getIm_token() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIm_token());
        }
        // Same direct field read of display_name as in the insert binding, at the same position 7.
        if (value.display_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.display_name);
        }
        if (value.getLetters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLetters());
        }
        if (value.getIm_uid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIm_uid());
        }
        if (value.getLogin_user_imid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogin_user_imid());
        }
        if (value.getMark() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMark());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocation());
        }
        if (value.getGender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGender());
        }
        if (value.getDont_disturb() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDont_disturb());
        }
        // Flags are converted to 1 or 0 exactly as on insert, so an update never stores a value
        // the readers would interpret differently.
        final int _tmp;
        _tmp = value.isBlack() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelect() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        // Positions 17 and 18 reuse the id and login_user_imid already bound at 1 and 10, so the
        // SET never moves a row to a different key; it only rewrites the other columns of the row
        // holding that key. A bean whose key matches no stored row updates nothing and does not
        // insert.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
        if (value.getLogin_user_imid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogin_user_imid());
        }
      }
    };
    // Holds the hand-written delete for deleteOneByLoginUserAndId; the statement object is
    // acquired and released per call so it can be reused across calls.
    this.__preparedStmtOfDeleteOneByLoginUserAndId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same WHERE condition as the deletion adapter, but fed from two plain strings. The
        // placeholder order is id first, then login_user_imid, which is why the method binds id at
        // index 1.
        final String _query = "delete from FriendBean where id=? and login_user_imid=?";
        return _query;
      }
    };
  }

  /**
   * Inserts every bean of the list within one transaction, so either all rows land or, when any
   * insert throws, none do. An empty list opens and commits a transaction that writes nothing.
   */
  @Override
  public void insert(List<FriendBean> friendBeans) {
    // beginTransaction must come before the adapter call. endTransaction in the finally block
    // commits only if setTransactionSuccessful ran; an exception skips that call, so
    // endTransaction rolls the work back and the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriendBean.insert(friendBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert, for a single bean; an existing row with the same unique
   * key is replaced rather than duplicated.
   */
  @Override
  public void insertOne(FriendBean friendBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriendBean.insert(friendBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each bean's row by its id and login_user_imid within one transaction. handleMultiple
   * returns the number of rows removed, but this method discards it, and beans that match nothing
   * are skipped silently.
   */
  @Override
  public void delete(List<FriendBean> friendBeans) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFriendBean.handleMultiple(friendBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose id and login_user_imid equal the bean's; the other field values in the bean
   * do not affect the match.
   */
  @Override
  public void deleteOne(FriendBean friendBean) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFriendBean.handle(friendBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each bean's row in one transaction. With OR ABORT, a constraint failure on any bean
   * throws, and the unfinished transaction then undoes the updates already made for earlier beans
   * in the list.
   */
  @Override
  public void update(List<FriendBean> friendBeans) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFriendBean.handleMultiple(friendBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-bean form of update; if no stored row carries the bean's id and login_user_imid, the
   * call finishes without error and changes nothing.
   */
  @Override
  public void updateOne(FriendBean friendBean) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFriendBean.handle(friendBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by key values passed directly, for callers that hold only the two identifiers. The
   * argument order puts id first here, while getFriendByLoginUserAndId takes the login user first,
   * so swapping them compiles but matches the wrong rows.
   */
  @Override
  public void deleteOneByLoginUserAndId(String id, String imid) {
    // The statement is acquired before the transaction opens. In the finally block it is released
    // after endTransaction, so it is handed back even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOneByLoginUserAndId.acquire();
    __db.beginTransaction();
    try {
      // Index 1 fills the id placeholder. A null id or imid is bound as NULL, and since equality
      // with NULL is never true in SQL, no row is then deleted.
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _argIndex = 2;
      if (imid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, imid);
      }
      // executeUpdateDelete returns the count of deleted rows, which is discarded here, so a
      // caller cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOneByLoginUserAndId.release(_stmt);
    }
  }

  /**
   * Returns every stored friend row across all login_user_imid values, in whatever order SQLite
   * yields since the query has no ORDER BY. An empty table gives an empty list, never null.
   */
  @Override
  public List<FriendBean> getAllFriends() {
    final String _sql = "SELECT * FROM friendbean";
    // The second argument is the number of placeholders in the SQL, zero here because nothing is
    // bound. acquire hands out a pooled query object, which is why release runs in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The try block starts only after the cursor exists, so the finally block can close it without
    // a null check.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, instead of per row.
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so renaming
      // a column needs the same rename in these strings.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      // Pre-sizing the list to the cursor's row count avoids regrowth while filling it; a count of
      // zero still yields a valid empty list.
      final List<FriendBean> _result = new ArrayList<FriendBean>(_cursor.getCount());
      // moveToNext starts from the position before the first row, so the first call lands on row
      // one and the loop stops after the last row.
      while(_cursor.moveToNext()) {
        final FriendBean _item;
        // A fresh bean per row, filled through setters and the display_name field; a column
        // holding NULL arrives as a null String.
        _item = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _item.setIm_token(_tmpIm_token);
        // display_name is assigned straight to the field, the one column here not routed through a
        // setter.
        _item.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _item.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        // The flag is compared with zero rather than one, so a stored 2 also reads as true, the
        // same way SQLite treats integers in a boolean context.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _item.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      // The list is returned from inside try, but the finally block still runs before control
      // leaves, and the returned beans hold copied values that do not depend on the cursor.
      return _result;
    } finally {
      // The cursor is closed first and then the query returned; both steps run whether the loop
      // completed or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches friends whose nickname fits a LIKE pattern, regardless of login user. The caller must
   * supply any wildcards: "an" matches only a nickname equal to "an" (ignoring ASCII case), while
   * "%an%" also matches "Dan" and "Annie".
   */
  @Override
  public List<FriendBean> getFriendsLike(String like) {
    final String _sql = "SELECT * FROM friendbean where nickname like ?";
    // One placeholder, so the query is acquired with an argument count of 1; this count must equal
    // the number of question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern is bound as NULL, and "nickname like NULL" is NULL rather than true, so the
    // result is then an empty list. Rows whose nickname column is NULL never match any pattern.
    if (like == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, like);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      // Same row-to-bean copying as in getAllFriends; only the WHERE clause and its single bound
      // argument differ.
      final List<FriendBean> _result = new ArrayList<FriendBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FriendBean _item;
        _item = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _item.setIm_token(_tmpIm_token);
        _item.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _item.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        // Any non-zero stored value yields true, matching the 1 written by the insert and update
        // adapters.
        _tmpIsBlack = _tmp != 0;
        _item.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      // No matching nickname gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose id equals the argument, or null if there is none. The query does
   * not filter on login_user_imid, so when several login users store a friend with the same id,
   * SQLite decides which comes back because there is no ORDER BY.
   */
  @Override
  public FriendBean getFriendById(String id) {
    final String _sql = "SELECT * FROM friendbean where id = ?";
    // The acquire count of 1 matches the single question mark in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which equals nothing, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final FriendBean _result;
      // moveToFirst returns false on an empty result, which selects the null branch. When it
      // returns true, only that first row is read and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _result.setIm_token(_tmpIm_token);
        _result.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _result.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _result.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _result.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _result.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _result.setSelect(_tmpIsSelect);
      } else {
        // null, not an empty bean, signals that no row matched, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and not-found paths, and also when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one friend of one login user; loginUserId fills the first placeholder and id the
   * second, in the order they appear in the SQL.
   */
  @Override
  public FriendBean getFriendByLoginUserAndId(String loginUserId, String id) {
    final String _sql = "SELECT * FROM friendbean where login_user_imid = ? and id = ?";
    // Two placeholders, so the acquire count is 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // _argIndex holds the placeholder being filled; it is set to 2 below rather than incremented,
    // so each value is tied to a fixed position in the SQL text.
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Matching on both columns selects the same row that the delete and update adapters address,
    // so a bean read here and passed to updateOne or deleteOne acts on this row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final FriendBean _result;
      // As in getFriendById, only the first matching row is read; a null result means this login
      // user has no friend with that id, or one argument was null.
      if(_cursor.moveToFirst()) {
        _result = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _result.setIm_token(_tmpIm_token);
        _result.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _result.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _result.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _result.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _result.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _result.setSelect(_tmpIsSelect);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same shape as getFriendByLoginUserAndId but matches on im_uid instead of id; if several rows
   * share the im_uid under this login user, only the first one read is returned.
   */
  @Override
  public FriendBean getFriendByLoginUserAndImUid(String loginUserId, String im_uid) {
    // Both comparisons are plain equality, so no wildcard characters apply here, unlike the LIKE
    // searches.
    final String _sql = "SELECT * FROM friendbean where login_user_imid = ? and im_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    // The second placeholder receives im_uid; loginUserId must stay at index 1 to line up with
    // login_user_imid in the WHERE clause.
    _argIndex = 2;
    if (im_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, im_uid);
    }
    // The query runs now with both values bound; the finally block below releases it whatever the
    // outcome.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final FriendBean _result;
      // Reads at most one row; any later rows with the same pair are left unread when the cursor
      // is closed.
      if(_cursor.moveToFirst()) {
        _result = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _result.setIm_token(_tmpIm_token);
        _result.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _result.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _result.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _result.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _result.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _result.setSelect(_tmpIsSelect);
      } else {
        // null means no row matched both values; it is also the result whenever either argument is
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one login user's friend by account value and returns the first match, or null.
   */
  @Override
  public FriendBean getFriendByLoginUserAndAccount(String loginUserId, String account) {
    // Exact equality on account, so a partial account string matches nothing.
    final String _sql = "SELECT * FROM friendbean where login_user_imid = ? and account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    _argIndex = 2;
    // A null account binds NULL and yields null even if stored rows have a NULL account, since
    // NULL never equals NULL in SQL.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // From here on the mapping is identical to the other single-row readers.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final FriendBean _result;
      // Example: for loginUserId "A" and account "x", a stored row with login_user_imid "A" and
      // account "x" is returned, while one with login_user_imid "B" and account "x" is not.
      if(_cursor.moveToFirst()) {
        _result = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _result.setIm_token(_tmpIm_token);
        _result.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _result.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _result.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _result.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _result.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _result.setSelect(_tmpIsSelect);
      } else {
        // No row for this pair leaves the result null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every friend stored for one login user, in unspecified order; a login user with no rows,
   * or a null argument, gives an empty list.
   */
  @Override
  public List<FriendBean> getFriendByLoginUser(String loginUserId) {
    // A single equality filter, so rows belonging to other login users are excluded.
    final String _sql = "SELECT * FROM friendbean where login_user_imid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    // The pooled query and this cursor are both freed in the finally block below.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      // Capacity equals the number of matching rows, read from the cursor once it exists.
      final List<FriendBean> _result = new ArrayList<FriendBean>(_cursor.getCount());
      // Each iteration builds one bean; the loop runs zero times for an empty result.
      while(_cursor.moveToNext()) {
        final FriendBean _item;
        _item = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _item.setIm_token(_tmpIm_token);
        _item.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _item.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _item.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      // The list holds only copies of the column values, so it stays usable after the cursor is
      // closed.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches one login user's friends whose display_name matches the first pattern or whose
   * nickname matches the second. The caller supplies wildcards in each pattern and may pass the
   * same text twice to search both names at once.
   */
  @Override
  public List<FriendBean> getFriendByLoginUserLike(String loginUserId, String display_name,
      String nickname) {
    // The parentheses keep the login filter over both LIKE tests. Without them, AND binds tighter
    // than OR, giving "(login_user_imid = ? and display_name like ?) or nickname like ?", and a
    // nickname match would return friends of every login user.
    final String _sql = "SELECT * FROM friendbean where login_user_imid = ? and (display_name like ? or nickname like ?)";
    // Three placeholders, so the acquire count is 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    // The second placeholder is the display_name pattern and the third the nickname pattern, the
    // same order as the parameters.
    _argIndex = 2;
    if (display_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, display_name);
    }
    // A null nickname pattern binds NULL, so the OR then rests on display_name alone; if both
    // patterns are null, no row can match and the result is empty.
    _argIndex = 3;
    if (nickname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nickname);
    }
    // Row order is not defined, since the SQL has no ORDER BY.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final List<FriendBean> _result = new ArrayList<FriendBean>(_cursor.getCount());
      // A row matching both patterns appears once, because the OR is tested per row rather than by
      // merging two result sets.
      while(_cursor.moveToNext()) {
        final FriendBean _item;
        _item = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _item.setIm_token(_tmpIm_token);
        _item.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _item.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _item.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      // An empty result gives an empty list, not null.
      return _result;
    } finally {
      // Both resources are freed even if building a bean throws midway; the partly filled list is
      // then not returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a friend by im_uid alone, across all login users, and returns the first matching row or
   * null. With matches under several login users, the one returned is not defined because there is
   * no ORDER BY.
   */
  @Override
  public FriendBean getFriendByImUid(String im_uid) {
    // Plain equality on im_uid with no login_user_imid condition.
    final String _sql = "SELECT * FROM friendbean where im_uid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null im_uid binds NULL, and the method then returns null.
    if (im_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, im_uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfIsBlack = _cursor.getColumnIndexOrThrow("isBlack");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final FriendBean _result;
      // false from moveToFirst means no row and leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = new FriendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpIm_token;
        _tmpIm_token = _cursor.getString(_cursorIndexOfImToken);
        _result.setIm_token(_tmpIm_token);
        _result.display_name = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _result.setLetters(_tmpLetters);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _result.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _result.setDont_disturb(_tmpDont_disturb);
        final boolean _tmpIsBlack;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlack);
        _tmpIsBlack = _tmp != 0;
        _result.setBlack(_tmpIsBlack);
        final boolean _tmpIsSelect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp_1 != 0;
        _result.setSelect(_tmpIsSelect);
      } else {
        // null, rather than an exception, is the not-found signal.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released on every path, including the not-found one.
      _cursor.close();
      _statement.release();
    }
  }
}
