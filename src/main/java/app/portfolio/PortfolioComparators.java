/*
 * Supplies ready-made orderings of PortfolioSymbolItem by name, amount, rate or profit, each in
 * both directions, for sorting a portfolio list. Every public comparator delegates to one private
 * static method. The descending versions swap the two arguments rather than negate the result, so
 * ties still compare as 0.
 */
package app.portfolio;

import app.util.StringUtils;

import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSymbolItem;

import java.util.Comparator;

public class PortfolioComparators {
    /**
     * Names are ordered by StringUtils.TEXT_COMPARATOR, so whatever rules it applies, including to
     * null names, hold here too.
     */
    public static final Comparator<PortfolioSymbolItem> byNameAscending = (a, b) -> compareName(a, b);
    public static final Comparator<PortfolioSymbolItem> byNameDescending = (a, b) -> compareNameDescending(a, b);
    /**
     * Numeric orderings use Double.compare, which puts NaN after every number and -0.0 before 0.0.
     * For example, amounts 5.0 and 2.0 give a positive result, so 2.0 sorts first.
     */
    public static final Comparator<PortfolioSymbolItem> byAmountAscending = (a, b) -> compareAmount(a, b);
    public static final Comparator<PortfolioSymbolItem> byAmountDescending = (a, b) -> compareAmountDescending(a, b);
    public static final Comparator<PortfolioSymbolItem> byRateAscending = (a, b) -> compareRate(a, b);
    public static final Comparator<PortfolioSymbolItem> byRateDescending = (a, b) -> compareRateDescending(a, b);
    public static final Comparator<PortfolioSymbolItem> byProfitAscending = (a, b) -> compareProfit(a, b);
    public static final Comparator<PortfolioSymbolItem> byProfitDescending = (a, b) -> compareProfitDescending(a, b);

    private static int compareName(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return StringUtils.TEXT_COMPARATOR.compare(a.getName(), b.getName());
    }

    private static int compareNameDescending(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return StringUtils.TEXT_COMPARATOR.compare(b.getName(), a.getName());
    }

    private static int compareAmount(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return Double.compare(a.getAmount(), b.getAmount());
    }

    private static int compareAmountDescending(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        // Swapping the arguments reverses the order: for 5.0 and 2.0 this returns a negative value
        // and puts 5.0 first. Equal amounts still return 0, so a stable sort keeps them in their
        // order.
        return Double.compare(b.getAmount(), a.getAmount());
    }

    private static int compareRate(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return Double.compare(a.getRate(), b.getRate());
    }

    private static int compareRateDescending(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return Double.compare(b.getRate(), a.getRate());
    }

    private static int compareProfit(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return Double.compare(a.getProfit(), b.getProfit());
    }

    private static int compareProfitDescending(PortfolioSymbolItem a, PortfolioSymbolItem b) {
        return Double.compare(b.getProfit(), a.getProfit());
    }
}
