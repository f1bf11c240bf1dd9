/*
 * Abstract task holder that keeps a list of TaskState callbacks and an index.
 */
package o

internal abstract class BaseTaskHolder(
    private val tasks: List<(TaskState) -> Unit>,
    private val index: Int
) : TaskHolder
