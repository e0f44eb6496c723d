/*
 * Syncs menu and taste data from a remote API into local DAO tables, and serves category, product,
 * printer, cart and GuaDan reads and writes from those tables. The network calls (syncProduct,
 * syncTaste) and the two async queries (getAllMenu, getGuaDanList) report back through listener
 * callbacks tagged with integer codes: 45 and 46 for syncs, 302 and 301 for queries. The remaining
 * methods run directly on the calling thread against the DAO session held by the application
 * object. All Rx work shares one CompositeSubscription: onPause cancels it and onResume replaces
 * it. Which constructor built the instance decides which listeners and API client exist.
 */
package com.bridera.pos.interactor.impl;

import android.content.Context;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.CategoryEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.PackageEntity;
import com.bridera.bean.PackageListEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.bean.TasteCategoryEntity;
import com.bridera.bean.TasteEntity;
import com.bridera.dao.CartEntityDao;
import com.bridera.dao.CartPackageEntityDao;
import com.bridera.dao.CartTasteEntityDao;
import com.bridera.dao.CategoryEntityDao;
import com.bridera.dao.DaoSession;
import com.bridera.dao.GuaDanEntityDao;
import com.bridera.dao.PackageEntityDao;
import com.bridera.dao.PackageListEntityDao;
import com.bridera.dao.PrinterEntityDao;
import com.bridera.dao.ProductEntityDao;
import com.bridera.dao.ProductPropEntityDao;
import com.bridera.dao.TasteCategoryEntityDao;
import com.bridera.dao.TasteEntityDao;
import com.bridera.pos.api.MaidaneApi;
import com.bridera.pos.api.MaidaneService;
import com.bridera.pos.bean.AllDataBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.bean.TasteBean;
import com.bridera.pos.bean.TasteCategoryBean;
import com.bridera.pos.db.DbObservable;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.LogInfo;
import com.bridera.pos.utils.RxUtils;
import com.github.cytetec.library.utils.SPUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 商品相关
 */

public class ProductInteractorImpl implements CommonInteractor.ProductInteractor {
    /**
     * Used on every DAO lookup to reach the application-wide DaoSession, and as the SPUtils
     * preferences context.
     */
    private Context mContext;
    /**
     * Receives query results for getAllMenu (302) and getGuaDanList (301). Only the constructors
     * at 144 and 149 set it.
     */
    private BaseMultiLoadedListener mBaseMultiLoadedListener; //查询数据回调
    /**
     * Receives sync outcomes: 45 for syncProduct, 46 for syncTaste.
     */
    private BaseMultiBooleanListener mBaseBooleanListener;//成功失败的回调
    /**
     * Holds every Rx subscription started here so onPause can cancel them together. An
     * unsubscribed CompositeSubscription also cancels anything added to it later, which is why a
     * fresh one must be swapped in before new work.
     */
    private CompositeSubscription _subscriptions = new CompositeSubscription();
    /**
     * Only the constructors at 67 and 149 create this client, so syncProduct and syncTaste need an
     * instance built by one of them.
     */
    private MaidaneApi mMaidaneApi;

    /**
     * Constructor for syncing: it sets the boolean listener and builds the API client from the
     * application's APP_KEY. The loaded listener stays null here.
     */
    public ProductInteractorImpl(Context mContext, BaseMultiBooleanListener mBaseBooleanListener) {
        this.mContext = mContext;
        this.mBaseBooleanListener = mBaseBooleanListener;
        this.mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave.getApplicationContent
                (mContext).APP_KEY);
    }

    /**
     * Requests all menu data for shop_index, sending the caller's fingerprint so the server can
     * decide via update_now whether the menu changed. The request runs on the io scheduler and the
     * result is handled on the Android main thread.
     */
    @Override
    public void syncProduct(final int shop_index,final String fingerprint) {
        // After onPause the container is unsubscribed. Without reviving it, the new request would
        // be cancelled the moment it was added.
        if (_subscriptions.isUnsubscribed()) {
            onResume();
        }
        _subscriptions.add(mMaidaneApi.getAll(shop_index,fingerprint).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<AllDataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure it writes back the fingerprint it sent, so the next sync asks
                        // with the same value. It then reports code 45 as false.
                        SPUtils.put(mContext, "FINGERPRINT", fingerprint);
                        mBaseBooleanListener.onResult(45, false);
                        LogInfo.d("Huang", "更新菜单出错" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ResultBean<AllDataBean> allDataBeanResultBean) {
                        // Code 0 counts as success; any other code reports false and leaves stored
                        // data and preferences unchanged.
                        if (allDataBeanResultBean.getCode() == 0) {
                            // The new fingerprint is stored and the menu tables are rebuilt only
                            // when the server sets update_now; otherwise the local menu is kept as
                            // is.
                            if (allDataBeanResultBean.getData().isUpdate_now()) {
                                SPUtils.put(mContext, "FINGERPRINT", allDataBeanResultBean.getData()
                                        .getFingerprint());
                                //更新数据库
                                updateDatabase(allDataBeanResultBean.getData().getMenu());
                            }
                            // Takeaway bag and shipping fees are saved on every successful
                            // response, whether or not the menu was rebuilt.
                            AllDataBean.Takeaway takeaway = allDataBeanResultBean.getData()
                                    .getTakeaway();
                            SPUtils.put(mContext, "TAKEAWAY_BAG_FREE", takeaway
                                    .getBag_fee());
                            SPUtils.put(mContext, "TAKEAWAY_SHIPPING_FREE", takeaway
                                    .getShipping_fee());
                            mBaseBooleanListener.onResult(45, true);
                        } else {
                            mBaseBooleanListener.onResult(45, false);
                        }
                    }
                }));
    }

    /**
     * Fetches taste categories and rebuilds both taste tables, reporting code 46. Unlike
     * syncProduct, it does not revive the container first, so calling it after onPause without
     * onResume gets cancelled at once.
     */
    @Override
    public void syncTaste() {
        _subscriptions.add(mMaidaneApi.getTaste().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResultBean
                        <List<TasteCategoryBean>>>() {
                    @Override
                    public void call(ResultBean<List<TasteCategoryBean>> listResultBean) {
                        // Both a non-zero code and null data report false, and neither touches the
                        // taste tables.
                        if (listResultBean.getCode() == 0 && listResultBean.getData() != null) {
                            //更新口味
                            updateTaste(listResultBean.getData());
                            mBaseBooleanListener.onResult(46, true);
                        } else {
                            mBaseBooleanListener.onResult(46, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseBooleanListener.onResult(46, false);
                    }
                }));
    }

    /**
     * Context-only constructor: no listener and no API client, so only the synchronous DAO methods
     * can be used on such an instance.
     */
    public ProductInteractorImpl(Context ctx) {
        mContext = ctx;
    }

    /**
     * Sets the loaded listener for getAllMenu and getGuaDanList but leaves the API client and
     * boolean listener null.
     */
    public ProductInteractorImpl(Context ctx, BaseMultiLoadedListener callback) {
        mContext = ctx;
        mBaseMultiLoadedListener = callback;
    }

    /**
     * Full constructor: both listeners plus the API client, so every method here is usable.
     */
    public ProductInteractorImpl(Context ctx, BaseMultiLoadedListener
            loadedCallBack, BaseMultiBooleanListener booleanListener) {
        this.mContext = ctx;
        this.mBaseMultiLoadedListener = loadedCallBack;
        this.mBaseBooleanListener = booleanListener;
        this.mMaidaneApi = MaidaneService.createGithubService(GlobalVarSave
                .getApplicationContent(mContext).APP_KEY);
    }

    @Override
    public List<CategoryEntity> getAllCategory(int start, int limit) {
        // Returns one page of categories ordered by Sort; for example, start 20 and limit 10 gives
        // the 21st to 30th category.
        return getCategoryDao().queryBuilder()
                .offset(start).limit(limit).orderAsc(CategoryEntityDao.Properties.Sort).list();
    }

    @Override
    public void getAllMenu() {
        // Wrapping the query in a Callable lets DbObservable decide where it runs. The result is
        // then moved to the main thread before reaching the listener under code 302.
        final Callable<List<CategoryEntity>> menu = new Callable<List<CategoryEntity>>() {
            @Override
            public List<CategoryEntity> call() {
                return getCategoryDao().queryBuilder().orderAsc(CategoryEntityDao.Properties.Sort)
                        .list();
            }
        };
        _subscriptions.add(DbObservable.getMenu(menu).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CategoryEntity>>() {
                    @Override
                    public void call(List<CategoryEntity> categoryEntities) {
                        mBaseMultiLoadedListener.onSuccess(302,
                                categoryEntities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseMultiLoadedListener.onError(302, throwable
                                .getLocalizedMessage());
                    }
                }));
    }

    @Override
    public long getCategoryCount() {
        return getCategoryDao().count();
    }

    @Override
    public List<ProductEntity> getAllProducts(int offset, int limit, long category_id) {
        // A positive category_id filters to that category. Zero or a negative id pages across all
        // products. Either way rows are ordered by Sort, e.g. offset 0, limit 12, category 5 gives
        // the first twelve products of category 5.
        if (category_id > 0) {
            return getProductDao().queryBuilder()
                    .where(ProductEntityDao.Properties.Category_id.eq(category_id)).offset(offset)
                    .limit(limit)
                    .orderAsc(ProductEntityDao.Properties.Sort).list();
        } else {
            return getProductDao().queryBuilder().offset(offset).limit(limit)
                    .orderAsc(ProductEntityDao.Properties.Sort).list();
        }
    }

    @Override
    public long getProdcutCount(long category_id) {
        // Same filtering rule as getAllProducts, so page counts computed from this match the pages
        // that method returns.
        if (category_id > 0) {
            return getProductDao().queryBuilder()
                    .where(ProductEntityDao.Properties.Category_id.eq(category_id)).count();
        } else {
            return getProductDao().count();
        }
    }

    @Override
    public void setProductPrinter(List<ProductEntity> checked, int type) {
        // For each checked product, writes a printer row linking its menu id to printer type, then
        // attaches it to the product. insertOrReplace overwrites a row that has the same key
        // instead of failing.
        for (int i = 0; i < checked.size(); i++) {
            PrinterEntity printerEntity = new PrinterEntity();
            printerEntity.setMenu_id(checked.get(i).getMenu_id());
            printerEntity.setPrinter_id(type);
            getPrinterDao().insertOrReplace(printerEntity);
            checked.get(i).setProductPrinter(printerEntity);
            // refresh() re-reads the product through its DAO so the in-memory object matches the
            // stored row.
            checked.get(i).refresh();
        }
    }

    @Override
    public PrinterEntity setProductPrinter(long product_id, int type) {
        PrinterEntity printerEntity = new PrinterEntity();
        printerEntity.setMenu_id(product_id);
        printerEntity.setPrinter_id(type);
        getPrinterDao().insertOrReplace(printerEntity);
        return printerEntity;
    }

    @Override
    public ProductEntity getOnePorduct(long product_id) {
        return getProductDao().load(product_id);
    }

    @Override
    public List<TasteCategoryEntity> getTasteList() {

        return getTasteCategoryDao().loadAll();
    }

    /**
     * 获取购物车
     */
    @Override
    public List<CartEntity> getCartList() {
        // Highest Cart_id first, which puts the most recently inserted cart rows at the top.
        return getCartDao().queryBuilder().orderDesc(CartEntityDao.Properties.Cart_id)
                .list();
    }

    @Override
    public void updateCart(CartEntity cartEntity) {
        getCartDao().update(cartEntity);
    }

    @Override
    public void delCart(CartEntity cartEntity) {
        // Removes the cart row plus its taste and package child rows, the latter two each in one
        // transaction, so no child rows are left pointing at a deleted cart.
        getCartDao().delete(cartEntity);
        getCartTasteDao().deleteInTx(cartEntity.getCartToTaste());
        getCartPackageDao().deleteInTx(cartEntity.getCartToPackage());
    }

    @Override
    public void clearCart() {
        // Empties all three cart tables, not just the rows of one cart as delCart does.
        getCartDao().deleteAll();
        getCartPackageDao().deleteAll();
        getCartTasteDao().deleteAll();
    }

    @Override
    public long insertCart(CartEntity cartEntity) {

        // Returns the row id assigned by the insert, which callers can use as Cart_id for taste
        // and package rows.
        return getCartDao().insert(cartEntity);
    }

    @Override
    public void insertCartTaste(List<CartTasteEntity> cartTasteEntity) {
        // Batch insert in a single transaction; on an empty list nothing is written.
        getCartTasteDao().insertInTx(cartTasteEntity);
    }

    @Override
    public void insertCart(List<CartEntity> cartEntitis) {
        getCartDao().insertInTx(cartEntitis);
    }

    @Override
    public void insertCartPackage(List<CartPackageEntity> cartEntitis) {
        getCartPackageDao().insertInTx(cartEntitis);
    }

    @Override
    public void updatePackageTaste(CartPackageEntity cartPackageEntity) {
        getCartPackageDao().update(cartPackageEntity);
    }

    @Override
    public void updateTaste(long cartId, List<CartTasteEntity> cartTastes) {
        // Replaces one cart's tastes: a bulk SQL delete by Cart_id, then an insert of the new
        // list. Objects already loaded for the old rows stay attached to the session rather than
        // being detached.
        getCartTasteDao().queryBuilder()
                .where(CartTasteEntityDao.Properties.Cart_id.eq(cartId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        getCartTasteDao().insertInTx(cartTastes);
    }

    @Override
    public void guaDan(GuaDanEntity guaDanEntity) {
        // Stores the given GuaDan row. quDan loads one by key, and delGuadan removes one by key.
        getGuaDanDao().insert(guaDanEntity);
    }

    @Override
    public GuaDanEntity quDan(long id) {
        GuaDanEntity entity = getGuaDanDao().load(id);
        return entity;
    }

    @Override
    public List<CartTasteEntity> getCartTasteList() {
        return getCartTasteDao().loadAll();
    }

    @Override
    public List<CartPackageEntity> getCartPackageList() {
        return getCartPackageDao().loadAll();
    }

    @Override
    public void delGuadan(long id) {
        getGuaDanDao().deleteByKey(id);
    }

    @Override
    public void getGuaDanList() {
        final Callable<List<GuaDanEntity>> callable = new Callable<List<GuaDanEntity>>() {
            @Override
            public List<GuaDanEntity> call() {
                // Lists GuaDan rows newest Guadan_date first, delivered to the loaded listener
                // under code 301, or its error under 301.
                return getGuaDanDao().queryBuilder().orderDesc(GuaDanEntityDao.Properties
                        .Guadan_date).list();
            }
        };
        _subscriptions.add(DbObservable.getGuaDan(callable).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Action1<List<GuaDanEntity>>() {
                    @Override
                    public void call(List<GuaDanEntity> guaDanEntities) {
                        mBaseMultiLoadedListener.onSuccess(301, guaDanEntities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBaseMultiLoadedListener.onError(301,
                                throwable.getLocalizedMessage());
                    }
                }));
    }

    /**
     * 口味的
     *
     * @param tasteCategoryBeen
     */
    private void updateTaste(List<TasteCategoryBean> tasteCategoryBeen) {
        // Rebuild from scratch: both taste tables are wiped first, so an empty server list leaves
        // them empty. For two categories holding 3 and 2 tastes, this writes 2 category rows and 5
        // taste rows.
        getTasetDao().deleteAll();
        getTasteCategoryDao().deleteAll();
        for (int i = 0; i < tasteCategoryBeen.size(); i++) {
            TasteCategoryEntity categoryEntity = new TasteCategoryEntity();
            categoryEntity.setTaste_category_name(tasteCategoryBeen.get(i).getCategory());

            // Category ids are generated by the insert, and the returned id becomes the parent
            // link for every taste in that category.
            long id = getTasteCategoryDao().insert(categoryEntity);
            List<TasteBean> list = tasteCategoryBeen.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                TasteEntity tasteEntity = new TasteEntity();
                // Taste ids come from the server rather than being generated, unlike category ids.
                tasteEntity.setId((long) list.get(j).getTaste_id());
                tasteEntity.setTaste_category_id(id);
                tasteEntity.setTaste_name(list.get(j).getTaste_name());
                tasteEntity.setTaste_price(list.get(j).getPrice());
                getTasetDao().insert(tasteEntity);
            }
        }
    }

    /**
     * 插入菜单
     *
     * @param list
     */
    private void updateDatabase(List<List<Object>> list) {
        // The menu payload is positional: index 0 holds categories, 1 holds products, 2 holds
        // props with their package groups. All five menu tables are cleared before any insert.
        getCategoryDao().deleteAll();
        getProductDao().deleteAll();
        getPropDao().deleteAll();
        getPackageDao().deleteAll();
        getPackageListDao().deleteAll();
        for (Map<String, Object> map : (List<Map<String, Object>>) (List<?>) list.get(0)) {
            CategoryEntity categoryEntity = new CategoryEntity();
            // Values here are cast to String before parsing, so a missing or non-numeric value
            // throws a NumberFormatException and stops the rebuild partway.
            categoryEntity.setCategory_id(Long.valueOf((String) map.get("category_id")));
            categoryEntity.setSort(Integer.valueOf((String) map.get("sort")));
            categoryEntity.setCategory_name((String) map.get("category_name"));

            getCategoryDao().insert(categoryEntity);
        }

        for (Map<String, Object> map : (List<Map<String, Object>>) (List<?>) list.get(1)) {

            ProductEntity productEntity = new ProductEntity();
            productEntity.setMenu_id(Long.valueOf((String) map.get("menu_id")));
            productEntity.setCategory_id(Long.valueOf((String) map.get("category_id")));

            productEntity.setName((String) map.get("name"));
            productEntity.setInfo((String) map.get("info"));

            productEntity.setIcon((String) map.get("icon"));
            productEntity.setUnit((String) map.get("unit"));
            productEntity.setImage((String) map.get("image"));

            productEntity.setPrice(Double.valueOf((String) map.get("price")));
            productEntity.setMprice(Double.valueOf((String) map.get("mprice")));

            productEntity.setSort(Integer.valueOf((String) map.get("sort")));

            productEntity.setProp(Integer.valueOf((String) map.get("prop")));
            // The server's package field is stored as the product's package flag.
            productEntity.setPackage_flag(Integer.valueOf((String) map.get("package")));
            getProductDao().insert(productEntity);
        }

        for (Map<String, Object> map : (List<Map<String, Object>>) (List<?>) list.get(2)) {
            ProductPropEntity productPropEntity = new ProductPropEntity();
            // Concatenating with an empty string turns any decoded value, string or number, into
            // text before parsing; a missing name becomes the text "null".
            productPropEntity.setMenu_prop_id(Long.valueOf(map.get("menu_prop_id") + ""));
            productPropEntity.setMenu_id(Long.valueOf(map.get("menu_id") + ""));
            productPropEntity.setName(map.get("name") + "");
            productPropEntity.setIn_take(Integer.valueOf(map.get("in_take") + ""));
            productPropEntity.setPrice(Double.valueOf(map.get("price") + ""));
            productPropEntity.setMprice(Double.valueOf(map.get("mprice") + ""));

            getPropDao().insert(productPropEntity);
            // 套餐分组及其可选菜品
            List<Map<String, Object>> map_map = (List<Map<String, Object>>) map.get("package_list");
            for (int i = 0; i < map_map.size(); i++) {
                Map<String, Object> ms = map_map.get(i);
                List<Map<String, Object>> mlist = (List<Map<String, Object>>) ms.get("map");
                PackageEntity packageEntity = new PackageEntity();
                packageEntity.setMenu_prop_id(productPropEntity.getMenu_prop_id());
                packageEntity.setPackage_subject((String) ms.get("subject"));
                // The generated package id links every selectable dish in this group back to it.
                long package_id = getPackageDao().insert(packageEntity);
                for (int j = 0; j < mlist.size(); j++) {
                    PackageListEntity listEntity = new PackageListEntity();
                    try {
                        // Parsing as a double and flooring accepts ids decoded as decimals, e.g.
                        // "101.0" becomes 101. A missing id becomes "null", fails to parse and
                        // falls to the catch, which stores 0.
                        listEntity.setMenu_id((long) Math.floor(Double.valueOf("" + mlist.get(j)
                                .get("id"))));
                    }catch (Exception e){
                        listEntity.setMenu_id(0L);
                    }
                    listEntity.setMenu_package_id(package_id);
                    // Concatenation means a missing text value is saved as "null" rather than
                    // failing.
                    listEntity.setPackage_name("" + mlist.get(j).get("text"));
                    getPackageListDao().insert(listEntity);
                }
            }

        }

    }

    /**
     * Each DAO getter asks the application object for its DaoSession on every call, so all of them
     * read the same session and none keeps a DAO of its own.
     */
    private GuaDanEntityDao getGuaDanDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        GuaDanEntityDao guaDanEntityDao = daoSession.getGuaDanEntityDao();
        return guaDanEntityDao;
    }

    private CartPackageEntityDao getCartPackageDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        CartPackageEntityDao cartPackageEntityDao = daoSession.getCartPackageEntityDao();
        return cartPackageEntityDao;
    }

    private CartTasteEntityDao getCartTasteDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        CartTasteEntityDao cartTasteEntityDao = daoSession.getCartTasteEntityDao();
        return cartTasteEntityDao;
    }

    private PackageEntityDao getPackageDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        PackageEntityDao packageEntityDao = daoSession.getPackageEntityDao();
        return packageEntityDao;
    }

    private PackageListEntityDao getPackageListDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        PackageListEntityDao packageListEntityDao = daoSession.getPackageListEntityDao();
        return packageListEntityDao;
    }

    private ProductEntityDao getProductDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        ProductEntityDao productEntityDao = daoSession.getProductEntityDao();
        return productEntityDao;
    }

    private CategoryEntityDao getCategoryDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        CategoryEntityDao categoryEntityDao = daoSession.getCategoryEntityDao();
        return categoryEntityDao;
    }

    private ProductPropEntityDao getPropDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        ProductPropEntityDao propEntityDao = daoSession.getProductPropEntityDao();
        return propEntityDao;
    }

    private TasteCategoryEntityDao getTasteCategoryDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        TasteCategoryEntityDao tasteCategoryEntityDao = daoSession.getTasteCategoryEntityDao();
        return tasteCategoryEntityDao;
    }

    private TasteEntityDao getTasetDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        TasteEntityDao tasteEntityDao = daoSession.getTasteEntityDao();
        return tasteEntityDao;
    }

    private CartEntityDao getCartDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        CartEntityDao cartEntityDao = daoSession.getCartEntityDao();
        return cartEntityDao;
    }

    private PrinterEntityDao getPrinterDao() {
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        PrinterEntityDao printerEntityDao = daoSession.getPrinterEntityDao();
        return printerEntityDao;
    }

    private DaoSession getDaoSeesion() {
        // Returns the same application-wide session the DAO getters read from.
        DaoSession daoSession = GlobalVarSave.getApplicationContent(mContext).getDaoSession();
        return daoSession;
    }

    @Override
    public void onPause() {
        // Cancels every outstanding network and query subscription so no callback fires after
        // pause. The container stays unsubscribed until onResume or syncProduct replaces it.
        RxUtils.unsubscribeIfNotNull(_subscriptions);
    }

    @Override
    public void onResume() {
        // Assigns whatever container RxUtils returns for the current one; syncProduct relies on
        // this to get a live container after onPause.
        _subscriptions = RxUtils.getNewCompositeSubIfUnsubscribed(_subscriptions);
    }
}
