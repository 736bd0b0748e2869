/*
 * Shows a payment chooser with WeChat, Alipay and close options and passes the choice, with the
 * order, to IAPI.selfPay. setOrderInfo must be called before the dialog is first shown, because
 * onCreate reads the order only once, to print the amount. Every option, including close, ends in
 * doPay, which calls selfPay and then dismisses the dialog.
 */
package com.selnovex.sdk.channel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.formwork.IAPI;
import com.selnovex.sdk.channel.utils.ResUtil;
import com.selnovex.sdk.channel.utils.Util;

public class PayDialog extends Dialog implements View.OnClickListener {
    private View btnClose;
    private View layoutWechat;
    private View layoutAlipay;
    private OrderInfo orderInfo;
    private TextView tvMoney;
    private IAPI api;

    public PayDialog(Context context, IAPI api) {
        super(context, ResUtil.getStyleId(context, "DFNoBackgroundDialogTransparent"));
        this.api = api;
    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            // Closing still goes through doPay and reports an empty pay type to selfPay; it does
            // not skip the call.
            doPay("");
        } else if (view == layoutAlipay) {
            doPay("wap_ipaynow_alipay_fx");
        } else if (view == layoutWechat) {
            doPay("h5_wx_fx");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogContent = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), "df_channel_view_pay_dialog"), null);
        setContentView(dialogContent);

        btnClose = dialogContent.findViewById(ResUtil.getId(getContext(), "iv_titlebar_right"));
        btnClose.setOnClickListener(this);
        layoutWechat = dialogContent.findViewById(ResUtil.getId(getContext(), "iv_pay_wechat"));
        layoutWechat.setOnClickListener(this);
        layoutAlipay = dialogContent.findViewById(ResUtil.getId(getContext(), "iv_pay_alipay"));
        layoutAlipay.setOnClickListener(this);
        tvMoney = dialogContent.findViewById(ResUtil.getId(getContext(), "tv_pay_money"));
        // The amount is divided by 100 and printed with two decimals plus the yuan sign, so amount
        // 1999 shows "19.99元"; with no order set it shows "0".
        tvMoney.setText(null == orderInfo ? "0" : String.format("%.2f元", orderInfo.amount/100f));
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    private void doPay(String payType) {
        // When the chosen client app is missing, the type is cleared to "" and a toast is shown.
        // selfPay is still called, so the receiver sees the same empty type as for close.
        if (payType.equals("h5_wx_fx") && !Util.isWeChatClientAvailable(getContext())) {
            payType = "";
            Util.showToast(getContext(), "您尚未安装微信");
        } else if (payType.equals("wap_ipaynow_alipay_fx") && !Util.isAlipayClientAvailable(getContext())) {
            payType = "";
            Util.showToast(getContext(), "您尚未安装支付宝");
        }
        // orderInfo is passed as stored, which is null if setOrderInfo was never called.
        api.selfPay(payType, orderInfo);
        dismiss();
    }
}
