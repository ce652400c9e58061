package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

import java.util.ArrayList;

/**
 * Defines the styles of login that an application can provide.  Designed as a
 * typesafe enum.
 *
 */
public final class Authentication implements Comparable
{
    private final String name;                       // A written language independent string (used as tag for preferences info).
    private final String displayName;                // A displayable version of this value.
    private final String TL1Key;                     // Domain key used in TL1.
    /**
     * This field is initialised from nextOrdinal, which must be declared before the constants
     * below so that it is 0 when they are built.
     */
    private final int ordinal = nextOrdinal++;    // Needed for sorting

    private static int nextOrdinal = 0;
    /**
     * Must be initialised before LOCAL and the other constants, which read from it during static
     * setup.
     */
    private static ResourceBundleAdapter resources = new ResourceBundleAdapter("com.jalnovel.tnui.product.TNUIResource");
    private final static ArrayList<Authentication>   allSchemes = new ArrayList<Authentication>(3);

    //private constructor prevents instantiation by anyone else.
    private Authentication(String authName, String localizedName, String authTL1Key)
    {
        name = authName;
        displayName = localizedName;
        TL1Key = authTL1Key;
        // Inserts at the ordinal position, so the list order matches creation order.
        allSchemes.add(ordinal, this);
    }

    // Standard authentication settings.
    public static final Authentication LOCAL = new Authentication("Local", resources.getStringSafely("Local"), "LOCAL");
    public static final Authentication REMOTE = new Authentication("Remote",resources.getStringSafely("Remote"), "REMOTE");
    public static final Authentication CHALLENGE_RESPONSE = new Authentication("Challenge/Response", resources.getStringSafely("Challenge/Response"),"CHALLENGE");

    public String toString()
    {
        return displayName;
    }

    public String getTL1DomainKey()
    {
        return TL1Key;
    }

    public String getName()
    {
        return name;
    }

    public int compareTo(Object o)
    {
        // Ordering follows creation order, not the name.
        return ordinal-((Authentication)o).ordinal;
    }

    public static Authentication getByName(String authName)
    {
        for (int i=0;i<nextOrdinal;i++)
        {
            if (allSchemes.get(i).getName().equals(authName))
            {
                return allSchemes.get(i);
            }
        }

        return null;
    }

    /**
     * Returns null when any argument is null or the name is already taken; names are compared
     * case-sensitively.
     */
    public static Authentication addAuthentication(String authName, String localizedName, String authTL1Key)
    {
        if (authName!=null && localizedName!=null && authTL1Key!=null)
        {
            if (getByName(authName) != null) return null;
            else return new Authentication(authName, localizedName, authTL1Key);
        }
        else
        {
            return null;
        }

    }

}
