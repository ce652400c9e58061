package com.sellara.optical.viking.client.ui.fx.common.table;

/**
 * The table helpers under the name the newer views use; see CFXUtilTable.
 */
public class XFXTableUtil extends CFXUtilTable {
}
