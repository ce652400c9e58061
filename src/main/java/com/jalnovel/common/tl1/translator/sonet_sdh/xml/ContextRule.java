/*
 * Holds one context-matching rule read from attributes named param_name, operation and arguments,
 * and tests it against a TranslationContext's parameters. isMatching finds the context parameter
 * named by the rule and passes its value to computeOperation, which applies equal, notEqual, in
 * and notIn as string tests on the whitespace-split arguments, and lessThan and greaterThan as
 * float comparisons against the first argument. The parsed name, operation, argument list and
 * float argument are cached in fields on first use, so the attributes must be added before the
 * first call to isMatching or toString. A target description can be set and read alongside the
 * rule, but matching does not use it; main runs a set of self-checks.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

import com.jalnovel.common.tl1.translator.sonet_sdh.TranslationContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ContextRule extends TranslationElement
{
    public static final String XML_CLASS_TAG = "ContextRule";

    /**
     * These fields cache values parsed from the attribute list on first access; paramName,
     * operation and arguments use null to mean not yet read, and floatArgument uses NaN.
     */
    private String paramName;
    private String operation;
    private ArrayList arguments;
    private float floatArgument = Float.NaN;

    /**
     * Stored and returned as given; within this class only toString looks at it, to report whether
     * it is set.
     */
    private TL1TranslationDescription _targetRule;


    public TL1TranslationDescription getTargetRule()
    {
        return _targetRule;
    }


    public void setTargetRule( TL1TranslationDescription newTargetRule )
    {
        _targetRule = newTargetRule;
    }


    /**
     * Scans the entries of the context's paramSet for one equal to the rule's param_name; a match
     * whose value is null, or no match at all, gives false. Only the first equal entry is
     * evaluated, since the method returns from inside the loop.
     */
    public boolean isMatching( TranslationContext context )
    {
        // get the matching parameter from the incoming context.
        Iterator it = context.paramSet().iterator();
        while ( it.hasNext() )
        {
            if ( it.next().equals( getParamName() ) )
            {
                String val = context.getParameterValue( getParamName() );
                if ( val == null )
                {
                    return false;
                }

                return computeOperation( val );
            }
        }

        // the rule parameter was not in the parameter set.
        return false;
    }


    /**
     * String operations are tried first on the raw arguments; any other operation needs both the
     * first argument and the value to parse as floats, and an unrecognised operation name falls
     * through to false.
     */
    private boolean computeOperation( String value )
    {
        String operation = getOperation();

        // An empty argument list, for example when the arguments attribute holds only blanks,
        // never matches.
        if ( getArguments().size() == 0 )
        {
            // format error.
            return false;
        }

        // check for string comparison cases
        String singleArg = getArguments().get( 0 ).toString();
        // equal and notEqual look only at the first argument, so arguments "STS1 STS3" with equal
        // match only "STS1"; in and notIn compare against every argument with exact,
        // case-sensitive equality.
        if ( "equal".equals( operation ) )
        {
            return value.equals( singleArg );
        } else if ( "notEqual".equals( operation ) )
        {
            return !value.equals( singleArg );
        } else if ( "in".equals( operation ) )
        {
            return getArguments().contains( value );
        } else if ( "notIn".equals( operation ) )
        {
            return !getArguments().contains( value );
        }


        // more than just string comparison.
        float floatArg = getFloatArgument();
        // Reached for lessThan, greaterThan or an unrecognised operation; a first argument that
        // does not parse, such as "hello", makes every numeric test false.
        if ( Float.isNaN( floatArg ) )
        {
            // format error.
            return false;
        }

        // pull a float out of the value.
        float val = toFloat( value );
        // A context value that does not parse, such as "hello", also gives false rather than an
        // exception.
        if ( Float.isNaN( val ) )
        {
            return false;
        }

        // Comparisons are strict: with argument "2", a value of "2" is neither lessThan nor
        // greaterThan.
        if ( "lessThan".equals( operation ) )
        {
            return val < floatArg;
        } else if ( "greaterThan".equals( operation ) )
        {
            return val > floatArg;
        }

        return false;
    }


    /**
     * Reads the param_name attribute once and keeps it, so later changes to that attribute are not
     * seen.
     */
    public String getParamName()
    {
        if ( paramName == null )
        {
            paramName = getAttributeList().getAttribute( "param_name" ).getValue();
        }
        return paramName;
    }


    /**
     * Besides caching, it warns on standard error when a numeric operation has a first argument
     * that does not parse as a float; the rule is kept and simply cannot match.
     */
    private String getOperation()
    {
        if ( operation == null )
        {
            operation = getAttributeList().getAttribute( "operation" ).getValue();
            if ( ( "lessThan".equals( operation ) || "greaterThan".equals( operation ) )
                    && Float.isNaN( getFloatArgument() ) )
            {

                // The nested getOperation call returns the field already assigned above, so it
                // does not recurse.
                System.err.println( getClass().getName() + ": getOperation: for operation " + getOperation()
                        + ", the arguments must be convertible to a float. The arguments was '"
                        + getAttributeList().getAttribute( "arguments" ).getValue()
                        + "'." );

            }
        }
        return operation;
    }


    /**
     * Splits the arguments attribute on spaces and tabs, so "STS1 STS3 STS12" gives three entries;
     * a null attribute value returns null and nothing is cached.
     */
    private ArrayList getArguments()
    {
        if ( arguments == null )
        {
            String argStr = getAttributeList().getAttribute( "arguments" ).getValue();
            if ( argStr == null )
            {
                return null;
            }

            arguments = new ArrayList( 3 );
            final String delims = " \t" + "";
            StringTokenizer tokenizer = new StringTokenizer( argStr, delims );
            while ( tokenizer.hasMoreTokens() )
            {
                arguments.add( tokenizer.nextToken() );
            }
        }
        return arguments;
    }


    /**
     * Parses only the first argument. NaN doubles as the not-parsed marker, so a first argument
     * that is not a number is parsed again on every call and still yields NaN.
     */
    private float getFloatArgument()
    {
        if ( Float.isNaN( floatArgument ) )
        {
            ArrayList list = getArguments();
            if ( list == null || list.size() == 0 )
            {
                return Float.NaN;
            }

            floatArgument = toFloat( list.get( 0 ).toString() );
        }
        return floatArgument;
    }


    /**
     * Maps both a malformed string and null to NaN instead of throwing, which lets callers use
     * Float.isNaN as the single failure check.
     */
    private float toFloat( String str )
    {
        float aFloat = Float.NaN;
        try
        {
            aFloat = Float.parseFloat( str );
        } catch ( NumberFormatException nfe )
        {
        } catch ( NullPointerException npe )
        {
        }
        return aFloat;
    }


    /**
     * Reports INDEX, the parsed fields, the float argument and whether a target rule is set, one
     * per line; calling it also fills the cached fields.
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer( 200 );
        buffer.append( "\nContextRule\n" );
        buffer.append( "INDEX = " + getAttributeList().getAttribute( "INDEX" ).getValue() + "\n" );
        buffer.append( "param_name = '" + getParamName() + "'\n" );
        buffer.append( "operation = '" + getOperation() + "'\n" );
        buffer.append( "arguments = " );
        Iterator it = getArguments().iterator();
        while ( it.hasNext() )
        {
            buffer.append( it.next().toString() );
            if ( it.hasNext() )
            {
                buffer.append( ", " );
            }
        }
        buffer.append( "\n" );
        buffer.append( "argument as float = " + getFloatArgument() + "\n" );
        if ( _targetRule != null )
        {
            buffer.append( "The Target Rule is set." );
        } else
        {
            buffer.append( "The Target Rule is null." );
        }
        return buffer.toString();
    }


    /**
     * Runs self-checks: the first six rules should match their contexts and the last five should
     * not, covering a missing parameter, failed numeric comparisons and an unparsable number on
     * either side.
     */
    public static void main( String[] args )
    {
        ContextRule contextRule;
        TranslationContext appContext;

        // matching cases
        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "equal" );
        contextRule.getAttributeList().addAttribute( "arguments", "STS1" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "STS1" );
        matchAndPrint( contextRule, appContext, true );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "notEqual" );
        contextRule.getAttributeList().addAttribute( "arguments", "STS1" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "STS3C" );
        matchAndPrint( contextRule, appContext, true );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "in" );
        contextRule.getAttributeList().addAttribute( "arguments", "STS1 STS3 STS12" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "STS3" );
        matchAndPrint( contextRule, appContext, true );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "notIn" );
        contextRule.getAttributeList().addAttribute( "arguments", "STS1 STS3 STS12" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "BOZO" );
        matchAndPrint( contextRule, appContext, true );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "lessThan" );
        // 1 is less than 2, so this lessThan rule matches.
        contextRule.getAttributeList().addAttribute( "arguments", "2" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "1" );
        matchAndPrint( contextRule, appContext, true );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "greaterThan" );
        contextRule.getAttributeList().addAttribute( "arguments", "2.1" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "2.2" );
        matchAndPrint( contextRule, appContext, true );

        // doesn't match cases
        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        // The context has no warp-speed parameter, so isMatching returns false before any
        // comparison.
        contextRule.getAttributeList().addAttribute( "param_name", "warp-speed" );
        contextRule.getAttributeList().addAttribute( "operation", "notEqual" );
        contextRule.getAttributeList().addAttribute( "arguments", "STS1" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "STS3C" );
        matchAndPrint( contextRule, appContext, false );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "lessThan" );
        contextRule.getAttributeList().addAttribute( "arguments", "2" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "3" );
        matchAndPrint( contextRule, appContext, false );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "greaterThan" );
        contextRule.getAttributeList().addAttribute( "arguments", "2.1" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "1.9" );
        matchAndPrint( contextRule, appContext, false );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "greaterThan" );
        // "hello" does not parse, so the first getOperation call prints the warning and the rule
        // cannot match.
        contextRule.getAttributeList().addAttribute( "arguments", "hello" );

        appContext = new TranslationContext();
        appContext.addParameter( "end-point-rate", "1.9" );
        matchAndPrint( contextRule, appContext, false );

        contextRule = new ContextRule();
        contextRule.getAttributeList().addAttribute( "INDEX", "1" );
        contextRule.getAttributeList().addAttribute( "param_name", "end-point-rate" );
        contextRule.getAttributeList().addAttribute( "operation", "lessThan" );
        contextRule.getAttributeList().addAttribute( "arguments", "2.3" );

        appContext = new TranslationContext();
        // Here the rule's argument parses but the context value does not, so toFloat returns NaN
        // and the match fails.
        appContext.addParameter( "end-point-rate", "hello" );
        matchAndPrint( contextRule, appContext, false );
    }


    /**
     * Prints Success when the result equals the expected one and Failed otherwise, followed by the
     * rule's fields, the context and the raw result; a mismatch does not throw.
     */
    private static void matchAndPrint( ContextRule contextRule, TranslationContext appContext, boolean expectedResult )
    {
        boolean result = contextRule.isMatching( appContext );

        System.out.print( "\nMatch Test: " + "status = " + (expectedResult == result ? "Success" : "Failed") + "\n" );
        System.out.print( "Rule: param_name = " + contextRule.getParamName() + ", operation = "
                + contextRule.getOperation() + ", arguments = " );
        Iterator it = contextRule.getArguments().iterator();
        while ( it.hasNext() )
        {
            System.out.print( it.next().toString() );
            if ( it.hasNext() )
            {
                System.out.print( ", " );
            }
        }
        System.out.println( "" );

        System.out.println( "Context = " + appContext );
        System.out.println( "Match result = " + result );
    }
}
