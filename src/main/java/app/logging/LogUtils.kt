/*
 * Logs a throwable under the tag App with an empty message.
 */
package app.logging

import logging.Logger

fun logThrowable(throwable: Throwable) = Logger.messageThrowable("App", "", throwable)
