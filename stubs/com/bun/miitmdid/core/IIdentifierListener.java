/*
 * Stand-in for the device-identifier SDK (com.bun.miitmdid), which is not served here.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
