/*
 * Runs a background loop that polls the shared UDPClient for JSON datagrams and turns each one
 * into a UdpMessageEntity with Gson. Each entity goes to the UdpListener on the thread that
 * created this object. Star starts the loop and stop ends it, and repeated receive failures become
 * a SERVER_STATUS_DISCONNECTED message.
 */
package com.bridera.pos.udp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridera.pos.listeners.UdpListener;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.google.gson.Gson;

public class UdpReceive {

	private UDPClient mUDPClient;
	private volatile boolean isRun = true;
	private Context mContext;

	private UdpListener mUdpListener;

	/**
	 * This handler is built on the creating thread's looper, so the listener runs there and not on
	 * the receiver thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			UdpMessageEntity dealtype = (UdpMessageEntity) msg.obj;
			mUdpListener.baseUdpListener(dealtype);
		}
	};

	public UdpReceive(Context context,UDPClient udp,UdpListener baseUdpListener){
		mUdpListener = baseUdpListener;
		mContext = context;
		mUDPClient = udp;

	}

	public void Star(){
		FReceive frecv = new FReceive();
		frecv.start();
	}


	class FReceive extends Thread {
		private int mTimeOut = 0;
		public void run() {
			// Each pass waits up to 3 s in receive and then sleeps 1 s, so three failures in a row
			// take about 12 s. Only a good message resets the counter, so every failure after the
			// third posts another disconnect.
			while (isRun) {
				if(NetStateReceiver.isNetworkAvailable()){
					UdpMessageEntity UdpMessage = receiveMsg();
					if (UdpMessage != null) {
						mTimeOut = 0;
						Message msg = new Message();
						msg.obj = UdpMessage;
						mHandler.sendMessage(msg);
					}else{
						mTimeOut += 1;
						// after three failed receives, report the server as disconnected
						if(mTimeOut >= 3){
							UdpMessageEntity tmesg = new UdpMessageEntity("SERVER_STATUS_DISCONNECTED");
							Message msg = new Message();
							msg.obj = tmesg;
							mHandler.sendMessage(msg);

						}
					}
				}
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when the receive times out or fails or when Gson cannot parse the text, and the
	 * loop counts each null as a failure.
	 */
	public UdpMessageEntity receiveMsg() {
		try {
			String str = mUDPClient.receive("203.0.113.10", 12340);
			return new Gson().fromJson(str,UdpMessageEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void stop(){
		// Takes effect only after the current receive and sleep end, and nothing sets isRun back
		// to true.
		isRun = false;
	}
}
