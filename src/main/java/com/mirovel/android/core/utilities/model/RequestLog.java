/*
 * Holds one logged HTTP exchange and maps it to and from a database row through Cursor and
 * ContentValues, using the column names in COLUMN_NAMES. Bodies and debug text pass through
 * StringCodec, so the fields hold encoded text while the getters return decoded text; url, headers
 * and errors are stored plain. Setters return this for chaining, and toContentValues caps three
 * long text columns at 25000 characters before they are stored.
 */
package com.mirovel.android.core.utilities.model;

import android.content.ContentValues;
import android.database.Cursor;

import codec.StringCodec;
import app.network.RequestMethod;

public class RequestLog {

    /**
     * Neither fromCursor nor toContentValues reads or writes primary_id.
     */
    public static final String[] COLUMN_NAMES = {"primary_id", "date", "url", "request_method", "request_headers", "request_body", "request_encoded_body", "request_error", "response_status_code", "response_headers", "response_body", "response_debug", "response_error", "is_success"};

    private String date;
    private String url;
    private RequestMethod method;
    private String requestHeaders;
    private String requestBody;
    private String requestEncodedBody;
    private String requestError;
    private int responseStatusCode;
    private String responseHeaders;
    private String responseBody;
    private String responseDebug;
    private String responseError;
    private boolean success;

    /**
     * The cursor must already be positioned on a row; fields are copied as stored, still encoded,
     * so the getters decode them later.
     */
    public static RequestLog fromCursor(Cursor cursor) {
        RequestLog requestLog = new RequestLog();
        requestLog.date = cursor.getString(cursor.getColumnIndex("date"));
        requestLog.url = cursor.getString(cursor.getColumnIndex("url"));
        // The method is stored as an enum ordinal. Reordering RequestMethod constants changes what
        // existing rows decode to, and an out-of-range stored number throws
        // ArrayIndexOutOfBoundsException.
        requestLog.method = RequestMethod.values()[cursor.getInt(cursor.getColumnIndex("request_method"))];
        requestLog.requestHeaders = cursor.getString(cursor.getColumnIndex("request_headers"));
        requestLog.requestBody = cursor.getString(cursor.getColumnIndex("request_body"));
        requestLog.requestEncodedBody = cursor.getString(cursor.getColumnIndex("request_encoded_body"));
        requestLog.requestError = cursor.getString(cursor.getColumnIndex("request_error"));
        requestLog.responseStatusCode = cursor.getInt(cursor.getColumnIndex("response_status_code"));
        requestLog.responseHeaders = cursor.getString(cursor.getColumnIndex("response_headers"));
        requestLog.responseBody = cursor.getString(cursor.getColumnIndex("response_body"));
        requestLog.responseDebug = cursor.getString(cursor.getColumnIndex("response_debug"));
        requestLog.responseError = cursor.getString(cursor.getColumnIndex("response_error"));
        // Only a stored 1 counts as success, matching the 1 or 0 written by toContentValues.
        requestLog.success = cursor.getInt(cursor.getColumnIndex("is_success")) == 1;

        return requestLog;
    }

    /**
     * Resets every field except date and method, so a reused log keeps both; the status code goes
     * back to 0.
     */
    public void clear() {
        url = "";
        requestHeaders = "";
        requestBody = "";
        requestEncodedBody = "";
        requestError = "";
        responseHeaders = "";
        responseStatusCode = 0;
        responseBody = "";
        responseDebug = "";
        responseError = "";
        success = false;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("date", date);
        values.put("url", url);
        // A method must have been set before saving, because a null method throws on ordinal().
        values.put("request_method", method.ordinal());
        values.put("request_headers", requestHeaders);
        values.put("request_body", requestBody);
        values.put("request_encoded_body", requestEncodedBody);
        values.put("request_error", requestError);
        values.put("response_status_code", responseStatusCode);
        values.put("response_headers", responseHeaders);
        // The 25000-character cap counts characters of the encoded string. For example, a
        // 30000-character encoded body is stored as its first 25000 characters, and null passes
        // through unchanged.
        values.put("response_body", responseBody != null && responseBody.length() > 25000 ? responseBody.substring(0, 25000) : responseBody);
        values.put("response_debug", responseDebug != null && responseDebug.length() > 25000 ? responseDebug.substring(0, 25000) : responseDebug);
        values.put("response_error", responseError != null && responseError.length() > 25000 ? responseError.substring(0, 25000) : responseError);
        values.put("is_success", success ? 1 : 0);

        return values;
    }

    /**
     * Decodes with the same codec arguments that setRequestBody uses to encode.
     */
    public String getRequestBody() {
        return StringCodec.decode("", requestBody);
    }

    public String getRequestEncodedBody() {
        return StringCodec.decode("", requestEncodedBody);
    }

    public String getResponseBody() {
        return StringCodec.decode("", responseBody);
    }

    public String getResponseDebug() {
        return StringCodec.decode("", responseDebug);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public RequestLog setRequestBody(String requestBody) {
        this.requestBody = StringCodec.encode("", requestBody);
        return this;
    }

    public RequestLog setRequestEncodedBody(String requestEncodedBody) {
        this.requestEncodedBody = StringCodec.encode("", requestEncodedBody);
        return this;
    }

    /**
     * Errors and headers are stored without encoding, unlike the bodies and debug text.
     */
    public RequestLog setRequestError(String requestError) {
        this.requestError = requestError;
        return this;
    }

    public RequestLog setRequestHeaders(String requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    public RequestLog setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    public RequestLog setResponseBody(String responseBody) {
        this.responseBody = StringCodec.encode("", responseBody);
        return this;
    }

    public RequestLog setResponseDebug(String responseDebug) {
        this.responseDebug = StringCodec.encode("", responseDebug);
        return this;
    }

    public RequestLog setResponseError(String responseError) {
        this.responseError = responseError;
        return this;
    }

    public RequestLog setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    public RequestLog setResponseStatusCode(int responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
        return this;
    }

    public RequestLog setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public RequestLog setUrl(String url) {
        this.url = url;
        return this;
    }

}
