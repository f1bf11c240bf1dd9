/*
 * Drives activation of an event from an activation code, or from a reference and pid pair, and
 * reports each stage as a SyncEvent on a replaying shared flow that the screen observes as
 * LiveData. On construction it counts stored events, validates the code, emits start and loading
 * events, then hands the server call to ActivationClient with ErrorHandlerLambda and
 * SyncStartLambda as callbacks. Failures are mapped to BackEndException codes and emitted as
 * ErrorSync, while network failures may first try offline data through ErrorHandlerCoroutine. A
 * private companion deciphers the document keys that loadNavDoc reads, using helper methods
 * resolved by reflection.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.EventLoadingSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.StartActivationSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import core.RemoteConfig

import java.lang.reflect.Method

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ActivationViewModel(
    private var activationCode: String?,
    private var reference: String?,
    private var pid: String?,
    private val paxLabel: String? = null,
    private val paxValue: String? = null,
    private var openFromLoginScreen: Boolean,
    private val loadOfflineData: Boolean? = null,
    private val fromDeeplink: Boolean = false,
    internal val eventRepository: EventRepository = AppComponents.eventHolder(),
    internal val remoteConfig: RemoteConfig = AppComponents.configurationManager,
    internal val contentUpdateManager: ContentUpdateManager = AppComponents.contentUpdateManager,
    skipActivation: Boolean = false
) : ViewModel() {

  /**
   * With replay set to 1, a collector that subscribes late, such as an observer reattached after a
   * configuration change, gets the latest event at once.
   */
  internal val syncEvents = MutableSharedFlow<SyncEvent>(replay = 1)

  /**
   * Each read of this getter calls asLiveData again and so returns a new LiveData instance, so
   * callers should keep the instance they observe.
   */
  val eventFlowLiveData: LiveData<SyncEvent>
    get() = syncEvents.asLiveData()

  init {
    // the activation only starts right away unless it is skipped
    if (!skipActivation) {
      // The constructor's reference is passed as the old code, so a reference together with a pid
      // can start activation even when the new code is short.
      launchActivation(activationCode, reference, pid)
    }
  }

  /**
   * Both label and value must be present; the result only chooses which error validateCode
   * reports.
   */
  private fun hasCredentials(): Boolean = paxValue != null && paxLabel != null

  /**
   * Stores the code, then in viewModelScope counts stored events inside a Room transaction;
   * hasAccounts is true when at least one event exists and is carried into every error reported
   * for this attempt.
   */
  private fun launchActivation(code: String?, oldCode: String?, pid: String?) {
    activationCode = code
    viewModelScope.launch {
      val hasAccounts = eventRepository.database.withTransaction { eventRepository.countEvents() } > 0

      // validateCode is evaluated first, so its error event is emitted before the reference and
      // pid pair is checked.
      if (validateCode(activationCode, hasAccounts) || (oldCode != null && pid != null)) {
        emitEvent(StartActivationSync())
        emitEvent(EventLoadingSync())

        // The callbacks run later: onError receives the failure and an optional status code, and
        // onSuccess receives the activated event.
        ActivationClient().activate(
            oldCode,
            pid,
            code,
            paxLabel,
            paxValue,
            isRetry = false,
            onError = ErrorHandlerLambda(this@ActivationViewModel, hasAccounts),
            onSuccess = SyncStartLambda(this@ActivationViewModel)
        )
      }
    }
  }

  /**
   * Converts the entry stored under a deciphered key in the current event's documents to NavDoc
   * using the shared Jackson mapper; any exception, including the !! on a missing fallback entry,
   * is logged and gives null.
   */
  internal fun loadNavDoc(): NavDoc? = try {
    val documents = eventRepository.event.documents()
    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
    // The key length follows the sign of the zoom controls timeout: a positive timeout gives 1 + 7
    // = 8, zero gives 7 and a negative value gives 6.
    val rawNavDoc = documents.get(
        decodeString((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 7, intArrayOf()).intern())
    if (rawNavDoc == null) {
      val fallbackDocuments = eventRepository.event.documents()
      // resolveOpacity(0, 0) returns 0 because both opacities are equal, so the fallback key is
      // read with length 9.
      val fallbackNavDoc = fallbackDocuments.get(decodeString(Drawable.resolveOpacity(0, 0) + 9, intArrayOf()).intern())!!
      ObjectMapperFactory.getObjectMapper().convertValue(fallbackNavDoc, NavDoc::class.java)
    } else {
      ObjectMapperFactory.getObjectMapper().convertValue(rawNavDoc, NavDoc::class.java)
    }
  } catch (e: Exception) {
    AppLog.error(e)
    null
  }

  /**
   * A deeplink launch skips the check. Otherwise a code longer than four characters passes, so
   * "12345" passes while "1234" or null fails. On failure it emits ErrorSync, with 1175 when
   * passenger credentials are present and 1100 otherwise, and returns false.
   */
  fun validateCode(code: String?, hasAccounts: Boolean): Boolean {
    if (fromDeeplink) {
      return true
    }

    return if ((code ?: "").length > 4) {
      true
    } else {
      if (hasCredentials()) {
        reportError(1175, "instantiation.activation_wrong_information", hasAccounts = hasAccounts)
      } else {
        reportError(1100, "instantiation.invalid_activation_code", hasAccounts = hasAccounts)
      }
      false
    }
  }

  /**
   * Does not suspend, because it launches a coroutine, so it can be called from callbacks and from
   * plain synchronous code.
   */
  fun emitEvent(event: SyncEvent) {
    launchSyncEvent(event)
  }

  fun onNavDocLoaded(navDoc: NavDoc) {
    emitEvent(LoadingCompleteSync(navDoc))
  }

  /**
   * Each event gets its own coroutine, which suspends inside SyncStartCoroutine on the flow's
   * emit.
   */
  private fun launchSyncEvent(event: SyncEvent) {
    viewModelScope.launch { SyncStartCoroutine(this@ActivationViewModel, event).run() }
  }

  /**
   * logMessage defaults to an empty string, which makes logIfNotEmpty log a null throwable.
   */
  private fun reportError(errorType: Int, message: String, logMessage: String = "", hasAccounts: Boolean) {
    emitEvent(ErrorSync(errorType, message, hasAccounts))
    logIfNotEmpty(logMessage)
  }

  /**
   * THIS METHOD DOES NOT LOG BACKEND EXCEPTIONS!
   */
  internal fun toBackEndException(error: Throwable, code: Int?, hasAccounts: Boolean): BackEndTask.BackEndException {

    // The error message is parsed as JSON into ServiceErrorInfo; an empty or non-JSON message is
    // logged and leaves serviceErrorInfo null.
    val serviceErrorInfo = try {
      val errorBody = error.message ?: ""
      ObjectMapperFactory.getObjectMapper().readValue(errorBody, ServiceErrorInfoType())
    } catch (e: Exception) {
      AppLog.error(e)
      null
    }

    // A parsed service code wins over the code passed in: a body with errorCode 2101 maps to 1150
    // even when code is 500, while code 504 with no parsable body maps to 1156.
    val test = serviceErrorInfo?.errorCode ?: code

    // Each branch keeps the server's errorMessage when one is present and otherwise falls back to
    // the localisation key shown.
    val exception = when {
      test == 2100 -> BackEndTask.BackEndException(1152, serviceErrorInfo?.errorMessage ?: "instantiation.invalid_activation_code")
      test == 2101 -> BackEndTask.BackEndException(1150, serviceErrorInfo?.errorMessage ?: "instantiation.invalid_activation_code")
      test == 2104 ->
        BackEndTask.BackEndException(1171, serviceErrorInfo?.errorMessage ?: "instantiation.invalid_activation_code")
      test == 2102 -> BackEndTask.BackEndException(1153, serviceErrorInfo?.errorMessage ?: "instantiation.activation_assistance_noretry")
      test == 2103 -> BackEndTask.BackEndException(1151, serviceErrorInfo?.errorMessage ?: "instantiation.manifest_incompatibility")
      test == 2105 -> BackEndTask.BackEndException(2105, serviceErrorInfo?.errorMessage ?: "instantiation.activation_wrong_information")
      test == 2111 -> BackEndTask.BackEndException(1176, serviceErrorInfo?.errorMessage ?: "instantiation.user_expired")
      test == 2106 -> BackEndTask.BackEndException(1177, serviceErrorInfo?.errorMessage ?: "instantiation.event_not_ready")
      test == 400 -> BackEndTask.BackEndException(1150, serviceErrorInfo?.errorMessage ?: "instantiation.invalid_activation_code")
      test == 401 -> BackEndTask.BackEndException(1152, serviceErrorInfo?.errorMessage ?: "instantiation.invalid_activation_code")
      test == 412 || test == 405 ->
        BackEndTask.BackEndException(1151, serviceErrorInfo?.errorMessage ?: "instantiation.manifest_incompatibility")
      test == 500 -> BackEndTask.BackEndException(1158, serviceErrorInfo?.errorMessage ?: "instantiation.activation_assistance")
      test == 502 -> BackEndTask.BackEndException(1157, serviceErrorInfo?.errorMessage ?: "instantiation.activation_assistance")
      test == 504 -> BackEndTask.BackEndException(1156, serviceErrorInfo?.errorMessage ?: "instantiation.activation_assistance")
      else -> {
        // For unlisted values, a parsed service code is passed through unchanged as the exception
        // code; with no parsed code, 1154 is used.
        val serviceErrorCode = serviceErrorInfo?.errorCode
        if (serviceErrorCode != null) {
          BackEndTask.BackEndException(serviceErrorCode, serviceErrorInfo.errorMessage ?: "instantiation.activation_assistance")
        } else {
          BackEndTask.BackEndException(1154, serviceErrorInfo?.errorMessage ?: "instantiation.activation_assistance")
        }
      }
    }
    // Emits ErrorSync as well as returning the exception, so the error reaches the screen even
    // when callers ignore the return value.
    return finishError(exception, hasAccounts)
  }

  private fun finishError(e: BackEndTask.BackEndException, hasAccounts: Boolean): BackEndTask.BackEndException {
    emitEvent(
        ErrorSync(e.code, e.detail, hasAccounts)
    )
    return e
  }

  /**
   * An empty message logs a null Throwable, and any other message is logged as text with no
   * throwable.
   */
  private fun logIfNotEmpty(message: String) =
      if (message.isEmpty()) AppLog.error(null as Throwable?)
      else AppLog.error(message, null)

  /**
   * SyncStartLambda calls this method, then refreshAll, then refreshMenu, in that order, after a
   * successful activation.
   */
  fun updateDeviceStatus() {
    DeviceStatus.updateDeviceStatusDocument()
  }

  fun refreshAll() {
    AppComponents.appScriptsExecutor.executeOnLoadAppScripts()
  }

  fun refreshMenu() {
    AppComponents.syncManager().refresh(true)
  }

  /**
   * Subclassing TypeReference keeps the generic type at runtime, so readValue can target
   * ServiceErrorInfo.
   */
  class ServiceErrorInfoType : TypeReference<NodeInfo.ServiceErrorInfo>()

  /**
   * Adapts ActivationClient's onError callback. Each call starts an ErrorHandlerCoroutine in
   * viewModelScope, using the hasAccounts value captured when activation began.
   */
  internal class ErrorHandlerLambda(
      private val viewModel: ActivationViewModel,
      private val hasAccounts: Boolean
  ) :
    Function2<Throwable, Int?, Unit> {

    override fun invoke(error: Throwable, code: Int?) {
      viewModel.viewModelScope.launch { ErrorHandlerCoroutine(error, viewModel, code, hasAccounts).run() }
    }
  }

  /**
   * Reads the activation arguments from the bundle, which must be non-null or the !! throws;
   * missing strings become null and missing booleans become false.
   */
  class Factory(private val bundle: Bundle?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      val code = bundle!!.getString("activation_code_arg")
      val oldCode = bundle.getString("")
      val pid = bundle.getString("pid_arg")
      val label = bundle.getString("pax_field_label_arg")
      val value = bundle.getString("pax_field_value_arg")
      val openFromLoginScreen = bundle.getBoolean("open_from_login_screen")
      // A Boolean is always passed here, so the constructor's null default for loadOfflineData is
      // never used through this factory.
      val loadOffline = bundle.getBoolean("load_offline_data")
      val fromDeeplink = bundle.getBoolean("from_deeplink")

      // modelClass is ignored, so the unchecked cast holds only when ActivationViewModel is the
      // class requested.
      return ActivationViewModel(
          activationCode = code,
          reference = oldCode,
          pid = pid,
          paxLabel = label,
          paxValue = value,
          openFromLoginScreen = openFromLoginScreen,
          loadOfflineData = loadOffline,
          fromDeeplink = fromDeeplink
      ) as T
    }
  }

  /**
   * decodeString deciphers character data with a key schedule whose words pass through reflected
   * helpers; decodeName builds those helpers' method names. ReflectionCache keeps each resolved
   * Method under a fixed id, so each lookup happens only once.
   */
  private companion object {
    private val nameBytes = byteArrayOf()
    private const val nameSeed = 4
    private var keySchedule: IntArray? = intArrayOf()

    /**
     * Deciphers the packed character pairs in [data] with the key schedule and keeps the first [length] characters.
     */
    private fun decodeString(length: Int, data: IntArray): String {
      // Each pair of ints in data carries four 16-bit characters. The block loop is a 16-round
      // Feistel network with whitening words key[16] and key[17], so the key needs at least 18
      // words.
      val state = CipherState()
      val block = CharArray(4)
      val out = CharArray(data.size * 2)
      var schedule = keySchedule
      if (schedule != null) {
        val transformed = IntArray(schedule.size)
        for (i in schedule.indices) {
          transformed[i] = transformKeyWord(schedule[i])
        }
        schedule = transformed
      }
      // keySchedule must be non-null here or the !! throws; key receives every schedule word after
      // transformKeyWord.
      val key = IntArray(schedule!!.size)
      var source = keySchedule
      if (source != null) {
        val transformed = IntArray(source.size)
        for (i in source.indices) {
          transformed[i] = transformKeyWord(source[i])
        }
        source = transformed
      }
      System.arraycopy(source, 0, key, 0, schedule.size)
      state.position = 0
      // Each pass reads data[position] and data[position + 1], so data must have an even length;
      // advance is what moves position forward.
      while (state.position < data.size) {
        // Splits each int into its high and low 16 bits as chars; recombining them rebuilds the
        // same ints as left and right.
        block[0] = (data[state.position] shr 16).toChar()
        block[1] = data[state.position].toChar()
        block[2] = (data[state.position + 1] shr 16).toChar()
        block[3] = data[state.position + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        CipherState.reorderKey(key)
        // Each round XORs the left half with the round key, mixes it through roundFunction,
        // combines the result with the right half via cipherRound, then swaps the halves.
        for (round in 0 until 16) {
          state.left = state.left xor key[round]
          val mixed = CipherState.roundFunction(state.left)
          val next = cipherRound(state, mixed)
          state.left = state.right
          state.right = next
        }
        // This swap undoes the last round's swap before the two whitening XORs.
        val swap = state.left
        state.left = state.right
        state.right = swap
        state.right = state.right xor key[16]
        state.left = state.left xor key[17]
        block[0] = (state.left ushr 16).toChar()
        block[1] = state.left.toChar()
        block[2] = (state.right ushr 16).toChar()
        block[3] = state.right.toChar()
        CipherState.reorderKey(key)
        // Four characters are written per block starting at position * 2, giving two characters
        // for each input int.
        out[state.position * 2] = block[0]
        out[state.position * 2 + 1] = block[1]
        out[state.position * 2 + 2] = block[2]
        out[state.position * 2 + 3] = block[3]
        advance(state)
      }
      // Only the first length characters are kept, so length must not exceed data.size * 2.
      return String(out, 0, length)
    }

    /**
     * Resolves a static int-to-int method once, caches it and invokes it; a failure inside that
     * method is rethrown as its cause, which unwraps the reflection wrapper exception.
     */
    private fun transformKeyWord(word: Int): Int {
      try {
        var method = ReflectionCache.methodCache.get(-1600189549)
        if (method == null) {
          val owner = ReflectionCache.loadClass(
              ImageFormat.getBitsPerPixel(0) + 25,
              (41006 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
              1231 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>
          // nameSeed is 4, so nameStart is 0, and the three helpers differ only in the offset they
          // pass to decodeName.
          val nameStart = nameSeed - 4
          method = owner.getMethod(decodeName(nameStart, nameStart, nameStart), Int::class.javaPrimitiveType)
          ReflectionCache.methodCache.put(-1600189549, method)
        }
        return (method as Method).invoke(null, word) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }

    /**
     * Invokes a cached static method that takes an object, an int and two more objects, passing
     * the same state in all three object slots, and returns its int result.
     */
    private fun cipherRound(state: CipherState, mixed: Int): Int {
      try {
        var method = ReflectionCache.methodCache.get(-911864574)
        if (method == null) {
          val uptimeMillis = SystemClock.uptimeMillis()
          val owner = ReflectionCache.loadClass(
              32 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
              (42642 - Color.alpha(0)).toChar(),
              (ViewConfiguration.getEdgeSlop() shr 16) + 1112) as Class<*>
          val nameStart = nameSeed - 4
          method = owner.getMethod(decodeName(nameStart, nameStart + 1, nameStart),
              Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
          ReflectionCache.methodCache.put(-911864574, method)
        }
        return (method as Method).invoke(null, state, mixed, state, state) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }

    /**
     * Calls a cached two-argument static method with state twice; it is called only for its side
     * effect on state, which the decode loop needs in order to end.
     */
    private fun advance(state: CipherState) {
      try {
        var method = ReflectionCache.methodCache.get(-404527564)
        if (method == null) {
          val owner = ReflectionCache.loadClass(
              Gravity.getAbsoluteGravity(0, 0) + 4,
              (Process.getGidForName("") + 1).toChar(),
              1150 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>
          val nameStart = nameSeed - 4
          method = owner.getMethod(decodeName(nameStart, nameStart + 3, nameStart), Any::class.java, Any::class.java)
          ReflectionCache.methodCache.put(-404527564, method)
        }
        (method as Method).invoke(null, state, state)
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }

    /**
     * Builds a short method name from running offsets over [nameBytes].
     */
    private fun decodeName(length: Int, offset: Int, start: Int): String {
      // Writes count + 1 bytes: the first is 116 - offset, and each later byte adds the next
      // nameBytes entry, starting at index 4 - start * 4.
      val count = length * 2
      val data: ByteArray? = nameBytes
      var value = 116 - offset
      var index = 3 - start * 4
      val out = ByteArray(count + 1)
      var position = 0
      // A null byte table changes only the starting value, to index + count.
      if (data == null) {
        value = index + count
      }
      while (true) {
        index++
        out[position] = value.toByte()
        if (position == count) break
        position++
        value += data!![index]
      }
      // Each byte is read as an unsigned value from 0 to 255 and becomes the char with that code,
      // with no charset decoding.
      return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
    }
  }

}
