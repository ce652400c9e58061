package com.sellara.optical.viking.client.ui.fx.common;

/**
 * The JavaFX helpers under the name the newer views use; see CFXUtil.
 */
public final class XFXUtil extends CFXUtil {

    /**
     * The class is final with a private constructor, so only the inherited static helpers are ever
     * used.
     */
    private XFXUtil() {
    }
}
