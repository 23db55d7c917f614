/*
 * Turns the trade server's login reply into an AlbeTiaResponse by reading the children of the
 * LOGINPARAMS element.
 */
package com.mirovel.android.core.modulestrade.login.request;

import app.trade.request2.TradeResponseLoader;
import xml.XmlParseException;
import xml.XmlElement;

import java.util.HashMap;
import java.util.Map;

public class AlbeTiaResponseParser extends TradeResponseLoader<AlbeTiaResponse> {

    public AlbeTiaResponseParser(String response) {
        super(null, response);
    }

    @Override
    protected AlbeTiaResponse extractData(XmlElement rootNode) throws XmlParseException {
        XmlElement params = rootNode.getChild("LOGINPARAMS");
        Map<String, String> culture = new HashMap<>();
        // Every child is also kept by name in the map, with a missing value stored as "". This
        // keeps fields not read below reachable.
        for (String key : params.getChildNames())
            culture.put(key, params.optString(key, ""));

        // Read without a default, unlike the fields below. The number both selects the LoginStatus
        // and is kept as the raw code.
        int code = params.getInt("verificationState");
        AlbeTiaResponseType type = new AlbeTiaResponseType(AlbeTiaResponseType.LoginStatus.fromCode(code), code);

        // Defaults when absent: empty strings, otpActivated true, checkDuration -1.
        return new AlbeTiaResponse(
                type,
                params.optString("sessionKey", ""),
                params.optString("tokenKey", ""),
                params.optString("tokenId", ""),
                params.optString("phoneNumber", ""),
                params.optBoolean("otpActivated", true),
                params.optInt("checkDuration", -1),
                culture);
    }
}
