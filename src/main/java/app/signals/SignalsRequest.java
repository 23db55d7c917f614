/*
 * Base for signal requests. It fixes the server type and builds the URL from the server base URL
 * plus signals, with an optional slash-separated symbol segment from getSymbolParam. The form body
 * holds a comma-joined fields parameter when fields exist, followed by whatever the subclass adds
 * in addParams.
 */
package app.signals;

import java.util.HashSet;
import java.util.Set;

import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import logging.BaseComponent;

public abstract class SignalsRequest extends BaseComponent {

    private Set<String> fields = new HashSet<>();

    /**
     * HashSet iteration order is unspecified, so the order of fields in the result can vary; an
     * empty set gives an empty string.
     */
    private String joinFields() {

        String fieldsStr = "";
        if (fields != null) {

            StringBuilder sb = new StringBuilder();
            for (String field : fields) {

                sb.append(field);
                sb.append(",");
            }
            String str = sb.toString();

            // drop the trailing comma
            fieldsStr = str.isEmpty() ? "" : str.substring(0, str.length() - 1);
        }

        return fieldsStr;
    }

    abstract protected String getSymbolParam();

    abstract protected void addParams(RequestParameters.FormParametersBuilder builder);

    @Override
    protected final RequestParameters getBodyObject() {

        RequestParameters.FormParametersBuilder paramsBuilder = RequestParameters.formBuilder();

        // The fields parameter is sent only when at least one field exists, while the subclass
        // parameters are always added after it.
        if (!joinFields().isEmpty()) {

            paramsBuilder.addParam("fields", joinFields());
        }

        addParams(paramsBuilder);

        return paramsBuilder.build();
    }


    @Override
    protected final RequestType getServerType() {
        return RequestType.MOBILE_SERVER_VERTX;
    }

    @Override
    protected final RequestUrl getBaseUrl() {

        String symbolParam = getSymbolParam();
        // A symbol parameter S yields the base URL followed by signals/S, and null yields the base
        // URL followed by signals alone.
        return RequestUrl.create(this.getServerConfig().getBaseUrl() + "signals" + (symbolParam == null ? "" : "/" + symbolParam));
    }
}
