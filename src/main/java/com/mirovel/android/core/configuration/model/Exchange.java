/*
 * Fixed set of exchange identifiers, each storing a code equal to its constant name.
 */
package com.mirovel.android.core.configuration.model;

public enum Exchange {

    BIST("BIST"),
    VIOP("VIOP"),
    ASE("ASE"),
    CSE("CSE"),
    ADEX("ADEX"),
    OTHER("OTHER");

    private String code;

    Exchange(String code) {
        this.code = code;
    }


}
