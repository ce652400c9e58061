package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CNE;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;

/**
 * C65 NE element.
 */
public class C65NE extends CNE {

    /**
     * C65NE constructor.
     *
     * @param key The key for accessing this C65NE object.
     */
    public C65NE(String key) {
        // Adds nothing beyond CNE; the key is passed through unchanged.
        super(key);
    }

    /**
     * The user whose permissions the views of this NE apply.
     */
    private transient VikingSecurity security;

    /**
     * @return the network element this NE stands for
     */
    public Viking getViking() {
        return (Viking) getObject();
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public void setSecurity(VikingSecurity security) {
        this.security = security;
    }

    @Override
    public boolean isBayIDSupported() {
        return (getViking() != null) && getViking().isBayIDSupported();
    }
}
