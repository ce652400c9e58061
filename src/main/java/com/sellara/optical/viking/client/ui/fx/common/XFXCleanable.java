package com.sellara.optical.viking.client.ui.fx.common;

/**
 * A view that releases its resources on cleanUp, under the name the newer views use.
 */
public interface XFXCleanable extends CFXCleanable {
}
