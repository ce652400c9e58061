package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.SelectableLabel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.RingNameValidatingDocument;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * <code>RingEditorView</code> is the panel holding the ring editor tool bar,
 * name fields, nodes table and buttons.
 * 
 */
class RingEditorView extends JPanel implements MultiNodesBLSRResource {

	/**
	 * Declared but never read in this class.
	 */
	private static final boolean TIP_ON_EMPTY_TABLE = true;
	

    /**
     * Shared fixed size for every toolbar button made by createButton, so icon and placeholder
     * buttons line up.
     */
    private static final Dimension iconButtonSize = new Dimension(28,28);
   
    private RingEditorController controller;
    private JPanel borderLayoutPanel = null;
    private JPanel editorPanel = null;
    private JPanel namesPanel = null;
    private JPanel tablePanel = null;
    private JPanel buttonsPanel = null;
	private JToolBar toolBar = null;
    private JPanel viewpointPanel = null;
    private JLabel viewpointLabel = null;
    private JComboBox viewpointCombo = null;
	private BasicTable table = null;

	private static final String DUMMY_PANEL = "dummy";
	private static final String ORDER_WARNING_PANEL = "order_warning";
	private JPanel orderWarningPanel;
	private JLabel orderWarningLabel = null;
	private JLabel configurationNameLabel = null;
	private SelectableLabel configurationNameField = null;
	private JLabel ringNameLabel = null;
	private JMarginTextField ringNameField = null;
	private JButton saveButton = null;
	private JButton applyButton = null;
	private JButton tbLoadNeDataButton = null;
	private JButton tbLoadConfButton = null;
	private JButton tbImportConfButton = null;
	private JButton tbDeleteButton = null;
	private JButton tbSaveConfButton = null;
	private JButton tbExportConfButton = null;
	private JButton tbInsertButton = null;
	private JButton tbEditButton = null;
	private JButton tbClearButton = null;

    // Widest expected viewpoint text; used to size the combo box.
    private static final String MAX_VIEWPOINT_STR = "5 - WWWWWWWWWWWWWWWWWWWW";

    /**
     * This is the default constructor
     * 
     * @param theController
     *            the <code>RingEditorController</code> which will translate
     *            GUI interactions into events on the model.
     */
    RingEditorView(RingEditorController theController) {
    	// The controller must be set before initialize(), because building the buttons asks it for
    	// their actions.
    	this.controller = theController;
        initialize();
    }

    /**
     * Register a Selection Listener on the nodes table.
     * 
     * @param selectionListener
     *            a <code>ListSelectionListener</code> which should be
     *            informed of nodes table selection changes.
     */
    void registerSelectionListener(ListSelectionListener selectionListener) {
        getTable().getSelectionModel().addListSelectionListener(
        		selectionListener);
    }

    /**
     * Deregister a Selection Listener from the nodes table.
     * 
     * @param selectionListener
     *            a <code>ListSelectionListener</code> which had previously
     *            been registered for nodes table selection changes.
     */
    void deregisterSelectionListener(ListSelectionListener selectionListener) {
        getTable().getSelectionModel().removeListSelectionListener(
        		selectionListener);
    }

    /**
     * Register a Mouse Listener on the nodes table.
     * 
     * @param mouseListener
     *            a <code>MouseListener</code> which should be informed of 
     *            click events on the nodes table.
     */
    void registerMouseListener(MouseListener mouseListener) {
        getTable().addMouseListener(mouseListener);
    }

    /**
     * Deregister a Mouse Listener from the nodes table.
     * 
     * @param mouseListener
     *            a <code>MouseListener</code> which had previously
     *            been registered for click events on the nodes table.
     */
    void deregisterMouseListener(MouseListener mouseListener) {
        getTable().removeMouseListener(mouseListener);
    }

    /**
     * Register a MotionMouse Listener on the nodes table.
     * 
     * @param listener
     *            a <code>MouseMotionListener</code> which should be informed of 
     *            mouse motion events on the nodes table.
     */
    void registerMouseMotionListener(MouseMotionListener listener) {
        getTable().addMouseMotionListener(listener);
    }

    /**
     * Deregister a Mouse Motion Listener from the nodes table.
     * 
     * @param listener
     *            a <code>MouseMotionListener</code> which had previously
     *            been registered for mouse motion events on the nodes table.
     */
    void deregisterMouseMotionListener(MouseMotionListener listener) {
        getTable().removeMouseMotionListener(listener);
    }


    /**
     * Register a Selection Listener on the viewpoint combo box.
     * 
     * @param selectionListener
     *            a <code>ActionListener</code> which should be informed 
     *            of viewpoint combobox selection changes.
     */
    void registerViewpointComboListener(ActionListener selectionListener) {
       getViewpointCombo().addActionListener(selectionListener);
    }

    /**
     * Deregister a Selection Listener from the viewpoint combo box.
     * 
     * @param selectionListener
     *            a <code>ActionListener</code> which had previously
     *            been registered for viewpoint combobox selection changes.
     */
    void deregisterViewpointComboListener(ActionListener selectionListener) {
       getViewpointCombo().removeActionListener(selectionListener);
    }


	/**
	 * Return the content of the ring name text field. 
	 * 
	 * @return the ring name field content as a <code>String</code>.
	 */
	String getRingNameFieldText() {
		return getRingNameField().getText();
	}

	/**
	 * Set the ring name text field to a new value. 
	 * 
	 * @param text the new ring name as a <code>String</code>.
	 */
	void setRingNameFieldText(String text) {
		getRingNameField().setText(text);
	}

	/**
	 * Register a DocumentListener for the ring name text field. 
	 * 
	 * @param listener the <code>DocumentListener</code> which should be 
	 *		   informed of changes in the ring name text field.
	 */
	void setRingNameDocumentListener(DocumentListener listener) {
		getRingNameField().getDocument().addDocumentListener(listener);
	}

	/**
	 * A null model is ignored, so the table keeps its current model. It writes the table field
	 * directly and relies on initialize() having already built the table.
	 */
	void setTableModel(LinkedNodesTableModel tableModel){
		if (tableModel != null) {
			table.setModel(tableModel);
		}
	}

    /**
     * Lay out the components of this view.
     * 
     */
    private void initialize() {
        // A single cell fills the whole panel with a 4-pixel margin on every side.
        setLayout(new GridBagLayout());
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        tabbedPaneConstraints.gridx = 0;
        tabbedPaneConstraints.gridy = 0;
        tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
        tabbedPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        tabbedPaneConstraints.weighty = 1.0;
        tabbedPaneConstraints.weightx = 1.0;
        tabbedPaneConstraints.insets = new Insets(4, 4, 4, 4);
        add(getBorderLayoutPanel(), tabbedPaneConstraints);
    }


    /**
     *  Releases resources held by the view; currently nothing to do.
     */
    void cleanup() {
    }


    /**
	 * This method initializes borderLayoutPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBorderLayoutPanel() {
		if (borderLayoutPanel == null) {
			borderLayoutPanel = new JPanel(new BorderLayout());
			borderLayoutPanel.add(getToolBar(), java.awt.BorderLayout.NORTH);
			borderLayoutPanel.add(getEditorPanel(), BorderLayout.CENTER);
		}
		return borderLayoutPanel;
	}

	/**
	 * This method initializes editorPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEditorPanel() {
		if (editorPanel == null) {
			editorPanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 0;
			constraints.weightx = 1;
			// Only the table row (weighty 1) takes extra height; the names and buttons rows stay
			// at their preferred height.
			constraints.insets = new Insets(20, 4, 14, 4);
			editorPanel.add(getNamesPanel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 1;
			constraints.weightx = 1;
			constraints.insets = new Insets(0, 4, 0, 4);
			editorPanel.add(getTablePanel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 0;
			constraints.weightx = 1;
			constraints.insets = new Insets(12, 4, 12, 4);
			editorPanel.add(getButtonsPanel(), constraints);

			CompoundBorder border = new CompoundBorder(
					BorderFactory.createEtchedBorder(),
					BorderFactory.createEmptyBorder(3,3, 3, 3));
			editorPanel.setBorder(border);
		}
		return editorPanel;
	}

	/**
	 * This method initializes namesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNamesPanel() {
		if (namesPanel == null) {
			namesPanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weighty = 1;
			constraints.weightx = 0;
			constraints.insets = new Insets(0, 0, 0, 0);
			namesPanel.add(getConfigurationNameLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 1;
			constraints.weightx = 1;
			constraints.insets = new Insets(0, 4, 0, 0);
			namesPanel.add(getConfigurationNameField(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weighty = 1;
			constraints.weightx = 0;
			constraints.insets = new Insets(4, 0, 0, 0);
			namesPanel.add(getRingNameLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 1;
			constraints.weightx = 1;
			constraints.insets = new Insets(4, 4, 0, 0);
			namesPanel.add(getRingNameField(), constraints);
		}
		return namesPanel;
	}

	/**
	 * This method initializes configurationNameLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getConfigurationNameLabel() {
		if (configurationNameLabel == null) {
			configurationNameLabel = new JLabel(
						bundle.getStringSafely("LABEL.CONF_NAME"));
		}
		return configurationNameLabel;
	}

	/**
	 * This method initializes configurationNameField	
	 * 	
	 * @return the configuration name <code>SelectableLabel</code>
	 */
	SelectableLabel getConfigurationNameField() {
		if (configurationNameField == null) {
			configurationNameField = new SelectableLabel();
		}
		return configurationNameField;
	}

	/**
	 * This method initializes ringNameLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRingNameLabel() {
		if (ringNameLabel == null) {
			ringNameLabel = new JLabel(bundle.getStringSafely("LABEL.RING_NAME"));
		}
		return ringNameLabel;
	}

	/**
	 * This method initializes ringNameField	
	 * 	
	 * @return javax.swing.JTextField
	 */
	private JTextField getRingNameField() {
		if (ringNameField == null) {
			ringNameField = new JMarginTextField();
			ringNameField.setDocument(new RingNameValidatingDocument());
			ringNameField.setColumns(40);
		}
		return ringNameField;
	}

	/**
	 * Repaints the whole table panel, not only the table, so the viewpoint row and warning row
	 * redraw as well.
	 */
	void repaintTable() {
		getTablePanel().repaint();
	}

	/**
	 * This method initializes tablePanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weighty = 0;
			constraints.weightx = 1;
			constraints.insets = new Insets(0, 0, 0, 0);
			tablePanel.add(getViewpointPanel(), constraints);
			
			// Auto-resize is off, so wide columns make the horizontal scroll bar appear instead of
			// squeezing the columns.
			table = getTable();
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        JScrollPane tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(
							JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane.setHorizontalScrollBarPolicy(
							JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane.setAutoscrolls(true);
	        // The scroll pane gets a MyViewPort before the table is added, so the table becomes
	        // that viewport's view.
	        MyViewPort myPort = new MyViewPort();
			tableScrollPane.setViewport(myPort);
	        tableScrollPane.setViewportView(table);
	    	// The viewport background matches the table, so the empty area below the last row
	    	// looks like part of the table.
	    	tableScrollPane.getViewport().setBackground(
	    						getTable().getBackground());
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weighty = 1;
			constraints.weightx = 1;
			constraints.insets = new Insets(4, 0, 0, 0);
			tablePanel.add(tableScrollPane, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weighty = 0;
			constraints.weightx = 1;
			constraints.insets = new Insets(4, 0, 0, 0);
			tablePanel.add(getOrderWarningPanel(), constraints);
		}
		return tablePanel;
	}


	/**
	 * This method initializes orderWarningLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOrderWarningLabel() {
		if (orderWarningLabel == null) {
			orderWarningLabel = new JLabel(
							bundle.getStringSafely("LABEL.ORDER_WARNING"));
		}
		return orderWarningLabel;
	}


	/**
	 * This method initializes orderWarningPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOrderWarningPanel() {
		if (orderWarningPanel == null) {
	        // A CardLayout with an empty card keeps the row height reserved, so showing or hiding
	        // the warning does not make the table jump.
	        orderWarningPanel = new JPanel(new CardLayout());
	        orderWarningPanel.add(new JPanel(), DUMMY_PANEL);
	        orderWarningPanel.add(getOrderWarningLabel(), ORDER_WARNING_PANEL);
		}
		return orderWarningPanel;
	}

	/**
	 * true shows the order warning card; false shows the empty card.
	 */
	void setVisibleOrderWarningLabel(boolean flag) {
		if (flag) {
	        // Show the order warning label below the table.
	    	((CardLayout)getOrderWarningPanel().getLayout()).show(
	    			getOrderWarningPanel(), ORDER_WARNING_PANEL);
		}
		else {
	    	((CardLayout)getOrderWarningPanel().getLayout()).show(
	    			getOrderWarningPanel(), DUMMY_PANEL);
		}
	}


	/**
	 * This method initializes table
	 * 	
	 * @return the nodes <code>BasicTable</code>	
	 */
	BasicTable getTable() {
		if (table == null) {
			table = new BasicTable();
			table.setName(bundle.getStringSafely("TITLE.RING_EDIT"));
			// Several row ranges may be selected at once, so node actions may get more than one
			// selected row.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return table;
	}

	/**
	 * This method initializes viewpointPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getViewpointPanel() {
		if (viewpointPanel == null) {
			viewpointPanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weighty = 1;
			constraints.weightx = 0;
			constraints.insets = new Insets(0, 0, 0, 0);
			viewpointPanel.add(getViewpointLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 1;
			constraints.weightx = 1;
			constraints.insets = new Insets(0, 4, 0, 0);
			viewpointPanel.add(getViewpointCombo(), constraints);
		}
		return viewpointPanel;
	}


	/**
	 * This method initializes viewpointLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getViewpointLabel() {
		if (viewpointLabel == null) {
			viewpointLabel = 
				new JLabel(bundle.getStringSafely("LABEL.VIEWPOINT"));
		}
		return viewpointLabel;
	}

	/**
	 * This method initializes viewpointCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getViewpointCombo() {
		if (viewpointCombo == null) {
			viewpointCombo = new JComboBox();

     	    // Width is the sample string's pixel width in the combo's own font plus 30 pixels for
     	    // the arrow and padding. If the text measures 170 pixels, the combo is 200 by 21.
     	    int max_width = 30 + viewpointCombo.getFontMetrics(
     	    		viewpointCombo.getFont()).stringWidth(MAX_VIEWPOINT_STR);
     	    Dimension dim = new Dimension(max_width, 21);
     	    viewpointCombo.setPreferredSize(dim);
     	    // The minimum size is set too, because the GridBagLayout with fill NONE would
     	    // otherwise shrink the combo below the preferred size when space is short.
     	    viewpointCombo.setMinimumSize(dim);

			viewpointCombo.setToolTipText(
							bundle.getStringSafely("TOOL_TIP.VIEWPOINT_COMBO"));
		}
		return viewpointCombo;
	}

    /**
     * Return the selected viewpoint. If there is no selection, or no
     * viewpoint information, null is returned.
     * 
     * @return the selected <code>Viewpoint</code>.
     */
    Viewpoint getSelectedViewpoint() {
    	// The cast assumes every item is a Viewpoint, which holds as long as setViewpointList is
    	// the only way items are added.
    	return (Viewpoint) getViewpointCombo().getSelectedItem();
    }
	
    /**
	 * Set a new model of viewpoints in the combo box.  The old model 
	 * is discarded, and previous selection is maintained if it exists in the
	 * list.
	 * 
	 * @param viewpoints a <code>List</code> of viewpoints, sorted before
	 *        being shown. 
	 */
	@SuppressWarnings("rawtypes")
	void setViewpointList(List<Viewpoint> viewpoints) {
    	// Removing and adding items fires the combo's ActionListeners, so registered listeners see
    	// the intermediate selection changes.
    	JComboBox combo = getViewpointCombo();

    	// The old selection is read before removeAllItems, which would otherwise clear it.
    	Object oldSelection = combo.getSelectedItem();

    	combo.removeAllItems();
    	// A null or empty list leaves the combo empty, with no selection.
    	if (viewpoints == null || viewpoints.size() == 0) {
    		return;
    	}

    	// Sort list using the viewpoints' natural order.
    	Collections.sort(viewpoints);

    	for (Iterator i = viewpoints.iterator(); i.hasNext();) {
    		combo.addItem(i.next());
    	}

        // Reset selection to previous item, if it is in new model.
    	if (oldSelection instanceof Viewpoint) {
    		Viewpoint oldView = (Viewpoint) oldSelection;
    		int count = viewpoints.size();
    		for (int idx = 0; idx < count; idx++) {
    			Object obj = combo.getItemAt(idx);
    			if (obj != null && oldView.toString().equals(obj.toString())) {
    				combo.setSelectedIndex(idx);
    				break;
    			}
    		}
    	}
	}

	/**
	 * This method initializes buttonsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weighty = 1;
			constraints.weightx = .5;
			constraints.insets = new Insets(0, 0, 0, 0);
			buttonsPanel.add(getSaveButton(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weighty = 1;
			constraints.weightx = .5;
			constraints.insets = new Insets(0, 4, 0, 0);
			buttonsPanel.add(getApplyButton(), constraints);

			// Called after the two getters have created the buttons, so both fields are non-null
			// here.
			JButton[] buttons = { saveButton, applyButton};
	        // Both buttons get the same width, with 50 and 21 passed as the size bounds.
	        WidgetUtilities.matchBothWidth(buttons, 50, 21);
		}
		return buttonsPanel;
	}

	/**
	 * This method initializes SaveButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getSaveButton() {
		if (saveButton == null) {
			// Shares the save action with the toolbar save button, so enabling or disabling the
			// action affects both.
			AbstractAction action = controller.getSaveConfigurationAction(); 
			saveButton = new JButton(action);
			// Text-only button: drop the action's icon and mnemonic.
			saveButton.setIcon(null);
			saveButton.setMnemonic((char)0);
		}
		return saveButton;
	}

	/**
	 * This method initializes applyButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	JButton getApplyButton() {
		if (applyButton == null) {
			AbstractAction action = controller.getApplyAction(); 
			applyButton = new JButton(action);
		}
		return applyButton;
	}

	/**
	 * This method initializes toolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar(bundle.getStringSafely("TITLE.TOOL_BAR"));
			toolBar.add(getTbLoadNeDataButton());
			toolBar.add(getTbLoadConfigurationButton());
			toolBar.add(getTbImportConfigurationButton());
			toolBar.addSeparator();
			toolBar.add(getTbClearButton());
			toolBar.addSeparator();
			toolBar.add(getTbSaveConfigurationButton());
			toolBar.add(getTbExportConfigurationButton());
			toolBar.addSeparator();
			toolBar.add(getTbInsertNodeButton());
			toolBar.add(getTbEditNodeButton());
			toolBar.add(getTbDeleteNodeButton());
			toolBar.addSeparator();

			toolBar.setRollover(true);
		}
		return toolBar;
	}

	/**
	 * This method initializes TbLoadNeDataButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbLoadNeDataButton() {
		if (tbLoadNeDataButton == null) {
			AbstractAction action = controller.getLoadNeDataAction();
			tbLoadNeDataButton = createButton(action);
		}
		return tbLoadNeDataButton;
	}

	/**
	 * This method initializes TbLoadConfButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbLoadConfigurationButton() {
		if (tbLoadConfButton == null) {
			AbstractAction action = controller.getLoadConfigurationAction();
			tbLoadConfButton = createButton(action);
		}
		return tbLoadConfButton;
	}

	/**
	 * This method initializes TbSaveConfButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbSaveConfigurationButton() {
		if (tbSaveConfButton == null) {
			AbstractAction action = controller.getSaveConfigurationAction();
			tbSaveConfButton = createButton(action);
		}
		return tbSaveConfButton;
	}

	/**
	 * This method initializes TbImportConfButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbImportConfigurationButton() {
		if (tbImportConfButton == null) {
			AbstractAction action = controller.getImportConfigurationAction();
			tbImportConfButton = createButton(action);
		}
		return tbImportConfButton;
	}

	/**
	 * This method initializes TbExportConfigurationButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbExportConfigurationButton() {
		if (tbExportConfButton == null) {
			AbstractAction action = controller.getExportConfigurationAction();
			tbExportConfButton = createButton(action);
		}
		return tbExportConfButton;
	}

	/**
	 * This method initializes TbClearButton.
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbClearButton() {
		if (tbClearButton == null) {
			AbstractAction action = controller.getClearAction();
			tbClearButton = createButton(action);
		}
		return tbClearButton;
	}

	/**
	 * This method initializes TbDeleteNodeButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbDeleteNodeButton() {
		if (tbDeleteButton == null) {
			AbstractAction action = controller.getDeleteNodeAction();
			tbDeleteButton = createButton(action);
		}
		return tbDeleteButton;
	}

	/**
	 * This method initializes TbEditNodeButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbEditNodeButton() {
		if (tbEditButton == null) {
			AbstractAction action = controller.getEditNodeAction();
			tbEditButton = createButton(action);
		}
		return tbEditButton;
	}

	/**
	 * This method initializes TbInsertNodeButton
	 * 	
	 * @return javax.swing.JButton
	 */
	JButton getTbInsertNodeButton() {
		if (tbInsertButton == null) {
			AbstractAction action = controller.getInsertNodeAction();
			tbInsertButton = createButton(action);
		}
		return tbInsertButton;
	}

    /**
     * Creates a toolbar button from an action.
     * 
     * @param action the <code>AbstractAction</code> from which label, 
     *               icon, etc are used.
     * @return the button <code>JButton</code>.
     */
    private JButton createButton(AbstractAction action) {
		JButton button = new JButton(action);

        // Icon buttons show no text. An action without an icon gets "?" so the fixed 28x28 button
        // is not blank.
        if (button.getIcon() != null) {
			button.setText("");
        } else {
			button.setText("?");
        }

		// Mnemonics are cleared so toolbar buttons do not take keyboard shortcuts from the
		// actions, which the menus may also use.
		button.setMnemonic((char)0);
		button.setMinimumSize(iconButtonSize);
		button.setPreferredSize(iconButtonSize);
        return button;
    }


}
