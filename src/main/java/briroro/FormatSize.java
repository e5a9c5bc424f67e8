package briroro;

/**
 * A width and height pair serialized as "w" and "h".
 */
public final class FormatSize {
    @JsonKey(value = "w")
    private int width;
    @JsonKey(value = "h")
    private int height;

    FormatSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
