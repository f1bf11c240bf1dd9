/*
 * Builds one getDividerHeight<minWith_zrEWJaI> at file initialisation and exposes it read-only as
 * scrollOffset.
 */
@file:JvmName("ScrollOffsetState")

package o

private val scrollOffsetHolder: getDividerHeight<minWith_zrEWJaI> =
    al(r8lambda1anoOsnRVRwyN_WZKVeUO93S8YU as bl<minWith_zrEWJaI>) { minWith_zrEWJaI() }

val scrollOffset: getDividerHeight<minWith_zrEWJaI> get() = scrollOffsetHolder
