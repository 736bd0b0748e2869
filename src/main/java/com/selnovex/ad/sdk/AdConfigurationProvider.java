package com.selnovex.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.utils.Log;

import java.io.FileNotFoundException;

/**
 * 广告总配置
 * 用于读取本地{@link AdConfig}配置<br/>
 */
public final class AdConfigurationProvider {
    private AdConfig adConfig;
    private AdInitOptions initOptions;
    private Context context;

    private AdConfigurationProvider() {

    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    AdConfigurationProvider(Context context) {
        // The config is loaded once here. adConfig stays null if the file is missing or malformed,
        // and every getter then falls back to its default.
        this.context = context;
        try {
            adConfig = AdConfigLoader.getInstance().load(context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据广告类型获取默认平台(0)的广告数据.
     *
     * @param type 广告类型
     * @return 对应数据
     * @see AdDataOptions
     */
    public AdDataOptions getAdData(int type) {
        // Platform 0 matches items whose platform attribute was missing or unrecognised.
        return getAdData(type, 0);
    }


    /**
     * 根据广告类型和平台获取广告数据.
     *
     * @param type     广告类型
     * @param platform 广告平台
     * @return 对应数据
     * @see AdDataOptions
     */
    public AdDataOptions getAdData(int type, int platform) {
        // Logs a warning and returns null when there is no config, no items at all, or no item of
        // this type.
        if (null == adConfig || null == adConfig.getAdParams() || !adConfig.getAdParams().containsKey(type)) {
            Log.w(String.format("The specified type %s property was not set", type));
            return null;
        }
        if (!adConfig.getAdParams().get(type).containsKey(platform)) {
            Log.w(String.format("The specified platform %s property was not set", platform));
            return null;
        }
        return adConfig.getAdParams().get(type).get(platform);
    }

    /**
     * 获取广告数据中某一对应的值
     *
     * @return 对应的值
     */
    public String getAdDataValue(int type, int platform, String tag, String defValue) {
        // defValue is returned only when no item exists for type and platform. If the item exists
        // but the field was never set, the result is null; for an unknown tag it is "". Neither
        // case returns defValue.
        AdDataOptions data = getAdData(type, platform);
        if (null == data) {
            return defValue;
        }
        String value = "";
        if (AdConfig.KEY_PLACEMENT_ID.equals(tag)) {
            value = data.getPlacementId();
        } else if (AdConfig.KEY_SPLASH_APP_ID.equals(tag)) {
            value = data.getSplashAppId();
        } else if (AdConfig.KEY_SPLASH_APP_KEY.equals(tag)) {
            value = data.getSplashAppKey();
        } else if (AdConfig.KEY_SPLASH_UNIT_ID.equals(tag)) {
            value = data.getSplashUnitId();
        } else if (AdConfig.KEY_SPLASH_SLOT_ID.equals(tag)) {
            value = data.getSplashSlotId();
        } else if (AdConfig.KEY_SPLASH_ORIENTATION.equals(tag)) {
            // Orientation and template are primitives, so they always give a non-empty string, for
            // example "1" and "true" from the builder defaults.
            value = String.valueOf(data.getSplashOrientation());
        } else if (AdConfig.KEY_SPLASH_PLACE_ID.equals(tag)) {
            value = data.getSplashPlaceId();
        } else if (AdConfig.KEY_SPLASH_TEMPLATE.equals(tag)) {
            value = String.valueOf(data.getSplashTemplate());
        } else if (AdConfig.KEY_SPLASH_AD_SOURCE_ID.equals(tag)) {
            value = data.getSplashAdSourceId();
        }
        if (TextUtils.isEmpty(value)) {
            Log.w(String.format("Unable to read value because the %s is not set", tag));
        }
        return value;
    }

    /**
     * 根据广告类型,读取配置中对应的值
     *
     * @param type     广告类型
     * @param tag      其中的某一对应的值
     * @param defValue 默认值，如果找不到广告数据则使用此值
     * @return 对应的值如果找不到则使用{@code defValue}值
     */
    public String getAdDataValue(int type, String tag, String defValue) {
        return getAdDataValue(type, 0, tag, defValue);
    }


    /**
     * 获取AppId 字段值
     * 优先获取配置文件中的值
     * 如果获取不到则使用初始化参数中的值
     *
     * @return 获取配置参数中 AppId的值
     */
    public String getAppId() {
        // The config file value takes precedence. The init options serve only as the fallback, and
        // "" is used if setInitOptions has not been called yet.
        return getAppId(null == initOptions ? "" : initOptions.getAdAppId());
    }

    /**
     * 获取AppId 字段值
     * 优先获取配置文件中的值
     * - 如果获取失败，使用 {@code defValue} 的值返回
     *
     * @param defValue 默认值，当读取失败时，使用此值
     * @return 获取配置参数中 AppId的值
     */
    public String getAppId(String defValue) {
        // An empty config value counts as absent.
        if (null != adConfig && !TextUtils.isEmpty(adConfig.getAppId())) {
            // 使用本地配置的值
            Log.d("read config appid");
            return adConfig.getAppId();
        }
        return defValue;
    }

    /**
     * 获取AppKey 字段值
     * 优先获取配置文件中的值
     * 如果获取不到则使用初始化参数中的值
     *
     * @return 获取配置参数中 AppKey的值
     */
    public String getAppKey() {
        return getAppKey(null == initOptions ? "" : initOptions.getAdAppKey());
    }

    /**
     * 获取AppKey 字段值
     * 优先获取配置文件中的值
     * - 如果获取失败，使用 {@code defValue} 的值返回
     *
     * @param defValue 默认值，当读取失败时，使用此值
     * @return 获取配置参数中 AppKey的值
     */
    public String getAppKey(String defValue) {
        if (null != adConfig && !TextUtils.isEmpty(adConfig.getAppKey())) {
            // 使用本地配置的值
            Log.d("read config appkey");
            return adConfig.getAppKey();
        }
        return defValue;
    }


    /**
     * 获取GDT AppId 字段值
     * 优先获取配置文件中的值
     * - 如果获取失败，使用 {@code defValue} 的值返回
     *
     * @return 获取配置参数中 GDT AppId的值
     */
    public String getGDTAppId(String defValue) {
        // Unlike getAppId, there is no no-argument form that falls back to the init options.
        if (null != adConfig && !TextUtils.isEmpty(adConfig.getGdtAppId())) {
            return adConfig.getGdtAppId();
        }
        return defValue;
    }

    /**
     * Must be called before getAppId() or getAppKey() for the init values to act as their
     * fallback.
     */
    public void setInitOptions(AdInitOptions initOptions) {
        this.initOptions = initOptions;
    }
}
