/*
 * Holds one trader's configuration read from a JSON object: identity strings, feature flags,
 * contact and login texts, portfolio and order-type sections, login steps and buttons, and
 * optional auth definitions. fromJSON fills the fields in place, createFromJSON wraps it and may
 * then apply debug overrides, and toJSON writes the fields back under the same keys so the result
 * can be read again. readFromStringify and writeToStringify carry that JSON text through a
 * JsonWrapper. updateFrom runs after parsing and merges cached section definitions into the
 * sections that were read.
 */
package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.TradeDefinitionCache;
import com.mirovel.android.core.configuration.trademodel.feature.LoginButtonList;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityTypeConfig;
import core.MirovelCore;
import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;
import app.util.StringUtils;

public class TraderDefinition implements JsonSerializable, Serializable2 {

    /**
     * Shared instance built by the no-argument constructor, so its strings and section objects are
     * null and its flags false; isNullOrEmpty recognises it by identity as well as by its null id.
     */
    public static final TraderDefinition EMPTY = new TraderDefinition();


    private boolean hasVisibleAmount;
    private boolean afterHoursSession;
    private boolean checkRootBeforeLogin;

    private String phoneNumber;
    private String showNumber;
    private String webPage;
    private String webLoginURL;
    private String webLoginKey;
    private String passwordURL;
    private String passwordButton;

    private String eMail;
    private String infoText;
    private boolean beCustomer;
    private String beCustomerText;
    private String beCustomerLink;
    private String hasOpenSaleWarning;
    private String albeTiaMessage;
    private String tradeMsgBtnLbl;
    private boolean announcement;
    private ColumnDefinitionSet stockPortfolioColumns;
    private ColumnDefinitionSet viopPortfolioColumns;
    private TabDefinitionList stockDailyOrders;
    private TabDefinitionList viopDailyOrders;
    private StockOrderTypeConfig stockOrderTypes;
    private ViopOrderTypeConfig viopOrderTypes;
    private StockValidityTypeConfig stockValidityTypes;
    private ViopValidityTypeConfig viopValidityTypes;
    private ViopPriceTypeConfig viopPriceTypes;
    private ViopConditionTypeConfig viopConditionTypes;
    private TraderLoginStepList loginFields;
    private LoginButtonList loginButtons;
    private FieldDefinitionList authMe;
    private CountdownTextDefinition sms;
    private TextDefinition otp;
    private TradeCountdownConfig softOtp;

    private String id;
    private String idn;
    private String desc;
    private String banner;
    private String listIcon;
    private String tradeURL;
    private String tradeServerKey;
    /**
     * Both lists start empty and fromJSON only appends to them, so reading JSON into an instance
     * that already holds entries keeps the old entries and adds the new ones after them.
     */
    private List<String> tradeServerKeys = new ArrayList<>();
    private List<String> excludeSerialCodes = new ArrayList<>();

    /**
     * getExcludeSerialCodes, getContractCodes and getHiddenSerialCodes all return this same live
     * list rather than a copy, so an element added through one getter is seen through the others
     * and by toJSON.
     */
    public List<String> getExcludeSerialCodes() {
        return excludeSerialCodes;
    }

    public List<String> getContractCodes() {
        return excludeSerialCodes;
    }

    public List<String> getHiddenSerialCodes() {
        return excludeSerialCodes;
    }

    private boolean hasStock;
    private boolean hasViop;
    private boolean canChangePass;
    private boolean canSave;
    private boolean isConsolide;
    private boolean hasOpenSale;
    private boolean hasOpenSaleClose;
    private boolean hasTransferSale;
    private boolean hasChainOrder;
    private boolean showNewsButton;
    private boolean shouldCallLogout = false;

    protected TraderDefinition() {
    }

    /**
     * Parses the object, then, only when setDefaultDevServer is true and the URL mode allows
     * debuggable builds, replaces id and webLoginURL with the service's debug values; a null or
     * empty debug value keeps the parsed one. fromJSON has already derived idn and webLoginKey
     * from the parsed id, so overriding id here leaves them alone: with JSON id "A", no idn or
     * webLoginKey, and debug id "B", the result has id "B" while idn and webLoginKey stay "A".
     */
    public static TraderDefinition createFromJSON(JSONObject jsonObject, boolean setDefaultDevServer) throws JSONException {
        TraderDefinition traderDefinition = new TraderDefinition();
        traderDefinition.fromJSON(jsonObject);

        if (setDefaultDevServer) {
            if (MirovelCore.getUrlMode().allowsDebuggable()) {
                final String defaultId = MirovelCore.getServiceJ().getDebugFirstBrokerId();

                if (!StringUtils.isEmpty(defaultId)) {
                    traderDefinition.id = defaultId;
                }
            }

            // Each debug value is tested for emptiness on its own, so the debug id can apply while
            // the parsed web login URL is kept, and the other way round.
            if (MirovelCore.getUrlMode().allowsDebuggable()) {
                final String defaultWebLoginURL = MirovelCore.getServiceJ().getDebugFirstBrokerWebLoginUrl();

                if (!StringUtils.isEmpty(defaultWebLoginURL)) {
                    traderDefinition.webLoginURL = defaultWebLoginURL;
                }
            }
        }
        return traderDefinition;
    }

    /**
     * Counts as empty a null reference, the EMPTY instance, or any definition whose id is null or
     * zero-length; an id made of a single space counts as set, because only the length is checked.
     */
    public static boolean isNullOrEmpty(TraderDefinition definition) {
        return definition == null || definition == EMPTY || definition.getId() == null || definition.getId().length() == 0;
    }

    public boolean getAfterHoursSession() {
        return afterHoursSession;
    }

    public boolean getHasOpenSale() {
        return hasOpenSale;
    }

    public boolean getHasOpenSaleClose() {
        return hasOpenSaleClose;
    }

    public boolean getHasTransferSale() {
        return hasTransferSale;
    }

    public boolean getHasVisibleAmount() {
        return hasVisibleAmount;
    }

    /**
     * Merges cached definitions into each section that fromJSON produced; a null section is
     * skipped and its cache getter is never called. Portfolio columns and daily-order tabs go
     * through merge, the order, validity, price and condition configs through mergeFrom. Call it
     * after fromJSON, since before that every section is null and nothing is merged.
     */
    public void updateFrom(TradeDefinitionCache cache) {
        if (stockPortfolioColumns != null) {
            stockPortfolioColumns.merge(cache.getStockPortfolioDefinition());
        }

        if (viopPortfolioColumns != null) {
            viopPortfolioColumns.merge(cache.getViopPortfolioDefinition());
        }

        if (stockDailyOrders != null) {
            stockDailyOrders.merge(cache.getStockDailyOrderDefinition());
        }

        if (viopDailyOrders != null) {
            viopDailyOrders.merge(cache.getViopDailyOrderDefinition());
        }

        if (stockOrderTypes != null) {
            stockOrderTypes.mergeFrom(cache.getStockOrderTypes());
        }

        if (viopOrderTypes != null) {
            viopOrderTypes.mergeFrom(cache.getViopOrderTypes());
        }

        if (stockValidityTypes != null) {
            stockValidityTypes.mergeFrom(cache.getStockValidityTypes());
        }

        if (viopValidityTypes != null) {
            viopValidityTypes.mergeFrom(cache.getViopValidityTypes());
        }

        if (viopPriceTypes != null) {
            viopPriceTypes.mergeFrom(cache.getViopPriceTypes());
        }

        if (viopConditionTypes != null) {
            viopConditionTypes.mergeFrom(cache.getViopConditionTypes());
        }
    }

    public String getId() {
        return id;
    }

    public String getHasOpenSaleWarning() {
        return hasOpenSaleWarning;
    }

    public String getShowNumber() {
        return showNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIdn() {
        return idn;
    }

    public TabDefinitionList getStockDailyOrders() {
        return stockDailyOrders;
    }

    public StockOrderTypeConfig getStockOrderTypes() {
        return stockOrderTypes;
    }

    public ColumnDefinitionSet getStockPortfolioColumns() {
        return stockPortfolioColumns;
    }

    public StockValidityTypeConfig getStockValidityTypes() {
        return stockValidityTypes;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // id and desc are required: getString throws JSONException when either key is missing, and
        // since fields are assigned in order, a failure on desc leaves id and idn already
        // replaced.
        id = jsonObject.getString("id");
        // idn falls back to the id just read when its key is absent.
        idn = jsonObject.optString("idn", id);
        desc = jsonObject.getString("desc");
        banner = jsonObject.optString("banner", "");
        listIcon = jsonObject.optString("listIcon", "");

        // Numeric flags are true only for the value 1; an absent key, 0, or any other number such
        // as 2 gives false. toJSON writes them back as 1 or 0 so they survive a round trip.
        hasStock = jsonObject.optInt("hasStock", 0) == 1;
        hasViop = jsonObject.optInt("hasViop", 0) == 1;

        canChangePass = jsonObject.optInt("canChangePass", 0) == 1;
        canSave = jsonObject.optInt("canSave", 0) == 1;

        isConsolide = jsonObject.optInt("isConsolide", 0) == 1;
        hasOpenSale = jsonObject.optInt("hasOpenSale", 0) == 1;
        hasOpenSaleClose = jsonObject.optInt("hasOpenSaleClose", 0) == 1;
        hasTransferSale = jsonObject.optInt("hasTransferSale", 0) == 1;
        hasChainOrder = jsonObject.optInt("hasChainOrder", 0) == 1;
        hasVisibleAmount = jsonObject.optInt("hasVisibleAmount", 0) == 1;
        afterHoursSession = jsonObject.optInt("afterHoursSession", 0) == 1;
        checkRootBeforeLogin = jsonObject.optInt("checkRootBeforeLogin", 0) == 1;

        // Several keys are capitalised (PhoneNumber, WebPage, EMail, InfoText and the BeCustomer
        // group), and toJSON uses the same spelling so these values read back unchanged.
        phoneNumber = jsonObject.optString("PhoneNumber", "");
        showNumber = jsonObject.optString("showNumber", "");
        webPage = jsonObject.optString("WebPage", "");
        webLoginURL = jsonObject.optString("webLoginURL", "");
        // An absent or empty webLoginKey falls back to id; for example "webLoginKey": "" with id
        // "X" gives webLoginKey "X".
        webLoginKey = StringUtils.isNotEmpty(jsonObject.optString("webLoginKey", "")) ? jsonObject.optString("webLoginKey") : id;
        passwordURL = jsonObject.optString("passwordURL", "");
        passwordButton = jsonObject.optString("passwordButton", "");
        eMail = jsonObject.optString("EMail", "");
        infoText = jsonObject.optString("InfoText", "");

        // BeCustomer, showNewsButton and shouldCallLogout are read as JSON booleans, unlike the
        // 0/1 integer flags above.
        beCustomer = jsonObject.optBoolean("BeCustomer", false);
        beCustomerText = jsonObject.optString("BeCustomerText", "");
        beCustomerLink = jsonObject.optString("BeCustomerLink", "");

        albeTiaMessage = jsonObject.optString("tradeMsg", "");
        tradeMsgBtnLbl = jsonObject.optString("tradeMsgBtnLbl", "");

        showNewsButton = jsonObject.optBoolean("showNewsButton", false);

        // hasOpenSaleWarning is text rather than a flag; an absent key gives the empty string.
        hasOpenSaleWarning = jsonObject.optString("hasOpenSaleWarning", "");

        announcement = jsonObject.optInt("announcement", 0) == 1;
        // Each section parser receives null when its key is absent or holds another JSON type,
        // since optJSONObject and optJSONArray return null then; whatever the parser returns is
        // stored, and toJSON later calls toJSON on all ten of these sections.
        stockPortfolioColumns = ColumnDefinitionSet.parse(jsonObject.optJSONObject("stockPortfolioColumns"));
        viopPortfolioColumns = ColumnDefinitionSet.parse(jsonObject.optJSONObject("viopPortfolioColumns"));
        stockDailyOrders = TabDefinitionList.parse(jsonObject.optJSONArray("stockDailyOrders"));
        viopDailyOrders = TabDefinitionList.parse(jsonObject.optJSONArray("viopDailyOrders"));
        stockOrderTypes = StockOrderTypeConfig.createFromJSON(jsonObject.optJSONObject("stockOrderTypes"));
        viopOrderTypes = ViopOrderTypeConfig.createFromJSON(jsonObject.optJSONObject("viopOrderTypes"));
        stockValidityTypes = StockValidityTypeConfig.createFromJSON(jsonObject.optJSONObject("stockValidityTypes"));
        viopValidityTypes = ViopValidityTypeConfig.createFromJSON(jsonObject.optJSONObject("viopValidityTypes"));
        viopPriceTypes = ViopPriceTypeConfig.createFromJSON(jsonObject.optJSONObject("viopPriceTypes"));
        viopConditionTypes = ViopConditionTypeConfig.createFromJSON(jsonObject.optJSONObject("viopConditionTypes"));

        // Login steps and buttons are assigned only when their key exists, so an absent key keeps
        // the field's current value, null on a fresh instance; toJSON omits them while null.
        if (jsonObject.has("loginFields")) {
            loginFields = TraderLoginStepList.createFromJSON(jsonObject.optJSONArray("loginFields"));
        }

        if (jsonObject.has("loginButtons")) {
            loginButtons = LoginButtonList.createFromJSON(jsonObject.optJSONArray("loginButtons"));
        }

        // Serial codes are read only when the key holds an array; each element is converted with
        // optString and appended, in array order, to the existing list.
        if (jsonObject.has("excludeSerialCodes")) {
            if (jsonObject.optJSONArray("excludeSerialCodes") != null) {
                final JSONArray serialCodes = jsonObject.getJSONArray("excludeSerialCodes");
                for (int i = 0; i < serialCodes.length(); i++) {
                    excludeSerialCodes.add(serialCodes.optString(i));
                }
            }
        }
        tradeURL = jsonObject.optString("tradeURL", "");
        tradeServerKey = jsonObject.optString("tradeServerKey", "");

        // Server keys are appended in array order to the existing list; an absent or non-array key
        // leaves the list unchanged.
        final JSONArray serverKeys = jsonObject.optJSONArray("tradeServerKeys");
        if (serverKeys != null) {
            for (int i = 0; i < serverKeys.length(); i++) {
                tradeServerKeys.add(serverKeys.getString(i));
            }
        }

        shouldCallLogout = jsonObject.optBoolean("shouldCallLogout", false);
        // The auth key is optional, but when present it must hold an object, because getJSONObject
        // throws otherwise; authMe, sms, otp and softotp are each parsed only when present, and a
        // present one that is not an object also throws. softOtp is read from the lower-case key
        // softotp.
        if (jsonObject.has("auth")) {

            if (jsonObject.getJSONObject("auth").has("authMe")) {
                authMe = FieldDefinitionList.parse(jsonObject.getJSONObject("auth").getJSONObject("authMe"));
            }

            if (jsonObject.getJSONObject("auth").has("sms")) {
                sms = CountdownTextDefinition.parse(jsonObject.getJSONObject("auth").getJSONObject("sms"));
            }

            if (jsonObject.getJSONObject("auth").has("otp")) {
                otp = TextDefinition.parse(jsonObject.getJSONObject("auth").getJSONObject("otp"));
            }

            if (jsonObject.getJSONObject("auth").has("softotp")) {
                softOtp = TradeCountdownConfig.create(jsonObject.getJSONObject("auth").getJSONObject("softotp"));
            }
        }
    }

    public FieldDefinitionList getAuthMe() {
        return authMe;
    }

    public ViopOrderTypeConfig getViopOrderTypes() {
        return viopOrderTypes;
    }

    public TextDefinition getOtp() {
        return otp;
    }

    public String getTradeServerKey() {
        return tradeServerKey;
    }

    public List<String> getTradeServerKeys() {
        return tradeServerKeys;
    }

    public CountdownTextDefinition getSms() {
        return sms;
    }

    public String getTradeURL() {
        return tradeURL;
    }

    public ViopConditionTypeConfig getViopConditionTypes() {
        return viopConditionTypes;
    }

    public TabDefinitionList getViopDailyOrders() {
        return viopDailyOrders;
    }

    public ColumnDefinitionSet getViopPortfolioColumns() {
        return viopPortfolioColumns;
    }

    public ViopPriceTypeConfig getViopPriceTypes() {
        return viopPriceTypes;
    }

    public ViopValidityTypeConfig getViopValidityTypes() {
        return viopValidityTypes;
    }

    /**
     * Returns a boxed Boolean: true unless StringUtils.isEmpty reports the server key list as
     * empty, as it is after reading JSON with no tradeServerKeys array.
     */
    public Boolean hasTradeServerKeys() {
        return !StringUtils.isEmpty(tradeServerKeys);
    }

    public boolean getCanSave() {
        return canSave;
    }

    public boolean getHasChainOrder() {
        return hasChainOrder;
    }

    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        // Parses the wrapper's text as a JSON object and reads it into this instance, so scalar
        // fields and sections are replaced while the serial-code and server-key lists are appended
        // to.
        JSONObject jsonObject = new JSONObject(jsonWrapper.getJson());
        fromJSON(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Writes the same keys fromJSON reads, so the output can be parsed back; debug overrides
        // applied by createFromJSON are written out as ordinary values.
        JSONObject data = new JSONObject();

        data.put("id", id);
        data.put("idn", idn);
        data.put("desc", desc);
        data.put("banner", banner);
        data.put("listIcon", listIcon);

        // Flags go out as 1 or 0 to match the optInt checks in fromJSON.
        data.put("hasStock", hasStock ? 1 : 0);
        data.put("hasViop", hasViop ? 1 : 0);
        data.put("hasOpenSale", hasOpenSale ? 1 : 0);
        data.put("hasOpenSaleClose", hasOpenSaleClose ? 1 : 0);
        data.put("hasTransferSale", hasTransferSale ? 1 : 0);
        data.put("hasChainOrder", hasChainOrder ? 1 : 0);
        data.put("hasVisibleAmount", hasVisibleAmount ? 1 : 0);
        data.put("isConsolide", isConsolide ? 1 : 0);
        data.put("hasOpenSaleWarning", hasOpenSaleWarning);
        data.put("afterHoursSession", afterHoursSession ? 1 : 0);
        data.put("checkRootBeforeLogin", checkRootBeforeLogin ? 1 : 0);
        data.put("canChangePass", canChangePass ? 1 : 0);
        data.put("canSave", canSave ? 1 : 0);
        data.put("PhoneNumber", phoneNumber);
        data.put("showNumber", showNumber);
        data.put("WebPage", webPage);
        data.put("EMail", eMail);
        data.put("InfoText", infoText);
        data.put("announcement", announcement ? 1 : 0);
        // beCustomer and beCustomerText are written under both capitalised and lower-case keys,
        // while fromJSON reads only BeCustomer and BeCustomerText.
        data.put("BeCustomer", beCustomer);
        data.put("BeCustomerText", beCustomerText);
        data.put("BeCustomerLink", beCustomerLink);
        data.put("webLoginURL", webLoginURL);
        data.put("webLoginKey", webLoginKey);
        data.put("passwordURL", passwordURL);
        data.put("passwordButton", passwordButton);
        data.put("beCustomer", beCustomer);
        data.put("beCustomerText", beCustomerText);
        data.put("tradeMsg", albeTiaMessage);
        data.put("tradeMsgBtnLbl", tradeMsgBtnLbl);
        data.put("showNewsButton", showNewsButton);

        // These ten sections are serialised without a null check, so each must be non-null when
        // toJSON runs, which the no-argument constructor alone does not provide.
        data.put("stockPortfolioColumns", stockPortfolioColumns.toJSON());
        data.put("viopPortfolioColumns", viopPortfolioColumns.toJSON());
        data.put("stockDailyOrders", stockDailyOrders.toJSON());
        data.put("viopDailyOrders", viopDailyOrders.toJSON());
        data.put("stockOrderTypes", stockOrderTypes.toJSON());
        data.put("stockValidityTypes", stockValidityTypes.toJSON());
        data.put("viopOrderTypes", viopOrderTypes.toJSON());
        data.put("viopValidityTypes", viopValidityTypes.toJSON());
        data.put("viopPriceTypes", viopPriceTypes.toJSON());
        data.put("viopConditionTypes", viopConditionTypes.toJSON());

        if (loginFields != null) {
            data.put("loginFields", loginFields.toJSON());
        }

        if (loginButtons != null) {
            data.put("loginButtons", loginButtons.toJSON());
        }

        data.put("tradeURL", tradeURL);
        data.put("tradeServerKey", tradeServerKey);
        // tradeServerKeys is always written, as an empty array when there are none, so reading it
        // back adds nothing to the list.
        data.put("tradeServerKeys", new JSONArray(tradeServerKeys));

        data.put("shouldCallLogout", shouldCallLogout);

        // Serial codes are copied in list order into a new array, which is written even when
        // empty.
        final JSONArray serialCodes = new JSONArray();
        for (int i = 0; i < excludeSerialCodes.size(); i++) {
            serialCodes.put(excludeSerialCodes.get(i));
        }
        data.put("excludeSerialCodes", serialCodes);

        // The auth object is written only when at least one of its four parts is set and holds
        // only the parts that are set, mirroring the has checks in fromJSON; softOtp goes out
        // under softotp.
        if (authMe != null || sms != null || otp != null || softOtp != null) {
            JSONObject jsonObjectAuth = new JSONObject();

            if (authMe != null) {
                jsonObjectAuth.put("authMe", authMe.toJSON());
            }

            if (sms != null) {
                jsonObjectAuth.put("sms", sms.toJSON());
            }

            if (otp != null) {
                jsonObjectAuth.put("otp", otp.toJSON());
            }

            if (softOtp != null) {
                jsonObjectAuth.put("softotp", softOtp.toJSON());
            }

            data.put("auth", jsonObjectAuth);
        }
        return data;
    }

    @Override
    public String toString() {
        // Labels here differ from the JSON keys, and the text leaves out several fields, among
        // them webLoginKey, the trade URL and server keys, serial codes, viopConditionTypes and
        // the auth definitions.
        return "TraderDefinition{" +
                "id='" + id + '\'' +
                ", secondaryId='" + idn + '\'' +
                ", name='" + desc + '\'' +
                ", iconURL='" + banner + '\'' +
                ", listIconURL='" + listIcon + '\'' +
                ", hasStock=" + hasStock +
                ", hasViop=" + hasViop +
                ", canChangePassword=" + canChangePass +
                ", canSaveLoginInformation=" + canSave +
                ", isConsolide=" + isConsolide +
                ", hasOpenSale=" + hasOpenSale +
                ", hasChainOrder=" + hasChainOrder +
                ", hasHoursAfterSession=" + afterHoursSession +
                ", checkRootBeforeLogin=" + checkRootBeforeLogin +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneNumberDisplay='" + showNumber + '\'' +
                ", webPageURL='" + webPage + '\'' +
                ", webLoginUrl='" + webLoginURL + '\'' +
                ", passwordURL='" + passwordURL + '\'' +
                ", passwordButton='" + passwordButton + '\'' +
                ", eMail='" + eMail + '\'' +
                ", infoText='" + infoText + '\'' +
                ", beCustomer=" + beCustomer +
                ", beCustomerText='" + beCustomerText + '\'' +
                ", beCustomerTextLink='" + beCustomerLink + '\'' +
                ", albeTiaMessage='" + albeTiaMessage + '\'' +
                ", albeTiaMessageButtonLabel='" + tradeMsgBtnLbl + '\'' +
                ", stockPortfolioDefinition=" + stockPortfolioColumns +
                ", viopPortfolioDefinition=" + viopPortfolioColumns +
                ", stockDailyOrderDefinitionList=" + stockDailyOrders +
                ", viopDailyOrderDefinitionList=" + viopDailyOrders +
                ", stockOrderTypes=" + stockOrderTypes +
                ", viopOrderTypes=" + viopOrderTypes +
                ", stockValidityTypes=" + stockValidityTypes +
                ", viopValidityTypes=" + viopValidityTypes +
                ", viopPriceTypes=" + viopPriceTypes +
                ", traderLoginTypeStepList=" + loginFields +
                ", traderLoginButtonList=" + loginButtons +
                '}';
    }

    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        // Wraps the toJSON text as an OBJECT-typed JsonWrapper; readFromStringify parses that same
        // text back through fromJSON.
        JSONObject jsonObject = toJSON();
        JsonWrapper jsonWrapper = JsonWrapper.create(JsonType.OBJECT, 0, jsonObject.toString());
        return jsonWrapper;
    }
}
