/*
 * Finds the very same node object (compared with ==, not equals) in a list, searching from
 * fromIndex to the end and then from 0 up to fromIndex. The first hit going forward therefore
 * wins, an out-of-range start begins at 0, and a miss gives -1.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Node;

import java.util.List;

public class SameNodeInstanceMatchingStrategy implements MatchingStrategy<Node>
{
    @Override
    public int indexOf(Node item, List<Node> aList, int fromIndex)
    {
        if (item == null || aList == null)
            return -1;

        if (fromIndex < 0 || fromIndex >= aList.size())
            fromIndex = 0;

        for (int i = fromIndex; i < aList.size(); ++i)
        {
            if (item == aList.get(i))
                    return i;
        }

        for (int i = 0; i < fromIndex; ++i)
        {
            if (item == aList.get(i))
                return i;
        }

        return -1;
    }

}
