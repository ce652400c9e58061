package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.details.Utilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CPLPhysicalShelfDetailsPanel extends PhysicalShelfDetailsPanel
		implements VikingVisualizationResource {

	/** Generated Serial version UID */
	private static final long serialVersionUID = 1L;
	
	protected CPLCircuitPackDetailsTableModel cplCpDetailsTableModel = null;
	
	/**
	 * Creates a new instance of CPLPhysicalShelfDetailsPanel
	 * @param product the product being viewed
	 */
	public CPLPhysicalShelfDetailsPanel(Viking product) {
		// initPanel is called here rather than by the superclass, and the product argument is not
		// used; main passes null.
		super();
		initPanel();

	}

	protected void initPanel() {
		// Use a grid bag layout for this panel
		setLayout(new GridBagLayout());

		// Create a holder object that we use to reset the values of each time
		// we add a new component to the layout.  The values are copied into the
		// grid bag layout so the problem is not caused by modifying the same
		// object and reusing it over multiple components.
		GridBagConstraints gbc1 = new GridBagConstraints();

		// Add the alarms details panel.
		getAlarmsTablePane().getTable().setModel(getAlarmsTableModel());
		getTabbTablePane().addTab(vik_vis_bundle.getStringSafely("Detailspane.alarms.tab"), getAlarmsTablePane());
		// Index 0 is the alarms tab, the first tab added to the shared tabbed pane.
		getTabbTablePane().setEnabledAt(0, true);

        gbc1.weightx = 1.0;
        gbc1.weighty = 0.0;
        gbc1.insets = new Insets(0,6,0,6);
        gbc1.fill = GridBagConstraints.BOTH;
        // The same tabbed pane is added twice; the second add with weighty 1.0 is the constraint
        // it keeps, so the tabs take the spare vertical space.
        add(tabbedPane, gbc1);
        
		// Add the cp details panel
        getCircuitPackDetailsTablePane().getTable().setModel(getCircuitPackDetailsTableModel());
        getTabbTablePane().addTab(vik_vis_bundle.getStringSafely("Detailspane.Circuitpackdetails.tab"), getCircuitPackDetailsTablePane());

        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;
        gbc1.insets = new Insets(0,6,0,6);
        gbc1.fill = GridBagConstraints.BOTH;
        add(tabbedPane, gbc1);
	}

	/**
	 * A null context id re-checks the last shown model, so callers can force a refresh without
	 * knowing which module is current.
	 */
	protected void updatePanel(GenericModuleId contextId) {
		VikingSLGModel newModel = null;
		if (contextId == null) {
			newModel = lastModel;
		} else {
			newModel = moduleMap.get(contextId);
		}

		// Nothing to update unless the model is new or its equipment has changed
		boolean newInfo = (newModel != null && (newModel.hasEquipmentChanged() || lastModel != newModel));
		// Returns early when no model is found for the id, or when the same model is shown again
		// and its equipment is unchanged, so repeated selections do not re-query the tables.
		if( !newInfo ) {
			return;
		}
		
		// Recorded before the refreshes so the next call compares against this model even if a
		// refresh below throws.
		lastModel = newModel;

		// Update the cp details info
		cplCpDetailsTableModel.setCurrentSlgModel(newModel);
		// The model must be set before refresh, otherwise the table would be rebuilt from the
		// previous shelf.
		cplCpDetailsTableModel.refresh();
		
		// Update the alarms list
		alarmsTableModel.setShelfId(newModel.getShelfId());
		refreshAlarms();
		
		((PhysicalShelfTable)circuitPackDetailsTablePane.getTable()).setToLastSelection();
	}

	protected CPLCircuitPackDetailsTableModel getCircuitPackDetailsTableModel() {
		// Built lazily so the first caller, whether initPanel or updatePanel, gets the same
		// instance; after dispose it stays null until this getter is called again.
		if (cplCpDetailsTableModel == null) {
			cplCpDetailsTableModel = new CPLCircuitPackDetailsTableModel();
		}
		return cplCpDetailsTableModel;
	}


	/**
	 * Sets the current product/system in the alarms table model.
	 * @param currentProduct the current Viking product.
	 */
	public void setCurrentProduct(Viking currentProduct) {
		// Set the product in the alarms table model
		alarmsTableModel.setProduct(currentProduct);
	}


	/**
	 *  Clean up the container and the JPanels
	 */
	public void cleanUp(){
	    Utilities.cleanContainer(this);
	    Utilities.cleanContainer(alarmsTablePane);
	    Utilities.cleanContainer(circuitPackDetailsTablePane);
	}


	/**
	 * Disposes of this panel.
	 */
	public void dispose() {
		// The superclass is disposed first, then the containers are cleaned before the fields are
		// nulled, since cleanUp reads alarmsTablePane and circuitPackDetailsTablePane.
		super.dispose();
		
		cleanUp();
		
		alarmsTableModel = null;
		cplCpDetailsTableModel = null;
		alarmsTablePane = null;
		circuitPackDetailsTablePane = null;
	}

	/**
	 * Stand-alone test frame; the panel is built on the event dispatch thread whether or not main
	 * is already on it.
	 */
	public static void main(String args[]) {
		Runnable swingRunnable = new Runnable() {
			public void run() {
				try {
					JFrame j = new JFrame();
					CPLPhysicalShelfDetailsPanel p2 = new CPLPhysicalShelfDetailsPanel(null);
					j.setContentPane(p2);
					j.pack();
					j.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					j.setTitle("CPLPhysicalShelfDetailsPanel test frame");
					Insets insets = j.getInsets();
					// Grows the packed frame by its decoration insets so the content keeps its
					// preferred size.
					j.setSize(j.getWidth() + insets.left + insets.right,
							j.getHeight() + insets.top + insets.bottom);
					j.setVisible(true);
				} catch (Exception exception) {
					System.err.println("Exception occurred in main() of javax.swing.JPanel");
					exception.printStackTrace(System.err);
				}
			}
		};

		if (SwingUtilities.isEventDispatchThread()) {
			swingRunnable.run();
		} else {
			SwingUtilities.invokeLater(swingRunnable);
		}
	}

}
