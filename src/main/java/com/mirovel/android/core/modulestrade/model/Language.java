/*
 * Gives each of two languages a string code: TR maps to "0" and ENG maps to "1".
 */
package com.mirovel.android.core.modulestrade.model;

public enum Language {
    TR("0"),
    ENG("1");

    private String code;

    private Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
