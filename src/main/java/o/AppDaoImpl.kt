/*
 * Turns entity objects into SQL rows for a Room database by pairing each table with an adapter
 * object that supplies the statement text and a bind routine. The bind routine fills the numbered
 * `?` placeholders from the entity's fields. Every adapter and shared statement is built once per
 * DAO instance in the init block, against the `RoomDatabase` given to the constructor, and kept in
 * a private field. Nullable text binds SQL NULL, and Booleans become 1 or 0. Numbers are widened
 * to Long, and structured values are turned into strings through `JsonHelper`'s object mapper
 * before binding. The three shared statements carry only parameterized DELETE text, so whoever
 * runs them must bind their placeholders in the order the SQL lists them.
 */
package o

import androidx.room.RoomDatabase
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents

// Room data-access implementation. Holds the insert statements for the accounts, responses,
// events, event locks, analytics events, blocked users, content uuids and event participants
// tables, the delete statements for events, accounts, analytics events and blocked users,
// and the code that binds each entity's columns.
class AppDaoImpl(
  private val __db: RoomDatabase
) : PrireRoDao {
  private val __converters: Converters = Converters()
  /**
   * Declared without an initializer. Kotlin therefore requires the init block below to assign it,
   * and each adapter and statement field after it, before construction finishes.
   */
  private val __insertAdapterOfDBAccount: InsertAdapter<DBAccount>

  private val __insertAdapterOfDBCachedResponse: InsertAdapter<DBCachedResponse>

  /**
   * Widest adapter in the class: 42 columns are written per event row.
   */
  private val __insertAdapterOfEvent: InsertAdapter<PrireRoEvent>

  /**
   * Adapter whose statement turns a zero id into NULL, unlike the other inserts, which bind their
   * keys as given.
   */
  private val __insertAdapterOfDBEventLock: InsertAdapter<DBEventLock>

  private val __insertAdapterOfDBPendingAnalyticsEvents: InsertAdapter<DBPendingAnalyticsEvents>

  private val __insertAdapterOfDBBlockedUser: InsertAdapter<DBBlockedUser>

  private val __insertAdapterOfDBContentUuids: InsertAdapter<DBContentUuids>

  private val __insertAdapterOfEventParticipant: InsertAdapter<EventParticipant>

  /**
   * Delete adapters bind only the key column of the entity they receive, so every other field of
   * that entity is ignored.
   */
  private val __deleteAdapterOfEvent: DeleteAdapter<PrireRoEvent>

  private val __deleteAdapterOfDBAccount: DeleteAdapter<DBAccount>

  /**
   * Holds SQL text with one placeholder. Whoever executes it binds the key string directly instead
   * of passing an entity.
   */
  private val __sharedStmtOnDeleteEventString: SharedStatement

  private val __sharedStmtOnDeletePendingAnalyticsString: SharedStatement

  /**
   * Holds SQL text with two placeholders, bound in the order appEidPid first, then pid.
   */
  private val __sharedStmtOnDeleteBlockedUserStringString: SharedStatement

  // Map and list columns are stored as JSON text.
  init {
    // All eleven account columns are written in a single statement. A row that conflicts on a
    // unique key is replaced whole rather than merged.
    this.__insertAdapterOfDBAccount = object : InsertAdapter<DBAccount>(__db) {
      // The column list fixes the placeholder positions: id is 1 and token is 11, and `bind` below
      // must use exactly these indexes.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `accounts` (`id`,`type`,`branding`,`endpoint`,`credentials`,`expired`,`identifier`,`lastInvitationRefresh`,`maxRefreshDelay`,`metaData`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SqlBinder, entity: DBAccount) {
        // For nullable text the pattern is null → `bindNull`, otherwise `bindString`, at the same
        // index. Every nullable string column below repeats it.
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        // `type` itself is dereferenced without a check, so only the string it exposes through
        // `value` can be null here.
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
        // Credentials are stored as one JSON string. Nothing here catches an exception thrown by
        // the mapper, so it leaves `bind` and the statement is not run with partial values.
        val _tmp_1: String? = JsonHelper.objectMapper().writeValueAsString(entity.credentials)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_1)
        }
        // Stored as an integer flag: expired = true binds 1, false binds 0.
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
        // Int widened to Long with no null check: a delay of 300 binds 300, and a negative value
        // keeps its sign.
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
    // Cached responses are written as four columns. Inserting with the same conflicting key
    // overwrites the earlier cached JSON.
    this.__insertAdapterOfDBCachedResponse = object : InsertAdapter<DBCachedResponse>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"

      public override fun bind(statement: SqlBinder, entity: DBCachedResponse) {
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
        // `toLong` sign-extends, so a hash of -123 is stored as -123 and fits back into an Int
        // when read.
        statement.bindLong(3, entity.paramsHash.toLong())
        if (entity.responseJson == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.responseJson)
        }
      }
    }
    this.__insertAdapterOfEvent = object : InsertAdapter<PrireRoEvent>(__db) {
      // The statement has 42 column names and 42 placeholders, and the two counts must stay equal.
      // A new column needs a name, a `?` and a bind call at the matching index, or every later
      // value lands in the wrong column.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `events` (`eid`,`pid`,`appEIDPID`,`actCode`,`authKey`,`imgUrl`,`isActivating`,`isInvitation`,`isTestEvent`,`languages`,`mixPanelPID`,`activationUUID`,`privateKey`,`manifest`,`nodeUrl`,`parentEvent`,`categoryId`,`eventDescription`,`eventSettings`,`eventConfig`,`eventActions`,`i18n`,`analyticsEndpoint`,`theme`,`allNavs`,`menuItems`,`bottomBarItems`,`offlineBannerUrl`,`offlineAgenda`,`lastOfflineRefreshMillis`,`dynamicExtensions`,`config`,`user`,`timeZoneName`,`stage`,`activeEvent`,`isActivationStoryboardChecked`,`streamID3Enabled`,`anonymizedPid`,`lastParticipantsSync`,`whiteLabelDomain`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SqlBinder, entity: PrireRoEvent) {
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
        if (entity.actCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.actCode)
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
        // Positions 7 to 9 hold the three event flags as 1/0 integers.
        val _tmp: Int = if (entity.isActivating) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isInvitation) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isTestEvent) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        // The languages value is written as JSON text, as are the other structured fields of the
        // event.
        val _tmp_3: String? = JsonHelper.objectMapper().writeValueAsString(entity.languages)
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
        // The manifest is serialized on each insert, so the mapper does its work every time an
        // event row is written, even if the manifest did not change.
        val _tmp_4: String? = JsonHelper.objectMapper().writeValueAsString(entity.manifest)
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
        // Positions 18 to 22 (description, settings, config, actions, i18n) each go through the
        // same serialize-then-null-check step.
        val _tmp_5: String? = JsonHelper.objectMapper().writeValueAsString(entity.eventDescription)
        if (_tmp_5 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_5)
        }
        val _tmp_6: String? = JsonHelper.objectMapper().writeValueAsString(entity.eventSettings)
        if (_tmp_6 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_6)
        }
        val _tmp_7: String? = JsonHelper.objectMapper().writeValueAsString(entity.eventConfig)
        if (_tmp_7 == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmp_7)
        }
        val _tmp_8: String? = JsonHelper.objectMapper().writeValueAsString(entity.eventActions)
        if (_tmp_8 == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmp_8)
        }
        val _tmp_9: String? = JsonHelper.objectMapper().writeValueAsString(entity.i18n)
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
        val _tmp_10: String? = JsonHelper.objectMapper().writeValueAsString(entity.theme)
        if (_tmp_10 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_10)
        }
        val _tmp_11: String? = JsonHelper.objectMapper().writeValueAsString(entity.allNavs)
        if (_tmp_11 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_11)
        }
        val _tmp_12: String? = JsonHelper.objectMapper().writeValueAsString(entity.menuItems)
        if (_tmp_12 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_12)
        }
        val _tmp_13: String? = JsonHelper.objectMapper().writeValueAsString(entity.bottomBarItems)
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
        val _tmp_14: String? = JsonHelper.objectMapper().writeValueAsString(entity.offlineAgenda)
        if (_tmp_14 == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmp_14)
        }
        // Bound directly as a Long with no null branch, so this timestamp always has a numeric
        // value in the row.
        statement.bindLong(30, entity.lastOfflineRefreshMillis)
        val _tmp_15: String? = JsonHelper.objectMapper().writeValueAsString(entity.dynamicExtensions)
        if (_tmp_15 == null) {
          statement.bindNull(31)
        } else {
          statement.bindString(31, _tmp_15)
        }
        val _tmp_16: String? = JsonHelper.objectMapper().writeValueAsString(entity.config)
        if (_tmp_16 == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, _tmp_16)
        }
        val _tmp_17: String? = JsonHelper.objectMapper().writeValueAsString(entity.user)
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
        // Positions 36 and 37 are flags stored as 1/0, like those at 7 to 9.
        val _tmp_18: Int = if (entity.activeEvent) 1 else 0
        statement.bindLong(36, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.isActivationStoryboardChecked) 1 else 0
        statement.bindLong(37, _tmp_19.toLong())
        // Unlike the flags at 7 to 9 and 36 to 37, this value is passed through the JSON mapper,
        // so the column receives the mapper's string form rather than a 1/0 integer.
        val _tmp_20: String? = JsonHelper.objectMapper().writeValueAsString(entity.streamID3Enabled)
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
        // Position 40 is another non-null Long written as is.
        statement.bindLong(40, entity.lastParticipantsSync)
        if (entity.whiteLabelDomain == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, entity.whiteLabelDomain)
        }
        // Position 42 is last and must stay the final placeholder of the events statement.
        val _tmp_21: String? = JsonHelper.objectMapper().writeValueAsString(entity.metadata)
        if (_tmp_21 == null) {
          statement.bindNull(42)
        } else {
          statement.bindString(42, _tmp_21)
        }
      }
    }
    this.__insertAdapterOfDBEventLock = object : InsertAdapter<DBEventLock>(__db) {
      // `nullif(?, 0)` stores NULL when the bound id is 0. If `id` is the table's INTEGER PRIMARY
      // KEY, SQLite then assigns a fresh key instead of writing 0.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"

      public override fun bind(statement: SqlBinder, entity: DBEventLock) {
        // The id is always bound as a number: id 0 becomes NULL through `nullif`, and id 7 is
        // stored as 7 and replaces any conflicting lock row.
        statement.bindLong(1, entity.id.toLong())
        if (entity.appEIDPID == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.appEIDPID)
        }
        // Biometrics flag: enabled binds 1, disabled binds 0.
        val _tmp: Int = if (entity.areBiometricsEnabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // The attempt counter is widened from Int and bound without a null check.
        statement.bindLong(4, entity.attempts.toLong())
        if (entity.code == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.code)
        }
      }
    }
    // Pending analytics events are kept as one row per key, holding the whole list.
    this.__insertAdapterOfDBPendingAnalyticsEvents = object :
        InsertAdapter<DBPendingAnalyticsEvents>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `analytics_events` (`appEidPid`,`events`) VALUES (?,?)"

      public override fun bind(statement: SqlBinder, entity: DBPendingAnalyticsEvents) {
        if (entity.appEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEidPid)
        }
        // The list is serialized into a single column. A later insert that conflicts on the same
        // key therefore replaces the entire stored list, not individual events.
        val _tmp: String? = JsonHelper.objectMapper().writeValueAsString(entity.events)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
      }
    }
    // A blocked user is the pair of appEidPid and pid. Re-inserting the same pair replaces the
    // existing row instead of adding a duplicate, provided the table has a unique key that this
    // pair collides on.
    this.__insertAdapterOfDBBlockedUser = object : InsertAdapter<DBBlockedUser>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blocked_users` (`appEidPid`,`pid`) VALUES (?,?)"

      public override fun bind(statement: SqlBinder, entity: DBBlockedUser) {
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
    // Content uuids are stored per key as one serialized collection.
    this.__insertAdapterOfDBContentUuids = object : InsertAdapter<DBContentUuids>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `content_uuids` (`appEidPid`,`uuids`) VALUES (?,?)"

      public override fun bind(statement: SqlBinder, entity: DBContentUuids) {
        if (entity.appEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEidPid)
        }
        // Serialized like the analytics list, so an insert that conflicts on the key replaces the
        // whole stored collection at once.
        val _tmp: String? = JsonHelper.objectMapper().writeValueAsString(entity.uuids)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
      }
    }
    // The column order puts paxId first and appEidPid last, so the bind indexes run 1 = paxId
    // through 5 = appEidPid.
    this.__insertAdapterOfEventParticipant = object : InsertAdapter<EventParticipant>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `event_participants` (`paxId`,`fpExtId`,`doc`,`status`,`appEidPid`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SqlBinder, entity: EventParticipant) {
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
        // The participant document is stored as JSON text at position 3.
        val _tmp: String? = JsonHelper.objectMapper().writeValueAsString(entity.doc)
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
    // Matches on appEIDPID alone. An event whose appEIDPID is null binds NULL, and because `=
    // NULL` is never true in SQL, no row is deleted.
    this.__deleteAdapterOfEvent = object : DeleteAdapter<PrireRoEvent>(__db) {
      public override fun createQuery(): String = "DELETE FROM `events` WHERE `appEIDPID` = ?"

      public override fun bind(statement: SqlBinder, entity: PrireRoEvent) {
        if (entity.appEIDPID == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.appEIDPID)
        }
      }
    }
    // Deletes by id. An account with a null id deletes nothing, since NULL never compares equal in
    // SQL.
    this.__deleteAdapterOfDBAccount = object : DeleteAdapter<DBAccount>(__db) {
      public override fun createQuery(): String = "DELETE FROM `accounts` WHERE `id` = ?"

      public override fun bind(statement: SqlBinder, entity: DBAccount) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
      }
    }
    this.__sharedStmtOnDeleteEventString = object : SharedStatement(__db) {
      // Same SQL effect as the event delete adapter, but keyed by a bare string, so no event
      // object is needed.
      public override fun createQuery(): String = "DELETE From events WHERE appEIDPID = ?"
    }
    this.__sharedStmtOnDeletePendingAnalyticsString = object : SharedStatement(__db) {
      // SQLite matches column names case-insensitively, so `appEIDPID` here names the same column
      // that the analytics insert writes as `appEidPid`.
      public override fun createQuery(): String = "DELETE From analytics_events WHERE appEIDPID = ?"
    }
    this.__sharedStmtOnDeleteBlockedUserStringString = object : SharedStatement(__db) {
      // Both conditions must hold, so only the exact pair is removed. The same pid blocked under
      // another appEidPid stays blocked.
      public override fun createQuery(): String =
          "DELETE From blocked_users WHERE appEidPid = ? AND pid = ?"
    }
  }
}
