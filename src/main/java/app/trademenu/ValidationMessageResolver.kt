/*
 * Turns validation keys into text for the user. resolveMessage first asks the PortalProperties
 * label list for the key. When that returns the key unchanged, it falls back to a fixed map from
 * keys to Android string resources, built once at construction. Keys found in neither place
 * resolve to an empty string.
 */
package app.trademenu

import android.content.Context
import app.config.PortalProperties
import com.mirovel.android.phillipcapital.R

class ValidationMessageResolver(private val context: Context, private val portalProperty: PortalProperties) {

    /**
     * Filled once in init and after that only read by resolveMessage.
     */
    private val messages = mutableMapOf<String, Int>()

    /**
     * This block must stay below the messages declaration, since Kotlin runs property initializers
     * and init blocks in source order and messages would not yet be set otherwise.
     */
    init {
        messages.putAll(buildMessages())
    }

    private fun buildMessages(): MutableMap<String, Int> {
        // Several keys share one resource, e.g. AMOUNT_CANNOT_BE_ZERO and AMOUNT_CANNOT_BE_NULL
        // both map to the same string, and the two SAR price keys share another.
        return mutableMapOf<String, Int>().apply {
            put("SYMBOL_CANNOT_BE_NULL", R.string.Lutfen_sembol_seciniz_)
            put("ORDER_TYPE_CANNOT_BE_NULL", R.string.Lutfen_emir_tipi_seciniz_)
            put("VALIDITY_CANNOT_BE_NULL", R.string.Lutfen_gecerlilik_seciniz_)
            put("VALIDITY_CANNOT_BE_SAME", R.string.Lutfen_farkli_bir_gecerlilik_seciniz_)
            put("AMOUNT_CANNOT_BE_ZERO", R.string.Lutfen_gecerli_bir_miktar_giriniz)
            put("AMOUNT_CANNOT_BE_NULL", R.string.Lutfen_gecerli_bir_miktar_giriniz)
            put("AMOUNT_CANNOT_BE_SAME", R.string.Lutfen_farkli_bir_adet_giriniz_)

            put("PRICE_CANNOT_BE_ZERO", R.string.Lutfen_fiyat_seciniz_)
            put("PRICE_CANNOT_BE_SAME", R.string.Lutfen_farkli_bir_fiyat_seciniz_)
            put("VALIDITY_TAR_PRICE_CANNOT_BE_NULL", R.string.Lutfen_fiyat_giriniz_)

            put("AMOUNT_AND_PRICE_CANNOT_BE_SAME", R.string.Herhangi_bir_degisiklik_yapmadınız________)
            put("ORDER_TYPE_PIYASA_PRICE_MUST_BE_NULL", R.string.Piyasa_tipi_emirler_icin_fiyat_girilemez_)
            put("ORDER_TYPE_PIYASADAN_LIMIT_PRICE_MUST_BE_NULL", R.string.Piyasadan_Limit_tipi_emirler_icin_fiyat_girilemez_)
            put("ORDER_TYPE_IMBALANCED_PRICE_MUST_BE_NULL", R.string.Dengeleyici_tipi_emirler_icin_fiyat_girilemez_)
            put("ORDER_TYPE_PIYASA_VALIDITY_MUST_BE_KIE", R.string.Piyasa_tipi_emirler_icin_gecerlilik_Kalani_Iptal_Et_olmalidir_)
            put("ORDER_TYPE_IMBALANCED_VALIDITY_MUST_BE_KIE", R.string.Dengeleyici_tipi_emirler_icin_gecerlilik_Kalani_Iptal_Et_olmalidir_)

            put("PRICE_TYPE_CANNOT_BE_NULL", R.string.Lutfen_fiyat_tipi_seciniz_)
            put("PRICE_TYPE_NOT_PYS_AND_PRICE_TYPE_EIF_PRICE_MUST_NOT_NULL", R.string.Lutfen_fiyat_seciniz_)

            put("ORDER_TYPE_SAR_PRICE_CANNOT_BE_NULL", R.string.Lutfen_aktivasyon_fiyati_seciniz_)
            put("ORDER_TYPE_SAR_PRICE_CANNOT_BE_ZERO", R.string.Lutfen_aktivasyon_fiyati_seciniz_)

            put("ORDER_TYPE_SAR_CONDITION_CONTRACT_CANNOT_BE_NULL", R.string.Lutfen_aktivasyon_sozlesmesi_seciniz_)
            put("ORDER_TYPE_SAR_CONDITION_TYPE_CANNOT_BE_NULL", R.string.Lutfen_aktivasyon_tipi_seciniz_)
            // This key is already put above with the same resource, so the map keeps a single
            // entry for it.
            put("ORDER_TYPE_SAR_PRICE_CANNOT_BE_NULL", R.string.Lutfen_aktivasyon_fiyati_seciniz_)

            put("VALIDITY_TAR_DATE_CANNOT_BE_NULL", R.string.Lutfen_tarih_seciniz_)

            put("PRICE_TYPE_PYS_PRICE_MUST_NULL", R.string.Fiyat_tipi_Piyasa_emirler_icin_fiyat_girilemez_)
            put("PRICE_TYPE_EIF_PRICE_MUST_NULL", R.string.Fiyat_tipi_En_Iyi_Fiyat_emirler_icin_fiyat_girilemez_)

            put("PRICE_TYPE_EIF_ORDER_TYPE_GIE_VALIDITY_MUST_GUN", R.string.Fiyat_tipi_En_Iyi_Fiyat_ve_emir_tipi_Gerceklesmezse_Iptal_Et_emirler_icin_gecerlilik_gunluk_olmalidir_)
            put("PRICE_TYPE_PYS_ORDER_TYPE_GIE_VALIDITY_MUST_GUN", R.string.Fiyat_tipi_Piyasa_ve_emir_tipi_Gerceklesmezse_Iptal_Et_emirler_icin_gecerlilik_gunluk_olmalidir_)
            put("PRICE_TYPE_EIF_ORDER_TYPE_KIE_VALIDITY_MUST_GUN", R.string.Fiyat_tipi_En_Iyi_Fiyat_ve_emir_tipi_Kalani_Iptal_Et_emirler_icin_gecerlilik_gunluk_olmalidir_)
            put("PRICE_TYPE_PYS_ORDER_TYPE_KIE_VALIDITY_MUST_GUN", R.string.Fiyat_tipi_Piyasa_ve_emir_tipi_Kalani_Iptal_Et_emirler_icin_gecerlilik_gunluk_olmalidir_)
            put("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE", R.string.Fiyat_tipi_Piyasa_olan_emirler_icin_gecerlilik_Kalani_Iptal_Et_veya_Gerceklesmezse_Iptal_Et_olmalidir_)

            put("VALIDITY_GUN_CANNOT_BE_CHANGED_TO_KIE_OR_GIE", R.string.Gunluk_verilen_emirler_Kalani_Iptal_Et__)

            // These short keys go through the same lookup as the longer ones: portal label first,
            // then this resource.
            put("sBRUT", R.string.Bu_hisse_senedinde_brut_takas_uygulan)
            put("sALT", R.string.Islem_yapmak_istediginiz_payin_yer_aldigi_Alt_Pazar___)
            put("sYIP", R.string.Islem_yapmak_istediginiz_payin_yer_aldigi_Yakin_Izleme_Pazar___)
            put("sSIP", R.string.Islem_yapmak_istediginiz_payin_yer_aldigi_Piyasa_Oncesi_Islem___)
        }
    }

    fun resolveMessage(key: String): String {
        // with makes the label the receiver, so this inside the block is the label text, not the
        // resolver.
        return with(portalProperty.getLabelList().getLabel(key)) {
            // A label equal to its key counts as not found in the portal labels. Example: for
            // "sBRUT", if getLabel returns "sBRUT" the local resource text is used; if it returns
            // any other text, that text wins even though a resource is mapped.
            if (this == key) {
                // An unmapped key gives null here, which orEmpty turns into an empty string
                // instead of echoing the key back.
                messages[key]?.let {
                    context.getString(it)
                }.orEmpty()
            } else this
        }
    }
}
