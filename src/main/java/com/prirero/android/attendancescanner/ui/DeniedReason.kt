/*
 * Enumerates three fixed reasons, NotRegistered, CapacityReached and NotTargeted, for a denied
 * outcome.
 */
package com.prirero.android.attendancescanner.ui

enum class DeniedReason {
    NotRegistered, CapacityReached, NotTargeted
}
