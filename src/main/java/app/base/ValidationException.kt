/*
 * AppException subtype that forwards its required message to the base class.
 */
package app.base

class ValidationException(message:String ): AppException(message)
