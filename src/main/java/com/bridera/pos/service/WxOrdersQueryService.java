/*
 * Polls the WeChat scan-pay result for one transaction and reports the outcome through EventBus.
 * Each start of the service is one round, counted in a field. Rounds 1 to 6 query the payment,
 * rounds 7 to 30 request its reversal, and any later round gives up with a timeout message. A
 * round that cannot settle the payment calls doQueryAgain, which sets a 5-second alarm
 * broadcasting to AutoUpdateReceiver with the event code attached. A final result posts an
 * EventCenter under that event code and calls stopSelf.
 */
package com.bridera.pos.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bridera.pos.bean.ResultXmlbean;
import com.bridera.pos.pay.wxpay.ScanPayQueryRequestData;
import com.bridera.pos.pay.wxpay.ScanPayReverseRequestData;
import com.bridera.pos.pay.wxpay.WxScanPayQuery;
import com.bridera.pos.pay.wxpay.WxScanPayReverse;
import com.bridera.pos.pay.wxpay.WxUtil;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.SPUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信查询计时器
 * 操作步骤：先查询六次，若仍未完成则执行撤销，总次数不超过三十次，每次间隔5秒
 */

public class WxOrdersQueryService extends Service {

    /**
     * Counts the rounds handled by this service instance and decides the phase; it starts at 0
     * whenever the service is created.
     */
    private int  mTimeOut = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts without an intent return early, so they neither count as a round nor send a
        // request.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        mTimeOut++;
        // The transaction id is read from shared preferences, defaulting to an empty string, and
        // the same id is used for both query and reversal.
        final String transactionID = (String) SPUtils.get(this, "WXPAY_TRANSACTION_ID","");
        // The event code is attached to every posted event and passed back through doQueryAgain,
        // so later rounds report under the same code.
        final int event_code  = intent.getIntExtra("SERVICE_WXPAY_EVENT_CODE",0);
        // Round 7 is the first reversal attempt and round 31 the first timeout, for example.
        if (mTimeOut <= 6) {
            new WxScanPayQuery().run(ScanPayQueryRequestData.getRequestData(transactionID), new RequestCallBack<String>() {
                       @Override
                       public void onSuccess(ResponseInfo<String> responseInfo) {
                           ResultXmlbean xmlbean = WxUtil.XmlToBean(responseInfo.result);
                           // The trade state is read only when both the return code and the result
                           // code are SUCCESS.
                           if ("SUCCESS".equals(xmlbean.getReturn_code()) && "SUCCESS".equals(xmlbean.getResult_code())) {
                               if (xmlbean.getTrade_state().equals("USERPAYING")) {
                                   doQueryAgain(event_code); //重复查询
                               } else {
                                   // Any settled state other than SUCCESS is reported with its
                                   // error description followed by the failure text.
                                   if (xmlbean.getTrade_state().equals("SUCCESS")) {
                                       EventBus.getDefault().post(new EventCenter<>(event_code, xmlbean.getTrade_state()));//支付成功
                                   } else {
                                       EventBus.getDefault().post(new EventCenter<>(event_code, xmlbean.getErr_code_des() + "支付失败"));//支付失败
                                   }
                                   // No alarm is set on this path, so polling ends here.
                                   stopSelf();
                               }
                           } else {
                               // ORDERNOTEXIST is treated as final; every other error leads to
                               // another round.
                               if (xmlbean.getErr_code() != null && xmlbean.getErr_code().equals("ORDERNOTEXIST")) {
                                   EventBus.getDefault().post(new EventCenter<>(event_code, "支付失败"));//支付失败
                                   stopSelf();
                               } else {
                                   doQueryAgain(event_code); //重复查询
                               }
                           }
                       }

                       @Override
                       public void onFailure(HttpException e, String s) {
                           // A network failure uses up a round, just as a failed response does.
                           doQueryAgain(event_code);
                       }
                   }
            );

        } else if (mTimeOut <= 30) {
            new WxScanPayReverse().run(ScanPayReverseRequestData.getRequestData(transactionID), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ResultXmlbean xmlbean = WxUtil.XmlToBean(responseInfo.result);
                    // Polling stops only when return code and result code are SUCCESS and recall
                    // is "N"; every other response, or a network failure, schedules another
                    // reversal round.
                    if (xmlbean.getReturn_code().equals("SUCCESS")) {
                        if (xmlbean.getResult_code().equals("SUCCESS")) {
                            if (xmlbean.getRecall().equals("N")) {
                                EventBus.getDefault().post(new EventCenter<>(event_code, "交易超时,请重新下单"));//超时
                                stopSelf();
                            } else {
                                doQueryAgain(event_code); //重复撤销
                            }
                        } else {
                            doQueryAgain(event_code); //重复撤销
                        }
                    } else {
                        doQueryAgain(event_code); //重复撤销
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    doQueryAgain(event_code); //重复撤销
                }
            });

        } else {
            // Past 30 rounds no request is sent; the timeout is reported and the service stops.
            EventBus.getDefault().post(new EventCenter<>(event_code, "交易超时,请重新下单!"));//超时
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 5秒后再次轮询
     */
    private void doQueryAgain(int event_code) {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The next round is 5000 ms of elapsed realtime away, and the WAKEUP type lets it fire
        // while the device sleeps.
        long triggerAtTime = SystemClock.elapsedRealtime() + 5000;
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        i.putExtra("SERVICE_WXPAY_EVENT_CODE", event_code);
        i.setAction("com.bridera.pos.SERVICE_WXPAY_ORDERS_QUERY");
        // Request code 0 and the fixed action make each call reuse the same PendingIntent, so a
        // new alarm replaces any pending one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
    }
}
