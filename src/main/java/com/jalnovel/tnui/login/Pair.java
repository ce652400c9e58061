package com.jalnovel.tnui.login;

import java.util.Vector;

/**
 * Associates two objects as one entity, for example, using a Vector of pairs.
 * This allows two pieces of arbitrary data to represent one entity.
 */
class Pair
{
    /** The first object of the Pair */
    private Object m_oObj1st = null;
    /** The second object of the Pair */
    private Object m_oObj2nd = null;

    /**
     Creates a Pair of objects.
     @param obj1 First Object.
     @param obj2 Second Object.
     */
    Pair(Object obj1, Object obj2)
    {
        m_oObj1st = obj1;
        m_oObj2nd = obj2;
    }

    /**
     Compares by the string representation of the first object.
     */
    @Override
    public boolean equals(final Object obj)
    {
        // Two objects are equal when their toString results match, so a Pair can equal a plain
        // String that matches its first object's text. hashCode is not overridden, so equal Pairs
        // can still land in different hash buckets. If first() is null, this throws
        // NullPointerException.
        return ((obj != null) && (toString().equals(obj.toString())));
    }

    /**
     Gets the first object in the pair.
     @return An Object.
     */
    Object first() { return m_oObj1st; }

    /**
     Gets the first object in a Vector of Pairs.
     @param oVec vector to process.
     @return Vector of the Pairs' Objects.
     */
    static final Vector getVectorFirstBased(final Vector oVec)
    {
    // A null input gives an empty Vector. Entries that are not Pairs are skipped, so the result
    // can be shorter than the input. The second-object version skips the same entries, so the two
    // results stay index-aligned.
    Vector oFirst = new Vector();
    if (oVec != null)
    {
        int nCnt = oVec.size();
        // Cycles through the vector and adds all the first object in the
        // pair to a new vector.
        for (int nIter = 0; nIter < nCnt; nIter++)
        {
            Object oEntry = oVec.elementAt(nIter);
            if (oEntry instanceof Pair)
            {
                oFirst.addElement(((Pair)oEntry).first());
            }
        }
    }
    return oFirst;
    }

    /**
     Gets the second object in a Vector of Pairs.
     @param oVec vector to process.
     @return Vector of the Pairs' Objects.
     */
    static final Vector getVectorSecondBased(final Vector oVec)
    {
    Vector oSecond = new Vector();
    if (oVec != null)
    {
        int nCnt = oVec.size();
        // Cycles through the vector and adds all the second objects in the
        // pair to a new vector.
        for (int nIter = 0; nIter < nCnt; nIter++)
        {
            Object oEntry = oVec.elementAt(nIter);
            if (oEntry instanceof Pair)
            {
                oSecond.addElement(((Pair)oEntry).second());
            }
        }
    }
    return oSecond;
    }

    /**
     Gets the second object in the pair.
     @return Object.
     */
    Object second() { return m_oObj2nd; }

    /**
     Gets first object as the string representation.
     @return String.
     */
    @Override
    public String toString()
    {
        // Throws NullPointerException when the first object is null, and so does equals, which
        // depends on this method.
        return first().toString();
    }
}
