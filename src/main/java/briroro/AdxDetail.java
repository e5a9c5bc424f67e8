/*
 * Keeps per-creative bid data and the last ad exchange outcome as JSON in FeatureFlags, under the
 * key __mnet_ plus the creative id. processBid records the latest bid and keeps any stored
 * outcome. update records a win or loss together with its bid, copying the bid into the winning
 * field only on a win. Each call reads the whole record, changes it and writes it back.
 */
package briroro;

import com.google.gson.annotations.SerializedName;

public final class AdxDetail {
    @SerializedName("bid")
    private double bid = 0.0d;
    @SerializedName("last_adx_status")
    private String lastAdxStatus = "lost";
    @SerializedName("last_adx_bd")
    private double lastAdxBid = 0.0d;
    @SerializedName("last_adx_win_bd")
    private double lastAdxWinBid = 0.0d;

    public static AdxDetail load(String creativeId) {
        // Gson returns null for a null or empty string. Callers treat a null result as no stored
        // record.
        return GsonHolder.getGson().fromJson(FeatureFlags.getInstance().getString(String.format("__mnet_%s", creativeId)), AdxDetail.class);
    }

    private static void save(String creativeId, AdxDetail adxDetail) {
        FeatureFlags.getInstance().setString(String.format("__mnet_%s", creativeId), GsonHolder.getGson().toJson(adxDetail));
    }

    public static void processBid(Bid adResponse) {
        Logger2.log("##AdxDetail", "processing with " + adResponse.creativeId);
        AdxDetail adxDetail = load(adResponse.creativeId);
        if (adxDetail == null) {
            // A first bid starts with status lost and with zero last and winning bids.
            adxDetail = new AdxDetail(adResponse.bid, "lost");
        } else {
            adxDetail.bid = adResponse.bid;
        }
        save(adResponse.creativeId, adxDetail);
    }

    private AdxDetail(double bid, String status) {
        this.bid = bid;
        this.lastAdxStatus = status;
        this.lastAdxBid = 0.0d;
        this.lastAdxWinBid = 0.0d;
    }

    public static void update(String creativeId, Status status, double bid) {
        Logger2.log("##AdxDetail", "update with " + creativeId + " : with status" + status.value);
        AdxDetail adxDetail = load(creativeId);
        if (adxDetail == null) {
            // The public constructor keeps the field defaults: bid 0, status lost and zero bids.
            adxDetail = new AdxDetail();
        }
        adxDetail.lastAdxStatus = status.value;
        adxDetail.lastAdxBid = bid;
        // Example: update(id, WIN, 1.5) sets both lastAdxBid and lastAdxWinBid to 1.5. A later
        // LOST at 0.8 changes lastAdxBid to 0.8 and leaves the winning bid at 1.5.
        if (adxDetail.lastAdxStatus.equals("win")) {
            adxDetail.lastAdxWinBid = bid;
        }
        save(creativeId, adxDetail);
    }

    public AdxDetail() {
    }

    public enum Status {
        WIN("win"),
        LOST("lost");

        String value;

        Status(String value) {
            this.value = value;
        }
    }
}
