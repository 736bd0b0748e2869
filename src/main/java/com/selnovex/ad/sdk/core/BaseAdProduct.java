/*
 * Default IAdProduct base: it is constructed with only a Context and takes its SDK handle,
 * configuration, and user, channel and placement data in init. Capability queries get fixed
 * defaults: platform 0 alone, ad types 0 through 4, and two runtime permissions. Subclasses
 * override only what differs per product. dispatchEvent ignores every event.
 */
package com.selnovex.ad.sdk.core;

import android.Manifest;
import android.content.Context;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class BaseAdProduct implements IAdProduct {
    /*** 广告上下文环境 */
    protected Context context;
    /*** 广告核心数据部分 */
    protected IAdSDK adSDK;
    /*** 广告配置工具 */
    protected AdConfigurationProvider adConfiguration;
    /*** 广告渠道 */
    protected String channel;
    /*** 广告子渠道 */
    protected String subChannel;
    /*** 用户唯一标识 */
    protected String userId;
    /*** 广告切量ID */
    protected String segmentId;
    /*** 广告位ID */
    protected String placementId;
    /*** 额外数据 */
    protected Map<String, Object> extensionData;
    /*** 自定义数据 */
    protected Map<String, Object> placementCustomMap;
    /*** 支持的广告类型 */
    private List<Integer> supportTypes;

    public BaseAdProduct(Context context) {
        this.context = context;
    }

    @Override
    public List<Integer> getSupportAdPlatforms() {
        // Arrays.asList returns a fixed-size list, so callers cannot add to it.
        return Arrays.asList(new Integer[]{0});
    }

    @Override
    public boolean isJumpInitPermission() {
        return false;
    }

    @Override
    public boolean requiredPlacementId() {
        return true;
    }

    @Override
    public List<Integer> getSupportAdTypes() {
        // Built once and cached. The same mutable list is returned each time, so a change made by
        // one caller shows up in later calls.
        if (supportTypes == null) {
            supportTypes = new ArrayList<>();
            supportTypes.add(0);
            supportTypes.add(1);
            supportTypes.add(2);
            supportTypes.add(3);
            supportTypes.add(4);
        }
        return supportTypes;
    }

    @Override
    public String[] getPermissions() {
        // A new array is created on each call.
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    public void dispatchEvent(int eventCode, AdEventOptions eventOptions) {

    }

    @Override
    public boolean init(Context context, IAdSDK adSDK, AdInitOptions adInitOptions) {
        // Replaces the context from the constructor; every other field stays null until init runs.
        // adSDK and adInitOptions must be non-null, and the method always returns true.
        this.context = context;
        this.adSDK = adSDK;
        // 获取广告配置工具
        this.adConfiguration = adSDK.getAdConfiguration();
        this.channel = adInitOptions.getChannel();
        this.subChannel = adInitOptions.getSubChannel();
        this.userId = adInitOptions.getUserId();
        this.segmentId = adInitOptions.getSegmentId();
        this.placementId = adInitOptions.getPlacementId();
        this.extensionData = adInitOptions.getExtensionData();
        this.placementCustomMap = adInitOptions.getPlacementCustomData();
        return true;
    }
}
