package app.network

import java.net.Inet4Address
import java.net.InetAddress

/** True for an IPv4 address in 10/8, 172.16/12 or 192.168/16. */
fun isPrivateLanAddress(address: InetAddress): Boolean = address is Inet4Address && address.isSiteLocalAddress
