/*
 * Builds the Swing screen that runs loopback tests on the adjacencies of a chosen shelf and
 * equipment, or switches to a manual validation screen when the equipment calls for it. A filter
 * panel at the top drives everything: shelf, equipment and degree choices go through the
 * controller, which supplies the combo lists, and pressing the filter button fills the lower area.
 * A CardLayout in the lower area swaps between two cards. One is a split pane with the adjacency
 * table above the loopback results log; the other is the manual validation panel, which is added
 * on first use. The view shares the table models, the start/stop button, its start-or-stop mode
 * and a save-pending flag with the controller, and that flag makes shelf and filter changes ask
 * before unsaved results are lost. The constructor builds the layout, initializedAppData re-arms
 * the view when it is shown, and clearData resets it and detaches the button listener that
 * initializedAppData later re-attaches.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityLoopbackResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class AutomatedLoopbackView extends JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * The three label strings are also the keys the filter panel uses to address its combos, so
     * every setValue, setEnabled and getSelectedValue call must pass these exact strings.
     */
    private final String SHELF = "Shelf:";
    private final String EQUIPMENT_LABEL = "Equipment: ";
    private final String DEFAULT_DEGREE = "Default Degree: ";
    /**
     * Holds the most recent warning or confirmation dialog; each handler replaces it before
     * showing, and the getter exposes the last one.
     */
    private WarningDialog warrDialog = null;
    private String selectedSMDEquipment = null;
    /**
     * Title and text of the confirmation shown before a shelf change or filter action would
     * discard results the controller still flags as unsaved.
     */
    private static final String RESULT_NOT_SAVED = "Result not saved";
    /**
     * Together with LABLE_SLASH and the two read-only fields this renders a counter such as
     * "Number of ADJ's selected 3 / 12".
     */
    private static final String LABLE_NUMBER_ADJ_SELECTED = "Number of ADJ's selected ";
    private static final String LABLE_SLASH = " / ";
    private static final String Result_not_saved_DESCRIPTION = "Some results might not be saved. Do you want to proceed with the operation?";
    /**
     * Set each time View Result opens a result window; null until the first time.
     */
    private AutomaticLoopbackResultView resultView = null;
    /**
     * The shelf the view currently shows; it feeds every card query and is what the shelf selector
     * is put back to when the user declines to drop unsaved results.
     */
    private MemberShelf selectedShelf = null;
    SiteManagerTable availableADJTable = null;
    SiteManagerTable logResultTable = null;
    private boolean isBayidSupported = false;
    /**
     * Passed to each controller query for equipment and degree cards, and emptied by clearData and
     * by a shelf's loss of association.
     */
    private Map<Object, Object> bayIdMap = new HashMap<Object, Object>();
    /**
     * Row maps gathered from tableData before they are handed to the table model;
     * updateAutomatedLoopbackPanel only appends, so callers must clear it first or rows repeat.
     */
    public List<Map<String, String>> availableADJRowVector = new ArrayList<Map<String, String>>();
    /**
     * Selected-row count shown as the left number of the counter; updated from outside through
     * setTextselectedADJNo.
     */
    JTextField selectedADJNo = new JTextField();
    /**
     * Total-row count, set from the table model's row count after each refill.
     */
    JTextField totalADJNo = new JTextField();
    /**
     * Disabled at construction and by resets; enabled after any click of the start/stop button.
     */
    JButton viewResultButton = new JButton("View Result");
    JPanel AvailableAdjacenyPanel = null;
    JPanel logResultPanel = null;
    JPanel adjanceyPanel = null;
    JPanel buttonLeftPanel = null;
    JPanel buttonRightPanel = null;
    
    /**
     * Set true when manual validation data is cleared on close.
     */
    boolean isAppClosed = false ;
    /**
     * Set by handleTabSelectionChange; while true, initializedAppData does nothing, and only
     * clearManualValidationData puts it back to false.
     */
    boolean isTabChanged = false;
    
    ShelfSelectorListenerI shelfListener = null;
    /**
     * Maps each facility to its table row as returned by the model; the start handler finds the
     * facility for a selected row by matching the facility's text to the row's "ADJ" cell,
     * ignoring case.
     */
    HashMap<FacilityI, Map<String, String>> tableData = new HashMap<FacilityI, Map<String, String>>();

    private ShelfSelectorListener shelfSelectorListener = null;
    
    /**
     * Only ever replaced with the event's shelf when a session change reports an equal shelf.
     */
    private MemberShelf currentShelf;
    /*
     * the shelf and equipment combo boxes
     */
    protected JFilterPanel filterPanel;
    /**
     * equipment model, build with shelf data
     */
    private EquipmentModelI equipModle = null;
    /**
     * handle on the persistent model
     */
    Viking viking = null;
    /**
     * Supplies the table models, the start/stop button, the card lists and the loopback calls that
     * this view drives.
     */
    private AutomaticLoopbackControler controller = null;
    /**
     * top level containers
     */
    private JSplitPane jsp = null;
    private JScrollPane availableScrollPane = null;
    private JScrollPane logScrollPane = null;
    ActionPerformedClass action;
    //handle all the combo box event listener
    private ActionForButton actionListener = null;
    private DefaultDegreeComboboxActionListner degreeActionListner = null;
    private EquipmentComboboxActionListner equipmentActionListner = null;

    /**
     * The same object as filterPanel once getShelfSelectorPanel has run; fp is used for the shelf
     * selector and filter button, filterPanel for the combos.
     */
    protected ShelfSelectorFilterPanel fp = null;
    private ShelfSelectorFilterI shelfFilter = null;
    /* constants */
    private final String ZERO_LABEL = "0";
    JPanel loopbackPanel = null;
    /**
     * Switches the lower panel between the cards named "automatedloopbackpanel" and
     * "manualvalidationpanel".
     */
    protected CardLayout cards;
    JPanel lowerPanel = null;
    /**
     * Null until showManualvlidationPanel first runs, so callers other than slotSelectionChanged
     * must check for null.
     */
    ManualValidationView mvView = null;
    
   

	public ManualValidationView getMvView() {
		return mvView;
	}

	/**
	 * Text of the chosen equipment; "" means none, and updateEquipmentComboDetails then takes the
	 * combo's current item.
	 */
	private String selectedEquipment = null;
	/**
	 * Text of the chosen default degree; "" means none, and it is cleared whenever the equipment
	 * needs no degree.
	 */
	private String selectedDeafualtDegree = null;
    public String getSelectedDeafualtDegree() {
		return selectedDeafualtDegree;
	}
	/**
	 * Equipment entries for the Equipment combo, replaced on every refresh by the controller's
	 * query for the selected shelf.
	 */
	private List<Object> CDCCards = new ArrayList<Object>();
	/**
	 * Entries for the Default Degree combo, re-queried on refresh and on every degree change.
	 */
	private List<Object> wssopmCards = new ArrayList<Object>();
	
    /**
     * Added to the card layout once, the first time manual validation is needed.
     */
    private JPanel manualValidationPanel = null;
    private ManualValidationController manualController ;
    /**
     * Reassigned when each table is built; also supplies the dialog and status texts used by the
     * handlers.
     */
    private ResourceAdapter bundle = null;
    /**
     * Create main class for the view
     * 
     * @param product
     */
    AutomatedLoopbackView(final Viking product, final ShelfSelectorFilterI shelfFilter,
            final AutomaticLoopbackControler automaticLoopbackControler) {
        // Listeners and the equipment model are created before initialize because building the
        // filter panel registers those listeners and later queries use that model.
        super();
        this.viking = product;
        this.actionListener = new ActionForButton();
        this.degreeActionListner = new DefaultDegreeComboboxActionListner();
        this.equipmentActionListner = new EquipmentComboboxActionListner();
        this.controller = automaticLoopbackControler;
        this.manualController = controller.getManualvalidationCntrl();
        this.shelfFilter = shelfFilter;
        this.shelfSelectorListener = new ShelfSelectorListener();
        this.equipModle = ((VikingShelfModel) this.viking.getShelfModel()).getEquipmentModel();
        // Both action buttons start disabled; this class re-enables View Result only after a
        // start/stop click.
        this.initialize();
        viewResultButton.setEnabled(false);
        controller.getStartTestButton().setEnabled(false);
    }

    /**
     * initialize
     */
    private void initialize() {
   	 try {
         // The card layout and lower panel must exist before addSelectionType registers the
         // automated card into it.
         cards = new CardLayout();
         lowerPanel = new JPanel();         
         lowerPanel.setLayout(cards);
         // Builds the whole split pane and its tables, which in turn need the controller already
         // set.
         addSelectionType("automatedloopbackpanel", this.getAvailableAdjacenyPanel());
         this.setName("OpticalLoopbackView");
         this.setLayout(new GridBagLayout());
            
         // Row 0 holds the filter panel, stretched only horizontally so extra height goes
         // elsewhere.
         GridBagConstraints shelfSelectorPanel = new GridBagConstraints();
         shelfSelectorPanel.gridx = 0;
         shelfSelectorPanel.gridy = 0;
         shelfSelectorPanel.weightx = 1.0;
         shelfSelectorPanel.weighty = 0.0;
         shelfSelectorPanel.fill = GridBagConstraints.HORIZONTAL;
         shelfSelectorPanel.ipady = 10;
         this.add(this.getShelfSelectorPanel(), shelfSelectorPanel);

         // Row 1 holds the card area and takes all spare width and height; ipady adds 90 pixels to
         // its minimum height.
         GridBagConstraints constraintsLowerPanel = new GridBagConstraints();
         constraintsLowerPanel.gridx = 0;
         constraintsLowerPanel.gridy = 1;
         constraintsLowerPanel.weightx = 1.0;
         constraintsLowerPanel.weighty = 1.0;
         constraintsLowerPanel.fill = GridBagConstraints.BOTH;
         constraintsLowerPanel.anchor = GridBagConstraints.WEST;
         constraintsLowerPanel.ipady = 90;
         this.add(lowerPanel, constraintsLowerPanel);
         
         setHelpTag();
   	 }catch (RuntimeException exception) {
        // Layout failures are only printed, so the view still appears with whatever parts were
        // built.
        handleException(exception);
   	 }
  }

    /**
     * The type string becomes the card name later passed to cards.show, so it must match those
     * names exactly.
     */
    public void addSelectionType(String type, JPanel typePanel) {
        lowerPanel.add(typePanel, type.toString());
    }

    /**
     * Set context sensitive help tag
     */
    private void setHelpTag() {
        HelpSystem.setHelpIDForAll(this, "sm.6500.r9.automaticloopbackview.dialog");
    }

    /**
     * Creates the shelf / equipment / default degree filter panel on first use.
     * 
     * @return the filter panel
     */
    private JFilterPanel getShelfSelectorPanel() {
        // Built once; the Equipment and Default Degree combos start with the card lists, which are
        // empty at construction, and stay disabled along with the filter button until a shelf with
        // equipment is selected.
        if (this.fp == null) {
            this.fp = new ManualValidationShelfShelector(viking, shelfFilter, "Loopback Filter: ",
                    new Object[]{this.SHELF, this.EQUIPMENT_LABEL, this.DEFAULT_DEGREE}, true, true);
            // Routes shelf selection and shelf session events to the inner listener, which fills
            // the combos.
            this.fp.getShelfSelector().addListener(this.shelfSelectorListener);
            fp.setEnabled(EQUIPMENT_LABEL, false);
           
            this.filterPanel = this.fp;
            filterPanel.addComboboxActionListener(EQUIPMENT_LABEL, equipmentActionListner);
            
            // The filter button goes to ActionForButton, which reloads the lower card for the
            // chosen equipment.
            fp.addButtonActionListener(actionListener);
            fp.setButtonEnable(false);
            
            filterPanel.setValue(EQUIPMENT_LABEL, CDCCards.toArray());
            filterPanel.setEnabled(EQUIPMENT_LABEL, false);
            
            filterPanel.addComboboxActionListener(DEFAULT_DEGREE, degreeActionListner);
            filterPanel.setValue(DEFAULT_DEGREE, wssopmCards.toArray());
            filterPanel.setEnabled(DEFAULT_DEGREE, false);
        }
        return this.filterPanel;
    }

    /**
     * Creates the split pane holding the available adjacency and log result panels.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAvailableAdjacenyPanel() {
        // Wraps the adjacency panel (top) and the results log (bottom) in a vertical split pane
        // that can be collapsed with one click.
        if (this.AvailableAdjacenyPanel == null) {
            try {
                this.AvailableAdjacenyPanel = new JPanel();
                this.AvailableAdjacenyPanel.setName("AdjacencyPanel");
                this.AvailableAdjacenyPanel.setLayout(new GridBagLayout());
                GridBagConstraints splitPanePanel = new GridBagConstraints();
                splitPanePanel.gridx = 0;
                splitPanePanel.gridy = 0;
                splitPanePanel.fill = GridBagConstraints.BOTH;
                splitPanePanel.anchor = GridBagConstraints.WEST;
                splitPanePanel.weightx = 1;
                splitPanePanel.weighty = 1;
                jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.getAdjacenyPanel(),
                        this.getLogResultPanel());
                jsp.setOneTouchExpandable(true);
                this.AvailableAdjacenyPanel.add(jsp, splitPanePanel);
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.AvailableAdjacenyPanel;
    }

    /**
     * Return the jPanel property value
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAdjacenyPanel() {
        // The field is assigned before the nested getAdjacenyPanel calls, so those calls return
        // this same panel instead of recursing.
        if (this.adjanceyPanel == null) {
            try {
                this.adjanceyPanel = new JPanel();
                this.adjanceyPanel.setName("AdjacencyPanel");

                this.adjanceyPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.gridy = 0;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.weightx = 1;
                constraintsAdjacenyScrollPane.weighty = 1;

                this.getAdjacenyPanel().add(this.getAvailableScrollPane(),
                        constraintsAdjacenyScrollPane);

                // The left and right button panels share grid cell (0,1); anchoring one WEST and
                // the other EAST places them at opposite ends of the same row.
                GridBagConstraints constraintsButtonLeftPanel = new GridBagConstraints();
                constraintsButtonLeftPanel.gridx = 0;
                constraintsButtonLeftPanel.gridy = 1;
                constraintsButtonLeftPanel.anchor = GridBagConstraints.WEST;

                this.getAdjacenyPanel().add(this.getButtonLeftPanel(), constraintsButtonLeftPanel);

                GridBagConstraints constraintsButtonRightPanel = new GridBagConstraints();
                constraintsButtonRightPanel.gridx = 0;
                constraintsButtonRightPanel.gridy = 1;
                constraintsButtonRightPanel.anchor = GridBagConstraints.EAST;

                this.getAdjacenyPanel().add(this.getButtonRightPanel(), constraintsButtonRightPanel);

            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.adjanceyPanel;
    }

    /**
     * gets the Left Button Panel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonLeftPanel() {
        // Holds the start/stop button taken from the controller and the View Result button, each
        // followed by a 6-pixel right gap.
        if (this.buttonLeftPanel == null) {
            try {
                this.buttonLeftPanel = new JPanel();
                this.buttonLeftPanel.setName("ButtonLeftPanel");
                this.buttonLeftPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsStartStopButton = new GridBagConstraints();
                constraintsStartStopButton.gridx = 0;
                constraintsStartStopButton.gridy = 0;
                constraintsStartStopButton.anchor = GridBagConstraints.WEST;
                constraintsStartStopButton.insets = new Insets(0, 0, 0, 6);

                this.getButtonLeftPanel().add(controller.getStartTestButton(),
                        constraintsStartStopButton);
                GridBagConstraints constraintsViewResultButton = new GridBagConstraints();
                constraintsViewResultButton.gridx = 1;
                constraintsViewResultButton.gridy = 0;
                constraintsViewResultButton.anchor = GridBagConstraints.WEST;
                constraintsViewResultButton.insets = new Insets(0, 0, 0, 6);

                this.getButtonLeftPanel().add(viewResultButton, constraintsViewResultButton);
                // One listener instance serves both buttons and tells them apart by event source;
                // it is kept in a field so clearData can detach it and initializedAppData can
                // attach a fresh one.
                action = new ActionPerformedClass(this);
                controller.getStartTestButton().addActionListener(action);
                viewResultButton.addActionListener(action);

            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.buttonLeftPanel;
    }

    /**
     * gets the right Button Panel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonRightPanel() {
        // Lays out the label, selected count, slash and total count left to right in one row.
        if (this.buttonRightPanel == null) {
            try {
                this.buttonRightPanel = new JPanel();
                this.buttonRightPanel.setName("ButtonRightPanel");
                this.buttonRightPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsNumberLabel = new GridBagConstraints();
                constraintsNumberLabel.gridx = 0;
                constraintsNumberLabel.gridy = 0;
                constraintsNumberLabel.anchor = GridBagConstraints.EAST;
                constraintsNumberLabel.insets = new Insets(6, 0, 0, 0);
                this.getButtonRightPanel().add(new JLabel(LABLE_NUMBER_ADJ_SELECTED),
                        constraintsNumberLabel);

                GridBagConstraints constraintsTextFieldI = new GridBagConstraints();
                constraintsTextFieldI.gridx = 1;
                constraintsTextFieldI.gridy = 0;
                constraintsTextFieldI.anchor = GridBagConstraints.EAST;
                constraintsTextFieldI.insets = new Insets(0, 0, 0, 0);
                this.getButtonRightPanel().add(selectedADJNo, constraintsTextFieldI);

                GridBagConstraints constraintsSlashLabel = new GridBagConstraints();
                constraintsSlashLabel.gridx = 2;
                constraintsSlashLabel.gridy = 0;
                constraintsSlashLabel.anchor = GridBagConstraints.EAST;
                constraintsSlashLabel.insets = new Insets(0, 0, 0, 0);
                this.getButtonRightPanel().add(new JLabel(LABLE_SLASH), constraintsSlashLabel);

                GridBagConstraints constraintsTextFieldII = new GridBagConstraints();
                constraintsTextFieldII.gridx = 3;
                constraintsTextFieldII.gridy = 0;
                constraintsTextFieldII.anchor = GridBagConstraints.EAST;
                constraintsTextFieldII.insets = new Insets(0, 0, 0, 6);
                this.getButtonRightPanel().add(totalADJNo, constraintsTextFieldII);

                // The counts are display only; both start at "0".
                selectedADJNo.setEditable(false);
                totalADJNo.setEditable(false);
                selectedADJNo.setText(ZERO_LABEL);
                totalADJNo.setText(ZERO_LABEL);
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.buttonRightPanel;
    }

    /**
     * gets the available adjacency scrollpane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getAvailableScrollPane() {
        // The table's own component goes into the scroll pane under an "Available Adjacency"
        // titled border; failures are printed and leave the field null.
        if (this.availableScrollPane == null) {
            try {
                availableScrollPane = new JScrollPane(this.getAvailableADJTable().getComponent());
                availableScrollPane.setBorder(BorderFactory.createTitledBorder("Available Adjacency"));
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.availableScrollPane;
    }

    /**
     * Return logResultPanel property value
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLogResultPanel() {
        // Same pattern as the adjacency panel: the field is set first, then the log scroll pane
        // fills the single cell.
        if (this.logResultPanel == null) {
            try {
                this.logResultPanel = new JPanel();
                this.logResultPanel.setName("logResultPanel");

                this.logResultPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintslogResultScrollPane = new GridBagConstraints();
                constraintslogResultScrollPane.gridx = 0;
                constraintslogResultScrollPane.gridy = 0;
                constraintslogResultScrollPane.fill = GridBagConstraints.BOTH;
                constraintslogResultScrollPane.weightx = 1;
                constraintslogResultScrollPane.weighty = 1;

                this.getLogResultPanel().add(this.getLogScrollPane(),
                        constraintslogResultScrollPane);
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.logResultPanel;
    }

    /**
     * Any RuntimeException from building the log table is caught here, since getLogTable has no
     * catch of its own, and the scroll pane then stays null.
     */
    private JScrollPane getLogScrollPane() {
        if (this.logScrollPane == null) {
            try {
                this.logScrollPane = new JScrollPane(this.getLogTable().getComponent());
                this.logScrollPane.setBorder(BorderFactory.createTitledBorder("Loopback Results"));
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return this.logScrollPane;
    }

    /**
     * Return the table property value
     * 
     * @return the available adjacency SiteManagerTable
     */
    private SiteManagerTable getAvailableADJTable() {
        // Columns come from the "opticalLoopBack.general" resource bundle under the "LoopBack."
        // prefix; if that definition fails it is printed and a null definition is passed on.
        if (this.availableADJTable == null) {
        	bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
			try {
				viewDefinition = new PropertiesTableView(bundle, "LoopBack.");
			} catch (Exception e) {
				e.printStackTrace();
			}
            try{
            // The model belongs to the controller, so rows the controller updates appear here and
            // selected model rows index straight into it.
            availableADJTable = new SiteManagerTable(viewDefinition, controller.getAvailableADJTableModle(),
                    null);
            availableADJTable.getTable().setShowGrid(false);
            availableADJTable.getTable().getTableHeader().setReorderingAllowed(true);
            // Row selection changes are reported to the controller's row listener.
            availableADJTable.addTableRowListener(controller.getTableRowListener());
            availableADJTable.getComponent().setPreferredSize(new Dimension(310, 150));
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return availableADJTable;
    }

    /**
     * Return the log table property value
     * 
     * @return the log result SiteManagerTable
     */
    private SiteManagerTable getLogTable() {
        // Columns come from the "LogResult." prefix of the same bundle, and the model is the
        // controller model's log table model that the loopback run writes to.
        if (this.logResultTable == null) {
        	   bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
               TableViewDefinition logResultViewDefination = null;
    			try {
    				logResultViewDefination = new PropertiesTableView(bundle, "LogResult.");
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            logResultTable = new SiteManagerTable(logResultViewDefination, controller.getModel().getLogResultTableModel(),
                    null);
            logResultTable.getTable().setShowGrid(false);
            logResultTable.getTable().getTableHeader().setReorderingAllowed(true);
            logResultTable.getComponent().setPreferredSize(new Dimension(310, 150));
        }
        return logResultTable;
    }

    /**
     * Prints a GUI layout exception to standard error.
     * 
     * @param exception
     *            the exception event
     */
    private void handleException(RuntimeException exception) {
        // Only prints; callers carry on with a partly built component.
        exception.printStackTrace(System.err);
    }

    public AutomaticLoopbackResultView getResultView() {
		return resultView;
	}

	public WarningDialog getWarrDialog() {
		return warrDialog;
	}

	/**
	 * Updates the left number of the selected-count display.
	 */
	public void setTextselectedADJNo(String text) {
        selectedADJNo.setText(text);
    }

    /* This method is used to clean the data in the log result */
    private void cleanLogResultData() {
        // Replaces the log rows with an empty list, clearing earlier results before a new run or
        // equipment change.
        controller.getModel().getLogResultTableModel().populateTable(new ArrayList<Map<String, String>>());
    }

    /*
     * This class handles all the action for components present in Automatic loopback window
     */
    class ActionPerformedClass implements ActionListener {

        /**
         * The argument is not stored; the inner class reaches the enclosing view's fields
         * directly.
         */
        public ActionPerformedClass(
                AutomatedLoopbackView automatedLoopbackView) {
        }

        /**
         * The start/stop button is one control whose meaning follows the controller's start flag:
         * true starts a run, false offers to stop it.
         */
        public void actionPerformed(ActionEvent event) {
            Object obj = event.getSource();
            if (obj == controller.getStartTestButton()) {
                if (controller.getIsStartButton()) {
                    // The queue is emptied first so a new run starts only with the rows selected
                    // now.
                    controller.clearSelectedLoopbackAdjList();
                    // For each selected model row, the first facility in tableData whose text
                    // matches the row's "ADJ" cell is queued and the row is marked "Pending"; a
                    // row with no matching facility is skipped. For example, with rows 2 and 5
                    // selected, two facilities are queued in that order and both rows show
                    // Pending.
                    List<Integer> selectedRowIndices = availableADJTable.getSelectedModelRows();
                    for (int index = 0; index < selectedRowIndices.size(); index++) {
                        Set<FacilityI> keySet = tableData.keySet();
                        Iterator<FacilityI> it = keySet.iterator();
                        int rowindice = selectedRowIndices.get(index).intValue();
                        while (it.hasNext()) {
                            final FacilityI facI = it.next();
                            if (facI.toString().equalsIgnoreCase(
                                    controller.getAvailableADJTableModle().getValueAt(
                                        rowindice, "ADJ").toString())) {
                                controller.setselectedLoopbackAdjList(facI);
                                Map<String, String> rowMap = controller.getAvailableADJTableModle().getValueAt(
                                         rowindice);
                                rowMap.put("Current Loopback Status", "Pending");
                                controller.getAvailableADJTableModle().updateRow(rowindice, rowMap);
                                
                                break;
                            }
                        }
                    }

                    // The value returned is discarded; the timer is obtained before the run
                    // begins.
                    controller.getModel().getStepTimerInstance();
                    // Gives the model the same adjacency table model so run progress can be
                    // written back into the rows.
                    controller.getModel().setAvailableADJModel(controller.getAvailableADJTableModle());
                    cleanLogResultData();
                    // Only the first queued facility starts now, at step 1 with the model's
                    // loopback wavelength; the rest remain queued in the controller.
                    controller.initiateLoopback(
                        controller.getselectedLoopbackAdjList().remove(0), 1,
                        controller.getModel().getLpbkWavelength());
                    // Marks results as unsaved, which makes later shelf changes and filter actions
                    // ask for confirmation.
                    controller.setSaveClicked(true);

                }
                else {
                    // Stopping asks first; only an answer of yes cancels the run.
                    warrDialog = new WarningDialog(Context.getFrame(), "Stop loopback test",
                            "This will stop loopback Test. Do you want to continue?", WarningDialog.YES_NO, WarningDialog.WARNING);
                    warrDialog.show();
                    if(WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())){
                    cancelLoopbackTest();
                    }
                }
                viewResultButton.setEnabled(true);
            }
            else if (obj == viewResultButton) {
                // Collects the ADJ names of the selected rows; if any selected row's status is
                // blank, Cancelled, Pending or In Progress, the list is emptied so the error
                // branch below rejects the whole selection.
                List<Integer> selectedRowIndices = availableADJTable.getSelectedModelRows();
                List<Object> selectedADJ = new ArrayList<Object>();
                for (int i = 0; i < selectedRowIndices.size(); i++) {
                    selectedADJ.add(controller.getAvailableADJTableModle().getValueAt(selectedRowIndices.get(i),
                            "ADJ"));
                    String loopbackStatus = controller.getAvailableADJTableModle().getValueAt(
                        selectedRowIndices.get(i), "Current Loopback Status").toString();
                    if (loopbackStatus.equalsIgnoreCase("") || loopbackStatus.equalsIgnoreCase("Cancelled")
                            || loopbackStatus.equalsIgnoreCase("Pending") || loopbackStatus.equalsIgnoreCase("In Progress")) {
                        selectedADJ.clear();
                        break;
                    }
                }
                // For each chosen ADJ, all log rows whose "ADJ" matches ignoring case are
                // gathered, then a blank row is added as a separator. For example, ADJ A with 3
                // log rows and ADJ B with 2 give 3 + 1 + 2 + 1 = 7 rows.
                List<Map<String, String>> resultFinal = new ArrayList<Map<String, String>>();
                for (int i = 0; i < selectedADJ.size(); i++) {
                    List<Map<String, String>> resultData = controller.getModel().getLogResultTableModel().getData();
                    String adjSelected = selectedADJ.get(i).toString();
                    for (int j = 0; j < resultData.size(); j++) {
                        Map<String, String> logData = resultData.get(j);
                        if (adjSelected.equalsIgnoreCase(logData.get("ADJ"))) {
                            resultFinal.add(logData);
                        }
                    }
                    
                    // With no gathered log rows, an error from the bundle is shown and no window
                    // opens.
                    if(resultFinal.size()==0){
                        warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("LogResult.result.not.exist"), bundle.getStringSafely("LogResult.loopback.result.not.exist"), OptionDialog.OK, OptionDialog.ERROR);
                        warrDialog.show();
                        return;
                    }
                    Map<String, String> logData = new HashMap<String, String>();
                    logData.put("ADJ", "");
                    logData.put("Step", "");
                    logData.put("Action", "");
                    resultFinal.add(logData);
                }
                if (selectedADJ.size() > 0) {
                    // The result window is 600 by 400 and placed at one third of the screen's
                    // width and height; on a 1920 by 1080 screen it opens at (640, 360).
                    resultView = new AutomaticLoopbackResultView(resultFinal, controller);
                    resultView.setSize(new Dimension(600, 400));
                    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
                    int x = (int) (dimension.getWidth() / 3);
                    int y = (int) dimension.getHeight() / 3;
                    resultView.setLocation(x, y);
                    resultView.setTitle("View and Save loopback result");
                    resultView.setVisible(true);
                }
                else {
                    warrDialog = new WarningDialog(Context.getFrame(), "Improper selection",
                            "Result can be viewed only for the ADJ's which have current loopback status as Pass or Fail ", OptionDialog.OK, OptionDialog.ERROR);
                    warrDialog.show();
                    return;
                }
            }

        }

        /**
         * this method is used to cancel the loopback test operation
         */
        public void cancelLoopbackTest() {
            // Emptying the queue first stops any further facility from being started after this
            // cancel.
            controller.getselectedLoopbackAdjList().clear();
            Map<String, Constant> parametersHash = new HashMap<String, Constant>();
            parametersHash.put("LPBKWVL", new Constant("0"));
            final FacilityI facUnderTest = controller.getModel().getFacilityUnderLoopback();
            // Step -1 with wavelength "0" is sent for the facility currently under loopback.
            controller.initiateLoopback(facUnderTest, -1, "0");
            // The step timer is stopped only if it is running.
            if (controller.getModel().getStepTimer().isRunning()) {
                controller.getModel().getStepTimer().stop();
            }
            // Every row is visited: the row of the facility under test becomes Cancelled and gets
            // a matching "Cancelled" log entry at the first step, while other rows still Pending
            // go back to blank so they can be chosen again.
            int selectedRowIndices = availableADJTable.getTable().getRowCount();
            for (int i = 0; i < selectedRowIndices; i++) {
                if (facUnderTest.toString().equalsIgnoreCase(
                        controller.getAvailableADJTableModle().getValueAt(i, "ADJ").toString())) {
                	Map<String, String> rowMap = controller.getAvailableADJTableModle().getValueAt(i);
                    rowMap.put("Current Loopback Status", "Cancelled");
                    Map<String, String> logRowMap = new HashMap<String, String>();
                    logRowMap.put("ADJ", facUnderTest.toString());
                    logRowMap.put("Step", FacilityLoopbackResource.getStepConstants().get("STEP_1"));
                    logRowMap.put("Action", "Cancelled");
                    controller.getModel().getLogResultTableModel().addRow(logRowMap);
                    controller.getAvailableADJTableModle().updateRow(i, rowMap);
                }
                else {
                    if ("Pending".equalsIgnoreCase(controller.getAvailableADJTableModle().getValueAt(i,
                            "Current Loopback Status").toString())) {
                    	Map<String, String> rowMap = controller.getAvailableADJTableModle().getValueAt(i);
                        rowMap.put("Current Loopback Status", "");
                        controller.getAvailableADJTableModle().updateRow(i, rowMap);
                    }
                }
            }
            // Puts the shared button back into start mode.
            controller.setStartTestButtonText("Start Test");
            controller.setIsStartButton(true);
        }
    }
    
    
    /**
     * Resets both panels, for example when the application closes: tables and maps are emptied,
     * the button returns to start mode and both buttons are disabled.
     */
    public void clearData() {
  	    availableADJRowVector.clear();
  	    List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
        controller.getAvailableADJTableModle().populateTable(parameterList);
        tableData.clear();
        controller.setIsStartButton(true);
        controller.setStartTestButtonText("Start Test");
        // The listener is removed and nulled so that initializedAppData adds exactly one new
        // listener, since it re-attaches only when the field is null.
        controller.getStartTestButton().removeActionListener(action);
        viewResultButton.removeActionListener(action);
        action = null;
        bayIdMap.clear();
        filterPanel.setButtonEnable(false);
        viewResultButton.setEnabled(false);
        controller.getStartTestButton().setEnabled(false);
        clearManualValidationData();
        clearFields();
      }
    
    
    /**
     * Runs only when the manual controller has both a view and a model; otherwise the selections,
     * card lists and the two flags below are left as they are.
     */
    private void clearManualValidationData(){
    	if(manualController.getView() != null && manualController.getModel() != null){
    		manualController.isRefreshed = false;
    		manualController.isStarted = false;
    		manualController.isStopped = false;
    	    manualController.isManValStartedForMultipleRows = false;
    	    manualController.isCancelAll = false;
    	    manualController.getView().getStartMVTestButton().setEnabled(false);
	        manualController.getView().getStopMVTestButton().setEnabled(false);
	        manualController.getView().getCancelMVTestButton().setEnabled(false);
	        manualController.getView().getRefreshPanel().getButton().setEnabled(true);
	        // Stops the manual validation timer before its table data is cleared.
	        manualController.stopTimer();
    		if(manualController.getModel().getManualValidationTableData() != null)
    		manualController.getModel().getManualValidationTableData().clear();
    		selectedEquipment = "";
    		selectedDeafualtDegree = "";
    		CDCCards.clear();
    		wssopmCards.clear();
    		// Returns the lower area to the automated card and marks the view closed with no tab
    		// change pending.
    		cards.show(lowerPanel, "automatedloopbackpanel");
    		isAppClosed = true;
    		isTabChanged = false;
    	}
    	
    }
    
    /**
     * Re-arms the view when it becomes active, but only once the filter panel exists and no tab
     * change has been flagged.
     */
    public void initializedAppData(){
    	if(fp != null && isTabChanged == false){
    	if (action == null) {
            action = new ActionPerformedClass(this);
            controller.getStartTestButton().addActionListener(action);
            viewResultButton.addActionListener(action);
        }
        // The shelf selector offers all shelves and returns to the user's choice on its next
        // refresh.
        fp.getShelfSelector().setSupportsAllShelves(true);
        fp.getShelfSelector().resetToUserSelectionOnNextRefresh();
        fp.getShelfSelector().registerChanges();
        if (filterPanel != null) {
         MemberShelf newlySelectedShelf =  fp.getShelfSelector().getSelectedShelf();
          if(newlySelectedShelf != null){
        	  // With a shelf selected, the selection and combo lists are rebuilt the same way a
        	  // user selection would rebuild them.
        	  shelfSelectionChanged(newlySelectedShelf);
        	  updateEquipmentComboDetails();
        	  Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
    		  selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
    		  // Non-empty equipment whose name does not start with "SMD" shows the manual
    		  // validation card with the degree combo; anything else shows the automated card, and
    		  // neither path reloads table rows here.
    		  if (!selectedEquipment.isEmpty() && !selectedEquipment.startsWith("SMD")) {
    			    filterPanel.setEnabled(DEFAULT_DEGREE, true);
  					if(wssopmCards.size()> 0 ){
  						filterPanel.setValue(DEFAULT_DEGREE, wssopmCards.toArray());
  						filterPanel.setEnabled(DEFAULT_DEGREE, true);
  					}
  					else{
  						filterPanel.setEnabled(DEFAULT_DEGREE, false);
  					}
    			   showManualvlidationPanel();
    			   cards.show(lowerPanel, "manualvalidationpanel");
              }
              else {
                 // get rid of the Default Degree: control if not needed
             	filterPanel.setEnabled(DEFAULT_DEGREE, false);
    		    cards.show(lowerPanel, "automatedloopbackpanel");
                
              }
          }
        	  
        }
    	}
     }   
    
    /**
     * After this, initializedAppData is skipped until clearManualValidationData runs.
     */
    public void handleTabSelectionChange(){
   	   isTabChanged = true;
   	}
    
    /**
     * This class handle all the shelf selection changes
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        /**
         * A shelf losing association wipes the log, the adjacency table and tableData, resets the
         * start/stop button to start and disabled, and rebuilds the equipment list.
         */
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Swaps in the event's shelf object only when it equals the one held.
            if(currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())){
            currentShelf = sessionChange.getMemberShelf();
            }
            List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
            controller.getModel().getLogResultTableModel().populateTable(parameterList);
            tableData.clear();
            controller.getAvailableADJTableModle().populateTable(parameterList);
            controller.setIsStartButton(true);
            controller.setStartTestButtonText("Start Test");
            updateEquipmentComboDetails();
            bayIdMap.clear();
            filterPanel.setValue(EQUIPMENT_LABEL, CDCCards.toArray());
            controller.getStartTestButton().setEnabled(false);
            viewResultButton.setEnabled(false);
        }
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            if(currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())){
            currentShelf = sessionChange.getMemberShelf();
            }
        }
        public void shelfChanged(MemberShelf shelf) {
        }
        /**
         * A null shelf is ignored; with unsaved results the change is confirmed first, and a yes
         * also disables the filter button until equipment is found again.
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            
            if (newlySelectedShelf != null) {
                if(controller.getIsSaveClicked()){
                    warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION, WarningDialog.YES_NO, OptionDialog.WARNING);
                    warrDialog.show();
                    if(WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())){
                        controller.setSaveClicked(false);
                        shelfSelectionChanged(newlySelectedShelf);
                        filterPanel.setButtonEnable(false);
                    }
                    else{
                        // The shelf selector is put back to the shelf the view shows; this
                        // listener is off meanwhile, so putting it back asks nothing.
                        fp.getShelfSelector().removeListener(this);
                        fp.getShelfSelector().setSelectedItem(selectedShelf);
                        fp.getShelfSelector().addListener(this);
                    }
                }
                else {
                    shelfSelectionChanged(newlySelectedShelf);
                }

            }
        }
    }

    /**
     * Event handler for shelf selection
     * 
     * @param newlySelectedShelfNow
     */
    public void shelfSelectionChanged(MemberShelf newlySelectedShelfNow) {
        // Clearing both choices makes updateEquipmentComboDetails take the first entries offered
        // for the new shelf.
        selectedShelf = newlySelectedShelfNow;
        selectedEquipment = "";
        selectedDeafualtDegree = "";
        
        updateEquipmentComboDetails();
    }

	/**
	 * Rebuilds both combos for selectedShelf. A previous equipment or degree choice is kept only
	 * while it is still in the new list; otherwise the combo's current item is taken. For example,
	 * if equipment E1 was chosen and the new list still has E1, E1 stays selected; if not,
	 * whatever the combo now shows becomes selectedEquipment.
	 */
	public void updateEquipmentComboDetails() {
		CDCCards = controller.getCDCCrads(viking,selectedShelf, bayIdMap, equipModle);
		wssopmCards = controller.getWssopmcards(viking,selectedShelf, bayIdMap, equipModle);
		
		// With at least one equipment entry, the filter button and Equipment combo are enabled and
		// the combo is refilled.
		if(CDCCards.size() > 0){
			
		fp.setButtonEnable(true);
		// enable the equipment: combo, with latest equipment list
		this.filterPanel.setEnabled(EQUIPMENT_LABEL, true);
	    filterPanel.setValue(EQUIPMENT_LABEL, CDCCards.toArray());
		filterPanel.addComboboxActionListener(EQUIPMENT_LABEL,equipmentActionListner);
		
		// No prior choice, so the combo's current item is adopted.
		if ((selectedEquipment == null) || (selectedEquipment.length() == 0)) {
			Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
			selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
		}
		if (selectedEquipment.length() > 0) {
			if (containsCDCEquipment(selectedEquipment)) {
				this.filterPanel.setSelection(EQUIPMENT_LABEL, selectedEquipment);
			} else {
				Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
				selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
				filterPanel.setSelection(EQUIPMENT_LABEL,selectedEquipment);
			}
			// update the default degree if available
			if (!selectedEquipment.startsWith("SMD")) {
				// A degree is offered only when the controller returns degree cards; an empty list
				// clears the degree and disables the combo.
				if(wssopmCards.size()> 0 ){
					filterPanel.setValue(DEFAULT_DEGREE, wssopmCards.toArray());
					filterPanel.setEnabled(DEFAULT_DEGREE, true);
					if (selectedDeafualtDegree == null ||selectedDeafualtDegree.length() == 0) {
						Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
						selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
						filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
				    }
             
                    if ((selectedDeafualtDegree != null) && (selectedDeafualtDegree.length() > 0)) {
                    	// keep the degree only if it is still in the list
                    	if(containsCDCDegree(selectedDeafualtDegree)){
                    		filterPanel.setEnabled(DEFAULT_DEGREE, true);
                    		filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
                    		}
                    	else{
                    		Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
                    		selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
                    	     filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
                    	 }
                     
                    }

               
               }
				else{
			    	selectedDeafualtDegree = "";
			    	filterPanel.setEnabled(DEFAULT_DEGREE, false);
				}
				
			} else {
				
		    	selectedDeafualtDegree = "";
		    	filterPanel.setEnabled(DEFAULT_DEGREE, false);
			   
			}
		}
		}
		else {
			// No equipment on the shelf: the empty list is shown and the filter button and both
			// combos are disabled.
			fp.setButtonEnable(false);
			filterPanel.setValue(EQUIPMENT_LABEL, CDCCards.toArray());
			this.filterPanel.setEnabled(EQUIPMENT_LABEL, false);
	    	this.filterPanel.setEnabled(DEFAULT_DEGREE, false);
		}
	}

	/**
	 * Exact, case-sensitive match of the text against each equipment entry; an empty list gives
	 * false.
	 */
	private boolean containsCDCEquipment(String selectedEquipment) {

 		boolean isContains = false;

 		for (Object cdccard : CDCCards) {

 			if(cdccard.toString().equals(selectedEquipment)){

 				isContains = true;

 				break;

 			}

 		}

 		return isContains;

 	}
	/**
	 * Exact, case-sensitive match of the text against each degree entry; an empty list gives
	 * false.
	 */
	private boolean containsCDCDegree(String selectedDeafualtDegree) {

 		boolean isContains = false;

 		for (Object wssopmcard : wssopmCards) {

 			if(wssopmcard.toString().equals(selectedDeafualtDegree)){

 				isContains = true;

 				break;

 			}

 		}

 		return isContains;

 	}
	/**
	 * Resets both counters to "0" and repopulates the table model from its own data after clearing
	 * it, so the table redraws.
	 */
	private void clearFields(){
		selectedADJNo.setText("0");
		totalADJNo.setText("0");
		controller.getAvailableADJTableModle().clearTableData();
		controller.getAvailableADJTableModle().populateTable(controller.getAvailableADJTableModle().getData());
	}
    /**
     * this method is used to update the available ADJ's when selected slot enabled.
     */
    private void updateAutomatedLoopbackPanel() {
        // Gets the facility-to-row map for the selected equipment; each row is appended to
        // availableADJRowVector, which callers clear beforehand.
        tableData = controller.getModel().getAvailableADJ4Loopback(selectedEquipment, equipModle);
        Set<FacilityI> keySet = tableData.keySet();
        Iterator<FacilityI> keyIterator = keySet.iterator();

        while (keyIterator.hasNext()) {
            availableADJRowVector.add(tableData.get(keyIterator.next()));
        }
        controller.getAvailableADJTableModle().replaceAll(availableADJRowVector);
        controller.getAvailableADJTableModle().populateTable(controller.getAvailableADJTableModle().getData());
        // If the model reports a facility already in loopback, the user is asked whether to
        // release it: yes clears the in-progress flag and sends step -1 with wavelength "0" for
        // it, while no sets the flag and leaves the start/stop button disabled.
        if (controller.getModel().getSecondaryStateADJ() != null) {
            String error = "Loopback active detected on facility " + controller.getModel().getSecondaryStateADJ();
            String error2 = ". This loopback might have been initiated by another Site Manager session. Releasing this loopback might affect this separate Site Manager session. Do you wish to release this loopback?";
            warrDialog = new WarningDialog(Context.getFrame(), error, error + error2, WarningDialog.YES_NO, OptionDialog.ERROR);
            warrDialog.show();
            if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
                controller.setLoopbackInProgressFlag(false);
                final FacilityI facUnderTest = controller.getModel().getSecondaryStateADJ();
                controller.initiateLoopback(facUnderTest, -1, "0");
            }
            else {
                controller.setLoopbackInProgressFlag(true);
                controller.setIsStartButton(true);
                controller.setStartTestButtonText("Start Test");
                controller.getStartTestButton().setEnabled(false);
                viewResultButton.setEnabled(false);
            }
        }
        // The total shown is the model's row count after the refill, for example "12" for twelve
        // rows.
        totalADJNo.setText(Integer.toString(controller.getAvailableADJTableModle().getRowCount()));
    }

    /**
     * update the automated Loopback, manual validation panels
     */
	private void slotSelectionChanged() {
		// All adjacency, log and manual-view rows are dropped before the lower card is rebuilt for
		// the chosen equipment.
		controller.getAvailableADJTableModle().clearTableData();
		cleanLogResultData();
		tableData.clear();
		availableADJRowVector.clear();
		if(mvView != null)
		mvView.getAvailableMVADJRowVector().clear();
		Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
		if(viking.isBayIDSupported()){
		}
		// Empty equipment, or a name starting with "SMD", fills and shows the automated card; any
		// other equipment goes to manual validation with the current degree.
		selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
		// is the equipment an SMD equipment?
		if (selectedEquipment.isEmpty() || selectedEquipment.startsWith("SMD")) {
            // get rid of the Default Degree: control if not needed
        	filterPanel.setEnabled(DEFAULT_DEGREE, false);
        	updateAutomatedLoopbackPanel();
            cards.show(lowerPanel, "automatedloopbackpanel");
        } else {
    		filterPanel.setEnabled(DEFAULT_DEGREE, true);
    	    Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
			selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
			if (wssopmCards.size() > 0) {
				filterPanel.setValue(DEFAULT_DEGREE, wssopmCards.toArray());
				filterPanel.setEnabled(DEFAULT_DEGREE, true);
				filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
			} else {
				filterPanel.setEnabled(DEFAULT_DEGREE, false);
			}
           // Must run before mvView is used on the next line, because mvView is null until the
           // manual panel is first registered.
           showManualvlidationPanel();
           mvView.updateManualValidationPanel(selectedEquipment,equipModle,selectedDeafualtDegree);
           // The manual controller is told after its view has been given the equipment, model and
           // degree.
           manualController.slotSelectionChanged();
           cards.show(lowerPanel, "manualvalidationpanel");
        }
		
	}

	
	/**
	 * Registers the manual validation panel as a card only once; later calls just reuse it.
	 */
	private void showManualvlidationPanel() {
		if (manualValidationPanel == null) {
			mvView = manualController.getView();
			manualValidationPanel = mvView.getManualValidationAdjacenyPanel();
			addSelectionType("manualvalidationpanel",manualValidationPanel);
		}
	}


	/**
	 * Filter-panel actions: a button press reloads the lower card, asking first when results are
	 * unsaved or manual validation is active; other sources only clear the adjacency data.
	 */
	private class ActionForButton implements ActionListener{
       public void actionPerformed(ActionEvent E) {
            if(E.getSource() instanceof JButton){
            	if(controller.getIsSaveClicked()){
                    warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION, WarningDialog.YES_NO, OptionDialog.WARNING);
                    warrDialog.show();
                    if(WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())){
                        controller.setSaveClicked(false);
                        updateEquipmentComboDetails();
                        slotSelectionChanged();
                    }
            	}
            	else if(manualController.isStarted() == false && manualController.isManValStartedForMultipleRows() == false && manualController.isCancelAll() == false){
            		if (manualController.isManValStartedForMultipleRows()) {
		        warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.operation.not.completed"), bundle.getStringSafely("ManualValidation.multiple.row.selection.operation.inprogress"), WarningDialog.YES_NO,OptionDialog.WARNING);
		        warrDialog.show();
		        if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
		        	manualController.handleCancelAllManualValidationTest();
		        	manualController.stopTimer();
		        	manualController.setStarted(false);
		        	manualController.setManValStartedForMultipleRows(false);
		        	manualController.setCancelAll(false);
		        	manualController.getView().getStartMVTestButton().setEnabled(false);
		            manualController.getView().getStopMVTestButton().setEnabled(false);
		            manualController.getView().getCancelMVTestButton().setEnabled(false);
		            manualController.getView().getRefreshPanel().getButton().setEnabled(true);
		        	updateEquipmentComboDetails();
            		   slotSelectionChanged();
            		   manualController.showStatus(bundle.getStringSafely("AutomatedLoopback.Retrieve.done"));
		        }
	            
            		}
            		else{
                // A refreshed manual controller makes the button press do nothing.
                if(manualController.isRefreshed() == true){
                    return;
                }
                else{
            	updateEquipmentComboDetails();
        		slotSelectionChanged();
        		manualController.showStatus(bundle.getStringSafely("AutomatedLoopback.Retrieve.done"));
                }
            		}
                }
            	else{
		        // With manual validation running or marked for cancel-all, a confirmation is
		        // shown; yes stops its timer, clears its flags, resets its buttons and reloads the
		        // card without re-querying the combos.
		        warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.operation.not.completed"), bundle.getStringSafely("ManualValidation.multiple.row.selection.operation.inprogress"), WarningDialog.YES_NO,OptionDialog.WARNING);
		        warrDialog.show();
		        if (WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
		        	manualController.stopTimer();
		        	manualController.setStarted(false);
		        	manualController.setManValStartedForMultipleRows(false);
		        	manualController.setCancelAll(false);
		        	manualController.getView().getStartMVTestButton().setEnabled(false);
		            manualController.getView().getStopMVTestButton().setEnabled(false);
		            manualController.getView().getCancelMVTestButton().setEnabled(false);
		            manualController.getView().getRefreshPanel().getButton().setEnabled(true);
            		   slotSelectionChanged();
		        }
            	}
            }
            else if ((controller.getIsSaveClicked())){
                warrDialog = new WarningDialog(Context.getFrame(), RESULT_NOT_SAVED, Result_not_saved_DESCRIPTION, WarningDialog.YES_NO, OptionDialog.WARNING);
                warrDialog.show();
                if(WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())){
                    controller.setSaveClicked(false);
                    retrieveButtonClicked();
                }
               
            }
            else{
                retrieveButtonClicked(); 
            }
        }

		/**
		 * Empties the table model, tableData, the row vector and the counters without loading new
		 * rows.
		 */
		private void retrieveButtonClicked() {
	        controller.getAvailableADJTableModle().clearTableData();
		    tableData.clear();
		    availableADJRowVector.clear();
		    clearFields();
        }
	}

    /**
     * On a degree combo change, the chosen degree is read first, the degree list is re-queried and
     * refilled, then the degree read earlier is selected again when it is not empty.
     */
    private class DefaultDegreeComboboxActionListner implements ActionListener {
		
        public void actionPerformed(ActionEvent e) {
        	if(e.getSource() instanceof JComboBox){
	    	    Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
			    selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
			    wssopmCards = controller.getWssopmcards(viking,selectedShelf, bayIdMap, equipModle);
			    if(wssopmCards.size() > 0 ){
				   filterPanel.setValue(DEFAULT_DEGREE, wssopmCards.toArray());
				   filterPanel.setEnabled(DEFAULT_DEGREE, true);
			   } else {
				 filterPanel.setEnabled(DEFAULT_DEGREE, false);
			   }
			   
			  if(selectedDeafualtDegree.isEmpty() == false){
   			    filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
			   }
        	}
	  }
   }
   
    /**
     * On an equipment combo change, both current combo values are read and the combos are rebuilt;
     * because selectedEquipment is now set, the rebuild keeps it if it is still offered.
     */
    private class EquipmentComboboxActionListner implements ActionListener {
 		
        public void actionPerformed(ActionEvent e) {
        	if(e.getSource() instanceof JComboBox){
        		selectedEquipment = "";
        		selectedDeafualtDegree = "";
        		Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
        		selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
        		Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
    			selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
    			updateEquipmentComboDetails();
    		}
 	  }
    }
	public void updateEquipmentCombo() {
		
	}

	/**
	 * Sets both choices only when the filter panel exists and both strings are non-empty; for
	 * example, ("E1", "D1") selects both, while ("", "D1") changes nothing.
	 */
	public void setDefaultDegreeVal(String equipment, String defalutDegree) {
		if(filterPanel != null){
			if(defalutDegree != null && defalutDegree.length() > 0){
				if(equipment != null && equipment.length() > 0){
					selectedEquipment = equipment;
					filterPanel.setSelection(EQUIPMENT_LABEL, selectedEquipment);
				
					selectedDeafualtDegree = defalutDegree;
					filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
				}
			}

		}
	}  
  
}
