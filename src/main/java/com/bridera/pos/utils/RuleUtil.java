/*
 * Defines the permission rule ids and converts a role's rules between a RuleBean list stored as
 * JSON and a map from rule id to granted flag. getRule gives the full list with every rule
 * checked, and getRuleToJson and getRuleFromJson serialize such a list with Gson. getRuleMap
 * resolves a role: the role with id 1 is granted every rule, and any other role gets what its
 * stored JSON says.
 */
package com.bridera.pos.utils;

import com.bridera.bean.RoleEntity;
import com.bridera.pos.bean.RuleBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleUtil {

    public static final int RULE_SETTING = 1;

    public static final int RULE_EMPLOYEE = 2;

    public static final int RULE_MEMBER = 3;

    public static final int RULE_PRODUCT = 4;

    public static final int RULE_ORDER = 5;

    public static final int RULE_REPORT = 6;

    public static final int RULE_PRINTER = 7;

    /**
     * Ids run from 1 to 13, but this one is 13 although it is declared among the first seven, so
     * ids do not follow declaration or list order.
     */
    public static final int RULE_YUN = 13;

    public static final int RULE_DEL_ORDER= 8;

    public static final int RULE_CHANGE_PRICE= 9;

    public static final int RULE_REFUND= 10;

    public static final int RULE_CHANGE_PAYMENT= 11;

    public static final int RULE_MEMBER_RECHARGE= 12;

    /**
     * Returns a new list on each call with all thirteen rules checked; the list order puts
     * RULE_YUN right after RULE_PRINTER and before RULE_DEL_ORDER.
     */
    public static List<RuleBean> getRule(){
        List<RuleBean> dataBeans=new ArrayList<>();
        RuleBean dataBean=new RuleBean(RULE_SETTING,"基本管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_EMPLOYEE,"员工管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_MEMBER,"会员管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_PRODUCT,"商品管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_ORDER,"订单管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_REPORT,"报表管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_PRINTER,"打印管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_YUN,"云管理",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_DEL_ORDER,"撤单",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_CHANGE_PRICE,"改价",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_REFUND,"退菜",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_CHANGE_PAYMENT,"反结账",true);
        dataBeans.add(dataBean);

        dataBean=new RuleBean(RULE_MEMBER_RECHARGE,"充值",true);
        dataBeans.add(dataBean);
        return dataBeans;
    }


    /**
     * Grants every one of the thirteen rule ids; getRuleMap returns this for role 1 instead of
     * reading its stored JSON.
     */
    public static Map<Integer,Boolean> getRuleDefalut(){
        Map<Integer, Boolean> ruleMap = new HashMap<>();
        ruleMap.put(RULE_SETTING, true);
        ruleMap.put(RULE_EMPLOYEE, true);
        ruleMap.put(RULE_MEMBER, true);
        ruleMap.put(RULE_PRODUCT, true);
        ruleMap.put(RULE_ORDER, true);
        ruleMap.put(RULE_REPORT, true);
        ruleMap.put(RULE_PRINTER, true);
        ruleMap.put(RULE_YUN, true);
        ruleMap.put(RULE_DEL_ORDER, true);
        ruleMap.put(RULE_CHANGE_PRICE, true);
        ruleMap.put(RULE_REFUND, true);
        ruleMap.put(RULE_CHANGE_PAYMENT, true);
        ruleMap.put(RULE_MEMBER_RECHARGE, true);

        return ruleMap;
    }


    /**
     * Expects a JSON array of RuleBean objects, in the form getRuleToJson produces.
     */
    public static List<RuleBean> getRuleFromJson(String json){
        return new Gson().fromJson(json, new TypeToken<List<RuleBean>>(){}.getType());
    }

    public static String getRuleToJson(List<RuleBean> dataBeans){
        return new Gson().toJson(dataBeans);
    }

    public static Map<Integer,Boolean> getRuleMap(RoleEntity role){
        // Role id 1 bypasses its stored rule JSON entirely and is granted everything.
        if(role.getId()==1L){
            return getRuleDefalut();
        }else {
            List<RuleBean> ruleBeans=getRuleFromJson(role.getRole_rule());
            Map<Integer, Boolean> ruleMap = new HashMap<>();
            // A rule id missing from the JSON gets no key, so looking it up returns null rather
            // than false; if an id appears twice, the later entry wins.
            for (int i=0;i<ruleBeans.size();i++){
                ruleMap.put(ruleBeans.get(i).getRuleID(), ruleBeans.get(i).isCheck());
            }
            return ruleMap;
        }

    }
}
