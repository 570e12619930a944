/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves:
 * the app's channel to the WeChat client.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    /** Registers the app id with the WeChat client; false when that cannot be done. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the WeChat client; false when it was not sent. */
    boolean sendReq(SendMessageToWX.Req req);
}
