/*
 * Polls Alipay for the state of the pending scan payment and, once it settles or runs out of
 * attempts, posts the outcome on the EventBus tagged with the caller's event code. Each start
 * reads the trade number from preferences and runs a background query. An unsettled or failed
 * query schedules an alarm that reaches AutoUpdateReceiver, which starts this service again.
 * Starts are counted per instance: the first six query, and later ones cancel the trade instead. A
 * result that ends the flow also stops the service.
 */
package com.bridera.pos.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bridera.pos.pay.alipay.AlipayScanPay;
import com.bridera.pos.pay.alipay.result.AlipayCancelResponse;
import com.bridera.pos.pay.alipay.result.AlipayQueryResponse;
import com.bridera.pos.utils.LogInfo;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class AlipayOrdersQueryService extends Service {
    /**
     * Counts the starts of this instance, and a new instance begins again at zero. For example,
     * starts one to six run a query, while the seventh and any later start run a cancel.
     */
    private int mTimeOut = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mTimeOut ++;
            // Defaults to 0 when absent, and is reused for every report and reschedule that
            // follows from this start.
            int event_code = intent.getIntExtra("SERVICE_ALIPAY_EVENT_CODE", 0);
            // The trade number is not carried in the intent; it is read from preferences again on
            // every start.
            String out_trade_no = (String)SPUtils.get(this, "ALIPAY_TRANSACTION_ID", "");

            // 6次如果还是需要查询的话 那就取消
            if (mTimeOut <= 6) {
                new MyAsyncTask(event_code, out_trade_no).execute();
            } else {
                new CancelAsyncTask(event_code, out_trade_no).execute();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void doQueryAgain(int event_code) {
        // 5S以后再查询
        AlarmManager manager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // Uses elapsed realtime with the wakeup type, so the five-second delay is immune to
        // wall-clock changes and wakes a sleeping device.
        long triggerAtTime = SystemClock.elapsedRealtime() + 5000;
        Intent i = new Intent(this, AutoUpdateReceiver.class);
        // The event code travels with the alarm so the receiver can hand it back, and the eventual
        // result reaches the same subscriber.
        i.putExtra("SERVICE_ALIPAY_EVENT_CODE", event_code);
        i.setAction("com.bridera.pos.SERVICE_ALIPAY_ORDERS_QUERY");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        // AlarmManager.set with a matching PendingIntent replaces any pending alarm, so repeated
        // calls keep at most one follow-up scheduled.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs one trade query off the main thread, then on the main thread decides whether to poll
     * again, report the result, or stop.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, AlipayQueryResponse> {
        private int event_code;
        private String out_trade_no;

        protected MyAsyncTask(int event_code, String out_trade_no){
            this.event_code = event_code;
            this.out_trade_no = out_trade_no;
        }

        @Override
        protected AlipayQueryResponse doInBackground(Void... voids) {
            // onPostExecute treats a null result as a failed request and schedules another
            // attempt.
            return AlipayScanPay.toQuery(out_trade_no);
        }

        @Override
        protected void onPostExecute(AlipayQueryResponse r) {
            if(r != null){
                // Alipay's code 10000 marks a successful call, and only then is the trade status
                // read.
                if(r.getAlipay_trade_query_response().getCode().equals("10000")){
                    String status = r.getAlipay_trade_query_response().getTrade_status(); // 返回的订单状态
                    if(status.equals("WAIT_BUYER_PAY")){
                        // 等待支付时反复查询
                        doQueryAgain(event_code);
                    } else {
                        if(status.equals("TRADE_SUCCESS")){ // 交易支付成功
                            // The payload "10000" tells subscribers the trade was paid; other
                            // payloads carry a message instead.
                            EventBus.getDefault().post(new EventCenter<String>(event_code, "10000"));
                        } else {
                            EventBus.getDefault().post(new EventCenter<String>(event_code, r.getAlipay_trade_query_response().getMsg()));
                        }
                        stopSelf(); // 支付成功或其它状态 都停止查询
                    }
                } else {
                    // A failed call ends polling at once and forwards Alipay's sub-message as the
                    // reason.
                    EventBus.getDefault().post(new EventCenter<String>(event_code, r.getAlipay_trade_query_response().getSub_msg()));
                    stopSelf();
                }
            } else {
                // 查询请求出错 稍后再查询
                doQueryAgain(event_code);
            }
        }
    }

    /**
     * Cancels the trade once the query attempts are used up, then reports or retries through the
     * same alarm path.
     */
    private class CancelAsyncTask extends AsyncTask<Void, Void, AlipayCancelResponse> {
        private int event_code;
        private String out_trade_no;

        protected CancelAsyncTask(int event_code, String out_trade_no){
            this.event_code = event_code;
            this.out_trade_no = out_trade_no;
        }

        @Override
        protected AlipayCancelResponse doInBackground(Void... voids) {
            return AlipayScanPay.toCanle(out_trade_no);
        }

        @Override
        protected void onPostExecute(AlipayCancelResponse r) {
            if(r != null){
                LogInfo.d("Huang", r.toString());
                if(r.getAlipay_trade_cancel_response().getCode().equals("10000")){
                    String retry_flag = r.getAlipay_trade_cancel_response().getRetry_flag();
                    // Only an explicit "N" ends the flow with a timeout message. Any other flag
                    // reschedules, and because this instance's counter is already past six, the
                    // restarted service runs another cancel rather than a query.
                    if(retry_flag.equals("N")){// 不需要重试
                        EventBus.getDefault().post(new EventCenter<String>(event_code, "交易超时,请重新下单"));
                        stopSelf();
                    } else {
                        // 需要重试时 再次查询这个订单
                        doQueryAgain(event_code);
                    }
                } else {
                    EventBus.getDefault().post(new EventCenter<String>(event_code, r.getAlipay_trade_cancel_response().getSub_msg()));
                    stopSelf();
                }
            } else {
                // 撤销请求出错 稍后再试
                doQueryAgain(event_code);
            }
        }
    }
}
