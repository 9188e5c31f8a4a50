/*
 * Mutable count pair that UserHistoryResponse reads for its month figures. Both ints default to 0,
 * so 0 can also mean the reply left them out.
 */
package com.cyneno.spotlite.models.retrofit.responses;

/**
 * Application counts over one period of a user's history.
 */
public class Month {
    private int total;
    private int outstanding;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(int outstanding) {
        this.outstanding = outstanding;
    }
}
