package com.jalnovel.common.widgets.multiselector;

import com.jalnovel.common.widgets.table.SlotComparator;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Static helpers for the multi-selector widgets: building JLists, copying arrays into lists,
 * splitting dash-separated AID strings into tokens, and sorting with SlotComparator.
 */
public class MultiSelectorUtil
{

    /**
     * Constants indicating whether the dialog was canceled,
     * or accepted (OK)
     **/
    public static final int OK = 1;
    public static final int CANCEL = 2;
    
     public static JList getJList(String[] aidList)
    {
        return new JList(aidList);
    }

    /** 
     * This method creates a new JList Object when given an arrayList 
     *	@param ArrayList 
     *	@return JList 
     */
    public static JList getJList(ArrayList list)
    {
        // The list is copied to an array, so later changes to the ArrayList do not reach the
        // JList.
        Object[] aidList = list.toArray();
        return new JList(aidList);
    }

    public static ArrayList getArrayList(Object[] arrayList)
    {
        ArrayList myArrayList = new ArrayList();
        // A null or empty array gives a new empty list, never null.
        if (arrayList == null)
        	return myArrayList;
        
        int length = arrayList.length;
        if (length == 0)
        	return myArrayList;        
        
        for (int i = 0; i < arrayList.length; i++)
        {
            myArrayList.add(arrayList[i]);
        }

        return myArrayList;
    }
    
    
    /**
    * This method gets the list data from a JList.
    * @param list Swing JList object which holds the data we want to access.
    * @return ArrayList containing the data held in the JList.
    */
    public static ArrayList getListData(JList list)
    {
        ListModel listModel = list.getModel();
        // The size is read once, so the loop copies a snapshot of the model as it stood at that
        // moment.
        int listSize = list.getModel().getSize();
        ArrayList temp  = new ArrayList(listSize);
        for (int i = 0; i < listSize; i++)
        {
            temp.add(listModel.getElementAt(i));
        }
        
        return temp;

    }

    

    /**
     * This method concatenates the given String to the given array.
     * Basically it adds the string at the 0th element and copies the array
     * to the index array + 1
     * @param str String to be concatenated.
     * @param array array to which the string is concatenated.
     */
    public static Object[] concatStringWithArray(String str,
                                                 Object[] array)
    {
        // Null, an empty string, a null array or an empty array all return null rather than an
        // array. Every element must be a String, or the cast throws ClassCastException.
        if (str == null || "".equals(str) || array == null ||
            array.length == 0)
            return null;
        // The result is one slot longer than the input. For example, "A" with {"B","C"} gives
        // {"A","B","C"}.
        String[] finalArray = new String[array.length + 1];
        finalArray[0] = str;
        if (array.length == 1)
        {
            finalArray[1] = (String)array[0];
            return finalArray;
        }

        int length_finalArray = finalArray.length;
        for (int i = 1; i < length_finalArray; i++)
        {
            finalArray[i] = (String)array[i - 1];
        }
        return finalArray;
    }

    /**
     * This method concatenates the given String to the given array.
     * Basically it adds the string at the array.length element and copies the array
     * to the index array
     * @param str String to be concatenated.
     * @param array array to which the string is concatenated.
     */
    public static Object[] concatArrayWithString(Object[] array,
                                                 String str)
    {
        // Same input rules as concatStringWithArray. The string goes at the end, so {"B","C"} with
        // "A" gives {"B","C","A"}.
        if (str == null || "".equals(str) || array == null ||
            array.length == 0)
            return null;
        String[] finalArray = new String[array.length + 1];
        if (array.length == 1)
        {
            finalArray[0] = (String)array[0];
            finalArray[1] = str;
            return finalArray;
        }

        int length_array = array.length;
        for (int i = 0; i < length_array; i++)
        {
            finalArray[i] = (String)array[i];
        }
        // The last slot, index array.length, holds the appended string.
        finalArray[array.length] = str;
        return finalArray;
    }


     /**
    * @param AIDList Array containing the data used to create the ArrayList.
    * @return ArrayList containing the data held in the Array Passed.
    */
    public static ArrayList getAIDArrayList(String[] AIDList)
    {
        ArrayList aidArrayList = new ArrayList();
        if (AIDList == null)
        	return aidArrayList;
        
        if (AIDList.length == 0)
        	return aidArrayList;
        
        int aidLength = AIDList.length;
        for (int i = 0; i < aidLength; i++)
        {
            aidArrayList.add(AIDList[i]);
        }

        return aidArrayList;
    }

    /**
     * This method creates a tokenized list to be inserted into the os and
     * op selectors.
     * @param aidList The list of AIDS currently available in the shelf
     * @param position The position at which the tokenized list needs to inserted
     * @return Object []object konting the tokens needed for display.
     */
    public static Object[] getTokenListForAID(ArrayList<String> aidList, int position)
    {
        // An empty list returns null. A null list throws NullPointerException.
        if (aidList.size() == 0 )
            return null;
        ArrayList tokenList = new ArrayList();
        String aid =aidList.get(0);

        // The token count is taken from the first AID only. Later AIDs are assumed to have at
        // least that many dash-separated parts, or nextToken throws NoSuchElementException.
        StringTokenizer tok = new StringTokenizer(aid, "-");
        int tokenCount  = tok.countTokens();
        // Single-token AIDs are listed whole, with duplicates removed.
        if (tokenCount== 1 ) {
            for (Object aidIterator : aidList)
            {
                String str = (String)aidIterator;
                if (!searchInArrayList(tokenList,str))
                tokenList.add(str);
                }
        }
        else
        {
        // A position of 0, or one past the token count, falls back to the last token. For "1-2-3"
        // with position 5, this gives "3".
        if (position > tokenCount || position == 0 )
        {
        for (Object aidIterator : aidList)
        {
            String str = (String)aidIterator;
            StringTokenizer tokenizer = new StringTokenizer(str, "-");
            for (int i = 0; i < tokenCount - 1; i++)
            {
                tokenizer.nextToken();
            }
            String tokStr = tokenizer.nextToken();
            if (!searchInArrayList(tokenList, tokStr))
                tokenList.add(tokStr);
        } }    
        
        //gets the tokens at the requested position
        else
        {
        for (Object aidIterator : aidList)
        {
            String str = (String)aidIterator;
            StringTokenizer tokenizer = new StringTokenizer(str, "-");
            // Position is 1-based, so skip position-1 tokens. For "1-2-3" with position 2, this
            // gives "2". A negative position skips nothing and gives the first token.
            if (position > 1)
            {
            for (int i = 0; i < position - 1; i++)
            {
                tokenizer.nextToken();
            }
            }
            String tokStr = tokenizer.nextToken();
            if (!searchInArrayList(tokenList, tokStr))
                tokenList.add(tokStr);
        }
        }
        }
        // The tokens are deduplicated above and then ordered by SlotComparator.
        tokenList = MultiSelectorUtil.sortList(tokenList);
        return tokenList.toArray();
    }

    /**
     * Returns the token List for the next aid level when passed the aidlevel
     *and the next value
     * @param aid The current aid that the next level is to be created .
     * @param token The current token for which the next value is passed
     * @return Object [] containing the array of tokens for display.
     */
    public static Object[] getNextTokenListForAID(ArrayList<String> aidList,
                                                  String AID, String tokenStr,
                                                  int position)
    {
        // Returns null on any empty or null input, except a null aidList, which throws
        // NullPointerException.
        if (aidList.size() == 0 || AID == null || AID.length() == 0 || tokenStr == null || tokenStr.length() == 0 )
            return null;

        ArrayList tokenList = new ArrayList();
        
           nextAid:
           for (Object aidIterator : aidList)
        {
            String tempStr =(String)aidIterator;
            StringTokenizer tok = new StringTokenizer(tempStr, "-");
            String token =null;
            //go to the position of the variable which was changed
            // besafe check where you can get a null
            
            if(position > 1){
                if(AID != null && AID.length() != 0 ){
                StringTokenizer tokAID = new StringTokenizer(AID, "-");
                StringTokenizer tokTempStr = new StringTokenizer(tempStr, "-");
                // Entries with a different token count are skipped, which prevents running off the
                // end while tokenizing.
                if(  tokAID.countTokens() !=   tokTempStr.countTokens() ) 
               continue;
                String tokenTokAID = null;
                String tokenTokTempStr = null;
                for(int i=0 ; i< position -1 ; i++){
                tokenTokAID =tokAID.nextToken() ;
                tokenTokTempStr =tokTempStr.nextToken();
                if(  !tokenTokAID.equals(tokenTokTempStr) )
                {
                //goto the next aid variable in the SEA   aid list
                continue nextAid;
                
                }
                }}
                // tok is still unread here, so this reads the token at the 1-based position. For
                // "1-2-3" with position 2, this gives "2".
                for(int i=0 ; i< position ; i++)
                token =tok.nextToken();
            }
            else
            {
            token = tok.nextToken();
            }
            
            if (token.equals(tokenStr))
            {
                // This collects the token that follows the matched one. If the match was the last
                // token, nextToken throws NoSuchElementException.
                String str=tok.nextToken();
                if(!searchInArrayList(tokenList,str))
                tokenList.add(str);
            }
        }
        tokenList = MultiSelectorUtil.sortList(tokenList);
        return tokenList.toArray();

    }


    /**
     * This method searches for the occurence of key in the given String
     * @param list ArrayList in which we want to search for the key.
     * @param str Key string which we want to search.
     * @return boolean value which is true if the String is present In the List
     */
    public static boolean searchInArrayList(ArrayList list, String str)
    {
        if (list == null)
            return false;

        int size = list.size();
        if (size == 0)
            return false;
        try
        {
            for (int i = 0; i < size; i++)
                {
                // Non-String elements cause ClassCastException, which the catch below absorbs as
                // "not found". A null element throws NullPointerException, so the search stops
                // there and returns false even if a later element matches.
                if (((String)list.get(i)).equals(str))
                    return true;

            }
        }
        catch (NullPointerException e)
        {
        	//no element found
        }
        catch (Exception e)
        {
        	// no Match found
        }
        return false;
    }


    /**
     * Sort the list in ascending order and add the sorted object into the same
     * List
     * @param ArrayList list to be sorted 
     * @return ArrayList sorted array list
     */
    public static ArrayList sortList(ArrayList list)
    {
        // Because a TreeSet is used, elements that SlotComparator reports as equal collapse into
        // one entry.
        TreeSet sortedRates = new TreeSet(new SlotComparator());
        sortedRates.addAll(list);
        // The passed list is sorted in place, and the same instance is returned.
        list.clear();
        list.addAll(sortedRates);
        return list;
    }
    
    /**
    * Finds the position in the sorted portion of the list where the new key would be placed
    * @param list	list to be sorted (if not already), trying to find where to put key
    * @param key	key to search for
    * @return	position in list where key would be placed
    */
    public static int findInsertionPoint( ArrayList list, final Object key )
    {
    	if( list == null || key == null )
    	{
    		// Null list or key gives 0, the same as inserting at the front.
    		return 0;
    	}

		// The list must already be sorted by SlotComparator, or the result is undefined. An equal
		// element returns its own index.
		int where = Collections.binarySearch(list, key, new SlotComparator());

    	// a negative result encodes the insertion point as -(insertionPoint) - 1
		if ( where < 0 ) 
			where = -(where + 1);
		
		return where;

	}

    /**
     * This method finds out the width of the string represented by str for the font 
     * and display of the passed component.
     *  
     */
    public static int getStringWidth(String str, Component cmp)
    {
        // Width is measured in pixels using the component's current font.
        Font f = cmp.getFont();
        FontMetrics fm = cmp.getFontMetrics(f);
        return fm.stringWidth(str);
    }

}
