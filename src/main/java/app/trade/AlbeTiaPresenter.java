/*
 * Drives a multi-step trader login: it loads a trader definition and its login form, OTP and SMS
 * definitions in the background, then sends one of several login requests through the request
 * queue, and a dedicated listener handles each reply. The form values from the chosen start call
 * are kept in requestParams, while responseParams gathers the caller's cookie map plus the
 * parameters each reply carries, and both are copied into follow-up requests. Successful pin,
 * verification, OTP or soft OTP replies lead to onAuthenticated, which sends the sub-account
 * request; its success stores the session, updates saved fields and logs the account. The load
 * calls and the end of a login read tradeModel, which only onConfigLoaded sets here, so
 * requestConfig must succeed first, and every view call in the class is posted through
 * runOnMainThread.
 */
package app.trade;

import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;

import app.util.StringUtils;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.network.RequestQueue;
import app.stream.listener.DataListener;
import app.stream.listener.ResettableDataListener;
import app.base.BasePresenter;
import app.tradelog.TradeLogRequest;

import com.mirovel.android.core.configuration.model.StringMap;
import com.mirovel.android.core.configuration.trademodel.CountdownTextDefinition;
import com.mirovel.android.core.configuration.trademodel.FieldDefinitionList;
import com.mirovel.android.core.configuration.trademodel.TextDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderLoginField;
import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.configuration.trademodel.TradeUserLoginParameters;
import com.mirovel.android.core.modulestrade.login.request.AuthMeRequest;
import com.mirovel.android.core.modulestrade.login.request.DemandSmsRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaSubAccountRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifyOtpRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySessionOtpRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySmsRequest;
import com.mirovel.android.core.modulestrade.login.request.VerifySoftOtpRequest;
import com.mirovel.android.core.modulestrade.model.Language;
import com.mirovel.android.core.modulestrade.model.TradeAccountList;
import com.mirovel.android.core.modulestrade.model.TradeModelHolder;

import core.MirovelCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import traderequest.TradeResponse;

import app.network.ConnectionError;
import app.network.Response;

/**
 * Uses runInBackground and runOnMainThread from BasePresenter; holds one reused instance of each
 * request, so each kind of attempt is configured on the same object every time.
 */
public class AlbeTiaPresenter extends BasePresenter {

    /**
     * Looks up a trader definition by id in loadConfig.
     */
    protected TradeDefinitionCache configRepository;
    /**
     * Records the last selected trader, keeps saved login field values per trader id, receives the
     * finished session in saveLoginModel and supplies the selected trader to isRemembered.
     */
    protected TradeSessionStore configManager;
    /**
     * Executes every request and also cancels and re-queues the repeating soft OTP request.
     */
    protected RequestQueue eventBus;
    /**
     * Receives every result; each call to it is posted with runOnMainThread.
     */
    protected LoginListener view;
    /**
     * Set by onConfigLoaded and null until then, so every method that dereferences it needs
     * requestConfig to have succeeded.
     */
    protected TraderDefinition tradeModel;
    /**
     * Used only as the first argument of enqueueDelayed for the repeating soft OTP request.
     */
    private LifecycleOwner lifecycle;

    /**
     * Each request object is created once and reused; the start methods and the listeners clear
     * and refill its parameters for every attempt.
     */
    protected AuthMeRequest authRequest;
    protected AlbeTiaVerifySmsRequest verificationRequest;
    protected AlbeTiaVerifyOtpRequest otpRequest;
    protected VerifySoftOtpRequest smsRequest;
    protected AlbeTiaVerifySessionOtpRequest softOtpRequest;
    protected DemandSmsRequest plainRequest;
    protected AlbeTiaSubAccountRequest sessionRequest;
    protected TradeLogRequest rememberRequest;

    /**
     * Form values from the latest start call, reused by onAuthenticated, the soft OTP step,
     * saveLoginModel and saveRememberedAccount; null before the first start call.
     */
    protected StringMap requestParams;
    /**
     * Created in the constructor and never replaced, only added to: cookie maps from start calls
     * and each reply's parameters through storeResponseParams. This same instance is handed to the
     * view as cookieMap.
     */
    protected StringMap responseParams;
    protected Language pendingModel = null;
    /**
     * Set when a SOFT_OTP_VERIFIY reply starts the repeating request; cleared when that repetition
     * succeeds or fails with an error other than Retry, and on any update, close or reset in the
     * two soft OTP listeners.
     */
    protected boolean awaitingOtp = false;
    /**
     * Defaults to false; set by the verification, SMS and pin start calls and read in
     * saveLoginModel.
     */
    protected boolean rememberAccount;

    /**
     * The listener fields are declared below, but field initializers run before this body, so
     * every setCallback here receives a non-null listener. Pairing: verificationRequest uses
     * sessionListener, otpRequest verificationListener, smsRequest otpListener, softOtpRequest
     * retryListener, plainRequest smsListener and sessionRequest tradeModelListener;
     * rememberRequest gets no listener here.
     */
    public AlbeTiaPresenter(
            LifecycleOwner lifecycle,
            TradeDefinitionCache configRepository,
            TradeSessionStore configManager,
            RequestQueue eventBus,
            AuthMeRequest authRequest,
            AlbeTiaVerifySmsRequest verificationRequest,
            AlbeTiaVerifyOtpRequest otpRequest,
            VerifySoftOtpRequest smsRequest,
            AlbeTiaVerifySessionOtpRequest softOtpRequest,
            DemandSmsRequest plainRequest,
            AlbeTiaSubAccountRequest sessionRequest,
            TradeLogRequest rememberRequest,
            LoginListener view) {
        responseParams = new StringMap();
        this.lifecycle = lifecycle;
        this.configRepository = configRepository;
        this.configManager = configManager;
        this.eventBus = eventBus;
        this.authRequest = authRequest;
        this.authRequest.setCallback(authListener);
        this.verificationRequest = verificationRequest;
        this.verificationRequest.setCallback(sessionListener);
        this.otpRequest = otpRequest;
        this.otpRequest.setCallback(verificationListener);
        this.smsRequest = smsRequest;
        this.smsRequest.setCallback(otpListener);
        this.softOtpRequest = softOtpRequest;
        this.softOtpRequest.setCallback(retryListener);
        this.plainRequest = plainRequest;
        this.plainRequest.setCallback(smsListener);
        this.sessionRequest = sessionRequest;
        this.sessionRequest.setListener(tradeModelListener);
        this.rememberRequest = rememberRequest;
        this.view = view;
    }

    /**
     * Builds the login form rows from the trader's fields and saved values off the main thread.
     */
    public void loadAccounts() {
        runInBackground(this::buildAccountList)
                .then(this::onAccountsLoaded);
    }

    /**
     * Loads the trader's OTP text definition; a null result only ends the loading state.
     */
    public void loadDefinition() {
        runInBackground(this::getSelectedDefinition)
                .then(this::onDefinitionLoaded);
    }

    /**
     * Loads the trader's SMS countdown definition, with the same null handling as loadDefinition.
     */
    public void loadModel() {
        runInBackground(this::fetchModel)
                .then(this::onSelectedModelLoaded);
    }

    /**
     * Fetches the definition for traderId in the background; onConfigLoaded then wires it into the
     * login requests.
     */
    public void requestConfig(String traderId) {
        runInBackground(() -> loadConfig(traderId))
                .then(this::onConfigLoaded);
    }

    /**
     * Sends verificationRequest with the form values, then the cookie map entries, then the token
     * under verificationKey. The cookie map is also merged into responseParams, so later requests
     * and view callbacks carry it too.
     */
    public void startVerificationLogin(StringMap requestParameters, String smsToken, StringMap cookieMap, boolean rememberAccount) {
        this.requestParams = requestParameters;
        this.rememberAccount = rememberAccount;
        responseParams.putAll(cookieMap);
        // The request object is reused across attempts, so the previous attempt's parameters are
        // removed before the new ones are added.
        verificationRequest.clearParameters();
        for (Map.Entry<String, String> entry : requestParameters.entrySet()) {
            verificationRequest.addParameter(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            verificationRequest.addParameter(entry.getKey(), entry.getValue());
        }
        verificationRequest.addParameter("verificationKey", smsToken);
        eventBus.execute(verificationRequest);
    }

    /**
     * Sends the demand SMS request with the form values and cookie map; unlike the verification,
     * SMS and pin start calls, it adds no token and leaves rememberAccount as an earlier call set
     * it.
     */
    public void startPlainLogin(StringMap requestParameters, StringMap cookieMap) {
        this.requestParams = requestParameters;
        responseParams.putAll(cookieMap);
        plainRequest.clearParameters();
        for (Map.Entry<String, String> entry : requestParameters.entrySet()) {
            plainRequest.addParameter(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            plainRequest.addParameter(entry.getKey(), entry.getValue());
        }
        eventBus.execute(plainRequest);
    }

    /**
     * Same steps as startVerificationLogin, but through otpRequest, whose reply goes to
     * verificationListener.
     */
    public void startSmsLogin(StringMap requestParameters, String smsToken, StringMap cookieMap, boolean rememberAccount) {
        this.requestParams = requestParameters;
        this.rememberAccount = rememberAccount;
        responseParams.putAll(cookieMap);
        otpRequest.clearParameters();
        for (Map.Entry<String, String> entry : requestParameters.entrySet()) {
            otpRequest.addParameter(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            otpRequest.addParameter(entry.getKey(), entry.getValue());
        }
        otpRequest.addParameter("verificationKey", smsToken);
        eventBus.execute(otpRequest);
    }

    /**
     * Sends authRequest with the form values only; no cookie map is involved and responseParams is
     * not touched here.
     */
    public void startPinLogin(StringMap requestParameters, boolean rememberAccount) {
        this.requestParams = requestParameters;
        this.rememberAccount = rememberAccount;
        authRequest.clearParameters();
        for (Map.Entry<String, String> entry : requestParameters.entrySet()) {
            authRequest.addParameter(entry.getKey(), entry.getValue());
        }
        eventBus.execute(authRequest);
    }

    /**
     * Common continuation after a successful verification step: sends sessionRequest with the
     * stored form values followed by all gathered response parameters, and tradeModelListener
     * handles its reply. It runs on the thread that delivered the previous reply, since it makes
     * no view call.
     */
    protected void onAuthenticated(AlbeTiaResponse response) {
        sessionRequest.clearParameters();

        // Each map is read once into a local and skipped when null, so a call before any start
        // call sends only the response parameters.
        StringMap requestParams = this.requestParams;
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                sessionRequest.addParameter(entry.getKey(), entry.getValue());
            }
        }

        StringMap responseParams = this.responseParams;
        if (responseParams != null) {
            for (Map.Entry<String, String> entry : responseParams.entrySet()) {
                sessionRequest.addParameter(entry.getKey(), entry.getValue());
            }
        }

        eventBus.execute(sessionRequest);
    }

    // Restarts the repeated soft OTP session request, optionally with an initial delay.
    private void openOtpScreen(boolean delay) {
        eventBus.cancelRequest(softOtpRequest);
        // The request is cancelled before it is queued again, so a call made during the repetition
        // restarts it. With delay false the first argument is 0, otherwise 5; the last argument is
        // 5 in both cases.
        eventBus.enqueueDelayed(
                lifecycle,
                softOtpRequest,
                delay ? 5 : 0,
                5);
    }

    /**
     * A null definition only ends the loading state. Otherwise the trader is recorded as last
     * selected in configManager, kept in tradeModel and set on each of the seven login requests
     * before the view is told; rememberRequest does not receive it.
     */
    private void onConfigLoaded(TraderDefinition config) {
        if (config == null) {
            runOnMainThread(this::onConfigMissing);
            return;
        }
        configManager.setLastSelectedTrader(config);
        tradeModel = config;
        authRequest.setTrader(tradeModel);
        verificationRequest.setTrader(tradeModel);
        otpRequest.setTrader(tradeModel);
        smsRequest.setTrader(tradeModel);
        softOtpRequest.setTrader(tradeModel);
        plainRequest.setTrader(tradeModel);
        sessionRequest.setTrader(tradeModel);
        runOnMainThread(() -> showConfig(config));
    }

    private void onEmptyConfig() {
        view.onLoadingFinished();
    }

    private void showTradeModel(CountdownTextDefinition textDefinition) {
        view.onSmsDefinitionLoaded(textDefinition);
    }

    private void showDefinition(TextDefinition textDefinition) {
        view.onOtpDefinitionLoaded(textDefinition);
    }

    private void showConfig(TraderDefinition config) {
        view.onTraderLoaded(config);
    }

    private void showAccounts(Pair<List<TradeModelHolder>, FieldDefinitionList> models) {
        // models.second is the field list and models.first the prefilled rows; canSave tells the
        // view whether saving may be offered.
        view.onLoginFieldsLoaded(models.second, models.first, tradeModel.getCanSave());
    }

    /**
     * Completes a login: stores a session built from the gathered response parameters, the form
     * values under the trader id and the account list, then updates the saved field values and
     * logs the account. It runs on the listener's thread, and only the completion callback is
     * posted to the main thread.
     */
    protected void saveLoginModel(TradeAccountList model) {
        TradeUserLoginParameters loginParams = TradeUserLoginParameters.create(tradeModel.getId(), requestParams);
        configManager.login(TradeSession.create(
                new AlbeTiaResponse(responseParams),
                loginParams,
                model,
                pendingModel));

        // With remember on, only fields the trader marks as savable are kept, e.g. form {username:
        // u, pin: 1234} with only username savable stores {username: u}. If no field qualifies
        // nothing is written, so earlier saved values stay; with remember off they are replaced by
        // an empty map.
        if (rememberAccount) {
            StringMap stored = new StringMap();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                if (isRemembered(entry.getKey())) {
                    stored.put(entry.getKey(), entry.getValue());
                }
            }
            if (!stored.isEmpty()) {
                configManager.setAuthSavedParameters(tradeModel.getId(), stored);
            }
        } else {
            configManager.setAuthSavedParameters(tradeModel.getId(), new StringMap());
        }

        saveRememberedAccount();
        runOnMainThread(this::onLoginCompleted);
    }

    // Falls back to the user name when no account was entered.
    protected void saveRememberedAccount() {
        // With {account: "A1", username: "u"} the ref text is "A1", because the account value is
        // not empty.
        String remember = requestParams.get(StringUtils.isEmpty(requestParams.get("account")) ? "username" : "account");
        rememberRequest.setRefText(remember);
        eventBus.execute(rememberRequest);
    }

    private void onEmptyAccounts() {
        view.onLoadingFinished();
    }

    private void onLoginCompleted() {
        view.onLoginCompleted();
    }

    private void onTradeModelMissing() {
        view.onLoadingFinished();
    }

    /**
     * Runs in the background. Returns null when the trader has no login field list; otherwise it
     * returns one row per field, in list order, prefilled from the saved values by tag and empty
     * otherwise. E.g. fields [user, pin] with saved {user: u1} give rows (user, u1) and (pin, "").
     * A null saved map gives all-empty rows.
     */
    private Pair<List<TradeModelHolder>, FieldDefinitionList> buildAccountList() {
        List<TradeModelHolder> holders = new ArrayList<>();
        StringMap saved = configManager.getAuthSavedParameters(tradeModel.getId());
        FieldDefinitionList authMe = tradeModel.getAuthMe();
        if (authMe == null) {
            return null;
        }
        for (TraderLoginField field : authMe.getFields()) {
            if (saved != null && saved.containsKey(field.getTag())) {
                holders.add(new TradeModelHolder(field, saved.get(field.getTag())));
            } else {
                holders.add(new TradeModelHolder(field, ""));
            }
        }

        return new Pair<>(holders, authMe);
    }

    private void onAccountsLoaded(Pair<List<TradeModelHolder>, FieldDefinitionList> models) {
        // buildAccountList always puts a non-null list in first, so for its results the empty
        // branch covers only the null-result case.
        if (models == null || models.first == null) {
            runOnMainThread(this::onEmptyAccounts);
        } else {
            runOnMainThread(() -> showAccounts(models));
        }
    }

    /**
     * Null when the trader has no OTP definition; onDefinitionLoaded then only ends the loading
     * state.
     */
    private TextDefinition getSelectedDefinition() {
        return tradeModel.getOtp();
    }

    private void onDefinitionLoaded(TextDefinition definition) {
        if (definition == null) {
            runOnMainThread(this::onTradeModelMissing);
        } else {
            runOnMainThread(() -> showDefinition(definition));
        }
    }

    private void onSelectedModelLoaded(CountdownTextDefinition model) {
        if (model == null) {
            runOnMainThread(this::onEmptyConfig);
        } else {
            runOnMainThread(() -> showTradeModel(model));
        }
    }

    private void onConfigMissing() {
        view.onLoadingFinished();
    }

    private CountdownTextDefinition fetchModel() {
        return tradeModel.getSms();
    }

    /**
     * Runs in the background; onConfigLoaded handles a null result.
     */
    private TraderDefinition loadConfig(String traderId) {
        return configRepository.getTraderDefinition(traderId);
    }

    /**
     * Each call builds a new provider and a new presenter from the core module and a module that
     * holds the lifecycle and view.
     */
    public static AlbeTiaPresenter create(LifecycleOwner lifecycle, LoginListener view) {
        return AlbeTiaPresenterFactory.builder()
                .coreModule(MirovelCore.getCoreModule())
                .albeTiaModule(new AlbeTiaModule(lifecycle, view))
                .build()
                .get();
    }

    /**
     * Handles authRequest replies. Reply parameters are merged first, even on failure. A
     * successful reply is split by type: FAIL is shown as a failed login, AUTHENTICATED goes
     * straight to onAuthenticated, and any other type goes to the view as the next step along with
     * the current response parameters. An unsuccessful reply also ends in onLoginFailed.
     */
    private DataListener<AlbeTiaResponse> authListener = new ResettableDataListener<AlbeTiaResponse>() {

        @Override
        public void onRequest(Response requestResponse, TradeResponse<AlbeTiaResponse> response) {
            storeResponseParams(response.getResponse());
            if (response.isSuccess()) {
                switch (response.getResponse().getType().getType()) {
                    case FAIL:
                        runOnMainThread(() -> showLoginResult(response));
                        break;
                    case AUTHENTICATED:
                        onAuthenticated(response.getResponse());
                        break;
                    default:
                        runOnMainThread(() -> showLoginSuccess(response));
                        break;
                }
            } else {
                runOnMainThread(() -> showLoginFailure(response));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {
            runOnMainThread(this::cancel);
        }

        @Override
        public void onUpdate(Response serverUpdate) {
            runOnMainThread(() -> showError(serverUpdate));
        }

        @Override
        public void onClose() {
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onReset() {
            runOnMainThread(this::loadedOnReset);
        }

        private void showLoginResult(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onLoginFailed(tradeResponse, responseParams);
        }

        private void showLoginSuccess(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onLoginNextStep(tradeResponse.getResponse(), responseParams);
        }

        private void showLoginFailure(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onLoginFailed(tradeResponse, responseParams);
        }

        private void showError(Response serverUpdate) {
            view.onLoginError(serverUpdate);
        }

        private void cancel() {
            view.onLoginStatusChanged();
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }
    };

    /**
     * Handles verificationRequest replies: success moves on to onAuthenticated with no view call,
     * failure goes to onSmsVerifyFailed.
     */
    private DataListener<AlbeTiaResponse> sessionListener = new ResettableDataListener<AlbeTiaResponse>() {

        @Override
        public void onRequest(Response response, TradeResponse<AlbeTiaResponse> postResponse) {
            storeResponseParams(postResponse.getResponse());
            if (postResponse.isSuccess()) {
                onAuthenticated(postResponse.getResponse());
            } else {
                runOnMainThread(() -> verificationResult(postResponse));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {
            runOnMainThread(this::finish);
        }

        @Override
        public void onUpdate(Response response) {
            runOnMainThread(() -> warning(response));
        }

        @Override
        public void onClose() {
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onReset() {
            runOnMainThread(this::loadedOnReset);
        }

        private void verificationResult(TradeResponse<AlbeTiaResponse> response) {
            view.onSmsVerifyFailed(response, responseParams);
        }

        private void warning(Response response) {
            view.onSmsVerifyError(response);
        }

        private void finish() {
            view.onSmsVerifyStatusChanged();
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }
    };

    /**
     * Handles smsRequest replies. A successful reply whose type is null is dropped without any
     * view call.
     */
    private DataListener<AlbeTiaResponse> otpListener = new ResettableDataListener<AlbeTiaResponse>() {

        @Override
        public void onClose() {
            awaitingOtp = false;
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onRequest(Response response, TradeResponse<AlbeTiaResponse> tradeResponse) {
            storeResponseParams(tradeResponse.getResponse());
            if (tradeResponse.isSuccess()) {
                if (tradeResponse.getResponse().getType() == null) {
                    return;
                }
                switch (tradeResponse.getResponse().getType().getType()) {
                    case SOFT_OTP_VERIFIY:
                        // storeResponseParams has already merged this reply, so the copy below
                        // includes its values along with the form values; the device id comes from
                        // the reply's values map.
                        softOtpRequest.clearParameters();

                        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                            softOtpRequest.addParameter(entry.getKey(), entry.getValue());
                        }

                        for (Map.Entry<String, String> entry : responseParams.entrySet()) {
                            softOtpRequest.addParameter(entry.getKey(), entry.getValue());
                        }

                        softOtpRequest.setDeviceId(tradeResponse.getResponse().getValues().get("softOtpDeviceId"));
                        awaitingOtp = true;
                        // false: the first poll is queued without a delay.
                        openOtpScreen(false);
                        break;
                    case AUTHENTICATED:
                        onAuthenticated(tradeResponse.getResponse());
                        break;
                    // Any other type, like an unsuccessful reply, is reported through
                    // onSoftOtpFailed.
                    default:
                        runOnMainThread(() -> transactionResult(tradeResponse));
                        break;
                }
            } else {
                runOnMainThread(() -> transactionFailure(tradeResponse));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {
            runOnMainThread(this::otpRequired);
        }

        @Override
        public void onUpdate(Response response) {
            awaitingOtp = false;
            runOnMainThread(() -> notice(response));
        }

        @Override
        public void onReset() {
            awaitingOtp = false;
            runOnMainThread(this::loadedOnReset);
        }

        private void otpRequired() {
            view.onSoftOtpStatusChanged();
        }

        private void notice(Response response) {
            view.onSoftOtpError(response);
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }

        private void transactionFailure(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onSoftOtpFailed(tradeResponse, responseParams);
        }

        private void transactionResult(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onSoftOtpFailed(tradeResponse, responseParams);
        }
    };

    /**
     * Listener for the repeated softOtpRequest. A "Retry" error is skipped silently, so the
     * repetition goes on. Success or any other error stops the repeats; success then goes on to
     * onAuthenticated.
     */
    private DataListener<AlbeTiaResponse> retryListener = new ResettableDataListener<AlbeTiaResponse>() {

        @Override
        public void onRequest(Response requestResponse, TradeResponse<AlbeTiaResponse> tradeResponse) {
            storeResponseParams(tradeResponse.getResponse());
            if (tradeResponse.isSuccess()) {
                awaitingOtp = false;
                eventBus.cancelRequest(softOtpRequest);
                onAuthenticated(tradeResponse.getResponse());
            } else if (!"Retry".equals(tradeResponse.getErrorId())) {
                // Any error other than "Retry" ends the wait for the soft OTP.
                awaitingOtp = false;
                // This stops the repeats, as in the success branch.
                eventBus.cancelRequest(softOtpRequest);
                runOnMainThread(() -> retryFailure(tradeResponse));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {

        }

        @Override
        public void onUpdate(Response response) {
            awaitingOtp = false;
            runOnMainThread(() -> notice(response));
        }

        @Override
        public void onClose() {
            awaitingOtp = false;
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onReset() {
            awaitingOtp = false;
            runOnMainThread(this::loadedOnReset);
        }

        private void notice(Response response) {
            view.onSoftOtpError(response);
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }

        private void retryFailure(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onSoftOtpFailed(tradeResponse, responseParams);
        }
    };

    /**
     * Handles otpRequest replies: success moves on to onAuthenticated, failure goes to
     * onOtpVerifyFailed.
     */
    private DataListener<AlbeTiaResponse> verificationListener = new ResettableDataListener<AlbeTiaResponse>() {

        @Override
        public void onRequest(Response response, TradeResponse<AlbeTiaResponse> loginResponse) {
            storeResponseParams(loginResponse.getResponse());
            if (loginResponse.isSuccess()) {
                onAuthenticated(loginResponse.getResponse());
            } else {
                runOnMainThread(() -> loginFailed(loginResponse));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {
            runOnMainThread(this::retryRequired);
        }

        @Override
        public void onUpdate(Response response) {
            runOnMainThread(() -> failure(response));
        }

        @Override
        public void onClose() {
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onReset() {
            runOnMainThread(this::loadedOnReset);
        }

        private void loginFailed(TradeResponse<AlbeTiaResponse> loginResponse) {
            view.onOtpVerifyFailed(loginResponse, responseParams);
        }

        private void retryRequired() {
            view.onOtpVerifyStatusChanged();
        }

        private void failure(Response response) {
            view.onOtpVerifyError(response);
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }
    };

    /**
     * Handles plainRequest replies. Success does not authenticate; it hands the reply and the
     * response parameters to onDemandSmsResponse for the next step.
     */
    private DataListener<AlbeTiaResponse> smsListener = new ResettableDataListener<AlbeTiaResponse>() {

        @Override
        public void onRequest(Response response, TradeResponse<AlbeTiaResponse> tradeResponse) {
            storeResponseParams(tradeResponse.getResponse());
            if (tradeResponse.isSuccess()) {
                runOnMainThread(() -> loginSuccessWithParams(tradeResponse));
            } else {
                runOnMainThread(() -> otpResult(tradeResponse));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {
            runOnMainThread(this::noAccounts);
        }

        @Override
        public void onUpdate(Response response) {
            runOnMainThread(() -> problem(response));
        }

        @Override
        public void onClose() {
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onReset() {
            runOnMainThread(this::loadedOnReset);
        }

        private void loginSuccessWithParams(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onDemandSmsResponse(tradeResponse.getResponse(), responseParams);
        }

        private void otpResult(TradeResponse<AlbeTiaResponse> tradeResponse) {
            view.onDemandSmsFailed(tradeResponse, responseParams);
        }

        private void problem(Response response) {
            view.onDemandSmsError(response);
        }

        private void noAccounts() {
            view.onDemandSmsStatusChanged();
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }
    };

    /**
     * Handles sessionRequest replies, the last step. The reply is an account list, so nothing is
     * merged into responseParams; success calls saveLoginModel on the delivering thread, and
     * connection errors are ignored.
     */
    private DataListener<TradeAccountList> tradeModelListener = new ResettableDataListener<TradeAccountList>() {

        @Override
        public void onRequest(Response response, TradeResponse<TradeAccountList> tradeResponse) {
            if (tradeResponse.isSuccess()) {
                saveLoginModel(tradeResponse.getResponse());
            } else {
                runOnMainThread(() -> modelResult(tradeResponse));
            }
        }

        @Override
        public void onStatusChange(ConnectionError error) {

        }

        @Override
        public void onUpdate(Response response) {
            runOnMainThread(() -> requestError(response));
        }

        @Override
        public void onClose() {
            runOnMainThread(this::loadedOnClose);
        }

        @Override
        public void onReset() {
            runOnMainThread(this::loadedOnReset);
        }

        private void modelResult(TradeResponse<TradeAccountList> tradeResponse) {
            view.onAccountListFailed(tradeResponse, responseParams);
        }

        private void requestError(Response response) {
            view.onAccountListError(response);
        }

        private void loadedOnClose() {
            view.onLoadingFinished();
        }

        private void loadedOnReset() {
            view.onLoadingFinished();
        }
    };

    /**
     * Called first in all six onRequest methods that receive an AlbeTiaResponse, before the
     * success check, so a failed reply's parameters are kept as well.
     */
    private void storeResponseParams(AlbeTiaResponse data) {
        responseParams.putAll(data.getRequestParameters());

    }

    // Tells whether the selected trader allows this login field to be saved.
    private boolean isRemembered(String tradeModelTag) {
        // Reads the field list from configManager's selected trader, not from tradeModel. Any
        // field with this tag and save enabled gives true, so a tag listed twice counts if either
        // entry is savable.
        FieldDefinitionList fields = configManager.getSelectedTrader().getAuthMe();
        for (TraderLoginField field : fields.getFields()) {
            if (field.getTag().equals(tradeModelTag) && field.getSave()) {
                return true;
            }
        }

        return false;
    }
}
