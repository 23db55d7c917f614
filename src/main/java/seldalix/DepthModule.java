/*
 * Carries the symbol, lifecycle owner and callback for one depth screen. It also makes the request
 * objects that SeldaLixComponent feeds into DepthPresenter. The two repository getters each build
 * a fresh request from the core module and loader held by MirovelCore, so calling them twice runs
 * two separate build chains. The plain getters only return what the constructor stored.
 */
package seldalix;

import androidx.lifecycle.LifecycleOwner;

import app.broker.CloudTraderDefinitionRequest;
import app.config.PortalProperties;
import app.seldalix.SeldaLixLevelComponent;
import app.seldalix.SeldaLixLevelRequest;
import app.seldalix.SeldaLixTransactionComponent;
import app.seldalix.SeldaLixTransactionRequest;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.seldalix.model.DepthLevelType;
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixRequestParser;

import core.MirovelCore;

public class DepthModule {

    private Symbol symbol;

    private LifecycleOwner lifecycleOwner;

    private DepthCallback callback;

    // Never assigned in this class.
    private DepthLevelType depthModel;

    public DepthModule(Symbol symbol, LifecycleOwner lifecycleOwner, DepthCallback callback) {

        this.symbol = symbol;
        this.callback = callback;
        this.lifecycleOwner = lifecycleOwner;
    }

    public SeldaLixLevelRequest getDepthRepository() {

        return SeldaLixLevelComponent.builder()
                .coreModule(MirovelCore.getCoreModule())
                .requestModule(MirovelCore.getLoader())
                .build()
                .create();
    }

    /**
     * Returns whatever CloudTraderDefinitionRequest.create() yields. StreamFactory throws if that
     * is null.
     */
    public CloudTraderDefinitionRequest getStream() {


        return CloudTraderDefinitionRequest.create();
    }

    public SeldaLixTransactionRequest getSecondaryRepository() {

        return SeldaLixTransactionComponent.builder()
                .coreModule(MirovelCore.getCoreModule())
                .requestModule(MirovelCore.getLoader())
                .build()
                .create();
    }

    public LifecycleOwner getLifecycleOwner() {

        return this.lifecycleOwner;
    }

    public Symbol getSymbol() {

        return this.symbol;
    }

    public DepthCallback getCallback() {

        return this.callback;
    }

    public DepthLevelType getDepthModel() {

        return depthModel;
    }

    /**
     * The parser takes the symbol this module holds when the method runs. That is always the one
     * passed to the constructor, since nothing here changes it.
     */
    public SeldaLixRequestParser createDepthModel(PortalProperties portalProperties) {

        return new SeldaLixRequestParser(symbol, portalProperties);
    }

}
