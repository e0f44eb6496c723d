/*
 * Groups the callback interfaces that screens implement to receive results: loaded lists, single
 * entities, status values, and notices that an operation finished. Most extend BaseView;
 * MemberOpenCardView, MemberRechargeCardView and MemberPayCardView do not. Each method carries the
 * data to show, or nothing when it only signals completion.
 */
package com.bridera.pos.view;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CategoryEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.JdxOrderEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.MemberOpenEntity;
import com.bridera.bean.MemberPayEntity;
import com.bridera.bean.MemberRechargeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.bean.TasteCategoryEntity;
import com.bridera.pos.bean.ExchangeHistoryBean;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.MemberRuleBean;
import com.bridera.pos.bean.ReportPaymentBean;
import com.bridera.pos.bean.ReportProductBean;
import com.bridera.pos.bean.ShopBean;
import com.bridera.pos.view.base.BaseView;

import java.util.List;

public class CommonView {

    /**
     * Receives an app key string when login succeeds.
     */
    public interface InitLoginView extends BaseView {
        void loginSuccess(String appKey);
    }

    public interface InitShopView extends BaseView {
        void getShopsSuccess(List<ShopBean> shopList);

        /**
         * Reports employee initialisation as a boolean, so success and failure arrive through the
         * same method.
         */
        void initEmployeeSuccess(boolean initSuccess);
    }

    /**
     * Adds nothing to BaseView, as ReportView and PrintView also don't; it only marks a screen
     * type.
     */
    public interface ConfigView extends BaseView {

    }

    public interface ProductView extends BaseView {
        void initProductList(List<ProductEntity> products);
    }

    public interface ProductDetailView extends BaseView {
        void initProduct(ProductEntity product);
    }

    /**
     * Unlike the other views, this one and the recharge and pay card views do not extend BaseView,
     * so they inherit no BaseView members.
     */
    public interface MemberOpenCardView {
        void initList(List<MemberOpenEntity> list);
    }

    public interface MemberRechargeCardView {
        void initList(List<MemberRechargeEntity> list);
    }

    public interface MemberExchangeView extends BaseView {
        void initHistoryList(List<ExchangeHistoryBean> list);

        /**
         * Delivers the exchange rules, while initHistoryList delivers past exchanges; the other
         * two methods only signal that an exchange or a history deletion finished.
         */
        void iniRuleList(List<MemberRuleBean> list);

        void pointsExchangeSuccess();

        void delHistorySuccess();
    }

    public interface MemberPayCardView {
        void initList(List<MemberPayEntity> list);
    }

    public interface CategoryView extends BaseView {
        void initCategoryList(List<CategoryEntity> list);
    }

    public interface TasteView extends BaseView {
        void initTasteList(List<TasteCategoryEntity> list);
    }

    public interface MainView extends BaseView {
        /**
         * 加载左侧菜单列表
         */
        void initMenuList(List<CategoryEntity> menus);

        /**
         * 打印订单
         */
        void printerOrder(OrderEntity order);
        /**
         * 加载已选 购物车
         */
        void loadCart(List<CartEntity> cartItems, int type);

        /**
         * Passes the property options of a product so the screen can offer them, while showPackage
         * receives a single ProductPropEntity.
         */
        void showProp(List<ProductPropEntity> props);

        void showPackage(ProductPropEntity entity);

        void initInputPrice();

        void initGuaDanList(List<GuaDanEntity> list);

    }

    public interface ReportView extends BaseView {

    }

    public interface OrderView extends BaseView {
        void initList(List<OrderEntity> list);
    }
    /**
     * Besides receiving the list, it has a refreshData call with no arguments.
     */
    public interface JdxOrderView extends BaseView {
        void initList(List<JdxOrderEntity> list);
        void refreshData();
    }
    public interface ReportProductView extends BaseView {
        void initList(List<ReportProductBean> list);
    }
    public interface ReportPaymentView extends BaseView {
        void initList(List<ReportPaymentBean> list);
    }
    public interface OrderDetailView extends BaseView {
        void initOrder(OrderEntity order);
        /**
         * The status arrives as a plain int, and its values are not defined in this interface.
         */
        void getTakewayStatus(int status);
    }
    public interface MemberView extends BaseView {
        void initMember(MemberBean bean);
        void refreshMember();
    }
    public interface EmployeeView extends BaseView {
        void loadListData(List<EmployeeEntity> listData);
    }
    public interface EmployeeDetailView extends BaseView {
        void getEmployee(EmployeeEntity bean);
        void initRoleList(List<RoleEntity> roles);
    }
    /**
     * Keeps the name JobChagneView as it stands; it receives the job change list, and
     * JobChangeDetailView receives one entry.
     */
    public interface JobChagneView extends BaseView {
        void loadListData(List<JobChangeEntity> listData);
    }
    public interface JobChangeDetailView extends BaseView {
        void getJobChange(JobChangeEntity bean);
    }
    public interface RoleView extends BaseView {
        void initializeViews(List<RoleEntity> mRoleList);
    }
    public interface RoleViewDetail extends BaseView {
        void getEmployeeRole(RoleEntity employeeRole);
        /**
         * The boolean carries whether saving the role worked, rather than the method being called
         * only on success.
         */
        void saveRoleSuccess(boolean saveRole);
    }
    public interface LoginView extends BaseView {
        void loginResult(boolean loginResult);

        /**
         * Receives the check result together with a message for the user, empty when the time
         * is valid.
         */
        void vaildHostTime(boolean isVaildTime, String message);

        /**
         * Reports through a boolean whether syncing products worked.
         */
        void syncProductResult(boolean loadResult);

        void initSpinner(List<EmployeeEntity> employees);
        void showVersion(String message);

    }
    public interface SettingView extends BaseView {
        void addPrinterSuccess();
        void removePrinterSuccess();
    }
    public interface ConfigEmployeeView extends BaseView {
        /**
         * Both methods carry no data and only signal that the employee transfer in that direction
         * has finished.
         */
        void dowonEmployeeSuccess();
        void upEmployeeSuccess();
    }
    public interface ConfigYunView extends BaseView {
        /**
         * Each method signals that one payment configuration sync has finished, one per payment
         * channel.
         */
        void wxpaySyncSuccess();
        void alipaySyncSuccess();
    }
    public interface PrintView extends BaseView {

    }
    public interface CheckoutView extends BaseView {
        /**
         * Receives the orders to list as OrderEntity objects, the same type that
         * OrderView.initList takes.
         */
        void initListData(List<OrderEntity> orderList);
    }


}
