/*
 * Defines the known share types as constants, each with a code, a priority and a key name, and
 * maps a code back to its type. fromCode searches VALUES in order. For a code that is not listed,
 * it builds a new instance with priority 1 and an empty key. Equality compares all three fields
 * rather than identity, so such built instances can still be compared with equals.
 */
package com.mirovel.android.core.configuration.model;

public class ShareType {
    public static ShareType ESKI_HISSE = new ShareType("E", 100, "eskihisse");
    public static ShareType YENI_HISSE = new ShareType("Y", 100, "yenihisse");
    public static ShareType BIRINCIL_ESKI_HISSE = new ShareType("BE", 90, "birincileskihisse");
    public static ShareType BIRINCIL_YENI_HISSE = new ShareType("BY", 90, "birincilyenihisse");
    public static ShareType BIRINCIL_FON = new ShareType("BF", 70, "birincilfon");
    public static ShareType TE_ESKI_HISSE = new ShareType("TE", 85, "teskihisse");
    public static ShareType RUCHAN = new ShareType("R", 80, "ruchan");
    public static ShareType VARANT = new ShareType("V", 50, "varant");
    public static ShareType FON = new ShareType("F", 70, "fon");
    public static ShareType SERTIFIKA = new ShareType("C", 60, "sertifika");
    public static ShareType HALKA_ARZ = new ShareType("HE", 90, "halkaarz");
    public static ShareType ALTIN_SERTIFIKASI = new ShareType("S1", 90, "altinsertifikasi");
    public static ShareType UNKNOWN = new ShareType("", 0, "");

    /**
     * Must stay after the constants it lists, because static fields are initialised in order and
     * an earlier position would fill it with nulls.
     */
    public static ShareType[] VALUES = new ShareType[]{ESKI_HISSE, YENI_HISSE,
            BIRINCIL_ESKI_HISSE, BIRINCIL_YENI_HISSE, BIRINCIL_FON,
            TE_ESKI_HISSE, RUCHAN, VARANT, FON,
            SERTIFIKA, HALKA_ARZ, ALTIN_SERTIFIKASI, UNKNOWN
    };

    private String code;
    private int priority;
    private String key;

    private ShareType(String code, int priority, String keyName) {
        this.code = code;
        this.priority = priority;
        this.key = keyName;
    }

    /**
     * Codes in VALUES are distinct, so at most one matches. fromCode("X") returns a new
     * ShareType("X", 1, ""), which is equal to, but not the same object as, the result of another
     * such call. null matches nothing and yields an instance with a null code, which equals and
     * hashCode handle.
     */
    public static ShareType fromCode(String code) {
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i].getCode().equals(code)) {
                return VALUES[i];
            }
        }
        return new ShareType(code, 1, "");
    }

    public static String[] getMainCodes() {
        return new String[]{ESKI_HISSE.getCode(), YENI_HISSE.getCode(), BIRINCIL_ESKI_HISSE.getCode(),
                RUCHAN.getCode(), BIRINCIL_YENI_HISSE.getCode(), TE_ESKI_HISSE.getCode(),
                HALKA_ARZ.getCode(), ALTIN_SERTIFIKASI.getCode()
        };
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareType shareType = (ShareType) o;

        if (priority != shareType.priority) return false;
        if (code != null ? !code.equals(shareType.code) : shareType.code != null) return false;
        return key != null ? key.equals(shareType.key) : shareType.key == null;

    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + priority;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }
}
