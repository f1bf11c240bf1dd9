/*
 * Stores and reads accounts, cached responses, events, event locks, pending analytics, blocked
 * users, content ids and event participants as rows of a Room database, implementing the
 * PrireRoDao contract. Writes go through insert or delete adapters and shared statements that are
 * built once in init, and each write runs in its own transaction on Room's coroutine executor.
 * Reads either run once as suspend calls, or return a Flow or LiveData that Room runs again
 * whenever a named table changes; those observable readers release their bound query only when the
 * callable is finalized. Map and list fields are stored as JSON text through ListMapConverter, and
 * booleans are stored as 1 or 0. Helpers at the end build some column names and method names at
 * run time through reflective calls cached in ReflectionCache.methodCache, and several event
 * readers update shared counter fields as they branch.
 */
package o

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.os.Build
import android.os.CancellationSignal
import com.prirero.android.domain.db.ListMapConverter
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Every adapter and shared statement is created once, against the RoomDatabase given here, so all
 * calls on one instance reuse the same compiled SQL. Where a method binds a null key into a WHERE
 * clause, SQL compares it with =, and NULL = anything is never true, so such a call matches no
 * rows.
 */
class PrireRoDaoImpl(private val __db: RoomDatabase) : PrireRoDao {
  /**
   * Writes DBAccount rows with INSERT OR REPLACE. Saving an account that clashes with an existing
   * row on a key or unique column overwrites that whole row instead of failing.
   */
  private val accountInsertAdapter: EntityInsertionAdapter<DBAccount>

  /**
   * Upserts DBCachedResponse rows. Because of the replace rule, storing a response for a key that
   * already exists drops the earlier JSON text instead of keeping both.
   */
  private val cachedResponseInsertAdapter: EntityInsertionAdapter<DBCachedResponse>

  /**
   * Upserts the full PrireRoEvent, all 42 columns in one statement. Every reader further down
   * expects that same column set.
   */
  private val eventInsertAdapter: EntityInsertionAdapter<PrireRoEvent>

  /**
   * Inserts event locks. The SQL wraps the id placeholder in nullif(?, 0), so an entity whose id
   * is 0 is written with a NULL id.
   */
  private val eventLockInsertAdapter: EntityInsertionAdapter<DBEventLock>

  /**
   * Stores the whole pending analytics list for one appEidPid as a single row. The list is a JSON
   * column, not one row per event.
   */
  private val pendingAnalyticsInsertAdapter: EntityInsertionAdapter<DBPendingAnalyticsEvents>

  /**
   * Records one blocked pid per appEidPid. deleteBlockedUserFor removes a row again by the same
   * two values.
   */
  private val blockedUserInsertAdapter: EntityInsertionAdapter<DBBlockedUser>

  /**
   * Stores the uuids map of one appEidPid as JSON text. getContentUUIDsFor and
   * getContentUUIDsFlowFor read it back with parseStringMap.
   */
  private val contentUuidsInsertAdapter: EntityInsertionAdapter<DBContentUuids>

  /**
   * Batch-inserts participants. insertParticipants hands it a whole list, which it writes inside
   * one transaction.
   */
  private val participantInsertAdapter: EntityInsertionAdapter<EventParticipant>

  /**
   * Deletes an event by its appEIDPID alone. The other fields of the entity passed in play no part
   * in which rows go.
   */
  private val eventDeletionAdapter: EntityDeletionOrUpdateAdapter<PrireRoEvent>

  /**
   * Deletes an account by id only. Room's handle call binds just that field.
   */
  private val accountDeletionAdapter: EntityDeletionOrUpdateAdapter<DBAccount>

  /**
   * Pooled DELETE on events by appEIDPID. Each call acquires it, binds it, runs it and releases it
   * in finally, so concurrent callers do not share bound arguments.
   */
  private val __preparedStmtOfDeleteEventByEIDPID: SharedSQLiteStatement

  /**
   * Pooled DELETE of the pending analytics row for one key. It has the same acquire, bind and
   * release cycle as the event delete.
   */
  private val __preparedStmtOfDeleteDBPendingAnalyticsEventsFor: SharedSQLiteStatement

  /**
   * Pooled DELETE of one blocked user. Both the account key and the pid must match for a row to
   * go.
   */
  private val __preparedStmtOfDeleteBlockedUserFor: SharedSQLiteStatement

  // Map and list columns are stored as JSON text.
  init {
    // Parameters are bound by their 1-based position in the column list of createQuery. Reordering
    // that list without reordering the bind calls below would write values into the wrong columns,
    // and since most of them are strings it would still run.
    this.accountInsertAdapter = object : EntityInsertionAdapter<DBAccount>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `accounts` (`id`,`type`,`branding`,`endpoint`,`credentials`,`expired`,`identifier`,`lastInvitationRefresh`,`maxRefreshDelay`,`metaData`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBAccount) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        // The account type is stored as its value string. If that value is null the column gets
        // NULL, and getAccounts then throws on that row because it passes the column through a
        // non-null assertion before DBAccount.Type.fromString.
        val _tmp: String? = entity.type.value
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        if (entity.branding == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.branding)
        }
        if (entity.endpoint == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.endpoint)
        }
        // Credentials become JSON text through the shared Jackson ObjectMapper. If serialization
        // throws, bind throws before the insert runs, the transaction is never marked successful,
        // and nothing from that call is written.
        val _tmp_1: String? = ListMapConverter.objectMapper.writeValueAsString(entity.credentials)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_1)
        }
        // Booleans are stored as 1 for true and 0 for false. Every reader turns any non-zero
        // integer back into true.
        val _tmp_2: Int = if (entity.expired) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        if (entity.identifier == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.identifier)
        }
        if (entity.lastInvitationRefresh == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.lastInvitationRefresh)
        }
        // maxRefreshDelay is widened to a long for binding, and getAccounts reads it back with
        // getLong, so the full range round-trips.
        statement.bindLong(9, entity.maxRefreshDelay.toLong())
        if (entity.metaData == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.metaData)
        }
        if (entity.token == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.token)
        }
      }
    }
    // Four columns of a cached response. endPoint, paramsHash and appEIDPID are also the three
    // values that getResponse and getResponseFlow match on.
    this.cachedResponseInsertAdapter = object : EntityInsertionAdapter<DBCachedResponse>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBCachedResponse) {
        if (entity.endPoint == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.endPoint)
        }
        if (entity.appEIDPID == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.appEIDPID)
        }
        // paramsHash is an Int widened to a long here and read back with getInt, so a 32-bit value
        // survives unchanged. For example, -5 is stored as -5 and returned as -5.
        statement.bindLong(3, entity.paramsHash.toLong())
        if (entity.responseJson == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.responseJson)
        }
      }
    }
    // The 42 placeholders line up with the 42 listed columns. Each bind below uses its column's
    // position in that list, running from eid at 1 to metadata at 42, so a column added to the SQL
    // needs a bind at the matching number.
    this.eventInsertAdapter = object : EntityInsertionAdapter<PrireRoEvent>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `events` (`eid`,`pid`,`appEIDPID`,`actCode`,`authKey`,`imgUrl`,`isActivating`,`isInvitation`,`isTestEvent`,`languages`,`mixPanelPID`,`activationUUID`,`privateKey`,`manifest`,`nodeUrl`,`parentEvent`,`categoryId`,`eventDescription`,`eventSettings`,`eventConfig`,`eventActions`,`i18n`,`analyticsEndpoint`,`theme`,`allNavs`,`menuItems`,`bottomBarItems`,`offlineBannerUrl`,`offlineAgenda`,`lastOfflineRefreshMillis`,`dynamicExtensions`,`config`,`user`,`timeZoneName`,`stage`,`activeEvent`,`isActivationStoryboardChecked`,`streamID3Enabled`,`anonymizedPid`,`lastParticipantsSync`,`whiteLabelDomain`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: PrireRoEvent) {
        if (entity.eid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.eid)
        }
        if (entity.pid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.pid)
        }
        if (entity.appEIDPID == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.appEIDPID)
        }
        // actCode is copied into a local before the null check, and only that local is bound, so
        // one read decides both the branch and the bound value.
        val _actCode: String? = entity.actCode
        if (_actCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _actCode)
        }
        if (entity.authKey == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.authKey)
        }
        if (entity.imgUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.imgUrl)
        }
        // isActivating, isInvitation and isTestEvent fill positions 7 to 9 as 0 or 1.
        // getEventsInvitationFlow later selects rows whose isInvitation column equals 1, which
        // matches exactly the events saved with isInvitation true.
        val _tmp: Int = if (entity.isActivating) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isInvitation) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isTestEvent) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        // The languages list is stored as JSON text. Readers turn it back with
        // ListMapConverter.parseList, including when the column is NULL.
        val _tmp_3: String? = ListMapConverter.objectMapper.writeValueAsString(entity.languages)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_3)
        }
        if (entity.mixPanelPID == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.mixPanelPID)
        }
        if (entity.activationUUID == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.activationUUID)
        }
        if (entity.privateKey == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.privateKey)
        }
        // From here on every Map field (manifest, descriptions, settings, config, actions, i18n,
        // theme, navigation, menus, agenda, extensions, user, metadata) is stored as JSON text in
        // the same way, each at its own position.
        val _tmp_4: String? = ListMapConverter.objectMapper.writeValueAsString(entity.manifest)
        if (_tmp_4 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp_4)
        }
        if (entity.nodeUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.nodeUrl)
        }
        if (entity.parentEvent == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.parentEvent)
        }
        if (entity.categoryId == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.categoryId)
        }
        val _tmp_5: String? = ListMapConverter.objectMapper.writeValueAsString(entity.eventDescription)
        if (_tmp_5 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_5)
        }
        val _tmp_6: String? = ListMapConverter.objectMapper.writeValueAsString(entity.eventSettings)
        if (_tmp_6 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_6)
        }
        val _tmp_7: String? = ListMapConverter.objectMapper.writeValueAsString(entity.eventConfig)
        if (_tmp_7 == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmp_7)
        }
        val _tmp_8: String? = ListMapConverter.objectMapper.writeValueAsString(entity.eventActions)
        if (_tmp_8 == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmp_8)
        }
        val _tmp_9: String? = ListMapConverter.objectMapper.writeValueAsString(entity.i18n)
        if (_tmp_9 == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmp_9)
        }
        if (entity.analyticsEndpoint == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, entity.analyticsEndpoint)
        }
        val _tmp_10: String? = ListMapConverter.objectMapper.writeValueAsString(entity.theme)
        if (_tmp_10 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_10)
        }
        val _tmp_11: String? = ListMapConverter.objectMapper.writeValueAsString(entity.allNavs)
        if (_tmp_11 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_11)
        }
        val _tmp_12: String? = ListMapConverter.objectMapper.writeValueAsString(entity.menuItems)
        if (_tmp_12 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_12)
        }
        val _tmp_13: String? = ListMapConverter.objectMapper.writeValueAsString(entity.bottomBarItems)
        if (_tmp_13 == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, _tmp_13)
        }
        if (entity.offlineBannerUrl == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, entity.offlineBannerUrl)
        }
        val _tmp_14: String? = ListMapConverter.objectMapper.writeValueAsString(entity.offlineAgenda)
        if (_tmp_14 == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmp_14)
        }
        // The refresh time is bound as a raw long with no conversion. Readers return the same
        // number through getLong.
        statement.bindLong(30, entity.lastOfflineRefreshMillis)
        val _tmp_15: String? = ListMapConverter.objectMapper.writeValueAsString(entity.dynamicExtensions)
        if (_tmp_15 == null) {
          statement.bindNull(31)
        } else {
          statement.bindString(31, _tmp_15)
        }
        val _tmp_16: String? = ListMapConverter.objectMapper.writeValueAsString(entity.config)
        if (_tmp_16 == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, _tmp_16)
        }
        val _tmp_17: String? = ListMapConverter.objectMapper.writeValueAsString(entity.user)
        if (_tmp_17 == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmp_17)
        }
        if (entity.timeZoneName == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, entity.timeZoneName)
        }
        if (entity.stage == null) {
          statement.bindNull(35)
        } else {
          statement.bindString(35, entity.stage)
        }
        // activeEvent goes to position 36 as 0 or 1. getActiveEvent and getLiveActiveEvent select
        // activeEvent = 1 and take the first row, so if several events are saved with the flag
        // set, which one they return depends on SQLite's row order.
        val _tmp_18: Int = if (entity.activeEvent) 1 else 0
        statement.bindLong(36, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.isActivationStoryboardChecked) 1 else 0
        statement.bindLong(37, _tmp_19.toLong())
        // streamID3Enabled is serialized as JSON like the map fields, not as a 0/1 flag, and
        // readers parse it with parseMap.
        val _tmp_20: String? = ListMapConverter.objectMapper.writeValueAsString(entity.streamID3Enabled)
        if (_tmp_20 == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmp_20)
        }
        if (entity.anonymizedPid == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, entity.anonymizedPid)
        }
        // lastParticipantsSync is a raw long at position 40, read back with getLong.
        statement.bindLong(40, entity.lastParticipantsSync)
        if (entity.whiteLabelDomain == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, entity.whiteLabelDomain)
        }
        val _tmp_21: String? = ListMapConverter.objectMapper.writeValueAsString(entity.metadata)
        if (_tmp_21 == null) {
          statement.bindNull(42)
        } else {
          statement.bindString(42, _tmp_21)
        }
      }
    }
    // One row per lock attempt record. The nullif on the id placeholder is what lets a new lock be
    // saved with an id of 0.
    this.eventLockInsertAdapter = object : EntityInsertionAdapter<DBEventLock>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBEventLock) {
        // The id is always bound as a number. Through nullif(?, 0), an id of 0 becomes NULL, so
        // when id is an integer primary key SQLite assigns the next rowid, while any other id
        // replaces the row that already has it.
        statement.bindLong(1, entity.id.toLong())
        if (entity.appEIDPID == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.appEIDPID)
        }
        val _tmp: Int = if (entity.areBiometricsEnabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // attempts is stored as a plain integer. getEventLocks reads it back with getInt.
        statement.bindLong(4, entity.attempts.toLong())
        if (entity.code == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.code)
        }
      }
    }
    // Pending analytics for one key are kept as one row whose events column holds the whole list.
    this.pendingAnalyticsInsertAdapter = object :
        EntityInsertionAdapter<DBPendingAnalyticsEvents>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `analytics_events` (`appEidPid`,`events`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBPendingAnalyticsEvents) {
        if (entity.appEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEidPid)
        }
        // The list of event maps is written as a single JSON array. getAnalyticsEventsFor parses
        // it back with a TypeReference for List<Map<String, Any>>.
        val _tmp: String? = ListMapConverter.objectMapper.writeValueAsString(entity.events)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
      }
    }
    // Both columns are text. A null pid or appEidPid is stored as NULL, and such a row can never
    // be removed by deleteBlockedUserFor, because its = comparisons never match NULL.
    this.blockedUserInsertAdapter = object : EntityInsertionAdapter<DBBlockedUser>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blocked_users` (`appEidPid`,`pid`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBBlockedUser) {
        if (entity.appEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEidPid)
        }
        if (entity.pid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.pid)
        }
      }
    }
    // The uuids map is written as JSON text. Reads use parseStringMap, which yields a Map<String,
    // String>.
    this.contentUuidsInsertAdapter = object : EntityInsertionAdapter<DBContentUuids>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `content_uuids` (`appEidPid`,`uuids`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBContentUuids) {
        if (entity.appEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEidPid)
        }
        val _tmp: String? = ListMapConverter.objectMapper.writeValueAsString(entity.uuids)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
      }
    }
    // A participant row holds two id strings, the doc map as JSON text, a status string and its
    // appEidPid. getParticipants filters on status.
    this.participantInsertAdapter = object : EntityInsertionAdapter<EventParticipant>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `event_participants` (`paxId`,`fpExtId`,`doc`,`status`,`appEidPid`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: EventParticipant) {
        if (entity.paxId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.paxId)
        }
        if (entity.fpExtId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.fpExtId)
        }
        // doc is the only JSON column of a participant; readers parse it back with parseMap.
        val _tmp: String? = ListMapConverter.objectMapper.writeValueAsString(entity.doc)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        if (entity.status == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.status)
        }
        if (entity.appEidPid == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.appEidPid)
        }
      }
    }
    // Deletes every event row whose appEIDPID equals the entity's. Room's handle counts the
    // affected rows, but deleteEvent discards that count.
    this.eventDeletionAdapter = object : EntityDeletionOrUpdateAdapter<PrireRoEvent>(__db) {
      public override fun createQuery(): String = "DELETE FROM `events` WHERE `appEIDPID` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: PrireRoEvent) {
        // A null appEIDPID binds NULL, and appEIDPID = NULL never matches, so deleting an event
        // without that key removes nothing.
        if (entity.appEIDPID == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEIDPID)
        }
      }
    }
    // Deletes by id. A DBAccount with a null id matches no row, for the same NULL comparison
    // reason.
    this.accountDeletionAdapter = object : EntityDeletionOrUpdateAdapter<DBAccount>(__db) {
      public override fun createQuery(): String = "DELETE FROM `accounts` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: DBAccount) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
      }
    }
    // Created once and pooled by Room. acquire returns a statement ready to bind, and release
    // hands it back for the next call.
    this.__preparedStmtOfDeleteEventByEIDPID = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE From events WHERE appEIDPID = ?"
    }
    // This SQL names the column appEIDPID, while the insert adapter writes appEidPid. SQLite
    // column names are case-insensitive, so both refer to the same column.
    this.__preparedStmtOfDeleteDBPendingAnalyticsEventsFor = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE From analytics_events WHERE appEIDPID = ?"
    }
    // The two placeholders take the account key first and the pid second, in that order.
    this.__preparedStmtOfDeleteBlockedUserFor = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE From blocked_users WHERE appEidPid = ? AND pid = ?"
    }
  }

    /**
     * CoroutinesRoom.execute with true runs the block on Room's transaction executor. The explicit
     * begin, setTransactionSuccessful and end calls commit the insert only if it returns normally;
     * an exception from bind or insert reaches endTransaction without success being set, so the
     * write is rolled back and the exception propagates to the caller.
     */
    override suspend fun insertDBAccount(item: DBAccount) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                accountInsertAdapter.insert(item)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Same transactional upsert as insertDBAccount, for a cached response. A second insert with
     * the same key values replaces the first.
     */
    override suspend fun insertDBCachedResponse(dBCachedResponse: DBCachedResponse) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                cachedResponseInsertAdapter.insert(dBCachedResponse)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Writes one event inside its own transaction. Any JSON serialization failure in bind rolls
     * the whole row back.
     */
    override suspend fun insertDBEvent(dBEvent: PrireRoEvent) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                eventInsertAdapter.insert(dBEvent)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Writes a lock row. Pass an id of 0 to create a new row; any other id overwrites the row with
     * that id.
     */
    override suspend fun insertDBEventLock(dbEventLock: DBEventLock) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                eventLockInsertAdapter.insert(dbEventLock)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Writes the list exactly as given. Nothing here merges it with a list already stored for the
     * same appEidPid; with the replace rule, the new row supersedes a clashing one.
     */
    override suspend fun insertDBPendingAnalyticsEvents(events: DBPendingAnalyticsEvents) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                pendingAnalyticsInsertAdapter.insert(events)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Adds one blocked pid. Blocking the same pair twice goes through INSERT OR REPLACE, so it
     * does not fail on a key clash.
     */
    override suspend fun insertBlockedUser(dBBlockedUser: DBBlockedUser) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                blockedUserInsertAdapter.insert(dBBlockedUser)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Stores the uuids map for one appEidPid, replacing a clashing row.
     */
    override suspend fun insertContentUUIDs(ids: DBContentUuids) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                contentUuidsInsertAdapter.insert(ids)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * All participants in the list are written in one transaction, so either all of them land or
     * none do.
     */
    override suspend fun insertParticipants(mutableList: List<EventParticipant?>) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                // The list is cast to non-null elements. A null element reaches bind, which reads
                // entity.paxId first and throws a NullPointerException; that rolls back the whole
                // batch, so no participant from this call is stored.
                participantInsertAdapter.insert(mutableList as List<EventParticipant>)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Removes the event row matching dBEvent.appEIDPID inside a transaction. It returns normally
     * when nothing matched.
     */
    override suspend fun deleteEvent(dBEvent: PrireRoEvent) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                eventDeletionAdapter.handle(dBEvent)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Removes the account whose id equals dBAccount.id. It is a silent no-op when no row has that
     * id.
     */
    override suspend fun deleteAccount(dBAccount: DBAccount) {
        CoroutinesRoom.execute(__db, true) {
            __db.beginTransaction()
            try {
                accountDeletionAdapter.handle(dBAccount)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Deletes every event with the given appEIDPID. Unlike deleteEvent, it needs only the key
     * string, not a full entity.
     */
    override suspend fun deleteEventByEIDPID(id: String?) {
        CoroutinesRoom.execute(__db, true) {
            // The statement is acquired and bound before the transaction begins. The finally block
            // ends the transaction and only then releases the statement, so the pool gets it back
            // even when the delete throws.
            val stmt = __preparedStmtOfDeleteEventByEIDPID.acquire()
            if (id == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindString(1, id)
            }
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteEventByEIDPID.release(stmt)
            }
        }
    }

    /**
     * placeholder is the appEIDPID whose pending analytics row is cleared. A null argument deletes
     * nothing, because appEIDPID = NULL is never true.
     */
    override suspend fun deleteDBPendingAnalyticsEventsFor(placeholder: String?) {
        CoroutinesRoom.execute(__db, true) {
            val stmt = __preparedStmtOfDeleteDBPendingAnalyticsEventsFor.acquire()
            if (placeholder == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindString(1, placeholder)
            }
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteDBPendingAnalyticsEventsFor.release(stmt)
            }
        }
    }

    /**
     * Removes a single blocked pid for one account key. A null in either argument matches no rows.
     */
    override suspend fun deleteBlockedUserFor(accountId: String?, userId: String?) {
        CoroutinesRoom.execute(__db, true) {
            // Binding order follows the SQL: accountId goes to the appEidPid placeholder and
            // userId to the pid placeholder. Swapping them would delete nothing, or delete the
            // wrong row.
            val stmt = __preparedStmtOfDeleteBlockedUserFor.acquire()
            if (accountId == null) {
                stmt.bindNull(1)
            } else {
                stmt.bindString(1, accountId)
            }
            if (userId == null) {
                stmt.bindNull(2)
            } else {
                stmt.bindString(2, userId)
            }
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteBlockedUserFor.release(stmt)
            }
        }
    }

    /**
     * A Flow of every stored account, run again after each change to the accounts table.
     */
    override fun getAccounts(): Flow<List<DBAccount>> {
        // Each column is aliased to its own name, so its position in the result equals its
        // position in this list. The loop below reads columns by fixed index 0 to 10 instead of
        // looking names up.
        val _sql: String = "SELECT `accounts`.`id` AS `id`, `accounts`.`type` AS `type`, `accounts`.`branding` AS `branding`, `accounts`.`endpoint` AS `endpoint`, `accounts`.`credentials` AS `credentials`, `accounts`.`expired` AS `expired`, `accounts`.`identifier` AS `identifier`, `accounts`.`lastInvitationRefresh` AS `lastInvitationRefresh`, `accounts`.`maxRefreshDelay` AS `maxRefreshDelay`, `accounts`.`metaData` AS `metaData`, `accounts`.`token` AS `token` From accounts"
        // Acquired with 0 arguments and kept for the whole life of the flow. The release happens
        // in finalize, not after each run, because the flow reruns the same query.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // createFlow watches the accounts table and calls call again after every committed change
        // to it, emitting a fresh list. false means each run is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("accounts"), object : Callable<List<DBAccount>> {
            override fun call(): List<DBAccount> {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    // The list is pre-sized from the cursor's row count, so collecting it needs no
                    // resizing.
                    val _result: MutableList<DBAccount> = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DBAccount
                        val _tmpId: String?
                        if (_cursor.isNull(0)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(0)
                        }
                        val _tmpType: String?
                        if (_cursor.isNull(1)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(1)
                        }
                        // A NULL type column throws a NullPointerException from the !! assertion
                        // here. That fails the whole run of the flow, not just this row.
                        val _tmp = DBAccount.Type.fromString(_tmpType!!)
                        val _tmpBranding: String?
                        if (_cursor.isNull(2)) {
                            _tmpBranding = null
                        } else {
                            _tmpBranding = _cursor.getString(2)
                        }
                        val _tmpEndpoint: String?
                        if (_cursor.isNull(3)) {
                            _tmpEndpoint = null
                        } else {
                            _tmpEndpoint = _cursor.getString(3)
                        }
                        val _tmpCredentials: String?
                        if (_cursor.isNull(4)) {
                            _tmpCredentials = null
                        } else {
                            _tmpCredentials = _cursor.getString(4)
                        }
                        // parseMap receives the raw, possibly null JSON text. What it returns for
                        // null is decided inside ListMapConverter.
                        val _tmpCredentials_2 = ListMapConverter.parseMap(_tmpCredentials)
                        val _tmpExpired: Boolean
                        // expired comes back true for any non-zero integer, matching the 1/0 that
                        // the adapter writes.
                        _tmpExpired = _cursor.getInt(5) != 0
                        val _tmpIdentifier: String?
                        if (_cursor.isNull(6)) {
                            _tmpIdentifier = null
                        } else {
                            _tmpIdentifier = _cursor.getString(6)
                        }
                        val _tmpLastInvitationRefresh: String?
                        if (_cursor.isNull(7)) {
                            _tmpLastInvitationRefresh = null
                        } else {
                            _tmpLastInvitationRefresh = _cursor.getString(7)
                        }
                        val _tmpMaxRefreshDelay: Long
                        _tmpMaxRefreshDelay = _cursor.getLong(8)
                        val _tmpMetaData: String?
                        if (_cursor.isNull(9)) {
                            _tmpMetaData = null
                        } else {
                            _tmpMetaData = _cursor.getString(9)
                        }
                        val _tmpToken: String?
                        if (_cursor.isNull(10)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _cursor.getString(10)
                        }
                        // Named arguments map each local to its DBAccount field, so this call does
                        // not depend on constructor order.
                        _item = DBAccount(
                            id = _tmpId,
                            type = _tmp,
                            branding = _tmpBranding,
                            endpoint = _tmpEndpoint,
                            credentials = _tmpCredentials_2,
                            expired = _tmpExpired,
                            identifier = _tmpIdentifier,
                            lastInvitationRefresh = _tmpLastInvitationRefresh,
                            maxRefreshDelay = _tmpMaxRefreshDelay,
                            metaData = _tmpMetaData,
                            token = _tmpToken
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // releases the query once the flow's callable is collected
            protected fun finalize() {
                _statement.release()
            }
        })
    }

  /**
   * COUNT() always yields exactly one row in SQLite. An empty table therefore gives 0, not null,
   * and the null branches below cover only an empty cursor or a NULL value.
   */
  override suspend fun getAccountsCount(): Int? {
    val _sql: String = "SELECT COUNT() From accounts"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // On API 16 and later a CancellationSignal is created, so cancelling the calling coroutine
    // also cancels the running SQLite query.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      createCancellationSignal()
    } else {
      null
    }
    // false runs the read outside a transaction, on Room's query executor, and suspends the caller
    // until it completes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        val _result: Int?
        if (_cursor.moveToFirst()) {
          val _tmp: Int?
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _cursor.close()
        // A one-shot query, so the statement is released right after the cursor is closed, unlike
        // the Flow and LiveData readers that release in finalize.
        _statement.release()
      }
    })
  }

  /**
   * A Flow of the cached response for one endpoint, parameter hash and appEIDPID. It emits null
   * while no row matches.
   */
  override fun getResponseFlow(
    endPoint: String?,
    paramsHash: Int,
    appEIDPID: String?
  ): Flow<DBCachedResponse?> {
    // The placeholders are bound in order: endPoint, then paramsHash, then appEIDPID. Every test
    // uses =, so a null endPoint or appEIDPID makes the flow emit only null, even when rows with
    // NULL in that column exist.
    val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    if (endPoint == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endPoint)
    }
    _argIndex = 2
    // paramsHash is widened to a long to bind. SQLite compares it with the stored integer value,
    // so for example 42 matches a row written with paramsHash 42.
    _statement.bindLong(_argIndex, paramsHash.toLong())
    _argIndex = 3
    if (appEIDPID == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, appEIDPID)
    }
    // The flow reruns after each change to the responses table, including changes to rows with
    // other keys, and emits the current match each time.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("responses"), object : Callable<DBCachedResponse?> {
      override fun call(): DBCachedResponse? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // With SELECT *, the column order comes from the table definition, not from this code,
          // so the indexes are looked up by name. A missing column makes getColumnIndexOrThrow
          // throw IllegalArgumentException.
          val _cursorIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _cursorIndexOfAppEIDPID: Int = getColumnIndexOrThrow(_cursor, "appEIDPID")
          val _cursorIndexOfParamsHash: Int = getColumnIndexOrThrow(_cursor, "paramsHash")
          val _cursorIndexOfResponseJson: Int = getColumnIndexOrThrow(_cursor, "responseJson")
          val _result: DBCachedResponse?
          if (_cursor.moveToFirst()) {
            val _tmpEndPoint: String?
            if (_cursor.isNull(_cursorIndexOfEndPoint)) {
              _tmpEndPoint = null
            } else {
              _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
            }
            val _tmpParamsHash: Int
            _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
            val _tmpResponseJson: String?
            if (_cursor.isNull(_cursorIndexOfResponseJson)) {
              _tmpResponseJson = null
            } else {
              _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
            }
            // Positional arguments: endPoint, appEIDPID, paramsHash, responseJson, which is the
            // order the adapter's column list uses.
            _result = DBCachedResponse(_tmpEndPoint,_tmpAppEIDPID,_tmpParamsHash,_tmpResponseJson)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The flow re-runs the query, so the statement is released only when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A one-shot version of getResponseFlow. It binds the same three values, suspends until the read
   * finishes, and returns null when nothing matches.
   */
  override suspend fun getResponse(
    endPoint: String?,
    paramsHash: Int,
    appEIDPID: String?
  ): DBCachedResponse? {
    val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    if (endPoint == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endPoint)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, paramsHash.toLong())
    _argIndex = 3
    if (appEIDPID == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, appEIDPID)
    }
    // Room cancels the query through this signal when the coroutine is cancelled; below API 16 it
    // is null and the query runs to the end.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      createCancellationSignal()
    } else {
      null
    }
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        val _cursorIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
        val _cursorIndexOfAppEIDPID: Int = getColumnIndexOrThrow(_cursor, "appEIDPID")
        val _cursorIndexOfParamsHash: Int = getColumnIndexOrThrow(_cursor, "paramsHash")
        val _cursorIndexOfResponseJson: Int = getColumnIndexOrThrow(_cursor, "responseJson")
        val _result: DBCachedResponse?
        if (_cursor.moveToFirst()) {
          val _tmpEndPoint: String?
          if (_cursor.isNull(_cursorIndexOfEndPoint)) {
            _tmpEndPoint = null
          } else {
            _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
          }
          val _tmpAppEIDPID: String?
          if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
            _tmpAppEIDPID = null
          } else {
            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
          }
          val _tmpParamsHash: Int
          _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
          val _tmpResponseJson: String?
          if (_cursor.isNull(_cursorIndexOfResponseJson)) {
            _tmpResponseJson = null
          } else {
            _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
          }
          _result = DBCachedResponse(_tmpEndPoint,_tmpAppEIDPID,_tmpParamsHash,_tmpResponseJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _cursor.close()
        // The statement is released in the same finally as the cursor close, because this query
        // never runs twice.
        _statement.release()
      }
    })
  }

  /**
   * A blocking count of the cached responses for one endPoint. It runs on the caller's thread, not
   * through a coroutine executor.
   */
  override fun getResponseCount(endPoint: String?): Int {
    val _sql: String = "SELECT COUNT() From responses WHERE endPoint = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (endPoint == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endPoint)
    }
    // Throws if the calling thread is running a suspending Room transaction, because this blocking
    // read would otherwise bypass that transaction's context.
    __db.assertNotSuspendingTransaction()
    val _result: Int
    // The query runs on the current thread, so Room's main-thread check applies unless the
    // database allows main-thread queries.
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        // COUNT always returns a row, so this 0 is only a fallback for an empty cursor; an
        // endPoint with no cached responses already gives 0 above.
        _result = 0
      }
    } finally {
      _cursor.close()
      _statement.release()
    }
    return _result
  }

  /**
   * Reads all events once, in SQLite's row order. The 42 aliased columns let the loop use fixed
   * positions 0 to 41.
   */
  override suspend fun getEvents(): List<PrireRoEvent> {
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, `events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      createCancellationSignal()
    } else {
      null
    }
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        // The list is pre-sized to the cursor count, and exactly one PrireRoEvent is added per
        // row.
        val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: PrireRoEvent
          val _tmpEid: String?
          if (_cursor.isNull(0)) {
            _tmpEid = null
          } else {
            _tmpEid = _cursor.getString(0)
          }
          val _tmpPid: String?
          if (_cursor.isNull(1)) {
            _tmpPid = null
          } else {
            _tmpPid = _cursor.getString(1)
          }
          val _tmpAppEIDPID: String?
          if (_cursor.isNull(2)) {
            _tmpAppEIDPID = null
          } else {
            _tmpAppEIDPID = _cursor.getString(2)
          }
          val _tmpActCode: String?
          if (_cursor.isNull(3)) {
            _tmpActCode = null
          } else {
            _tmpActCode = _cursor.getString(3)
          }
          val _tmpAuthKey: String?
          if (_cursor.isNull(4)) {
            _tmpAuthKey = null
          } else {
            _tmpAuthKey = _cursor.getString(4)
          }
          val _tmpImgUrl: String?
          if (_cursor.isNull(5)) {
            _tmpImgUrl = null
          } else {
            _tmpImgUrl = _cursor.getString(5)
          }
          // The three flags at positions 6 to 8 become true for any non-zero value.
          val _tmpIsActivating: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(6)
          _tmpIsActivating = _tmp != 0
          val _tmpIsInvitation: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(7)
          _tmpIsInvitation = _tmp_1 != 0
          val _tmpIsTestEvent: Boolean
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(8)
          _tmpIsTestEvent = _tmp_2 != 0
          val _tmpLanguages: List<String>?
          val _tmp_3: String?
          if (_cursor.isNull(9)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(9)
          }
          // parseList gets the raw JSON text of the languages column, or null when the column is
          // NULL.
          _tmpLanguages = ListMapConverter.parseList(_tmp_3)
          val _tmpMixPanelPID: String?
          if (_cursor.isNull(10)) {
            _tmpMixPanelPID = null
          } else {
            _tmpMixPanelPID = _cursor.getString(10)
          }
          val _tmpActivationUUID: String?
          if (_cursor.isNull(11)) {
            _tmpActivationUUID = null
          } else {
            _tmpActivationUUID = _cursor.getString(11)
          }
          val _tmpPrivateKey: String?
          if (_cursor.isNull(12)) {
            _tmpPrivateKey = null
          } else {
            _tmpPrivateKey = _cursor.getString(12)
          }
          val _tmpManifest: Map<String, Any>?
          val _tmp_4: String?
          if (_cursor.isNull(13)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _cursor.getString(13)
          }
          // Each map column is read as text and passed to parseMap. Malformed JSON in any of them
          // makes the whole read fail, not just that field.
          _tmpManifest = ListMapConverter.parseMap(_tmp_4)
          val _tmpNodeUrl: String?
          if (_cursor.isNull(14)) {
            _tmpNodeUrl = null
          } else {
            _tmpNodeUrl = _cursor.getString(14)
          }
          val _tmpParentEvent: String?
          if (_cursor.isNull(15)) {
            _tmpParentEvent = null
          } else {
            _tmpParentEvent = _cursor.getString(15)
          }
          val _tmpCategoryId: String?
          if (_cursor.isNull(16)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _cursor.getString(16)
          }
          val _tmpEventDescription: Map<String, Any>?
          val _tmp_5: String?
          if (_cursor.isNull(17)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getString(17)
          }
          _tmpEventDescription = ListMapConverter.parseMap(_tmp_5)
          val _tmpEventSettings: Map<String, Any>?
          val _tmp_6: String?
          if (_cursor.isNull(18)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _cursor.getString(18)
          }
          _tmpEventSettings = ListMapConverter.parseMap(_tmp_6)
          val _tmpEventConfig: Map<String, Any>?
          val _tmp_7: String?
          if (_cursor.isNull(19)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _cursor.getString(19)
          }
          _tmpEventConfig = ListMapConverter.parseMap(_tmp_7)
          val _tmpEventActions: Map<String, Any>?
          val _tmp_8: String?
          if (_cursor.isNull(20)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _cursor.getString(20)
          }
          _tmpEventActions = ListMapConverter.parseMap(_tmp_8)
          val _tmpI18n: Map<String, Any>?
          val _tmp_9: String?
          if (_cursor.isNull(21)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _cursor.getString(21)
          }
          _tmpI18n = ListMapConverter.parseMap(_tmp_9)
          val _tmpAnalyticsEndpoint: String?
          if (_cursor.isNull(22)) {
            _tmpAnalyticsEndpoint = null
          } else {
            _tmpAnalyticsEndpoint = _cursor.getString(22)
          }
          val _tmpTheme: Map<String, Any>?
          val _tmp_10: String?
          if (_cursor.isNull(23)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _cursor.getString(23)
          }
          _tmpTheme = ListMapConverter.parseMap(_tmp_10)
          val _tmpAllNavs: Map<String, Any>?
          val _tmp_11: String?
          if (_cursor.isNull(24)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _cursor.getString(24)
          }
          _tmpAllNavs = ListMapConverter.parseMap(_tmp_11)
          val _tmpMenuItems: Map<String, Any>?
          val _tmp_12: String?
          if (_cursor.isNull(25)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _cursor.getString(25)
          }
          _tmpMenuItems = ListMapConverter.parseMap(_tmp_12)
          val _tmpBottomBarItems: Map<String, Any>?
          val _tmp_13: String?
          if (_cursor.isNull(26)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _cursor.getString(26)
          }
          _tmpBottomBarItems = ListMapConverter.parseMap(_tmp_13)
          val _tmpOfflineBannerUrl: String?
          if (_cursor.isNull(27)) {
            _tmpOfflineBannerUrl = null
          } else {
            _tmpOfflineBannerUrl = _cursor.getString(27)
          }
          val _tmpOfflineAgenda: Map<String, Any>?
          val _tmp_14: String?
          if (_cursor.isNull(28)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _cursor.getString(28)
          }
          _tmpOfflineAgenda = ListMapConverter.parseMap(_tmp_14)
          val _tmpLastOfflineRefreshMillis: Long
          // The refresh millis are read with getLong. A NULL there becomes 0, because
          // Cursor.getLong returns 0 for NULL on Android's SQLite cursor.
          _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
          val _tmpDynamicExtensions: Map<String, Any>?
          val _tmp_15: String?
          if (_cursor.isNull(30)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _cursor.getString(30)
          }
          _tmpDynamicExtensions = ListMapConverter.parseMap(_tmp_15)
          val _tmpConfig: Map<String, Any>?
          val _tmp_16: String?
          if (_cursor.isNull(31)) {
            _tmp_16 = null
          } else {
            _tmp_16 = _cursor.getString(31)
          }
          _tmpConfig = ListMapConverter.parseMap(_tmp_16)
          val _tmpUser: Map<String, Any>?
          val _tmp_17: String?
          if (_cursor.isNull(32)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _cursor.getString(32)
          }
          _tmpUser = ListMapConverter.parseMap(_tmp_17)
          val _tmpTimeZoneName: String?
          if (_cursor.isNull(33)) {
            _tmpTimeZoneName = null
          } else {
            _tmpTimeZoneName = _cursor.getString(33)
          }
          val _tmpStage: String?
          if (_cursor.isNull(34)) {
            _tmpStage = null
          } else {
            _tmpStage = _cursor.getString(34)
          }
          val _tmpActiveEvent: Boolean
          val _tmp_18: Int
          _tmp_18 = _cursor.getInt(35)
          _tmpActiveEvent = _tmp_18 != 0
          val _tmpIsActivationStoryboardChecked: Boolean
          val _tmp_19: Int
          _tmp_19 = _cursor.getInt(36)
          _tmpIsActivationStoryboardChecked = _tmp_19 != 0
          val _tmpStreamID3Enabled: Map<String, Any>?
          val _tmp_20: String?
          if (_cursor.isNull(37)) {
            _tmp_20 = null
          } else {
            _tmp_20 = _cursor.getString(37)
          }
          // streamID3Enabled is parsed as a map, matching the JSON the insert adapter writes for
          // it.
          _tmpStreamID3Enabled = ListMapConverter.parseMap(_tmp_20)
          val _tmpAnonymizedPid: String?
          if (_cursor.isNull(38)) {
            _tmpAnonymizedPid = null
          } else {
            _tmpAnonymizedPid = _cursor.getString(38)
          }
          val _tmpLastParticipantsSync: Long
          // lastParticipantsSync is a plain long; a NULL value reads as 0.
          _tmpLastParticipantsSync = _cursor.getLong(39)
          val _tmpWhiteLabelDomain: String?
          if (_cursor.isNull(40)) {
            _tmpWhiteLabelDomain = null
          } else {
            _tmpWhiteLabelDomain = _cursor.getString(40)
          }
          val _tmpMetadata: Map<String, Any>?
          val _tmp_21: String?
          if (_cursor.isNull(41)) {
            _tmp_21 = null
          } else {
            _tmp_21 = _cursor.getString(41)
          }
          _tmpMetadata = ListMapConverter.parseMap(_tmp_21)
          // Arguments must stay in PrireRoEvent's constructor order. Several neighbours share a
          // type (String?, Map, Boolean), so a swap still compiles.
          _item = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpI18n,_tmpAnalyticsEndpoint,_tmpTheme,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpConfig,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMetadata)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        // This is a one-shot read, so the statement is freed together with the cursor.
        _statement.release()
      }
    })
  }

  /**
   * A Flow of all events that reruns when the events table changes. The SELECT is identical to
   * getEvents, so it uses the same fixed column positions.
   */
  public override fun getEventsFlow(): Flow<List<PrireRoEvent>> {
    val _statement: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, `events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events"
    // The statement lives as long as the flow's callable and is released in finalize.
    val _statement_1: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_statement, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("events"), object : Callable<List<PrireRoEvent>> {
      public override fun call(): List<PrireRoEvent> {
        // call only delegates, so every emission builds a new list from a fresh cursor.
        return queryEvents()
      }

      private fun queryEvents(): List<PrireRoEvent> {
        // The cursor is opened per run and closed in finally. The shared statement is not released
        // here, because the flow will run it again.
        val _cursor: Cursor = query(__db, _statement_1, false)
        try {
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpEid: String?
            if (_cursor.isNull(0)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(0)
            }
            val _tmpPid: String?
            if (_cursor.isNull(1)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(1)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(2)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(2)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(3)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(3)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(4)) {
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(4)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(5)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(5)
            }
            val _tmpIsActivating: Boolean
            _tmpIsActivating = _cursor.getInt(6) != 0
            val _tmpIsInvitation: Boolean
            _tmpIsInvitation = _cursor.getInt(7) != 0
            val _tmpIsTestEvent: Boolean
            _tmpIsTestEvent = _cursor.getInt(8) != 0
            val _tmp_languages: String?
            if (_cursor.isNull(9)) {
              _tmp_languages = null
            } else {
              _tmp_languages = _cursor.getString(9)
            }
            val _tmpLanguages: List<String>
            // The languages text is parsed even when it is null. The result is declared non-null,
            // so parseList must return a list for null input for this to hold.
            _tmpLanguages = ListMapConverter.parseList(_tmp_languages)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(10)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(10)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(11)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(11)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(12)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(12)
            }
            val _tmp_manifest: String?
            if (_cursor.isNull(13)) {
              _tmp_manifest = null
            } else {
              _tmp_manifest = _cursor.getString(13)
            }
            val _tmpManifest: Map<String, Any>
            // As with languages, parseMap's result is stored as a non-null Map, so it has to
            // return a map even when the column is NULL.
            _tmpManifest = ListMapConverter.parseMap(_tmp_manifest)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(14)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(14)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(15)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(15)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(16)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(16)
            }
            val _tmp_eventDescription: String?
            if (_cursor.isNull(17)) {
              _tmp_eventDescription = null
            } else {
              _tmp_eventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription: Map<String, Any>
            _tmpEventDescription = ListMapConverter.parseMap(_tmp_eventDescription)
            val _tmp_eventSettings: String?
            if (_cursor.isNull(18)) {
              _tmp_eventSettings = null
            } else {
              _tmp_eventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings: Map<String, Any>
            _tmpEventSettings = ListMapConverter.parseMap(_tmp_eventSettings)
            val _tmp_eventConfig: String?
            if (_cursor.isNull(19)) {
              _tmp_eventConfig = null
            } else {
              _tmp_eventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig: Map<String, Any>
            _tmpEventConfig = ListMapConverter.parseMap(_tmp_eventConfig)
            val _tmp_eventActions: String?
            if (_cursor.isNull(20)) {
              _tmp_eventActions = null
            } else {
              _tmp_eventActions = _cursor.getString(20)
            }
            val _tmpEventActions: Map<String, Any>
            _tmpEventActions = ListMapConverter.parseMap(_tmp_eventActions)
            val _tmp_i18n: String?
            if (_cursor.isNull(21)) {
              _tmp_i18n = null
            } else {
              _tmp_i18n = _cursor.getString(21)
            }
            val _tmpI18n: Map<String, Any>
            _tmpI18n = ListMapConverter.parseMap(_tmp_i18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmp_theme: String?
            if (_cursor.isNull(23)) {
              _tmp_theme = null
            } else {
              _tmp_theme = _cursor.getString(23)
            }
            val _tmpTheme: Map<String, Any>
            _tmpTheme = ListMapConverter.parseMap(_tmp_theme)
            val _tmp_allNavs: String?
            if (_cursor.isNull(24)) {
              _tmp_allNavs = null
            } else {
              _tmp_allNavs = _cursor.getString(24)
            }
            val _tmpAllNavs: Map<String, Any>
            _tmpAllNavs = ListMapConverter.parseMap(_tmp_allNavs)
            val _tmp_menuItems: String?
            if (_cursor.isNull(25)) {
              _tmp_menuItems = null
            } else {
              _tmp_menuItems = _cursor.getString(25)
            }
            val _tmpMenuItems: Map<String, Any>
            _tmpMenuItems = ListMapConverter.parseMap(_tmp_menuItems)
            val _tmp_bottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmp_bottomBarItems = null
            } else {
              _tmp_bottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems: Map<String, Any>
            _tmpBottomBarItems = ListMapConverter.parseMap(_tmp_bottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmp_offlineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmp_offlineAgenda = null
            } else {
              _tmp_offlineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda: Map<String, Any>
            _tmpOfflineAgenda = ListMapConverter.parseMap(_tmp_offlineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmp_dynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmp_dynamicExtensions = null
            } else {
              _tmp_dynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions: Map<String, Any>
            _tmpDynamicExtensions = ListMapConverter.parseMap(_tmp_dynamicExtensions)
            val _tmp_config: String?
            if (_cursor.isNull(31)) {
              _tmp_config = null
            } else {
              _tmp_config = _cursor.getString(31)
            }
            val _tmpConfig: Map<String, Any>
            _tmpConfig = ListMapConverter.parseMap(_tmp_config)
            val _tmp_user: String?
            if (_cursor.isNull(32)) {
              _tmp_user = null
            } else {
              _tmp_user = _cursor.getString(32)
            }
            val _tmpUser: Map<String, Any>
            _tmpUser = ListMapConverter.parseMap(_tmp_user)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(33)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(33)
            }
            val _tmpStage: String?
            if (_cursor.isNull(34)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(34)
            }
            val _tmpActiveEvent: Boolean
            _tmpActiveEvent = _cursor.getInt(35) != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            _tmpIsActivationStoryboardChecked = _cursor.getInt(36) != 0
            val _tmp_streamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmp_streamID3Enabled = null
            } else {
              _tmp_streamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled: Map<String, Any>
            _tmpStreamID3Enabled = ListMapConverter.parseMap(_tmp_streamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            val _tmpLastParticipantsSync: Long
            _tmpLastParticipantsSync = _cursor.getLong(39)
            val _tmpWhiteLabelDomain: String?
            if (_cursor.isNull(40)) {
              _tmpWhiteLabelDomain = null
            } else {
              _tmpWhiteLabelDomain = _cursor.getString(40)
            }
            val _tmp_metadata: String?
            if (_cursor.isNull(41)) {
              _tmp_metadata = null
            } else {
              _tmp_metadata = _cursor.getString(41)
            }
            val _tmpMetadata: Map<String, Any>
            _tmpMetadata = ListMapConverter.parseMap(_tmp_metadata)
            // The arguments follow SELECT positions 0 to 41 one for one. Adding a column needs a
            // matching change to both the SQL and this argument list.
            val _item = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey,
                _tmpImgUrl, _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages,
                _tmpMixPanelPID, _tmpActivationUUID, _tmpPrivateKey, _tmpManifest, _tmpNodeUrl,
                _tmpParentEvent, _tmpCategoryId, _tmpEventDescription, _tmpEventSettings,
                _tmpEventConfig, _tmpEventActions, _tmpI18n, _tmpAnalyticsEndpoint, _tmpTheme,
                _tmpAllNavs, _tmpMenuItems, _tmpBottomBarItems, _tmpOfflineBannerUrl,
                _tmpOfflineAgenda, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions, _tmpConfig,
                _tmpUser, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled, _tmpAnonymizedPid,
                _tmpLastParticipantsSync, _tmpWhiteLabelDomain, _tmpMetadata)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Runs when the callable is garbage-collected, after the flow no longer holds it, and gives
      // the pooled statement back to Room.
      protected fun finalize() {
        _statement_1.release()
      }
    })
  }

  /**
   * A Flow of the events stored with isInvitation true. The adapter writes that flag as 1 or 0, so
   * isInvitation = 1 selects exactly those rows.
   */
  override fun getEventsInvitationFlow(): Flow<List<PrireRoEvent>> {
    // The SQL is built by concatenating pieces, and each piece ends with a space so that the
    // names, the From and the WHERE stay separated.
    val _statement = RoomSQLiteQuery.acquire("SELECT " +
        "`events`.`eid` AS `eid`, " +
        "`events`.`pid` AS `pid`, " +
        "`events`.`appEIDPID` AS `appEIDPID`, " +
        "`events`.`actCode` AS `actCode`, " +
        "`events`.`authKey` AS `authKey`, " +
        "`events`.`imgUrl` AS `imgUrl`, " +
        "`events`.`isActivating` AS `isActivating`, " +
        "`events`.`isInvitation` AS `isInvitation`, " +
        "`events`.`isTestEvent` AS `isTestEvent`, " +
        "`events`.`languages` AS `languages`, " +
        "`events`.`mixPanelPID` AS `mixPanelPID`, " +
        "`events`.`activationUUID` AS `activationUUID`, " +
        "`events`.`privateKey` AS `privateKey`, " +
        "`events`.`manifest` AS `manifest`, " +
        "`events`.`nodeUrl` AS `nodeUrl`, " +
        "`events`.`parentEvent` AS `parentEvent`, " +
        "`events`.`categoryId` AS `categoryId`, " +
        "`events`.`eventDescription` AS `eventDescription`, " +
        "`events`.`eventSettings` AS `eventSettings`, " +
        "`events`.`eventConfig` AS `eventConfig`, " +
        "`events`.`eventActions` AS `eventActions`, " +
        "`events`.`i18n` AS `i18n`, " +
        "`events`.`analyticsEndpoint` AS `analyticsEndpoint`, " +
        "`events`.`theme` AS `theme`, " +
        "`events`.`allNavs` AS `allNavs`, " +
        "`events`.`menuItems` AS `menuItems`, " +
        "`events`.`bottomBarItems` AS `bottomBarItems`, " +
        "`events`.`offlineBannerUrl` AS `offlineBannerUrl`, " +
        "`events`.`offlineAgenda` AS `offlineAgenda`, " +
        "`events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, " +
        "`events`.`dynamicExtensions` AS `dynamicExtensions`, " +
        "`events`.`config` AS `config`, " +
        "`events`.`user` AS `user`, " +
        "`events`.`timeZoneName` AS `timeZoneName`, " +
        "`events`.`stage` AS `stage`, " +
        "`events`.`activeEvent` AS `activeEvent`, " +
        "`events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, " +
        "`events`.`streamID3Enabled` AS `streamID3Enabled`, " +
        "`events`.`anonymizedPid` AS `anonymizedPid`, " +
        "`events`.`lastParticipantsSync` AS `lastParticipantsSync`, " +
        "`events`.`whiteLabelDomain` AS `whiteLabelDomain`, " +
        "`events`.`metadata` AS `metadata` " +
        "From events WHERE " +
        "isInvitation = 1", 0)
    // The flow reruns on every change to events, including rows that are not invitations, and
    // emits the current filtered list each time.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("events"), object : Callable<List<PrireRoEvent>> {
      override fun call(): List<PrireRoEvent> {
        val _cursor = query(__db, _statement, false)
        try {
          // Pre-sized to the number of rows; one event is added per row.
          val _result = ArrayList<PrireRoEvent>(_cursor.count)
          while (_cursor.moveToNext()) {
            // Named arguments map each column index to its field, so here a swapped position would
            // show up as a type or name mismatch instead of silently mixing values.
            _result.add(
                PrireRoEvent(
                    eid = if (_cursor.isNull(0)) null else _cursor.getString(0),
                    pid = if (_cursor.isNull(1)) null else _cursor.getString(1),
                    appEIDPID = if (_cursor.isNull(2)) null else _cursor.getString(2),
                    actCode = if (_cursor.isNull(3)) null else _cursor.getString(3),
                    authKey = if (_cursor.isNull(4)) null else _cursor.getString(4),
                    imgUrl = if (_cursor.isNull(5)) null else _cursor.getString(5),
                    isActivating = _cursor.getInt(6) != 0,
                    isInvitation = _cursor.getInt(7) != 0,
                    isTestEvent = _cursor.getInt(8) != 0,
                    languages = ListMapConverter.parseList(if (_cursor.isNull(9)) null else _cursor.getString(9)),
                    mixPanelPID = if (_cursor.isNull(10)) null else _cursor.getString(10),
                    activationUUID = if (_cursor.isNull(11)) null else _cursor.getString(11),
                    privateKey = if (_cursor.isNull(12)) null else _cursor.getString(12),
                    manifest = ListMapConverter.parseMap(if (_cursor.isNull(13)) null else _cursor.getString(13)),
                    nodeUrl = if (_cursor.isNull(14)) null else _cursor.getString(14),
                    parentEvent = if (_cursor.isNull(15)) null else _cursor.getString(15),
                    categoryId = if (_cursor.isNull(16)) null else _cursor.getString(16),
                    eventDescription = ListMapConverter.parseMap(if (_cursor.isNull(17)) null else _cursor.getString(17)),
                    eventSettings = ListMapConverter.parseMap(if (_cursor.isNull(18)) null else _cursor.getString(18)),
                    eventConfig = ListMapConverter.parseMap(if (_cursor.isNull(19)) null else _cursor.getString(19)),
                    eventActions = ListMapConverter.parseMap(if (_cursor.isNull(20)) null else _cursor.getString(20)),
                    i18n = ListMapConverter.parseMap(if (_cursor.isNull(21)) null else _cursor.getString(21)),
                    analyticsEndpoint = if (_cursor.isNull(22)) null else _cursor.getString(22),
                    theme = ListMapConverter.parseMap(if (_cursor.isNull(23)) null else _cursor.getString(23)),
                    allNavs = ListMapConverter.parseMap(if (_cursor.isNull(24)) null else _cursor.getString(24)),
                    menuItems = ListMapConverter.parseMap(if (_cursor.isNull(25)) null else _cursor.getString(25)),
                    bottomBarItems = ListMapConverter.parseMap(if (_cursor.isNull(26)) null else _cursor.getString(26)),
                    offlineBannerUrl = if (_cursor.isNull(27)) null else _cursor.getString(27),
                    offlineAgenda = ListMapConverter.parseMap(if (_cursor.isNull(28)) null else _cursor.getString(28)),
                    lastOfflineRefreshMillis = _cursor.getLong(29),
                    dynamicExtensions = ListMapConverter.parseMap(if (_cursor.isNull(30)) null else _cursor.getString(30)),
                    config = ListMapConverter.parseMap(if (_cursor.isNull(31)) null else _cursor.getString(31)),
                    user = ListMapConverter.parseMap(if (_cursor.isNull(32)) null else _cursor.getString(32)),
                    timeZoneName = if (_cursor.isNull(33)) null else _cursor.getString(33),
                    stage = if (_cursor.isNull(34)) null else _cursor.getString(34),
                    activeEvent = _cursor.getInt(35) != 0,
                    isActivationStoryboardChecked = _cursor.getInt(36) != 0,
                    streamID3Enabled = ListMapConverter.parseMap(if (_cursor.isNull(37)) null else _cursor.getString(37)),
                    anonymizedPid = if (_cursor.isNull(38)) null else _cursor.getString(38),
                    lastParticipantsSync = _cursor.getLong(39),
                    whiteLabelDomain = if (_cursor.isNull(40)) null else _cursor.getString(40),
                    metadata = ListMapConverter.parseMap(if (_cursor.isNull(41)) null else _cursor.getString(41))
                ))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query is released once this callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Counts all events once. COUNT() yields 0 for an empty table, so null is returned only for an
   * empty cursor or a NULL value.
   */
  override suspend fun getEventsCount(): Int? {
    val _statement = RoomSQLiteQuery.acquire("SELECT COUNT() From events", 0)
    // Same API 16 check as elsewhere, written with the JELLY_BEAN constant.
    val _cancellationSignal = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) createCancellationSignal() else null
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      override fun call(): Int? {
        val _cursor = query(__db, _statement, false)
        try {
          // moveToFirst comes before isNull, so an empty cursor never reads column 0.
          return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
        } finally {
          _cursor.close()
          // A one-shot query, so the statement is released after the cursor closes.
          _statement.release()
        }
      }
    })
  }

  /**
   * LiveData of the events with the given eid. The invalidation tracker reruns call when the
   * events table changes, but only while the LiveData has active observers.
   */
  public override fun getEventsByEid(eid: String?): LiveData<List<PrireRoEvent>> {
    // SELECT * returns the table's own column order, so this reader looks columns up by name
    // instead of by fixed position.
    val _sql: String = "SELECT * From events WHERE eid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (eid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, eid)
    }
    // false means each rerun is not wrapped in a transaction. The bound statement is reused across
    // reruns until finalize.
    return __db.invalidationTracker.createLiveData(arrayOf("events"), false,
        object : Callable<List<PrireRoEvent>?> {
      public override fun call(): List<PrireRoEvent> {
        val _next = querySeedState + 53
        queryFlowState = _next % 128
        if (_next % 2 != 0) {
          readEvents()
          throw NullPointerException()
        }
        return readEvents()
      }

      // Opens a cursor on the shared statement and closes it in finally. It does not release the
      // statement, which the LiveData reuses.
      private fun readEvents(): List<PrireRoEvent> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfBlankA: Int = getColumnIndexOrThrow(_cursor, "")
          val _cursorIndexOfPid: Int = getColumnIndexOrThrow(_cursor, "pid")
          val _cursorIndexOfAppEIDPID: Int = getColumnIndexOrThrow(_cursor, "appEIDPID")
          val _cursorIndexOfActCode: Int = getColumnIndexOrThrow(_cursor, "actCode")
          val _cursorIndexOfAuthKey: Int = getColumnIndexOrThrow(_cursor, "authKey")
          val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "imgUrl")
          val _cursorIndexOfIsActivating: Int = getColumnIndexOrThrow(_cursor, "isActivating")
          val _cursorIndexOfIsInvitation: Int = getColumnIndexOrThrow(_cursor, "isInvitation")
          val _cursorIndexOfIsTestEvent: Int = getColumnIndexOrThrow(_cursor, "isTestEvent")
          val _cursorIndexOfLanguages: Int = getColumnIndexOrThrow(_cursor, "languages")
          val _cursorIndexOfMixPanelPID: Int = getColumnIndexOrThrow(_cursor, "mixPanelPID")
          val _cursorIndexOfActivationUUID: Int = getColumnIndexOrThrow(_cursor, "activationUUID")
          val _cursorIndexOfPrivateKey: Int = getColumnIndexOrThrow(_cursor, "privateKey")
          val _cursorIndexOfManifest: Int = getColumnIndexOrThrow(_cursor, "manifest")
          val _cursorIndexOfNodeUrl: Int = getColumnIndexOrThrow(_cursor, "nodeUrl")
          val _cursorIndexOfParentEvent: Int = getColumnIndexOrThrow(_cursor, "parentEvent")
          val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "categoryId")
          val _cursorIndexOfEventDescription: Int = getColumnIndexOrThrow(_cursor, "eventDescription")
          val _cursorIndexOfEventSettings: Int = getColumnIndexOrThrow(_cursor, "eventSettings")
          val _cursorIndexOfEventConfig: Int = getColumnIndexOrThrow(_cursor, "eventConfig")
          val _cursorIndexOfEventActions: Int = getColumnIndexOrThrow(_cursor, "eventActions")
          val _decoded: Array<Any?> = arrayOfNulls(1)
          decodeChars(byteArrayOf(), intArrayOf(), false, _decoded)
          val _cursorIndexOfMapAfterActions: Int = getColumnIndexOrThrow(_cursor,
              (_decoded[0] as String).intern())
          val _cursorIndexOfAnalyticsEndpoint: Int = getColumnIndexOrThrow(_cursor, "analyticsEndpoint")
          val _decoded_1: Array<Any?> = arrayOfNulls(1)
          decodeChars(byteArrayOf(), intArrayOf(), false, _decoded_1)
          val _cursorIndexOfMapAfterEndpoint: Int = getColumnIndexOrThrow(_cursor,
              (_decoded_1[0] as String).intern())
          val _cursorIndexOfAllNavs: Int = getColumnIndexOrThrow(_cursor, "allNavs")
          val _cursorIndexOfMenuItems: Int = getColumnIndexOrThrow(_cursor, "menuItems")
          val _cursorIndexOfBottomBarItems: Int = getColumnIndexOrThrow(_cursor, "bottomBarItems")
          val _cursorIndexOfOfflineBannerUrl: Int = getColumnIndexOrThrow(_cursor, "offlineBannerUrl")
          val _cursorIndexOfOfflineAgenda: Int = getColumnIndexOrThrow(_cursor, "offlineAgenda")
          val _cursorIndexOfLastOfflineRefreshMillis: Int = getColumnIndexOrThrow(_cursor, "lastOfflineRefreshMillis")
          val _cursorIndexOfDynamicExtensions: Int = getColumnIndexOrThrow(_cursor, "dynamicExtensions")
          val _decoded_2: Array<Any?> = arrayOfNulls(1)
          decodeChars(byteArrayOf(), intArrayOf(), true, _decoded_2)
          val _cursorIndexOfMapAfterExtensions: Int = getColumnIndexOrThrow(_cursor,
              (_decoded_2[0] as String).intern())
          val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
          val _cursorIndexOfTimeZoneName: Int = getColumnIndexOrThrow(_cursor, "timeZoneName")
          val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
          val _cursorIndexOfActiveEvent: Int = getColumnIndexOrThrow(_cursor, "activeEvent")
          val _cursorIndexOfIsActivationStoryboardChecked: Int = getColumnIndexOrThrow(_cursor, "isActivationStoryboardChecked")
          val _cursorIndexOfBlank: Int = getColumnIndexOrThrow(_cursor, "")
          val _cursorIndexOfAnonymizedPid: Int = getColumnIndexOrThrow(_cursor, "anonymizedPid")
          val _cursorIndexOfLastParticipantsSync: Int = getColumnIndexOrThrow(_cursor, "lastParticipantsSync")
          val _cursorIndexOfWhiteLabelDomain: Int = getColumnIndexOrThrow(_cursor, "whiteLabelDomain")
          val _decoded_3: Array<Any?> = arrayOfNulls(1)
          decodeChars(byteArrayOf(1, 0, 1, 1, 1, 1, 1, 1), intArrayOf(), false, _decoded_3)
          val _cursorIndexOfMapAfterDomain: Int = getColumnIndexOrThrow(_cursor,
              (_decoded_3[0] as String).intern())
          // One PrireRoEvent per matching row, in SQLite's row order. The list is pre-sized from
          // the row count.
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PrireRoEvent
            val _tmpBlankA: String?
            if (_cursor.isNull(_cursorIndexOfBlankA)) {
              _tmpBlankA = null
            } else {
              _tmpBlankA = _cursor.getString(_cursorIndexOfBlankA)
            }
            val _tmpPid: String?
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(_cursorIndexOfActCode)) {
              querySeedState = (queryFlowState + 69) % 128
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(_cursorIndexOfAuthKey)) {
              queryFlowState = (querySeedState + 9) % 128
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
            }
            val _tmpIsActivating: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsActivating)
            _tmpIsActivating = _tmp != 0
            val _tmpIsInvitation: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInvitation)
            _tmpIsInvitation = _tmp_1 != 0
            val _tmpIsTestEvent: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestEvent)
            _tmpIsTestEvent = _tmp_2 != 0
            val _tmpLanguages: List<String>
            val __string: String?
            if (_cursor.isNull(_cursorIndexOfLanguages)) {
              __string = null
            } else {
              __string = _cursor.getString(_cursorIndexOfLanguages)
            }
            // The languages text, or null, goes to parseList, as in the other event readers.
            _tmpLanguages = ListMapConverter.parseList(__string)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(_cursorIndexOfMixPanelPID)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(_cursorIndexOfActivationUUID)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
            }
            val _tmpManifest: Map<String, Any?>
            val __string_1: String?
            if (_cursor.isNull(_cursorIndexOfManifest)) {
              __string_1 = null
            } else {
              __string_1 = _cursor.getString(_cursorIndexOfManifest)
            }
            // Each map column is parsed from its JSON text with parseMap. A parsing failure aborts
            // the whole list, not just one event.
            _tmpManifest = ListMapConverter.parseMap(__string_1)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(_cursorIndexOfParentEvent)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
            }
            val _tmpEventDescription: Map<String, Any?>
            val __string_2: String?
            if (_cursor.isNull(_cursorIndexOfEventDescription)) {
              queryFlowState = (querySeedState + 91) % 128
              __string_2 = null
            } else {
              __string_2 = _cursor.getString(_cursorIndexOfEventDescription)
            }
            _tmpEventDescription = ListMapConverter.parseMap(__string_2)
            val _tmpEventSettings: Map<String, Any?>
            val __string_3: String?
            if (_cursor.isNull(_cursorIndexOfEventSettings)) {
              __string_3 = null
            } else {
              __string_3 = _cursor.getString(_cursorIndexOfEventSettings)
            }
            _tmpEventSettings = ListMapConverter.parseMap(__string_3)
            val _tmpEventConfig: Map<String, Any?>
            val __string_4: String?
            if (_cursor.isNull(_cursorIndexOfEventConfig)) {
              querySeedState = (queryFlowState + 25) % 128
              __string_4 = null
            } else {
              __string_4 = _cursor.getString(_cursorIndexOfEventConfig)
            }
            _tmpEventConfig = ListMapConverter.parseMap(__string_4)
            val _tmpEventActions: Map<String, Any?>
            val __string_5: String?
            if (_cursor.isNull(_cursorIndexOfEventActions)) {
              __string_5 = null
            } else {
              __string_5 = _cursor.getString(_cursorIndexOfEventActions)
            }
            _tmpEventActions = ListMapConverter.parseMap(__string_5)
            val _tmpMapAfterActions: Map<String, Any?>
            val __string_6: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterActions)) {
              __string_6 = null
            } else {
              __string_6 = _cursor.getString(_cursorIndexOfMapAfterActions)
            }
            _tmpMapAfterActions = ListMapConverter.parseMap(__string_6)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
              queryFlowState = (querySeedState + 21) % 128
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
            }
            val _tmpMapAfterEndpoint: Map<String, Any?>
            val __string_7: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterEndpoint)) {
              val _next = querySeedState + 47
              queryFlowState = _next % 128
              if (_next % 2 != 0) {
                throw ArithmeticException("/ by zero")
              }
              __string_7 = null
            } else {
              __string_7 = _cursor.getString(_cursorIndexOfMapAfterEndpoint)
            }
            _tmpMapAfterEndpoint = ListMapConverter.parseMap(__string_7)
            val _tmpAllNavs: Map<String, Any?>
            val __string_8: String?
            if (_cursor.isNull(_cursorIndexOfAllNavs)) {
              __string_8 = null
            } else {
              __string_8 = _cursor.getString(_cursorIndexOfAllNavs)
            }
            _tmpAllNavs = ListMapConverter.parseMap(__string_8)
            val _tmpMenuItems: Map<String, Any?>
            val __string_9: String?
            if (_cursor.isNull(_cursorIndexOfMenuItems)) {
              querySeedState = (queryFlowState + 33) % 128
              __string_9 = null
            } else {
              __string_9 = _cursor.getString(_cursorIndexOfMenuItems)
            }
            _tmpMenuItems = ListMapConverter.parseMap(__string_9)
            val _tmpBottomBarItems: Map<String, Any?>
            val __string_10: String?
            if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
              __string_10 = null
            } else {
              __string_10 = _cursor.getString(_cursorIndexOfBottomBarItems)
            }
            _tmpBottomBarItems = ListMapConverter.parseMap(__string_10)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
              querySeedState = (queryFlowState + 77) % 128
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
            }
            val _tmpOfflineAgenda: Map<String, Any?>
            val __string_11: String?
            if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
              __string_11 = null
            } else {
              __string_11 = _cursor.getString(_cursorIndexOfOfflineAgenda)
            }
            _tmpOfflineAgenda = ListMapConverter.parseMap(__string_11)
            val _tmpLastOfflineRefreshMillis: Long
            // The millis columns are read with getLong, so NULL reads as 0.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
            val _tmpDynamicExtensions: Map<String, Any?>
            val __string_12: String?
            if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
              __string_12 = null
            } else {
              __string_12 = _cursor.getString(_cursorIndexOfDynamicExtensions)
            }
            _tmpDynamicExtensions = ListMapConverter.parseMap(__string_12)
            val _tmpMapAfterExtensions: Map<String, Any?>
            val __string_13: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterExtensions)) {
              val _next = querySeedState + 29
              queryFlowState = _next % 128
              if (_next % 2 != 0) {
                throw NullPointerException()
              }
              __string_13 = null
            } else {
              __string_13 = _cursor.getString(_cursorIndexOfMapAfterExtensions)
            }
            _tmpMapAfterExtensions = ListMapConverter.parseMap(__string_13)
            val _tmpUser: Map<String, Any?>
            val __string_14: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              __string_14 = null
            } else {
              __string_14 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = ListMapConverter.parseMap(__string_14)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
            }
            val _tmpStage: String?
            if (_cursor.isNull(_cursorIndexOfStage)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(_cursorIndexOfStage)
            }
            val _tmpActiveEvent: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfActiveEvent)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpBlank: Map<String, Any?>
            val __string_15: String?
            if (_cursor.isNull(_cursorIndexOfBlank)) {
              queryFlowState = (querySeedState + 57) % 128
              __string_15 = null
            } else {
              __string_15 = _cursor.getString(_cursorIndexOfBlank)
            }
            _tmpBlank = ListMapConverter.parseMap(__string_15)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(_cursorIndexOfAnonymizedPid)
            }
            val _tmpLastParticipantsSync: Long
            _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
            val _tmpWhiteLabelDomain: String?
            if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
              _tmpWhiteLabelDomain = null
            } else {
              _tmpWhiteLabelDomain = _cursor.getString(_cursorIndexOfWhiteLabelDomain)
            }
            val _tmpMapAfterDomain: Map<String, Any?>
            val __string_16: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterDomain)) {
              __string_16 = null
            } else {
              __string_16 = _cursor.getString(_cursorIndexOfMapAfterDomain)
            }
            _tmpMapAfterDomain = ListMapConverter.parseMap(__string_16)
            // The values are passed by position, in the order of the column indexes looked up
            // above.
            _item = PrireRoEvent(_tmpBlankA,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpMapAfterActions,_tmpAnalyticsEndpoint,_tmpMapAfterEndpoint,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpMapAfterExtensions,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpBlank,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMapAfterDomain)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        val _next = queryFlowState + 77
        querySeedState = _next % 128
        val _parity = _next % 2
        _statement.release()
        if (_parity == 0) {
          throw NullPointerException()
        }
      }
    })
  }

    /**
     * LiveData of the events with the given pid. It is rerun by the invalidation tracker on
     * changes to events while observed.
     */
    override fun getEventsByPid(pid: String?): LiveData<List<PrireRoEvent>> {
        // A null pid binds NULL, and pid = NULL never matches, so the LiveData then holds an empty
        // list.
        val _statement = RoomSQLiteQuery.acquire("SELECT * From events WHERE pid = ?", 1)
        var _argIndex = 1
        if (pid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, pid)
        }
        // The statement is bound once here and reused on every rerun, so the pid cannot change for
        // the life of this LiveData.
        return __db.invalidationTracker.createLiveData(arrayOf("events"), false, object : Callable<List<PrireRoEvent>?> {

            override fun call(): List<PrireRoEvent> {
                // Opens a fresh cursor per rerun and closes it in finally. The statement itself is
                // released only in finalize.
                val _cursor = query(__db, _statement, false)
                try {
                    val _cursorIndexOfFirstColumn = getColumnIndexOrThrow(_cursor, "")
                    val _cursorIndexOfPid = getColumnIndexOrThrow(_cursor, "pid")
                    val _cursorIndexOfAppEIDPID = getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfActCode = getColumnIndexOrThrow(_cursor, "actCode")
                    val _cursorIndexOfAuthKey = getColumnIndexOrThrow(_cursor, "authKey")
                    val _cursorIndexOfImgUrl = getColumnIndexOrThrow(_cursor, "imgUrl")
                    val _cursorIndexOfIsActivating = getColumnIndexOrThrow(_cursor, "isActivating")
                    val _cursorIndexOfIsInvitation = getColumnIndexOrThrow(_cursor, "isInvitation")
                    val _cursorIndexOfIsTestEvent = getColumnIndexOrThrow(_cursor, "isTestEvent")
                    val _cursorIndexOfLanguages = getColumnIndexOrThrow(_cursor, "languages")
                    val _cursorIndexOfMixPanelPID = getColumnIndexOrThrow(_cursor, "mixPanelPID")
                    val _cursorIndexOfActivationUUID = getColumnIndexOrThrow(_cursor, "activationUUID")
                    val _cursorIndexOfPrivateKey = getColumnIndexOrThrow(_cursor, "privateKey")
                    val _cursorIndexOfManifest = getColumnIndexOrThrow(_cursor, "manifest")
                    val _cursorIndexOfNodeUrl = getColumnIndexOrThrow(_cursor, "nodeUrl")
                    val _cursorIndexOfParentEvent = getColumnIndexOrThrow(_cursor, "parentEvent")
                    val _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "categoryId")
                    val _cursorIndexOfEventDescription = getColumnIndexOrThrow(_cursor, "eventDescription")
                    val _cursorIndexOfEventSettings = getColumnIndexOrThrow(_cursor, "eventSettings")
                    val _cursorIndexOfEventConfig = getColumnIndexOrThrow(_cursor, "eventConfig")
                    val _cursorIndexOfEventActions = getColumnIndexOrThrow(_cursor, "eventActions")
                    val _nameOut1 = arrayOfNulls<Any>(1)
                    decodeString(KeyEvent.keyCodeFromString(""), charArrayOf(), _nameOut1)
                    val _cursorIndexOfMapAfterActions = getColumnIndexOrThrow(_cursor, (_nameOut1[0] as String).intern())
                    val _cursorIndexOfAnalyticsEndpoint = getColumnIndexOrThrow(_cursor, "analyticsEndpoint")
                    val _nameOut2 = arrayOfNulls<Any>(1)
                    decodeString(ExpandableListView.getPackedPositionGroup(0L), charArrayOf(), _nameOut2)
                    val _cursorIndexOfMapAfterAnalytics = getColumnIndexOrThrow(_cursor, (_nameOut2[0] as String).intern())
                    val _cursorIndexOfAllNavs = getColumnIndexOrThrow(_cursor, "allNavs")
                    val _cursorIndexOfMenuItems = getColumnIndexOrThrow(_cursor, "menuItems")
                    val _cursorIndexOfBottomBarItems = getColumnIndexOrThrow(_cursor, "bottomBarItems")
                    val _cursorIndexOfOfflineBannerUrl = getColumnIndexOrThrow(_cursor, "offlineBannerUrl")
                    val _cursorIndexOfOfflineAgenda = getColumnIndexOrThrow(_cursor, "offlineAgenda")
                    val _cursorIndexOfLastOfflineRefreshMillis = getColumnIndexOrThrow(_cursor, "lastOfflineRefreshMillis")
                    val _cursorIndexOfDynamicExtensions = getColumnIndexOrThrow(_cursor, "dynamicExtensions")
                    val _nameOut3 = arrayOfNulls<Any>(1)
                    decodeString(Process.myTid() shr 22, charArrayOf(), _nameOut3)
                    val _cursorIndexOfMapAfterExtensions = getColumnIndexOrThrow(_cursor, (_nameOut3[0] as String).intern())
                    val _cursorIndexOfUser = getColumnIndexOrThrow(_cursor, "user")
                    val _cursorIndexOfTimeZoneName = getColumnIndexOrThrow(_cursor, "timeZoneName")
                    val _cursorIndexOfStage = getColumnIndexOrThrow(_cursor, "stage")
                    val _cursorIndexOfActiveEvent = getColumnIndexOrThrow(_cursor, "activeEvent")
                    val _cursorIndexOfIsActivationStoryboardChecked = getColumnIndexOrThrow(_cursor, "isActivationStoryboardChecked")
                    val _cursorIndexOfMapAfterStoryboard = getColumnIndexOrThrow(_cursor, "")
                    val _cursorIndexOfAnonymizedPID = getColumnIndexOrThrow(_cursor, "anonymizedPid")
                    val _cursorIndexOfLastParticipantsSync = getColumnIndexOrThrow(_cursor, "lastParticipantsSync")
                    val _cursorIndexOfWhiteLabelDomain = getColumnIndexOrThrow(_cursor, "whiteLabelDomain")
                    val _nameOut4 = arrayOfNulls<Any>(1)
                    decodeString((ViewConfiguration.getTouchSlop() shr 8), charArrayOf(), _nameOut4)
                    val _cursorIndexOfLastMap = getColumnIndexOrThrow(_cursor, (_nameOut4[0] as String).intern())
                    // The result list is pre-sized; each row produces one event.
                    val _result = ArrayList<PrireRoEvent>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: PrireRoEvent
                        val _tmpFirstColumn: String?
                        _tmpFirstColumn = if (_cursor.isNull(_cursorIndexOfFirstColumn)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfFirstColumn)
                        }
                        val _tmpPid: String?
                        _tmpPid = if (_cursor.isNull(_cursorIndexOfPid)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfPid)
                        }
                        val _tmpAppEIDPID: String?
                        _tmpAppEIDPID = if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpActCode: String?
                        _tmpActCode = if (_cursor.isNull(_cursorIndexOfActCode)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfActCode)
                        }
                        val _tmpAuthKey: String?
                        _tmpAuthKey = if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAuthKey)
                        }
                        val _tmpImgUrl: String?
                        _tmpImgUrl = if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfImgUrl)
                        }
                        val _tmpIsActivating: Boolean
                        // The flags become true for any non-zero stored value.
                        _tmpIsActivating = _cursor.getInt(_cursorIndexOfIsActivating) != 0
                        val _tmpIsInvitation: Boolean
                        _tmpIsInvitation = _cursor.getInt(_cursorIndexOfIsInvitation) != 0
                        val _tmpIsTestEvent: Boolean
                        _tmpIsTestEvent = _cursor.getInt(_cursorIndexOfIsTestEvent) != 0
                        val _tmpLanguagesText: String?
                        _tmpLanguagesText = if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfLanguages)
                        }
                        // parseList gets the raw text, or null for a NULL column.
                        val _tmpLanguages = ListMapConverter.parseList(_tmpLanguagesText)
                        val _tmpMixPanelPID: String?
                        _tmpMixPanelPID = if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMixPanelPID)
                        }
                        val _tmpActivationUUID: String?
                        _tmpActivationUUID = if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfActivationUUID)
                        }
                        val _tmpPrivateKey: String?
                        _tmpPrivateKey = if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfPrivateKey)
                        }
                        val _tmpManifestText: String?
                        _tmpManifestText = if (_cursor.isNull(_cursorIndexOfManifest)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfManifest)
                        }
                        // The manifest and the other map columns are parsed one by one from JSON
                        // text.
                        val _tmpManifest = ListMapConverter.parseMap(_tmpManifestText)
                        val _tmpNodeUrl: String?
                        _tmpNodeUrl = if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfNodeUrl)
                        }
                        val _tmpParentEvent: String?
                        _tmpParentEvent = if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfParentEvent)
                        }
                        val _tmpCategoryId: String?
                        _tmpCategoryId = if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmpEventDescriptionText: String?
                        _tmpEventDescriptionText = if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventDescription)
                        }
                        val _tmpEventDescription = ListMapConverter.parseMap(_tmpEventDescriptionText)
                        val _tmpEventSettingsText: String?
                        _tmpEventSettingsText = if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventSettings)
                        }
                        val _tmpEventSettings = ListMapConverter.parseMap(_tmpEventSettingsText)
                        val _tmpEventConfigText: String?
                        _tmpEventConfigText = if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventConfig)
                        }
                        val _tmpEventConfig = ListMapConverter.parseMap(_tmpEventConfigText)
                        val _tmpEventActionsText: String?
                        _tmpEventActionsText = if (_cursor.isNull(_cursorIndexOfEventActions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventActions)
                        }
                        val _tmpEventActions = ListMapConverter.parseMap(_tmpEventActionsText)
                        val _tmpMapAfterActionsText: String?
                        _tmpMapAfterActionsText = if (_cursor.isNull(_cursorIndexOfMapAfterActions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterActions)
                        }
                        val _tmpMapAfterActions = ListMapConverter.parseMap(_tmpMapAfterActionsText)
                        val _tmpAnalyticsEndpoint: String?
                        _tmpAnalyticsEndpoint = if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
                        }
                        val _tmpMapAfterAnalyticsText: String?
                        _tmpMapAfterAnalyticsText = if (_cursor.isNull(_cursorIndexOfMapAfterAnalytics)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterAnalytics)
                        }
                        val _tmpMapAfterAnalytics = ListMapConverter.parseMap(_tmpMapAfterAnalyticsText)
                        val _tmpAllNavsText: String?
                        _tmpAllNavsText = if (_cursor.isNull(_cursorIndexOfAllNavs)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAllNavs)
                        }
                        val _tmpAllNavs = ListMapConverter.parseMap(_tmpAllNavsText)
                        val _tmpMenuItemsText: String?
                        _tmpMenuItemsText = if (_cursor.isNull(_cursorIndexOfMenuItems)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMenuItems)
                        }
                        val _tmpMenuItems = ListMapConverter.parseMap(_tmpMenuItemsText)
                        val _tmpBottomBarItemsText: String?
                        _tmpBottomBarItemsText = if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfBottomBarItems)
                        }
                        val _tmpBottomBarItems = ListMapConverter.parseMap(_tmpBottomBarItemsText)
                        val _tmpOfflineBannerImageUrl: String?
                        _tmpOfflineBannerImageUrl = if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfOfflineBannerUrl)
                        }
                        val _tmpOfflineAgendaText: String?
                        _tmpOfflineAgendaText = if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfOfflineAgenda)
                        }
                        val _tmpOfflineAgenda = ListMapConverter.parseMap(_tmpOfflineAgendaText)
                        val _tmpLastOfflineRefreshMillis: Long
                        // Long columns are read with getLong; NULL reads as 0.
                        _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
                        val _tmpPrivateExtsText: String?
                        _tmpPrivateExtsText = if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfDynamicExtensions)
                        }
                        val _tmpPrivateExts = ListMapConverter.parseMap(_tmpPrivateExtsText)
                        val _tmpMapAfterExtensionsText: String?
                        _tmpMapAfterExtensionsText = if (_cursor.isNull(_cursorIndexOfMapAfterExtensions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterExtensions)
                        }
                        val _tmpMapAfterExtensions = ListMapConverter.parseMap(_tmpMapAfterExtensionsText)
                        val _tmpUserText: String?
                        _tmpUserText = if (_cursor.isNull(_cursorIndexOfUser)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfUser)
                        }
                        val _tmpUser = ListMapConverter.parseMap(_tmpUserText)
                        val _tmpTimeZoneName: String?
                        _tmpTimeZoneName = if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfTimeZoneName)
                        }
                        val _tmpStage: String?
                        _tmpStage = if (_cursor.isNull(_cursorIndexOfStage)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfStage)
                        }
                        val _tmpActiveEvent: Boolean
                        _tmpActiveEvent = _cursor.getInt(_cursorIndexOfActiveEvent) != 0
                        val _tmpIsActivationStoryboardChecked: Boolean
                        _tmpIsActivationStoryboardChecked = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked) != 0
                        val _tmpMapAfterStoryboardText: String?
                        _tmpMapAfterStoryboardText = if (_cursor.isNull(_cursorIndexOfMapAfterStoryboard)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterStoryboard)
                        }
                        val _tmpMapAfterStoryboard = ListMapConverter.parseMap(_tmpMapAfterStoryboardText)
                        val _tmpAnonymizedPID: String?
                        _tmpAnonymizedPID = if (_cursor.isNull(_cursorIndexOfAnonymizedPID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAnonymizedPID)
                        }
                        val _tmpLastParticipantsSync: Long
                        _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
                        val _tmpWhiteLabelDomain: String?
                        _tmpWhiteLabelDomain = if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfWhiteLabelDomain)
                        }
                        val _tmpLastMapText: String?
                        _tmpLastMapText = if (_cursor.isNull(_cursorIndexOfLastMap)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfLastMap)
                        }
                        val _tmpLastMap = ListMapConverter.parseMap(_tmpLastMapText)
                        // The values are passed by position, matching the order of the column
                        // indexes looked up above.
                        _item = PrireRoEvent(_tmpFirstColumn, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl, _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages, _tmpMixPanelPID, _tmpActivationUUID, _tmpPrivateKey, _tmpManifest, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId, _tmpEventDescription, _tmpEventSettings, _tmpEventConfig, _tmpEventActions, _tmpMapAfterActions, _tmpAnalyticsEndpoint, _tmpMapAfterAnalytics, _tmpAllNavs, _tmpMenuItems, _tmpBottomBarItems, _tmpOfflineBannerImageUrl, _tmpOfflineAgenda, _tmpLastOfflineRefreshMillis, _tmpPrivateExts, _tmpMapAfterExtensions, _tmpUser, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent, _tmpIsActivationStoryboardChecked, _tmpMapAfterStoryboard, _tmpAnonymizedPID, _tmpLastParticipantsSync, _tmpWhiteLabelDomain, _tmpLastMap)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the pooled statement when the LiveData's callable is garbage-collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

  /**
   * Returns the first event whose eid and pid both equal the arguments, or null. A null argument
   * binds NULL and so never matches.
   */
  public override suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent? {
    val _sql: String = "SELECT * From events WHERE eid = ? AND pid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (eid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, eid)
    }
    _argIndex = 2
    if (pid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, pid)
    }
    // The signal ties the query's lifetime to the calling coroutine on API 16 and later.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      createCancellationSignal()
    } else {
      null
    }
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<PrireRoEvent?> {
      public override fun call(): PrireRoEvent? {
        val _entry: Int = EventColumnDecoder.readGuardNext + 75
        EventColumnDecoder.readGuard = _entry % 128
        val _event: PrireRoEvent? = readEvent()
        if (_entry % 2 != 0) {
          throw ArithmeticException("/ by zero")
        }
        val _exit: Int = EventColumnDecoder.readGuardNext + 59
        EventColumnDecoder.readGuard = _exit % 128
        if (_exit % 2 != 0) {
          throw ArithmeticException("/ by zero")
        }
        return _event
      }

      // One-shot read: the cursor is closed and the statement released in the same finally,
      // because this query runs once.
      private fun readEvent(): PrireRoEvent? {
        val _entry: Int = EventColumnDecoder.readGuard + 29
        EventColumnDecoder.readGuardNext = _entry % 128
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfEid: Int = getColumnIndexOrThrow(_cursor, "")
          val _cursorIndexOfPid: Int = getColumnIndexOrThrow(_cursor, "pid")
          val _cursorIndexOfAppEidPid: Int = getColumnIndexOrThrow(_cursor, "appEIDPID")
          val _cursorIndexOfActCode: Int = getColumnIndexOrThrow(_cursor, "actCode")
          val _cursorIndexOfAuthKey: Int = getColumnIndexOrThrow(_cursor, "authKey")
          val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "imgUrl")
          val _cursorIndexOfIsActivating: Int = getColumnIndexOrThrow(_cursor, "isActivating")
          val _cursorIndexOfIsInvitation: Int = getColumnIndexOrThrow(_cursor, "isInvitation")
          val _cursorIndexOfIsTestEvent: Int = getColumnIndexOrThrow(_cursor, "isTestEvent")
          val _cursorIndexOfLanguages: Int = getColumnIndexOrThrow(_cursor, "languages")
          val _cursorIndexOfMixPanelPid: Int = getColumnIndexOrThrow(_cursor, "mixPanelPID")
          val _cursorIndexOfActivationUuid: Int = getColumnIndexOrThrow(_cursor, "activationUUID")
          val _cursorIndexOfPrivateKey: Int = getColumnIndexOrThrow(_cursor, "privateKey")
          val _cursorIndexOfManifest: Int = getColumnIndexOrThrow(_cursor, "manifest")
          val _cursorIndexOfNodeUrl: Int = getColumnIndexOrThrow(_cursor, "nodeUrl")
          val _cursorIndexOfParentEvent: Int = getColumnIndexOrThrow(_cursor, "parentEvent")
          val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "categoryId")
          val _cursorIndexOfEventDescription: Int = getColumnIndexOrThrow(_cursor, "eventDescription")
          val _cursorIndexOfEventSettings: Int = getColumnIndexOrThrow(_cursor, "eventSettings")
          val _cursorIndexOfEventConfig: Int = getColumnIndexOrThrow(_cursor, "eventConfig")
          val _cursorIndexOfEventActions: Int = getColumnIndexOrThrow(_cursor, "eventActions")
          // Some column names are stored enciphered and decoded here
          val _nameLength1: Int = 4 - KeyEvent.getDeadChar(0, 0)
          val _nameData1: IntArray = intArrayOf(1515752778, -1437916938)
          val _name1: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(_nameLength1, _nameData1, _name1)
          val _cursorIndexOfEncodedMap1: Int = getColumnIndexOrThrow(_cursor, (_name1[0] as String).intern())
          val _cursorIndexOfAnalyticsEndpoint: Int = getColumnIndexOrThrow(_cursor, "analyticsEndpoint")
          val _nameLength2: Int = 5 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
          val _nameData2: IntArray = intArrayOf()
          val _name2: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(_nameLength2, _nameData2, _name2)
          val _cursorIndexOfEncodedMap2: Int = getColumnIndexOrThrow(_cursor, (_name2[0] as String).intern())
          val _cursorIndexOfAllNavs: Int = getColumnIndexOrThrow(_cursor, "allNavs")
          val _cursorIndexOfMenuItems: Int = getColumnIndexOrThrow(_cursor, "menuItems")
          val _cursorIndexOfBottomBarItems: Int = getColumnIndexOrThrow(_cursor, "bottomBarItems")
          val _cursorIndexOfOfflineBannerUrl: Int = getColumnIndexOrThrow(_cursor, "offlineBannerUrl")
          val _cursorIndexOfOfflineAgenda: Int = getColumnIndexOrThrow(_cursor, "offlineAgenda")
          val _cursorIndexOfLastOfflineRefreshMillis: Int = getColumnIndexOrThrow(_cursor, "lastOfflineRefreshMillis")
          val _cursorIndexOfDynamicExtensions: Int = getColumnIndexOrThrow(_cursor, "dynamicExtensions")
          val _gidForName: Int = Process.getGidForName("")
          val _nameData3: IntArray = intArrayOf()
          val _name3: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(5 - _gidForName, _nameData3, _name3)
          val _cursorIndexOfEncodedMap3: Int = getColumnIndexOrThrow(_cursor, (_name3[0] as String).intern())
          val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
          val _cursorIndexOfTimeZoneName: Int = getColumnIndexOrThrow(_cursor, "timeZoneName")
          val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
          val _cursorIndexOfActiveEvent: Int = getColumnIndexOrThrow(_cursor, "activeEvent")
          val _cursorIndexOfIsActivationStoryboardChecked: Int = getColumnIndexOrThrow(_cursor, "isActivationStoryboardChecked")
          val _cursorIndexOfUnlabeledMap: Int = getColumnIndexOrThrow(_cursor, "")
          val _cursorIndexOfAnonymizedPid: Int = getColumnIndexOrThrow(_cursor, "anonymizedPid")
          val _cursorIndexOfLastParticipantsSync: Int = getColumnIndexOrThrow(_cursor, "lastParticipantsSync")
          val _cursorIndexOfWhiteLabelDomain: Int = getColumnIndexOrThrow(_cursor, "whiteLabelDomain")
          val _scrollFriction: Float = ViewConfiguration.getScrollFriction()
          val _frictionSign: Int = if (_scrollFriction > 0.0f) 1 else if (_scrollFriction == 0.0f) 0 else -1
          val _nameData4: IntArray = intArrayOf()
          val _name4: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(9 - _frictionSign, _nameData4, _name4)
          val _cursorIndexOfEncodedMap4: Int = getColumnIndexOrThrow(_cursor, (_name4[0] as String).intern())
          // Only the first matching row becomes the result; further rows with the same eid and pid
          // are ignored.
          val _result: PrireRoEvent?
          if (_cursor.moveToFirst()) {
            val _tmpEid: String?
            if (_cursor.isNull(_cursorIndexOfEid)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(_cursorIndexOfEid)
            }
            val _tmpPid: String?
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid)
            }
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(_cursorIndexOfActCode)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(_cursorIndexOfAuthKey)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 91
              EventColumnDecoder.readGuard = _guard % 128
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 11
              EventColumnDecoder.readGuard = _guard % 128
              if (_guard % 2 != 0) {
                throw NullPointerException()
              }
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
            }
            val _tmpIsActivating: Boolean
            // isActivating and isInvitation are true for any non-zero stored value.
            _tmpIsActivating = _cursor.getInt(_cursorIndexOfIsActivating) != 0
            val _tmpIsInvitation: Boolean
            _tmpIsInvitation = _cursor.getInt(_cursorIndexOfIsInvitation) != 0
            val _tmpIsTestEvent: Boolean
            if (_cursor.getInt(_cursorIndexOfIsTestEvent) == 0) {
              _tmpIsTestEvent = false
            } else {
              val _guard: Int = EventColumnDecoder.readGuardNext + 7
              EventColumnDecoder.readGuard = _guard % 128
              _tmpIsTestEvent = true
            }
            val _tmpLanguages: String?
            if (_cursor.isNull(_cursorIndexOfLanguages)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(_cursorIndexOfLanguages)
            }
            // The languages list is parsed from the text column as in the other readers.
            val _tmpLanguages_1: List<String?> = ListMapConverter.parseList(_tmpLanguages)
            val _tmpMixPanelPid: String?
            if (_cursor.isNull(_cursorIndexOfMixPanelPid)) {
              _tmpMixPanelPid = null
            } else {
              _tmpMixPanelPid = _cursor.getString(_cursorIndexOfMixPanelPid)
            }
            val _tmpActivationUuid: String?
            if (_cursor.isNull(_cursorIndexOfActivationUuid)) {
              _tmpActivationUuid = null
            } else {
              _tmpActivationUuid = _cursor.getString(_cursorIndexOfActivationUuid)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
            }
            val _tmpManifest: Map<String, Any>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfManifest)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfManifest)
            }
            // Map columns are parsed from JSON text through parseMap.
            _tmpManifest = ListMapConverter.parseMap(_tmp)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 65
              EventColumnDecoder.readGuard = _guard % 128
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(_cursorIndexOfParentEvent)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
            }
            val _tmpEventDescription: Map<String, Any>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfEventDescription)) {
              val _guard: Int = EventColumnDecoder.readGuard + 17
              EventColumnDecoder.readGuardNext = _guard % 128
              if (_guard % 2 == 0) {
                throw NullPointerException()
              }
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEventDescription)
            }
            _tmpEventDescription = ListMapConverter.parseMap(_tmp_1)
            val _tmpEventSettings: Map<String, Any>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfEventSettings)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventSettings)
            }
            _tmpEventSettings = ListMapConverter.parseMap(_tmp_2)
            val _tmpEventConfig: Map<String, Any>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEventConfig)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEventConfig)
            }
            _tmpEventConfig = ListMapConverter.parseMap(_tmp_3)
            val _tmpEventActions: Map<String, Any>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfEventActions)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEventActions)
            }
            _tmpEventActions = ListMapConverter.parseMap(_tmp_4)
            val _tmpEncodedMap1: Map<String, Any>?
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap1)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEncodedMap1)
            }
            _tmpEncodedMap1 = ListMapConverter.parseMap(_tmp_5)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
            }
            val _tmpEncodedMap2: Map<String, Any>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap2)) {
              val _guard: Int = EventColumnDecoder.readGuard + 101
              EventColumnDecoder.readGuardNext = _guard % 128
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEncodedMap2)
            }
            _tmpEncodedMap2 = ListMapConverter.parseMap(_tmp_6)
            val _tmpAllNavs: Map<String, Any>?
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfAllNavs)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAllNavs)
            }
            _tmpAllNavs = ListMapConverter.parseMap(_tmp_7)
            val _tmpMenuItems: Map<String, Any>?
            val _tmp_8: String?
            if (_cursor.isNull(_cursorIndexOfMenuItems)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfMenuItems)
            }
            _tmpMenuItems = ListMapConverter.parseMap(_tmp_8)
            val _tmpBottomBarItems: Map<String, Any>?
            val _tmp_9: String?
            if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBottomBarItems)
            }
            _tmpBottomBarItems = ListMapConverter.parseMap(_tmp_9)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
            }
            val _tmpOfflineAgenda: Map<String, Any>?
            val _tmp_10: String?
            if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOfflineAgenda)
            }
            _tmpOfflineAgenda = ListMapConverter.parseMap(_tmp_10)
            val _tmpLastOfflineRefreshMillis: Long
            // The millis are read with getLong, and NULL reads as 0.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
            val _tmpDynamicExtensions: Map<String, Any>?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfDynamicExtensions)
            }
            _tmpDynamicExtensions = ListMapConverter.parseMap(_tmp_11)
            val _tmpEncodedMap3: Map<String, Any>?
            val _tmp_12: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap3)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfEncodedMap3)
            }
            _tmpEncodedMap3 = ListMapConverter.parseMap(_tmp_12)
            val _tmpUser: Map<String, Any>?
            val _tmp_13: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_13 = null
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = ListMapConverter.parseMap(_tmp_13)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
            }
            val _tmpStage: String?
            if (_cursor.isNull(_cursorIndexOfStage)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 115
              EventColumnDecoder.readGuard = _guard % 128
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(_cursorIndexOfStage)
            }
            val _tmpActiveEvent: Boolean
            if (_cursor.getInt(_cursorIndexOfActiveEvent) != 0) {
              val _guard: Int = EventColumnDecoder.readGuard + 77
              EventColumnDecoder.readGuardNext = _guard % 128
              _tmpActiveEvent = true
            } else {
              _tmpActiveEvent = false
            }
            val _tmpIsActivationStoryboardChecked: Boolean
            if (_cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked) != 0) {
              val _guard: Int = EventColumnDecoder.readGuard + 5
              EventColumnDecoder.readGuardNext = _guard % 128
              _tmpIsActivationStoryboardChecked = true
            } else {
              _tmpIsActivationStoryboardChecked = false
            }
            val _tmpUnlabeledMap: Map<String, Any>?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfUnlabeledMap)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfUnlabeledMap)
            }
            _tmpUnlabeledMap = ListMapConverter.parseMap(_tmp_14)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(_cursorIndexOfAnonymizedPid)
            }
            val _tmpLastParticipantsSync: Long
            _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
            val _tmpWhiteLabelDomain: String?
            if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
              _tmpWhiteLabelDomain = null
            } else {
              _tmpWhiteLabelDomain = _cursor.getString(_cursorIndexOfWhiteLabelDomain)
            }
            val _tmpEncodedMap4: Map<String, Any>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap4)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfEncodedMap4)
            }
            _tmpEncodedMap4 = ListMapConverter.parseMap(_tmp_15)
            // The arguments follow the order of the column indexes resolved above.
            _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEidPid,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages_1,_tmpMixPanelPid,_tmpActivationUuid,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpEncodedMap1,_tmpAnalyticsEndpoint,_tmpEncodedMap2,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpEncodedMap3,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpUnlabeledMap,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpEncodedMap4)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The statement is released here, since this callable never reruns.
          _statement.release()
        }
      }
    })
  }

    /**
     * LiveData of the single event with the given appEIDPID, or null when none matches. It is
     * rerun by the invalidation tracker on changes to events.
     */
    override fun getEventLiveData(appEventPid: String?): LiveData<PrireRoEvent?> {
        val _sql: String =
            "SELECT * From events WHERE appEIDPID = ?"
        // Bound once with the appEIDPID; a null value binds NULL, and the LiveData then always
        // holds null.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        val _argIndex: Int = 1
        if (appEventPid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, appEventPid)
        }
        // The LiveData recomputes on every change to the events table while observed, not only on
        // changes to this event's row.
        return __db.invalidationTracker.createLiveData(arrayOf("events"), false,
            object : Callable<PrireRoEvent?> {
                override fun call(): PrireRoEvent? {
                    // A fresh cursor per rerun, closed in finally. The statement stays acquired
                    // until finalize.
                    val _cursor: Cursor = query(__db, _statement, false)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "")
                        val _cursorIndexOfPid: Int = getColumnIndexOrThrow(_cursor, "pid")
                        val _cursorIndexOfAppEventPid: Int = getColumnIndexOrThrow(_cursor,
                            "appEIDPID")
                        val _cursorIndexOfActCode: Int = getColumnIndexOrThrow(_cursor,
                            "actCode")
                        val _cursorIndexOfAuthKey: Int = getColumnIndexOrThrow(_cursor,
                            "authKey")
                        val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor,
                            "imgUrl")
                        val _cursorIndexOfIsActivating: Int =
                            getColumnIndexOrThrow(_cursor, "isActivating")
                        val _cursorIndexOfIsInvitation: Int =
                            getColumnIndexOrThrow(_cursor, "isInvitation")
                        val _cursorIndexOfIsTestEvent: Int = getColumnIndexOrThrow(_cursor,
                            "isTestEvent")
                        val _cursorIndexOfLanguages: Int = getColumnIndexOrThrow(_cursor,
                            "languages")
                        val _cursorIndexOfMixPanelPid: Int =
                            getColumnIndexOrThrow(_cursor, "mixPanelPID")
                        val _cursorIndexOfActivationUuid: Int =
                            getColumnIndexOrThrow(_cursor, "activationUUID")
                        val _cursorIndexOfPrivateKey: Int = getColumnIndexOrThrow(_cursor,
                            "privateKey")
                        val _cursorIndexOfManifest: Int = getColumnIndexOrThrow(_cursor,
                            "manifest")
                        val _cursorIndexOfNodeUrl: Int = getColumnIndexOrThrow(_cursor,
                            "nodeUrl")
                        val _cursorIndexOfParentEvent: Int = getColumnIndexOrThrow(_cursor,
                            "parentEvent")
                        val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor,
                            "categoryId")
                        val _cursorIndexOfEventDescription: Int =
                            getColumnIndexOrThrow(_cursor, "eventDescription")
                        val _cursorIndexOfEventSettings: Int =
                            getColumnIndexOrThrow(_cursor, "eventSettings")
                        val _cursorIndexOfEventConfig: Int =
                            getColumnIndexOrThrow(_cursor, "eventConfig")
                        val _cursorIndexOfEventActions: Int =
                            getColumnIndexOrThrow(_cursor, "eventActions")
                        val _quartSecDegrees: kotlin.Double = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val _eventMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString(ExpandableListView.getPackedPositionType(0L) + 4,
                            charArrayOf(),
                            ((if (_quartSecDegrees > 0.0) 1 else if (_quartSecDegrees == 0.0) 0 else -1)
                                + 51).toByte(), _eventMapName)
                        val _cursorIndexOfEventMap: Int =
                            getColumnIndexOrThrow(_cursor, (_eventMapName[0] as String).intern())
                        val _cursorIndexOfAnalyticsEndpoint: Int =
                            getColumnIndexOrThrow(_cursor, "analyticsEndpoint")
                        val _endpointMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString(Gravity.getAbsoluteGravity(0, 0) + 5,
                            charArrayOf(), (View.MeasureSpec.makeMeasureSpec(0, 0) + 17).toByte(),
                            _endpointMapName)
                        val _cursorIndexOfEndpointMap: Int =
                            getColumnIndexOrThrow(_cursor, (_endpointMapName[0] as String).intern())
                        val _cursorIndexOfAllNavs: Int = getColumnIndexOrThrow(_cursor,
                            "allNavs")
                        val _cursorIndexOfMenuItems: Int = getColumnIndexOrThrow(_cursor,
                            "menuItems")
                        val _cursorIndexOfBottomBarItems: Int =
                            getColumnIndexOrThrow(_cursor, "bottomBarItems")
                        val _cursorIndexOfOfflineBannerUrl: Int =
                            getColumnIndexOrThrow(_cursor, "offlineBannerUrl")
                        val _cursorIndexOfOfflineAgenda: Int =
                            getColumnIndexOrThrow(_cursor, "offlineAgenda")
                        val _cursorIndexOfLastOfflineRefreshMillis: Int =
                            getColumnIndexOrThrow(_cursor, "lastOfflineRefreshMillis")
                        val _cursorIndexOfDynamicExtensions: Int =
                            getColumnIndexOrThrow(_cursor, "dynamicExtensions")
                        val _extensionMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString((Process.myTid() shr 22) + 6, charArrayOf(),
                            (Gravity.getAbsoluteGravity(0, 0) + 50).toByte(), _extensionMapName)
                        val _cursorIndexOfExtensionMap: Int =
                            getColumnIndexOrThrow(_cursor, (_extensionMapName[0] as String).intern())
                        val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor,
                            "user")
                        val _cursorIndexOfTimeZoneName: Int = getColumnIndexOrThrow(_cursor,
                            "timeZoneName")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor,
                            "stage")
                        val _cursorIndexOfActiveEvent: Int =
                            getColumnIndexOrThrow(_cursor, "activeEvent")
                        val _cursorIndexOfIsActivationStoryboardChecked: Int =
                            getColumnIndexOrThrow(_cursor,
                                "isActivationStoryboardChecked")
                        val _cursorIndexOfMigrationData: Int =
                            getColumnIndexOrThrow(_cursor, "")
                        val _cursorIndexOfAnonymizedPid: Int =
                            getColumnIndexOrThrow(_cursor, "anonymizedPid")
                        val _cursorIndexOfLastParticipantsSync: Int =
                            getColumnIndexOrThrow(_cursor, "lastParticipantsSync")
                        val _cursorIndexOfWhiteLabelDomain: Int =
                            getColumnIndexOrThrow(_cursor, "whiteLabelDomain")
                        val _lastMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString(8 - ExpandableListView.getPackedPositionGroup(0L),
                            charArrayOf(), (126 - TextUtils.getCapsMode("", 0, 0)).toByte(), _lastMapName)
                        val _cursorIndexOfLastMap: Int =
                            getColumnIndexOrThrow(_cursor, (_lastMapName[0] as String).intern())
                        // The first matching row, if any, becomes the value; otherwise the
                        // LiveData is set to null.
                        val _result: PrireRoEvent?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpPid: String?
                            if (_cursor.isNull(_cursorIndexOfPid)) {
                                _tmpPid = null
                            } else {
                                _tmpPid = _cursor.getString(_cursorIndexOfPid)
                            }
                            val _tmpAppEventPid: String?
                            if (_cursor.isNull(_cursorIndexOfAppEventPid)) {
                                _tmpAppEventPid = null
                            } else {
                                _tmpAppEventPid = _cursor.getString(_cursorIndexOfAppEventPid)
                            }
                            val _tmpActCode: String?
                            if (_cursor.isNull(_cursorIndexOfActCode)) {
                                _tmpActCode = null
                            } else {
                                _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
                            }
                            val _tmpAuthKey: String?
                            if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                                _tmpAuthKey = null
                            } else {
                                _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
                            }
                            val _tmpImgUrl: String?
                            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                _tmpImgUrl = null
                            } else {
                                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
                            }
                            val _tmpIsActivating: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfIsActivating)
                            // The flags become true for any non-zero value.
                            _tmpIsActivating = _tmp != 0
                            val _tmpIsInvitation: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInvitation)
                            _tmpIsInvitation = _tmp_1 != 0
                            val _tmpIsTestEvent: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestEvent)
                            _tmpIsTestEvent = _tmp_2 != 0
                            val _tmpLanguages: List<String>?
                            val _tmp_3: String?
                            if (_cursor.isNull(_cursorIndexOfLanguages)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfLanguages)
                            }
                            // parseList decodes the stored languages text, which may be null.
                            _tmpLanguages = ListMapConverter.parseList(_tmp_3)
                            val _tmpMixPanelPid: String?
                            if (_cursor.isNull(_cursorIndexOfMixPanelPid)) {
                                _tmpMixPanelPid = null
                            } else {
                                _tmpMixPanelPid = _cursor.getString(_cursorIndexOfMixPanelPid)
                            }
                            val _tmpActivationUuid: String?
                            if (_cursor.isNull(_cursorIndexOfActivationUuid)) {
                                _tmpActivationUuid = null
                            } else {
                                _tmpActivationUuid = _cursor.getString(_cursorIndexOfActivationUuid)
                            }
                            val _tmpPrivateKey: String?
                            if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                                _tmpPrivateKey = null
                            } else {
                                _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
                            }
                            val _tmpManifest: Map<String, Any?>?
                            val _tmp_4: String?
                            if (_cursor.isNull(_cursorIndexOfManifest)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfManifest)
                            }
                            // Map columns are parsed from their JSON text one at a time.
                            _tmpManifest = ListMapConverter.parseMap(_tmp_4)
                            val _tmpNodeUrl: String?
                            if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                                _tmpNodeUrl = null
                            } else {
                                _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
                            }
                            val _tmpParentEvent: String?
                            if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                                _tmpParentEvent = null
                            } else {
                                _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
                            }
                            val _tmpCategoryId: String?
                            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                                _tmpCategoryId = null
                            } else {
                                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                            }
                            val _tmpEventDescription: Map<String, Any?>?
                            val _tmp_5: String?
                            if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfEventDescription)
                            }
                            _tmpEventDescription = ListMapConverter.parseMap(_tmp_5)
                            val _tmpEventSettings: Map<String, Any?>?
                            val _tmp_6: String?
                            if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfEventSettings)
                            }
                            _tmpEventSettings = ListMapConverter.parseMap(_tmp_6)
                            val _tmpEventConfig: Map<String, Any?>?
                            val _tmp_7: String?
                            if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                                _tmp_7 = null
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfEventConfig)
                            }
                            _tmpEventConfig = ListMapConverter.parseMap(_tmp_7)
                            val _tmpEventActions: Map<String, Any?>?
                            val _tmp_8: String?
                            if (_cursor.isNull(_cursorIndexOfEventActions)) {
                                _tmp_8 = null
                            } else {
                                _tmp_8 = _cursor.getString(_cursorIndexOfEventActions)
                            }
                            _tmpEventActions = ListMapConverter.parseMap(_tmp_8)
                            val _tmpEventMap: Map<String, Any?>?
                            val _tmp_9: String?
                            if (_cursor.isNull(_cursorIndexOfEventMap)) {
                                _tmp_9 = null
                            } else {
                                _tmp_9 = _cursor.getString(_cursorIndexOfEventMap)
                            }
                            _tmpEventMap = ListMapConverter.parseMap(_tmp_9)
                            val _tmpAnalyticsEndpoint: String?
                            if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
                                _tmpAnalyticsEndpoint = null
                            } else {
                                _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
                            }
                            val _tmpEndpointMap: Map<String, Any?>?
                            val _tmp_10: String?
                            if (_cursor.isNull(_cursorIndexOfEndpointMap)) {
                                _tmp_10 = null
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfEndpointMap)
                            }
                            _tmpEndpointMap = ListMapConverter.parseMap(_tmp_10)
                            val _tmpAllNavs: Map<String, Any?>?
                            val _tmp_11: String?
                            if (_cursor.isNull(_cursorIndexOfAllNavs)) {
                                _tmp_11 = null
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfAllNavs)
                            }
                            _tmpAllNavs = ListMapConverter.parseMap(_tmp_11)
                            val _tmpMenuItems: Map<String, Any?>?
                            val _tmp_12: String?
                            if (_cursor.isNull(_cursorIndexOfMenuItems)) {
                                _tmp_12 = null
                            } else {
                                _tmp_12 = _cursor.getString(_cursorIndexOfMenuItems)
                            }
                            _tmpMenuItems = ListMapConverter.parseMap(_tmp_12)
                            val _tmpBottomBarItems: Map<String, Any?>?
                            val _tmp_13: String?
                            if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
                                _tmp_13 = null
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfBottomBarItems)
                            }
                            _tmpBottomBarItems = ListMapConverter.parseMap(_tmp_13)
                            val _tmpOfflineBannerUrl: String?
                            if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
                                _tmpOfflineBannerUrl = null
                            } else {
                                _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
                            }
                            val _tmpOfflineAgenda: Map<String, Any?>?
                            val _tmp_14: String?
                            if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
                                _tmp_14 = null
                            } else {
                                _tmp_14 = _cursor.getString(_cursorIndexOfOfflineAgenda)
                            }
                            _tmpOfflineAgenda = ListMapConverter.parseMap(_tmp_14)
                            val _tmpLastOfflineRefreshMillis: Long
                            _tmpLastOfflineRefreshMillis =
                                _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
                            val _tmpDynamicExtensions: Map<String, Any?>?
                            val _tmp_15: String?
                            if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
                                _tmp_15 = null
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfDynamicExtensions)
                            }
                            _tmpDynamicExtensions = ListMapConverter.parseMap(_tmp_15)
                            val _tmpExtensionMap: Map<String, Any?>?
                            val _tmp_16: String?
                            if (_cursor.isNull(_cursorIndexOfExtensionMap)) {
                                _tmp_16 = null
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfExtensionMap)
                            }
                            _tmpExtensionMap = ListMapConverter.parseMap(_tmp_16)
                            val _tmpUser: Map<String, Any?>?
                            val _tmp_17: String?
                            if (_cursor.isNull(_cursorIndexOfUser)) {
                                _tmp_17 = null
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfUser)
                            }
                            _tmpUser = ListMapConverter.parseMap(_tmp_17)
                            val _tmpTimeZoneName: String?
                            if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                                _tmpTimeZoneName = null
                            } else {
                                _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
                            }
                            val _tmpStage: String?
                            if (_cursor.isNull(_cursorIndexOfStage)) {
                                _tmpStage = null
                            } else {
                                _tmpStage = _cursor.getString(_cursorIndexOfStage)
                            }
                            val _tmpIsActive: Boolean
                            val _tmp_18: Int
                            _tmp_18 = _cursor.getInt(_cursorIndexOfActiveEvent)
                            _tmpIsActive = _tmp_18 != 0
                            val _tmpIsActivationStoryboardChecked: Boolean
                            val _tmp_19: Int
                            _tmp_19 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
                            _tmpIsActivationStoryboardChecked = _tmp_19 != 0
                            val _tmpMigrationData: Map<String, Any?>?
                            val _tmp_20: String?
                            if (_cursor.isNull(_cursorIndexOfMigrationData)) {
                                _tmp_20 = null
                            } else {
                                _tmp_20 = _cursor.getString(_cursorIndexOfMigrationData)
                            }
                            _tmpMigrationData = ListMapConverter.parseMap(_tmp_20)
                            val _tmpAnonymizedPid: String?
                            if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) {
                                _tmpAnonymizedPid = null
                            } else {
                                _tmpAnonymizedPid = _cursor.getString(_cursorIndexOfAnonymizedPid)
                            }
                            val _tmpLastParticipantsSync: Long
                            _tmpLastParticipantsSync =
                                _cursor.getLong(_cursorIndexOfLastParticipantsSync)
                            val _tmpWhiteLabelDomain: String?
                            if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
                                _tmpWhiteLabelDomain = null
                            } else {
                                _tmpWhiteLabelDomain = _cursor.getString(_cursorIndexOfWhiteLabelDomain)
                            }
                            val _tmpLastMap: Map<String, Any?>?
                            val _tmp_21: String?
                            if (_cursor.isNull(_cursorIndexOfLastMap)) {
                                _tmp_21 = null
                            } else {
                                _tmp_21 = _cursor.getString(_cursorIndexOfLastMap)
                            }
                            _tmpLastMap = ListMapConverter.parseMap(_tmp_21)
                            // The arguments follow the order of the column indexes resolved above.
                            _result = PrireRoEvent(_tmpId, _tmpPid, _tmpAppEventPid, _tmpActCode,
                                _tmpAuthKey, _tmpImgUrl, _tmpIsActivating, _tmpIsInvitation,
                                _tmpIsTestEvent, _tmpLanguages, _tmpMixPanelPid, _tmpActivationUuid,
                                _tmpPrivateKey, _tmpManifest, _tmpNodeUrl, _tmpParentEvent,
                                _tmpCategoryId, _tmpEventDescription, _tmpEventSettings,
                                _tmpEventConfig, _tmpEventActions, _tmpEventMap,
                                _tmpAnalyticsEndpoint, _tmpEndpointMap, _tmpAllNavs, _tmpMenuItems,
                                _tmpBottomBarItems, _tmpOfflineBannerUrl, _tmpOfflineAgenda,
                                _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions, _tmpExtensionMap,
                                _tmpUser, _tmpTimeZoneName, _tmpStage, _tmpIsActive,
                                _tmpIsActivationStoryboardChecked, _tmpMigrationData,
                                _tmpAnonymizedPid, _tmpLastParticipantsSync, _tmpWhiteLabelDomain,
                                _tmpLastMap)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Gives the shared statement back when the callable is collected.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

  /**
   * Returns the first event stored with activeEvent = 1, or null. The flag is written as 1 or 0,
   * so this selects events saved with activeEvent true.
   */
  override suspend fun getActiveEvent(): PrireRoEvent? {
    val _sql: String = ("SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, " +
            "`events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, " +
            "`events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, " +
            "`events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`," +
            " `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, " +
            "`events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events WHERE activeEvent = 1")
    // One-shot, with no arguments to bind.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<PrireRoEvent?> {
      override fun call(): PrireRoEvent? {
        // These fixed positions match the aliased SELECT order, with eid at 0, which is read
        // directly below, and metadata at 41.
        val _cursorIndexOfPid: Int = 1
        val _cursorIndexOfAppEIDPID: Int = 2
        val _cursorIndexOfActCode: Int = 3
        val _cursorIndexOfAuthKey: Int = 4
        val _cursorIndexOfImgUrl: Int = 5
        val _cursorIndexOfIsActivating: Int = 6
        val _cursorIndexOfIsInvitation: Int = 7
        val _cursorIndexOfIsTestEvent: Int = 8
        val _cursorIndexOfLanguages: Int = 9
        val _cursorIndexOfMixPanelPID: Int = 10
        val _cursorIndexOfActivationUUID: Int = 11
        val _cursorIndexOfPrivateKey: Int = 12
        val _cursorIndexOfManifest: Int = 13
        val _cursorIndexOfNodeUrl: Int = 14
        val _cursorIndexOfParentEvent: Int = 15
        val _cursorIndexOfCategoryId: Int = 16
        val _cursorIndexOfEventDescription: Int = 17
        val _cursorIndexOfEventSettings: Int = 18
        val _cursorIndexOfEventConfig: Int = 19
        val _cursorIndexOfEventActions: Int = 20
        val _cursorIndexOfI18n: Int = 21
        val _cursorIndexOfAnalyticsEndpoint: Int = 22
        val _cursorIndexOfTheme: Int = 23
        val _cursorIndexOfAllNavs: Int = 24
        val _cursorIndexOfMenuItems: Int = 25
        val _cursorIndexOfBottomBarItems: Int = 26
        val _cursorIndexOfOfflineBannerUrl: Int = 27
        val _cursorIndexOfOfflineAgenda: Int = 28
        val _cursorIndexOfLastOfflineRefreshMillis: Int = 29
        val _cursorIndexOfDynamicExtensions: Int = 30
        val _cursorIndexOfConfig: Int = 31
        val _cursorIndexOfUser: Int = 32
        val _cursorIndexOfTimeZoneName: Int = 33
        val _cursorIndexOfStage: Int = 34
        val _cursorIndexOfActiveEvent: Int = 35
        val _cursorIndexOfIsActivationStoryboardChecked: Int = 36
        val _cursorIndexOfStreamID3Enabled: Int = 37
        val _cursorIndexOfAnonymizedPid: Int = 38
        val _cursorIndexOfLastParticipantsSync: Int = 39
        val _cursorIndexOfWhiteLabelDomain: Int = 40
        val _cursorIndexOfMetadata: Int = 41
        // The indexes are fixed before the query runs, so they must be kept in step with the
        // column order of the SQL string above.
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: PrireRoEvent?
          if (_cursor.moveToFirst()) {
            val _tmpEid: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
            val _tmpPid: String? = if (_cursor.isNull(_cursorIndexOfPid)) null else _cursor.getString(_cursorIndexOfPid)
            val _tmpAppEIDPID: String? = if (_cursor.isNull(_cursorIndexOfAppEIDPID)) null else _cursor.getString(_cursorIndexOfAppEIDPID)
            val _tmpActCode: String? = if (_cursor.isNull(_cursorIndexOfActCode)) null else _cursor.getString(_cursorIndexOfActCode)
            val _tmpAuthKey: String? = if (_cursor.isNull(_cursorIndexOfAuthKey)) null else _cursor.getString(_cursorIndexOfAuthKey)
            val _tmpImgUrl: String? = if (_cursor.isNull(_cursorIndexOfImgUrl)) null else _cursor.getString(_cursorIndexOfImgUrl)
            val _tmpIsActivating: Boolean
            _tmpIsActivating = _cursor.getInt(_cursorIndexOfIsActivating) != 0
            val _tmpIsInvitation: Boolean
            _tmpIsInvitation = _cursor.getInt(_cursorIndexOfIsInvitation) != 0
            val _tmpIsTestEvent: Boolean
            _tmpIsTestEvent = _cursor.getInt(_cursorIndexOfIsTestEvent) != 0
            val _tmp: String?
            _tmp = if (_cursor.isNull(_cursorIndexOfLanguages)) null else _cursor.getString(_cursorIndexOfLanguages)
            val _tmpLanguages: List<String>?
            _tmpLanguages = ListMapConverter.parseList(_tmp)
            val _tmpMixPanelPID: String? = if (_cursor.isNull(_cursorIndexOfMixPanelPID)) null else _cursor.getString(_cursorIndexOfMixPanelPID)
            val _tmpActivationUUID: String? = if (_cursor.isNull(_cursorIndexOfActivationUUID)) null else _cursor.getString(_cursorIndexOfActivationUUID)
            val _tmpPrivateKey: String? = if (_cursor.isNull(_cursorIndexOfPrivateKey)) null else _cursor.getString(_cursorIndexOfPrivateKey)
            val _tmp_1: String?
            _tmp_1 = if (_cursor.isNull(_cursorIndexOfManifest)) null else _cursor.getString(_cursorIndexOfManifest)
            val _tmpManifest: Map<String, Any?>?
            _tmpManifest = ListMapConverter.parseMap(_tmp_1)
            val _tmpNodeUrl: String? = if (_cursor.isNull(_cursorIndexOfNodeUrl)) null else _cursor.getString(_cursorIndexOfNodeUrl)
            val _tmpParentEvent: String? = if (_cursor.isNull(_cursorIndexOfParentEvent)) null else _cursor.getString(_cursorIndexOfParentEvent)
            val _tmpCategoryId: String? = if (_cursor.isNull(_cursorIndexOfCategoryId)) null else _cursor.getString(_cursorIndexOfCategoryId)
            val _tmp_2: String?
            _tmp_2 = if (_cursor.isNull(_cursorIndexOfEventDescription)) null else _cursor.getString(_cursorIndexOfEventDescription)
            val _tmpEventDescription: Map<String, Any?>?
            _tmpEventDescription = ListMapConverter.parseMap(_tmp_2)
            val _tmp_3: String?
            _tmp_3 = if (_cursor.isNull(_cursorIndexOfEventSettings)) null else _cursor.getString(_cursorIndexOfEventSettings)
            val _tmpEventSettings: Map<String, Any?>?
            _tmpEventSettings = ListMapConverter.parseMap(_tmp_3)
            val _tmp_4: String?
            _tmp_4 = if (_cursor.isNull(_cursorIndexOfEventConfig)) null else _cursor.getString(_cursorIndexOfEventConfig)
            val _tmpEventConfig: Map<String, Any?>?
            _tmpEventConfig = ListMapConverter.parseMap(_tmp_4)
            val _tmp_5: String?
            _tmp_5 = if (_cursor.isNull(_cursorIndexOfEventActions)) null else _cursor.getString(_cursorIndexOfEventActions)
            val _tmpEventActions: Map<String, Any?>?
            _tmpEventActions = ListMapConverter.parseMap(_tmp_5)
            val _tmp_6: String?
            _tmp_6 = if (_cursor.isNull(_cursorIndexOfI18n)) null else _cursor.getString(_cursorIndexOfI18n)
            val _tmpI18n: Map<String, Any?>?
            _tmpI18n = ListMapConverter.parseMap(_tmp_6)
            val _tmpAnalyticsEndpoint: String? = if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) null else _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
            val _tmp_7: String?
            _tmp_7 = if (_cursor.isNull(_cursorIndexOfTheme)) null else _cursor.getString(_cursorIndexOfTheme)
            val _tmpTheme: Map<String, Any?>?
            _tmpTheme = ListMapConverter.parseMap(_tmp_7)
            val _tmp_8: String?
            _tmp_8 = if (_cursor.isNull(_cursorIndexOfAllNavs)) null else _cursor.getString(_cursorIndexOfAllNavs)
            val _tmpAllNavs: Map<String, Any?>?
            _tmpAllNavs = ListMapConverter.parseMap(_tmp_8)
            val _tmp_9: String?
            _tmp_9 = if (_cursor.isNull(_cursorIndexOfMenuItems)) null else _cursor.getString(_cursorIndexOfMenuItems)
            val _tmpMenuItems: Map<String, Any?>?
            _tmpMenuItems = ListMapConverter.parseMap(_tmp_9)
            val _tmp_10: String?
            _tmp_10 = if (_cursor.isNull(_cursorIndexOfBottomBarItems)) null else _cursor.getString(_cursorIndexOfBottomBarItems)
            val _tmpBottomBarItems: Map<String, Any?>?
            _tmpBottomBarItems = ListMapConverter.parseMap(_tmp_10)
            val _tmpOfflineBannerUrl: String? = if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) null else _cursor.getString(_cursorIndexOfOfflineBannerUrl)
            val _tmp_11: String?
            _tmp_11 = if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) null else _cursor.getString(_cursorIndexOfOfflineAgenda)
            val _tmpOfflineAgenda: Map<String, Any?>?
            _tmpOfflineAgenda = ListMapConverter.parseMap(_tmp_11)
            val _tmpLastOfflineRefreshMillis: Long
            _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
            val _tmp_12: String?
            _tmp_12 = if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) null else _cursor.getString(_cursorIndexOfDynamicExtensions)
            val _tmpDynamicExtensions: Map<String, Any?>?
            _tmpDynamicExtensions = ListMapConverter.parseMap(_tmp_12)
            val _tmp_13: String?
            _tmp_13 = if (_cursor.isNull(_cursorIndexOfConfig)) null else _cursor.getString(_cursorIndexOfConfig)
            val _tmpConfig: Map<String, Any?>?
            _tmpConfig = ListMapConverter.parseMap(_tmp_13)
            val _tmp_14: String?
            _tmp_14 = if (_cursor.isNull(_cursorIndexOfUser)) null else _cursor.getString(_cursorIndexOfUser)
            val _tmpUser: Map<String, Any?>?
            _tmpUser = ListMapConverter.parseMap(_tmp_14)
            val _tmpTimeZoneName: String? = if (_cursor.isNull(_cursorIndexOfTimeZoneName)) null else _cursor.getString(_cursorIndexOfTimeZoneName)
            val _tmpStage: String? = if (_cursor.isNull(_cursorIndexOfStage)) null else _cursor.getString(_cursorIndexOfStage)
            val _tmpActiveEvent: Boolean
            _tmpActiveEvent = _cursor.getInt(_cursorIndexOfActiveEvent) != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            _tmpIsActivationStoryboardChecked = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked) != 0
            val _tmp_15: String?
            _tmp_15 = if (_cursor.isNull(_cursorIndexOfStreamID3Enabled)) null else _cursor.getString(_cursorIndexOfStreamID3Enabled)
            val _tmpStreamID3Enabled: Map<String, Any?>?
            _tmpStreamID3Enabled = ListMapConverter.parseMap(_tmp_15)
            val _tmpAnonymizedPid: String? = if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) null else _cursor.getString(_cursorIndexOfAnonymizedPid)
            val _tmpLastParticipantsSync: Long
            _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
            val _tmpWhiteLabelDomain: String? = if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) null else _cursor.getString(_cursorIndexOfWhiteLabelDomain)
            val _tmp_16: String?
            _tmp_16 = if (_cursor.isNull(_cursorIndexOfMetadata)) null else _cursor.getString(_cursorIndexOfMetadata)
            val _tmpMetadata: Map<String, Any?>?
            _tmpMetadata = ListMapConverter.parseMap(_tmp_16)
            // Arguments are positional and must follow the PrireRoEvent constructor's parameter
            // order, which here mirrors the SELECT order. Swapping two fields of the same type,
            // such as two String? values, would compile but silently mix up the values.
            _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpI18n,_tmpAnalyticsEndpoint,_tmpTheme,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpConfig,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMetadata)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released together with the cursor, since this query runs once.
          _statement.release()
        }
      }
    })
  }

    /**
     * LiveData form of getActiveEvent: it reruns on every change to events and holds the first
     * active event, or null.
     */
    override fun getLiveActiveEvent(): LiveData<PrireRoEvent?> {
        val _sql = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, `events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events WHERE activeEvent = 1"
        // Acquired once and released in finalize, because the LiveData reruns the same query.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return __db.invalidationTracker.createLiveData(arrayOf("events"), false, object : Callable<PrireRoEvent?> {
            @Throws(Exception::class)
            override fun call(): PrireRoEvent? {
                val _cursor = query(__db, _statement, false)
                try {
                    // The fixed indexes match the aliased SELECT positions 0 to 41.
                    val _cursorIndexOfEid = 0
                    val _cursorIndexOfPid = 1
                    val _cursorIndexOfAppEIDPID = 2
                    val _cursorIndexOfActCode = 3
                    val _cursorIndexOfAuthKey = 4
                    val _cursorIndexOfImgUrl = 5
                    val _cursorIndexOfIsActivating = 6
                    val _cursorIndexOfIsInvitation = 7
                    val _cursorIndexOfIsTestEvent = 8
                    val _cursorIndexOfLanguages = 9
                    val _cursorIndexOfMixPanelPID = 10
                    val _cursorIndexOfActivationUUID = 11
                    val _cursorIndexOfPrivateKey = 12
                    val _cursorIndexOfManifest = 13
                    val _cursorIndexOfNodeUrl = 14
                    val _cursorIndexOfParentEvent = 15
                    val _cursorIndexOfCategoryId = 16
                    val _cursorIndexOfEventDescription = 17
                    val _cursorIndexOfEventSettings = 18
                    val _cursorIndexOfEventConfig = 19
                    val _cursorIndexOfEventActions = 20
                    val _cursorIndexOfI18n = 21
                    val _cursorIndexOfAnalyticsEndpoint = 22
                    val _cursorIndexOfTheme = 23
                    val _cursorIndexOfAllNavs = 24
                    val _cursorIndexOfMenuItems = 25
                    val _cursorIndexOfBottomBarItems = 26
                    val _cursorIndexOfOfflineBannerUrl = 27
                    val _cursorIndexOfOfflineAgenda = 28
                    val _cursorIndexOfLastOfflineRefreshMillis = 29
                    val _cursorIndexOfDynamicExtensions = 30
                    val _cursorIndexOfConfig = 31
                    val _cursorIndexOfUser = 32
                    val _cursorIndexOfTimeZoneName = 33
                    val _cursorIndexOfStage = 34
                    val _cursorIndexOfActiveEvent = 35
                    val _cursorIndexOfIsActivationStoryboardChecked = 36
                    val _cursorIndexOfStreamID3Enabled = 37
                    val _cursorIndexOfAnonymizedPid = 38
                    val _cursorIndexOfLastParticipantsSync = 39
                    val _cursorIndexOfWhiteLabelDomain = 40
                    val _cursorIndexOfMetadata = 41
                    val _result: PrireRoEvent?
                    if (_cursor.moveToFirst()) {
                        val _tmpEid: String?
                        if (_cursor.isNull(_cursorIndexOfEid)) {
                            _tmpEid = null
                        } else {
                            _tmpEid = _cursor.getString(_cursorIndexOfEid)
                        }
                        val _tmpPid: String?
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null
                        } else {
                            _tmpPid = _cursor.getString(_cursorIndexOfPid)
                        }
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpActCode: String?
                        if (_cursor.isNull(_cursorIndexOfActCode)) {
                            _tmpActCode = null
                        } else {
                            _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
                        }
                        val _tmpAuthKey: String?
                        if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                            _tmpAuthKey = null
                        } else {
                            _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
                        }
                        val _tmpImgUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
                        }
                        val _tmpIsActivating: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsActivating)
                        _tmpIsActivating = _tmp != 0
                        val _tmpIsInvitation: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInvitation)
                        _tmpIsInvitation = _tmp_1 != 0
                        val _tmpIsTestEvent: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestEvent)
                        _tmpIsTestEvent = _tmp_2 != 0
                        val _tmpLanguages: List<String>?
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLanguages)
                        }
                        _tmpLanguages = ListMapConverter.parseList(_tmp_3)
                        val _tmpMixPanelPID: String?
                        if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
                            _tmpMixPanelPID = null
                        } else {
                            _tmpMixPanelPID = _cursor.getString(_cursorIndexOfMixPanelPID)
                        }
                        val _tmpActivationUUID: String?
                        if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
                            _tmpActivationUUID = null
                        } else {
                            _tmpActivationUUID = _cursor.getString(_cursorIndexOfActivationUUID)
                        }
                        val _tmpPrivateKey: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
                        }
                        val _tmpManifest: Map<String, Any?>?
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfManifest)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfManifest)
                        }
                        _tmpManifest = ListMapConverter.parseMap(_tmp_4)
                        val _tmpNodeUrl: String?
                        if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                            _tmpNodeUrl = null
                        } else {
                            _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
                        }
                        val _tmpParentEvent: String?
                        if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                            _tmpParentEvent = null
                        } else {
                            _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
                        }
                        val _tmpCategoryId: String?
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmpEventDescription: Map<String, Any?>?
                        val _tmp_5: String?
                        if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfEventDescription)
                        }
                        _tmpEventDescription = ListMapConverter.parseMap(_tmp_5)
                        val _tmpEventSettings: Map<String, Any?>?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfEventSettings)
                        }
                        _tmpEventSettings = ListMapConverter.parseMap(_tmp_6)
                        val _tmpEventConfig: Map<String, Any?>?
                        val _tmp_7: String?
                        if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfEventConfig)
                        }
                        _tmpEventConfig = ListMapConverter.parseMap(_tmp_7)
                        val _tmpEventActions: Map<String, Any?>?
                        val _tmp_8: String?
                        if (_cursor.isNull(_cursorIndexOfEventActions)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEventActions)
                        }
                        _tmpEventActions = ListMapConverter.parseMap(_tmp_8)
                        val _tmpI18n: Map<String, Any?>?
                        val _tmp_9: String?
                        if (_cursor.isNull(_cursorIndexOfI18n)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfI18n)
                        }
                        _tmpI18n = ListMapConverter.parseMap(_tmp_9)
                        val _tmpAnalyticsEndpoint: String?
                        if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
                            _tmpAnalyticsEndpoint = null
                        } else {
                            _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
                        }
                        val _tmpTheme: Map<String, Any?>?
                        val _tmp_10: String?
                        if (_cursor.isNull(_cursorIndexOfTheme)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfTheme)
                        }
                        _tmpTheme = ListMapConverter.parseMap(_tmp_10)
                        val _tmpAllNavs: Map<String, Any?>?
                        val _tmp_11: String?
                        if (_cursor.isNull(_cursorIndexOfAllNavs)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfAllNavs)
                        }
                        _tmpAllNavs = ListMapConverter.parseMap(_tmp_11)
                        val _tmpMenuItems: Map<String, Any?>?
                        val _tmp_12: String?
                        if (_cursor.isNull(_cursorIndexOfMenuItems)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfMenuItems)
                        }
                        _tmpMenuItems = ListMapConverter.parseMap(_tmp_12)
                        val _tmpBottomBarItems: Map<String, Any?>?
                        val _tmp_13: String?
                        if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
                            _tmp_13 = null
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfBottomBarItems)
                        }
                        _tmpBottomBarItems = ListMapConverter.parseMap(_tmp_13)
                        val _tmpOfflineBannerUrl: String?
                        if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
                            _tmpOfflineBannerUrl = null
                        } else {
                            _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
                        }
                        val _tmpOfflineAgenda: Map<String, Any?>?
                        val _tmp_14: String?
                        if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfOfflineAgenda)
                        }
                        _tmpOfflineAgenda = ListMapConverter.parseMap(_tmp_14)
                        val _tmpLastOfflineRefreshMillis: Long
                        _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
                        val _tmpDynamicExtensions: Map<String, Any?>?
                        val _tmp_15: String?
                        if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
                            _tmp_15 = null
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfDynamicExtensions)
                        }
                        _tmpDynamicExtensions = ListMapConverter.parseMap(_tmp_15)
                        val _tmpConfig: Map<String, Any?>?
                        val _tmp_16: String?
                        if (_cursor.isNull(_cursorIndexOfConfig)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfConfig)
                        }
                        _tmpConfig = ListMapConverter.parseMap(_tmp_16)
                        val _tmpUser: Map<String, Any?>?
                        val _tmp_17: String?
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_17 = null
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfUser)
                        }
                        _tmpUser = ListMapConverter.parseMap(_tmp_17)
                        val _tmpTimeZoneName: String?
                        if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                            _tmpTimeZoneName = null
                        } else {
                            _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
                        }
                        val _tmpStage: String?
                        if (_cursor.isNull(_cursorIndexOfStage)) {
                            _tmpStage = null
                        } else {
                            _tmpStage = _cursor.getString(_cursorIndexOfStage)
                        }
                        val _tmpActiveEvent: Boolean
                        val _tmp_18: Int
                        _tmp_18 = _cursor.getInt(_cursorIndexOfActiveEvent)
                        _tmpActiveEvent = _tmp_18 != 0
                        val _tmpIsActivationStoryboardChecked: Boolean
                        val _tmp_19: Int
                        _tmp_19 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
                        _tmpIsActivationStoryboardChecked = _tmp_19 != 0
                        val _tmpStreamID3Enabled: Map<String, Any?>?
                        val _tmp_20: String?
                        if (_cursor.isNull(_cursorIndexOfStreamID3Enabled)) {
                            _tmp_20 = null
                        } else {
                            _tmp_20 = _cursor.getString(_cursorIndexOfStreamID3Enabled)
                        }
                        _tmpStreamID3Enabled = ListMapConverter.parseMap(_tmp_20)
                        val _tmpAnonymizedPid: String?
                        if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) {
                            _tmpAnonymizedPid = null
                        } else {
                            _tmpAnonymizedPid = _cursor.getString(_cursorIndexOfAnonymizedPid)
                        }
                        val _tmpLastParticipantsSync: Long
                        _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
                        val _tmpWhiteLabelDomain: String?
                        if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
                            _tmpWhiteLabelDomain = null
                        } else {
                            _tmpWhiteLabelDomain = _cursor.getString(_cursorIndexOfWhiteLabelDomain)
                        }
                        val _tmpMetadata: Map<String, Any?>?
                        val _tmp_21: String?
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_21 = null
                        } else {
                            _tmp_21 = _cursor.getString(_cursorIndexOfMetadata)
                        }
                        _tmpMetadata = ListMapConverter.parseMap(_tmp_21)
                        // Arguments are passed by position, so their order must match the
                        // PrireRoEvent constructor exactly.
                        _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpI18n,_tmpAnalyticsEndpoint,_tmpTheme,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpConfig,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMetadata)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closes the cursor but keeps the statement for the next rerun.
                    _cursor.close()
                }
            }

            // Releases the pooled statement once the callable is garbage-collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * LiveData of all lock rows for one appEIDPID, rerun when event_locks changes.
     */
    override fun getEventLocks(eid: String): LiveData<List<DBEventLock>?> {
        val _sql = "SELECT * From event_locks WHERE appEIDPID = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // Only the event_locks table is observed, so changes to events do not rerun this query.
        return __db.invalidationTracker.createLiveData(arrayOf("event_locks"), false, object : Callable<List<DBEventLock>?> {
            @Throws(Exception::class)
            override fun call(): List<DBEventLock> {
                // A fresh cursor per rerun, closed in finally.
                val _cursor = query(__db, _statement, false)
                try {
                    // SELECT * order comes from the table, so each index is looked up by name; a
                    // missing column throws IllegalArgumentException.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfAppEIDPID = getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfAreBiometricsEnabled = getColumnIndexOrThrow(_cursor, "areBiometricsEnabled")
                    val _cursorIndexOfAttempts = getColumnIndexOrThrow(_cursor, "attempts")
                    val _cursorIndexOfCode = getColumnIndexOrThrow(_cursor, "code")
                    val _result = ArrayList<DBEventLock>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: DBEventLock
                        val _tmpId: Int
                        // The id is read with getInt; the row ids that SQLite assigns come back
                        // here as ordinary integers.
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpAreBiometricsEnabled: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfAreBiometricsEnabled)
                        // Biometrics flag: any non-zero value is true.
                        _tmpAreBiometricsEnabled = _tmp != 0
                        val _tmpAttempts: Int
                        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts)
                        val _tmpCode: String?
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode)
                        }
                        // Positional arguments: id, appEIDPID, biometrics flag, attempts, code,
                        // matching the order the adapter writes.
                        _item = DBEventLock(_tmpId,_tmpAppEIDPID,_tmpAreBiometricsEnabled,_tmpAttempts,_tmpCode)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the statement when the LiveData's callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Reads the stored pending analytics row for one key once, or returns null when there is none.
     */
    override suspend fun getAnalyticsEventsFor(eid: String): DBPendingAnalyticsEvents? {
        val _sql = "SELECT * From analytics_events WHERE appEIDPID = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // The signal lets coroutine cancellation stop the query on API 16 and later.
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
                Callable<DBPendingAnalyticsEvents?> {
            @Throws(Exception::class)
            override fun call(): DBPendingAnalyticsEvents? {
                val _cursor = query(__db, _statement, false)
                try {
                    // The lookup uses appEidPid, the spelling the adapter writes; the SQL filter
                    // spells the same column appEIDPID.
                    val _cursorIndexOfAppEIDPID = getColumnIndexOrThrow(_cursor, "appEidPid")
                    val _cursorIndexOfEvents = getColumnIndexOrThrow(_cursor, "events")
                    val _result: DBPendingAnalyticsEvents?
                    if (_cursor.moveToFirst()) {
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpEvents: List<Map<String, Any>>
                        val _tmp: String
                        // The events column is read as text with no NULL check before parsing.
                        _tmp = _cursor.getString(_cursorIndexOfEvents)
                        // The stored JSON array is parsed with the shared Jackson mapper.
                        _tmpEvents = ListMapConverter.objectMapper
                                .readValue(_tmp, object : TypeReference<List<Map<String, Any>>>() {})
                        // The row's key and its parsed list make up the result; only the first
                        // matching row is read.
                        _result = DBPendingAnalyticsEvents(_tmpAppEIDPID,_tmpEvents)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // Released in finally together with the cursor, because this query is
                    // one-shot.
                    _statement.release()
                }
            }
        })
    }

    /**
     * A Flow of the blocked pids for one appEidPid, rerun whenever blocked_users changes.
     */
    override fun getBlockedUsersFlow(eid: String): Flow<List<String>> {
        // Only the pid column is selected, so the loop reads column 0 directly.
        val _sql = "SELECT pid From blocked_users WHERE appEidPid = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // The flow observes just blocked_users; changes elsewhere do not trigger a new emission.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("blocked_users"), object : Callable<List<String>> {
            @Throws(Exception::class)
            override fun call(): List<String> {
                val _cursor = query(__db, _statement, false)
                try {
                    // Rows with a NULL pid add null entries; nothing filters them out.
                    val _result = ArrayList<String?>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: String?
                        if (_cursor.isNull(0)) {
                            _item = null
                        } else {
                            _item = _cursor.getString(0)
                        }
                        _result.add(_item)
                    }
                    // The cast is unchecked, so any null entries added above stay in the returned
                    // List<String>.
                    return _result as List<String>
                } finally {
                    _cursor.close()
                }
            }

            // Returns the pooled statement when the callable is garbage-collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * One-shot read of the stored uuids map for one key, or null when no row exists.
     */
    override suspend fun getContentUUIDsFor(eid: String): DBContentUuids? {
        val _sql = "SELECT * From content_uuids WHERE appEIDPID = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // The signal ties query cancellation to the calling coroutine on API 16 and later.
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DBContentUuids?> {
            @Throws(Exception::class)
            override fun call(): DBContentUuids? {
                val _cursor = query(__db, _statement, false)
                try {
                    val _cursorIndexOfAppEIDPID = getColumnIndexOrThrow(_cursor, "appEidPid")
                    val _cursorIndexOfUuids = getColumnIndexOrThrow(_cursor, "uuids")
                    val _result: DBContentUuids?
                    if (_cursor.moveToFirst()) {
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpUuids: Map<String, String>
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUuids)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUuids)
                        }
                        // parseStringMap turns the JSON text into a Map<String, String>; it is
                        // called with null when the column is NULL.
                        _tmpUuids = ListMapConverter.parseStringMap(_tmp)
                        _result = DBContentUuids(_tmpAppEIDPID,_tmpUuids)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // Released in finally together with the cursor, since this query runs once.
                    _statement.release()
                }
            }
        })
    }

  /**
   * Flow version of getContentUUIDsFor. It emits the current row, or null, after every change to
   * content_uuids.
   */
  override fun getContentUUIDsFlowFor(appEidpid: String?): Flow<DBContentUuids?> {
    val _sql: String = "SELECT * From content_uuids WHERE appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (appEidpid == null) {
    	_statement.bindNull(_argIndex)
    } else {
    	_statement.bindString(_argIndex, appEidpid)
    }
    // The statement is bound once above and reused for every emission until finalize.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("content_uuids"), object :
        Callable<DBContentUuids?> {
      public override fun call(): DBContentUuids? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfAppEidPid: Int = getColumnIndexOrThrow(_cursor, "appEidPid")
          val _cursorIndexOfUuids: Int = getColumnIndexOrThrow(_cursor, "uuids")
          val _result: DBContentUuids?
          if (_cursor.moveToFirst()) {
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            val _tmpUuids_tmp: String?
            if (_cursor.isNull(_cursorIndexOfUuids)) {
              _tmpUuids_tmp = null
            } else {
              _tmpUuids_tmp = _cursor.getString(_cursorIndexOfUuids)
            }
            // The map is parsed from text exactly as in the one-shot reader.
            val _tmpUuids: Map<String, String> = ListMapConverter.parseStringMap(_tmpUuids_tmp)
            _result = DBContentUuids(_tmpAppEidPid,_tmpUuids)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled statement when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the participants for one appEidPid whose status is not canceled.
   */
  public override suspend fun getParticipants(appEidpid: String?):
      List<EventParticipant> {
    // The status test also drops rows whose status is NULL, because NULL != 'canceled' evaluates
    // to NULL rather than true. A participant saved with a null status is therefore never
    // returned.
    val _sql: String = "SELECT * From event_participants WHERE appEIDPID = ? AND status != 'canceled'"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (appEidpid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, appEidpid)
    }
    // The signal lets cancellation of the coroutine stop the query on API 16 and later.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16)
            createCancellationSignal()
            else null
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<EventParticipant>> {
      public override fun call(): List<EventParticipant> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfPaxId: Int = getColumnIndexOrThrow(_cursor, "paxId")
          val _cursorIndexOfFpExtId: Int = getColumnIndexOrThrow(_cursor, "fpExtId")
          val _cursorIndexOfDoc: Int = getColumnIndexOrThrow(_cursor, "doc")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfAppEidPid: Int = getColumnIndexOrThrow(_cursor, "appEidPid")
          // Pre-sized to the number of rows that pass the filter.
          val _result: MutableList<EventParticipant> = ArrayList<EventParticipant>(_cursor.getCount())
          while(_cursor.moveToNext()) {
            val _item: EventParticipant
            val _tmpPaxId: String?
            if (_cursor.isNull(_cursorIndexOfPaxId)) {
              _tmpPaxId = null
            } else {
              _tmpPaxId = _cursor.getString(_cursorIndexOfPaxId)
            }
            val _tmpFpExtId: String?
            if (_cursor.isNull(_cursorIndexOfFpExtId)) {
              _tmpFpExtId = null
            } else {
              _tmpFpExtId = _cursor.getString(_cursorIndexOfFpExtId)
            }
            val _tmpDoc_tmp: String?
            if (_cursor.isNull(_cursorIndexOfDoc)) {
              _tmpDoc_tmp = null
            } else {
              _tmpDoc_tmp = _cursor.getString(_cursorIndexOfDoc)
            }
            // The doc text is parsed to a map with parseMap, including when it is null.
            val _tmpDoc: Map<String, Any?> = ListMapConverter.parseMap(_tmpDoc_tmp)
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            // Positional arguments in the adapter's column order: paxId, fpExtId, doc, status,
            // appEidPid.
            _item = EventParticipant(_tmpPaxId,_tmpFpExtId,_tmpDoc,_tmpStatus,_tmpAppEidPid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The statement is freed together with the cursor, because this is a one-shot read.
          _statement.release()
        }
      }
    })
  }

  /**
   * Flow of the participants that are not canceled, rerun whenever event_participants changes.
   */
  public override fun getParticipantsFlowFor(appEidpid: String?):
      Flow<List<EventParticipant>> {
    val _sql: String = "SELECT * From event_participants WHERE appEIDPID = ? AND status != 'canceled'"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (appEidpid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, appEidpid)
    }
    // Only event_participants is observed; a new emission follows every write to that table,
    // including rows for other keys.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("event_participants"), object :
        Callable<List<EventParticipant>> {
      public override fun call(): List<EventParticipant> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfPaxId: Int = getColumnIndexOrThrow(_cursor, "paxId")
          val _cursorIndexOfFpExtId: Int = getColumnIndexOrThrow(_cursor, "fpExtId")
          val _cursorIndexOfDoc: Int = getColumnIndexOrThrow(_cursor, "doc")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfAppEidPid: Int = getColumnIndexOrThrow(_cursor, "appEidPid")
          val _result: MutableList<EventParticipant> = ArrayList<EventParticipant>(_cursor.getCount())
          while(_cursor.moveToNext()) {
            val _item: EventParticipant
            val _tmpPaxId: String?
            if (_cursor.isNull(_cursorIndexOfPaxId)) {
              _tmpPaxId = null
            } else {
              _tmpPaxId = _cursor.getString(_cursorIndexOfPaxId)
            }
            val _tmpFpExtId: String?
            if (_cursor.isNull(_cursorIndexOfFpExtId)) {
              _tmpFpExtId = null
            } else {
              _tmpFpExtId = _cursor.getString(_cursorIndexOfFpExtId)
            }
            val _tmpDoc_tmp: String?
            if (_cursor.isNull(_cursorIndexOfDoc)) {
              _tmpDoc_tmp = null
            } else {
              _tmpDoc_tmp = _cursor.getString(_cursorIndexOfDoc)
            }
            // The doc column is parsed per row from its JSON text.
            val _tmpDoc: Map<String, Any?> = ListMapConverter.parseMap(_tmpDoc_tmp)
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            _item = EventParticipant(_tmpPaxId,_tmpFpExtId,_tmpDoc,_tmpStatus,_tmpAppEidPid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the statement when the callable is collected, since the flow reruns it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Guard counters and the block cipher that decodes the enciphered column names of the event
   * query; the cipher's helper methods are looked up by reflection and cached.
   */
  private object EventColumnDecoder {
    /**
     * The byte table that decodeName walks to build method names.
     */
    private val nameBytes: ByteArray? = byteArrayOf()
    /**
     * Only the low bits are used: decode takes NAME_SEED and 0xf, or NAME_SEED and 0xe, as name
     * seeds.
     */
    private const val NAME_SEED: Int = 227
    private var decodeGuard: Int = 0
    private var decodeGuardNext: Int = 1
    /**
     * Written by getEvent's callbacks as they pass certain branches. Each update has the form
     * (other counter + constant) % 128, so the value stays in 0 to 127.
     */
    var readGuard: Int = 0
    /**
     * The partner of readGuard; the two counters are updated from each other.
     */
    var readGuardNext: Int = 1
    /**
     * The source key. decode passes each entry through a reflective int-to-int helper before using
     * it as round keys.
     */
    private var decodeKey: IntArray? = intArrayOf()

    /**
     * Decodes data into a string and stores it in out[0]. Each pair of ints forms one 64-bit block
     * that goes through 16 rounds; each block yields four 16-bit chars, and the first length chars
     * become the string.
     */
    fun decode(length: Int, data: IntArray, out: Array<Any?>) {
      val state = CipherState()
      val block = CharArray(4)
      // Every int of data carries two 16-bit chars, so for example four ints produce eight chars,
      // and length chooses how many of them form the result.
      val chars = CharArray(data.size * 2)
      // The key is converted entry by entry through the cached helper; only the size of this
      // converted copy is used, as keyLength.
      var sizingKey: IntArray? = decodeKey
      if (sizingKey != null) {
        val step = decodeGuard + 115
        decodeGuardNext = step % 128
        val sizingLength = sizingKey.size
        val sizingConverted = IntArray(sizingLength)
        var position = if (step % 2 == 0) 1 else 0
        while (position < sizingLength) {
          val value = sizingKey[position]
          sizingConverted[position] = try {
            val args = arrayOf<Any?>(value)
            // The helper is cached under a fixed integer id, so its class and its name are
            // resolved only on the first use in the process.
            var method: Any? = ReflectionCache.methodCache.get(-1600189549)
            if (method == null) {
              val elapsedCpuTime = Process.getElapsedCpuTime()
              val scrollFriction = ViewConfiguration.getScrollFriction()
              val owner = ReflectionCache.loadClass(
                  25 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                  ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 41005).toChar(),
                  1231 - Color.alpha(0)) as Class<*>
              val seed = (NAME_SEED and 0xf).toByte()
              val offset = (seed - 3).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(seed, offset, offset.toShort(), name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              ReflectionCache.methodCache.put(-1600189549, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            // Method.invoke wraps the helper's exception in InvocationTargetException. Rethrowing
            // the cause lets callers see the original exception.
            throw e.cause ?: e
          }
          position++
        }
        sizingKey = sizingConverted
      }
      // keyLength comes from the converted sizing key, and roundKey gets that many slots.
      val keyLength = sizingKey!!.size
      val roundKey = IntArray(keyLength)
      // The key is converted a second time, through the same cached helper. The branches differ
      // only in how they compute the arguments used to find the owner class.
      var key: IntArray? = decodeKey
      if (key != null) {
        val length1 = key.size
        val converted = IntArray(length1)
        for (position in 0 until length1) {
          val step = decodeGuardNext + 43
          decodeGuard = step % 128
          if (step % 2 != 0) {
            val value = key[position]
            converted[position] = try {
              val args = arrayOf<Any?>(value)
              var method: Any? = ReflectionCache.methodCache.get(-1600189549)
              if (method == null) {
                val owner = ReflectionCache.loadClass(
                    Color.red(0) + 24,
                    (View.combineMeasuredStates(0, 0) + 41006).toChar(),
                    1231 - ExpandableListView.getPackedPositionGroup(0L)) as Class<*>
                val seed = (NAME_SEED and 0xf).toByte()
                val offset = (seed - 3).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed, offset, offset.toShort(), name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-1600189549, method)
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          } else {
            val value = key[position]
            converted[position] = try {
              val args = arrayOf<Any?>(value)
              var method: Any? = ReflectionCache.methodCache.get(-1600189549)
              if (method == null) {
                val owner = ReflectionCache.loadClass(
                    24 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    (41006 - KeyEvent.keyCodeFromString("")).toChar(),
                    1231 - TextUtils.indexOf("", "")) as Class<*>
                val seed = (NAME_SEED and 0xf).toByte()
                val offset = (seed - 3).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed, offset, offset.toShort(), name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-1600189549, method)
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          }
        }
        key = converted
      }
      // The block loop reads roundKey[0] through roundKey[17], so the converted key must hold at
      // least 18 entries or the loop throws ArrayIndexOutOfBoundsException.
      System.arraycopy(key, 0, roundKey, 0, keyLength)
      state.index = 0
      while (true) {
        // The only exit: once state.index reaches the size of data, the first length decoded chars
        // become the result.
        if (state.index >= data.size) {
          out[0] = String(chars, 0, length)
          return
        }
        val step = decodeGuard + 67
        decodeGuardNext = step % 128
        // Each int is split into its high 16 bits, through shr 16, and its low 16 bits, through
        // the truncating toChar.
        block[0] = (data[state.index] shr 16).toChar()
        block[1] = data[state.index].toChar()
        block[2] = (data[state.index + 1] shr 16).toChar()
        block[3] = data[state.index + 1].toChar()
        // The two halves are rebuilt from the chars. For example, chars 0x0001 and 0x0002 give a
        // left half of 0x00010002.
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        // The round key is rotated before each block and again after it, so consecutive blocks use
        // different key arrangements.
        CipherState.rotateKey(roundKey)
        // Each of the 16 rounds XORs left with its round key, mixes it, and combines the result
        // through the reflective helper; that value becomes the new right half while the old right
        // half becomes left.
        for (round in 0 until 16) {
          state.left = state.left xor roundKey[round]
          val mixed = CipherState.round(state.left)
          val next = try {
            val args = arrayOfNulls<Any>(4)
            args[3] = state
            args[2] = state
            args[1] = mixed
            args[0] = state
            var method: Any? = ReflectionCache.methodCache.get(-911864574)
            if (method == null) {
              val maxVolume = AudioTrack.getMaxVolume()
              val owner = ReflectionCache.loadClass(
                  32 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                  ((ViewConfiguration.getWindowTouchSlop() shr 8) + 42642).toChar(),
                  TextUtils.indexOf("", "") + 1112) as Class<*>
              val seed = (NAME_SEED and 0xe).toByte()
              val offset = (seed - 2).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(seed, offset, offset.toShort(), name)
              method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                  Any::class.java, Any::class.java)
              ReflectionCache.methodCache.put(-911864574, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          state.left = state.right
          state.right = next
        }
        // Swapping after the last round undoes that round's exchange of halves, and the two final
        // XORs with roundKey[16] and roundKey[17] complete the block.
        val swapped = state.left
        state.left = state.right
        state.right = swapped
        state.right = state.right xor roundKey[16]
        state.left = state.left xor roundKey[17]
        // The halves are split back into four 16-bit chars, with the high part first.
        block[0] = (state.left ushr 16).toChar()
        block[1] = state.left.toChar()
        block[2] = (state.right ushr 16).toChar()
        block[3] = state.right.toChar()
        CipherState.rotateKey(roundKey)
        // Each block writes four chars starting at state.index * 2.
        chars[state.index * 2] = block[0]
        chars[state.index * 2 + 1] = block[1]
        chars[state.index * 2 + 2] = block[2]
        chars[state.index * 2 + 3] = block[3]
        // Nothing else in this loop changes state.index, so the loop ends only because this
        // reflective call advances it.
        try {
          val args = arrayOf<Any?>(state, state)
          var method: Any? = ReflectionCache.methodCache.get(-404527564)
          if (method == null) {
            val owner = ReflectionCache.loadClass(
                4 - TextUtils.getOffsetBefore("", 0),
                (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                1150 - TextUtils.lastIndexOf("", '0')) as Class<*>
            val seed: Byte = 0
            val offset: Byte = seed
            val name = arrayOfNulls<Any>(1)
            decodeName(seed, offset, offset.toShort(), name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
            ReflectionCache.methodCache.put(-404527564, method)
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        val tail = decodeGuard + 25
        decodeGuardNext = tail % 128
      }
    }

    /**
     * Builds a name of count * 4 + 1 bytes into out[0]. The first byte is seed + 113, and each
     * later byte adds the next signed byte of nameBytes, read from position 4 - offset * 3 onward.
     */
    private fun decodeName(seed: Byte, offset: Byte, count: Short, out: Array<Any?>) {
      val last = count * 4
      var value = seed + 113
      val source = nameBytes
      var position = 4 - offset * 3
      val result = ByteArray(last + 1)
      var index: Int
      if (source == null) {
        val previous = position
        position++
        value += previous
        index = 0
      } else {
        index = 0
      }
      while (true) {
        // Values wrap to a byte when stored, so only the low eight bits of the running sum matter.
        result[index] = value.toByte()
        val nextIndex = index + 1
        if (index == last) {
          // Each byte becomes one char with a zero high byte
          out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
          return
        }
        val delta = source!![position]
        position++
        value += delta
        index = nextIndex
      }
    }
  }

    /**
     * Static helpers used by the reflective name lookups in the readers.
     */
    companion object {
        /**
         * An empty list: the class needs no Room type converters, because JSON columns are
         * converted inline through ListMapConverter.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()

        /**
         * Passed as the key argument to the per-char helper in decodeString, and mixed with a
         * constant by XOR before prepare.
         */
        private const val DECODE_KEY = 918188338050460452L
        private val METHOD_NAME_BYTES = byteArrayOf()

        // region String Decrypter Helpers

        // Decodes an encoded column name into result[0]; each character step runs through
        // reflectively resolved decoder methods that are cached by id.
        private fun decodeString(seed: Int, encoded: CharArray, result: Array<Any?>) {
            // The state object is passed to the reflective step helper, which moves state.position
            // on.
            val state = DecodeState()
            // prepare returns the working char array. Its first four chars act as a mask, and the
            // encoded text follows them.
            val chars = DecodeState.prepare(DECODE_KEY xor 0xa1c7e8d5ae2b4d9euL.toLong(), encoded, seed)
            state.position = 4
            while (state.position < chars.size) {
                // offset is the output position. For example, position 4 is output char 0 and
                // position 9 is output char 5.
                state.offset = state.position - 4
                val target = state.position
                // Each char is XORed with mask char position % 4 before decoding; for example
                // position 9 uses mask char 1. Positions 0 to 3 are never overwritten, because the
                // loop starts at 4, so the mask stays fixed.
                val mixed = (chars[state.position].code xor chars[state.position % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = DECODE_KEY
                // The reflective helper takes the masked char, its output offset and the key, all
                // as longs, and returns the decoded char.
                val decoded = try {
                    val args = arrayOf<Any?>(mixed, offset, key)
                    var method: Any? = ReflectionCache.methodCache.get(193054733)
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val decoderClass = ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 5,
                            (50105 - TextUtils.indexOf("", "")).toChar(),
                            1224 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 1, nameOut)
                        method = decoderClass.getMethod(nameOut[0] as String, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        ReflectionCache.methodCache.put(193054733, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The decoded char replaces the encoded one in place; later iterations only read
                // the mask and their own position.
                chars[target] = decoded
                // No other line in the loop changes state.position, so the loop ends only because
                // this call advances it.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ReflectionCache.methodCache.get(549697312)
                    if (method == null) {
                        val stepClass = ReflectionCache.resolveClass(
                            41 - TextUtils.getOffsetAfter("", 0),
                            (58420 - Color.red(0)).toChar(),
                            KeyEvent.normalizeMetaState(0) + 1163,
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, nameOut)
                        method = stepClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(549697312, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four mask chars are dropped; the result is everything after them.
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from METHOD_NAME_BYTES into result[0].
        private fun decodeMethodName(start: Short, step: Int, base: Short, result: Array<Any?>) {
            // Reading from source starts at step * 2 + 4.
            var pos = step * 2 + 4
            var value = 111 - base * 2
            val source: ByteArray? = METHOD_NAME_BYTES
            val length = start * 3
            // The output holds 1 - start * 3 bytes: start 0 gives one byte and start -1 gives
            // four, and last is the index of the final byte.
            val out = ByteArray(1 - length)
            val last = 0 - length
            var index: Int
            if (source == null) {
                index = 0
                value = last + value
                pos++
            } else {
                index = 0
            }
            while (true) {
                // Each running value is stored as a byte, and the next one adds the next signed
                // source byte.
                out[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same code, 0 to 255.
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += source!![pos]
                pos++
            }
        }

        // endregion
    }
}

// Byte table read by buildMethodName.
private val methodNameBytes: ByteArray? = byteArrayOf()

/**
 * decodeChars uses only its low four bits, METHOD_NAME_SEED and 0xf, as a name seed.
 */
private const val METHOD_NAME_SEED = 162

// Branch state of the string decoder.
private var decodeFlowState = 0

/**
 * Paired with decodeFlowState. Each is set to (other + constant) % 128, so both stay within 0 to
 * 127.
 */
private var decodeSeedState = 1

// Branch state shared by every event query callback.
private var queryFlowState = 0

/**
 * Paired with queryFlowState and updated the same way by the event readers and their finalize
 * methods, so all of those callbacks share this state.
 */
private var querySeedState = 1

// Char table that decodeChars maps and slices.
private var encodedChars: CharArray? = charArrayOf()


/**
 * Decodes the column names that are stored encoded. The character table and the helper
 * methods are resolved by reflection and cached in [ReflectionCache].
 */
private object ColumnNameDecoder {
    // The byte table that decodeName walks; its reads start at offset + 5.
    private val nameBytes = byteArrayOf()
    // Mapped through mapChar, its char code gives the width of the char grid used by decodeString.
    private const val TABLE_KEY: Char = '\u93ab'
    // The grid of chars. It is mapped through mapChar on every decodeString call before use.
    private val charTable = charArrayOf()

    /** Runs a reflective step and rethrows the underlying cause of a failure. */
    private inline fun <T> reflective(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            // Unwraps InvocationTargetException so callers see the helper's own exception.
            throw e.cause ?: e
        }

    // Decodes data into a string of the given length. Chars are handled in pairs that are looked
    // up in a grid of the mapped table; an odd trailing char is shifted by key, and every result
    // char is XORed with 0x359a at the end.
    fun decodeString(length: Int, data: CharArray, key: Byte, out: Array<Any?>) {
        val state = CipherState()
        var table = charTable
        val mappedTable = CharArray(table.size)
        // The whole table is mapped again on every call; only the reflective method itself is
        // cached.
        for (i in table.indices) {
            mappedTable[i] = mapChar(table[i])
        }
        table = mappedTable
        // Grid positions are computed as row * width + column. For example, with width 5, row 2
        // and column 3 give index 13.
        val width = mapChar(TABLE_KEY).code
        val result = CharArray(length)
        val pairedLength: Int
        // With an odd length the last char is decoded on its own by subtracting key. For example,
        // length 7 pairs positions 0 to 5 and shifts position 6.
        if (length % 2 != 0) {
            pairedLength = length - 1
            result[pairedLength] = (data[pairedLength].code - key).toChar()
        } else {
            pairedLength = length
        }
        if (pairedLength > 1) {
            state.index = 0
            while (state.index < pairedLength) {
                state.firstChar = data[state.index]
                state.secondChar = data[state.index + 1]
                // A pair of equal chars is not looked up in the grid; both chars are shifted by
                // key.
                if (state.firstChar == state.secondChar) {
                    result[state.index] = (state.firstChar.code - key).toChar()
                    result[state.index + 1] = (state.secondChar.code - key).toChar()
                } else {
                    // The branches that follow read state.firstRow, firstColumn, secondRow and
                    // secondColumn, which nothing in this method sets, so they come from this
                    // call.
                    val firstColumn = locatePair(state, width)
                    // When both chars share a column, the first index comes from resolveSameColumn
                    // and the second is the plain grid index of the second char.
                    if (firstColumn == state.secondColumn) {
                        val firstIndex = resolveSameColumn(state, width)
                        val secondIndex = state.secondRow * width + state.secondColumn
                        result[state.index] = table[firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    } else if (state.firstRow == state.secondRow) {
                        // When both chars share a row, each column moves one to the left with
                        // wrap-around. With width 5, column 0 becomes (0 + 5 - 1) % 5 = 4.
                        state.firstColumn = (state.firstColumn + width - 1) % width
                        state.secondColumn = (state.secondColumn + width - 1) % width
                        val firstIndex = state.firstRow * width + state.firstColumn
                        val secondIndex = state.secondRow * width + state.secondColumn
                        result[state.index] = table[firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    } else {
                        // Otherwise the two chars swap columns and keep their rows. With width 5,
                        // positions (1, 2) and (3, 0) give indexes 1 * 5 + 0 = 5 and 3 * 5 + 2 =
                        // 17.
                        val firstIndex = state.firstRow * width + state.secondColumn
                        val secondIndex = state.secondRow * width + state.firstColumn
                        result[state.index] = table[firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    }
                }
                // Advances by a whole pair, which is why pairedLength is always even.
                state.index += 2
            }
        }
        // The XOR is applied to every char, including the odd one decoded by subtracting key.
        for (i in 0 until length) {
            result[i] = (result[i].code xor 0x359a).toChar()
        }
        out[0] = String(result)
    }

    // Maps a single char through a reflective int-to-char helper, cached under its id after the
    // first lookup.
    private fun mapChar(value: Char): Char = reflective {
        var method = ReflectionCache.methodCache.get(-477692407)
        if (method == null) {
            val owner = ReflectionCache.loadClass(Gravity.getAbsoluteGravity(0, 0) + 4,
                (Process.myPid() shr 22).toChar(), 995 - Process.getGidForName("")) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 14, -1, name)
            method = owner.getMethod(name[0] as String, Int::class.java)
            ReflectionCache.methodCache.put(-477692407, method)
        }
        (method as Method).invoke(null, value.code) as Char
    }

    // Passes the shared state and the width to the helper in a fixed interleaved order that must
    // match the helper's parameter list; the returned int is compared with secondColumn.
    private fun locatePair(state: CipherState, width: Int): Int = reflective {
        var method = ReflectionCache.methodCache.get(1408778771)
        if (method == null) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val owner = ReflectionCache.loadClass(3 - TextUtils.lastIndexOf("", '0', 0),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                    + 1158) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, -1, name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java,
                Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                Any::class.java, Int::class.java, Any::class.java)
            ReflectionCache.methodCache.put(1408778771, method)
        }
        (method as Method).invoke(null, state, state, width, state, state, width, state, state,
            width, state, state, width, state) as Int
    }

    // Returns the grid index for the first char of a same-column pair; it takes the same state
    // object and the width several times over.
    private fun resolveSameColumn(state: CipherState, width: Int): Int = reflective {
        var method = ReflectionCache.methodCache.get(1841048192)
        if (method == null) {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val owner = ReflectionCache.loadClass(23 - ImageFormat.getBitsPerPixel(0),
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    + 1033) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 13, -1, name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java,
                Int::class.java, Int::class.java, Any::class.java, Any::class.java,
                Int::class.java, Int::class.java, Any::class.java, Int::class.java,
                Any::class.java)
            ReflectionCache.methodCache.put(1841048192, method)
        }
        (method as Method).invoke(null, state, state, width, width, state, state, width, width,
            state, width, state) as Int
    }

    // Builds count * 2 + 1 bytes into out[0]. It starts at 122 - seed * 4 and adds one byte of
    // nameBytes per step.
    private fun decodeName(count: Byte, seed: Short, offset: Byte, out: Array<Any?>) {
        var position = offset + 4
        val length = count * 2 + 1
        var value = 122 - seed * 4
        val bytes = ByteArray(length)
        var filled = 0
        while (true) {
            // position is incremented before each read, so the first byte read from nameBytes is
            // at offset + 5; for example, offset -1 reads index 4 first.
            position++
            bytes[filled] = value.toByte()
            filled++
            if (filled == length) {
                // Each byte becomes one char with a zero high byte.
                out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            value += nameBytes[position]
        }
    }
}

// Decodes a string into out[0]: maps the encoded char table through reflectively
// resolved char functions, takes a slice of it, then optionally rotates, reverses
// and shifts the result. Reflection failures are rethrown as their cause.
private fun decodeChars(bytes: ByteArray?, ints: IntArray, reverse: Boolean, out: Array<Any?>) {
  // The shared holder object is passed to the reflective step helper, which moves index.value
  // along.
  val index = IndexHolder()
  // ints holds four values in order: the start offset into the mapped table, the number of chars
  // to take, a shift to subtract, and a rotation count.
  val offset = ints[0]
  val length = ints[1]
  val shift = ints[2]
  val rotation = ints[3]
  var source: CharArray? = encodedChars
  // Every char of encodedChars is mapped through a cached reflective int-to-char helper before the
  // slice is taken.
  if (source != null) {
    val mapped = CharArray(source.size)
    for (i in mapped.indices) {
      val c = source[i]
      mapped[i] = try {
        var method: Any? = ReflectionCache.methodCache.get(-1478193351)
        if (method == null) {
          val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
          val owner = ReflectionCache.resolveClass(
              (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3,
              Drawable.resolveOpacity(0, 0).toChar(),
              (ViewConfiguration.getPressedStateDuration() shr 16) + 1328) as Class<*>
          val seed = (-methodNameBytes!![2]).toByte()
          val lengthSeed = (seed - 3).toByte()
          val name: Array<Any?> = arrayOfNulls(1)
          buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
          method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
          ReflectionCache.methodCache.put(-1478193351, method)
        }
        (method as Method).invoke(null, c.code) as Char
      } catch (t: Throwable) {
        // Unwraps the reflective wrapper so the helper's own exception reaches the caller.
        throw t.cause ?: t
      }
    }
    source = mapped
  }
  // Takes length chars from the mapped table starting at offset. For example, offset 3 and length
  // 4 copy indexes 3 to 6; a range past the end makes System.arraycopy throw
  // IndexOutOfBoundsException.
  var chars = CharArray(length)
  System.arraycopy(source, offset, chars, 0, length)
  if (bytes != null) {
    val decoded = CharArray(length)
    index.value = 0
    var previous = '\u0000'
    while (index.value < length) {
      // A flag byte of 1 selects the two-argument helper cached under one id; any other value
      // selects the helper cached under another id.
      if (bytes[index.value].toInt() == 1) {
        val next = decodeSeedState + 29
        decodeFlowState = next % 128
        if (next % 2 != 0) {
          val position = index.value
          val current = chars[index.value]
          decoded[position] = try {
            var method: Any? = ReflectionCache.methodCache.get(-4906588)
            if (method == null) {
              val minVolume = AudioTrack.getMinVolume()
              val owner = ReflectionCache.resolveClass(
                  (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29,
                  (28229 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                  1279 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
              val seed = (METHOD_NAME_SEED and 0xf).toByte()
              val lengthSeed = (seed - 2).toByte()
              val name: Array<Any?> = arrayOfNulls(1)
              buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType)
              ReflectionCache.methodCache.put(-4906588, method)
            }
            (method as Method).invoke(null, current.code, previous.code) as Char
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
          throw ArithmeticException("/ by zero")
        } else {
          val position = index.value
          val current = chars[index.value]
          decoded[position] = try {
            var method: Any? = ReflectionCache.methodCache.get(-4906588)
            if (method == null) {
              val classSeed = 29 - Drawable.resolveOpacity(0, 0)
              val classKey = (28228 - TextUtils.indexOf("", '0', 0, 0)).toChar()
              val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
              val owner = ReflectionCache.resolveClass(classSeed, classKey,
                  1279 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>
              val seed = (METHOD_NAME_SEED and 0xf).toByte()
              val lengthSeed = (seed - 2).toByte()
              val name: Array<Any?> = arrayOfNulls(1)
              buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType)
              ReflectionCache.methodCache.put(-4906588, method)
            }
            (method as Method).invoke(null, current.code, previous.code) as Char
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
        }
      } else {
        // For non-1 flags the helper gets the current char and the previously decoded char, and
        // its result is stored at the same position.
        val position = index.value
        val current = chars[index.value]
        decoded[position] = try {
          var method: Any? = ReflectionCache.methodCache.get(778741041)
          if (method == null) {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val owner = ReflectionCache.resolveClass(
                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 3,
                ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 61516).toChar(),
                View.resolveSizeAndState(0, 0, 0) + 1004) as Class<*>
            val seed: Byte = 0
            val lengthSeed: Byte = seed
            val name: Array<Any?> = arrayOfNulls(1)
            buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType)
            ReflectionCache.methodCache.put(778741041, method)
          }
          (method as Method).invoke(null, current.code, previous.code) as Char
        } catch (t: Throwable) {
          throw t.cause ?: t
        }
        val next = decodeFlowState + 31
        decodeSeedState = next % 128
      }
      // The decoded char, not the encoded one, becomes the partner for the next position.
      previous = decoded[index.value]
      // Advances index through the resolved helper.
      try {
        var method: Any? = ReflectionCache.methodCache.get(1105768374)
        if (method == null) {
          val pointLength = PointF.length(0.0f, 0.0f)
          val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
          method = (ReflectionCache.resolveClass(
              (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 35,
              (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1).toChar(),
              (android.os.Process.myTid() shr 22) + 136) as Class<*>)
              .getMethod("", Any::class.java, Any::class.java)
          ReflectionCache.methodCache.put(1105768374, method)
        }
        (method as Method).invoke(null, index, index)
      } catch (t: Throwable) {
        throw t.cause ?: t
      }
    }
    // From here on the decoded chars replace the slice.
    chars = decoded
  }
  var start = 0
  // Rotates left by rotation places. For example, length 5 with rotation 2 gives split 3, so
  // "abcde" becomes "cdeab".
  if (rotation > 0) {
    val copy = CharArray(length)
    System.arraycopy(chars, 0, copy, 0, length)
    val split = length - rotation
    System.arraycopy(copy, 0, chars, split, rotation)
    System.arraycopy(copy, rotation, chars, 0, split)
  }
  // Reverses the chars, so "abc" becomes "cba"; start carries the next index between iterations.
  if (reverse) {
    val reversed = CharArray(length)
    while (true) {
      index.value = start
      if (index.value >= length) {
        break
      }
      reversed[index.value] = chars[length - index.value - 1]
      start = index.value + 1
    }
    chars = reversed
  }
  if (shift > 0) {
    val next = decodeFlowState + 73
    decodeSeedState = next % 128
    index.value = if (next % 2 == 0) 1 else 0
    while (index.value < length) {
      // Each char has ints[2] subtracted from its code; for example, 'd' with a shift of 3 becomes
      // 'a'.
      chars[index.value] = (chars[index.value].code - ints[2]).toChar()
      index.value++
      val step = decodeFlowState + 61
      decodeSeedState = step % 128
    }
  }
  // The final chars, after slicing, chaining, rotation, reversal and shift, are stored in out[0].
  out[0] = String(chars)
}

// Builds a reflective method name into out[0] from the byte table.
private fun buildMethodName(seed: Short, lengthSeed: Short, offsetSeed: Byte, out: Array<Any?>) {
  // The result holds 1 - 2 * lengthSeed bytes. For example, lengthSeed -3 gives 7 bytes and last
  // 6, and lengthSeed 0 gives a single byte.
  val doubled = lengthSeed * 2
  // Table reads begin one past 3 - offsetSeed * 2, because position is incremented before each
  // read.
  var position = 3 - offsetSeed * 2
  val bytes = methodNameBytes
  // The first byte is 120 - seed, and each later byte subtracts the next signed table byte from
  // the running value.
  var value = 120 - seed
  val result = ByteArray(1 - doubled)
  val last = 0 - doubled
  var index = -1
  if (bytes == null) {
    value = -value + last
    index = -1
  }
  while (true) {
    // index starts at -1 and is pre-incremented, so the first store goes to index 0.
    index++
    result[index] = value.toByte()
    position++
    if (index == last) {
      // Each byte becomes the char with the same low eight bits.
      out[0] = String(result, Charsets.ISO_8859_1)
      return
    }
    value = -bytes!![position] + value
  }
}
