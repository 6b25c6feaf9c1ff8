/*
 * Maps GroupsBean objects to rows of the GroupsBean table in a RoomDatabase and back. The
 * constructor builds three statement adapters: insert-or-replace of all eleven columns, delete by
 * id, and update by id. Each adapter's bind method fills the SQL placeholders from the bean's
 * getters. The write methods wrap each adapter call in a transaction, so a batch is committed
 * whole or not at all. The four read methods each acquire a query, bind its arguments, copy
 * columns by name into new beans, and close the cursor and release the query in a finally block.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.android.baseInfo.GroupList.GroupsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The column order in each SQL string and the placeholder order in the matching bind method must
 * stay in step. A column added to the table has to be added to both, and to the read mappings
 * below.
 */
public class GroupsBeanDao_Impl implements GroupsBeanDao {
  /**
   * The one database that every adapter and query runs against. The write methods begin and end
   * their transactions on it around each adapter call.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole beans with INSERT OR REPLACE, so a bean that collides with an existing row on a
   * unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupsBean;

  /**
   * Finds the rows to remove only by id. Every other field of the passed bean is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGroupsBean;

  /**
   * Rewrites all eleven columns of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroupsBean;

  public GroupsBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // All three adapters are built once per DAO instance and share __db.
    this.__insertionAdapterOfGroupsBean = new EntityInsertionAdapter<GroupsBean>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives column n of this list, so bind must fill positions 1 to 11 in
        // exactly this order.
        return "INSERT OR REPLACE INTO `GroupsBean`(`login_user_imid`,`id`,`name`,`portrait`,`bulletin`,`member_count`,`max_member_count`,`lvl`,`dont_disturb`,`updated_at`,`review`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupsBean value) {
        // Each nullable getter is checked first, and a null field is stored through bindNull as
        // SQL NULL rather than being passed to bindString.
        if (value.getLogin_user_imid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogin_user_imid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        if (value.getBulletin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBulletin());
        }
        // member_count and max_member_count are bound as text, not numbers, so the row keeps
        // whatever string the bean holds, for example "12".
        if (value.getMember_count() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMember_count());
        }
        if (value.getMax_member_count() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMax_member_count());
        }
        if (value.getLvl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLvl());
        }
        if (value.getDont_disturb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDont_disturb());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(10);
        } else {
          // updated_at is a Long. The non-null branch unboxes it to a long for bindLong.
          stmt.bindLong(10, value.getUpdated_at());
        }
        // review has no null branch and always reaches the row as an integer.
        stmt.bindLong(11, value.getReview());
      }
    };
    this.__deletionAdapterOfGroupsBean = new EntityDeletionOrUpdateAdapter<GroupsBean>(__db) {
      @Override
      public String createQuery() {
        // Only id is a parameter, so a bean with just its id set is enough to delete a row. A null
        // id binds NULL, and because `id = NULL` is never true in SQL, nothing is deleted.
        return "DELETE FROM `GroupsBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupsBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfGroupsBean = new EntityDeletionOrUpdateAdapter<GroupsBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an exception. Inside
        // updateOne that skips setTransactionSuccessful, so the transaction rolls back. A bean
        // whose id matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `GroupsBean` SET `login_user_imid` = ?,`id` = ?,`name` = ?,`portrait` = ?,`bulletin` = ?,`member_count` = ?,`max_member_count` = ?,`lvl` = ?,`dont_disturb` = ?,`updated_at` = ?,`review` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupsBean value) {
        if (value.getLogin_user_imid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogin_user_imid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        if (value.getBulletin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBulletin());
        }
        if (value.getMember_count() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMember_count());
        }
        if (value.getMax_member_count() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMax_member_count());
        }
        if (value.getLvl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLvl());
        }
        if (value.getDont_disturb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDont_disturb());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getUpdated_at());
        }
        stmt.bindLong(11, value.getReview());
        // The same id fills placeholder 12 in the WHERE clause as well as placeholder 2 in SET.
        // The row is therefore found by the bean's current id, and its id never changes. For
        // example, id "g7" is bound as "g7" at both positions.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(List<GroupsBean> groupsBeans) {
    // The transaction is marked successful only after the whole list is written. If any row
    // throws, setTransactionSuccessful is skipped and endTransaction rolls everything back. With
    // three beans where the second fails, none are stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupsBean.insert(groupsBeans);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally on both success and failure, and it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(GroupsBean groupsBean) {
    // A single insert still gets its own transaction, so it commits or rolls back the same way as
    // the list version.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupsBean.insert(groupsBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<GroupsBean> groupsBeans) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each bean in the list, all inside this one
      // transaction.
      __deletionAdapterOfGroupsBean.handleMultiple(groupsBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOne(GroupsBean groupsBeans) {
    __db.beginTransaction();
    try {
      // Removes only the rows whose id equals this bean's id.
      __deletionAdapterOfGroupsBean.handle(groupsBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOne(GroupsBean groupsBean) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this one bean. The adapter binds all twelve placeholders from it.
      __updateAdapterOfGroupsBean.handle(groupsBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupsBean> getAllGroupsBeans() {
    final String _sql = "SELECT * FROM GroupsBean";
    // The query object is created with 0 argument slots. It must be handed back through release,
    // which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, not position, so the mapping does not depend on the column
      // order that SELECT * returns. A missing column throws IllegalArgumentException before any
      // row is read.
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
      final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
      final int _cursorIndexOfLvl = _cursor.getColumnIndexOrThrow("lvl");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<GroupsBean> _result = new ArrayList<GroupsBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupsBean _item;
        _item = new GroupsBean();
        final String _tmpLogin_user_imid;
        // A NULL text column comes back from getString as null, so nullable string fields keep
        // null rather than an empty string.
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpBulletin;
        _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
        _item.setBulletin(_tmpBulletin);
        final String _tmpMember_count;
        _tmpMember_count = _cursor.getString(_cursorIndexOfMemberCount);
        _item.setMember_count(_tmpMember_count);
        final String _tmpMax_member_count;
        _tmpMax_member_count = _cursor.getString(_cursorIndexOfMaxMemberCount);
        _item.setMax_member_count(_tmpMax_member_count);
        final String _tmpLvl;
        _tmpLvl = _cursor.getString(_cursorIndexOfLvl);
        _item.setLvl(_tmpLvl);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final Long _tmpUpdated_at;
        // isNull is checked first because getLong has no way to signal NULL. Without this check, a
        // missing updated_at would not come back as null.
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final int _tmpReview;
        // review is read with getInt and no NULL check, so the bean always gets a plain int here.
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if mapping a row throws. The cursor is closed before the statement is
      // released, so the query is released only after its results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GroupsBean getGroupsBeanById(String id) {
    final String _sql = "SELECT * FROM GroupsBean where id = ?";
    // One argument slot, holding the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since `id = NULL` matches no row, the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
      final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
      final int _cursorIndexOfLvl = _cursor.getColumnIndexOrThrow("lvl");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final GroupsBean _result;
      // Only the first row is mapped, and any further rows with the same id are ignored. If no row
      // matches, the result is null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new GroupsBean();
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _result.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpBulletin;
        _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
        _result.setBulletin(_tmpBulletin);
        final String _tmpMember_count;
        _tmpMember_count = _cursor.getString(_cursorIndexOfMemberCount);
        _result.setMember_count(_tmpMember_count);
        final String _tmpMax_member_count;
        _tmpMax_member_count = _cursor.getString(_cursorIndexOfMaxMemberCount);
        _result.setMax_member_count(_tmpMax_member_count);
        final String _tmpLvl;
        _tmpLvl = _cursor.getString(_cursorIndexOfLvl);
        _result.setLvl(_tmpLvl);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _result.setDont_disturb(_tmpDont_disturb);
        final Long _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _result.setReview(_tmpReview);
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
  public List<GroupsBean> getGroupsBeanByLoginUser(String loginUserId) {
    // Keeps only rows whose login_user_imid equals the argument. A null argument matches no row
    // and gives an empty list.
    final String _sql = "SELECT * FROM GroupsBean where login_user_imid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
      final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
      final int _cursorIndexOfLvl = _cursor.getColumnIndexOrThrow("lvl");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      // No matching rows gives an empty list, never null.
      final List<GroupsBean> _result = new ArrayList<GroupsBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupsBean _item;
        _item = new GroupsBean();
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpBulletin;
        _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
        _item.setBulletin(_tmpBulletin);
        final String _tmpMember_count;
        _tmpMember_count = _cursor.getString(_cursorIndexOfMemberCount);
        _item.setMember_count(_tmpMember_count);
        final String _tmpMax_member_count;
        _tmpMax_member_count = _cursor.getString(_cursorIndexOfMaxMemberCount);
        _item.setMax_member_count(_tmpMax_member_count);
        final String _tmpLvl;
        _tmpLvl = _cursor.getString(_cursorIndexOfLvl);
        _item.setLvl(_tmpLvl);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final Long _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor and query are always given back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupsBean> getGroupsBeanByLoginUserLike(String loginUserId, String name) {
    // LIKE compares name with the pattern exactly as passed, and this method adds no wildcards.
    // Callers wanting a substring match must pass something like "%chat%". Plain "chat" matches
    // only names equal to it, with ASCII case ignored under SQLite's default LIKE.
    final String _sql = "SELECT * FROM GroupsBean where login_user_imid = ? and name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginUserId);
    }
    // The second slot holds the name pattern. If either argument is null, the WHERE clause is
    // false for every row and the list comes back empty.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLoginUserImid = _cursor.getColumnIndexOrThrow("login_user_imid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
      final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
      final int _cursorIndexOfLvl = _cursor.getColumnIndexOrThrow("lvl");
      final int _cursorIndexOfDontDisturb = _cursor.getColumnIndexOrThrow("dont_disturb");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      // The list is sized to the number of rows matching both conditions.
      final List<GroupsBean> _result = new ArrayList<GroupsBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupsBean _item;
        _item = new GroupsBean();
        final String _tmpLogin_user_imid;
        _tmpLogin_user_imid = _cursor.getString(_cursorIndexOfLoginUserImid);
        _item.setLogin_user_imid(_tmpLogin_user_imid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpBulletin;
        _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
        _item.setBulletin(_tmpBulletin);
        final String _tmpMember_count;
        _tmpMember_count = _cursor.getString(_cursorIndexOfMemberCount);
        _item.setMember_count(_tmpMember_count);
        final String _tmpMax_member_count;
        _tmpMax_member_count = _cursor.getString(_cursorIndexOfMaxMemberCount);
        _item.setMax_member_count(_tmpMax_member_count);
        final String _tmpLvl;
        _tmpLvl = _cursor.getString(_cursorIndexOfLvl);
        _item.setLvl(_tmpLvl);
        final String _tmpDont_disturb;
        _tmpDont_disturb = _cursor.getString(_cursorIndexOfDontDisturb);
        _item.setDont_disturb(_tmpDont_disturb);
        final Long _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the query, on success or failure alike.
      _cursor.close();
      _statement.release();
    }
  }
}
