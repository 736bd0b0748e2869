/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.b;

/**
 * A payment result: the order and whether it was paid.
 */
public class ShunChenChPayBean {
    private final String orderID;
    private final boolean paid;

    public ShunChenChPayBean(String orderID, boolean paid) {
        this.orderID = orderID;
        this.paid = paid;
    }

    @Override
    public String toString() {
        return "order " + orderID + (paid ? " paid" : " unpaid");
    }
}
