package briroro;

/**
 * A screen's size in pixels.
 */
public final class ScreenSize {
    public final int width;
    public final int height;

    /**
     * Sizes are not checked, so zero or negative values are kept as given.
     */
    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
