package briroro;

/**
 * Outcome of one handler's attempt at a link.
 */
public final class LinkResult {
    //does this handler handle this urlStr
    public boolean handled;

    //should this urlStr not be used anymore by other instances
    public boolean stopped;

    public LinkResult(){

    }

    public LinkResult(boolean handled,boolean stopped){
        this.handled=handled;
        this.stopped=stopped;
    }
}
