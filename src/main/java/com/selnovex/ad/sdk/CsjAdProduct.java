/*
 * Plugs the TTAdSdk network into the ad framework as a product. init resolves an app id and key,
 * starts TTAdSdk initialization through TTAdManagerHolder and loads scene codes into
 * SceneIdManager. createAdAdapter then builds rewarded-video adapters for this product.
 * Initialization finishes asynchronously, and its outcome lands in the static
 * TTAdManagerHolder.sInitSuccess, which the rewarded adapter polls before loading. Scene codes
 * come from the app's meta-data keys CSJ_SCENE1 to CSJ_SCENE7, with built-in values when meta-data
 * is missing or unreadable.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.BaseAdProduct;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class CsjAdProduct extends BaseAdProduct {
    /**
     * Built lazily by getSupportAdTypes; after that, every call returns the same list.
     */
    private List<Integer> supports;

    public CsjAdProduct(Context context) {
        super(context);
    }

    /**
     * Any other type returns null and nothing is configured. The cast to A is unchecked, so the
     * type the caller asks for must fit CsjRewardedVideoAdapter. userId is the field inherited
     * from BaseAdProduct.
     */
    @Override
    public <A extends AdAdapter> A createAdAdapter(Context context, String adPositionId, IAdSDK adSdk, AdDataOptions options) {
        A adapter = null;
        // Only type 0 produces an adapter, the one type getSupportAdTypes lists.
        switch (options.getType()) {
            // rewarded video
            case 0:
                adapter = (A) new CsjRewardedVideoAdapter(context, adPositionId, adSdk, options);
                break;
        }
        if (adapter != null) {
            adapter.setUserId(userId);
            adapter.setAdProduct(this);
        }
        return adapter;
    }

    @Override
    public int getProductId() {
        return EAdProduct.CSJ.getId();
    }

    @Override
    public String getProductName() {
        return EAdProduct.CSJ.getName();
    }

    @Override
    public List<Integer> getSupportAdTypes() {
        if (supports == null) {
            this.supports = new ArrayList<>();
            this.supports.add(0);
        }
        return this.supports;
    }

    /**
     * Registers seven fixed codes under scene keys 1 to 7; used when there is no meta-data or it
     * cannot be read.
     */
    private void defaultSceneId() {
        SceneIdManager.getInstance().addParam(1,"951655548");
        SceneIdManager.getInstance().addParam(2,"951655539");
        SceneIdManager.getInstance().addParam(3,"951655547");
        SceneIdManager.getInstance().addParam(4,"951655568");
        SceneIdManager.getInstance().addParam(5,"951655572");
        SceneIdManager.getInstance().addParam(6,"951655565");
        SceneIdManager.getInstance().addParam(7,"951655562");
    }

    private void initSceneId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = null;
            if (null != appInfo) {
                metaData = appInfo.metaData;
            }
            if (null == metaData) {
                defaultSceneId();
            }else {
                // meta-data values carry a 3-character prefix ("ad_") that is stripped
                Log.i("CsjAdProduct CSJ_SCENE1");
                // Each fallback string, with its first three characters cut, equals the value
                // defaultSceneId registers for the same key, so a missing key gives the built-in
                // code. Android stores a purely numeric meta-data value as a number, and getString
                // returns the fallback for it instead.
                SceneIdManager.getInstance().addParam(1, metaData.getString("CSJ_SCENE1", "ad_951655548").substring(3));
                SceneIdManager.getInstance().addParam(2, metaData.getString("CSJ_SCENE2", "ad_951655539").substring(3));
                SceneIdManager.getInstance().addParam(3, metaData.getString("CSJ_SCENE3", "ad_951655547").substring(3));
                SceneIdManager.getInstance().addParam(4, metaData.getString("CSJ_SCENE4", "ad_951655568").substring(3));
                SceneIdManager.getInstance().addParam(5, metaData.getString("CSJ_SCENE5", "ad_951655572").substring(3));
                SceneIdManager.getInstance().addParam(6, metaData.getString("CSJ_SCENE6", "ad_951655565").substring(3));
                SceneIdManager.getInstance().addParam(7, metaData.getString("CSJ_SCENE7", "ad_951655562").substring(3));
            }

        } catch (Exception e) {
            // Reached when the lookup fails, or when a value shorter than three characters makes
            // substring throw.
            defaultSceneId();
        }
    }

    /**
     * Returns true as soon as TTAdSdk initialization has started, not when it succeeds; the later
     * callback only records the result in sInitSuccess. With null options, empty strings go to
     * getAppId and getAppKey as overrides. An empty resolved id or key returns false before
     * TTAdSdk is touched.
     */
    @Override
    public boolean init(Context context, IAdSDK adSdk, AdInitOptions options) {
        super.init(context, adSdk, options);
        String appId = adConfiguration.getAppId(options == null ? "" : options.getAdAppId());
        String appKey = adConfiguration.getAppKey(options == null ? "" : options.getAdAppKey());
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Log.e("The appId or appKey is empty");
            return false;
        } else {
            Log.e("CsjAdProduct："+appId);
            TTAdManagerHolder.init(context, appId, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.e("CsjAdProduct：init success");
                    TTAdManagerHolder.sInitSuccess=true;
                }

                @Override
                public void fail(int code, String msg) {
                    Log.e("CsjAdProduct：init fail"+code+",s:"+msg);
                    TTAdManagerHolder.sInitSuccess=false;
                }
            });

            // Scene codes are loaded right after initialization starts, without waiting for its
            // callback.
            initSceneId(context);

            return true;
        }
    }

    @Override
    public boolean isJumpInitPermission() {
        return true;
    }
}
