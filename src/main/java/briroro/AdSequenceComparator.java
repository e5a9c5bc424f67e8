/*
 * Casts both arguments to AdRecord and compares their int sequence fields with two direct
 * comparisons, which cannot overflow as a subtraction could; any other argument type throws
 * ClassCastException.
 */
package briroro;

/**
 * Orders records by ascending sequence; equal sequences compare as 0.
 */
public final class AdSequenceComparator implements java.io.Serializable, java.util.Comparator
{
    @Override
    public final int compare( Object o0, Object o1 )
    {
        AdRecord adRec0 = (AdRecord)o0;
        AdRecord adRec1 = (AdRecord)o1;

        if ( adRec0.sequence > adRec1.sequence )
            return 1;
        if ( adRec0.sequence < adRec1.sequence )
            return -1;

        return 0;
    }
}
