package com.jalnovel.optical.viking.pmQuery.common;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMConstants;
import com.jalnovel.tnui.util.SortedList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * FacilityQueryTypeSorter ensures that the types will be in a consistent order.
 * It also ensures that both name based and number based types are sorted in the
 * same list.
 * 
 */
public class FacilityQueryTypeSorter extends SortedList implements
	OME_r5_PMConstants {

    /**
     * One comparator is shared by every instance, so PMTypeTemplate ordering is the same in every
     * list this class sorts.
     */
    private static IdComparator idComparator = new IdComparator();

    protected FacilityQueryTypeSorter() {

        super();
    }

    public FacilityQueryTypeSorter(Object[] objects) {

        super(objects);
    }

    public FacilityQueryTypeSorter(Enumeration list) {

        super(list);
    }

    public FacilityQueryTypeSorter(Hashtable ht) {

        super(ht);
    }

    public FacilityQueryTypeSorter(Vector vector) {

        super(vector);
    }

    @Override
    public int compare(Object obj1, Object obj2) {

        // The type of the first argument picks the rule, and both arguments are assumed to be of
        // the same kind; a PMQueryFacility paired with another type would throw
        // ClassCastException.
        if (obj1 instanceof PMTypeTemplate) {
            return idComparator.compare(obj1, obj2);

        }
        else if (obj1 instanceof PMQueryFacility) {
            return compareFacilities((PMQueryFacility) obj1,
                (PMQueryFacility) obj2);
        }
        // Anything else, such as plain element strings, is ordered by its dash-separated id
        // tokens.
        return compareIds(obj1, obj2);
    }

    /**
     * Compares two facilities by rate first, then by their facility ids.
     * 
     * @param aQuery
     * @param bQuery
     * @return less than zero if the first facility should sort before the
     *         second
     */
    public int compareFacilities(PMQueryFacility aQuery, PMQueryFacility bQuery) {

        int result = 0;

        String aType = aQuery.facility.getRate().getKey();
        String bType = bQuery.facility.getRate().getKey();

        String subAIDIdA = null;
        String subAIDIdB = null;

        /* Compare by rate */
        if ((result = super.compare(aType, bType)) != 0) {
            return result;
        }

        subAIDIdA = getDSMFacilityId(aQuery);
        subAIDIdB = getDSMFacilityId(bQuery);

        return compareIds(subAIDIdA, subAIDIdB);
    }

    /**
     * Compares two string ids token by token, the tokens being separated by
     * '-'. Numeric tokens are compared as numbers.
     * 
     * @param obj1
     * @param obj2
     * @return less than zero if the first id should sort before the second
     */
    public int compareIds(Object obj1, Object obj2) {

        int result = 0;

        try {

            // Empty tokens are dropped, so "1--2" splits the same way as "1-2".
            StringTokenizer st1 = new StringTokenizer(obj1.toString(), "-");
            StringTokenizer st2 = new StringTokenizer(obj2.toString(), "-");
            String array1[] = new String[st1.countTokens()];
            String array2[] = new String[st2.countTokens()];
            Integer number1;
            Integer number2;

            int i = 0;

            // The shared leading tokens are compared first; when these are all equal the id with
            // fewer tokens sorts first, so "1-2" comes before "1-2-3".
            int min =
                st1.countTokens() > st2.countTokens() ? st2.countTokens()
                : st1.countTokens();

            while (st1.hasMoreTokens()) {
                array1[i++] = st1.nextToken();
            }

            i = 0;
            while (st2.hasMoreTokens()) {
                array2[i++] = st2.nextToken();
            }

            for (i = 0; i < min; i++) {

                /*
                 * TL1 Name sort before name mapped AIDs
                 */
                if (!isInteger(array1[i].toString())
                    && isInteger(array2[i].toString())) {
                    return -1;
                }
                else if (isInteger(array1[i].toString())
                    && !isInteger(array2[i].toString())) {
                    return 1;
                }
                else if (isInteger(array1[i].toString())
                    && isInteger(array2[i].toString())) {
                    // Numbers compare by value, so "2" sorts before "10" where a string compare
                    // would put "10" first.
                    number1 = Integer.parseInt(array1[i].toString());
                    number2 = Integer.parseInt(array2[i].toString());
                    result = number1.compareTo(number2);
                    if (result != 0) {
                        return result;
                    }
                }
                else {
                    // Two non-numeric tokens compare as case-sensitive strings.
                    result =
                        array1[i].toString().compareTo(array2[i].toString());
                    if (result != 0) {
                        return result;
                    }
                }
            }
            result = array1.length - array2.length;
        }
        catch (NumberFormatException nfe) {
            PMQueryController.logError(nfe);
        }

        return result;
    }

    public static boolean isInteger(String input) {

        // Only ASCII-style digit runs count; a sign, a decimal point or an empty token does not
        // match.
        return input.matches("\\d+");
    }

    /*
     * Static method to create FacilityQueryTypeSorter object to sort based on given
     * object parameter
     */
    public static void sort(Object[] objects) {

        // Sorting happens as a side effect of construction and the new list is thrown away; the
        // passed-in container is only reordered if the base class sorts it in place.
        new FacilityQueryTypeSorter(objects);
    }

    /*
     * Static method to create FacilityQueryTypeSorter object to sort based on given
     * object parameter
     */
    public static void sort(Enumeration e) {

        new FacilityQueryTypeSorter(e);
    }

    /*
     * Static method to create FacilityQueryTypeSorter object to sort based on given
     * object parameter
     */
    public static void sort(Hashtable ht) {

        new FacilityQueryTypeSorter(ht);
    }

    /*
     * Static method to create FacilityQueryTypeSorter object to sort based on given
     * object parameter
     */
    public static void sort(Vector vector) {

        new FacilityQueryTypeSorter(vector);
    }

    /**
     * If subnetwork facility return it in AID ( non-mapped )-Subnetwork name mapped
     * facility id format
     * 
     * @param facilityQuery
     * @return non TL1 mapped aid format
     */
    private String getDSMFacilityId(PMQueryFacility facilityQuery) {

        // Only ids that have a high-link id and whose text shows a "(" are rebuilt; every other
        // facility sorts by its plain id.
        if ((facilityQuery.facility.getId().getHLinkId() != null)
            && (facilityQuery.facility.toString().indexOf("(") != -1)) {

            FacilityI aFac = facilityQuery.facility;
            String subAIDId = new String();
            String facId = new String();
            String hlFacId = new String();

            if (aFac != null) {

                facId = aFac.getId().toString();

                if (facId.indexOf("(") != -1) {

                    // The "- 1" also drops the character just before "(", so "1-3 (X)" becomes
                    // "1-3"; a "(" at index 0 would throw StringIndexOutOfBoundsException.
                    facId = facId.substring(0, facId.indexOf("(") - 1);
                }

                hlFacId = aFac.getId().getHLinkId().getId().toString();
            }
            // The high-link id is added as an extra dash token, so sub-network facilities sort
            // after their base AID tokens.
            subAIDId = facId + "-" + hlFacId;

            return subAIDId;
        }

        return facilityQuery.facility.getId().toString();
    }

}
