/*
 * Gives TTAdSdk adapters default implementations of the AbsAdAdapter contract, most of them empty.
 * start records the activity in adActivity for subclasses to show into, then either shows at once
 * or requests a load, depending on isReady. Because isReady is always true here, start goes
 * straight to show, whose two-argument form does nothing. Subclasses replace start, load or show
 * to do real work.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;

import com.selnovex.ad.sdk.core.AbsAdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.List;

public class CsjBaseAdAdapter<T extends IAd> extends AbsAdAdapter<T> {
    /**
     * Set by start and read by subclasses when they show an ad; it stays null until start is
     * called.
     */
    protected Activity adActivity = null;

    public CsjBaseAdAdapter(Context context, String adPositionId, IAdSDK adSDK, AdDataOptions options) {
        super(context,adPositionId,adSDK,options);
    }

    @Override
    public boolean isInited() {
        return true;
    }

    @Override
    public void initAd() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setAdWidth(int width) {
    }

    @Override
    public void setAdHeight(int height) {
    }

    @Override
    protected IAdListener getOwnerAdListener() {
         return null;
    }

    /**
     * Does nothing, so these adapters do not keep the user id that CsjAdProduct passes in.
     */
    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setUserCustomData(String customData) {
    }

    @Override
    public void load(Context activity) {
        load();
    }

    @Override
    public void load() {
    }

    @Override
    public void show(Activity activity, String placementId) {

    }

    @Override
    public void show(Activity activity) {
        ad.hideProgress();
        show(activity, null);
    }

    /**
     * Returns null here, as checkValidAdCaches does, so callers must handle a null result.
     */
    @Override
    public AdStatusInfo checkStatus() {
        return null;
    }

    @Override
    public List<AdInfo> checkValidAdCaches() {
        return null;
    }

    @Override
    public void start(Activity activity) {
        adActivity = activity;
        if (isReady()) {
            Log.i("The Ad is ready to show.");
            ad.hideProgress();
            show(activity);
        } else {
            Log.i("The Ad isn't ready to show, start to request.");
            ad.showProgress();
            load();
        }

    }

}
