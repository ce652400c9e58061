package com.jalnovel.common.widgets.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility class to handle NMS identifiers. NMS identifiers are an ordered list
 * of integer and string terms. One or more terms may be delimited with a '-'.
 * so one strategy is to tokenize the ID with a '-' delimiter. The exception to
 * that is the last element of an ID may be appended to the second to last
 * element, creating a second term.
 *  
 */
class Identifier
{
    
    /**
     * Contains the tokens comprising this identifier
     * 
     */
    protected List<Object> tokens = new ArrayList<>();
    
    /**
     * Creates an empty identifier, useful when comparing two identifiers object
     * to object
     */
    public Identifier()
    {
    }
    
    /**
     * @param source Object containing the id to parse
     */
    public Identifier(Object source)
    {
        // A null source leaves the token list empty, which sorts before any non-empty identifier.
        if ( source == null  ) {
        	return;
        }
        parse(source.toString());
    }
    
    /**
     * @param source a string containing the id to parse
     */
    public Identifier(String source)
    {
        if ( source == null  ) {
        	return;
        }
        parse(source);
    }
    
    /**
     * Called to add a token to the list of tokens.
     */
    protected void addToken(String token)
    {
        // not interested in empty tokens
        if ( token.equals("") ) {
        	return;
        }
        // Scans back from the end over digits; split ends on the last non-digit, or -1 if all
        // digits.
        int length = token.length() - 1, split;
        // see if the end is numeric, if so create two terms, one numeric 
        // and one string
        for ( split = length; 
    		  split >= 0 && Character.isDigit(token.charAt(split)); 
    		  split-- );
        // Digits too large for an int fall back to a string token.
        if ( split < 0 )  {    // token is all numeric
            try {
                tokens.add(Integer.valueOf(token));
            }
            catch (NumberFormatException nfe)  {
                tokens.add(token);
            }
        }
        else if ( split == length )  { // token is simple 
            tokens.add(token);
        }
        else  {
            // Trailing digits become a separate numeric term: "port12" yields "port" and 12.
            tokens.add(token.substring(0, split+1));
            String numeric = token.substring(split+1,token.length());
            try {
                tokens.add(Integer.valueOf(numeric));
            }
            catch (NumberFormatException nfe)  {
                tokens.add(numeric);
            }
        }
    }
    
    private int compare(Integer mine, Integer his)
    {
        if ( mine.intValue() == his.intValue() )  {
        	return 0;
        }
        else if ( mine.intValue() < his.intValue() )  {
        	return -1;
        }
        else  {
            return 1;
        }
    }
    
    /**
     * Compares two tokens; nulls sort first, integers before strings.
     */
    private int compare(Object mine, Object his)
    {
        if ( mine == null && his == null )  {
        	return 0;
        }
        else if ( mine == null )  {
            return -1;
        }
        else if ( his == null )  {
            return 1;
        }
        else  {
            // Integer terms always sort before string terms at the same position.
            if ( mine instanceof Integer )  {
                if ( his instanceof Integer )  {
                    return compare((Integer)mine, (Integer)his);
                }
                else  {
                    return -1;
                }
            }
            else if ( his instanceof Integer )  {
                return 1;
            }
            else  {
                // Tokens are only ever Integer or String, so this cast holds for parsed
                // identifiers.
                return compare( (String) mine, (String) his );
            }
        }
    }
    /**
     * This method can be overridden if want different comparison strategy 
     * for the String tokens.
     */
    protected int compare(String mine, String his)
    {
        return mine.compareTo(his);
    }
    
    /**
     * Compares this identifier to another identifier, determining which is
     * greater or if they are identical. 
     * 
     * @param test
     * @return -1 is less, +1 is greater, 0 is equal
     */
    public int compareTo(Identifier test)
    {
        if ( tokens == null && test.tokens == null )  {
        	return 0;
        }
        else if ( tokens == null )  {
            return -1;
        }
        else if ( test.tokens == null )  {
            return 1;
        }
        else  {
            int compare;
            // When one token list is a prefix of the other, the shorter identifier sorts first, as
            // below.
            int size = Math.min(getSize(), test.getSize());
            
            // step through each token one at a time/ if tokens are equal
            // check the next (in theory the first token that isn't equal
            // determines which one is "greater")
            for ( int i = 0; i < size; i++ )  {
                compare = compare(tokens.get(i),test.tokens.get(i));
                if ( compare < 0 )  {
                    return compare;
                }
                else if ( compare > 0 )  {
                    return compare;
                }
            }
            // by this point all tokens are equal, whichever one is bigger
            // is greater
            if ( getSize() == test.getSize() )  {
            	return 0;
            }
            else if ( getSize() < test.getSize() )  {
            	return -1;
            }
            else  {
            	return 1;
            }
        }
    }
    
    /**
     * Get the number of tokens in this identifier
     * 
     * @return number of tokens in this identifier
     */
    public int getSize()
    {
        if ( tokens == null )  {
        	return 0;
        }
        else  {
            return tokens.size();
        }
    }
    
    /**
     * parse the given string to populate the identifier object
     */
    protected void parse(String source)
    {
        // Spaces and parentheses split terms just like '-', so "a (3)" parses as "a" and 3.
        StringTokenizer stream = new StringTokenizer(source, "- ()", false);
        while ( stream.hasMoreTokens() )  {
            addToken(stream.nextToken());
        }
    }
    
    /**
     * Returns a string representation of the identifier
     */
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        
        // Output always uses '-' between terms, so it may not reproduce the parsed source text.
        Iterator<Object> iterator = tokens.listIterator();
        while ( iterator.hasNext() )  {
            buffer.append(iterator.next());
            if ( iterator.hasNext() )  {
                buffer.append('-');
            }
        }
        return buffer.toString();
    }
}
