/*
 * The contract for trade requests that render themselves, with a test flag, into a request string.
 * Rendering can fail on a missing login, a missing trader or an encoding error.
 */
package traderequest;

import com.mirovel.android.core.configuration.trademodel.TradeUserLoginException;
import com.mirovel.android.core.configuration.trademodel.TraderNotSetException;

import java.io.UnsupportedEncodingException;

public interface TradeRequest {
    String toXml(boolean isTest) throws TradeUserLoginException, TraderNotSetException, UnsupportedEncodingException;

}
