/*
 * Sends a VerifySMS request whose body is built by AlbeTiaRequest. Only the request type and log
 * tag are set here.
 */
package com.mirovel.android.core.modulestrade.login.request;

import core.MirovelCore;
import query.QueryParams;

public class AlbeTiaVerifySmsRequest extends AlbeTiaRequest {

    public static AlbeTiaVerifySmsRequest newInstance() {
        return RequestProviderImpl3.builder()
                .setComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected String getRequestType() {
        // This pair is what places the VerifySMS type inside the request element.
        return QueryParams.pair("type", "VerifySMS");
    }

    @Override
    public String getLogTag() {
        return "AlbeTiaVerifySmsRequest";
    }
}
