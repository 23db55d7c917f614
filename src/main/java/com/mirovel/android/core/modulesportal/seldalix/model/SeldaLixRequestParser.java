/*
 * Turns polled depth and trade responses for one symbol into snapshots for a SeldaLixListener.
 * onDepthResponse and onTransactionResponse sort each response by its RequestError into
 * consecutive-outcome counters, parse successful bodies through parseDepth or parseTransactions,
 * and then call process. parseDepth keeps a map of per-key level objects and rebuilds the b/a row
 * list from it, while parseTransactions merges new trades into a list capped at 100; both rebuild
 * under a shared lock. process delivers at most one snapshot per 500 ms and picks the status to
 * report from the counters. setListener must have been called before process reaches its
 * notification step, which calls the listener directly.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import app.config.PortalProperties;

import app.seldalix.SeldaLixListener;

import app.util.StringUtils;

import logging.Logger;

import com.mirovel.android.core.configuration.model.Symbol;

import com.mirovel.android.core.configuration.model.SymbolInfo;

import com.mirovel.android.core.modulestrade.model.OrderType;

import okhttp3.Headers;

import format.number.FormattedNumber;

import format.number.NumberUtils;

import app.network.RequestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.Response;

public class SeldaLixRequestParser {

    /**
     * Guards the rebuilding of depthLevels and transactions and the copying of both into a
     * snapshot.
     */
    private final Object lock;
    private Response lastDepthResponse;
    /**
     * -1 until the first parsed depth response picks a mode; afterwards 1 (one row only) or
     * Integer.MAX_VALUE (every row up to highestLevel).
     */
    private int depthLevelLimit = -1;
    /**
     * Largest number found in any level key so far; it only grows, and changeSymbol leaves it
     * unchanged.
     */
    private int highestLevel = 0;

    private PortalProperties symbolLookup;
    /**
     * Each counter below counts consecutive responses of one outcome, since every other outcome
     * resets it; process reacts once any of them reaches 4.
     */
    private int depthUnauthorizedCount = 0;
    private int transactionUnauthorizedCount = 0;
    private int depthFailureCount = 0;
    private int transactionFailureCount = 0;
    private int depthParseFailureCount = 0;
    private int transactionParseFailureCount = 0;
    /**
     * Counts consecutive responses that were NOT_MODIFIED or parsed without error; process
     * delivers even an empty snapshot once one of these reaches 2.
     */
    private int depthUnchangedStreak = 0;
    private int transactionUnchangedStreak = 0;
    /**
     * Consecutive depth parses with need-depth true, and with it false; four in a row can switch
     * depthLevelLimit.
     */
    private int needDepthStreak = 0;
    private int noDepthStreak = 0;
    private List<SeldaLixLevel> depthLevels;
    private List<SymbolTransaction> transactions;
    private boolean needDepth = false;
    private boolean needPlus = false;
    private boolean needAkd = false;
    private SeldaLixListener listener;
    private boolean delayWarning = false;
    private String depthTimestamp;
    private String transactionTimestamp;
    private Symbol symbol;
    private Response lastTransactionResponse;
    private long lastProcessedTime;
    /**
     * Level objects by response key, kept across responses so a level's hash can be compared with
     * its previous values; cleared by changeSymbol.
     */
    private Map<String, SeldaLixLevelSingle> levelsByKey;

    public SeldaLixRequestParser(Symbol symbol, PortalProperties symbolLookup) {

        // A zero processed time means the first process call is not throttled, and empty
        // timestamps mean nothing has been received yet.
        lastProcessedTime = 0;
        depthTimestamp = "";
        transactionTimestamp = "";
        lock = new Object();

        depthLevels = new ArrayList<>();
        transactions = new ArrayList<>();
        this.symbolLookup = symbolLookup;
        this.symbol = symbol;

        levelsByKey = new HashMap<>();
    }

    /**
     * Passes t2 before t1, reversing the order NumberUtils.compare gives, so the sort in
     * parseTransactions puts first the trades that the 100-trade cap keeps.
     */
    private static int compareTransactions(SymbolTransaction t1, SymbolTransaction t2) {
        return NumberUtils.compare(t2.getSequence(), t1.getSequence());
    }

    public String getDepthTimestamp() {
        return depthTimestamp;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    /**
     * Records the outcome, keeps the response and always ends in process, so every depth response,
     * successful or not, can lead to a listener update.
     */
    public void onDepthResponse(final Response response, Headers headers, String src) {

        if (response.getError() == RequestError.SUCCESS) {
            depthUnauthorizedCount = 0;
            depthFailureCount = 0;

            // Each flag is true only when its header value is exactly "true"; a missing header or
            // a null Headers object gives false. These locals reach the fields only if parseDepth
            // accepts the response.
            boolean needDepth = headers != null && "true".equals(headers.get("need-depth"));
            boolean needPlus = headers != null && "true".equals(headers.get("need-plus"));
            boolean delayWarning = headers != null && "true".equals(headers.get("delay-pite-warning"));

            try {
                JSONObject data = new JSONObject(src);
                // An early return inside parseDepth still counts as a success here: the timestamp
                // is stored and the streak grows.
                parseDepth(data, needDepth, needPlus, delayWarning);
                depthTimestamp = response.getLastModified();
                depthParseFailureCount = 0;
                depthUnchangedStreak++;
            } catch (Exception e) {
                depthParseFailureCount++;
                depthUnchangedStreak = 0;
            }

        } else if (response.getError() == RequestError.NOT_AUTHORIZED) {
            // Error outcomes clear the isUpdated flags so levels changed by an earlier response
            // are no longer flagged as updated.
            resetUpdatedFlags();
            depthFailureCount = 0;
            depthParseFailureCount = 0;
            depthUnchangedStreak = 0;
            depthUnauthorizedCount++;
        } else if (response.getError() == RequestError.NOT_MODIFIED) {
            resetUpdatedFlags();
            depthFailureCount = 0;
            depthUnauthorizedCount = 0;
            depthParseFailureCount = 0;
            depthUnchangedStreak++;

        } else {
            resetUpdatedFlags();
            depthUnauthorizedCount = 0;
            depthParseFailureCount = 0;
            depthUnchangedStreak = 0;
            depthFailureCount++;
        }
        lastDepthResponse = response;

        process();
    }

    /**
     * Mirrors onDepthResponse for the trade feed, except that error outcomes leave the level
     * isUpdated flags alone.
     */
    public void onTransactionResponse(Response response, Headers headers, String src) {

        if (response.getError() == RequestError.SUCCESS) {
            transactionUnauthorizedCount = 0;
            transactionFailureCount = 0;

            // need-akd is the only header read for trades; it reaches the field through
            // parseTransactions.
            boolean needAkd = headers != null && "true".equals(headers.get("need-akd"));


            try {
                JSONArray data = new JSONArray(src);
                parseTransactions(data, needAkd);
                transactionTimestamp = response.getLastModified();
                transactionParseFailureCount = 0;
                transactionUnchangedStreak++;
            } catch (Exception e) {
                transactionParseFailureCount++;
                transactionUnchangedStreak = 0;
            }

        } else if (response.getError() == RequestError.NOT_AUTHORIZED) {
            transactionFailureCount = 0;
            transactionParseFailureCount = 0;
            transactionUnauthorizedCount++;
            transactionUnchangedStreak = 0;
        } else if (response.getError() == RequestError.NOT_MODIFIED) {
            transactionFailureCount = 0;
            transactionUnauthorizedCount = 0;
            transactionParseFailureCount = 0;
            transactionUnchangedStreak++;
        } else {
            transactionUnauthorizedCount = 0;
            transactionParseFailureCount = 0;
            transactionUnchangedStreak = 0;
            transactionFailureCount++;
        }

        lastTransactionResponse = response;
        process();
    }

    /**
     * Expects an object whose keys name levels, such as "b1" or "a3", each holding pr, cl, qt and
     * am, plus an optional "delay" object keyed the same way.
     */
    public void parseDepth(JSONObject data, boolean needDepth, boolean needPlus, boolean delayWarning) throws JSONException {

        Logger.debug("SeldaLixRequestParser", "ParseDepthStart");

        // With no symbol nothing is parsed, and neither the streaks nor the mode move.
        if (Symbol.isEmpty(symbol)) {
            return;
        }

        // Streaks are counted before the mode check, so responses that are then ignored still push
        // toward a mode switch.
        if (needDepth) {
            noDepthStreak = 0;
            needDepthStreak++;
        } else {
            needDepthStreak = 0;
            noDepthStreak++;
        }

        // Example: with the limit at Integer.MAX_VALUE and need-depth responses arriving, the
        // first three are dropped by the checks below; the fourth sees needDepthStreak 4, switches
        // the limit to 1 and is parsed.
        if (depthLevelLimit == -1 && needDepth) {
            depthLevelLimit = 1;
        } else if (depthLevelLimit == -1) {
            depthLevelLimit = Integer.MAX_VALUE;
        } else if (needDepthStreak >= 4 && depthLevelLimit != 1) {
            depthLevelLimit = 1;
            // The timestamp is emptied on a mode switch; when called from onDepthResponse it is
            // then set again from the response.
            depthTimestamp = "";
        } else if (noDepthStreak >= 4 && depthLevelLimit == 1) {
            depthLevelLimit = Integer.MAX_VALUE;
            depthTimestamp = "";
        }

        // The response does not match the current level mode; ignore it.
        if (depthLevelLimit == 1 && !needDepth) {
            return;
        }

        if (depthLevelLimit > 1 && needDepth) {
            return;
        }

        JSONObject delayed = null;
        if (data.has("delay")) {
            delayed = data.optJSONObject("delay");
        }
        // Header flags are stored only for responses that match the current mode.
        this.needDepth = needDepth;
        this.delayWarning = delayWarning;
        this.needPlus = needPlus;


        // Every non-blank key is read as a level object, so a value that is not a JSON object
        // throws JSONException and stops the parse partway.
        Iterator<String> it = data.keys();
        // Flags from the previous response are cleared first, so a level missing from this
        // response is not left marked as updated.
        resetUpdatedFlags();
        while (it.hasNext()) {
            String key = it.next();

            if (StringUtils.isNotBlank(key)) {
                JSONObject obj = data.getJSONObject(key);
                SeldaLixLevelSingle level = levelsByKey.get(key);

                boolean isNew = false;
                if (level == null) {
                    level = new SeldaLixLevelSingle(key);
                    isNew = true;
                }

                // The hash is taken before the fields are overwritten. Whether a change is
                // detected depends on which fields SeldaLixLevelSingle.hashCode covers.
                int prevHash = level.hashCode();

                // Missing fields default to 0 or an empty string.
                level.price = obj.optDouble("pr", 0d);
                level.updateTime = obj.optString("cl", "");

                // Prices at or below 0.00001, including zero, show as "-"; others are formatted
                // with the symbol's digit count.
                if (level.price > 0.00001d) {
                    level.priceDisplay = FormattedNumber.fromDouble(level.price)
                            .withFractionDigits(symbol.getDigitCount())
                            .toString();
                } else {
                    level.priceDisplay = "-";
                }

                // Zero or negative quantity and amount also show as "-".
                level.quantity = obj.optInt("qt", 0);
                level.amount = obj.optInt("am", 0);
                level.amountDisplay = level.amount > 0 ? FormattedNumber.fromDouble(level.amount).withFractionDigits
                        (0)
                        .toIntegerString() : "-";
                level.quantityDisplay = level.quantity > 0 ? FormattedNumber.fromDouble(level.quantity)
                        .withFractionDigits(0)
                        .toIntegerString() : "-";

                // Delayed values come from the entry with the same key under "delay"; without one
                // the level is marked not delayed, but its earlier delayed values are kept.
                if (delayed != null && delayed.has(key)) {
                    JSONObject delayedData = delayed.getJSONObject(key);
                    level.isDelayed = true;
                    level.quantityDelayed = delayedData.optInt("qt", 0);
                    level.amountDelayed = delayedData.optInt("am", 0);
                    level.updateTimeDelayed = delayedData.optString("cl", "");
                    level.amountDisplayDelayed = level.amountDelayed > 0 ? FormattedNumber.fromDouble(level
                            .amountDelayed)
                            .withFractionDigits(0)
                            .toIntegerString() : "-";
                    level.quantityDisplayDelayed = level.quantityDelayed > 0 ? FormattedNumber.fromDouble(level
                            .quantityDelayed)
                            .withFractionDigits(0)
                            .toIntegerString() : "-";
                } else {
                    level.isDelayed = false;
                }

                // The level number is the key's digits, so "b12" gives 12 and raises highestLevel
                // to at least 12.
                int lvl = NumberUtils.toInt(key.replaceAll("[^0-9]", ""));
                if (lvl > highestLevel) {
                    highestLevel = lvl;
                }

                int newHash = level.hashCode();
                // A level is flagged only when it existed before and its hash changed; a newly
                // created level is never flagged.
                if (!isNew && prevHash != newHash) {
                    level.isUpdated = true;
                } else {
                    level.isUpdated = false;
                }
                levelsByKey.put(key, level);
            }
        }

        // The row list is replaced under the lock so process never copies it half-built.
        synchronized (lock) {
            Logger.info("SeldaLixRequestParser", "ParseTransaction Sync Start");
            depthLevels.clear();

            // Pairs b and a levels for rows 1 to the smaller of highestLevel and depthLevelLimit;
            // a missing side gets an empty placeholder that is not stored in the map. Example:
            // highestLevel 5 gives one row with limit 1 and five rows with Integer.MAX_VALUE.
            for (int i = 1; i <= highestLevel && i <= depthLevelLimit; i++) {
                SeldaLixLevelSingle b = levelsByKey.get("b" + i);
                if (b == null) {
                    b = new SeldaLixLevelSingle("b" + i);
                }

                SeldaLixLevelSingle a = levelsByKey.get("a" + i);
                if (a == null) {
                    a = new SeldaLixLevelSingle("a" + i);
                }

                depthLevels.add(new SeldaLixLevel(b, a));
            }
            Logger.info("SeldaLixRequestParser", "ParseTransaction Sync End");
        }
        Logger.debug("SeldaLixRequestParser", "ParseDepthEnd");
    }

    /**
     * Expects an array of trade objects with clo, pri, amo, dir, buc and sec; each missing field
     * defaults to "-" before formatting.
     */
    public void parseTransactions(JSONArray array, boolean needAkd) throws JSONException {

        Logger.debug("SeldaLixRequestParser", "ParseTransactionStart");

        if (Symbol.isEmpty(symbol)) {
            return;
        }

        this.needAkd = needAkd;
        // Trades are built outside the lock and merged in one step below.
        List<SymbolTransaction> newData = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            SymbolTransaction t = new SymbolTransaction();
            t.time = obj.optString("clo", "-");
            t.priceDisplay = FormattedNumber.fromString(obj.optString("pri", "-"))
                    .withFractionDigits(symbol.getDigitCount())
                    .toString();
            t.amountDisplay = FormattedNumber.fromString(obj.optString("amo", "-")).withFractionDigits(0)
                    .toIntegerString();
            t.direction = OrderType.parse(obj.optString("dir", "-"));
            t.buyerCode = obj.optString("buc", "-");
            t.sellerCode = obj.optString("sec", "-");
            // The sequence is built from the digits of the time string, so "14:03:27" gives the
            // digits 140327; it is the only sort key.
            t.sequence = NumberUtils.toInt(t.time.replaceAll("[^0-9]", ""));
            // Codes not found in the trader list fall back to the code itself, and blank results
            // become "-".
            SymbolInfo buyer = symbolLookup.getCloudTraderList().find(t.buyerCode);
            SymbolInfo seller = symbolLookup.getCloudTraderList().find(t.sellerCode);

            t.buyerName = buyer != null ? buyer.getDisplayName() : t.buyerCode;
            t.sellerName = seller != null ? seller.getDisplayName() : t.sellerCode;

            if (StringUtils.isBlank(t.buyerName)) {
                t.buyerName = "-";
            }

            if (StringUtils.isBlank(t.sellerName)) {
                t.sellerName = "-";
            }
            t.sanitize();
            newData.add(t);
        }

        synchronized (lock) {
            Logger.info("SeldaLixRequestParser", "ParseTransaction Sync Start");
            // New trades are added to the ones already held without matching, so a trade received
            // twice is kept twice.
            transactions.addAll(newData);
            Collections.sort(transactions, (t1, t2) -> compareTransactions(t1, t2));
            if (transactions.size() > 100) {
                // Keeps the 100 newest in a new list that does not hold on to the older trades.
                transactions = new ArrayList<>(transactions.subList(0, 100));
            }
            Logger.info("SeldaLixRequestParser", "ParseTransaction Sync End");
        }

        Logger.debug("SeldaLixRequestParser", "ParseTransactionEnd");
    }

    /**
     * Runs after every response, whatever its outcome, and delivers at most one snapshot per 500
     * ms.
     */
    public void process() {
        Logger.debug("SeldaLixRequestParser", "Process Start");

        long delta = System.currentTimeMillis() - lastProcessedTime;

        // A call within 500 ms of the last delivery returns without notifying; its data stays in
        // the lists for a later call. Example: a delivery at 1000 ms blocks calls until 1500 ms.
        if (delta < 500) {
            return;
        }

        // Four consecutive unauthorized responses empty that feed's list, so the snapshot sent
        // with NOT_AUTHORIZED carries no data for it.
        if (depthUnauthorizedCount >= 4) {
            depthLevels.clear();
        }

        if (transactionUnauthorizedCount >= 4) {
            transactions.clear();
        }

        synchronized (lock) {
            Logger.info("SeldaLixRequestParser", "Process Sync Start");
            // The snapshot holds copies of both lists, so later clearing or rebuilding does not
            // change what the listener got, though the element objects are shared.
            SeldaLixSnapshot snapshot = new SeldaLixSnapshot();
            snapshot.levels = new ArrayList<>(depthLevels);
            snapshot.groups = new ArrayList<>(transactions);
            // Header flags from the last accepted responses: need-akd, need-depth, the delay
            // warning and need-plus, in that order.
            snapshot.isDelayedLoaded = needAkd;
            snapshot.isBuyLoaded = needDepth;
            snapshot.isFullSnapshot = delayWarning;
            snapshot.isSellLoaded = needPlus;

            // Statuses are checked in priority order, unauthorized, then connection failure, then
            // parse failure, each triggered when either feed reaches 4 in a row.
            if (depthUnauthorizedCount >= 4 || transactionUnauthorizedCount >= 4) {
                listener.onUpdate(RequestError.NOT_AUTHORIZED, snapshot);
            } else if (depthFailureCount >= 4 || transactionFailureCount >= 4) {
                listener.onUpdate(RequestError.FAIL_CONNECTION, snapshot);
            } else if (depthParseFailureCount >= 4 || transactionParseFailureCount >= 4) {
                listener.onUpdate(RequestError.FAIL_PARSE, snapshot);
            } else {
                // A success is delivered when snapshot.isEmpty() is false or either feed has two
                // consecutive good responses, so an empty result is still reported once it
                // repeats.
                if (!snapshot.isEmpty() || transactionUnchangedStreak >= 2 || depthUnchangedStreak >= 2) {
                    listener.onUpdate(RequestError.SUCCESS, snapshot);
                }
            }
            // Any call that reaches this block restarts the 500 ms window, including one where no
            // success was delivered.
            lastProcessedTime = System.currentTimeMillis();
            Logger.info("SeldaLixRequestParser", "Process Sync End");
        }
        Logger.debug("SeldaLixRequestParser", "Process End");
    }

    /**
     * Clears the cached level objects but leaves highestLevel, depthLevelLimit and the mode streaks
     * as they were, so the level mode carries over to the new symbol.
     */
    public void changeSymbol(Symbol symbol) {
        depthUnauthorizedCount = 0;
        transactionUnauthorizedCount = 0;
        depthFailureCount = 0;
        transactionFailureCount = 0;
        depthParseFailureCount = 0;
        transactionParseFailureCount = 0;
        depthUnchangedStreak = 0;
        transactionUnchangedStreak = 0;
        depthTimestamp = "";
        transactionTimestamp = "";
        // A zero processed time lets the first process call after the change run without
        // throttling.
        lastProcessedTime = 0;
        depthLevels.clear();
        transactions.clear();
        levelsByKey.clear();
        this.symbol = symbol;
    }

    public void setListener(SeldaLixListener listener) {
        this.listener = listener;
    }

    /**
     * Clears isUpdated on every cached level, so only changes from the response being handled stay
     * flagged.
     */
    public void resetUpdatedFlags() {
        for (Map.Entry<String, SeldaLixLevelSingle> entry : levelsByKey.entrySet()) {
            entry.getValue().isUpdated = false;
        }
    }
}
