/*
 * Singleton LoadType built with a null argument and shared by every caller.
 */
package o

object EmptyLoadType : LoadType(null)
