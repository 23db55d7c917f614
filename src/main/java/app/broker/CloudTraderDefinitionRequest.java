/*
 * Fetches the list of active broker institutions, caches it in the component's storage and reports
 * the outcome to an optional CloudTraderListener. Instances come from create(), which wires them
 * through CloudTraderDefinitionComponent using the application's core module and loader. The
 * BaseComponent callbacks below route each outcome to a listener method.
 */
package app.broker;

import org.json.JSONArray;

import com.mirovel.android.core.configuration.model.InstitutionCatalog;

import core.MirovelCore;

import app.network.ConnectionError;
import app.network.Response;

import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;

import logging.BaseComponent;
import logging.Logger;

import app.util.StringUtils;

public class CloudTraderDefinitionRequest extends BaseComponent {

    private CloudTraderListener listener;

    protected CloudTraderDefinitionRequest() {
    }

    public static CloudTraderDefinitionRequest create() {
        return CloudTraderDefinitionComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    public void setListener(CloudTraderListener listener) {
        this.listener = listener;
    }

    @Override
    protected RequestParameters getBodyObject() {
        // No request body is sent.
        return null;
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    public String getLogTag() {
        return "CloudTraderDefinitionRequest";
    }

    @Override
    protected RequestUrl getBaseUrl() {
        // The configured definitionURL is a prefix with the path appended directly, so it has to
        // end with a slash. An empty value falls back to the fixed address below.
        String link = super.getServerUrls().getString("definitionURL");
        if (StringUtils.isEmpty(link)){
            return RequestUrl.create("https://feed-definition.example/broker/search?status=ACTIVE");
        } else {
            return RequestUrl.create(link + "broker/search?status=ACTIVE");
        }

    }

    @Override
    protected void deliverError(Response response,String tag) {
        if (listener!=null){
            listener.onEmpty(response);
        }
    }

    @Override
    protected void dispatchStart(ConnectionError error) {
        if (listener!=null){
            listener.onFailure(error);
        }
    }

    @Override
    protected void deliverSuccess(Response response,String tag) {
        try {
            // The tag argument carries the response body, which is parsed here as a JSON array.
            JSONArray json = new JSONArray(tag);
            InstitutionCatalog list = InstitutionCatalog.fromArray(json);
            // The catalog is stored even when it is empty, but the timestamp is refreshed only
            // when it has at least one entry. The stored date therefore marks the last non-empty
            // fetch.
            super.getStorage().put(InstitutionCatalog.class, "SP_CLOUD_TRADER_LIST", list);
            if (list!=null && list.count()>0){
                super.getStorage().put(Long.class, "SP_CLOUD_TRADER_LIST_DATE", System.currentTimeMillis());
            }
            if (listener!=null){
                listener.onSuccess(response, list);
            }

        } catch (Exception e) {
            // Any exception from parsing, from storing or from the listener's own onSuccess ends
            // up here; it is logged and then reported as onEmpty.
            Logger.error(e);
            if (listener!=null){
                listener.onEmpty(response);
            }

        }
    }
}
