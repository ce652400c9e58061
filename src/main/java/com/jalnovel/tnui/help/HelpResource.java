package com.jalnovel.tnui.help;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * This interface is used to retrieve the resource bundle named
 * com.jalnovel.tnui.help.HelpResources. The resource key contains the key/value
 * pairs used to display the label or messages related to the online help
 * subsystem. The resource key is get using the following example code:
 * 
 * <pre>
 * private String MY_WARNING_LABEL = HelpResource.bundle
 *                     .getString(&quot;NoOnlineHelpSystem.warn.title&quot;);
 * </pre>
 * 
 * This fictitious example would put into the variable the label defined in the
 * HelpResources bundle named NoOnlineHelpSystem.warn.title. The string that
 * retrieves the resource should be the exact same one as defined in the
 * resource bundle.
 * 
 */
public interface HelpResource {

    /**
     * Identifier for bundle of resources for this class.
     */
    ResourceBundleAdapter bundle = new ResourceBundleAdapter(
        "com.jalnovel.tnui.help.HelpResources");
}
