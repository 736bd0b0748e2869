/*
 * Turns the XML asset file into an AdConfig by pull-parsing it in one pass. A param element sets
 * the app ID, app key or GDT app ID from its name and value attributes. An item element opens an
 * AdDataOptions.Builder from its type and platform attributes, the child elements inside it fill
 * fields from their text, and the closing item tag builds the options and adds them to the
 * AdConfig builder. Type and platform strings are mapped to integer codes without regard to case.
 * load returns null when the asset text is null or the XML cannot be parsed.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.selnovex.ad.sdk.utils.StringUtils;
import com.selnovex.ad.sdk.utils.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 配置文件加载
 */
final class AdConfigLoader {
    /**
     * 配置文件名
     */
    private static final String CONFIG_FILE_NAME = "dfadsdk_param_config.xml";

    /**
     * 应用ID
     */
    private static final String KEY_APP_ID = "DFADSDK_APP_ID";
    /**
     * 优量汇
     */
    private static final String KEY_GDT_APP_ID = "DFADSDK_GDT_APPID";
    private static final String KEY_APP_KEY = "DFADSDK_APP_KEY";

    /**
     * 参数
     */
    private static final String TAG_AD_PARAM = "param";
    /**
     * 广告条目
     */
    private static final String TAG_AD_INFO = "item";
    /**
     * 类型
     */
    private static final String TAG_AD_TYPE = "type";
    /**
     * 平台 字符串
     */
    private static final String TAG_AD_PLATFORM = "platform";
    /**
     * 广告位ID
     */
    private static final String TAG_AD_INFO_PLACEMENT_ID = "placementId";
    /**
     * 开屏应用ID
     */
    private static final String TAG_AD_INFO_SPLASH_APP_ID = "splashAppId";
    /**
     * 开屏应用KEY
     */
    private static final String TAG_AD_INFO_SPLASH_APP_KEY = "splashAppKey";
    /**
     * 开屏广告位ID
     */
    private static final String TAG_AD_INFO_SPLASH_UNIT_ID = "splashUnitId";
    /**
     * 开屏广告位ID
     */
    private static final String TAG_AD_INFO_SPLASH_SLOT_ID = "splashSlotId";
    /**
     * 开屏广告横向或竖向,默认竖向
     */
    private static final String TAG_AD_INFO_SPLASH_ORIENTATION = "splashOrientation";
    /**
     * 开屏广告平台code
     */
    private static final String TAG_AD_INFO_SPLASH_PLACE_ID = "splashPlaceId";
    /**
     * 是否使用模板广告，默认true
     */
    private static final String TAG_AD_INFO_SPLASH_TEMPLATE = "splashTemplate";
    /**
     * 开屏广告广告位ID
     */
    private static final String TAG_AD_INFO_SPLASH_AD_SOURCE_ID = "splashAdSourceId";


    /**
     * 开屏
     */
    private static final String AD_SPLASH = "splash";
    /**
     * 激励视频
     */
    private static final String AD_REWARD_VIDEO = "rewardVideo";
    /**
     * 全屏视频
     */
    private static final String AD_FULL_VIDEO = "fullVideo";
    /**
     * 插屏
     */
    private static final String AD_INTERSTITIAL = "interstitial";
    /**
     * 横幅
     */
    private static final String AD_BANNER = "banner";
    /**
     * 信息流
     */
    private static final String AD_NATIVE = "native";

    /**
     * Admob
     */
    private static final String PLATFORM_ADMOB = "Admob";
    /**
     * 优量汇
     */
    private static final String PLATFORM_GDT = "GDT";
    /**
     * Mintegral
     */
    private static final String PLATFORM_MINTEGRAL = "Mintegral";
    /**
     * Toutiao
     */
    private static final String PLATFORM_TOUTIAO = "Toutiao";
    /**
     * SigMob
     */
    private static final String PLATFORM_SIGMOBI = "Sigmobi";
    /**
     * Baidu
     */
    private static final String PLATFORM_BAIDU = "Baidu";
    /**
     * Kuaishou
     */
    private static final String PLATFORM_KUAISHOU = "Kuaishou";

    /**
     * The instance is created on the first getInstance call, with no locking. The loader keeps no
     * per-load state in fields, so each load starts from fresh builders.
     */
    private static AdConfigLoader instance = null;

    private AdConfigLoader() {

    }

    static AdConfigLoader getInstance() {
        if (instance == null) {
            instance = new AdConfigLoader();
        }
        return instance;
    }

    /**
     * An empty or unrecognised type returns null, which makes load ignore the whole item and its
     * children. The platform never rejects an item: type 'Splash' with platform 'gdt' gives a
     * builder for type 3 and platform 102, and an unknown platform gives 0, the platform that
     * AdConfigurationProvider.getAdData(type) looks up by default.
     */
    private AdDataOptions.Builder buildAdInfo(String type, String platform) {
        int intType = getAdTypeValue(type);
        if (intType > -1) {
            return new AdDataOptions.Builder(intType).setPlatform(getAdPlatformValue(platform));
        }
        return null;
    }

    /**
     * Both sides are lower-cased before comparing, so 'KUAISHOU' and 'kuaishou' both give 107. The
     * codes run from 101 to 107 in the order of the checks, and an empty or unmatched name gives
     * 0.
     */
    private int getAdPlatformValue(String platform) {
        int retval = 0;
        if (TextUtils.isEmpty(platform)) {
            return retval;
        }
        if (platform.toLowerCase().equals(PLATFORM_ADMOB.toLowerCase())) {
            retval = 101;
        } else if (platform.toLowerCase().equals(PLATFORM_GDT.toLowerCase())) {
            retval = 102;
        } else if (platform.toLowerCase().equals(PLATFORM_MINTEGRAL.toLowerCase())) {
            retval = 103;
        } else if (platform.toLowerCase().equals(PLATFORM_TOUTIAO.toLowerCase())) {
            retval = 104;
        } else if (platform.toLowerCase().equals(PLATFORM_SIGMOBI.toLowerCase())) {
            retval = 105;
        } else if (platform.toLowerCase().equals(PLATFORM_BAIDU.toLowerCase())) {
            retval = 106;
        } else if (platform.toLowerCase().equals(PLATFORM_KUAISHOU.toLowerCase())) {
            retval = 107;
        }
        return retval;
    }

    /**
     * Matching ignores case, so 'RewardVideo' gives 0. An empty or unknown name gives -1, the
     * value buildAdInfo treats as a rejection.
     */
    private int getAdTypeValue(String type) {
        int retval = -1;
        if (TextUtils.isEmpty(type)) {
            return retval;
        }
        if (type.toLowerCase().equals(AD_REWARD_VIDEO.toLowerCase())) {
            retval = 0;
        } else if (type.toLowerCase().equals(AD_INTERSTITIAL.toLowerCase())) {
            retval = 1;
        } else if (type.toLowerCase().equals(AD_BANNER.toLowerCase())) {
            retval = 2;
        } else if (type.toLowerCase().equals(AD_SPLASH.toLowerCase())) {
            retval = 3;
        } else if (type.toLowerCase().equals(AD_NATIVE.toLowerCase())) {
            retval = 4;
        } else if (type.toLowerCase().equals(AD_FULL_VIDEO.toLowerCase())) {
            retval = 5;
        }
        return retval;
    }

    /**
     * load config file
     *
     * @return AdConfig
     * @throws FileNotFoundException FileNotFoundException
     */
    public AdConfig load(Context context) throws FileNotFoundException {
        // One builder collects all param and item values and is built only after the whole
        // document has parsed.
        AdConfig.Builder builder = new AdConfig.Builder();
        //配置文件内容读取
        String strConfig = Util.getAssetConfigs(context, CONFIG_FILE_NAME);
        // Null asset text yields null, not an empty configuration.
        if (null == strConfig) {
            return null;
        }
        //创建解析xml对象
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(strConfig));
            int event = parser.getEventType();
            // 当前条目
            AdDataOptions.Builder data = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                //获得标签的名称
                String tagName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // name and value are read on every start tag, but only param tags use
                        // them, and a param with any other name is ignored.
                        String name = parser.getAttributeValue(null, "name");
                        String value = parser.getAttributeValue(null, "value");
                        if (TAG_AD_PARAM.equals(tagName)) {
                            if (KEY_APP_ID.equals(name)) {
                                builder.setAppId(value);
                            } else if (KEY_APP_KEY.equals(name)) {
                                builder.setAppKey(value);
                            } else if (KEY_GDT_APP_ID.equals(name)) {
                                builder.setGdtAppId(value);
                            }
                        } else if (TAG_AD_INFO.equals(tagName)) {
                            String typeStr = parser.getAttributeValue(null, TAG_AD_TYPE);
                            String platform = parser.getAttributeValue(null, TAG_AD_PLATFORM);
                            // A new item start replaces any builder still open, so an item nested
                            // inside another, or one missing its closing tag, loses its unfinished
                            // data.
                            data = buildAdInfo(typeStr, platform);
                        }
                        else if (TAG_AD_INFO_PLACEMENT_ID.equals(tagName)) {
                            if (data != null) {
                                // nextText returns the element's text and leaves the parser on
                                // that element's end tag, so the parser.next() at the bottom moves
                                // past it, and the child's end tag never reaches the END_TAG case.
                                data.setPlacementId(parser.nextText());
                            }
                        } else if (TAG_AD_INFO_SPLASH_APP_ID.equals(tagName)) {
                            if (data != null) {
                                data.setSplashAppId(parser.nextText());
                            }
                        } else if (TAG_AD_INFO_SPLASH_APP_KEY.equals(tagName)) {
                            if (data != null) {
                                data.setSplashAppKey(parser.nextText());
                            }
                        } else if (TAG_AD_INFO_SPLASH_UNIT_ID.equals(tagName)) {
                            if (data != null) {
                                data.setSplashUnitId(parser.nextText());
                            }
                        } else if (TAG_AD_INFO_SPLASH_SLOT_ID.equals(tagName)) {
                            if (data != null) {
                                data.setSplashSlotId(parser.nextText());
                            }
                        } else if (TAG_AD_INFO_SPLASH_ORIENTATION.equals(tagName)) {
                            if (data != null) {
                                // The text goes through StringUtils.string2Num with 1 as the
                                // second argument, which is the same value as the builder's
                                // default orientation.
                                data.setSplashOrientation(StringUtils.string2Num(parser.nextText(), 1).intValue());
                            }
                        } else if (TAG_AD_INFO_SPLASH_PLACE_ID.equals(tagName)) {
                            if (data != null) {
                                data.setSplashPlaceId(parser.nextText());
                            }
                        } else if (TAG_AD_INFO_SPLASH_TEMPLATE.equals(tagName)) {
                            if (data != null) {
                                // Boolean.valueOf gives true only for 'true' in any case. Any
                                // other text, including empty text, sets false and replaces the
                                // builder's default of true.
                                data.setSplashTemplate(Boolean.valueOf(parser.nextText()));
                            }
                        } else if (TAG_AD_INFO_SPLASH_AD_SOURCE_ID.equals(tagName)) {
                            if (data != null) {
                                data.setSplashAdSourceId(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only a closing item tag commits data; closing tags of params and child
                        // elements do nothing here.
                        if (TAG_AD_INFO.equals(tagName)) {
                            if (data != null) {
                                builder.addAdData(data.build());
                                // Clearing data makes any child elements outside an item be
                                // skipped until the next item start.
                                data = null;//置空
                            }
                        }
                        break;
                }
                //下一个标签
                event = parser.next();
            }
            return builder.build();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
