package com.jalnovel.common.helpviewer;

/**
 * HelpResource interface with initialized ResourceAdapter bundle.
 */
interface HelpResource {

   /** ResourceAdapter instance for resources in the HelpResources ResourceBundle */
   ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.common.helpviewer.HelpResources",
                                                HelpResource.class.getClassLoader());
}
