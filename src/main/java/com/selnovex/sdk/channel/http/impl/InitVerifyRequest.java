/*
 * Channel check, code 100 to /channel/init; it sends only channel_id and game_version, and its
 * data parses as InitData.
 */
package com.selnovex.sdk.channel.http.impl;

import com.selnovex.sdk.channel.http.model.InitData;

public class InitVerifyRequest extends BaseRequest<InitData> {

    public InitVerifyRequest(int channelId, int gameVersion) {
        super(100, "/channel/init", InitData.class, channelId, gameVersion);
    }
}
