/*
 * Shows per-shelf details in tabs for Shelf, System and Alarms, each holding a table model scoped
 * to one shelf. The panels and models are built lazily by their getters and cached in fields.
 * updatePanel gives a single module id to all three models and refreshes them. refreshAlarms
 * reloads only the alarms with the current id. cleanUp empties the containers, dispose drops every
 * panel and model reference, and main opens the panel in a frame with a null product, which leaves
 * out the System tab.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.details.Utilities;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationTabbedPane;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.AlarmsTableModel;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.ShelfTableModel;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.SystemTableModel;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class SiteEquipmentDetailspanel extends VisualizationTabbedPane implements SiteEquipmentViewResourceAdapter {
    private static final long serialVersionUID = 1L;

    private JTabbedPane       tabbedPane                 = null;

    private BasicTablePanel           alarmsTablePane            = null;
    private BasicTablePanel           shelfTablePane             = null;
    private BasicTablePanel           systemTablePane            = null;

    private AlarmsTableModel          alarmsTableModel          = null;
    private ShelfTableModel           shelfTableModel           = null;
    private SystemTableModel          systemTableModel           = null;

    /**
     * Each field holds what addTablePanel returned for that tab, or -1 if the tab was never added;
     * systemTabIndex stays -1 when the product is null.
     */
    private int                       systemTabIndex             = -1;
    private int                       shelfTabIndex              = -1;
    private int                       alarmTabIndex              = -1;


    public SiteEquipmentDetailspanel(Viking product) {
        initPanel(product);
    }


    /**
     * Tabs are added in the order Shelf, System, Alarms; the product is used here only to decide
     * whether the System tab exists.
     */
    protected void initPanel(Viking product) {
        shelfTabIndex  = addTablePanel("Shelf",
                                           getShelfTableModel());
        // With a null product, as in main, only the Shelf and Alarms tabs are added.
        if (product != null) {
            systemTabIndex = addTablePanel("System",
                    getSystemTableModel());
        }
        alarmTabIndex  = addTablePanel("Alarms",
                                           getAlarmsTableModel());
    }

    protected JTabbedPane getTabbTablePane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
        }
        return tabbedPane;
    }


    public BasicTablePanel getAlarmsTablePane() {
        if (alarmsTablePane == null) {
            alarmsTablePane = new BasicTablePanel();
            alarmsTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            alarmsTablePane.setPreferredSize(new Dimension(128, 277));
            // The alarms panel is the only one that sets autoscrolls to true; the shelf and system
            // panels set it to false.
            alarmsTablePane.setAutoscrolls(true);
        }
        return alarmsTablePane;
    }

    protected AlarmsTableModel getAlarmsTableModel() {
        if (alarmsTableModel == null) {
            alarmsTableModel = new AlarmsTableModel();
        }
        return alarmsTableModel;
    }


    public BasicTablePanel getShelfTablePane() {
        if (shelfTablePane == null) {
            shelfTablePane = new BasicTablePanel();
            shelfTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            shelfTablePane.setPreferredSize(new Dimension(128, 277));
            shelfTablePane.setAutoscrolls(false);
        }
        return shelfTablePane;
    }

    protected ShelfTableModel getShelfTableModel() {
        if (shelfTableModel == null) {
            shelfTableModel = new ShelfTableModel();
        }
        return shelfTableModel;
    }


    public BasicTablePanel getSystemTablePane() {
        if (systemTablePane == null) {
            systemTablePane = new BasicTablePanel();
            systemTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            systemTablePane.setPreferredSize(new Dimension(128, 277));
            systemTablePane.setAutoscrolls(false);
        }
        return systemTablePane;
    }

    protected SystemTableModel getSystemTableModel() {
        if (systemTableModel == null) {
            systemTableModel = new SystemTableModel();
        }
        return systemTableModel;
    }


    /**
     * The shelf and alarms models must exist; the system model is created here if the product was
     * null.
     */
    protected void updatePanel(GenericModuleId id) {

        // Each model receives the id before refresh, so the refresh loads data for the new shelf.
        // The shelf and alarms fields are used directly, so this must not run after dispose has
        // set them to null.
        shelfTableModel.setCurrentShelfGMID(id);
        shelfTableModel.refresh();

        getSystemTableModel().setCurrentShelfGMID(id);
        getSystemTableModel().refresh();

        alarmsTableModel.setCurrentShelfGMID(id);
        alarmsTableModel.refresh();
    }

    /**
     * Empties this panel first, then each table panel; a panel that was never built is passed as
     * null.
     */
    public void cleanUp() {
        Utilities.cleanContainer(this);
        Utilities.cleanContainer(alarmsTablePane);
        Utilities.cleanContainer(shelfTablePane);
        Utilities.cleanContainer(systemTablePane);
    }

    /**
     * Drops all references; the getters would later build fresh, empty panels and models if they
     * were called again.
     */
    public void dispose() {
        alarmsTablePane       = null;
        shelfTablePane        = null;
        systemTablePane       = null;

        alarmsTableModel     = null;
        shelfTableModel      = null;
        systemTableModel      = null;
    }

    /**
     * Opens the panel alone in a frame with a null product, so the System tab is left out and no
     * shelf id is ever set.
     */
    public static void main (String[] args) {
        try {

            JFrame frame = new JFrame ();
            SiteEquipmentDetailspanel detailsPanel = new SiteEquipmentDetailspanel (null);
            frame.setContentPane (detailsPanel);
            frame.pack ();
            frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);

            Insets insets = frame.getInsets ();
            // Grows the packed frame by its border insets on each side, for example adding left
            // plus right insets to the width.
            frame.setSize (frame.getWidth () + insets.left + insets.right, frame.getHeight () + insets.top + insets.bottom);
            frame.setVisible (true);
        }
        catch (Exception ex) {
            System.err.println ("Exception occurred in main() of javax.swing.JPanel");
            ex.printStackTrace (System.err);
        }
    }

    /**
     * Refreshes with whatever shelf id updatePanel set last, reloading alarms for the same shelf
     * without touching the other tables.
     */
    public void refreshAlarms() {
        getAlarmsTableModel().refresh();
    }
}
