/*
 * Loads detail data through the RalriRaPresenter2 stream, turns it into adapter rows and hands
 * them to the view. It also keeps the last loaded detail so a chart link can be built from it.
 * load drops any earlier subscription, optionally shows loading, maps each emitted pair through
 * fetchItems, and routes the result to onItemsLoaded or onLoadError. dispose releases the
 * subscription, and openTradingView does nothing until a load has succeeded.
 */
package app.ralrira

import app.base.ErrorMessages
import core.MirovelCore
import app.util.RxSubscribe
import com.mirovel.android.core.configuration.model.WidgetType
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import io.reactivex.disposables.Disposable

/**
 * RalriRaPresenter3 — Maps the data groups of a [RalriRa] into a flat list
 * of [RalriRaAdapterItem] where each group's title is added as a header row,
 * followed by one item per data item (name → value).
 *
 * Also builds the TradingView chart URL for the loaded symbol.
 */
internal class RalriRaPresenter3 {
  private val rxAdapter: RalriRaPresenter2
  private val viewable: RalriRaView
  private var disposable: Disposable? = null
  /**
   * Set only by onItemsLoaded; openTradingView returns early while it is still null.
   */
  private var ralriRa: RalriRa? = null

  constructor(rxAdapter: RalriRaPresenter2, viewable: RalriRaView) {
    this.rxAdapter = rxAdapter
    this.viewable = viewable
  }

  /**
   * Stores the detail first, so openTradingView can use it, then shows it with its rows. The
   * technical-analysis flag is false when the detail has no such permission entry.
   */
  private fun onItemsLoaded(pair: Pair<RalriRa, List<RalriRaAdapterItem>>) {
    ralriRa = pair.first
    viewable.hideLoading()
    viewable.showRalriRa(
      pair.first,
      pair.second,
      pair.first.getPermission(WidgetType.TECHNICAL_ANALYSIS)?.isPermitted ?: false
    )
  }

  /**
   * Only the second element of the incoming pair is used; the first is ignored.
   */
  private fun fetchItems(pair: Pair<*, RalriRa>): Pair<RalriRa, List<RalriRaAdapterItem>> {
    return pair.second to getDataItems(pair.second)
  }

  private fun onLoadError(e: Throwable) {
    viewable.hideLoading()
    viewable.showError(ErrorMessages.getThrowableMessage(e))
  }

  /**
   * Two groups holding 2 and 1 items give 5 rows: header, 2 items, header, 1 item. A group with no
   * items still adds its header, and an empty group list gives an empty result.
   */
  private fun getDataItems(ralriRa: RalriRa): List<RalriRaAdapterItem> {
    val items = mutableListOf<RalriRaAdapterItem>()
    for (dataGroup in ralriRa.ralriRaDataList) {
      if (ralriRa.ralriRaDataList.size > 0) {
        items.add(
          RalriRaAdapterItem(
            dataGroup.getTitle(),
            dataGroup.getSubTitle(),
            isSection = true
          )
        )
      }
      for (dataItem in dataGroup.dataAsList) {
        items.add(RalriRaAdapterItem(dataItem.name, dataItem.value, false))
      }
    }
    return items
  }

  fun openTradingView() {
    val ralriRa = ralriRa ?: return

    // The configured URL is only used when it already carries a query part
    val chartUrl = if (MirovelCore.getServiceJ().getConfigValue("tradingViewURL").isNotBlank() &&
      MirovelCore.getServiceJ().getConfigValue("tradingViewURL").contains("?")
    ) {
      "${MirovelCore.getServiceJ().getConfigValue("tradingViewURL")}udid=${MirovelCore.getServiceK().getDeviceId()}" +
          "&symbol=${ralriRa.code}" +
          "&symboldisplay=${ralriRa.displayCode}" +
          "&company=SAMPLEBROKERiPhone&interval=D&lang=tr"
    } else {
      "https://mbl-cdn.example/launch-configs/ms-service-module/dev/chart/index.html?udid=" +
          "${MirovelCore.getServiceK().getDeviceId()}&symbol=${ralriRa.code}" +
          "&symboldisplay=${ralriRa.displayCode}" +
          "&company=SAMPLEBROKERiPhone&interval=D&lang=tr"
    }
    viewable.showWarning(chartUrl)
  }

  fun load(showLoading: Boolean) {
    // Disposing the earlier subscription first keeps two overlapping loads from both calling back
    // into the view.
    disposable?.let { RxSubscribe.dispose(it) }

    if (showLoading) {
      viewable.showLoading()
    }
    // An error from observeDetail or from building the rows ends in onLoadError, which hides
    // loading before showing the message.
    val maybe = rxAdapter.observeDetail().map { fetchItems(it) }
    disposable = RxSubscribe.applySchedulers(maybe)
      .subscribe({ onItemsLoaded(it) }, { onLoadError(it) })
  }

  /**
   * The field is not cleared, so a later load disposes the same subscription again before it
   * subscribes anew.
   */
  fun dispose() {
    disposable?.let { RxSubscribe.dispose(it) }
  }

}
