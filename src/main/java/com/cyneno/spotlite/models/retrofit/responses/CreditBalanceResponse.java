/*
 * balance has no setter and is a double, so it reads 0.0 when the reply omits it, the same as an
 * empty balance.
 */
package com.cyneno.spotlite.models.retrofit.responses;

/**
 * The credit balance left on the account for a catalogue.
 */
public class CreditBalanceResponse {
    private String result;
    private double balance;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public double getBalance() {
        return balance;
    }
}
