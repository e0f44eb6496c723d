/*
 * Maps a menu id to a printer id as a plain two-field record with unchecked accessors.
 */
package com.bridera.bean;

public class PrinterEntity {
    private Long menu_id;
    private Integer printer_id;

    public PrinterEntity() {
    }

    /**
     * Sets only menu_id, leaving printer_id null until setPrinter_id is called.
     */
    public PrinterEntity(Long menu_id) {
        this.menu_id = menu_id;
    }

    public PrinterEntity(Long menu_id, Integer printer_id) {
        this.menu_id = menu_id;
        this.printer_id = printer_id;
    }

    public Long getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(Long menu_id) {
        this.menu_id = menu_id;
    }

    public Integer getPrinter_id() {
        return this.printer_id;
    }

    public void setPrinter_id(Integer printer_id) {
        this.printer_id = printer_id;
    }

}
