package briroro;

import org.w3c.dom.Node;

public final class NodeSequenceComparator implements java.io.Serializable, java.util.Comparator
{
    @Override
    public final int compare( Object item0, Object item1 )
    {
        Node ad0 = ( Node ) item0;
        Node ad1 = ( Node ) item1;
        String sequence0 = briroro.XmlUtils.getAttribute( ad0, "sequence" );
        String sequence1 = briroro.XmlUtils.getAttribute( ad1, "sequence" );
        // Compares the sequence numbers by value: the shorter text first, so "9" sorts before "10"
        // (and a missing sequence, "", before both).
        if ( sequence0.length() != sequence1.length() )
        {
            return sequence0.length() - sequence1.length();
        }
        return sequence0.compareTo( sequence1 );
    }
}
