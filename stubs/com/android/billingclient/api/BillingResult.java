package com.android.billingclient.api;

/**
 * Stand-in for the billing library's BillingResult: the response code of one call.
 */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
