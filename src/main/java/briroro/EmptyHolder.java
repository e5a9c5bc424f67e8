package briroro;

/**
 * Empty placeholder type.
 */
public final class EmptyHolder {
}
