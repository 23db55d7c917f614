/*
 * Shared base for the depth and transaction requests. It builds a MOBILE_SERVER request whose URL
 * is the mobile base URL, a subclass path segment and the symbol's cloud code. It adds an
 * If-Modified-Since header from a parser timestamp chosen by the subclass, and sends a level form
 * parameter. Success and error replies both go to the subclass's handleResponse with the same
 * parser. The parser must be set through setDepthModel before setListener or setSymbol, because
 * both of those forward to it.
 */
package app.seldalix;

import app.util.StringUtils;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.seldalix.model.DepthLevelType;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;
import com.mirovel.android.core.utilities.model.NameValue;
import java.util.ArrayList;
import java.util.List;
import app.network.ConnectionError;
import app.network.Response;

/**
 * Sembolün derinlik ve işlem bilgileri çekmek üzere kullanılan istek.
 */
public abstract class SeldaLixRequest extends BaseComponent {

    private Symbol symbol;
    private SeldaLixListener listener;
    private DepthLevelType level;
    private SeldaLixRequestParser parser;

    @Override
    protected List<NameValue> getExtraHeaders() {
        List<NameValue> headers = new ArrayList<>();
        // The parser must be set by now; the subclass picks which of its timestamps to send.
        headers.add(NameValue.of("If-Modified-Since", getValue(parser)));
        return headers;
    }

    @Override
    public final RequestParameters getBodyObject() {
        if (level == null) {
            return null;
        } else {
            return RequestParameters.formBuilder()
                    .addParam("level", level == DepthLevelType.DUZEY_1 || level == DepthLevelType.DUZEY_1_PLUS ? "1" : "")
                    .build();
        }
    }

    @Override
    public final RequestType getServerType() {
        return RequestType.MOBILE_SERVER;
    }

    @Override
    public final RequestUrl getBaseUrl() {
        // Returns null when the symbol is empty or lacks a cloud code. For example, path segment
        // depth with cloud code ABC gives the base URL followed by depth/ABC; no slash is added
        // before the segment.
        if (Symbol.isEmpty(symbol)) {
            return null;
        } else if (!StringUtils.isNotEmpty(symbol.getCloudCode())) {
            return null;
        }

        String symbolCode = StringUtils.isNotEmpty(symbol.getCloudCode()) ? symbol.getCloudCode() : symbol.getMobileCode();
        return RequestUrl.create(getServerConfig().getMobileBaseUrl() + getPathSegment() + "/" + symbolCode);
    }

    protected abstract String getPathSegment();

    public void setListener(SeldaLixListener listener) {
        this.listener = listener;
        this.parser.setListener(listener);
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
        this.parser.changeSymbol(symbol);
    }

    /**
     * @param parser derinlik bilgilerini ayıracak nesne.
     */
    public void setDepthModel(SeldaLixRequestParser parser) {
        this.parser = parser;
        // Pushes the current symbol, possibly still null, so that a replacement parser starts in
        // sync.
        this.parser.changeSymbol(symbol);
    }

    public void setLevel(DepthLevelType level) {
        this.level = level;
    }

    protected abstract String getValue(SeldaLixRequestParser parser);

    @Override
    protected final void deliverError(Response response, String s) {
        handleResponse(parser, response, s);
    }

    @Override
    protected final void deliverSuccess(Response response, String s) {
        handleResponse(parser, response, s);
    }

    protected abstract void handleResponse(SeldaLixRequestParser parser, Response response, String s);

    @Override
    protected void dispatchStart(ConnectionError connectionError) {
        listener.onStart();
    }
}
