/*
 * Sends UdpMessageEntity objects as JSON datagrams through a shared UDPClient, starting a new
 * thread for each message so callers do not block on the network. The server host and port are
 * read from shared preferences on every send, with fallbacks. A send that throws is reported back
 * through the UdpListener on the creating thread's looper, except for keep-alive messages. login
 * and keepOnLive build the two kinds of message sent here.
 */
package com.bridera.pos.udp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.bridera.pos.listeners.UdpListener;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;

public class UdpSend {
	private Context mContext;
	private UdpListener mUdpListener;
	private UDPClient mUDPClient;
	private String APP_KEY;


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UdpMessageEntity dealtype = (UdpMessageEntity) msg.obj;
			mUdpListener.baseUdpListener(dealtype);
		}
	};
	
	public UdpSend(Context context, UDPClient udpClient,UdpListener baseUdpListener){
		mContext = context;
		mUdpListener = baseUdpListener;
		mUDPClient = udpClient;

		// The key is read once here, so a key saved later is not seen until a new UdpSend is
		// built.
		APP_KEY = GlobalVarSave.getApplicationContent(mContext).getKey();
	}

	public void sendMsg(UdpMessageEntity meg){
		Send send = new Send(meg);
		send.start();
	}

	class Send extends Thread{

		UdpMessageEntity msg = null;

		Send(UdpMessageEntity msg){
			this.msg = msg;
		}

		@Override
		public void run() {
			boolean b = SendMsg(msg);
			// failed sends are reported to the listener, except keep-alive messages
			if (!b) {
				Message Msg = new Message();
				Msg.obj = this.msg;
				if (!this.msg.getType().equals("alive")) {
					mHandler.sendMessage(Msg);
				}
			}
		}
	}

	private boolean SendMsg(UdpMessageEntity msg) {
		try {
			byte[] bytdat = new Gson().toJson(msg, UdpMessageEntity.class).getBytes();
			mUDPClient.send((String) SPUtils.get(mContext, "UDP_SERVER_IP", "203.0.113.10"), (int) SPUtils.get(mContext, "UDP_SERVER_PORT", 12340), bytdat);
			// True only means the socket accepted the datagram; UDP gives no sign that the server
			// received it.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void login(){
		try {
			UdpMessageEntity entity =new UdpMessageEntity("login",
					APP_KEY,
					BaseUtil.getDeviceId(mContext),
					Tools.getLocalHostIp(),
					2426,
					1,
					GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX,
					mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).versionName);
			sendMsg(entity);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void keepOnLive(){
		UdpMessageEntity entity = new UdpMessageEntity("alive",
				APP_KEY,
				BaseUtil.getDeviceId(mContext)
		);

		sendMsg(entity);
	}

}
