/*
 * Specialises the shared symbol request for depth data. The URL uses the depth path, and
 * If-Modified-Since carries the parser's depth timestamp. Every reply, success or error, goes to
 * the parser's depth handler together with the response headers.
 */
package app.seldalix;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;
import app.network.Response;

/**
 * Sembolün derinlik bilgilerini çekmek üzere kullanılan istek sınıfı.
 */
public class SeldaLixLevelRequest extends SeldaLixRequest {
    protected SeldaLixLevelRequest() {
    }

    @Override
    public String getLogTag() {
        return "SeldaLixLevelRequest";
    }

    @Override
    protected String getPathSegment() {
        return "depth";
    }

    @Override
    protected String getValue(SeldaLixRequestParser parser) {
        return parser.getDepthTimestamp();
    }

    @Override
    protected void handleResponse(SeldaLixRequestParser parser, Response response, String s) {
        parser.onDepthResponse(response, getResponseHeaders(), s);
    }
}
