/*
 * Constructs a MyPageRequestImpl from its cache, portal properties, model and portfolio parameters
 * in that order, letting the component reach the protected constructor from within the package.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import app.config.AppCache;
import app.config.PortalProperties;
import portfolio.PortfolioParams;

public final class MyPageRequestImpl_Factory {
  public static MyPageRequestImpl create(
      AppCache appCache,
      PortalProperties portal,
      MarketAndMyPageModel model,
      PortfolioParams portfolioParams) {
    return new MyPageRequestImpl(appCache, portal, model, portfolioParams);
  }
}
