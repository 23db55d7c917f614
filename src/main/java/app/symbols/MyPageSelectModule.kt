/*
 * Provider methods that create a new page use case over the app cache and a preferences helper
 * from a context.
 */
package app.symbols

import android.content.Context
import app.config.AppCache
import app.login.UserPreferencesHelper

class MyPageSelectModule {

    fun provideMultiMyPageInteractor(userProperty: AppCache): MyPageUseCase {
        return MyPageUseCase(userProperty)
    }

    fun provideUserPreferencesHelper(context: Context): UserPreferencesHelper {
        return UserPreferencesHelper(context)
    }

}
