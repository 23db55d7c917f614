/*
 * Login-flow request of type AuthMe. createDefault returns an instance injected by
 * AuthRequestProviderImpl, using the core module and loader from MirovelCore.
 */
package com.mirovel.android.core.modulestrade.login.request;

import core.MirovelCore;
import query.QueryParams;

public class AuthMeRequest extends AlbeTiaRequest {

    public static AuthMeRequest createDefault() {
        return AuthRequestProviderImpl
                .builder()
                .setComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected String getRequestType() {
        return QueryParams.xmlElement("type", "AuthMe");
    }

    @Override
    public String getLogTag() {
        // AlbeTiaRequest uses this tag in its error logs.
        return "AlbeTiaAuthRequest";
    }

}
