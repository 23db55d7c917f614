/*
 * Runs one HTTP request through OkHttp, with subclasses supplying the URL, request type, headers,
 * body parameters, timeouts and delivery callbacks. run() clears the log entry, marks the request
 * started and, unless it is cancelled, calls execute(). execute() builds the okhttp Request from
 * buildUrl, buildBody and buildHeaders, runs it synchronously on a client built once through
 * clientFactory, and passes the reply to handleResponse. Outcomes end in handleSuccess or
 * handleError, which update the streak and total counters and, unless cancelled, notify the
 * listener and call deliverSuccess or deliverError. The package fields clientFactory, listener,
 * bodyDecoder, responseSplitter and interceptorConfig are set through RequestBinder and must be
 * bound before run(), because getClient and several error paths use them without null checks.
 */
package app.network;

import com.mirovel.android.core.utilities.model.NameValue;

import app.util.StringUtils;
import logging.Logger;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import builder.HeaderBuilder;
import builder.RequestUrlBuilder;
import settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseRequest implements CancellableTask {

    /**
     * Per-instance lifecycle flags: started is set on the first run, cancelled is set by cancel()
     * and cleared only by reset(), responded is set after handleResponse finishes, and succeeded
     * is set by whichever of handleSuccess or handleError ran last.
     */
    private boolean started = false;
    private boolean cancelled = false;
    private boolean responded = false;
    private boolean succeeded = false;

    /**
     * Holds whatever setPriority stored; getId returns it and getTag appends it, so an unset
     * request with log tag X has the tag X--1.
     */
    private int requestId = -1;

    /**
     * Counts execute() calls; once it passes 5000 it is set back to 2, so the 5001st call leaves
     * getRequestCount at 2.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Consecutive outcome counts: handleSuccess zeroes failureStreak and handleError zeroes
     * successStreak; execute() reads failureStreak to tell a first connection failure from a
     * repeated one.
     */
    private AtomicInteger successStreak = new AtomicInteger(0);
    private AtomicInteger failureStreak = new AtomicInteger(0);

    /**
     * Lifetime totals that nothing in this class resets, not even reset().
     */
    private AtomicInteger totalSuccesses = new AtomicInteger(0);
    private AtomicInteger totalFailures = new AtomicInteger(0);

    /*
     * public request header
     */
    protected abstract String getApiCode();

    /*
     * public request header
     */
    protected abstract String getClientVersion();

    /*
     * public request header
     */
    protected abstract String getAuthToken();

    /*
     * public request parameter
     */
    protected abstract String getUdid();

    /*
     * to set request timeout duration for CONNECTION_TIMEOUT event
     */
    protected abstract long getConnectTimeout();

    /*
     * to set request timeout duration for SOCKET_TIMEOUT event
     */
    protected abstract long getReadTimeout();

    /*
     * upto type of the request; GET, POST, etc...
     */
    protected abstract RequestType getServerType();

    /*
     * the base url of the requests
     */
    protected abstract RequestUrl getBaseUrl();

    /*
     * used at TRADE_SERVER_POST type only
     */
    protected abstract String getBody();

    /*
     * NVC type body parameters
     */
    protected abstract RequestParameters getBodyObject();

    public abstract String getLogTag();

    /**
     * Called from onStart before the request is built, and skipped when cancelled.
     */
    protected abstract void dispatchStart(ConnectionError error);

    /**
     * The second argument receives the delivered body text; the trade-server original text goes to
     * onDebugResult instead.
     */
    protected abstract void deliverSuccess(Response response, String originalData);

    /**
     * Receives the error body text, decoded when isEncrypted() and decoding succeeds, otherwise
     * exactly as given.
     */
    protected abstract void deliverError(Response response, String originalData);

    /**
     * Supplies the message that handleError places into each error Response.
     */
    protected abstract String getErrorMessage(RequestError error);

    /**
     * Built lazily by getClient() and then kept for every later run and for cancel(), so timeouts
     * and certificate settings are read only once.
     */
    private OkHttpClient client;
    /**
     * Set just before execute(); handleSuccess and handleError subtract it to log the elapsed
     * milliseconds, and handleError sets it back to 0.
     */
    private long startTime;
    OkHttpClientCache clientFactory;
    /**
     * quiet and timeoutMillis come from setRetained and setDelay and are only carried into the
     * TimedValue call tag by getRequestTag.
     */
    private boolean quiet = false;
    private long timeoutMillis = 0;
    /**
     * This field and the next three are assigned through RequestBinder: bodyDecoder decodes
     * encrypted bodies, responseSplitter splits trade-server bodies into data and original text,
     * interceptorConfig is passed to the client factory, and listener hears each request end.
     */
    RequestUrlBuilder bodyDecoder;
    HeaderBuilder responseSplitter;
    SettingsProvider interceptorConfig;
    RequestListener listener;
    /**
     * Created on first use by getLogEntry() and cleared at the start of each run, so one entry is
     * reused across runs.
     */
    private com.mirovel.android.core.utilities.model.RequestLog logEntry;
    /**
     * Its isEnabled flag decides whether run() hands the finished log entry to onLogReady.
     */
    private final RequestOptions requestOptions = new RequestOptions();

    protected RequestOptions getRequestOptions() {
        return requestOptions;
    }

    private com.mirovel.android.core.utilities.model.RequestLog getLogEntry() {
        if (logEntry == null) {
            logEntry = new com.mirovel.android.core.utilities.model.RequestLog();
        }
        return logEntry;
    }

    /**
     * Headers of the last response passed to handleResponse; null until one arrives, and left
     * unchanged by later runs that fail before a response.
     */
    private Headers responseHeaders;

    /**
     * Assembles the Request in a fixed order: URL, body, headers, optional checksum header,
     * logging, log entry, then method and tag. Any exception propagates so that execute() reports
     * FAIL_PARAMETERS.
     */
    private Request buildRequest() throws Exception {
        String url = buildUrl();

        RequestBody requestBody = buildBody();
        Headers headers = buildHeaders();

        RequestMethod method = getServerType().getMethod();

        String rawBody = requestBody.toString();
        String encodedBody = requestBody.encoded();
        String encryptedBody = requestBody.encrypted();

        if (getServerType() == RequestType.TRADE_SERVER_POST) {
            // buildHeaders returns null when no header survives, so the builder may start empty.
            Headers.Builder headersBuilder = headers != null ?
                    headers.newBuilder() :
                    new Headers.Builder();

            // headers is replaced only when a checksum exists; otherwise the builder is dropped
            // and headers keeps its earlier value, possibly null.
            if (requestBody.checksum() != null) {
                headers = headersBuilder.add("bodychecksum", requestBody.checksum()).build();
            }
        }

        // Empty text instead of null keeps null out of the log line and the log entry.
        final String rawHeaders = headers != null ? headers.toString() : "";

        Logger.info(getLogTag(), "RequestInformation Start >>");
        Logger.debug(getLogTag(), "URL: " + url);
        Logger.debug(getLogTag(), "RequestMethod: " + method);
        // the authorization token is not written to the log
        Logger.debug(getLogTag(), "Headers: " + rawHeaders.replaceAll("(?im)^(Authorization:).*$", "$1 ***"));
        Logger.debug(getLogTag(), "Body: " + rawBody);
        Logger.verbose(getLogTag(), "Body (Encoded): " + encodedBody);
        Logger.verbose(getLogTag(), "Body (Encrypted): " + encryptedBody);
        Logger.info(getLogTag(), "RequestInformation End <<<");

        // The log entry keeps the plain and encoded body but not the encrypted one.
        getLogEntry()
                .setUrl(url)
                .setMethod(method)
                .setRequestHeaders(rawHeaders)
                .setRequestBody(rawBody)
                .setRequestEncodedBody(encodedBody);

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        if (headers != null) {
            builder.headers(headers);
        }

        // Only POST and PUT carry the built body; DELETE and GET send none, and any other method
        // value leaves the builder at OkHttp's default GET.
        if (method == RequestMethod.POST) {
            builder.post(requestBody.requestBody());
        }
        else if (method == RequestMethod.PUT) {
            builder.put(requestBody.requestBody());
        }
        else if (method == RequestMethod.DELETE) {
            builder.delete();
        }
        else if (method == RequestMethod.GET) {
            builder.get();
        }

        // The TimedValue tag lets cancelByTag find this call and gives MetricsInterceptor its
        // timestamp.
        builder.tag(getRequestTag());

        return builder.build();
    }

    /**
     * Picks the media type from the parameter type, falling back to text/plain when parameters are
     * absent or of another type. The raw string body is passed only for TRADE_SERVER_POST and is
     * empty for every other type.
     */
    private RequestBody buildBody() throws Exception {
        RequestParameters parameters = getBodyObject();
        String paramsString = parameters != null ? parameters.toString() : "";

        MediaType mediaType;

        if (parameters != null) {
            mediaType = parameters.getType() == ParameterType.FORM ? MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")
                    : parameters.getType() == ParameterType.JSON ? MediaType.parse("application/json; charset=utf-8")
                    : parameters.getType() == ParameterType.XML ? MediaType.parse("text/xml; charset=utf-8")
                    : MediaType.parse("text/plain; charset=utf-8");
        }
        else {
            mediaType = MediaType.parse("text/plain; charset=utf-8");
        }

        return RequestBody.of(
                mediaType,
                getServerType() == RequestType.TRADE_SERVER_POST ? getBody() : "",
                paramsString
        );
    }

    /**
     * Collects type-based headers, then subclass extras, drops incomplete pairs and flattens them
     * for Headers.of. It returns null rather than an empty Headers, which buildRequest treats as
     * no headers.
     */
    private Headers buildHeaders() {
        List<NameValue> headers = new ArrayList<>();

        if (getServerType().isHistorical()) {
            // apicode ve accepts json header'ı var
            headers.add(NameValue.of("apicode", getApiCode()));
            headers.add(NameValue.of("Accept", "application/json"));
            headers.add(NameValue.of("Client-Version", getClientVersion()));
        }

        if (getServerType().isCloudAuthorization()) {
            headers.add(NameValue.of("Authorization", getAuthToken()));
        }

        // getExtraHeaders is called twice here, so an override should return the same list each
        // time.
        if (getExtraHeaders() != null) {
            headers.addAll(getExtraHeaders());
        }

        // Headers.of rejects null names or values, so incomplete pairs must be removed first.
        removeInvalidHeaders(headers);

        // Alternating name and value slots: two headers give an array of four, n0, v0, n1, v1.
        String[] headerArray = new String[headers.size() * 2];
        for (int i = 0, j = 0; i < headers.size(); i++) {
            headerArray[j++] = headers.get(i).getName();
            headerArray[j++] = headers.get(i).getValue();
        }

        return (headers.size() > 0)
                ? Headers.of(headerArray)
                : null;
    }

    @SuppressWarnings("StringConcatenationMissingWhitespace")
    private String buildUrl() {
        RequestUrl uri = getBaseUrl();
        String url = uri == null ? "" : uri.toString();

        String paramsString = "";
        if (RequestMethod.GET == (getServerType().getMethod()) || RequestMethod.DELETE == (getServerType().getMethod())) {

            RequestParameters parameters = getBodyObject();

            if (parameters != null) {
                paramsString = parameters.toString();
            }

            if (hasFormParams()) {
                StringBuilder builder = new StringBuilder(paramsString);

                // The separator is needed only when body parameters came first.
                if (paramsString.length() > 0) {
                    builder.append("&");
                }

                builder.append("apicode").append("=").append(getApiCode())
                        .append("&")
                        .append("udid").append("=").append(getUdid())
                        .append("&")
                        .append("deviceinfo").append("=").append("ANDROID")
                        .append("&")
                        .append("version").append("=").append(getClientVersion());

                paramsString = builder.toString();
            }

            // Appends ? unless the URL already ends with one; the last character is read, so
            // getBaseUrl must give a non-empty URL whenever query text is added.
            if (paramsString.length() > 0) {
                url += (url.charAt(url.length() - 1) != '?') ? "?" : "";
                url += paramsString;
            }
        } else if (getServerType().getMethod() == RequestMethod.POST) {
            if (hasFormParams()) {
                if (hasFormParams()) {
                    paramsString = "apicode=" + getApiCode() +
                            "&udid=" + getUdid() +
                            "&deviceinfo=ANDROID" +
                            "&version=" + getClientVersion();
                }

                if (paramsString.length() > 0) {
                    url += (url.charAt(url.length() - 1) != '?') ? "?" : "";
                    url += paramsString;
                }
            }
        }

        return url;
    }

    /**
     * Consulted only by getClient, and only when getCertificateMode() is PINNED.
     */
    protected List<String> getPinnedCertificates() {
        return null;
    }

    private void markStarted() {
        if (!started) {
            started = true;
        }
    }

    /**
     * Treats any exception whose message contains cancel, in any case, as a cancellation (OkHttp's
     * Canceled, for example). execute() then ends without reporting an error.
     */
    private boolean isCancellation(Exception ex) {
        return ex != null && ex.getMessage() != null && ex.getMessage().toLowerCase().contains("cancel");
    }

    /**
     * Cancels every queued and running call on the client's dispatcher whose tag is a TimedValue
     * with a matching value or an equal String. OkHttp's runningCalls also lists synchronous
     * calls, such as the one execute() makes.
     */
    private static void cancelByTag(OkHttpClient okHttpClient, String tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            Object requestTag = call.request().tag();

            if (requestTag instanceof TimedValue) {
                if (((TimedValue) requestTag).getValue().equals(tag)) {
                    call.cancel();
                }
            }
            else if (requestTag instanceof String) {
                if (((String) requestTag).equals(tag)) {
                    call.cancel();
                }
            }
        }

        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            Object requestTag = call.request().tag();

            if (requestTag instanceof TimedValue) {
                if (((TimedValue) requestTag).getValue().equals(tag)) {
                    call.cancel();
                }
            }
            else if (requestTag instanceof String) {
                if (((String) requestTag).equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Runs one attempt synchronously on the calling thread: onStart, buildRequest, the blocking
     * call, then handleResponse. Each non-cancellation failure picks a RequestError and a listener
     * code.
     */
    private void execute() {
        final int NUM_CIRCLE = 5000;

        boolean resetCounter = requestCounter.incrementAndGet() > NUM_CIRCLE;
        if (resetCounter) {
            requestCounter.set(2);
        }

        // Start is dispatched before the request is built, so subscribers hear a start even when
        // building then fails.
        onStart();

        Request request;
        try {
            request = buildRequest();
        }
        catch (Exception e) {
            Logger.error(getLogTag(), e);
            if (!isCancellation(e)) {
                String exception = e.toString();

                getLogEntry().setRequestError(exception);

                handleError(
                        RequestError.FAIL_PARAMETERS,
                        0,
                        "",
                        "",
                        null,
                        e
                );

                // Unless cancelled, handleError has already notified the listener with status 0;
                // this call reports -1 for a build failure.
                listener.onRequestEnd(getClass(), -1, getLogTag());
            }

            return;
        }

        okhttp3.Response response;
        try {
            response = getClient().newCall(request).execute();
        }
        catch (Exception ex) {

            Logger.error(getLogTag(), ex, false);
            closeResponse(null);

            if (!isCancellation(ex)) {
                String exception = ex.toString();

                // Only the first failure in a streak runs the reachability check. A reachable host
                // gives FAIL_CANNOT_REACH_SERVER with code -1, an unreachable one gives
                // FAIL_NOT_CONNECTED with -2, and any later consecutive failure gives
                // FAIL_CONNECTION with -3 without checking.
                if (getFailureStreak() == 0) {
                    if (isNetworkReachable()) {
                        handleError(RequestError.FAIL_CANNOT_REACH_SERVER, 0, "", "", null, ex);
                        listener.onRequestEnd(getClass(), -1, getLogTag());
                    }
                    else {
                        handleError(RequestError.FAIL_NOT_CONNECTED, 0, "", "", null, ex);
                        listener.onRequestEnd(getClass(), -2, getLogTag());
                    }
                }
                else {
                    handleError(RequestError.FAIL_CONNECTION, 0, "", "", null, ex);

                    listener.onRequestEnd(getClass(), -3, getLogTag());
                }

                getLogEntry().setResponseError(exception);
            }
            return;
        }

        // A null response is reported as FAIL_RESPONSE_EMPTY with listener code 204.
        if (response != null) {
            handleResponse(response);
        }
        else {
            String exception = "Response Empty";
            getLogEntry().setResponseError(exception);

            failWithMessage(RequestError.FAIL_RESPONSE_EMPTY, 0, "", "", null);

            listener.onRequestEnd(getClass(), 204, getLogTag());
        }
    }

    /**
     * Runs an external one-packet ping to the host named by the app.reachability.host system
     * property, or a fixed default, and blocks until it exits. Exit status 0 means reachable, and
     * any exception counts as unreachable.
     */
    private boolean isNetworkReachable() {
        try {
            Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("app.reachability.host", "google.com"));
            int returnVal = p1.waitFor();
            return (returnVal == 0);
        }
        catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
    }

    /**
     * Branches on the status code. 200 and 201 read and decode the body, 204 or an empty body
     * gives FAIL_RESPONSE_EMPTY, 304 gives NOT_MODIFIED, 401 gives NOT_AUTHORIZED, and any other
     * code gives FAIL_SERVER with the status message and body text. Every branch then closes the
     * response and sets responded.
     */
    private void handleResponse(okhttp3.Response response) {
        int code = response.code();
        // The field keeps the Headers object for getResponseHeaders, while the local of the same
        // name below holds their text form.
        responseHeaders = response.headers();
        final String responseHeaders = response.headers().toString();

        // Passed into every outcome except the empty-body ones; null when the header is absent.
        String lastModified = response.headers().get("Last-Modified");
        Logger.verbose(getLogTag(), "Response");
        Logger.trace(getLogTag(), responseHeaders);

        getLogEntry()
                .setResponseHeaders(responseHeaders)
                .setResponseStatusCode(code);

        String originalData = "";
        if (code == HTTP_OK || code == HTTP_CREATED) {
            String data = "";
            Exception t = null;

            try {
                // Encryption takes precedence over the trade-server split; the body can be read
                // only once, so exactly one branch consumes it.
                if (isEncrypted()) {
                    byte[] bytes = response.body().bytes();
                    data = bodyDecoder.decode(getLogTag(), bytes);
                    getLogEntry().setResponseBody(data);
                }
                else if (getServerType() == RequestType.TRADE_SERVER_GET || getServerType() == RequestType.TRADE_SERVER_POST) {
                    byte[] bytes = response.body().bytes();

                    // parts[0] is the data delivered as success and parts[1] is the original text
                    // sent to notifyDebug; fewer than two parts throws inside the try and ends as
                    // FAIL_RESPONSE_EXCEPTION.
                    String[] parts = responseSplitter.split(getLogTag(), bytes);

                    data = parts[0];
                    originalData = parts[1];

                    getLogEntry()
                            .setResponseBody(data)
                            .setResponseDebug(originalData);
                }
                else {
                    data = response.body().string();
                    getLogEntry().setResponseBody(data);
                }
            }
            catch (Exception ex) {
                t = ex;
                getLogEntry().setResponseError(ex.toString());
                Logger.error(getLogTag(), ex);
            }

            if (t == null) {
                getLogEntry().setSuccess(true);

                // The original text reaches onDebugResult before the data is delivered, so
                // subclasses see the debug text first.
                if (originalData != null && originalData.length() > 0) {
                    notifyDebug(originalData, lastModified);
                }

                // A readable but empty body counts as a failure, not a success.
                if (data != null && data.length() > 0) {
                    handleSuccess(data, lastModified);
                }
                else {
                    getLogEntry()
                            .setSuccess(false)
                            .setResponseError("Response Empty");

                    failWithMessage(RequestError.FAIL_RESPONSE_EMPTY, code, "", "", null);

                    listener.onRequestEnd(getClass(), code, getLogTag());
                }
            }
            else {
                getLogEntry().setSuccess(false);
                handleError(RequestError.FAIL_RESPONSE_EXCEPTION, code, "", "", lastModified, t);

                listener.onRequestEnd(getClass(), code, getLogTag());
            }
        }
        else if (code == HTTP_NO_CONTENT) {
            getLogEntry()
                    .setSuccess(false)
                    .setResponseError("Response Empty");

            failWithMessage(RequestError.FAIL_RESPONSE_EMPTY, code, "", "", null);

            listener.onRequestEnd(getClass(), code, getLogTag());
        }
        else if (code == HTTP_NOT_MODIFIED) {
            handleError(
                    RequestError.NOT_MODIFIED,
                    code,
                    "",
                    "",
                    lastModified,
                    null
            );

            listener.onRequestEnd(getClass(), code, getLogTag());
        }
        else if (code == HTTP_UNAUTHORIZED) {
            handleError(
                    RequestError.NOT_AUTHORIZED,
                    code,
                    "",
                    "",
                    lastModified,
                    null
            );

            listener.onRequestEnd(getClass(), code, getLogTag());
        }
        else {
            // Reading the error body can throw, and the catch below turns that into FAIL_SERVER
            // with no body text but with the exception.
            try {
                getLogEntry()
                        .setSuccess(false)
                        .setResponseError("Response Empty");

                String exception = response.message();
                String responseString = response.body() != null ? response.body().string() : "";

                handleError(
                        RequestError.FAIL_SERVER,
                        response.code(),
                        exception,
                        responseString,
                        lastModified,
                        null
                );

                listener.onRequestEnd(getClass(), code, getLogTag());
            }
            catch (Exception ex) {
                getLogEntry()
                        .setSuccess(false)
                        .setResponseError(ex.toString());

                Logger.error(getLogTag(), ex);

                handleError(
                        RequestError.FAIL_SERVER,
                        code,
                        "",
                        "",
                        lastModified,
                        ex
                );

                listener.onRequestEnd(getClass(), code, getLogTag());
            }
        }

        // Closing happens after every branch, including those that already consumed the body.
        closeResponse(response);

        responded = true;
    }

    private static final int HTTP_OK = 200;
    private static final int HTTP_CREATED = 201;
    private static final int HTTP_NO_CONTENT = 204;
    private static final int HTTP_NOT_MODIFIED = 304;
    private static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Iterator.remove deletes entries during traversal; removing through the list itself would
     * throw ConcurrentModificationException.
     */
    private void removeInvalidHeaders(List<NameValue> headers) {
        Iterator<NameValue> it = headers.iterator();
        while (it.hasNext()) {
            NameValue h = it.next();
            if (h.getName() == null || h.getValue() == null) {
                it.remove();
            }
        }
    }

    /**
     * A close failure is recorded in the log entry and logged, but never thrown.
     */
    private void closeResponse(okhttp3.Response response) {
        if (response != null) {
            try {
                response.body().close();
            }
            catch (Exception ex) {
                getLogEntry().setResponseError(ex.toString());
                Logger.error(getLogTag(), ex);
            }
        }
    }

    /*
     * cancels the running and queued calls of this @request
     */
    @Override
    public void cancel() {
        // The flag is set first, so deliveries stay suppressed even when no client can be
        // obtained. getClient may build the client here if none exists yet, and any exception from
        // it is only logged.
        cancelled = true;
        try {
            cancelByTag(getClient(), getTag());
        }
        catch (Exception ex) {
            Logger.info(getLogTag(), "OkHttpClient is null");
        }
    }

    /*
     * clears the cancelled state
     */
    @Override
    public void reset() {
        // Streaks, totals, started and the log entry are left as they are; a cancelled request
        // needs this before run() will execute again.
        cancelled = false;
    }

    @Override
    public int getId() {
        return requestId;
    }

    /**
     * The given priority becomes the request id, so it also changes getId() and the tag used for
     * cancellation.
     */
    @Override
    public void setPriority(int priority) {
        this.requestId = priority;
    }

    /*
     * when false, the request is cancelled before it is executed
     */
    public boolean isRunnable() {
        return true;
    }

    /**
     * Order matters: the log entry is cleared before anything writes to it, and cancellation is
     * checked after isRunnable may have set it. The date and onLogReady follow even when nothing
     * executed.
     */
    @Override
    public void run() {
        Logger.verbose(getLogTag(), "Request runs. isCancelled: " + cancelled);

        getLogEntry().clear();

        markStarted();

        if (!isRunnable()) {
            cancel();
        }

        if (!cancelled) {
            startTime = System.currentTimeMillis();
            execute();
        }

        getLogEntry().setDate(new Date().toString());

        if (requestOptions.isEnabled()) {
            onLogReady(getLogEntry());
        }
    }

    public int getSuccessStreak() {
        return successStreak.get();
    }

    public int getFailureStreak() {
        return failureStreak.get();
    }

    public int getTotalSuccesses() {
        return totalSuccesses.get();
    }

    public int getTotalFailures() {
        return totalFailures.get();
    }

    public int getRequestCount() {
        return requestCounter.get();
    }

    /*
     * to distinguish the requests among the other ones
     */
    @Override
    public String getTag() {
        // Log tag and id joined by a dash, so log tag Quotes with id 3 gives Quotes-3; cancel()
        // passes this value to cancelByTag.
        return getLogTag() + "-" + requestId;
    }

    /*
     * @okHttp call
     * to identify requests which can be canceled
     */
    public TimedValue getRequestTag() {
        // Creates a new TimedValue on each call, carrying the tag together with the delay from
        // setDelay and the flag from setRetained.
        return new TimedValue(getTag(), timeoutMillis, quiet);
    }

    /*
     * if response needs exceptional certificate
     */
    protected SslMode getCertificateMode() {
        // Returning PINNED makes getClient pass getPinnedCertificates() to the client factory; any
        // other mode passes null.
        return SslMode.VERIFY;
    }

    protected boolean hasFormParams() {
        // Request types that count as mobile server get the apicode, udid, deviceinfo and version
        // query fields in buildUrl.
        return getServerType().isMobileServer();
    }

    /*
     * are the responses encrypted?
     */
    protected boolean isEncrypted() {
        // Decides both whether handleResponse decodes a success body with bodyDecoder and whether
        // handleError decodes the error body text.
        return getServerType().isObfuscated();
    }

    /*
     * in order to add more special headers to the request
     */
    protected List<NameValue> getExtraHeaders() {
        // Entries with a null name or value are dropped by buildHeaders, and the returned pairs
        // follow the type-based headers.
        return null;
    }

    /**
     * The https flag comes from the prefix of the built URL, so an http URL gives false. Timeouts,
     * certificates and interceptorConfig are read only on this first build.
     */
    protected OkHttpClient getClient() {
        if (client == null) {
            String url = buildUrl();
            client = clientFactory.getClient(
                    getReadTimeout(),
                    getConnectTimeout(),
                    url.startsWith("https"),
                    getCertificateMode() == SslMode.PINNED ? getPinnedCertificates() : null,
                    interceptorConfig
            );
        }

        return client;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * Meant for subclasses whose parsing of a delivered body fails. It reports FAIL_PARSE with the
     * body as text and listener code -5, after handleError's own notification with 0.
     */
    protected void handleParseError(String body) {
        handleError(
                RequestError.FAIL_PARSE,
                0,
                "",
                body,
                "",
                null
        );

        listener.onRequestEnd(getClass(), -5, getLogTag());
    }

    /**
     * No-op hook; run() calls it with the finished log entry only when the request options are
     * enabled.
     */
    protected void onLogReady(com.mirovel.android.core.utilities.model.RequestLog log) {

    }

    /*
     * called when starting a new request
     */
    protected void onStart() {
        // ConnectionError.of(this) is handed to dispatchStart; a cancelled request skips the
        // dispatch.
        Logger.verbose(getLogTag(), "Request Start");

        if (!cancelled) {
            dispatchStart(ConnectionError.of(this));
        }
    }

    /*
     * call this when there is an internal error in this request
     */
    protected void fail(RequestError error, int statusCode, String headerMessage, String bodyMessage) {
        // Reports the error with no Last-Modified value and no exception.
        handleError(
                error,
                statusCode,
                headerMessage,
                bodyMessage,
                null,
                null
        );
    }

    /*
     * call this when response is unwanted or invalid
     */
    protected void failWithMessage(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified) {
        // Works like fail but passes Last-Modified through to the Response.
        handleError(
                error,
                statusCode,
                headerMessage,
                bodyMessage,
                lastModified,
                null
        );
    }

    /*
     * delivers a successful response
     */
    protected void handleSuccess(String body, String lastModified) {
        // Always reports status 200, to the listener and in the Response, so a 201 reply also
        // surfaces as 200. Once cancelled, nothing is delivered, though the counters still change.
        long spent = System.currentTimeMillis() - startTime;

        Logger.verbose(getLogTag(), "Request Success: " + spent + "ms");
        Logger.trace(getLogTag(), body);

        successStreak.incrementAndGet();
        totalSuccesses.incrementAndGet();
        failureStreak.set(0);

        succeeded = true;

        if (!cancelled && listener != null) {
            listener.onRequestEnd(getClass(), 200, getLogTag());
        }

        if (!cancelled) {
            deliverSuccess(
                    Response.of(
                            RequestError.SUCCESS,
                            "",
                            200,
                            "",
                            lastModified,
                            this,
                            null
                    ),
                    body
            );
        }
    }

    /*
     * server down
     * http error
     * connection error (timeout, socket exception vs..)
     */
    protected void handleError(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified, Exception exception) {
        // Decodes the body text when responses are encrypted, keeping the raw text if decoding
        // fails. It then updates the counters and, unless cancelled, notifies the listener with
        // statusCode and delivers a Response carrying getErrorMessage(error).
        String decryptedBody = bodyMessage;

        if (isEncrypted() && StringUtils.isNotEmpty(bodyMessage)) {
            try {
                decryptedBody = bodyDecoder.decode(getLogTag(), bodyMessage.getBytes());
            }
            catch (Exception ex) {
                Logger.logException(ex);
            }
        }

        long spent = System.currentTimeMillis() - startTime;
        // Cleared once an error is timed; run() sets it again before the next execute.
        startTime = 0;

        Logger.verbose(getLogTag(), "RequestError: " + error + " - statusCode: " + statusCode + " - headerMessage: " + headerMessage + " - " + spent + "ms");
        Logger.trace(getLogTag(), decryptedBody);

        successStreak.set(0);
        failureStreak.incrementAndGet();
        totalFailures.incrementAndGet();
        succeeded = false;

        if (!cancelled) {
            if (listener != null) {
                listener.onRequestEnd(getClass(), statusCode, getLogTag());
            }

            deliverError(
                    Response.of(
                            error,
                            getErrorMessage(error),
                            statusCode,
                            headerMessage,
                            lastModified,
                            this,
                            exception
                    ),
                    decryptedBody
            );
        }
    }

    /*
     * intermediate response text message
     */
    protected void notifyDebug(String body, String lastModified) {
        // Sends intermediate text to onDebugResult as a SUCCESS 200 Response, without touching the
        // counters or the listener.
        Logger.verbose(getLogTag(), "Request Debug");
        Logger.trace(getLogTag(), body);

        if (!cancelled) {
            onDebugResult(
                    Response.of(
                            RequestError.SUCCESS,
                            "",
                            200,
                            "",
                            lastModified,
                            this,
                            null
                    ),
                    body
            );
        }
    }

    /*
     * intermediate respoanse text
     */
    protected void onDebugResult(Response response, String originalData) {

    }

    /**
     * Stored only in the call tag built by getRequestTag.
     */
    @Override
    public void setDelay(long millis) {
        timeoutMillis = millis;
    }

    /**
     * Stored only in the call tag built by getRequestTag.
     */
    @Override
    public void setRetained(boolean b) {
        quiet = b;
    }
}
