/*
 * Describes one table by its category name, table number and people count, all held as strings
 * exactly as given to the constructor. people_num is text, so a caller that needs arithmetic on it
 * must parse it first; nothing here checks that it is numeric.
 */
package com.bridera.pos.bean;

public class TableNumBean {
    private String table_category_name;
    private String table_num;
    private String people_num;

    public TableNumBean(String table_category_name, String table_num, String people_num) {
        this.table_category_name = table_category_name;
        this.table_num = table_num;
        this.people_num = people_num;
    }

    public String getTable_category_name() {
        return table_category_name;
    }

    public void setTable_category_name(String table_category_name) {
        this.table_category_name = table_category_name;
    }

    public String getTable_num() {
        return table_num;
    }

    public void setTable_num(String table_num) {
        this.table_num = table_num;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }
}
