/*
 * Sends a VerifySession request whose body is built by AlbeTiaRequest. Its request element carries
 * the VerifySession type followed by a device id that the caller supplies.
 */
package com.mirovel.android.core.modulestrade.login.request;

import core.MirovelCore;
import query.QueryParams;

public class AlbeTiaVerifySessionOtpRequest extends AlbeTiaRequest {

    private String deviceId;

    public static AlbeTiaVerifySessionOtpRequest newInstance() {
        return RequestProviderImpl2.builder()
                .setComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected String getRequestType() {
        // deviceId is read only when the body is built, so setDeviceId must be called before the
        // request runs.
        return QueryParams.pair("type", "VerifySession") + QueryParams.pair("deviceID", deviceId);
    }

    public AlbeTiaVerifySessionOtpRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String getLogTag() {
        return "AlbeTiaVerifySessionOtpRequest";
    }
}
