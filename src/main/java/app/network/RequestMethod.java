/*
 * HTTP verbs a request can use; each RequestType pairs one with a ParameterType.
 */
package app.network;

public enum RequestMethod {

    GET,
    POST,
    DELETE,
    PUT
}
