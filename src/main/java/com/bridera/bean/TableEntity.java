/*
 * Plain data holder for a dining table with no DAO session or relation resolvers, so it can be
 * created and read without a database context. table_num and table_people are kept as text, so any
 * numeric use, such as comparing seat counts, needs parsing by the caller, and every field may be
 * null.
 */
package com.bridera.bean;

/**
 * Dining table. Table "TABLE_ENTITY".
 */
public class TableEntity {

    private Long id;
    /**
     * Links the table to its area by id; no area object is resolved here.
     */
    private Long table_category_id;
    private String table_num;
    private String table_people;

    public TableEntity() {
    }

    public TableEntity(Long id, Long table_category_id, String table_num, String table_people) {
        this.id = id;
        this.table_category_id = table_category_id;
        this.table_num = table_num;
        this.table_people = table_people;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTable_category_id() {
        return table_category_id;
    }

    public void setTable_category_id(Long table_category_id) {
        this.table_category_id = table_category_id;
    }

    public String getTable_num() {
        return table_num;
    }

    public void setTable_num(String table_num) {
        this.table_num = table_num;
    }

    public String getTable_people() {
        return table_people;
    }

    public void setTable_people(String table_people) {
        this.table_people = table_people;
    }

}
