package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableViewElements;

/**
 * The table of the elements of a C65 container.
 */
public class CFX65TableViewElements extends CFXTableViewElements {
}
