package app.sms.login

import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse

/**
 * Supplies a AlbeTiaFlow built from the values given to its Builder.
 */
interface AlbeTiaFlowFactory {
    fun get(): AlbeTiaFlow

    companion object {
        fun builder(): Builder = SmsLoginComponent.builder()
    }

    /**
     * Collects the view, request parameter maps, SMS flag and initial auth response that
     * AlbeTiaFlow takes in its constructor.
     */
    interface Builder :
        ComponentBuilder<Builder, AlbeTiaFlowFactory> {

        fun withView(view: AlbeTiaView): Builder

        fun withParameters(parameters: StringMap): Builder
        fun withResponseParameters(responseParameters: StringMap): Builder

        fun withSmsEnabled(enabled: Boolean): Builder
        fun withAuthResponse(authResponse: AlbeTiaResponse): Builder
    }



}
