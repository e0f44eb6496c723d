/*
 * Declares the data-layer contracts for the POS screens as interfaces nested in one holder class:
 * login, sync, settings, employees, roles, members, products and cart, shop setup, Jdx orders,
 * orders, reports and tables. Interfaces that extend BaseInteractor receive onResume and onPause,
 * which the shown implementations use to cancel and recreate their pending network subscriptions.
 * Methods that return values read or write the local database synchronously in the shown
 * implementations, while void requests such as doLogin and getShops report back through listeners
 * handed to the implementation's constructor.
 */
package com.bridera.pos.interactor;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.CategoryEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.JdxOrderEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.MemberOpenEntity;
import com.bridera.bean.MemberPayEntity;
import com.bridera.bean.MemberRechargeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.bean.TableCategoryEntity;
import com.bridera.bean.TasteCategoryEntity;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.OrderProductBean;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.bean.ReportProductBean;

import java.util.Date;
import java.util.List;

/**
 * Holds no state or members of its own; it only namespaces the interfaces below.
 */
public class CommonInteractor {
    //登录
    public interface LoginInteractor extends BaseInteractor {
        List<EmployeeEntity> getAllEmployee();
        EmployeeEntity checkEmployeePassword(long employeeId, String password);
        void getVersion();//获取APP版本信息
        void getHostTime();//获取服务器时间

    }
    //同步
    public interface SyncInteractor extends BaseInteractor {
        //同步订单到云端
        void putOrder();
        //更新订单状态
        void updateOrder();
    }
    //设置
    public interface SettingInteractor extends BaseInteractor {
        void addPrinter();
        void removePrinter();
        void baseConfigSync();
        void payConfigSync();
        void dbBackup();
        void dbReset();
        void upEmployee();//上传员工
        void downEmployee();//下载员工
    }
    //打印
    public interface PrintInteractor {

    }
    //员工
    public interface EmployeeInteractor {

        //获取未交班的记录
        JobChangeEntity getEmployeeJobChange(long employeeId);
        //新的交班记录
        void addEmployeeJobChange(JobChangeEntity jobChangeEntity);
        //完成交班记录
        void finshEmployeeJobChange(JobChangeEntity jobChangeEntity);
        /**
         * In EmployeeInteractorImpl this loads the record by primary key and yields null when no
         * row has that id.
         */
        JobChangeEntity getJobChange(long id);
        /**
         * In EmployeeInteractorImpl an employeeId of 0 or less drops the employee filter, so every
         * employee's records are listed; only status 1 records are returned, latest End_date
         * first.
         */
        List<JobChangeEntity> getJobChangeList(int offset, int limit, long employeeId);
        /**
         * Applies the same employee and status filter as getJobChangeList, so the total matches
         * the pages; e.g. 45 records with a page size of 20 need offsets 0, 20 and 40.
         */
        long getJobChangeTotal(long employeeId);


        /**
         * Returns every role without paging, unlike getAllEmployee.
         */
        List<RoleEntity> getRoleList();

        /**
         * Offset comes before page size; the implementation orders by Id ascending, so pages
         * follow a fixed order.
         */
        List<EmployeeEntity> getAllEmployee(int offset, int limit);

        EmployeeEntity getOneEmployee(long id);

        /**
         * Serves both add and edit: the implementation calls insertOrReplace, so an entity whose
         * key already exists overwrites that row, and the returned value is the row id.
         */
        long addOrUpdateEmployee(EmployeeEntity employeeEntity);

        /**
         * Counts every employee, giving the total for getAllEmployee's pages.
         */
        long getEmployeeTotal();

        void delEmployee(long id);
    }
    //权限
    public interface RoleInteractor {
        List<RoleEntity> getAllRole();
        RoleEntity getOneRole(long id);
        long addOrUpdateRole(RoleEntity roleEntity);
        void delRole(long id);
    }
    //会员
    public interface MemberInteractor extends BaseInteractor {
        //获取会员卡配置
        void getRules(long memberId);
        //查询会员
        void searchMember(long phone, String searchKey);
        //开会员卡
        void openCard(MemberBean memberBean,String cardNo);
        //充值
        void rechargeCard(MemberBean memberBean,double amount,String payment);
        //消费
        void payCard(MemberBean memberBean,double amount);
        //消费
        void payCard(MemberBean memberBean,double amount,String dealNo);
        //开卡记录
        List<MemberOpenEntity> loadOpenCard(int offset, int limit);
        //充值记录
        List<MemberRechargeEntity> loadRechargeCard(int offset, int limit);
        //消费记录
        List<MemberPayEntity> loadPayCard(int offset, int limit);
        /**
         * Totals paired with loadOpenCard, loadRechargeCard and loadPayCard. Those take offset
         * before page size, the same paging order as in EmployeeInteractor.
         */
        long getOpenCardTotal();
        long getRechargeCardTotal();
        long getPayCardTotal();
        //消耗积分，兑换某商品
        void addPointsExchange(long memberId, int shopIndex, int couponType, String exchangeDate, String exchangeValue, int exchangePoints, String employee);
        //支付
        void addPay(MemberBean member, double amount, String dealNo);
        //增加积分
        void pointsRecharge(long memberId, double amount, int exchangeId);
        //获取兑换历史记录
        void getExchangeHistory(long memberId);
        //删除兑换历史记录
        void delExchangeHistory(int exchangeId, int flag);
    }
    //产品
    public interface ProductInteractor extends BaseInteractor {
        /**
         * Offset comes before page size here too.
         */
        List<CategoryEntity> getAllCategory(int offset, int limit);
        long getCategoryCount();
        /**
         * Offset comes before page size; pass getProdcutCount the same categoryId so its count
         * describes the same set of products.
         */
        List<ProductEntity> getAllProducts(int offset, int limit, long categoryId);
        long getProdcutCount(long categoryId);
        ProductEntity getOnePorduct(long id);
        void getAllMenu();
        void syncProduct(int shopIndex, String fingerprint);
        void clearCart();
        void insertCartPackage(List<CartPackageEntity> list);//套餐附属项 为一个list
        void insertCartTaste(List<CartTasteEntity> list);//做法项 为一个list
        void updateTaste(long cartId, List<CartTasteEntity> list);

        void updateCart(CartEntity cartEntity);

        List<CartEntity> getCartList();
        /**
         * Only this single-item overload returns a value; the list overload below returns nothing.
         */
        long insertCart(CartEntity cartEntity);
        void insertCart(List<CartEntity> carts);

        void delCart(CartEntity cartEntity);//删除购物车项

        List<CartPackageEntity> getCartPackageList();
        List<CartTasteEntity> getCartTasteList();

        void syncTaste();
        List<TasteCategoryEntity> getTasteList();
        void updatePackageTaste(CartPackageEntity cartPackageEntity);

        void guaDan(GuaDanEntity guaDanEntity);

        void getGuaDanList();

        GuaDanEntity quDan(long guaDanId);

        void delGuadan(long id);

        /**
         * Two overloads: the per-product one returns a PrinterEntity, the list one returns
         * nothing.
         */
        PrinterEntity setProductPrinter(long productId, int printerType);
        void setProductPrinter(List<ProductEntity> productList, int printerType);
    }

    //初始化商铺
    public interface InitShopInteractor extends BaseInteractor {
        void getShops();
        void initEmployee(EmployeeEntity employeeEntity, RoleEntity adminRole, RoleEntity sysRole);
    }

    //初始化页面登录
    public interface InitLoginInteractor extends BaseInteractor {
        void doLogin(String username, String password);
    }
    /**
     * Every action below takes the order id as a String plus an int type, unlike the long ids used
     * by OrderInteractor.
     */
    public interface JdxOrderInteractor extends  BaseInteractor{
        //同意退单
        void jdxAgreeRefund(String orderId, int type);
        //拒绝退单
        void jdxDisAgreeRefund(String orderId, int type);
        //确认订单
        void jdxConfirmOrder(String orderId, int type);
        //取消订单
        void jdxCancelOrder(String orderId, int type);
        //自行配送
        void jdxDeliverOrderBySelf(String orderId, int type);

        //缓存中订单列表
        List<JdxOrderEntity> getJdxOrderList(int offset, int limit, int status, int wmType);

        /**
         * Uses the same status filter as getJdxOrderList, whose arguments run offset first,
         * then page size. Pass identical status and wmType so count and sum match the listed pages.
         */
        long getJdxOrderListCount(int status, int wmType);

        /**
         * Sums over the same status and wmType filter as getJdxOrderListCount, returned as a
         * double.
         */
        double getJdxOrderListTotal(int status, int wmType);
    }

    //订单
    public interface OrderInteractor extends BaseInteractor{

        void updatePhoneStatus(long orderId, int status);//更改来单状态 （接单、拒绝、出餐）

        void updatePhoneOrder( OrderEntity orderEntity,List<OrderPaymentEntity> orderPaymentList);
        long updatePhoneOrderTotal(long orderId,double value);

        OrderEntity getLastOrder();
        //添加订单
        long addOrder(OrderEntity orderEntity, List<OrderProductBean> orderProductList, List<OrderPaymentEntity> orderPaymentList, OrderTakewayEntity orderTakewayEntity);
        //获取当前未使用的订单号
        String getDealNo();
        //按下单时间获取订单号
        String getDealNoFromPhone(Date orderTime);

        //删除未成功提交的异常订单
        String delErrOrder(String dealNo, long order_id);
        //清空订单
        void clearOrder();

        void updateBillNo(long orderId, String billNo);

        void updateSyncStatus(long orderId, int syncStatus);
        void updateTakeawayStatus(long orderId, String platform_order_no, int status);
        //作废、取消 订单
        void delOrder(long order_id);
        //退款 订单
        void refundOrder(long memberId, double refundAmount, String payment, String billNo);
        //更新订单支付信息
        long updateOrderPayment(long orderId, String paymentType);
        //更新订单状态
        long updateOrderStatus(long orderId, int status);
        //获取订单
        OrderEntity getOrder(long orderId);

        /**
         * Takes the same filter arguments, in the same order, as getOrderList and
         * getOrderListTotal; pass identical values so the count, the pages and the sum all cover
         * one set of orders.
         */
        long getOrderListCount(Date start_time, Date end_time, String payment, String billNoOrDealNo, int status, String platform);
        /**
         * The offset comes before the page size.
         */
        List<OrderEntity> getOrderList(int offset, int limit, Date start_time, Date end_time, String payment, String billNoOrDealNo, int status, String platform);
        /**
         * Amount sum for that same filter, as a double.
         */
        double getOrderListTotal(Date start_time, Date end_time, String payment, String billNoOrDealNo, int status, String platform);
        //更改订单备注
        void updateOrderRemark(long orderId, String remark);
        //更改订单金额
        long updateOrderTotal(long orderId,double value);

        /**
         * Works on a single order product id rather than a whole order, unlike refundOrder.
         */
        void refund(long orderProductId, String refundRemark);


        /**
         * Paging pair with getPhoneOrderListTotal: offset before page size, and no filter
         * arguments.
         */
        List<OrderEntity> getPhoneOrderList(int offset, int limit);
        long getPhoneOrderListTotal();
    }

    //报表
    public interface ReportInteractor{
        long getOrderCount(Date start_time, Date end_time);
        long getOrderFromPos(Date start_time, Date end_time);
        double getOrderTotal(Date start_time, Date end_time);

        List<ReportProductBean> reportProduct(Date start_time, Date end_time);

        /**
         * Two overloads: this one also takes an employee_id, the next takes only the time range.
         */
        List<ReportPaymentBean> reportPayment(Date start_time, Date end_time, long employee_id);
        List<ReportPaymentBean> reportPayment(Date start_time, Date end_time);

        long getTableConut();
    }

    //餐桌
    public interface TableNumInteractor extends BaseInteractor {
        void syncTable();

        List<TableCategoryEntity> loadTable();
    }
    /**
     * Lifecycle hooks shared by the interfaces that extend it; in InitLoginInteractorImpl and
     * InitShopInteractorImpl onPause unsubscribes pending requests and onResume creates a fresh
     * subscription container, which those classes also do themselves before a request when needed.
     */
    public interface BaseInteractor {
        void onResume();

        void onPause();
    }
}
