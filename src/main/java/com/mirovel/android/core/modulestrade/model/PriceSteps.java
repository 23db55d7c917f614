/*
 * Holds the tick-size bands of an instrument and the ladder of tradable prices between its floor
 * and ceiling. updateFromJSON reads short JSON keys, builds priceStepList from whichever source is
 * present, then calls generatePriceList. That method walks from floorPrice toward ceilPrice,
 * asking the band that holds the current price for the next one. tradePriceList is derived from
 * the other fields and rebuilt on every update.
 */
package com.mirovel.android.core.modulestrade.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import format.number.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class PriceSteps {
    protected double buyPrice;
    protected double ceilPrice;
    protected double dailyPercentage;
    protected int digitCount;
    protected double floorPrice;
    protected double lastPrice;
    protected double middlePrice;
    protected double minPriceStep;
    protected double sellPrice;
    protected List<TradePrice> tradePricePartialList;
    /**
     * Starts empty so generatePriceList and getNextStep can iterate before any update.
     */
    protected List<PriceStep> priceStepList = new ArrayList<>();
    protected List<TradePrice> tradePriceList = new ArrayList<>();
    protected String priceStepsString = "";

    protected PriceSteps() {
    }

    public static PriceSteps create() {
        return new PriceSteps();
    }

    public static PriceSteps createFromJSON(JSONObject jSONObject) throws JSONException {
        PriceSteps create = create();
        create.updateFromJSON(jSONObject);
        return create;
    }

    /**
     * Rebuilds the ladder from scratch. With no bands it stays empty; otherwise it adds the floor
     * scaled to digitCount, then keeps stepping while the current value is below the ceiling. It
     * stops early when no band contains the current value, and the last entry is whichever step
     * reached or passed the ceiling.
     */
    protected void generatePriceList() {
        this.tradePriceList = new ArrayList<>();
        if (this.priceStepList.size() > 0) {
            BigDecimal scaledBigDecimal = NumberUtils.toScaledBigDecimal(this.floorPrice, this.digitCount);
            BigDecimal scaledBigDecimal2 = NumberUtils.toScaledBigDecimal(this.ceilPrice, this.digitCount);
            this.tradePriceList.add(TradePrice.create(scaledBigDecimal.doubleValue(), this.digitCount));
            while (scaledBigDecimal.doubleValue() < scaledBigDecimal2.doubleValue()) {
                scaledBigDecimal = getNextStep(scaledBigDecimal);
                if (scaledBigDecimal != null) {
                    this.tradePriceList.add(TradePrice.create(scaledBigDecimal.doubleValue(), this.digitCount));
                } else {
                    return;
                }
            }
        }
    }

    public double getBuyPrice() {
        return this.buyPrice;
    }

    public double getCeilPrice() {
        return this.ceilPrice;
    }

    public double getDailyPercentage() {
        return this.dailyPercentage;
    }

    public int getDigitCount() {
        return this.digitCount;
    }

    public double getFloorPrice() {
        return this.floorPrice;
    }

    public double getLastPrice() {
        return this.lastPrice;
    }

    public double getMinPriceStep() {
        return this.minPriceStep;
    }

    /**
     * Uses the first band whose contains accepts the value, so overlapping bands resolve in list
     * order; null means no band covers it.
     */
    protected BigDecimal getNextStep(BigDecimal bigDecimal) {
        for (PriceStep priceStep : this.priceStepList) {
            if (priceStep.contains(bigDecimal)) {
                return priceStep.getNextStep(bigDecimal);
            }
        }
        return null;
    }

    protected BigDecimal getPreviousStep(BigDecimal bigDecimal) {
        for (PriceStep priceStep : this.priceStepList) {
            if (priceStep.contains(bigDecimal)) {
                return priceStep.getPreviousStep(bigDecimal);
            }
        }
        return null;
    }

    public List<PriceStep> getPriceStepList() {
        return this.priceStepList;
    }

    public double getSellPrice() {
        return this.sellPrice;
    }

    public List<TradePrice> getTradePriceList() {
        return this.tradePriceList;
    }

    public void updateFromJSON(JSONObject jSONObject) throws JSONException {
        int i = 0;
        this.digitCount = NumberUtils.toInt(jSONObject.optString("dco", "3"));
        this.lastPrice = NumberUtils.toDouble(jSONObject.optString("las", ""));
        this.dailyPercentage = NumberUtils.toDouble(jSONObject.optString("pdd", ""));
        this.buyPrice = NumberUtils.toDouble(jSONObject.optString("buy", ""));
        this.sellPrice = NumberUtils.toDouble(jSONObject.optString("sel", ""));
        this.floorPrice = NumberUtils.toDouble(jSONObject.optString("flo", ""));
        this.ceilPrice = NumberUtils.toDouble(jSONObject.optString("cei", ""));
        this.minPriceStep = NumberUtils.toDouble(jSONObject.optString("pse", "0.01"));
        this.priceStepsString = jSONObject.optString("pls", "");
        List list = this.priceStepList = new ArrayList();
        // A fixed non-zero price (floor equals ceiling) gets one band covering just that price.
        if (this.ceilPrice == this.floorPrice && this.floorPrice != 0.0d) {
            list.add(PriceStep.create(this.floorPrice, this.ceilPrice, this.minPriceStep, this.digitCount));
            generatePriceList();
            return;
        }
        PriceStep create;
        double d;
        // Sources are tried in order: the pla array, then a derived band when pls is empty, else
        // the pls string.
        if (jSONObject.has("pla")) {
            JSONArray jSONArray = jSONObject.getJSONArray("pla");
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                this.priceStepList.add(PriceStep.createFromJSON(jSONArray.getJSONObject(i2), this.digitCount));
            }
        } else if (this.priceStepsString == null || (this.priceStepsString != null && this.priceStepsString.length() <= 0)) {
            double d2;
            double d3;
            // One band spans floor to ceiling when both are positive and ordered. Otherwise it
            // spans 20 minimum steps either side of the first positive of the last, buy or sell
            // price, so lastPrice 5.00 with step 0.01 gives 4.80 to 5.20. If none applies, the
            // band list stays empty.
            if (this.minPriceStep > 0.0d && (d2 = this.floorPrice) > 0.0d && (d3 = this.ceilPrice) > 0.0d && d2 < d3) {
                this.priceStepList.add(PriceStep.create(d2, d3, this.minPriceStep, this.digitCount));
            } else if (this.minPriceStep > 0.0d && this.lastPrice > 0.0d) {
                d = this.lastPrice;
                list.add(PriceStep.create(d - (this.minPriceStep * 20.0d), d + (this.minPriceStep * 20.0d), this.minPriceStep, this.digitCount));
            } else if (this.minPriceStep > 0.0d && this.buyPrice > 0.0d) {
                d = this.buyPrice;
                list.add(PriceStep.create(d - (this.minPriceStep * 20.0d), d + (this.minPriceStep * 20.0d), this.minPriceStep, this.digitCount));
            } else if (this.minPriceStep > 0.0d && this.sellPrice > 0.0d) {
                d = this.sellPrice;
                list.add(PriceStep.create(d - (this.minPriceStep * 20.0d), d + (this.minPriceStep * 20.0d), this.minPriceStep, this.digitCount));
            }
        } else {
            // pls holds colon-separated bands, each floor|ceiling|step, so "0|10|0.01:10|20|0.05"
            // makes two bands; a segment without exactly three parts is skipped.
            String[] split = this.priceStepsString.split(":");
            while (i < split.length) {
                String[] split2 = split[i].split("\\|");
                if (split2.length == 3) {
                    this.priceStepList.add(PriceStep.create(NumberUtils.toDouble(split2[0]), NumberUtils.toDouble(split2[1]), NumberUtils.toDouble(split2[2]), this.digitCount));
                }
                i++;
            }
        }
        // Use a coarser step when the price range holds too many steps
        d = 0.0d;
        // d is set for a band holding lastPrice when the range would need more than 15000 steps.
        // It becomes that band's step times 10 raised to (integer digits of the range minus 4),
        // and a later matching band overwrites it. If getIntegerDigits gives 6 for a range of
        // 100000, a 0.01 step becomes 1.0; with 4 or fewer digits d keeps the band's own step.
        for (PriceStep priceStep : this.priceStepList) {
            if (this.lastPrice >= priceStep.floor.doubleValue() && this.lastPrice <= priceStep.ceiling.doubleValue()) {
                double d4 = this.ceilPrice - this.floorPrice;
                if (d4 / priceStep.step.doubleValue() > 15000.0d) {
                    i = NumberUtils.getIntegerDigits(d4);
                    if (i > 0) {
                        d = priceStep.step.doubleValue();
                        for (int i3 = 4; i3 < i; i3++) {
                            d *= 10.0d;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
        }
        // Without a positive lastPrice or a coarse step, the bands stay as built.
        if (this.lastPrice <= 0.0d || d <= 0.0d) {
            generatePriceList();
            return;
        }
        // All bands are replaced by one band from floor to ceiling at the coarse step. The ladder
        // cannot be empty afterwards, because generatePriceList adds the floor whenever a band
        // exists.
        this.priceStepList.clear();
        create = PriceStep.create(this.floorPrice, this.ceilPrice, d, this.digitCount);
        this.priceStepList.add(create);
        generatePriceList();
        List list2 = this.tradePriceList;
        // The last rung is forced to exactly ceilPrice, since the coarse step need not land on it.
        if (((TradePrice) list2.get(list2.size() - 1)).value != this.ceilPrice) {
            list2 = this.tradePriceList;
            list2.set(list2.size() - 1, TradePrice.create(this.ceilPrice, this.digitCount));
        }
        // i counts rungs below lastPrice, giving its insert position in the ascending ladder, or
        // becomes -1 if lastPrice is already a rung. For rungs 0, 1, 2, 3 and lastPrice 1.5, i is
        // 2.
        Iterator it = this.tradePriceList.iterator();
        i = 0;
        while (it.hasNext()) {
            TradePrice tradePrice = (TradePrice) it.next();
            if (tradePrice.value == this.lastPrice) {
                i = -1;
                break;
            } else if (tradePrice.value < this.lastPrice) {
                i++;
            }
        }
        if (i > -1) {
            this.tradePriceList.add(i, TradePrice.create(this.lastPrice, this.digitCount));
        }
    }
}
