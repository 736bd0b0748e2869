/*
 * Thin game-facing facade: each public call forwards to the IAPI obtained from ChannelSDKManager
 * when the object is built. initSDK is the one call with a set order of steps: it stores the main
 * activity, pushes the debug flag, creates the SDK, registers the callback and only then runs the
 * SDK init. setDebug therefore has to come before initSDK to take effect. The two protected JSON
 * helpers turn strings into OrderInfo and GamePlayerInfo for subclasses that receive JSON from the
 * game.
 */
package com.selnovex.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.AdListener;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.formwork.IAPI;
import com.selnovex.sdk.channel.formwork.IChannelSDK;
import com.selnovex.sdk.channel.utils.MethodPasser;
import com.selnovex.sdk.channel.utils.Util;

/**
 * 游戏统一接入层api
 *
 */
	
/* package */ class BaseGameAPI {

	/**
	 * Null until initSDK stores the activity passed to it.
	 */
	protected Activity mainActivity;
	/**
	 * Fetched once in the constructor; every later call goes to this same instance.
	 */
	protected IAPI gameAPI;
	/**
	 * 是否开启调试模式
	 */
	private boolean isDebug;

	/**
	 * Package-private, so only classes in this package can create or extend this class.
	 */
	BaseGameAPI() {
		gameAPI = ChannelSDKManager.get();
	}


	/**
	 * 接入层公共初始化，一般是子类初始化渠道SDK
	 * @param context
	 * @param callback
	 */
	protected final void initSDK(Activity context, IChannelSDK.SDKCallback callback) {
		// A null activity is rejected before any state is changed or any SDK call is made.
		if (context == null) {
			throw new IllegalArgumentException("the init parameter is invalid");
		}

		this.mainActivity = context;
		// The callback is registered before sdkInit, so it is already in place when initialization
		// runs.
		gameAPI.setDebug(isDebug);
		gameAPI.createSDK(context);
		gameAPI.addCallbackListener(callback);
		gameAPI.sdkInit(context);
	}

	/**
	 * 游戏配置
	 * @param dfPlatformConfiguration
	 */
	public final void setConfiguration(DFPlatformConfiguration dfPlatformConfiguration) {
		// A null configuration is silently ignored, while a non-null one without a Context throws
		// before reaching the SDK.
		if (dfPlatformConfiguration != null) {
			if (dfPlatformConfiguration.getContext() == null) {
				throw new IllegalArgumentException("the DFPlatformConfiguration's Context must not be null");
			}
			gameAPI.setSDKConfig(dfPlatformConfiguration);
		}
	}

	/**
	 * 添加回调接口
	 * @param listener
	 */
	public void addCallbackListener(IChannelSDK.SDKCallback listener) {
		gameAPI.addCallbackListener(listener);
	}

	/**
	 * 登陆
	 */
	public void login() {
		gameAPI.sdkLogin();
	}

	/**
	 * 登出
	 */
	public void logout() {
		gameAPI.sdkLogout();
	}

	/**
	 * 游戏内显示toast
	 * @param message
	 */
	public void showToast(Activity activity, String message) {
		Util.showToast(activity, message);
	}

	/**
	 * 获取登录url
	 * @param methodPasser
	 */
	public void getLoginUrl(MethodPasser methodPasser) {
		gameAPI.getLoginUrl(methodPasser);
	}

	protected OrderInfo getPayObjByJson(String json) {
		// Null or empty JSON gives null without parsing; anything else is whatever Util.json2Obj
		// returns for OrderInfo.
		return TextUtils.isEmpty(json) ? null : Util.json2Obj(json, OrderInfo.class);
	}

	/**
	 * 支付
	 * @param orderInfo
	 */
	public void pay(OrderInfo orderInfo) {
		gameAPI.sdkPay(orderInfo);
	}


	protected GamePlayerInfo getGamePlayerObjByJson(String json){
		// Same rule as getPayObjByJson, for GamePlayerInfo.
		return TextUtils.isEmpty(json) ? null : Util.json2Obj(json, GamePlayerInfo.class);
	}


	/**
	 * 上传游戏相关信息
	 * @param type
	 * @param playerInfo
	 */
	public void uploadGamePlayerInfo(int type, GamePlayerInfo playerInfo) {
		gameAPI.sdkUploadGamePlayerInfo(type, playerInfo);
	}


	/**
	 * 退出
	 */
	public void exit() {
		gameAPI.sdkExit();
	}

	public void setDebug(boolean isDebug) {
		// Only stored here; it reaches gameAPI in initSDK, so changing it afterwards has no effect
		// on the SDK.
		this.isDebug = isDebug;
	}

	public void dispatchTouchEvent(MotionEvent event) {
		gameAPI.dispatchTouchEvent(event);
	}


	/**
	 * 展示广告
	 * @param activity
	 * @param type
	 * @param displayOptions
	 * @param adListener
	 * @return
	 */
	public AdEventHandler showAd(Activity activity, int type,
						  AdDisplayOptions displayOptions,
						  AdListener adListener) {
		// Returns whatever gameAPI returns, unchanged.
		return gameAPI.showAd(activity, type, displayOptions, adListener);
	}

	/**
	 * This and the lifecycle methods below forward their arguments to gameAPI unchanged.
	 */
	public void onActivityConfigurationChanged(Activity activity, Configuration configuration) {
		gameAPI.onActivityConfigurationChanged(activity, configuration);
	}

	public void onActivityCreate(Activity activity) {
		gameAPI.onActivityCreate(activity);
	}

	public void onActivityDestroy(Activity activity) {
		gameAPI.onActivityDestroy(activity);
	}

	public void onActivityNewIntent(Activity activity, Intent intent) {
		gameAPI.onActivityNewIntent(activity, intent);
	}

	public void onActivityPause(Activity activity) {
		gameAPI.onActivityPause(activity);
	}

	public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		gameAPI.onActivityRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public void onActivityRestart(Activity activity) {
		gameAPI.onActivityRestart(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		gameAPI.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onActivityResume(Activity activity) {
		gameAPI.onActivityResume(activity);
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
		gameAPI.onActivitySaveInstanceState(activity, savedInstanceState);
	}

	public void onActivityStart(Activity activity) {
		gameAPI.onActivityStart(activity);
	}

	public void onActivityStop(Activity activity) {
		gameAPI.onActivityStop(activity);
	}
}
