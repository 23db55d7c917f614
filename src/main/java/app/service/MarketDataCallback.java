package app.service;

import com.mirovel.android.core.configuration.model.Market;

import java.util.List;

/** Receives the market list and the licence text read by MarketDataRequester. */
public interface MarketDataCallback {
    void onLicenseReceived(String license);

    /**
     * Gets only the markets flagged showInList; the list may be empty.
     */
    void onMarketListReceived(List<Market> marketList);
}
