package com.selnovex.sdk.channel.formwork;

import android.app.Application;

/**
 * A proxy application that also wants the running Application.
 */
public interface IProxyApplicationContextListener {
    void setCurrentApplication(Application application);
}
