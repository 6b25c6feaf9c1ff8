/*
 * Defines the Room database that creates, opens, checks and empties an SQLite cache of eight
 * tables, and hands out one DAO object per getter. createOpenHelper gives Room a RoomOpenHelper
 * delegate. Its callbacks create or drop the tables, check table shapes after a migration and, on
 * open, store the handle and start change tracking. The same eight table names appear in the
 * create, drop, validate, tracker and clear code, so those lists must be changed together. Each
 * DAO is built lazily the first time it is asked for, then cached and shared, with this instance
 * as the lock for all of them.
 */
package com.android.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.android.persistence.dao.AtBeanDao;
import com.android.persistence.dao.AtBeanDao_Impl;
import com.android.persistence.dao.FriendBeanDao;
import com.android.persistence.dao.FriendBeanDao_Impl;
import com.android.persistence.dao.GroupMemberDao;
import com.android.persistence.dao.GroupMemberDao_Impl;
import com.android.persistence.dao.GroupsBeanDao;
import com.android.persistence.dao.GroupsBeanDao_Impl;
import com.android.persistence.dao.LoginInfoDao;
import com.android.persistence.dao.LoginInfoDao_Impl;
import com.android.persistence.dao.ProfileInfoDao;
import com.android.persistence.dao.ProfileInfoDao_Impl;
import com.android.persistence.dao.RequestRecordDao;
import com.android.persistence.dao.RequestRecordDao_Impl;
import com.android.persistence.dao.SetTopBeanDao;
import com.android.persistence.dao.SetTopBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete DataBaseCache whose schema, lifecycle callbacks and DAO factories are all defined here.
 */
@SuppressWarnings("unchecked")
public class DataBaseCache_Impl extends DataBaseCache {
  /**
   * Each DAO field starts null and is set at most once, under the instance lock. Because it is
   * volatile, the unlocked first read in the getter sees a fully built DAO published by another
   * thread.
   */
  private volatile FriendBeanDao _friendBeanDao;

  private volatile ProfileInfoDao _profileInfoDao;

  private volatile GroupsBeanDao _groupsBeanDao;

  private volatile LoginInfoDao _loginInfoDao;

  private volatile RequestRecordDao _requestRecordDao;

  private volatile GroupMemberDao _groupMemberDao;

  private volatile SetTopBeanDao _setTopBeanDao;

  private volatile AtBeanDao _atBeanDao;

  /**
   * Builds the helper that Room uses for every connection to this database. The delegate's
   * callbacks are where tables are created, dropped and checked.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 25. RoomOpenHelper compares it and the two hash strings
    // passed after the delegate with the file on disk to decide whether to create tables, run
    // migrations or open as is. The first hash must equal the value createAllTables writes to
    // room_master_table; otherwise a file created here would not pass the identity check on a
    // later open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // FriendBean is keyed on the pair (id, login_user_imid), so one id can be stored once for
        // each login_user_imid value. Both key columns are declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FriendBean` (`id` TEXT NOT NULL, `account` TEXT, `nickname` TEXT, `portrait` TEXT, `status` TEXT, `im_token` TEXT, `display_name` TEXT, `letters` TEXT, `im_uid` TEXT, `login_user_imid` TEXT NOT NULL, `mark` TEXT, `location` TEXT, `gender` TEXT, `dont_disturb` TEXT, `isBlack` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, PRIMARY KEY(`id`, `login_user_imid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileInfo` (`id` TEXT NOT NULL, `account` TEXT, `phone` TEXT, `nickname` TEXT, `portrait` TEXT, `gender` TEXT, `location` TEXT, `mark` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestRecord` (`name` TEXT NOT NULL, `record` INTEGER NOT NULL, `validTime` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // GroupsBean is keyed on id alone, so login_user_imid is nullable here. Two rows with
        // equal id cannot coexist, whatever their login_user_imid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupsBean` (`login_user_imid` TEXT, `id` TEXT NOT NULL, `name` TEXT, `portrait` TEXT, `bulletin` TEXT, `member_count` TEXT, `max_member_count` TEXT, `lvl` TEXT, `dont_disturb` TEXT, `updated_at` INTEGER, `review` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginInfo` (`api_token` TEXT, `im_uid` TEXT NOT NULL, `im_token` TEXT, `loginTime` INTEGER NOT NULL, PRIMARY KEY(`im_uid`))");
        // MembersBean is keyed on (id, groupId), so the same id can be stored once per groupId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MembersBean` (`id` TEXT NOT NULL, `account` TEXT, `portrait` TEXT, `nickname` TEXT, `display_name` TEXT, `role` TEXT, `isCheck` INTEGER NOT NULL, `letters` TEXT, `groupId` TEXT NOT NULL, `im_uid` TEXT, `gender` TEXT, `created_at` TEXT, `mark` TEXT, `location` TEXT, `groupName` TEXT, `groupPortrait` TEXT, PRIMARY KEY(`id`, `groupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SetTopBean` (`cid` TEXT NOT NULL, `type` TEXT, `timeStamp` INTEGER, `login_id` TEXT, PRIMARY KEY(`cid`))");
        // AtBean holds only key columns. Each (cid, uuid, im_id) combination is unique, and no
        // other data is stored with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AtBean` (`cid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `im_id` TEXT NOT NULL, PRIMARY KEY(`cid`, `uuid`, `im_id`))");
        // IF NOT EXISTS lets the creation statements run on a file that already has some of these
        // tables without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row. Running creation again overwrites
        // the stored hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"50a4d0e1af3ead190105faf142bb981e\")");
      }

      // Drops each of the eight entity tables but not room_master_table. IF EXISTS lets this run
      // on a partly created file.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FriendBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ProfileInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `RequestRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupsBean`");
        _db.execSQL("DROP TABLE IF EXISTS `LoginInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `MembersBean`");
        _db.execSQL("DROP TABLE IF EXISTS `SetTopBean`");
        _db.execSQL("DROP TABLE IF EXISTS `AtBean`");
      }

      // Forwards creation to each registered callback in list order. The null check covers the
      // case where no callback list was set.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first, so the tracker setup and the callbacks that follow run after
        // this instance already holds the open database.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
      // in the file. The first table that differs throws an IllegalStateException carrying both
      // descriptions. Tables are checked in a fixed order, FriendBean first and AtBean last. A
      // column added to an entity must be added both to its CREATE statement and to this check.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Map capacity equals the column count, 16 here. Column arguments are name, SQL type,
        // not-null flag and position in the primary key, where 0 means the column is not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsFriendBean = new HashMap<String, TableInfo.Column>(16);
        _columnsFriendBean.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFriendBean.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsFriendBean.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsFriendBean.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsFriendBean.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsFriendBean.put("im_token", new TableInfo.Column("im_token", "TEXT", false, 0));
        _columnsFriendBean.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsFriendBean.put("letters", new TableInfo.Column("letters", "TEXT", false, 0));
        _columnsFriendBean.put("im_uid", new TableInfo.Column("im_uid", "TEXT", false, 0));
        // login_user_imid has key position 2 after id's position 1, matching PRIMARY KEY(`id`,
        // `login_user_imid`). With the positions swapped, the comparison would fail against a
        // table made by createAllTables.
        _columnsFriendBean.put("login_user_imid", new TableInfo.Column("login_user_imid", "TEXT", true, 2));
        _columnsFriendBean.put("mark", new TableInfo.Column("mark", "TEXT", false, 0));
        _columnsFriendBean.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsFriendBean.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsFriendBean.put("dont_disturb", new TableInfo.Column("dont_disturb", "TEXT", false, 0));
        // INTEGER NOT NULL columns must be declared with notNull true, or the comparison reports a
        // mismatch.
        _columnsFriendBean.put("isBlack", new TableInfo.Column("isBlack", "INTEGER", true, 0));
        _columnsFriendBean.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0));
        // Empty sets state that the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendBean = new TableInfo("FriendBean", _columnsFriendBean, _foreignKeysFriendBean, _indicesFriendBean);
        // Reads the table as it actually exists in the open file. The result is compared by value
        // with the expected description.
        final TableInfo _existingFriendBean = TableInfo.read(_db, "FriendBean");
        if (! _infoFriendBean.equals(_existingFriendBean)) {
          throw new IllegalStateException("Migration didn't properly handle FriendBean(com.android.baseInfo.FriendList.FriendBean).\n"
                  + " Expected:\n" + _infoFriendBean + "\n"
                  + " Found:\n" + _existingFriendBean);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsProfileInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProfileInfo.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsProfileInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsProfileInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsProfileInfo.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsProfileInfo.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsProfileInfo.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsProfileInfo.put("mark", new TableInfo.Column("mark", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileInfo = new TableInfo("ProfileInfo", _columnsProfileInfo, _foreignKeysProfileInfo, _indicesProfileInfo);
        final TableInfo _existingProfileInfo = TableInfo.read(_db, "ProfileInfo");
        if (! _infoProfileInfo.equals(_existingProfileInfo)) {
          throw new IllegalStateException("Migration didn't properly handle ProfileInfo(com.android.baseInfo.ProfileInfo).\n"
                  + " Expected:\n" + _infoProfileInfo + "\n"
                  + " Found:\n" + _existingProfileInfo);
        }
        // RequestRecord is keyed on name, and record and validTime are both required integers,
        // exactly as in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRequestRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsRequestRecord.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsRequestRecord.put("record", new TableInfo.Column("record", "INTEGER", true, 0));
        _columnsRequestRecord.put("validTime", new TableInfo.Column("validTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestRecord = new TableInfo("RequestRecord", _columnsRequestRecord, _foreignKeysRequestRecord, _indicesRequestRecord);
        final TableInfo _existingRequestRecord = TableInfo.read(_db, "RequestRecord");
        if (! _infoRequestRecord.equals(_existingRequestRecord)) {
          throw new IllegalStateException("Migration didn't properly handle RequestRecord(com.android.baseInfo.RequestRecord).\n"
                  + " Expected:\n" + _infoRequestRecord + "\n"
                  + " Found:\n" + _existingRequestRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupsBean = new HashMap<String, TableInfo.Column>(11);
        // Unlike in FriendBean, login_user_imid here has not-null false and key position 0,
        // because GroupsBean's key is id alone.
        _columnsGroupsBean.put("login_user_imid", new TableInfo.Column("login_user_imid", "TEXT", false, 0));
        _columnsGroupsBean.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGroupsBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroupsBean.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsGroupsBean.put("bulletin", new TableInfo.Column("bulletin", "TEXT", false, 0));
        _columnsGroupsBean.put("member_count", new TableInfo.Column("member_count", "TEXT", false, 0));
        _columnsGroupsBean.put("max_member_count", new TableInfo.Column("max_member_count", "TEXT", false, 0));
        _columnsGroupsBean.put("lvl", new TableInfo.Column("lvl", "TEXT", false, 0));
        _columnsGroupsBean.put("dont_disturb", new TableInfo.Column("dont_disturb", "TEXT", false, 0));
        // updated_at is INTEGER but nullable, matching the CREATE statement, which gives it no NOT
        // NULL.
        _columnsGroupsBean.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
        _columnsGroupsBean.put("review", new TableInfo.Column("review", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupsBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupsBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupsBean = new TableInfo("GroupsBean", _columnsGroupsBean, _foreignKeysGroupsBean, _indicesGroupsBean);
        final TableInfo _existingGroupsBean = TableInfo.read(_db, "GroupsBean");
        if (! _infoGroupsBean.equals(_existingGroupsBean)) {
          throw new IllegalStateException("Migration didn't properly handle GroupsBean(com.android.baseInfo.GroupList.GroupsBean).\n"
                  + " Expected:\n" + _infoGroupsBean + "\n"
                  + " Found:\n" + _existingGroupsBean);
        }
        final HashMap<String, TableInfo.Column> _columnsLoginInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLoginInfo.put("api_token", new TableInfo.Column("api_token", "TEXT", false, 0));
        // im_uid is LoginInfo's only key column, so at most one row is kept per im_uid.
        _columnsLoginInfo.put("im_uid", new TableInfo.Column("im_uid", "TEXT", true, 1));
        _columnsLoginInfo.put("im_token", new TableInfo.Column("im_token", "TEXT", false, 0));
        _columnsLoginInfo.put("loginTime", new TableInfo.Column("loginTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginInfo = new TableInfo("LoginInfo", _columnsLoginInfo, _foreignKeysLoginInfo, _indicesLoginInfo);
        final TableInfo _existingLoginInfo = TableInfo.read(_db, "LoginInfo");
        if (! _infoLoginInfo.equals(_existingLoginInfo)) {
          throw new IllegalStateException("Migration didn't properly handle LoginInfo(com.android.baseInfo.LoginInfo).\n"
                  + " Expected:\n" + _infoLoginInfo + "\n"
                  + " Found:\n" + _existingLoginInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsMembersBean = new HashMap<String, TableInfo.Column>(16);
        _columnsMembersBean.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMembersBean.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsMembersBean.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsMembersBean.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsMembersBean.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsMembersBean.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsMembersBean.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0));
        _columnsMembersBean.put("letters", new TableInfo.Column("letters", "TEXT", false, 0));
        // groupId takes key position 2 after id, the same order as PRIMARY KEY(`id`, `groupId`).
        _columnsMembersBean.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2));
        _columnsMembersBean.put("im_uid", new TableInfo.Column("im_uid", "TEXT", false, 0));
        _columnsMembersBean.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsMembersBean.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsMembersBean.put("mark", new TableInfo.Column("mark", "TEXT", false, 0));
        _columnsMembersBean.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsMembersBean.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsMembersBean.put("groupPortrait", new TableInfo.Column("groupPortrait", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMembersBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMembersBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMembersBean = new TableInfo("MembersBean", _columnsMembersBean, _foreignKeysMembersBean, _indicesMembersBean);
        final TableInfo _existingMembersBean = TableInfo.read(_db, "MembersBean");
        if (! _infoMembersBean.equals(_existingMembersBean)) {
          throw new IllegalStateException("Migration didn't properly handle MembersBean(com.android.baseInfo.GroupMemberInfo.MembersBean).\n"
                  + " Expected:\n" + _infoMembersBean + "\n"
                  + " Found:\n" + _existingMembersBean);
        }
        final HashMap<String, TableInfo.Column> _columnsSetTopBean = new HashMap<String, TableInfo.Column>(4);
        _columnsSetTopBean.put("cid", new TableInfo.Column("cid", "TEXT", true, 1));
        _columnsSetTopBean.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        // timeStamp is declared nullable to match the CREATE statement. It is not part of
        // SetTopBean's key, which is cid alone.
        _columnsSetTopBean.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", false, 0));
        _columnsSetTopBean.put("login_id", new TableInfo.Column("login_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetTopBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetTopBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetTopBean = new TableInfo("SetTopBean", _columnsSetTopBean, _foreignKeysSetTopBean, _indicesSetTopBean);
        final TableInfo _existingSetTopBean = TableInfo.read(_db, "SetTopBean");
        if (! _infoSetTopBean.equals(_existingSetTopBean)) {
          throw new IllegalStateException("Migration didn't properly handle SetTopBean(com.android.baseInfo.SetTopBean).\n"
                  + " Expected:\n" + _infoSetTopBean + "\n"
                  + " Found:\n" + _existingSetTopBean);
        }
        final HashMap<String, TableInfo.Column> _columnsAtBean = new HashMap<String, TableInfo.Column>(3);
        _columnsAtBean.put("cid", new TableInfo.Column("cid", "TEXT", true, 1));
        _columnsAtBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 2));
        // The three AtBean columns carry key positions 1, 2 and 3, in the order of PRIMARY
        // KEY(`cid`, `uuid`, `im_id`).
        _columnsAtBean.put("im_id", new TableInfo.Column("im_id", "TEXT", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAtBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAtBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAtBean = new TableInfo("AtBean", _columnsAtBean, _foreignKeysAtBean, _indicesAtBean);
        final TableInfo _existingAtBean = TableInfo.read(_db, "AtBean");
        if (! _infoAtBean.equals(_existingAtBean)) {
          throw new IllegalStateException("Migration didn't properly handle AtBean(com.android.baseInfo.AtBean).\n"
                  + " Expected:\n" + _infoAtBean + "\n"
                  + " Found:\n" + _existingAtBean);
        }
      }
    }, "50a4d0e1af3ead190105faf142bb981e", "6077ed0094148b6ceb5e20bf827dee99");
    // Passes the context, database name and the callback built above into a helper configuration.
    // Every connection the helper opens therefore goes through the delegate's create, open and
    // migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the DatabaseConfiguration, so the kind of helper built is chosen by
    // whoever built that configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names the tables whose changes the tracker watches. These are the same eight tables created
   * above; room_master_table is not included.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "FriendBean","ProfileInfo","RequestRecord","GroupsBean","LoginInfo","MembersBean","SetTopBean","AtBean");
  }

  /**
   * Empties every entity table in one transaction, then writes the log back and compacts the file.
   * assertNotMainThread throws when this is called on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every deletion. The tables are therefore emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FriendBean`");
      _db.execSQL("DELETE FROM `ProfileInfo`");
      _db.execSQL("DELETE FROM `RequestRecord`");
      _db.execSQL("DELETE FROM `GroupsBean`");
      _db.execSQL("DELETE FROM `LoginInfo`");
      _db.execSQL("DELETE FROM `MembersBean`");
      _db.execSQL("DELETE FROM `SetTopBean`");
      _db.execSQL("DELETE FROM `AtBean`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed DELETE, so the checkpoint and VACUUM steps
      // still run after a rollback.
      super.endTransaction();
      // A full WAL checkpoint copies pending log pages into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller's outer transaction is still open
      // after endTransaction, the compaction step is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on the fast path. The
   * second check, under the lock, builds only one FriendBeanDao_Impl even when threads race. All
   * DAO getters lock on this same instance, so building one DAO briefly blocks building the
   * others.
   */
  @Override
  public FriendBeanDao getFriendBeanDao() {
    if (_friendBeanDao != null) {
      return _friendBeanDao;
    } else {
      synchronized(this) {
        if(_friendBeanDao == null) {
          _friendBeanDao = new FriendBeanDao_Impl(this);
        }
        return _friendBeanDao;
      }
    }
  }

  /**
   * Same build-once pattern as getFriendBeanDao. The ProfileInfoDao_Impl is given this database
   * instance.
   */
  @Override
  public ProfileInfoDao getProfileInfoDao() {
    if (_profileInfoDao != null) {
      return _profileInfoDao;
    } else {
      synchronized(this) {
        if(_profileInfoDao == null) {
          _profileInfoDao = new ProfileInfoDao_Impl(this);
        }
        return _profileInfoDao;
      }
    }
  }

  /**
   * Builds GroupsBeanDao_Impl at most once. Later calls return the cached object without taking
   * the lock.
   */
  @Override
  public GroupsBeanDao getGroupsBeanDao() {
    if (_groupsBeanDao != null) {
      return _groupsBeanDao;
    } else {
      synchronized(this) {
        if(_groupsBeanDao == null) {
          _groupsBeanDao = new GroupsBeanDao_Impl(this);
        }
        return _groupsBeanDao;
      }
    }
  }

  /**
   * Builds LoginInfoDao_Impl on first use. Threads that lose the race on the lock get the instance
   * built by the winner.
   */
  @Override
  public LoginInfoDao getLoginInfoDao() {
    if (_loginInfoDao != null) {
      return _loginInfoDao;
    } else {
      synchronized(this) {
        if(_loginInfoDao == null) {
          _loginInfoDao = new LoginInfoDao_Impl(this);
        }
        return _loginInfoDao;
      }
    }
  }

  /**
   * Creates RequestRecordDao_Impl once, using the shared instance lock and the re-check inside it.
   */
  @Override
  public RequestRecordDao getRequestRecordDao() {
    if (_requestRecordDao != null) {
      return _requestRecordDao;
    } else {
      synchronized(this) {
        if(_requestRecordDao == null) {
          _requestRecordDao = new RequestRecordDao_Impl(this);
        }
        return _requestRecordDao;
      }
    }
  }

  /**
   * Returns the single GroupMemberDao_Impl, built lazily under the same lock as the other DAO
   * getters.
   */
  @Override
  public GroupMemberDao getGroupMemberDao() {
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    } else {
      synchronized(this) {
        if(_groupMemberDao == null) {
          _groupMemberDao = new GroupMemberDao_Impl(this);
        }
        return _groupMemberDao;
      }
    }
  }

  /**
   * The getter's name differs from its field and return type, but it returns the single
   * SetTopBeanDao held in _setTopBeanDao, built on first call.
   */
  @Override
  public SetTopBeanDao getSetBeanDao() {
    if (_setTopBeanDao != null) {
      return _setTopBeanDao;
    } else {
      synchronized(this) {
        if(_setTopBeanDao == null) {
          _setTopBeanDao = new SetTopBeanDao_Impl(this);
        }
        return _setTopBeanDao;
      }
    }
  }

  /**
   * Builds AtBeanDao_Impl once, then serves the cached instance, following the same double-checked
   * pattern as every getter above.
   */
  @Override
  public AtBeanDao getAtBeanDao() {
    if (_atBeanDao != null) {
      return _atBeanDao;
    } else {
      synchronized(this) {
        if(_atBeanDao == null) {
          _atBeanDao = new AtBeanDao_Impl(this);
        }
        return _atBeanDao;
      }
    }
  }
}
