/*
 * Declares a read interface that is both an okio Source and a java.nio ReadableByteChannel, so an
 * implementation can be handed to okio or NIO code. It adds typed reads of integers, strings, byte
 * arrays and ByteStrings, along with buffering controls such as require, request, skip, peek and
 * select. Each method marked @Throws(IOException::class) gets a Java throws clause, so Java
 * callers must catch or declare IOException. buffer, peek and inputStream carry no such clause.
 */
package common

import okio.Source
import okio.Sink
import okio.Buffer
import okio.Options
import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

import okio.ByteString

/** Buffered source of bytes with typed read operations. */
public interface BufferedByteSource : Source, ReadableByteChannel {
  @Throws(IOException::class)
  public fun readAll(sink: Sink): Long

  @Throws(IOException::class)
  public fun readByteArray(byteCount: Long): ByteArray

  @Throws(IOException::class)
  public fun readShort(): Short

  public fun buffer(): Buffer

  @Throws(IOException::class)
  public fun require(byteCount: Long)

  @Throws(IOException::class)
  public fun readUtf8(byteCount: Long): String

  @Throws(IOException::class)
  public fun readString(charset: Charset): String

  @Throws(IOException::class)
  public fun readLong(): Long

  @Throws(IOException::class)
  public fun readShortLe(): Short

  @Throws(IOException::class)
  public fun select(options: Options): Int

  @Throws(IOException::class)
  public fun readUtf8LineStrict(limit: Long): String

  @Throws(IOException::class)
  public fun readFully(sink: Buffer, byteCount: Long)

  @Throws(IOException::class)
  public fun readFully(sink: ByteArray)

  /**
   * This overload takes a ByteArray and returns Int. It sits beside the read overloads inherited
   * from Source and ReadableByteChannel, and Kotlin picks among them by argument type.
   */
  @Throws(IOException::class)
  public fun read(sink: ByteArray): Int

  @Throws(IOException::class)
  public fun rangeEquals(offset: Long, bytes: ByteString): Boolean

  @Throws(IOException::class)
  public fun readUtf8Line(): String

  @Throws(IOException::class)
  public fun readByteString(byteCount: Long): ByteString

  @Throws(IOException::class)
  public fun exhausted(): Boolean

  /**
   * peek returns this same interface type, so a peeked view offers every typed read declared here.
   */
  public fun peek(): BufferedByteSource

  @Throws(IOException::class)
  public fun request(byteCount: Long): Boolean

  @Throws(IOException::class)
  public fun readDecimalLong(): Long

  @Throws(IOException::class)
  public fun readByteString(): ByteString

  @Throws(IOException::class)
  public fun readLongLe(): Long

  public fun inputStream(): InputStream

  @Throws(IOException::class)
  public fun skip(byteCount: Long)

  @Throws(IOException::class)
  public fun readInt(): Int

  @Throws(IOException::class)
  public fun readIntLe(): Int

  @Throws(IOException::class)
  public fun readByte(): Byte

  @Throws(IOException::class)
  public fun readByteArray(): ByteArray

  @Throws(IOException::class)
  public fun readHexadecimalUnsignedLong(): Long
}
