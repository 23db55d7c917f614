/*
 * Carries one store operation as a Runnable so it can be run on a queue: run() dispatches on the
 * action to readAll, insert or clearAll, handing each the callback. A builder takes the action and
 * database up front. Callback and report are optional and stay null when unset.
 */
package app.tradelog2;

import com.mirovel.android.core.utilities.model.RequestLog;
import action.TradeLogAction;

public class TradeLogTask implements Runnable {

    private TradeLogAction action;

    private TradeLoggerDatabase database;

    private TradeLogCallback callback;

    private RequestLog report;

    @Override
    public void run() {
        // With no database the task does nothing and no callback fires.
        if(database != null){

            // The action must be non-null, since switching on a null enum throws
            // NullPointerException.
            switch (action){

                case READ:
                    database.readAll(callback);
                    break;
                case SAVE:
                    // Only SAVE uses the report; READ and CLEAR ignore it.
                    database.insert(report, callback);
                    break;
                case CLEAR:
                    database.clearAll( callback);
                    break;
            }
        }
    }

    private TradeLogTask(TradeLogAction pAction, TradeLoggerDatabase pDatabase, TradeLogCallback pCallback, RequestLog pReport) {

        this.action = pAction;
        this.database = pDatabase;
        this.callback = pCallback;
        this.report = pReport;
    }

    /**
     * Action and database are fixed here; the builder can only add the callback and report.
     */
    public static TradeLogTaskBuilder newBuilder(TradeLogAction action, TradeLoggerDatabase database) {
        return new TradeLogTaskBuilder(action, database);
    }

    public static class TradeLogTaskBuilder {

        private TradeLogAction action;

        private TradeLoggerDatabase database;

        private TradeLogCallback callback;

        private RequestLog report;

        public TradeLogTaskBuilder setCallback(TradeLogCallback callback) {
            this.callback = callback;
            return this;
        }

        public TradeLogTaskBuilder setReport(RequestLog report) {
            this.report = report;
            return this;
        }

        public TradeLogTask build() {
            return new TradeLogTask(action, database, callback, report);
        }

        private TradeLogTaskBuilder(TradeLogAction action, TradeLoggerDatabase database) {
            this.action = action;
            this.database = database;
        }
    }
}
