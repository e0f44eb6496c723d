package com.bridera.pos.listeners;

/**
 * 会员卡开通，充值
 */

public interface MemberCardListener {
    /**
     * The card number arrives as a String, while the recharge amount is a double.
     */
    public void onCardOpen(String cardNo);
    public void onCardRecharge(double moneyRecharge);
}
