/*
 * Builds and serves the Swing dialog for editing a route, and gathers what the user entered into
 * an AddRoutesData for other code to send on. The constructor stores the control-plane type and
 * then calls initialize(), which runs getRoutesEditDialog() once to lay out the ID and label rows,
 * the TxInfo entry panel and table, and the OK/Cancel/Apply/Help row. The TxInfo entry panel and
 * table are filled in only when the type is PHOTONIC or PROV_S. Every widget comes from a lazy
 * getter that builds it on first call and caches it in a field, so layout code and outside callers
 * share the same instance. The class attaches no listeners itself. getAddRoutesData() reads the
 * shelf, ID and label fields, the aid set through setAidDtl() and the TxInfo table rows flattened
 * by getTxinfoData().
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Edit Routes dialog
 * 
 */
public class EditRoutesDialogView extends JBusyDialog implements RoutingProfileConstants {

	private static final long serialVersionUID = 82768283615634921L;
	// GUI Attributes
	private JButton routesEditDialogCancelButton;
	private JButton routesEditDialogOKButton;
    private JButton routesEditDialogHelpButton;
    private JButton routesEditDialogApplyButton;
    private JPanel routesEditDialogMainPanel;
    /**
     * Despite its name this is a plain text field holding the route ID; myInit() disables it once
     * the layout is built, so the user can see the ID but not change it.
     */
    private JTextField idCombo;
    private JTextField routesLabelText;
    private JPanel routesEditDialogButtonPanel;
    private JPanel mainPanel;
    private JLabel routes_label;
    private JPanel dialogLeftPanel;
    private JPanel dialogRightPanel;
	private JLabel idLabel;
    private JTextField shelfText;
    /**
     * Set from outside through setAidDtl() and passed unchanged into AddRoutesData; stays empty if
     * setAidDtl() is never called.
     */
    private String aidDTL = "";
	/**
	 * Digits plus '.', handed to ControlPlaneHelper.setDocumentFilter for the frequency and
	 * guardband fields, which hold decimal values such as 193.100.
	 */
	private static char[] allowedFrequencyChar = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.' };
	/**
	 * Digits plus '-', used for the min and max dispersion fields, whose tooltips give a range
	 * starting below zero.
	 */
	private static char[] allowedNegativeChar = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-' };
	/**
	 * Digits only, used for the expected restoration time field.
	 */
	private static char[] allowedChar = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
    //txinfo panel fields
    private JPanel txinfoTablePanel;
	private JPanel editTxInfoPanel;
	private JTextField txInfoDropPortTextField;
	private JButton txInfoDropPortSelectorButton;
	private JTextField txInfoTransModeTextField;
	private JTextField txInfoFrequencyTextField;
	private JTextField txInfoMinDispersionTextField;
	private JTextField txInfoMaxDispersionTextField;
	private JTextField txInfoLowGBTextField;
	private JTextField txInfoHighGBTextField;
	private JTextField txInfoExpResTimeTextField;
	private JTextField txInfoLinkOptModeTextField;
	private JButton txinfoAddButton;
	private JButton txinfoDeleteButton;
	/**
	 * Created inside getTxinfoTable() together with the table, and read by getTxinfoData() when
	 * the route data is collected.
	 */
	private TxInfoTableModel txinfotableModel;
	/**
	 * Marked transient, so Java serialization of the dialog skips the table; it is built once by
	 * getTxinfoTable() and returned on later calls.
	 */
	private transient SMTable txinfotable;
	private JTextField txInfoEgressRegenPortTextField;

   // Controller Attributes
	private RoutesController controller = null;
	/**
	 * Must be set before initialize() runs, because the layout and the ID label text both branch
	 * on its control-plane type.
	 */
	private CPTypeInfo cpTypeInfo = null;
	/**
	 * Holds the last encoded TxInfo string; getAddRoutesData() overwrites it on every call before
	 * passing it on.
	 */
	private String txinfoData = "";
	/**
	 * Used in the layout in place of a text field for the trans mode and link optimization mode
	 * rows, so the user picks from a fixed list.
	 */
	private JComboBox txInfoTransModeFieldCombo;
	private JComboBox txInfoLinkOptModeFieldCombo;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 * @param modal
	 *            If true, will show as modal dialog.
	 * @param aController
	 *            routes controller
	 * @param cpTypeInfo
	 *            cp type information
	 */
	public EditRoutesDialogView(final JFrame parent, final boolean modal, final RoutesController aController,final CPTypeInfo cpTypeInfo) {
		super(parent, modal);
		// The control-plane type has to be stored before initialize() is called;
		// getRoutesEditDialog() and getIdLabel() read it while building the layout.
		this.cpTypeInfo = cpTypeInfo;
		controller = aController;
		// initialize() builds and packs the whole content pane, so myInit() must come after it to
		// act on the ID field that is already placed in the layout.
		initialize();
		// Initialize
		myInit();
			
	}

	/**
	 * Works on the cached field returned by getId(), which is the same instance already added to
	 * the panel, so disabling it here greys out the visible ID box.
	 */
	private void myInit() {
		// Disable Id
		getId().setEnabled(false);
	}

	/**
	 * Initialize the dialog.
	 */
	private void initialize() {
		// Set up the dialog
		this.setResizable(false);
		// getRoutesEditDialog() sets the same title again; either call alone gives the dialog its
		// title.
		this.setTitle("Edit Routes");
		// The panel returned is mainPanel, which wraps the fields panel and the button panel;
		// pack() below then sizes the dialog to its preferred size.
		this.setContentPane(getRoutesEditDialog());

		// Pack the frame
		this.pack();
		
		this.setModal(true);
		
	}

	/**
	 * This method initializes the edit routes dialog content.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRoutesEditDialog() {
		// Builds the content only on the first call; later calls skip the whole block and hand
		// back the same mainPanel.
		if (routesEditDialogMainPanel == null) {
			try {
				routesEditDialogMainPanel = new JPanel();
				dialogLeftPanel = new JPanel();
				dialogLeftPanel.setMaximumSize(new Dimension(670, 400));
				dialogLeftPanel.setMinimumSize(new Dimension(670, 400));
				dialogLeftPanel.setPreferredSize(new Dimension(670, 400));
				dialogLeftPanel.setLayout(new GridBagLayout());
				dialogRightPanel = new JPanel();
				dialogRightPanel.setBorder(BorderFactory.createTitledBorder(""));
				dialogRightPanel.setMaximumSize(new Dimension(750, 400));
				dialogRightPanel.setMinimumSize(new Dimension(750, 400));
				dialogRightPanel.setPreferredSize(new Dimension(750, 400));
				dialogRightPanel.setLayout(new GridBagLayout());
				editTxInfoPanel = new JPanel();
				txinfoTablePanel = new JPanel();
				mainPanel = new JPanel();
				idLabel = new JLabel();
				routes_label = new JLabel();
				
				// Closing the window with the frame button disposes the dialog rather than just
				// hiding it.
				setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				this.setTitle("Edit Routes");
				this.setMinimumSize(new Dimension(400, 120));
				getContentPane().setLayout(new GridBagLayout());
				// Types other than PHOTONIC and PROV_S show only the ID and label rows, so they
				// get a 400-wide panel; PHOTONIC and PROV_S get 900 wide to make room for the
				// TxInfo entry panel and table.
				if (!ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) && !ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
					routesEditDialogMainPanel.setMaximumSize(new Dimension(400, 80));
					routesEditDialogMainPanel.setMinimumSize(new Dimension(400, 80));
					routesEditDialogMainPanel.setPreferredSize(new Dimension(400, 80));
					routesEditDialogMainPanel.setLayout(new GridBagLayout());
					mainPanel.setMaximumSize(new Dimension(400, 120));
					mainPanel.setMinimumSize(new Dimension(400, 120));
					mainPanel.setPreferredSize(new Dimension(400, 120));
				} else {
					routesEditDialogMainPanel.setMaximumSize(new Dimension(900, 400));
					routesEditDialogMainPanel.setMinimumSize(new Dimension(900, 400));
					routesEditDialogMainPanel.setPreferredSize(new Dimension(900, 400));
					routesEditDialogMainPanel.setLayout(new GridBagLayout());
					mainPanel.setMaximumSize(new Dimension(900, 480));
					mainPanel.setMinimumSize(new Dimension(900, 480));
					mainPanel.setPreferredSize(new Dimension(900, 480));
				}
				mainPanel.setLayout(new GridBagLayout());
				// The ID label text carries the allowed ID range for the current control-plane
				// type, chosen by getIdLabel().
				idLabel.setText(getIdLabel());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.anchor = GridBagConstraints.EAST;
				gridBagConstraints.insets = new Insets(30, 10, 10, 0);
				// Row 2 holds the ID label and field, row 3 the route label; labels sit in column
				// 0 anchored east and fields in column 1 anchored west, so each label lines up
				// against its field.
				routesEditDialogMainPanel.add(idLabel, gridBagConstraints);

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(30, 5, 5, 10);
				routesEditDialogMainPanel.add(getId(), gridBagConstraints);

				routes_label.setText("Label:");
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.anchor = GridBagConstraints.EAST;
				gridBagConstraints.insets = new Insets(0, 20, 30, 0);
				routesEditDialogMainPanel.add(routes_label, gridBagConstraints);

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 5, 25, 10);
				routesEditDialogMainPanel.add(getRoutesLabelText(), gridBagConstraints);	
		
				// Only PHOTONIC and PROV_S put the TxInfo entry form into the left panel; for any
				// other type the left panel is still added below but stays empty.
				if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
						|| ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 5, 25, 10);
				dialogLeftPanel.add(getEditTxInfoPanel(), gridBagConstraints);				

			}
				// The left panel spans five rows from row 3 with full weight in both directions,
				// so it takes up any extra space in the fields panel.
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.gridheight = 5;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0d;
				gridBagConstraints.weighty = 1.0d;
				gridBagConstraints.insets = new Insets(25, 10, 5, 5);
				routesEditDialogMainPanel.add(dialogLeftPanel, gridBagConstraints);
			
				
				
				// Same type check as above: only PHOTONIC and PROV_S get a bordered TxInfo table
				// with its Delete button; otherwise txinfoTablePanel stays an empty panel.
				if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
						|| ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {					
				txinfoTablePanel.setBorder(BorderFactory.createTitledBorder(null, "TxInfo",
							TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));

				txinfoTablePanel.setMinimumSize(new java.awt.Dimension(420, 260));
				txinfoTablePanel.setName("Txinfo Table");
				txinfoTablePanel.setPreferredSize(new java.awt.Dimension(420, 260));
				// The first getTxinfoTable() call creates both the table model and the table; the
				// next two calls find the model already set and return the cached table, so all
				// three lines work on one table.
				getTxinfoTable().getComponent().setMinimumSize(new java.awt.Dimension(390, 190));
				getTxinfoTable().getComponent().setPreferredSize(new java.awt.Dimension(390, 190));
				txinfoTablePanel.add(getTxinfoTable().getComponent());
				txinfoTablePanel.add(getTxInfoDeleteButton());
				
				
				}	
				// txinfoTablePanel is added to the right panel whatever the type, so the right
				// panel always exists, even if it ends up empty.
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 4;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.insets = new Insets(0, -8, 0, -8);
				dialogRightPanel.add(txinfoTablePanel,gridBagConstraints);

				// The right panel takes column 1 beside the left panel, with the same five-row
				// span and weights, so the two panels share the extra width.
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.gridheight = 5;				
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0d;
				gridBagConstraints.weighty = 1.0d;
				gridBagConstraints.insets = new Insets(25, 10, 5, 5);
				routesEditDialogMainPanel.add(dialogRightPanel, gridBagConstraints);
				
				// Edit Routes Panel
				
				gridBagConstraints = new GridBagConstraints();
				// The fields panel fills row 0 across two columns of mainPanel, and the button
				// panel goes in row 2 below it.
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new Insets(35, 10, 0, 10);
				mainPanel.add(routesEditDialogMainPanel, gridBagConstraints);
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 1;
				gridBagConstraints.weightx = 1.0d;
				gridBagConstraints.insets = new Insets(10, 0, 50, 0);
				mainPanel.add(getEditRoutesDialogButtonPanel(), gridBagConstraints);
			} catch (RuntimeException exception) {
				// A runtime failure while building is printed and swallowed, so the dialog still
				// opens with whatever was added before the failure.
				handleException(exception);
			}
		}
		// The result is mainPanel, not routesEditDialogMainPanel; mainPanel is the outer container
		// holding both the fields panel and the buttons.
		return mainPanel;
	}
	
	/**
	 * This method initializes the table model.
	 * 
	 * @return TxInfoTableModel
	 */
	public TxInfoTableModel getTxInfoTableModel() {
		// If getTxinfoTable() has not yet run, this call creates the model on its own, and
		// getTxinfoTable() will then see a non-null model and skip building the table, leaving its
		// table field null; getRoutesEditDialog() calls getTxinfoTable() first, which sets up
		// both.
		if (txinfotableModel == null) {
			try {
				txinfotableModel = new TxInfoTableModel();
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return txinfotableModel;
	}

	/**
	 * This method initializes the TxInfo table.
	 * 
	 * @return com.jalnovel.common.widgets.smtable.SMTable
	 */
	public SMTable getTxinfoTable() {
		// The model field, not the table field, decides whether to build; model and table are
		// created together here so they always belong to each other.
		if (txinfotableModel == null) {
			txinfotableModel = new TxInfoTableModel();
			// Column headers and layout come from the routingProfiles.general resource bundle,
			// loaded with this class's class loader, under keys starting with Routes.TxInfo.
			ResourceAdapter bundle = new ResourceAdapter("routingProfiles.general", getClass().getClassLoader());
			TableViewDefinition viewDefinition=null;
			try {
				// If the properties view cannot be built, the stack trace is printed and
				// viewDefinition stays null, and the table below is created with a null view
				// definition.
				viewDefinition = new PropertiesTableView(bundle, "Routes.TxInfo.");
			} catch (Exception e) {
				e.printStackTrace();

			}
			// The table is backed by the same model that getTxinfoData() reads, so rows added to
			// the model are the rows sent with the route.
			txinfotable = new SiteManagerTable(viewDefinition, txinfotableModel, null);


		}
		return txinfotable;
	}

	/**
	 * Get the TXINFO table Delete button
	 * 
	 */
	public JButton getTxInfoDeleteButton(){
		// Built once and cached; it starts disabled, and nothing in this class enables it.
		if (null == this.txinfoDeleteButton) {
			this.txinfoDeleteButton = new javax.swing.JButton();
			this.txinfoDeleteButton.setText("Delete");
			this.txinfoDeleteButton.setEnabled(false);
		}
		return this.txinfoDeleteButton;
	}
	
	/**
	 * This method initializes the TxInfo data entry panel.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEditTxInfoPanel() {
		// Unlike the other getters this one is not lazy: each call adds a new set of labels and
		// fields to editTxInfoPanel, so it relies on getRoutesEditDialog() having created that
		// panel and calling it only once.
		GridBagConstraints gridBagConstraints = null;
		JLabel txinfo_dropPortLabel = null;
		JLabel txinfo_transmodeLabel = null;
		JLabel txinfo_frequecyLabel = null;
		JLabel txinfo_minDispLabel = null;
		JLabel txinfo_maxDispLabel = null;
		JLabel txinfo_lowFreqGuardLabel = null;
		JLabel txinfo_highFreqGuardLabel = null;
		JLabel txinfo_expressTimeLabel = null;
		JLabel txinfo_lomLabel = null;
		JTextField txinfo_lomTextField = null;
		// dropPointPanel keeps JPanel's default FlowLayout, which ignores the GridBagConstraints
		// passed to add below, so the drop port field and the ".." button simply sit side by side
		// in the order they are added.
		JPanel dropPointPanel = new JPanel();
		// The form is a two-column grid: each label goes in column 0 anchored east and its input
		// in column 1 anchored west, one row per TxInfo value from row 0 to row 9.
		editTxInfoPanel.setBorder(BorderFactory.createTitledBorder("TxInfo Data"));
		editTxInfoPanel.setMinimumSize(new java.awt.Dimension(380, 310));
		editTxInfoPanel.setPreferredSize(new java.awt.Dimension(380, 310));
		editTxInfoPanel.setRequestFocusEnabled(false);
		editTxInfoPanel.setLayout(new GridBagLayout());

		txinfo_dropPortLabel = new JLabel();
		txinfo_dropPortLabel.setText(TXINFO_DROPPORT);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);				
		editTxInfoPanel.add(txinfo_dropPortLabel, gridBagConstraints);

		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		// Only the field's fixed 150 by 20 size from getTxInfoDropPortTextField() matters here,
		// because of the FlowLayout in dropPointPanel.
		dropPointPanel.add(getTxInfoDropPortTextField(), gridBagConstraints);
		

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		dropPointPanel.add(getTxinfoSelectDropPortButton(), gridBagConstraints);
		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;	
		// The drop port field and its selector button are placed together as one cell in column 1
		// of row 0, next to the drop port label.
		editTxInfoPanel.add(dropPointPanel, gridBagConstraints);

		txinfo_transmodeLabel = new JLabel();
        txinfo_transmodeLabel.setText("Trans Mode:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_transmodeLabel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // Trans mode is chosen from the combo box, whose values come from
        // RoutingProfileConstants.transModes.
        editTxInfoPanel.add(getTxInfoTransModeFieldCombo(), gridBagConstraints);
        
        txinfo_frequecyLabel = new JLabel();
        txinfo_frequecyLabel.setText("Frequency:");        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_frequecyLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;		
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		editTxInfoPanel.add(getTxInfoFrequencyTextField(), gridBagConstraints);
		
		
		txinfo_minDispLabel = new JLabel();
        txinfo_minDispLabel.setText("Min Dispersion:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_minDispLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        editTxInfoPanel.add(getTxInfoMinDispersionTextField(), gridBagConstraints);
        
        txinfo_maxDispLabel = new JLabel();
        txinfo_maxDispLabel.setText("Max Dispersion:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_maxDispLabel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        editTxInfoPanel.add(getTxInfoMaxDispersionTextField(), gridBagConstraints);
        
        txinfo_lowFreqGuardLabel = new JLabel();
        txinfo_lowFreqGuardLabel.setText("Low Frequency Guardband:");        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_lowFreqGuardLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;		
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		editTxInfoPanel.add(getTxInfoLowGBTextField(), gridBagConstraints);	
		
		
		txinfo_highFreqGuardLabel = new JLabel();
        txinfo_highFreqGuardLabel.setText("High Frequency Guardband:");        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_highFreqGuardLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;		
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		editTxInfoPanel.add(getTxInfoHighGBTextField(), gridBagConstraints);
	
		txinfo_expressTimeLabel = new JLabel();
        txinfo_expressTimeLabel.setText("Expected Restoration Time:");        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_expressTimeLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;		
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		editTxInfoPanel.add(getTxInfoExpResTimeTextField(), gridBagConstraints);		
		
		txinfo_lomLabel = new JLabel();
		txinfo_lomLabel.setText("Link Optimization Mode:");
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_lomLabel, gridBagConstraints);


		txinfo_lomTextField = new JTextField();
		txinfo_lomTextField.setMinimumSize(new java.awt.Dimension(120, 20));
		txinfo_lomTextField.setPreferredSize(new java.awt.Dimension(120, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // The link optimization mode row uses the combo from getTxInfoLinkOptModeCombo(), filled
        // from RoutingProfileConstants.linkOptModes.
        editTxInfoPanel.add(getTxInfoLinkOptModeCombo(), gridBagConstraints);
		
		// The local label variable is reused for a new JLabel; the restoration time label added in
		// row 7 is not changed by this.
		txinfo_expressTimeLabel = new JLabel();
        txinfo_expressTimeLabel.setText("Egress Regen Port");        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        editTxInfoPanel.add(txinfo_expressTimeLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;		
		gridBagConstraints.insets = new Insets(0, 5, 5, 0);
		editTxInfoPanel.add(getTxInfoEgressRegenPortTextField(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        // The Add button goes in row 10 under the last field, in the input column.
        editTxInfoPanel.add(getAddTxInfoButton(), gridBagConstraints);
		// Returns the same panel object it filled, which the caller places in the left panel.
		return editTxInfoPanel;
	}
	
	/**
	 * This method initializes the drop port selector button.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getTxinfoSelectDropPortButton() {
		// The ".." button sits next to the drop port field; it has no listener here, so clicking
		// it does nothing unless other code attaches one.
		if (null == txInfoDropPortSelectorButton) {
			txInfoDropPortSelectorButton = new javax.swing.JButton();
			txInfoDropPortSelectorButton.setText("..");
		}
		return txInfoDropPortSelectorButton;
	}
	
	public JButton getAddTxInfoButton() {
		// Built once and cached; it starts disabled and is enabled only if other code does so.
		if (txinfoAddButton == null) {
			try {
				txinfoAddButton = new JButton();
				txinfoAddButton.setText("Add...");
				txinfoAddButton.setEnabled(false);
			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return txinfoAddButton;
	}

	/**
	 * This method initializes the Dropport textfield
	 */
	public JTextField getTxInfoDropPortTextField() {
		// Fixed at 150 by 20 because it sits in a FlowLayout panel, where the preferred size sets
		// the width.
		if (null == txInfoDropPortTextField) {
			txInfoDropPortTextField = new JTextField();
			txInfoDropPortTextField.setMinimumSize(new java.awt.Dimension(150, 20));
			txInfoDropPortTextField.setPreferredSize(new java.awt.Dimension(150, 20));
		}
		return txInfoDropPortTextField;
	}
/**
 * This method initializes the TransMode textfield
 */
public JTextField getTxInfoTransModeTextField() {
	if (null == txInfoTransModeTextField) {
		txInfoTransModeTextField = new JTextField();
		txInfoTransModeTextField.setMinimumSize(new java.awt.Dimension(120, 20));
		txInfoTransModeTextField.setPreferredSize(new java.awt.Dimension(120, 20));
		txInfoTransModeTextField.setToolTipText("Range: 0 to 99");
	}
	return txInfoTransModeTextField;
}

	/**
	 * This method initializes the Freq textfield
	 */
	public JTextField getTxInfoFrequencyTextField() {
		if (null == txInfoFrequencyTextField) {
			txInfoFrequencyTextField = new JTextField();
			// The filter gets the digit-and-dot set and the value 10; the tooltip ranges below are
			// only text for the user and nothing in this class checks them.
			ControlPlaneHelper.setDocumentFilter(txInfoFrequencyTextField, allowedFrequencyChar, 10, true);
			txInfoFrequencyTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoFrequencyTextField.setPreferredSize(new java.awt.Dimension(120, 20));
			txInfoFrequencyTextField
					.setToolTipText("L-Band Range: 186.325000 to 190.975000 Ghz\n C-Band Range: 191.325000 to 196.125000 Ghz");
		}
		return txInfoFrequencyTextField;
	}

	/**
	 * This method initializes the MinDisp textfield
	 */
	public JTextField getTxInfoMinDispersionTextField() {
		if (null == txInfoMinDispersionTextField) {
			txInfoMinDispersionTextField = new JTextField();
			// Uses the set that allows '-' so negative dispersion values such as -500 can be
			// typed.
			ControlPlaneHelper.setDocumentFilter(txInfoMinDispersionTextField, allowedNegativeChar, 10, true);
			txInfoMinDispersionTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoMinDispersionTextField.setPreferredSize(new java.awt.Dimension(120, 20));
			txInfoMinDispersionTextField.setToolTipText("Range: -999999 to 9999999");
		}
		return txInfoMinDispersionTextField;
	}


	/**
	 * This method initializes the MaxDisp textfield
	 */
	public JTextField getTxInfoMaxDispersionTextField() {
		if (null == txInfoMaxDispersionTextField) {
			txInfoMaxDispersionTextField = new JTextField();
			ControlPlaneHelper.setDocumentFilter(txInfoMaxDispersionTextField, allowedNegativeChar, 10, true);
			txInfoMaxDispersionTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoMaxDispersionTextField.setPreferredSize(new java.awt.Dimension(120, 20));
			txInfoMaxDispersionTextField.setToolTipText("Range: -999999 to 9999999");
		}
		return txInfoMaxDispersionTextField;
	}

	/**
	 * This method initializes the LowGB textfield
	 */
	public JTextField getTxInfoLowGBTextField() {
		if (null == txInfoLowGBTextField) {
			txInfoLowGBTextField = new JTextField();
			// Same decimal character set as the frequency field but with 8 in place of 10 in the
			// filter call; the field is 90 wide instead of 120.
			ControlPlaneHelper.setDocumentFilter(txInfoLowGBTextField, allowedFrequencyChar, 8, true);
			txInfoLowGBTextField.setMinimumSize(new java.awt.Dimension(90, 20));
			txInfoLowGBTextField.setPreferredSize(new java.awt.Dimension(90, 20));
			txInfoLowGBTextField.setToolTipText("Range: 0 to 4800.000 Ghz");

		}
		return txInfoLowGBTextField;
	}

	/**
	 * This method initializes the HighGB textfield
	 */
	public JTextField getTxInfoHighGBTextField() {
		if (null == txInfoHighGBTextField) {
			txInfoHighGBTextField = new JTextField();
			ControlPlaneHelper.setDocumentFilter(txInfoHighGBTextField, allowedFrequencyChar, 8, true);
			txInfoHighGBTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoHighGBTextField.setPreferredSize(new java.awt.Dimension(120, 20));
			txInfoHighGBTextField.setToolTipText("Range: 0 to 4800.000 Ghz");
		}
		return txInfoHighGBTextField;
	}

	/**
	 * This method initializes the ExpResTime textfield
	 */
	public JTextField getTxInfoExpResTimeTextField() {
		if (null == txInfoExpResTimeTextField) {
			txInfoExpResTimeTextField = new JTextField();
			// Digits only, with 5 passed to the filter call; the 0 to 255 range in the tooltip is
			// not checked here.
			ControlPlaneHelper.setDocumentFilter(txInfoExpResTimeTextField, allowedChar, 5, true);
			txInfoExpResTimeTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoExpResTimeTextField.setPreferredSize(new java.awt.Dimension(120, 20));
			txInfoExpResTimeTextField.setToolTipText("Range: 0 to 255");
		}
		return txInfoExpResTimeTextField;
	}
	
	/**
	 * This method initializes the LinkOptMode Textfield
	 */
	public JTextField getTxInfoLinkOptModeTextField() {
		
		if (null == txInfoLinkOptModeTextField) {
			txInfoLinkOptModeTextField = new JTextField();
			txInfoLinkOptModeTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoLinkOptModeTextField.setPreferredSize(new java.awt.Dimension(120, 20));
			txInfoLinkOptModeTextField.setToolTipText("Range: 0 to 255");
		}
		return txInfoLinkOptModeTextField;
	}
	
	/**
	 * This method initializes the EgressRegenPort Textfield
	 */
	public JTextField getTxInfoEgressRegenPortTextField() {
		
		if (null == txInfoEgressRegenPortTextField) {
			txInfoEgressRegenPortTextField = new JTextField();
			txInfoEgressRegenPortTextField.setMinimumSize(new java.awt.Dimension(120, 20));
			txInfoEgressRegenPortTextField.setPreferredSize(new java.awt.Dimension(120, 20));
		}
		return txInfoEgressRegenPortTextField;
	}
	
	/**
	 * This method initializes the dialog button panel.
	 * 
	 * @return JPanel
	 */
	private JPanel getEditRoutesDialogButtonPanel() {
		// Built once; the four buttons sit in one row, in columns 0 to 3 in the order OK, Cancel,
		// Apply, Help, with a 10 pixel gap to the left of every button after the first.
		if (routesEditDialogButtonPanel == null) {
			routesEditDialogButtonPanel = new JPanel();
			routesEditDialogButtonPanel.setMinimumSize(new java.awt.Dimension(400, 50));
			routesEditDialogButtonPanel.setPreferredSize(new java.awt.Dimension(400, 50));
			routesEditDialogButtonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// The buttons are only placed here; the class attaches no action listeners to them,
			// and the public getters let other code do that.
			routesEditDialogButtonPanel.add(getEditRoutesOkButton(), gridBagConstraints1);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
			routesEditDialogButtonPanel.add(getEditRoutesCancelButton(), gridBagConstraints1);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
			routesEditDialogButtonPanel.add(getEditRoutesApplyButton(), gridBagConstraints1);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
			routesEditDialogButtonPanel.add(getEditRoutesHelpButton(), gridBagConstraints1);

		}
		return routesEditDialogButtonPanel;
	}

	/**
	 * Handles exceptions.
	 * 
	 * @param exception
	 */
	private void handleException(final RuntimeException exception) {
		// Prints to standard error and returns, so every caller goes on after a failure as if it
		// had succeeded and may return a null or partly set up widget.
		exception.printStackTrace(System.err);
	}

	public JTextField getShelfText() {

		// Built once and never added to the layout here; it is read only, so its text can only be
		// set by code that calls getShelfText().setText().
		if (shelfText == null) {
			try {

				shelfText = new JTextField();
				// Made non-editable so the shelf value comes only from code, never from typing.
				shelfText.setEditable(false);
				shelfText.setMinimumSize(new java.awt.Dimension(180, 20));
				shelfText.setPreferredSize(new java.awt.Dimension(180, 20));

			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return shelfText;
	}

	/**
	 * get the values entered into the Edit Routes Panel
	 * 
	 */
	public AddRoutesData getAddRoutesData() {
		// The AddRoutesData has thirteen fields, and only shelf, ID, label, the aid and the TxInfo
		// string carry values from this dialog; the hop, DTL, mode, node and frequency values are
		// always sent as empty strings.
		String shelf = "";
		String id = "";
		String label = "";
		String asfailhop = "";
		String dtlType = "";
		String dtlData = "";
		String ccmode = "";
		String termNode = "";
		String node = "";
		String minFreq = "";
		String maxFreq = "";
		// Each text field value is copied only when getText() returns non-null, so the
		// empty-string default is kept otherwise.
		if (getShelfText().getText() != null) {
			shelf = getShelfText().getText().toString();
		}
		if (getId().getText().toString() != null) {
			id = getId().getText().toString();
		}
		if (getRoutesLabelText().getText() != null) {
			label = getRoutesLabelText().getText().toString();
		}

		// The encoded TxInfo string is rebuilt from the table model on every call and also kept in
		// the txinfoData field.
		txinfoData = getTxinfoData();


		// The aid comes from the last setAidDtl() call, or is the empty default if none was made.
		return new AddRoutesData(shelf, id, label, asfailhop, dtlType, dtlData, ccmode, termNode, node, aidDTL, minFreq, maxFreq, txinfoData);
	}
	
	/**
	 * Get the Txinfo Values entered into the Edit Routes Panel, one comma
	 * separated record per row, rows separated by '&'.
	 * 
	 * @return the encoded rows, or an empty string if there are none
	 */
	public String getTxinfoData() {
		// Each row becomes ten comma-separated values in a fixed order: Adj, transmission mode,
		// central frequency, min and max dispersion, low and high guardband, express time, LOM and
		// egress regen port, and rows are joined with '&'.
		StringBuilder sb = new StringBuilder();
		boolean isTxinfodataEmpty = true;
		// Returns the empty string when the model has not been created, has no data list or has no
		// rows; the flag below stays true in all three cases.
		if (null!= txinfotableModel && null!=txinfotableModel.getTableData() && txinfotableModel.getTableData().size()>0) {
			for (Map<String, String> map : txinfotableModel.getTableData()) {
				isTxinfodataEmpty = false;
				// A missing key is written as an empty value, so every row keeps exactly ten
				// values and nine commas; for example a row holding only Adj X and Central
				// Frequency 193.1 becomes "X,,193.1,,,,,,," with seven commas after the frequency.
				sb.append((map.get("Adj") != null ? map.get("Adj") : "")).append(",");
				sb.append((map.get("Transmission Mode") != null ? map.get("Transmission Mode") : "")).append(",");
				sb.append((map.get("Central Frequency") != null ? map.get("Central Frequency") : "")).append(",");
				sb.append((map.get("Minimum Dispersion") != null ? map.get("Minimum Dispersion") : "")).append(",");
				sb.append((map.get("Maximum Dispersion") != null ? map.get("Maximum Dispersion") : "")).append(",");
				sb.append((map.get("Low Guardband") != null ? map.get("Low Guardband") : "")).append(",");
				sb.append((map.get("High Guardband") != null ? map.get("High Guardband") : "")).append(",");
				sb.append((map.get("Express Time") != null ? map.get("Express Time") : "")).append(",");
				sb.append((map.get("LOM") != null ? map.get("LOM") : "")).append(",");
				// The last value is written without a trailing comma, and the '&' after it ends
				// the row.
				sb.append((map.get("Egress Regen Port") != null ? map.get("Egress Regen Port") : ""));
			    sb.append("&");
			}
			// Each row ends with '&', so the last '&' in the buffer is the one after the final
			// row; removing it gives, for two rows, "row1&row2" rather than "row1&row2&".
			sb.deleteCharAt(sb.lastIndexOf("&"));
		}
		// The flag is cleared inside the loop, so it stays true only if no row was read.
		if(isTxinfodataEmpty) {
			return "";
		}
		return sb.toString();
	}

	public JTextField getRoutesLabelText() {
		// The label field is a ControlPlaneHelper.CPJTextField and not a plain JTextField; it is
		// built once and cached.
		if (routesLabelText == null) {
			routesLabelText = new ControlPlaneHelper.CPJTextField();
			routesLabelText.setMinimumSize(new java.awt.Dimension(150, 20));
			routesLabelText.setPreferredSize(new java.awt.Dimension(150, 20));
			// Replacing the document with a FilterDocument limits the label to LABEL_MAX_SIZE
			// characters; it has to be set when the field is first built so every later edit goes
			// through the limit.
			FilterDocument filterDoc = new FilterDocument();
			filterDoc.setMaxChars(LABEL_MAX_SIZE);
			routesLabelText.setDocument(filterDoc);

		}
		return routesLabelText;
	}

	public JTextField getId() {
		// Built once and cached, so myInit() and the layout code work on the same field.
		if (idCombo == null) {
			try {

				// A failure building this field leaves idCombo null, and getAddRoutesData() and
				// myInit() call methods on what getId() returns.
				idCombo = new JTextField();
				idCombo.setMinimumSize(new java.awt.Dimension(150, 20));
				idCombo.setPreferredSize(new java.awt.Dimension(150, 20));

			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return idCombo;
	}

	/**
	 * Return the Cancel button.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getEditRoutesCancelButton() {
		// The OK, Cancel, Help and Apply getters follow one pattern: built once, then fixed at 80
		// by 23 for maximum, minimum and preferred size so all four buttons keep the same size in
		// the button row.
		if (routesEditDialogCancelButton == null) {
			routesEditDialogCancelButton = new JButton();
			routesEditDialogCancelButton.setText("Cancel");
			routesEditDialogCancelButton.setMaximumSize(new java.awt.Dimension(80, 23));
			routesEditDialogCancelButton.setMinimumSize(new java.awt.Dimension(80, 23));
			routesEditDialogCancelButton.setPreferredSize(new java.awt.Dimension(80, 23));

		}
		return routesEditDialogCancelButton;
	}

	/**
	 * Return the Ok Button.
	 * 
	 * @return JButton
	 */
	public JButton getEditRoutesOkButton() {
		// Labelled "Ok"; collecting the values with getAddRoutesData() is left to whatever code
		// reacts to this button.
		if (routesEditDialogOKButton == null) {
			routesEditDialogOKButton = new JButton();
			routesEditDialogOKButton.setText("Ok");
			routesEditDialogOKButton.setMaximumSize(new java.awt.Dimension(80, 23));
			routesEditDialogOKButton.setMinimumSize(new java.awt.Dimension(80, 23));
			routesEditDialogOKButton.setPreferredSize(new java.awt.Dimension(80, 23));

		}
		return routesEditDialogOKButton;
	}

	public JButton getEditRoutesHelpButton() {
		if (routesEditDialogHelpButton == null) {
			routesEditDialogHelpButton = new JButton();
			routesEditDialogHelpButton.setText("Help");
			routesEditDialogHelpButton.setMaximumSize(new java.awt.Dimension(80, 23));
			routesEditDialogHelpButton.setMinimumSize(new java.awt.Dimension(80, 23));
			routesEditDialogHelpButton.setPreferredSize(new java.awt.Dimension(80, 23));

		}
		return routesEditDialogHelpButton;
	}

	public JButton getEditRoutesApplyButton() {
		if (routesEditDialogApplyButton == null) {
			routesEditDialogApplyButton = new JButton();
			routesEditDialogApplyButton.setText("Apply");
			routesEditDialogApplyButton.setMaximumSize(new java.awt.Dimension(80, 23));
			routesEditDialogApplyButton.setMinimumSize(new java.awt.Dimension(80, 23));
			routesEditDialogApplyButton.setPreferredSize(new java.awt.Dimension(80, 23));

		}
		return routesEditDialogApplyButton;
	}

	private String getIdLabel() {
		// The provisioning-node check runs first, so a type that passes it gets the 1-1024 label
		// even if it would also match PHOTONIC; PHOTONIC gets 1-8192 and every other type 1-4096.
		if (ControlPlaneHelper.isProvisioningNode(cpTypeInfo.getCpType())) {
			return "ID(1-1024):";
		} else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
			return "ID(1-8192):";
		} else {
			return "ID(1-4096):";
		}

	}
	
	public void setAidDtl(String aid) {
		// Stored as given, null included, and passed on unchanged by getAddRoutesData().
		this.aidDTL = aid ;
	}


	/**
	 * clear the edit dialog
	 */
	public void clearDialog() {

		// Nulling these fields makes their lazy getters build fresh widgets on the next call;
		// widgets already placed in the dialog are not removed, and the table, model, combos and
		// other fields keep their values.
		this.txinfoTablePanel = null;
		this.editTxInfoPanel = null;
		this.txInfoDropPortTextField = null;
		this.txInfoDropPortSelectorButton = null;
		this.txInfoTransModeTextField = null;
		this.txInfoFrequencyTextField = null;
		this.txInfoMinDispersionTextField = null;
		this.txInfoMaxDispersionTextField = null;
		this.txInfoLowGBTextField = null;
		this.txInfoHighGBTextField = null;
		this.txInfoExpResTimeTextField = null;
		this.txInfoLinkOptModeTextField = null;
		this.txinfoAddButton = null;
		this.txinfoDeleteButton = null;
		// The controller is told to clear its edit dialog only when it has a routes view;
		// otherwise only the fields above are reset.
		if(null!= controller.getRoutesView()) {
			controller.clearEditRoutesDialogView();
		}
	}
	
	public JComboBox getTxInfoLinkOptModeCombo() {
		// Built once and cached; the list of link optimization modes is fixed when the model is
		// first set and not refreshed later.
		if (null == txInfoLinkOptModeFieldCombo) {
			try {
				txInfoLinkOptModeFieldCombo = new JComboBox();
				txInfoLinkOptModeFieldCombo.setMinimumSize(new Dimension(150, 20));
				txInfoLinkOptModeFieldCombo.setPreferredSize(new Dimension(150, 20));
				// The combo model is filled from the values of
				// RoutingProfileConstants.linkOptModes, so the choices come from that constant and
				// not from anything the user typed.
				txInfoLinkOptModeFieldCombo.setModel(new DefaultComboBoxModel(RoutingProfileConstants.linkOptModes.getValues()));
			} catch (RuntimeException ex) {
				handleException(ex);
			}
		}
		return this.txInfoLinkOptModeFieldCombo;
	}
	
	public JComboBox getTxInfoTransModeFieldCombo() {
		// Built once and cached, and 200 wide instead of 150 so longer trans mode names fit.
		if (null == txInfoTransModeFieldCombo) {
			try {
				txInfoTransModeFieldCombo = new JComboBox();
				txInfoTransModeFieldCombo.setMinimumSize(new Dimension(200, 20));
				txInfoTransModeFieldCombo.setPreferredSize(new Dimension(200, 20));
				// The choices are the values of RoutingProfileConstants.transModes, loaded once
				// into a DefaultComboBoxModel when the combo is first built.
				txInfoTransModeFieldCombo.setModel(new DefaultComboBoxModel(RoutingProfileConstants.transModes.getValues()));
			} catch (RuntimeException ex) {
				handleException(ex);
			}
		}
		return txInfoTransModeFieldCombo;
	}
}
