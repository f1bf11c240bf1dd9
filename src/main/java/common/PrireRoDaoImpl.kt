/*
 * Reads rows from the `events` table of a Room database and maps each one into a `PrireRoEvent`,
 * or counts the table's rows. The invitation query is acquired once and handed to
 * `CoroutineQueries.createFlow`, which reruns the callable whenever `events` is invalidated, so
 * that statement must outlive each run and is only released in `finalize`. The count query runs
 * once inside a suspend call and releases its statement in `finally`. Both read cursor columns by
 * position, so the SELECT column order and the indices used when mapping must stay in step.
 */
package common

import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class PrireRoDaoImpl(
  db: RoomDatabase
) : PrireRoDao {

  private val converters = Converters()

  private val _db = db

  /**
   * The writer and binder are built on the same database passed in, so any writes they perform
   * touch the tables these queries read.
   */
  private val eventInsertionAdapter: EntityWriter<PrireRoEvent> = EntityWriter(db)

  private val accountInsertionAdapter: EntityBinder<DBAccount> = EntityBinder(db)

  /**
   * Emits the list of events whose `isInvitation` column is 1, re-querying the whole table on
   * every invalidation and emitting a fresh list each time.
   */
  override fun getEventsInvitationFlow(): Flow<List<PrireRoEvent>> {
    // The statement has zero bind arguments and is shared by every rerun of the callable below, so
    // it is not released after a single query.
    val _statement = SqlQuery.acquire("SELECT " +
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
    // Only the `events` table is observed, so writes to other tables do not trigger a new emission
    // even if they relate to events.
    return CoroutineQueries.createFlow(_db, arrayOf("events"), object : Callable<List<PrireRoEvent>> {
      override fun call(): List<PrireRoEvent> {
        val _cursor = QueryRunner.query(_db, _statement, false)
        try {
          // The list is sized to the cursor's row count up front, so a result of, say, 5 rows
          // never grows the backing array.
          val _result = ArrayList<PrireRoEvent>(_cursor.count)
          while (_cursor.moveToNext()) {
            // Each index matches the position in the SELECT list, e.g. index 29 is
            // `lastOfflineRefreshMillis`. Text columns check `isNull` and give null. Integer flags
            // map nonzero to true, so a stored 1 yields true and 0 yields false. Columns 29 and 39
            // are read with `getLong` and have no null check. Columns stored as text are passed
            // through `Converters.stringToList` or `stringToMap` after the same null check.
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
                    languages = Converters.stringToList(if (_cursor.isNull(9)) null else _cursor.getString(9)),
                    mixPanelPID = if (_cursor.isNull(10)) null else _cursor.getString(10),
                    activationUUID = if (_cursor.isNull(11)) null else _cursor.getString(11),
                    privateKey = if (_cursor.isNull(12)) null else _cursor.getString(12),
                    manifest = Converters.stringToMap(if (_cursor.isNull(13)) null else _cursor.getString(13)),
                    nodeUrl = if (_cursor.isNull(14)) null else _cursor.getString(14),
                    parentEvent = if (_cursor.isNull(15)) null else _cursor.getString(15),
                    categoryId = if (_cursor.isNull(16)) null else _cursor.getString(16),
                    eventDescription = Converters.stringToMap(if (_cursor.isNull(17)) null else _cursor.getString(17)),
                    eventSettings = Converters.stringToMap(if (_cursor.isNull(18)) null else _cursor.getString(18)),
                    eventConfig = Converters.stringToMap(if (_cursor.isNull(19)) null else _cursor.getString(19)),
                    eventActions = Converters.stringToMap(if (_cursor.isNull(20)) null else _cursor.getString(20)),
                    i18n = Converters.stringToMap(if (_cursor.isNull(21)) null else _cursor.getString(21)),
                    analyticsEndpoint = if (_cursor.isNull(22)) null else _cursor.getString(22),
                    theme = Converters.stringToMap(if (_cursor.isNull(23)) null else _cursor.getString(23)),
                    allNavs = Converters.stringToMap(if (_cursor.isNull(24)) null else _cursor.getString(24)),
                    menuItems = Converters.stringToMap(if (_cursor.isNull(25)) null else _cursor.getString(25)),
                    bottomBarItems = Converters.stringToMap(if (_cursor.isNull(26)) null else _cursor.getString(26)),
                    offlineBannerUrl = if (_cursor.isNull(27)) null else _cursor.getString(27),
                    offlineAgenda = Converters.stringToMap(if (_cursor.isNull(28)) null else _cursor.getString(28)),
                    lastOfflineRefreshMillis = _cursor.getLong(29),
                    dynamicExtensions = Converters.stringToMap(if (_cursor.isNull(30)) null else _cursor.getString(30)),
                    config = Converters.stringToMap(if (_cursor.isNull(31)) null else _cursor.getString(31)),
                    user = Converters.stringToMap(if (_cursor.isNull(32)) null else _cursor.getString(32)),
                    timeZoneName = if (_cursor.isNull(33)) null else _cursor.getString(33),
                    stage = if (_cursor.isNull(34)) null else _cursor.getString(34),
                    activeEvent = _cursor.getInt(35) != 0,
                    isActivationStoryboardChecked = _cursor.getInt(36) != 0,
                    streamID3Enabled = Converters.stringToMap(if (_cursor.isNull(37)) null else _cursor.getString(37)),
                    anonymizedPid = if (_cursor.isNull(38)) null else _cursor.getString(38),
                    lastParticipantsSync = _cursor.getLong(39),
                    whiteLabelDomain = if (_cursor.isNull(40)) null else _cursor.getString(40),
                    metadata = Converters.stringToMap(if (_cursor.isNull(41)) null else _cursor.getString(41))
                ))
          }
          // The cursor is closed in `finally` whether mapping succeeds or a converter throws. The
          // statement itself stays open for the next rerun of the flow.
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
   * Counts every row in `events` with no filter. The result is null if the cursor has no first row
   * or the value is NULL; otherwise it is the count, e.g. a table of 3 events yields 3.
   */
  override suspend fun getEventsCount(): Int? {
    val _statement = SqlQuery.acquire("SELECT COUNT() From events", 0)
    // A cancellation signal is only created on API level 16 and above. On older devices null is
    // passed, and the query cannot be cancelled through a signal.
    val _cancellationSignal = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) CancellationSignals.createCancellationSignal() else null
    // Unlike the flow above, this callable runs once per call of the suspend function, so each
    // call acquires and releases its own statement.
    return CoroutineQueries.execute(_db, _cancellationSignal, object : Callable<Int?> {
      override fun call(): Int? {
        val _cursor = QueryRunner.query(_db, _statement, false)
        try {
          // `moveToFirst` is checked before reading, so an empty cursor returns null rather than
          // reading column 0 of a missing row.
          return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
        } finally {
          _cursor.close()
          // Releasing here, after the cursor is closed, is correct only because this statement is
          // never reused. The flow method must not copy this step, or its reruns would use a
          // released statement.
          _statement.release()
        }
      }
    })
  }

}
