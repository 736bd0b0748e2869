/*
 * Wraps the identifier SDK's initialisation and hands its outcome to an AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as its listener and passes the returned status code
 * to setCode. When the SDK calls OnSupport, the identifiers are logged and the supplier is
 * forwarded to setResult. The updater then calls onIdsValid with the OAID for a valid result, and
 * onResult for every result.
 */
package com.selnovex.ad.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater callback) {

        listener = callback;

    }

    /**
     * The status code from InitSdk reaches the updater through setCode; the identifiers themselves
     * arrive only through OnSupport.
     */
    public void getDeviceIds(Context context) {

        //初始化 sdk
        int initResult = MdidSdkHelper.InitSdk(context, true, this);

        if (null != listener) {
            listener.setCode(initResult);
        }
        //获取错误码
        Log.d(this.getClass().getSimpleName(), "return value: " + initResult);

    }

    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A missing supplier is reported as invalid, so onIdsValid is never reached with a null
        // supplier.
        if (supplier == null) {
            Log.d(this.getClass().getSimpleName(), "supplier is null ");

            if (listener != null) {
                listener.setResult(false, supplier);
            }

            return;
        }

        // These values are read only for the log line below; the updater reads the OAID from the
        // supplier again.
        String oaid = supplier.getOAID();

        //获取 VAID/AAID 可选
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        //处理返回的结果
        StringBuilder builder = new StringBuilder();
        builder.append("support: ")
                .append(isSupport ? "true" : "false")
                .append("\n");

        builder.append("OAID: ")
                .append(oaid)
                .append("\n");

        builder.append("VAID: ")
                .append(vaid)
                .append("\n");

        builder.append("AAID: ")
                .append(aaid)
                .append("\n");

        Log.d(this.getClass().getSimpleName(), "return: " + builder);

        if (listener != null) {
            // The SDK's support flag is used as the validity flag, so onIdsValid runs only when it
            // is true.
            listener.setResult(isSupport, supplier);
        }

    }

    interface IIdsUpdater {
        void setResult(boolean isValid, IdSupplier supplier);
    }

    /**
     * setResult is final. onIdsValid runs only for a valid result and before onResult, while
     * onResult runs on every result.
     */
    public static abstract class AppIdsUpdater implements IIdsUpdater {
        /**
         * Holds the last status code given to setCode.
         */
        int code;

        public abstract void onIdsValid(String oaid);

        public void onResult(boolean isValid) {
        }

        public final void setCode(int code) {
            this.code = code;
        }

        @Override
        public final void setResult(boolean isValid, IdSupplier supplier) {
            // isValid is only true when OnSupport received a non-null supplier, so reading the
            // OAID here cannot hit a null supplier.
            if (isValid) {
                onIdsValid(supplier.getOAID());
            }

            this.onResult(isValid);
        }
    }
}
