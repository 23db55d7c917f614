package com.mirovel.android.core.modulesportal.smartsignals.model;

/** Direction of a smart signal cell. */
public enum SignalType {
    BUY, SELL, BOTH
}
