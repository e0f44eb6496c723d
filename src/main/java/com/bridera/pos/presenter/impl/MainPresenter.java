/*
 * Presenter for the main point-of-sale screen. It turns view actions into interactor calls for the
 * cart, held orders ("guaDan"), employee shift records and checkout. Every cart change writes
 * through the product interactor and then reloads the whole cart into the view with a type code.
 * Asynchronous product work reports back through the listener callbacks. A menu sync runs as a
 * chain: syncProduct, then onResult 45, then syncTaste, then onResult 46, then getAllMenu, then
 * onSuccess 302. A loading dialog is shown before each async call and hidden at the start of every
 * callback.
 */
package com.bridera.pos.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.PackageListEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.bean.TasteEntity;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.R;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.OrderProductBean;
import com.bridera.pos.interactor.CommonInteractor;
import com.bridera.pos.interactor.impl.EmployeeInteractorImpl;
import com.bridera.pos.interactor.impl.MemberInteractorImpl;
import com.bridera.pos.interactor.impl.OrderInteractorImpl;
import com.bridera.pos.interactor.impl.ProductInteractorImpl;
import com.bridera.pos.listeners.BaseMultiBooleanListener;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.presenter.CommonPresenter;
import com.bridera.pos.service.PutOrdersService;
import com.bridera.pos.utils.CartUtil;
import com.bridera.pos.utils.GlobalVarSave;
import com.bridera.pos.utils.PayStorageUtils;
import com.bridera.pos.utils.ToastUtil;
import com.bridera.pos.view.CommonView;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The presenter is passed twice to ProductInteractorImpl, once for each listener interface. Loaded
 * data therefore arrives in onSuccess/onError/onException, and boolean sync results arrive in
 * onResult.
 */
public class MainPresenter implements CommonPresenter.MainPresenter,
        BaseMultiLoadedListener, BaseMultiBooleanListener {

    private CommonView.MainView mMainView;

    private CommonInteractor.ProductInteractor mPorductInteractor;
    private CommonInteractor.OrderInteractor mOrderInteractor;
    private CommonInteractor.MemberInteractor mMemberInteractor;
    private CommonInteractor.EmployeeInteractor mEmployeeInteractor;

    private Context mContext;

    public MainPresenter(Context context, CommonView.MainView mainView) {
        this.mContext = context;
        this.mMainView = mainView;
        // Only the product interactor gets callbacks. The order, member and employee interactors
        // are built with the context alone and are called synchronously, with return values used
        // directly.
        mPorductInteractor = new ProductInteractorImpl(mContext, this, this);
        mOrderInteractor = new OrderInteractorImpl(mContext);
        mMemberInteractor = new MemberInteractorImpl(mContext);
        mEmployeeInteractor = new EmployeeInteractorImpl(mContext);
    }

    @Override
    public void loadMenu() {
        mMainView.showAlertLoading("同步菜单中...");
        // The fingerprint is read from shared preferences under "FINGERPRINT", defaulting to an
        // empty string. It is passed with the shop index to syncProduct, whose result comes back
        // as onResult code 45.
        String finger_print = (String)SPUtils.get(mContext, "FINGERPRINT", "");
        int shop_index = GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX;
        mPorductInteractor.syncProduct(shop_index,finger_print);
    }

    @Override
    public void initEmployeeInputPrice() {
        EmployeeEntity employee = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity();
        // The input-price prompt opens only when an employee is logged in and the employee
        // interactor has no job-change record for them. A null employee skips the prompt silently.
        if(employee != null)   {
            long employeeId = employee.getId();
            JobChangeEntity jobChangeEntity = mEmployeeInteractor.getEmployeeJobChange(employeeId);
            if(jobChangeEntity == null)   {
                mMainView.initInputPrice();
            }
        }
    }

    @Override
    public void startJobChange(double money) {
        // There is no null check on the employee here, so an employee must be set in GlobalVarSave
        // before this is called.
        long employeeId = GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getId();
        JobChangeEntity jobChangeEntity = new JobChangeEntity();
        jobChangeEntity.setEmployee_id(employeeId);
        jobChangeEntity.setFirst_price(money);
        jobChangeEntity.setStart_date(new Date());
        jobChangeEntity.setStatus(0);
        // The new record carries the employee id, the amount entered as first_price, the current
        // time and status 0.
        mEmployeeInteractor.addEmployeeJobChange(jobChangeEntity);
    }

    @Override
    public void getCategoryAndProduct() {
        mMainView.showAlertLoading("获取菜单中...");
        // The menu list comes back through onSuccess with code 302, which also hides the loading
        // dialog shown here.
        mPorductInteractor.getAllMenu();
    }

    @Override
    public void insertPropCart(ProductPropEntity productProp) {
        // One unit is added with discount -1.00 and discount_check true, the same starting values
        // used by every insert path in this class. The name comes from getMenuName, so it includes
        // the prop suffix.
        CartEntity cartEntity = new CartEntity();
        cartEntity.setMenu_id(productProp.getMenu_id());
        cartEntity.setMenu_prop_id(productProp.getMenu_prop_id());
        cartEntity.setCart_num(1);
        cartEntity.setCart_name(getMenuName(productProp));
        cartEntity.setDiscount(-1.00);
        cartEntity.setDiscount_check(true);
        cartEntity.setPrice(productProp.getPrice());
        mPorductInteractor.insertCart(cartEntity);
        loadCart(103);
    }

    @Override
    public void insertPackageCart(ProductPropEntity productProp, List<PackageListEntity> listPackage) {
        CartEntity cartEntity = new CartEntity();
        cartEntity.setMenu_id(productProp.getMenu_id());
        cartEntity.setMenu_prop_id(productProp.getMenu_prop_id());
        cartEntity.setCart_num(1);
        cartEntity.setDiscount(-1.00);
        cartEntity.setDiscount_check(true);
        cartEntity.setCart_name(getMenuName(productProp));
        cartEntity.setPrice(productProp.getPrice());
        // The returned row id becomes cart_id on each package row. The cart row must therefore be
        // inserted before the package list is built.
        long cart_id = mPorductInteractor.insertCart(cartEntity);

        List<CartPackageEntity> cartPackageList = new ArrayList<>();
        for(int i=0;i<listPackage.size();i++)   {
            CartPackageEntity cartPackageEntity = new CartPackageEntity();
            cartPackageEntity.setCart_id(cart_id);
            cartPackageEntity.setPackage_menu_id(listPackage.get(i).getMenu_id());
            cartPackageEntity.setPackage_menu_name(listPackage.get(i).getPackage_name());
            cartPackageList.add(cartPackageEntity);
        }
        // An empty package list skips the batch insert, but the cart row stays.
        if(cartPackageList.size() > 0)
            mPorductInteractor.insertCartPackage(cartPackageList);
        loadCart(103);
    }

    @Override
    public void insertCart(ProductEntity product) {
        // Props are checked before the package flag. A product with prop 3 and package_flag 1
        // opens the prop picker, not the package picker. Only products with at most one prop and
        // no package flag are added directly.
        if(product.getProp()>1)   {
            mMainView.showProp(product.getProductProps());
        }
        else if(product.getPackage_flag() == 1) {
            mMainView.showPackage(product.getProductProps().get(0));
        }
        else {
            // This path and the package path read the first prop with get(0), so the product needs
            // at least one prop. An empty list throws IndexOutOfBoundsException.
            List<ProductPropEntity> propList = product.getProductProps();
            CartEntity cartEntity = new CartEntity();
            cartEntity.setMenu_id(propList.get(0).getMenu_id());
            cartEntity.setMenu_prop_id(propList.get(0).getMenu_prop_id());
            cartEntity.setCart_num(1);
            // The plain product name is used here, unlike the prop and package paths, which use
            // getMenuName.
            cartEntity.setCart_name(product.getName());
            cartEntity.setDiscount(-1.00);
            cartEntity.setDiscount_check(true);
            cartEntity.setPrice(propList.get(0).getPrice());
            mPorductInteractor.insertCart(cartEntity);
            loadCart(103);
        }
    }

    @Override
    public void loadCart(int type) {
        // The full cart is re-read from the interactor on each call, and the type is passed
        // through unchanged. Insert paths pass 103, edit paths 104 and clearCart 106.
        mMainView.loadCart(mPorductInteractor.getCartList(),type);
    }

    @Override
    public void updateCart(CartEntity entity, boolean isAdd) {
        if(isAdd)   {
            entity.setCart_num(entity.getCart_num()+1);
            mPorductInteractor.updateCart(entity);
        }
        else   {
            // A decrement never stores a count of 0. A count of 3 becomes 2 and is updated, while
            // a count of 1 deletes the row.
            if(entity.getCart_num() == 1)
                mPorductInteractor.delCart(entity);
            else   {
                entity.setCart_num(entity.getCart_num()-1);
                mPorductInteractor.updateCart(entity);
            }
        }
        loadCart(104);
    }

    @Override
    public void delCart(CartEntity entity) {
        mPorductInteractor.delCart(entity);
        loadCart(104);
    }

    @Override
    public void clearCart() {
        // Besides emptying the cart, this clears the stored payment map and pay total that
        // addOrder falls back on. It runs after holding an order and after a saved checkout.
        mPorductInteractor.clearCart();
        loadCart(106);
        PayStorageUtils.clearPayment();
        PayStorageUtils.clearPayTotal();
    }

    @Override
    public void addTaste(CartEntity entity, List<TasteEntity> tasteList) {
        // One CartTasteEntity is built per selected taste, each tied to the entity's cart id. The
        // whole list is then handed to updateTaste for that cart id.
        List<CartTasteEntity> listCartTaste = new ArrayList<>();
        for(int i = 0;i<tasteList.size();i++)   {
            CartTasteEntity cartTasteEntity = new CartTasteEntity();
            cartTasteEntity.setTaste_id(tasteList.get(i).getId());
            cartTasteEntity.setTaste_price(tasteList.get(i).getTaste_price());
            cartTasteEntity.setCart_id(entity.getCart_id());
            cartTasteEntity.setTaste_text(tasteList.get(i).getTaste_name());
            listCartTaste.add(cartTasteEntity);
        }
        mPorductInteractor.updateTaste(entity.getCart_id(),listCartTaste);
        entity.resetCartToTaste();
        loadCart(104);
    }

    @Override
    public void addPackageTaste(CartPackageEntity entity, List<TasteEntity> packageTasteList) {
        // Ids and names are joined with commas and no trailing comma. Tastes (3,"Spicy") and
        // (7,"No ice") give "3,7" and "Spicy,No ice". An empty list stores two empty strings.
        String taste_id = "";
        String taste = "";
        int size = packageTasteList.size();
        for(int i = 0;i<size;i++)   {
            if(i+1 == size) {
                taste_id += packageTasteList.get(i).getId();
                taste += packageTasteList.get(i).getTaste_name();
            }
            else   {
                taste_id += packageTasteList.get(i).getId()+",";
                taste += packageTasteList.get(i).getTaste_name()+",";
            }
        }
        entity.setPackage_taste(taste);
        entity.setPackage_taste_id(taste_id);
        mPorductInteractor.updatePackageTaste(entity);
        loadCart(104);
    }

    @Override
    public void updateDiscount(CartEntity entity, double discount) {
        // The discount is stored as given, with no range check in this method.
        entity.setDiscount(discount);
        mPorductInteractor.updateCart(entity);
        loadCart(104);
    }

    @Override
    public void updateCartNum(CartEntity entity, int count) {
        // A count of 0 deletes the row. Any other value, including a negative one, is written as
        // the new count.
        if(count == 0)   {
            mPorductInteractor.delCart(entity);
        }
        else   {
            entity.setCart_num(count);
            mPorductInteractor.updateCart(entity);
        }
        loadCart(104);
    }

    @Override
    public void updateDiscountCheck(CartEntity entity, boolean discountChecked){
        entity.setDiscount_check(discountChecked);
        mPorductInteractor.updateCart(entity);
        loadCart(104);
    }

    @Override
    public void guaDan(List<CartEntity> cartList, String table, String remark, Date guadanDate) {
        // Taste and package rows are fetched in full from the interactor, not filtered by the
        // cartList argument. All three lists are stored as Gson JSON strings on the held-order
        // record.
        List<CartTasteEntity> cartTasteList = mPorductInteractor.getCartTasteList();
        List<CartPackageEntity> cartPackageList = mPorductInteractor.getCartPackageList();
        Gson gson = new Gson();
        String cart = gson.toJson(cartList);
        String taste = gson.toJson(cartTasteList);
        String package_cart = gson.toJson(cartPackageList);
        GuaDanEntity entity = new GuaDanEntity();
        entity.setGuadan_cart(cart);
        entity.setGuadan_date(guadanDate);
        entity.setGuadan_remark(remark);
        entity.setGuadan_table(table);
        entity.setGuadan_employee(GlobalVarSave.getEmployeeName(mContext));
        entity.setGuadan_package(package_cart);
        entity.setGuadan_taste(taste);
        mPorductInteractor.guaDan(entity);
        // Holding an order ends with clearCart, which also wipes the stored payment state.
        clearCart();
    }

    @Override
    public String quDan(long guadan_id) {
        // Restoring a held order inserts tastes, then cart rows, then packages from the stored
        // JSON. Each step is skipped when its string is empty. The held record is then deleted and
        // the cart reloaded.
        GuaDanEntity entity = mPorductInteractor.quDan(guadan_id);
        if(entity != null)    {
            Gson gson = new Gson();
            if(!CommonUtils.isEmpty(entity.getGuadan_taste()))    {
                Type type = new TypeToken<List<CartTasteEntity>>() {}.getType();
                List<CartTasteEntity> list = gson.fromJson(entity.getGuadan_taste(),type);
                mPorductInteractor.insertCartTaste(list);
            }
            if(!CommonUtils.isEmpty(entity.getGuadan_cart()))    {
                Type type = new TypeToken<LinkedList<CartEntity>>() {}.getType();
                List<CartEntity> list = gson.fromJson(entity.getGuadan_cart(),type);
                mPorductInteractor.insertCart(list);
            }
            if(!CommonUtils.isEmpty(entity.getGuadan_package()))    {
                Type type = new TypeToken<List<CartPackageEntity>>() {}.getType();
                List<CartPackageEntity> list = gson.fromJson(entity.getGuadan_package(),type);
                mPorductInteractor.insertCartPackage(list);
            }
            mPorductInteractor.delGuadan(guadan_id);
            loadCart(103);
            // The caller gets "table|remark", for example "5|no ice". A null table or remark
            // appears as "null" by string concatenation, and a missing record returns null.
            return entity.getGuadan_table()+"|"+entity.getGuadan_remark();
        }
        return null;
    }

    @Override
    public void getGuaDanList() {
        mMainView.showAlertLoading("获取挂单列表中...");
        mPorductInteractor.getGuaDanList();
    }

    @Override
    public void delGuaDan(long guadan_id) {
        // Unlike quDan, deleting a held order does not reload the cart or the held-order list.
        mPorductInteractor.delGuadan(guadan_id);
    }

    @Override
    public void addOrder(double paidTotal, Map<String, Double> mapPayWay, String tableNumber, MemberBean bean, OrderTakewayEntity entity,  String remark, int manual, boolean isNet) {
        boolean pay_error = false;
        // When paidTotal is zero or disagrees with the stored pay total, or the screen lost its
        // payment map (restarted mid-payment), the stored total and stored payment map are used
        // instead, and the order is flagged as a payment error.
        if(paidTotal == 0.00 || paidTotal != PayStorageUtils.obtainPayTotal() || mapPayWay == null)    {
            paidTotal = PayStorageUtils.obtainPayTotal();
            mapPayWay = PayStorageUtils.obtainPayment();
            pay_error = true;
        }
        // The random pay string comes from preferences, defaulting to empty. It is stored on the
        // order and appended to pay_order_no for net payments.
        String pay_string = (String)SPUtils.get(mContext,"PAY_RANDOM_STRING","");
        // The deal number is fetched before the error record is written, so a payment error is
        // saved under the same deal number as the order.
        String deal_no = mOrderInteractor.getDealNo();
        if(pay_error)   {
            PayStorageUtils.storageErrorPaymentDb(deal_no);
        }
        String pay_way = "";
        double fact_price = 0.00;

        List<OrderPaymentEntity> payment_list = new ArrayList<>();

        // fact_price is the total amount tendered across all methods, summed with Arith. For
        // example, cash 100 plus card 20 gives 120.
        for(Map.Entry<String,Double> entry : mapPayWay.entrySet())   {
            fact_price = Arith.add(entry.getValue(),fact_price);
        }

        for(Map.Entry<String,Double> entry : mapPayWay.entrySet())   {
            OrderPaymentEntity paymentEntity = new OrderPaymentEntity();
            paymentEntity.setPayment_price(entry.getValue());
            paymentEntity.setPayment_method(entry.getKey());
            // Change is recorded only on the "cash" entry, as tendered minus due. With a due
            // amount of 115 and tenders of cash 100 and card 20, the cash row gets 5 and the card
            // row 0. Without a cash entry, no change is recorded.
            if(entry.getKey().equals("cash")) {
                paymentEntity.setPayment_zhaolin(Arith.sub(fact_price, paidTotal));
            }
            else   {
                paymentEntity.setPayment_zhaolin(0.00);
            }
            payment_list.add(paymentEntity);
            // This builds "cash|card|", and the trailing bar is cut at setPayment. An empty
            // payment map leaves pay_way empty, so substring(0,-1) throws
            // StringIndexOutOfBoundsException.
            pay_way += entry.getKey()+"|";
        }

        int takeaway = 0;
        if(entity != null)
            takeaway = 1;
        List<CartEntity> cartEntityList = mPorductInteractor.getCartList();
        // An empty cart returns here before anything is saved, though an error payment record may
        // already have been written above.
        if(cartEntityList.size() <= 0)
            return;
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setBill_no("");
        orderEntity.setPay_string(pay_string);
        orderEntity.setTakeaway(takeaway);
        orderEntity.setEmployee_id(GlobalVarSave.getApplicationContent(mContext).getEmployeeEntity().getId());
        // total holds the amount due and paid_total holds the amount tendered, so their difference
        // equals the change on the cash row.
        orderEntity.setTotal(paidTotal);
        orderEntity.setPaid_total(fact_price);
        orderEntity.setDeal_no(deal_no);
        orderEntity.setMember_id(bean.getMember_id());
        // The member bean must be non-null. Its name and phone are joined with no separator.
        orderEntity.setMember_info(bean.getMember_name()+bean.getPhone());
        orderEntity.setOrder_date(new Date());
        orderEntity.setMsg("pos 订单");
        orderEntity.setPayment(pay_way.substring(0,pay_way.length()-1));
        orderEntity.setPlatform("pos");
        orderEntity.setStatus(1);
        orderEntity.setRemark(""+remark);
        orderEntity.setSync_flag(1);
        orderEntity.setPhone_status(0);
        orderEntity.setTable_number(tableNumber);
        orderEntity.setManual(manual);
        // Only net payments get a pay order number: "mde_" followed by shop index, deal number and
        // pay string. Shop 12, deal "0005" and pay string "ab" give "mde_120005ab". Otherwise the
        // field is empty.
        orderEntity.setPay_order_no(isNet?"mde_"+((MaidaneApplication)MaidaneApplication.getContext()).SHOP_INDEX+deal_no+pay_string:"");

        List<OrderProductBean> orderProductBeans = new ArrayList<>();

        for(int i=0;i<cartEntityList.size();i++)   {
            List<OrderProductPackageEntity> orderPackages = new ArrayList<OrderProductPackageEntity>();
            List<OrderProductTasteEntity> orderTastes = new ArrayList<OrderProductTasteEntity>();

            OrderProductEntity productEntity = new OrderProductEntity();
            // Each product row stores a unit price and a before price that exclude quantity, both
            // from CartUtil, with the count stored separately.
            productEntity.setMenu_price(CartUtil.getCartPriceNoNum(mContext,cartEntityList.get(i)));
            productEntity.setMenu_count(cartEntityList.get(i).getCart_num());
            productEntity.setName_string(cartEntityList.get(i).getCart_name());
            productEntity.setMenu_prop_id(cartEntityList.get(i).getMenu_prop_id());
            productEntity.setMenu_id((cartEntityList.get(i).getMenu_id()));
            productEntity.setDel(0);
            productEntity.setRefund_remark("");
            productEntity.setBefore_price(CartUtil.getCartBreforePriceNoNum(mContext,cartEntityList.get(i)));
            List<CartPackageEntity> cartToPackage = cartEntityList.get(i).getCartToPackage();
            for(int j = 0;j<cartToPackage.size();j++)   {
                OrderProductPackageEntity eachPackageEntity = new OrderProductPackageEntity();
                eachPackageEntity.setMenu_id(cartToPackage.get(j).getPackage_menu_id());
                eachPackageEntity.setOrder_package_taste_text(cartToPackage.get(j).getPackage_taste());
                eachPackageEntity.setOrder_package_text(cartToPackage.get(j).getPackage_menu_name());
                eachPackageEntity.setOrder_package_taste_id(cartToPackage.get(j).getPackage_taste_id());
                orderPackages.add(eachPackageEntity);
            }
            // Only price and text are copied from each cart taste. The taste id is not carried
            // onto the order taste.
            List<CartTasteEntity> cartTaste = cartEntityList.get(i).getCartToTaste();
            for(int k = 0;k<cartTaste.size();k++)   {
                OrderProductTasteEntity tasteEntity = new OrderProductTasteEntity();
                tasteEntity.setTaste_price(cartTaste.get(k).getTaste_price());
                tasteEntity.setTaste_text(cartTaste.get(k).getTaste_text());
                orderTastes.add(tasteEntity);
            }

            OrderProductBean productBean = new OrderProductBean();
            productBean.setProduct(productEntity);
            productBean.setProduct_package(orderPackages);
            productBean.setProduct_taste(orderTastes);
            orderProductBeans.add(productBean);
        }

        // A positive id means the order was saved. Only then are the member payment and cart
        // clearing done.
        long order_id = mOrderInteractor.addOrder(orderEntity,orderProductBeans,payment_list,entity);
        if(order_id > 0)   {
            //会员支付添加到会员支付记录
            if(bean.getMember_id() > 0) {
                mMemberInteractor.addPay(bean,paidTotal,deal_no);
            }
            clearCart();
        }

        // Printing and the upload service start run whatever order_id is. A failed save still
        // requests getOrder with that id.
        mMainView.printerOrder(mOrderInteractor.getOrder(order_id));

        // The PutOrdersService is started after every checkout attempt that gets past the
        // empty-cart check.
        Intent intent = new Intent(mContext, PutOrdersService.class);
        mContext.startService(intent);
    }

    @Override
    public OrderEntity getLastOrder() {
        return mOrderInteractor.getLastOrder();
    }

    @Override
    public List<CartEntity> getCartList() {
        return mPorductInteractor.getCartList();
    }

    private String getMenuName(ProductPropEntity productProps)   {
        String menuName = productProps.getProductEntity().getName();
        // The prop name is appended in parentheses unless it equals the prop_lipai string
        // resource. A product "Tea" with prop "Large" becomes "Tea(Large)".
        if(productProps.getName().equals(mContext.getString(R.string.prop_lipai)))   {
            return menuName;
        }
        return menuName + "(" + productProps.getName() + ")";
    }

    @Override
    public void onResume() {
        // Lifecycle events are forwarded only to the product interactor, the one holding callbacks
        // into this presenter.
        mPorductInteractor.onResume();
    }

    @Override
    public void onPause() {
        mPorductInteractor.onPause();
    }

    @Override
    public void onSuccess(int code, Object message) {
        // Code 301 carries the held-order list and 302 the menu list. Other codes only hide the
        // dialog.
        mMainView.hideAlertLoading();
        if(code == 301)   {
            mMainView.initGuaDanList((List)message);
        }
        else if(code == 302)   {
            mMainView.initMenuList((List)message);
        }
    }

    @Override
    public void onError(int code, String msg) {
        mMainView.hideAlertLoading();
        // Each failure code shows its own message for 3. Unknown codes only hide the dialog.
        if(code == 301)   {
            mMainView.showAlertMsg("挂单加载失败...",3);
        }
        else if(code == 302)   {
            mMainView.showAlertMsg("菜单加载失败...",3);
        }

    }

    @Override
    public void onException(int code, String msg) {
        // Exceptions hide the loading dialog without showing any message.
        mMainView.hideAlertLoading();
    }

    @Override
    public void onResult(int code, Boolean result) {
        mMainView.hideAlertLoading();
        if(code == 45) {//同步菜单结果
            // A failed menu sync shows a toast but still goes on to the taste sync. A failed taste
            // sync still reloads the menu, so getCategoryAndProduct runs after both steps whatever
            // the results.
            if(!result)   {
                ToastUtil.show(mContext,"同步菜单失败");
            }
            mMainView.showAlertLoading("同步口味中...");
            mPorductInteractor.syncTaste();
        }
        if(code == 46) {//同步口味结果
            if(!result)   {
                ToastUtil.show(mContext,"同步口味失败");
            }
            getCategoryAndProduct();
        }
    }
}
