/*
 * Builds and drives a Swing panel for a dispersion compensation scan. On the left is a grid of
 * scan inputs (from, to, step, dwell, status) with start and stop buttons; on the right is a grid
 * of disabled result fields with a retrieve button; both sit in one ViewEditPanel. The constructor
 * creates every component before either grid is laid out. setRangesForScanToFromField installs
 * numeric limits on the from and to fields, chosen from the parent equipment's PROVPEC and type
 * and the facility's TRANSMODE, and setDefaultValues fills starting values. The scan field keeps
 * the last known scan state, which handleViewState turns into button enablement, and the
 * getDataFromView methods turn the inputs into request maps.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan.QBasedScanRetrieveResponse;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.DefaultComboBoxModel;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Keeps every widget as a field so the layout methods, the state handlers and getObject all reach
 * the same instances; the private component fields are assigned only in setConstraint and are not
 * replaced afterwards.
 */
public class QBasedCompensationScanView extends JPanel implements
		QBasedCompScanResourcesI {
	
	private boolean bReadOnly;
	/**
	 * Public container created in Initialize; getObject falls back to it for any ID other than the
	 * three button IDs.
	 */
	public ViewEditPanel compScanPanel = null;
	private Session aSession;
	
	/* views buttons */
    public static final int START_BUTTON_ID = 0;
    /**
     * Together with START_BUTTON_ID, these are the only IDs getObject answers itself; all other
     * IDs are passed on to compScanPanel.getObject.
     */
    public static final int STOP_BUTTON_ID = 1;
    public static final int RETRIEVE_BUTTON_ID = 2;
    

	// view components
	private JPanel compensationParamsPanel;// MAIN PANEL RIGHT
	private JLabel facLabel; // FACILITY LABEL
	private JTextField facTextField = null; // FACILITY TEXTBOX
	private JLabel foundAssocialteQLabel; // FOUND ASSOCIATED Q LABEL
	private JTextField foundAssociatedQTextField;
	
	private JLabel foundOptimumCompLabel; // FOUND OPTIMUM DISPERSION COMPENSATION
	private JTextField foundOptimumCompTxtField;
	
	private JLabel scanDwellLabel; // Scan Dwell  LABEL
	private JLabel scanStatusLabel; // Scan Status LABEL
	private JPanel qScanParamsPanel;// MAIN PANEL LEFT
	
	private JButton retrieveButton = null;
	private JLabel rxDispPostCompLabel;//  Rx Dispersion Post compensation LABEL
	private JTextField rxDispPostCompTextField;
	private JLabel rxTotalLinkDispLabel; //  Rx Total Link Dispersion LABEL FIELD RIGHT PANEL
	private JTextField rxTotalLinkDispTextField;
	
	private JTextField scanDwellTextField; // SCAN DWELL TEXTBOX
	
	private JLabel scanFromLabel; // SCAN FROM LABEL
	private JTextField scanFromTextField; // SCAN FROM TEXTBOX
	
	private JTextField scanStatusTextField; // SCAN STATUS TEXT FIELD
	private JLabel scanToLabel; // SCAN TO LABEL

	private JTextField scanToTextField; // SCAN TO TEXTBOX

	private JComboBox<String> scanStepCombo; // SCAN STEP COMBO BOX
	private JLabel scanStepLabel; // SCAN STEP LABEL 

	private JButton startButton; // START BUTTON
	private JButton stopButton; // STOP BUTTON
	
	//RIGHT PANEL FIELDS

	private JLabel txDispPrecompLabel; //  TX Dispersion Precompensation LABEL FIELD RIGHT PANEL
	private JTextField txDispPrecompTextField;
	
	private JLabel txProvDispCompensationLabel; // TX PRIVISIONED DISPERSION COMPENSATION LABEL RIGHT PANEL
	private JTextField txProvDispCompTxtField;
	private JLabel txTotallinkDispLbl; //TX Total Link Dispersion LABEL FIELD RIGHT PANEL
	private JTextField txTotalLinkDispTextField;
	
	/**
	 * Last known scan state, written by setScan, updateViewWithValues and
	 * handleViewUpdapeOnDbChanged. It is null until one of them runs, and handleViewState answers
	 * a null state with start enabled and stop disabled.
	 */
	private String scan ; 
	
	/**
	 * Facility whose parent equipment decides the ranges and the TRM defaults. It is set by the
	 * constructor and replaced by setDefaultValues, and it must be a VikingFacility before any
	 * range is installed.
	 */
	private VikingFacilityI startupFac = null;
	
	/**
	 * PROVPEC values that get the narrow -5000 to 5000 default in setDefaultValues. They are
	 * matched against the PROVPEC's toString, and a missing PROVPEC (null) is simply not
	 * contained, so it takes the general defaults.
	 */
	private List<String> submarinePecs = Arrays.asList("NTK539UE", "NTK539BE", "NTK539QN", "NTK539BN");
	
	
	/**
	 * Builds the whole view at once; no limits or values are set here. Limits come only from
	 * setRangesForScanToFromField and values only from setDefaultValues or updateViewWithValues.
	 */
	public QBasedCompensationScanView(boolean bReadOnly, Session aSession,VikingFacilityI startupFac) {
		this.bReadOnly = bReadOnly;
		this.aSession = aSession;
		this.startupFac = startupFac;
		Initialize();
	}

	/**
	 * Initialize UI
	 */
	private void Initialize() {

		// The ViewEditPanel must exist before setConstraint runs, because that method adds both
		// grids to it; layoutPanel is called only after both grids are in place.
		compScanPanel = new ViewEditPanel(0);

		setLayout(new BorderLayout());
		setConstraint();
		compScanPanel.layoutPanel();
		add(compScanPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Gets the object.
	 * 
	 * @param iID
	 *            the i id
	 * 
	 * @return Component
	 */
	protected Component getObject(int iID) {
		// IDs 0, 1 and 2 return the start, stop and retrieve buttons held in this class; every
		// other ID is resolved by the ViewEditPanel.
		switch (iID) {
		
		case START_BUTTON_ID:
			return this.startButton;
			
		case STOP_BUTTON_ID:
			return this.stopButton;
			
		case RETRIEVE_BUTTON_ID:
			return this.retrieveButton;
			
		default:
			return compScanPanel.getObject(iID);
        }
	}
	 private void setConstraint(){	 
		 // Every component is created here before getQScanParamPanel and getCompensationParamPanel
		 // run, because those methods only configure and place the existing instances and would
		 // hit null fields otherwise.
		 this.qScanParamsPanel = new JPanel();
		    this.facLabel = new JLabel();
		    this.facTextField = new JTextField();
		    this.scanFromLabel = new JLabel();
		    // The from and to fields start as JMarginTextField; the range methods later swap their
		    // documents for LongFilterDocument instances that hold the numeric limits.
		    this.scanFromTextField = new JMarginTextField();
		    this.scanToLabel = new JLabel();
		    this.scanToTextField = new JMarginTextField();
		    this.scanStepLabel = new JLabel();
		    this.scanStepCombo = new JComboBox<String>();
		    // Step choices run from 100 to 1000 in increments of 100; setDefaultValues and
		    // setDefaultValuesForTRM select "200" or "1000" from this list.
		    String[] steps = {"100","200","300","400","500","600" ,"700", "800","900", "1000"};
		    this.scanStepCombo.setModel(new DefaultComboBoxModel(steps));
		    this.scanDwellLabel = new JLabel();
		    this.scanDwellTextField = new NumberEntryField();
		    ((NumberEntryField) this.scanDwellTextField).setRange(1L , 100L);
		    this.scanStatusLabel = new JLabel();
		    this.scanStatusTextField = new JTextField();
		    this.startButton = new JButton();
		    this.stopButton = new JButton();
		    this.compensationParamsPanel = new JPanel();
		    this.txTotallinkDispLbl = new JLabel();
		    this.txTotalLinkDispTextField = new JTextField();
		    this.txDispPrecompLabel = new JLabel();
		    this.txDispPrecompTextField = new JTextField();
		    this.rxTotalLinkDispLabel = new JLabel();
		    this.rxTotalLinkDispTextField = new JTextField();
		    this.rxDispPostCompLabel = new JLabel();
		    this.rxDispPostCompTextField = new JTextField();
		    this.txProvDispCompensationLabel = new JLabel();
		    this.txProvDispCompTxtField = new JTextField();
		    this.foundOptimumCompLabel = new JLabel();
		    this.foundOptimumCompTxtField = new JTextField();
		    this.foundAssocialteQLabel = new JLabel();
		    this.foundAssociatedQTextField = new JTextField();
		    this.retrieveButton = new JButton();
		    
		    /* Left panel set constraints */
		    GridBagConstraints gridBagConstraints = new GridBagConstraints();	
		    gridBagConstraints.gridx = 0;	
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.fill = GridBagConstraints.BOTH;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    // Both columns get weightx 0.5, so extra width is split evenly between the left inputs
		    // and the right results.
		    gridBagConstraints.weightx = 0.5D;
		    gridBagConstraints.weighty = 1.0D;
		    compScanPanel.addToView(getQScanParamPanel(), gridBagConstraints);
		   
		    /* Right panel set constraints */
		    gridBagConstraints = new GridBagConstraints();
		   
		    gridBagConstraints.gridx = 1;     
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.fill = GridBagConstraints.BOTH;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		    gridBagConstraints.weightx = 0.5D;
		    gridBagConstraints.weighty = 1.0D;
		    // The right column keeps a 100-pixel gap on its left so the results grid stands apart
		    // from the inputs grid.
		    gridBagConstraints.insets = new Insets(0, 100, 0, 0);
		    compScanPanel.addToView(getCompensationParamPanel(), gridBagConstraints);
	 }
	 
	 public void setRangesForScanToFromField(){	
		 // Limits are installed only for a VikingFacility that has a parent equipment; in every
		 // other case the from and to fields keep whatever document they already had.
		 if(startupFac !=null && startupFac instanceof VikingFacility){
			EquipmentI currentEqp  = ((VikingFacility)startupFac).getParentEqp();
			if(null != currentEqp){
				// PROVPEC is read as a Constant here only to test that it is present;
				// setValuesForTRM reads it again to compare its key.
				Constant curEqpProvPec = (Constant) currentEqp.getAttributes().getPropertyValue("PROVPEC");
				String curEqpProvPecType = EquipmentAndFacilityUtil.getType(currentEqp);
				 
				  // The same two filter objects are passed on to setValuesForTRM, which
				  // reconfigures and reinstalls them, so a TRM or USSM branch there overrides the
				  // base limits set here.
				  LongFilterDocument fromFilter=new LongFilterDocument();
				  LongFilterDocument toFilter=new LongFilterDocument();
				 // The base range of -40000 to 270000 applies only when both PROVPEC and the
				 // equipment type are known; when either is missing, the filters are installed
				 // only if setValuesForTRM picks a branch.
				 if(null !=curEqpProvPec && curEqpProvPecType != null){
					 
				
				fromFilter.setMinValue(-40000L);
				fromFilter.setMaxValue(270000L);
				fromFilter.setPositiveOnly(false);
				// setDocument replaces the field's model, so text held by the previous document is
				// not carried over. Limits therefore belong before any default values are written.
				scanFromTextField.setDocument(fromFilter);
				toFilter.setMinValue(-40000L);
				toFilter.setMaxValue(270000L);
				toFilter.setPositiveOnly(false);
				scanToTextField.setDocument(toFilter);
				
				
				}
				 // Runs even when PROVPEC or the type was null, so TRM and USSM equipment can
				 // still get limits from TRANSMODE.
				 setValuesForTRM(startupFac, fromFilter, toFilter);
			}
		}
	}
	  
	/* private Panel to set left facility/ Scan panel */
	 private JPanel getQScanParamPanel() {       
		
		    // Rows 0 to 5 pair a label in column 0 with a field spanning columns 1 and 2. This
		    // leaves row 6 free for start in column 1 and stop in column 2.
		    this.qScanParamsPanel.setLayout(new GridBagLayout());
		
		    this.facLabel.setText(QBasedCompScanResourcesI.FACILITY_LABEL);
		
		    GridBagConstraints gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(15, 26, 0, 0);
		    qScanParamsPanel.add(this.facLabel, gridBagConstraints);
		   
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(15, 10, 0, 0);
		    qScanParamsPanel.add(this.facTextField, gridBagConstraints);
		    
		
		    this.scanFromLabel.setText(QBasedCompScanResourcesI.SCAN_FROM_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 1;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 26, 0, 0);
		    qScanParamsPanel.add(this.scanFromLabel, gridBagConstraints);
		
		    // gridx is left at RELATIVE, so the field lands just right of the label added before
		    // it in row 1, which is column 1 like the other fields.
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridy = 1;
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 10, 0, 0);
		    qScanParamsPanel.add(this.scanFromTextField, gridBagConstraints);
		    
		    this.scanToLabel.setText(QBasedCompScanResourcesI.SCAN_TO_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 2;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 26, 0, 0);
		    qScanParamsPanel.add(this.scanToLabel, gridBagConstraints);
		
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 2;
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 10, 0, 0);
		    qScanParamsPanel.add(this.scanToTextField, gridBagConstraints);
		   
		    this.scanStepLabel.setText(QBasedCompScanResourcesI.SCAN_STEP_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 3;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 26, 0, 0);
		    qScanParamsPanel.add(this.scanStepLabel, gridBagConstraints);
		
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 3;
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 10, 0, 0);
		    qScanParamsPanel.add(this.scanStepCombo, gridBagConstraints);
		    
		    this.scanDwellLabel.setText(QBasedCompScanResourcesI.SCAN_DWELL_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 4;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 26, 0, 0);
		    qScanParamsPanel.add(this.scanDwellLabel, gridBagConstraints);
		    
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 4;
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 10, 0, 0);
		    qScanParamsPanel.add(this.scanDwellTextField, gridBagConstraints);
		    
		    this.scanStatusLabel.setText(QBasedCompScanResourcesI.SCAN_STATUS_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 5;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 26, 0, 0);
		    qScanParamsPanel.add(this.scanStatusLabel, gridBagConstraints);
		    
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 5;
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 10, 0, 0);
		    
		    qScanParamsPanel.add(this.scanStatusTextField, gridBagConstraints);
		    
		    
		    // The 91-pixel top inset sets the buttons apart from the status row; start is anchored
		    // EAST in column 1 so it sits next to stop in column 2.
		    this.startButton.setText(QBasedCompScanResourcesI.START_BUTTON);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 6;
		    gridBagConstraints.anchor = GridBagConstraints.EAST;
		    gridBagConstraints.insets = new Insets(91, 50, 0, 0);
		    qScanParamsPanel.add(this.startButton, gridBagConstraints);
		
		    this.stopButton.setText(QBasedCompScanResourcesI.STOP_BUTTON);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 2;
		    gridBagConstraints.gridy = 6;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(91, 10, 0, 0);
		    qScanParamsPanel.add(this.stopButton, gridBagConstraints);
		    
		    return qScanParamsPanel;
		   
	 }
	 
	 /**
	     * Return the view data to start the scan
	     * @return {@link Map}
	     */
	    public Map<String,Object> getDataFromViewForStartScan(){
	        // Each call builds a new map. From, to and dwell are the fields' raw text, so an empty
	        // field sends an empty string, and the step is the combo's selected item object.
	        final Map<String,Object> formData = new HashMap<String,Object>();
	        formData.put(QBasedCompScanResourcesI.SFROM, this.scanFromTextField.getText());
	        formData.put(QBasedCompScanResourcesI.STO, this.scanToTextField.getText());
	        formData.put(QBasedCompScanResourcesI.SSTEP, this.scanStepCombo.getSelectedItem());
	        formData.put(QBasedCompScanResourcesI.SDWELL, this.scanDwellTextField.getText());
	        // The SCAN key set to START is what tells this request apart from the stop request,
	        // which carries only SCAN.
	        formData.put(QBasedCompScanResourcesI.SCAN , QBasedCompScanResourcesI.START);
	        return formData;
	    }
	    
	    /**
	     * Return the view data to stop the scan
	     * @return {@link Map}
	     */
	    public Map<String,Object> getDataFromViewForStopScan(){
	        final Map<String,Object> formData = new HashMap<String,Object>();
	        // Only the SCAN key is sent; no scan parameters are read from the fields for a stop.
	        formData.put(QBasedCompScanResourcesI.SCAN , QBasedCompScanResourcesI.STOP);
	        return formData;
	    }
	    
	    /**
	     * Return the view data to retrieve the scan info
	     * @return {@link Map}
	     */
	    public Map<String,Object> getDataFromViewForRetrieve(){
	        final Map<String,Object> formData = new HashMap<String,Object>();
	        // The retrieve request is a single DISPSCANINFO flag set to "YES", with no field
	        // values.
	        formData.put(QBasedCompScanResourcesI.DISPSCANINFO, "YES");
	        return formData;
	    }
	    
	 /* Right panel*/
	 private JPanel getCompensationParamPanel(){    
		    // Labels go in column 0 and values in column 1. The 224-pixel ipadx on the Tx and Rx
		    // total link fields widens column 1, and the other value fields fill horizontally to
		    // that width.
		    this.compensationParamsPanel.setLayout(new GridBagLayout());
		
		    this.txTotallinkDispLbl.setText(QBasedCompScanResourcesI.TX_TOTAL_LINK_DISPERSION_LABEL);
		    GridBagConstraints gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 10);
		    compensationParamsPanel.add(this.txTotallinkDispLbl, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.ipadx = 224;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    this.compensationParamsPanel.add(this.txTotalLinkDispTextField, gridBagConstraints);
		 
		    this.txDispPrecompLabel.setText(QBasedCompScanResourcesI.TX_DISPERSION_PRECOMPENSATION_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 1;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 0);
		    this.compensationParamsPanel.add(this.txDispPrecompLabel, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 1;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    this.compensationParamsPanel.add(this.txDispPrecompTextField, gridBagConstraints);
		 
		    this.rxTotalLinkDispLabel.setText(QBasedCompScanResourcesI.RX_TOTAL_LINK_DISP_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 2;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 0);
		    this.compensationParamsPanel.add(this.rxTotalLinkDispLabel, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 2;
		    gridBagConstraints.ipadx = 224;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    // This field has ipadx but no fill, so it keeps its padded preferred width instead of
		    // stretching across the column.
		    this.compensationParamsPanel.add(this.rxTotalLinkDispTextField, gridBagConstraints);
		 
		    this.rxDispPostCompLabel.setText(QBasedCompScanResourcesI.RX_DISP_POST_COMP_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 3;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 0);
		    this.compensationParamsPanel.add(this.rxDispPostCompLabel, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 3;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    this.compensationParamsPanel.add(this.rxDispPostCompTextField, gridBagConstraints);
		 
		    this.txProvDispCompensationLabel.setText(QBasedCompScanResourcesI.TX_PROV_DISP_COMP_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 4;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 0);
		    this.compensationParamsPanel.add(this.txProvDispCompensationLabel, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 4;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    this.compensationParamsPanel.add(this.txProvDispCompTxtField, gridBagConstraints);
		 
		    this.foundOptimumCompLabel.setText(QBasedCompScanResourcesI.FOUND_OPT_COMP_LABEL);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 5;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 0);
		    this.compensationParamsPanel.add(this.foundOptimumCompLabel, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 5;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    this.compensationParamsPanel.add(this.foundOptimumCompTxtField, gridBagConstraints);
		 
		    this.foundAssocialteQLabel.setText(QBasedCompScanResourcesI.FOUND_ASSOCIATED_Q);
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 6;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 20, 0, 0);
		    this.compensationParamsPanel.add(this.foundAssocialteQLabel, gridBagConstraints);
		 
		    gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 1;
		    gridBagConstraints.gridy = 6;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(35, 5, 0, 20);
		    this.compensationParamsPanel.add(this.foundAssociatedQTextField, gridBagConstraints);
		 
		    retrieveButton.setText(QBasedCompScanResourcesI.RETRIEVE_BUTTON);
		    gridBagConstraints = new GridBagConstraints();
		    // With gridx at RELATIVE and nothing else in row 7, the button starts in column 0 and
		    // spans both columns; the 240-pixel left inset pushes it toward the right.
		    gridBagConstraints.gridy = 7;  
		    gridBagConstraints.gridwidth = 2;
		    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints.insets = new Insets(45, 240, 35, 0);
		    compensationParamsPanel.add(this.retrieveButton, gridBagConstraints);
		    // Disables the facility field, the status field and all seven result fields so they
		    // show values without being edited. facTextField and scanStatusTextField belong to the
		    // left grid, which setConstraint has already built by this point.
		    setCompensationParamsEnable(false);
		    	
		    return compensationParamsPanel;
	 } 
	 
	/**
	 * Set starting values for fields
	 */
	public void setDefaultValues(VikingFacilityI startFac){		
			// Replaces startupFac, so a later setRangesForScanToFromField and the
			// setDefaultValuesForTRM call below both work on this facility.
			this.startupFac = startFac;
			// startFac is dereferenced here before any check, so it must be non-null; the
			// displayed text may include a bay ID.
			this.facTextField.setText(getDisplayFacilityString(startFac.toString()));
			String currentPec = null;
			
			// Only a VikingFacility has its PROVPEC read; for any other facility currentPec stays
			// null and the general defaults apply.
			if(startFac instanceof VikingFacility){
    			VikingEquipmentI eqp = ((VikingFacility)startFac).getParentEqp();
    			Object provPec = eqp.getAttributes().getPropertyValue("PROVPEC");
    			currentPec = (provPec != null) ? provPec.toString() : null;
    		}
    		
			// Example: a PROVPEC whose text is in submarinePecs gives from -5000, to 5000 and step
			// 200; any other PROVPEC, or none, gives 0, 40000 and 1000.
			if (submarinePecs.contains(currentPec)) {	
				this.scanFromTextField.setText("-5000");	
				this.scanToTextField.setText("5000");
				this.scanStepCombo.setSelectedItem("200");
			}else{	
				this.scanFromTextField.setText("0");	
				this.scanToTextField.setText("40000");
				this.scanStepCombo.setSelectedItem("1000");
			}
			// Dwell is reset to 5 on every call, whatever the equipment.
			this.scanDwellTextField.setText("5");
			// Runs last so its MODEMCLASS-based values override the PEC-based ones for TRM and
			// USSM equipment.
			setDefaultValuesForTRM(startupFac, scanFromTextField, scanToTextField, scanStepCombo);
	}
	
	private String getDisplayFacilityString(String facilityAid) {
		// The AID is returned unchanged unless the session is a Viking that reports bay ID support
		// and the AID is non-null. In that case the Viking session's appendBayIdForEvents builds
		// the displayed string.
		if (aSession instanceof Viking) {
			Viking viking = (Viking) aSession;
			if (facilityAid != null && viking.isBayIDSupported()) {
				// Include bay ID in the display String			
				return (viking.appendBayIdForEvents(facilityAid));
			}
		}
		return facilityAid;
	}

	/**
	 * Touches only the four scan inputs; the buttons and the result fields are left as they are.
	 */
	public void setViewFieldsEnabled(boolean enabled) {
		this.scanFromTextField.setEnabled(enabled);
		this.scanToTextField.setEnabled(enabled);
		this.scanDwellTextField.setEnabled(enabled);
		this.scanStepCombo.setEnabled(enabled);
	}
	
	/**
	 * Sets all three buttons to the same state; handleViewState later sets start and stop
	 * separately from the scan state.
	 */
	public void setViewButtonEnabled(boolean enabled){
		this.stopButton.setEnabled(enabled);
        this.startButton.setEnabled(enabled);
        this.retrieveButton.setEnabled(enabled);
	}
	
	/**
	 * Re-enables the four inputs whatever the state is, shows scan in the status field, then sets
	 * each button from scan.
	 */
	public void handleViewState(){
		this.scanFromTextField.setEnabled(true);
		this.scanToTextField.setEnabled(true);
		this.scanDwellTextField.setEnabled(true);
		this.scanStepCombo.setEnabled(true);
		scanStatusTextField.setText(scan);
		// Stop is enabled only while scan equals START, ignoring case; a null scan disables it.
		if (scan != null && scan.equalsIgnoreCase(QBasedCompScanResourcesI.START)) {
			stopButton.setEnabled(true);

		} else {
			stopButton.setEnabled(false);
		}
		// Start stays disabled for any non-null state other than COMPLETE (compared ignoring case)
		// or STOP (compared exactly). For example, a null scan enables start.
		if (scan != null
				&& !scan.equalsIgnoreCase(QBasedCompScanResourcesI.COMPLETE) && !scan.equals(QBasedCompScanResourcesI.STOP)) {
			startButton.setEnabled(false);
		} else{
			startButton.setEnabled(true);
		}
		// Retrieve is enabled in every state.
		retrieveButton.setEnabled(true);
	}
	
	public void handleViewStateForScanInProgress(){
		// Only start and stop change; the inputs and retrieve keep their current enablement.
		this.startButton.setEnabled(false);
		this.stopButton.setEnabled(true);
	}
	
	/**
	 * The state comes from the changed facility's SCAN attribute. When that attribute is absent,
	 * the view stays unchanged.
	 */
	public void handleViewUpdapeOnDbChanged(FacilityI fac){		
		// A null facility is ignored. Otherwise the SCAN value is cast to Constant and its text
		// becomes the new state before handleViewState refreshes the controls.
		if (fac != null) {			
			Constant scanConst = (Constant) fac.getAttributes().getPropertyValue(SCAN);
			if(scanConst != null){
				this.scan = scanConst.toString();
				handleViewState();
			} 
		}
	}
	
	/**
	 * Copies every scan parameter and result from the response and stores its scan state, but
	 * changes no enablement; handleViewState is what applies a stored state to the buttons.
	 */
	public void updateViewWithValues(QBasedScanRetrieveResponse response){
		scanFromTextField.setText(response.getsFrom());
		scanToTextField.setText(response.getsTo());
		scanStepCombo.setSelectedItem(response.getsStep());
		scanDwellTextField.setText(response.getsDwell());
		scanStatusTextField.setText(response.getScan());
		this.scan = response.getScan();	
		txTotalLinkDispTextField.setText(response.getTxTotalLinkDisp());
		txDispPrecompTextField.setText(response.getTxDispersionPrecomp());
		rxTotalLinkDispTextField.setText(response.getRxTotalLinkDisp());
		rxDispPostCompTextField.setText(response.getRxDispersionPostcomp());
		txProvDispCompTxtField.setText(response.getTxProvisionedDisp());
		foundOptimumCompTxtField.setText(response.getTxDispFound());
		foundAssociatedQTextField.setText(response.getAssocQ());	
	}
	
	/**
	 * Private and called only once, with false, from getCompensationParamsPanel, so within this
	 * class these fields stay disabled for the view's lifetime.
	 */
	private void setCompensationParamsEnable(boolean enable){
		this.facTextField.setEnabled(enable);
		this.scanStatusTextField.setEnabled(enable);
		this.txTotalLinkDispTextField.setEnabled(enable);
		this.txDispPrecompTextField.setEnabled(enable);
		this.rxTotalLinkDispTextField.setEnabled(enable);
		this.rxDispPostCompTextField.setEnabled(enable);
		this.txProvDispCompTxtField.setEnabled(enable);
		this.foundOptimumCompTxtField.setEnabled(enable);	
		this.foundAssociatedQTextField.setEnabled(enable);

	}
	
	/**
     * Sets the scan.
     *
     * @param scan the new scan
     */
    public void setScan(String scan) {
    	// Updates the stored state and the status text without changing any button; the buttons
    	// follow only after handleViewState.
    	this.scan = scan;
    	scanStatusTextField.setText(scan);
    }
    
    /**
     * Gets the scan.
     *
     * @return the scan
     */
    public String getScan() {
		// Returns the last stored state, which is null before any update.
		return scan;
	}
    
    /**
     * Changes the from and to limits only for equipment of type TRM or USSM. The equipment comes
     * from startupFac, while TRANSMODE is read from fac.
     */
    private void setValuesForTRM(VikingFacilityI fac, LongFilterDocument fromFilter, LongFilterDocument toFilter){

		EquipmentI currentEqp  = ((VikingFacility)startupFac).getParentEqp();
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(currentEqp);
		Constant curEqpProvPec = (Constant) currentEqp.getAttributes().getPropertyValue("PROVPEC");
		if(null != currentEqp && ((currentEqp.getType().toString().equals("TRM") || currentEqp.getType().toString().equals("USSM")))){
			 // Equipment that is neither NTK538DZ by PROVPEC key nor of type TYPE6 picks its
			 // limits by baud rate. TYPE6 equipment, whatever its PEC, goes to
			 // setValuesForWl5eTRM, and the remaining NTK538DZ equipment gets a fixed range.
			 if(!(curEqpProvPec != null && curEqpProvPec.getKey().equals(VikingEquipmentConstants.NTK538DZ)) && !"TYPE6".equalsIgnoreCase(curEqpProvPecType) ){
				 
				 // TRANSMODE must be present, since its toString is read directly. Matching is by
				 // substring: a mode containing 35GBAUD gets -44500 to 1000000, one containing
				 // 56GBAUD gets -17500 to 450000, and any other mode leaves the filters as
				 // setRangesForScanToFromField left them.
				 if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("35GBAUD")){
					 
					 fromFilter.setMinValue(-44500L);
					 fromFilter.setMaxValue(1000000L);
					 fromFilter.setPositiveOnly(false);
					 scanFromTextField.setDocument(fromFilter);
					 toFilter.setMinValue(-44500L);
					 toFilter.setMaxValue(1000000L);
					 toFilter.setPositiveOnly(false);
					 scanToTextField.setDocument(toFilter); 
	        		 
				 }else if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("56GBAUD")){
					 
					 fromFilter.setMinValue(-17500L);
					 fromFilter.setMaxValue(450000L);
					 fromFilter.setPositiveOnly(false);
					 scanFromTextField.setDocument(fromFilter);
					 toFilter.setMinValue(-17500L);
					 toFilter.setMaxValue(450000L);
					 toFilter.setPositiveOnly(false);
					 scanToTextField.setDocument(toFilter); 
	        		
				 }
				 				
			}else{
				if("TYPE6".equalsIgnoreCase(curEqpProvPecType)){
					setValuesForWl5eTRM(fac, fromFilter, toFilter);
				}else{
					// NTK538DZ equipment that is not TYPE6 gets -17500 to 270000 on both fields.
					fromFilter.setMinValue(-17500L);
					fromFilter.setMaxValue(270000L);
					fromFilter.setPositiveOnly(false);
					scanFromTextField.setDocument(fromFilter);
					toFilter.setMinValue(-17500L);
					toFilter.setMaxValue(270000L);
					toFilter.setPositiveOnly(false);
					scanToTextField.setDocument(toFilter);
				}
			}
		}
	}
    
    /**
     * Overrides the PEC-based defaults for TRM and USSM equipment by the facility's MODEMCLASS.
     * SUBMARINE gives -5000, 5000 and step 200, TERRESTRIAL gives 0, 17500 and step 1000, and any
     * other class keeps what setDefaultValues wrote.
     */
    private void setDefaultValuesForTRM(VikingFacilityI startupFac, JTextField scanFromField,JTextField scanToField ,JComboBox scanStepCombo){

		// A non-Viking facility has no parent equipment to inspect here, so the PEC-based defaults
		// stand.
		if (!(startupFac instanceof VikingFacility)) {
			return;
		}
		EquipmentI currentEqp  = ((VikingFacility)startupFac).getParentEqp();
		EquipmentAndFacilityUtil.getType(currentEqp);
		Constant curEqpProvPec = (Constant) currentEqp.getAttributes().getPropertyValue("PROVPEC");
		if(null != currentEqp && ((currentEqp.getType().toString().equals("TRM") || currentEqp.getType().toString().equals("USSM")))){
			// For TRM and USSM equipment MODEMCLASS must be present, since its toString is read
			// without a check; both comparisons are exact and case-sensitive.
			if (startupFac.getAttributes().getPropertyValue("MODEMCLASS").toString().equals("SUBMARINE")) {
				scanFromField.setText("-5000");
				scanToField.setText("5000");
				scanStepCombo.setSelectedItem("200");
			}else if (startupFac.getAttributes().getPropertyValue("MODEMCLASS").toString().equals("TERRESTRIAL")) {
				scanFromField.setText("0");
				scanToField.setText("17500");
				scanStepCombo.setSelectedItem("1000");
			}
				
			}
	}
    
    /**
     * Picks limits for TYPE6 equipment from the baud rate in TRANSMODE, testing substrings in this
     * order: 69P5GBAUD, 89P3GBAUD, 71P3GBAUD, 91P6GBAUD, then 95GBAUD; the first match wins.
     */
    private void setValuesForWl5eTRM(VikingFacilityI fac,LongFilterDocument fromFilter,LongFilterDocument toFilter){
    	if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("69P5GBAUD")){
			 
			 // Example: a TRANSMODE containing 69P5GBAUD lets both fields accept -84600 through
			 // 877400, and the filters are installed again with these limits.
			 fromFilter.setMinValue(-84600L);
			 fromFilter.setMaxValue(877400L);
			 fromFilter.setPositiveOnly(false);
			 scanFromTextField.setDocument(fromFilter);
			 toFilter.setMinValue(-84600L);
			 toFilter.setMaxValue(877400L);
			 toFilter.setPositiveOnly(false);
			 scanToTextField.setDocument(toFilter); 
			
	 }else if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("89P3GBAUD")){
		 
		 // A TRANSMODE containing 89P3GBAUD narrows both fields to -49900 through 527700.
		 fromFilter.setMinValue(-49900L);
		 fromFilter.setMaxValue(527700L);
		 fromFilter.setPositiveOnly(false);
		 scanFromTextField.setDocument(fromFilter);
		 toFilter.setMinValue(-49900L);
		 toFilter.setMaxValue(527700L);
		 toFilter.setPositiveOnly(false);
		 scanToTextField.setDocument(toFilter); 
		
	 }else if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("71P3GBAUD")){
		 
		 fromFilter.setMinValue(-80200L);
		 fromFilter.setMaxValue(833900L);
		 fromFilter.setPositiveOnly(false);
		 scanFromTextField.setDocument(fromFilter);
		 toFilter.setMinValue(-80200L);
		 toFilter.setMaxValue(833900L);
		 toFilter.setPositiveOnly(false);
		 scanToTextField.setDocument(toFilter); 
		
	 }else if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("91P6GBAUD")){
		 
		 fromFilter.setMinValue(-48700L);
		 fromFilter.setMaxValue(504600L);
		 fromFilter.setPositiveOnly(false);
		 scanFromTextField.setDocument(fromFilter);
		 toFilter.setMinValue(-48700L);
		 toFilter.setMaxValue(504600L);
		 toFilter.setPositiveOnly(false);
		 scanToTextField.setDocument(toFilter); 
		
	 }else if(fac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("95GBAUD")){
		 
		 fromFilter.setMinValue(-45300L);
		 fromFilter.setMaxValue(469200L);
		 fromFilter.setPositiveOnly(false);
		 scanFromTextField.setDocument(fromFilter);
		 toFilter.setMinValue(-45300L);
		 toFilter.setMaxValue(469200L);
		 toFilter.setPositiveOnly(false);
		 scanToTextField.setDocument(toFilter); 
		 
	 }else{
		 // Any other TYPE6 mode falls back to -17500 to 270000, the same range NTK538DZ equipment
		 // gets in setValuesForTRM.
		 fromFilter.setMinValue(-17500L);
		 fromFilter.setMaxValue(270000L);
		 fromFilter.setPositiveOnly(false);
		 scanFromTextField.setDocument(fromFilter);
		 toFilter.setMinValue(-17500L);
		 toFilter.setMaxValue(270000L);
		 toFilter.setPositiveOnly(false);
		 scanToTextField.setDocument(toFilter); 
	}
    	
    }
}
