/*
 * Callbacks a contract-list request uses to report a loaded list, an empty start, or a failure
 * with its status code and message.
 */
package app.trade.request;

import com.mirovel.android.core.configuration.model.TradeContractList;

import app.network.RequestError;

public interface ContractListListener {

  void onLoaded(TradeContractList optionList);

  void onEmpty();

  void onFailure(RequestError error, int errorCode, String errorMessage);
}
