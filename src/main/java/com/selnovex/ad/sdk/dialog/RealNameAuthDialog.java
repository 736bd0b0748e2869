/*
 * Collects a full name and an ID card number, and reports the outcome through the listener
 * inherited from BaseDialog. Confirm checks the trimmed input. It calls onConfirmClick only when
 * both fields are non-empty and the ID is 18 characters long, and it does not dismiss, so the
 * listener decides what happens next. The title-bar close button marks the close as active, so
 * dismiss reports onCancelClick before onClose.
 */
package com.selnovex.ad.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.ToastUtil;

public class RealNameAuthDialog extends BaseDialog implements View.OnClickListener {

    private static final String LAYOUT_NAME = "df_view_dialog_realname_auth";

    private static final String ID_EDITTEXT_NAME = "df_ad_et_name";
    private static final String ID_EDITTEXT_IDCARD = "df_ad_et_idcard";
    private static final String ID_BUTTON_CONFIRM = "df_ad_btn_confirm";

    private View btnConfirm;
    private View btnClose;
    /**
     * Only onCreate reads this, so setAllowClose has an effect only when called before the dialog
     * is first shown.
     */
    private boolean allowClose = true;
    private EditText etName;
    private EditText etIdCard;
    /**
     * Set only by the close button and cleared in dismiss, so a dismiss from code reports onClose
     * alone.
     */
    private boolean isActivelyClose = false;

    public RealNameAuthDialog(Context context, IAdSDK adSDK) {
        super(context, adSDK);
    }

    @Override
    public void dismiss() {
        // Each dismiss reports onCancelClick first when the close was active, then onClose.
        super.dismiss();
        if (isActivelyClose) {
            if (dialogListener != null) {
                dialogListener.onCancelClick(this);
            }
            isActivelyClose = false;
        }
        if (dialogListener != null) {
            dialogListener.onClose();
        }
    }

    /**
     * Both getters return the raw text, which is not trimmed, unlike the values checked in
     * onClick. They return "" until onCreate has found the fields.
     */
    public String getFullName() {
        return etName == null ? "" : etName.getText().toString();
    }

    public String getIdCard() {
        return etIdCard == null ? "" : etIdCard.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            isActivelyClose = true;
            dismiss();
        } else if (v == btnConfirm) {
            // The checks run in order, and the first one that fails shows a toast and returns.
            String name = etName.getText().toString().trim();
            String id = etIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShow(mContext, "名字不能为空");
                return;
            }
            if (TextUtils.isEmpty(id)) {
                ToastUtil.toastShow(mContext, "身份证号码不能为空");
                return;
            }
            // Only the length is checked. A 17-character input is rejected, and any 18 characters
            // pass, including letters.
            if (id.length() != 18) {
                ToastUtil.toastShow(mContext, "请输入18位身份证号码");
                return;
            }
            if (dialogListener != null) {
                dialogListener.onConfirmClick(this);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(getRes().layout(LAYOUT_NAME), null);
        setContentView(root);
        // The title comes from a string resource. The back button is hidden, and the close button
        // follows allowClose.
        setTitleBarText(root,getRes().getString("df_ad_realname_auth_title_text"));
        setTitleBarBackButtonVisibility(root, false);
        etName = root.findViewById(getRes().id(ID_EDITTEXT_NAME));
        etIdCard = root.findViewById(getRes().id(ID_EDITTEXT_IDCARD));
        btnClose = loadTitleCloseButton(root);
        if (btnClose != null) {
            btnClose.setVisibility(allowClose ? View.VISIBLE : View.INVISIBLE);
            btnClose.setOnClickListener(this);
        }
        btnConfirm = root.findViewById(getRes().id(ID_BUTTON_CONFIRM));
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

}
