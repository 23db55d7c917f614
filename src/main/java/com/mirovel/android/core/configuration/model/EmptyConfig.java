package com.mirovel.android.core.configuration.model;

import java.io.Serializable;

import app.collections.Persistable;

/**
 * Persistable configuration model without any content.
 */

public final class EmptyConfig implements Persistable, Serializable {
}
