/*
 * Holds the lifecycle owner and login listener given at construction and hands them out unchanged.
 * It has one method per login request type, and each calls that type's static factory on every
 * call. Factories such as LoginListenerFactory and AlbeTiaVerifySmsRequestFactory call these
 * methods and reject a null result.
 */
package app.trade;

import androidx.lifecycle.LifecycleOwner;

import app.tradelog.TradeLogRequest;

import com.mirovel.android.core.modulestrade.login.request.AlbeTiaSubAccountRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifyOtpRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySessionOtpRequest;
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaVerifySmsRequest;
import com.mirovel.android.core.modulestrade.login.request.AuthMeRequest;
import com.mirovel.android.core.modulestrade.login.request.DemandSmsRequest;
import com.mirovel.android.core.modulestrade.login.request.VerifySoftOtpRequest;

/**
 * Supplies the login presenter's lifecycle, listener and a new wired request of each kind per call.
 */
public final class AlbeTiaModule {
    /**
     * Both fields are fixed at construction and returned as they are. A null passed in here
     * reaches the factories, which then throw.
     */
    private final LifecycleOwner lifecycle;
    private final LoginListener view;

    public AlbeTiaModule(LifecycleOwner lifecycle, LoginListener view) {
        this.lifecycle = lifecycle;
        this.view = view;
    }

    public LifecycleOwner provideLifecycle() {
        return lifecycle;
    }

    public LoginListener provideLoginListener() {
        return view;
    }

    /**
     * Each request method calls the type's static factory every time and keeps nothing, so whether
     * callers share an instance depends only on that factory.
     */
    public AuthMeRequest provideAuthMeRequest() {
        return AuthMeRequest.createDefault();
    }

    public AlbeTiaVerifySmsRequest provideVerifySmsRequest() {
        return AlbeTiaVerifySmsRequest.newInstance();
    }

    public AlbeTiaVerifyOtpRequest provideVerifyOtpRequest() {
        return AlbeTiaVerifyOtpRequest.newInstance();
    }

    public VerifySoftOtpRequest provideVerifySoftOtpRequest() {
        return VerifySoftOtpRequest.createDefault();
    }

    public AlbeTiaVerifySessionOtpRequest provideVerifySessionOtpRequest() {
        return AlbeTiaVerifySessionOtpRequest.newInstance();
    }

    public DemandSmsRequest provideDemandSmsRequest() {
        return DemandSmsRequest.createDefault();
    }

    public AlbeTiaSubAccountRequest provideSubAccountRequest() {
        return AlbeTiaSubAccountRequest.newInstance();
    }

    /**
     * The trade log request comes from another package but is supplied the same way.
     */
    public TradeLogRequest provideTradeLogRequest() {
        return TradeLogRequest.create();
    }
}
