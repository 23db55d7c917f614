/*
 * Fetches trading signals for a list of symbols and reports every outcome to a Callback, so
 * setListener must be called before the request runs. The symbol count picks the request shape
 * through the SignalsRequest hooks. With exactly one symbol, its cloud code goes into the URL path
 * via getSymbolParam. With several, they go as a tilde-joined symbols form parameter via
 * addParams. A success body is read as a JSON array of signal objects.
 */
package app.signals;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.signals.model.Signal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.RequestParameters;
import core.MirovelCore;
import app.network.ConnectionError;
import app.network.Response;

public class SignalListRequest extends SignalsRequest {
    /**
     * Receives the start status, any failure response and the parsed signals.
     */
    private Callback listener;
    /**
     * Starts empty, so without setSymbols neither a path segment nor a symbols parameter is added.
     */
    private List<Symbol> symbols = new ArrayList<>();

    SignalListRequest() {
    }

    public static SignalListRequest createDefault() {
        return SignalListComponent.builder()
                .appComponent(MirovelCore.getCoreModule())
                .networkModule(MirovelCore.getLoader())
                .build()
                .create();
    }

    /**
     * Joins cloud codes with a tilde and no trailing separator; for symbols whose codes are X, Y
     * and Z the loop builds X~Y~Z.
     */
    private String joinCloudCodes() {

        if (symbols != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < symbols.size(); i++) {
                sb.append(symbols.get(i).getCloudCode());
                if (i != symbols.size() - 1) sb.append("~");
            }
            return sb.toString();
        }

        return "";
    }

    // Several symbols are sent as a parameter; a single one goes into the path.
    @Override
    protected void addParams(RequestParameters.FormParametersBuilder paramsBuilder) {

        // With zero symbols nothing is added here, and getSymbolParam returns null, so the request
        // targets the bare signals path.
        if (symbols.size() > 1) paramsBuilder.addParam("symbols", joinCloudCodes());
    }

    @Override
    protected String getSymbolParam() {

        if (symbols.size() == 1) return symbols.get(0).getCloudCode();
        else return null;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setSymbols(List<Symbol> symbols) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list affect
        // parameters built afterwards.
        this.symbols = symbols;
    }

    @Override
    public String getLogTag() {
        return "SignalListRequest";
    }

    @Override
    protected void deliverError(Response response, String bodyString) {
        listener.onFailure(response);
    }

    @Override
    protected void dispatchStart(ConnectionError error) {
        listener.onStatus(error);
    }

    @Override
    protected void deliverSuccess(Response response, String bodyString) {
        try {
            List<Signal> signalList = new ArrayList<>();

            // Each element must be a JSON object. A JSONException on the body or on any element
            // discards the signals parsed so far and reports the body as a parse failure, and
            // onSignals is then not called.
            JSONArray jsonArray = new JSONArray(bodyString);
            for (int i = 0; i < jsonArray.length(); i++)
                signalList.add(Signal.createFromJSON(getSymbolRepository(), jsonArray.getJSONObject(i)));
            listener.onSignals(signalList);
        } catch (JSONException e) {
            e.printStackTrace();
            this.reportParseFailure(bodyString);
        }
    }

    /**
     * onStatus receives the ConnectionError given to dispatchStart, onFailure receives the error
     * response, and onSignals receives the parsed list.
     */
    public interface Callback {
        void onStatus(ConnectionError error);

        void onFailure(Response response);

        void onSignals(List<Signal> signalList);
    }
}
