package o

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * 字节接收者。
 */
interface ByteSink : Closeable, Flushable {
    /**
     * 从[source]中接收[byteCount]个字节。
     */
    @Throws(IOException::class)
    fun write(source: DataBuffer, byteCount: Long)

    /** 写入该接收器中保存的收集数据。 */
    @Throws(IOException::class)
    override fun flush()

    /** @return 接收者的时间配置。 */
    fun timeout(): TimeoutSettings

    /**
     * 关闭此接收器。
     */
    @Throws(IOException::class)
    override fun close()
}
