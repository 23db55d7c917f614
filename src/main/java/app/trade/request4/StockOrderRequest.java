/*
 * Builds a new stock order request on top of StockOrder, for a normal, chain or periodic order.
 * Two inputs decide the result: the kind passed to create, and the periodic flag, parsed from a
 * "1" string. Together they pick the request type and whether buildParams uses StockOrder's
 * parameters or its own periodic set. stockGroup and sGroupConfirm start as "", while the
 * reference numbers, dates and market type start null. Most setters return this for chaining, but
 * setRefNo and setImkbRefNo return void.
 */
package app.trade.request4;

import market.EquityMarketType;
import order2.StockOrder;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class StockOrderRequest extends StockOrder<StockOrderRequest> {


    private String refNo;
    private String imkbRefNo;


    protected String startDate;
    protected String endDate;
    private boolean periodic;
    private String equityMarketType;
    private OrderKind kind;
    private String stockGroup;
    private String sGroupConfirm;

    protected StockOrderRequest(OrderKind kind) {
        this.kind = kind;
        stockGroup = "";
        sGroupConfirm = "";
    }

    public static StockOrderRequest create(OrderKind kind) {
        return new StockOrderRequest(kind);
    }

    @Override
    public TradeRequestType getRequestType() {
        // Periodic takes precedence over kind: a CHAIN order with periodic set still goes out as
        // STOCK_PERIODIC_ORDER.
        if (periodic) {
            return TradeRequestType.STOCK_PERIODIC_ORDER;
        } else {
            if (kind == OrderKind.CHAIN)
                return TradeRequestType.CHAIN_ORDER;
            return TradeRequestType.ORDER;
        }
    }

    public String getImkbRefNo() {
        return imkbRefNo;
    }

    public String getSGroupConfirm() {
        return sGroupConfirm;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getStockGroup() {
        return stockGroup;
    }

    public StockOrderRequest setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public StockOrderRequest setEquityMarketType(String equityMarketType) {
        // The value is stored only after a round trip through EquityMarketType.fromValue and
        // getValue, not exactly as passed in.
        this.equityMarketType = EquityMarketType.fromValue(equityMarketType).getValue();
        return this;
    }

    public void setImkbRefNo(String imkbRefNo) {
        this.imkbRefNo = imkbRefNo;
    }

    public StockOrderRequest setSGroupConfirm(String sGroupConfirm) {
        this.sGroupConfirm = sGroupConfirm;
        return this;
    }

    public StockOrderRequest setPeriodic(String periodic) {
        this.periodic = "1".equals(periodic);
        return this;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public StockOrderRequest setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public StockOrderRequest setStockGroup(String stockGroup) {
        this.stockGroup = stockGroup;
        return this;
    }

    @Override
    public StringBuilder buildParams() {
        if (periodic) {
            // Periodic orders build a fresh parameter list instead of calling super.buildParams.
            // sms and email come from inherited flags and pass null instead of "1" when off.
            return new StringBuilder()
                    .append(param("stock", getStock()))
                    .append(param("serialCode", getSerialCode()))
                    .append(param("buySell", getBuySell()))
                    .append(param("amount", getAmount()))
                    .append(param("price", getPrice()))
                    .append(param("startDate", startDate))
                    .append(param("endDate", endDate))
                    .append(param("sms", sms ? "1" : null))
                    .append(param("email", email ? "1" : null))
                    .append(param("equityMarketType", equityMarketType));
        } else {
            return super.buildParams()
                    .append(param("stockGroup", getStockGroup()))
                    .append(param("sGroupConfirm", getSGroupConfirm()))
                    .append((refNo != null && refNo.length() > 0) ? param("refNo", getRefNo()) : "")
                    .append((imkbRefNo != null && imkbRefNo.length() > 0) ? param("IMKBRefNo", getImkbRefNo()) : "")
                    .append(param("equityMarketType", equityMarketType));
        }
    }
}
