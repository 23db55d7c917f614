/*
 * Login-flow request of type VerifySoftOTP. All body building and result handling come from
 * AlbeTiaRequest. createDefault builds it through VerifySoftOtpRequestProviderImpl.
 */
package com.mirovel.android.core.modulestrade.login.request;

import core.MirovelCore;
import query.QueryParams;

public class VerifySoftOtpRequest extends AlbeTiaRequest {


    public static VerifySoftOtpRequest createDefault() {
        return VerifySoftOtpRequestProviderImpl
                .builder()
                .setComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected String getRequestType() {
        // Placed inside the request element of the FxTrade body.
        return QueryParams.xmlElement("type", "VerifySoftOTP");
    }

    @Override
    public String getLogTag() {
        // AlbeTiaRequest's error logs carry this tag.
        return "AlbeTiaVerifySmsRequest";
    }

}
