/*
 * Shows a physical shelf's alarms, circuit pack details and equipment mode as three tables in one
 * tabbed pane, driven by a VikingSLGModel chosen by module id. Panes and table models are made
 * lazily by their getters, but initPanel is what first creates them, and it runs only from the
 * product constructor. updatePanel, getCurrentProduct and setCurrentProduct read the model fields
 * directly, so they need initPanel to have run and dispose not yet to have cleared them. On each
 * update the chosen model is pushed into both detail models, the alarms model is narrowed to its
 * shelf id, and the previous table selections are restored.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.details.Utilities;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.cpl.CPLShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class PhysicalShelfDetailsPanel extends PhysicalDataPanel implements
        VikingVisualizationResource {
    private static final long serialVersionUID = 1L;
    protected JTabbedPane tabbedPane = null;
    protected BasicTablePanel alarmsTablePane = null;
    protected BasicTablePanel circuitPackDetailsTablePane = null;
    protected BasicTablePanel equipmentModeTablePane = null;
    protected PhysicalAlarmTableModel alarmsTableModel = null;
    private CircuitPackDetailsTableModel circuitPackDetailsTableModel = null;
    protected EquipmentModeTableModel equipmentModeTableModel = null;
    
    /**
     * Model shown by the last update that got through; it is reused when updatePanel receives a
     * null id and compared by identity to detect a change.
     */
    protected VikingSLGModel lastModel;
    /**
     * Tab index of the alarms table, which initPanel adds first.
     */
    protected static final int TAB_ALARM_DETAIL = 0;
        
   /**
     * Default constructor
     */
    public PhysicalShelfDetailsPanel() {
    }

    /**
     * Builds the panel only for a known product whose shelf is not a CPL shelf.
     */
    public PhysicalShelfDetailsPanel(Viking product) {
        // With a null product or a CPL shelf the panel stays empty and every pane and model field
        // stays null.
        if (product != null && !(product.getShelfModel() instanceof CPLShelfModel)) {
            initPanel();
        }
    }

    /**
     * This method initializes this
     */
    protected void initPanel() {
        setLayout(new GridBagLayout());
        
        GridBagConstraints constraints = new GridBagConstraints();
        
        // The alarms model must exist before getEquipmentModeTableModel runs below, because that
        // getter reads the product through getCurrentProduct, which takes it from the alarms
        // model.
        getAlarmsTablePane().getTable().setModel(getAlarmsTableModel());
        // This getter creates tabbedPane, so the field used in the add calls below is already set.
        getTabbTablePane().addTab(vik_vis_bundle.getStringSafely("Detailspane.alarms.tab"), getAlarmsTablePane());
        getTabbTablePane().setEnabledAt(TAB_ALARM_DETAIL, true);

        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 6, 0, 6);
        constraints.fill = GridBagConstraints.BOTH;
        // The same tabbedPane is added again after each tab; adding a component already in this
        // container removes it and adds it again, so the layout keeps the constraints of the last
        // add, with weighty 2.0.
        add(tabbedPane, constraints);
        
        getCircuitPackDetailsTablePane().getTable().setModel(geCircuitPackDetailsTableModel());
        getTabbTablePane().addTab(vik_vis_bundle.getStringSafely("Detailspane.Circuitpackdetails.tab"), getCircuitPackDetailsTablePane());
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 6, 0, 6);
        constraints.fill = GridBagConstraints.BOTH;
        add(tabbedPane, constraints);
        
        getEquipmentModeTablePane().getTable().setModel(getEquipmentModeTableModel());
        getTabbTablePane().addTab(vik_vis_bundle.getStringSafely("Detailspane.equipmentmode.tab"), getEquipmentModeTablePane());
        constraints.weightx = 1.0;
        constraints.weighty = 2.0;
        constraints.insets = new Insets(0, 6, 0, 6);
        constraints.fill = GridBagConstraints.BOTH;
        add(tabbedPane, constraints);
    }

    /**
     * This method initializes tabbTablePane
     * 
     * @return javax.swing.JTabbedPane
     */
    protected JTabbedPane getTabbTablePane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
        }
        return tabbedPane;
    }
    
    public BasicTablePanel getAlarmsTablePane() {
        if (alarmsTablePane == null) {
            alarmsTablePane = new BasicTablePanel();
            alarmsTablePane.setBorder(new javax.swing.border.EmptyBorder(4, 4, 4, 4));
            // All three panes ask for 128 by 277 pixels; only this one turns autoscrolling on.
            alarmsTablePane.setPreferredSize(new java.awt.Dimension(128, 277));
            alarmsTablePane.setAutoscrolls(true);
        }
        return alarmsTablePane;
    }

    protected PhysicalAlarmTableModel getAlarmsTableModel() {
        if (alarmsTableModel == null) {
            alarmsTableModel = new PhysicalAlarmTableModel();
        }
        return alarmsTableModel;
    }
    
    public BasicTablePanel getCircuitPackDetailsTablePane() {
        if (circuitPackDetailsTablePane == null) {
            // A PhysicalShelfTable with its listener registered records the module id of each
            // settled selection, which updatePanel later selects again.
            PhysicalShelfTable pst = new PhysicalShelfTable();
            pst.initSelectionListener();
            
            circuitPackDetailsTablePane = new BasicTablePanel(pst);
            circuitPackDetailsTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            circuitPackDetailsTablePane.setPreferredSize(new Dimension(128, 277));
            circuitPackDetailsTablePane.setAutoscrolls(false);
        }
        return circuitPackDetailsTablePane;
    }

    protected CircuitPackDetailsTableModel geCircuitPackDetailsTableModel() {
        if (circuitPackDetailsTableModel == null) {
            circuitPackDetailsTableModel = new CircuitPackDetailsTableModel();
        }
        return circuitPackDetailsTableModel;
    }
    
    public BasicTablePanel getEquipmentModeTablePane() {
        if (equipmentModeTablePane == null) {
            PhysicalShelfTable pst = new PhysicalShelfTable();
            pst.initSelectionListener();
            
            equipmentModeTablePane = new BasicTablePanel(pst);
            equipmentModeTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            equipmentModeTablePane.setPreferredSize(new Dimension(128, 277));
            equipmentModeTablePane.setAutoscrolls(false);
        }
        return equipmentModeTablePane;
    }

    protected EquipmentModeTableModel getEquipmentModeTableModel() {
        if (equipmentModeTableModel == null) {
            // Built with the product held by the alarms model at that moment; setCurrentProduct
            // updates it later.
            equipmentModeTableModel = new EquipmentModeTableModel(getCurrentProduct());
        }
        return equipmentModeTableModel;
    }
    
    protected void updatePanel(GenericModuleId contextId) {
        VikingSLGModel newModel;
        // A null id re-shows the last model; otherwise the model comes from the inherited
        // moduleMap, and an id with no entry yields null and ends the update.
        if (contextId == null) {
            newModel = lastModel;
        } else {
            newModel = moduleMap.get(contextId);
        }

        // Work is done only for a different model object or for the same one reporting changed
        // equipment; for example, calling again with the same id and no equipment change returns
        // here with nothing refreshed.
        boolean newInfo = newModel != null && (newModel.hasEquipmentChanged() || (lastModel != newModel));
        if (!newInfo) {
            return;
        }
        lastModel = newModel;
        // Each detail model gets the new model before its refresh, so the rows are rebuilt from
        // the new data.
        circuitPackDetailsTableModel.setCurrentSlgModel(newModel);
        equipmentModeTableModel.setCurrentSlgModel(newModel);
        circuitPackDetailsTableModel.refresh();
        equipmentModeTableModel.refresh();
        // The shelf id is set before refreshAlarms, which skips the refresh while the alarms model
        // has no product.
        alarmsTableModel.setShelfId(newModel.getShelfId());
        refreshAlarms();
        
        // Try to preserve the selection
        ((PhysicalShelfTable)circuitPackDetailsTablePane.getTable()).setToLastSelection();
        ((PhysicalShelfTable)equipmentModeTablePane.getTable()).setToLastSelection();
    }
    
    public void getUpdatePanel(GenericModuleId contextId) {
        updatePanel(contextId);
    }
    
  
    /**
     * The product is held only by the alarms model, so this needs initPanel to have created it.
     */
    public Viking getCurrentProduct() {
        return alarmsTableModel.getProduct();
    }
    
    public void setCurrentProduct(Viking currentProduct) {
        alarmsTableModel.setProduct(currentProduct);
        // The getter creates the equipment model if it is missing, while the alarms model is used
        // as it is.
        getEquipmentModeTableModel().setProduct(currentProduct);
    }
    
    public void cleanUp() {
        // Cleans the panel itself and then each of the three table panes.
        Utilities.cleanContainer(this);
        Utilities.cleanContainer(alarmsTablePane);
        Utilities.cleanContainer(circuitPackDetailsTablePane);
        Utilities.cleanContainer(equipmentModeTablePane);
        
    }

    @Override
    public void dispose() {
        super.dispose();
        // cleanUp runs before the fields are nulled because it works on the panes.
        cleanUp();
        alarmsTableModel = null;
        circuitPackDetailsTableModel = null;
        equipmentModeTableModel = null;
        alarmsTablePane = null;
        circuitPackDetailsTablePane = null;
        equipmentModeTablePane = null;
    }

    /**
     * Main entry point only for stand alone testing.
     */
    public static void main(String[] args) {
        Runnable swingRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    JFrame frame = new JFrame();
                    // A null product skips initPanel, so the frame shows an empty panel.
                    PhysicalShelfDetailsPanel detailsPanel = new PhysicalShelfDetailsPanel(null);
                    frame.setContentPane(detailsPanel);
                    frame.pack();
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.setTitle("PhysicalShelfDetails test frame");
                    
                    Insets insets = frame.getInsets();
                    // Grows the packed frame by its insets on each side.
                    frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
                    frame.setVisible(true);
                } catch (Exception ex) {
                    System.err.println("Exception occurred in main() of javax.swing.JPanel");
                    ex.printStackTrace(System.err);
                }
            }
        };
        
        // Swing components are built on the event dispatch thread: run now if already on it,
        // otherwise queue the work there.
        if (SwingUtilities.isEventDispatchThread()) {
            swingRunnable.run();
        } else {
            SwingUtilities.invokeLater(swingRunnable);
        }
    }

    /**
     * This is a hack function to allow outside classes to indicate new data is
     * available for alarm data
     */
    public void refreshAlarms() {
        // Refreshes only when the alarms model exists and holds a product, so calls before setup
        // or after dispose do nothing.
        if (alarmsTableModel != null && alarmsTableModel.getProduct() != null) {
            alarmsTableModel.refresh();
        }
    }
}
