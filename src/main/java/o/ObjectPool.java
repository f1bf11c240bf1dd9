/*
 * Base for pools of reusable PoolItem objects held in a queue from QueueFactory.createQueue(20);
 * subclasses make new items in create().
 */
package o;

import java.util.Queue;

abstract class ObjectPool<T extends PoolItem> {
    final Queue<T> pool = QueueFactory.createQueue(20);

    abstract T create();
}
