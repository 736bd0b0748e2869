package com.selnovex.ad.sdk.core;

import android.os.Bundle;

import com.selnovex.ad.sdk.AdEventOptions;

/**
 * A component listed in assets/dfadsdk_extended_components.xml, keyed by its type.
 */
public interface IExtendedComponent {
    int getType();

    void init(IAdSDK core, Bundle bundle);

    IAdActivityListener getActivityListener();

    IAdApplicationListener getApplicationListener();

    void dispatchEvent(int eventCode, AdEventOptions eventOptions);
}
