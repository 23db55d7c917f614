/*
 * Gets the SMS verify request from an AlbeTiaModule and throws NullPointerException if the module
 * returns null.
 */
package app.trade;

import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySmsRequest;

import dagger.internal.Preconditions;

public final class AlbeTiaVerifySmsRequestFactory {
    public static AlbeTiaVerifySmsRequest provide(AlbeTiaModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideVerifySmsRequest());
    }
}
