/*
 * Holds one row linking a menu package id to a menu id with a package name, using only
 * constructors and unchecked accessors.
 */
package com.bridera.bean;

public class PackageListEntity {
    private Long id;
    private Long menu_package_id;
    private Long menu_id;
    private String package_name;

    public PackageListEntity() {
    }

    /**
     * Sets only id; the link fields and name stay null.
     */
    public PackageListEntity(Long id) {
        this.id = id;
    }

    /**
     * menu_package_id and menu_id are adjacent Long parameters, so a call that swaps them compiles
     * and inverts the link.
     */
    public PackageListEntity(Long id, Long menu_package_id, Long menu_id, String package_name) {
        this.id = id;
        this.menu_package_id = menu_package_id;
        this.menu_id = menu_id;
        this.package_name = package_name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMenu_package_id() {
        return this.menu_package_id;
    }

    public void setMenu_package_id(Long menu_package_id) {
        this.menu_package_id = menu_package_id;
    }

    public Long getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(Long menu_id) {
        this.menu_id = menu_id;
    }

    public String getPackage_name() {
        return this.package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

}
