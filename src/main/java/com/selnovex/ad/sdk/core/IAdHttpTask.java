/*
 * Each server call answers through the IHttpCallback it is given, whose result is null when the
 * request failed. showProgress needs the Context to build its dialog in, while hideProgress needs
 * none.
 */
package com.selnovex.ad.sdk.core;

import android.content.Context;

import com.selnovex.ad.sdk.http.IHttpCallback;

/**
 * The ad server calls and the progress dialog shown while one runs.
 */
public interface IAdHttpTask {
    void active(String behavior, IHttpCallback callback);

    void enterGame(String behavior, IHttpCallback callback);

    void adShow(int adType, IHttpCallback callback);

    void adClick(int adType, IHttpCallback callback);

    void realNameAuth(String uid, String name, String idcard, IHttpCallback callback);

    void realNameAuthConfigStatus(IHttpCallback callback);

    void showProgress(Context context);

    void hideProgress();
}
