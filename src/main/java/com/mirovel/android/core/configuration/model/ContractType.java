/*
 * Maps each contract kind to its one-letter code, with UNKNOWN carrying an empty code.
 */
package com.mirovel.android.core.configuration.model;

public enum ContractType {
    VADELI("F"),
    OPSIYON("O"),
    UNKNOWN("");
    private String value;

    ContractType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
