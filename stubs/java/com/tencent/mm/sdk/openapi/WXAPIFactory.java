/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry
 * serves. The IWXAPI it makes asks the device whether the WeChat client (com.tencent.mm) is
 * installed, and hands a request to that package by an intent carrying what the request holds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * The appId and checkSignature arguments are ignored. The IWXAPI made here keeps no app id and
     * verifies no signature, whereas the real factory builds its API around them.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // The id is ignored and nothing is registered with the WeChat client. The result
                // only says whether the client is installed, whereas the real SDK passes the app
                // id to the client.
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (!isWXAppInstalled()) return false;
                // The request goes out as a plain ACTION_SEND intent, with the request's fields as
                // extras under this stub's own keys. The real SDK's exchange with the client is
                // not used.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("scene", req.scene)
                        .putExtra("transaction", req.transaction);
                if (req.message != null) {
                    intent.putExtra("title", req.message.title)
                            .putExtra("description", req.message.description)
                            .putExtra("thumbData", req.message.thumbData);
                    if (req.message.mediaObject != null) {
                        intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
                    }
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
