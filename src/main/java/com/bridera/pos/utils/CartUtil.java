/*
 * Prices one cart line for display and totals, in four variants: discounted or original price,
 * each either for the whole quantity or for a single item. Every variant sums the prices of the
 * line's tastes and adds them to the product price. The discounted variants apply the line's
 * discount, and a saved setting decides whether that discount also covers the tastes. Every result
 * is rounded to the number of decimals held in a saved setting.
 */
package com.bridera.pos.utils;

import android.content.Context;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartTasteEntity;
import com.github.cytetec.library.utils.Arith;
import com.github.cytetec.library.utils.SPUtils;

import java.util.List;

public class CartUtil {


    /**
     * 这是购物车中的定价方式
     * @param mContext
     * @param cart
     * @return
     */
    public static double getCartPrice(Context mContext, CartEntity cart){

        double cart_price = 0;
        double tast_price = 0;
        List<CartTasteEntity> taste = cart.getCartToTaste();
        int taste_size = taste.size();
        if(taste!=null&&taste_size>0){
            for (int n=0;n<taste_size;n++){
                CartTasteEntity t = taste.get(n);
                if(t!=null){
                    tast_price += t.getTaste_price();
                }
            }
        }

        int cart_num = cart.getCart_num();
        // The stored discount is in tenths, so a discount of 8 becomes a rate of 0.8.
        double cart_rate = (double)cart.getDiscount()/(double)10;

        // A negative discount is treated as no discount, a rate of 1.
        if(cart_rate<0){
            cart_rate = 1;
        }

        double product_price = cart.getPrice();

        // Decimal places for rounding, 0 when not set, so prices round to whole units by default.
        int cashScale = (Integer) SPUtils.get(mContext, "SETTING_SCALE", 0);

        // Defaults to 1, which discounts tastes together with the product.
        int tasteDiscount = (Integer) SPUtils.get(mContext, "SETTING_TASTE_DISCOUNT",1);

        if(tasteDiscount==1){
            //口味是否打折 1是;0否
            cart_price =Arith.mul(Arith.add(product_price,tast_price),cart_rate)*cart_num;
        }else{
            // With price 20, taste total 2, rate 0.8 and quantity 3, the branch above gives
            // (20+2)*0.8*3 = 52.8, and this branch gives (20*0.8+2)*3 = 54, before rounding.
            cart_price =Arith.add(Arith.mul(product_price,cart_rate),tast_price)*cart_num;
        }

        //按设置的小数位数取整
        cart_price = Arith.round(cart_price,cashScale);

        return cart_price;

    }


    /**
     * 这是购物车中的原价方式
     * @param mContext
     * @param cart
     * @return
     */
    public static double getCartBreforePrice(Context mContext, CartEntity cart){

        double cart_price = 0;
        double tast_price = 0;
        // Taste prices are summed the same way as in getCartPrice.
        List<CartTasteEntity> taste = cart.getCartToTaste();
        int taste_size = taste.size();
        if(taste!=null&&taste_size>0){
            for (int n=0;n<taste_size;n++){
                CartTasteEntity t = taste.get(n);
                if(t!=null){
                    tast_price += t.getTaste_price();
                }
            }
        }

        int cart_num = cart.getCart_num();
        // 不需要考虑折扣的问题，直接使用原价
        double product_price = cart.getPrice();

        int cashScale = (Integer) SPUtils.get(mContext, "SETTING_SCALE", 0);

        // The discount is ignored here: price 20, taste total 2 and quantity 3 give 66 before
        // rounding.
        cart_price =Arith.add(product_price,tast_price)*cart_num;

        //按设置的小数位数取整
        cart_price = Arith.round(cart_price,cashScale);

        return cart_price;

    }

    /**
     * 这是购物车中单件商品的定价方式
     * @param mContext
     * @param cart
     * @return
     */
    public static double getCartPriceNoNum(Context mContext, CartEntity cart){

        double cart_price = 0;
        double tast_price = 0;
        List<CartTasteEntity> taste = cart.getCartToTaste();
        int taste_size = taste.size();
        if(taste!=null&&taste_size>0){
            for (int n=0;n<taste_size;n++){
                CartTasteEntity t = taste.get(n);
                if(t!=null){
                    tast_price += t.getTaste_price();
                }
            }
        }

        // The quantity is fixed at 1, so this is getCartPrice for a single item, with the same
        // discount and taste rules.
        int cart_num = 1;
        double cart_rate = (double)cart.getDiscount()/(double)10;

        if(cart_rate<0){
            cart_rate = 1;
        }

        double product_price = cart.getPrice();

        int cashScale = (Integer) SPUtils.get(mContext, "SETTING_SCALE", 0);

        int tasteDiscount = (Integer) SPUtils.get(mContext, "SETTING_TASTE_DISCOUNT",1);

        if(tasteDiscount==1){
            //口味是否打折 1是;0否
            cart_price =Arith.mul(Arith.add(product_price,tast_price),cart_rate)*cart_num;
        }else{
            cart_price =Arith.add(Arith.mul(product_price,cart_rate),tast_price)*cart_num;
        }

        //按设置的小数位数取整
        cart_price = Arith.round(cart_price,cashScale);

        return cart_price;

    }


    /**
     * 这是购物车中单件商品的原价方式
     * @param mContext
     * @param cart
     * @return
     */
    public static double getCartBreforePriceNoNum(Context mContext, CartEntity cart){

        double cart_price = 0;
        double tast_price = 0;
        List<CartTasteEntity> taste = cart.getCartToTaste();
        int taste_size = taste.size();
        if(taste!=null&&taste_size>0){
            for (int n=0;n<taste_size;n++){
                CartTasteEntity t = taste.get(n);
                if(t!=null){
                    tast_price += t.getTaste_price();
                }
            }
        }
        int cart_num = 1;
        double product_price = cart.getPrice();

        int cashScale = (Integer) SPUtils.get(mContext, "SETTING_SCALE", 0);

        // Product price plus taste total for one item with no discount, rounded to the saved
        // scale.
        cart_price =Arith.add(product_price,tast_price)*cart_num;

        //按设置的小数位数取整
        cart_price = Arith.round(cart_price,cashScale);

        return cart_price;

    }

}
