/*
 * Builds an AdRecord from an ad XML element: its id, sequence, AdID and apiFramework attributes,
 * plus the data of its optional Linear, CompanionAds and NonLinearAds children. Each child is
 * parsed only when present, and an absent one leaves the matching AdRecord field at its default.
 */
package briroro;

import org.w3c.dom.Node;

final class LinearAdParser
{
    private Node node;

    AdRecord ad;

    LinearAdParser( Node node )
    {
        MnetUtils.requireNonNull( node );
        this.node = node;
        ad = new AdRecord();
        Node linearNod = XmlUtils.findChild( this.node, "Linear" );
        // The Linear child is parsed before any attribute is read, so an exception there stops
        // construction before ad is filled.
        VastLinear linear = linearNod != null ? new VastLinear( linearNod )
                : null;
        ad.id = XmlUtils.getAttribute( this.node, "id" );
        String sequence = XmlUtils.getAttribute( this.node,
                "sequence" );
        // A missing sequence keeps the default sequence used by AdSequenceComparator.
        if ( !StringUtils.isEmpty( sequence ) )
        {
            // Non-numeric text such as "first" throws NumberFormatException out of the
            // constructor.
            ad.sequence = Integer.parseInt( sequence );
        }
        ad.adId = XmlUtils.getAttribute( this.node, "AdID" );
        ad.apiFramework = XmlUtils.getAttribute( this.node,
                "apiFramework" );
        if ( linear != null )
        {
            ad.creative = linear.linearData;
        }
        Node companionNode = XmlUtils.findChild( this.node,
                "CompanionAds" );
        CompanionAds companion = companionNode != null ? new CompanionAds(
                companionNode ) : null;
        if ( companion != null )
        {
            // adSource receives the whole companion item list, including its title taken from the
            // required attribute.
            ad.adSource = companion.companions;
        }
        Node nonLinearNode = XmlUtils.findChild( this.node,
                "NonLinearAds" );
        VastNonLinear nonLinear = nonLinearNode != null ? new VastNonLinear(
                nonLinearNode ) : null;
        if ( nonLinear != null )
        {
            ad.slot = nonLinear.nonLinearData;
        }
    }
}
