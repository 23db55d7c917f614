/*
 * Lists the kinds of trade request, each bound to the name used for it on the wire. toString
 * returns that wire name instead of the constant name, so string concatenation yields
 * "PeriodicOrder" for STOCK_PERIODIC_ORDER, while name() still gives the constant.
 */
package traderequest;

public enum TradeRequestType {

    CHANGE_PASSWORD("ChangePassword"),
    SUB_ACCOUNT("SubAccount"),
    PORTFOLIO_ITEMS("PortfolioItems"),
    DAILY_ORDERS("DailyOrders"),
    HISTORICAL_DAILY_ORDERS("HistoricalDailyOrders"),
    VIOP_HISTORICAL_DAILY_ORDERS("ViopHistoricalDailyOrders"),
    ORDER("Order"),
    CHAIN_ORDER("ChainOrder"),
    ORDER_MODIFY("OrderModify"),
    ORDER_DELETE("OrderDelete"),
    S_GROUP_WARNING("SGroupWarning"),
    VIOP_DAILY_ORDERS("ViopDailyOrders"),
    VIOP_PORTFOLIO_ITEMS("ViopPortfolioItems"),
    VIOP_ORDER("ViopOrder"),
    VIOP_ORDER_MODIFY("ViopOrderModify"),
    VIOP_ORDER_DELETE("ViopOrderDelete"),
    ACCOUNTS_LIST("AccountsList"),
    INVESTMENT_MONEY_TRANSFER("InvestmentMoneyTransfer"),
    GENERIC_REPORTS("GenericReports"),
    AVERAGE_COSTS("AverageCosts"),
    MANY_ORDER("ManyOrder"),
    MANY_ORDER_DELETE("ManyOrderDelete"),
    MANY_ORDER_MODIFY("ManyOrderModify"),
    MULTIPLE_CHAIN_ORDER("MultipleChainOrder"),
    VIOP_MULTIPLE_ORDER("ViopMultipleOrder"),
    VIOP_MULTIPLE_ORDER_DEL("ViopMultipleOrderDel"),
    VIOP_MULTIPLE_ORDER_MOD("ViopMultipleOrderMod"),
    STOCK_PERIODIC_ORDER("PeriodicOrder"),
    STOCK_PERIODIC_MODIFY("PeriodicOrderModify"),
    STOCK_PERIODIC_DELETE("PeriodicOrderDelete"),
    /**
     * Wire names need not mirror constant names; this constant maps to "PeriodicOrdersList".
     */
    STOCK_PERIODIC_ORDERS("PeriodicOrdersList"),
    STOCK_COST("StockCost");

    /**
     * Set once per constant by the constructor and read only by toString.
     */
    private String wireName;

    TradeRequestType(String wireName) {
        this.wireName = wireName;
    }

    @Override
    public String toString() {
        return wireName;
    }

}
