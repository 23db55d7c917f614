/*
 * Describes one price band: a floor, a ceiling and the tick size used inside it. All three are
 * scaled BigDecimals built from doubles, either passed in directly or taken from a JSON object.
 */
package com.mirovel.android.core.modulestrade.model;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import format.number.NumberUtils;

@Parcel
public class PriceStep {

    protected BigDecimal step;

    protected BigDecimal floor;

    protected BigDecimal ceiling;

    /**
     * No-argument constructor used by PriceStep$$Parcelable, which fills the fields straight from
     * the parcel.
     */
    protected PriceStep() {

    }

    public static PriceStep create(double floor, double ceiling, double pse, int scale) {
        return new PriceStep(floor, ceiling, pse, scale);
    }

    /**
     * Maps the keys min to floor, max to ceiling and pse to step. getDouble throws JSONException
     * when a key is missing or not numeric.
     */
    public static PriceStep createFromJSON(JSONObject data, int scale) throws JSONException {
        double floor = data.getDouble("min");
        double ceiling = data.getDouble("max");
        double pse = data.getDouble("pse");

        return new PriceStep(floor, ceiling, pse, scale);

    }

    /**
     * The band is half-open. With floor 1.00 and ceiling 2.00, 1.00 is inside and 2.00 is not.
     */
    public boolean contains(BigDecimal value) {
        return NumberUtils.isGreaterOrEqual(value, floor) && NumberUtils.isLessThan(value, ceiling);
    }

    /**
     * No bound check is made, so the result may leave the band. For example, a step of 0.05 turns
     * 1.95 into 2.00.
     */
    public BigDecimal getNextStep(BigDecimal value) {
        return value.add(step);
    }

    public BigDecimal getPreviousStep(BigDecimal value) {
        return value.subtract(step);
    }


    protected PriceStep(double floor, double ceiling, double pse, int scale) {
        this.step = NumberUtils.toScaledBigDecimal(pse, scale);
        this.floor = NumberUtils.toScaledBigDecimal(floor, scale);
        this.ceiling = NumberUtils.toScaledBigDecimal(ceiling, scale);
    }
}
