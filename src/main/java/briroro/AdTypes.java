/*
 * Maps an ad type name to a numeric code in two steps: the name picks an intermediate index, and
 * that index picks the returned code.
 */
package briroro;

public final class AdTypes {

    public static int parseAdType(String adTypeString) {
        int adType;
        // This check is needed because switching on a null string throws NullPointerException.
        // Empty input gives -1, as any unlisted name does.
        if (adTypeString == null || adTypeString.isEmpty()) {
            return -1;
        }
        switch (adTypeString) {
            case "banner":
                adType = 0;
                break;
            case "responsive_banner":
                adType = 4;
                break;
            case "video":
                adType = 1;
                break;
            case "rewarded_video":
                adType = 2;
                break;
            case "mraid":
                adType = 3;
                break;
            case "responsive_mraid":
                adType = 5;
                break;
            default:
                adType = -1;
                break;
        }
        // Example: "video" becomes index 1 and returns 3. "responsive_banner" becomes 4 and
        // returns 6.
        switch (adType) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 7;
            case 4:
                return 6;
            case 5:
                return 8;
            default:
                return -1;
        }
    }
}
