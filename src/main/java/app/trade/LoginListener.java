/*
 * Callback surface the presenter uses to report each login step; every method is an empty default,
 * so a subclass overrides only what it needs. For each step, the Error callbacks receive server
 * updates, the Failed callbacks receive the reply together with the presenter's live response
 * parameter map, and the StatusChanged callbacks are invoked on connection errors.
 */
package app.trade;

import com.mirovel.android.core.configuration.model.StringMap;
import com.mirovel.android.core.configuration.trademodel.CountdownTextDefinition;
import com.mirovel.android.core.configuration.trademodel.FieldDefinitionList;
import com.mirovel.android.core.configuration.trademodel.TextDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse;
import com.mirovel.android.core.modulestrade.model.TradeAccountList;
import com.mirovel.android.core.modulestrade.model.TradeModelHolder;

import java.util.List;

import traderequest.TradeResponse;
import app.network.Response;

public class LoginListener {
    protected void onLoginFieldsLoaded(FieldDefinitionList form, List<TradeModelHolder> saved, boolean saveEnabled) {
    }

    protected void onLoginError(Response serverUpdate) {
    }

    /**
     * Called both for an unsuccessful reply and for a successful reply of type FAIL.
     */
    protected void onLoginFailed(TradeResponse<AlbeTiaResponse> tradeResponse, StringMap cookieMap) {
    }

    protected void onLoginStatusChanged() {
    }

    /**
     * Receives the reply for any type other than FAIL or AUTHENTICATED.
     */
    protected void onLoginNextStep(AlbeTiaResponse albeTiaResponse, StringMap cookieMap) {
    }

    protected void onLoginCompleted() {
    }

    protected void onOtpDefinitionLoaded(TextDefinition textDefinition) {
    }

    protected void onOtpVerifyError(Response response) {
    }

    protected void onOtpVerifyFailed(TradeResponse<AlbeTiaResponse> response, StringMap cookieMap) {
    }

    protected void onOtpVerifyStatusChanged() {
    }

    protected void onSmsDefinitionLoaded(CountdownTextDefinition textDefinition) {
    }

    protected void onDemandSmsError(Response response) {
    }

    protected void onDemandSmsFailed(TradeResponse<AlbeTiaResponse> response, StringMap cookieMap) {
    }

    protected void onDemandSmsStatusChanged() {
    }

    protected void onDemandSmsResponse(AlbeTiaResponse albeTiaResponse, StringMap cookieMap) {
    }

    protected void onSmsVerifyError(Response response) {
    }

    protected void onSmsVerifyFailed(TradeResponse<AlbeTiaResponse> response, StringMap cookieMap) {
    }

    protected void onSmsVerifyStatusChanged() {
    }

    protected void onSoftOtpError(Response response) {
    }

    /**
     * Reached for an unsuccessful soft OTP reply, an unhandled reply type, or a poll error other
     * than Retry.
     */
    protected void onSoftOtpFailed(TradeResponse<AlbeTiaResponse> response, StringMap cookieMap) {
    }

    protected void onSoftOtpStatusChanged() {
    }

    protected void onAccountListError(Response response) {
    }

    protected void onAccountListFailed(TradeResponse<TradeAccountList> response, StringMap cookieMap) {
    }

    /**
     * Called on close and reset of every request listener, and when a trader, OTP or SMS
     * definition or the login field list is missing.
     */
    protected void onLoadingFinished() {

    }

    protected void onTraderLoaded(TraderDefinition config) {
    }
}
