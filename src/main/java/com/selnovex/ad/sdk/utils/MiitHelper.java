package com.selnovex.ad.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Receives identifier results from MdidSdkHelper and forwards them to the AppIdsUpdater given at
 * construction, which may be null.
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {

        _listener = callback;

    }

    public void getDeviceIds(Context cxt) {

        long timeStart = System.currentTimeMillis();
        //步骤1：初始化 sdk
        int nres = CallFromReflect(cxt);
        long timeCost = System.currentTimeMillis() - timeStart;

        if (null != _listener) {
            // Only the InitSdk return code is recorded here. The ids themselves reach the listener
            // separately through OnSupport.
            _listener.setCode(nres);
        }
        //步骤x：获取错误码
        Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(nres));

    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            Log.d(this.getClass().getSimpleName(), "supplier is null ");

            if (_listener != null) {
                // A null supplier is always reported as not valid, so setResult never reads an
                // OAID from it.
                _listener.setResult(false, _supplier);
            }

            return;
        }

        String oaid = _supplier.getOAID();

        //步骤3：获取 VAID/AAID 可选
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        //步骤4：处理返回的结果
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

        String idstext = builder.toString();

        Log.d(this.getClass().getSimpleName(), "return: " + idstext);

        if (_listener != null) {
            _listener.setResult(isSupport, _supplier);
        }

    }

    interface IIdsUpdater {
        void setResult(boolean bValid, IdSupplier _supplier);
    }

    /**
     * setResult is final. OnIdsAvalid runs only for a valid result and before onResult, while
     * onResult runs on every result.
     */
    public static abstract class AppIdsUpdater implements IIdsUpdater {
        int code;

        public abstract void OnIdsAvalid(String oaid);

        public void onResult(boolean bValid) {
        }

        public final void setCode(int code) {
            this.code = code;
        }

        @Override
        public final void setResult(boolean bValid, IdSupplier _supplier) {
            if (bValid) {
                // This reads from the supplier. OnSupport passes true only together with a
                // non-null supplier.
                OnIdsAvalid(_supplier.getOAID());
            }

            this.onResult(bValid);
        }
    }
}
