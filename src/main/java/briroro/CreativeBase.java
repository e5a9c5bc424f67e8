/*
 * Turns parts of a VAST creative XML element into app data objects: tracking events into Resource
 * lists, StaticResource, HtmlResource and IFrameResource children into small value holders, and
 * Extension children into AdUnit records. The instance methods read the element given to the
 * constructor, while the static methods take any element, so subclasses such as CompanionAds can
 * apply them to nested children. Each parser returns an empty or default object, not null, when
 * its child element is absent.
 */
package briroro;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

abstract class CreativeBase
{
    /**
     * Element this creative was built from; read only by the instance parsers
     * parseTrackingEvents() and parseExtensions().
     */
    private Node node;

    CreativeBase( Node node )
    {
        this.node = node;
    }

    /**
     * Same steps as the static parseTrackingEvents(Node) on the stored element: one Resource per
     * Tracking child, built from its text, event attribute and offset attribute in that argument
     * order.
     */
    final ResourceBundle parseTrackingEvents()
    {
        ResourceBundle trackingEvents = new ResourceBundle();
        Node event = XmlUtils.findChild( node, "TrackingEvents" );
        if ( event == null )
        {
            // An empty list rather than null lets callers iterate resources without a null check.
            trackingEvents.resources = new ArrayList<Resource>();
            return trackingEvents;
        }
        List<Node> trackingNodes = XmlUtils.findChildren( event, "Tracking" );
        List<Resource> resources = new ArrayList<Resource>();
        for ( Node n : trackingNodes )
        {
            String eventText = XmlUtils.getTextContent( n );
            String type = XmlUtils.getAttribute( n, "event" );
            String offset = XmlUtils.getAttribute( n, "offset" );
            Resource resource = new Resource( eventText, type, offset );
            resources.add( resource );
        }
        trackingEvents.resources = resources;
        return trackingEvents;
    }

    static Info parseStaticResource( Node node )
    {
        Info resource = new Info();
        Node staticResourceNode = XmlUtils.findChild( node,
                "StaticResource" );
        if ( staticResourceNode == null )
        {
            // A missing StaticResource returns an Info whose first and second fields stay at their
            // defaults.
            return resource;
        }
        String creativeType = XmlUtils.getAttribute(
                staticResourceNode, "creativeType" );
        String data = XmlUtils.getTextContent( staticResourceNode );
        // first holds the creativeType attribute and second the element text, so
        // creativeType="image/png" yields first "image/png" and second whatever getTextContent
        // returns.
        resource.first = creativeType;
        resource.second = data;
        return resource;
    }

    static Setting parseHtmlResource( Node node )
    {
        Setting url = new Setting();
        Node htmlResourceNode = XmlUtils.findChild( node,
                "HtmlResource" );
        if ( htmlResourceNode == null )
        {
            return url;
        }
        String xmlEncoded = XmlUtils.getAttribute(
                htmlResourceNode, "xmlEncoded" );
        // enabled changes only for "true" or "false" in any letter case; any other value leaves it
        // at the Setting default, and the text is stored in label either way.
        if ( xmlEncoded.equalsIgnoreCase( "true" ) )
        {
            url.enabled = true;
        }
        else if ( xmlEncoded.equalsIgnoreCase( "false" ) )
        {
            url.enabled = false;
        }
        String data = XmlUtils.getTextContent( htmlResourceNode );
        url.label = data;
        return url;
    }

    /**
     * Builds one AdUnit per Extension child of the Extensions element, in findChildren order, and
     * returns an empty list when Extensions is absent.
     */
    final List<AdUnit> parseExtensions()
    {
        Node extensionsNode = XmlUtils.findChild( node,
                "Extensions" );
        List<AdUnit> extensions = new ArrayList<AdUnit>();
        if ( extensionsNode == null )
        {
            return extensions;
        }
        List<Node> extensionNodes = XmlUtils.findChildren(
                extensionsNode, "Extension" );
        for ( Node extensionNode : extensionNodes )
        {
            AdUnit extension = new AdUnit();
            
            // Each optional child fills one AdUnit field only when present, wrapped around its
            // text: Country into banner, Bandwidth into interstitial, BandwidthKbps into video and
            // SkippableAdType into targeting.
            Node countryNode = XmlUtils.findChild(extensionNode,
                    "Country");
            
            if (countryNode != null)
            {
                String country = XmlUtils.getTextContent(countryNode);
                extension.banner = new ParcelableTag(country);
            }
            
            Node bandwidthNode = XmlUtils.findChild(extensionNode,
                    "Bandwidth");
            
            if ( bandwidthNode != null )
            {
                String bandwidth = XmlUtils.getTextContent( bandwidthNode );
                extension.interstitial = new ParcelableText(
                        bandwidth );
            }
            Node bandwidthKbpsNode = XmlUtils.findChild(
                    extensionNode, "BandwidthKbps" );
            if ( bandwidthKbpsNode != null )
            {
                String bandwidthKbps = XmlUtils.getTextContent(
                        bandwidthKbpsNode );
                extension.video = new ParcelableLabel(
                        bandwidthKbps );
            }
            Node skippableNode = XmlUtils.findChild( extensionNode,
                    "SkippableAdType" );
            if ( skippableNode != null )
            {
                String skippable = XmlUtils.getTextContent( skippableNode );
                extension.targeting = new Token(
                                skippable );
            }
            Node customTrackingNode = XmlUtils.findChild(
                    extensionNode, "CustomTracking" );
            // A CustomTracking element yields a ResourceList even with no Tracking children; each
            // Resource gets the text as URL, the event attribute as type and an empty offset.
            if ( customTrackingNode != null )
            {
                List<Node> childrenNodes = XmlUtils
                        .findChildren( customTrackingNode,
                                "Tracking" );
                List<Resource> customResources = new ArrayList<Resource>();
                if ( childrenNodes != null )
                {
                    for ( Node customNode : childrenNodes )
                    {
                        String type = XmlUtils.getAttribute(
                                customNode, "event" );
                        String url = XmlUtils.getTextContent( customNode );
                        customResources.add( new Resource( url,
                                type, "" ) );
                    }
                }
                ResourceList trackingList = new ResourceList();
                trackingList.resources =  customResources;
                extension.resourceList = trackingList;
            }
            // The Extension element's own values are always copied, whatever getAttribute and
            // getTextContent return: fallback_index into clickUrl, its text into description and
            // type into title.
            String fallbackIndex = XmlUtils.getAttribute(
                    extensionNode, "fallback_index" );
            extension.clickUrl = fallbackIndex;
            String extensionText = XmlUtils.getTextContent( extensionNode );
            extension.description = extensionText;
            String extensionType = XmlUtils.getAttribute(
                    extensionNode, "type" );
            extension.title = extensionType;
            extensions.add( extension );
        }
        return extensions;
    }

    /**
     * Static form of the tracking parser for any element, used on Companion children whose
     * tracking is not on the stored element.
     */
    static ResourceBundle parseTrackingEvents( Node node )
    {
        ResourceBundle trackingEvents = new ResourceBundle();
        Node event = XmlUtils.findChild( node, "TrackingEvents" );
        if ( event == null )
        {
            trackingEvents.resources = new ArrayList<Resource>();
            return trackingEvents;
        }
        List<Node> trackingNodes = XmlUtils.findChildren( event, "Tracking" );
        List<Resource> resources = new ArrayList<Resource>();
        for ( Node n : trackingNodes )
        {
            String eventText = XmlUtils.getTextContent( n );
            String type = XmlUtils.getAttribute( n, "event" );
            String offset = XmlUtils.getAttribute( n, "offset" );
            Resource resource = new Resource( eventText, type, offset );
            resources.add( resource );
        }
        trackingEvents.resources = resources;
        return trackingEvents;
    }

    /**
     * Returns "" rather than null when there is no IFrameResource child, so callers can test the
     * result with isEmpty or length.
     */
    static String parseIFrameResource( Node node )
    {
        Node iframeNode = XmlUtils.findChild( node,
                "IFrameResource" );
        if ( iframeNode == null )
        {
            return "";
        }
        return XmlUtils.getTextContent( iframeNode );
    }
}
