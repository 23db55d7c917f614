/*
 * Turns raw order field strings into display text, picking a formatting rule from the field's
 * name. initFieldTypes fills two lookup tables once, in the constructor. formatFieldValue reads
 * the field's type from fieldTypes and then does one of several things: it formats a number,
 * returns the text unchanged, reformats a date, or looks up a name in the lists held by
 * MirovelCore services. The map methods apply formatFieldValue to every entry, and all number
 * paths share the HALF_EVEN rounding mode.
 */
package com.mirovel.android.core.modulestrade.model;

import com.mirovel.android.core.configuration.model.Symbol;
import app.collections.DefaultHashMap;
import app.util.date.DateUtils;
import app.util.StringUtils;
import core.MirovelCore;
import format.number.FormattedNumber;

import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Map;

public class OrderFieldFormatter {

    /**
     * Gives per-field fraction digits for formatNumber. Of the keys set here, only amountToSell
     * has an entry, with 0 digits.
     */
    private Map<String, Integer> fractionDigits;
    private Map<String, String> fieldTypes;

    private RoundingMode roundingMode = RoundingMode.HALF_EVEN;

    public OrderFieldFormatter() {
        initFieldTypes();
    }

    private void initFieldTypes() {
        fractionDigits = new DefaultHashMap<>(3);
        fractionDigits.put("amountToSell", 0);

        // A field with no entry yields a null or empty type, and formatFieldValue formats such a
        // field as a plain number.
        fieldTypes = new DefaultHashMap<>("");
        fieldTypes.put("amount", "NUMBER_KEEP_DIGITS");
        fieldTypes.put("amountToSell", "NUMBER_KEEP_DIGITS");

        fieldTypes.put("stockShortName", "TEXT");
        fieldTypes.put("OrderType", "STOCK_ORDER_TYPE");
        fieldTypes.put("TimeInForce", "STOCK_VALIDITY_TYPE");
        fieldTypes.put("RefNo", "TEXT");
        fieldTypes.put("OrgRefNo", "TEXT");
        fieldTypes.put("OrderDate", "DATE");
        fieldTypes.put("EndDate", "DATE");
        fieldTypes.put("BuySell", "BUYSELL");
        fieldTypes.put("StatusCode", "TEXT");

        // VİOP Alanları
        fieldTypes.put("sozlesme", "TEXT");
        fieldTypes.put("alisSatis", "BUYSELL");
        fieldTypes.put("durumKodu", "TEXT");
        fieldTypes.put("iptalNedeni", "TEXT");
        fieldTypes.put("aciklama", "TEXT");
        fieldTypes.put("vadeSonu", "DATE");
        fieldTypes.put("tarihSaat", "DATE");
        fieldTypes.put("kosulTipi", "VIOP_CONDITION_TYPE");
        fieldTypes.put("kosulSozlesme", "TEXT");
        fieldTypes.put("tip", "VIOP_ORDER_TYPE");
        fieldTypes.put("emirYon", "VIOP_PRICE_TYPE");
        fieldTypes.put("seans", "VIOP_VALIDITY_TYPE");
        fieldTypes.put("depotCode", "DEPOT_CODE");

        fieldTypes.put("price", "SYMBOL_NUMBER");

    }

    /**
     * Branches on the field's type. Any type not handled here, or a lookup type whose service list
     * is null, yields "-".
     */
    public String formatFieldValue(final String fieldName, String value, Integer fraction, Symbol symbol) {

        final String type = fieldTypes.get(fieldName);
        if (StringUtils.isNullOrEmpty(type) || "NUMBER".equals(type)) {
            return formatNumber(fieldName, value, fraction);
        } else if ("NUMBER_KEEP_DIGITS".equals(type)) {
            return value;
        } else if ("TEXT".equals(type)) {
            return value;
        } else if ("DATE".equals(type)) {
            // A value starting with "1970" counts as no date and is shown as "-".
            if (!StringUtils.isNullOrEmpty(value) && !value.startsWith("1970")) {

                String format = "yyyyMMddHHmmss";
                try {
                    // Picks the input pattern from the value's length. A 10-character value
                    // containing "/" is read day first, and lengths of 14, 12 and 8 map to their
                    // digit patterns. Any other length keeps the 14-digit default, which will
                    // usually fail to parse and so yield "-".
                    if (value.length() == 10 && value.contains("/")) {
                        format = "dd/MM/yyyy";
                    } else if (value.length() == 14) {
                        format = "yyyyMMddHHmmss";
                    } else if (value.length() == 12) {
                        format = "yyyyMMddHHmm";
                    } else if (value.length() == 8) {
                        format = "yyyyMMdd";
                    }
                    String strDate = DateUtils.parseWithPattern(value, format).format("DD.MM.YYYY hh:mm:ss");
                    // A midnight time part is dropped and the trailing space trimmed, so a value
                    // with no time shows only its date.
                    if (strDate.endsWith("00:00:00")) {
                        return strDate.replace("00:00:00", "").trim();
                    }
                    return strDate;
                } catch (ParseException e) {
                    return "-";
                }
            } else {
                return "-";
            }
        } else if ("STOCK_ORDER_TYPE".equals(type) && MirovelCore.getServiceH().getStockOrderTypes() != null) {
            return MirovelCore.getServiceH().getStockOrderTypes().findByKey(value).getName();
        } else if ("STOCK_VALIDITY_TYPE".equals(type) && MirovelCore.getServiceH().getStockValidityTypes() != null) {
            return MirovelCore.getServiceH().getStockValidityTypes().findByKey(value).getName();
        } else if ("VIOP_ORDER_TYPE".equals(type) && MirovelCore.getServiceH().getViopOrderTypes() != null) {
            return MirovelCore.getServiceH().getViopOrderTypes().findByKey(value).getName();
        } else if ("VIOP_PRICE_TYPE".equals(type) && MirovelCore.getServiceH().getViopPriceTypes() != null) {
            return MirovelCore.getServiceH().getViopPriceTypes().findByKey(value).getName();
        } else if ("VIOP_VALIDITY_TYPE".equals(type) && MirovelCore.getServiceH().getViopValidityTypes() != null) {
            return MirovelCore.getServiceH().getViopValidityTypes().findByKey(value).getName();
        } else if ("VIOP_CONDITION_TYPE".equals(type) && MirovelCore.getServiceH().getViopConditionTypes() != null) {
            return MirovelCore.getServiceH().getViopConditionTypes().findByKey(value).getName();
        } else if ("BUYSELL".equals(type)) {
            return OrderType.parse(value).getCategory();
        } else if ("DEPOT_CODE".equals(type)) {
            // Depot codes become label keys. For example, the value "5" looks up "depotCode_5".
            return MirovelCore.getServiceF().getLabelList().getLabel("depotCode_" + value);
        } else if ("SYMBOL_NUMBER".equals(type)) {
            // Uses the symbol's digit count, or 4 digits when no symbol is given. The fraction
            // argument is ignored on this path.
            FormattedNumber fn = FormattedNumber.fromStringLogged(value, false).setRoundingMode(roundingMode)
                    .withFractionDigits(symbol == null ? 4 : symbol.getDigitCount());

            return fn.toString();
        }
        return "-";
    }

    public String formatNumberDefault(final String key, String value) {
        return formatNumber(key, value, null);
    }

    /**
     * fraction is honoured only for keys mapped to -100, and none of the keys set in
     * initFieldTypes is. Every other key either takes its mapped digits or gets no explicit digit
     * count.
     */
    public String formatNumber(final String key, String value, Integer fraction) {
        value = String.valueOf(value);
        if (StringUtils.isNullOrEmpty(value)) {
            return "-";
        }

        FormattedNumber fn;
        if (fractionDigits.containsKey(key)) {

            // -100 means the caller-supplied fraction digits are used, if any
            if (fractionDigits.get(key) == -100) {
                if (fraction != null) {
                    fn = FormattedNumber.fromStringLogged(value, false).withFractionDigits(fraction).setRoundingMode(roundingMode);
                } else {
                    fn = FormattedNumber.fromStringLogged(value, false).setRoundingMode(roundingMode);
                }
            } else {
                // For example, amountToSell rounds to 0 fraction digits with HALF_EVEN when called
                // directly. Through formatFieldValue, however, it is NUMBER_KEEP_DIGITS and
                // returned raw.
                fn = FormattedNumber.fromStringLogged(value, false).withFractionDigits(fractionDigits.get(key))
                        .setRoundingMode(roundingMode);
            }
        } else {
            fn = FormattedNumber.fromStringLogged(value, false).setRoundingMode(roundingMode);
        }
        // A NaN parse result means the input is not a number, so the original text is returned
        // instead of a formatted value.
        if (Double.isNaN(fn.getValue())) {
            return value;
        } else {
            return fn.toString();
        }
    }

    public Map<String, String> formatMap(Map<String, String> map) {
        return formatMapWithDigits(map, null, null);
    }

    public Map<String, String> formatMapForSymbol(Map<String, String> serialData, Symbol symbol) {
        return formatMapWithDigits(serialData, null, symbol);
    }

    /**
     * Builds a new map and leaves the input unchanged. Each value is formatted under its own key,
     * and the same fraction and symbol are passed for all entries.
     */
    public Map<String, String> formatMapWithDigits(Map<String, String> map, Integer fraction, Symbol symbol) {
        Map<String, String> formattedOutput = new DefaultHashMap<>("-");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            formattedOutput.put(entry.getKey(), formatFieldValue(entry.getKey(), entry.getValue(), fraction, symbol));
        }

        return formattedOutput;
    }
}
