/*
 * Body encodings a request's parameters can take, tagged by RequestParameters and RequestType.
 */
package app.network;

public enum ParameterType
{

    FORM,
    JSON,
    STRING,
    XML

}
