/*
 * Declares a builder-style contract: callers supply the view, both parameter maps, the remember-me
 * flag and the auth response through Builder, then obtain the presenter from get().
 */
package app.albetia.presenter

import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse

/**
 * Produces a AlbeTiaPresenter built from the values supplied to the Builder.
 */
interface AlbeTiaComponent {

    fun get(): AlbeTiaPresenter

    companion object {
        /**
         * Builder instances are obtained from OtpLoginComponent.builder(), not from this
         * interface.
         */
        fun builder(): Builder = OtpLoginComponent.builder()
    }

    interface Builder : ComponentBuilder<Builder, AlbeTiaComponent> {
        fun setViewable(viewable: AlbeTiaView): Builder
        fun setParameters(parameters: StringMap): Builder
        fun setResponseParameter(responseParameter: StringMap): Builder
        fun setRememberMe(rememberMe: Boolean): Builder
        fun setAuthResponse(authResponse: AlbeTiaResponse): Builder
    }

}
