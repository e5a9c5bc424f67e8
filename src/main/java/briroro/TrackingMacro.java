/*
 * Enumerates five tracking macro constants with no fields or methods.
 */
package briroro;

public enum TrackingMacro {
    ERRORCODE,
    CONTENTPLAYHEAD,
    CACHEBUSTING,
    ASSETURI,
    AD_MT
}
