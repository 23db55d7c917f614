/*
 * Drives depth data for one symbol through two requests, a level request and a transaction
 * request, which share one parser, symbol, level and listener. The constructor wires both
 * requests. The request methods enqueue them on the RequestQueue when the symbol is not empty, and
 * unsubscribe cancels both. Updates from either request reach the DepthCallback through postEvent,
 * and a NOT_AUTHORIZED update cancels both requests at once. changeSymbol cancels the running
 * requests and retargets both, leaving the caller to request again.
 */
package seldalix;

import androidx.lifecycle.LifecycleOwner;

import app.broker.CloudTraderDefinitionRequest;
import app.broker.CloudTraderListener;
import app.config.PortalProperties;
import app.network.RequestError;
import app.network.RequestQueue;
import app.base.BasePresenter;
import app.network.ConnectionError;
import app.network.Response;
import app.seldalix.SeldaLixLevelRequest;
import app.seldalix.SeldaLixListener;
import app.seldalix.SeldaLixTransactionRequest;

import com.mirovel.android.core.configuration.model.InstitutionCatalog;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.seldalix.model.DepthLevelType;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixSnapshot;

import core.MirovelCore;

/**
 * Requests symbol depth data and removes those requests on unsubscribe.
 */

public class DepthPresenter extends BasePresenter {

    private LifecycleOwner lifecycleOwner;

    private CloudTraderDefinitionRequest subscription;

    private SeldaLixLevelRequest depthRepository;

    private SeldaLixTransactionRequest secondaryDepthRepository;

    private RequestQueue streamer;

    private DepthCallback callback;

    private Symbol symbol;

    private PortalProperties permissionChecker;

    /**
     * One listener serves both repositories. A reset or update from either one therefore arrives
     * through the same callback, with no hint of which request sent it.
     */
    private SeldaLixListener depthCallback = new SeldaLixListener() {

        @Override
        public void onStart() {

            postEvent(this::dispatchStart);
        }

        @Override
        public void onUpdate(RequestError error, SeldaLixSnapshot response) {

            postEvent(() -> dispatchUpdate(error, response));

            // Cancelling after posting means the NOT_AUTHORIZED result is still handed to the
            // callback. Both requests stop, not only the one that reported it.
            if (error == RequestError.NOT_AUTHORIZED) {
                unsubscribe();
            }
        }

        // Reads the callback field when the posted event runs rather than when it was posted, so
        // the receiver is whichever callback setCallback last stored.
        private void dispatchStart() {

            callback.onReset();
        }

        private void dispatchUpdate(RequestError error, SeldaLixSnapshot response) {

            callback.onDataReceived(error, response);
        }
    };

    private CloudTraderListener marketListener = new CloudTraderListener() {

        @Override
        public void onSuccess(Response response, InstitutionCatalog institutionCatalog) {

        }

        @Override
        public void onEmpty(Response response) {

        }

        @Override
        public void onFailure(ConnectionError error) {

        }
    };


    protected DepthPresenter(
            Symbol symbol,
            DepthCallback callback,
            DepthLevelType depthLevelType,
            LifecycleOwner lifecycleOwner,
            SeldaLixLevelRequest depthRepository,
            SeldaLixTransactionRequest secondaryRepository,
            RequestQueue streamer,
            CloudTraderDefinitionRequest subscription,
            SeldaLixRequestParser depthModel,
            PortalProperties permissionChecker) {

        this.lifecycleOwner = lifecycleOwner;
        this.symbol = symbol;
        this.depthRepository = depthRepository;
        this.secondaryDepthRepository = secondaryRepository;
        this.callback = callback;
        this.streamer = streamer;
        this.subscription = subscription;
        this.permissionChecker = permissionChecker;


        // The cloud trader request gets its listener here, before requestAll can execute it.
        subscription.setListener(marketListener);

        // Both repositories receive the same parser, listener, symbol and level, so they stay
        // configured alike. changeSymbol keeps their symbols in step afterwards.
        this.depthRepository.setDepthModel(depthModel);
        this.secondaryDepthRepository.setDepthModel(depthModel);

        this.depthRepository.setListener(depthCallback);
        this.secondaryDepthRepository.setListener(depthCallback);

        this.depthRepository.setSymbol(symbol);
        this.secondaryDepthRepository.setSymbol(symbol);

        this.depthRepository.setLevel(depthLevelType);
        this.secondaryDepthRepository.setLevel(depthLevelType);
    }


    /**
     * SeldaLixComponent.Builder throws in build() unless both module and dependencies were
     * supplied. get() then returns a newly wired presenter.
     */
    public static DepthPresenter create(Symbol symbol, LifecycleOwner lifecycleOwner, DepthCallback callback) {


        // Builds the presenter through SeldaLixComponent using the core module from
        // CoreContext.
        return SeldaLixComponent.builder()
                .module(new DepthModule(symbol, lifecycleOwner, callback))
                .dependencies(MirovelCore.getCoreModule())
                .build()
                .get();
    }

    /**
     * Reports NOT_AUTHORIZED when the permission is denied, then enqueues the depth request
     * unless the symbol is empty.
     *
     * @param modulePermission permission of the module, may be null.
     */
    public void requestDepth(ModulePermission modulePermission) {

        // A null permission counts as permitted. The denial report does not return early, so the
        // enqueue below still runs for a non-empty symbol.
        if (modulePermission != null && !modulePermission.isPermitted())
            callback.onDataReceived(RequestError.NOT_AUTHORIZED, new SeldaLixSnapshot());

        // An empty symbol skips the enqueue, but the denial report above has already been sent if
        // the permission was refused.
        if (!Symbol.isEmpty(symbol)) {
            streamer.enqueue(lifecycleOwner, depthRepository, 1);
        }
    }

    /**
     * Same as {@link #requestDepth(ModulePermission)}, but enqueues both depth requests and
     * first runs the cloud trader request when the portal properties ask for it.
     */
    public void requestAll(ModulePermission permission) {

        if (permission != null && !permission.isPermitted())
            callback.onDataReceived(RequestError.NOT_AUTHORIZED, new SeldaLixSnapshot());

        // With an empty symbol, neither the cloud trader request nor either depth request is
        // started.
        if (!Symbol.isEmpty(this.symbol)) {

            // The cloud trader request runs once here, never enqueued.
            if (permissionChecker.isCloudTraderListStale())
                this.streamer.execute(subscription);

            // Both requests are enqueued against the same lifecycle owner with the same argument,
            // after the optional cloud trader call.
            this.streamer.enqueue(lifecycleOwner, depthRepository, 1);
            this.streamer.enqueue(lifecycleOwner, secondaryDepthRepository, 1);
        }
    }

    public void changeSymbol(Symbol symbol) {

        // Cancelling first stops the requests that were set up for the old symbol. Nothing is
        // enqueued again here, so requestDepth or requestAll must be called for the new symbol.
        unsubscribe();
        this.symbol = symbol;
        this.depthRepository.setSymbol(symbol);
        this.secondaryDepthRepository.setSymbol(symbol);
    }


    /**
     * The constructor's callback is used until this is called. Both the denial reports in the
     * request methods and the listener dispatches read this field.
     */
    public void setCallback(DepthCallback callback) {

        this.callback = callback;
    }

    /**
     * Cancels both requests on the queue. It is also triggered by a NOT_AUTHORIZED update and by
     * changeSymbol.
     */
    public void unsubscribe() {

        this.streamer.cancelRequest(this.depthRepository);
        this.streamer.cancelRequest(this.secondaryDepthRepository);
    }
}
