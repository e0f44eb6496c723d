/*
 * Retrofit calls for Jdx orders, each returning an RxJava Observable. The relative paths get_new,
 * handle_confirm and get_confirm resolve under the base URL's path, while the /-prefixed paths
 * replace that path on the same host. As a result, one Retrofit instance built from a base URL
 * with a path reaches two different locations.
 */
package com.bridera.pos.api.XldApi;

import com.bridera.bean.JdxOrderEntity;
import com.bridera.bean.JdxOrderUpdateEntity;
import com.bridera.pos.bean.JdxGetConfirmBean;
import com.bridera.pos.bean.base.BaseEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface JdxOrderApi {
    /**
     * Sends id and key as query parameters; getNew and getConfirm share a response type and differ
     * only in path.
     */
    @GET("get_new")
    Observable<JdxGetConfirmBean> getNew(@Query("id") long max_id,
                                         @Query("key") String key);


    /**
     * The Java parameter is named confirm but goes out as the key query parameter, and the
     * response is left as an untyped Object.
     */
    @GET("handle_confirm")
    Observable<Object> doConfirmOrder(@Query("key") String confirm);


    @GET("get_confirm")
    Observable<JdxGetConfirmBean> getConfirm(@Query("id") long lastId,
                                             @Query("key") String key);


    /**
     * start and end are sent as long query values together with shop_index, and the result is
     * wrapped in BaseEntity.
     */
    @GET("/jdx_new_get")
    Observable<BaseEntity<JdxOrderEntity>> jdxgetOrder(@Query("start") long start, @Query("end") long end,
                                                       @Query("shop_index") int shop_index);



    /**
     * The four /products calls below share one shape: token, sign, timestamp and orderId go out as
     * query strings, and each returns a BaseEntity of String. The timestamp is passed as text, so
     * its format is whatever the caller supplies.
     */
    @GET("/jdx_update_get")
    Observable<BaseEntity<JdxOrderUpdateEntity>> jdxgetOrderUpdate(
            @Query("id") long lastId,
            @Query("shop_index") int shop_index);


    //根据订单id确认接单
    @GET("/products/confirmOrder")
    Observable<BaseEntity<String>> jdxConfirmOrder(@Query("token") String token,
                                                   @Query("sign") String sign,
                                                   @Query("timestamp") String s,
                                                   @Query("orderId") String orderId);

    //根据订单id取消订单
    @GET("/products/cancelOrder")
    Observable<BaseEntity<String>> jdxCancelOrder(@Query("token") String token,
                                                  @Query("sign") String sign,
                                                  @Query("timestamp") String systime,
                                                  @Query("orderId") String orderId);


    //根据订单id同意退款
    @GET("/products/agreeRefund")
    Observable<BaseEntity<String>> jdxAgreeRefund(@Query("token") String token,
                                                  @Query("sign") String sign,
                                                  @Query("timestamp") String systime,
                                                  @Query("orderId") String orderId);


    //根据订单id不同意退款
    @GET("/products/disAgreeRefund")
    Observable<BaseEntity<String>> jdxDisAgreeRefund(@Query("token") String token,
                                                     @Query("sign") String sign,
                                                     @Query("timestamp") String systime,
                                                     @Query("orderId") String orderId);


}
