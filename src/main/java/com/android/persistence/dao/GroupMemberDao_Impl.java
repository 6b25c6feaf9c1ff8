/*
 * Stores and reads group-member rows in the MembersBean table through a Room database,
 * implementing GroupMemberDao. The constructor builds one insertion adapter and two shared delete
 * statements, and these are reused for the life of the object. Each query method instead takes a
 * pooled RoomSQLiteQuery per call. Both insert methods and both delete methods run inside a
 * beginTransaction / setTransactionSuccessful / endTransaction bracket, so an exception rolls the
 * write back. Reads copy each cursor row field by field onto a new MembersBean, turning the
 * integer isCheck column back into a boolean. They close the cursor and release the query in
 * finally.
 */
package com.android.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.android.baseInfo.GroupMemberInfo.MembersBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class GroupMemberDao_Impl implements GroupMemberDao {
  // Database that every statement here is compiled against and that every transaction and query
  // runs through.
  private final RoomDatabase __db;

  // Writes MembersBean objects with INSERT OR REPLACE. A row that clashes with an existing one on
  // a unique or primary key the table declares replaces it instead of failing the insert.
  private final EntityInsertionAdapter __insertionAdapterOfMembersBean;

  // Removes only rows whose groupId and id both match the two bound values. It is compiled once
  // and shared by deleteMembers through acquire/release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMembers;

  // Removes every row carrying the bound groupId, which empties that group. It is shared by
  // deleteMember.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMember;

  public GroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMembersBean = new EntityInsertionAdapter<MembersBean>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder indexes used in bind below: id is 1, isCheck is
        // 7 and groupPortrait is 16. Adding or reordering a column means renumbering every bind
        // call to match.
        return "INSERT OR REPLACE INTO `MembersBean`(`id`,`account`,`portrait`,`nickname`,`display_name`,`role`,`isCheck`,`letters`,`groupId`,`im_uid`,`gender`,`created_at`,`mark`,`location`,`groupName`,`groupPortrait`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MembersBean value) {
        // Each String field is bound as SQL NULL when it is null, rather than passing null to
        // bindString. This keeps null fields stored as NULL and read back as null.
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
        if (value.getPortrait() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortrait());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getDisplay_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplay_name());
        }
        if (value.getRole() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRole());
        }
        final int _tmp;
        // The boolean is stored as an integer: true is written as 1 and false as 0. The readers
        // turn any nonzero value back into true.
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getLetters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLetters());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupId());
        }
        if (value.getIm_uid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIm_uid());
        }
        if (value.getGender() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGender());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreated_at());
        }
        if (value.getMark() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMark());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocation());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupName());
        }
        if (value.getGroupPortrait() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGroupPortrait());
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the compiled statement out through
    // acquire. The caller must give it back with release.
    this.__preparedStmtOfDeleteMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM MembersBean where groupId= ? and id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM MembersBean where groupId= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<MembersBean> membersBeans) {
    // The whole list goes in under one transaction, so if any row fails, none of the rows are
    // committed. An empty list commits a transaction that writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMembersBean.insert(membersBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(MembersBean membersBean) {
    __db.beginTransaction();
    try {
      // A single object is wrapped in the same transaction bracket as the list insert, so the
      // replace happens atomically.
      __insertionAdapterOfMembersBean.insert(membersBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMembers(String groupId, String id) {
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it goes back even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMembers.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument is bound as NULL. In SQL, groupId = NULL is never true, so a null groupId
      // or id deletes nothing and returns 0.
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of deleted rows: 1 when exactly one member of that group has this id, and 0 when
      // none does.
      final int _result = _stmt.executeUpdateDelete();
      // The transaction is marked successful only after the delete has run. If executeUpdateDelete
      // throws, endTransaction rolls back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMembers.release(_stmt);
    }
  }

  @Override
  public int deleteMember(String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMember.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      // Number of rows removed for the group. For a group holding 5 members, the call returns 5
      // and leaves the group empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMember.release(_stmt);
    }
  }

  @Override
  public List<MembersBean> getGroupMembersByGroupId(String groupId) {
    final String _sql = "SELECT * FROM MembersBean where groupId= ?";
    // Takes a pooled query object sized for one argument. It must be released once the cursor is
    // done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Runs the query outside any transaction opened by this class.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfGroupPortrait = _cursor.getColumnIndexOrThrow("groupPortrait");
      // The list is presized to the cursor's row count, so adding rows does not regrow it.
      final List<MembersBean> _result = new ArrayList<MembersBean>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext visits one row. No matching
      // rows gives an empty list, never null.
      while(_cursor.moveToNext()) {
        final MembersBean _item;
        // Each row becomes a fresh MembersBean, so the returned objects share no state with one
        // another.
        _item = new MembersBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpDisplay_name;
        _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplay_name(_tmpDisplay_name);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final boolean _tmpIsCheck;
        final int _tmp;
        // isCheck is read as an int, and any nonzero value becomes true. A stored 1 gives true and
        // 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
        _tmpIsCheck = _tmp != 0;
        _item.setCheck(_tmpIsCheck);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.setLetters(_tmpLetters);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _item.setIm_uid(_tmpIm_uid);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreated_at(_tmpCreated_at);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupPortrait;
        _tmpGroupPortrait = _cursor.getString(_cursorIndexOfGroupPortrait);
        _item.setGroupPortrait(_tmpGroupPortrait);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MembersBean> getGroupMemberByNickName(String displayName) {
    // The same argument is bound to both placeholders, so a row matches when either display_name
    // or nickname fits the pattern. The value is used as given: the caller must include any % or _
    // wildcards. Without them, SQLite's LIKE acts as an equality test that ignores ASCII case.
    final String _sql = "SELECT * FROM MembersBean where display_name like ? or  nickname like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (displayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayName);
    }
    _argIndex = 2;
    // A null argument binds NULL to both placeholders. A LIKE against NULL is never true, so the
    // method returns an empty list.
    if (displayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfGroupPortrait = _cursor.getColumnIndexOrThrow("groupPortrait");
      final List<MembersBean> _result = new ArrayList<MembersBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MembersBean _item;
        _item = new MembersBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setPortrait(_tmpPortrait);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpDisplay_name;
        _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplay_name(_tmpDisplay_name);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final boolean _tmpIsCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
        _tmpIsCheck = _tmp != 0;
        _item.setCheck(_tmpIsCheck);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _item.setLetters(_tmpLetters);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _item.setIm_uid(_tmpIm_uid);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreated_at(_tmpCreated_at);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _item.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupPortrait;
        _tmpGroupPortrait = _cursor.getString(_cursorIndexOfGroupPortrait);
        _item.setGroupPortrait(_tmpGroupPortrait);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(String groupId) {
    // count(*) always produces exactly one row, holding the number of members whose groupId equals
    // the argument.
    final String _sql = "SELECT count(*) from MembersBean where groupId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The else branch guards against a cursor with no rows and yields 0. A null groupId also
      // yields 0, because no row compares equal to NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MembersBean getGroupMemberByImUId(String groupId, String imUid) {
    final String _sql = "SELECT * FROM MembersBean where groupId= ? and im_uid=?";
    // Takes a pooled query with room for the two arguments, groupId and im_uid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (imUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imUid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
      final int _cursorIndexOfLetters = _cursor.getColumnIndexOrThrow("letters");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfImUid = _cursor.getColumnIndexOrThrow("im_uid");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfMark = _cursor.getColumnIndexOrThrow("mark");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfGroupPortrait = _cursor.getColumnIndexOrThrow("groupPortrait");
      final MembersBean _result;
      // Only the first matching row is mapped. If several rows share this groupId and im_uid, the
      // others are ignored, and the row returned depends on SQLite's scan order.
      if(_cursor.moveToFirst()) {
        _result = new MembersBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setPortrait(_tmpPortrait);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpDisplay_name;
        _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplay_name(_tmpDisplay_name);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final boolean _tmpIsCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
        _tmpIsCheck = _tmp != 0;
        _result.setCheck(_tmpIsCheck);
        final String _tmpLetters;
        _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        _result.setLetters(_tmpLetters);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpIm_uid;
        _tmpIm_uid = _cursor.getString(_cursorIndexOfImUid);
        _result.setIm_uid(_tmpIm_uid);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpMark;
        _tmpMark = _cursor.getString(_cursorIndexOfMark);
        _result.setMark(_tmpMark);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpGroupPortrait;
        _tmpGroupPortrait = _cursor.getString(_cursorIndexOfGroupPortrait);
        _result.setGroupPortrait(_tmpGroupPortrait);
      } else {
        // No matching row, or a null argument, gives null. Callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
