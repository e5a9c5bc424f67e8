/*
 * An enum of two constants, DEFAULT and STRING.
 */
package briroro;

public enum ValueStrategy {
    DEFAULT,

    STRING
}
