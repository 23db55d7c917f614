/*
 * Presenter for adding, listing and deleting alerts. Public methods validate input, put an Alert
 * on one of the request objects and hand that request to the RequestQueue. In the constructor each
 * request gets its own callback, and those callbacks forward results to the view set through the
 * matching setter, mostly through post(). Views are set after construction. The require* checks
 * throw IllegalStateException when a path needs a view that is missing, and validation errors go
 * to the add view without sending anything.
 */
package app.alarm;

import app.alarm.model.AlarmErrorCode;
import app.alarmadd.AddAlarmCallback;
import app.alarmadd.AddAlarmRequest;
import app.alarmadd.AddAlarmView;
import app.alarmdelete.AlarmDeleteCallback;
import app.alarmdelete.AlarmDeleteRequest;
import app.alarmdelete.AlarmDeleteView;
import app.alarm2.AlarmListCallback;
import app.alarm2.AlarmListRequest;
import app.alarm2.AlarmListRequestCallback;
import app.alert.Alert;
import app.alert.AlertField;
import app.alert.AlertParams;
import app.alert.AlertType;
import app.alert.ConditionOperator;
import app.base.BasePresenter;
import app.config.AppInfo;
import app.network.RequestQueue;
import app.network.ConnectionError;
import app.network.Response;
import com.mirovel.android.core.configuration.model.Symbol;
import core.MirovelCore;
import format.number.FormattedNumber;

import java.util.ArrayList;
import java.util.List;

public class AlarmPresenter extends BasePresenter {

  /**
   * These stay null until the matching setter runs. Callbacks read them only when their task runs,
   * so a view set after a request started still receives its result.
   */
  protected AddAlarmView addAlarmView;
  protected AlarmListCallback fcmListView;
  protected AlarmDeleteView fcmDeleteView;

  protected RequestQueue router;
  protected AppInfo tracker;

  /**
   * One request object per role, each with a single callback fixed in the constructor. Of these,
   * only priceAlarmAdder, newsAlarmAdder, fcmAlarmList and fcmAlarmDeleter are executed by this
   * class's methods.
   */
  protected AddAlarmRequest priceAlarmAdder;
  protected AddAlarmRequest priceEventAdder;
  protected AddAlarmRequest newsAlarmAdder;
  protected AddAlarmRequest newsEventAdder;
  protected AddAlarmRequest signalAlarmAdder;
  protected AddAlarmRequest signalEventAdder;
  protected AlarmListRequest fcmAlarmList;
  protected AlarmDeleteRequest fcmAlarmDeleter;

  private Symbol selectedSymbol;

  /**
   * Sends priceAlarmAdder results to addAlarmView through post(). On success it also passes the
   * Alert back, while the news and signal callbacks pass only the response.
   */
  protected AddAlarmCallback priceAddCallback =
      new AddAlarmCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {

          post(() -> showConnectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {
          post(() -> showFailure(response, errorMessage));
        }

        @Override
        public void onSuccess(Response response, Alert params) {

          post(() -> showSuccess(response, params));
        }

        private void showConnectionError(ConnectionError error) {
          addAlarmView.showConnectionError(error);
        }

        private void showFailure(Response response, String errorMessage) {
          // A null or empty server message is replaced with a fixed price-specific default, so the
          // view always gets text.
          if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = "Fiyat alarmı kurulurken bir hata oluştu.";
          }
          addAlarmView.showPriceFailure(response, errorMessage);
        }

        private void showSuccess(Response response, Alert params) {
          String successMessage = "Fiyat alarmı eklendi.";
          addAlarmView.showPriceSuccess(response, params, successMessage);
        }
      };

  /**
   * Installed on priceEventAdder. Connection errors are posted to addAlarmView, while failure and
   * success are handled right away on the calling thread without post().
   */
  protected AddAlarmCallback priceRequestCallback =
      new AddAlarmCallback() {

        @Override
        public void onConnectionError(ConnectionError error) {
          post(() -> showConnectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {
          if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = "Fiyat alarmı kurulurken bir hata oluştu.";
          }
          new AlertParams(false, response, errorMessage);
          // no receiver is set for this result
          throw new NullPointerException();
        }

        @Override
        public void onSuccess(Response response, Alert params) {
          new AlertParams(true, response, "Fiyat alarmı eklendi.");
          // no receiver is set for this result
          throw new NullPointerException();
        }

        private void showConnectionError(ConnectionError error) {
          addAlarmView.showConnectionError(error);
        }
      };
  /**
   * Same routing as priceAddCallback, but it uses news-specific messages and view methods, and on
   * success it passes only the response.
   */
  protected AddAlarmCallback newsAddCallback =
      new AddAlarmCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {

          post(() -> showConnectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {
          post(() -> showFailure(response, errorMessage));
        }

        @Override
        public void onSuccess(Response response, Alert alert) {

          post(() -> showSuccess(response));
        }

        private void showConnectionError(ConnectionError error) {
          addAlarmView.showConnectionError(error);
        }

        private void showFailure(Response response, String errorMessage) {
          // Falls back to the news default when the server gives no message.
          if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = "Haber alarmı kurulurken bir hata oluştu.";
          }
          addAlarmView.showNewsFailure(response, errorMessage);
        }

        private void showSuccess(Response response) {
          String successMessage = "Haber alarmı eklendi.";
          addAlarmView.showNewsSuccess(response, successMessage);
        }
      };

  /**
   * Installed on newsEventAdder. Only the connection-error path goes through post() to
   * addAlarmView.
   */
  protected AddAlarmCallback newsRequestCallback =
      new AddAlarmCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {
          post(() -> showConnectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {
          if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = "Haber alarmı kurulurken bir hata oluştu.";
          }
          new AlertParams(false, response, errorMessage);
          // no receiver is set for this result
          throw new NullPointerException();
        }

        @Override
        public void onSuccess(Response response, Alert params) {
          new AlertParams(true, response, "Haber alarmı eklendi.");
          // no receiver is set for this result
          throw new NullPointerException();
        }

        private void showConnectionError(ConnectionError error) {
          addAlarmView.showConnectionError(error);
        }
      };

  /**
   * Sends signalAlarmAdder results to the signal-specific addAlarmView methods. Like the news
   * callback, on success it drops the Alert.
   */
  protected AddAlarmCallback signalAddCallback =
      new AddAlarmCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {

          post(() -> showConnectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {
          post(() -> showFailure(response, errorMessage));
        }

        @Override
        public void onSuccess(Response response, Alert alert) {
          post(() -> showSuccess(response));
        }

        private void showConnectionError(ConnectionError error) {
          addAlarmView.showConnectionError(error);
        }

        private void showFailure(Response response, String errorMessage) {
          if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = "Sinyal alarmı kurulurken bir hata oluştu.";
          }
          addAlarmView.showSignalFailure(response, errorMessage);
        }

        private void showSuccess(Response response) {
          String successMessage = "Sinyal alarmı eklendi.";
          addAlarmView.showSignalSuccess(response, successMessage);
        }
      };

  /**
   * Installed on signalEventAdder. Its structure matches the price and news event callbacks.
   */
  protected AddAlarmCallback signalRequestCallback =
      new AddAlarmCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {
          post(() -> showConnectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {
          if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = "Sinyal alarmı kurulurken bir hata oluştu.";
          }
          new AlertParams(false, response, errorMessage);
          // no receiver is set for this result
          throw new NullPointerException();
        }

        @Override
        public void onSuccess(Response response, Alert params) {
          new AlertParams(true, response, "Sinyal alarmı eklendi.");
          // no receiver is set for this result
          throw new NullPointerException();
        }

        private void showConnectionError(ConnectionError error) {
          addAlarmView.showConnectionError(error);
        }
      };

  /**
   * Errors are posted straight to fcmListView. Success goes through updateFcmList, a protected
   * hook that a subclass can override to change how a loaded list is delivered.
   */
  protected AlarmListRequestCallback fcmListCallback =
      new AlarmListRequestCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {
          post(() -> connectionError(error));
        }

        @Override
        public void onError(Response response, String errorMessage) {
          post(() -> failure(response, errorMessage));
        }

        @Override
        public void onSuccess(Response response, List<Alert> params) {

          updateFcmList(response, params);
        }

        private void failure(Response response, String errorMessage) {
          fcmListView.onError(response, errorMessage);
        }

        private void connectionError(ConnectionError error) {
          fcmListView.onConnectionError(error);
        }
      };

  protected AlarmDeleteCallback fcmDeleteCallback =
      new AlarmDeleteCallback() {
        @Override
        public void onConnectionError(ConnectionError error) {

          post(() -> connectionError(error));
        }

        @Override
        public void onFailure(Response response, Alert params, String errorMessage) {

          post(() -> failure(response, errorMessage));
        }

        // The message argument of a successful delete is ignored, and only the response reaches
        // the view, through the removeFcmAlarm hook.
        @Override
        public void onSuccess(Response response, Alert params, String errorMessage) {

          removeFcmAlarm(response);
        }

        private void failure(Response response, String errorMessage) {
          fcmDeleteView.showFailure(response, errorMessage);
        }

        private void connectionError(ConnectionError error) {
          fcmDeleteView.showConnectionError(error);
        }
      };

  /**
   * The callbacks are field initializers, so they are already assigned when this body calls
   * setCallback. AlarmComponent.get() passes arguments by position, so reordering these parameters
   * would silently swap requests.
   */
  protected AlarmPresenter(
      RequestQueue router,
      AppInfo tracker,
      AddAlarmRequest priceAlarmAdder,
      AddAlarmRequest newsAlarmAdder,
      AddAlarmRequest signalAlarmAdder,
      AddAlarmRequest priceEventAdder,
      AddAlarmRequest newsEventAdder,
      AddAlarmRequest signalEventAdder,
      AlarmListRequest fcmAlarmList,
      AlarmDeleteRequest fcmAlarmDeleter) {

    this.router = router;
    this.tracker = tracker;

    this.priceAlarmAdder = priceAlarmAdder;
    this.priceAlarmAdder.setCallback(priceAddCallback);

    this.priceEventAdder = priceEventAdder;
    this.priceEventAdder.setCallback(priceRequestCallback);

    this.signalAlarmAdder = signalAlarmAdder;
    this.signalAlarmAdder.setCallback(signalAddCallback);

    this.signalEventAdder = signalEventAdder;
    this.signalEventAdder.setCallback(signalRequestCallback);

    this.newsAlarmAdder = newsAlarmAdder;
    this.newsAlarmAdder.setCallback(newsAddCallback);

    this.newsEventAdder = newsEventAdder;
    this.newsEventAdder.setCallback(newsRequestCallback);

    this.fcmAlarmList = fcmAlarmList;
    this.fcmAlarmList.setCallback(fcmListCallback);

    this.fcmAlarmDeleter = fcmAlarmDeleter;
    this.fcmAlarmDeleter.setCallback(fcmDeleteCallback);
  }

  /**
   * Overridable step between a successful delete and fcmDeleteView.delete.
   */
  protected void removeFcmAlarm(Response response) {
    post(() -> deleteFcmAlarm(response));
  }

  /**
   * Overridable step between a loaded list and fcmListView.onSuccess.
   */
  protected void updateFcmList(Response response, List<Alert> params) {
    post(() -> showFcmList(response, params));
  }

  /**
   * Builds a presenter with the core module from MirovelCore and a new AlarmModule; no views are
   * attached yet.
   */
  public static AlarmPresenter create() {
    // setModule supplies its own AlarmModule, so build() skips its default. A null core module
    // fails at once in setServiceComponent.
    return AlarmComponent.builder()
        .setServiceComponent(MirovelCore.getCoreModule())
        .setModule(new AlarmModule())
        .build()
        .get();
  }

  private void deleteFcmAlarm(Response response) {
    fcmDeleteView.delete(response);
  }

  private void showFcmList(Response response, List<Alert> params) {
    fcmListView.onSuccess(response, params);
  }

  private void resetFcmDelete() {
    fcmDeleteView.reset();
  }

  /**
   * Builds the Alert for the chosen kind and executes the given request. A signal alert ignores
   * operator, field and value and stores NONE, NONE and an empty string. Other kinds store
   * String.valueOf of the double, so a getValue() of 12.5 becomes "12.5". News alarms always
   * receive FormattedNumber.fromDouble(0) as their value.
   */
  private void saveAlarm(
      Symbol symbol,
      ConditionOperator operator,
      AlertField field,
      boolean isAlarmNews,
      boolean isAlarmSignal,
      FormattedNumber value,
      AddAlarmRequest addAlarmRequest) {
    double doubleValue = value.getValue();
    selectedSymbol = symbol;

    Alert alert;
    if (isAlarmSignal) {
      alert =
          Alert.create(symbol, ConditionOperator.NONE, AlertField.NONE, AlertType.SIGNAL, "");
    } else {
      alert =
          Alert.create(
              symbol,
              operator,
              field,
              isAlarmNews ? AlertType.NEWS : AlertType.PRICE,
              String.valueOf(doubleValue));
    }

    // The same request object serves every add of its kind, so the alert is set on it right before
    // execute.
    addAlarmRequest.setAlert(alert);

    // run
    router.execute(addAlarmRequest);
  }

  /**
   * Gathers every failing rule instead of stopping at the first, so one call can report several
   * codes. For example, a price alarm with a valid symbol, unparseable text and operator NONE
   * gives VALUE_NOT_NUMBER and OPERATOR_NOT_SET, plus VALUE_NOT_SET if getValue() is then 0 or
   * less.
   */
  private List<AlarmErrorCode> collectValidationErrors(
      Symbol symbol, ConditionOperator operator, boolean isAlarmNews, FormattedNumber value) {
    List<AlarmErrorCode> errors = new ArrayList<>();
    double doubleValue = value.getValue();
    if (!isSymbolSet(symbol)) {
      errors.add(AlarmErrorCode.SYMBOL_NOT_SET);
    }

    // News alarms carry no threshold, so only the symbol rule applies to them.
    if (isAlarmNews == false) {
      if (!value.isValid()) {
        errors.add(AlarmErrorCode.VALUE_NOT_NUMBER);
      }

      // Zero and negative values count as unset, so a price threshold of 0 is always rejected.
      if (doubleValue <= 0) {
        errors.add(AlarmErrorCode.VALUE_NOT_SET);
      }

      // Both null and NONE are rejected, because a price alarm needs a comparison.
      if (operator == null || operator == ConditionOperator.NONE) {
        errors.add(AlarmErrorCode.OPERATOR_NOT_SET);
      }
    }
    return errors;
  }

  /**
   * Requires a symbol with a non-empty code and a non-empty mobile code. The null checks come
   * first, so length() is never called on null.
   */
  private boolean isSymbolSet(Symbol symbol) {
    return symbol != null
        && symbol.getCode() != null
        && symbol.getMobileCode() != null
        && symbol.getCode().length() != 0
        && symbol.getMobileCode().length() != 0;
  }

  /**
   * The string is parsed once, and the same FormattedNumber drives both validation and the stored
   * value. Any validation error stops the request before it is sent.
   */
  public void addPriceAlarm(
      Symbol symbol, ConditionOperator operator, AlertField field, String value) {
    FormattedNumber formattedNumber = FormattedNumber.fromString(value);

    if (validateAndReport(symbol, operator, false, formattedNumber)) {
      saveAlarm(symbol, operator, field, false, false, formattedNumber, priceAlarmAdder);
    }
  }

  /**
   * Operator NONE and value 0 pass here, because isAlarmNews=true skips those checks and only the
   * symbol is validated.
   */
  public void addNewsAlarm(Symbol symbol) {
    FormattedNumber formattedNumber = FormattedNumber.fromDouble(0);

    // checks
    if (validateAndReport(symbol, ConditionOperator.NONE, true, formattedNumber)) {
      // run
      saveAlarm(
          symbol,
          ConditionOperator.NONE,
          AlertField.NONE,
          true,
          false,
          FormattedNumber.fromDouble(0),
          newsAlarmAdder);
    }
  }

  /**
   * A null alert sends no request and resets the delete view instead, which throws if
   * fcmDeleteView is unset. Otherwise the alert goes onto the shared delete request, and the
   * outcome arrives in fcmDeleteCallback.
   */
  public void deleteAlarm(Alert alert) {
    if (null == alert) {
      resetFcmDeleteViewOnMain();
    } else {
      fcmAlarmDeleter.setAlert(alert);
      router.execute(fcmAlarmDeleter);
    }
  }

  /**
   * Checks the list view before executing, so the list callback has a target and a missing view
   * fails in the caller.
   */
  public void loadFcmAlarms() {
    requireFcmListView();
    // run
    router.execute(fcmAlarmList);
  }

  /**
   * Can be called at any time. Pending results go to whichever view is current when their posted
   * task runs.
   */
  public void setAddAlarmView(AddAlarmView view) {
    this.addAlarmView = view;
  }

  public void setFcmDeleteView(AlarmDeleteView view) {
    this.fcmDeleteView = view;
  }

  public void setFcmListView(AlarmListCallback view) {
    this.fcmListView = view;
  }

  /**
   * The view is checked before posting, so a missing view throws in the caller instead of inside
   * the posted task.
   */
  private void resetFcmDeleteViewOnMain() {
    requireDeleteView();
    post(() -> resetFcmDelete());
  }

  /**
   * Returns true when there are no errors, so the caller goes on to save. Otherwise it checks the
   * add view synchronously, posts the error list to it and returns false.
   */
  private boolean validateAndReport(
      Symbol symbol, ConditionOperator operator, boolean isAlarmNews, FormattedNumber value) {
    List<AlarmErrorCode> errors =
        collectValidationErrors(symbol, operator, isAlarmNews, value);
    if (errors.size() > 0) {
      requireAddView();
      post(() -> showErrors(errors));
      return false;
    }
    return true;
  }

  private void showErrors(List<AlarmErrorCode> errors) {
    addAlarmView.showErrors(errors);
  }

  /**
   * Each require* check throws on the calling thread, before any work is posted or sent.
   */
  private void requireDeleteView() {
    if (fcmDeleteView == null) {
      throw new IllegalStateException("FCMAlarmDeleteCallback can not be null.");
    }
  }

  private void requireAddView() {
    if (addAlarmView == null) {
      throw new IllegalStateException("FCMAlarmAddCallback can not be null.");
    }
  }

  private void requireFcmListView() {
    if (fcmListView == null) {
      throw new IllegalStateException("FCMAlarmListCallback can not be null.");
    }
  }

  /**
   * Implemented by AlarmComponent. create() uses it to obtain a fully wired presenter.
   */
  public interface PresenterProvider {
    AlarmPresenter get();
  }
}
