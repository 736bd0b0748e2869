package com.selnovex.ad.sdk.http.bean;

public class RealNameStatusData {
    /**
     * 0: real-name checks are off; any other value: on.
     */
    public Integer state;
}
