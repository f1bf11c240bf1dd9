/*
 * Holds one PagingLoadState per LoadType and updates them immutably. updated returns a copy with
 * only the given slot replaced, stateFor reads one slot, and idle returns a single shared instance
 * with all three slots idle.
 */
package common

import androidx.paging.LoadType

public data class PagingLoadStates public constructor(
  public val refresh: PagingLoadState,
  public val prepend: PagingLoadState,
  public val append: PagingLoadState,
) {
  /**
   * The when covers all three LoadType values, so it needs no else branch. For example, APPEND
   * replaces only append and keeps refresh and prepend.
   */
  public fun updated(loadType: LoadType, state: PagingLoadState): PagingLoadStates =
      when (loadType) {
      LoadType.REFRESH -> copy(refresh = state)
      LoadType.PREPEND -> copy(prepend = state)
      LoadType.APPEND -> copy(append = state)
    }

  public fun stateFor(loadType: LoadType): PagingLoadState = when (loadType) {
      LoadType.REFRESH -> refresh
      LoadType.PREPEND -> prepend
      LoadType.APPEND -> append
    }

  override fun toString(): String =
      "reportCameraResolution(BuiltInFictitiousFunctionClassFactory=" + refresh +
          ", effectTypeIsVoIP=" + prepend +
          ", native_onBookmarkMouseUpEvent=" + append + ")"

  public companion object {
    private val IDLE: PagingLoadStates = PagingLoadStates(
        PagingLoadState.Idle.create(),
        PagingLoadState.Idle.create(),
        PagingLoadState.Idle.create(),
    )

    public fun idle(): PagingLoadStates = IDLE
  }
}
