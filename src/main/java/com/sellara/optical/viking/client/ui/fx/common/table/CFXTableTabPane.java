package com.sellara.optical.viking.client.ui.fx.common.table;

import javafx.scene.control.TabPane;

/**
 * The tabs of element tables shown in the elements tab of a tree manager.
 */
public class CFXTableTabPane extends TabPane {
}
