/*
 * Reads class names from a metadata Bundle under two keys and creates them by reflection, one as
 * the channel SDK and one as the proxy application listener. Each build method returns null
 * instead of throwing when the Bundle is missing, the key is absent, the name is empty, or the
 * class cannot be loaded, created or cast, printing a stack trace in the last cases.
 */
package com.selnovex.sdk.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selnovex.sdk.channel.formwork.IChannelSDK;
import com.selnovex.sdk.channel.formwork.IProxyApplicationListener;

/**
 * 根据配置的xml文件解析出具体配置
 *
 */
 /* package */ class ChannelConfigBuilder {

	static final String METADATA_NAME_CHANNEL_SDK = "DF_CHANNEL_SDK";
	static final String METADATA_NAME_PROXY_APPLICATION = "DF_CHANNEL_PROXY_APPLICATION";

	private Bundle metaData;

	ChannelConfigBuilder(Bundle metaData) {
		this.metaData = metaData;
	}

	/**
	 * Needs a public no-argument constructor; a missing class or failed instantiation prints the
	 * stack trace and gives null.
	 */
	private Object newObjInstance(String className) {
		try {
			/*
			 通过反射的形式来实例化自定义的渠道SDK的实例
			 */
			return Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public IChannelSDK buildSDK() {
		if (metaData == null || !metaData.containsKey(METADATA_NAME_CHANNEL_SDK)) {
			return null;
		}

		String className = metaData.getString(METADATA_NAME_CHANNEL_SDK);
		// A key that is present but empty is logged, unlike the same case in
		// buildProxyApplication.
		if (TextUtils.isEmpty(className)) {
			Log.e("DFGameAPI", "channel sdk name is empty");
			return null;
		}

		IChannelSDK sdk = null;
		try {
			// A class that does not implement IChannelSDK fails this cast and ends as null; a null
			// from newObjInstance casts without error.
			sdk = (IChannelSDK)newObjInstance(className);
		} catch (ClassCastException e) {
			/*
			 这里防止渠道开发着没有实现IChannelSDK接口
			  */
			e.printStackTrace();
		}


		return sdk;
	}


	public IProxyApplicationListener buildProxyApplication() {

		if (metaData == null || !metaData.containsKey(METADATA_NAME_PROXY_APPLICATION)) {
			return null;
		}

		String className = metaData.getString(METADATA_NAME_PROXY_APPLICATION);
		// An empty name returns null without any log.
		if (TextUtils.isEmpty(className)) {
			return null;
		}

		IProxyApplicationListener proxyApplicationListener = null;
		try {
			proxyApplicationListener = (IProxyApplicationListener) newObjInstance(className);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return proxyApplicationListener;

	}
}
