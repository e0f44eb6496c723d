/*
 * Platform labels paired by index with flag codes; index 0 pairs "所有" with an empty flag, and the
 * three single flags repeat entries 1 to 3.
 */
package com.bridera.pos.constants;

public class PlatfromConstants {
    public static final String[] ALL_PLATFROM = new String[]{"所有", "收银机", "手机APP", "微信"};
    public static final String[] ALL_PLATFROM_FLAG = new String[]{"", "pos", "mobile", "weixin"};
    public static final String POS_FLAG = "pos";
    public static final String APP_FLAG = "mobile";
    public static final String WEIXIN_FLAG = "weixin";
}
