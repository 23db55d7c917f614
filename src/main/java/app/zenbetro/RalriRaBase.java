/*
 * Holds what a symbol detail screen needs: either a ready Symbol or a code to look one up, plus
 * the lifecycle owner and view callback. It hands out request hosts, settings and presenters built
 * from these. The static provider classes in this package call its methods and pass each result
 * through a non-null check. loadSymbol resolves the symbol on its first call and keeps it, so
 * later calls return the same object.
 */
package app.zenbetro;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import app.config.SymbolRepository;
import app.valvavel.RalriRaGraphRequest;
import app.valvavel.RalriRaGraphRequestHost;
import app.valvavel.RalriRaRequest;
import app.valvavel.RalriRaRequestHost;
import app.network.RequestQueue;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.BooleanFlag;
import com.mirovel.android.core.modulesportal.ralrira.model.ChartRequest;
import com.mirovel.android.core.modulesportal.ralrira.model.IntPair;

// Supplies the dependencies of a symbol detail screen.
public class RalriRaBase {

    protected BaseRalriRaView callback;
    protected LifecycleOwner owner;
    protected Symbol symbol;
    /**
     * Lookup key that loadSymbol uses only when no Symbol was supplied; only the code-based
     * constructors set it.
     */
    protected String code;
    /**
     * Set after the first loadSymbol call, so the repository is consulted at most once per
     * instance.
     */
    protected boolean symbolLoaded;
    /**
     * Passed as the second argument to getSymbolByIdFiltered; it stays false unless the
     * four-argument constructor sets it.
     */
    private boolean reload;

    public RalriRaBase(Symbol symbol, LifecycleOwner owner, BaseRalriRaView callback) {
        this.symbol = symbol;
        this.callback = callback;
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public IntPair getInfo() {
        return IntPair.create();
    }

    public RalriRaRequestHost getSymbolData(Symbol symbol) {
        return RalriRaRequest.create(symbol);
    }

    public ChartView getDetailListener() {
        return null;
    }

    public ChartRequest getSettings() {
        return ChartRequest.create();
    }

    RalriRaGraphRequestHost getRepository() {
        return RalriRaGraphRequest.create();
    }

    public RalriRaView getStream() {
        return null;
    }

    /**
     * On the first call, a missing symbol is looked up by code, while a supplied one is refreshed
     * in place from the repository entry with its own code. The flag is set even when the lookup
     * yields null, so the lookup is not retried. Every call then returns Symbol.EMPTY, which keeps
     * the provider's non-null check from failing.
     */
    public Symbol loadSymbol(SymbolRepository symbolRepository) {
        if (!symbolLoaded) {
            if (symbol == null) {
                this.symbol = symbolRepository.getSymbolByIdFiltered(code, reload);
                symbolLoaded = true;
            } else {
                symbol.updateFromSymbol(symbolRepository.getSymbolById(symbol.getCode()));
                symbolLoaded = true;
            }
        }

        if (this.symbol == null) {
            return Symbol.EMPTY;
        }

        return symbol;
    }

    public BaseRalriRaView getCallback() {
        return callback;
    }

    public BooleanFlag getState() {
        return BooleanFlag.create();
    }

    public ChartPresenter createHeaderModel(Symbol symbol,
                                            ChartView detailListener,
                                            RequestQueue action, RalriRaGraphRequestHost repository,
                                            ChartRequest settings, Handler mainThread) {
        return new ChartPresenter(symbol, detailListener, action, repository, settings);
    }

    public SymbolDataPresenter createContentModel(LifecycleOwner owner, Symbol symbol,
                                                  RalriRaView stream, RequestQueue action,
                                                  RalriRaRequestHost repository,
                                                  IntPair info, Handler mainThread) {
        return new SymbolDataPresenter(symbol, stream, owner, action, repository, info);
    }

    /**
     * Code-based constructor with reload off; the symbol stays null until loadSymbol looks it up.
     */
    public RalriRaBase(String code, LifecycleOwner owner, BaseRalriRaView callback) {
        this(code, callback, owner, false);
    }

    /**
     * Its parameter order differs from the three-argument constructors: the callback comes before
     * the owner.
     */
    public RalriRaBase(final String code, BaseRalriRaView callback,
                            LifecycleOwner owner, boolean reload) {
        this.code = code;
        this.owner = owner;
        this.callback = callback;
        this.reload = reload;
    }
}
