package briroro;

import java.util.Arrays;

/**
 * Fills a bid's values into a template (an event log URL, a server extra): ${BIDDER_ID} gets the
 * bidder id, ${ADSIZE} the size and ${WIN_PRICE} the bid.
 */
public final class MacroResolver {
    private static final TextFiller FILLER = new TextFiller.Builder()
            .addKeys(Arrays.asList("${BIDDER_ID}", "${ADSIZE}", "${WIN_PRICE}")).target;

    private MacroResolver() {
    }

    public static String resolve(String template, final Bid bid) {
        return FILLER.fill(template, new TextFiller.Resolver() {
            @Override
            public Object resolve(String key) {
                // Any key other than BIDDER_ID and ADSIZE gets the bid, so a key added to FILLER
                // would also receive the bid.
                return key.equals("${BIDDER_ID}") ? bid.bidderId : key.equals("${ADSIZE}") ? bid.size : bid.bid;
            }
        });
    }
}
