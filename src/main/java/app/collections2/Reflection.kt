package app.collections2

/** Renders a lambda as the function type it implements, without the functions package prefix. */
internal object Reflection {
    private const val FUNCTIONS_PACKAGE = "kotlin.jvm.functions."

    fun renderLambdaToString(lambda: Lambda<*>): String {
        // Takes the first implemented interface as the function type, so
        // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
        val result = lambda.javaClass.genericInterfaces[0].toString()
        return if (result.startsWith(FUNCTIONS_PACKAGE)) result.substring(FUNCTIONS_PACKAGE.length) else result
    }
}
