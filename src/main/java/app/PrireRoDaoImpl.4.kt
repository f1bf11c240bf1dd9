/*
 * Reads content UUID and event participant rows from a Room database and turns them into
 * DBContentUuids and EventParticipant objects. Each query method builds a one-argument statement
 * from its SQL, gives it the appEidpid value at index 1, and hands a Callable to a
 * setFilterProvider helper. The two Flow methods pass their table names with the Callable, and the
 * suspend method passes a cancellation signal instead. Inside call(), a cursor is opened on the
 * shared database and column indexes are looked up by name. Each nullable column is copied out,
 * text columns holding maps go through MapConverter, and try/finally closes the cursor even on
 * failure. The Flow methods keep their statement alive until the Callable is finalized, while the
 * suspend method releases it after its single run.
 */
package app

import android.database.Cursor
import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBContentUuids
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import o.PeerConnectionFactory
import o.ensureClass_IsMutable
import o.getStartedAt
import o.hasWakeLockPermission
import o.j4ExternalSyntheticLambda0
import o.native_reorderAnnotation
import o.setFilterProvider

// Room DAO that maps content UUID and event participant rows into domain objects.
class PrireRoDaoImpl(
  private val database: RoomDatabase
) : PrireRoDao {
  private val __converter: MapConverter = MapConverter()

  private lateinit var accountAdapter: hasWakeLockPermission<DBAccount>

  private lateinit var eventAdapter: PeerConnectionFactory<PrireRoEvent>

  /**
   * Returns a Flow over the content_uuids row for appEidpid, with the table name content_uuids
   * passed alongside the Callable.
   */
  override fun getContentUUIDsFlowFor(appEidpid: String?): Flow<DBContentUuids?> {
    val _sql: String = "SELECT * From content_uuids WHERE appEIDPID = ?"
    val _statement: getStartedAt = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 1)
    var _argIndex: Int = 1
    // A null id takes the one-argument call on index 1 and no value is passed. Index 1 matches the
    // single ? in the SQL and the count of 1 given when the statement was built.
    if (appEidpid == null) {
    	_statement.native_onBookmarkMouseUpEvent(_argIndex)
    } else {
    	_statement.ProtoBufTypeBuilder(_argIndex, appEidpid)
    }
    return setFilterProvider.ProtoBufTypeBuilder(database, arrayOf("content_uuids"), object :
        Callable<DBContentUuids?> {
      public override fun call(): DBContentUuids? {
        // A new cursor is opened each time call() runs, reusing the one statement set up above.
        val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(database, _statement, false)
        try {
          // Positions are looked up by column name once per cursor, then reused for every read.
          val _cursorIndexOfAppEidPid: Int = native_reorderAnnotation.aoe_(_cursor, "appEidPid")
          val _cursorIndexOfUuids: Int = native_reorderAnnotation.aoe_(_cursor, "uuids")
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
            // The uuids text, null included, goes through MapConverter.stringMap, whose non-null
            // return type means DBContentUuids always receives a map.
            val _tmpUuids: Map<String, String> = MapConverter.stringMap(_tmpUuids_tmp)
            _result = DBContentUuids(_tmpAppEidPid,_tmpUuids)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement is not released in call(), so the same prepared statement stays usable for
      // every later call(). It is released here only when the Callable object is finalized.
      protected fun finalize() {
        _statement.effectTypeIsVoIP()
      }
    })
  }

  /**
   * Runs the participant query once as a suspend call. The condition status != 'canceled' also
   * drops rows whose status is NULL, because a comparison with NULL is never true in SQLite. With
   * statuses active, NULL and canceled, only the active row comes back.
   */
  public override suspend fun getParticipants(appEidpid: String?):
      List<EventParticipant> {
    val _sql: String = "SELECT * From event_participants WHERE appEIDPID = ? AND status != 'canceled'"
    val _statement: getStartedAt = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 1)
    var _argIndex: Int = 1
    if (appEidpid == null) {
      _statement.native_onBookmarkMouseUpEvent(_argIndex)
    } else {
      _statement.ProtoBufTypeBuilder(_argIndex, appEidpid)
    }
    // On API levels below 16 no CancellationSignal is created, and null is passed on.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16)
            ensureClass_IsMutable.BuiltInFictitiousFunctionClassFactory.aoz_()
            else null
    return setFilterProvider.anX_(database, _cancellationSignal, object :
        Callable<List<EventParticipant>> {
      public override fun call(): List<EventParticipant> {
        val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(database, _statement, false)
        try {
          val _cursorIndexOfPaxId: Int = native_reorderAnnotation.aoe_(_cursor, "paxId")
          val _cursorIndexOfFpExtId: Int = native_reorderAnnotation.aoe_(_cursor, "fpExtId")
          val _cursorIndexOfDoc: Int = native_reorderAnnotation.aoe_(_cursor, "doc")
          val _cursorIndexOfStatus: Int = native_reorderAnnotation.aoe_(_cursor, "status")
          val _cursorIndexOfAppEidPid: Int = native_reorderAnnotation.aoe_(_cursor, "appEidPid")
          // The list is presized to the cursor's row count, so zero rows give an empty list, never
          // null.
          val _result: MutableList<EventParticipant> = ArrayList<EventParticipant>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits every row once, in cursor
          // order.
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
            // The doc text, possibly null, is converted by MapConverter.objectMap into a non-null
            // Map<String, Any?>.
            val _tmpDoc: Map<String, Any?> = MapConverter.objectMap(_tmpDoc_tmp)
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
          // Unlike the Flow methods, this statement is released right after its one run, once the
          // cursor is closed.
          _statement.effectTypeIsVoIP()
        }
      }
    })
  }

  /**
   * Flow form of getParticipants with the same filter, including the exclusion of NULL and
   * canceled statuses. It names event_participants as its table and keeps its statement until
   * finalize, so each call() re-reads rows for the same appEidpid.
   */
  public override fun getParticipantsFlowFor(appEidpid: String?):
      Flow<List<EventParticipant>> {
    val _sql: String = "SELECT * From event_participants WHERE appEIDPID = ? AND status != 'canceled'"
    val _statement: getStartedAt = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 1)
    var _argIndex: Int = 1
    if (appEidpid == null) {
      _statement.native_onBookmarkMouseUpEvent(_argIndex)
    } else {
      _statement.ProtoBufTypeBuilder(_argIndex, appEidpid)
    }
    return setFilterProvider.ProtoBufTypeBuilder(database, arrayOf("event_participants"), object :
        Callable<List<EventParticipant>> {
      public override fun call(): List<EventParticipant> {
        val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(database, _statement, false)
        try {
          val _cursorIndexOfPaxId: Int = native_reorderAnnotation.aoe_(_cursor, "paxId")
          val _cursorIndexOfFpExtId: Int = native_reorderAnnotation.aoe_(_cursor, "fpExtId")
          val _cursorIndexOfDoc: Int = native_reorderAnnotation.aoe_(_cursor, "doc")
          val _cursorIndexOfStatus: Int = native_reorderAnnotation.aoe_(_cursor, "status")
          val _cursorIndexOfAppEidPid: Int = native_reorderAnnotation.aoe_(_cursor, "appEidPid")
          // Each call() builds a fresh list sized to the current row count.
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
            val _tmpDoc: Map<String, Any?> = MapConverter.objectMap(_tmpDoc_tmp)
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
            // Constructor arguments follow the order paxId, fpExtId, doc, status, appEidPid.
            _item = EventParticipant(_tmpPaxId,_tmpFpExtId,_tmpDoc,_tmpStatus,_tmpAppEidPid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // This releases the statement that every call() above shares, once the Callable object is
      // finalized.
      protected fun finalize() {
        _statement.effectTypeIsVoIP()
      }
    })
  }

  companion object {
    @JvmStatic
    public fun dependencies(): List<Class<*>> = Collections.emptyList()
  }
}
