/*
 * A network plugin for the core. It is initialised with a Context, the IAdSDK and the init
 * options, and reports success as a boolean. It names itself by id and name and builds adapters,
 * whose type is chosen by the caller, per ad position. It also lists the ad types and platforms it
 * serves, whether a placement id is required, and the permissions it needs. The core forwards game
 * events to it through dispatchEvent.
 */
package com.selnovex.ad.sdk.core;

import android.content.Context;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;

import java.util.List;

/**
 * An ad network (EAdProduct) and the adapters it builds.
 */
public interface IAdProduct {
    /**
     * Returns whether the network came up; the IAdSDK passed in is the core the product's adapters
     * later work with.
     */
    boolean init(Context context, IAdSDK adSDK, AdInitOptions adInitOptions);

    int getProductId();

    String getProductName();

    <A extends AdAdapter> A createAdAdapter(Context context, String adPositionId, IAdSDK adSdk, AdDataOptions options);

    List<Integer> getSupportAdTypes();

    List<Integer> getSupportAdPlatforms();

    boolean requiredPlacementId();

    boolean isJumpInitPermission();

    String[] getPermissions();

    void dispatchEvent(int eventCode, AdEventOptions eventOptions);
}
