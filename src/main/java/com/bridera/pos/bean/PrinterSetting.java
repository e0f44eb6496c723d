/*
 * Holds receipt printer options: header and footer text, three part switches, two font sizes, a
 * null_hang count, a printer_num count, the jieyue flag and a style number. Each public string
 * constant holds the same text as the name of the field it pairs with. For example,
 * PRINTER_NULL_HANG is "null_hang" and PRINTER_PART_THRESS is "part_thress". Every field is
 * package-visible as well as reachable through a getter and setter pair.
 */
package com.bridera.pos.bean;

public class PrinterSetting {

    /**
     * These keys match the field names one to one, so a field that is renamed without its constant
     * no longer lines up with its key.
     */
    public static final String PRINTER_TOP = "printer_top";
    public static final String PRINTER_BOTTOM = "printer_bottom";
    public static final String PRINTER_PART_ONE = "part_one";
    public static final String PRINTER_PART_TWO = "part_two";
    public static final String PRINTER_PART_THRESS = "part_thress";
    public static final String PRINTER_TOP_FONT_SIZE = "top_font_size";
    public static final String PRINTER_BOTTOM_FONT_SIZE = "bottom_font_size";
    public static final String PRINTER_NULL_HANG = "null_hang";
    public static final String PRINTER_PRINTER_NUM = "printer_num";
    public static final String PRINTER_JIEYUE = "jieyue";
    public static final String PRINTER_STYLE = "printer_style";

    String printer_top = "Sample Shop";
    String printer_bottom = "示例店铺";
    int part_one = 0;
    int part_two = 0;
    int part_thress = 0;
    int top_font_size = 1;
    int bottom_font_size = 0;
    int null_hang = 3;
    int printer_num = 1;
    int jieyue = 0; // 节约纸 0 否  1 是
    int printer_style = 0;

    /**
     * Takes every setting in field order and stores each value as given, with no range check: a
     * printer_num of 0 or a negative font size is kept as is.
     */
    public PrinterSetting(String printer_top, String printer_bottom, int part_one, int part_two, int part_thress, int top_font_size, int bottom_font_size, int null_hang, int printer_num, int jieyue, int printer_style) {
        this.printer_top = printer_top;
        this.printer_bottom = printer_bottom;
        this.part_one = part_one;
        this.part_two = part_two;
        this.part_thress = part_thress;
        this.top_font_size = top_font_size;
        this.bottom_font_size = bottom_font_size;
        this.null_hang = null_hang;
        this.printer_num = printer_num;
        this.jieyue = jieyue;
        this.printer_style = printer_style;
    }

    public String getPrinter_top() {
        return printer_top;
    }

    public void setPrinter_top(String printer_top) {
        this.printer_top = printer_top;
    }

    public String getPrinter_bottom() {
        return printer_bottom;
    }

    public void setPrinter_bottom(String printer_bottom) {
        this.printer_bottom = printer_bottom;
    }

    public int getPart_one() {
        return part_one;
    }

    public void setPart_one(int part_one) {
        this.part_one = part_one;
    }

    public int getPart_two() {
        return part_two;
    }

    public void setPart_two(int part_two) {
        this.part_two = part_two;
    }

    public int getPart_thress() {
        return part_thress;
    }

    public void setPart_thress(int part_thress) {
        this.part_thress = part_thress;
    }

    public int getTop_font_size() {
        return top_font_size;
    }

    public void setTop_font_size(int top_font_size) {
        this.top_font_size = top_font_size;
    }

    public int getBottom_font_size() {
        return bottom_font_size;
    }

    public void setBottom_font_size(int bottom_font_size) {
        this.bottom_font_size = bottom_font_size;
    }

    public int getNull_hang() {
        return null_hang;
    }

    public void setNull_hang(int null_hang) {
        this.null_hang = null_hang;
    }

    public int getPrinter_num() {
        return printer_num;
    }

    public void setPrinter_num(int printer_num) {
        this.printer_num = printer_num;
    }

    /**
     * Returns the flag as an int rather than a boolean, so callers compare it with 0 and 1, as the
     * comment on the field lays out.
     */
    public int getJieyue() {
        return jieyue;
    }

    public void setJieyue(int jieyue) {
        this.jieyue = jieyue;
    }

    public int getPrinter_style() {
        return printer_style;
    }

    public void setPrinter_style(int printer_style) {
        this.printer_style = printer_style;
    }
}
