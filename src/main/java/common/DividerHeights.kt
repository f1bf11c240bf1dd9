/*
 * One shared divider height, produced lazily on DefaultScheduler as 1f.
 */
package common

val dividerHeight: ScheduledValue<Float> = LazyScheduledValue(DefaultScheduler, { 1f })
