/*
 * Builds the user preferences helper from PortfolioFactory with the given context, failing if the
 * factory returns null.
 */
package app.portfolio3;

import android.content.Context;

import app.login.UserPreferencesHelper;

import dagger.internal.Preconditions;

public final class SessionProvider {
    public static UserPreferencesHelper provideSession(PortfolioFactory regionModule, Context context) {
        return Preconditions.checkNotNullFromProvides(regionModule.createUserPreferencesHelper(context));
    }
}
