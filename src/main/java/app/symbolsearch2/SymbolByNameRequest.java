/*
 * Builds and handles a form-encoded request to the mobile server's getSymbolsByName.jsp endpoint
 * for a list of symbols. Callers set the symbols, a listener and field selections. getBodyObject
 * then joins the symbols into the stcs parameter and the field names into the fields parameter. On
 * success the JSON reply's z value is kept as the zone, and its l array is parsed into a
 * SymbolSearchResult. That result is built lazily from the same symbol list and reused until
 * setSymbols clears it. Server errors go to the listener, while JSON parse failures go to
 * notifyFailure.
 */
package app.symbolsearch2;

import logging.BaseComponent;
import logging.Logger;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult;

import core.MirovelCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ConnectionError;
import app.network.Response;

import app.util.StringUtils;

public class SymbolByNameRequest extends BaseComponent {
    protected SymbolByNameListener listener;
    /**
     * Holds "0" until a successful reply overwrites it with the reply's z value.
     */
    protected String zone = "0";

    /**
     * Number of leading fieldNames slots that buildFieldsParam reads. A value above 20 does no
     * harm, because indexes past the array end are skipped.
     */
    private int fieldCount = 0;
    private boolean includeExtra = false;
    /**
     * Positional field slots filled by setField. Empty (null) slots are skipped when the fields
     * string is built.
     */
    private final String[] fieldNames = new String[20];

    /**
     * Field names that are never appended. buildFieldsParam also adds cod and gro here whenever it
     * emits them up front, and they then stay excluded for the life of this request.
     */
    private Set<String> excludedFields = new HashSet<>(Arrays.asList("tke", "clo", "las"));
    /**
     * Being a HashSet, duplicates collapse and the order these names appear in the fields string
     * is not fixed.
     */
    private Set<String> requestedFields = new HashSet<>();
    /**
     * Null until the first successful reply, or again after setSymbols. Otherwise the same model
     * is reused across replies.
     */
    protected SymbolSearchResult result;
    protected List<Symbol> symbols = new ArrayList<>();

    protected SymbolByNameRequest() {
    }

    public static SymbolByNameRequest create() {
        return SymbolByNameRequestComponent.builder()
          .setAppComponent(MirovelCore.getCoreModule())
          .setModule(MirovelCore.getLoader())
          .build().get();
    }

    /**
     * Creates the model from the current symbol list only on first use, so later replies parse
     * into the same object.
     */
    private SymbolSearchResult getModel() {
        if (result == null) {
            result = SymbolSearchResult.fromSymbols(symbols);
        }
        return result;
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.MOBILE_SERVER;
    }

    public SymbolByNameRequest addField(String field) {
        requestedFields.add(field);
        return this;
    }

    /**
     * Joins the symbols with "~". With Vertx enabled each entry is just the mobile code, otherwise
     * it is group id, "|", mobile code. Example: two symbols in group 1 with codes A and B give
     * "1|A~1|B", or "A~B" with Vertx. A null or empty list yields "", which getBodyObject rejects.
     */
    protected String buildSymbolParam() {
        StringBuilder stringBuilder = new StringBuilder();
        if (symbols != null) {
            if (getAppConfig().isVertxEnabled()) {
                for (int i = 0; i < symbols.size(); i++) {
                    if (i != 0) {
                        stringBuilder.append("~");
                    }

                    stringBuilder.append(symbols.get(i).getMobileCode());
                }
            } else {
                for (int i = 0; i < symbols.size(); i++) {
                    if (i != 0) {
                        stringBuilder.append("~");
                    }
                    stringBuilder.append(symbols.get(i).getGroupId()).append("|").append(symbols.get(i).getMobileCode());
                }
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Example: no result yet, fieldCount 2, slots "las" and "pri", requested "vol". The string
     * grows to "cod,gro,pri,vol,", since las is excluded, and the trailing comma is cut to give
     * "cod,gro,pri,vol".
     */
    protected String buildFieldsParam() {
        String fields = "";
        // code and group fields are only requested while no result has been filled yet
        if (result != null && result.size() != 0) {
            // fields stays empty on this path, so if no slot or requested field survives the
            // exclusions the method returns "" and getBodyObject throws.
            fields = "";
        } else {
            fields = fields + "cod,gro,";
            excludedFields.add("cod");
            excludedFields.add("gro");
        }

        for (int i = 0; i < fieldCount; i++) {
            if (i < fieldNames.length && fieldNames[i] != null && !excludedFields.contains(fieldNames[i])) {
                fields = fields + fieldNames[i] + ",";
            }
        }

        if (!requestedFields.isEmpty()) {
            for (String field : requestedFields) {
                if (!excludedFields.contains(field)) {
                    fields = fields + field + ",";
                }
            }
        }

        // Every appended name ends with a comma, so dropping the last character removes only the
        // final separator.
        return !fields.isEmpty() ? fields.substring(0, fields.length() - 1) : "";
    }

    public void setListener(SymbolByNameListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing result makes getModel rebuild the model from the new list on the next successful
     * reply, instead of parsing into the old one.
     */
    public void setSymbols(List<Symbol> symbols) {
        result = null;
        this.symbols = symbols;

    }

    @Override
    protected RequestParameters getBodyObject() {
        String stcs = buildSymbolParam();
        String fields = buildFieldsParam();
        // An empty symbol or field list ends the build with IllegalArgumentException rather than
        // sending a request.
        if (StringUtils.isEmpty(stcs) || StringUtils.isEmpty(fields)) {
            throw new IllegalArgumentException("Sembol listesi ve/veya field listesi boş olamaz");
        }
        return RequestParameters.formBuilder()
                .add("stcs", stcs)
                .add("fields", fields)
                .build();
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(getServerConfig().getBaseUrl(), "getSymbolsByName.jsp");
    }

    @Override
    public String getLogTag() {
        return "SymbolByNameRequest";
    }

    @Override
    protected void deliverError(Response response, String errorMessage) {
        // setListener must have been called before any reply arrives, since listener is used here
        // without a check.
        listener.onError(response, errorMessage);
    }

    @Override
    protected void deliverSuccess(Response response, String result) {
        try {
            JSONObject j = new JSONObject(result);
            // A missing z or l key throws JSONException and takes the parse-failure path below.
            zone = j.getString("z");
            // Parses the l array into the cached model, using the symbol repository, the
            // includeExtra flag and the device's default language code.
            getModel().parse(
                    getSymbolRepository(),
                    j.getJSONArray("l"),
                    false,
                    includeExtra,
                    Locale.getDefault().getLanguage());
            listener.onSuccess(response, getModel());
        } catch (JSONException e) {
            Logger.error("SymbolByNameRequest", "", e);
            // The listener is not called here; the parse failure is reported through notifyFailure
            // with FAIL_PARSE instead.
            notifyFailure(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified());
        }

    }

    @Override
    protected void dispatchStart(ConnectionError error) {
    }

    /**
     * Indexes of 20 or more are ignored, while a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setField(int index, String field) {
        if (index < fieldNames.length) {
            fieldNames[index] = field;
        }
    }

    public void setIncludeExtra(boolean includeExtra) {
        this.includeExtra = includeExtra;
    }

    /**
     * Only takes effect together with setField for the same slots; slots beyond this count are
     * ignored even if set.
     */
    public void setFieldCount(int fieldCount) {
        this.fieldCount = fieldCount;
    }

}
