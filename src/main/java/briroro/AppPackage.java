package briroro;

/**
 * App identity sent as name, version and package.
 */
public final class AppPackage {
    @JsonKey(value = "name")
    private String name;
    @JsonKey(value = "version")
    private String version;
    @JsonKey(value = "package")
    public String packageName;

    public AppPackage(String name, String packageName, String version) {
        this.name = name;
        this.packageName = packageName;
        this.version = version;
    }
}
