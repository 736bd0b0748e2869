/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.b;

/**
 * What to pay for; the stand-in reads the order id.
 */
public class ShunChenPayParamsBean {
    private String orderID;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setBuyNum(int buyNum) {
    }

    public void setCoinNum(int coinNum) {
    }

    public void setExtension(String extension) {
    }

    public void setPrice(int price) {
    }

    public void setProductId(String productId) {
    }

    public void setProductName(String productName) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleLevel(int roleLevel) {
    }

    public void setRoleName(String roleName) {
    }

    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setVip(String vip) {
    }
}
