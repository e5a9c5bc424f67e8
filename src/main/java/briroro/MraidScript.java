package briroro;

final class MraidScript {

  /**
   * Assigned once in the static initializer. The script is one immediately invoked function, so
   * its variables stay private and only window.mraid is exposed.
   */
  static final String mraidScript;

  static {

    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append("LOADING : 'loading'");
    sb.append(",");
    sb.append("DEFAULT : 'default'");
    sb.append(",");
    // expandProperties starts at 0x0 with shouldUseCustomClose false, and setScreenSize copies its
    // width and height into it until isExpandPropertiesSet becomes true. setExpandProperties
    // copies only width, height and shouldUseCustomClose found on its argument, reports
    // shouldUseCustomClose to native and sets that flag. useCustomClose goes through
    // setExpandProperties, so it also stops later screen sizes from updating the expand size.
    sb.append("EXPANDED : 'expanded'");
    sb.append(",");
    sb.append("RESIZED : 'resized'");
    sb.append(",");
    sb.append("HIDDEN : 'hidden'");
    // Each table ends in "};" so that appending it after an assignment prefix yields a whole
    // statement, for example "var STATES = mraid.STATES = {LOADING : 'loading',...};", before the
    // next "var" is appended.
    sb.append("};");
    // The script starts in 'loading'. fireStateChangeEvent stores the new state and notifies
    // stateChange listeners only when it differs, so passing 'default' twice fires once. close
    // does nothing while loading, hidden, or default for an inline ad; resize returns quietly
    // while loading or hidden and raises an error event when expanded.
    String STATES = sb.toString();

    // addEventListener raises an error event when the event or listener is missing or the name is
    // not one of these values; contains compares values, not keys, so 'ready' is accepted and
    // 'READY' is not.
    sb = new StringBuilder();
    sb.append("{");
    // Error listeners receive two arguments: the message and the name of the action that failed.
    sb.append("ERROR : 'error'");
    sb.append(",");
    sb.append("READY : 'ready'");
    sb.append(",");
    // setCurrentPosition stores all four values but fires sizeChange, with width and height, only
    // when the size changes: 320x50 to 320x250 fires, while moving from x 0 to x 10 at the same
    // size does not.
    sb.append("SIZECHANGE : 'sizeChange'");
    sb.append(",");
    sb.append("STATECHANGE : 'stateChange'");
    sb.append(",");
    // fireViewableChangeEvent updates isViewable, which starts false, and notifies viewableChange
    // listeners only when the value changes.
    sb.append("VIEWABLECHANGE : 'viewableChange'");
    sb.append("};");
    // Listeners are kept per event in arrays. Adding the same function twice stores it twice, so
    // fireEvent calls it twice, and removeEventListener drops only the first match. fireEvent
    // strips the event name, passes the remaining arguments to each listener and iterates over a
    // copy, so listeners added or removed during dispatch do not change the current round.
    String EVENTS = sb.toString();

    sb = new StringBuilder();
    sb.append("{");
    sb.append("INLINE : 'inline'");
    sb.append(",");
    sb.append("INTERSTITIAL : 'interstitial'");
    sb.append("};");
    // Placement starts as inline until setPlacementType replaces it. An interstitial may close
    // from the default state, while resize returns for interstitials without any native call or
    // event.
    String PLACEMENT_TYPES = sb.toString();

    sb = new StringBuilder();
    sb.append("{");
    sb.append("SMS : 'sms'");
    sb.append(",");
    sb.append("TEL : 'tel'");
    sb.append(",");
    sb.append("CALENDAR : 'calendar'");
    sb.append(",");
    sb.append("STORE_PICTURE : 'storePicture'");
    sb.append(",");
    sb.append("INLINE_VIDEO : 'inlineVideo'");
    sb.append("};");
    // Feature support lives in a map filled by setSupports, and supports turns an unset entry into
    // false. createCalendarEvent and storePicture reach native only when their entry is truthy and
    // otherwise just log; playVideo calls native without consulting the map.
    String SUPPORTED_FEATURES = sb.toString();

    // setResizeProperties requires width, height, offsetX and offsetY. If one is absent it raises
    // an error event and returns with isResizeReady false, because the flag is cleared before
    // validation. Otherwise it merges those four plus customClosePosition and allowOffscreen,
    // sends them to native and sets the flag that resize checks.
    sb = new StringBuilder();
    sb.append("{");
    sb.append("TOP_LEFT : 'top-left'");
    sb.append(",");
    sb.append("TOP_CENTER : 'top-center'");
    sb.append(",");
    sb.append("TOP_RIGHT : 'top-right'");
    sb.append(",");
    sb.append("CENTER : 'center'");
    sb.append(",");
    sb.append("BOTTOM_LEFT : 'bottom-left'");
    sb.append(",");
    sb.append("BOTTOM_CENTER : 'bottom-center'");
    sb.append(",");
    sb.append("BOTTOM_RIGHT : 'bottom-right'");
    sb.append("};");
    // Example: setResizeProperties({width: 300, height: 250, offsetX: 0, offsetY: 0}) keeps the
    // defaults 'top-right' and true, so native receives
    // setResizeProperties?width=300&height=250&offsetX=0&offsetY=0&customClosePosition=top-right&allowOffscreen=true;
    // a later resize() sends the same parameters under the resize command.
    String RESIZE_PROPERTIES_CUSTOM_CLOSE_POSITION = sb.toString();

    // setOrientationProperties merges only the two known keys and always sends both:
    // {forceOrientation: 'landscape'} becomes
    // setOrientationProperties?allowOrientationChange=true&forceOrientation=landscape.
    // Orientation.fromString maps these values, turning 'none' into UNSPECIFIED.
    sb = new StringBuilder();
    sb.append("{");
    sb.append("PORTRAIT : 'portrait'");
    sb.append(",");
    sb.append("LANDSCAPE : 'landscape'");
    sb.append(",");
    sb.append("NONE : 'none'");
    sb.append("};");
    // expand sends shouldUseCustomClose plus, when an argument is given, the URL passed through
    // encodeURIComponent. Under default properties, expand() with no argument sends only
    // expand?shouldUseCustomClose=false.
    String ORIENTATION_PROPERTIES_FORCE_ORIENTATION = sb.toString();

    mraidScript = "(function () {"
        + "console.log(\"MRAID object loading...\");"
        + "var mraid = window.mraid = {};"
        + "var STATES = mraid.STATES = " + STATES
        + "var EVENTS = mraid.EVENTS = " + EVENTS
        + "var PLACEMENT_TYPES = mraid.PLACEMENT_TYPES = " + PLACEMENT_TYPES
        + "var SUPPORTED_FEATURES = mraid.SUPPORTED_FEATURES = " + SUPPORTED_FEATURES
        + "var RESIZE_PROPERTIES_CUSTOM_CLOSE_POSITION = mraid.RESIZE_PROPERTIES_CUSTOM_CLOSE_POSITION = " + RESIZE_PROPERTIES_CUSTOM_CLOSE_POSITION
        + "var ORIENTATION_PROPERTIES_FORCE_ORIENTATION = mraid.ORIENTATION_PROPERTIES_FORCE_ORIENTATION = " + ORIENTATION_PROPERTIES_FORCE_ORIENTATION
        + "var VERSION = " + 2.0 + ";"
        + "var supportedFeatures = {};"
        + "var listeners = {};"
        + "var isViewable = false;"
        + "var isExpandPropertiesSet = false;"
        + "var isResizeReady = false;"
        + "var eventListenersCount = 0;"

        + "var currentState = STATES.LOADING;"
        + "var placementType = PLACEMENT_TYPES.INLINE;"
        + "var currentPosition = { \"x\" : 0, \"y\" : 0, \"width\" : 0, \"height\" : 0 };"
        + "var defaultPosition = { \"x\" : 0, \"y\" : 0, \"width\" : 0, \"height\" : 0 };"
        + "var maxSize = { \"width\" : 0, \"height\" : 0 };"
        + "var screenSize = { \"width\" : 0, \"height\" : 0 };"
        + "var expandProperties = { \"width\" : 0, \"height\" : 0, \"shouldUseCustomClose\" : false, \"isModal\" : true };"
        + "var orientationProperties = { \"allowOrientationChange\" : true, "
        + "\"forceOrientation\" : ORIENTATION_PROPERTIES_FORCE_ORIENTATION.NONE };"
        + "var resizeProperties = { "
        + "\"width\" : 0, "
        + "\"height\" : 0, "
        + "\"customClosePosition\" : RESIZE_PROPERTIES_CUSTOM_CLOSE_POSITION.TOP_RIGHT, "
        + "\"offsetX\" : 0, "
        + "\"offsetY\" : 0, "
        + "\"allowOffscreen\" : true };"
        + "var currentOrientation = 0;"
        + "mraid.getVersion = function() { console.log(\"mraid.getVersion\"); return VERSION; };"

        + "mraid.close = function() { "
        + "console.log(\"mraid.close\"); "
        + "if(currentState == STATES.LOADING || "
        + "currentState == STATES.HIDDEN || "
        + "(currentState == STATES.DEFAULT && placementType == PLACEMENT_TYPES.INLINE)) { return; } "
        + "callNative(\"close\"); "
        + "};"

        + "mraid.isViewable = function() { return isViewable; };"
        + "mraid.addEventListener = function(event, listener) { "
        + "console.log(\"addEventListener for \" + event); "
        + "if (!event || !listener) { mraid.fireErrorEvent(\"Both event and listener are required.\", \"addEventListener\"); return; } "
        + "if(!contains(event, EVENTS)) { mraid.fireErrorEvent(\"Mraid event doesn't exist \", \"addEventListener\"); return; "
        + "} if(!listeners[event]) { listeners[event] = []; } listeners[event].push(listener); eventListenersCount++;"
        + "};"

        + "mraid.removeEventListener = function(event, listener) "
        + "{ console.log(\"removeEventListener for \" + event); if (!event || !listener) { mraid.fireErrorEvent(\"Both event and listener are required.\", \"removeEventListener\");"
        + "      return;"
        + "  }  if(!contains(event, EVENTS)) {"
        + " mraid.fireErrorEvent(\"Mraid event unknown\" , \"removeEventListener\"); return;"
        + "  }  "
        + "var index = listeners[event] ? listeners[event].indexOf(listener) : -1; if(index >= 0) { listeners[event].splice(index, 1); eventListenersCount--; }"
        + "};"

        + "mraid.fireStateChangeEvent = function(newState) { console.log(\"called fireStateChangeEvent \" + newState); if (currentState !== newState) { currentState = newState; fireEvent(mraid.EVENTS.STATECHANGE, newState);}};"
        + "mraid.fireErrorEvent = function(message, action) { console.log(\"mraid.fireErrorEvent \"); fireEvent(mraid.EVENTS.ERROR, message, action);};"
        + "mraid.setSupports = function(feature, supported) { console.log(\"mraid.setSupports \" + feature + \" : \" + supported); supportedFeatures[feature] = supported; };"
        + "mraid.supports = function(feature) { console.log(\"mraid.supports \"); var retval = supportedFeatures[feature]; if (typeof retval === \"undefined\") { retval = false; } return retval; };"

        + "mraid.expand = function(url) "
        + "{  console.log(\"mraid.expand with url \" + url); console.log(\"current state \" + currentState); "
        + "console.log(\"current placementType \" + placementType); "
        + "  var params; if(url === undefined) { "
        + "   console.log(\"url is empty\");"
        + " params = \"shouldUseCustomClose=\" + expandProperties.shouldUseCustomClose; "
        + " callNative(\"expand?\" + params); "
        + " } else { "
        + "console.log(\"url is not empty\"); params = \"shouldUseCustomClose=\" + expandProperties.shouldUseCustomClose + \"&url=\" + encodeURIComponent(url); "
        + "callNative(\"expand?\" + params); "
        + "console.log(\"called native with params \" + params); }"
        + "};"

        + "mraid.setPlacementType = function(placement) { console.log(\"mraid.setPlacementType \" + placement); placementType = placement; };"
        + "mraid.setCurrentPosition = function(x, y, width, height) { "
        + " console.log(\"mraid.setCurrentPosition\"); var previousPosition = { \"width\" : currentPosition.width, \"height\" : currentPosition.height };"
        + "currentPosition.x = x; currentPosition.y = y; currentPosition.width = width; currentPosition.height = height; "
        + "if (width !== previousPosition.width || height !== previousPosition.height) { fireEvent(mraid.EVENTS.SIZECHANGE, width, height); }"
        + "};"

        + "mraid.setExpandProperties = function(properties) { "
        + " console.log(\"mraid.setExpandProperties\"); var oldExpandProperties = expandProperties; var props = [ \"width\", \"height\", \"shouldUseCustomClose\" ];"
        + "      "
        + "for (var i = 0; i < props.length; i++) { var property = props[i]; if (properties.hasOwnProperty(property)) {             "
        + " expandProperties[property] = properties[property];         "
        + " }     "
        + " } "
        + "     callNative(\"shouldUseCustomClose?shouldUseCustomClose=\"+ expandProperties.shouldUseCustomClose); isExpandPropertiesSet = true; };"

        + "mraid.setScreenSize = function(width, height) { console.log(\"mraid.setScreenSize\"); screenSize.width = width; screenSize.height = height; if (!isExpandPropertiesSet) { expandProperties.width = width; expandProperties.height = height; }};"
        + "mraid.setMaxSize = function(width, height) { console.log(\"mraid.setMaxSize\"); maxSize.width = width; maxSize.height = height;  };"
        + "mraid.setDefaultPosition = function(x, y, width, height) { console.log(\"mraid.setDefaultPosition\"); defaultPosition.x = x; "
        + "defaultPosition.y = y; defaultPosition.width = width;   "
        + " defaultPosition.height = height;};"

        + "mraid.setOrientationProperties = function(properties) { "
        + " console.log(\"mraid.setOrientationProperties\");"
        + "if (properties.hasOwnProperty(\"allowOrientationChange\")) { "
        + " orientationProperties.allowOrientationChange = properties.allowOrientationChange;"
        + "}"
        + "if (properties.hasOwnProperty(\"forceOrientation\")) { "
        + " orientationProperties.forceOrientation = properties.forceOrientation;"
        + "}"
        + "var params = \"allowOrientationChange=\" + orientationProperties.allowOrientationChange "
        + "   + \"&forceOrientation=\" + orientationProperties.forceOrientation;"
        + "callNative(\"setOrientationProperties?\" + params);"
        + "};"

        + "mraid.open = function(url) { console.log(\"mraid.open \"); callNative(\"open?url=\" + encodeURIComponent(url));  };"
        + "mraid.fireReadyEvent = function() { "
        + " console.log(\"mraid.fireReadyEvent\"); "
        + " fireEvent(mraid.EVENTS.READY); "
        + " };"

        + "mraid.createCalendarEvent = function(parameters) { "
        + " if (supportedFeatures[mraid.SUPPORTED_FEATURES.CALENDAR]) { "
        + " callNative(\"createCalendarEvent?eventJSON=\"+ JSON.stringify(parameters)); } else { "
        + " console.log(\"create calendar event is not supported!!\"); }};"

        + "mraid.storePicture = function(url) { console.log(\"mraid.storePicture \"); "
        + " if (supportedFeatures[mraid.SUPPORTED_FEATURES.STORE_PICTURE]) { "
        + " callNative(\"storePicture?url=\" + encodeURIComponent(url));   "
        + "   } else {     "
        + "     console.log(\"storePicture is not supported\"); "
        + " }"
        + "};"

        + "mraid.playVideo = function(url) { console.log(\"mraid.playVideo \"); callNative(\"playVideo?url=\" + encodeURIComponent(url)); };"

        + "mraid.fireViewableChangeEvent = function(newIsViewable) { "
        + " console.log(\"mraid.fireViewableChangeEvent \" + newIsViewable);  "
        + "     if (isViewable !== newIsViewable) { "
        + " isViewable = newIsViewable; fireEvent(mraid.EVENTS.VIEWABLECHANGE, isViewable);  "
        + "     } "
        + "  };"

        + "mraid.resize = function() { "
        + "  if (placementType === PLACEMENT_TYPES.INTERSTITIAL || currentState === STATES.LOADING "
        + "|| currentState === STATES.HIDDEN) {     "
        + "return; "
        + "  } "
        + "  if (currentState === STATES.EXPANDED) {     "
        + "      mraid.fireErrorEvent(\"mraid.resize called when ad is in expanded state\", \"mraid.resize\");"
        + " return; }"
        + "   if (!isResizeReady) { "
        + " mraid.fireErrorEvent(\"mraid.resize is not ready to be called\", \"mraid.resize\"); return; "
        + " } "
        + "  var params =    "
        + " \"width=\" + resizeProperties.width +     "
        + "\"&height=\" + resizeProperties.height +     "
        + "\"&offsetX=\" + resizeProperties.offsetX + "
        + " \"&offsetY=\" + resizeProperties.offsetY +     "
        + "\"&customClosePosition=\" + resizeProperties.customClosePosition +     "
        + "\"&allowOffscreen=\" + resizeProperties.allowOffscreen; "
        + " callNative(\"resize?\" + params); "
        + "};"

        + "mraid.setResizeProperties = function(properties) { console.log(\"mraid.setResizeProperties\"); isResizeReady = false; "
        + "  "
        + " var requiredProps = [ \"width\", \"height\", \"offsetX\", \"offsetY\"]; "
        + " var property; "
        + " for (var i = 0; i < requiredProps.length; i++) {  "
        + "    property = requiredProps[i];  "
        + "    if (!properties.hasOwnProperty(property)) { "
        + " mraid.fireErrorEvent(\"required property \" + property + \" is missing.\", \"mraid.setResizeProperties\");  return; "
        + " } "
        + "} "
        + "var props = requiredProps.concat([ \"customClosePosition\", \"allowOffscreen\" ]); "
        + "for (i = 0; i < props.length; i++) { property = props[i]; if (properties.hasOwnProperty(property)) { resizeProperties[property] = properties[property]; } } "
        + "var params = \"width=\" + resizeProperties.width "
        + "+ \"&height=\" + resizeProperties.height "
        + "+  \"&offsetX=\" + resizeProperties.offsetX "
        + "+  \"&offsetY=\" + resizeProperties.offsetY "
        + "+ \"&customClosePosition=\" + resizeProperties.customClosePosition "
        + "+ \"&allowOffscreen=\" + resizeProperties.allowOffscreen; "
        + "callNative(\"setResizeProperties?\" + params); "
        + " isResizeReady = true; "
        + " };"

        + "mraid.getState = function() { console.log(\"mraid.getState\");   return currentState; };"
        + "mraid.getCurrentPosition = function() { "
        + " console.log(\"mraid.getCurrentPosition\");      "
        + " return currentPosition;  "
        + " };"
        + "mraid.getDefaultPosition = function() { console.log(\"mraid.getDefaultPosition\"); return defaultPosition; };"
        + "mraid.getExpandProperties = function() { console.log(\"mraid.getExpandProperties\"); return expandProperties;};"
        + "mraid.getMaxSize = function() { console.log(\"mraid.getMaxSize\"); return maxSize;};"
        + "mraid.getScreenSize = function() { console.log(\"mraid.getScreenSize\"); return screenSize;};"
        + "mraid.useCustomClose = function(shouldClose) { console.log(\"mraid.shouldUseCustomClose \" + shouldClose); expandProperties[\"shouldUseCustomClose\"] = shouldClose; "
        + "mraid.setExpandProperties(expandProperties); "
        + "};"

        + "mraid.getPlacementType = function() { console.log(\"mraid.getPlacementType\"); return placementType; };"
        + "mraid.getOrientationProperties = function() { console.log(\"mraid.getOrientationProperties\"); return orientationProperties; };"
        + "mraid.getResizeProperties = function() { "
        + " console.log(\"mraid.getResizeProperties\"); return resizeProperties;"
        + "};"

        + "function callNative(command) { console.log(\"callNative called\"); "
        + "var iframe = document.createElement(\"IFRAME\"); iframe.setAttribute(\"src\", \"mraid://\" + command); "
        + "document.documentElement.appendChild(iframe); iframe.parentNode.removeChild(iframe); iframe = null; }"

        + "function contains(value, array) { "
        + " for ( var i in array) { if (array[i] === value) { return true; } } "
        + " return false; "
        + " }"
        + "function fireEvent(event) { console.log(\"fireEvent called for event \" + event);   "
        + " var args = Array.prototype.slice.call(arguments); args.shift(); "
        + "var eventListener = listeners[event]; "
        + "if (eventListener && eventListener.length) { "
        + "eventListener.slice().forEach(function(l) { l.apply(null, args); }); "
        + "} else { console.log(\"no listeners found for event \" + event); }"
        + "}"
        + "})();";
  }
}
