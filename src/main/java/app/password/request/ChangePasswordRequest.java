package app.password.request;

import app.trade.request2.ModelTradeRequest;
import logging.Logger;
import core.MirovelCore;
import app.network.Response;

public class ChangePasswordRequest extends ModelTradeRequest<app.trade.request4.ChangePasswordRequest, app.trade.request4.ChangePasswordRequest> {

    protected ChangePasswordRequest() {
    }

    /**
     * Each call builds a new component and returns a new, fully injected request.
     */
    public static ChangePasswordRequest create() {
        return ChangePasswordComponent.builder()
                .setAppModule(MirovelCore.getCoreModule())
                .setNetworkModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected void processResponse(Response res, String data) {
        try {
            // The parsed result is always the model this request was built with; the response body
            // only has to parse without error for the caller to receive it.
            getCallback().onRequest(res, PreparedRequest.create(getConfiguration(), data, getModel()).parse());
        } catch (Exception e) {
            Logger.error("ChangePasswordRequest", "", e);
            // A parse failure never reaches the callback as a result; it is logged and reported
            // with the response's last-modified value instead, as the other trade requests do.
            reportParseFailure(res.getLastModified());
        }
    }

    @Override
    public String getLogTag() {
        return "ChangePasswordRequest";
    }

}
