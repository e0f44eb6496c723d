/*
 * Describes one row of a list view: a divider line, a section title, or an entry with title,
 * detail, optional left and right image resource ids and a flag. The constructor chosen decides
 * the row kind, and is_click works out clickability from flag. Fields a constructor doesn't set
 * keep their initial values: false, 0 or null.
 */
package com.bridera.pos.bean;

import com.bridera.pos.R;

public class UiTableViewBean {


    private boolean is_line = false;
    private boolean is_title = false;
    private int show_left_image = 0;
    private int show_right_image = 0;
    private String title = null;
    private String detail = null;
    private int flag = 0;

    /**
     * Only this no-argument form makes a divider row; every other field keeps its default.
     */
    public UiTableViewBean() {
        this.is_line = true;
    }

    public UiTableViewBean(int show_left_image, int show_right_image, String title, String detail) {
        this.show_left_image = show_left_image;
        this.show_right_image = show_right_image;
        this.title = title;
        this.detail = detail;
        this.is_line = false;
    }

    public UiTableViewBean(int show_right_image, String title, String detail) {
        this.show_right_image = show_right_image;
        this.title = title;
        this.detail = detail;
        this.is_line = false;
    }

    public UiTableViewBean(int show_right_image, String title, String detail, int flag) {
        this.show_right_image = show_right_image;
        this.title = title;
        this.detail = detail;
        this.flag = flag;
        this.is_line = false;
    }

    /**
     * A title row sets is_title and leaves is_line false and both image ids at 0.
     */
    public UiTableViewBean(String title) {
        this.title = title;
        this.is_title = true;
    }

    /**
     * The text-first forms add the gray right arrow by default. The int-first forms instead take
     * the right image from the caller, and only the four-argument one with two ints sets a left
     * image.
     */
    public UiTableViewBean(String title, String detail) {
        this.title = title;
        this.detail = detail;
        this.is_line = false;
        this.show_right_image = R.drawable.arrow_right_gray;
    }

    public UiTableViewBean(String title, String detail, int flag) {
        this.title = title;
        this.detail = detail;
        this.flag = flag;
        this.is_line = false;
        this.show_right_image = R.drawable.arrow_right_gray;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isIs_line() {
        return is_line;
    }

    public void setIs_line(boolean is_line) {
        this.is_line = is_line;
    }

    public int getShow_left_image() {
        return show_left_image;
    }

    public void setShow_left_image(int show_left_image) {
        this.show_left_image = show_left_image;
    }

    public int getShow_right_image() {
        return show_right_image;
    }

    public void setShow_right_image(int show_right_image) {
        this.show_right_image = show_right_image;
    }

    public boolean isIs_title() {
        return is_title;
    }

    public void setIs_title(boolean is_title) {
        this.is_title = is_title;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Clickability comes from flag alone: flag 2 gives true, while 0 or -1 gives false.
     * Constructors without a flag argument leave it at 0, so their rows are not clickable until
     * setFlag is given a positive value.
     */
    public boolean is_click() {
        return flag > 0;
    }
}
