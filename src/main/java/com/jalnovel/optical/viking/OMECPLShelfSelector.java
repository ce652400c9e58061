package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

/**
 * Picks the shelves of a node, Viking and CPL shelves together, on which a nodal application of the
 * Viking shelf model runs: the Viking shelves. CPL shelves are managed through their own product.
 */
public class OMECPLShelfSelector implements ShelfSelectorFilterI {

    /**
     * @param key the key of the nodal application that the shelves are picked for
     */
    public OMECPLShelfSelector(String key) {
    }

    /**
     * Depends only on the shelf, whatever key was given. Every shelf that is not CPL passes.
     */
    public boolean includeShelf(MemberShelf shelf) {
        return !shelf.isCPLShelf();
    }
}
