/*
 * A settings request that passes the market notice on to a CloudTraderHandler once settings
 * arrive; create() wires a new instance through CloudTraderComponent.
 */
package app.broker;

import core.MirovelCore;

import com.mirovel.android.core.configuration.model.AppMessageConfig;
import com.mirovel.android.core.configuration.model.MarketNotice;

public class CloudTraderService extends SettingsRequest {

    public interface CloudTraderServiceProvider {
        CloudTraderService get();
    }

    private CloudTraderHandler handler;

    protected CloudTraderService() {
    }

    public static CloudTraderService create() {
        return CloudTraderComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setModule(MirovelCore.getLoader())
                .build()
                .get();
    }

    @Override
    protected void onSettingsReady(AppMessageConfig config, MarketNotice info) {
        // handler is used here without a null check, so setHandler must be called before settings
        // are delivered.
        this.handler.handle(info);
    }

    public void setHandler(CloudTraderHandler handler) {
        // The same handler serves both as the superclass callback and as the receiver of the
        // notice.
        super.setCallback(handler);
        this.handler = handler;
    }

}
