package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableViewElements;

/**
 * The table of the elements of a container of the shelf level view.
 */
public class CFX65TableViewElements extends CFXTableViewElements {
}
