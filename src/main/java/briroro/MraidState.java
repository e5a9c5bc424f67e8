/*
 * Native names for the five states the MRAID script defines.
 */
package briroro;

public enum MraidState {

  LOADING,
  DEFAULT,
  RESIZED,
  EXPANDED,
  HIDDEN
}
