/*
 * Drives app startup. connect() clears the session and runs the CloudTraderService request. Its
 * handler either sends a new configuration to the callback or moves on to the status check, and
 * the time reply from that check starts runInit. runInit fires the symbol list, push token and
 * connection requests and records each of them in requestMap; each completion marks its key true
 * and rechecks the map. When every key is true, finishStartup runs once, saves the initialized
 * version and picks one BaseSessionCallback outcome from the server's AppMessageConfig.
 */
package app.init;

import app.broker.CloudTraderHandler;
import app.broker.CloudTraderService;
import app.broker.SymbolListCallback;
import app.broker.SymbolListRequest;
import app.checkstatus.CheckStatusCallback;
import app.checkstatus.CheckStatusRequest;
import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.TradeSessionStore;
import app.network.RequestError;
import app.network.RequestQueue;

import base.BaseHelper;
import logging.Logger;

import com.mirovel.android.core.configuration.model.AppMessageConfig;
import com.mirovel.android.core.configuration.model.MarketNotice;
import com.mirovel.android.core.configuration.model.OwnedSymbolGroups;
import com.mirovel.android.core.configuration.model.SymbolGroup;
import com.mirovel.android.core.utilities.model.NameValue;

import connection.ConnectionHelper;
import connection.ConnectionHelperCallback;

import core.MirovelCore;

import device.DeviceType;

import java.util.HashMap;
import java.util.Map;

import app.network.Response;

public class AppInitializeHelper  extends BaseHelper {

    protected AppCache portalContract;
    protected PortalProperties portalPropertyContract;
    protected AppInfo appIdentity;
    protected TradeSessionStore sessionContract;
    protected RequestQueue requestManager;

    protected CloudTraderService symbolListProvider;
    protected CheckStatusRequest statusProvider;
    protected SymbolListRequest symbolListProcessor;
    protected NotificationHelper notificationHelper;
    protected BaseSessionCallback callback;
    protected DeviceType deviceType;
    protected PushSettings settings;
    /**
     * Guards finishStartup so it runs only once per helper, because several completion paths can
     * each find the map all true; isInitialized reads the stored version flag instead.
     */
    protected boolean initialized = false;
    protected ConnectionHelper session;

    protected MyPageHelper myPageHelper;
    /**
     * Startup steps keyed by name, where false means the step is still awaited; runInit fills it,
     * and an empty map counts as all done.
     */
    protected Map<String, Boolean> requestMap;

    protected AppInitializeHelper(AppInfo appIdentity,
                                  PortalProperties portalPropertyContract,
                                  AppCache portalContract,
                                  TradeSessionStore sessionContract,
                                  RequestQueue requestManager,
                                  CloudTraderService symbolListProvider,
                                  CheckStatusRequest statusProvider,
                                  SymbolListRequest symbolListProcessor,
                                  NotificationHelper notificationHelper,
                                  DeviceType deviceType,
                                  BaseSessionCallback callback,
                                  MyPageHelper myPageHelper,
                                  ConnectionHelper session) {
        this.appIdentity = appIdentity;
        this.appIdentity.setEnabled(true);
        this.portalPropertyContract = portalPropertyContract;
        this.portalContract = portalContract;
        this.sessionContract = sessionContract;
        this.requestManager = requestManager;
        this.symbolListProvider = symbolListProvider;
        // Each collaborator gets its handler here, so replies from the requests started later flow
        // back into this helper's step chain.
        this.symbolListProvider.setHandler(labelCallback);
        this.statusProvider = statusProvider;
        this.statusProvider.setCallback(notificationCallback);
        // Every status request sent through this provider carries the name-value pair message=1
        // added here.
        this.statusProvider.addHeader(NameValue.of("message","1"));
        this.symbolListProcessor = symbolListProcessor;
        this.symbolListProcessor.setCallback(symbolListCallback);
        this.notificationHelper = notificationHelper;
        this.notificationHelper.setCallback(notificationTrigger);
        // A null device type falls back to PHONE.
        this.deviceType = deviceType != null ? deviceType : DeviceType.PHONE;
        this.callback = callback;
        this.settings = new PushSettings();
        this.session = session;
        this.myPageHelper = myPageHelper;
        session.setCallback(labelHelper);

        this.requestMap = new HashMap<>();
        // First start for this version. setPrivacy(true) sets the flag that isSymbolListEnabled
        // returns, labels go off and notifications go on. With myPageDefaults true by default,
        // runInit then waits on SYMBOL_LIST, MY_PAGE_DEFAULTS and LABELS, while NOTIFICATION
        // begins as done.
        if (appIdentity.isInitializedForVersion() == false) {
            settings.setPrivacy(true);
            settings.setLabelsEnabled(false);
            settings.setSymbolListEnabled(true);
            settings.setNotificationsEnabled(true);
        }
    }

    /**
     * Builds a fresh dependency graph on each call; a null callback makes CallbackFactory throw
     * during get.
     */
    public static AppInitializeHelper create(BaseSessionCallback callback) {
        return KAppInitializeFactory.builder()
                .appComponent(MirovelCore.getCoreModule())
                .appModule(new AppModule(callback))
                .build()
                .get();
    }

    private void applyMyPage(AppMessageConfig serverInfo)  {
        callback.onSettings(serverInfo.getMessage(), serverInfo.getMessageButtonLabel(), serverInfo.isContinue());
    }

    private void applyPush(AppMessageConfig serverInfo)  {
        callback.onUserInfo(serverInfo.getMessage(), serverInfo.getLink(), serverInfo.getMessageButtonLabel(),
                serverInfo.getLinkButtonLabel(), serverInfo.isContinue());
    }

    private void refreshNotifications() {
        // Registers the stored FCM token; NotificationHelper completes at once when the token is
        // empty or already registered.
        notificationHelper.register(portalContract.getFcmToken());
    }

    /**
     * Receives NotificationHelper's completion signal and turns it into the NOTIFICATION step.
     */
    private IgnoreFlags notificationTrigger = () -> onNotificationReady();

    private void onNotificationReady() {
        requestMap.put("NOTIFICATION", true);
        Logger.d("AppInitializeHelper", "NotificationHelperCallback onMultiChartComplete");
        checkAllRequestsDone();
    }

    /**
     * Returns at the first false entry and otherwise calls finishStartup. For example,
     * {SYMBOL_LIST=true, LABELS=false} returns, and once LABELS turns true the next call finishes
     * startup.
     */
    private void checkAllRequestsDone() {
        Logger.d("AppInitializeHelper", "RequestMap: " + requestMap);
        Logger.dump("AppInitializeHelper");
        for (Map.Entry<String, Boolean> entry : requestMap.entrySet()) {
            if (entry.getValue() == false) {
                return;
            }
        }
        finishStartup();
    }

    /**
     * Success and error both mark LABELS done, so a failed connection start never holds up
     * startup.
     */
    ConnectionHelperCallback labelHelper = new ConnectionHelperCallback() {
        @Override
        public void onComplete() {
            requestMap.put("LABELS", true);
            Logger.d("AppInitializeHelper", "labelHelperCallback onLabelComplete");
            checkAllRequestsDone();
        }

        @Override
        public void onError(RequestError error) {
            requestMap.put("LABELS", true);
            Logger.d("AppInitializeHelper", "labelHelperCallback onLabelError");
            checkAllRequestsDone();
        }
    };

    private void loadFromServer() {
        post(() -> onSessionStart());
    }

    private void onSessionStart()  {
        callback.onStart();
    }

    private void onSessionFailed() {
        callback.onStop();
    }

    private void applyConfig(MarketNotice configuration2) {
        callback.onConfigLoaded(configuration2);
    }

    private void applyUserInfo(AppMessageConfig serverInfo)  {
        callback.onToken(serverInfo.getIntroWebUrl());
    }

    private CloudTraderHandler labelCallback = new CloudTraderHandler() {

        @Override
        public void onFailure() {
            // Both paths below go through post, so the callback hears about them in the same way
            // as the other outcomes.
            post(() -> notifyStart());
        }

        @Override
        public void onCached(Response error) {
            post(() -> notifyUpdate(error));
        }

        @Override
        public void handle(MarketNotice result) {
            // A null result, or one that needs no update, falls to onError, which moves on to the
            // status request. An update instead caches the new stamp and hands the configuration
            // to the callback, and the status step is not started from here.
            boolean shouldUpdate = result != null && result.isUpdateRequired(appIdentity.getVersionCode(), portalContract.getForceUpdateCache());
            if (shouldUpdate){
                portalContract.setForceUpdateCache(result.newStamp());
                onConfigUpdated(result);
            }
            else{
                AppInitializeHelper.this.onError();
            }
        }

        private void notifyUpdate(Response error) {
            callback.onUpdate(error);
        }

        private void notifyStart() {
           callback.onStart2();
        }
    };

    private CheckStatusCallback notificationCallback = new CheckStatusCallback() {

        @Override
        public void onStart() {
            post(() -> notifyStop());
        }

        @Override
        public void onError(Response error) {
            post(() -> notifyError(error));
        }

        private void notifyStop() {
            callback.onStop2();
        }

        private void notifyError(Response error) {
            callback.onError(error);
        }

        @Override
        public void onTimeReceived(long mills) {
            // The reply of the status check starts runInit; the time value itself is not used.
            onSymbolReady();
        }
    };

    protected void onSymbolReady() {
        runInit();
    }

    protected void finishStartup() {
        if (initialized)
            return;
        initialized = true;
        // Saved before the outcome is chosen, so the next helper sees isInitializedForVersion true
        // and skips the first-run settings.
        appIdentity.saveInitializedVersion();
        AppMessageConfig serverInfo = portalPropertyContract.getServerInfo();
        // Example: with an empty message and isContinue true, startLoad runs; with isContinue
        // false, onStart is reported instead. A non-empty message always goes to loadMyPage.
        boolean hasMyPage = serverInfo.getMessage() != null && serverInfo.getMessage().length() > 0;
        if (hasMyPage) {
            loadMyPage();
        } else {
            boolean proceed = serverInfo.isContinue();
            if (proceed)
                startLoad();
            else
                loadFromServer();
        }
    }

    public PushSettings getWorkflow() {
        return settings;
    }

    public void connect() {
        // The trading session is cleared before the configuration request whose handler drives the
        // rest of startup.
        sessionContract.logout();
        requestManager.execute(symbolListProvider);
    }

    protected void onConnectionDone() {
        requestManager.execute(statusProvider);
    }

    protected void onConfigReady() {
        session.start();
    }

    protected void runInit() {
        // A key starts true when its flag is off, so the check never waits for it. NOTIFICATION
        // follows isLabelsEnabled and LABELS follows isNotificationsEnabled. Keys are set before
        // any request, since a completion may arrive at once. Example, already initialized: only
        // myPageDefaults is true, so just MY_PAGE_DEFAULTS starts false, and applyDefaultMyPage
        // then completes startup.
        requestMap.put("SYMBOL_LIST", !getWorkflow().isSymbolListEnabled());
        requestMap.put("NOTIFICATION", !getWorkflow().isLabelsEnabled());
        requestMap.put("MY_PAGE_DEFAULTS", !getWorkflow().isMyPageDefaults());
        requestMap.put("LABELS", !getWorkflow().isNotificationsEnabled());
        loadNotifications();
        refreshNotifications();
        onConfigReady();
        if (getWorkflow().isMyPageDefaults())
            applyDefaultMyPage();
        // Handles the case where every key began true or was finished synchronously above; the
        // initialized guard absorbs a repeat call.
        checkAllRequestsDone();
    }

    protected void loadNotifications() {
        requestManager.execute(symbolListProcessor);
    }

    private SymbolListCallback symbolListCallback = new SymbolListCallback() {
        @Override
        public void onFailure() {
            // Both replies mark SYMBOL_LIST done; only onFailure also starts the MyPageHelper
            // sync, after the check.
            requestMap.put("SYMBOL_LIST", true);
            Logger.d("AppInitializeHelper", "symbolListRequestCallback onMultiChartComplete");
            checkAllRequestsDone();
            myPageHelper.start();
        }

        @Override
        public void onCached(Response error) {
            requestMap.put("SYMBOL_LIST", true);
            Logger.d("AppInitializeHelper", "symbolListRequestCallback onError");
            checkAllRequestsDone();
        }
    };

    public void onError() {
        // Public entry that moves on to the status request.
        onConnectionDone();
    }

    protected void loadMyPage() {
        AppMessageConfig serverInfo = portalPropertyContract.getServerInfo();
        // A non-empty link leads to onUserInfo through applyPush; otherwise onSettings is reported
        // through applyMyPage.
        boolean hasPush = serverInfo.getLink() != null && serverInfo.getLink().length() > 0;
        if (hasPush) {
            loadSymbols();
        } else
            loadDefaultMyPage();
    }

    protected void loadSymbols() {
        AppMessageConfig serverInfo = portalPropertyContract.getServerInfo();
        post(() -> applyPush(serverInfo));
    }

    protected void loadDefaultMyPage() {
        AppMessageConfig serverInfo = portalPropertyContract.getServerInfo();
        post(() -> applyMyPage(serverInfo));
    }

    public void startLoad() {
        AppMessageConfig serverInfo = portalPropertyContract.getServerInfo();
        // A non-empty intro URL is reported through onToken; a null or empty one leads to onStop.
        boolean hasUserInfo = serverInfo.getIntroWebUrl() != null && serverInfo.getIntroWebUrl().length() > 0;
        if (hasUserInfo) {
            post(() -> applyUserInfo(serverInfo));
        } else
            post(() -> onSessionFailed());
    }

    protected void applyDefaultMyPage() {
        OwnedSymbolGroups myPageList = portalContract.loadMyPageList();

        // Fills the group named after the app title with the PortalProperties defaults only when
        // that group exists and has no symbols, then saves the list.
        if(!SymbolGroup.isNullOrBlank(myPageList.getGroupByName(appIdentity.getAppTitle()))
                && myPageList.getGroupByName(appIdentity.getAppTitle()).getSymbolCount() == 0) {
            myPageList.getGroupByName(appIdentity.getAppTitle()).fillSymbolsIfEmpty(portalPropertyContract.getMyPageDefaults());
            portalContract.refreshMyPageList();
        }

        // The step is marked done even when nothing was filled.
        requestMap.put("MY_PAGE_DEFAULTS", true);
        checkAllRequestsDone();
    }

    protected void onConfigUpdated(MarketNotice configuration2) {
        post(() -> applyConfig(configuration2));
    }

    public boolean isInitialized() {
        // Reads the stored version flag, not the in-memory initialized guard.
        return appIdentity.isInitializedForVersion();
    }

    public void stopRequest() {
        // Cancels only the configuration request, not the status or symbol list requests.
        requestManager.cancelRequest(symbolListProvider);
    }

    public interface Provider {
        AppInitializeHelper get();
    }
}
