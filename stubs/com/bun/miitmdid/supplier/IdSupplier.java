/*
 * Stand-in for the device-identifier SDK (com.bun.miitmdid), which is not served here.
 */
package com.bun.miitmdid.supplier;

/**
 * The device's advertising identifiers.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
