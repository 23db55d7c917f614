/*
 * Holds one tradable symbol as a set of string codes, descriptions, search keys and alarm codes,
 * plus an optional digit count. Instances come from the JSON constructor (short keys such as "cod"
 * and "def"), from the parameter constructors reached through create, from the copy constructor,
 * or from the generated parcel reader. The search fields hold StringUtils.normalizeForSearch forms
 * of the code and description texts, and getDisplayCode and getDisplayDesc fall back to the code
 * and description when no display text is set. updateFromLabel and updateFromSymbol change an
 * instance in place, either by applying label texts or by filling its empty fields from another
 * symbol. toJSON writes the short keys the JSON constructor reads, plus alarm-code keys that the
 * constructor instead derives from the mobile and cloud codes.
 */
package com.mirovel.android.core.configuration.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import app.util.StringUtils;
import app.collections.Indexable;
import app.label.Label;

@Parcel
public class Symbol implements Indexable, Serializable {

    private static final String TAG = "Symbol";

    /**
     * Shared default instance; isEmpty treats it as empty by reference as well as by its empty
     * code.
     */
    public static final Symbol EMPTY = new Symbol();

    /**
     * The int digit count is boxed, so create always stores a non-null count. displayCode,
     * displayDesc and priceAlarmCode are set to empty strings.
     */
    public static Symbol create(String code, String groupId, String searchMarketId, int digitCount, String mobileCode, String historicalCode, String cloudCode, String desc) {
        return new Symbol(code, groupId, searchMarketId, digitCount, mobileCode, historicalCode, cloudCode, desc, "");
    }

    /**
     * Goes through the copy constructor, so derived getter values, not raw fields, end up in the
     * clone.
     */
    public static Symbol createClone(Symbol symbol) {
        return new Symbol(symbol);
    }

    public static Symbol createFromJSON(JSONObject jsonObject) throws JSONException {
        return new Symbol(jsonObject);
    }

    // A symbol counts as empty when it is null, the EMPTY instance, or has no code of its own.
    public static boolean isEmpty(Symbol symbol) {
        if (symbol != null) {
            Symbol empty = EMPTY;
            if (symbol != empty) {
                String code = symbol.code;
                if (code != null && code.length() != 0 && !symbol.code.equals(empty.getCode())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compared with equals in updateFromLabel, so a null code there throws.
     */
    protected String code;

    protected String groupId;

    protected String searchMarketId;

    protected String mobileCode;

    protected String historicalCode;

    protected String cloudCode;

    protected String continuousCode;

    protected String marketCode;

    protected String serialCode;

    protected String description;

    protected String searchCode;

    protected String searchDescription;

    protected String displayDesc;

    protected String displayCode;

    @Deprecated
    protected String priceAlarmCode;

    protected String newsAlarmCode;

    protected String fcmNewsAlarmCode;

    protected String symbolLastPrice;

    protected String symbolDailyDifferencePercentage;

    protected String putOrCall;

    protected String underlyingCloudCode;

    /**
     * Null means unset; getDigitCount reports 3 for it, and updateFromSymbol fills only a null
     * count.
     */
    protected Integer digitCount;

    protected String underlyingSecurity;

    protected String board;

    protected String issuer;

    protected String riskLevel;

    protected String searchDisplayCode;

    protected String searchDisplayDescription;

    /**
     * Only part of the fields get empty strings here. digitCount, underlyingSecurity, board,
     * issuer, riskLevel, searchDisplayCode and searchDisplayDescription stay null.
     */
    protected Symbol() {
        this.code = "";
        this.groupId = "";
        this.searchMarketId = "";
        this.mobileCode = "";
        this.historicalCode = "";
        this.cloudCode = "";
        this.continuousCode = "";
        this.marketCode = "";
        this.serialCode = "";
        this.description = "";
        this.searchCode = "";
        this.searchDescription = "";
        this.displayDesc = "";
        this.displayCode = "";
        this.priceAlarmCode = "";
        this.newsAlarmCode = "";
        this.fcmNewsAlarmCode = "";
        this.symbolLastPrice = "";
        this.symbolDailyDifferencePercentage = "";
        this.putOrCall = "";
        this.underlyingCloudCode = "";
    }

    /**
     * Passes empty display code, display description and price alarm code.
     */
    protected Symbol(String code, String groupId, String searchMarketId, Integer digitCount, String mobileCode, String historicalCode, String cloudCode, String desc) {
        this(code, groupId, searchMarketId, digitCount, mobileCode, historicalCode, cloudCode, desc, "", "", "");
    }

    /**
     * The four search fields are normalized from the code, description and display texts.
     * newsAlarmCode copies priceAlarmCode, and fcmNewsAlarmCode copies cloudCode. serialCode,
     * continuousCode, marketCode and several other fields are left null.
     */
    protected Symbol(String code, String groupId, String searchMarketId, Integer digitCount,
                     String mobileCode, String historicalCode, String cloudCode, String desc,
                     String displayCode, String displayDesc, String priceAlarmCode) {
        this.code = code;
        this.groupId = groupId;
        this.searchMarketId = searchMarketId;
        this.digitCount = digitCount;
        this.mobileCode = mobileCode;
        this.historicalCode = historicalCode;
        this.cloudCode = cloudCode;
        this.description = desc;
        this.displayCode = displayCode;
        this.displayDesc = displayDesc;
        this.searchCode = StringUtils.normalizeForSearch(code);
        this.searchDescription = StringUtils.normalizeForSearch(desc);
        this.searchDisplayCode = StringUtils.normalizeForSearch(displayCode);
        this.searchDisplayDescription = StringUtils.normalizeForSearch(displayDesc);
        this.priceAlarmCode = priceAlarmCode;
        this.newsAlarmCode = priceAlarmCode;
        this.fcmNewsAlarmCode = cloudCode;
    }

    protected Symbol(String code, String groupId, String searchMarketId, Integer digitCount, String mobileCode, String historicalCode, String cloudCode, String desc, String displayDesc, String serialCode) {
        // Passes an empty displayCode and priceAlarmCode, and sets the serial code last through
        // the twelve-argument constructor.
        this(code, groupId, searchMarketId, digitCount, mobileCode, historicalCode, cloudCode, desc, "", displayDesc, "", serialCode);
    }

    protected Symbol(String code, String groupId, String searchMarketId, Integer digitCount, String mobileCode, String historicalCode, String cloudCode, String desc, String displayDesc) {
        this(code, groupId, searchMarketId, digitCount, mobileCode, historicalCode, cloudCode, desc, "", displayDesc, "");
    }

    /**
     * The serial code is assigned after the delegated constructor, which leaves it unset.
     */
    protected Symbol(String code, String groupId, String searchMarketId, Integer digitCount, String mobileCode, String historicalCode, String cloudCode, String desc, String displayCode, String displayDesc, String priceAlarmCode, String serialCode) {
        this(code, groupId, searchMarketId, digitCount, mobileCode, historicalCode, cloudCode, desc, displayCode, displayDesc, priceAlarmCode);
        this.serialCode = serialCode;
    }

    /**
     * Missing string keys mostly become empty strings. cloudCode, priceAlarmCode, newsAlarmCode
     * and fcmNewsAlarmCode are all copied from the mobile code rather than read.
     */
    protected Symbol(JSONObject jsonObject) {
        this.code = jsonObject.optString("cod", "");
        this.groupId = jsonObject.optString("gro", "");
        this.searchMarketId = jsonObject.optString("lmi", this.searchMarketId);
        // Read as a double and truncated, so "dco" of 4 or "4" yields 4. Without the key the count
        // stays null and getDigitCount reports 3.
        this.digitCount = jsonObject.has("dco") ? Integer.valueOf(Double.valueOf(jsonObject.optDouble("dco", 0.0d)).intValue()) : null;
        // "tke" wins over "cl3". If neither key is present, the mobile code becomes "", the
        // default of the one-argument optString.
        this.mobileCode = jsonObject.optString("tke", jsonObject.optString("cl3"));
        this.historicalCode = jsonObject.optString("cl2", "");
        this.cloudCode = this.mobileCode;
        this.description = jsonObject.optString("def", "");
        this.serialCode = jsonObject.optString("ser", "");
        this.underlyingSecurity = jsonObject.optString("usc", "");
        this.board = jsonObject.optString("brd", "");
        this.priceAlarmCode = this.mobileCode;
        this.issuer = jsonObject.optString("iss", "");
        this.putOrCall = jsonObject.optString("poc", "");
        this.riskLevel = jsonObject.optString("rle", "");
        this.continuousCode = jsonObject.optString("continousCode", "");
        this.marketCode = jsonObject.optString("sum", "");
        this.newsAlarmCode = this.priceAlarmCode;
        this.fcmNewsAlarmCode = this.cloudCode;
        this.displayCode = jsonObject.optString("displayCode", "");
        this.displayDesc = jsonObject.optString("displayDesc", "");
        // Stored search keys are kept as given; only absent keys are recomputed by normalizing the
        // freshly read text.
        this.searchCode = jsonObject.has("searchCode") ? jsonObject.optString("searchCode", "") : StringUtils.normalizeForSearch(this.code);
        this.searchDescription = jsonObject.has("searchDesc") ? jsonObject.optString("searchDesc", "") : StringUtils.normalizeForSearch(this.description);
        this.searchDisplayCode = jsonObject.has("searchDisplayCode") ? jsonObject.optString("searchDisplayCode", "") : StringUtils.normalizeForSearch(this.displayCode);
        this.searchDisplayDescription = jsonObject.has("searchDisplayDescription") ? jsonObject.optString("searchDisplayDescription", "") : StringUtils.normalizeForSearch(this.displayDesc);
        this.symbolLastPrice = jsonObject.optString("las", "");
        this.symbolDailyDifferencePercentage = jsonObject.optString("pdd", "");
        this.underlyingCloudCode = jsonObject.optString("und", "");
    }

    /**
     * The copy reads display texts and the digit count through their getters, so fallbacks become
     * stored values. With an empty displayCode and code "ABC", the clone stores "ABC"; a null
     * digit count becomes 3. priceAlarmCode is taken from getPriceAlarmCode, which returns the
     * mobile code.
     */
    protected Symbol(Symbol symbol) {
        this.code = symbol.getCode();
        this.groupId = symbol.getGroupId();
        this.searchMarketId = symbol.getSearchMarketId();
        this.digitCount = symbol.getDigitCount();
        this.mobileCode = symbol.getMobileCode();
        this.historicalCode = symbol.getHistoricalCode();
        this.cloudCode = symbol.getCloudCode();
        this.continuousCode = symbol.getContinuousCode();
        this.marketCode = symbol.getMarketCode();
        this.description = symbol.getDescription();
        this.serialCode = symbol.getSerialCode();
        this.searchCode = symbol.getSearchCode();
        this.searchDescription = symbol.getSearchDescription();
        this.underlyingSecurity = symbol.getUnderlyingSecurity();
        this.board = symbol.getBoard();
        this.displayCode = symbol.getDisplayCode();
        this.displayDesc = symbol.getDisplayDesc();
        this.priceAlarmCode = symbol.getPriceAlarmCode();
        this.newsAlarmCode = symbol.getNewsAlarmCode();
        this.fcmNewsAlarmCode = symbol.getFcmNewsAlarmCode();
        this.symbolLastPrice = symbol.getSymbolLastPrice();
        this.symbolDailyDifferencePercentage = symbol.getSymbolDailyDifferencePercentage();
        this.issuer = symbol.issuer;
        this.putOrCall = symbol.putOrCall;
        this.riskLevel = symbol.riskLevel;
        this.underlyingCloudCode = symbol.getUnderlyingCloudCode();
        // An empty search key on the source is rebuilt from the copied text; searchDisplayCode and
        // searchDisplayDescription are copied as they are.
        if (StringUtils.isEmpty(this.searchCode)) {
            this.searchCode = StringUtils.normalizeForSearch(this.code);
        }
        if (StringUtils.isEmpty(this.searchDescription)) {
            this.searchDescription = StringUtils.normalizeForSearch(this.description);
        }
        // getDisplayCode of a source with serial "R" already ends in ".R", so like getDisplayCode
        // this appends only when ".R" is missing.
        if ("R".equals(this.serialCode) && !StringUtils.isEmpty(this.displayCode) && !this.displayCode.contains(".R")) {
            this.displayCode += "." + this.serialCode;
        }
    }

    public String getBoard() {
        return this.board;
    }

    public String getCloudCode() {
        return this.cloudCode;
    }

    public String getCode() {
        return this.code;
    }

    public String getContinuousCode() {
        return this.continuousCode;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Worked case: a symbol parsed from JSON without "dco" reports 3.
     */
    public int getDigitCount() {
        Integer num = this.digitCount;
        if (num == null) {
            return 3;
        }
        return num.intValue();
    }

    /**
     * With code "ABC" and serial "R": displayCode "" gives "ABC.R", "XYZ" gives "XYZ.R", and
     * "XYZ.R" stays as it is. For any other serial, the result is displayCode, or the code when
     * displayCode is empty.
     */
    public String getDisplayCode() {
        if (!StringUtils.isEmpty(this.displayCode) && !StringUtils.isEmpty(this.serialCode) && this.serialCode.equals("R") && !this.displayCode.contains(".R")) {
            return this.displayCode + "." + this.serialCode;
        }
        if (StringUtils.isEmpty(this.displayCode) && !StringUtils.isEmpty(this.serialCode) && this.serialCode.equals("R")) {
            return getCode() + "." + this.serialCode;
        }
        return StringUtils.isEmpty(this.displayCode) ? getCode() : this.displayCode;
    }

    /**
     * Falls back to the description only when displayDesc is null or empty.
     */
    public String getDisplayDesc() {
        return StringUtils.isEmpty(this.displayDesc) ? getDescription() : this.displayDesc;
    }

    public String getFcmNewsAlarmCode() {
        return this.fcmNewsAlarmCode;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getHistoricalCode() {
        return this.historicalCode;
    }

    /**
     * The key used by Indexable: the mobile code when it is not empty, otherwise the cloud code.
     */
    @Override
    public String getIndex() {
        return StringUtils.isNotEmpty(getMobileCode()) ? getMobileCode() : getCloudCode();
    }

    public String getIssuer() {
        return this.issuer;
    }

    public String getMarketCode() {
        return this.marketCode;
    }

    public String getMobileCode() {
        return this.mobileCode;
    }

    public String getNewsAlarmCode() {
        return this.newsAlarmCode;
    }

    @Deprecated
    public String getPriceAlarmCode() {
        return this.mobileCode;
    }

    public String getPutOrCall() {
        return this.putOrCall;
    }

    public String getRiskLevel() {
        return this.riskLevel;
    }

    public String getSearchCode() {
        return this.searchCode;
    }

    public String getSearchDescription() {
        return this.searchDescription;
    }

    public String getSearchDisplayCode() {
        return this.searchDisplayCode;
    }

    public String getSearchDisplayDescription() {
        return this.searchDisplayDescription;
    }

    public String getSearchMarketId() {
        return this.searchMarketId;
    }

    public String getSerialCode() {
        return this.serialCode;
    }

    public String getSymbolDailyDifferencePercentage() {
        return this.symbolDailyDifferencePercentage;
    }

    public String getSymbolLastPrice() {
        return this.symbolLastPrice;
    }

    public String getUnderlyingCloudCode() {
        return this.underlyingCloudCode;
    }

    public String getUnderlyingSecurity() {
        return this.underlyingSecurity;
    }

    public boolean isViop() {
        // Looks up the group by groupId and checks whether its base exchange is Exchange.VIOP.
        return Group.getById(getGroupId()).getGroupBase() == Exchange.VIOP;
    }

    /**
     * Checks the raw fields, not the getters with fallbacks. A symbol built through create, whose
     * display fields are "", reports true.
     */
    public boolean needsLabelUpdate() {
        return StringUtils.isEmpty(this.displayCode) || StringUtils.isEmpty(this.displayDesc);
    }

    /**
     * dco is written as a string of getDigitCount, so an unset count comes back as 3 after a round
     * trip through the JSON constructor.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cod", this.code);
        jsonObject.put("gro", this.groupId);
        jsonObject.put("lmi", this.searchMarketId);
        jsonObject.put("dco", Integer.toString(getDigitCount()));
        jsonObject.put("tke", this.mobileCode);
        jsonObject.put("cl2", this.historicalCode);
        jsonObject.put("cl3", this.mobileCode);
        jsonObject.put("tke", this.cloudCode);
        jsonObject.put("def", this.description);
        jsonObject.put("ser", this.serialCode);
        jsonObject.put("usc", this.underlyingSecurity);
        jsonObject.put("und", this.underlyingCloudCode);
        jsonObject.put("brd", this.board);
        jsonObject.put("searchCode", this.searchCode);
        jsonObject.put("searchDesc", this.searchDescription);
        jsonObject.put("displayCode", this.displayCode);
        jsonObject.put("displayDesc", this.displayDesc);
        jsonObject.put("searchDisplayCode", this.searchDisplayCode);
        jsonObject.put("searchDisplayDescription", this.searchDisplayDescription);
        jsonObject.put("aco", this.priceAlarmCode);
        jsonObject.put("nac", this.newsAlarmCode);
        jsonObject.put("nak", this.fcmNewsAlarmCode);
        jsonObject.put("las", this.symbolLastPrice);
        jsonObject.put("pdd", this.symbolDailyDifferencePercentage);
        jsonObject.put("iss", this.issuer);
        jsonObject.put("poc", this.putOrCall);
        jsonObject.put("rle", this.riskLevel);
        jsonObject.put("continousCode", this.continuousCode);
        jsonObject.put("sum", this.marketCode);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Returns the cloud code, which may be null or empty.
        return this.cloudCode;
    }

    /**
     * Switches the mobile code to the cloud code only while the price alarm code still equals the
     * mobile code and both the alarm code and the cloud code are non-empty. Because priceAlarmCode
     * is not changed here, a second call changes nothing.
     */
    public void updateForVertx() {
        if (StringUtils.isNotEmpty(this.cloudCode) && StringUtils.isNotEmpty(this.priceAlarmCode) && this.priceAlarmCode.equals(this.mobileCode)) {
            this.mobileCode = this.cloudCode;
        }
    }

    /**
     * A null label leaves the symbol unchanged. displayCode becomes whatever label.getLabel returns for
     * the code, with no empty check.
     */
    public void updateFromLabel(Label label) {
        if (label != null) {
            // Display description text is looked up under the code followed by "-desc", for
            // example "ABC-desc".
            String descKey = this.code + "-desc";
            if (label.hasSection(descKey) && StringUtils.isNotEmpty(label.getLabel(descKey))) {
                this.displayDesc = label.getLabel(descKey);
            } else {
                this.displayDesc = this.description;
            }
            String labelCode = label.getLabel(this.code);
            this.displayCode = labelCode;
            // When the label text differs from the code, its normalized form is put before the
            // existing search code, so for code "ABC" and label "XYZ" both texts stay searchable.
            // Each such call adds the prefix again.
            if (!this.code.equals(labelCode)) {
                this.searchCode = StringUtils.normalizeForSearch(this.displayCode) + this.searchCode;
            }
            // displayDesc differs from the description only when a label description was applied.
            // In that case the normalized original description is put before the existing search
            // description.
            if (!this.description.equals(this.displayDesc)) {
                this.searchDescription = StringUtils.normalizeForSearch(this.description) + this.searchDescription;
            }
            // The display search keys are always rebuilt from the new display texts, replacing any
            // earlier values.
            this.searchDisplayCode = StringUtils.normalizeForSearch(this.displayCode);
            this.searchDisplayDescription = StringUtils.normalizeForSearch(this.displayDesc);
        }
    }

    /**
     * Merges in another symbol without overwriting anything this one already has. A null or empty
     * string field, or a null digit count, takes the other symbol's value, and every set value is
     * kept. Search fields are copied as they are rather than re-normalized, so they match
     * whichever symbol supplied the text.
     */
    public void updateFromSymbol(Symbol symbol) {
        if (symbol != null) {
            String code = this.code;
            this.code = (code == null || code.length() == 0) ? symbol.getCode() : this.code;
            String groupId = this.groupId;
            this.groupId = (groupId == null || groupId.length() == 0) ? symbol.getGroupId() : this.groupId;
            String searchMarketId = this.searchMarketId;
            this.searchMarketId = (searchMarketId == null || searchMarketId.length() == 0) ? symbol.getSearchMarketId() : this.searchMarketId;
            String mobileCode = this.mobileCode;
            this.mobileCode = (mobileCode == null || mobileCode.length() == 0) ? symbol.getMobileCode() : this.mobileCode;
            String historicalCode = this.historicalCode;
            this.historicalCode = (historicalCode == null || historicalCode.length() == 0) ? symbol.historicalCode : this.historicalCode;
            String cloudCode = this.cloudCode;
            this.cloudCode = (cloudCode == null || cloudCode.length() == 0) ? symbol.cloudCode : this.cloudCode;
            String continuousCode = this.continuousCode;
            this.continuousCode = (continuousCode == null || continuousCode.length() == 0) ? symbol.continuousCode : this.continuousCode;
            String marketCode = this.marketCode;
            this.marketCode = (marketCode == null || marketCode.length() == 0) ? symbol.marketCode : this.marketCode;
            String description = this.description;
            this.description = (description == null || description.length() == 0) ? symbol.description : this.description;
            String serialCode = this.serialCode;
            this.serialCode = (serialCode == null || serialCode.length() == 0) ? symbol.serialCode : this.serialCode;
            Integer digitCount = this.digitCount;
            this.digitCount = digitCount == null ? symbol.digitCount : this.digitCount;
            String underlyingSecurity = this.underlyingSecurity;
            this.underlyingSecurity = (underlyingSecurity == null || underlyingSecurity.length() == 0) ? symbol.underlyingSecurity : this.underlyingSecurity;
            String board = this.board;
            this.board = (board == null || board.length() == 0) ? symbol.board : this.board;
            String displayCode = this.displayCode;
            // The other symbol's raw displayCode is used, not getDisplayCode, so no code fallback
            // or ".R" suffix is applied here.
            this.displayCode = (displayCode == null || displayCode.length() == 0) ? symbol.displayCode : this.displayCode;
            this.displayDesc = StringUtils.isEmpty(this.displayDesc) ? symbol.displayDesc : this.displayDesc;
            String priceAlarmCode = this.priceAlarmCode;
            // Reads the raw priceAlarmCode field of the other symbol; getPriceAlarmCode would
            // return its mobile code instead.
            this.priceAlarmCode = (priceAlarmCode == null || priceAlarmCode.length() == 0) ? symbol.priceAlarmCode : this.priceAlarmCode;
            String newsAlarmCode = this.newsAlarmCode;
            this.newsAlarmCode = (newsAlarmCode == null || newsAlarmCode.length() == 0) ? symbol.newsAlarmCode : this.newsAlarmCode;
            String fcmNewsAlarmCode = this.fcmNewsAlarmCode;
            // Same rule as the other fields, written with the test inverted: a non-empty value is
            // kept.
            this.fcmNewsAlarmCode = fcmNewsAlarmCode != null && fcmNewsAlarmCode.length() != 0 ? this.fcmNewsAlarmCode : symbol.fcmNewsAlarmCode;
            String searchCode = this.searchCode;
            this.searchCode = (searchCode == null || searchCode.length() == 0) ? symbol.getSearchCode() : this.searchCode;
            String searchDescription = this.searchDescription;
            this.searchDescription = (searchDescription == null || searchDescription.length() == 0) ? symbol.getSearchDescription() : this.searchDescription;
            this.searchDisplayCode = StringUtils.isEmpty(this.searchDisplayCode) ? symbol.getSearchDisplayCode() : this.searchDisplayCode;
            this.searchDisplayDescription = StringUtils.isEmpty(this.searchDisplayDescription) ? symbol.getSearchDisplayDescription() : this.searchDisplayDescription;
            this.symbolLastPrice = StringUtils.isEmpty(this.symbolLastPrice) ? symbol.getSymbolLastPrice() : this.symbolLastPrice;
            this.symbolDailyDifferencePercentage = StringUtils.isEmpty(this.symbolDailyDifferencePercentage) ? symbol.getSymbolDailyDifferencePercentage() : this.symbolDailyDifferencePercentage;
            String issuer = this.issuer;
            this.issuer = (issuer == null || issuer.length() == 0) ? symbol.getIssuer() : this.issuer;
            String putOrCall = this.putOrCall;
            this.putOrCall = (putOrCall == null || putOrCall.length() == 0) ? symbol.getPutOrCall() : this.putOrCall;
            String riskLevel = this.riskLevel;
            this.riskLevel = (riskLevel == null || riskLevel.length() == 0) ? symbol.getRiskLevel() : this.riskLevel;
            String underlyingCloudCode = this.underlyingCloudCode;
            this.underlyingCloudCode = (underlyingCloudCode == null || underlyingCloudCode.length() == 0) ? symbol.underlyingCloudCode : this.underlyingCloudCode;
        }
    }
}
