/*
 * An abstract base that all the agreement dialogs extend. Every constructor stores the context and
 * computes default layout params through an overridable hook. The final onCreate then applies
 * full-screen flags, animations and background, inflates the subclass layout with the stored
 * params, and hands the root view to setupView. Subclasses supply the layout id and setupView and
 * may override sizing, full-screen and styling hooks. The context must be an Activity, because
 * getActivity casts it.
 */
package com.selnovex.sdk.channel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selnovex.sdk.channel.utils.ResUtil;

public abstract class IssuerBaseDialog extends Dialog {

    protected View btnCancel;

    protected Context mContext;

    protected int buttonId;

    /**
     * Set from getDefaultLayoutParams during construction and replaceable through setViewSize.
     * onCreate reads it, so a change must come before the first show.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Read by subclasses while setting up views, so it must be set before the first show.
     */
    private boolean showCloseButton = true;

    public IssuerBaseDialog(Context context) {
        // Delegates with the base transparent style.
        this(context, ResUtil.getStyleId(context, "issuer_LoginDialog_Transparent"));
    }

    public IssuerBaseDialog(Context context, int theme) {
        super(context, theme);
        // init runs inside the constructor, before any subclass field is assigned. Overridden
        // getDefaultLayoutParams can therefore rely only on mContext.
        init(context);
    }

    protected IssuerBaseDialog(Context context, boolean flag,
                               DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
        init(context);
    }

    /**
     * Adds the full-screen window flag on API 19 and above.
     */
    public void applyDialogCompat() {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public Activity getActivity() {
        // Throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        return (Activity) mContext;
    }

    /**
     * 0 means no background is applied in onCreate.
     */
    protected int getBackgroundDrawableId() {
        return 0;
    }

    protected abstract int getContentLayoutId();

    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        final Activity activity = this.getActivity();
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean isHorizontal = width > height;

        ViewGroup.LayoutParams params;
        if (isHorizontal) {
            //横屏是 宽度是  高度的 90% ，  高度 自适应
            params = new RelativeLayout.LayoutParams((int) (height * 0.9f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //竖屏 宽度填满屏幕， 高度自适应
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    protected ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    /**
     * Only a positive id is applied in onCreate.
     */
    protected int getWindowAnimationsId() {
        return 0;
    }

    /**
     * Picks one factor set by orientation and applies symmetric padding. In landscape the width
     * scales from the screen height and the height from the screen width. For example, on a
     * 1920x1080 landscape screen a width factor of 0.8 gives 864 and a height factor of 0.5 gives
     * 960. Factors of -1 or -2 pass through as match or wrap.
     */
    public Window getWindow(float widthFactorForHorizontal,
                            float heightFactorForHorizontal, int marginTop, int marginLeft,
                            float widthFactor, float heightFactor, int newMarginTop,
                            int newMarginLeft) {
        final Activity activity = this.getActivity();
        WindowManager wm = activity.getWindowManager();
        Window window = this.getWindow();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean isHorizontal = width > height;
        if (isHorizontal) {
            window.getDecorView().setPadding(marginLeft, marginTop, marginLeft,
                    marginTop);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getSize(height, widthFactorForHorizontal);
            lp.height = getSize(width, heightFactorForHorizontal);
            window.setAttributes(lp);
        } else {
            window.getDecorView().setPadding(newMarginLeft, newMarginTop,
                    newMarginLeft, newMarginTop);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getSize(width, widthFactor);
            lp.height = getSize(height, heightFactor);
            window.setAttributes(lp);
        }
        return window;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    /**
     * Final, so subclasses customize only through the hooks. The no-title request must come before
     * setContentView, or the window feature cannot be applied.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            // 隐藏标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (getWindowAnimationsId() > 0) {
            getWindow().setWindowAnimations(getWindowAnimationsId());
        }

        if (getBackgroundDrawableId() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundDrawableId());
        }
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置布局文件
        View rootView = inflater.inflate(getContentLayoutId(), null);
        // Inflating without a parent means the stored params are what size the root inside the
        // window.
        setContentView(rootView, getLayoutParams());
        if (isFullScreen()) {
            // Set after the content so a full-screen dialog fills the window whatever the
            // content's own size.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Runs last, so subclasses can find views in the inflated root.
        setupView(rootView);
    }



    public void setBackGroundAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim amount applies to the area behind the dialog; 0 is no dimming and 1 is fully
        // dark.
        lp.dimAmount = alpha;
        window.setAttributes(lp);
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
    }

    protected abstract void setupView(View rootView);

    @Override
    public void show() {
        try {
            // Any exception from showing is printed and swallowed, so callers never see a failed
            // show.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a base of 1080, a factor of 0.5 returns 540, while a factor of -1 returns -1, which is
     * MATCH_PARENT.
     */
    private int getSize(int baseSize, float factor) {
        // 如果是wrap_content 或者 是match_parent 就直接返还
        if (factor == ViewGroup.LayoutParams.WRAP_CONTENT || factor == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (int) factor;
        }
        return (int) (baseSize * factor);
    }

    private void init(Context context) {
        mContext = context;
        setCanceledOnTouchOutside(false);
        // Computed once here, so later orientation changes do not update the stored params by
        // themselves.
        mLayoutParams = getDefaultLayoutParams();
    }

}
