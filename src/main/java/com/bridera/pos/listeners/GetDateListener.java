/*
 * Delivers both ends of a date range in one call, so the receiver always gets them together.
 */
package com.bridera.pos.listeners;

import java.util.Date;

/**
 * 日期接口：返回开始日期，结束日期
 */

public interface GetDateListener {
    public void onSuccess(Date startDate, Date endDate);
}
