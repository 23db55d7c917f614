/*
 * Describes a derivative product as a code, a display name and a contract category. Thirteen
 * shared constants are built in the static block with explicit categories. create instead infers
 * the category from the display name, while createWithCategory takes it as given. The shown code
 * never changes a product's fields after construction.
 */
package com.mirovel.android.core.configuration.model;

public class DerivativeProduct {

    /**
     * The ten futures constants get VADELI and the three option constants get OPSIYON, all
     * assigned in the static block below.
     */
    public static final DerivativeProduct PAY_FUTURES;
    public static final DerivativeProduct COMMODITY_FUTURES;
    public static final DerivativeProduct FX_FUTURES;
    public static final DerivativeProduct INDEX_FUTURES;
    public static final DerivativeProduct ELECTRICITY_FUTURES;
    public static final DerivativeProduct PRECIOUS_METAL_FUTURES;
    public static final DerivativeProduct METAL_FUTURES;
    public static final DerivativeProduct FOREIGN_INDEX_FUTURES;
    public static final DerivativeProduct ETF_FUTURES;
    public static final DerivativeProduct REPO_RATE_FUTURES;
    public static final DerivativeProduct STOCK_OPTIONS;
    public static final DerivativeProduct INDEX_OPTIONS;
    public static final DerivativeProduct FX_OPTIONS;


    static {
        // Passing the category explicitly skips the name check in the two-argument constructor, so
        // none of these constants can end up UNKNOWN.
        PAY_FUTURES = createWithCategory("FANA", "Pay Vadeli İşlemler", ContractType.VADELI);
        COMMODITY_FUTURES = createWithCategory("CFAN", "Emtia Vadeli İşlemler", ContractType.VADELI);
        FX_FUTURES = createWithCategory("DFAN", "Döviz Vadeli İşlemler", ContractType.VADELI);
        INDEX_FUTURES = createWithCategory("EFAN", "Endeks Vadeli İşlemler", ContractType.VADELI);
        ELECTRICITY_FUTURES = createWithCategory("EVAN", "Elektrik Vadeli İşlemler", ContractType.VADELI);
        PRECIOUS_METAL_FUTURES = createWithCategory("KFAN", "Kıymetli Maden Vadeli İşlemler", ContractType.VADELI);
        METAL_FUTURES = createWithCategory("MFAN", "Metal Vadeli İşlemler", ContractType.VADELI);
        FOREIGN_INDEX_FUTURES = createWithCategory("YEFA", "Yabancı Endeksler Vadeli İşlemler", ContractType.VADELI);
        ETF_FUTURES = createWithCategory("BFAN", "BYF Vadeli İşlemler", ContractType.VADELI);
        REPO_RATE_FUTURES = createWithCategory("ORAN", "Repo Oran Vadeli İşlemler", ContractType.VADELI);

        STOCK_OPTIONS = createWithCategory("OANA", "Pay Opsiyonlar", ContractType.OPSIYON);
        INDEX_OPTIONS = createWithCategory("EOAN", "Endeks Opsiyonlar", ContractType.OPSIYON);
        FX_OPTIONS = createWithCategory("DOAN", "Döviz Opsiyonlar", ContractType.OPSIYON);
    }


    private String code;
    private String displayName;
    private ContractType category;


    /**
     * Infers the category by case-sensitive substring search, testing the futures words first, so
     * a name holding both a futures and an option word becomes VADELI. For example "Endeks Vadeli
     * İşlemler" gives VADELI, "Pay Opsiyonlar" gives OPSIYON and "Hisse" gives UNKNOWN. A null
     * displayName throws NullPointerException.
     */
    private DerivativeProduct(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;

        if (displayName.contains("Vadeli") || displayName.contains("VADELİ") || displayName.contains("vadeli"))
            category = ContractType.VADELI;
        else if (displayName.contains("Opsiyon") || displayName.contains("OPSİYON") || displayName.contains("opsiyon"))
            category = ContractType.OPSIYON;
        else
            category = ContractType.UNKNOWN;
    }


    /**
     * Used for products read from JSON, where only a code and a name are known and the category
     * has to be inferred.
     */
    public static DerivativeProduct create(String code, String displayName) {
        return new DerivativeProduct(code, displayName);
    }


    public static DerivativeProduct createWithCategory(String code, String displayName, ContractType category) {
        return new DerivativeProduct(code, displayName, category);
    }


    public String getDisplayName() {
        return displayName;
    }


    public String getCode() {
        return code;
    }


    private DerivativeProduct(String code, String displayName, ContractType category) {
        this.code = code;
        this.displayName = displayName;
        this.category = category;
    }
}
