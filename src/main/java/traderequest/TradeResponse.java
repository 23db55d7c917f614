/*
 * Holds the outcome of a trade call: status, info and error codes, session values such as cookie
 * and token, timing figures and an optional typed payload. The constructor fixes success from the
 * status message. The payload, client info and cookies are attached afterwards through setters.
 * The is- predicates combine the success flag with a code to classify failures.
 */
package traderequest;

import xml.XmlElement;

@SuppressWarnings("unused")
public class TradeResponse<T> {

    private boolean success;

    private T response;

    private String statusMessage;
    private String infoMessage;
    private String errorId;
    private String cookie;
    private String token;
    private String hash;
    private String clientIp;
    private XmlElement cookies;

    private double backOfficeDelay;
    private double totalDelay;

    private XmlElement clientInfo;


    protected TradeResponse(String statusMessage, String infoMessage, String errorId, String cookie, String clientIp, String token, String hash, double backOfficeDelay, double totalDelay) {
        this.statusMessage = statusMessage;
        this.infoMessage = infoMessage;
        this.errorId = errorId;
        this.cookie = cookie;
        this.clientIp = clientIp;
        this.token = token;
        this.hash = hash;
        this.backOfficeDelay = backOfficeDelay;
        this.totalDelay = totalDelay;

        // Only the exact, case-sensitive status "SUCCESS" counts as success; null or any other
        // text makes the response a failure.
        success = "SUCCESS".equals(statusMessage);
    }

    @SuppressWarnings("unchecked")
    public static <T> TradeResponse<T> create(String statusMessage, String infoMessage, String errorId, String cookie, String clientIp, String token, String hash, double backOfficeDelay, double totalDelay) {
        return new TradeResponse<T>(statusMessage, infoMessage, errorId, cookie, clientIp, token, hash, backOfficeDelay, totalDelay);
    }

    public String getErrorId() {
        return errorId;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public XmlElement getClientInfo() {
        return clientInfo;
    }

    /**
     * Returns null until setResponse is called.
     */
    public T getResponse() {
        return response;
    }

    public String getToken() {
        return token;
    }

    /**
     * A successful response never reports a failure kind, even if errorId reads "BlockedAccount".
     * This check reads errorId, while the next two read infoMessage.
     */
    public boolean isBlockedAccount() {
        return !success && "BlockedAccount".equals(errorId);
    }

    public boolean isInvalidSession() {
        return !success && "InvalidSessionID".equals(infoMessage);
    }

    public boolean isSmsExpired() {
        return !success && "SmsExpired".equals(infoMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCookies(XmlElement cookies) {
        this.cookies = cookies;
    }

    public void setClientInfo(XmlElement clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    /**
     * Leaves out cookies and clientInfo; response is added through string concatenation.
     */
    @Override
    public String toString() {
        return "TradeResponse{" +
                "isSuccess=" + success +
                ", statusMessage='" + statusMessage + '\'' +
                ", infoMessage='" + infoMessage + '\'' +
                ", errorId='" + errorId + '\'' +
                ", cookie='" + cookie + '\'' +
                ", token='" + token + '\'' +
                ", hash='" + hash + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", backOfficeDelay=" + backOfficeDelay +
                ", totalDelay=" + totalDelay +
                ", response=" + response +
                '}';
    }
}
