package app.symboldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaBasicData;

import org.json.JSONObject;
import org.junit.Test;

import logging.ChangeDirection;

/**
 * How a live quote update marks a row as freshly updated and which way its last price moved. The
 * update fields are read under the code's own keys.
 */
public class LiveUpdateRulesTest {

    private static JSONObject update(String value) throws Exception {
        return new JSONObject().put("", value);
    }

    @Test
    public void aRowIsFlaggedOnlyForAnUpdateWithANewerTime() throws Exception {
        SymbolDataItem item = SymbolDataItem.createFromJSONObject(update("10"), 0, false);
        item.updateDataFromJSONObject(update("11"));
        assertTrue(item.isUpdated());
        item.updateDataFromJSONObject(update("11"));
        assertFalse(item.isUpdated());
    }

    @Test
    public void theDetailsDirectionComparesWithThePreviousLastPrice() throws Exception {
        RalriRaBasicData data = new RalriRaBasicData();
        data.update(update("10"));
        data.update(update("11"));
        assertEquals(ChangeDirection.POSITIVE, data.getUpdateDirection());
        data.update(update("10.5"));
        assertEquals(ChangeDirection.NEGATIVE, data.getUpdateDirection());
    }
}
