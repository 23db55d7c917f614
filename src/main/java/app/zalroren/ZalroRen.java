/*
 * Holds public static, non-final String labels, a dash and four display labels, which any class
 * can read or reassign.
 */
package app.zalroren;

public class ZalroRen {
    public static String dash = "-";
    public static String buySellLabel = "Açığa Satış";
    public static String buyLabel = "Alış";
    public static String sellLabel = "Satış";
    public static String cancelRequestLabel = "İptal İsteği";
}
