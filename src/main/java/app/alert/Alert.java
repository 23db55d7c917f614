/*
 * Models one alert that is built from a Symbol by create or read from JSON by parse, and written
 * back by toJSON. The alert kind has no JSON key of its own: fromJSON and toJSON carry it in the
 * newsAlert and patternAlert flags. fromJSON never sets symbol or displayCode, so resolveSymbol
 * has to run after parsing. AlertList.parse does the two steps in that order.
 */
package app.alert;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.config.SymbolRepository;
import app.util.date.DateUtils;
import app.util.date.LocalizedDate;
import json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Alert extends JsonModel {

	private String userId; // id of user who created alert
	private String relatedSymbol; // alert related symbol
	private String displayCode; // symbol code
	private LocalizedDate firedDate;
	/**
	 * Only fromJSON assigns this. An alert from create keeps null here, so toJSON leaves the key
	 * out, since org.json removes a key that is put with a null value.
	 */
	private String newsHeader;
	private String alertKey;
	private String appName;
	private String firebaseToken;

	private Symbol symbol;

	/**
	 * Keys of the parsed JSON object, with their values as strings. fromJSON adds to this map
	 * without clearing it, so parsing twice into one alert keeps keys from both inputs.
	 */
	private Map<String, String> rawValues = new HashMap<String, String>();

	private ConditionOperator condition;
	private AlertType alertType;
	private AlertField alertField;
	private String conditionValue; // alert related hard value
	private boolean notifySnapshot;

	private ReturnDataType returnDataType;

	public Alert() {

	}

	private Alert(String relatedSymbol,String displayCode, ConditionOperator condition, AlertType type, AlertField alertField, String conditionValue,
			String alertKey, boolean snapshotValue, String appName, String firebaseToken, ReturnDataType returnDataType) {
		this("", relatedSymbol, displayCode, condition, type, alertField, conditionValue, alertKey, snapshotValue, appName, firebaseToken, returnDataType);
	}

	private Alert(String userId, String relatedSymbol, String displayCode, ConditionOperator condition, AlertType type, AlertField alertField,
			String conditionValue, String alertKey, boolean snapshotValue, String appName, String firebaseToken, ReturnDataType returnDataType) {
		this.userId = userId;
		this.relatedSymbol = relatedSymbol;
		this.condition = condition;
		this.alertType = type;
		this.alertField = alertField;
		this.conditionValue = conditionValue;
		this.alertKey = alertKey;
		this.notifySnapshot = snapshotValue;
		this.appName = appName;
		this.firebaseToken = firebaseToken;
		this.returnDataType = returnDataType;

		this.displayCode = displayCode;
	}

	/**
	 * PRICE uses the symbol's cloud code and NEWS uses its news alarm code, both with the display
	 * code. SIGNAL goes through the twelve-argument form with the cloud code as relatedSymbol and
	 * an empty display code. It sets condition and field to null and conditionValue to "",
	 * whatever was passed. Each branch starts with an empty user id, app name and token, which the
	 * setters fill.
	 */
	public static Alert create(Symbol symbol, ConditionOperator condition, AlertField field, AlertType alertType, String conditionValue) {
		switch (alertType) {
			case PRICE:
				return new Alert(symbol.getCloudCode(), symbol.getDisplayCode(), condition, AlertType.PRICE, field, conditionValue, "", false, "", "", ReturnDataType.DATA);
			case NEWS:
				return new Alert(symbol.getFcmNewsAlarmCode(), symbol.getDisplayCode(), condition, AlertType.NEWS, field, conditionValue, "", false, "", "", ReturnDataType.DATA);
			case SIGNAL:
				return new Alert("", symbol.getCloudCode(), "", null, AlertType.SIGNAL, null, "", "", false, "", "", ReturnDataType.DATA);
			default:
				break;
		}

		return null;
	}

	/**
	 * Returns a new empty alert
	 */
	public static Alert empty() {
		return new Alert();
	}

	/**
	 * Returns a new alert from JSON.
	 */
	public static Alert parse(JSONObject json) {
		Alert alert = Alert.empty();
		alert.fromJSON(json);
		return alert;
	}

	public String getAlertKey() {
		return alertKey;
	}

	public String getConditionValue() {
		return conditionValue;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	@Override
	public void fromJSON(JSONObject json) {

		userId = json.optString("userId", "");
		relatedSymbol = json.optString("relatedSymbol", "");

		// Unknown or missing codes give NONE, not null. For example "GTE" gives GREATER_OR_EQUAL,
		// while "gte" gives NONE.
		condition = ConditionOperator.fromValue(json.optString("alertCondition", ""));
		// patternAlert is checked first, so an object with both flags true becomes SIGNAL; with
		// neither flag set it becomes PRICE.
		if (json.optBoolean("patternAlert")) {
			alertType = AlertType.SIGNAL;
		} else if (json.optBoolean("newsAlert")) {
			alertType = AlertType.NEWS;
		} else {
			alertType = AlertType.PRICE;
		}

		alertField = AlertField.fromValue(json.optString("field", ""));
		conditionValue = json.optString("conditionValue", "");
		alertKey = json.optString("alertKey", "");
		notifySnapshot = json.optBoolean("notifySnapshot", false);
		appName = json.optString("appName", "");
		firebaseToken = json.optString("firebaseToken", "");

		// A missing key gives "", which matches NONE rather than DATA.
		returnDataType = ReturnDataType.fromValue(json.optString("returnDataType", ""));

		newsHeader = json.optString("newsHeader", "");

		this.firedDate = DateUtils.fromMillis(json.optLong("firedDate", 0));

		// populate all props one time
		Iterator<String> iterator = json.keys();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			this.rawValues.put(key, json.optString(key));
		}

	}

	public ConditionOperator getCondition() {
		return condition;
	}

	public AlertField getAlertField() {
		return alertField;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isNews() {
		return AlertType.NEWS == this.alertType;
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("userId", userId);
		json.put("relatedSymbol", relatedSymbol);
		// A null condition is written as "", which fromJSON reads back as NONE.
		json.put("alertCondition", condition == null ? "" : condition.getValue());
		switch (alertType) {
			case NEWS:
				json.put("newsAlert", true);
				json.put("patternAlert", false);
				break;
			case SIGNAL:
				json.put("newsAlert", false);
				json.put("patternAlert", true);
				break;
			default:
				json.put("newsAlert", false);
				json.put("patternAlert", false);
				break;

		}

		json.put("field", alertField != null ? alertField.getValue() : "");
		json.put("conditionValue", conditionValue);
		json.put("alertKey", alertKey);
		json.put("notifySnapshot", notifySnapshot);

		json.put("appName", appName);
		json.put("firebaseToken", firebaseToken);
		json.put("returnDataType", returnDataType.getValue());
		json.put("newsHeader", newsHeader);

		// firedDate and rawValues come from fromJSON but are not written here. Neither method
		// handles displayCode or symbol.
		return json;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setReturnDataType(ReturnDataType returnDataType) {
		this.returnDataType = returnDataType;
	}

	public void setFirebaseToken(String firebaseToken) {
		this.firebaseToken = firebaseToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Stores the lookup result even when it is empty. displayCode changes only for a non-empty
	 * symbol; otherwise it keeps the value create gave it, or null after parse.
	 */
	public void resolveSymbol(SymbolRepository symbolRepository) {
		Symbol drawingSymbol = symbolRepository.getSymbolById(this.relatedSymbol);
		this.symbol = drawingSymbol;

		if(!Symbol.isEmpty(symbol))
			this.displayCode = symbol.getDisplayCode();
	}

}
