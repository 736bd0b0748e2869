/*
 * Turns two kinds of link from a web page into system intents. handle tries a tel: link first and
 * opens the dialer with it, then a fixed chat-page prefix, which it rewrites to an mqqwpa chat
 * URI. It returns false when neither matches, and any exception from starting an activity reaches
 * the caller.
 */
package com.selnovex.sdk.channel.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BasicPlugin {

	static boolean handle(Context context, String url) throws Exception {

		if (handleTel(context, url)) {
			return true;
		}

		if (handleQQ(context, url)) {
			return true;
		}

		return false;
	}

	private static boolean handleQQ(Context context, String url) throws Exception {
		if (!url.startsWith("http://wpa.qq.com/msgrd")) {
			return false;
		}

		// The uin query value is copied into the chat URI; if uin is absent, String.format writes
		// the text null in its place.
		Uri uri = Uri.parse(url);
		String qq = uri.getQueryParameter("uin");
		String qqWpa = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqWpa));
		context.startActivity(intent);
		return true;
	}

	private static boolean handleTel(Context context, String url) throws Exception {
		if (!url.startsWith("tel:")) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		context.startActivity(intent);
		return true;
	}
}
