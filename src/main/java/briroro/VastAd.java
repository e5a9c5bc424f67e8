/*
 * Builds a ParcelableAdPayload from an Ad XML element: its id and numeric sequence, plus InLine
 * and Wrapper data when those children exist. Both children are looked up, so a payload can carry
 * both, one or neither.
 */
package briroro;

import org.w3c.dom.Node;

final class VastAd
{
    private Node node;
    
    ParcelableAdPayload ad;

    VastAd( Node node )
    {
        MnetUtils.requireNonNull(node);
        this.node = node;
        ad = new ParcelableAdPayload();
        // The id is set first because getInLine and getWrapper pass ad.adId on to the InLine and
        // Wrapper parsers.
        ad.adId = briroro.XmlUtils.getAttribute(this.node, "id");
        String sequence = getSequence();
        // An empty sequence keeps the default sequence; non-numeric text throws
        // NumberFormatException.
        if (sequence.length() > 0) {
            ad.sequence = Integer.parseInt(sequence);
        }
        briroro.InLineAd inline = getInLine();
        if (inline != null) {
            ad.inLine = inline.adData;
        }
        briroro.WrapperAd wrapper = getWrapper();
        if (wrapper != null) {
            ad.wrapper = wrapper.wrapperData;
        }
    }

    final InLineAd getInLine()
    {
        Node inNode = briroro.XmlUtils.findChild(this.node, "InLine");
        return inNode != null ? new briroro.InLineAd(this.ad.adId,
                inNode) : null;
    }

    final WrapperAd getWrapper()
    {
        Node wrapperNode = briroro.XmlUtils.findChild(this.node, "Wrapper");
        return wrapperNode != null ? new WrapperAd(wrapperNode, ad.adId)
                : null;
    }

    /**
     * Returns the raw attribute text; the constructor decides whether to parse it.
     */
    final String getSequence()
    {
        return briroro.XmlUtils.getAttribute(this.node, "sequence");
    }
}
