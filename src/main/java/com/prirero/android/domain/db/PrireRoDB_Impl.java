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

import o.AnalyticsConnectorImpl1;
import o.CalledByNative;
import o.ComponentRuntimeExternalSyntheticLambda1;
import o.InstantPdfActivityIntentBuilder;
import o.OperatorCheckschecks2;
import o.RunnableKtRunnable1;
import o.j4ExternalSyntheticLambda0;
import o.notifyViewVisibilityChanged;
import o.renderFunctionType;
import o.setIconPadding;
import o.setTrafficClass;
import o.showDialoglambda7;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrireRoDB_Impl extends PrireRoDB {
  private static final byte[] METHOD_NAME_TABLE = {};
  private static int[] cipherKey = {};

  private volatile PrireRoDao daoInstance;

  @Override
  public final setIconPadding createOpenHelper(showDialoglambda7 config) {
    final CalledByNative _openCallback = new CalledByNative(config, new CalledByNative.native_onBookmarkMouseUpEvent(11) {
      // Creates all tables
      @Override
      public final void ProtoBufTypeBuilder(renderFunctionType _db) {
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, `lastParticipantsSync` INTEGER NOT NULL, `whiteLabelDomain` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `blocked_users` (`appEidPid` TEXT NOT NULL, `pid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `pid`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `content_uuids` (`appEidPid` TEXT NOT NULL, `uuids` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS `event_participants` (`paxId` TEXT NOT NULL, `fpExtId` TEXT NOT NULL, `doc` TEXT NOT NULL, `status` TEXT NOT NULL, `appEidPid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `paxId`))");
        _db.BuiltInFictitiousFunctionClassFactory("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.BuiltInFictitiousFunctionClassFactory("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '684332a84289de5f94c7673c4fc3cea4')");
      }

      // Drops all tables
      @Override
      public final void findIgnoreUnknownProperties(renderFunctionType _db) {
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `accounts`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `responses`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `events`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `event_locks`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `analytics_events`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `blocked_users`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `content_uuids`");
        _db.BuiltInFictitiousFunctionClassFactory("DROP TABLE IF EXISTS `event_participants`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // callbacks are only looked up here; none is invoked
            mCallbacks.get(_i);
          }
        }
      }

      @Override
      public final void native_onBookmarkMouseUpEvent(renderFunctionType _db) {
        j4ExternalSyntheticLambda0.effectTypeIsVoIP(_db);
      }

      @Override
      public final void native_onBookmarkMouseUpEvent() {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // callbacks are only looked up here; none is invoked
            mCallbacks.get(_i);
          }
        }
      }

      // Enables foreign keys and starts invalidation tracking on the opened database
      @Override
      public final void effectTypeIsVoIP(renderFunctionType _db) {
        mDatabase = _db;
        _db.BuiltInFictitiousFunctionClassFactory("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).ProtoBufTypeBuilder(_db);
          }
        }
      }

      // Compares the expected schema of each table with the one found in the database
      @Override
      public final CalledByNative.ProtoBufTypeBuilder BuiltInFictitiousFunctionClassFactory(
          renderFunctionType _db) {
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsAccounts = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(11);
        _columnsAccounts.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "TEXT",  true, 1, null, 1));
        _columnsAccounts.put("type", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("type", "TEXT",  true, 0, null, 1));
        _columnsAccounts.put("branding", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("branding", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("endpoint", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("endpoint", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("credentials", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("credentials", "TEXT",  true, 0, null, 1));
        _columnsAccounts.put("expired", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("expired", "INTEGER",  true, 0, null, 1));
        _columnsAccounts.put("identifier", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("identifier", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("lastInvitationRefresh", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("lastInvitationRefresh", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("maxRefreshDelay", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("maxRefreshDelay", "INTEGER",  true, 0, null, 1));
        _columnsAccounts.put("metaData", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("metaData", "TEXT",  false, 0, null, 1));
        _columnsAccounts.put("token", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("token", "TEXT",  false, 0, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysAccounts = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesAccounts = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(0);
        final setTrafficClass _infoAccounts = new setTrafficClass("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final setTrafficClass _existingAccounts = new setTrafficClass("accounts", setTrafficClass.effectTypeIsVoIP(_db, "accounts"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "accounts"), setTrafficClass.ProtoBufTypeBuilder(_db, "accounts"));
        if (!_infoAccounts.equals(_existingAccounts)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsResponses = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(4);
        _columnsResponses.put("endPoint", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("endPoint", "TEXT",  true, 1, null, 1));
        _columnsResponses.put("appEIDPID", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEIDPID", "TEXT",  true, 2, null, 1));
        _columnsResponses.put("paramsHash", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("paramsHash", "INTEGER",  true, 0, null, 1));
        _columnsResponses.put("responseJson", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("responseJson", "TEXT",  false, 0, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysResponses = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesResponses = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(1);
        _indicesResponses.add(new setTrafficClass.ProtoBufTypeBuilder("index_responses_appEIDPID", false, Arrays.asList("appEIDPID"), Arrays.asList("")));
        final setTrafficClass _infoResponses = new setTrafficClass("responses", _columnsResponses, _foreignKeysResponses, _indicesResponses);
        final setTrafficClass _existingResponses = new setTrafficClass("responses", setTrafficClass.effectTypeIsVoIP(_db, "responses"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "responses"), setTrafficClass.ProtoBufTypeBuilder(_db, "responses"));
        if (!_infoResponses.equals(_existingResponses)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n"
                  + " Expected:\n" + _infoResponses + "\n"
                  + " Found:\n" + _existingResponses);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsEvents = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(42);
        _columnsEvents.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("pid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("pid", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("appEIDPID", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEIDPID", "TEXT",  true, 1, null, 1));
        _columnsEvents.put("actCode", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("actCode", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("authKey", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("authKey", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("imgUrl", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("imgUrl", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("isActivating", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("isActivating", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("isInvitation", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("isInvitation", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("isTestEvent", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("isTestEvent", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("languages", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("languages", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("mixPanelPID", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("mixPanelPID", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("activationUUID", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("activationUUID", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("privateKey", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("privateKey", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("manifest", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("manifest", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("nodeUrl", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("nodeUrl", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("parentEvent", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("parentEvent", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("categoryId", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("categoryId", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventDescription", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("eventDescription", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventSettings", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("eventSettings", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventConfig", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("eventConfig", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("eventActions", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("eventActions", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(4, new int[]{1399593734, 441962915}).intern(), new setTrafficClass.BuiltInFictitiousFunctionClassFactory(decodeString(4, new int[]{1399593734, 441962915}).intern(), "TEXT",  true, 0, null, 1));
        _columnsEvents.put("analyticsEndpoint", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("analyticsEndpoint", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(5, new int[]{}).intern(), new setTrafficClass.BuiltInFictitiousFunctionClassFactory(decodeString(5, new int[]{}).intern(), "TEXT",  true, 0, null, 1));
        _columnsEvents.put("allNavs", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("allNavs", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("menuItems", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("menuItems", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("bottomBarItems", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("bottomBarItems", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("offlineBannerUrl", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("offlineBannerUrl", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("offlineAgenda", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("offlineAgenda", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("lastOfflineRefreshMillis", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("lastOfflineRefreshMillis", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("dynamicExtensions", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("dynamicExtensions", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(6, new int[]{}).intern(), new setTrafficClass.BuiltInFictitiousFunctionClassFactory(decodeString(6, new int[]{}).intern(), "TEXT",  true, 0, null, 1));
        _columnsEvents.put("user", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("user", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("timeZoneName", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("timeZoneName", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("stage", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("stage", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("activeEvent", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("activeEvent", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("isActivationStoryboardChecked", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("isActivationStoryboardChecked", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("anonymizedPid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("anonymizedPid", "TEXT",  true, 0, null, 1));
        _columnsEvents.put("lastParticipantsSync", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("lastParticipantsSync", "INTEGER",  true, 0, null, 1));
        _columnsEvents.put("whiteLabelDomain", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("whiteLabelDomain", "TEXT",  true, 0, null, 1));
        _columnsEvents.put(decodeString(8, new int[]{}).intern(), new setTrafficClass.BuiltInFictitiousFunctionClassFactory(decodeString(8, new int[]{}).intern(), "TEXT",  true, 0, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysEvents = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesEvents = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(0);
        final setTrafficClass _infoEvents = new setTrafficClass("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final setTrafficClass _existingEvents = new setTrafficClass("events", setTrafficClass.effectTypeIsVoIP(_db, "events"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "events"), setTrafficClass.ProtoBufTypeBuilder(_db, "events"));
        if (!_infoEvents.equals(_existingEvents)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsEventLocks = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(5);
        _columnsEventLocks.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "INTEGER",  true, 1, null, 1));
        _columnsEventLocks.put("appEIDPID", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEIDPID", "TEXT",  true, 0, null, 1));
        _columnsEventLocks.put("areBiometricsEnabled", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("areBiometricsEnabled", "INTEGER",  true, 0, null, 1));
        _columnsEventLocks.put("attempts", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("attempts", "INTEGER",  true, 0, null, 1));
        _columnsEventLocks.put("code", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("code", "TEXT",  false, 0, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysEventLocks = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(1);
        _foreignKeysEventLocks.add(new setTrafficClass.findIgnoreUnknownProperties("events", "CASCADE", "NO ACTION", Arrays.asList("appEIDPID"), Arrays.asList("appEIDPID")));
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesEventLocks = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(1);
        _indicesEventLocks.add(new setTrafficClass.ProtoBufTypeBuilder("index_event_locks_appEIDPID", false, Arrays.asList("appEIDPID"), Arrays.asList("")));
        final setTrafficClass _infoEventLocks = new setTrafficClass("event_locks", _columnsEventLocks, _foreignKeysEventLocks, _indicesEventLocks);
        final setTrafficClass _existingEventLocks = new setTrafficClass("event_locks", setTrafficClass.effectTypeIsVoIP(_db, "event_locks"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "event_locks"), setTrafficClass.ProtoBufTypeBuilder(_db, "event_locks"));
        if (!_infoEventLocks.equals(_existingEventLocks)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n"
                  + " Expected:\n" + _infoEventLocks + "\n"
                  + " Found:\n" + _existingEventLocks);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsAnalyticsEvents = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(2);
        _columnsAnalyticsEvents.put("appEidPid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEidPid", "TEXT",  true, 1, null, 1));
        _columnsAnalyticsEvents.put("events", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("events", "TEXT",  true, 0, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysAnalyticsEvents = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesAnalyticsEvents = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(0);
        final setTrafficClass _infoAnalyticsEvents = new setTrafficClass("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
        final setTrafficClass _existingAnalyticsEvents = new setTrafficClass("analytics_events", setTrafficClass.effectTypeIsVoIP(_db, "analytics_events"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "analytics_events"), setTrafficClass.ProtoBufTypeBuilder(_db, "analytics_events"));
        if (!_infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n"
                  + " Expected:\n" + _infoAnalyticsEvents + "\n"
                  + " Found:\n" + _existingAnalyticsEvents);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsBlockedUsers = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(2);
        _columnsBlockedUsers.put("appEidPid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEidPid", "TEXT",  true, 1, null, 1));
        _columnsBlockedUsers.put("pid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("pid", "TEXT",  true, 2, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysBlockedUsers = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesBlockedUsers = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(0);
        final setTrafficClass _infoBlockedUsers = new setTrafficClass("blocked_users", _columnsBlockedUsers, _foreignKeysBlockedUsers, _indicesBlockedUsers);
        final setTrafficClass _existingBlockedUsers = new setTrafficClass("blocked_users", setTrafficClass.effectTypeIsVoIP(_db, "blocked_users"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "blocked_users"), setTrafficClass.ProtoBufTypeBuilder(_db, "blocked_users"));
        if (!_infoBlockedUsers.equals(_existingBlockedUsers)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "blocked_users(com.prirero.android.domain.db.dto.DBBlockedUser).\n"
                  + " Expected:\n" + _infoBlockedUsers + "\n"
                  + " Found:\n" + _existingBlockedUsers);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsContentUuids = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(2);
        _columnsContentUuids.put("appEidPid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEidPid", "TEXT",  true, 1, null, 1));
        _columnsContentUuids.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "TEXT",  true, 0, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysContentUuids = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesContentUuids = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(0);
        final setTrafficClass _infoContentUuids = new setTrafficClass("", _columnsContentUuids, _foreignKeysContentUuids, _indicesContentUuids);
        final setTrafficClass _existingContentUuids = new setTrafficClass("", setTrafficClass.effectTypeIsVoIP(_db, ""), setTrafficClass.native_onBookmarkMouseUpEvent(_db, ""), setTrafficClass.ProtoBufTypeBuilder(_db, ""));
        if (!_infoContentUuids.equals(_existingContentUuids)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "content_uuids(com.prirero.android.domain.db.dto.DBContentUuids).\n"
                  + " Expected:\n" + _infoContentUuids + "\n"
                  + " Found:\n" + _existingContentUuids);
        }
        final HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory> _columnsEventParticipants = new HashMap<String, setTrafficClass.BuiltInFictitiousFunctionClassFactory>(5);
        _columnsEventParticipants.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "TEXT",  true, 2, null, 1));
        _columnsEventParticipants.put("", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("", "TEXT",  true, 0, null, 1));
        _columnsEventParticipants.put("doc", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("doc", "TEXT",  true, 0, null, 1));
        _columnsEventParticipants.put("status", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("status", "TEXT",  true, 0, null, 1));
        _columnsEventParticipants.put("appEidPid", new setTrafficClass.BuiltInFictitiousFunctionClassFactory("appEidPid", "TEXT",  true, 1, null, 1));
        final HashSet<setTrafficClass.findIgnoreUnknownProperties> _foreignKeysEventParticipants = new HashSet<setTrafficClass.findIgnoreUnknownProperties>(0);
        final HashSet<setTrafficClass.ProtoBufTypeBuilder> _indicesEventParticipants = new HashSet<setTrafficClass.ProtoBufTypeBuilder>(0);
        final setTrafficClass _infoEventParticipants = new setTrafficClass("event_participants", _columnsEventParticipants, _foreignKeysEventParticipants, _indicesEventParticipants);
        final setTrafficClass _existingEventParticipants = new setTrafficClass("event_participants", setTrafficClass.effectTypeIsVoIP(_db, "event_participants"), setTrafficClass.native_onBookmarkMouseUpEvent(_db, "event_participants"), setTrafficClass.ProtoBufTypeBuilder(_db, "event_participants"));
        if (!_infoEventParticipants.equals(_existingEventParticipants)) {
          return new CalledByNative.ProtoBufTypeBuilder(false, "event_participants(com.prirero.android.attendancescanner.db.EventParticipant).\n"
                  + " Expected:\n" + _infoEventParticipants + "\n"
                  + " Found:\n" + _existingEventParticipants);
        }
        return new CalledByNative.ProtoBufTypeBuilder(true, null);
      }
    }, "", "");
    final Context context = config.findIgnoreUnknownProperties;
    final setIconPadding.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder builder = new setIconPadding.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder(context);
    builder.ProtoBufTypeBuilder = config.accessconstructMessage;
    builder.native_onBookmarkMouseUpEvent = _openCallback;
    return config.readMillis.ProtoBufTypeBuilder(builder.native_onBookmarkMouseUpEvent());
  }

  @Override
  public final InstantPdfActivityIntentBuilder createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    final String[] _tableNames = {"accounts", "responses", "events", "event_locks", "analytics_events", "blocked_users", "", "event_participants"};
    return new InstantPdfActivityIntentBuilder(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final renderFunctionType _db = super.getOpenHelper().native_onBookmarkMouseUpEvent();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.BuiltInFictitiousFunctionClassFactory("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.BuiltInFictitiousFunctionClassFactory("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `accounts`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `responses`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `events`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `event_locks`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `analytics_events`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `blocked_users`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `content_uuids`");
      _db.BuiltInFictitiousFunctionClassFactory("DELETE FROM `event_participants`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.BuiltInFictitiousFunctionClassFactory("PRAGMA foreign_keys = TRUE");
      }
      _db.aOG_("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.OverwritingInputMerger()) {
        _db.BuiltInFictitiousFunctionClassFactory("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PrireRoDao.class, notifyViewVisibilityChanged.native_onBookmarkMouseUpEvent());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends OperatorCheckschecks2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends OperatorCheckschecks2>> _autoMigrationSpecsSet = new HashSet<Class<? extends OperatorCheckschecks2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<RunnableKtRunnable1> getAutoMigrations(
      Map<Class<? extends OperatorCheckschecks2>, OperatorCheckschecks2> autoMigrationSpecsMap) {
    List<RunnableKtRunnable1> listOfRunnableKtRunnable1 = Arrays.asList();
    return listOfRunnableKtRunnable1;
  }

  @Override
  public final PrireRoDao dao() {
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new notifyViewVisibilityChanged(this);
        }
        return daoInstance;
      }
    }
  }

  // Decrypts a string packed as pairs of 32-bit ints, keeping the first `length` characters.
  private static String decodeString(int length, int[] data) {
    ComponentRuntimeExternalSyntheticLambda1 state = new ComponentRuntimeExternalSyntheticLambda1();
    char[] block = new char[4];
    char[] chars = new char[data.length * 2];
    int[] keyWords = transformKey(cipherKey);
    int[] roundKeys = new int[keyWords.length];
    int[] source = transformKey(cipherKey);
    System.arraycopy(source, 0, roundKeys, 0, keyWords.length);
    state.BuiltInFictitiousFunctionClassFactory = 0;
    while (state.BuiltInFictitiousFunctionClassFactory < data.length) {
      block[0] = (char) (data[state.BuiltInFictitiousFunctionClassFactory] >> 16);
      block[1] = (char) data[state.BuiltInFictitiousFunctionClassFactory];
      block[2] = (char) (data[state.BuiltInFictitiousFunctionClassFactory + 1] >> 16);
      block[3] = (char) data[state.BuiltInFictitiousFunctionClassFactory + 1];
      state.ProtoBufTypeBuilder = (block[0] << 16) + block[1];
      state.effectTypeIsVoIP = (block[2] << 16) + block[3];
      ComponentRuntimeExternalSyntheticLambda1.native_onBookmarkMouseUpEvent(roundKeys);
      for (int round = 0; round < 16; round++) {
        state.ProtoBufTypeBuilder ^= roundKeys[round];
        int mixed = ComponentRuntimeExternalSyntheticLambda1.ProtoBufTypeBuilder(state.ProtoBufTypeBuilder);
        int next;
        try {
          Object method = AnalyticsConnectorImpl1.isDecided.get(-911864574);
          if (method == null) {
            Class<?> owner = (Class<?>) AnalyticsConnectorImpl1.ProtoBufTypeBuilder(31, (char) 42642, 1112);
            byte nameStart = (byte) (METHOD_NAME_TABLE[2] - 1);
            method = owner.getMethod(buildMethodName(nameStart, nameStart, METHOD_NAME_TABLE[3]), Object.class, int.class, Object.class, Object.class);
            AnalyticsConnectorImpl1.isDecided.put(-911864574, method);
          }
          next = (Integer) ((Method) method).invoke(null, new Object[]{state, mixed, state, state});
        } catch (Throwable e) {
          throw rethrowCause(e);
        }
        state.ProtoBufTypeBuilder = state.effectTypeIsVoIP;
        state.effectTypeIsVoIP = next;
      }
      int left = state.ProtoBufTypeBuilder;
      state.ProtoBufTypeBuilder = state.effectTypeIsVoIP;
      state.effectTypeIsVoIP = left;
      state.effectTypeIsVoIP ^= roundKeys[16];
      state.ProtoBufTypeBuilder ^= roundKeys[17];
      block[0] = (char) (state.ProtoBufTypeBuilder >>> 16);
      block[1] = (char) state.ProtoBufTypeBuilder;
      block[2] = (char) (state.effectTypeIsVoIP >>> 16);
      block[3] = (char) state.effectTypeIsVoIP;
      ComponentRuntimeExternalSyntheticLambda1.native_onBookmarkMouseUpEvent(roundKeys);
      chars[state.BuiltInFictitiousFunctionClassFactory * 2] = block[0];
      chars[state.BuiltInFictitiousFunctionClassFactory * 2 + 1] = block[1];
      chars[state.BuiltInFictitiousFunctionClassFactory * 2 + 2] = block[2];
      chars[state.BuiltInFictitiousFunctionClassFactory * 2 + 3] = block[3];
      try {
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
    return new String(chars, 0, length);
  }

  // Runs each key word through the reflectively resolved transform.
  private static int[] transformKey(int[] key) {
    if (key == null) {
      return null;
    }
    int[] transformed = new int[key.length];
    for (int i = 0; i < key.length; i++) {
      int word;
      try {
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
    int value = seed + 113;
    byte[] table = METHOD_NAME_TABLE;
    int position = 4 - offset * 4;
    int doubled = halfLength * 2;
    byte[] bytes = new byte[1 - doubled];
    int last = 0 - doubled;
    int index = 0;
    if (table == null) {
      value = last + value;
      position++;
    }
    while (true) {
      bytes[index] = (byte) value;
      if (index == last) {
        return new String(bytes, 0);
      }
      index++;
      value += table[position];
      position++;
    }
  }

  // Rethrows the cause of a failed reflective call, or the failure itself, unwrapped.
  private static RuntimeException rethrowCause(Throwable e) {
    Throwable cause = e.getCause();
    return PrireRoDB_Impl.<RuntimeException>sneakyThrow(cause != null ? cause : e);
  }

  private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
