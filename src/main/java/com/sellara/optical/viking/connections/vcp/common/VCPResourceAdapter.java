/*
 * Loads the dialog's label and button texts from the connections.vcp.general bundle, found through
 * this interface's class loader. Each constant is implicitly public, static and final, so its text
 * is read once, when the interface is first initialized, and does not follow later locale changes.
 */
package com.sellara.optical.viking.connections.vcp.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The display text of the virtual concatenation path connection dialog.
 */
public interface VCPResourceAdapter {

    ResourceAdapter bundle = new ResourceAdapter("connections.vcp.general",
            VCPResourceAdapter.class.getClassLoader());

    String CONNECTIONID = bundle.getString("vcp.cc.label.connectionId");
    String GEP = bundle.getString("vcp.cc.label.gep");
    String GEPNAME = bundle.getString("vcp.cc.label.gepName");
    String LABEL = bundle.getString("vcp.cc.label.label");
    String OK = bundle.getString("vcp.cc.button.ok");
    String CANCEL = bundle.getString("vcp.cc.button.cancel");
    String APPLY = bundle.getString("vcp.cc.button.apply");
    String HELP = bundle.getString("vcp.cc.button.help");
}
