package briroro;

/**
 * Fills a bid's values into a template (an event log URL, a server extra): ${BIDDER_ID} gets the
 * bidder id, ${ADSIZE} the size and ${WIN_PRICE} the bid.
 */
public final class MacroResolver {
    private MacroResolver() {
    }

    public static String resolve(String template, AdResponse2 bid) {
        if (template == null) {
            return null;
        }
        return template.replace("${BIDDER_ID}", String.valueOf(bid.bidderId))
                .replace("${ADSIZE}", String.valueOf(bid.size))
                .replace("${WIN_PRICE}", String.valueOf(bid.bid));
    }
}
