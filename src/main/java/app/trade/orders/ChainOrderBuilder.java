/*
 * Arranges a list of daily orders into parent-child chains linked by chain reference numbers.
 * buildChains first indexes the orders by their own chain ref no. It then attaches each order
 * whose origin ref no names another order in the list to that parent. It returns the orders not
 * flagged as having a parent, in list order, each followed depth-first by its descendants. It sets
 * the has-parent flag and the parent code on the given order objects, and fills in parent codes
 * that are still missing from the trade order list.
 */
package app.trade.orders;

import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;

public class ChainOrderBuilder {
	/**
	 * Maps chain ref no to order; when ref numbers repeat, the last order in the list wins as the
	 * parent.
	 */
	private Map<String, StockDailyOrder> orderMap;
	private Map<String, List<StockDailyOrder>> parentChildOrderMap;
	private List<StockDailyOrder> orderList;
	private List<StockDailyOrder> ordersFromTrade;

	public ChainOrderBuilder(List<StockDailyOrder> ordersFromOrder, List<StockDailyOrder> ordersFromTrade) {
		this.orderMap = new HashMap<>();
		this.parentChildOrderMap = new HashMap<>();
		this.orderList = ordersFromOrder;
		this.ordersFromTrade = ordersFromTrade;
	}

	/**
	 * Depth-first: each child comes before its next sibling and is followed by its own
	 * descendants, in the order the children were linked.
	 */
	private List<StockDailyOrder> collectChildren(StockDailyOrder order) {
		List<StockDailyOrder> chain = new ArrayList<>();
		List<StockDailyOrder> children = parentChildOrderMap.get(order.getChainRefNo());

		if (children != null) {

			for (int i = 0; i < children.size(); i++) {
				chain.add(children.get(i));
				List<StockDailyOrder> orders = collectChildren(children.get(i));
				if (orders.size() > 0) {
					chain.addAll(orders);
				}
			}
		}

		return chain;
	}

	public List<StockDailyOrder> buildChains() {
		for (int i = 0; i < orderList.size(); i++) {
			orderMap.put(orderList.get(i).getChainRefNo(), orderList.get(i));
		}

		for (int i = 0; i < orderList.size(); i++) {
			StockDailyOrder order = orderList.get(i);
			if (StringUtils.isNotEmpty(order.getChainOrgRefNo()) && orderMap.get(order.getChainOrgRefNo()) != null) {
				StockDailyOrder parent = orderMap.get(order.getChainOrgRefNo());
				order.setHasParent(true);
				order.setParentCode(parent.getDisplayCode());
				List<StockDailyOrder> orders = parentChildOrderMap.get(parent.getChainRefNo());

				if (orders == null) {
					orders = new ArrayList<>();
					parentChildOrderMap.put(parent.getChainRefNo(), orders);
				}

				orders.add(order);
			}
		}
		// Example: A (ref 1), B (ref 2, origin 1), C (ref 3, origin 2) and D (ref 4) yield A, B,
		// C, D.
		List<StockDailyOrder> coupledChain = new ArrayList<>();
		for (int i = 0; i < orderList.size(); i++) {
			StockDailyOrder order = orderList.get(i);

			if (!order.isHasParent()) {
				coupledChain.add(order);

				List<StockDailyOrder> orders = collectChildren(order);

				if (orders.size() > 0) {
					coupledChain.addAll(orders);
				}
			}
		}
		// Orders whose parent is not in this list take the parent code from the trade orders
		for (int i = 0; i < orderList.size(); i++) {
			StockDailyOrder order = orderList.get(i);

			if (StringUtils.isNotEmpty(order.getChainOrgRefNo()) && StringUtils.isEmpty(order.getParentCode())) {
				for (int j = 0; j < ordersFromTrade.size(); j++) {
					if (ordersFromTrade.get(j).getChainRefNo().equals(order.getChainOrgRefNo())) {
						order.setParentCode(ordersFromTrade.get(j).getDisplayCode());
					}
				}
			}
		}

		return coupledChain;
	}
}
