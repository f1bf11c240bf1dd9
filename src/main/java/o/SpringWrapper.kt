/*
 * Holds a single SpringConfig and adds no behavior.
 */
package o

class SpringWrapper(
    val config: SpringConfig
)
