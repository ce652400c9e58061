/*
 * Offers a "Show PM Counts" menu action for shelves, circuit packs and ports, and when run it
 * opens a Swing dialog that embeds a JavaFX node of PM counts for the chosen element. isVisible
 * decides by element type using two private filters over AID type and equipment kind. The
 * circuit-pack filter checks the element itself, while the port filter checks the port's parent.
 * execute does all its work on the JavaFX application thread: it resolves the Viking object from
 * the element's NE, records the AID as the selected AID, then asks PerformanceUtil for the node.
 * Exceptions in that task are only printed.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.jalnovel.optical.viking.Viking;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;

public class CFX65ActionPMCounts extends CFXAction
{
    public CFX65ActionPMCounts()
    {
        super("Show PM Counts");
    }

    @Override
    public boolean isVisible(CElement element)
    {
        // Shelves always get the action, with no further check.
        if (element instanceof C65Shelf)
        {
            return true;
        }
        // Circuit packs are shown unless isPMSupportedOnCircuitPack rejects their kind.
        if (element instanceof C65CircuitPack)
        {
            return isPMSupportedOnCircuitPack(element);
        }
        // A port is hidden when isPMSupportedOnPort returns true for its parent; otherwise it is
        // shown only if containsElementClass finds a CFacility under it.
        if (element instanceof C65Port)
        {
            if (isPMSupportedOnPort(element))
            {
                return false;
            }
            else
            {
                return ((C65Port)element).containsElementClass(CFacility.class, false);
            }

        }

        return false;
    }

    @Override
    public boolean execute(CElement element, String menuItemName)
    {
        // The body is queued for the JavaFX thread, so execute returns true at once, before any
        // lookup and whether or not a dialog appears.
        Platform.runLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (element instanceof CNEContainer)
                    {
                        final CNEContainer neContainer = (CNEContainer)element;

                        final CAID aid = neContainer.getAID();
                        CNE ne = neContainer.getNE();

                        // A missing AID, NE or Viking object ends the task quietly, with no dialog
                        // and no message.
                        if (aid != null && ne != null)
                        {
                            Viking viking = ne.getProperty("Object", Viking.class);

                            if (viking != null)
                            {
                                // This is set before the node is fetched, so the selected AID
                                // property is already in place when getPMCountsNode runs.
                                viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());

                                Parent pmCountsNode = PerformanceUtil.getPMCountsNode(viking, false, aid.getAIDOriginal());

                                if (pmCountsNode != null)
                                {
                                    // The JFXPanel hosts the JavaFX scene inside the Swing dialog,
                                    // which is 800 by 600 and titled with the original AID text.
                                    JFXPanel fxPanel = new JFXPanel();

                                    Scene scene = new Scene(pmCountsNode);

                                    fxPanel.setScene(scene);

                                    CFXDialog.showSwingDialog("Sellara 6500 PM Counts Monitoring - "+aid.getAIDOriginal(), CFX65Application.getMainFrame(), fxPanel, false, 800, 600);
                                }
                                else
                                {
                                    // A null node gives a warning dialog instead of an empty
                                    // window.
                                    CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(), "No PM counts available.", "PM Counts - Warning");
                                }
                            }
                        }
                    }
                }
                catch (Exception x)
                {
                    x.printStackTrace();
                }
            }
        });

        return true;
    }

    private boolean isPMSupportedOnCircuitPack(CElement element)
    {

        // Returns false for a card whose AID type is AP, SP, CTM, AMP4, SM or FIM, or that is
        // empty, a fan, a filler, MIC or PWR; every other circuit pack is accepted.
        if (element.isAIDType("AP") || element.isEmpty() || element.isFan() || element.isFiller() || element.isMIC() || element.isPWR()
                || element.isAIDType("SP") || element.isAIDType("CTM") || element.isAIDType("AMP4") || element.isAIDType("SM")
                || element.isAIDType("FIM"))
        {
            return false;
        }

        return true;

    }

    private boolean isPMSupportedOnPort(CElement element)
    {
        // Port filter
        if (element.getParent() == null)
        {
            // A port with no parent gives false, so isVisible falls through to the facility check.
            return false;
        }

        // Returns true when the parent matches the same exclusion list the circuit-pack filter
        // uses.
        if (element.getParent().isAIDType("AP") || element.getParent().isEmpty() || element.getParent().isFan() || element.getParent().isFiller()
                || element.getParent().isMIC() || element.getParent().isPWR()
                || element.getParent().isAIDType("SP") || element.getParent().isAIDType("CTM") || element.getParent().isAIDType("AMP4")
                || element.getParent().isAIDType("SM") || element.getParent().isAIDType("FIM"))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isEnabled(CElement element)
    {

        if (!(super.isEnabled(element)))
        {
            return false;
        }

        // Once the base class check passes, only MPO elements are disabled; they can still be
        // visible.
        return !element.isMPO();
    }
}
