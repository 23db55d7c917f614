/*
 * Records request logs in the encrypted trade-log store: log() wraps each report in a SAVE task
 * and hands it to the request queue, so the write runs there rather than in the caller. Instances
 * come from create(), which goes through TradeLoggerFactory with the core module.
 */
package app.tradelog2;

import android.content.Context;

import app.config.AppCache;
import app.config.AppInfo;
import app.network.RequestQueue;
import base.BaseLogger;
import com.mirovel.android.core.utilities.model.RequestLog;
import core.MirovelCore;
import action.TradeLogAction;

import java.util.List;

public class TradeLogger extends BaseLogger {

    protected interface TradeLoggerProvider {
        TradeLogger get();
    }

    private TradeLoggerDatabase database;

    private AppInfo config;
    private AppCache settings;
    private boolean enabled;
    private RequestQueue taskQueue;

    /**
     * Every method is empty, so results of queued saves are not reported anywhere.
     */
    private TradeLogCallback listener = new TradeLogCallback() {

        public void onLoaded(List<RequestLog> reports) {

        }

        public void onSaved() {

        }

        public void onEmpty() {

        }

        public void onError() {

        }

        @Override
        public void onCleared() {

        }
    };

    protected TradeLogger(Context context, AppInfo config, AppCache settings, boolean enabled, RequestQueue taskQueue, TradeLogReport holder) {

        this.config = config;
        this.settings = settings;
        this.enabled = enabled;

        this.taskQueue = taskQueue;

        // Each logger gets its own database helper, built from the application's version info.
        this.database = new TradeLoggerDatabase(context, config);
    }

    /**
     * Passes null, which ReportHolder accepts.
     */
    public static TradeLogger createDefault() {
        return create(null);
    }

    public static TradeLogger create(TradeLogReport holder) {
        return TradeLoggerFactory
                .newBuilder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setReportHolder(new ReportHolder(holder))
                .build()
                .get();
    }

    public void log(RequestLog report) {
        // The factory sets enabled from isReleaseBuild(); when it is false, the report is dropped
        // and nothing is queued.
        if (enabled) {
            TradeLogTask cmd = TradeLogTask.newBuilder(TradeLogAction.SAVE, database).setReport(report).setCallback(listener).build();
            taskQueue.runOnQueue(cmd);
        }
    }
}
