/*
 * Builds and drives a Swing wizard page where the user picks a card PEC for a slot, then picks
 * plug PECs for that card's ports, together with equipment profiles, provisioning mode, primary
 * states and the AINS secondary state. Inputs arrive through the wizard context under
 * CardViewPopulationKeys. On OK or Apply, the choices are written back under CardProvisioningKeys,
 * and updateView later locks whatever was submitted. portSearchComboMap, keyed by port number, is
 * the shared record of the current port rows; every plug-related method iterates it.
 * getWizardPanel has to run before populateView, because it creates cardAinsPanel and the first
 * port rows. Choosing another card PEC rebuilds the port rows and refills every dependent combo.
 */
package com.sellara.optical.viking.trafficWizard.client.view;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardPecInfo;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvCheckBoxes;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningComponents;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardViewPopulationKeys;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PlugPecInfo;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PrimaryStates;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.SecondaryState;
import com.sellara.optical.viking.trafficWizard.common.WizardView;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants.WizardLabel;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.APPLY_TTIP;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CARD_CONF_TITLE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.NO_PLUG_MESG;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.OK_TTIP;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PORT_CONF_TITLE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.SECONDARY_STATE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.SECONDRY_STATE_TITLE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.TOOLTIP_SEARCH_COMBO;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningComponents.PLUG_PEC_COMBO;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningComponents.PSTATE;
import static com.sellara.optical.viking.trafficWizard.util.WizardConstants.EMPTY_STR;
import static com.sellara.optical.viking.trafficWizard.util.WizardConstants.EQUAL;
import static com.sellara.optical.viking.trafficWizard.util.WizardConstants.HYPHEN;
import static com.sellara.optical.viking.trafficWizard.util.WizardConstants.SEMI_COLON;
import static com.sellara.optical.viking.trafficWizard.util.WizardConstants.SPACE;

/**
 * Wizard page implementing the WizardView hooks: panel construction, population, post-submit
 * update, listener registration and the dialog title.
 */
public class CardProvView extends WizardView {
	
	/**
	 * Two-way channel: view inputs are read from it and user choices are written back into its
	 * info map.
	 */
	private MetroWizardContext wContext = null;
	private JComboBox<String> slotCombo = null;
	/**
	 * Filter combo owned by validCardComboSearchPanel; its selected CardPecInfo drives every
	 * card-dependent combo and the port layout.
	 */
	private JComboBox<CardPecInfo> validCardPecCombo = null;
	private JComboBox<String> cardPStateCombo = null;
	private JPanel cardPecPanel = null;
	private ActionListener actionListener = null;
	/**
	 * One box per port, in the same order as the port list; the array is replaced each time the
	 * port rows are rebuilt.
	 */
	private CardProvCheckBoxes[] plugCheckBoxes = null;
	/**
	 * Built with 0, whereas each per-port box gets its port number; it toggles only the enabled
	 * port boxes.
	 */
	private CardProvCheckBoxes selectAllCheckBoxes = null;
	/**
	 * Parallel to plugCheckBoxes; set to null when the selected card has no ports.
	 */
	private JComboBox<PlugPecInfo> [] plugPecCombo = null;
	private JComboBox<String> plugPStateCombo = null;
	private JComboBox<Object> equipmentProfile1Combo = null;
	private JComboBox<Object> equipmentProfile2Combo = null;
	private JComboBox<String> provisioningModeCombo = null;
	/**
	 * The port scroll pane currently placed in cardPecPanel; it must be removed before a new one
	 * is built.
	 */
	private JScrollPane plugScrollPane = null;
	private ArrayList<ActionListener> listenerList = null;
	private SearchComboBoxPanel<CardPecInfo> validCardComboSearchPanel = null;
	private SearchComboBoxPanel<PlugPecInfo>[] plugPecComboSearchPanel = null;
	/**
	 * Port number to that port's search panel and check box; rebuilt by
	 * createPlugProvisioningPanel and read by all plug handling.
	 */
	private HashMap<Integer, ComboSearchPanelAndAddPort> portSearchComboMap = null;
	private JPanel plugPanel = null;
	private JPanel cardAinsPanel = null;
	private JTextField cardAINSTxt = null;
	private JLabel cardAINSLabelF = null;
	private JCheckBox cardAINSCheckBox = null;
	/**
	 * Created only when there is at least one port; otherwise it keeps whatever instance an
	 * earlier rebuild left.
	 */
	JPanel psAinsPanel = null;
	private JPanel plugAinsPanel = null;
	private JCheckBox plugAINSCheckBox = null;
	private ActionListener plugCheckBoxListener = null;
	/**
	 * Widest card PEC entry, used as the combo's prototype display value so typing in the filter
	 * does not shrink it.
	 */
	private CardPecInfo maxLengthCardPec = null;
	private KeyListener cardPecKeyListener = null;
	/**
	 * Widest plug PEC across all ports; applied to every plug combo as its prototype display
	 * value.
	 */
	private PlugPecInfo maxLengthPlugPec = null;
	private KeyListener plugPecKeyListener = null;

	/**
	 * Constructor to initialize widgets
	 * @param wContext
	 */
	public CardProvView(MetroWizardContext wContext){
		// The dialog comes from the superclass, so the size can only be set after super(wContext).
		super(wContext);
		//default dimensions
		this.getDialog().setSize(800, 500);
		this.wContext = wContext;
		cardPecPanel = new JPanel();
		slotCombo = new JComboBox<String>();
		equipmentProfile1Combo =  new JComboBox<Object>();
		equipmentProfile2Combo =  new JComboBox<Object>();
		provisioningModeCombo =  new JComboBox<String>();
		// The select-all box needs its listener before any port rows exist; the listener reads
		// portSearchComboMap at event time, so later rows are covered too.
		selectAllCheckBoxes = new CardProvCheckBoxes(0);
		selectAllCheckBoxes.setText(CardProvisioningComponents.SELECT_ALL.getLabelName());
		cardAINSCheckBox = new JCheckBox(CardProvisioningComponents.AINS.getLabelName());
		cardAINSTxt = new JTextField();
		cardAINSLabelF = new JLabel("Secondary State :");
		// The text field and its label are the read-only view of an existing secondary state;
		// showCardAINSPanel shows them in place of the check box panel.
		cardAINSTxt.setEnabled(false);
		cardAINSTxt.setVisible(false);
		cardAINSLabelF.setVisible(false);
		plugAINSCheckBox = new JCheckBox(CardProvisioningComponents.AINS.getLabelName());
		// Both primary-state combos start with every PSTATE value; handlePlugPState and the card
		// state listener narrow the plug list later.
		cardPStateCombo = new JComboBox<String>(PSTATE.getPossibleValuesAsStringArray());
		plugPStateCombo = new JComboBox<String>(PSTATE.getPossibleValuesAsStringArray());
	
		addSelectAllCheckBoxListener();
		
		listenerList = new ArrayList<ActionListener>();
		validCardComboSearchPanel = new SearchComboBoxPanel<CardPecInfo>(TOOLTIP_SEARCH_COMBO);
		// Listeners go on the search panel's inner filter combo, not on the panel itself.
		validCardPecCombo =  validCardComboSearchPanel.getFilterComboBox();
		portSearchComboMap = new HashMap<Integer, ComboSearchPanelAndAddPort>();
		// The same lazily built listener is later registered on OK, Apply and Help, and it
		// branches on the event source type.
		validCardPecCombo.addActionListener(getActionListener());
		// Re-applies the widest-item prototype on each key press in the editor.
		validCardPecCombo.getEditor().getEditorComponent().addKeyListener(getCardPECKeyListener());
	}
	
	/**
	 * return ActionListener to monitor all ActionEvents generated in CardProvView
	 * @return
	 */
	private ActionListener getActionListener(){
		
		// Created once so the card combo and the dialog buttons share one instance.
		if(actionListener == null){
			actionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {

					//populate Plug PEC panel for each port again based on selection
					if(evt.getSource() instanceof JComboBox){
						
						//populate Cpec codes and profiles for new selected card PEC
						final CardPecInfo  cPecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
						
						//how many ports this card (pec no) supports
						List<Integer> prtList = EnFHelper.getPortList(cPecInfo.getPecNo());
						
						//remove old port panel (plug panel) and revalidate later
						cardPecPanel.remove(plugScrollPane);
						cardPecPanel.revalidate();

						//create new panels for above ports
						createPlugProvisioningPanel(prtList);
						
						//get array of plug pec codes  for each port
						final HashMap<Integer, List<PlugPecInfo>> plugMap = EnFHelper.getPlugMap(cPecInfo.getPecNo(), prtList);
						
						//populate combo boxes for above plug pec codes in each port
						populatePlugCombos(plugMap);

						//populate plug pec codes based on current inventory
						handleInventoryPlugPECs(plugMap);
						
						//populate profiles and modes
						populateCardProvParameters();

						// Resets both AINS check boxes from scratch, because support and defaults
						// depend on the newly chosen PEC.
						handleAINSSetting();
						
						// The title embeds the PEC type, so it is refreshed after each selection.
						getDialog().setTitle(getTitle());
						cardPecPanel.repaint();
					}else if(evt.getSource() instanceof JButton){

						// Buttons are recognised by their label text; OK and Apply both take the
						// submit path.
						if(((JButton)evt.getSource()).getText().equals(WizardLabel.OK.getLabelName()) || ((JButton)evt.getSource()).getText().equals(WizardLabel.APPLY.getLabelName())){
							//fill up card provisioning parameters like profiles and provisioning mode and card AINS
							if(validCardPecCombo.isEnabled()){
								//prepare card parameters (profiles and pmode) parameters for CPEC
								clearCardProvParameter();
								wContext.setAttributeInInfoMap(CardProvisioningKeys.ADD_ALL.toString(), true);
								wContext.setAttributeInInfoMap(CardProvisioningKeys.ADD_PLUG.toString(), true);
								wContext.setAttributeInInfoMap(CardProvisioningKeys.CARD_PEC.toString(), validCardPecCombo.getSelectedItem());
								// Defaults to the empty string and is replaced only when the card
								// AINS box is enabled.
								wContext.setAttributeInInfoMap(CardProvisioningKeys.CARD_AINS.toString(), EMPTY_STR);
								if(cardAINSCheckBox.isEnabled())
									wContext.setAttributeInInfoMap(CardProvisioningKeys.CARD_AINS.toString(), SecondaryState.getSState(cardAINSCheckBox.isSelected()));
								fillCardProvParameters();
							}else{
								//we are ready to add plug only now
								wContext.setAttributeInInfoMap(CardProvisioningKeys.ADD_ALL.toString(), false);
							}
							
							// Holds only ports whose box is both checked and enabled; it is stored
							// even when empty.
							HashMap<Integer, PlugPecInfo> pMap = getPlugMap();
							wContext.setAttributeInInfoMap(CardProvisioningKeys.PLUG_PEC_MAP.toString(), pMap);
							
							// Plug AINS and plug primary state are recorded only when at least one
							// plug was chosen.
							if(pMap.size() != 0){
								//record plug provisioning parameters like AINS and Primary State								
								wContext.setAttributeInInfoMap(CardProvisioningKeys.PLUG_AINS.toString(), EMPTY_STR);
								if(plugAINSCheckBox.isEnabled())
									wContext.setAttributeInInfoMap(CardProvisioningKeys.PLUG_AINS.toString(), SecondaryState.getSState(plugAINSCheckBox.isSelected()));
								wContext.setAttributeInInfoMap(CardProvisioningKeys.PLUG_PRIMARY_STATE.toString(), plugPStateCombo.getSelectedItem().toString());
							}
							
						}else if(((JButton)evt.getSource()).getText().equals(WizardLabel.HELP.getLabelName())){
							HelpSystem.showHelpFor("sm.6500.r10.slv.cardProvisioning.dialog", wizardDialog);
						}
						
					}
				}
			};
		}
		return actionListener;
	}

	/**
	 * returns map of port number to the selected plug PEC, 
	 * for ports whose check box is selected and enabled only
	 * @return
	 */
	private HashMap<Integer, PlugPecInfo>getPlugMap(){
		// Collects the submission: a port counts only if its box is checked and still enabled. For
		// example, with port 1 checked, port 2 checked but locked, and port 3 unchecked, the
		// result is {1: selected plug}. Iteration order follows the HashMap.
		final HashMap<Integer, PlugPecInfo> plugPecMap = new HashMap<Integer, PlugPecInfo>();
		Iterator<Integer> itr = this.portSearchComboMap.keySet().iterator();
		while (itr.hasNext()) {
			Integer key = (Integer) itr.next();
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			// Boxes disabled by updateView or handleCardProvisioned belong to ports already
			// submitted or present, so they are skipped.
			if(cData.getPlugCheckBox().isSelected() && cData.getPlugCheckBox().isEnabled()){
				final JComboBox<PlugPecInfo> pCombo = cData.getSPanel().getFilterComboBox();
				plugPecMap.put(key, (PlugPecInfo)pCombo.getSelectedItem());
			}
		}
		return plugPecMap;
	}

	/**
	 * Adds a listener for select all check box
	 */
	private void addSelectAllCheckBoxListener(){
		selectAllCheckBoxes.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Disabled boxes keep their state, so locked ports are never re-selected or
				// cleared.
				Iterator<Integer> itr = portSearchComboMap.keySet().iterator();
				while (itr.hasNext()) {
					Integer key = (Integer) itr.next();
					ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
					if(cData.getPlugCheckBox().isEnabled()){
						cData.getPlugCheckBox().setSelected(selectAllCheckBoxes.isSelected());
					}
				}
			}
		});
	}

	/**
	 * return action listener for all plug check boxes
	 * @return
	 */
	private ActionListener getPlugCheckBoxListener(){
		
		// One shared instance for all port boxes; it recomputes the select-all state from the
		// whole array on each click.
		if(plugCheckBoxListener == null){
			
			plugCheckBoxListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent aEvent) {
					// Disabled boxes are ignored and the scan stops at the first enabled unchecked
					// box. With [enabled+checked, disabled, enabled+checked] the result is true.
					// With no enabled boxes, it also stays true.
					boolean isAllSelected = true;
					
					for (int count = 0; count < plugCheckBoxes.length; count++) {
						
						if(plugCheckBoxes[count].isEnabled()){
							
							if(!plugCheckBoxes[count].isSelected()){
								isAllSelected = false;
								break;
							}
						}
					}
					
					selectAllCheckBoxes.setSelected(isAllSelected);
				}
			};
		}
		
		return plugCheckBoxListener;
	}
	
	/**
	 * clears card provisioning related parameters like profiles and prov mode in information map
	 * if user remains on this view while selecting some other card PEC
	 */
	private void clearCardProvParameter(){
		// CARD_PRIMARY_STATE is not cleared here because fillCardProvParameters writes it
		// unconditionally.
		wContext.remove(CardProvisioningKeys.EQUIP_PROFILE_1.toString());
		wContext.remove(CardProvisioningKeys.EQUIP_PROFILE_2.toString());
		wContext.remove(CardProvisioningKeys.PROVISIOING_MODE.toString());
	}
	
	/**
	 * fillups card provisioning related parameters like profiles and prov mode from user's selection
	 */
	private void fillCardProvParameters(){
		// Each key is written only when its combo has entries, as TL1 name, EQUAL, then the
		// Constant key; for a profile whose key is K this gives the EQUIP_PROFILE1 TL1 name, EQUAL
		// and K. The selected item must be a Constant for the cast.
		if(equipmentProfile1Combo.getModel().getSize() != 0){
			//use selection from profile 1
			final Constant selectedProfile1 = (Constant) equipmentProfile1Combo.getSelectedItem(); 
			wContext.setAttributeInInfoMap(CardProvisioningKeys.EQUIP_PROFILE_1.toString(), 
					CardProvisioningComponents.EQUIP_PROFILE1.getTL1Name() + EQUAL + selectedProfile1.getKey());
		}

		if(equipmentProfile2Combo.getModel().getSize() != 0){
			final Constant selectedProfile2 = (Constant) equipmentProfile2Combo.getSelectedItem(); 
			wContext.setAttributeInInfoMap(CardProvisioningKeys.EQUIP_PROFILE_2.toString(), 
					CardProvisioningComponents.EQUIP_PROFILE2.getTL1Name() + EQUAL + selectedProfile2.getKey());
		}

		if(provisioningModeCombo.getModel().getSize() != 0){
			wContext.setAttributeInInfoMap(CardProvisioningKeys.PROVISIOING_MODE.toString(), 
					CardProvisioningComponents.PROV_MODE.getTL1Name() + EQUAL + provisioningModeCombo.getSelectedItem().toString().toUpperCase());
		}
		
		// Written on every card submission, even when the other combos are empty.
		wContext.setAttributeInInfoMap(CardProvisioningKeys.CARD_PRIMARY_STATE.toString(), cardPStateCombo.getSelectedItem().toString());
	}

	@Override
	public Component getWizardPanel() {
		
		// Layout: cardPecPanel row 0 holds the card section, and row 1 receives the port scroll
		// pane added by createPlugProvisioningPanel.
		cardPecPanel.setLayout(new GridBagLayout());
		
		//Card Provisioning related components
		final JPanel slotCardPecPanel =  new JPanel();
		slotCardPecPanel.setBorder(BorderFactory.createTitledBorder(CARD_CONF_TITLE));
		slotCardPecPanel.setLayout(new GridBagLayout());
		
		final JPanel firstPanel = new JPanel();
		slotCardPecPanel.setLayout(new GridBagLayout()); 
		final JLabel slotLabel = new JLabel(CardProvisioningComponents.SLOT_COMBO.getLabelName());
		
		//Add Slot label to first row
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		firstPanel.add(slotLabel, gbc);
		
		//Add Slot combo box to first row, next cell
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		slotCombo.setPreferredSize(new Dimension(50, 20));
		firstPanel.add(slotCombo, gbc);
		
		// Display only: the slot list and selection are set in populateView, and the user cannot
		// change them.
		slotCombo.setEnabled(false);
		
		//Add Card PEC label to first row, next cell
		final JLabel cardPecLabel =  new JLabel();
		cardPecLabel.setText(CardProvisioningComponents.CARD_PEC_COMBO.getLabelName());
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		firstPanel.add(cardPecLabel, gbc);
		
		//Add Card PEC combo to first row, next cell
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		firstPanel.add(validCardComboSearchPanel, gbc);
		
		//Add first row to give panel
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		slotCardPecPanel.add(firstPanel, gbc);
		
		//add second panel holding profiles, mode, pstate and AINS
		final JPanel secPanel = new JPanel();
		secPanel.setLayout(new GridBagLayout());
		
		JLabel equipProfileLabel = new JLabel(CardProvisioningComponents.EQUIP_PROFILE1.getLabelName());
		equipmentProfile1Combo.setPreferredSize(new Dimension(170, 20));
		
		// Add Equipment label to second panel, first row
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		secPanel.add(equipProfileLabel, gbc);
		
		//Add Equipment profiles combo to second panel, first row, next cell
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		// The large right inset keeps the combo column narrow and pushed to the left of the second
		// panel.
		gbc.insets = new Insets(3, 0, 0, 328);
		secPanel.add(equipmentProfile1Combo, gbc);
		
		JLabel equipProfileLabel1 = new JLabel(CardProvisioningComponents.EQUIP_PROFILE2.getLabelName());
		equipmentProfile2Combo.setPreferredSize(new Dimension(160, 20));
		
		// Add Equipment label to second panel, second row
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 7);
		secPanel.add(equipProfileLabel1, gbc);
		
		// Add Equipment profile2 combo to second panel, second row and second cell
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 0, 0, 328);
		secPanel.add(equipmentProfile2Combo, gbc);

		JLabel pMode = new JLabel(CardProvisioningComponents.PROV_MODE.getLabelName());
		
		// Add Provisioning label to second panel, third row
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 4);
		secPanel.add(pMode, gbc);
		
		provisioningModeCombo.setPreferredSize(new Dimension(170, 20));

		// Add Provisioning mode combo to second panel, third row and second cell
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 0, 0, 328);
		secPanel.add(provisioningModeCombo, gbc);
		
		final JLabel pState = new JLabel(CardProvisioningComponents.PSTATE.getLabelName());
		
		//add pState to second panel, forth row
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 0, 12);
		secPanel.add(pState, gbc);
		
		cardPStateCombo.setPreferredSize(new Dimension(170, 20));
		// Changing the card primary state resets the plug primary-state choices to match.
		cardPStateCombo.addActionListener(getCardPStateComboListener());
		
		//add pState combo to second panel, forth row and second cell
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 0, 0, 328);
		secPanel.add(cardPStateCombo, gbc);

		//add Card AINS panel for secondary state
		this.cardAinsPanel = new JPanel();
		this.cardAinsPanel.setMinimumSize(new Dimension(170, 45));
		this.cardAinsPanel.setMaximumSize(new Dimension(170, 45));
		this.cardAinsPanel.setPreferredSize(new Dimension(170, 45));
		this.cardAinsPanel.setLayout(new GridBagLayout());
		this.cardAinsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
																SECONDRY_STATE_TITLE));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		this.cardAinsPanel.add(this.cardAINSCheckBox);
		
		//add ainsPanel to second panel, fifth row and second cell
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.insets = new Insets(0, 0, 0, 328);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The check box panel shares cell (1,4) with cardAINSTxt; showCardAINSPanel keeps exactly
		// one of them visible.
		secPanel.add(cardAinsPanel, gbc); 
		
		//add secondary state label to second panel, fifth row and first cell
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 10, 0, 7);
		// Label for the read-only secondary state text; it is visible together with cardAINSTxt,
		// never with the check box panel.
		secPanel.add(cardAINSLabelF, gbc); 
		
		// Ains TextField
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 0, 0, 328);
		this.cardAINSTxt.setPreferredSize(new Dimension(160, 20));
		secPanel.add(this.cardAINSTxt, gbc); 
		
		//add second panel to first panel column.. at column no 0
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		slotCardPecPanel.add(secPanel, gbc); 
		
		//now Add card provisioning panel to main card provisioning panel
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		cardPecPanel.add(slotCardPecPanel, gbc);
		
		setOKButtonTtip(OK_TTIP);
		setApplyButtonTtip(APPLY_TTIP);
		
		// PORTS_LIST must be present in the context, because createPlugProvisioningPanel reads its
		// size at once.
		List<Integer> prtList = (List<Integer>) wContext.getAttributeValue(CardViewPopulationKeys.PORTS_LIST.toString());
		createPlugProvisioningPanel(prtList);
		
		return this.cardPecPanel;
	}

	private ActionListener getCardPStateComboListener(){
		// A new listener is returned on each call; it is attached to the card primary-state combo
		// in getWizardPanel.
		return new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				//handle plug Pstate
				plugPStateCombo.setModel(new DefaultComboBoxModel<String>(PrimaryStates.getPrimaryStates()));
				if(cardPStateCombo.getSelectedItem().toString().equalsIgnoreCase(PrimaryStates.OOS.getOOSState())){
					//only OOS is supported in this case
					plugPStateCombo.setModel(new DefaultComboBoxModel<String>(new String[]{PrimaryStates.OOS.getOOSState()}));
				}
			}
		};
	}
	
	/**
	 * Rebuilds the port rows and resets the per-port arrays and map. Callers replacing existing
	 * rows must first remove the old plugScrollPane from cardPecPanel.
	 */
	private void createPlugProvisioningPanel(List<Integer> prtList){
		
		// Old port entries are dropped so that getPlugMap and the inventory handling only see the
		// new card's ports.
		portSearchComboMap.clear();
		selectAllCheckBoxes.setSelected(false);
		
		//building plug view constraints
		final int noOfPorts = prtList.size();
		
		//	Add Plug Provision Panel
		this.plugScrollPane = new JScrollPane();
		plugScrollPane.setBorder(BorderFactory.createTitledBorder(PORT_CONF_TITLE));
		plugScrollPane.setMinimumSize(new Dimension(200, 300));
		plugScrollPane.setPreferredSize(new Dimension(200, 300));
		
		plugPanel = new JPanel();
		plugPanel.setLayout(new GridBagLayout());
		
		//Adding main plug panel to Scroll Pane JPanel is added to plugScrollPane viewport
		plugPanel.setLayout(new GridBagLayout());
		plugScrollPane.getViewport().add(plugPanel);
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		//Only add components in cases when we have at least one port and PEC codes are there
		plugCheckBoxes = new CardProvCheckBoxes[noOfPorts];
		plugPecCombo = new JComboBox[noOfPorts];
		JLabel [] plugPeclabel = new JLabel[noOfPorts];
		plugPecComboSearchPanel = new SearchComboBoxPanel[noOfPorts];
		
		// Row 0 holds the plug state/AINS block and the select-all box; ports start at row 1. For
		// ports [3, 4], port 3 fills row 1, columns 0 to 2, and port 4 fills row 2.
		if(noOfPorts >= 1){
			
			int gridx = 0;
			int gridy = 1;
			
			for (int count = 0; count < noOfPorts; count++) {
				
				//add the plug label - first column
				plugPeclabel[count] = new JLabel(PLUG_PEC_COMBO.getLabelName() + " " + prtList.get(count));
				plugCheckBoxes[count] = new CardProvCheckBoxes(prtList.get(count));
				plugCheckBoxes[count].addActionListener(getPlugCheckBoxListener());
				plugPecComboSearchPanel[count] = new SearchComboBoxPanel<PlugPecInfo>(TOOLTIP_SEARCH_COMBO);
				// Keyed by port number, so a repeated port number in prtList replaces the earlier
				// map entry while the arrays keep both rows.
				portSearchComboMap.put(prtList.get(count), new ComboSearchPanelAndAddPort(plugPecComboSearchPanel[count], plugCheckBoxes[count]));
				plugPecCombo[count] =  plugPecComboSearchPanel[count].getFilterComboBox();
				
				//for setting max length of combo
				plugPecCombo[count].getEditor().getEditorComponent().addKeyListener(getPlugPECKeyListener()); 
				
				gbc = new GridBagConstraints();
				gbc.gridx = gridx++;
				gbc.gridy = gridy;	
				gbc.anchor = GridBagConstraints.EAST;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(0, 0, 0, 5);
				plugPanel.add(plugPeclabel[count], gbc);
				
				//add the plug combo - second column
				gbc = new GridBagConstraints();
				gbc.gridx = gridx++;
				gbc.gridy = gridy;	
				gbc.anchor = GridBagConstraints.EAST;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				plugPanel.add(plugPecComboSearchPanel[count], gbc);
				
				//add the check boxes - third column
				gbc = new GridBagConstraints();
				gbc.gridx = gridx++;
				gbc.gridy = gridy;	
				gbc.anchor = GridBagConstraints.EAST;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(0, 10, 0, 0);
				plugPanel.add(plugCheckBoxes[count], gbc);
				
				//repeat panel adding for next row...
				gridy++;
				gridx = 0;
			}
			
			// The container panels are rebuilt each time, but plugPStateCombo and plugAINSCheckBox
			// are the same instances moved into the new panels, so their selections carry over.
			psAinsPanel = new JPanel();
			psAinsPanel.setBorder(BorderFactory.createEtchedBorder());
			psAinsPanel.setLayout(new GridBagLayout());
			final JLabel pState =  new JLabel(CardProvisioningComponents.PSTATE.getLabelName());
			
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;	
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(12, 5, 0, 5);
			psAinsPanel.add(pState, gbc);
			
			plugPStateCombo.setPreferredSize(new Dimension(100, 20));
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;	
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(12, 0, 0, 5);
			psAinsPanel.add(plugPStateCombo, gbc);
			
			plugAinsPanel = new JPanel();
			plugAinsPanel.setMaximumSize(new Dimension(200, 45));
			plugAinsPanel.setMinimumSize(new Dimension(200, 45));
			plugAinsPanel.setPreferredSize(new Dimension(200, 45));
			plugAinsPanel.setLayout(new GridBagLayout());
			plugAinsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), SECONDRY_STATE_TITLE));
			
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			plugAinsPanel.add(plugAINSCheckBox);
			

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;	
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 10, 3, 0);
			plugPanel.add(psAinsPanel, gbc);
			
			//Add Plug Ains panel at third column
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;	
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 10, 0, 0);
			gbc.weightx = 1;
			// The secondary-state box sits inside psAinsPanel, to the right of the plug
			// primary-state combo.
			psAinsPanel.add(plugAinsPanel, gbc);
			
			//Add select All CheckBox at third column
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;	
			gbc.insets = new Insets(0, 10, 0, 0);
			plugPanel.add(selectAllCheckBoxes, gbc);
			
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;	
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.weighty = 1;
			// Placed under the card section and given all extra space, so the port list grows with
			// the dialog.
			cardPecPanel.add(plugScrollPane, gbc);
			
			
		}else{
			
			//not a pluggable card...add message label and don't show pecs, check boxes, pstate and ains
			plugScrollPane = new JScrollPane();
			plugScrollPane.setBorder(BorderFactory.createTitledBorder(PORT_CONF_TITLE));
			plugScrollPane.setMinimumSize(new Dimension(200, 300));
			plugScrollPane.setPreferredSize(new Dimension(200, 300));

			JPanel pan = new JPanel();
			pan.setLayout(new GridBagLayout());
			JLabel lb = new JLabel(NO_PLUG_MESG);

			//Adding plug pan to plugScrollPane viewport
			plugScrollPane.getViewport().add(pan);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;	
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.insets = new Insets(0, 240, 0, 0);
			pan.add(lb, gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;	
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.weighty = 1;
			cardPecPanel.add(plugScrollPane, gbc);
			// plugCheckBoxes stays a zero-length array, so loops over it do nothing; plugPecCombo
			// becomes null.
			plugPecCombo = null;
		}
	}

	@Override
	public void populateView() {
		
		//card slots and pec panel - first row
		String noOfSlot = wContext.getAttributeValue(CardViewPopulationKeys.NO_OF_SLOTS.toString()).toString();
		final ArrayList<String> slotList = new ArrayList<String>();
		for (int count = 1; count < Integer.parseInt(noOfSlot); count++) {
			slotList.add(String.valueOf(count));
		}
		slotCombo.setModel(new DefaultComboBoxModel<String>(slotList.toArray(new String[]{})));
		slotCombo.setSelectedItem(wContext.getSlotNo());
		
		//handle Card PEC combo - card pec codes for particular slot
		final List<EquipmentDescriptionI> eqList = (List<EquipmentDescriptionI>) wContext.getAttributeValue(CardViewPopulationKeys.CARD_PECS_LIST.toString());
		
		final ArrayList<CardPecInfo> cList = new ArrayList<CardPecInfo>();
		// Each equipment description becomes a CardPecInfo built from its PEC code, AID type and
		// ctype.
		for (EquipmentDescriptionI eq : eqList) {
			cList.add(new CardPecInfo(eq.getPecCode(), eq.getAidType(), eq.getcType()));
		}
		validCardComboSearchPanel.setModel(cList);
	
		//handle plug combos - plug pec codes for each particular port and plug checkboxes
		final HashMap<Integer, List<PlugPecInfo>> perPortPlugDetails = (HashMap<Integer, List<PlugPecInfo>>) wContext.getAttributeValue(CardViewPopulationKeys.PLUG_PECS_LIST.toString());
		// Only ports already in portSearchComboMap, from getWizardPanel, get models; extra map
		// entries are ignored.
		populatePlugCombos(perPortPlugDetails);
	
		//populate profiles and pmode parameter combo box
		populateCardProvParameters();
	
		// A missing flag counts as not provisioned.
		final Boolean isProvisioned = (Boolean)wContext.getAttributeValue(CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString()); 
		if(isProvisioned != null && isProvisioned){
			handleCardProvisioned();
			// After handleCardProvisioned has locked the installed plugs, inventory PECs can only
			// land on ports whose combo is still enabled.
			handleInventoryPlugPECs(perPortPlugDetails);
			// When no port is left to add, the port check boxes and the plug state/AINS block are
			// hidden.
			if(selectAllCheckBoxes !=null && !selectAllCheckBoxes.isEnabled()){
				this.showPluggableChkBoxesAndAINS(false);
			}
		}else{
			/* card is not provisioned */
			// set the card/plug from inventory... if configured
			processShelfInventoryInfo (cList, perPortPlugDetails);
			handleAINSSetting();
		}
		
		//for setting max length of combo
		initLongestCardPEC(cList);
		initLongestPlugPEC(perPortPlugDetails);
	}
	
	private void handleAINSSetting(){
		
		// Everything is first reset to off and disabled. populateAINSTxt may then switch to the
		// read-only text when equipment exists. If the PEC supports AINS, the check boxes are
		// enabled, shown again and preset to the default, which overrides the text view.
		this.cardAINSCheckBox.setEnabled(false);
		this.cardAINSCheckBox.setSelected(false);
		this.plugAINSCheckBox.setSelected(false);
		showCardAINSPanel(true);
		this.plugAINSCheckBox.setEnabled(false);
		populateAINSTxt();
	
		// A card PEC must be selected here, or the cast result is dereferenced as null.
		if(EnFHelper.isCardAINSSupported(wContext, ((CardPecInfo)this.validCardPecCombo.getSelectedItem()).getPecNo())){
			this.cardAINSCheckBox.setEnabled(true);
			this.plugAINSCheckBox.setEnabled(true);
			showCardAINSPanel(true);
			boolean isAins = EnFHelper.getDefaultEquipmentAINSSetting(wContext);
			this.cardAINSCheckBox.setSelected(isAins);
			this.plugAINSCheckBox.setSelected(isAins);
		}
	}
	
	private void showCardAINSPanel(boolean show){
		// The text field with its label and the check box panel are mutually exclusive: true shows
		// the check boxes, false shows the existing state text.
		this.cardAINSTxt.setVisible(!show);
		this.cardAINSLabelF.setVisible(!show);
		this.cardAinsPanel.setVisible(show);
	}
	
	private void processShelfInventoryInfo (List<CardPecInfo> cList, HashMap<Integer, List<PlugPecInfo>> plugMap
			)
	{
		// A null sub-slot asks the inventory for the card's own PEC; the list is scanned by PEC
		// number, and if several entries match, the last one wins.
		String cardPECInInventory = EnFHelper.getPecFromInventory (wContext, null);
		if (cardPECInInventory != null)
		{
			for (CardPecInfo cPecInfo : cList)
			{
				if (cPecInfo.getPecNo ().equals (cardPECInInventory))
				{
					validCardPecCombo.setSelectedItem (cPecInfo);
				}
			}
		}
	}


	private void handleInventoryPlugPECs (HashMap<Integer, List<PlugPecInfo>> plugMap)
	{
		// For each current port, the inventory PEC at that port, looked up by the port number as a
		// string, is selected only when it appears in that port's list and the combo is enabled.
		Iterator<Integer> itr = this.portSearchComboMap.keySet().iterator();
		while (itr.hasNext()) {
			Integer portKey = (Integer) itr.next();
			String plugPECInInventory = EnFHelper.getPecFromInventory (wContext, portKey.toString());
			if (plugPECInInventory != null)
			{
				List<PlugPecInfo> pList = plugMap.get(portKey);
				if (pList != null)
				{
					for (PlugPecInfo plugInfo : pList)
					{
						if (plugInfo.getPecNo ().equals (plugPECInInventory))
						{
							ComboSearchPanelAndAddPort cData = portSearchComboMap.get(portKey);
							final JComboBox<PlugPecInfo> pCombo = cData.getSPanel().getFilterComboBox();
							if (pCombo.isEnabled())
							{
								pCombo.setSelectedItem (plugInfo);
							}
						}
					}
				}
			}
			
		}
	}

	/**
	 * populates plug combo boxes on the basis of map of list of plugs for each port
	 * @param plugPecMap
	 */
	private void populatePlugCombos(final HashMap<Integer, List<PlugPecInfo>> plugPecMap){
		// Ports with no list in the map keep their previous model; the width prototype is then
		// recomputed from the whole map and applied to every plug combo.
		Iterator<Integer> itr = this.portSearchComboMap.keySet().iterator();
		while (itr.hasNext()) {

			Integer key = (Integer) itr.next();

			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			final List<PlugPecInfo> pecList = plugPecMap.get(key);
			if(pecList != null){
				//if plug Pec codes is not empty - set model for each combo
				cData.getSPanel().setModel(pecList);			
			}
		}
		//for setting max length of combo
		initLongestPlugPEC(plugPecMap);
		setPlugCombosDimension();
	}

	/**
	 * this method handles case when card is already provisioned and we need to 
	 * show/populate card/plug parameters/option accordingly. it basically arranges 
	 * needed parameters from inventory
	 */
	private void handleCardProvisioned(){
	
		final VikingEquipmentI currentEquip = (VikingEquipmentI)wContext.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
				
		final Constant equipProfile1 = (Constant)currentEquip.getAttributes().getPropertyValue(CardProvisioningComponents.EQUIP_PROFILE1.getTL1Name());
		if (equipProfile1 != null) {
			// Selects by string. If the combo ends up on a different non-null item, the
			// equipment's value is appended and selected so the installed profile is still
			// displayed.
			equipmentProfile1Combo.setSelectedItem(equipProfile1.toString());
			if ((equipmentProfile1Combo.getSelectedItem() != null) && 
					!equipmentProfile1Combo.getSelectedItem().toString().equals(equipProfile1.toString())) {
				equipmentProfile1Combo.addItem(equipProfile1.toString());
				equipmentProfile1Combo.setSelectedItem(equipProfile1.toString());
			}

		}
		
		final Constant equipProfile2 = (Constant)currentEquip.getAttributes().getPropertyValue(CardProvisioningComponents.EQUIP_PROFILE2.getTL1Name());
		if (equipProfile2 != null) {
		
			//equipmentProfile2Combo
			if((equipmentProfile2Combo.getModel() == null) || (equipmentProfile2Combo.getModel().getSize() == 0))
				handleEmptyModel(equipmentProfile2Combo, equipProfile2.toString());
			Object profile2Item = equipProfile2.toString();
			// Prefers the existing element whose text matches, so the combo selects its own object
			// rather than a bare string; otherwise the string itself is selected.
			for (int i = 0; i < equipmentProfile2Combo.getModel().getSize(); i++) {
				final Object item = equipmentProfile2Combo.getModel().getElementAt(i);
				if (item != null && item.toString().equals(equipProfile2.toString())) {
					profile2Item = item;
					break;
				}
			}
			equipmentProfile2Combo.setSelectedItem(profile2Item);
			
		}
		
		final Constant provMode = (Constant)currentEquip.getAttributes().getPropertyValue(CardProvisioningComponents.PROV_MODE.getTL1Name());
		if (provMode != null) {
			provisioningModeCombo.setSelectedItem(provMode.toString());
		}
		
		//handle Pstate of card and plug
		cardPStateCombo.setEnabled(false);
		cardPStateCombo.setModel(new DefaultComboBoxModel<String>
		(new String []{wContext.getAttributeValue(CardViewPopulationKeys.CARD_PRIMARY_STATE.toString()).toString()}));
		// Must follow the card state change, since the plug state list is derived from the card
		// state just set.
		handlePlugPState();
		
		
		//handle plug panel and select plugs accordingly
		HashMap<String, List<PlugPecInfo>> plugMap = 
				(HashMap<String, List<PlugPecInfo>>)wContext.getAttributeValue(CardViewPopulationKeys.PLUG_PECS_LIST.toString());
		
		Iterator<Integer> itr = this.portSearchComboMap.keySet().iterator();
		while (itr.hasNext()) {
			
			Integer key = (Integer) itr.next();
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			// A port with equipment on its sub-slot gets the installed PEC selected and its box
			// and search panel locked. The PEC list for such a port must be present, and if no PEC
			// number matches, the selection becomes null.
			final VikingEquipmentI equip = EnFHelper.getEquipmentOnSubSlot(wContext, key.toString());
			
			if(equip != null){
				
				final String pecCode = equip.getEquipmentDescription().getPecCode();
				
				List<PlugPecInfo> pecList = plugMap.get(key); 
				
				//search pec 
				PlugPecInfo selectedPec = null;
				for (PlugPecInfo pecInfo : pecList) {
					if(pecInfo.getPecNo().equals(pecCode)){
						selectedPec = pecInfo;
						break;
					}
				}
				
				final JComboBox<PlugPecInfo> pCombo = cData.getSPanel().getFilterComboBox();
				pCombo.setSelectedItem(selectedPec);
				cData.getPlugCheckBox().setEnabled(false);
				cData.getSPanel().setEnabled(false);
			}
		}

		//handle Card AINs
		Constant cardAins = (Constant) currentEquip.getAttributes().getPropertyValue(SECONDARY_STATE);
		 // handle multiple AINS attributes
		String [] scdToken = cardAins.toString().split(SEMI_COLON);
		for (String scdState : scdToken) {
			if(scdState.trim().equals(SecondaryState.AINS.getSState())){
				cardAINSCheckBox.setSelected(true);
			}
		}
		// The full text is shown read-only instead of the check box panel, with a tooltip when it
		// is too wide.
		this.cardAINSTxt.setText(cardAins.toString());
		setToolTipOnTextF(this.cardAINSTxt,cardAins.toString() );
		showCardAINSPanel(false);
		
		//handle Plug Ains
		handlePlugAINS();
		
		//now handle Wizard Dialog State
		handleWizardDialogState();
		
		
		equipmentProfile1Combo.setEnabled(false);
		equipmentProfile2Combo.setEnabled(false);
		provisioningModeCombo.setEnabled(false);

		validCardComboSearchPanel.setEnabled(false);
		
	}
	
	/**
	 * Raw types let it serve a combo of any element type; it only acts when the value, the combo
	 * and its model are all present and the model is empty.
	 */
	private void handleEmptyModel(final JComboBox combo, String valueInFac) {
		if (valueInFac != null && combo != null && combo.getModel () != null && combo.getModel ().getSize () == 0)  {
			combo.setModel(new DefaultComboBoxModel(new String [] {valueInFac}));
		}
	}
	
	private void setToolTipOnTextF(JTextField textF,  String text) {
		// 160 pixels matches the preferred width given to cardAINSTxt, so the tooltip appears only
		// when the text is wider than the field. Setting the caret to 0 shows the start of the
		// text. A tooltip set earlier is left in place.
		final FontMetrics fontMetric = (new JLabel()).getFontMetrics(Utilities.plain);
		if (text != null && fontMetric.stringWidth(text) > 160 && textF != null) {
			textF.setToolTipText(text);
			textF.setCaretPosition(0);
		}
	}

	/**
	 * Plug AINS is handled on the basis of card AINS pec code specific lists
	 */
	private void handlePlugAINS(){
		// Needs a selected card PEC. When plug AINS is supported, only the selection is set to the
		// default and the enabled state is left as it was.
		final CardPecInfo cardPec = (CardPecInfo) this.validCardPecCombo.getSelectedItem();
		if(!EnFHelper.isPlugAinsSupported(cardPec.getPecNo())){
			this.plugAINSCheckBox.setEnabled(false);
			this.plugAINSCheckBox.setSelected(false);
		}else{
			this.plugAINSCheckBox.setSelected(EnFHelper.getDefaultEquipmentAINSSetting(wContext));
		}
	}

	/**
	 * handles state of Wizard Dialog... this happens on the basis of all plug checked boxes
	 */
	private void handleWizardDialogState(){
		// Stays true only when no plug box is enabled, including when there are no ports at all.
		// For boxes [disabled, enabled] it becomes false and nothing changes.
		boolean isAllSelected = true;
		for(CardProvCheckBoxes pCheckBox : plugCheckBoxes){
			if(pCheckBox.isEnabled()){
				isAllSelected = false;
			}
		}
		
		if(isAllSelected){
			if(this.plugAINSCheckBox != null) {
				this.plugAINSCheckBox.setEnabled(false);
				this.plugAINSCheckBox.setSelected(false);
			}
			this.selectAllCheckBoxes.setSelected(false);
			this.selectAllCheckBoxes.setEnabled(false);
			// With every port locked, submitting would add nothing, so OK and Apply are turned
			// off.
			wizardDialog.getOkButton().setEnabled(false);
			wizardDialog.getApplyButton().setEnabled(false);
			plugPStateCombo.setEnabled(false);
		}
	}
	
	private void populateCardProvParameters(){
		
		// Needs a selected card PEC; the helper results are maps keyed by CardViewPopulationKeys
		// names, holding arrays and default selections.
		final CardPecInfo pecInfo =  (CardPecInfo)this.validCardPecCombo.getSelectedItem(); 
		
		//handle card profiles - profile1 and profile 2
		HashMap<String, Object> profileData =  EnFHelper.getEquipmentProfile1(pecInfo.getPecType(), pecInfo.getPecNo(),
				wContext);
			
		equipmentProfile1Combo.setModel(new DefaultComboBoxModel<Object> 
			((Object[])profileData.get(CardViewPopulationKeys.EQUIP_PROFILE1.toString())));
			equipmentProfile1Combo.setSelectedItem(profileData.get(CardViewPopulationKeys.PROFILE1_DEFULT_SELECTION.toString()));
			
			profileData =  EnFHelper.getEquipmentProfile2(pecInfo.getPecType(), wContext);
			equipmentProfile2Combo.setModel(new DefaultComboBoxModel<Object>
			((Object[])profileData.get(CardViewPopulationKeys.EQUIP_PROFILE2.toString()))); 
			equipmentProfile2Combo.setSelectedItem(profileData.get(CardViewPopulationKeys.PROFILE2_DEFULT_SELECTION.toString()));

			
			final HashMap<String, Object> pModeData =  EnFHelper.getEquipProvisioningMode(pecInfo.getPecType(),
					pecInfo.getPecNo(), wContext);
			provisioningModeCombo.setModel(new DefaultComboBoxModel<String> 
			((String[])pModeData.get(CardViewPopulationKeys.PROVISIONING_MODE.toString())));
			
			provisioningModeCombo.setSelectedItem((String)pModeData.get(CardViewPopulationKeys.PMODE_DEFULT_SELECTION.toString()));

		
		// Each combo is re-enabled first and then disabled again if its new list is empty, which
		// undoes locks left by a previous card.
		equipmentProfile1Combo.setEnabled(true);
		equipmentProfile2Combo.setEnabled(true);
		provisioningModeCombo.setEnabled(true);
		
			
		if(equipmentProfile1Combo.getModel().getSize() == 0)
			equipmentProfile1Combo.setEnabled(false);
		if(equipmentProfile2Combo.getModel().getSize() == 0)
			equipmentProfile2Combo.setEnabled(false);
		if(provisioningModeCombo.getModel().getSize() == 0)
			provisioningModeCombo.setEnabled(false);
		
	}

	@Override
	public void updateView( HashMap<String, Object> updateViewMap) {

		//handle valid card PEC
		final Object cardPec = wContext.getAttributeValue(CardProvisioningKeys.CARD_PEC.toString());		 
		// A recorded card PEC means the card was just submitted, so every card-level control is
		// locked.
		if(cardPec != null){
			validCardPecCombo.setEnabled(false);
			equipmentProfile1Combo.setEnabled(false);
			equipmentProfile2Combo.setEnabled(false);
			provisioningModeCombo.setEnabled(false);
			cardPStateCombo.setEnabled(false);
		}
		
		@SuppressWarnings("unchecked")
		final HashMap<Integer, PlugPecInfo> plugMap = (HashMap<Integer, PlugPecInfo>)wContext.getAttributeValue(
				CardProvisioningKeys.PLUG_PEC_MAP.toString());
		// Submitted ports are unchecked and disabled, so getPlugMap excludes them on the next
		// submit. Each submitted port must still be in portSearchComboMap.
		if(plugMap != null && plugMap.size() != 0){
			Iterator<Integer> itr = plugMap.keySet().iterator();
			while (itr.hasNext()) {
				Integer portKey = (Integer) itr.next();
				final ComboSearchPanelAndAddPort cspData = this.portSearchComboMap.get(portKey);
				cspData.getPlugCheckBox().setSelected(false);
				cspData.getPlugCheckBox().setEnabled(false);
				cspData.getSPanel().setEnabled(false);
			}
		}
		
		final String cardAins = (String)wContext.getAttributeValue(CardProvisioningKeys.CARD_AINS.toString());		 
		// Even an empty-string value counts as present; the check box shows whatever getAINState
		// returns for it and is then locked.
		if(cardAins != null){
			this.cardAINSCheckBox.setSelected(SecondaryState.getAINState(cardAins));
			this.cardAINSCheckBox.setEnabled(false);
			showCardAINSPanel(true);
		}
		
		// Order matters: the AINS text and plug AINS first, then the plug state from the card
		// state, and last the check for whether any port is still open.
		populateAINSTxt();
		handlePlugAINS();
		handlePlugPState();
		handleWizardDialogState();
		
		if(selectAllCheckBoxes !=null && !selectAllCheckBoxes.isEnabled()){
			this.showPluggableChkBoxesAndAINS(false);
		}
		
		// Only these three keys are removed, so the next updateView does not re-lock from stale
		// data; the other submitted keys stay until overwritten or cleared.
		wContext.remove(CardProvisioningKeys.PLUG_PEC_MAP.toString());
		wContext.remove(CardProvisioningKeys.CARD_PEC.toString());
		wContext.remove(CardProvisioningKeys.CARD_AINS.toString());
		
	}

	private void populateAINSTxt() {
		// Without CURRENT_EQUIPMENT the text and the visible AINS panel are left unchanged.
		VikingEquipmentI currentEquip = (VikingEquipmentI)wContext.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
		if (currentEquip != null)
		{
			this.cardAINSTxt.setText(((Constant) currentEquip.getAttributes().getPropertyValue(SECONDARY_STATE)).toString());
			setToolTipOnTextF(this.cardAINSTxt, this.cardAINSTxt.getText());
			showCardAINSPanel(false);
		}
	}

	/**
	 * Each target is null-checked, because the port block may never have been built when the card
	 * has no ports.
	 */
	private void showPluggableChkBoxesAndAINS(boolean show) {
		if (selectAllCheckBoxes != null)
		{
			selectAllCheckBoxes.setVisible (show);
		}
		if (plugCheckBoxes != null && plugCheckBoxes.length > 0)
		{
			for (int i = 0; i < plugCheckBoxes.length; i++)
			{
				plugCheckBoxes[i].setVisible (show);
			}
		}
		if (psAinsPanel != null)
		{
			psAinsPanel.setVisible (show);
		}
	}

	/**
	 * handles Plug Pstate. This happens on the basis of primary state of card. If card Pstate is OOS
	 * or contains "MA", only OOS is offered for plugs.
	 */
	private void handlePlugPState(){
		// Case-sensitive: the plug list becomes OOS only when the card state equals OOS or
		// contains "MA". With no card state selected, the plug list is left as it is.
		String mState = "MA";
		if(cardPStateCombo.getSelectedItem() != null){
			final String state = cardPStateCombo.getSelectedItem().toString();
			if(state.equals(PrimaryStates.OOS.getOOSState()) || state.contains(mState)){
				plugPStateCombo.setModel(new DefaultComboBoxModel<String>(new String[]{PrimaryStates.OOS.getOOSState()}));
			}else{
				plugPStateCombo.setModel(new DefaultComboBoxModel<String>(PrimaryStates.getPrimaryStates()));
			}
		}
	}
	
	@Override
	protected void registerViewListeners(ActionListener actionListener) {
		
		// The same shared listener handles OK, Apply and Help; the Help button is made visible
		// here, and the caller's listener is kept in listenerList.
		wizardDialog.getOkButton().addActionListener(getActionListener());
		wizardDialog.getApplyButton().addActionListener(getActionListener());
		wizardDialog.getHelpButton().setVisible(true);
		wizardDialog.getHelpButton().addActionListener(getActionListener());
		listenerList.add(actionListener);
	}
	
	/**
	 * Pairs one port's plug search panel with its check box; instances live in portSearchComboMap,
	 * one per port row.
	 */
	class ComboSearchPanelAndAddPort{
		
		SearchComboBoxPanel<PlugPecInfo> sPanel;
		CardProvCheckBoxes plugCheckBox;
		
		public ComboSearchPanelAndAddPort(SearchComboBoxPanel<PlugPecInfo> sPanel, 
				CardProvCheckBoxes plugCheckBox){
			this.plugCheckBox = plugCheckBox;
			this.sPanel = sPanel;
		}
		
		public SearchComboBoxPanel<PlugPecInfo> getSPanel(){
			return sPanel;
		}
		
		public CardProvCheckBoxes getPlugCheckBox(){
			return plugCheckBox;
		}	
	}

	@Override
	public String getTitle(){
		// Needs a selected card PEC. For type T, shelf 1 and slot 3, this gives DIALOG_TITLE, a
		// space, T, HYPHEN, 1, HYPHEN, 3.
		return CardProvisioningHelper.DIALOG_TITLE + SPACE + ((CardPecInfo)validCardPecCombo.getSelectedItem ()).getPecType() 
		+ HYPHEN + wContext.getShelfNo() +HYPHEN + wContext.getSlotNo(); //title with card type, shelf and slot
	}

	private KeyListener getCardPECKeyListener(){
		// Created once and shared. Before populateView computes the widest entry, the prototype is
		// null and the combo sizes itself from its items.
		if(cardPecKeyListener == null){
			cardPecKeyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					validCardPecCombo.setPrototypeDisplayValue(maxLengthCardPec);
				};
			};
		}
		return cardPecKeyListener;
	}

	private KeyListener getPlugPECKeyListener(){
		// One shared instance on every plug combo editor; a key press in any of them re-applies
		// the prototype to all of them.
		if(plugPecKeyListener == null){
			plugPecKeyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					setPlugCombosDimension();
				};
			};
		}
		return plugPecKeyListener;
	}

	/**
	 * Gives every port's combo the same prototype, so all plug combos have the width of the widest
	 * plug PEC.
	 */
	private void setPlugCombosDimension(){
		Iterator<Integer> itr = this.portSearchComboMap.keySet().iterator();
		while (itr.hasNext())
		{
			Integer key = (Integer) itr.next();
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			final JComboBox<PlugPecInfo> pCombo = cData.getSPanel().getFilterComboBox();
			pCombo.setPrototypeDisplayValue(maxLengthPlugPec);

		}
	}
	private void initLongestCardPEC (ArrayList<CardPecInfo> cList)
	{
		// Starts from a blank placeholder, which stays in place when the list is empty. The
		// comparison is strict, so among entries of equal text length the first one is kept.
		this.maxLengthCardPec = new CardPecInfo("", "", "");
		for (CardPecInfo pInfo : cList)
		{
			if (this.maxLengthCardPec.toString().length() < pInfo.toString().length())
			{
				this.maxLengthCardPec = pInfo;
			}
		}
		
	}
	
	private void initLongestPlugPEC (HashMap<Integer, List<PlugPecInfo>> perPortPlugDetails)
	{
		// Scans every port's list, including ports without a row, and every list must be non-null.
		// For text lengths 10, 14 and 14, the first 14-character entry is kept.
		this.maxLengthPlugPec = new PlugPecInfo("","","");

		Iterator<Integer> itr = perPortPlugDetails.keySet().iterator();
		while (itr.hasNext())
		{
			Integer port = (Integer) itr.next();
			List<PlugPecInfo> plugPecList = perPortPlugDetails.get(port);
			for (PlugPecInfo plugPec : plugPecList)
			{
				if (this.maxLengthPlugPec.toString().length() < plugPec.toString().length())
				{
					this.maxLengthPlugPec = plugPec;
				}
			}
		}
	}
}
