/*
 * Builds a modify or delete request for an existing VIOP order. It extends ViopOrder's parameters
 * with the order's reference numbers, previous price and amount, execution figures and channel
 * details. modifyType decides the request type, while buildParams sends the same parameter set for
 * both. Fields start null and are filled through chaining setters before buildParams is called.
 */
package app.trade.request4;

import order2.ViopOrder;
import traderequest.TradeRequestType;

import static query.QueryParams.param;

public class ViopOrderModifyRequest extends ViopOrder<ViopOrderModifyRequest> {
    /**
     * Each field in this group is sent under a parameter of the same name in buildParams, and none
     * of them affects the request type.
     */
    private String executedPrice;
    private String executedAmount;
    private String executedCommissionAmount;
    private String orderAccountNo;
    private String statusCode;
    private String ownerChannelCode;
    private String refText;
    private String focRefText;
    private String unitNumber;
    private String channelCode;
    private String lastProcessDate;
    /**
     * Unlike the other fields, this one is sent under the key afterHoursSessionType, and only when
     * it is non-empty.
     */
    private String afterHoursSessionType2;

    /**
     * This is the only field that changes the request type rather than a parameter, and
     * buildParams never sends it itself.
     */
    private ViopModifyType modifyType;
    private String refNo;
    private String orderNo;
    private String oldPrice;
    private String oldAmount;
    private String amount2;
    private String amount3;
    private String dealerCode;
    private String investmentUnitNumber;

    @Override
    public TradeRequestType getRequestType() {
        // equals is called on the constant, so a null modifyType does not throw; it falls through
        // to VIOP_ORDER_MODIFY.
        if (ViopModifyType.MOD_DELETE.equals(modifyType)) {
            return TradeRequestType.VIOP_ORDER_DELETE;
        } else {
            return TradeRequestType.VIOP_ORDER_MODIFY;
        }
    }

    public String getAmount2() {
        return amount2;
    }

    public String getAmount3() {
        return amount3;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getExecutedAmount() {
        return executedAmount;
    }

    public String getExecutedCommissionAmount() {
        return executedCommissionAmount;
    }

    public String getExecutedPrice() {
        return executedPrice;
    }

    public String getInvestmentUnitNumber() {
        return investmentUnitNumber;
    }

    public String getOldAmount() {
        return oldAmount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getOrderAccountNo() {
        return orderAccountNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOwnerChannelCode() {
        return ownerChannelCode;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRefText() {
        return refText;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    /**
     * Setters store values as given, with no parsing or checks, and return this so calls can be
     * chained in any order before buildParams.
     */
    public ViopOrderModifyRequest setAmount2(String amount2) {
        this.amount2 = amount2;
        return this;
    }

    public ViopOrderModifyRequest setAmount3(String amount3) {
        this.amount3 = amount3;
        return this;
    }

    public ViopOrderModifyRequest setStatusCode(String statusCode) {

        this.statusCode = statusCode;
        return this;
    }

    public ViopOrderModifyRequest setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public ViopOrderModifyRequest setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
        return this;
    }

    public ViopOrderModifyRequest setExecutedAmount(String executedAmount) {
        this.executedAmount = executedAmount;
        return this;
    }

    public ViopOrderModifyRequest setExecutedCommissionAmount(String executedCommissionAmount) {
        this.executedCommissionAmount = executedCommissionAmount;
        return this;
    }

    public ViopOrderModifyRequest setExecutedPrice(String executedPrice) {
        this.executedPrice = executedPrice;
        return this;
    }

    public ViopOrderModifyRequest setFocRefText(String focRefText) {
        this.focRefText = focRefText;
        return this;
    }

    public ViopOrderModifyRequest setInvestmentUnitNumber(String investmentUnitNumber) {
        this.investmentUnitNumber = investmentUnitNumber;
        return this;
    }

    public ViopOrderModifyRequest setLastProcessDate(String lastProcessDate) {
        this.lastProcessDate = lastProcessDate;
        return this;
    }

    public ViopOrderModifyRequest setOldAmount(String oldAmount) {
        this.oldAmount = oldAmount;
        return this;
    }

    public ViopOrderModifyRequest setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
        return this;
    }

    public ViopOrderModifyRequest setOrderAccountNo(String orderAccountNo) {

        this.orderAccountNo = orderAccountNo;
        return this;
    }

    public ViopOrderModifyRequest setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public ViopOrderModifyRequest setOwnerChannelCode(String ownerChannelCode) {

        this.ownerChannelCode = ownerChannelCode;
        return this;
    }

    public ViopOrderModifyRequest setRefNo(String refNo) {
        this.refNo = refNo;
        return this;
    }

    public ViopOrderModifyRequest setRefText(String refText) {
        this.refText = refText;
        return this;
    }

    public ViopOrderModifyRequest setUnitNumber(String unitNumber) {

        this.unitNumber = unitNumber;
        return this;
    }

    public ViopOrderModifyRequest setModifyType(ViopModifyType modifyType) {
        this.modifyType = modifyType;
        return this;
    }

    @Override
    public StringBuilder buildParams() {
        // Starts from ViopOrder's parameters and appends to the same builder, so inherited keys
        // come first and this class's keys follow in the order listed.
        StringBuilder builder = super.buildParams();
        // These keys are appended unconditionally, null values included; how param renders a null
        // value decides what appears for an unset field.
        builder.append(param("refNo", getRefNo()));
        builder.append(param("orderNo", getOrderNo()));
        builder.append(param("oldPrice", getOldPrice()));
        builder.append(param("oldAmount", getOldAmount()));
        builder.append(param("amount2", getAmount2()));
        builder.append(param("amount3", getAmount3()));
        builder.append(param("dealerCode", getDealerCode()));
        builder.append(param("investmentUnitNumber", getInvestmentUnitNumber()));
        builder.append(param("executedPrice", getExecutedPrice()));
        builder.append(param("executedAmount", getExecutedAmount()));
        builder.append(param("executedCommissionAmount", getExecutedCommissionAmount()));
        builder.append(param("orderAccountNo", getOrderAccountNo()));
        builder.append(param("statusCode", getStatusCode()));
        builder.append(param("ownerChannelCode", getOwnerChannelCode()));
        builder.append(param("refText", getRefText()));
        builder.append(param("focRefText", focRefText));
        builder.append(param("unitNumber", getUnitNumber()));
        builder.append(param("lastProcessDate", getLastProcessDate()));
        builder.append(param("channelCode", getChannelCode()));

        // afterHoursSessionType is added only for a non-null, non-empty value, so a null or ""
        // session type leaves the key out entirely instead of sending it empty.
        if (afterHoursSessionType2 != null && !afterHoursSessionType2.isEmpty()) {
            builder.append(param("afterHoursSessionType", afterHoursSessionType2));
        }

        // Returns the builder super.buildParams produced, now extended, so modify and delete both
        // get one combined parameter list.
        return builder;
    }

    /**
     * buildParams reads lastProcessDate through this getter, just as it does with the other
     * fields.
     */
    public String getLastProcessDate() {
        return lastProcessDate;
    }
}
