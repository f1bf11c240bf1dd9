/*
 * Makes UDP sockets and packets for NTP exchanges, sending to the fixed NTP port.
 */
package common

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

internal class NtpDatagramFactory: DatagramFactory {

    @Throws(SocketException::class)
    override fun createSocket(): DatagramSocket {
        return DatagramSocket()
    }

    override fun createPacket(bs: ByteArray): DatagramPacket {
        // No address is given, so this packet suits receiving a reply into the whole buffer.
        return DatagramPacket(bs, bs.size)
    }

    override fun createPacket(bs: ByteArray, address: InetAddress): DatagramPacket {
        // 123 is the NTP port
        return DatagramPacket(bs, bs.size, address, 123)
    }
}
