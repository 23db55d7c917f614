/*
 * Two SSL modes to choose from: VERIFY or PINNED.
 */
package app.network;

public enum SslMode
{
    VERIFY,
    PINNED
}
