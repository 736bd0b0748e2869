package com.selnovex.sdk.channel.formwork;

import com.selnovex.sdk.channel.entity.GamePlayerInfo;

/**
 * A plugin listed in assets/dfchannel_sdk_plugin.xml, keyed by its type.
 */
public interface ISDKPlugin {
    int getType();

    IProxyApplicationListener getApplicationListener();

    void gameEvent(GamePlayerInfo gamePlayerInfo);
}
