package app.util

import java.text.Normalizer

/** This text for display: its characters in composed (NFC) form. */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFC)
