package com.mirovel.android.core.modulestrade.login.request;

import core.MirovelCore;
import query.QueryParams;

/**
 * A login request that differs only by the VerifyOTP request type. The rest of the body is built
 * by AlbeTiaRequest.
 */
public class AlbeTiaVerifyOtpRequest extends AlbeTiaRequest {

    public static AlbeTiaVerifyOtpRequest newInstance() {
        return RequestProviderImpl.builder()
                .setComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected String getRequestType() {
        return QueryParams.pair("type", "VerifyOTP");
    }

    @Override
    public String getLogTag() {
        return "AlbeTiaVerifyOtpRequest";
    }
}
