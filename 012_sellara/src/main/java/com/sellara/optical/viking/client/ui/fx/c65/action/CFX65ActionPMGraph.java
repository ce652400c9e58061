/*
 * Offers a "Show PM Graph" menu action for shelves, circuit packs and ports, and when run it opens
 * a Swing dialog that embeds a JavaFX PM graph node for the chosen element. Visibility uses the
 * same two filters as the PM counts action: card kinds and AID types are checked on the circuit
 * pack itself, or on a port's parent. execute queues the work on the JavaFX thread, resolves the
 * Viking object from the NE, stores the AID as the selected AID and asks PerformanceUtil for the
 * graph node. isEnabled is not overridden here, so the base class rule applies unchanged.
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

public class CFX65ActionPMGraph extends CFXAction
{
    public CFX65ActionPMGraph()
    {
        super("Show PM Graph");
    }

    @Override
    public boolean isVisible(CElement element)
    {
        if (element instanceof C65Shelf)
        {
            return true;
        }
        // Circuit packs appear unless isPMSupportedOnCircuitPack rejects their kind.
        if (element instanceof C65CircuitPack)
        {
         return isPMSupportedOnCircuitPack(element);
        }
        // Ports whose parent matches the exclusion list are hidden; any other port needs at least
        // one CFacility under it.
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
        // execute returns true as soon as the task is queued; the outcome of the lookup is never
        // reported back to the caller.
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

                        // If the AID, NE or Viking object is missing, the task does nothing.
                        if (aid != null && ne != null)
                        {
                            Viking viking = ne.getProperty("Object", Viking.class);

                            if (viking != null)
                            {
                                // The selected AID is stored before getPMGraphNode is called, so
                                // it is available to that call.
                                viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());

                                Parent pmGraphNode = PerformanceUtil.getPMGraphNode(viking, false, aid.getAIDOriginal());

                                if (pmGraphNode != null)
                                {
                                    JFXPanel fxPanel = new JFXPanel();

                                    Scene scene = new Scene(pmGraphNode);

                                    fxPanel.setScene(scene);

                                    // The graph dialog is wider than the counts dialog, 1000 by
                                    // 600, and is titled with the original AID text.
                                    CFXDialog.showSwingDialog("Sellara 6500 PM Graph Monitoring - "+aid.getAIDOriginal(), CFX65Application.getMainFrame(), fxPanel, false, 1000, 600);
                                }
                                else
                                {
                                     // A null node gives an information message, not a warning.
                                     CFXDialog.showSwingMessageDialogInformation(CFX65Application.getMainFrame(), "No PM Graph available.", "PM Graph");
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

        // Returns false for AP, SP, CTM, AMP4, SM and FIM AID types and for empty, fan, filler,
        // MIC and PWR cards; any other pack is accepted.
        if (element.isAIDType("AP") || element.isEmpty() || element.isFan() || element.isFiller() || element.isMIC() || element.isPWR()
                || element.isAIDType("SP") || element.isAIDType("CTM") || element.isAIDType("AMP4")|| element.isAIDType("SM") || element.isAIDType("FIM"))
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
            // With no parent there is nothing to exclude, so the port goes on to the facility
            // check.
            return false;
        }

        if (element.getParent().isAIDType("AP") || element.getParent().isEmpty() || element.getParent().isFan() || element.getParent().isFiller()
                || element.getParent().isMIC() || element.getParent().isPWR()
                || element.getParent().isAIDType("SP") || element.getParent().isAIDType("CTM") || element.getParent().isAIDType("AMP4")
                || element.getParent().isAIDType("SM") || element.getParent().isAIDType("FIM"))
        {
            return true;
        }

        return false;
    }
}
