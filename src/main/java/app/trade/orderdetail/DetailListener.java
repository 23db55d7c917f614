package app.trade.orderdetail;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.List;

/**
 * Receives the name/value rows of an order's detail.
 */
public interface DetailListener {
    /**
     * DetailModel passes a new list, empty when the tab has no details.
     */
    void onDetails(List<NameValue> details);
}
