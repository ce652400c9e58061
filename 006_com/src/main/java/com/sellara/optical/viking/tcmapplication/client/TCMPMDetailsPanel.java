/*
 * Shows the performance-monitoring counts table for one selected TCM inside a Swing panel by
 * embedding a JavaFX table. setTcm must run before startPolling, which otherwise returns without
 * doing anything. startPolling builds a JFXPanel on the Swing thread and fills its scene later on
 * the JavaFX thread. The counts node is kept in parent so that clearDataAndStopPolling can remove
 * the embedded panel and then, on the JavaFX thread, clean that node up.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.view.control.counts.CountsTabViewControl;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.BorderLayout;
import java.awt.Component;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;

import javax.swing.JPanel;

/** This Panel takes aid of the TCM which is selected from the TCMTable and displays the PM counts table for it
 *
 */
public class TCMPMDetailsPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the selected TCM; it stays null until setTcm receives an info with an aid, and
     * it gates both startPolling and stopPolling.
     */
    private VikingId          tcmVikingAid     = null;

    private Viking            viking           = null;
    /**
     * Counts node built on the JavaFX thread in getPMCountTableNode and released in
     * clearDataAndStopPolling; it is read and written only inside JavaFX-thread tasks.
     */
    private Parent            parent;

    public TCMPMDetailsPanel(final TCMApplication application) throws Exception
    {
        setName(TCMConstants.PM_PANEL_TITLE);
        this.viking = application.getSession();
    }

    private void startPMMonitoring()
    {
        // The JFXPanel is later added with no constraint, so BorderLayout places it in the centre
        // and lets it fill this panel.
        this.setLayout(new BorderLayout());

        final JPanel tcmdetailsPanel = this;
        XFXUtil.runSwingTask(new Runnable() {
            @Override
            public void run()
            {
                // The counts node is built from the TCM identifier with its type, and the type
                // alone is passed as the facility.
                JFXPanel fxPanel = getPMCountTableNode(tcmVikingAid.getIdWithType(), viking, tcmVikingAid.getType());
                if (fxPanel != null)
                {
                    tcmdetailsPanel.add(fxPanel);
                }
            }
        });

    }

    /**
     * Acts only when a JFXPanel is among this panel's children, so a call before polling has
     * started, or a second call, does nothing.
     */
    public void clearDataAndStopPolling()
    {
        final Component[] components = getComponents();
        JFXPanel jfxpanel = null;
        for (Component panel : components)
        {
            if (panel instanceof JFXPanel)
            {
                jfxpanel = (JFXPanel) panel;
            }
        }
        if (jfxpanel != null)
        {
            // Swing children are removed at once, while the JavaFX node cleanup is queued to the
            // JavaFX thread because parent is only touched there.
            this.removeAll();
            jfxpanel = null;
            this.repaint();

            XFXUtil.runFXTask(new Runnable() {

                @Override
                public void run()
                {
                    //stop any active polling
                    if (parent != null)
                    {
                        cleanUp(parent);
                        parent = null;
                    }
                }
            });

        }
    }

    public void setTcm(final TCMInfo info)
    {
        // A null info, or one with no aid, leaves the previously selected TCM in place.
        if (info != null && info.aid != null)
        {
            this.tcmVikingAid = new VikingId(info.aid.getAID(), false, true);
        }
    }

    public void startPolling()
    {
        if (tcmVikingAid == null)
        {
            return;
        }
        startPMMonitoring();
    }

    public void stopPolling()
    {
        if (tcmVikingAid != null)
        {
            clearDataAndStopPolling();
        }
    }

    /**
     * Returns the JFXPanel at once. Its scene is set later on the JavaFX thread, so the panel is
     * empty until that task runs, and it stays empty if no facility-type tab control is found.
     */
    private JFXPanel getPMCountTableNode(String aid, Viking viking, String facility)
    {
        // The selected aid is stored as a product property before the counts node is requested on
        // the JavaFX thread.
        viking.setProductProperty("SELECTED_AID", aid);
        // Creating a JFXPanel also starts the JavaFX runtime if it is not already running.
        final JFXPanel fxPanel = new JFXPanel();

        XFXUtil.runFXTask(new Runnable() {
            @Override
            public void run()
            {

                parent = PerformanceUtil.getPMCountsSpecificNode(viking, false, aid, facility);
                CountsTabViewControl countsTabViewControl = (CountsTabViewControl) parent;
                AnchorPane acpane = new AnchorPane();

                if (parent != null && countsTabViewControl != null && countsTabViewControl.getControlForSelectedFacilityTypeTab() != null)
                {
                    // Only the table of the selected facility-type tab is shown, anchored 5 pixels
                    // from the left and right edges so that it stretches with the width.
                    acpane.getChildren().add(countsTabViewControl.getControlForSelectedFacilityTypeTab().getSmFxTable().getTable());
                    AnchorPane.setLeftAnchor(countsTabViewControl.getControlForSelectedFacilityTypeTab().getSmFxTable().getTable(), 5d);
                    AnchorPane.setRightAnchor(countsTabViewControl.getControlForSelectedFacilityTypeTab().getSmFxTable().getTable(), 5d);

                    Scene scene = new Scene(acpane, Color.ALICEBLUE);
                    fxPanel.setScene(scene);
                }
            }
        });

        return fxPanel;
    }

    /**
     * Calls cleanUp on a CountsTabViewControl and then descends into its children. Descent stops
     * at any node that is not a CountsTabViewControl, so controls nested below a plain container
     * are not reached.
     */
    private void cleanUp(Parent parent)
    {
        if (parent != null && parent instanceof CountsTabViewControl)
        {
            ((CountsTabViewControl) parent).cleanUp();
            for (Node node : parent.getChildrenUnmodifiable())
            {
                if (node instanceof Parent)
                {
                    cleanUp((Parent) node);
                }
            }

        }
    }
}
