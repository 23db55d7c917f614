/*
 * Specialises the shared symbol request for transaction data. The URL uses the trades path, and
 * If-Modified-Since carries the parser's transaction timestamp. Each reply, whether success or
 * error, is handed to the parser's transaction handler along with the response headers.
 */
package app.seldalix;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;
import app.network.Response;

/**
 * Sembolün işlem bilgilerini çekmek üzere kullanılan istek sınıfı.
 */
public class SeldaLixTransactionRequest extends SeldaLixRequest {
    protected SeldaLixTransactionRequest() {
    }

    @Override
    public String getLogTag() {
        return "SeldaLixTransactionRequest";
    }

    @Override
    protected String getPathSegment() {
        return "trades";
    }

    @Override
    protected String getValue(SeldaLixRequestParser parser) {
        return parser.getTransactionTimestamp();
    }

    @Override
    protected void handleResponse(SeldaLixRequestParser parser, Response response, String s) {
        parser.onTransactionResponse(response, getResponseHeaders(), s);
    }
}
