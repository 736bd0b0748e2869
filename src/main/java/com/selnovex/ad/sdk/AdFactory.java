/*
 * Builds the ad product and ad objects the SDK works with. createAdProduct turns an integer
 * product code into an IAdProduct by reflection on the class name that the EAdProduct entry gives.
 * createAd then asks that product for an AdAdapter, wraps it in the ad class chosen by the type
 * id, and links the adapter back to the ad. The failure paths shown return null instead of
 * throwing, most after logging, so callers have to check for null.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdProduct;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.model.BannerAd;
import com.selnovex.ad.sdk.model.BaseAd;
import com.selnovex.ad.sdk.model.FullVideoAd;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.model.InterstitialAd;
import com.selnovex.ad.sdk.model.NativeAd;
import com.selnovex.ad.sdk.model.RewardedVideoAd;
import com.selnovex.ad.sdk.model.SplashAd;
import com.selnovex.ad.sdk.utils.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class AdFactory {

    /**
     * The return is an unchecked cast: the caller picks T, and if T does not match the ad class
     * that the type id selects, the ClassCastException appears at the caller's assignment, not
     * here.
     */
    static <T extends IAd> T createAd(IAdSDK sdk, IAdProduct adProduct, Context context,
                                      AdDataOptions dataOptions) {
        if (!adProduct.getSupportAdTypes().contains(dataOptions.getType())) {
            Log.e(String.format("Your current ad typeId %s is not supported", dataOptions.getType()));

            return null;
        }
        // The placementId from the options is the starting value. If the SDK has an ad
        // configuration, getAdDataValue for this type, platform and KEY_PLACEMENT_ID replaces it,
        // with the options' value passed as the last argument.
        String placementId = dataOptions.getPlacementId();

        if (sdk.getAdConfiguration() != null) {
            placementId = sdk.getAdConfiguration().getAdDataValue(dataOptions
                    .getType(), dataOptions.getPlatform(), AdConfig.KEY_PLACEMENT_ID, placementId);
        }
        // This runs after the configuration lookup, so a placementId that only the configuration
        // supplies still satisfies a product that requires one.
        if (adProduct.requiredPlacementId() && TextUtils.isEmpty(placementId)) {
            Log.e("The placementId is null or empty");

            return null;
        }
        AdAdapter adAdapter = adProduct.createAdAdapter(context, placementId, sdk, dataOptions);

        if (adAdapter == null) {
            Log.e("create AdAdapter error, type is " + dataOptions.getType());

            return null;
        }
        // The adapter gets the product's platform list before any ad object is built around it.
        adAdapter.setSupportAdPlatforms(adProduct.getSupportAdPlatforms());

        IAd ad = null;

        // ad type ids: 0 rewarded video, 1 interstitial, 2 banner, 3 splash, 4 native, 5 full video
        switch (dataOptions.getType()) {
            case 0:
                Log.d("DFAD_DEBUG", "create RewardedVideoAd");

                ad = new RewardedVideoAd(context, adAdapter, sdk);
                break;

            case 1:
                Log.d("DFAD_DEBUG", "create InterstitialAd");

                ad = new InterstitialAd(context, adAdapter, sdk);
                break;

            case 2:
                Log.d("DFAD_DEBUG", "create BannerAd");

                ad = new BannerAd(context, adAdapter, sdk);
                break;

            case 3:
                Log.d("DFAD_DEBUG", "create SplashAd");

                ad = new SplashAd(context, adAdapter, sdk);
                break;

            case 4:
                Log.d("DFAD_DEBUG", "create NativeAd");

                ad = new NativeAd(context, adAdapter, sdk);
                break;

            case 5:
                Log.d("DFAD_DEBUG", "create FullVideoAd");

                ad = new FullVideoAd(context, adAdapter, sdk);
                break;
        }

        // A type id outside 0 to 5 matches no case and leaves ad null. The adapter is then left
        // unlinked and null is returned, even though the type passed the support check.
        if (ad != null) {
            adAdapter.setAd((BaseAd) ad);
        }
        return (T) ad;
    }

    static IAdProduct createAdProduct(Context context, int adProduct) {
        EAdProduct product = EAdProduct.valuesOf(adProduct);

        if (product == null) {
            Log.e("illegal value:" + adProduct);

            return null;
        }
        // An entry with a null or empty class name yields null with no log message.
        String className = product.getClassName();

        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            // The product class needs a public constructor that takes exactly one Context, because
            // getConstructor finds only public constructors.
            Constructor<?> constructor = clazz.getConstructor(Context.class);

            return (IAdProduct) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached after any reflective failure caught above, once its stack trace has been
        // printed.
        return null;
    }
}
