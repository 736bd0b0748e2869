/*
 * Loads and plays one TTAdSdk rewarded video per start call and passes its events to the caller's
 * reward listener. start first waits for TTAdManagerHolder.sInitSuccess, which CsjAdProduct's init
 * callback sets, by polling on a single-thread timer. loadReward then requests an ad for the
 * current SceneIdManager code. When the video is cached, onRewardVideoCached stores it, and showAd
 * attaches an interaction listener and plays it in the activity recorded by start. The progress
 * indicator shown during loading is hidden on the error, cache, empty-code and give-up paths.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IRewardAdListener;
import com.selnovex.ad.sdk.model.RewardedVideoAd;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CsjRewardedVideoAdapter extends CsjBaseAdAdapter<RewardedVideoAd> {

    /**
     * Filled once by initListener from currentAdListener. It stays null if that listener is not an
     * IRewardAdListener, and then every event below is dropped.
     */
    private IRewardAdListener rewardAdListener;
    private TTAdNative ttAdNative;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Created on demand by start, then shut down and cleared by stopInitTimer, so a later start
     * builds a fresh one.
     */
    private ScheduledExecutorService initTimer;
    /**
     * Counts timer ticks since the last stop; stopInitTimer resets it to zero.
     */
    private int initTimerCount;

    public CsjRewardedVideoAdapter(Context context, String adPositionId, IAdSDK adSDK, AdDataOptions options) {
        super(context, adPositionId, adSDK, options);
    }

    @Override
    protected IAdListener getOwnerAdListener() {
        return super.getOwnerAdListener();
    }

    /**
     * True once loadReward has created a TTAdNative. Only the inherited start consults it; this
     * class's start does not.
     */
    @Override
    public boolean isReady() {
         return ttAdNative != null;
    }

    /**
     * Once a listener is cached it is kept, so a later change to currentAdListener is not picked
     * up.
     */
    private void initListener() {
        if (rewardAdListener != null) {
            return;
        }
        if (currentAdListener instanceof IRewardAdListener) {
            rewardAdListener = (IRewardAdListener) currentAdListener;
        }
    }

    private void loadReward(Context activity,boolean showProgress) {
        if (showProgress) {
            ad.showProgress();
        }
        initListener();
        // The current scene is chosen through SceneIdManager outside this class. An empty code
        // ends the request with a toast and no listener callback.
        String sceneId = SceneIdManager.getInstance().getCurrentParam();
        if (TextUtils.isEmpty(sceneId)) {
            ad.hideProgress();
            ToastUtil.toastShow(activity, "广告id为空，请退出游戏重试");
            return;
        }


        // The permission request and the creation of a new TTAdNative happen on every load,
        // replacing the instance held in ttAdNative.
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        //创建TTAdNative对象
        ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
        Log.i("CsjAdProduct：loadReward:"+sceneId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sceneId) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();


        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load error clears progress and is reported to the reward listener.
            @Override
            public void onError(int code, String message) {
                Log.i("CsjAdProduct：onError:"+code+",s:"+message);
                CsjRewardedVideoAdapter.this.ad.hideProgress();
                if (rewardAdListener != null) {
                    rewardAdListener.onAdLoadFailed(new ErrorInfo.Builder().setErrCode(String.valueOf(code)).setErrMsg(message).build());
                }
            }

            // Nothing is shown yet; playback waits for onRewardVideoCached with the ad.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("CsjAdProduct：onRewardVideoAdLoad");
                CsjRewardedVideoAdapter.this.ad.hideProgress();
            }

            /*
            * 广告视频的下载结果回调
            * */
            @Override
            public void onRewardVideoCached() {
                CsjRewardedVideoAdapter.this.ad.hideProgress();

            }

            // Only this overload keeps the ad and starts playback, directly from the load
            // callback.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("CsjAdProduct：onRewardVideoCached");
                CsjRewardedVideoAdapter.this.ad.hideProgress();
                rewardVideoAd = ad;
                showAd();
            }
        });
    }

    private void showAd() {
        // Without an activity, the cached ad stays in rewardVideoAd but is not played.
        if (adActivity == null) {
            Log.e("CsjAdProduct：showAd null");
            return;
        }
        // The listener is attached before showRewardVideoAd starts playback, so none of its events
        // are missed.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onVideoError() {
                Log.i("CsjAdProduct：onVideoError");
                if (rewardAdListener != null) {
                    // Each event passes a new, empty AdInfo, and a show error passes an empty
                    // ErrorInfo, so listeners get no details about the ad.
                    AdInfo adInfo = new AdInfo.Builder().build();
                    ErrorInfo errorInfo = new ErrorInfo.Builder().build();
                    rewardAdListener.onAdShowFailed(adInfo, errorInfo);
                }
            }

            @Override
            public void onAdShow() {
                Log.i("CsjAdProduct：onAdShow");
                if (rewardAdListener != null) {
                    AdInfo adInfo = new AdInfo.Builder().build();
                    rewardAdListener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("CsjAdProduct：onAdVideoBarClick");
                if (rewardAdListener != null) {
                    AdInfo adInfo = new AdInfo.Builder().build();
                    rewardAdListener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onAdClose() {
                Log.i("CsjAdProduct：onAdClose");
                if (rewardAdListener != null) {
                    AdInfo adInfo = new AdInfo.Builder().build();
                    rewardAdListener.onAdClose(adInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i("CsjAdProduct：onVideoComplete");
                if (rewardAdListener != null) {
                    AdInfo adInfo = new AdInfo.Builder().build();
                    rewardAdListener.onVideoPlayEnd(adInfo);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {  }

            // Skipping is only logged; no listener call is made for it.
            @Override
            public void onSkippedVideo() {
                Log.i("CsjAdProduct：onSkippedVideo");
            }

            // This is the only place a reward is forwarded, and only a valid one; onRewardVerify
            // is left empty.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("CsjAdProduct：onRewardArrived:"+isRewardValid);
                if (isRewardValid && rewardAdListener != null) {
                    AdInfo adInfo = new AdInfo.Builder().build();
                    rewardAdListener.onAdReward(adInfo);
                }
            }
        });


        //在获取到广告后展示
        rewardVideoAd.showRewardVideoAd(adActivity);
    }

    /**
     * Replaces the base start, so isReady is not checked. An initialized SDK loads at once with
     * progress shown; otherwise the load waits for the timer.
     */
    @Override
    public void start(Activity activity) {
        adActivity = activity;
        if (!TTAdManagerHolder.sInitSuccess) {
            if (initTimer == null) {
                initTimer = Executors.newSingleThreadScheduledExecutor();
            }

            ad.showProgress();
            // poll every 2 seconds until the SDK is initialized, giving up after 10 attempts
            initTimer.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    // Example: ticks run at 2, 4, 6 and so on seconds. Ticks 1 to 10 check
                    // sInitSuccess, and tick 11, at about 22 seconds, gives up.
                    initTimerCount++;
                    if (initTimerCount > 10) {
                        stopInitTimer(true);
                        // The toast is posted to the UI thread because this task runs on the
                        // timer's thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastShow(activity,"初始化失败，请重新打开游戏");
                            }
                        });
                    } else {
                        if (TTAdManagerHolder.sInitSuccess) {
                            // Progress stays visible because start already showed it, and
                            // loadReward is called with false so it does not show it again.
                            stopInitTimer(false);
                            loadReward(activity,false);
                        }
                    }
                }
            }, 2, 2, TimeUnit.SECONDS);
        }else {
            loadReward(activity,true);
        }

    }

    /**
     * giveUp true hides progress; false leaves it for the load that follows. shutdown stops
     * further periodic runs, even when called from inside the running task.
     */
    private void stopInitTimer(boolean giveUp) {
        initTimerCount = 0;
        if (giveUp) {
            ad.hideProgress();
        }
        if (initTimer != null) {
            initTimer.shutdown();
            initTimer = null;
        }
    }

}
