package com.bridera.pos.presenter;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.PackageListEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.bean.TasteCategoryEntity;
import com.bridera.bean.TasteEntity;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.ReportPaymentBean;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * MVP模式的Presenter的中介提供者
 */
public class CommonPresenter {

    /**
     * Lifecycle hooks for the screen. The implementations shown here forward both calls to their
     * interactor, so the view must call them in step with its own resume and pause.
     */
    public interface BasePresenter {
        void onResume();

        /**
         * Pairs with onResume. Work started by the interactor between the two calls belongs to
         * that resumed period.
         */
        void onPause();
    }

    /**
     * 初始化店铺
     */
    public interface InitShopPresenter extends BasePresenter {
        /**
         * 获取店铺
         */
        void getShops();

        /**
         * 初始化员工
         */
        void initEmployee();
    }

    /**
     * 初始化登录页界面
     */
    public interface InitLoginPresenter extends BasePresenter {
        /**
         * 登录接口
         *
         * @param username
         * @param password
         */
        void doLogin(String username, String password);

    }

    /**
     * +-----------------------------Main pages-------------------------------------------
     */
    public interface LoginPresenter extends BasePresenter {
        /**
         * 获取员工列表
         */
        void getEmployeeList();

        /**
         * 获取版本
         */
        void getVersion();

        /**
         * 同步商品
         */
        void syncProduct();

        /**
         * 验证登录
         *
         * @param employeeId
         * @param password
         */
        void vaildateLogin(long employeeId, String password);

        /**
         * Declared without a doc comment; the login screen uses it alongside version and product
         * sync.
         */
        void getHostTime();

    }


    /**
     * Presenter for the main ordering screen. It covers the cart, held orders (guaDan/quDan),
     * combo and property items, placing orders and shift change.
     */
    public interface MainPresenter extends BasePresenter {
        /**
         * 下单
         *
         * @param paymentMap
         * @param pay_money
         * @param member
         * @param takeawayEntity
         * @param isNetPay
         */
        void addOrder(double pay_money, Map<String, Double> paymentMap, String tableNumber, MemberBean member, OrderTakewayEntity takeawayEntity, String remark, int manual, boolean isNetPay);

        /**
         * 获取最后一张订单
         *
         * @return
         */
        OrderEntity getLastOrder();

        /**
         * 初始各个分组
         */
        void getCategoryAndProduct();

        /**
         * 初始员工输入框内容
         */
        void initEmployeeInputPrice();

        /**
         * 开始交接班
         */
        void startJobChange(double amount);

        /**
         * 加载菜单
         */
        void loadMenu();

        /**
         * 插入组合商品至数据库
         *
         * @param product
         * @param packages
         */
        void insertPackageCart(ProductPropEntity product, List<PackageListEntity> packages);

        /**
         * 新增属性数据库
         *
         * @param prop
         */
        void insertPropCart(ProductPropEntity prop);

        /**
         * 加载购物车数据
         */
        void loadCart(int type);

        /**
         * 获取挂单
         */
        void getGuaDanList();

        /**
         * 取出挂单
         */
        String quDan(long id);

        /**
         * 删除挂单
         */
        void delGuaDan(long id);

        /**
         * 新增挂单
         */
        void guaDan(List<CartEntity> mData, String tableNo, String remark, Date cart_date);

        /**
         * 新增商品至购物车
         *
         * @param product
         */
        void insertCart(ProductEntity product);

        /**
         * 修改打包商品口味购物车
         *
         * @param tasteList
         * @param mData
         */
        void addPackageTaste(CartPackageEntity mData, List<TasteEntity> tasteList);

        /**
         * 修改普通商品口味购物车
         *
         * @param cartEntity
         * @param tastes
         */
        void addTaste(CartEntity cartEntity, List<TasteEntity> tastes);

        /**
         * 清空购物车
         */
        void clearCart();

        /**
         * 修改商品数量购物车
         *
         * @param cartEntity
         * @param count
         */
        void updateCartNum(CartEntity cartEntity, int count);

        /**
         * 修改商品折扣率
         *
         * @param cartEntity
         * @param discount
         */
        void updateDiscount(CartEntity cartEntity, double discount);

        /**
         * 修改商品选中状态
         *
         * @param bean
         * @param isChecked
         */
        void updateCart(CartEntity bean, boolean isChecked);

        /**
         * 修改商品是否参与折扣
         *
         * @param bean
         * @param discountChecked
         */
        void updateDiscountCheck(CartEntity bean, boolean discountChecked);

        /**
         * 获取所有购物车
         */
        List<CartEntity> getCartList();

        /**
         * 删除商品数据从购物车
         *
         * @param bean
         */
        void delCart(CartEntity bean);

    }

    /**
     * +-----------------------------Setting pages-------------------------------------------
     */
    public interface SettingPresenter extends BasePresenter {
        /**
         * 开启餐厅打印机
         */
        void addPrinter();

        /**
         * 关闭餐厅打印机
         */
        void removePrinter();

    }

    /**
     * +-----------------------------Setting pages-------------------------------------------
     */
    public interface ConfigYunPresenter extends BasePresenter {

        /**
         * 同步支付配置到云
         */
        void payConfigYun();

        /**
         * 备份数据库
         */
        void dbBackup();

        /**
         * 恢复数据库
         */
        void dbReset();

        /**
         * 同步基本设置到云
         */
        void baseConfigYun();

    }

    /**
     * +-----------------------------Setting pages-------------------------------------------
     */
    public interface ConfigEmployeePresenter extends BasePresenter {

        /**
         * 上传员工配置到云
         */
        void upEmployee();

        /**
         * 下载云端员工配置到本地
         */
        void downEmployee();

    }

    /**
     * +-----------------------------Setting pages-------------------------------------------
     */
    public interface PrintPresenter {

    }

    /**
     * +-----------------------------Product pages-------------------------------------------
     */
    public interface CategoryPresenter {
        /**
         * 获取所有分类列表
         *
         * @param page
         * @param limit
         */
        void getAllCategory(int page, int limit);

        /**
         * Total category count, independent of page and limit. Callers use it with getAllCategory
         * to work out how many pages exist.
         */
        long getCategoryTotal();
    }

    /**
     * Product list presenter. Paging is the same as for categories, with an extra category filter.
     */
    public interface ProductPresenter {
        /**
         * 获取所有商品列表
         *
         * @param page
         * @param limit
         * @param categoryId
         */
        void getAllProduct(int page, int limit, long categoryId);

        /**
         * Total for the given categoryId only, so it matches what getAllProduct returns for the
         * same id.
         */
        long getProductTotal(long categoryId);

        /**
         * 设置商品打印机
         *
         * @param beens
         * @param printerId
         */
        void setProductPrinter(List<ProductEntity> beens, int printerId);

    }

    /**
     * +-----------------------------Taste pages-------------------------------------------
     */
    public interface TastePresenter {
        /**
         * 获取所有口味列表
         */
        void getAllTaste();

        /**
         * Unlike getAllTaste, this returns the categories directly to the caller instead of
         * pushing them to a view.
         */
        List<TasteCategoryEntity> loadTasteList();

    }

    /**
     * +-----------------------------Report pages-------------------------------------------
     */
    public interface ReportPresenter {

    }

    /**
     * Product report. The list is limited to orders between startTime and endTime.
     */
    public interface ReportProductPresenter {

        /**
         * 获取商品列表
         *
         * @param startTime
         * @param endTime
         */
        void getList(Date startTime, Date endTime);

    }

    /**
     * Payment report. Every query except getTableConut takes the same startTime/endTime range, so
     * the figures on one screen should share one range.
     */
    public interface ReportPaymentPresenter {

        /**
         * 获取列表
         *
         * @param startTime
         * @param endTime
         */
        void getList(Date startTime, Date endTime);

        /**
         * 获取订单总数
         *
         * @param startTime
         * @param endTime
         */
        long getOrderCount(Date startTime, Date endTime);

        /**
         * 获取平台总金额
         *
         * @param startTime
         * @param endTime
         */
        long getOrderFromPos(Date startTime, Date endTime);

        /**
         * 获取销售额
         *
         * @param startTime
         * @param endTime
         */
        double getOrderTotal(Date startTime, Date endTime);

        /**
         * 获取餐桌总数
         */
        long getTableConut();

    }

    /**
     * +-----------------------------Employee pages-------------------------------------------
     */
    public interface EmployeePresenter {

        /**
         * 获取员工列表
         *
         * @param page
         * @param limit
         */
        void getEmployeeList(int page, int limit);

        /**
         * 获取全部员工数量
         */
        long getEmployeeListTotal();

    }

    /**
     * Create, edit and delete screen for a single employee. addOrUpdateEmployee returns a long to
     * the caller.
     */
    public interface EmployeeDetailPresenter {
        /**
         * 获取用户数据
         *
         * @param employeeId
         */
        void getEmployee(long employeeId);

        /**
         * 新增或更新用户
         *
         * @param employeeEntity
         */
        long addOrUpdateEmployee(EmployeeEntity employeeEntity);

        /**
         * 获取角色列表
         */
        void getRole();

        /**
         * 删除用户
         *
         * @param id
         */
        void delEmployee(long id);
    }

    /**
     * +-----------------------------Role pages-------------------------------------------
     */
    public interface RolePresenter {

        /**
         * 获取角色列表
         */
        void getRoleList();

    }

    /**
     * Create, edit and delete screen for a single role, keyed by its long id.
     */
    public interface RoleDetailPresenter {

        /**
         * 获取角色
         */
        void getRole(long id);

        /**
         * 删除角色
         *
         * @param id
         */
        void delRole(long id);

        /**
         * 新增或更新角色
         *
         * @param role
         */
        void addOrUpdateRole(RoleEntity role);

    }

    /**
     * Detail screen for one product.
     */
    public interface ProductDetailPresenter {
        /**
         * 获取商品数据
         *
         * @param product_id
         */
        void getProduct(long product_id);

        /**
         * Single-product form of ProductPresenter.setProductPrinter. It returns the resulting
         * PrinterEntity for the caller to show.
         */
        PrinterEntity setProductPrinter(long id, int printerId);

    }

    /**
     * +-----------------------------Order pages-------------------------------------------
     */
    public interface OrderPresenter {
        /**
         * 获取订单列表
         *
         * @param page
         * @param limit
         * @param startTime
         * @param endTime
         * @param payment
         * @param keyword
         * @param status
         * @param platform
         */
        void getOrderList(int page, int limit, Date startTime, Date endTime, String payment, String keyword, int status, String platform);

        /**
         * 获取订单数量
         *
         * @param startTime
         * @param endTime
         * @param payment
         * @param keyword
         * @param status
         * @param platform
         */
        long getOrderListCount(Date startTime, Date endTime, String payment, String keyword, int status, String platform);

        /**
         * 获取营业总额
         *
         * @param startTime
         * @param endTime
         * @param payment
         * @param keyword
         * @param status
         * @param platform
         */
        double getOrderListTotal(Date startTime, Date endTime, String payment, String keyword, int status, String platform);

    }

    /**
     * +-----------------------------Jdx pages-------------------------------------------
     */
    public interface JdxOrderPresenter {
        /**
         * 获取订单列表
         *
         * @param page
         * @param limit
         * @param status
         * @param type
         */
        void getJdxOrderList(int page, int limit, int status, int type);

        /**
         * 获取订单数量
         *
         * @param status
         * @param type
         */
        long getJdxOrderListCount(int status, int type);

        /**
         * 获取订单总金额
         *
         * @param status
         * @param type
         */
        double getJdxOrderListTotal(int status, int type);

        /**
         * jdx_同意退款
         *
         * @param orderId
         * @param wmType
         */
        void jdxAgreeRefund(String orderId, int wmType);

        /**
         * jdx_拒绝退款
         *
         * @param orderId
         * @param wmType
         */
        void jdxDisAgreeRefund(String orderId, int wmType);

        /**
         * jdx_确认订单
         *
         * @param orderId
         * @param wmType
         */
        void jdxConfirmOrder(String orderId, int wmType);

        /**
         * jdx_取消订单
         *
         * @param orderId
         * @param wmType
         */
        void jdxCancelOrder(String orderId, int wmType);

        /**
         * jdx_自送货
         *
         * @param orderId
         * @param wmType
         */
        void jdxDeliverOrderBySelf(String orderId, int wmType);

    }

    /**
     * +-----------------------------Member pages-------------------------------------------
     */
    public interface MemberPresenter extends BasePresenter {
        /**
         * 搜索会员
         *
         * @param trim
         */
        void searchMember(String trim);

        /**
         * 注册新会员
         *
         * @param memberBean
         * @param cardNo
         */
        void openCard(MemberBean memberBean, String cardNo);

        /**
         * 会员充值,储蓄卡和积分卡
         *
         * @param memberBean
         * @param amount
         * @param payment
         */
        void rechargeCard(MemberBean memberBean, double amount, String payment);

    }

    /**
     * Paged list of member registrations.
     */
    public interface MemberOpenCardPresenter {
        /**
         * 获取所有注册列表
         *
         * @param page
         * @param limit
         */
        void getList(int page, int limit);

        /**
         * Total rows for getList, used to page through it.
         */
        long getListTotal();

    }

    /**
     * Paged list of member recharges.
     */
    public interface MemberRechargeCardPresenter {

        /**
         * 获取所有注册充值列表
         *
         * @param page
         * @param limit
         */
        void getList(int page, int limit);

        /**
         * Total rows for getList, used to page through it.
         */
        long getListTotal();
    }

    /**
     * Paged list of member spending records.
     */
    public interface MemberPayCardPresenter {
        /**
         * 获取所有消费列表
         *
         * @param page
         * @param limit
         */
        void getList(int page, int limit);

        /**
         * Total rows for getList, used to page through it.
         */
        long getListTotal();
    }

    /**
     * +-----------------------------Exchange pages-------------------------------------------
     */
    public interface MemberExchangePresenter extends BasePresenter {

        /**
         * 删除兑换券
         */
        void delHistory(int id);

        /**
         * 增加积分兑换
         *
         * @param member_id
         * @param money
         * @param exchange_id
         * @param exchange_exp_dis_id
         */
        void addPointsExchange(long member_id, int money, String exchange_id, int exchange_exp_dis_id);

        /**
         * 获取规则列表
         */
        void getRuleList(long member_id);

        /**
         * 获取兑换历史列表
         */
        void getHistoryList(long member_id);
    }

    /**
     * +-----------------------------Order detail pages-------------------------------------------
     */
    public interface OrderDetailPresenter extends BasePresenter {

        /**
         * 获取订单
         *
         * @param order_id
         */
        void getOrder(long order_id);

        /**
         * 更新订单
         *
         * @param order_id
         * @param updateStatus
         * @param updateRemark
         */
        long setOrderStatus(long order_id, int updateStatus, String updateRemark);

        /**
         * 记账退单
         *
         * @param memberId
         * @param refundAmount
         * @param payment
         * @param billNo
         */
        void accountCancel(long memberId, double refundAmount, String payment, String billNo);

        /**
         * 把商品重新加回购物车
         *
         * @param mData
         */
        void putProductToCart(List<OrderProductEntity> mData);

        /**
         * The map is keyed by a Long product id with a Boolean flag per product. refundRemark is
         * passed alongside it.
         */
        void refund(Map<Long, Boolean> orderProductIds, String refundRemark);

        /**
         * 更新平台收款
         * @param order_id
         * @param payment
         */
        long updatePayment(long order_id, String payment);

        /**
         * 平台订单更新外卖状态
         *
         * @param orderId
         */
        void updateTakeawayStatus(long orderId, String billNo, int status);

        /**
         * 平台订单修改订单总额
         *
         * @param order_id
         * @param total
         */
        long updateOrderTotal(long order_id, double total);

    }


    /**
     * +-----------------------------Change pages-------------------------------------------
     */
    public interface JobChangeDetailPresenter {

        /**
         * 获取单独交接班数据
         */
        void getJobChang(long id);

        /**
         * 获取完成时间
         */
        long finshJobChangeId();

        /**
         * 完成交接班记录
         */
        void finshJobChange(JobChangeEntity finishJobChange);

        /**
         * 获取交班内容
         */
        List<ReportPaymentBean> getJobContent(Date createDate, Date finshDate, long employeeId);

    }

    /**
     * +-----------------------------Change pages-------------------------------------------
     */
    public interface JobChangePresenter {

        /**
         * 获取所有交接班列表
         *
         * @param page
         * @param limit
         */
        void getJobChangeList(int page, int limit, long employeeId);

        /**
         * 获取当前员工交接班总数
         */
        long getJobChangeTotal(long employeeId);

    }


    /**
     * +-----------------------------Checkout pages-------------------------------------------
     */
    public interface CheckoutPresenter {
        /**
         * 获取手机端订单列表
         */
        void getOrderList(int page, int pageSize);

        /**
         * 获取手机端订单结果数量
         */
        long getPhoneListTotal();

        /**
         * 修改手机端订单状态
         *
         * @param order_id
         * @param updateStatus
         */
        void updatePhoneOrderStatus(long order_id, int updateStatus);

        /**
         * 修改手机端订单总额
         *
         * @param order_id
         * @param order_total
         */
        void updatePhoneOrderTotal(long order_id, double order_total);

        /**
         * 添加收款方式记录
         */
        void updatePhoneOrder(OrderEntity order, double total, Map<String, Double> paytype, MemberBean mMember);

    }

}
