package com.jalnovel.common.widgets.table;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * This is a comparator that is used to sort strings 
 */
public class AlphaNumericComparator implements Comparator<String>
{
    /**
     * Compare method to compare 2 strings.  
     * <p>Strings are compared using standard lexicographic sorting with the exception that 
     *  numeric values in the string are interpreted numerically.  For example, if strings 'A21B' and 'A3B' were
     *  being compared lexically, 'A21B' would be less than 'A3B', 21 being lexically smaller than 3.  With this
     *  comparator 'A3B' is less than 'A21B' because of the numerical interpretation of the value.  
     *  <p>The code below goes through both strings pulling out substrings that are either all digits or
     *  all non-digits.  Once it has both substrings, one of two things occur:
     *  <ol>
     *   <li>If the substrings are both digits they are converted to integers and 
     *       compared.  For example, if you compare 3 and 55, this comparison would return 3 being less than 55 since
     *       3 is converted to an integer and compared.
     *   <li>Otherwise the substrings are compared returning the normal string.compareTo() values.
     *  </ol>
     *  In all cases (0), (+) and (-) values are possible.  If either string is null, 0 is returned.
     * @param  first  a string to compare
     * @param  second a second string to compare
     * @return the value 0 if the argument strings is lexicographically(numerically if digits) equal to this string; 
     * a value less than 0 if lexicographically less than the string argument; and a value greater than 0 if 
     * lexicographically greater than the string argument.
     * 
     */
   public int compare(String first, String second)
   {
      // null strings are treated as equal to anything
      if ((second == null) || (first == null)) {
         return 0;
      }
      
      int firstStrLength = first.length();
      int secondStrLength = second.length();
      int firstStrIndex = 0;
      int secondStrIndex = 0;
     
       // Runs are compared pairwise; the loop stops as soon as either string is used up, so a
       // shared prefix falls through to the length check below.
       while ((firstStrIndex < firstStrLength) && (secondStrIndex < secondStrLength)) {
          // collect the next run of digits or non-digits from each string
          char tmpFirst = first.charAt(firstStrIndex);
          char tmpSecond = second.charAt(secondStrIndex);
          // Buffers are sized to the whole string so a run can never overflow them, even when the
          // entire string is one run.
          char[] firstSpace = new char[firstStrLength];
          char[] secondSpace = new char[secondStrLength];
          int firstLoc = 0;
          int secondLoc = 0;
          int outcome = 0;
          do {
             firstSpace[firstLoc++] = tmpFirst;
             firstStrIndex++;
             if (firstStrIndex >= firstStrLength) {
                break;
             }
             tmpFirst = first.charAt(firstStrIndex);
          } while (Character.isDigit(tmpFirst) == Character.isDigit(firstSpace[0]));
          do {
             secondSpace[secondLoc++] = tmpSecond;
             secondStrIndex++;
             if (secondStrIndex >= secondStrLength) {
                break;
             }
             tmpSecond = second.charAt(secondStrIndex);
          } while (Character.isDigit(tmpSecond) == Character.isDigit(secondSpace[0]));
         
          String f = new String(firstSpace, 0, firstLoc);
          String s = new String(secondSpace, 0, secondLoc);
          if (Character.isDigit(firstSpace[0]) && Character.isDigit(secondSpace[0])) {
             // Digit runs of any length are compared by value;
             // leading zeros are ignored, so "007" equals "7".
             BigInteger firstNumberToCompare = new BigInteger(f.trim());
             BigInteger secondNumberToCompare = new BigInteger(s.trim());
             outcome = firstNumberToCompare.compareTo(secondNumberToCompare);
          } else {
             outcome = f.compareTo(s);
          }
          
          // Equal numeric runs such as "07" and "7" fall through here, so the next run decides the
          // order.
          if (outcome != 0) {
             return outcome;
          }
      }

      // Reached when every compared run matched; the shorter string sorts first, e.g. "A2" before
      // "A2B".
      return firstStrLength - secondStrLength;
   }
}
