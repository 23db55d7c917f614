/*
 * Holds one named signal with its direction and numeric value, and builds it from a JSON cell.
 */
package com.mirovel.android.core.modulesportal.smartsignals.model;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class SmartSignal {

    protected SignalType type;
    protected double value;
    protected String name;

    /**
     * The parcel reader instantiates this no-argument constructor and then overwrites every field.
     */
    protected SmartSignal() {
        type = SignalType.BOTH;
        value = 0D;
        name = "";
    }

    protected SmartSignal(SignalType type, double value, String name) {
        this.type = type;
        this.value = value;
        this.name = name;
    }

    public static com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal create(SignalType type, double value, String name) {
        return new com.mirovel.android.core.modulesportal.smartsignals.model.SmartSignal(type, value, name);
    }

    public String getName() {
        return name;
    }

    public SignalType getType() {
        return type;
    }

    public double getValue() {
        return value;
    }


    /**
     * Buy takes priority over sell: {"buy":1,"sell":2} gives BUY, {"sell":3} gives SELL, and both
     * missing or not above zero gives BOTH. A missing value becomes 0.0 and a missing name an
     * empty string.
     */
    public static SmartSignal createFromJSON(JSONObject jsonObject) {

        int buySignal = jsonObject.optInt("buy");
        int sellSignal = jsonObject.optInt("sell");

        SignalType signalType = SignalType.BOTH;

        if (buySignal > 0) {
            signalType = SignalType.BUY;
        } else if (sellSignal > 0) {
            signalType = SignalType.SELL;
        }

        double value = jsonObject.optDouble("value", 0.0);
        String name = jsonObject.optString("name", "");

        return new SmartSignal(signalType, value, name);
    }
}
