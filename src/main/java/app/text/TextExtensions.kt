package app.text

import app.util.StringUtils

/** Search form of this text, see [StringUtils.normalize]. */
fun String.normalize(): String = StringUtils.normalize(this)
