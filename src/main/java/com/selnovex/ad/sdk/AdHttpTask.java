/*
 * Sends the SDK's game-event, ad-event and real-name requests, and drives one shared progress
 * dialog. Each public request method wraps its call in an IHttpRequest, whose getResult builds an
 * AdRequest or UserRequest only when it is invoked, and passes that with an action code to
 * httpRequest. httpRequest refuses to send anything while the SDK's game id is 0; otherwise it
 * hands the work and callback to HttpRequestTask.execute. showProgress and hideProgress share the
 * dialog field, so one dialog is reused until it is hidden.
 */
package com.selnovex.ad.sdk;

import android.app.ProgressDialog;
import android.content.Context;

import com.selnovex.ad.sdk.core.IAdHttpTask;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.HttpRequestTask;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.http.IHttpRequest;
import com.selnovex.ad.sdk.http.impl.AdRequest;
import com.selnovex.ad.sdk.http.impl.UserRequest;

final class AdHttpTask implements IAdHttpTask {

    /**
     * Nothing in this class sets the flag to false, so showProgress here always goes down the
     * showing path.
     */
    private boolean isShowProgress = true;
    private ProgressDialog progressDialog;

    private Context context;
    private IAdSDK adSDK;

    AdHttpTask(Context context, IAdSDK adSDK) {
        this.context = context;
        this.adSDK = adSDK;
    }

    @Override
    public void active(final String behavior, IHttpCallback callback) {
        // active and enterGame share action 10100 and differ only in the first argument to
        // gameEvent: 1 here and 2 in enterGame.
        httpRequest(10100, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context, adSDK);

                return adRequest.gameEvent(1, behavior);
            }
        }, callback);
    }

    @Override
    public void adClick(final int adType, IHttpCallback callback) {
        // adClick and adShow share action 10101, and the first argument to adEvent tells them
        // apart: 2 here and 1 in adShow.
        httpRequest(10101, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context, adSDK);
                return adRequest.adEvent(2, adType);
            }
        }, callback);
    }

    @Override
    public void adShow(final int adType, IHttpCallback callback) {
        httpRequest(10101, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context, adSDK);
                return adRequest.adEvent(1, adType);
            }
        }, callback);
    }

    @Override
    public void enterGame(final String behavior, IHttpCallback callback) {
        httpRequest(10100, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context, adSDK);

                return adRequest.gameEvent(2, behavior);
            }
        }, callback);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress create a fresh dialog from the
            // context passed to that call.
            progressDialog = null;
        }
    }

    @Override
    public void realNameAuth(final String uid, final String name, final String idcard, IHttpCallback callback) {
        httpRequest(20102, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                UserRequest request = new UserRequest(context, adSDK);

                return request.realNameAuth(uid, name, idcard);
            }
        }, callback);
    }

    @Override
    public void realNameAuthConfigStatus(IHttpCallback callback) {
        httpRequest(20101, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                UserRequest request = new UserRequest(context, adSDK);

                return request.realNameAuthConfigStatus();
            }
        }, callback);
    }

    @Override
    public void showProgress(Context context) {
        if (!isShowProgress) {
            hideProgress();

            return;
        }
        if (progressDialog == null) {
            // The dialog is created with the context parameter, which shadows the field. Later
            // calls reuse this dialog and ignore their context argument until hideProgress clears
            // it.
            progressDialog = adSDK.getOwnerUI().createProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        // Repeated calls while the dialog is visible leave it as it is, without resetting the
        // message or calling show() again.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage("请求中...");
        progressDialog.show();
    }

    private void httpRequest(int action, final IHttpRequest request, final IHttpCallback callback) {
        // With game id 0 no request is made, and the callback, if there is one, runs at once on
        // the calling thread. For example, adShow(2, cb) before a game id is set calls
        // cb.onResult(10101, result) synchronously with ret -101.
        if (adSDK.getGameId() == 0) {
            if (callback != null) {
                HttpResult result = new HttpResult();

                result.ret = -101;
                result.msg = "not set gameId";
                callback.onResult(action, result);
            }
            return;
        }
        HttpRequestTask.execute(action, request, callback);
    }
}
