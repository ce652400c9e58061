package com.jalnovel.optical.viking;

import com.jalnovel.optical.launcher.LauncherUI;
import com.jalnovel.tnui.LauncherTnui;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Listens for database change reports addressed to its product's TID and applies SET-EXTSID
 * changes to the product's extended TID name.
 */
public class ExtendedTIDNameAOListener implements ReportListener {

    /**
     * The instance of the Viking class that instantiated this listener.
     */
    private TL1Product owner = null;
    private static final String SET_VERB = "SET-EXTSID";
    private static final String REPT_DBCHG = "REPT DBCHG";

    public ExtendedTIDNameAOListener(TL1Product prod) {
        super();
        owner = prod;
        // Registration happens in the constructor, so the owner must already have a path, a
        // language engine and a TID when this listener is built.
        register();
    }

    /**
     * Register this listner with the TL1Engine
     */
    public void register() {
        TL1Engine engine = (TL1Engine)owner.getPath().getLanguageEngine();
        // The owner is cast to Viking here, so any other TL1Product type would fail with a
        // ClassCastException.
        String tid = ((Viking)owner).getTID().getTID();
        // register to get database change reports for this product
        engine.register(REPT_DBCHG, tid, this);
    }

    /**
     * Unregister this listener from the TL1 Engine
     */
    public void deRegister() {
        // After the first call owner is null, so repeated calls do nothing.
        if (owner != null) {
            TL1Engine engine = (TL1Engine)owner.getPath().getLanguageEngine();
            String tid = ((Viking)owner).getTID().getTID();
            // stop receiving database change reports for this product
            engine.deregister(REPT_DBCHG, tid, this);
            owner = null;
        }
    }

    /**
     * Handler called when we get a database change report. If it reports a
     * SET-EXTSID, update the extended TID name of the owner and refresh
     * its display.
     *
     * @param aReport - Report from the NE.
     */
    public void received(Report aReport) {
        // The engine may deliver other output codes, and only REPT DBCHG reports are parsed.
        if (REPT_DBCHG.equals(aReport.getOutputCode())) {
            TL1Parser p = new TL1Parser();
            p.addVectorData(aReport.getData());
            String extendedTID = null;
            while (p.hasMoreElements()) {
                TL1Line line = p.nextElement();
                // Block 1 holds the verb of the changed command and block 3 its new value; every
                // SET-EXTSID line in the report is applied, so the last one wins.
                if (line.getBlock(1).equals(SET_VERB)) {
                    extendedTID = line.getBlock(3);
                    // A missing value, or one equal to the owner's plain name, counts as no
                    // extended name and clears it rather than storing a duplicate.
                    if ((extendedTID == null) || (extendedTID.equals(owner.toString()))) {
                        // no distinct extended name, so clear it
                        owner.setExtendedTIDName(null);
                        if (owner instanceof Viking) {
                            ((Viking)owner).refreshTreeNode();
                        }
                    	LauncherTnui desktop = (LauncherTnui)Context.getDesktopServicesI();
                    	LauncherUI launchUI = desktop.getLauncherUI();
                        // The right panel is reset after the tree node so both views show the new
                        // name.
                        launchUI.resetRightPanel(owner);
                    } else {
                        owner.setExtendedTIDName(extendedTID);
                        if (owner instanceof Viking) {
                            ((Viking)owner).refreshTreeNode();
                        }
                    	LauncherTnui desktop = (LauncherTnui)Context.getDesktopServicesI();
                    	LauncherUI launchUI = desktop.getLauncherUI();
                        launchUI.resetRightPanel(owner);
                    }
                }
            }
        }
    }
}
