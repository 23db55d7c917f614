/*
 * Holds the trading-screen state for one instrument on top of TradeStock: prices and limits, their
 * TradePrice forms, the price-step ladder, depth levels and the depth permission. Static factories
 * build an instance from plain fields, from JSON or from a Symbol, and only the JSON path fills
 * prices, through updateFromJSON, which can later run again on the same object to refresh it.
 * Depth levels are managed separately by updateDepths and clearDepths, which reuse one list
 * object. getPriceNext and getPricePrevious step through the ladder that PriceSteps supplies.
 * Fields are protected, so TradeStockDetail$$Parcelable in the same package reads and writes them
 * directly.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel;
import com.mirovel.android.core.modulestrade.model.PriceSnapshot;
import com.mirovel.android.core.modulestrade.model.PriceSteps;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import app.collections.DefaultArrayList;
import logging.ChangeDirection;
import format.number.FormattedNumber;
import format.number.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class TradeStockDetail extends TradeStock implements PriceSnapshot {

    /**
     * Stays null until updateFromJSON sees "steps" or a parcel read restores it; getPriceList
     * guards against that.
     */
    protected PriceSteps priceSteps;
    protected double sellPrice;
    protected double buyPrice;
    protected double floorPrice;
    protected double ceilPrice;
    protected double lastPrice;
    protected double dailyDifference;
    protected double dailyDifferencePercentage;

    /**
     * -1 is the default when no value is known, and it is also the JSON fallback for "den".
     */
    protected int daysUntilExpire = -1;

    protected String stockGroupType;
    protected String stockBistMarketCode;
    protected String stockMirovelMarketCode;
    protected boolean isInBist30;
    protected boolean isPermitted;

    protected TradePrice buyTradePrice;
    protected TradePrice sellTradePrice;
    protected TradePrice lastTradePrice;

    /**
     * Starts NEUTRAL, and every updateFromJSON call recomputes it from dailyDifference.
     */
    protected ChangeDirection dailyChangeDirection = ChangeDirection.NEUTRAL;

    /**
     * Null until updateDepths or updateFromJSON creates it; clearDepths fails while it is null.
     */
    protected List<SeldaLixLevel> seldaLixLevelList;

    protected boolean hasDepth;

    protected String warning;

    protected String lastUpdate;

    protected int depthSize = 0;

    /**
     * The default permission is built with its second flag false. updateFromJSON replaces it with
     * an empty-message permission whose second flag is true when steps.refresh is true, and that
     * method never restores this default.
     */
    protected ModulePermission depthPermission = ModulePermission.create(WidgetType.DEPTH, false, true, "Derinlik hizmeti alabilece\u011finiz lisans\u0131n\u0131z bulunmamaktad\u0131r.", false, new HashMap<>(), new ArrayList<>());

    public static TradeStockDetail create(String code, String description, String serialCode, int digitCount, String searchDescription, String searchCode, String displayCode, String displayDescription){
        return new TradeStockDetail(code, description, serialCode, digitCount, searchDescription, searchCode, displayCode, displayDescription);
    }

    public static TradeStockDetail create(String code, String description, String serialCode, int digitCount, String searchDescription, String searchCode, String displayCode, String displayDescription, String searchDisplayDescription){
        return new TradeStockDetail(code, description, serialCode, digitCount, searchDescription, searchCode, displayCode, displayDescription, searchDisplayDescription);
    }


    protected TradeStockDetail(){}

    protected TradeStockDetail(String code, String description, String serialCode, int digitCount, String searchDescription, String searchCode, String displayCode, String displayDescription){
        super(code, description, serialCode, digitCount, searchDescription, searchCode, displayCode, displayDescription);
    }

    protected TradeStockDetail(String code, String description, String serialCode, int digitCount, String searchDescription, String searchCode, String displayCode, String displayDescription, String searchDisplayDescription) {
        super(code, description, serialCode, digitCount, searchDescription, searchCode, displayCode, displayDescription, searchDisplayDescription);
    }

    /**
     * super(input) runs first, and updateFromJSON may then overwrite values it set, such as
     * digitCount from steps.dco.
     */
    protected TradeStockDetail(JSONObject input) throws JSONException {
        super(input);

        updateFromJSON(input);
    }

    /**
     * The Symbol path skips JSON, so prices stay 0, priceSteps stays null and seldaLixLevelList
     * stays null until an update runs.
     */
    protected TradeStockDetail(Symbol symbol) {
        super(symbol);
    }


    public static TradeStockDetail createFromJSON(JSONObject input) throws JSONException {
        return new TradeStockDetail(input);
    }


    public static TradeStockDetail createFromSymbol(Symbol symbol) {
        return new TradeStockDetail(symbol);
    }


    /**
     * Needs seldaLixLevelList to be non-null. updateFromJSON, updateDepths or a parcel read with a
     * list sets it.
     */
    public void clearDepths(){
        this.depthSize = 0;
        this.seldaLixLevelList.clear();
        this.hasDepth = false;
    }

    /**
     * The list is refilled in place, so callers holding getSeldaLixLevelList() see the new
     * levels. A null or empty input empties the list and sets depthSize to 0, but hasDepth keeps
     * its earlier value.
     */
    public void updateDepths(List<SeldaLixLevel> depths) {

        // The list is created lazily so the clear calls below never run on null.
        if(seldaLixLevelList == null)    this.seldaLixLevelList = new DefaultArrayList<>(SeldaLixLevel.EMPTY);

        if(depths != null && depths.size() > 0)
        {
            this.depthSize = depths.size();
            this.seldaLixLevelList.clear();
            this.seldaLixLevelList.addAll(depths);
            this.hasDepth = true;
        }
        else
        {
            // In this branch the result is always 0, whether depths is null or empty.
            this.depthSize = depths == null ? 0 : depths.size();
            this.seldaLixLevelList.clear();
        }
    }

    public void updateFromJSON(JSONObject json) throws JSONException {

        // Missing string keys become a trimmed empty string, not null.
        this.stockGroupType = json.optString("gco", "").trim();
        this.stockBistMarketCode = json.optString("sum", "").trim();
        this.stockMirovelMarketCode = json.optString("shm", "").trim();
        this.isPermitted = json.optBoolean("permitted", false);
        this.daysUntilExpire = json.optInt("den", -1);

        // Without "steps", prices, trade prices, priceSteps, lastUpdate and warning keep their
        // previous values; only dailyChangeDirection is recomputed below.
        if(json.has("steps")){

            JSONObject stepJSON = json.getJSONObject("steps");
            this.lastUpdate = stepJSON.optString("clo");
            this.warning = stepJSON.optString("warning");
            // Falls back to "3" when dco is missing, replacing any digitCount set by the
            // constructor.
            this.digitCount = NumberUtils.toInt(stepJSON.optString("dco", "3"));
            lastPrice = NumberUtils.toDouble(stepJSON.optString("las", ""));
            buyPrice = NumberUtils.toDouble(stepJSON.optString("buy", ""));
            sellPrice = NumberUtils.toDouble(stepJSON.optString("sel", ""));
            floorPrice = NumberUtils.toDouble(stepJSON.optString("flo", ""));
            ceilPrice = NumberUtils.toDouble(stepJSON.optString("cei", ""));
            dailyDifferencePercentage = NumberUtils.toDouble(stepJSON.optString("pdd", ""));
            dailyDifference = NumberUtils.toDouble(stepJSON.optString("ddi", ""));

            // When floor and ceiling are equal, missing prices take the floor price
            if(floorPrice == ceilPrice  && lastPrice == 0.00)        lastPrice  = floorPrice;
            // Example: floor 10.5, ceil 10.5, buy 0 gives buy 10.5; when floor and ceil differ,
            // zero prices stay zero.
            if(floorPrice == ceilPrice  && buyPrice == 0.00)         buyPrice   = floorPrice;
            if(floorPrice == ceilPrice && sellPrice == 0.00)         sellPrice  = floorPrice;

            // The TradePrice objects are built after the fill-in, so they carry the adjusted
            // prices and the new digitCount.
            this.lastTradePrice = TradePrice.create(lastPrice, digitCount);
            this.buyTradePrice  = TradePrice.create(buyPrice, digitCount);
            this.sellTradePrice = TradePrice.create(sellPrice, digitCount);

            // The same PriceSteps object is kept across refreshes and fed each new steps object,
            // so references from getPriceSteps stay the same object.
            if(this.priceSteps == null)      this.priceSteps = PriceSteps.create();
            this.priceSteps.updateFromJSON(stepJSON);

            // optBoolean defaults to false, so a missing refresh key leaves the current permission
            // in place.
            if(stepJSON.optBoolean("refresh")){
                this.depthPermission = ModulePermission.create(WidgetType.DEPTH, true, true, "", false, new HashMap<>(), new ArrayList<>());
            }
        }

        // The list is created here or in updateDepths once; constructors that skip JSON leave it
        // null until one of them runs.
        if(seldaLixLevelList == null)    this.seldaLixLevelList = new DefaultArrayList<>(SeldaLixLevel.EMPTY);

        // The flag is reset only when "indices" is present; otherwise it keeps its earlier value.
        // Example: ["XU100","XU030"] sets it true.
        if(json.has("indices")){

            this.isInBist30 = false;
            JSONArray indices = json.getJSONArray("indices");
            for(int i=0; i<indices.length(); i++){

                if(indices.getString(i).equals("XU030")){
                    this.isInBist30 = true;
                }
            }
        }
        // Runs on every call, with or without "steps", using the current dailyDifference passed
        // through FormattedNumber.
        this.dailyChangeDirection = ChangeDirection.signOf((FormattedNumber.fromDouble(dailyDifference).getValue()));
    }


    public double getBuyPrice() {
        return buyPrice;
    }

    @Override
    public TradePrice getBuyTradePrice() {
        return buyTradePrice;
    }

    public double getCeilPrice() {
        return ceilPrice;
    }

    public ChangeDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    public double getDailyDifference() {
        return dailyDifference;
    }

    public double getDailyDifferencePercentage() {
        return dailyDifferencePercentage;
    }

    public int getDaysUntilExpire() {
        return daysUntilExpire;
    }

    public ModulePermission getDepthPermission() {
        return depthPermission;
    }

    /**
     * Returns the EMPTY sentinel instead of null when there is no list or it has no entries.
     */
    public SeldaLixLevel getFirstDepth() {

        if(seldaLixLevelList == null || seldaLixLevelList.size() == 0)    return SeldaLixLevel.EMPTY;

        return seldaLixLevelList.get(0);
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    @Override
    public TradePrice getLastTradePrice() {
        return lastTradePrice;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Returns a new empty list when priceSteps is null; otherwise it returns whatever PriceSteps
     * gives, which callers below still null-check.
     */
    public List<TradePrice> getPriceList() {

        if(priceSteps == null)      return new ArrayList<>();

        return priceSteps.getTradePriceList();
    }

    /**
     * Finds the last ladder entry whose value equals the input exactly (==) and returns the entry
     * after it. The input comes back unchanged when it is not found, already last, or the list is
     * empty, and null input gives null. Example: ladder 1.00, 1.05, 1.10 maps 1.05 to 1.10 and
     * 1.10 to 1.10.
     */
    public TradePrice getPriceNext(TradePrice tradePrice) {

        if(tradePrice == null) return null;

        if(getPriceList() == null || getPriceList().size() == 0)  return tradePrice;

        int index = -1;
        for(int i=0;i<getPriceList().size(); i++){

            if(getPriceList().get(i).getValue() == tradePrice.getValue()){
                index = i;
            }
        }

        if(index != -1){

            index++;

            if(index < getPriceList().size() && index >= 0){

                tradePrice = getPriceList().get(index);
            }
        }
        return tradePrice;
    }

    /**
     * Mirrors getPriceNext but steps back one entry: on ladder 1.00, 1.05, 1.10, 1.05 gives 1.00
     * and 1.00 stays 1.00.
     */
    public TradePrice getPricePrevious(TradePrice tradePrice) {

        if(tradePrice == null) return null;

        if(getPriceList() == null || getPriceList().size() == 0)  return tradePrice;

        int index = -1;
        for(int i=0;i<getPriceList().size(); i++){

            if(getPriceList().get(i).getValue() == tradePrice.getValue()){
                index = i;
            }
        }

        if(index != -1){

            index--;

            if(index >= 0 && index < getPriceList().size()){

                tradePrice = getPriceList().get(index);
            }
        }
        return tradePrice;
    }

    public PriceSteps getPriceSteps() {
        return priceSteps;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    @Override
    public TradePrice getSellTradePrice() {
        return sellTradePrice;
    }

    public String getStockBistMarketCode() {
        return stockBistMarketCode;
    }

    public String getStockMirovelMarketCode() {
        return stockMirovelMarketCode;
    }

    public String getStockGroupType() {
        return stockGroupType;
    }

    /**
     * Returns the live list, which updateDepths and clearDepths clear and refill in place.
     */
    public List<SeldaLixLevel> getSeldaLixLevelList() {
        return seldaLixLevelList;
    }

    public String getWarning() {
        return warning;
    }

    /**
     * Set true by a non-empty updateDepths or a parcel read; only clearDepths sets it back to
     * false.
     */
    public boolean isHasDepth() {
        return hasDepth;
    }

    public boolean isInBist30() {
        return isInBist30;
    }

    public boolean isPermitted() {
        return isPermitted;
    }
}
