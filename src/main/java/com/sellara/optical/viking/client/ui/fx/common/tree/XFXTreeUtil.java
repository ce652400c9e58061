package com.sellara.optical.viking.client.ui.fx.common.tree;

/**
 * The tree helpers under the name the newer views use; see CFXUtilTree.
 */
public class XFXTreeUtil extends CFXUtilTree {
}
