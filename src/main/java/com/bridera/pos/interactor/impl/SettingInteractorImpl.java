/*
 * Carries out the settings operations: copying the SQLite file to and from a file under
 * ApiConstants.Paths.BASE_PATH, registering or removing this device as a printer, uploading or
 * downloading employees and roles, and pulling payment and base configuration from the server, the
 * payment step after a certificate download. Network calls are RxJava observables run on the io
 * scheduler and gathered in one CompositeSubscription. onPause unsubscribes them, and each request
 * method first replaces a dead composite through onResume. Every outcome goes to the single
 * listener as a numeric code plus a boolean, with one code per operation.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.dao.EmployeeEntityDao;
import com.bridera.dao.RoleEntityDao;
import com.bridera.pos.api.FileDownloadApi;
import com.bridera.pos.api.FileDownloadService;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.EmployeeAndRoleBean;
import com.bridera.pos.bean.PayPartnerBean;
import com.bridera.pos.bean.PosConfigBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.constants.AlipayConstants;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.Constants;
import com.bridera.pos.constants.JdxConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.pay.alipay.sign.Base64;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;
import com.bridera.pos.utils.WriteFileManager;
import com.bridera.pos.utils.backup.IOUtils;
import com.github.cytetec.library.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingInteractorImpl implements CommonInteractor.SettingInteractor {

	private Context mContext;

	private MaidaneApi mMaidaneApi;

	private FileDownloadApi mFileDownloadApi;

	private BaseMultiBooleanListener mBaseMultiBooleanListener;

	/**
	 * An unsubscribed CompositeSubscription also unsubscribes anything added to it later, so each
	 * request method checks isUnsubscribed and calls onResume before adding.
	 */
	private CompositeSubscription _subscriptions = new CompositeSubscription();

	public SettingInteractorImpl(Context context,BaseMultiBooleanListener listener){
		mContext = context;
		mBaseMultiBooleanListener = listener;
		// Built once here with the APP_KEY current at construction.
		mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(mContext).APP_KEY);
		mFileDownloadApi = FileDownloadService.getApi();
	}

	@Override
	public void onPause() {
		RxUtils.unsubscribeIfNotNull(_subscriptions);
	}

	@Override
	public void onResume() {
		_subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
	}

	@Override
	public void dbBackup() {
		// Copies the database file out to BASE_PATH/easypay.db, overwriting any earlier backup,
		// and reports 509 with the copy result.
		mBaseMultiBooleanListener.onResult(509, copyFile(mContext.getDatabasePath("easypay.db"), new File(ApiConstants.Paths.BASE_PATH, "easypay.db")));
	}

	@Override
	public void dbReset() {
		// The open database is closed before its file is replaced and opened again afterwards, so
		// a new session reads the restored file.
		GlobalVarSave.getApplicationContent(mContext).helper.close();
		boolean copied = copyFile(new File(ApiConstants.Paths.BASE_PATH, "easypay.db"), mContext.getDatabasePath("easypay.db"));
		GlobalVarSave.getApplicationContent(mContext).setupDatabase();
		// 510 is sent after the database is set up again, so the listener hears the result even
		// when the copy failed.
		mBaseMultiBooleanListener.onResult(510, copied);
	}

	// the database file is copied to / back from BASE_PATH/easypay.db
	private boolean copyFile(File from, File to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// mkdirs lets the first backup create BASE_PATH; its result is ignored, and a
			// directory that still does not exist shows up as an IOException from
			// FileOutputStream.
			to.getParentFile().mkdirs();
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				// Only the count just read is written, since the last chunk is usually short: a
				// 10000-byte file goes out as 4096, 4096 and 1808 bytes.
				out.write(buffer, 0, read);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Streams are closed on success and failure alike; either one may still be null if
			// opening it failed.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	@Override
	public void addPrinter() {

		// The device id doubles as the printer id, so removePrinter can name the same printer
		// without stored state.
		String printerId  = BaseUtil.getDeviceId(mContext);
		int  shopIndex = GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX;

		if(_subscriptions.isUnsubscribed()){
			onResume();
		}

		// The request runs on the io scheduler and its result is delivered on the main thread,
		// where the listener is called.
		_subscriptions.add(mMaidaneApi.addPrinter(printerId,shopIndex,"[0-9]{1,2}", "POS自带飞印",1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Map<String, String>>() {
					@Override
					public void call(Map<String, String> forResultMap) {

						// A success value of 1 or 0 counts as success for code 502, and any other
						// number reports false. A missing or non-numeric value makes
						// Integer.valueOf throw inside this callback, which RxJava routes to the
						// error action below.
						if(Integer.valueOf(forResultMap.get("success")) == 1 || Integer.valueOf(forResultMap.get("success")) == 0) {
							mBaseMultiBooleanListener.onResult(502, true);
						}else {
							mBaseMultiBooleanListener.onResult(502, false);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mBaseMultiBooleanListener.onResult(502, false);
					}
				}));
	}

	@Override
	public void removePrinter() {
		if(_subscriptions.isUnsubscribed()){
			onResume();
		}

		String printerId  = BaseUtil.getDeviceId(mContext);
		
		_subscriptions.add(mMaidaneApi.removePrinter(printerId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Map<String, String>>() {
					@Override
					public void call(Map<String, String> forResultMap) {

						// Same success rule as addPrinter, reported under 501.
						if(Integer.valueOf(forResultMap.get("success")) == 1 ||  Integer.valueOf(forResultMap.get("success")) == 0) {
							mBaseMultiBooleanListener.onResult(501, true);
						}else {
							mBaseMultiBooleanListener.onResult(501, false);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mBaseMultiBooleanListener.onResult(501, false);
					}
				}));
	}

	@Override
	public void upEmployee() {
		if(_subscriptions.isUnsubscribed()){
			onResume();
		}

		// Both tables are read on the calling thread before the request is built; only the network
		// call moves to the io scheduler.
		List<EmployeeEntity> list = getEmployeeDao().loadAll();
		List<RoleEntity> roleList = getRoleDao().loadAll();
		EmployeeAndRoleBean employeeAndRoleBean = new EmployeeAndRoleBean(list,roleList);

		Gson gson =new Gson();
		// The whole employee and role set goes up as one JSON string, together with the shop
		// index.
		_subscriptions.add(mMaidaneApi.postEmployee(gson.toJson(employeeAndRoleBean),GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean entity) {

						// Server code 0 means success for 504; other codes and errors report
						// false.
						if(entity.getCode() == 0){
							mBaseMultiBooleanListener.onResult(504,true);
						}else {
							mBaseMultiBooleanListener.onResult(504,false);
						}

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

						mBaseMultiBooleanListener.onResult(504,false);
					}
				}));
	}

	@Override
	public void downEmployee() {
		if(_subscriptions.isUnsubscribed()){
			onResume();
		}
		_subscriptions.add(mMaidaneApi.getEmployeeList(GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultBean<Map<String,EmployeeAndRoleBean>>>() {
					@Override
					public void call(ResultBean<Map<String,EmployeeAndRoleBean>> entity) {

						if(entity.getCode() == 0){
							// Both tables are replaced in one transaction, so a failed insert
							// keeps the local rows and reports false.
							boolean saved = false;
							SQLiteDatabase db = getEmployeeDao().getDatabase();
							db.beginTransaction();
							try {
								Map<String,EmployeeAndRoleBean> map = entity.getData();

								// The payload sits under the "employee" key; if it is absent, the
								// null dereference is caught below and the transaction rolls back.
								EmployeeAndRoleBean employeeAndRoleBean = map.get("employee");

								List<EmployeeEntity> list = employeeAndRoleBean.getEmployee();

								List<RoleEntity> roleEntityList = employeeAndRoleBean.getRole();

								// A table is replaced only when the server sent a non-empty list,
								// so an empty or missing list leaves that table's local rows in
								// place.
								if(list != null && list.size() > 0){
									getEmployeeDao().deleteAll();
									// insertInTx opens its own transaction, which nests inside the
									// outer one, so nothing commits until the outer transaction
									// ends.
									getEmployeeDao().insertInTx(list);
								}

								if(roleEntityList != null && roleEntityList.size() > 0){
									getRoleDao().deleteAll();
									getRoleDao().insertInTx(roleEntityList);
								}
								db.setTransactionSuccessful();
								saved = true;
							} catch (Exception e) {
								e.printStackTrace();
								// Clearing the session drops cached entities, since after the
								// rollback they may no longer match the tables.
								GlobalVarSave.getApplicationContent(mContext).getDaoSession().clear();
							} finally {
								// endTransaction commits only when setTransactionSuccessful ran;
								// otherwise the deletes and inserts are all undone.
								db.endTransaction();
							}

							mBaseMultiBooleanListener.onResult(505,saved);
						}else {
							mBaseMultiBooleanListener.onResult(505,false);
						}

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

						mBaseMultiBooleanListener.onResult(505,false);
					}
				}));
	}

	@Override
	public void payConfigSync() {

		if(_subscriptions.isUnsubscribed()){
			onResume();
		}

		_subscriptions.add(mFileDownloadApi.download(Constants.WXPEM_DOWNLOAD_URL+GlobalVarSave.getApplicationContent(mContext).APP_KEY+"/apiclient_cert.p12")
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Action1<ResponseBody>() {
					@Override
					public void call(ResponseBody responseBody) {
						WriteFileManager.writeResponseBodyToDisk(responseBody,ApiConstants.Paths.BASE_PATH+"/apiclient_cert.p12");

						// No code is reported for the certificate itself; the listener only hears
						// 508 from runPayPartner.
						runPayPartner();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();

						// A failed download still goes on to runPayPartner, so 508 is reported
						// either way.
						runPayPartner();
					}
				}));


	}

	@Override
	public void baseConfigSync() {

		if(_subscriptions.isUnsubscribed()){
			onResume();
		}

		runBaseConfig();
	}

	/**
	 * 支付配置同步
	 */
	private void runPayPartner() {

		// Reached from the io thread in payConfigSync's callbacks; this request still delivers its
		// result on the main thread.
		_subscriptions.add(mMaidaneApi.getPaypartner()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultBean<String>>() {
					@Override
					public void call(ResultBean<String> entity) {

						if(entity.getCode() == 0){
							String str = entity.getData();
							byte[] bs = Base64.decodeBase64(str.getBytes());
							// The data field is Base64 text wrapping JSON, turned into a String
							// with the platform default charset, UTF-8 on Android.
							str = new String(bs);

							Gson gson = new Gson();
							// If the decoded text is empty, Gson returns null and the next line
							// throws, which RxJava routes to the error action, so 508 reports
							// false.
							PayPartnerBean payPartnerBean  = gson.fromJson(str,PayPartnerBean.class);

							payPartnerBean.getAccount();

							// Each payment section is stored only when present; a response without
							// one leaves that section untouched here.
							if(payPartnerBean.getAlipay()!=null){
								AlipayConstants.setData(mContext,payPartnerBean.getAlipay());
							}

							if(payPartnerBean.getWxpay()!=null){
								WxPayConstants.setData(mContext,payPartnerBean.getWxpay());
							}

							mBaseMultiBooleanListener.onResult(508,true);
						}else {
							mBaseMultiBooleanListener.onResult(508,false);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
						mBaseMultiBooleanListener.onResult(508,false);
					}
				}));

	}

	/**
	 * 基本配置同步
	 */
	private void runBaseConfig() {

		_subscriptions.add(mMaidaneApi.getPosConfig(GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultBean<String>>() {
					@Override
					public void call(ResultBean<String> entity) {

						if(entity.getCode() == 0){
							String str = entity.getData();
							byte[] bs = Base64.decodeBase64(str.getBytes());
							str = new String(bs);

							// Unlike runPayPartner, empty decoded text or a null parse skips
							// saving but still reports 507 true.
							if(!CommonUtils.isEmpty(str)){

								Gson gson = new Gson();
								PosConfigBean posConfigBean  = gson.fromJson(str,PosConfigBean.class);

								if(posConfigBean!=null){
									JdxConstants.setData(mContext,posConfigBean);
								}
							}


							mBaseMultiBooleanListener.onResult(507,true);
						}else {
							mBaseMultiBooleanListener.onResult(507,false);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
						mBaseMultiBooleanListener.onResult(507,false);
					}
				}));
	}

	/**
	 * The DAOs are looked up through the application session on each call rather than kept in
	 * fields.
	 */
	private EmployeeEntityDao getEmployeeDao(){
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getEmployeeEntityDao();
	}

	private RoleEntityDao getRoleDao(){
		return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getRoleEntityDao();
	}

}
