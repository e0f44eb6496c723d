/*
 * Holds one member's profile for display, with getters that swap missing values for ready-to-show
 * strings. A text field falls back to "未填写" when CommonUtils.isEmpty reports it empty; points
 * falls back to "0" and balance to "0.0". Card id, phone and member id come back unchanged. Gender
 * is kept as an int and turned into a form of address when read. The fallbacks apply only on read,
 * so the stored fields keep whatever the constructor or setters gave them.
 */
package com.bridera.pos.bean;

import com.github.cytetec.library.utils.CommonUtils;

public class MemberBean {
    private String create_date;
    private String    level;
    private int       gender;
    private String member_name;
    private String card_id;
    private String birthday;
    private long   phone;
    private String    points;
    private long   member_id;
    private String    balance;
    private String    email;

    public MemberBean() {
    }

    public MemberBean(String create_date, String level, int gender, String member_name, String card_id, String birthday, long phone, String points, long member_id, String balance, String email) {
        this.create_date = create_date;
        this.level = level;
        this.gender = gender;
        this.member_name = member_name;
        this.card_id = card_id;
        this.birthday = birthday;
        this.phone = phone;
        this.points = points;
        this.member_id = member_id;
        this.balance = balance;
        this.email = email;
    }

    /**
     * The placeholder never replaces the stored value, so a setter and its getter can disagree:
     * after setCreate_date(null) the field still holds null while getCreate_date returns the
     * placeholder.
     */
    public String getCreate_date() {
        if (CommonUtils.isEmpty(create_date))
            return "未填写";
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLevel() {
        if (CommonUtils.isEmpty(level))
            return "未填写";
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns text rather than the stored int: once the check above has passed, gender 1 gives
     * "先生" and any other value, including the default 0, gives "女士".
     */
    public String getGender() {
        if (CommonUtils.isEmpty(gender +""))
            return "未填写";
        if (gender == 1)
            return "先生";
        return "女士";
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMember_name() {
        if (CommonUtils.isEmpty(member_name))
            return "未填写";
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    /**
     * Unlike the other text getters, this one applies no placeholder, so an unset card id comes
     * back as null.
     */
    public String getCard_id() {

        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getBirthday() {
        if (CommonUtils.isEmpty(birthday))
            return "未填写";
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    /**
     * Falls back to a numeric string rather than the text placeholder, so an empty points value
     * still reads as the number 0.
     */
    public String getPoints() {
        if (CommonUtils.isEmpty(points)) return "0";
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    /**
     * Follows the same rule in decimal form: an empty balance reads as "0.0".
     */
    public String getBalance() {
        if (CommonUtils.isEmpty(balance))
            return "0.0";
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEmail() {
        if (CommonUtils.isEmpty(email))
            return "未填写";
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
