/*
 * Groups a list of ExtraTypeBean options under one menu_prop_id and serves as the element type of
 * Detail.extra_json in BillNoDetailBean. JsonExtra has the same two fields, so the same JSON maps
 * onto either class.
 */
package com.bridera.pos.bean;

import java.util.List;

public class ExtraJsonBean {
    /**
     * menu_prop_id : 54
     * extra : [{"extra_name":"红色","price":1,"extra_type":"A"},{"extra_name":"黉色","price":3,"extra_type":"A"}]
     */

    private long menu_prop_id;
    private List<ExtraTypeBean> extra;

    public ExtraJsonBean(long menu_prop_id, List<ExtraTypeBean> extra) {
        this.menu_prop_id = menu_prop_id;
        this.extra = extra;
    }

    public long getMenu_prop_id() {
        return menu_prop_id;
    }

    public void setMenu_prop_id(long menu_prop_id) {
        this.menu_prop_id = menu_prop_id;
    }

    public List<ExtraTypeBean> getExtra() {
        return extra;
    }

    public void setExtra(List<ExtraTypeBean> extra) {
        this.extra = extra;
    }
}
