/*
 * A screen of buttons drives the DFPlatformAPI singleton. onCreate finds the views, makes this
 * activity their click listener, and only then calls initSDK. initSDK registers one result
 * listener: a successful init starts login, and a successful login writes the user name into the
 * text view. Clicks are routed by view id to login, reward ad, pay, player-info upload or logout.
 * Most lifecycle overrides call super first and then forward to the SDK hook of the same event.
 */
package com.selnovex.sdk.channel.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovex.sdk.channel.DFPlatformAPI;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.listener.DefaultRewardAdListener;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.entity.LoginCallbackData;
import com.selnovex.sdk.channel.entity.OrderInfo;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Shared tag for every Log call in this activity.
     */
    private static final String TAG = "YJSDKDemo";

    /**
     * Assigned in onCreate, where each one gets this activity as its click listener.
     */
    private Button btnLogin, btnRewardAd, btnCreateRole, btnLogout;
    /**
     * Written from the login callback, so it must be found before initSDK runs.
     */
    private TextView tvUserName;
    private ImageView ivPay;

    /**
     * Registers the result listener and then forwards the create event. It must run after the
     * views are found, because onLoginResult writes to tvUserName.
     */
    private void initSDK() {
        DFPlatformAPI.getInstance().init(this, new DFPlatformAPI.ISDKResultListener() {
            @Override
            public void onInitResult(boolean success) {
                Log.i(TAG, "onInitResult：" + success);
                if (success) {
                    // Login starts automatically only after a successful init. The login button
                    // can start it again later.
                    DFPlatformAPI.getInstance().login();
                }
            }

            @Override
            public void onLoginResult(boolean success, LoginCallbackData loginCallbackData) {
                if (success) {
                    // On success the returned uname is both logged and shown. On failure the text
                    // view keeps its previous value.
                    Log.i(TAG, "onLoginResult：" + loginCallbackData.uname);
                    tvUserName.setText(loginCallbackData.uname);
                } else {
                    Log.i(TAG, "get Token fail");
                }
            }

            @Override
            public void onLogoutResult(boolean success) {
            }

            @Override
            public void onPayResult(boolean success) {
                // Only a failed payment is logged; success produces no output here.
                if (!success) {
                    Log.d(TAG, "支付回调失败");
                }
            }

            @Override
            public void onUploadPlayerInfoResult(boolean success) {
            }

            @Override
            public void onExitResult(boolean success) {

            }
        });
        // Forwarded after init has been requested, so the SDK gets the create event from inside
        // onCreate.
        DFPlatformAPI.getInstance().onActivityCreate(this);
    }

    /**
     * Builds an order from fixed test role and server values and hands it to the SDK.
     */
    private void pay() {
        OrderInfo order = new OrderInfo();
        Random random = new Random();
        // nextInt(100) yields 0 to 99 inclusive, so the amount can be 0.
        order.amount = random.nextInt(100);
        order.productId = "1";
        order.productName = "元宝";
        order.roleId = "100";
        order.roleName = "testRole";
        order.roleLevel = 1;
        order.serverId = "1";
        order.serverName = "test";
        // The order id is the current epoch time in milliseconds written as a decimal string, so
        // taps at different moments get different ids.
        order.orderId = System.currentTimeMillis() + "";
        DFPlatformAPI.getInstance().pay(order);
    }

    /**
     * Uploads player info with code 2. Only serverId is filled in; every other field keeps its
     * default.
     */
    private void submitExtendData() {
        GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.serverId = "1";
        DFPlatformAPI.getInstance().uploadGamePlayerInfo(2, gamePlayerInfo);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees each touch before normal dispatch. The result still comes from super, so
        // the SDK call does not consume the event.
        DFPlatformAPI.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DFPlatformAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Super runs first and then the SDK exit call, so both the default back handling and the
        // SDK exit happen.
        super.onBackPressed();
        DFPlatformAPI.getInstance().exit();
    }

    @Override
    public void onClick(View view) {
        // Only views registered in onCreate reach this switch; ids not listed fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.btn_login:
                DFPlatformAPI.getInstance().login();
                break;
            case R.id.btn_reward_ad:
                // The options are built from a slot id string only; every other option keeps the
                // builder's default.
                AdDisplayOptions adDisplayOptions = new AdDisplayOptions.Builder("广告位id")
                        .build();

                // The second argument is passed through as 0. Both load callbacks only delegate to
                // the default listener, while the reward callback logs its message.
                DFPlatformAPI.getInstance().showAd(this, 0, adDisplayOptions, new DefaultRewardAdListener() {

                    @Override
                    public void onAdLoadFailed(String message) {
                        super.onAdLoadFailed(message);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdReward(String message) {
                        Log.d(TAG, message);
                    }
                });
                break;
            case R.id.iv_pay:
                pay();
                break;
            case R.id.btn_createRole:
                submitExtendData();
                break;
            case R.id.btn_logout:
                DFPlatformAPI.getInstance().logout();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DFPlatformAPI.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        btnLogin = findViewById(R.id.btn_login);
        btnRewardAd = findViewById(R.id.btn_reward_ad);
        ivPay = findViewById(R.id.iv_pay);
        tvUserName = findViewById(R.id.tv_username);
        btnCreateRole = findViewById(R.id.btn_createRole);
        btnLogout = findViewById(R.id.btn_logout);

        btnLogin.setOnClickListener(this);
        ivPay.setOnClickListener(this);
        btnCreateRole.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnRewardAd.setOnClickListener(this);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

            }
        });
        // Called last, after every view lookup and listener registration.
        initSDK();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DFPlatformAPI.getInstance().onActivityDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the SDK exit is called. False is returned for every key and super is
        // not called, so no key is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DFPlatformAPI.getInstance().exit();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DFPlatformAPI.getInstance().onActivityNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DFPlatformAPI.getInstance().onActivityPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DFPlatformAPI.getInstance().onActivityRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DFPlatformAPI.getInstance().onActivityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DFPlatformAPI.getInstance().onActivityResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DFPlatformAPI.getInstance().onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DFPlatformAPI.getInstance().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DFPlatformAPI.getInstance().onActivityStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only super runs; focus changes are not forwarded to the SDK.
        super.onWindowFocusChanged(hasFocus);
    }
}
