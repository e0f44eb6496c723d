/*
 * Read-only taste group: a category label and its list of TasteBean entries.
 */
package com.bridera.pos.bean;

import java.util.List;

public class TasteCategoryBean {
    private String category;
    private List<TasteBean> list;

    public String getCategory() {
        return category;
    }

    public List<TasteBean> getList() {
        return list;
    }
}
