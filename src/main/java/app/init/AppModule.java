/*
 * Supplies the per-session parts that AppInitializeHelper needs, read through the *Factory
 * classes. The callback and device type are stored as given. Every other getter builds a new
 * instance through that type's create() each time it is called.
 */
package app.init;

import app.broker.CloudTraderService;
import app.broker.SymbolListRequest;
import app.checkstatus.CheckStatusRequest;

import connection.ConnectionHelper;

import device.DeviceType;

public class AppModule {

    private DeviceType deviceType;
    private BaseSessionCallback callback;

    public AppModule(DeviceType deviceType, BaseSessionCallback  callback) {
        this.deviceType = deviceType;
        this.callback = callback;
    }

    public BaseSessionCallback getCallback() {
        return callback;
    }

    public CloudTraderService getSymbolStore() {
        return CloudTraderService.create();
    }

    public CheckStatusRequest getLabelStore() {
        return CheckStatusRequest.create();
    }

    public DeviceType getConfigStore() {
        return deviceType;
    }

    public ConnectionHelper getClock() {
        return ConnectionHelper.create();
    }

    public MyPageHelper getPushModule() {
        return MyPageHelper.create();
    }

    public NotificationHelper getNotificationHelper() {
        return NotificationHelper.create();
    }

    public SymbolListRequest getPageHelper() {
        return SymbolListRequest.create();
    }

    public AppModule(BaseSessionCallback callback) {
        // Defaults the device type to PHONE; AppInitializeHelper.create uses this form.
        this(DeviceType.PHONE, callback);
    }
}
