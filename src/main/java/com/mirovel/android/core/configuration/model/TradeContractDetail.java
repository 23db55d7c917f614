/*
 * Holds a tradable contract's quote data on top of TradeContract: last, buy, sell, floor and
 * ceiling prices, their TradePrice forms, the daily change, an ordered ladder of price steps and a
 * list of depth levels. updateFromJSON fills the quote fields from a "steps" object and derives
 * the TradePrice values and the change direction from them. updateDepths and clearDepths keep
 * seldaLixLevelList, depthSize and hasDepth in step. getPriceNext and getPricePrevious move one
 * position along the step ladder. The class is annotated for Parceler, and its companion wrapper
 * writes and reads every field in a fixed order.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel;
import com.mirovel.android.core.modulestrade.model.PriceSteps;
import com.mirovel.android.core.modulestrade.model.PriceSnapshot;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import app.collections.DefaultArrayList;
import logging.ChangeDirection;
import format.number.FormattedNumber;
import format.number.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The companion Parcelable wrapper in this package reads and writes these protected fields
 * directly and builds instances through the no-argument constructor.
 */
@Parcel
public class TradeContractDetail extends TradeContract implements PriceSnapshot {

    protected PriceSteps priceSteps;
    protected List<SeldaLixLevel> seldaLixLevelList;

    protected boolean isPermitted;
    protected boolean hasDepth;
    protected double lastPrice;
    protected double buyPrice;
    protected double sellPrice;
    protected double floorPrice;
    protected double ceilPrice;

    protected TradePrice buyTradePrice;
    protected TradePrice lastTradePrice;
    protected TradePrice sellTradePrice;

    // Hides the field of the same name in TradeContract
    protected String cashOrPhysical;
    protected String warning;
    protected String lastUpdate;

    protected double dailyDifference;
    protected double dailyDifferencePercentage;
    /**
     * Stays NEUTRAL until updateFromJSON derives it from dailyDifference.
     */
    protected ChangeDirection dailyChangeDirection = ChangeDirection.NEUTRAL;


    /**
     * Holds the level count from the last updateDepths call; only clearDepths also resets
     * hasDepth, so the two can disagree after an empty update.
     */
    protected int depthSize = 0;

    /**
     * Used by the Parcelable wrapper, which then sets every field from the parcel.
     */
    protected TradeContractDetail() {
    }

    public static TradeContractDetail create(String code, String description, String searchCode, int typeId,
                                             String searchMarketId, String searchDisplayCode, String searchDisplayDescription, String symbolDailyDifferencePercentage) {

        return new TradeContractDetail(code, description, searchCode, typeId, searchMarketId, searchDisplayCode, searchDisplayDescription, symbolDailyDifferencePercentage);
    }

    public static TradeContractDetail createFromJSON(JSONObject jsonObject) throws JSONException {
        return new TradeContractDetail(jsonObject);
    }

    public static TradeContractDetail createFromSymbol(Symbol symbol) {
        return new TradeContractDetail(symbol);
    }

    /**
     * Returns the cashOrPhysical declared in this class, which updateFromJSON sets, not the
     * TradeContract field of the same name.
     */
    @Override
    public String getCashOrPhysical() {
        return cashOrPhysical;
    }

    public boolean isHasDepth() {
        return hasDepth;
    }

    public boolean isPermitted() {
        return isPermitted;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public double getCeilPrice() {
        return ceilPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public String getWarning() {
        return warning;
    }

    public double getDailyDifference() {
        return dailyDifference;
    }

    public double getDailyDifferencePercentage() {
        return dailyDifferencePercentage;
    }

    @Override
    public TradePrice getBuyTradePrice() {
        return buyTradePrice;
    }

    @Override
    public TradePrice getSellTradePrice() {
        return sellTradePrice;
    }

    @Override
    public TradePrice getLastTradePrice() {
        return lastTradePrice;
    }

    public ChangeDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    public List<SeldaLixLevel> getSeldaLixLevelList() {
        return seldaLixLevelList;
    }

    /**
     * seldaLixLevelList is created here if no earlier call has created it. An
     * empty or null update clears the levels but leaves hasDepth unchanged, so a contract that
     * once had depth keeps reporting it.
     */
    public void updateDepths(List<SeldaLixLevel> symbolDepths) {
        if (this.seldaLixLevelList == null)
            this.seldaLixLevelList = new DefaultArrayList<>(SeldaLixLevel.EMPTY);
        if (symbolDepths != null && symbolDepths.size() > 0) {
            // Three incoming levels, for example, set depthSize to 3 and replace the list contents
            // with those three.
            depthSize = symbolDepths.size();
            this.seldaLixLevelList.clear();
            this.seldaLixLevelList.addAll(symbolDepths);
            this.hasDepth = true;
        } else {
            // Reached only for null or empty input, so depthSize ends as 0 either way.
            depthSize = symbolDepths == null ? 0 : symbolDepths.size();
            this.seldaLixLevelList.clear();
        }
    }

    public void clearDepths() {
        if (this.seldaLixLevelList == null)
            this.seldaLixLevelList = new DefaultArrayList<>(SeldaLixLevel.EMPTY);
        this.depthSize = 0;
        this.seldaLixLevelList.clear();
        // Unlike an empty updateDepths, this also resets hasDepth.
        this.hasDepth = false;
    }

    /**
     * Starts as a depth permission carrying the fixed message text; updateFromJSON replaces it
     * when the steps object has refresh set to true.
     */
    protected ModulePermission depthPermission = ModulePermission.create(WidgetType.DEPTH,
            false,
            true,
            "Derinlik hizmeti alabileceğiniz lisansınız bulunmamaktadır.",
            false,
            new HashMap<>(),
            new ArrayList<>());

    public ModulePermission getDepthPermission() {
        return depthPermission;
    }

    public SeldaLixLevel getFirstDepth() {
        // Falls back to SeldaLixLevel.EMPTY for a null or empty list, so callers need not handle a
        // missing list.
        return seldaLixLevelList != null && seldaLixLevelList.size() != 0 ? seldaLixLevelList.get(0) : SeldaLixLevel.EMPTY;
    }

    public PriceSteps getPriceSteps() {
        return this.priceSteps;
    }

    public List<TradePrice> getPriceList() {
        // Returns a fresh empty list when no price steps have been loaded yet.
        return this.priceSteps != null ? this.priceSteps.getTradePriceList() : new ArrayList<TradePrice>();
    }

    /**
     * Finds the last step whose value equals price exactly and returns the step after it. A null
     * price gives null, and price itself comes back when the list is empty, no step matches, or
     * the match is the final step. With steps 1.00, 1.05 and 1.10, a price of 1.05 gives 1.10,
     * while 1.10 comes back unchanged.
     */
    public TradePrice getPriceNext(TradePrice price) {

        if (price == null) return null;

        if (this.getPriceList() == null || this.getPriceList().size() == 0) return price;

        int id = -1;
        for (int i = 0; i < this.getPriceList().size(); i++) {
            if (this.getPriceList().get(i).getValue() == price.getValue())
                id = i;
        }

        if (id == -1) return price;

        id++;

        if (id >= this.getPriceList().size() || id < 0) return price;

        return this.getPriceList().get(id);
    }

    /**
     * Uses the same search as getPriceNext but steps back one. With steps 1.00, 1.05 and 1.10, a
     * price of 1.05 gives 1.00, while 1.00 comes back unchanged because the index would fall to
     * -1.
     */
    public TradePrice getPricePrevious(TradePrice price) {

        if (price == null) return null;

        if (this.getPriceList() == null || this.getPriceList().size() == 0) return price;

        int id = -1;
        for (int i = 0; i < this.getPriceList().size(); i++) {
            if (this.getPriceList().get(i).getValue() == price.getValue())
                id = i;
        }

        if (id == -1) return price;

        id--;

        if (id < 0 || id >= this.getPriceList().size()) return price;

        return this.getPriceList().get(id);
    }


    public TradeContractDetail(String code, String description, String searchCode, int typeId,
                                String searchMarketId, String searchDisplayCode, String searchDisplayDescription, String symbolDailyDifferencePercentage) {
        super(code, description, searchCode, typeId, searchMarketId, searchDisplayCode, searchDisplayDescription, symbolDailyDifferencePercentage);
    }

    /**
     * Runs TradeContract's JSON parsing first, then reads the quote fields from the same object.
     */
    protected TradeContractDetail(JSONObject jObj) throws JSONException {
        super(jObj);
        updateFromJSON(jObj);
    }

    /**
     * Only the TradeContract fields are filled; the quote fields keep their defaults until
     * updateFromJSON or updateDepths runs.
     */
    public TradeContractDetail(Symbol symbol) {
        super(symbol);

    }

    /**
     * Quote fields change only when a steps object is present. Otherwise only cashOrPhysical and
     * the depth list are touched, and the change direction is recomputed from the existing
     * dailyDifference.
     */
    public void updateFromJSON(JSONObject jObj) throws JSONException {

        if (jObj.has("steps")) {

            JSONObject steps = jObj.getJSONObject("steps");
            this.lastUpdate = steps.optString("clo");
            this.warning = steps.optString("warning");
            // digitCount defaults to 3 when dco is missing, and it is parsed before the TradePrice
            // values below use it.
            this.digitCount = NumberUtils.toInt(steps.optString("dco", "3"));
            this.lastPrice = NumberUtils.toDouble(steps.optString("las", ""));
            this.buyPrice = NumberUtils.toDouble(steps.optString("buy", ""));
            this.sellPrice = NumberUtils.toDouble(steps.optString("sel", ""));
            this.floorPrice = NumberUtils.toDouble(steps.optString("flo", ""));
            this.ceilPrice = NumberUtils.toDouble(steps.optString("cei", ""));
            this.dailyDifferencePercentage = NumberUtils.toDouble(steps.optString("pdd", ""));
            this.dailyDifference = NumberUtils.toDouble(steps.optString("ddi", ""));

            // These are built after digitCount and the prices are parsed, so they carry this
            // update's values.
            this.lastTradePrice = TradePrice.create(lastPrice, digitCount);
            this.buyTradePrice = TradePrice.create(buyPrice, digitCount);
            this.sellTradePrice = TradePrice.create(sellPrice, digitCount);

            // An existing PriceSteps is reused across updates and refreshed in place rather than
            // replaced.
            if (this.priceSteps == null) this.priceSteps = PriceSteps.create();

            this.priceSteps.updateFromJSON(steps);

            boolean refresh = steps.optBoolean("refresh");
            if (refresh) {
                depthPermission = ModulePermission.create(WidgetType.DEPTH,
                        true,
                        true,
                        "",
                        false,
                        new HashMap<>(),
                        new ArrayList<>());
            }

        }

        // Defaults to "c" when rty is absent, and sets the field declared in this class, not
        // TradeContract's.
        this.cashOrPhysical = jObj.optString("rty", "c");

        // Creates the depth list if no earlier call has; updateDepths and clearDepths create it the
        // same way.
        // DefaultArrayList is given EMPTY as its default element.
        if (this.seldaLixLevelList == null)
            this.seldaLixLevelList = new DefaultArrayList<>(SeldaLixLevel.EMPTY);

        // The sign of dailyDifference, after passing through FormattedNumber, picks the direction;
        // without a steps object the previous dailyDifference is reused.
        dailyChangeDirection = ChangeDirection.signOf(FormattedNumber.fromDouble(dailyDifference).getValue());

    }


    @Override
    public void updateFromSymbol(Symbol symbol) {
        super.updateFromSymbol(symbol);

        // Contract-only fields are copied only when the source symbol is itself a TradeContract;
        // for any other Symbol only the superclass update applies.
        if (symbol instanceof TradeContract) {
            this.underlyingSecurity = symbol.getUnderlyingSecurity();
            this.expireDate = ((TradeContract) symbol).getExpireDate();
            this.board = symbol.getBoard();
            this.futureOpsiyonType = ((TradeContract) symbol).getFutureOpsiyonType();
        }


    }


}
