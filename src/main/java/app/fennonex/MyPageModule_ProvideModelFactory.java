/*
 * Builds the my-page model from a module and an AppCache, with checkNotNull throwing
 * NullPointerException if the module returns null.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import app.config.AppCache;
import dagger.internal.Preconditions;

public final class MyPageModule_ProvideModelFactory {
  public static MarketAndMyPageModel provideModel(MyPageModule instance, AppCache cache) {
    return Preconditions.checkNotNull(instance.provideModel(cache));
  }
}
