/*
 * Tool frame that replaces the inherited title with one led by the product's string form, as
 * "<element>- <application title> - <management system>".
 */
package com.jalnovel.optical.sm.tools.utils;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;

/**
 * ToolFrame for TIDContextLauncher to set correct title in the toolbar of
 * Windows
 *
 */
public class TIDContextToolFrame extends ToolFrame {
    private Viking                     ne = null;
    private static final long serialVersionUID = 2314281605539814081L;

    public TIDContextToolFrame(Application oApp, ProductI product) {
        super(oApp);
        // The product must be a Viking, otherwise the cast throws.
        if (product != null) {
            ne = (Viking) product;
        }

        // Set frame's title "neTID - <applicationTitle> - <managementSystem>"
        String mgmtTitle = WidgetUtilities.getTitleManagementSystem();
        // A blank or null management title adds no suffix; a title of " Lab " adds " - Lab".
        if ((mgmtTitle != null) && (mgmtTitle.trim().length() != 0)) {
            mgmtTitle = " - " + mgmtTitle.trim();
        } else {
            mgmtTitle = "";
        }

        setTitle(ne.toString() + "- " + application.getTitle() + mgmtTitle);
    }
}
