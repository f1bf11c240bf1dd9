/*
 * Holds an int whose reads and writes are guarded by one lock, so threads see each other's
 * updates.
 */
package o;

class SynchronizedInt {
    private int value;
    /**
     * Private lock object, so outside code cannot contend on it.
     */
    private final Object lock = new Object();
    private final ValueOwner owner;


    SynchronizedInt(ValueOwner owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    public int getValue() {
        synchronized (lock) {
            return value;
        }
    }

    void setValue(int value){
        synchronized (lock) {
            this.value = value;
        }
    }
}
