/*
 * Groups three period counts and flattens them into six int getters. Each returns 0 when its
 * period object is missing, so screens need no null check. The raw getWeek, getMonth and
 * getLifetime still return null in that case.
 */
package com.cyneno.spotlite.models.retrofit.responses;

/**
 * A user's application counts for this week, this month and all time.
 */
public class UserHistoryResponse {
    private Week week;
    private Month month;
    private Lifetime lifetime;

    public Week getWeek() {
        return week;
    }

    public Month getMonth() {
        return month;
    }

    public Lifetime getLifetime() {
        return lifetime;
    }

    public int getWeekTotal() {
        return week == null ? 0 : week.getTotal();
    }

    public int getWeekOutstanding() {
        return week == null ? 0 : week.getOutstanding();
    }

    public int getMonthTotal() {
        return month == null ? 0 : month.getTotal();
    }

    public int getMonthOutstanding() {
        return month == null ? 0 : month.getOutstanding();
    }

    /**
     * Reads the lifetime total. With no lifetime section this gives 0, as the outstanding getter
     * below does.
     */
    public int getTotalReference() {
        return lifetime == null ? 0 : lifetime.getTotal();
    }

    public int getTotalOutstanding() {
        return lifetime == null ? 0 : lifetime.getOutstanding();
    }
}
