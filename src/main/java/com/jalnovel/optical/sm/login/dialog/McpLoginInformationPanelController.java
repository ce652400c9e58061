/*
 * Inherits all behaviour from LoginInformationPanelController and only makes the package-private
 * constructor public.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.CommonLoginDialogController;

public class McpLoginInformationPanelController extends LoginInformationPanelController
{
    public McpLoginInformationPanelController(CommonLoginDialogController controller)
    {
    	super(controller);
    }
}
