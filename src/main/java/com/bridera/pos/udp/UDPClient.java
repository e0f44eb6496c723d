/*
 * Wraps one DatagramSocket on a system-chosen local port, used both to send datagrams to a host
 * and port and to read replies as text. The socket is opened in the constructor and is released by
 * close.
 */
package com.bridera.pos.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UDPClient {
	private DatagramSocket ds = null;
	/**
	 * Reused by every receive call, so a datagram longer than 4096 bytes is cut to this size.
	 */
	private byte[] buffer = new byte[4096];

	public UDPClient() {
			try {
				if (this.ds == null)
					this.ds = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			}
	}

	public final void setSoTimeout(int miliseconds) throws Exception {
			this.ds.setSoTimeout(miliseconds);
	}

	public final int getSoTimeout() throws Exception {
			return this.ds.getSoTimeout();
	}

	public final DatagramSocket getSocket() {
			return this.ds;
	}

	public final DatagramPacket send(String remoteip, int port, byte[] bytes) throws IOException {
			DatagramPacket dp = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(remoteip), port);
			this.ds.send(dp);
			return dp;
	}

	public final String receive(String ip, int port) throws Exception {
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		// Each call resets the timeout to 3000 ms, replacing any value set through setSoTimeout; a
		// longer wait throws SocketTimeoutException.
		this.ds.setSoTimeout(3000);
		this.ds.receive(dp);
		String response = new String(dp.getData(), 0, dp.getLength());
		return response;
	}

	public final void close() {
			try {
				this.ds.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
