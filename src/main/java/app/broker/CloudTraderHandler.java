/*
 * Settings callback that also receives the market notice once CloudTraderService has its settings.
 */
package app.broker;

import com.mirovel.android.core.configuration.model.MarketNotice;

public abstract class CloudTraderHandler implements SettingsCallback {
    public abstract void handle(MarketNotice info);
}
