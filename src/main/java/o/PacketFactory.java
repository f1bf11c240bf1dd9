/*
 * Abstraction for creating datagram packets from byte payloads, with or without a destination
 * address, and for creating sockets.
 */
package o;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public interface PacketFactory
{
    DatagramPacket createPacket(byte[] p0);
    
    DatagramPacket createPacket(byte[] p0, InetAddress p1);
    
    DatagramSocket createSocket() throws SocketException;
}
