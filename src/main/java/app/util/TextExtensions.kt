package app.util

/** Search form of this text, see [StringUtils.normalize]. */
fun String.normalize(): String = StringUtils.normalize(this)
