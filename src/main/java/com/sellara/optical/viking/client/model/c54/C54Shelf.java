/*
 * C54 shelf whose key is the given id prefixed with SHELF-, e.g. SHELF-3.
 */
package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CShelf;

/**
 * C54 Shelf element.
 */
public class C54Shelf extends CShelf {

    public C54Shelf(String id) {
        super("SHELF-" + id);
    }

}
