/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.b;

/**
 * Player data; the stand-in reads the data type.
 */
public class ShunChenUserExtraBean {
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSuid(String suid) {
    }

    public void setUsername(String username) {
    }

    public void setServerID(int serverID) {
    }

    public void setServerName(String serverName) {
    }

    public void setRoleID(String roleID) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setMroleCTime(String mroleCTime) {
    }
}
