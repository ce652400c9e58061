package com.jalnovel.common.tl1.translator.sonet_sdh.util;

import com.jalnovel.common.tl1.translator.sonet_sdh.UnknownTL1MessageException;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * A formula builder extends Formula and evaluates a formula from a tl1
 * message field.
 */
public class FormulaBuilder extends Formula
{

    // indexes for grabbing formula
    private static int _rightIndex = 0;
    /**
     * _rightIndex holds the position of the opening '(' and _leftIndex that of the closing ')'.
     */
    private static int _leftIndex = 0;

    /**
     * All parsing state is static and shared, so every public entry point is static synchronized
     * on the class, and the private helpers rely on that lock.
     */
    private static char[] _charArrayMessage;

    // indexes to go through mathematical expression
    private static int _currentIndex;
    private static int _lastPostion;

    // holds mathematical expression are turned into a string index separated
    // expression
    private static ArrayList _attributeList = new ArrayList( 15 );


    /**
     * Demo run that prints 173 and 179; exceptions are ignored.
     */
    public static void main( String[] args )
    {
        try
        {
            System.out.println( evaluate( new StringBuffer( "((10+3)*8+6*(3*2+2*3))-3" ) ) );
            System.out.println( evaluate( new StringBuffer( "((10+3)*8+6*(3*2+2*3))+3" ) ) );
        } catch ( Exception exception )
        {
        }
    }

    /**
     * Grab's everything inside a mathematical formula's parenthesis.
     *
     * @param p_stringBuffer
     *            that holds the mathematical formula
     * @return whether it found a parenthesis pair or not
     */
    private static synchronized boolean getParenthesisPair( StringBuffer p_stringBuffer )
    {

        boolean returnValue = false;

        // Stops at the first ')' and keeps the last '(' seen before it, so the selected pair
        // encloses no other parentheses. In "(2*(3+4))" it selects "(3+4)".
        for ( int i = 0; i < p_stringBuffer.length(); i++ )
        {
            if ( p_stringBuffer.charAt( i ) == '(' )
            {
                _rightIndex = i;
            } else if ( p_stringBuffer.charAt( i ) == ')' )
            {
                _leftIndex = i;
                returnValue = true;
                break;
            }
        }

        return returnValue;
    }


    /**
     * The translator to evaluate a mathematical formula, innermost parenthesis first
     *
     * @param p_formula
     *            mathematical formula in a string buffer
     * @return String value after it evaluated the mathematical formula
     * @throws UnknownTL1MessageException
     */
    public static synchronized String evaluate( StringBuffer p_formula ) throws UnknownTL1MessageException
    {
        String returnValue = "";

        // address the parenthesis in the formula
        while ( getParenthesisPair( p_formula ) == true )
        {
            if ( DEBUG )
            {
                System.out.println( p_formula.toString() );
            }

            String currentParathensisEvaluation = evaluateOperation( p_formula.substring( _rightIndex + 1,
                    _leftIndex ) );

            p_formula.replace( _rightIndex, _leftIndex + 1, currentParathensisEvaluation );

        }

        if ( DEBUG )
        {
            System.out.println( p_formula.toString() );
        }

        returnValue = evaluateOperation( p_formula.toString().trim() );

        return returnValue;
    }


    /**
     * Evaluates a flat expression in two passes. First, *, /, % and ~ are applied left to right as
     * terms are read, which gives them precedence. Then + and - are summed left to right.
     * "13*8+6*12" becomes the list 104, +, 72 and then 176. Any failure, such as division by zero,
     * a non-numeric term or an operator with no right operand, is rethrown as
     * UnknownTL1MessageException.
     */
    private static String evaluateOperation( String p_equation ) throws UnknownTL1MessageException
    {
        int myValue = 0;
        try
        {

            _charArrayMessage = p_equation.toCharArray();

            // reset indexes
            _currentIndex = 0;
            _lastPostion = 0;

            _attributeList.clear();

            // Separating all digits or letters and expressions.
            while ( hasNext() )
            {
                String currentSubString_ = next();

                if ( currentSubString_.equals( "*" ) )
                {
                    // The left operand is the last term kept and the right operand is the very
                    // next term, so that term must be an unsigned integer. int arithmetic wraps on
                    // overflow.
                    int filterValue = ( ( new Integer( (String) _attributeList.remove( _attributeList.size() - 1 ) ) ).intValue() )
                            * ( ( new Integer( next() ) ).intValue() );

                    _attributeList.add( _attributeList.size(), new String( "" + filterValue ) );

                } else if ( currentSubString_.equals( "/" ) )
                {
                    int filterValue = ( ( new Integer( (String) _attributeList.remove( _attributeList.size() - 1 ) ) ).intValue() )
                            / ( ( new Integer( next() ) ).intValue() );

                    _attributeList.add( _attributeList.size(), new String( "" + filterValue ) );

                } else if ( currentSubString_.equals( "%" ) )
                {
                    int filterValue = ( ( new Integer( (String) _attributeList.remove( _attributeList.size() - 1 ) ) ).intValue() )
                            % ( ( new Integer( next() ) ).intValue() );

                    _attributeList.add( _attributeList.size(), new String( "" + filterValue ) );
                } else if ( currentSubString_.equals( "~" ) )
                {
                    // ~ goes through BigInteger.mod, so the left operand may exceed int range and
                    // the result is never negative. The divisor must be positive, or mod throws.
                    int filterValue = ( new BigInteger( (String) _attributeList.remove( _attributeList.size() - 1 ) ) ).mod(
                            new BigInteger( next() ) ).intValue();

                    _attributeList.add( _attributeList.size(), new String( "" + filterValue ) );

                } else
                {
                    if ( currentSubString_.equals( " " ) )
                    {
                        // do nothing skip the space
                    } else
                    {
                        // add items that were not filtered out
                        _attributeList.add( _attributeList.size(), currentSubString_ );
                    }
                }
            }

            // A term after + or - is added or subtracted, and the index skips the operand it
            // consumed. A bare term, such as the first one, is added.
            for ( int i = 0; _attributeList.size() > i; i++ )
            {
                if ( _attributeList.get( i ).equals( "+" ) )
                {
                    myValue += ( new Integer( (String) _attributeList.get( ++i ) ) ).intValue();
                } else if ( _attributeList.get( i ).equals( "-" ) )
                {
                    myValue -= ( new Integer( (String) _attributeList.get( ++i ) ) ).intValue();
                } else
                {
                    myValue += ( new Integer( (String) _attributeList.get( i ) ) ).intValue();
                }
            }
        } catch ( Exception ex )
        {
            System.err.println( "MS: - " + ex );
            ex.printStackTrace();
            throw new UnknownTL1MessageException( ex.getMessage() );
        }

        return "" + myValue;

    }


    /**
     * Help method to check if there is a next substring to evaluate mathematical expression.
     *
     * @return true if a new substring exists
     */
    private static boolean hasNext()
    {
        boolean returnValue = false;

        if ( _currentIndex < _charArrayMessage.length )
        {
            returnValue = true;
        }

        return returnValue;
    }


    /**
     * Determines whether the given character starts a new term, compared with the character at the start of the
     * current term. Adjacent digits like "23" or "123", or adjacent letters, should be seen as a unit and not
     * separated; anything else, such as an operation sign, is a separator.
     */
    private static boolean isSeparator( char operator )
    {
        boolean result = true;

        char opAux = _charArrayMessage[_lastPostion];
        if ( ( Character.isLetter( operator ) ) && ( Character.isLetter( opAux ) ) )
        {
            result = false;
        } else if ( ( Character.isDigit( operator ) ) && ( Character.isDigit( opAux ) ) )
        {
            result = false;
        }

        return result;
    }


    /**
     * Returns the next term of the expression, starting at the current index. The terms are delimited by operation
     * signs. For example if you have 12345-678 you will receive 12345, then -, then 678.
     */
    private static String next()
    {
        String term = null;
        // _lastPostion marks the start of the term, and isSeparator compares against the character
        // there.
        _lastPostion = _currentIndex;

        // a separator, such as an operation sign or parenthesis, is a one-character term
        if ( isSeparator( _charArrayMessage[_currentIndex] ) )
        {
            _currentIndex++;
            term = new String( _charArrayMessage, _lastPostion, 1 );
        } else
        {

            _currentIndex++;
            while ( ( hasNext() ) && ( !isSeparator( _charArrayMessage[_currentIndex] ) ) )
            {
                _currentIndex++;
            }

            term = new String( _charArrayMessage, _lastPostion, _currentIndex - _lastPostion );
        }
        return term;
    }


    /**
     * Translator for a mathematical formula
     *
     * @param p_formula
     *            mathematical formula in a string
     * @return String value after it evaluated the mathematical formula
     * @throws UnknownTL1MessageException
     */
    public static synchronized String evaluate( String p_formula ) throws UnknownTL1MessageException
    {
        // Copies the string into a fresh buffer, because the StringBuffer overload rewrites its
        // argument.
        return evaluate( new StringBuffer( p_formula ) );
    }
}
