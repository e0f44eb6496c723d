/*
 * Static helpers that keep app-wide state on the MaidaneApplication object, reached from any
 * Context. The app key and shop index are written both to SharedPreferences through SPUtils and to
 * fields on that object. The JdxBaseBen list and the current employee are read and changed only on
 * the application object.
 */
package com.bridera.pos.utils;

import android.content.Context;

import com.bridera.bean.EmployeeEntity;
import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.bean.JdxBaseBen;
import com.github.cytetec.library.utils.SPUtils;

import java.util.List;

public class GlobalVarSave {

    public static MaidaneApplication getApplicationContent(Context mContext){
        // The cast succeeds only when the manifest's application class is MaidaneApplication; any
        // other class throws ClassCastException.
        MaidaneApplication instance = (MaidaneApplication) mContext.getApplicationContext();
        return instance;
    }

    public static void saveAppKey(Context mContext,String app_key){
        SPUtils.put(mContext, "APP_KEY", app_key);
        GlobalVarSave.getApplicationContent(mContext).APP_KEY = app_key;
    }
    public static void saveShopIndex(Context mContext,int index){
        SPUtils.put(mContext, "SHOP_INDEX", index);
        GlobalVarSave.getApplicationContent(mContext).SHOP_INDEX = index;
    }
    public static void setJdxBaseBenList(Context context,JdxBaseBen jdxBaseBen){
        // The list from the getter is changed in place and then passed back to the setter.
        List<JdxBaseBen> jdxBaseBenList = getApplicationContent(context).getJdxBaseBenList();
        jdxBaseBenList.add(jdxBaseBen);
        getApplicationContent(context).setJdxBaseBenList(jdxBaseBenList);
    }
    public static void removeJdxBaseBenList(Context context,int currentPosition){
        List<JdxBaseBen> jdxBaseBenList = getApplicationContent(context).getJdxBaseBenList();
        // This removes by position. An index outside 0..size-1 throws IndexOutOfBoundsException.
        jdxBaseBenList.remove(currentPosition);
        getApplicationContent(context).setJdxBaseBenList(jdxBaseBenList);
    }
    public static String getEmployeeName(Context context){
        // Returns "nobody" when no employee is set; otherwise returns the name followed by the
        // employee number in parentheses.
        String userName = "nobody";
        EmployeeEntity employeeEntity = getApplicationContent(context).getEmployeeEntity();
        if (employeeEntity != null) {
            userName = employeeEntity.getEmployee_name()+"("+employeeEntity.getEmployee_no()+")";
        }
        return userName;
    }

}
