/*
 * Holds a list of Alert objects read from or written to a JSON array. parse fills the list with
 * fromJSON and then resolves each alert's Symbol against the repository. A list built by fromJSON
 * alone has no symbols attached.
 */
package app.alert;

import java.util.ArrayList;
import java.util.List;

import app.config.SymbolRepository;
import json.JsonArrayModel;

import org.json.JSONArray;
import org.json.JSONException;

public class AlertList extends JsonArrayModel {
    protected List<Alert> alerts = new ArrayList<Alert>();

    protected AlertList() {
    }

    /**
     * Creates a new empty AlertList instance
     */
    public static AlertList empty() {
        return new AlertList();
    }

    /**
     * Creates a new AlertList instance from given JSONArray
     */
    public static AlertList parse(JSONArray json, SymbolRepository symbolRepository) throws JSONException {
        AlertList al = AlertList.empty();
        al.fromJSON(json);
        al.resolveSymbols(symbolRepository);
        return al;
    }

    private void resolveSymbols(SymbolRepository symbolRepository) {
        if (alerts != null) {
            for (Alert alert : alerts) {
                alert.resolveSymbol(symbolRepository);
            }
        }
    }

    @Override
    public void fromJSON(JSONArray array) throws JSONException {
        // Clearing first replaces earlier content. If an element is not an object, getJSONObject
        // throws, and the list keeps only the alerts parsed before it.
        alerts.clear();

        for (int i = 0; i < array.length(); i++) {
            this.alerts.add(Alert.parse(array.getJSONObject(i)));
        }

    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray list = new JSONArray();

        for (Alert alert : alerts) {
            list.put(alert.toJSON());
        }

        return list;
    }

}
