package briroro;

/**
 * Provides utilities for String manipulation.
 */
public final class StringUtils
{

    /**
     * Checks if String is empty.
     * 
     * @param data -
     *            the string to check
     * @return TRUE if data is null or is zero-length, FALSE otherwise.
     */
    public static boolean isEmpty( String data )
    {
        // A string of only whitespace is not empty.
        return data == null || data.length() == 0;
    }

}
