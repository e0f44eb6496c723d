package com.bridera.pos.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Raw TCP connection to a printer on port 9100. Only one socket is held at a time.
 */
public class NetPrinter {

	private String result = "";
	public Socket socket;
	private boolean IFOpen = false;

	/*******************************************
	 * 函数名：Open 作 用：连接打印机 参 数：String ip 要连接的打印机ip
	 *******************************************/
	public boolean Open(String ip) {
		if (socket == null) {
			try {
				SocketAddress socketAddress = new InetSocketAddress(ip, 9100);
				socket = new Socket();
				// The connect is limited to 5 seconds. setSoTimeout is applied afterwards and
				// limits reads.
				socket.connect(socketAddress, 5000);
				socket.setSoTimeout(5000);
				IFOpen = true;
			} catch (BindException e) {
				result = "IP地址或端口绑定异常！";
				IFOpen = false;
			} catch (UnknownHostException e) {
				result = "未识别主机地址！";
				IFOpen = false;
			} catch (SocketTimeoutException e) {
				IFOpen = false;
				result = "连接超时！";
			} catch (ConnectException e) {
				IFOpen = false;
				result = "拒绝连接！";
			}catch (Exception e) {
				IFOpen = false;
				result = "失败啦！";
			}
		} else {
			try {
				// An existing socket is closed before a new one replaces it. Otherwise this branch
				// is identical to the first.
				socket.close();
				SocketAddress socketAddress = new InetSocketAddress(ip, 9100);
				socket = new Socket();
				socket.connect(socketAddress, 5000);
				socket.setSoTimeout(5000);
				IFOpen = true;
			} catch (BindException e) {
				result = "IP地址或端口绑定异常！";
				IFOpen = false;
			} catch (UnknownHostException e) {
				result = "未识别主机地址！";
				IFOpen = false;
			} catch (SocketTimeoutException e) {
				IFOpen = false;
				result = "连接超时！";
			} catch (ConnectException e) {
				IFOpen = false;
				result = "拒绝连接！";
			}catch (Exception e) {
				IFOpen = false;
				result = "失败啦！";
			}
		}
		return IFOpen;
	}
	/*******************************************
	 * 函数名：getResult 作 用：获取Open错误信息
	 *******************************************/
	public String getResult(){
		return result;
	}
	/**********
	 * 函数名：Close 作 用：连接关闭
	 **********/
	public void Close() {
		try {
			// Calling this before Open leaves socket null. The resulting NullPointerException is
			// caught and printed.
			socket.close();
			socket = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**********
	 * 函数名：doPrinter 作 用：打印
	 **********/
	public boolean doPrinter(byte data[]) {
		try {
			// Open must have succeeded first: a null socket throws NullPointerException, which is
			// not caught here. A write error returns false and is kept for getResult. The stream
			// stays open for later writes.
			OutputStream out = socket.getOutputStream();
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			result = "发送失败！";
			return false;
		}
	}
}
