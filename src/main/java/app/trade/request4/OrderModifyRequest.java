/*
 * Builds a modify or delete request for an existing stock order on top of StockOrder's parameters.
 * Two switches decide everything: orderModifyType, compared against OrderModifyType.DELETE's code,
 * and the periodic flag, parsed from a "1" string. Together they pick one of four request types in
 * getRequestType and one of three parameter layouts in buildParams, so both must be set before
 * either method is called. Setters return this so calls can be chained.
 */
package app.trade.request4;

import order2.StockOrder;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class OrderModifyRequest extends StockOrder<OrderModifyRequest> {
    protected String startDate;
    protected String endDate;

    private boolean periodic;
    /**
     * These string fields start as "" rather than null, so any left unset are passed to param as
     * empty strings.
     */
    private String orderModifyType = "";
    private String refNo = "";
    private String imkbRefNo = "";
    private String oldPrice = "";
    private String oldAmount = "";
    private String oldTimeInForce = "";
    private String orgRefNo = "";
    private String originalAmount = "";


    protected OrderModifyRequest() {

    }

    public static OrderModifyRequest create() {
        return new OrderModifyRequest();
    }

    @Override
    public TradeRequestType getRequestType() {

        // The comparison starts from the code constant, so a null orderModifyType counts as a
        // modify, not a delete. For example, "-1" with periodic set gives STOCK_PERIODIC_DELETE,
        // and "1" without it gives ORDER_MODIFY.
        if (OrderModifyType.DELETE.getCode().equals(orderModifyType)) {
            if (periodic)
                return TradeRequestType.STOCK_PERIODIC_DELETE;
            return TradeRequestType.ORDER_DELETE;
        } else {
            if (periodic)
                return TradeRequestType.STOCK_PERIODIC_MODIFY;
            return TradeRequestType.ORDER_MODIFY;
        }
    }

    public String getImkbRefNo() {
        return imkbRefNo;
    }

    public String getOldAmount() {
        return oldAmount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getOldTimeInForce() {
        return oldTimeInForce;
    }

    public String getOrgRefNo() {
        return orgRefNo;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public String getRefNo() {
        return refNo;
    }

    public OrderModifyRequest setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public OrderModifyRequest setImkbRefNo(String imkbRefNo) {
        this.imkbRefNo = imkbRefNo;
        return this;
    }

    public OrderModifyRequest setOldAmount(String oldAmount) {
        this.oldAmount = oldAmount;
        return this;
    }

    public OrderModifyRequest setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
        return this;
    }

    public OrderModifyRequest setOldTimeInForce(String oldTimeInForce) {
        this.oldTimeInForce = oldTimeInForce;
        return this;
    }

    public OrderModifyRequest setOrgRefNo(String orgRefNo) {
        this.orgRefNo = orgRefNo;
        return this;
    }

    /**
     * Values below 1, zero and negatives alike, clear the field to "" instead of being sent; for
     * example, 0 gives "" and 25 gives "25".
     */
    public OrderModifyRequest setOriginalAmount(int originalAmount) {
        if (originalAmount < 1) this.originalAmount = "";
        else this.originalAmount = String.valueOf(originalAmount);
        return this;
    }

    public OrderModifyRequest setPeriodic(String periodic) {
        // Only the exact string "1" turns the flag on; null, "0", "true" and " 1" all leave it
        // false.
        this.periodic = "1".equals(periodic);
        return this;
    }

    public OrderModifyRequest setRefNo(String refNo) {
        this.refNo = refNo;
        return this;
    }

    public OrderModifyRequest setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public OrderModifyRequest setOrderModifyType(String orderModifyType) {
        this.orderModifyType = orderModifyType;
        return this;
    }

    @Override
    public StringBuilder buildParams() {
        // Periodic requests skip super.buildParams entirely. A periodic delete sends only refNo,
        // and a periodic modify sends refNo, the inherited amount and price, and the two dates.
        // Non-periodic requests extend the inherited StockOrder parameters with the old values and
        // the reference numbers.
        if (periodic) {
            if (OrderModifyType.DELETE.getCode().equals(orderModifyType)) {
                return new StringBuilder()
                        .append(param("refNo", getRefNo()));
            } else {
                return new StringBuilder()
                        .append(param("refNo", getRefNo()))
                        .append(param("amount", getAmount()))
                        .append(param("price", getPrice()))
                        .append(param("startDate", startDate))
                        .append(param("endDate", endDate));
            }

        } else {
            return super.buildParams()
                    .append(param("orderModifyType", orderModifyType))
                    .append(param("refNo", getRefNo()))
                    .append(param("orgRefNo", getOrgRefNo()))
                    .append(param("IMKBRefNo", getImkbRefNo()))
                    .append(param("oldAmount", getOldAmount()))
                    .append(param("oldPrice", getOldPrice()))
                    .append(param("oldTimeInForce", getOldTimeInForce()))
                    .append(param("originalAmount", getOriginalAmount()));
        }
    }
}
