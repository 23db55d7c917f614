/*
 * Builds the query string for a change-password request from an old/new password pair and an
 * old/new user-code pair. ofPasswords is the only way to create one, so callers can fill just the
 * password pair. The user-code fields stay null, and their branch in toQueryString is skipped. The
 * request targets MarketType.ALL rather than a single market.
 */
package app.trade.request4;

import app.util.StringUtils;
import com.mirovel.android.core.modulestrade.model.MarketType;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class ChangePasswordRequest implements TradeRequest {

    private TradeRequestType type = TradeRequestType.CHANGE_PASSWORD;
    private String oldPassword;
    private String newPassword;
    private String oldUserCode;
    private String newUserCode;

    private ChangePasswordRequest(String oldPassword, String newPassword, String oldUserCode, String newUserCode) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.oldUserCode = oldUserCode;
        this.newUserCode = newUserCode;
    }

    public static ChangePasswordRequest ofPasswords(String oldPassword, String newPassword) {
        return new ChangePasswordRequest(oldPassword, newPassword, null, null);
    }

    @Override
    public String toQueryString() {
        // valid records whether at least one complete pair was appended. If neither pair is fully
        // non-empty, the method returns "" instead of a string holding only the type parameter;
        // for example, old "a" and new "" gives "".
        boolean valid = false;
        StringBuilder queryString = new StringBuilder(param("type", TradeRequestType.CHANGE_PASSWORD));
        // Both halves of a pair must be non-empty. A pair with one side missing is left out
        // entirely and is never sent half-filled.
        if (StringUtils.isNotEmpty(oldPassword) && StringUtils.isNotEmpty(newPassword)) {
            queryString.append(param("oldPassword", oldPassword));
            queryString.append(param("newPassword", newPassword));
            valid = true;
        }
        if (StringUtils.isNotEmpty(oldUserCode) && StringUtils.isNotEmpty(newUserCode)) {
            queryString.append(param("oldUserCode", oldUserCode));
            queryString.append(param("newUserCode", newUserCode));
            valid = true;
        }
        return valid ? queryString.toString() : "";
    }

    @Override
    public MarketType getModule() {
        return MarketType.ALL;
    }
}
