/*
 * Reads a CompanionAds XML element into a ParcelableItemList. Its required attribute becomes the
 * list title, and each Companion child becomes one CompanionData holding its id, sizes, framework
 * and slot attributes, alt text, static, HTML and iframe resources, tracking events and click
 * URLs. The resource and tracking parts reuse the static parsers of CreativeBase, each applied to
 * the Companion child rather than to the CompanionAds element.
 */
package briroro;

import java.util.List;

import org.w3c.dom.Node;

final class CompanionAds extends CreativeBase
{
    ParcelableItemList companions;
    private final Node node;

    CompanionAds( Node node )
    {
        super( node );
        MnetUtils.requireNonNull( node );
        companions = new ParcelableItemList();
        this.node = node;
        // The list title holds the value of the required attribute, not a caption.
        companions.title = XmlUtils.getAttribute( node, "required" );
        // Items are added in the order findChildren returns the Companion elements.
        List< Node > children = XmlUtils.findChildren( node, "Companion" );
        companions.items = new java.util.ArrayList< briroro.CompanionData >();
        for ( Node child : children )
        {
            CompanionData companionData = new CompanionData();
            companionData.id = XmlUtils.getAttribute( child, "id" );
            String widthString = XmlUtils.getAttribute( child, "width" );
            // Each size attribute is parsed only when present and non-empty, so an absent one
            // leaves the CompanionData default; text such as "300px" throws NumberFormatException
            // and aborts the whole constructor.
            if ( !StringUtils.isEmpty( widthString ) )
            {
                companionData.width = Integer.parseInt( widthString );
            }
            String heightString = XmlUtils.getAttribute( child, "height" );
            if ( !StringUtils.isEmpty( heightString ) )
            {
                companionData.height = Integer.parseInt( heightString );
            }
            String assetWidthString = XmlUtils.getAttribute( child, "assetWidth" );
            if ( !StringUtils.isEmpty( assetWidthString ) )
            {
                companionData.assetWidth = Integer.parseInt( assetWidthString );
            }
            String assetHeightString = XmlUtils.getAttribute( child, "assetHeight" );
            if ( !StringUtils.isEmpty( assetHeightString ) )
            {
                companionData.assetHeight = Integer.parseInt( assetHeightString );
            }
            String expandedHeightString = XmlUtils.getAttribute( child, "expandedHeight" );
            if ( !StringUtils.isEmpty( expandedHeightString ) )
            {
                companionData.expandedHeight = Integer.parseInt( expandedHeightString );
            }
            String expandedWidthString = XmlUtils.getAttribute( child, "expandedWidth" );
            if ( !StringUtils.isEmpty( expandedWidthString ) )
            {
                companionData.expandedWidth = Integer.parseInt( expandedWidthString );
            }
            companionData.apiFramework = XmlUtils.getAttribute( child, "apiFramework" );
            companionData.adSlotId = XmlUtils.getAttribute( child, "adSlotId" );
            companionData.altText = XmlUtils.getTextContent( XmlUtils.findChild( child, "AltText" ) );
            // The static, HTML and iframe resources and the tracking events are looked up inside
            // this Companion child, not the enclosing element.
            companionData.staticResource = CreativeBase.parseStaticResource( child );
            companionData.htmlResource = CreativeBase.parseHtmlResource( child );
            companionData.iframeResource = CreativeBase.parseIFrameResource( child );
            companionData.trackingEvents = CreativeBase.parseTrackingEvents( child );
            // A missing click-through or click-tracking element is passed as null straight to
            // getTextContent, which decides the resulting value.
            Node clickThroughNode = XmlUtils.findChild( child, "CompanionClickThrough" );
            companionData.clickThrough = XmlUtils.getTextContent( clickThroughNode );
            Node trackingNode = XmlUtils.findChild( child, "CompanionClickTracking" );
            companionData.clickTracking = XmlUtils.getTextContent( trackingNode );
            companions.items.add( companionData );
        }
    }
}
