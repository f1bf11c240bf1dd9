/*
 * Permission states: unknown, or denied with whether to show a rationale.
 */
package o

sealed interface PermissionStatus {
    object Unknown : PermissionStatus
    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}
