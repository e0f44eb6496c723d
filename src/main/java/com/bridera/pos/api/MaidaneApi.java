/*
 * Declares the POS backend's HTTP calls for Retrofit: shops, printer binding, login, server time,
 * menu, tastes, config and tables, order upload and lookup, members and points, employees, refunds
 * and order status. Each method returns an RxJava Observable that sends its request when
 * subscribed. The Retrofit instance's converters turn each body into the declared type, so the two
 * String-returning calls need a converter that yields the raw text. @FormUrlEncoded methods send
 * their @Field arguments as a form body; the others put @Query or @Path values in the URL.
 */
package com.bridera.pos.api;

import com.bridera.pos.bean.AllDataBean;
import com.bridera.pos.bean.BillNoDetailBean;
import com.bridera.pos.bean.EmployeeAndRoleBean;
import com.bridera.pos.bean.ExchangeHistoryBean;
import com.bridera.pos.bean.GetOrderBean;
import com.bridera.pos.bean.MemberBean;
import com.bridera.pos.bean.MemberRuleBean;
import com.bridera.pos.bean.PostOrderBean;
import com.bridera.pos.bean.ResultBean;
import com.bridera.pos.bean.ShopBean;
import com.bridera.pos.bean.TableNumBean;
import com.bridera.pos.bean.TasteCategoryBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several paths serve more than one call and are told apart only by HTTP method. /api/pos/order is
 * POST for postOrder and GET for getBillNoDetail. /api/pos/member is POST to look up and PUT to
 * open a card. /api/pos/employee is POST to save and GET to list. api/pos/exchange is GET to list,
 * POST to delete and PUT to add. Paths that begin with / replace the base URL's path, while those
 * without it, such as api/pos/credit, are appended to it, so both kinds reach the same place only
 * when the base URL has no path.
 */
public interface MaidaneApi {
    /**
     * The key is URL-encoded into the path segment, so a key containing / is sent as %2F rather
     * than splitting the path; the body comes back as raw text.
     */
    @GET("/sync/new_version/{key}/pos")
    Observable<String> getVersion(@Path("key") String key);

    /**
     * Expects a bare JSON list rather than a ResultBean wrapper; getBillNo and getBillNoDetail
     * likewise map to their beans directly, while most /api/pos calls are wrapped in ResultBean.
     */
    @GET("/api/menu_v2/shops/format/json")
    Observable<List<ShopBean>> getShops();

    /**
     * PUT with a form body. The keys parameter fills table_range, and ints are sent as decimal
     * text, so shopIndex 3 and takeawayPrinter 1 give shop_index=3&takeaway=1. An int, long or
     * double here or in the calls below cannot be null, so its field is always sent, whereas a
     * null String field is left out. Doubles go through Double.toString, so a total of 12.5 is
     * sent as 12.5 but 10000000.0 as 1.0E7.
     */
    @FormUrlEncoded
    @PUT("/api/menu_v2/printerbind/format/json")
    Observable<Map<String, String>> addPrinter(@Field("printer_id") String printerId,
                                               @Field("shop_index") int shopIndex,
                                               @Field("table_range") String keys,
                                               @Field("remark") String remark,
                                               @Field("takeaway") int takeawayPrinter);

    /**
     * Uses GET on the path that addPrinter PUTs to, sending printer_id as a query parameter
     * instead of a form field, and also expects a flat string map.
     */
    @GET("/api/menu_v2/printerbind/format/json")
    Observable<Map<String,String>> removePrinter(@Query("printer_id") String printer);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/admin/print_login/format/json")
    Observable<String> postLogin(@Field("username") String username,
                                 @Field("password") String password);


    /**
     * 获取时间
     */
    @GET("/api/pos/hostdate/format/json")
    Observable<ResultBean<Map<String, String>>> getHostdate();

    /**
     * 获取所有产品信息
     */
    @GET("/api/pos/menu/format/json")
    Observable<ResultBean<AllDataBean>> getAll(@Query("shop_index") int shopIndex,
                                               @Query("fingerprint") String fingerprint);

    /**
     * 获取口味信息
     */
    @GET("/api/pos/taste/format/json")
    Observable<ResultBean<List<TasteCategoryBean>>> getTaste();

    /**
     * 获取POS配置
     */
    @GET("api/pos/config/format/json")
    Observable<ResultBean<String>> getPosConfig(@Query("shop_index") int shopIndex);

    /**
     * 获取桌号信息
     */
    @GET("/api/pos/tableno/format/json")
    Observable<ResultBean<List<TableNumBean>>> getTable(@Query("shop_index") int shopIndex);

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("/api/pos/order/format/json")
    Observable<ResultBean<PostOrderBean>> postOrder(@Field("pos_id") String pos_id,
                                                    @Field("current_id") long current_id,
                                                    @Field("order_date") String order_date,
                                                    @Field("payment") String payment,
                                                    @Field("shop_index") int shop_index,
                                                    @Field("status") int status,
                                                    @Field("msg") String msg,
                                                    @Field("cart_id") String cart_id,
                                                    @Field("cart_value") String cart_value,
                                                    @Field("cart_price") String cart_price,
                                                    @Field("total") double total,
                                                    @Field("paid_total") double paid_total,
                                                    @Field("member_id") long member_id,
                                                    @Field("table_number") String table_number,
                                                    @Field("extra_json") String extra_json,
                                                    @Field("deal_no") String deal_no, //交易流水号
                                                    @Field("employee_id") long employeeId,
                                                    @Field("remark") String remark,
                                                    @Field("takeaway") int takeaway,
                                                    @Field("address") String address,
                                                    @Field("name") String name,
                                                    @Field("phone") String phone,
                                                    @Field("bag_fee") double bagFee,
                                                    @Field("shipping_fee") double shipping_fee,
                                                    @Field("takeaway_remark") String takeaway_remark,
                                                    @Field("manual") int manual,
                                                    @Field("pay_order_no") String pay_order_no
    );


    /**
     * 获取掉单订单
     */
    @GET("/api/pos/billno/format/json")
    Observable<GetOrderBean> getBillNo(@Query("today") String today,
                                       @Query("startday") String startday,
                                       @Query("shop_index") int shop_index);


    /**
     * 获取掉单详情
     */
    @GET("/api/pos/order/format/json")
    Observable<BillNoDetailBean> getBillNoDetail(@Query("bill_no") String bill_no);


    /**
     * 获取屏顾推彩蛋配置
     */

    @POST("api/pos/paypartner/format/json")
    Observable<ResultBean<String>> getPaypartner();


    /**
     * 更新外卖状态
     */
    @FormUrlEncoded
    @PUT("api/pos/takestatus/format/json")
    Observable<ResultBean> updateTakeawayStatus(@Field("bill_no") String bill_no,
                                                @Field("status") int status);

    //会员

    /**
     * 会员：查询会员信息
     */
    @FormUrlEncoded
    @POST("/api/pos/member/format/json")
    Observable<ResultBean<MemberBean>> postMember(@Field("phone") long phone,
                                                  @Field("card_id") String card_id);

    /**
     * 会员：开通会员
     */
    @FormUrlEncoded
    @PUT("/api/pos/member/format/json")
    Observable<ResultBean<MemberBean>> openCard(@Field("phone") long phone,
                                                @Field("card_id") String card_id,
                                                @Field("employee") String employee);

    /**
     * 会员：充值
     */
    @FormUrlEncoded
    @PUT("/api/pos/debit/format/json")
    Observable<ResultBean<MemberBean>> rechargCard(@Field("member_id") long member_id,
                                                   @Field("debit") double debit,
                                                   @Field("employee") String employee,
                                                   @Field("payment") String payment,
                                                   @Field("trade_no") String trade_no);


    /**
     * 会员：消费
     */
    @FormUrlEncoded
    @PUT("api/pos/credit/format/json")
    Observable<ResultBean<MemberBean>> payCard(@Field("member_id") long member_id,
                                               @Field("credit") double credit,
                                               @Field("employee") String employee,
                                               @Field("deal_no") String deal_no);


    /**
     * 会员：会员规则
     */
    @GET("api/pos/rules/format/json")
    Observable<ResultBean<List<MemberRuleBean>>> getRules(@Query("member_id") long member_id);


    /**
     * 会员：积分兑换记录
     */
    @GET("api/pos/exchange/format/json")
    Observable<ResultBean<List<ExchangeHistoryBean>>> getExchangeHistory(@Query("member_id") long member_id);

    /**
     * 会员：删除积分兑换记录
     */
    @FormUrlEncoded
    @POST("api/pos/exchange/format/json")
    Observable<ResultBean> delMemberExchange(@Field("exchange_id") int exchange_id);

    /**
     * 会员：添加积分兑换记录
     */
    @FormUrlEncoded
    @PUT("api/pos/exchange/format/json")
    Observable<ResultBean<ExchangeHistoryBean>> addPointsExchange(@Field("member_id") long member_id,
                                                                  @Field("shop_index") int shop_index,
                                                                  @Field("coupon_type") int coupon_type,
                                                                  @Field("exchange_date") String exchange_date,
                                                                  @Field("exchange_value") String exchange_value,
                                                                  @Field("exchange_points") int exchange_points,
                                                                  @Field("employee") String employee);


    /**
     * 员工管理：添加更新员工
     */
    @FormUrlEncoded
    @POST("/api/pos/employee/format/json")
    Observable<ResultBean> postEmployee(@Field("employee_json") String employee_json,
                                        @Field("shop_index") int shop_index);

    /**
     * 员工管理：获取全部员工
     */
    @GET("/api/pos/employee/format/json")
    Observable<ResultBean<Map<String, EmployeeAndRoleBean>>> getEmployeeList(@Query("shop_index") int shop_index);


    /**
     * 退款管理：退款管理：会员退款
     */
    @FormUrlEncoded
    @PUT("/api/pos/refund/format/json")
    Observable<ResultBean> orderRefund(@Field("member_id") long member_id,
                                       @Field("price") double price,
                                       @Field("employee") String employee,
                                       @Field("payment") String payment,
                                       @Field("trade_no") String trade_no);

    /**
     * 手机端的订单状态更新
     */
    @FormUrlEncoded
    @POST("/api/pos/mobile/format/json")
    Observable<ResultBean<Object>> postMobileUpdate(@Field("bill_no") String bill_no,
                                                    @Field("status") int status,
                                                    @Field("total") double total,
                                                    @Field("paid_total") double paid_total,
                                                    @Field("payment") String payment,
                                                    @Field("order_date") String order_date,
                                                    @Field("employee_id") long employee_id,
                                                    @Field("remark") String remark,
                                                    @Field("deal_no") String deal_no,
                                                    @Field("table_number") String table_number,
                                                    @Field("extra_json") String extra_json);


    /**
     * 订单状态更新
     */
    @FormUrlEncoded
    @PUT("/api/pos/status/format/json")
    Observable<ResultBean> putOrderUpdate(@Field("bill_no") String bill_no,
                                          @Field("status") int status);


}
