package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.optical.viking.client.ui.fx.common.CFXUtil;

/**
 * The Swing and JavaFX thread helpers under the name the OTDR viewer uses; see CFXUtil.
 */
public final class OtdrUtil extends CFXUtil {

    /**
     * Not instantiable; used through what it inherits from CFXUtil.
     */
    private OtdrUtil() {
    }
}
