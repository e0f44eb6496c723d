/*
 * Immutable permission entry: an id, a display name and a granted flag, all set once through the
 * constructor and only read afterwards.
 */
package com.bridera.pos.bean;

/**
 * One permission of a role; stored as JSON in RoleEntity.role_rule.
 */
public class RuleBean {
    private int ruleID;
    private String ruleName;
    /**
     * Whether this permission is granted, read through isCheck.
     */
    private boolean check;

    public RuleBean(int ruleID, String ruleName, boolean check) {
        this.ruleID = ruleID;
        this.ruleName = ruleName;
        this.check = check;
    }

    public int getRuleID() {
        return ruleID;
    }

    public String getRuleName() {
        return ruleName;
    }

    public boolean isCheck() {
        return check;
    }
}
