/*
 * Gson-mapped app identity with name, version and package name, of which only the package name is
 * public.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class AppPackage {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("package")
    public String packageName;

    public AppPackage(String name, String packageName, String version) {
        this.name = name;
        this.packageName = packageName;
        this.version = version;
    }
}
