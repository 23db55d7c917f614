package app.galvono

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** The parcelable stored under key, read with the typed call where the platform has it. */
@Suppress("DEPRECATION")
fun Bundle.fetchParcelable(key: String): Parcelable? =
    if (Build.VERSION.SDK_INT >= 33) getParcelable(key, Parcelable::class.java) else getParcelable(key)
