/*
 * Abstract modal Swing dialog for picking the pieces of a packet test-access session: it builds a
 * form with equipment, rate, endpoint, mode and two tap selectors plus OK, Cancel, optional Apply
 * and Help buttons. Subclasses fill the tap lists, build the session and handle OK/Apply and Help.
 * Both constructors run createDialog before addActionListeners, because the listeners attach to
 * buttons that only exist once the panels are built. A mode change switches the second tap
 * selector on or off and then recomputes whether OK/Apply may be pressed. Helpers scan the
 * facilities and equipment of the shelf in context to offer endpoints, find ports in test state
 * and group PKTIWF facilities under the test port that supports them.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.client.Util;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.testtoolkit.TestToolKitApplication;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The bundle used for every label and title is not declared here and comes from a supertype;
 * subclasses must supply showDialog, getTASession, both tap populators and the OK/Apply and Help
 * handlers.
 */
public abstract class PTSTASessionDialog extends JBusyDialog implements ResourceAdapter{
	private static final long serialVersionUID = 1L;

	private JPanel buttonPanel;
	private JPanel connectionPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JButton applyButton;
	private JButton helpButton;

	private JLabel rateLabel;
	private JComboBox<ConstantI> rateComboBox;

	private JLabel eqptLabel;
	private SearchComboBoxPanel<String> eqptSearchBox;
	private JLabel tap1Label;
	private SearchComboBoxPanel<FacilityI> tap1SearchBox;
	private JLabel tap2Label;
	private SearchComboBoxPanel<FacilityI> tap2SearchBox;
	private JLabel endPoint;
	private SearchComboBoxPanel<FacilityI> endPointSearchBox;
	private JLabel tapMode;
	private JComboBox<TestAccessMode> tapModeComboBox;
	/**
	 * When null, setHelpIDs does nothing.
	 */
	protected String[] helpReference;
	/**
	 * Only the value "ADD" changes the dialog, by adding the Apply button.
	 */
	protected String mode;
	protected TestAccessConnectionModel model;

	protected ApplicationI app;
	/**
	 * Set only by the constructor that takes a tap port; tap1Fac and tap2Fac are set only by the
	 * constructor that takes an existing session, so each path leaves the other fields null.
	 */
	protected FacilityI tapPortFac;
	protected FacilityI tap1Fac;
	protected FacilityI tap2Fac;
	/**
	 * Keys are ports in test secondary state and values are the PKTIWF facilities each supports,
	 * sorted by slot; setTAPFacs clears and rebuilds it.
	 */
	protected Map<FacilityI, TreeSet<FacilityI>> tapFacs = new HashMap<FacilityI, TreeSet<FacilityI>>();
	/**
	 * Attribute names that must match between an endpoint and a tap facility in
	 * validateEndpointAndTapsProperties.
	 */
	protected List<String> propsToValidate = Arrays.asList("RATE", "CLKMD", "DS0MAP", "MAPPING", "PTRPRCMD", "PYLDSZ", "RTPHDR", "CAS");

	public SearchComboBoxPanel<FacilityI> getTap1SearchBox() {
		return tap1SearchBox;
	}

	public SearchComboBoxPanel<FacilityI> getTap2SearchBox() {
		return tap2SearchBox;
	}

	public SearchComboBoxPanel<FacilityI> getEndPointSearchBox() {
		return endPointSearchBox;
	}

	public SearchComboBoxPanel<String> getEquipmentSearchBox() {
		return eqptSearchBox;
	}

	public JComboBox<TestAccessMode> getTapModeComboBox() {
		return tapModeComboBox;
	}

	public JComboBox<ConstantI> getRateComboBox() {
		return rateComboBox;
	}

	public JButton getApplyButton() {
		return applyButton;
	}
	
	public JButton getOkButton() {
		return okButton;
	}

	protected abstract void handleOkApplyButton(ActionEvent e); 
	public abstract void handleHelpButton(); 

	private ActionListener okBtnActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleOkApplyButton(e);
		}
	};

	/**
	 * Hides the dialog and then disposes it; the dispose override also detaches all listeners.
	 */
	private ActionListener cancelBtnActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};

	private ActionListener helpBtnActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleHelpButton();
		}
	};

	/**
	 * Acts only on SELECTED events, so the DESELECTED event fired for the previous item does not
	 * run the handler a second time.
	 */
	protected ItemListener tapModeComboListener = new ItemListener(){
		@Override
		public void itemStateChanged(ItemEvent e){
			if (e.getStateChange() == ItemEvent.SELECTED) {

				final TestAccessMode mode = (TestAccessMode)e.getItem();
				handleTapModeComboChange(mode);
			}
		}
	};

	/**
	 * The second tap is used only by the MONEF, SPLTAB and SPLTEF modes, compared by their string
	 * form; for those the box is enabled and refilled by the subclass, otherwise (or for a null
	 * mode) it is disabled and emptied so enableDisableButtons stops requiring it. Buttons are
	 * recomputed last because the item counts just changed.
	 */
	protected void handleTapModeComboChange(final TestAccessMode mode) {
		if(tap2SearchBox!=null)
		{
			if(mode != null && (Constants.MONEF.toString().equals(mode.toString()) || 
					Constants.SPLTAB.toString().equals(mode.toString()) || 
					Constants.SPLTEF.toString().equals(mode.toString()))){
				tap2SearchBox.setEnabled(true);
				populateTap2ComboBox();
			} else {
				tap2SearchBox.setEnabled(false);
				tap2SearchBox.removeAllItems();
			}
		}
		enableDisableButtons();	
	}

	protected abstract void showDialog();
	protected abstract TestAccessSession getTASession(); 
	
	protected abstract void populateTap1ComboBox();
	protected abstract void populateTap2ComboBox();
	
	
	/**
	 * Used to start a new session from a tap port; the dialog is modal over the application's
	 * frame.
	 */
	public PTSTASessionDialog(TestAccessConnectionModel model, ApplicationI testToolKitApp,
			String[] helpRef, FacilityI tapPort, String mode) {
		super(Context.getFrame(testToolKitApp), true);
		this.model = model;
		this.app = testToolKitApp;
		this.helpReference = helpRef;
		this.mode = mode;
		this.tapPortFac = tapPort;
		createDialog();
		addActionListeners();
	}

	/**
	 * Pre-fills the taps from an existing session; oldTASession and its first test-access endpoint
	 * must be non-null, while the second endpoint may be absent and leaves tap2Fac null.
	 */
	public PTSTASessionDialog(TestAccessConnectionModel model, ApplicationI testToolKitApp,
			String[] helpRef, TestAccessSession oldTASession, String mode) {
		super(Context.getFrame(testToolKitApp), true);
		this.model = model;
		this.app = testToolKitApp;
		this.helpReference = helpRef;
		this.mode = mode;
		this.tap1Fac = oldTASession.getTestAccessPortEndPoint().getFacility();
		this.tap2Fac = (oldTASession.getTestAccessPortEndPoint2() != null ? oldTASession.getTestAccessPortEndPoint2().getFacility() : null);
		createDialog();
		addActionListeners();
	}

	/**
	 * Puts the form panel in row 0 and the buttons in row 1 of a fixed 400 by 300 dialog that
	 * cannot be resized.
	 */
	public void createDialog() {
		setSize(new Dimension(400, 300));
		setResizable(false);
		setLayout(new GridBagLayout());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(10, 6, 6, 6);
		add(getConnectionPanel(), gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(10, 6, 6, 0);
		add(getButtonPanel(), gbc);
	}

	/**
	 * Built once and cached; the x counter places buttons left to right, so in ADD mode the order
	 * is OK, Cancel, Apply, Help and otherwise OK, Cancel, Help.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new GridBagLayout());
			int x = 0;

			okButton = new JButton(bundle.getStringSafely("ta.ok"));
			buttonPanel.add(okButton, Util.getConstraints(x++, 0, 1, 1, 0, 0, 5,
					5, 0, GridBagConstraints.CENTER, 1, 0));

			cancelButton = new JButton(bundle.getStringSafely("ta.cancel"));
			buttonPanel.add(cancelButton, Util.getConstraints(x++, 0, 1, 1, 0, 0, 5,
					5, 0, GridBagConstraints.CENTER, 1, 0));

			if("ADD".equals(mode)){
				applyButton = new JButton(bundle.getStringSafely("ta.apply"));
				applyButton.setVisible(true);
				buttonPanel.add(applyButton, Util.getConstraints(x++, 0, 1, 1, 0, 0, 5,
					5, 0, GridBagConstraints.CENTER, 1, 0));
			}

			helpButton = new JButton(bundle.getStringSafely("ta.help"));
			buttonPanel.add(helpButton, Util.getConstraints(x++, 0, 1, 1, 0, 0, 5, 5,
					0, GridBagConstraints.CENTER, 1, 0));

			// Gives all buttons one common size so the row lines up.
			Dimension size = Util.getPreferredSize();
			Component[] buttons = new Component[] { cancelButton, helpButton, okButton, applyButton };
			WidgetUtilities.matchWidth(buttons, size.width, size.height);

		}
		return buttonPanel;
	}

	/**
	 * Built once and cached; the gridy values, not the creation order, fix the rows: equipment 0,
	 * rate 1, endpoint 2 (spanning two columns), mode 3, tap 1 in row 4 and tap 2 in row 5.
	 */
	private JPanel getConnectionPanel() {
		if (connectionPanel == null) {
			connectionPanel = new JPanel(new GridBagLayout());
			rateLabel = new JLabel(bundle.getStringSafely("Rate"), SwingConstants.RIGHT);
			rateComboBox = new JComboBox<ConstantI>();
			setCompMinAndPrefSize(rateComboBox, false);
			eqptLabel = new JLabel(bundle.getStringSafely("Equipment"), SwingConstants.RIGHT);
			eqptSearchBox = new SearchComboBoxPanel<String>("");
			setCompMinAndPrefSize(eqptSearchBox, true);
			tap1Label = new JLabel(bundle.getStringSafely("ta.tap1"), SwingConstants.RIGHT);
			tap1SearchBox = new SearchComboBoxPanel<FacilityI>("");
			setCompMinAndPrefSize(tap1SearchBox, true);
			tap2Label = new JLabel(bundle.getStringSafely("ta.tap2"), SwingConstants.RIGHT);
			tap2SearchBox = new SearchComboBoxPanel<FacilityI>("");
			setCompMinAndPrefSize(tap2SearchBox, true);
			endPoint = new JLabel(bundle.getStringSafely("ta.endPoint"), SwingConstants.RIGHT);
			endPointSearchBox = new SearchComboBoxPanel<FacilityI>("");
			setCompMinAndPrefSize(endPointSearchBox, true);
			tapMode = new JLabel(bundle.getStringSafely("ta.mode"), SwingConstants.RIGHT);
			// The mode list comes from a shared constant array, so every dialog offers the same
			// modes in the same order.
			tapModeComboBox = new JComboBox<TestAccessMode>(Constants.testAccessModeConstants);
			tapModeComboBox.addItemListener(tapModeComboListener);

			setCompMinAndPrefSize(tapModeComboBox, false);
			connectionPanel.add(rateLabel, Util.getConstraints(0, 1, 1, 1, 0, 3, 0, 3, 6, GridBagConstraints.EAST, 0, 0));
			connectionPanel.add(rateComboBox, Util.getConstraints(1, 1, 1, 1, 0, 3, 0, 3, 0, GridBagConstraints.WEST, 0, 0));

			connectionPanel.add(eqptLabel, Util.getConstraints(0, 0, 1, 1, 0, 3, 0, 3, 6, GridBagConstraints.EAST, 0, 0));
			connectionPanel.add(eqptSearchBox, Util.getConstraints(1, 0, 1, 1, 0, 3, 0, 3, 0, GridBagConstraints.WEST, 0, 0));
		
			connectionPanel.add(endPoint, Util.getConstraints(0, 2, 1, 1, 0, 3, 0, 3, 6, GridBagConstraints.EAST, 0, 0));
			connectionPanel.add(endPointSearchBox, Util.getConstraints(1, 2, 2, 1, 0, 3, 0, 3, 0, GridBagConstraints.WEST, 0, 0));

			connectionPanel.add(tapMode, Util.getConstraints(0, 3, 1, 1, 0, 3, 0, 3, 6, GridBagConstraints.EAST, 0, 1));
			connectionPanel.add(tapModeComboBox, Util.getConstraints(1, 3, 1, 1, 0, 3, 0, 3, 0, GridBagConstraints.WEST, 0, 0));

			connectionPanel.add(tap1Label, Util.getConstraints(0, 4, 1, 1, 0, 3, 0, 3, 6, GridBagConstraints.EAST, 0, 1));
			connectionPanel.add(tap1SearchBox, Util.getConstraints(1, 4, 1, 1, 0, 3, 0, 3, 0, GridBagConstraints.WEST, 0, 0));

			connectionPanel.add(tap2Label, Util.getConstraints(0, 5, 1, 1, 0, 3, 0, 3, 6, GridBagConstraints.EAST, 0, 1));
			connectionPanel.add(tap2SearchBox, Util.getConstraints(1, 5, 1, 1, 0, 3, 0, 3, 0, GridBagConstraints.WEST, 0, 0));


		}
		return connectionPanel;
	}

	/**
	 * Applies the help ID to this dialog using the stored help references.
	 */
	protected void setHelpIDs(String helpID) {
		if (helpReference != null) {
			HelpSystem.setHelpIDForAll(this, helpReference, helpID);
		}
	}

	/**
	 * Only the preferred size is set: searchable panels get 217 pixels of width and plain combo
	 * boxes 200, both 22 high.
	 */
	private void setCompMinAndPrefSize(Component comp, boolean isSearchable) {
		comp.setPreferredSize(new Dimension(isSearchable? 217 : 200, 22));
	}

	/**
	 * Appends matching facilities of the shelf in context without clearing the box first, so
	 * callers must empty it before a repeat call; app must be a TestToolKitApplication or the cast
	 * fails.
	 */
	protected void populateEndpointComboBox() {

		if(endPointSearchBox != null){
			MemberShelf shelfInContext = ((TestToolKitApplication) app).getToollKitController().getShelfInContext();
			int shelf = shelfInContext.getShelfNumber();
			Iterator<FacilityI> facIterator = ((FacilityModel) model.getEqptModel().getFacilityModel())
					.getData(shelf).iterator();

			while(facIterator.hasNext()){
				FacilityI fac = facIterator.next();
				//Check to see if Facility rate is PKTIWF and underlying endpoint PTP is not secondary state "TS"
				if(("PKTIWF").equalsIgnoreCase(fac.getRate().toString()))
				{
					// A facility is offered only if it has a top-level PTP parent whose secondary
					// state does not contain "TS"; for example a PKTIWF facility under a PTP in
					// state "TS" is skipped, as is one with no PTP parent.
					FacilityI parentFac = model.getTopLevelParentFacility(fac,"PTP");
					if(parentFac != null && !parentFac.getSecondaryState().contains("TS"))
					{
						endPointSearchBox.addItem(fac);
					}
				}
			}
		}
	}

	/**
	 * Collects the endpoint facility of every session in the model, skipping sessions without one;
	 * duplicates are kept and the order follows the model's collection.
	 */
	protected List<FacilityI> getUsedEndpoint(){
		Collection<TestAccessSession> tasList = model.getModelData();

		List<FacilityI> usedEndpoints = new ArrayList<FacilityI>();	
		for(TestAccessSession ta: tasList) {
			//ignore the null ConnectionEndPoint
			if(ta.getConnectionEndPoint() != null) {
                usedEndpoints.add(ta.getConnectionEndPoint().getFacility());
            }
		}
		return usedEndpoints;

	}

	/**
	 * Same scan as getUsedEndpoint, but over each session's first test-access port.
	 */
	protected List<FacilityI> getUsedTap1() {
		Collection<TestAccessSession> tasList = model.getModelData();

		List<FacilityI> usedTap1 = new ArrayList<FacilityI>();
		for(TestAccessSession ta: tasList) {
			if(ta.getTestAccessPortEndPoint() != null){
				usedTap1.add(ta.getTestAccessPortEndPoint().getFacility());
			}
		}
		return usedTap1;
	}

	/**
	 * Same scan again, over the optional second test-access port.
	 */
	protected List<FacilityI> getUsedTap2() {
		Collection<TestAccessSession> tasList = model.getModelData();

		List<FacilityI> usedTap2 = new ArrayList<FacilityI>();
		for(TestAccessSession ta: tasList) {
			if(ta.getTestAccessPortEndPoint2() != null){
				usedTap2.add(ta.getTestAccessPortEndPoint2().getFacility());
			}
		}
		return usedTap2;
	}

	/**
	 * The argument is a resource key, not the title text; the session id is added as context when
	 * a session exists, and any runtime failure falls back to the ta.addTitle text after printing
	 * the stack trace.
	 */
	public void setTitle(String refId) {
		String title = "";
		try {
			String id = ((Viking) this.model.getSession()) != null ? ((Viking) this.model.getSession()).getId() : null;
			title = com.jalnovel.common.widgets.WidgetUtilities.getDialogTitleWithContext(bundle.getStringSafely(refId), id);
		} catch (RuntimeException ex) {
			title = bundle.getStringSafely("ta.addTitle");
			ex.printStackTrace(System.err);
		}
		super.setTitle(title);
	}


	protected void addActionListeners(){
		okButton.addActionListener(okBtnActionListener);
		cancelButton.addActionListener(cancelBtnActionListener);
		helpButton.addActionListener(helpBtnActionListener);

		tapModeComboBox.addItemListener(tapModeComboListener);
	}

	/**
	 * Mirrors addActionListeners and is called from dispose so the listeners do not outlive the
	 * dialog.
	 */
	protected void removeActionListeners(){

		okButton.removeActionListener(okBtnActionListener);
		cancelButton.removeActionListener(cancelBtnActionListener);
		helpButton.removeActionListener(helpBtnActionListener);

		tapModeComboBox.removeItemListener(tapModeComboListener);

	}

	/**
	 * OK and Apply are disabled when the endpoint or first tap list is empty, or when tap 2 is
	 * enabled but empty. Example: endpoints 3, tap 1 has 2, tap 2 disabled with 0 gives enabled;
	 * the same with tap 2 enabled gives disabled. If any box is still null the else branch enables
	 * them; the null checks on buttons cover the Apply button existing only in ADD mode.
	 */
	protected void enableDisableButtons() {
		if( endPointSearchBox != null && tap1SearchBox != null && tap2SearchBox != null &&
				(getEndPointSearchBox().getFilterComboBox().getItemCount() == 0 
				||getTap1SearchBox().getFilterComboBox().getItemCount() == 0
				|| (getTap2SearchBox().isEnabled() && getTap2SearchBox().getFilterComboBox().getItemCount() == 0))){

			if(okButton != null){
				okButton.setEnabled(false);
			}
			if(applyButton != null){
				applyButton.setEnabled(false);
			}

		} else {

			if(okButton != null){
				okButton.setEnabled(true);
			}
			if(applyButton != null){
				applyButton.setEnabled(true);
			}
		}
	}

	/**
	 * Listeners are removed before the window is released.
	 */
	public void dispose() {
		removeActionListeners();
		super.dispose();
	}

	/**
	 * Returns every facility on the shelf in context that is in test secondary state; a HashSet,
	 * so it has no order.
	 */
	protected Set<FacilityI> getAllTapPorts() {
		MemberShelf shelfInContext = ((TestToolKitApplication) app).getToollKitController().getShelfInContext();
		int selectedShelf = shelfInContext.getShelfNumber();
		Iterator<FacilityI> facIterator = ((FacilityModel) model.getEqptModel().getFacilityModel())
				.getData(selectedShelf).iterator();
		Set<FacilityI> allTapPorts = new HashSet<FacilityI>();

		while(facIterator.hasNext()) {
			FacilityI fac = facIterator.next();
			if(EquipmentAndFacilityUtil.isSecondaryStateTest(fac)) {
				allTapPorts.add(fac);
			}
		}
		return allTapPorts;
	}

	/**
	 * Finds the test port whose slot, port and sub-slot equal those of the facility's SUPPTP id;
	 * the shelf is not compared, so allTapPorts should come from one shelf as getAllTapPorts
	 * gives. Returns null when there is no SUPPTP or no match, and if several match, which one is
	 * returned depends on set iteration.
	 */
	public FacilityI getParentFacSupportingTest(FacilityI fac, Set<FacilityI> allTapPorts) {
		IdI parentId = this.getFacSupptpVikingId(fac);
		if (parentId != null) {
			for(FacilityI tsFac : allTapPorts) {
				if (tsFac.getId().getSlot() == parentId.getSlot() &&
						tsFac.getId().getPort() == parentId.getPort() &&
						tsFac.getId().getSubSlotForRelease11AndAbove() == parentId.getSubSlotForRelease11AndAbove()){
					return tsFac;
				}
			}
		}
		return null;
	}

	/**
	 * Returns false if either facility is null or both sit in the same slot; otherwise true only
	 * if each listed property that the endpoint has equals the tap's value. Example: endpoint RATE
	 * set and tap RATE different gives false; a property missing on the endpoint is not checked.
	 */
	protected boolean validateEndpointAndTapsProperties(FacilityI entPoint , FacilityI tapFac) {
		if ((entPoint != null) && (tapFac != null) && (entPoint.getId().getSlot() != tapFac.getId().getSlot())) {
			for(String prop : propsToValidate) {
				ConstantI propEndpoint = (ConstantI)entPoint.getAttributes().getPropertyValue(prop);
				ConstantI propTapFac = (ConstantI)tapFac.getAttributes().getPropertyValue(prop);
				if ((propEndpoint != null) && !propEndpoint.equals(propTapFac)) {
					return false;
				}
			}
		  return true;
		}
		return false;
	}

	/**
	 * Turns the facility's SUPPTP attribute into an id from its key; returns null for a null
	 * facility or a missing attribute.
	 */
	protected IdI getFacSupptpVikingId(FacilityI fac) {
		if (fac != null) {
			ConstantI supptp = (ConstantI) fac.getAttributes().getPropertyValue("SUPPTP");
			if (supptp != null) {
				return new VikingId(supptp.getKey(),false,true);
			}
		}
		return null;
	}
	/**
	 * Label and combo box are shown or hidden together so the form never shows one without the
	 * other.
	 */
	protected void setVisibleRateFilter(boolean visible) {
		rateComboBox.setVisible(visible);
		rateLabel.setVisible(visible);
	}

	protected void setVisibleEquipmentFilter(boolean visible) {
		this.eqptSearchBox.setVisible(visible);
		this.eqptLabel.setVisible(visible);
	}
	
	/**
	 * For pluggable equipment the carrier is looked up and must be of type PTSIF or DIM; other
	 * equipment qualifies only when it is itself DIM. The facilities taken are those of the
	 * equipment, not of its carrier, and only PKTIWF ones with a supporting test port are grouped.
	 * Test ports are fetched once before the loop.
	 */
	protected void setTAPFacs() {
		MemberShelf shelfInContext = ((TestToolKitApplication) app).getToollKitController().getShelfInContext();
        int shelf = shelfInContext.getShelfNumber();
        Iterator<VikingEquipmentI> eqptIterator = ((EquipmentModel) model.getEqptModel()).getData(shelf).iterator();
        Set<FacilityI> allTapPorts = getAllTapPorts();
        tapFacs.clear(); 
        while (eqptIterator.hasNext()) {
            VikingEquipmentI eqpt = eqptIterator.next();
            EquipmentI carrierEqpt = eqpt.getType().isPluggable() ? ((EquipmentModel) model.getEqptModel())
                        .getCarrierEquipment(eqpt.getId()) : eqpt;
            if ((eqpt.getType().isPluggable() && "PTSIF".equalsIgnoreCase(carrierEqpt.getType().getKey())) ||  "DIM".equalsIgnoreCase(carrierEqpt.getType().getKey())) {
            	FacilityI[] eqptFacs = eqpt.getFacilities();
                for (FacilityI fac : eqptFacs) {
                    if (("PKTIWF").equalsIgnoreCase(fac.getRate().toString())) {
                    	FacilityI parentTsFac = getParentFacSupportingTest(fac, allTapPorts);
                    	if (parentTsFac != null) {
                    		if (!tapFacs.containsKey(parentTsFac)) {
                    			// A new slot-sorted set is made the first time a test port is
                    			// seen; facilities that the comparator ranks equal are kept only
                    			// once.
                    			TreeSet<FacilityI> facList = new TreeSet<FacilityI>(new SlotComparator());
                    			tapFacs.put(parentTsFac,facList);
                    		}
                    		tapFacs.get(parentTsFac).add(fac);
                    	}
                    }
                }	
            }
        }
	}

}
