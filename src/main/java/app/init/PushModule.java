/*
 * Supplies PushClient.getInstance() to NotificationComponent for building NotificationHelper.
 */
package app.init;

import push.PushClient;

public class PushModule {

    public PushClient provideSettings() {
        return PushClient.getInstance();
    }
}
