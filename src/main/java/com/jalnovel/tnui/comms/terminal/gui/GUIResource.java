/*
 * Holds one shared GUI bundle adapter as an implicit static constant.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface GUIResource
{
    ResourceBundleAdapter guibundle = new ResourceBundleAdapter("com.jalnovel.tnui.comms.terminal.gui.GUIResources");

}
