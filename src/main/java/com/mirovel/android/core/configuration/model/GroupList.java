/*
 * Keeps groups keyed by id, starting from a fixed set of predefined Group constants, and merges a
 * JSON array of group objects into them. Each array entry either updates a held group in place or
 * adds a new group built from the entry. getGroup looks a group up by number with Group.EMPTY as
 * fallback, and toJSON writes every held group, predefined ones included, in list order.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.StringUtils;
import app.collections.IndexedList;
import json.JsonArrayModel;

public class GroupList extends JsonArrayModel {

    private IndexedList<Group> groups;

    private GroupList() {
        // Group.EMPTY is the list's default item, and the order of these adds is also their output
        // order in toJSON.
        groups = new IndexedList<>(Group.EMPTY);

        groups.add(Group.BIST);
        groups.add(Group.BIST_ENDEKS);
        groups.add(Group.VIOP_VADELI);
        groups.add(Group.VIOP_OPSIYON);
        groups.add(Group.PARITE);
        groups.add(Group.DUNYA_BORSA_ENDEKS);
        groups.add(Group.SERBEST_PIYASA);
        groups.add(Group.MERKEZ_BANKASI_KUR);
        groups.add(Group.EMTIA);
        groups.add(Group.CBOT);
        groups.add(Group.CBOT_MINI);
        groups.add(Group.CME);
        groups.add(Group.CME_MINI);
        groups.add(Group.NASDAQ);
        groups.add(Group.COMEX);
        groups.add(Group.COMEX_MINI);
        groups.add(Group.NYMEX);
        groups.add(Group.NYMEX_MINI);
        groups.add(Group.EURONEXT);
        groups.add(Group.CFD);
        groups.add(Group.EUX);
        groups.add(Group.DJI);
        groups.add(Group.S_AND_P);
        groups.add(Group.DAX);
        groups.add(Group.PRECIOUS_METALS_SPOT_RATE);
        groups.add(Group.GOVERNMENT_BOND_YIELD);
        groups.add(Group.DEUTSCHE_VARANT);
        groups.add(Group.IS_VARANT);
        groups.add(Group.ASE);
        groups.add(Group.CSE);
        groups.add(Group.ADEX_INDEX_FUTURES);
        groups.add(Group.ADEX_INDEX_OPTIONS);
        groups.add(Group.ADEX_REV_REPO);
        groups.add(Group.ADEX_STOCK_FUTURES);
        groups.add(Group.ADEX_STOCK_OPTIONS);
        groups.add(Group.ADEX_STOCK_REPO);
    }


    public static GroupList parse(JSONArray arr) throws JSONException {
        final GroupList groupList = new GroupList();
        groupList.fromJSON(arr);
        return groupList;
    }


    @Override
    public void fromJSON(JSONArray jsonArr) throws JSONException {

        Group g;
        for (int i = 0; i < jsonArr.length(); i++) {
            // An entry without id makes getString throw JSONException, which stops parsing with
            // the earlier entries already applied.
            final String ID = jsonArr.getJSONObject(i).getString("id");
            g = groups.getByKey(ID);

            // An update in place needs both a non-empty lookup result and a numeric id; otherwise,
            // as for an unknown id or a non-numeric one like "ABC", a new Group is built from the
            // entry and added.
            if (!Group.isEmpty(g) && StringUtils.isNumeric(ID)) {
                g.fromJSON(jsonArr.getJSONObject(i));
            } else {
                g = Group.createFromJSON(jsonArr.getJSONObject(i));
                groups.add(g);
            }

        }
    }


    public Group getGroup(String groupNo) {
        final Group result = groups.getByKey(groupNo);
        // A null lookup becomes Group.EMPTY, so callers test the result with Group.isEmpty.
        return result == null ? Group.EMPTY : result;
    }


    @Override
    public JSONArray toJSON() throws JSONException {
        final JSONArray jsarr = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            jsarr.put(groups.getAt(i).toJSON());
        }
        return jsarr;
    }


}
