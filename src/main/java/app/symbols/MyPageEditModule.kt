/*
 * Provider methods, each building a new use case or edit helper over the given app cache.
 */
package app.symbols

import app.config.AppCache

class MyPageEditModule {

    fun provideMultiMyPageInteractor(userProperty: AppCache): MyPageUseCase {
        return MyPageUseCase(userProperty)
    }

    fun provideMyPageEditHelper(userProperty: AppCache): MyPageEditHelper {
        return MyPageEditHelper(userProperty)
    }

}
