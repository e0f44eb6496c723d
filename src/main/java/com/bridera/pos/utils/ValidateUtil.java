/*
 * Reads the stored shop index, then returns false whatever that value is.
 */
package com.bridera.pos.utils;

import android.content.Context;

public class ValidateUtil
{
    /**
     * 校验商户审核状态
     */
    public static boolean validateShopStatus(Context context)
    {
        int shopIndex = GlobalVarSave.getApplicationContent(context).SHOP_INDEX;

        return false;
    }
}
