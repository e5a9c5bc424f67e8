/*
 * Wraps one JSON scalar, a number, string or boolean, and converts it on demand. Characters are
 * stored as one-character strings, strings become LazyNumber when read as numbers, and the other
 * getters either use the number or boolean directly or parse the string form. equals and hashCode
 * treat integral types by their long value and other numbers by their double value, so an Integer
 * and a Long holding 5 are equal.
 */
package briroro;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class PrimitiveValue extends JsonSource
{
    /**
     * Lookup table for isPrimitiveOrWrapper; the primitive entries match only themselves, since a
     * boxed value's class is always a wrapper.
     */
    private static final Class<?>[] PRIMITIVE_TYPES = {
        int.class, long.class, short.class, float.class, double.class,
        byte.class, boolean.class, char.class, Integer.class, Long.class,
        Short.class, Float.class, Double.class, Byte.class, Boolean.class,
        Character.class
    };
    
    public Object value;
    
    public PrimitiveValue( Boolean bool )
    {
        setValue( bool );
    }

    /**
     * A null argument fails at getClass() with NullPointerException; any type outside numbers,
     * strings and the listed wrappers fails checkArgument.
     */
    private void setValue( Object primitive )
    {
        if ( primitive instanceof Character )
        {
            char c = ( ( Character ) primitive ).charValue();
            
            // chars are stored as single-character strings
            value = String.valueOf( c );
            
        }
        else
        {
            // Boolean passes through the wrapper table, being neither a Number nor a String.
            Preconditions.checkArgument( primitive instanceof Number
                    || primitive instanceof String
                    || isPrimitiveOrWrapper( primitive.getClass() ) );

            value = primitive;
        }
    }

    public PrimitiveValue( Number number )
    {
        setValue( number );
    }

    public PrimitiveValue( String string )
    {
        setValue( string );
    }

    PrimitiveValue( Object primitive )
    {
        setValue( primitive );
    }

    /**
     * BigDecimal, Float, Double and any other Number subclass count as non-integral and take the
     * double path.
     */
    private static boolean isIntegral( PrimitiveValue primitive )
    {
        if ( primitive.value instanceof Number )
        {
            Number number = ( Number ) primitive.value;
            return number instanceof BigInteger || number instanceof Long
                    || number instanceof Integer || number instanceof Short 
                    || number instanceof Byte;
        }
        return false;
    }

    @Override
    public Number getAsNumber()
    {
        // A Boolean value throws ClassCastException here, while a String is wrapped as a
        // LazyNumber.
        return value instanceof String ? new LazyNumber( ( String ) value ) : ( Number ) value;
    }

    @Override
    public String getAsString()
    {
        if ( value instanceof Number )
        {
            return getAsNumber().toString();
        }
        else if ( value instanceof Boolean )
        {
            return ( ( Boolean ) value ).toString();
        }
        else
        {
            return ( String ) value;
        }
    }

    @Override
    public double getAsDouble()
    {
        // Strings are parsed, so "2.5" gives 2.5, while a Boolean hands "true" to parseDouble,
        // which throws NumberFormatException.
        return value instanceof Number ? getAsNumber().doubleValue()
                : Double.parseDouble( getAsString() );
    }

    @Override
    public BigDecimal getAsBigDecimal()
    {
        // Other values go through toString, so Double 0.1 becomes BigDecimal 0.1 rather than its
        // exact binary value.
        return value instanceof BigDecimal ? ( BigDecimal ) value
                : new BigDecimal( value.toString() );
    }

    @Override
    public long getAsLong()
    {
        // Number values truncate, so Double 2.9 gives 2; strings must be plain integers, so "2.9"
        // throws NumberFormatException.
        return value instanceof Number ? getAsNumber().longValue() : Long
                .parseLong( getAsString() );
    }

    @Override
    public int getAsInt()
    {
        return value instanceof Number ? getAsNumber().intValue() : Integer
                .parseInt( getAsString() );
    }

    @Override
    public boolean getAsBoolean()
    {
        // Other values are parsed ignoring case, so "TRUE" gives true, while the number 1 becomes
        // "1" and so false.
        return value instanceof Boolean ? ( ( Boolean ) value ).booleanValue()
                : Boolean.parseBoolean( getAsString() );
    }
    
    @Override
    public int hashCode()
    {
        if ( value == null )
        {
            // A null value, possible only by assigning the public field, hashes to the constant
            // 31.
            return 31;
        }
        long temp;
        if ( isIntegral( this ) )
        {
            // Integral values fold their long into 32 bits by xoring the high and low halves, so
            // Long 5 hashes to 5, the same as Integer 5.
            temp = getAsNumber().longValue();
        }
        else
        {
            if ( value instanceof Number )
            {
                // Non-integral numbers hash the bits of their double value; strings and booleans
                // use their own hashCode.
                temp = Double.doubleToLongBits( getAsNumber().doubleValue() );
            }
            else
            {
                return value.hashCode();
            }
        }
        return ( int ) ( temp ^ ( temp >>> 32 ) );
    }
    
    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        // Only another PrimitiveValue can be equal; as the class is final, comparing classes
        // matches an instanceof test.
        if ( obj == null || getClass() != obj.getClass() )
        {
            return false;
        }
        PrimitiveValue other = ( PrimitiveValue ) obj;
        if ( value == null )
        {
            return other.value == null;
        }
        if ( isIntegral( this ) && isIntegral( other ) )
        {
            // integral values compare by their long value
            long thisLong = getAsNumber().longValue();
            long otherLong = other.getAsNumber().longValue();
            return thisLong == otherLong;
        }
        else if ( value instanceof Number && other.value instanceof Number )
        {
            // other numbers compare by their double value, NaN equal to NaN
            double thisDouble = getAsNumber().doubleValue();
            double otherDouble = other.getAsNumber().doubleValue(); 
            return thisDouble == otherDouble
                    || ( Double.isNaN( thisDouble ) && Double.isNaN( otherDouble ) );
        }
        // Strings and booleans compare with equals, so the string "5" never equals the number 5.
        return value.equals( other.value );
    }
    
    private static boolean isPrimitiveOrWrapper( Class<?> type )
    {
        for (Class<?> primitive : PRIMITIVE_TYPES) 
        {
            // On the wrapper entries isAssignableFrom accepts only the wrapper class itself, since
            // those wrappers are final.
            if (primitive.isAssignableFrom(type))
            {
                return true;
            }
        }
        
        return false;
    }
}
