/*
 * Posts version details to the session's data URL and, on success, stores the symbol version, the
 * search markets and the symbol list in the preference store. It then installs the injected
 * SymbolRepository as the core repository and resolves the tracker's main summary against it. On
 * error the same repository is installed when symbols are cached. Otherwise the callback method
 * chosen depends on whether the repository already holds symbols. setCallback must be called
 * first, because each delivery path checks the callback through ensureCallback.
 */
package app.broker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirovel.android.core.configuration.model.SearchMarketList;
import com.mirovel.android.core.configuration.model.SymbolList;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ConnectionError;
import app.network.Response;
import core.MirovelCore;
import app.network.RequestParameters;
import app.network.RequestParameters.FormParametersBuilder;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;
import logging.Logger;
import app.config.SymbolRepository;
import app.util.StringUtils;

public class SymbolListRequest extends BaseComponent {
    private SymbolListCallback callback;
    /**
     * The injected repository, installed into the core after a successful save or whenever cached
     * symbols exist.
     */
    private final SymbolRepository config;

    public static SymbolListRequest create() {
        // Built through SymbolListRequestComponent, which is wired with the core module and the
        // loader.
        return SymbolListRequestComponent.builder()
                .configurationModule(MirovelCore.getCoreModule())
                .repositoryModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    protected SymbolListRequest(SymbolRepository config) {
        this.config = config;
    }
    @NonNull
    @Override
    public String getLogTag() {
        return "SymbolListRequest";
    }

    @NonNull
    @Override
    public RequestUrl getBaseUrl() {
        return RequestUrl.create(getSessionInfo().getDataUrl(), "getAllSymbolNames.jsp");
    }

    @NonNull
    @Override
    public RequestType getServerType() {
        // The server type follows the vertx flag in the app info on every call.
        return getAppInfo().isVertxEnabled() ? RequestType.MOBILE_SERVER_VERTX : RequestType.MOBILE_SERVER;
    }

    @Nullable
    @Override
    public RequestParameters getBodyObject() {
        FormParametersBuilder formParametersBuilder = RequestParameters.formBuilder()
                .addParam("version", getAppInfo().getVersionName())
                .addParam("versioncode", getAppInfo().getVersionCode())
                .addParam("androidsdk", getAppInfo().getApiLevel());

        // The suffix parameter is sent only when the device suffix is non-empty.
        if (StringUtils.isNotEmpty(getDeviceInfo().getSuffix())) {
            formParametersBuilder.addParam("suffix", getDeviceInfo().getSuffix());
        }

        return formParametersBuilder.build();
    }

    @Override
    protected void deliverSuccess(@NonNull Response response, @NonNull String content) {
        // This runs outside the try block, so a missing callback throws instead of being reported
        // as a parse error.
        ensureCallback();
        try {
            JSONObject object = new JSONObject(content);
            // optInt stores 0 when v is absent, but m and s are required. A missing m or s throws
            // and goes to onParseError, by which point the version may already be stored.
            getPreferenceStore().put(Integer.class, "SP_SYMBOL_VERSION", object.optInt("v"));
            saveSearchMarkets(object.getJSONArray("m"));
            saveSymbols(object.getJSONObject("s"));

            // The repository is installed only after both saves succeed. The main summary is
            // resolved last, and only when one exists.
            MirovelCore.requireCore().setRepository(config);
            callback.onFailure();
            getCacheInfo().setSymbolListLastModified(response.getLastModified());
            if (getTrackerInfo().getMainSummary() != null) {
                getTrackerInfo().getMainSummary().resolve(getSymbolRepository(), getTrackerInfo());
            }
        } catch (Exception e) {
            Logger.error("SymbolListRequest", "", e);
            onParseError(content);
        }
    }

    @Override
    protected void deliverError(@NonNull Response response, @NonNull String oldValue) {
        ensureCallback();
        // With cached symbols, an error follows the same install-and-resolve steps as a successful
        // load, minus the saving.
        if (getCacheInfo().hasCachedSymbols()) {
            MirovelCore.requireCore().setRepository(config);
            if (getTrackerInfo().getMainSummary() != null) {
                getTrackerInfo().getMainSummary().resolve(getSymbolRepository(), getTrackerInfo());
            }
            callback.onFailure();
        } else {
            notifyCallback(response);
        }
    }

    @Override
    public void dispatchStart(@NonNull ConnectionError error) {

    }

    @Override
    protected List<NameValue> getExtraHeaders() {
        List<NameValue> headers = new ArrayList<>();
        // Unlike SettingsRequest, the header is always sent here, with whatever value the cache
        // info holds.
        headers.add(NameValue.of("If-Modified-Since", getCacheInfo().getSymbolListLastModified()));
        return headers;
    }

    protected void saveSymbols(@NonNull JSONObject symbolListObject) throws JSONException {
        SymbolList symbolList = SymbolList.create(symbolListObject, getTrackerInfo());
        getPreferenceStore().put(SymbolList.class, "PD_SYMBOL_LIST", symbolList);
    }

    protected void saveSearchMarkets(@NonNull JSONArray searchMarketListObject) throws JSONException {
        SearchMarketList searchMarketList = SearchMarketList.parse(searchMarketListObject);
        getPreferenceStore().put(SearchMarketList.class, "SP_SEARCH_MARKET_LIST", searchMarketList);
    }

    private void notifyCallback(@NonNull Response response) {
        // The choice rests on the repository's current symbol count: one or more symbols leads to
        // onFailure, and zero leads to onCached with the response.
        if (config.getAllSymbols().size() > 0) {
            callback.onFailure();
        } else {
            callback.onCached(response);
        }
    }

    public void setCallback(@NonNull SymbolListCallback callback) {
        this.callback = callback;
    }

    private void ensureCallback() {
        if (callback == null) {
            throw new IllegalStateException("Callback is null. Use setCallback method");
        }
    }
}
