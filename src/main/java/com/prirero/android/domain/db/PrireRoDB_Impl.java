/*
 * Implements the app's Room database: it creates, drops, checks and empties eight tables at schema
 * version 11, and lazily builds the single DAO. createOpenHelper wraps a RoomOpenHelper delegate
 * around the configured SQLite helper factory, and RoomOpenHelper calls that delegate's create,
 * migrate, open and validate hooks. onOpen must store mDatabase and enable foreign keys before the
 * invalidation tracker and user callbacks run. Some expected column names come from decodeString,
 * which runs pairs of ints through a 16-round Feistel-style block transform. Its round keys come
 * from transformKey, and its helper methods are looked up by reflection and cached in the shared
 * AnalyticsConnectorImpl1.isDecided map.
 */
package com.prirero.android.domain.db;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import o.AnalyticsConnectorImpl1;
import o.ComponentRuntimeExternalSyntheticLambda1;
import o.PrireRoDaoImpl;

/**
 * "unchecked" covers the erased generic cast in sneakyThrow; "deprecation" matches the
 * String(byte[], int) constructor used in buildMethodName.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrireRoDB_Impl extends PrireRoDB {
  // Byte table shared by every reflective lookup; its entries at [2] and [3] seed the
  // buildMethodName calls, and the later entries are added up as running deltas.
  private static final byte[] METHOD_NAME_TABLE = {};
  // Key words that transformKey maps into round keys; decodeString reads roundKeys[0] through
  // roundKeys[17], so the transformed key must hold at least 18 words.
  private static int[] cipherKey = {};

  // Volatile so that the unlocked read in dao() sees a fully constructed PrireRoDaoImpl once
  // another thread has published it.
  private volatile PrireRoDao daoInstance;

  // Nothing is opened here: the returned helper opens the file only when a readable or writable
  // database is first requested, and RoomOpenHelper then picks create, migrate or validate.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 11 is compared with the file's stored user_version; a lower stored version sends
    // RoomOpenHelper down the migration or destructive-recreate path.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      // Creates all tables
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // accounts is keyed by id; the columns left nullable here are exactly those flagged
        // notNull=false in onValidateSchema, and any difference would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        // The composite key allows one cached response per endPoint and appEIDPID pair; paramsHash
        // is stored beside it and is not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        // appEIDPID is the second key column, so the composite key cannot serve lookups by
        // appEIDPID alone; this index does, and validation expects it under this exact name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        // One row per appEIDPID; every column is NOT NULL, so inserts must supply all 42 values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, `lastParticipantsSync` INTEGER NOT NULL, `whiteLabelDomain` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        // The ON DELETE CASCADE removes a row's locks when its events row is deleted, but only
        // because onOpen turns on foreign_keys for each connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the foreign key so that cascades and parent checks do not scan
        // event_locks.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`appEidPid` TEXT NOT NULL, `pid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `pid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_uuids` (`appEidPid` TEXT NOT NULL, `uuids` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_participants` (`paxId` TEXT NOT NULL, `fpExtId` TEXT NOT NULL, `doc` TEXT NOT NULL, `status` TEXT NOT NULL, `appEidPid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `paxId`))");
        // Room keeps its identity hash in this single-row table, always at id 42, and reads it
        // back on later opens to detect a schema change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '684332a84289de5f94c7673c4fc3cea4')");
      }

      // Drops all tables
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops happen when a migration path is missing and destructive fallback is allowed;
        // callbacks are notified only after every table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `responses`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `event_locks`");
        _db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        _db.execSQL("DROP TABLE IF EXISTS `blocked_users`");
        _db.execSQL("DROP TABLE IF EXISTS `content_uuids`");
        _db.execSQL("DROP TABLE IF EXISTS `event_participants`");
        // mCallbacks stays null when no RoomDatabase.Callback was registered, hence the guard
        // before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so the FTS sync triggers Room manages are not left
        // firing against tables that a migration rewrites.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // Reached only on first creation, after createAllTables, so callbacks here see the full
        // empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Enables foreign keys and starts invalidation tracking on the opened database
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the tracker setup and the onOpen callbacks below can use the open
        // database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares the expected schema of each table with the one found in the database
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Each Column is (name, affinity, notNull, primary-key position, default, origin);
        // position 0 means not in the key. TableInfo.read loads the real schema, and the first
        // table that differs ends validation with a message showing both.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(11);
        _columnsAccounts.put("", new TableInfo.Column("", "TEXT",  true, 1, null, 1));
        _columnsAccounts.put("type", new TableInfo.Column("type", "TEXT",  true, 0, null, 1));
        _columnsAccounts.put("branding", new TableInfo.Column("branding", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("endpoint", new TableInfo.Column("endpoint", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("credentials", new TableInfo.Column("credentials", "TEXT",  true, 0, null, 1));
        _columnsAccounts.put("expired", new TableInfo.Column("expired", "INTEGER",  true, 0, null, 1));
        _columnsAccounts.put("identifier", new TableInfo.Column("identifier", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("lastInvitationRefresh", new TableInfo.Column("lastInvitationRefresh", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("maxRefreshDelay", new TableInfo.Column("maxRefreshDelay", "INTEGER",  true, 0, null, 1));
        _columnsAccounts.put("metaData", new TableInfo.Column("metaData", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("token", new TableInfo.Column("token", "TEXT",  false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        if (!_infoAccounts.equals(_existingAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // Key positions 1 and 2 must follow the PRIMARY KEY(endPoint, appEIDPID) order; swapping
        // them would count as a schema mismatch.
        final HashMap<String, TableInfo.Column> _columnsResponses = new HashMap<String, TableInfo.Column>(4);
        _columnsResponses.put("endPoint", new TableInfo.Column("endPoint", "TEXT",  true, 1, null, 1));
        _columnsResponses.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT",  true, 2, null, 1));
        _columnsResponses.put("paramsHash", new TableInfo.Column("paramsHash", "INTEGER",  true, 0, null, 1));
        _columnsResponses.put("responseJson", new TableInfo.Column("responseJson", "TEXT",  false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponses = new HashSet<TableInfo.Index>(1);
        // Expected as non-unique and on appEIDPID only, matching the CREATE INDEX statement above.
        _indicesResponses.add(new TableInfo.Index("index_responses_appEIDPID", false, Arrays.asList("appEIDPID"), Arrays.asList("")));
        final TableInfo _infoResponses = new TableInfo("responses", _columnsResponses, _foreignKeysResponses, _indicesResponses);
        final TableInfo _existingResponses = TableInfo.read(_db, "responses");
        if (!_infoResponses.equals(_existingResponses)) {
          return new RoomOpenHelper.ValidationResult(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n"
                  + " Expected:\n" + _infoResponses + "\n"
                  + " Found:\n" + _existingResponses);
        }
        // Capacity 42 matches the 42 columns of the events CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(42);
        _columnsEvents.put("", new TableInfo.Column("", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("pid", new TableInfo.Column("pid", "TEXT",  true, 0, null, 1));
        // The only key column, position 1, matching PRIMARY KEY(appEIDPID).
        _columnsEvents.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT",  true, 1, null, 1));
        _columnsEvents.put("actCode", new TableInfo.Column("actCode", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("authKey", new TableInfo.Column("authKey", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("isActivating", new TableInfo.Column("isActivating", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("isInvitation", new TableInfo.Column("isInvitation", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("isTestEvent", new TableInfo.Column("isTestEvent", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("languages", new TableInfo.Column("languages", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("mixPanelPID", new TableInfo.Column("mixPanelPID", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("activationUUID", new TableInfo.Column("activationUUID", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("privateKey", new TableInfo.Column("privateKey", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("manifest", new TableInfo.Column("manifest", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("nodeUrl", new TableInfo.Column("nodeUrl", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("parentEvent", new TableInfo.Column("parentEvent", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("categoryId", new TableInfo.Column("categoryId", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventDescription", new TableInfo.Column("eventDescription", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventSettings", new TableInfo.Column("eventSettings", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventConfig", new TableInfo.Column("eventConfig", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventActions", new TableInfo.Column("eventActions", "TEXT",  true, 0, null, 1));
        // The name comes from decodeString using its first 4 characters; intern() makes the map
        // key and the Column name the same canonical String, and each call repeats the full key
        // schedule.
        _columnsEvents.put(decodeString(4, new int[]{1399593734, 441962915}).intern(), new TableInfo.Column(decodeString(4, new int[]{1399593734, 441962915}).intern(), "TEXT",  true, 0, null, 1));
        _columnsEvents.put("analyticsEndpoint", new TableInfo.Column("analyticsEndpoint", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(5, new int[]{}).intern(), new TableInfo.Column(decodeString(5, new int[]{}).intern(), "TEXT",  true, 0, null, 1));
        _columnsEvents.put("allNavs", new TableInfo.Column("allNavs", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("menuItems", new TableInfo.Column("menuItems", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("bottomBarItems", new TableInfo.Column("bottomBarItems", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("offlineBannerUrl", new TableInfo.Column("offlineBannerUrl", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("offlineAgenda", new TableInfo.Column("offlineAgenda", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("lastOfflineRefreshMillis", new TableInfo.Column("lastOfflineRefreshMillis", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("dynamicExtensions", new TableInfo.Column("dynamicExtensions", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(6, new int[]{}).intern(), new TableInfo.Column(decodeString(6, new int[]{}).intern(), "TEXT",  true, 0, null, 1));
        _columnsEvents.put("user", new TableInfo.Column("user", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("timeZoneName", new TableInfo.Column("timeZoneName", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("stage", new TableInfo.Column("stage", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("activeEvent", new TableInfo.Column("activeEvent", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("isActivationStoryboardChecked", new TableInfo.Column("isActivationStoryboardChecked", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("", new TableInfo.Column("", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("anonymizedPid", new TableInfo.Column("anonymizedPid", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("lastParticipantsSync", new TableInfo.Column("lastParticipantsSync", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("whiteLabelDomain", new TableInfo.Column("whiteLabelDomain", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(8, new int[]{}).intern(), new TableInfo.Column(decodeString(8, new int[]{}).intern(), "TEXT",  true, 0, null, 1));
        // events declares no foreign keys or indices, so the empty sets must equal what
        // TableInfo.read finds.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // The autoincrement id is the key at position 1; appEIDPID is an ordinary NOT NULL column
        // that carries the foreign key.
        final HashMap<String, TableInfo.Column> _columnsEventLocks = new HashMap<String, TableInfo.Column>(5);
        _columnsEventLocks.put("", new TableInfo.Column("", "INTEGER",  true, 1, null, 1));
        _columnsEventLocks.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT",  true, 0, null, 1));
        _columnsEventLocks.put("areBiometricsEnabled", new TableInfo.Column("areBiometricsEnabled", "INTEGER",  true, 0, null, 1));
        _columnsEventLocks.put("attempts", new TableInfo.Column("attempts", "INTEGER",  true, 0, null, 1));
        _columnsEventLocks.put("code", new TableInfo.Column("code", "TEXT",  false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventLocks = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments run referenced table, onDelete, onUpdate, local columns, referenced
        // columns, so "CASCADE" before "NO ACTION" matches ON DELETE CASCADE ON UPDATE NO ACTION.
        _foreignKeysEventLocks.add(new TableInfo.ForeignKey("events", "CASCADE", "NO ACTION", Arrays.asList("appEIDPID"), Arrays.asList("appEIDPID")));
        final HashSet<TableInfo.Index> _indicesEventLocks = new HashSet<TableInfo.Index>(1);
        _indicesEventLocks.add(new TableInfo.Index("index_event_locks_appEIDPID", false, Arrays.asList("appEIDPID"), Arrays.asList("")));
        final TableInfo _infoEventLocks = new TableInfo("event_locks", _columnsEventLocks, _foreignKeysEventLocks, _indicesEventLocks);
        final TableInfo _existingEventLocks = TableInfo.read(_db, "event_locks");
        if (!_infoEventLocks.equals(_existingEventLocks)) {
          return new RoomOpenHelper.ValidationResult(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n"
                  + " Expected:\n" + _infoEventLocks + "\n"
                  + " Found:\n" + _existingEventLocks);
        }
        // One pending-analytics row per appEidPid; the events text holds that row's whole batch.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEvents = new HashMap<String, TableInfo.Column>(2);
        _columnsAnalyticsEvents.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT",  true, 1, null, 1));
        _columnsAnalyticsEvents.put("events", new TableInfo.Column("events", "TEXT",  true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEvents = new TableInfo("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
        final TableInfo _existingAnalyticsEvents = TableInfo.read(_db, "analytics_events");
        if (!_infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n"
                  + " Expected:\n" + _infoAnalyticsEvents + "\n"
                  + " Found:\n" + _existingAnalyticsEvents);
        }
        // Both columns form the key, so a given pid can be blocked once per appEidPid, and a
        // repeat insert conflicts.
        final HashMap<String, TableInfo.Column> _columnsBlockedUsers = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedUsers.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT",  true, 1, null, 1));
        _columnsBlockedUsers.put("pid", new TableInfo.Column("pid", "TEXT",  true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedUsers = new TableInfo("blocked_users", _columnsBlockedUsers, _foreignKeysBlockedUsers, _indicesBlockedUsers);
        final TableInfo _existingBlockedUsers = TableInfo.read(_db, "blocked_users");
        if (!_infoBlockedUsers.equals(_existingBlockedUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_users(com.prirero.android.domain.db.dto.DBBlockedUser).\n"
                  + " Expected:\n" + _infoBlockedUsers + "\n"
                  + " Found:\n" + _existingBlockedUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsContentUuids = new HashMap<String, TableInfo.Column>(2);
        _columnsContentUuids.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT",  true, 1, null, 1));
        _columnsContentUuids.put("", new TableInfo.Column("", "TEXT",  true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentUuids = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentUuids = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentUuids = new TableInfo("", _columnsContentUuids, _foreignKeysContentUuids, _indicesContentUuids);
        final TableInfo _existingContentUuids = TableInfo.read(_db, "");
        if (!_infoContentUuids.equals(_existingContentUuids)) {
          return new RoomOpenHelper.ValidationResult(false, "content_uuids(com.prirero.android.domain.db.dto.DBContentUuids).\n"
                  + " Expected:\n" + _infoContentUuids + "\n"
                  + " Found:\n" + _existingContentUuids);
        }
        final HashMap<String, TableInfo.Column> _columnsEventParticipants = new HashMap<String, TableInfo.Column>(5);
        _columnsEventParticipants.put("", new TableInfo.Column("", "TEXT",  true, 2, null, 1));
        _columnsEventParticipants.put("", new TableInfo.Column("", "TEXT",  true, 0, null, 1));
        _columnsEventParticipants.put("doc", new TableInfo.Column("doc", "TEXT",  true, 0, null, 1));
        _columnsEventParticipants.put("status", new TableInfo.Column("status", "TEXT",  true, 0, null, 1));
        // appEidPid is key position 1, matching its first place in PRIMARY KEY(appEidPid, paxId).
        _columnsEventParticipants.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT",  true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventParticipants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventParticipants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventParticipants = new TableInfo("event_participants", _columnsEventParticipants, _foreignKeysEventParticipants, _indicesEventParticipants);
        final TableInfo _existingEventParticipants = TableInfo.read(_db, "event_participants");
        if (!_infoEventParticipants.equals(_existingEventParticipants)) {
          return new RoomOpenHelper.ValidationResult(false, "event_participants(com.prirero.android.attendancescanner.db.EventParticipant).\n"
                  + " Expected:\n" + _infoEventParticipants + "\n"
                  + " Found:\n" + _existingEventParticipants);
        }
        // Reached only when all eight checks matched, so RoomOpenHelper goes on to open the
        // database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "", "");
    // The platform configuration takes the database name and this callback; everything else comes
    // from the factory in the Room configuration.
    final Context context = config.context;
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
    builder.name(config.name);
    builder.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(builder.build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can subscribe only to tables named in this array; the tracker watches each of them
    // for writes.
    final String[] _tableNames = {"accounts", "responses", "events", "event_locks", "analytics_events", "blocked_users", "", "event_participants"};
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed in the Room configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred to commit, by which point every table is empty, the delete order
        // below cannot trip the event_locks reference.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `responses`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_locks`");
      _db.execSQL("DELETE FROM `analytics_events`");
      _db.execSQL("DELETE FROM `blocked_users`");
      _db.execSQL("DELETE FROM `content_uuids`");
      _db.execSQL("DELETE FROM `event_participants`");
      // Marks the transaction successful only when every DELETE succeeded; if one throws,
      // endTransaction rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves WAL pages into the main file before VACUUM; the cursor is closed
      // straight away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO to the converter classes it declares; Room checks that the converters in its
    // configuration cover this list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PrireRoDao.class, PrireRoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist; Arrays.asList() gives a fixed-size empty list.
    List<Migration> listOfMigration = Arrays.asList();
    return listOfMigration;
  }

  @Override
  public final PrireRoDao dao() {
    // Fast path with no lock, once the volatile field is set.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        // The second check under the lock stops two racing threads from each building a
        // PrireRoDaoImpl; without it one caller could get a different instance.
        if(daoInstance == null) {
          daoInstance = new PrireRoDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }

  // Decrypts a string packed as pairs of 32-bit ints, keeping the first `length` characters.
  private static String decodeString(int length, int[] data) {
    // The state object holds the two 32-bit halves in ProtoBufTypeBuilder and effectTypeIsVoIP and
    // the data index in BuiltInFictitiousFunctionClassFactory; it is also passed to the reflective
    // helpers.
    ComponentRuntimeExternalSyntheticLambda1 state = new ComponentRuntimeExternalSyntheticLambda1();
    char[] block = new char[4];
    // Each int yields two 16-bit chars, so length must not exceed data.length * 2, or the final
    // new String throws.
    char[] chars = new char[data.length * 2];
    // keyWords only fixes the array size; roundKeys gets its values from a second transformKey
    // call, copied in below.
    int[] keyWords = transformKey(cipherKey);
    int[] roundKeys = new int[keyWords.length];
    int[] source = transformKey(cipherKey);
    System.arraycopy(source, 0, roundKeys, 0, keyWords.length);
    // The loop reads data at this index and index + 1, but nothing here increments it: it ends
    // only once the per-block call at the end of the loop has moved it to data.length or past.
    state.BuiltInFictitiousFunctionClassFactory = 0;
    while (state.BuiltInFictitiousFunctionClassFactory < data.length) {
      // The high and low halves of each int become two unsigned chars; for example, 0x00410042
      // gives 0x0041 and 0x0042.
      block[0] = (char) (data[state.BuiltInFictitiousFunctionClassFactory] >> 16);
      block[1] = (char) data[state.BuiltInFictitiousFunctionClassFactory];
      block[2] = (char) (data[state.BuiltInFictitiousFunctionClassFactory + 1] >> 16);
      block[3] = (char) data[state.BuiltInFictitiousFunctionClassFactory + 1];
      // Rejoining is exact because chars are unsigned; for example, 0xFFFF and 0x0001 give
      // 0xFFFF0000 + 1 = 0xFFFF0001.
      state.ProtoBufTypeBuilder = (block[0] << 16) + block[1];
      state.effectTypeIsVoIP = (block[2] << 16) + block[3];
      // Called on the round-key array before and after each block.
      ComponentRuntimeExternalSyntheticLambda1.native_onBookmarkMouseUpEvent(roundKeys);
      // Each round XORs the left half with a round key, passes it through the static
      // ProtoBufTypeBuilder function and then the reflective combiner, and then shifts the right
      // half left while the combiner's result becomes the new right half.
      for (int round = 0; round < 16; round++) {
        state.ProtoBufTypeBuilder ^= roundKeys[round];
        int mixed = ComponentRuntimeExternalSyntheticLambda1.ProtoBufTypeBuilder(state.ProtoBufTypeBuilder);
        int next;
        try {
          // The Method is resolved once from the class and name built below, then reused from
          // isDecided under this int key; transformKey and the per-block call use different keys
          // in the same map.
          Object method = AnalyticsConnectorImpl1.isDecided.get(-911864574);
          if (method == null) {
            Class<?> owner = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(31, (char) 42642, 1112);
            byte nameStart = (byte) (METHOD_NAME_TABLE[2] - 1);
            method = owner.getMethod(buildMethodName(nameStart, nameStart, METHOD_NAME_TABLE[3]), Object.class, int.class, Object.class, Object.class);
            AnalyticsConnectorImpl1.isDecided.put(-911864574, method);
          }
          // Static call with a null receiver; the result is unboxed to int, so a null return would
          // throw here.
          next = (Integer) ((Method) method).invoke(null, new Object[]{state, mixed, state, state});
        } catch (Throwable e) {
          // Reflection wraps the target's exception in InvocationTargetException; rethrowCause
          // throws the underlying cause instead.
          throw rethrowCause(e);
        }
        state.ProtoBufTypeBuilder = state.effectTypeIsVoIP;
        state.effectTypeIsVoIP = next;
      }
      // Undoes the last round's swap, then whitens the halves with the two remaining round keys,
      // 16 and 17.
      int left = state.ProtoBufTypeBuilder;
      state.ProtoBufTypeBuilder = state.effectTypeIsVoIP;
      state.effectTypeIsVoIP = left;
      state.effectTypeIsVoIP ^= roundKeys[16];
      state.ProtoBufTypeBuilder ^= roundKeys[17];
      // The cast keeps only the low 16 bits, so >>> and >> give the same chars here.
      block[0] = (char) (state.ProtoBufTypeBuilder >>> 16);
      block[1] = (char) state.ProtoBufTypeBuilder;
      block[2] = (char) (state.effectTypeIsVoIP >>> 16);
      block[3] = (char) state.effectTypeIsVoIP;
      ComponentRuntimeExternalSyntheticLambda1.native_onBookmarkMouseUpEvent(roundKeys);
      // At index 2k this block fills chars[4k] through chars[4k + 3]; for example, index 2 writes
      // chars 4 to 7.
      chars[state.BuiltInFictitiousFunctionClassFactory * 2] = block[0];
      chars[state.BuiltInFictitiousFunctionClassFactory * 2 + 1] = block[1];
      chars[state.BuiltInFictitiousFunctionClassFactory * 2 + 2] = block[2];
      chars[state.BuiltInFictitiousFunctionClassFactory * 2 + 3] = block[3];
      try {
        // This helper receives the state twice and returns nothing used; it runs once per block,
        // after the output chars are stored.
        Object method = AnalyticsConnectorImpl1.isDecided.get(-404527564);
        if (method == null) {
          Class<?> owner = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(4, (char) 0, 1151);
          byte nameStart = (byte) (METHOD_NAME_TABLE[2] - 1);
          method = owner.getMethod(buildMethodName(nameStart, nameStart, nameStart), Object.class, Object.class);
          AnalyticsConnectorImpl1.isDecided.put(-404527564, method);
        }
        ((Method) method).invoke(null, new Object[]{state, state});
      } catch (Throwable e) {
        throw rethrowCause(e);
      }
    }
    // Only the first length chars are kept, so the padding in the last block is dropped; two ints
    // with length 4 keep all four chars.
    return new String(chars, 0, length);
  }

  // Runs each key word through the reflectively resolved transform.
  private static int[] transformKey(int[] key) {
    // A null key gives null here instead of an exception.
    if (key == null) {
      return null;
    }
    // Each word is mapped on its own into a new array of the same length, and the input array is
    // only read.
    int[] transformed = new int[key.length];
    for (int i = 0; i < key.length; i++) {
      int word;
      try {
        // Cached under its own key; the resolved method takes and returns a single int.
        Object method = AnalyticsConnectorImpl1.isDecided.get(-1600189549);
        if (method == null) {
          Class<?> owner = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(24, (char) 41006, 1231);
          byte nameStart = (byte) (METHOD_NAME_TABLE[2] - 1);
          method = owner.getMethod(buildMethodName(nameStart, nameStart, (byte) (nameStart + 3)), int.class);
          AnalyticsConnectorImpl1.isDecided.put(-1600189549, method);
        }
        word = (Integer) ((Method) method).invoke(null, new Object[]{key[i]});
      } catch (Throwable e) {
        throw rethrowCause(e);
      }
      transformed[i] = word;
    }
    return transformed;
  }

  // Builds the name of a reflectively called method from the name table.
  private static String buildMethodName(byte offset, byte halfLength, int seed) {
    // The first output byte is seed + 113, and each later byte adds the next table entry to the
    // previous one as a running sum.
    int value = seed + 113;
    byte[] table = METHOD_NAME_TABLE;
    // Starting index into the table: offset 0 starts at 4, and offset 1 starts at 0.
    int position = 4 - offset * 4;
    int doubled = halfLength * 2;
    // The output holds 1 - 2 * halfLength bytes, so halfLength 0 gives one byte and -1 gives
    // three; a positive halfLength would make a negative size.
    byte[] bytes = new byte[1 - doubled];
    int last = 0 - doubled;
    int index = 0;
    // With no table, only halfLength 0 can succeed: last is then 0, so the loop returns after one
    // byte without reading the table.
    if (table == null) {
      value = last + value;
      position++;
    }
    while (true) {
      bytes[index] = (byte) value;
      if (index == last) {
        // This constructor makes each byte the low half of a char with high byte 0, so bytes map
        // to chars 0 to 255 with no charset decoding.
        return new String(bytes, 0);
      }
      index++;
      value += table[position];
      position++;
    }
  }

  // Rethrows the cause of a failed reflective call, or the failure itself, unwrapped.
  private static RuntimeException rethrowCause(Throwable e) {
    // An InvocationTargetException carries the real failure as its cause; a failure that has no
    // cause is thrown as it is.
    Throwable cause = e.getCause();
    // Declared to return RuntimeException so callers can write throw rethrowCause(e); sneakyThrow
    // always throws first, so nothing is ever returned.
    return PrireRoDB_Impl.<RuntimeException>sneakyThrow(cause != null ? cause : e);
  }

  // The cast to T is erased at runtime, so checked exceptions pass through without a throws
  // clause; callers infer T as RuntimeException.
  private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
