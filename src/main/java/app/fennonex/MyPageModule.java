/*
 * Supplies PortfolioParams from PortfolioParams.create and builds the my-page model, seeded with
 * the items held in the given AppCache.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

import app.config.AppCache;
import portfolio.PortfolioParams;

public class MyPageModule {

    public PortfolioParams provideService() {
        return PortfolioParams.create();
    }

    public MarketAndMyPageModel provideModel(AppCache appCache) {
        return MarketAndMyPageModel.create( appCache.getMyPageItems() );
    }
}
