/*
 * Keeps the local table list for the current shop in step with the server. loadTable reads stored
 * categories sorted by name. syncTable fetches the server list on an IO thread, and then on the
 * main thread updateTable replaces both local stores and reports true or false to the
 * BaseBooleanListener given to the constructor. Requests are held in a CompositeSubscription that
 * onPause unsubscribes and onResume replaces, so syncTable rebuilds it itself if it is called
 * after a pause.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.TableCategoryEntity;
import com.bridera.bean.TableEntity;
import com.bridera.dao.TableCategoryEntityDao;
import com.bridera.dao.TableEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.bean.TableNumBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseBooleanListener;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.RxUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TableNumInteractorImpl implements CommonInteractor.TableNumInteractor {
    /**
     * Holds every in-flight sync request. An unsubscribed CompositeSubscription unsubscribes
     * anything added to it at once, which is why syncTable checks it first.
     */
    private CompositeSubscription _subscriptions= new CompositeSubscription();
    private Context mContext;
    private BaseBooleanListener mBaseBooleanListener;
    private MaidaneApi mMaidaneApi;

    public TableNumInteractorImpl(Context mContext, BaseBooleanListener mBaseBooleanListener) {
        this.mContext = mContext;
        this.mBaseBooleanListener = mBaseBooleanListener;
        // The API client is built once per interactor, with the application's APP_KEY.
        mMaidaneApi=MaidaneService.createGithubService(GlobalVarSave.getApplicationContent(this.mContext).APP_KEY);
    }

    @Override
    public List<TableCategoryEntity> loadTable() {
        // Reads only the local store and makes no network call, so before a successful sync it
        // returns whatever was stored earlier, possibly nothing.
        return getTableCategoryDao().queryBuilder().orderAsc(TableCategoryEntityDao.Properties.Table_category_name).list();
    }

    @Override
    public void syncTable() {
          // 检查_subscriptions 是否是已经退订 需要重新绑定  这里推荐使用CompositeSubscription 可以订阅多个观察者
        if(_subscriptions.isUnsubscribed()){
             onResume();
        }
        // The request runs on an IO thread, but the callbacks, and so the database writes in
        // updateTable, run on the Android main thread.
        _subscriptions.add(mMaidaneApi.getTable(GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResultBean<List<TableNumBean>>>() {
            @Override
            public void call(ResultBean<List<TableNumBean>> bean) {
                // Success needs both code 0 and non-null data. An empty list still counts, and it
                // clears every local table and category.
                if (bean.getCode()==0&&bean.getData()!=null){
                    updateTable(bean.getData());
                }else{
                    mBaseBooleanListener.getResult(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network and parsing errors end up here and are reported as a plain false, with
                // no detail.
                mBaseBooleanListener.getResult(false);
            }
        }));    }

    /**
     * Example: server rows (A,1), (A,2), (B,3) produce categories A and B once each, and three
     * tables linked to them.
     */
    private void updateTable(List<TableNumBean> list){
        // Categories are wiped before any lookup, so getCategoryId creates fresh ids and no old
        // category id carries over.
        getTableCategoryDao().deleteAll();
        getTableDao().deleteAll();
        for (int i=0; i<list.size();i++){
            long category_id=getCategoryId(list.get(i).getTable_category_name());
            TableEntity table=new TableEntity();
            table.setTable_category_id(category_id);
            table.setTable_num(list.get(i).getTable_num());
            table.setTable_people(list.get(i).getPeople_num());
            getTableDao().insert(table);
        }
        // True is reported only after every row has been inserted.
        mBaseBooleanListener.getResult(true);
    }

    /**
     * Gets the category's id by exact name match. If none exists, it inserts one and returns the
     * key that insert produces.
     */
    private long  getCategoryId(String name){
        TableCategoryEntity categoryEntity= getTableCategoryDao().queryBuilder().where(TableCategoryEntityDao.Properties.Table_category_name.eq(name)).unique();
        if (categoryEntity==null){
            TableCategoryEntity category=new TableCategoryEntity();
            category.setTable_category_name(name);
            return getTableCategoryDao().insert(category);
        }else{
            return categoryEntity.getId();
        }
    }
    /**
     * Both DAO getters fetch from the application's session on each call; nothing is cached here.
     */
    private TableCategoryEntityDao getTableCategoryDao(){
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getTableCategoryEntityDao();
    }
    private TableEntityDao getTableDao(){
        return GlobalVarSave.getApplicationContent(mContext).getDaoSession().getTableEntityDao();
    }

    @Override
    public void onPause() {
        // After this, syncTable must rebuild the composite before adding to it, which its
        // isUnsubscribed check does.
        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    @Override
    public void onResume() {
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }
}
