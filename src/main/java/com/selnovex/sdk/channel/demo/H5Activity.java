/*
 * Runs an H5 game in a full-screen WebView layered over a tappable background and drives sign-in
 * through the DFPlatformAPI singleton. onCreate builds the frame, WebView, URL and page-done
 * handlers, JavaScript bridge and screen receiver, then calls onCreated, which runs initSDK. A
 * successful init starts login, and a successful login fetches the game URL in loadUrl.
 * saveLoginInfo then hands the signed login fields to the bridge before loading that URL. A failed
 * login or a successful logout goes through reloadLogin, back to the background page and a new
 * login. Lifecycle, result, permission and touch events are also forwarded to DFPlatformAPI.
 */
package com.selnovex.sdk.channel.demo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selnovex.sdk.channel.DFPlatformAPI;
import com.selnovex.sdk.channel.entity.LoginCallbackData;
import com.selnovex.sdk.channel.http.model.GameUrlData;
import com.selnovex.sdk.channel.http.utils.Utils;
import com.selnovex.sdk.channel.utils.MethodPasser;
import com.selnovex.sdk.channel.utils.Util;
import com.selnovex.sdk.channel.webview.OSWebView;
import com.selnovex.sdk.channel.webview.WebViewJsInterfaceImp;
import com.selnovex.sdk.channel.webview.handler.OpenUrlHandler;
import com.selnovex.sdk.channel.webview.handler.PageDoneHandler;
import com.selnovex.sdk.channel.webview.wk.IWebView;
import com.google.gson.JsonObject;

public class H5Activity extends Activity {

    private static final String TAG = "IssuerSdk";
    private static final String BACKGROUND_HTML = "file:///android_asset/background.html";

    /**
     * Shown until the first page finishes loading; tapping it starts login again once init has
     * succeeded.
     */
    protected View background;
    private FrameLayout mFrame;
    private IWebView mWebview;
    private WebViewJsInterfaceImp webViewJsInterfaceImp;
    private ProgressBar progressBar = null;

    /**
     * True until the first page-done callback, so the background is hidden only once.
     */
    private boolean first = true;
    private String defaultUrl = "";
    /**
     * Set only by a successful init; it gates logins started from background taps.
     */
    private boolean isInitSuccess = false;

    /**
     * Registered in onCreate and unregistered in onDestroy. It pauses the WebView when the screen
     * turns off and resumes it when the screen turns on.
     */
    private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {//home键
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                getWebview().onResume();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                getWebview().onPause();//按下power按钮
            }
        }
    };

    /**
     * Passes every touch to the platform API first, then dispatches normally and returns that
     * result.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DFPlatformAPI.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public View getBackground() {
        return background;
    }

    public final Drawable getDrawable(String name) {
        // A drawable that is not bundled gives null, as its callers expect.
        int id = getRes(name, "drawable");
        return id == 0 ? null : getResources().getDrawable(id);
    }

    public ViewGroup getFrame() {
        return this.mFrame;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * Looks up a resource id by name and type in this package; getIdentifier gives 0 when none
     * exists, which getDrawable checks.
     */
    public final int getRes(String name, String res) {
        return getResources().getIdentifier(name, res, getPackageName());
    }

    protected final IWebView getWebview() {
        return this.mWebview;
    }

    /**
     * Starts at full parent size. Only when Util reports a notch, and only when width <= height,
     * it sets a top margin from a system property. The value is split on ':' and its second part
     * on ','; for example "0,0:1080,80" gives topMargin 80. A missing part or a non-number is
     * caught inside the try, leaving the margin at 0.
     */
    private FrameLayout.LayoutParams calculatedWebViewSize() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //判断当前OPPO设备是否有刘海屏
        if (Util.hasNotchInScreenAtOppo(this)) {
            WindowManager windowManager = getWindowManager();
            if (windowManager.getDefaultDisplay().getWidth() <= windowManager.getDefaultDisplay().getHeight()) {
                String point = Util.SystemProperties.get("ro.oppo.screen.heteromorphism");
                String[] points = point.split(":");
                try {
                    String[] xPointAndyPoint = points[1].split(",");
                    params.topMargin = Integer.valueOf(xPointAndyPoint[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    private void loadUrl() {
        DFPlatformAPI.getInstance().getLoginUrl(new MethodPasser() {
            @Override
            public void onPass(Object... obj) {
                // Proceeds only when the first callback argument is a GameUrlData. Null, empty or
                // other results show a toast and log out instead.
                if (obj != null && obj.length >= 1 && obj[0] instanceof GameUrlData) {
                    GameUrlData gameUrlData = (GameUrlData) obj[0];
                    saveLoginInfo(gameUrlData);
                } else {
                    Log.i(TAG, "gameUrlData empty");
                    // Like saveLoginInfo's WebView calls, the toast and logout run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(H5Activity.this, "登录游戏失败，请重试", Toast.LENGTH_LONG).show();
                            DFPlatformAPI.getInstance().logout();
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the bridge's login info, returns to the background page with the WebView hidden, and
     * asks for login again. Used after a failed login and after a successful logout.
     */
    private void reloadLogin() {
        webViewJsInterfaceImp.setLoginInfo("");
        getWebview().load(BACKGROUND_HTML);
        getWebview().getWebView().setVisibility(View.GONE);
        DFPlatformAPI.getInstance().login();
    }

    /**
     * Serializes uid, uname, sid, ts and sign as JSON for the bridge, then loads login_url. The
     * bridge is filled before the load is posted, so the info is already in place when the page
     * loads. An exception while building is printed, and no page is loaded.
     */
    private void saveLoginInfo(GameUrlData gameUrlData) {
        final String url = gameUrlData.login_url;
        Log.i(TAG, "u:" + gameUrlData.uid + ",n:" + gameUrlData.uname + ",ts:" + gameUrlData.ts);
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", gameUrlData.uid);
            jsonObject.addProperty("uname", gameUrlData.uname);
            jsonObject.addProperty("sid", gameUrlData.sid);
            jsonObject.addProperty("ts", gameUrlData.ts);
            jsonObject.addProperty("sign", gameUrlData.sign);

            webViewJsInterfaceImp.setLoginInfo(jsonObject.toString());

            // WebView calls are posted through runOnUiThread because this runs from the
            // getLoginUrl callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWebview().getWebView().setVisibility(View.VISIBLE);
                    getWebview().load(url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the result listener, then reports activity creation to the API. Init failure only
     * shows a toast, and background taps then do nothing because isInitSuccess stays false.
     */
    protected final void initSDK() {
        DFPlatformAPI.getInstance().init(this, new DFPlatformAPI.ISDKResultListener() {

            @Override
            public void onInitResult(boolean isSuccess) {
                Log.i(TAG, "onInitResult：" + isSuccess);
                if (isSuccess) {
                    isInitSuccess = true;
                    DFPlatformAPI.getInstance().login();
                } else {
                    Toast.makeText(H5Activity.this, "初始化失败，请重新打开游戏", Toast.LENGTH_LONG).show();
                }
            }

            // A successful result with null data is treated like a failure and restarts login.
            @Override
            public void onLoginResult(boolean isSuccess, LoginCallbackData data) {
                if (isSuccess && data != null) {
                    Log.i(TAG, "onLoginResult：" + isSuccess + ",result, name:" + data.uname
                            + ",uid:" + data.uid);
                    loadUrl();
                } else {
                    reloadLogin();
                }
            }

            // A failed logout only logs, and the current page stays.
            @Override
            public void onLogoutResult(boolean isSuccess) {
                if (isSuccess) {
                    reloadLogin();
                } else {
                    Log.i(TAG, "onLogoutResult：failure");
                }
            }

            @Override
            public void onPayResult(boolean isSuccess) {
                Log.d(TAG, "onPayResult:" + isSuccess);
            }

            @Override
            public void onUploadPlayerInfoResult(boolean isSuccess) {

            }

            @Override
            public void onExitResult(boolean isSuccess) {

            }
        });
        DFPlatformAPI.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WebView receives the result before the platform API does.
        this.mWebview.onActivityResult(requestCode, resultCode, data);
        DFPlatformAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Back never closes the activity directly; both this method and onKeyDown route it to the
     * platform exit flow.
     */
    @Override
    public void onBackPressed() {
        DFPlatformAPI.getInstance().exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DFPlatformAPI.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    /**
     * requestWindowFeature must come before any content is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout and view ids are resolved by name at run time, so the package must contain
        // dfi_progress and both ids used below.
        this.mFrame = ((FrameLayout) LayoutInflater.from(this).inflate(
                getResources().getIdentifier("dfi_progress", "layout",
                        getPackageName()), null));

        setContentView(mFrame);
        this.progressBar = findViewById(getResources().getIdentifier("dfi_h5_reg_req_code_gif_view", "id", getPackageName()));
        this.background = findViewById(getResources().getIdentifier("dfi_progress_background", "id", getPackageName()));
        this.background.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Fast repeated taps are rejected with a toast before any login attempt.
                if (Utils.isFastDoubleClick(H5Activity.this)) {
                    Toast.makeText(H5Activity.this, "请勿点击太快", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isInitSuccess) {
                    DFPlatformAPI.getInstance().login();
                }
            }
        });
        // The WebView must exist before setLoadingStyle, which calls addProgressBar on mWebview.
        this.mWebview = OSWebView.create(this);
        this.mWebview.defaultSetting();
        this.mWebview.setupClient();
        setLoadingStyle();
        // Any top margin from calculatedWebViewSize takes effect when the WebView is added to the
        // frame.
        FrameLayout.LayoutParams params = calculatedWebViewSize();
        this.mWebview.addTo(this.mFrame, params);
        this.mWebview.noScroll();
        // The volume keys control game audio.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        getWebview().setOpenUrlHandler(new OpenUrlHandler() {
            @Override
            public boolean handle(String url) throws Exception {
                // URLs with the alipay or weixin prefix go to Util.jumpUri and return true; every
                // other URL returns false.
                if (!TextUtils.isEmpty(url) && (url.startsWith("alipay") || url.startsWith("weixin"))) {
                    Util.jumpUri(H5Activity.this, url, null);
                    return true;
                }
                return false;
            }
        });
        getWebview().setPageDoneHandler(new PageDoneHandler() {
            @Override
            public void handle(String url) throws Exception {
                // Only the first finished page hides the background; later pages leave it as it
                // is.
                if (first) {
                    getBackground().setVisibility(View.GONE);
                    first = false;
                }
            }
        });
        // The bridge is created once here and holds the login info that saveLoginInfo and
        // reloadLogin set.
        webViewJsInterfaceImp = new WebViewJsInterfaceImp(this, getWebview());
        getWebview().addJavascriptInterface(webViewJsInterfaceImp);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeAndLockReceiver, intentFilter);

        // Subclasses can override onCreated to change when initSDK runs; by default it runs at the
        // end of onCreate.
        onCreated();
    }

    protected void onCreated() {
        initSDK();
    }

    @Override
    public void onDestroy() {
        // Cookies are synced before teardown, and afterwards the receiver registered in onCreate
        // is released.
        getWebview().syncCookie();
        super.onDestroy();
        DFPlatformAPI.getInstance().onActivityDestroy(this);
        if(null != homeAndLockReceiver){
            this.unregisterReceiver(homeAndLockReceiver);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DFPlatformAPI.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This override and the lifecycle overrides below call super first, then forward the same
     * arguments to the platform API.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DFPlatformAPI.getInstance().onActivityNewIntent(this,intent);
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
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        DFPlatformAPI.getInstance().onActivitySaveInstanceState(this,savedInstanceState);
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

    /**
     * Adds a horizontal loading bar drawn with the webview_loadingbar_2 drawable to the WebView.
     * If that drawable is not bundled, no bar is added.
     */
    protected void setLoadingStyle() {
        final Drawable drawable = getDrawable("webview_loadingbar_2");
        if (drawable != null) {
            final ProgressBar loadingBar =
                    new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);

            // LayoutParams sizes are in pixels, so the bar is 3 px tall on every screen density.
            int height = 3;

            loadingBar.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            loadingBar.setProgressDrawable(drawable);

            this.mWebview.addProgressBar(loadingBar);
        }
    }
}
