package app.portfolio3;

import android.content.Context;

import providers.Provider;

import session.Session;

import preconditions.ObjectProviders;

public final class SessionProvider implements Provider {
    /**
     * The session comes from the factory using the given Context. A null result throws here and
     * does not reach the caller.
     */
    public static Session provideSession(PortfolioFactory regionModule, Context context) {
        return ObjectProviders.requireNonNullFromProvider(regionModule.createUserPreferencesHelper(context));
    }
}
