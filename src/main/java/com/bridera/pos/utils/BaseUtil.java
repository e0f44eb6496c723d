/*
 * Static helpers for the point-of-sale app: they turn stored codes (payment methods, platforms,
 * coupon, order and takeaway statuses) into Chinese display text and build the display text for
 * cart and order packages and tastes. Other helpers convert member points to cash, look up
 * employees, product printers and printer devices through the app's DAO session and saved
 * settings, and build a device id. getJdxSign signs request parameters: concatParams sorts and
 * joins them behind a key, and getSha1 hex-encodes their SHA-1 digest. No method keeps state
 * between calls; settings are read fresh from shared preferences on each call.
 */
package com.bridera.pos.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.pos.constants.JdxConstants;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseUtil {

	public BaseUtil() {

	}

    /**
     * 返回随机的由 a-z 0-9 组成的要求长度的字符串
     * @param len
     * @return
     */
    public static String getRandomStringByLength(int len) {
        // The alphabet has 36 characters, and each position is drawn independently and uniformly
        // from it; a len of zero or less gives an empty string.
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 会员积分换成现金值（整数相除）
     * @param mContext
     * @param points
     * @return
     */
    public static double pointsToCash(Context mContext,int points){
        // The conversion ratio comes from saved settings and defaults to 10 points per unit of
        // cash when it has not been set.
        int scale = (int) SPUtils.get(mContext, "POINTS_SETTING_TO_CASH", 10);
        // Both operands are int, so the fraction is dropped before widening to double: with 25
        // points and a scale of 10 the result is 2.0, not 2.5.
        double cash = points/scale;
        return cash;
    }

    /**
     * 会员积分转换规则，判断当前会员积分是否符合要求
     * @param mContext
     * @param points
     * @return
     */
    public static boolean pointsToScale(Context mContext,int points){
        int scale = (int) SPUtils.get(mContext, "POINTS_SETTING_TO_CASH", 10);
        // True only for a positive balance that is an exact multiple of a positive scale: with a
        // scale of 10, 30 passes and 25 fails.
        if(points>0&&scale>0&&points%scale==0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取设备ID
     * @param mContext
     * @return
     */
    public static String getDeviceId(Context mContext){
        String deviceId = "";
        try {
            // Any exception here, such as a missing phone-state permission or no telephony
            // service, is swallowed and leaves the id empty so the fallback below runs.
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }catch (Exception e){

        }
        //如果没有取到IMEI则取android_id
        if(CommonUtils.isEmpty(deviceId)){
            // The fallback reads the Android settings id.
            deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // The result is the MD5 of the device id, except when that MD5 equals one fixed value and
        // the stored key is not a first fixed key; then it is the stored key as is when that
        // equals a second fixed key, otherwise the MD5 of the device id followed by the key.
        String gcmd = GlobalVarSave.getApplicationContent(mContext).getKey();
        String deviceIdMd5 = CommonUtils.get32MD5(deviceId);
        if(deviceIdMd5.equals("21371d265b5711b289344b479f583909") && !gcmd.equals("afdec7005cc9f14302cd0474fd0f3c96")){
            if(!gcmd.equals("b8c37e33defde51cf91e1e03e51657da")){
                gcmd = CommonUtils.get32MD5(deviceId + gcmd);
            }
        }else{
            gcmd = deviceIdMd5;
        }
        return gcmd;
    }

    /**
     * 根据ID取到店员名称
     * @param mContext
     * @param employee_id
     */
    public static String getEmployeeName(Context mContext,long employee_id){
        // Loads the employee by primary key; a missing row yields a fixed placeholder text instead
        // of null.
        EmployeeEntity employeeEntity = GlobalVarSave.getApplicationContent(mContext).getDaoSession().getEmployeeEntityDao().load(employee_id);
        if(employeeEntity==null){
            return "该员工被删除";
        }else{
            return employeeEntity.getEmployee_name();
        }
    }

    /**
     * 根据商品ID获取对应分类绑定的打印机
     * @param general_id 商品ID
     */
    public static int getProductPrinter(Context mContext,long general_id){
        // The product's props row is found by its id, and its menu id is then used as the key into
        // the printer table, so the printer bound to the product's menu is returned.
        ProductPropEntity productProp = GlobalVarSave.getApplicationContent(mContext).getDaoSession().getProductPropEntityDao().load(general_id);
        if(productProp!=null){
            PrinterEntity printer = GlobalVarSave.getApplicationContent(mContext).getDaoSession().getPrinterEntityDao().load(productProp.getMenu_id());
            // Returns -1 when the product, its printer row or a non-negative printer id is
            // missing, so callers must treat -1 as no printer.
            if(printer==null||printer.getPrinter_id()<0){
                return -1;
            }else{
                return printer.getPrinter_id();
            }
        }else{
            return -1;
        }
    }

    /**
     *  根据返回的数据来获取中文
     * @param platform
     * @return
     */
    public static String getPlatform(String platform){
        // Any value other than the three listed maps to the unknown label.
        if(platform.equals("mobile")){
            return "APP";
        }else if(platform.equals("weixin")){
            return "微信";
        }else if(platform.equals("pos")){
            return "收银机";
        }else{
            return "未知";
        }
    }

    /**
     * 根据订单实体类中的内容，返回对应支付方式并带有支付价格 (数据库中已经支付价格了）
     * @param payments
     * @return
     */
    public static String getPaymentWithPrice(List<OrderPaymentEntity> payments){
        String payStr = "";
        if(payments!=null){
            for (int i=0;i<payments.size();i++){
                // Each entry becomes its payment name followed by its stored price in brackets,
                // joined by commas with none after the last one; a null or empty list gives an
                // empty string.
                payStr +=getPaymentName(payments.get(i).getPayment_method())+"("+payments.get(i).getPayment_price()+")"+ (i+1==payments.size()?"":",");
            }
        }
       return payStr;
    }

    /**
     * 根据返回的数据来获取中文
     * @param payments 英文拼接如: account 或者 wxpay|bank
     * @return
     */
    public static String getPayment(String payments){
        String payStr = "";
        // Splits on a literal pipe, so "wxpay|bank" gives "微信,银行卡"; an empty input still yields
        // one empty item, which maps to the unknown label.
        String [] payItems = payments.split("\\|");
        if(payItems.length>0){
            for (int i=0;i<payItems.length;i++){
                payStr +=getPaymentName(payItems[i])+ (i+1==payItems.length?"":",");
            }
        }
       return payStr;
    }

    /**
     * 根据英文取中文
     * @param payItem
     * @return
     */
    public static String getPaymentName(String payItem){
        // Matching is exact and case-sensitive; any unlisted code returns the unknown label.
        if(payItem.equals("account")){
            return "会员";
        }else if(payItem.equals("alipay")){
            return "支付宝";
        }else if(payItem.equals("wxpay")){
            return "微信";
        }else if(payItem.equals("meituan")){
            return "美团";
        }else if(payItem.equals("bank")){
            return "银行卡";
        }else if(payItem.equals("other_1")){
            return "其他一";
        }else if(payItem.equals("other_2")){
            return "其他二";
        }else if(payItem.equals("other_3")){
            return "其他三";
        }else if(payItem.equals("dazong")){
            return "大众";
        }else if(payItem.equals("cash")){
            return "现金";
        }else{
            return "未知";
        }
    }

    /**
     * 根据套餐明细获取套餐文字组成
     * @param productPackageEntities
     * @return
     */
    public static String getCartProductPackageText(List<CartPackageEntity> productPackageEntities){
        String product_package = "";
        int package_size = productPackageEntities==null?0:productPackageEntities.size();
        if(productPackageEntities!=null&&package_size>0){
            for (int i=0;i<package_size;i++){
                CartPackageEntity item = productPackageEntities.get(i);
                if(item!=null){
                    // Entries are numbered from their list position, so a null entry is skipped
                    // but leaves a gap in the numbering; each entry's taste text goes on its own
                    // line under its name.
                    product_package+="("+(i+1)+")"+item.getPackage_menu_name();
                    if(!CommonUtils.isEmpty(item.getPackage_taste())){
                        product_package += "\n"+item.getPackage_taste();
                    }
                    // A newline separates entries but is not added after the last position, so a
                    // list of two plain items gives "(1)a\n(2)b".
                    product_package += (i+1==package_size?"":"\n");
                }
            }
        }
        return product_package;
    }

    /**
     * 返回产品口味文字组成
     * @param productTasteEntities
     * @return
     */
    public static String getCartProductTasteText(List<CartTasteEntity> productTasteEntities){
        String product_taste = "";
        int taste_size = productTasteEntities==null?0:productTasteEntities.size();
        if(productTasteEntities!=null&&taste_size>0){
            for (int i=0;i<taste_size;i++){
                CartTasteEntity item = productTasteEntities.get(i);
                if(item!=null){
                    // Taste texts are joined with commas; null entries are skipped, and when the
                    // last entry is null the text ends with a trailing comma.
                    product_taste+=item.getTaste_text()+(i+1==taste_size?"":",");
                }
            }
        }
        return product_taste;
    }

    /**
     * 根据订单套餐明细获取套餐文字组成
     * @param productPackageEntities
     * @return
     */
    public static String getOrderProductPackageText(List<OrderProductPackageEntity> productPackageEntities){
        String product_package = "";
        int package_size = productPackageEntities==null?0:productPackageEntities.size();
        if(productPackageEntities!=null&&package_size>0){
            for (int i=0;i<package_size;i++){
                OrderProductPackageEntity item = productPackageEntities.get(i);
                if(item!=null){
                    // Same layout as the cart package text, built from the order package text and
                    // order taste text.
                    product_package+="("+(i+1)+")"+item.getOrder_package_text();
                    if(!CommonUtils.isEmpty(item.getOrder_package_taste_text())){
                        product_package += "\n"+item.getOrder_package_taste_text();
                    }
                    product_package += (i+1==package_size?"":"\n");
                }
            }
        }
        return product_package;
    }

    /**
     * 返回订单口味文字组成
     * @param productTasteEntities
     * @return
     */
    public static String getOrderProductTasteText(List<OrderProductTasteEntity> productTasteEntities){
        String product_taste = "";
        int taste_size = productTasteEntities==null?0:productTasteEntities.size();
        if(productTasteEntities!=null&&taste_size>0){
            for (int i=0;i<taste_size;i++){
                OrderProductTasteEntity item = productTasteEntities.get(i);
                if(item!=null){
                    // Same comma-joined layout as the cart taste text, using the order taste
                    // entities.
                    product_taste+=item.getTaste_text()+(i+1==taste_size?"":",");
                }
            }
        }
        return product_taste;
    }

    /**
     * 根据打印机ID取到打印机名称
     * @param mContext
     * @param printer_id
     * @return
     */
    public static String getPrinterDevice(Context mContext,int printer_id){
        String printer_device = "";
        // Ids 0 and 1 are the ticket printers, 2 to 9 the eight kitchen printers and 10 the tag
        // printer; each reads a saved device string that defaults to empty.
        switch(printer_id){
            case 0:
                printer_device= (String) PrinterUtil.get(mContext, "TICKET_PRINTER", "");
                break;
            case 1:
                printer_device= (String) PrinterUtil.get(mContext, "TICKET_NETWORK_PRINTER", "");
                break;
            case 2:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_1", "");
                break;
            case 3:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_2", "");
                break;
            case 4:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_3", "");
                break;
            case 5:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_4", "");
                break;
            case 6:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_5", "");
                break;
            case 7:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_6", "");
                break;
            case 8:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_7", "");
                break;
            case 9:
                printer_device= (String) PrinterUtil.get(mContext, "KITCHEN_PRINTER_8", "");
                break;
            case 10:
                printer_device= (String) PrinterUtil.get(mContext, "TAG_PRINTER", "");
                break;
        }
        // Any id outside 0 to 10, including the -1 returned by getProductPrinter, yields an empty
        // string.
        return printer_device;
    }

    /**
     * 接口签名
     * @param params
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getJdxSign(Map<String, String> params) throws UnsupportedEncodingException {
        // Lower-casing makes no difference here because getSha1 already emits lowercase hex.
        return getSha1(concatParams(params)).toLowerCase();
    }

    /**
     * Joins the parameters in ascending key order as key then value with no separators and puts
     * the signing key in front, so {b=2, a=1} gives the key followed by "a1b2".
     */
    public static String concatParams(Map<String, String> params) throws UnsupportedEncodingException {
        Object[] keys = params.keySet().toArray();
        // Sorting makes the signature independent of the map's iteration order.
        Arrays.sort(keys);
        String str = "";
        for (Object key : keys) {
            String value = params.get(key);
            // A null value is appended as the text "null".
            str += "" + key + value;
        }
        return JdxConstants.JDX_KEY + str;
    }

    public static String getSha1(String str) {
        // Null or empty input returns null rather than a digest.
        if (str == null || str.length() == 0) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(str.getBytes("UTF-8"));
            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened to int with its sign, and masking after the unsigned shift
                // keeps only the high four bits; the byte 0xAB gives 'a' then 'b', so 20 digest
                // bytes become 40 hex characters.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据数字代码，返回优惠券类型中文
     * @param type
     * @return
     */
    public static String getCouponType(int type){
        String couponText = "未知类型";
        // Codes outside 1 to 4 keep the unknown-type text.
        switch(type){
            case 1:couponText="整单打折";break;
            case 2:couponText="自定义优惠内容";break;
            case 3:couponText="积分累积换购";break;
            case 4:couponText="积分兑换储值金";break;
        }
        return couponText;
    }

    /**
     * 根据数字代码，返回平台方文字
     * @param platform
     * @return
     */
    public static String getPlatFormString(int platform){
        String platformText = "其他";
        // Codes 3 and 2 are the only named platforms; every other code gives the "other" text.
        if(platform == 3){
            platformText = "饿了么";
        }else if(platform == 2){
            platformText = "美团外卖";
        }
        return platformText;
    }

    /**
     * 根据返回的status获取支付状态文字
     * @param status
     * @return
     */
    public static String getStatus(int status){
        String statusText = "未知";
        // Codes 0, 2 and 3 all give the same unpaid text; any code outside 0 to 4 keeps the
        // unknown text.
        switch (status){
            case 0:statusText="未支付";break;
            case 1:statusText="已支付";break;
            case 2:statusText="未支付";break;
            case 3:statusText="未支付";break;
            case 4:statusText="已撤单";break;
        }
        return statusText;
    }

    /**
     * 外卖订单状态描述
     * @param status
     * @return
     */
    public static String getTakeawayName(int status){
        String statusName = "未知状态";
        // Any status outside 0 to 4 keeps the unknown-state text.
        switch(status){
            case 0:statusName = "店铺拒绝订单";break;
            case 1:statusName = "已经下单";break;
            case 2:statusName = "店铺接单";break;
            case 3:statusName = "正在派送";break;
            case 4:statusName = "已经完成";break;
        }
        return statusName;
    }

}
