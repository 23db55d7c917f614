/*
 * Models a market group: an id, display name, exchange, flags for trading, detail and my-page use,
 * a search priority and a search form of the name, plus a nested NewsProperty holding a news count
 * and source list. A fixed set of constants covers the known groups, and ALL collects them for
 * lookup by getById. Groups are also built from JSON by fromJSON and written back by toJSON.
 * Parceler annotations tie the class to parcel copiers that read and write its fields directly.
 * Equality and hashing rest on id alone.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import app.collections.Indexable;
import json.JsonSerializable;
import app.util.StringUtils;

@Parcel
public class Group implements JsonSerializable, Indexable {

  /**
   * Arguments follow the constructor order: id, name, exchange, canBuySell, hasDetail,
   * canAddToMyPage, searchPriority.
   */
  public static final Group BIST = create("000", "BIST Hisse Senetleri", Exchange.BIST, true, true, true, 100);
  public static final Group BIST_ENDEKS = create("001", "BIST Endeksleri", Exchange.BIST, false, true, true, 90);
  public static final Group VIOP_VADELI = create("100", "BIST Vadeli İşlemler", Exchange.VIOP, true, true, true, 20);
  public static final Group VIOP_OPSIYON = create("110", "BIST Opsiyonlar", Exchange.VIOP, true, true, true, 10);
  public static final Group PARITE = create("2", "Pariteler", Exchange.OTHER, false, true, true, 80);
  public static final Group DUNYA_BORSA_ENDEKS = create("3", "Dünya Borsa Endeksleri", Exchange.OTHER, false, true, true, 0);
  public static final Group SERBEST_PIYASA = create("4", "Serbest Piyasa", Exchange.OTHER, false, true, true, 80);
  public static final Group MERKEZ_BANKASI_KUR = create("9", "Merkez Bankası Kurları", Exchange.OTHER, false, true, true, 80);
  public static final Group EMTIA = create("11", "Emtia", Exchange.OTHER, false, true, true, 80);
  public static final Group ASE = create("20", "ASE", Exchange.ASE, false, true, true, 0);
  public static final Group CSE = create("40", "CSE", Exchange.CSE, false, true, true, 0);
  public static final Group ADEX_INDEX_OPTIONS = create("50", "ADEX Index Options", Exchange.ADEX, false, true, true, 0);
  public static final Group ADEX_INDEX_FUTURES = create("51", "ADEX Index Futures", Exchange.ADEX, false, true, true, 0);
  public static final Group ADEX_STOCK_OPTIONS = create("52", "ADEX Stock Options", Exchange.ADEX, false, true, true, 0);
  public static final Group ADEX_STOCK_FUTURES = create("53", "ADEX Stock Futures", Exchange.ADEX, false, true, true, 0);
  public static final Group ADEX_STOCK_REPO = create("54", "ADEX Stock Repo", Exchange.ADEX, false, true, true, 0);
  public static final Group ADEX_REV_REPO = create("55", "ADEX Rev Repo", Exchange.ADEX, false, true, true, 0);
  public static final Group CBOT = create("41", "CBOT", Exchange.OTHER, false, true, true, 0);
  public static final Group CBOT_MINI = create("42", "CBOT Mini", Exchange.OTHER, false, true, true, 0);
  public static final Group CME = create("43", "CME", Exchange.OTHER, false, true, true, 0);
  public static final Group CME_MINI = create("44", "CME Mini", Exchange.OTHER, false, true, true, 0);
  public static final Group NASDAQ = create("49", "Nasdaq", Exchange.OTHER, false, true, true, 0);
  public static final Group COMEX = create("23", "Comex", Exchange.OTHER, false, true, true, 0);
  public static final Group COMEX_MINI = create("45", "Comex Mini", Exchange.OTHER, false, true, true, 0);
  public static final Group NYMEX = create("24", "Nymex", Exchange.OTHER, false, true, true, 0);
  public static final Group NYMEX_MINI = create("46", "Nymex Mini", Exchange.OTHER, false, true, true, 0);
  public static final Group EURONEXT = create("47", "Euronext", Exchange.OTHER, false, true, true, 0);
  public static final Group CFD = create("39", "CFD", Exchange.OTHER, false, true, true, 0);
  public static final Group EUX = create("25", "EUX", Exchange.OTHER, false, true, true, 0);
  public static final Group DJI = create("27", "DJI", Exchange.OTHER, false, true, true, 0);
  public static final Group S_AND_P = create("28", "S & P", Exchange.OTHER, false, true, true, 0);
  public static final Group DAX = create("29", "Dax", Exchange.OTHER, false, true, true, 0);
  public static final Group PRECIOUS_METALS_SPOT_RATE = create("30", "Precious Metal Spot Rate", Exchange.OTHER, false, true, true, 0);
  public static final Group GOVERNMENT_BOND_YIELD = create("34", "Goverment Bond Yield", Exchange.OTHER, false, true, true, 0);
  public static final Group DEUTSCHE_VARANT = create("200", "Varantlar", Exchange.BIST, true, true, false, 0);
  public static final Group IS_VARANT = create("300", "Varantlar", Exchange.BIST, true, true, false, 0);
  public static final Group EMPTY = create("", "", Exchange.OTHER, false, false, false, 0);

  /**
   * getById searches only this array, so a constant left out of it can never be found by id.
   */
  public static final Group[] ALL;

  static {
    // Static setup runs in text order, so this block must stay below the constants; placed above
    // them, every entry would be null.
    ALL = new Group[] {
        BIST,
        BIST_ENDEKS,
        VIOP_VADELI,
        VIOP_OPSIYON,
        PARITE,
        DUNYA_BORSA_ENDEKS,
        SERBEST_PIYASA,
        MERKEZ_BANKASI_KUR,
        EMTIA,

        CBOT,
        CBOT_MINI,
        CME,
        CME_MINI,
        NASDAQ,
        COMEX,
        COMEX_MINI,
        NYMEX,
        NYMEX_MINI,
        EURONEXT,
        CFD,
        EUX,
        DJI,
        S_AND_P,
        DAX,
        PRECIOUS_METALS_SPOT_RATE,
        GOVERNMENT_BOND_YIELD,
        DEUTSCHE_VARANT,
        IS_VARANT,
        EMPTY,
        ASE,
        CSE,
        ADEX_INDEX_FUTURES,
        ADEX_INDEX_OPTIONS,
        ADEX_STOCK_OPTIONS,
        ADEX_STOCK_FUTURES,
        ADEX_STOCK_REPO,
        ADEX_REV_REPO,
    };
  }

  protected Exchange groupBase;
  protected boolean canBuySell;
  protected boolean hasDetail;
  protected boolean canAddToMyPage;
  protected int searchPriority;
  protected String searchName;
  protected String name;
  protected String id;
  /**
   * Set by fromJSON and by parceling, but isHasNews ignores it and reads the news count instead.
   */
  protected boolean hasNews = false;
  protected NewsProperty newsProperty;

  /**
   * The no-argument form leaves every field at its default, with id and name null; the parcel
   * reader and createFromJSON fill it afterwards.
   */
  protected Group() {
  }

  protected Group(String id, String name, Exchange groupBase, boolean canBuySell, boolean hasDetail, boolean canAddToMyPage, int searchPriority) {
    this.id = id;
    this.name = name;
    this.canBuySell = canBuySell;

    this.groupBase = groupBase;
    this.hasDetail = hasDetail;
    this.canAddToMyPage = canAddToMyPage;
    this.searchPriority = searchPriority;

    // searchName is derived here and again in fromJSON, so it follows the name on both paths.
    this.searchName = StringUtils.toSearchText(name);
  }

  public static Group create(String id, String name, Exchange groupBase, boolean canBuySell, boolean hasDetail, boolean canAddToMyPage,
      int searchPriority) {
    return new Group(id, name, groupBase, canBuySell, hasDetail, canAddToMyPage, searchPriority);
  }

  public static Group createEmpty() {
    return new Group();
  }

  public static Group createFromJSON(JSONObject jsonObject) throws JSONException {
    Group group = new Group();
    group.fromJSON(jsonObject);
    return group;
  }

  /**
   * Scans ALL in order and returns the first id match. An unknown or null id gives EMPTY rather
   * than null, which isEmpty recognises.
   */
  public static Group getById(String id) {
    for (Group group : ALL) {
      if (group.getId().equals(id)) {
        return group;
      }
    }
    return EMPTY;
  }

  public static boolean isEmpty(Group group) {
    // Any other group needs a non-null id here, since length() is called on it.
    return group == null || group == EMPTY || group.getId().length() == 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Group group = (Group) o;

    // Only id is compared, so two groups with the same id but different names or flags are equal.
    // id must be set before this or hashCode is called.
    return id.equals(group.id);
  }

  @Override public void fromJSON(JSONObject jsonObject) throws JSONException {
    // getString throws JSONException when id is missing, so a JSON group must carry an id.
    id = jsonObject.getString("id");

    // Reads the key "nam" as the server sends it, else "name" as toJSON writes it, so a round
    // trip through JSON keeps the written name.
    String tmpName = jsonObject.optString("nam", jsonObject.optString("name", null));

    // An absent or empty name keeps the current one; on a fresh group that stays null.
    name = tmpName != null && tmpName.length() > 0 ? tmpName : name;
    searchName = StringUtils.toSearchText(this.name);

    // Each flag keeps its current value when its key is missing, and only the value 1 sets it
    // true. Example: canBuySell 2 gives false.
    canBuySell = jsonObject.optInt("canBuySell", canBuySell ? 1 : 0) == 1;
    hasDetail = jsonObject.optInt("hasDetail", hasDetail ? 1 : 0) == 1;
    canAddToMyPage = jsonObject.optInt("canAddtoMypage", canAddToMyPage ? 1 : 0) == 1;

    // The exchange is never read from JSON; a parsed group keeps its exchange, or gets OTHER when
    // it had none.
    groupBase = groupBase == null ? Exchange.OTHER : groupBase;

    JSONObject newsObject = jsonObject.optJSONObject("news");
    if (newsObject != null) {
      hasNews = true;
      // A news object sets hasNews true even when its count is 0.
      newsProperty = new NewsProperty().fromJson(newsObject);
    }
    else {
      hasNews = false;
      // Always gives a property, so a parsed group never has a null one.
      newsProperty = new NewsProperty();
    }
  }

  public Exchange getGroupBase() {
    return groupBase;
  }

  public String getId() {
    return id;
  }

  @Override public String getIndex() {
    return id;
  }

  public String getName() {
    return name;
  }

  public NewsProperty getNewsProperty() {
    return newsProperty;
  }

  public String getSearchName() {
    return searchName;
  }

  public int getSearchPriority() {
    return searchPriority;
  }

  @Override
  public int hashCode() {
    // Hashes id alone, matching equals.
    return id.hashCode();
  }

  public boolean isCanAddToMyPage() {
    return canAddToMyPage;
  }

  public boolean isCanBuySell() {
    return canBuySell;
  }

  public boolean isHasDetail() {
    return hasDetail;
  }

  /**
   * Example: JSON news with count 0 leaves hasNews true, but this returns false.
   */
  public boolean isHasNews() {
    return newsProperty != null && newsProperty.getCount() > 0;
  }

  /**
   * Flags are written as the strings "1" and "0", under the keys fromJSON reads, including
   * canAddtoMypage. Exchange, search name and search priority are left out, so a group rebuilt
   * through createFromJSON has exchange OTHER and priority 0.
   */
  @Override public JSONObject toJSON() throws JSONException {
    JSONObject groupJO = new JSONObject();

    groupJO.put("id", id);
    groupJO.put("name", name);
    groupJO.put("canBuySell", canBuySell ? "1" : "0");
    groupJO.put("hasDetail", hasDetail ? "1" : "0");
    groupJO.put("canAddtoMypage", canAddToMyPage ? "1" : "0");
    if (newsProperty != null) groupJO.put("news", newsProperty.toJSON());
    return groupJO;
  }

  @Override
  public String toString() {
    return "";
  }

  @Parcel
  public static class NewsProperty {
    protected int count;
    protected List<String> sources;

    /**
     * A new property has count 0 and an empty, non-null list.
     */
    protected NewsProperty() {
      sources = new ArrayList<>();
      count = 0;
    }

    /**
     * A missing count reads as 0. Sources are rebuilt from the "source" array and left empty when
     * that key is absent.
     */
    private NewsProperty fromJson(JSONObject jsonObject) throws JSONException {
      this.count = jsonObject.optInt("count");

      sources = new ArrayList<>();

      JSONArray jsonSources = jsonObject.optJSONArray("source");
      if (jsonSources != null) {
        for (int i = 0; i < jsonSources.length(); i++) {
          this.sources.add(jsonSources.getString(i));
        }
      }
      return this;
    }

    private JSONObject toJSON() throws JSONException {
      JSONArray jsonSources = new JSONArray();
      // Writes under "source" and "count", the keys fromJson reads, so a round trip keeps both.
      for (String source : this.sources) {
        jsonSources.put(source);
      }
      return new JSONObject().put("count", count).put("source", jsonSources);
    }

    public int getCount() {
      return count;
    }

    public List<String> getSources() {
      return sources;
    }
  }
}
