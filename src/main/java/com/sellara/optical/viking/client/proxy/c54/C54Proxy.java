/*
 * Builds C54 network elements from a key alone; name and type are unused.
 */
package com.sellara.optical.viking.client.proxy.c54;

import com.sellara.optical.viking.client.model.c54.C54NE;

public class C54Proxy {

    public static C54NE createNE(String key, String name,
            String type) {
        return new C54NE(key);
    }
}
