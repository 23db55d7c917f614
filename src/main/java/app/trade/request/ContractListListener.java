package app.trade.request;

import com.mirovel.android.core.configuration.model.ModuleHolder;

import app.network.RequestError;

/**
 * Receives exactly one outcome per contract list request.
 */
public interface ContractListListener {

  void onLoaded(ModuleHolder optionList);

  void onEmpty();

  void onFailure(RequestError error, int errorCode, String errorMessage);
}
