/*
 * Adapts the ShunChenVSDK, ShunChenVUser and ShunChenVPay singletons to the BaseAdChannelSDK
 * contract. onInitSDKGranted initializes the vendor SDK and registers one callback object. Its
 * onTruthResult delivers the login result, which goes through loginSuccess, where the
 * verifyLoginInfo check decides between sendLoginCallback and the retry dialog built by logout.
 * pay and uploadGamePlayerInfo copy game data into vendor beans, and the Activity lifecycle
 * methods forward to the vendor SDK. The suid and username fields are filled only by a successful
 * login result and are read later when player data is uploaded.
 */
package com.selnovex.sdk.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.selnovex.sdk.channel.dialog.CustomAlertDialog;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.entity.LoginCallbackData;
import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.formwork.BaseAdChannelSDK;
import com.selnovex.sdk.channel.formwork.ErrorCode;
import com.selnovex.sdk.channel.http.HttpResult;
import com.selnovex.sdk.channel.http.IHttpCallback;
import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.p.ShunChenVPay;
import com.shunchen.rh.sdk.p.ShunChenVUser;

import org.json.JSONObject;

public class ShunchenChannelSDK extends BaseAdChannelSDK {
    /**
     * Set from the login result in onTruthResult; they stay null until the first successful login,
     * and uploadGamePlayerInfo sends whatever they hold.
     */
    private String suid;
    private String username;
    private static final String TAG = "ShunchenChannelSDK";
    /**
     * Built on the first call to logout and reused for every later call.
     */
    private CustomAlertDialog logoutDialog;
    private boolean isLogout = false;

    /**
     * Wraps the vendor token and uid in a LoginCallbackData and in a JSON string such as
     * {"token":"t","uid":"42"}, then asks verifyLoginInfo to check it. The login callback goes out
     * only after that check reports code 0.
     */
    private void loginSuccess(final String token, final String uid) {
        final LoginCallbackData loginData = new LoginCallbackData(ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg());
        loginData.uid = uid;
        loginData.uname = "";
        loginData.token = token;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token",token);
            jsonObject.put("uid",uid);
        } catch (Exception e) {
            Log.i(TAG,"create json object exception");
            e.printStackTrace();
            logout();
            return;
        }

        loginData.rawResult = jsonObject.toString();

        verifyLoginInfo(loginData.rawResult,uid, new IHttpCallback() {
            @Override
            public void onResult(int code, HttpResult httpResult) {
                // Code 0 counts as success. The uid is then used as the ad user id and for all
                // three game URL parameters before the game receives the login callback.
                if ((httpResult != null) && (httpResult.code == 0)) {
                    setAdUserId(loginData.uid);
                    saveGameUrlParam(loginData.uid, loginData.uid, loginData.uid);
                    sendLoginCallback(true, loginData);
                }else{
                    // A null result skips the error fields and the toast, but both failure
                    // branches end in the retry dialog.
                    if((httpResult != null)) {
                        loginData.errCode = httpResult.code;
                        loginData.errMsg = httpResult.msg;
                        // The toast reads "login verification failed" followed by the server code
                        // and message.
                        Toast.makeText(mActivity, String.format("登录验证失败，(%s)%s", httpResult.code, httpResult.msg), Toast.LENGTH_SHORT).show();
                    }
                    logout();
                }
            }
        });
    }

    @Override
    public void exit(){
        ShunChenVUser.getInstance().exit();
    }

    @Override
    public void login() {
        Log.i(TAG,"login:");
        ShunChenVUser.getInstance().login();
    }

    /**
     * Shows a dialog, titled login result and asking whether to log in again, that the login flow
     * opens on every failure path.
     */
    @Override
    public void logout(){
        if(logoutDialog == null){
            // The dialog is neither cancelable nor auto-dismissing, so only its two buttons close
            // it, and each calls dismiss itself.
            logoutDialog = new CustomAlertDialog.Builder()
                    .setCancelable(false)
                    .setIsAutoDismiss(false)
                    .setTitle("登录结果")
                    .setInfo("登录失败，是否需要重新登录？")
                    .setPositiveButton("退出", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick(View view, Dialog dialog) {
                            logoutDialog.dismiss();
                            // Quitting ends the whole process right after dismissing; no exit
                            // callback is sent to the game.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).setNegativeButton("重新登录", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick(View view, Dialog dialog) {
                            // The relogin button only reports a logout through sendLogoutCallback;
                            // this class starts no new login itself.
                            sendLogoutCallback(true,null);
                            logoutDialog.dismiss();
                        }
                    })
                    .create(mActivity);
        }

        // The isShowing check keeps repeated failures from calling show again on a dialog that is
        // already on screen.
        if(logoutDialog.isShowing()){
            return;
        }

        logoutDialog.show();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Like the other lifecycle methods, this forwards to the vendor singleton without passing
        // the Activity argument.
        ShunChenVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onDestroy(Activity activity) {
        ShunChenVSDK.getInstance().onDestroy();
    }

    @Override
    protected void onInitSDKGranted(Activity activity) {
        // Initializes the vendor SDK with the Activity passed here, then calls its onCreate, then
        // attaches the single callback object that drives login and logout below.
        ShunChenVSDK.getInstance().init(activity);
        ShunChenVSDK.getInstance().onCreate();
        ShunChenVSDK.getInstance().setOverallCall(new IShunChenOverallCallInter() {
            @Override
            public void onAffirmQuit() {

            }

            @Override
            public void onCallResult(int code, String msg) {
                Log.i(TAG,"onCallResult:"+code);
            }

            @Override
            public void onCancelQuit() {

            }

            @Override
            public void onKeyDowns(int keyCode, KeyEvent keyEvent) {

            }

            @Override
            public void onLoginCallResult(String result) {

            }

            @Override
            public void onLogout() {
                Log.i(TAG,"onLogout:");
                sendLogoutCallback(true,null);
            }

            @Override
            public void onPayResult(ShunChenChPayBean payBean) {
                Log.i(TAG,"onPayResult:");
            }

            @Override
            public void onSwitchoverAccount() {
                Log.i(TAG,"onSwitchoverAccount:");
                sendLogoutCallback(true,null);
            }

            @Override
            public void onSwitchoverAccount(String result) {
                Log.i(TAG,"onSwitchoverAccount:"+result);
                sendLogoutCallback(true,null);
            }

            @Override
            public void onTruthResult(ShunChenLoginBean loginBean) {
                Log.i(TAG,"onTruthResult,uid:"+(loginBean == null ? null : loginBean.getSuid()));
                if((loginBean != null) && loginBean.isSuc()){
                    ShunchenChannelSDK.this.suid = loginBean.getSuid();
                    ShunchenChannelSDK.this.username = loginBean.getUsername();
                    loginSuccess(loginBean.getToken(),loginBean.getSuid());
                }else{
                    logout();
                }
            }

        });

        // Report init success after a fixed delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendInitCallback(true,null);
            }
        },3000);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ShunChenVSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        ShunChenVSDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ShunChenVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        ShunChenVSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        ShunChenVSDK.getInstance().onResume();
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onStart(Activity activity) {
        ShunChenVSDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        ShunChenVSDK.getInstance().onStop();
    }

    @Override
    public void pay(OrderInfo orderInfo) {
        // The order amount is divided by 100 and truncated to an int, e.g. 1999 gives a price of
        // 19. The quantity is fixed at 1 and the coin number at 100.
        int price = (int)(orderInfo.amount/100);
        Log.i(TAG,"pay,productName:"+orderInfo.productName+",productId:"+orderInfo.productId+",price:" + price);
        ShunChenPayParamsBean shunChenPayParamsBean = new ShunChenPayParamsBean();
        shunChenPayParamsBean.setBuyNum(1);
        shunChenPayParamsBean.setCoinNum(100);
        // The game order id goes into both the extension field and the order id field, and the
        // product name also serves as the product description.
        shunChenPayParamsBean.setExtension(orderInfo.orderId);
        shunChenPayParamsBean.setPrice(price);
        shunChenPayParamsBean.setProductId(orderInfo.productId);
        shunChenPayParamsBean.setProductName(orderInfo.productName);
        shunChenPayParamsBean.setProductDesc(orderInfo.productName);
        shunChenPayParamsBean.setRoleId(orderInfo.roleId);
        shunChenPayParamsBean.setRoleLevel(orderInfo.roleLevel);
        shunChenPayParamsBean.setRoleName(orderInfo.roleName);
        shunChenPayParamsBean.setServerId(orderInfo.serverId);
        shunChenPayParamsBean.setServerName(orderInfo.serverName);
        shunChenPayParamsBean.setVip("");
        shunChenPayParamsBean.setOrderID(orderInfo.orderId);
        ShunChenVPay.getInstance().pay(shunChenPayParamsBean);
    }

    @Override
    public void uploadGamePlayerInfo(GamePlayerInfo playerInfo) {
        Log.i(TAG,"uploadGamePlayerInfo:"+playerInfo.eventType);
        ShunChenUserExtraBean shunChenUserExtraBean = new ShunChenUserExtraBean();
        // Only event types 1 through 4 are copied into the data type; any other value leaves the
        // bean's data type unset.
        if(playerInfo.eventType >= 1 && playerInfo.eventType <= 4){
            shunChenUserExtraBean.setDataType(playerInfo.eventType);
        }
        shunChenUserExtraBean.setSuid(suid);
        shunChenUserExtraBean.setUsername(username);
        // serverId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException out of this method and nothing is submitted.
        shunChenUserExtraBean.setServerID(Integer.parseInt(playerInfo.serverId));
        shunChenUserExtraBean.setServerName(playerInfo.serverName);
        shunChenUserExtraBean.setRoleID(playerInfo.roleId);
        shunChenUserExtraBean.setRoleName(playerInfo.roleName);
        shunChenUserExtraBean.setRoleLevel(String.valueOf(playerInfo.roleLevel));
        shunChenUserExtraBean.setMroleCTime(String.valueOf(playerInfo.roleCreateTime));
        ShunChenVUser.getInstance().submitExtraData(shunChenUserExtraBean);
    }

}
