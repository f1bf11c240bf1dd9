package o;

/**
 * 表示一组可能为空的两个值。
 */
public final class ObjectPair {
    final java.lang.Object first;
    final java.lang.Object second;

    /**
     * 构造 {@link ObjectPair}，其中 {@link ObjectPair#first}
     * 和 {@link ObjectPair#second} 分别是提供的值。
     *
     * @param first  第一个值
     * @param second 第二个值
     */
    public ObjectPair(java.lang.Object first, java.lang.Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * 构造两个值均为 {@link NoValue#INSTANCE} 的 {@link ObjectPair}。
     */
    public ObjectPair() {
        // NoValue.INSTANCE marks an absent value, unlike null, which the two-argument constructor
        // stores as a real value.
        this(NoValue.INSTANCE,
                NoValue.INSTANCE);
    }

    /**
     * 构造第二个值为 {@link NoValue#INSTANCE} 的 {@link ObjectPair}。
     *
     * @param other 第一个值
     */
    public ObjectPair(java.lang.Object other) {
        this(other, NoValue.INSTANCE);
    }
}
