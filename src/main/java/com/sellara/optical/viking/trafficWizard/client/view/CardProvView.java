/*
 * A Swing wizard page for provisioning a card in a shelf slot, with plugs on the card's ports or
 * sub-slots, that writes the user's choices into the shared wizard context when OK or Apply is
 * pressed. Filling the view runs as a chain: the slot list is filled, a slot selection asks the
 * controller to refresh the context and fills the card PEC combo, and a card PEC selection
 * rebuilds the port rows, plug combos, profiles, AINS controls and button states. One lazily built
 * ActionListener handles combos, check boxes and dialog buttons, telling them apart by event
 * source, combo name or button text. The context is the shared state: slot lists, card PEC lists,
 * current equipment and the provisioned flag are read from it, and card PEC, profiles, plug map,
 * AINS and primary states are written to it. When the slot already holds a card of the selected
 * PEC, the card fields are locked and only empty ports can be added.
 */
package com.sellara.optical.viking.trafficWizard.client.view;

import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.ADD_ALL;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.ADD_PLUG;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.CARD_AINS;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.CARD_PEC;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.CARD_PRIMARY_STATE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.EQUIP_PROFILE_1;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.EQUIP_PROFILE_2;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.HOST_SLOT;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.PLUG_AINS;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.PLUG_PRIMARY_STATE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.PROVISIOING_MODE;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.SITE_ADDRESS;
import static com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningKeys.THIRD_PARTY_MAP;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardPecInfo;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvCheckBoxes;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardProvisioningComponents;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.CardViewPopulationKeys;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper.PlugPecInfo;
import com.sellara.optical.viking.trafficWizard.common.WizardDialog;
import com.sellara.optical.viking.trafficWizard.common.WizardView;
import com.sellara.optical.viking.trafficWizard.controller.CardProvController;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.sellara.optical.viking.widgets.icons.LockIcon;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableRules;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.Component;
import java.awt.Dialog;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class CardProvView extends WizardView {

	/**
	 * Shared wizard context, read for slot, PEC and equipment data and written with the user's
	 * choices on OK or Apply.
	 */
	private MetroWizardContext wContext = null;

	// slot combo
	private JCheckBox selectEmptySlotCheckBox = null;
	/**
	 * Its selection drives handleSlotSelection through the shared listener, except while
	 * populateSlotCombo has the listener detached.
	 */
	private JComboBox<String> slotCombo = null;

	// card PEC combo
	private JComboBox<CardProvisioningHelper.CardPecInfo> validCardPecCombo = null;
	/**
	 * Its own listener narrows the plug primary state choices when the card state is set to OOS.
	 */
	private JComboBox<String> cardPStateCombo = null;
	private JPanel cardPecPanel = null;
	private ActionListener actionListener = null;
	/**
	 * One check box per port row, in the same order as the port list of the selected card PEC;
	 * rebuilt by createPlugProvisioningPanel on every card PEC change.
	 */
	private CardProvisioningHelper.CardProvCheckBoxes plugCheckBoxes[] = null;
	/**
	 * Allocated only when third-party support is enabled, and then indexed like plugCheckBoxes;
	 * otherwise it is never filled by this class.
	 */
	private JCheckBox thirdPartyCheckBoxes[];
	private JLabel plugRateLabels[];
	/**
	 * Select-all box for the port rows; its listener copies its state only to port boxes that are
	 * still enabled.
	 */
	private CardProvisioningHelper.CardProvCheckBoxes selectAllCheckBoxes = null;

	// plug PEC combos.
	private JComboBox<CardProvisioningHelper.PlugPecInfo> plugPecCombo[] = null;
	private JComboBox<String> plugPStateCombo = null;
	private JLabel hostSlotLabel = null;
	private JComboBox<ObjectWrapperWithCustomizedDisplay> hostSlotCombo = null;
	private JLabel siteAddressLabel = null;
	private ASCIIEntryField siteAddressField = null;
	private JLabel equipmentProfile1Label = null;
	private JComboBox<Object> equipmentProfile1Combo = null;
	private JLabel equipmentProfile2Label = null;
	private JComboBox<Object> equipmentProfile2Combo = null;
	private JLabel provisioningModeLabel = null;
	private JComboBox<String> provisioningModeCombo = null;
	private JScrollPane plugScrollPane = null;
	// all kinds of listeners.
	private ArrayList<ActionListener> listenerList = null;

	/**
	 * Wraps the card PEC combo with a search field; validCardPecCombo is the filter combo taken
	 * from this panel, not a separate component.
	 */
	private SearchComboBoxPanel<CardProvisioningHelper.CardPecInfo> validCardComboSearchPanel = null;
	private SearchComboBoxPanel<CardProvisioningHelper.PlugPecInfo>[] plugPecComboSearchPanel = null;
	/**
	 * Maps each port or sub-slot number to its row, which holds the row's array index, search
	 * panel and check box; cleared and refilled whenever the port panel is rebuilt.
	 */
	private HashMap<Integer, ComboSearchPanelAndAddPort> portSearchComboMap = null;

	private JPanel plugPanel = null;
	private JPanel cardAinsPanel = null;
	private JTextField cardAINSTxt = null;
	private JLabel cardAINSLabelF = null;
	private JCheckBox cardAINSCheckBox = null;
	/**
	 * Holds the plug primary state combo and the plug AINS panel; created with the port rows and
	 * left null while no card has ports.
	 */
	JPanel psAinsPanel = null;
	private JPanel plugAinsPanel = null;
	private JCheckBox plugAINSCheckBox = null;

	/**
	 * Built once and shared by every port check box, so the same instance serves all rebuilt rows.
	 */
	private ActionListener plugCheckBoxListener = null;

	/**
	 * Longest card PEC entry, set as the card combo's prototype display value so the combo keeps
	 * one width while the search filter changes its entries.
	 */
	private CardPecInfo maxLengthCardPec = null;
	private KeyListener cardPecKeyListener = null;
	/**
	 * Longest plug PEC entry seen so far across all ports; it only grows and is kept across card
	 * PEC changes.
	 */
	private PlugPecInfo maxLengthPlugPec = null;
	private KeyListener plugPecKeyListener = null;
	/**
	 * When checked, a plug chosen on one row is copied to the rows below it that have no
	 * equipment.
	 */
	private JCheckBox autoFillDownCheckBox = null;

	/**
	 * Checked against both the card PEC number and the selected profile 1 key; a match leaves
	 * profile 1 disabled.
	 */
	private String[] EP1_UNSUPPORTED_LIST = { "NTK536BA", "NTK536BE", "FIXEDGRID", "FLEXIBLEGRID" };

	/**
	 * Checked only against the card PEC number; a match leaves profile 2 disabled.
	 */
	private String[] EP2_UNSUPPORTED_LIST = { "NTK536BA", "NTK536BE" };

	/**
	 * Builds the components and wires their listeners; the layout itself is built later in
	 * getWizardPanel, and the contents are filled by populateView.
	 */
	public CardProvView(MetroWizardContext wContext) {
		super(wContext);
		// The wider dialog leaves room for the extra Rate Class and 3rd Party columns added to
		// each port row when third-party support is on.
		if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
			getDialog().setSize(900, 500);
		} else {
			getDialog().setSize(800, 500);
		}
		getDialog().setLocationRelativeTo(wContext.getParentApp());
		// Document modality blocks only the windows of the same document as the parent while the
		// wizard is open.
		getDialog().setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.wContext = wContext;

		cardPecPanel = new JPanel();
		// slot combo
		selectEmptySlotCheckBox = new JCheckBox(
				CardProvisioningHelper.CardProvisioningComponents.DISPLAY_ONLY_EMPTY_SLOTS.getLabelName());
		selectEmptySlotCheckBox.addActionListener(getActionListener());
		slotCombo = new JComboBox<String>();

		// host slot combo
		hostSlotLabel = new JLabel(CardProvisioningHelper.CardProvisioningComponents.HOST_SLOT.getLabelName());
		hostSlotCombo = new JComboBox<ObjectWrapperWithCustomizedDisplay>();

		siteAddressLabel = new JLabel(CardProvisioningHelper.CardProvisioningComponents.SITE_ADDRESS.getLabelName());
		siteAddressField = new ASCIIEntryField(0, new char[] { '\"' });

		// equipment profile1
		equipmentProfile1Label = new JLabel(CardProvisioningHelper.CardProvisioningComponents.EQUIP_PROFILE1.getLabelName());
		equipmentProfile1Combo = new JComboBox<Object>();
		equipmentProfile1Combo.addActionListener(getActionListener());

		// equipment profile2
		equipmentProfile2Label = new JLabel(CardProvisioningHelper.CardProvisioningComponents.EQUIP_PROFILE2.getLabelName());
		equipmentProfile2Combo = new JComboBox<Object>();

		// provisioning mode
		provisioningModeLabel = new JLabel(CardProvisioningHelper.CardProvisioningComponents.PROV_MODE.getLabelName());
		provisioningModeCombo = new JComboBox<String>();

		// Select all
		selectAllCheckBoxes = new CardProvisioningHelper.CardProvCheckBoxes(0);
		selectAllCheckBoxes.setText(CardProvisioningHelper.CardProvisioningComponents.SELECT_ALL.getLabelName());

		cardAINSCheckBox = new JCheckBox(CardProvisioningHelper.CardProvisioningComponents.AINS.getLabelName());

		cardAINSTxt = new JTextField();
		cardAINSLabelF = new JLabel(CardProvisioningHelper.CardProvisioningComponents.SSTATE.getLabelName());
		// The card secondary state text and its label start hidden; showCardAINSPanel swaps them
		// for the AINS check box panel once the card is found to be provisioned.
		cardAINSTxt.setEnabled(false);
		cardAINSTxt.setVisible(false);
		cardAINSLabelF.setVisible(false);
		plugAINSCheckBox = new JCheckBox(CardProvisioningHelper.CardProvisioningComponents.AINS.getLabelName());

		cardPStateCombo = new JComboBox<String>(
				CardProvisioningHelper.CardProvisioningComponents.PSTATE.getPossibleValuesAsStringArray());
		// Listener added before any item is chosen, so later model changes on the card state combo
		// also reset the plug state choices.
		cardPStateCombo.addActionListener(getCardPStateComboListener());
		plugPStateCombo = new JComboBox<String>(
				CardProvisioningHelper.CardProvisioningComponents.PSTATE.getPossibleValuesAsStringArray());
		// Must follow the creation of selectAllCheckBoxes, as the listener is attached to that
		// field.
		addSelectAllCheckBoxListener();
		listenerList = new ArrayList<ActionListener>();
		validCardComboSearchPanel = new SearchComboBoxPanel<CardPecInfo>(CardProvisioningHelper.TOOLTIP_SEARCH_COMBO);
		// The search panel owns this combo, so the listeners below go on the panel's filter combo
		// itself.
		validCardPecCombo = (JComboBox<CardPecInfo>) validCardComboSearchPanel.getFilterComboBox();
		portSearchComboMap = new HashMap<Integer, ComboSearchPanelAndAddPort>();

		validCardPecCombo.addActionListener(getActionListener());
		slotCombo.addActionListener(getActionListener());
		// The key listener sits on the editor component because typed keys go to the editor, not
		// to the combo.
		validCardPecCombo.getEditor().getEditorComponent().addKeyListener(getCardPECKeyListener());
		autoFillDownCheckBox = new JCheckBox(CardProvisioningHelper.CardProvisioningComponents.AUTO_FILL_DOWN.getLabelName());
		autoFillDownCheckBox.addActionListener(getActionListener());
	}

	/**
	 * Returns the one shared listener, creating it on first use; removeActionListener calls
	 * elsewhere rely on the field already holding this same instance.
	 */
	private ActionListener getActionListener() {
		if (actionListener == null) {
			actionListener = new ActionListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void actionPerformed(ActionEvent evt) {
					if (evt.getSource() instanceof JComboBox) {
						if (evt.getSource().equals(validCardPecCombo)) {
							handleCardPecSelection();
						} else if (evt.getSource().equals(slotCombo)) {
							handleSlotSelection();
						} else if (evt.getSource().equals(hostSlotCombo)) {
							handleHostSlotComboSelection();
						} else if (evt.getSource().equals(equipmentProfile1Combo)) {
							// A profile 1 change on a card whose PEC text contains 100GOCI may
							// lock the first port row; on other cards it refreshes the
							// provisioning mode list.
							boolean is100GOCIselected = validCardPecCombo.getSelectedItem().toString().contains("100GOCI");
							if (is100GOCIselected == true) {
								handlepecCombo();
							} else {
								handleProvMode();
							}

						} else if (CardProvisioningHelper.CardProvisioningComponents.PLUG_PEC_COMBO.getLabelName()
								.equals(((JComboBox<PlugPecInfo>) evt.getSource()).getName())) {
							// Auto-fill runs first; the combos it fills have the listener
							// detached, so rate labels are refreshed here only for the combo the
							// user changed.
							if (autoFillDownCheckBox.isSelected()) {
								handleAutoFillDownPortCheckBox(evt);
							}
							//Handle Rate Code selection if third party is enabled.
							handlePlugRateAndThirdPartyCheckbox(evt);
						}
					} else if (evt.getSource() instanceof JCheckBox) {
						if (evt.getSource().equals(selectEmptySlotCheckBox)) {
							populateSlotCombo();
						}
					} else if (evt.getSource() instanceof JButton) {
						// OK and Apply are told apart from Help by their button text only.
						if (((JButton) evt.getSource()).getText().equals(WizardConstants.WizardLabel.OK.getLabelName())
								|| ((JButton) evt.getSource()).getText().equals(WizardConstants.WizardLabel.APPLY.getLabelName())) {
							// A new card, or a replacement with a different PEC, clears the old
							// profile keys and writes all card parameters with ADD_ALL set.
							if (!isCardProvisioned()) {
								clearCardProvParameter();
								wContext.setAttributeInInfoMap(ADD_ALL.toString(), true);
								wContext.setAttributeInInfoMap(ADD_PLUG.toString(), true);
								wContext.setAttributeInInfoMap(CARD_PEC.toString(), validCardPecCombo.getSelectedItem());
								// CARD_AINS stays an empty string unless the AINS check box is
								// enabled, in which case the secondary state for its checked state
								// replaces it.
								wContext.setAttributeInInfoMap(CARD_AINS.toString(), WizardConstants.EMPTY_STR);
								if (cardAINSCheckBox.isEnabled()) {
									wContext.setAttributeInInfoMap(CARD_AINS.toString(),
											CardProvisioningHelper.SecondaryState.getSState(cardAINSCheckBox.isSelected()));
								}
								fillCardProvParameters();
							} else {
								// For a card already provisioned with this PEC, the card PEC is
								// dropped from the context and ADD_ALL is false, so only plugs are
								// added.
								wContext.remove(CARD_PEC.toString());
								wContext.setAttributeInInfoMap(ADD_ALL.toString(), false);
							}
							// Written even when empty, so a later step can see that no port was
							// chosen.
							HashMap<Integer, CardProvisioningHelper.PlugPecInfo> pMap = getPlugMap();
							wContext.setAttributeInInfoMap(PLUG_PEC_MAP.toString(), pMap);
							Map<Integer, String> thirdPartyCheckboxSelectionMap = null;
							if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
								thirdPartyCheckboxSelectionMap = getThirdPartyCheckboxSelectionMap();
								wContext.setAttributeInInfoMap(THIRD_PARTY_MAP.toString(), thirdPartyCheckboxSelectionMap);
							}
							// Plug AINS and plug primary state are written only when at least one
							// port is chosen.
							if (pMap.size() != 0) {
								wContext.setAttributeInInfoMap(PLUG_AINS.toString(), WizardConstants.EMPTY_STR);
								if (plugAINSCheckBox.isEnabled()) {
									wContext.setAttributeInInfoMap(PLUG_AINS.toString(),
											CardProvisioningHelper.SecondaryState.getSState(plugAINSCheckBox.isSelected()));
								}
								wContext.setAttributeInInfoMap(PLUG_PRIMARY_STATE.toString(),
										plugPStateCombo.getSelectedItem().toString());
							}
						} else if (((JButton) evt.getSource()).getText().equals(WizardConstants.WizardLabel.HELP.getLabelName())) {
							HelpSystem.showHelpFor(getHelpID(), wizardDialog);
						}
					}
				}
			};
		}

		return actionListener;
	}

	
	/**
	 * Finds the row of the changed plug combo, looks up its PEC in the equipment catalog and shows
	 * the rate label and third-party box only for a rate other than null or NONE; relies on the
	 * third-party arrays built in the same loop as the combos.
	 */
	private void handlePlugRateAndThirdPartyCheckbox(ActionEvent evt) {
		if (plugPecCombo != null && EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
			for (int i = 0; i < plugPecCombo.length; i++) {
				if (evt.getSource().equals(plugPecCombo[i])) {
					PlugPecInfo selectedPlug = (PlugPecInfo) plugPecCombo[i].getSelectedItem();
					if (selectedPlug != null) {
						String pec = selectedPlug.getPecNo();
						EquipmentDescriptionI pecInfo = EquipmentCatalog.getPecData(pec);
						String plugRate = pecInfo.getPlugRate();
						if (plugRate != null) {
							this.plugRateLabels[i].setText(VikingEquipmentConstants.PLUG_RATE.getRate(plugRate));
							if (plugRate.equalsIgnoreCase("NONE")) {
								showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], false);
							} else {
								showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], true);
							}
						} else {
							showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], false);
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the changed combo's plug into each later row whose sub-slot has no equipment.
	 * Example: with four rows and row 1 changed, row 0 is passed over because no selection has
	 * been seen yet, and rows 2 and 3 are filled if sub-slots 3 and 4 are empty.
	 */
	@SuppressWarnings("unchecked")
	protected void handleAutoFillDownPortCheckBox(ActionEvent evt) {
		PlugPecInfo selPlugInfo = null;
		int selPort = 0;
		if (plugPecCombo != null) {
			for (int i = 0; i < plugPecCombo.length; i++) {
				if (evt.getSource().equals(plugPecCombo[i])) {
					selPort = i;
					selPlugInfo = (PlugPecInfo) plugPecCombo[i].getSelectedItem();
				} else {
					if (selPlugInfo != null) {
						if (i > selPort) {
							// The sub-slot number is the array index plus one, so index 2 is
							// looked up as sub-slot 3.
							VikingEquipmentI plugEqpt = EnFHelper.getEquipmentOnSubSlot(wContext, new Integer(i + 1).toString());

							if (plugEqpt == null) {
								// The listener is detached while the selection is set, so the
								// copied selection does not start another auto-fill or rate
								// update.
								plugPecCombo[i].removeActionListener(actionListener);
								plugPecCombo[i].setSelectedItem(selPlugInfo);
								plugPecCombo[i].addActionListener(getActionListener());
							}
						}
					}
				}
			}
		}

	}

	/*
	 * This method handles slot selection and will update card provisioning
	 * parameters options in terms of card, plug and site details. It will also
	 * provide default selection if card is not provisioned yet.
	 */
	@SuppressWarnings("unchecked")
	private void handleSlotSelection() {
		System.out.println("handle slot selection");
		// An empty slot combo has nothing to select, so the rest of the chain is skipped.
		if (slotCombo.getSelectedItem() == null) {
			return;
		}

		// The new slot number goes into the context before the controller is asked to refresh the
		// context for the view.
		wContext.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), slotCombo.getSelectedItem().toString());
		if (ctrlIntf instanceof CardProvController) {
			((CardProvController) ctrlIntf).populateContextForView();
			// The card PEC list comes from the CARD_PECS_LIST context entry, so it reflects the
			// slot just stored.
			populateCardPecComboSearchPanel();
			CardPecInfo cPecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
			HashMap<Integer, List<PlugPecInfo>> plugMap = EnFHelper.getPlugMap(cPecInfo.getPecNo());
			// populate Card provisioning parameter combos.
			populateCardProvParameters();

			// Only for an unprovisioned slot, the card PEC found in shelf inventory is
			// preselected.
			if (!isCardProvisioned()) {
				processShelfInventoryInfo(getCardPecList(), plugMap);
			}
			// Called directly so the port rows are rebuilt for whichever card PEC is now selected,
			// even if the selection did not change.
			handleCardPecSelection();
			slotCombo.requestFocus();
		}

	}

	/**
	 * Rebuilds everything that depends on the card PEC. The port rows must exist before the plug
	 * combos are filled, because populatePlugCombos walks portSearchComboMap, and the rates need
	 * the combo selections that filling produces.
	 */
	private void handleCardPecSelection() {

		CardPecInfo cPecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
		List<Integer> prtList = EnFHelper.getPortSubSlotList(cPecInfo.getPecNo());

		// The previous port panel is removed first; without this each card PEC change would add
		// another scroll pane to the same grid cell.
		if (plugScrollPane != null) {
			cardPecPanel.remove(plugScrollPane);
		}

		HashMap<Integer, List<PlugPecInfo>> plugMap = EnFHelper.getPlugMap(cPecInfo.getPecNo());

		createPlugProvisioningPanel(prtList);
		populatePlugCombos(plugMap);

		/* If ThirdParty is enabled Update PlugRates for each port */
		if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
			populatePlugRates();
		}

		populateCardProvParameters();
		// For a provisioned card, existing plugs are selected and locked before inventory plugs
		// are offered on the rows still enabled.
		if (isCardProvisioned()) {
			handleCardProvisioned();
			handleInventoryPlugPECs(plugMap);
		}
		// handleAINSSetting resets both AINS boxes and handlePlugAINS then sets the plug box, so
		// the order of the two calls decides the final plug AINS state.
		handleAINSSetting();
		handlePlugAINS();
		handleWizardDialogState();
		if (selectAllCheckBoxes != null) {
			showPluggableChkBoxesAndAINS(true);
		}
		handlePlugPState();

		this.getDialog().setTitle(getTitle());
		// For the PKTOTN types the port rows lock each other, so select-all is turned off to keep
		// it from checking rows that exclude one another.
		if (requiredPKTOTNPecSpecificHandling()) {
			selectAllCheckBoxes.setEnabled(false);
		}
		cardPecPanel.revalidate();
		cardPecPanel.repaint();
	}

	/**
	 * Returns the PEC number of the selected card entry; a selection must exist.
	 */
	private String getCarrierPec() {

		CardPecInfo cPecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
		return cPecInfo.getPecNo();
	}

	/**
	 * Special handling Required in case of PKTOTN pec.
	 */
	private boolean requiredPKTOTNPecSpecificHandling() {
		// After provisioning, the current equipment's type key must be PKTOTN and its equipment
		// type TYPE10 or TYPE16; before provisioning, only the SM type of the selected card PEC is
		// checked.
		VikingEquipmentI currentEquip = (VikingEquipmentI) wContext
				.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
		String equipmentType = EquipmentAndFacilityUtil.getType(currentEquip);
		if (null != currentEquip) {
			// After card provisioning
			if (null != currentEquip.getType() && "PKTOTN".equals(currentEquip.getType().getKey())) {
				if ("TYPE10".equalsIgnoreCase(equipmentType) || "TYPE16".equalsIgnoreCase(equipmentType)) {
					return true;
				}
			}
		} else {

			// Before card provisioning
			CardPecInfo pecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
			String smType = EnFHelper.getPecSMType(wContext, pecInfo.getPecType(), pecInfo.getPecNo());
			if ("TYPE10".equalsIgnoreCase(smType) || "TYPE16".equalsIgnoreCase(smType)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Special handling Required in case of OCI Card.
	 * returns true if a QSFP28 plug is provisioned on port 1 or 2.
	 */
	private boolean OCISpecificHandling() {

		// Checks the equipment in each mapped sub-slot and looks at the equipment's own port id,
		// not the map key, for ports 1 and 2.
		Set<Integer> keySet = portSearchComboMap.keySet();
		Iterator<Integer> itr = keySet.iterator(); 
		while (itr.hasNext()) {
			Integer key = itr.next();
			VikingEquipmentI equip = EnFHelper.getEquipmentOnSubSlot(wContext,
					key.toString());
			if (equip != null) {
				Object pecCode = equip.getEquipmentDescription()
						.getPecCode();

				if(equip.getId().getPort() == 1 || equip.getId().getPort() == 2)
					if(EquipmentAndFacilityUtil.isQSFP28Plug( pecCode.toString())) {
						return true;
					}
			}
		}
		return false;
	}
	
	/**
	 * check if a plug is provisioned on any subSlot.
	 */
	private boolean plugOnAnySubslot() {
		// True as soon as one mapped port or sub-slot holds equipment; false for an empty map.
		Set<Integer> keySet = portSearchComboMap.keySet();
		Iterator<Integer> itr = keySet.iterator();
		while (itr.hasNext()) {
			Integer key = itr.next();
			VikingEquipmentI plugPec = EnFHelper.getEquipmentOnSubSlot(wContext,
					key.toString());
			if (plugPec != null) {
				return true;
			}
		}
		return false;
	}
	
	
	
	/*
	 * returns the selected plug pec of every checked port
	 */
	private HashMap<Integer, PlugPecInfo> getPlugMap() {

		// Only rows whose check box is both checked and enabled are taken; a disabled box marks a
		// locked or already provisioned port. Example: ports 1 and 2 checked with 2 locked gives a
		// map with only port 1.
		HashMap<Integer, PlugPecInfo> plugPecMap = new HashMap<Integer, PlugPecInfo>();
		Set<Integer> keySet = portSearchComboMap.keySet();
		Iterator<Integer> itr = keySet.iterator();
		while (itr.hasNext()) {
			Integer key = itr.next();
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			if (cData.getPlugCheckBox().isSelected() && cData.getPlugCheckBox().isEnabled()) {
				JComboBox<CardProvisioningHelper.PlugPecInfo> pCombo = cData.getSPanel()
						.getFilterComboBox();
				plugPecMap.put(key, (PlugPecInfo) pCombo.getSelectedItem());
			}
		}
		return plugPecMap;
	}

	/**
	 * Select-all copies its state only to enabled port boxes. setSelected fires no action event,
	 * so the per-port listener and the PKTOTN locking do not run from here.
	 */
	private void addSelectAllCheckBoxListener() {
		selectAllCheckBoxes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Set<Integer> keySet = portSearchComboMap.keySet();
				Iterator<Integer> itr = keySet.iterator();
				while (itr.hasNext()) {
					Integer key = itr.next();
					ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
					if (cData.getPlugCheckBox().isEnabled()) {
						cData.getPlugCheckBox().setSelected(selectAllCheckBoxes.isSelected());
					}
				}
			}
		});
	}

	/**
	 * For most cards select-all is kept checked only while every enabled port box is checked; for
	 * the PKTOTN types the box click instead runs the port locking rules.
	 */
	private ActionListener getPlugCheckBoxListener() {
		if (plugCheckBoxListener == null) {
			plugCheckBoxListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent aEvent) {
					if (!requiredPKTOTNPecSpecificHandling()) {
						boolean isAllSelected = true;
						// Example: three ports with port 3 locked and ports 1 and 2 checked gives
						// isAllSelected true.
						for (int count = 0; count < plugCheckBoxes.length; count++) {
							if (plugCheckBoxes[count].isEnabled() && !plugCheckBoxes[count].isSelected()) {
								isAllSelected = false;
								break;
							}
						}
						selectAllCheckBoxes.setSelected(isAllSelected);
					} else if (requiredPKTOTNPecSpecificHandling()) {
						handlePKTOTNpec();
					}
				}
			};
		}
		return plugCheckBoxListener;
	}

	/**
	 * In case of PKTOTN pec, a plug on port 1 or 2 locks port 3 and a plug on
	 * port 3 locks ports 1 and 2.
	 */
	private void handlePKTOTNpec() {

		// The cases are array positions: 0 and 1 are the first two rows, 2 the third. While any
		// box is checked this only disables rows and never enables them.
		boolean isselected = false;
		for (int count = 0; count < plugCheckBoxes.length; count++) {
			if (plugCheckBoxes[count].isSelected()) {
				isselected = true;
				switch (count) {
				case 0:
				case 1:// port1,2 selected
					enableDisableComboandSlot(false, 2);
					break;

				case 2:// port 3 is selected
					enableDisableComboandSlot(false, 0, 1);
					break;
				default:
					break;

				}

			}

		}

		// With nothing checked, the locks follow the equipment already provisioned; with none at
		// all, every row is enabled again. Example: checking row 0 disables row 2, and unchecking
		// it on a bare card enables all rows.
		if (!isselected) {
			List<VikingEquipmentI> provisionedEquipList = new ArrayList<VikingEquipmentI>();
			for (int count = 0; count < plugCheckBoxes.length; count++) {
				VikingEquipmentI equip = EnFHelper.getEquipmentOnSubSlot(wContext,
						new Integer(count + 1).toString());
				if (null != equip) {
					provisionedEquipList.add(equip);
				}
			}
			if (provisionedEquipList.size() == 0) {
				for (int count = 0; count < plugCheckBoxes.length; count++) {
					enableDisableComboandSlot(true, count);
				}
			} else {
				for (VikingEquipmentI equip : provisionedEquipList) {
					if (equip.getId().getPort() == 1 || equip.getId().getPort() == 2) {
						enableDisableComboandSlot(false, 2);
					} else {
						enableDisableComboandSlot(false, 0, 1);
					}
				}
			}
		}
	}

	/**
	 * Enable or disable combos passed as the list of port numbers along with
	 * corresponding plugCheckBox and searchPanel.
	 */
	private void enableDisableComboandSlot(boolean enable, Integer... portList) {

		// The values index the per-row arrays, so they are zero-based row positions, not port
		// numbers, and each must be below the row count.
		for (Integer port : portList) {
			plugCheckBoxes[port].setEnabled(enable);
			plugPecCombo[port].setEnabled(enable);
			plugPecComboSearchPanel[port].setEnabled(enable);
		}

	}

	/**
	 * Removes the profile and mode keys so values from an earlier Apply do not linger when
	 * fillCardProvParameters skips an empty combo.
	 */
	private void clearCardProvParameter() {
		wContext.remove(EQUIP_PROFILE_1.toString());
		wContext.remove(EQUIP_PROFILE_2.toString());
		wContext.remove(PROVISIOING_MODE.toString());
	}

	/**
	 * Writes each card parameter as its TL1 name joined by WizardConstants.EQUAL to the chosen
	 * key, and only for combos that have entries.
	 */
	private void fillCardProvParameters() {
		if (equipmentProfile1Combo.getModel().getSize() != 0) {
			Constant selectedProfile1;
			selectedProfile1 = (Constant) equipmentProfile1Combo.getSelectedItem();
			// A profile 1 key of FLEXIBLEGRID or FIXEDGRID is not written at all, while profile 2
			// is written whenever its combo has entries.
			if ((equipmentProfile1Combo.getSelectedItem() != null)
					&& !"FLEXIBLEGRID".equals(((Constant) equipmentProfile1Combo.getSelectedItem()).getKey())
					&& !"FIXEDGRID".equals(((Constant) equipmentProfile1Combo.getSelectedItem()).getKey())) {
				wContext.setAttributeInInfoMap(EQUIP_PROFILE_1.toString(),
						CardProvisioningHelper.CardProvisioningComponents.EQUIP_PROFILE1.getTL1Name()
								+ WizardConstants.EQUAL + selectedProfile1.getKey());
			}
		}
		if (equipmentProfile2Combo.getModel().getSize() != 0) {
			Constant selectedProfile2 = (Constant) equipmentProfile2Combo.getSelectedItem();
			wContext.setAttributeInInfoMap(EQUIP_PROFILE_2.toString(),
					CardProvisioningHelper.CardProvisioningComponents.EQUIP_PROFILE2.getTL1Name()
							+ WizardConstants.EQUAL + selectedProfile2.getKey());
		}
		if (provisioningModeCombo.getModel().getSize() != 0) {
			wContext.setAttributeInInfoMap(PROVISIOING_MODE.toString(),
					CardProvisioningHelper.CardProvisioningComponents.PROV_MODE.getTL1Name() + WizardConstants.EQUAL
							+ provisioningModeCombo.getSelectedItem().toString().toUpperCase());
		}
		// The host slot goes in as the wrapper's TL1 string in upper case, not as the display text
		// that may carry a bay id.
		if (hostSlotCombo.getModel().getSize() != 0) {
			wContext.setAttributeInInfoMap(HOST_SLOT.toString(),
					((ObjectWrapperWithCustomizedDisplay) hostSlotCombo.getSelectedItem()).getTL1String().toUpperCase());
		}
		if (siteAddressField.getText() != null && !siteAddressField.getText().isEmpty()) {
			wContext.setAttributeInInfoMap(SITE_ADDRESS.toString(), siteAddressField.getText().toUpperCase());
		}
		// The card primary state is always written, so the combo must have a selection.
		wContext.setAttributeInInfoMap(CARD_PRIMARY_STATE.toString(), cardPStateCombo.getSelectedItem().toString());
	}

	// get the grid bag constraints object for the next component
	public GridBagConstraints getGBCForNextComponent(Object component, GridBagConstraints gbcBeforeUpdation) {
		// Changes and returns the same constraints object: a label starts a new row at column 0,
		// right-aligned; any other component moves one column right and spans two. A null
		// component leaves it unchanged. GridBagLayout copies constraints on add, so one object
		// can be carried from row to row.
		GridBagConstraints gbc = gbcBeforeUpdation;
		if (component != null) {
			gbc.fill = GridBagConstraints.BOTH;
			if (component instanceof JLabel) {
				gbc.gridy++;
				gbc.gridx = 0;
				gbc.gridwidth = 1;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.insets = new Insets(5, 0, 0, 7);
				((JLabel) component).setHorizontalAlignment(JTextField.RIGHT);
			} else {
				gbc.gridx++;
				gbc.gridwidth = 2;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.fill = GridBagConstraints.VERTICAL;
				gbc.insets = new Insets(5, 0, 0, 0);
			}
		}
		return gbc;
	}

	@Override
	public Component getWizardPanel() {

		// The card section fills row 0 of cardPecPanel; createPlugProvisioningPanel later places
		// the port section at row 1.
		cardPecPanel.setLayout(new GridBagLayout());
		JPanel cardConfigPanel = new JPanel();
		cardConfigPanel.setBorder(BorderFactory.createTitledBorder(CardProvisioningHelper.CARD_CONF_TITLE));
		cardConfigPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// slot combo
		JLabel slotLabel = new JLabel(CardProvisioningComponents.SLOT_COMBO.getLabelName());
		cardConfigPanel.add(slotLabel, getGBCForNextComponent(slotLabel, gbc));
		slotCombo.setPreferredSize(new Dimension(50, 20));
		// The helper sets a width of two, which is cut back to one so the empty-slot check box
		// fits in the next column of the same row.
		getGBCForNextComponent(slotCombo, gbc);
		gbc.gridwidth = 1;
		cardConfigPanel.add(slotCombo, gbc);

		getGBCForNextComponent(selectEmptySlotCheckBox, gbc);
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(2, 20, 0, 0);
		cardConfigPanel.add(selectEmptySlotCheckBox, gbc);

		gbc.weighty = 0.0;
		JLabel cardPecLabel = new JLabel(CardProvisioningComponents.CARD_PEC_COMBO.getLabelName());
		cardConfigPanel.add(cardPecLabel, getGBCForNextComponent(cardPecLabel, gbc));
		cardConfigPanel.add(validCardComboSearchPanel, getGBCForNextComponent(validCardComboSearchPanel, gbc));
		cardConfigPanel.add(hostSlotLabel, getGBCForNextComponent(hostSlotLabel, gbc));
		Dimension size = new Dimension(170, 20);
		hostSlotCombo.setPreferredSize(size);
		cardConfigPanel.add(hostSlotCombo, getGBCForNextComponent(hostSlotCombo, gbc));
		cardConfigPanel.add(siteAddressLabel, getGBCForNextComponent(siteAddressLabel, gbc));
		siteAddressField.setPreferredSize(size);
		cardConfigPanel.add(siteAddressField, getGBCForNextComponent(siteAddressField, gbc));
		cardConfigPanel.add(equipmentProfile1Label, getGBCForNextComponent(equipmentProfile1Label, gbc));
		equipmentProfile1Combo.setPreferredSize(size);
		cardConfigPanel.add(equipmentProfile1Combo, getGBCForNextComponent(equipmentProfile1Combo, gbc));

		cardConfigPanel.add(equipmentProfile2Label, getGBCForNextComponent(equipmentProfile2Label, gbc));
		equipmentProfile2Combo.setPreferredSize(size);
		cardConfigPanel.add(equipmentProfile2Combo, getGBCForNextComponent(equipmentProfile2Combo, gbc));

		cardConfigPanel.add(provisioningModeLabel, (gbc = getGBCForNextComponent(provisioningModeLabel, gbc)));
		provisioningModeCombo.setPreferredSize(size);
		cardConfigPanel.add(provisioningModeCombo, getGBCForNextComponent(provisioningModeCombo, gbc));

		JLabel pState = new JLabel(CardProvisioningComponents.PSTATE.getLabelName());
		cardConfigPanel.add(pState, getGBCForNextComponent(pState, gbc));
		cardPStateCombo.setPreferredSize(size);
		cardConfigPanel.add(cardPStateCombo, getGBCForNextComponent(cardPStateCombo, gbc));

		cardConfigPanel.add(cardAINSLabelF, getGBCForNextComponent(cardAINSLabelF, gbc));
		cardAINSTxt.setPreferredSize(size);
		cardConfigPanel.add(cardAINSTxt, getGBCForNextComponent(cardAINSTxt, gbc));
		cardAinsPanel = new JPanel();
		cardAinsPanel.setMinimumSize(new Dimension(170, 45));
		cardAinsPanel.setMaximumSize(new Dimension(170, 45));
		cardAinsPanel.setPreferredSize(new Dimension(170, 45));
		cardAinsPanel.setLayout(new GridBagLayout());
		cardAinsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				CardProvisioningHelper.SECONDRY_STATE_TITLE));
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		cardAinsPanel.add(cardAINSCheckBox);
		// Column is reset to 0 and a row added; the helper then moves the AINS panel to column 1.
		// Example: gridx 0 becomes 1, which puts the panel under the other input fields.
		gbc.gridx = 0;
		gbc.gridy++;
		cardConfigPanel.add(cardAinsPanel, getGBCForNextComponent(cardAinsPanel, gbc));

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.BOTH;
		cardPecPanel.add(cardConfigPanel, gbc);

		setOKButtonTtip(CardProvisioningHelper.OK_TTIP);
		setApplyButtonTtip(CardProvisioningHelper.APPLY_TTIP);

		// Launched from an SLV slot, the slot is fixed, so the slot combo is disabled and the
		// empty-slot filter hidden.
		if ("SLV Slot".equals(wContext.getAttributeValue(MetroWizardContext.Keys.LAUNCHED_CONTEXT.toString()))) {
			slotCombo.setEnabled(false);
			selectEmptySlotCheckBox.setVisible(false);
		}

		return cardPecPanel;
	}

	/**
	 * Each change of card state reloads the full plug state list and then narrows it to OOS alone
	 * when the card state is OOS.
	 */
	private ActionListener getCardPStateComboListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				plugPStateCombo.setModel(new DefaultComboBoxModel<String>(CardProvisioningHelper.PrimaryStates.getPrimaryStates()));
				if (cardPStateCombo.getSelectedItem().toString()
						.equalsIgnoreCase(CardProvisioningHelper.PrimaryStates.OOS.getOOSState())) {
					plugPStateCombo.setModel(new DefaultComboBoxModel<String>(
							new String[] { CardProvisioningHelper.PrimaryStates.OOS.getOOSState() }));
				}
			}
		};
	}

	/*
	 * Forms panel with respect to plug ports.
	 */
	@SuppressWarnings("unchecked")
	private void createPlugProvisioningPanel(List<Integer> prtList) {

		// Clearing the map and resetting both boxes drops every link to the old rows before new
		// ones are made.
		portSearchComboMap.clear();
		selectAllCheckBoxes.setSelected(false);
		autoFillDownCheckBox.setSelected(false);
		int noOfPorts = prtList.size();

		// Auto-fill needs at least two rows, as it copies from one row to the rows below.
		if (noOfPorts <= 1) {
			autoFillDownCheckBox.setVisible(false);
			autoFillDownCheckBox.setEnabled(false);
		} else {
			autoFillDownCheckBox.setVisible(true);
			autoFillDownCheckBox.setEnabled(true);
		}

		plugScrollPane = new JScrollPane();
		// The selected card PEC is written here too, so the context holds it before OK or Apply is
		// pressed.
		wContext.setAttributeInInfoMap(CARD_PEC.toString(), validCardPecCombo.getSelectedItem());
		// The first numOfSubSlots rows are labelled as sub-slots and the rest as plug ports.
		// Example: 2 sub-slots and 4 rows label rows 0 and 1 as sub-slots and rows 2 and 3 as
		// ports.
		int numOfSubSlots = PluggableRules.getSubSlots(getCarrierPec()).size();

		boolean isSubSlotSupported = numOfSubSlots != 0;
		if (isSubSlotSupported) {
			plugScrollPane.setBorder(BorderFactory.createTitledBorder(CardProvisioningHelper.SUBSLOT_CONF_TITLE));
		} else {
			plugScrollPane.setBorder(BorderFactory.createTitledBorder(CardProvisioningHelper.PORT_CONF_TITLE));
		}
		plugScrollPane.setMinimumSize(new Dimension(200, 500));
		plugScrollPane.setPreferredSize(new Dimension(200, 500));
		plugPanel = new JPanel();
		plugPanel.setLayout(new GridBagLayout());
		plugScrollPane.getViewport().add(plugPanel);

		GridBagConstraints gbc = new GridBagConstraints();
		// Add list of plugs
		plugCheckBoxes = new CardProvisioningHelper.CardProvCheckBoxes[noOfPorts];

		if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
			thirdPartyCheckBoxes = new JCheckBox[noOfPorts];
			plugRateLabels = new JLabel[noOfPorts];
		}
		// All per-row arrays are sized to the port count, so an index is valid across them as long
		// as the rows come from the same port list.
		plugPecCombo = (JComboBox<PlugPecInfo>[]) new JComboBox[noOfPorts];
		JLabel plugPeclabel[] = new JLabel[noOfPorts];
		plugPecComboSearchPanel = (SearchComboBoxPanel<PlugPecInfo>[]) new SearchComboBoxPanel[noOfPorts];

		if (noOfPorts >= 1) {
			// Rows start at gridy 2 because row 0 holds the plug state and AINS panel and row 1
			// holds select-all, auto-fill and the column headers.
			int gridx = 0, gridy = 2;
			for (int count = 0; count < noOfPorts; count++) {
				String labelName = "";
				if (isSubSlotSupported && count < numOfSubSlots) {
					labelName = CardProvisioningHelper.SUBSLOT;
				} else {
					labelName = CardProvisioningComponents.PLUG_PEC_COMBO.getLabelName();
				}

				plugPeclabel[count] = new JLabel(labelName + " " + prtList.get(count) + ":");
				plugCheckBoxes[count] = new CardProvisioningHelper.CardProvCheckBoxes(prtList.get(count));
				plugCheckBoxes[count].addActionListener(getPlugCheckBoxListener());
				plugPecComboSearchPanel[count] = new SearchComboBoxPanel<CardProvisioningHelper.PlugPecInfo>(
						CardProvisioningHelper.TOOLTIP_SEARCH_COMBO);
				// The lock icon shows on the search label whenever the row's panel is disabled.
				plugPecComboSearchPanel[count].getSearchLabel().setDisabledIcon(new LockIcon(15, 15));
				// The map key is the port number and the stored index is the array position; later
				// code uses the key for context lookups and the index for the arrays.
				portSearchComboMap.put(prtList.get(count),
						new ComboSearchPanelAndAddPort(count, plugPecComboSearchPanel[count], plugCheckBoxes[count]));
				plugPecCombo[count] = (JComboBox<PlugPecInfo>) plugPecComboSearchPanel[count].getFilterComboBox();
				plugPecCombo[count].addActionListener(getActionListener());
				// This name is how the shared listener recognises a plug combo among all combos.
				plugPecCombo[count].setName(CardProvisioningHelper.CardProvisioningComponents.PLUG_PEC_COMBO.getLabelName());
				plugPecCombo[count].getEditor().getEditorComponent().addKeyListener(getPlugPECKeyListener());

				gbc = new GridBagConstraints();
				// Columns go label, combo and check box, then rate label and third-party box when
				// those are enabled.
				gbc.gridx = gridx++;
				gbc.gridy = gridy;
				gbc.anchor = GridBagConstraints.EAST;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(5, 0, 0, 5);// top, left, bottom, right
				plugPanel.add(plugPeclabel[count], gbc);

				gbc = new GridBagConstraints();
				gbc.gridx = gridx++;
				gbc.gridy = gridy;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(5, 0, 0, 0);// top, left, bottom, right
				gbc.fill = GridBagConstraints.HORIZONTAL;
				plugPanel.add(plugPecComboSearchPanel[count], gbc);

				// add checkbox
				gbc = new GridBagConstraints();
				gbc.gridx = gridx++;
				gbc.gridy = gridy;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(5, 10, 0, 0); // top, left, bottom,
														// right
				plugPanel.add(plugCheckBoxes[count], gbc);
				if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
					thirdPartyCheckBoxes[count] = new JCheckBox();
					thirdPartyCheckBoxes[count].setBorder(new EmptyBorder(5, 0, 0, 5));
					plugRateLabels[count] = new JLabel("", JLabel.CENTER);
					EmptyBorder margin = new EmptyBorder(5, 0, 0, 5);
					plugRateLabels[count].setBorder(new CompoundBorder(plugRateLabels[count].getBorder(), margin));

					gbc = new GridBagConstraints();
					gbc.gridx = gridx++;
					gbc.gridy = gridy;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.insets = new Insets(0, 10, 0, 0); // top, left, bottom,
															// right
					plugPanel.add(plugRateLabels[count], gbc);

					gbc = new GridBagConstraints();
					gbc.gridx = gridx++;
					gbc.gridy = gridy;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.insets = new Insets(0, 15, 0, 0); // top, left, bottom,
															// right
					plugPanel.add(thirdPartyCheckBoxes[count], gbc);
				}

				gridy++;
				gridx = 0;
			}
			psAinsPanel = new JPanel();
			psAinsPanel.setBorder(BorderFactory.createEtchedBorder());
			psAinsPanel.setLayout(new GridBagLayout());
			JLabel pState = new JLabel(CardProvisioningComponents.PSTATE.getLabelName());
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(12, 5, 0, 5); // top, left, bottom, right
			psAinsPanel.add(pState, gbc);
			plugPStateCombo.setPreferredSize(new Dimension(100, 20));
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(12, 0, 0, 5); // top, left, bottom, right
			psAinsPanel.add(plugPStateCombo, gbc);

			plugAinsPanel = new JPanel();
			plugAinsPanel.setMaximumSize(new Dimension(200, 45));
			plugAinsPanel.setMinimumSize(new Dimension(200, 45));
			plugAinsPanel.setPreferredSize(new Dimension(200, 45));
			plugAinsPanel.setLayout(new GridBagLayout());
			plugAinsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					CardProvisioningHelper.SECONDRY_STATE_TITLE));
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
			// The state panel spans the first two columns of row 0, above the port rows.
			plugPanel.add(psAinsPanel, gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 10, 0, 0);
			psAinsPanel.add(plugAinsPanel, gbc);
			// add select all btn on top
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 1;
			gbc.insets = new Insets(0, 10, 0, 0);
			gbc.anchor = GridBagConstraints.WEST;
			plugPanel.add(selectAllCheckBoxes, gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(0, 0, 0, 0);
			plugPanel.add(autoFillDownCheckBox, gbc);
			if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
				gbc = new GridBagConstraints();
				gbc.gridx = 3;
				gbc.gridy = 1;
				gbc.insets = new Insets(0, 10, 0, 0);
				gbc.anchor = GridBagConstraints.WEST;
				plugPanel.add(new JLabel("Rate Class"), gbc);

				gbc = new GridBagConstraints();
				gbc.gridx = 4;
				gbc.gridy = 1;
				gbc.insets = new Insets(0, 10, 0, 10);
				gbc.anchor = GridBagConstraints.WEST;
				plugPanel.add(new JLabel("3rd Party"), gbc);
			}

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			// The scroll pane takes the free space under the card section, with weights of 1 in
			// both directions.
			gbc.gridy = 1;
			gbc.gridwidth = 2;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.BOTH;
			cardPecPanel.add(plugScrollPane, gbc);
		} else {
			plugScrollPane = new JScrollPane();
			plugScrollPane.setBorder(BorderFactory.createTitledBorder(CardProvisioningHelper.PORT_CONF_TITLE));
			plugScrollPane.setMinimumSize(new Dimension(200, 300));
			plugScrollPane.setPreferredSize(new Dimension(200, 300));
			JPanel pan = new JPanel();
			pan.setLayout(new GridBagLayout());
			JLabel lb = new JLabel(CardProvisioningHelper.NO_PLUG_MESG);
			plugScrollPane.getViewport().add(pan);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.BOTH;
			lb.setHorizontalAlignment(JLabel.CENTER);
			pan.add(lb, gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.BOTH;
			cardPecPanel.add(plugScrollPane, gbc);
			plugPecCombo = null;
		}

	}

	@SuppressWarnings("unchecked")
	public void populateSlotCombo() {
		Set<String> slotList = new TreeSet<String>(new SlotComparator());
		List<String> emptySlotList = EnFHelper.getEmptySlots(wContext);
		if (emptySlotList != null && emptySlotList.size() > 0) {
			selectEmptySlotCheckBox.setEnabled(true);
		} else {
			selectEmptySlotCheckBox.setEnabled(false);
			selectEmptySlotCheckBox.setSelected(false);
		}
		if (selectEmptySlotCheckBox.isSelected()) {
			slotList.addAll(emptySlotList);
		} else {
			slotList.addAll(EnFHelper.getSupportedSlotsList(wContext));
		}

		// With no slots, the old model and context entries are kept.
		if (slotList.size() == 0) {
			return;
		}
		wContext.setAttributeInInfoMap(CardViewPopulationKeys.SLOTS_LIST.toString(), slotList);
		wContext.setAttributeInInfoMap(CardViewPopulationKeys.NO_OF_SLOTS.toString(), slotList.size());
		// The listener is detached while the model and selection change, so handleSlotSelection
		// runs only when called on purpose.
		slotCombo.removeActionListener(actionListener);
		slotCombo.setModel(new DefaultComboBoxModel<String>(slotList.toArray(new String[slotList.size()])));
		// The context's slot is kept when still listed; in empty-only mode, a missing slot has the
		// newly shown default slot handled at once.
		if (slotList.contains(wContext.getSlotNo())) {
			slotCombo.setSelectedItem(wContext.getSlotNo());
		} else if (selectEmptySlotCheckBox.isSelected()) {
			handleSlotSelection();
		}
		slotCombo.addActionListener(actionListener);

	}

	/**
	 * Fills the slot combo, then handles the current slot, which in turn fills the card PEC combo
	 * and everything that follows it.
	 */
	@Override
	public void populateView() {
		populateSlotCombo();
		// populate card pec combo....
		handleSlotSelection();
	}

	/**
	 * The model is the controller's card PEC list, and the prototype value keeps the combo sized
	 * to the longest PEC.
	 */
	@SuppressWarnings("unchecked")
	private void populateCardPecComboSearchPanel() {
		validCardComboSearchPanel.setModel(getCardPecList());
		validCardPecCombo.setPrototypeDisplayValue(getLongestCardPec());
	}

	/**
	 * Resets both AINS boxes to disabled and unchecked, then enables them only for an
	 * unprovisioned card whose PEC supports card AINS, both set to the context's default. For a
	 * provisioned card populateAINSTxt shows the stored state instead.
	 */
	private void handleAINSSetting() {
		// By default, disable card ains.
		cardAINSCheckBox.setEnabled(false);
		cardAINSCheckBox.setSelected(false);
		plugAINSCheckBox.setSelected(false);
		showCardAINSPanel(true);
		plugAINSCheckBox.setEnabled(false);
		populateAINSTxt();
		if (!isCardProvisioned()) {
			if (EnFHelper.isCardAINSSupported(wContext,
					((CardPecInfo) validCardPecCombo.getSelectedItem()).getPecNo())) {
				cardAINSCheckBox.setEnabled(true);
				// by default port ains is disabled if card is not provisioned.
				// so enable the port Ains checkBox.
				plugAINSCheckBox.setEnabled(true);
				showCardAINSPanel(true);
				boolean isAins = EnFHelper.getDefaultEquipmentAINSSetting(wContext);
				cardAINSCheckBox.setSelected(isAins);
				plugAINSCheckBox.setSelected(isAins);
			}
		}
	}

	/**
	 * true shows the AINS check box panel; false shows the read-only secondary state text and its
	 * label instead.
	 */
	private void showCardAINSPanel(boolean show) {
		cardAINSTxt.setVisible(!show);
		cardAINSLabelF.setVisible(!show);
		cardAinsPanel.setVisible(show);
	}

	/*
	 * This method checks inventory items from Shelf and if the Card PEC is
	 * available in inventory then the card pec corresponding selection is made in
	 * the card pec combo.
	 */
	/**
	 * The card PECs the controller found for the slot, which it gives as equipment descriptions,
	 * as the entries of the card PEC combo.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<CardPecInfo> getCardPecList() {
		// A new list is built on each call from the CARD_PECS_LIST context entry, which must be
		// present.
		ArrayList<CardPecInfo> cList = new ArrayList<CardPecInfo>();
		for (EquipmentDescriptionI eq : (List<EquipmentDescriptionI>) wContext
				.getAttributeValue(CardViewPopulationKeys.CARD_PECS_LIST.toString())) {
			cList.add(new CardPecInfo(eq.getPecCode(), eq.getAidType(), eq.getcType()));
		}
		return cList;
	}

	/**
	 * A null sub-slot asks inventory for the card itself; a matching entry is selected only if it
	 * is not already selected, and that selection runs the shared listener.
	 */
	private void processShelfInventoryInfo(ArrayList<CardPecInfo> cList, HashMap<Integer, List<PlugPecInfo>> plugMap) {
		String cardPECInInventory = EnFHelper.getPecFromInventory(wContext, null);
		if (cardPECInInventory != null) {
			for (CardPecInfo cPecInfo : cList) {
				if (cPecInfo.getPecNo().equals(cardPECInInventory)) {
					if (!cPecInfo.equals(validCardPecCombo.getSelectedItem())) {
						validCardPecCombo.setSelectedItem(cPecInfo);
					}
				}
			}
		}

	}

	/*
	 * This method process Plug PEC Inventory information if it is available
	 * otherwise do nothing.
	 */

	private void handleInventoryPlugPECs(HashMap<Integer, List<PlugPecInfo>> plugMap) {
		// For each port, an inventory PEC is selected only if it is in that port's allowed list
		// and the combo is still enabled, so locked ports keep their provisioned plug.
		String plugPECInInventory;
		Set<Integer> keySet = portSearchComboMap.keySet();
		Iterator<Integer> itr = keySet.iterator();
		while (itr.hasNext()) {
			Integer portKey = itr.next();
			plugPECInInventory = EnFHelper.getPecFromInventory(wContext, portKey.toString());
			if (plugPECInInventory != null) {
				List<PlugPecInfo> pList = plugMap.get(portKey);
				if (pList != null) {
					for (PlugPecInfo plugInfo : pList) {
						if (plugInfo.getPecNo().equals(plugPECInInventory)) {
							ComboSearchPanelAndAddPort cData = portSearchComboMap.get(portKey);
							JComboBox<CardProvisioningHelper.PlugPecInfo> pCombo = cData.getSPanel()
									.getFilterComboBox();
							if (pCombo.isEnabled()) {
								pCombo.setSelectedItem(plugInfo);
							}
						}
					}
				}
			}

		}
	}

	/*
	 * Here we are populating plug pec combo.
	 */
	private void populatePlugCombos(HashMap<Integer, List<PlugPecInfo>> plugPecMap) {

		// On a provisioned OCI card with a plug somewhere, a QSFP28 plug on port 1 or 2 removes
		// QSFP+ entries from every port list; otherwise QSFP28 entries are removed. The lists
		// inside the passed map are changed in place.
		VikingEquipmentI currentEquip = (VikingEquipmentI) wContext
				.getAttributeValue(CardProvisioningHelper.CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
		Set<Integer> keySet = portSearchComboMap.keySet();
		Iterator<Integer> itr = keySet.iterator();
		while (itr.hasNext()) {
			Integer key = itr.next();
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			List<PlugPecInfo> pecList = plugPecMap.get(key);
			if(pecList != null && plugOnAnySubslot() && currentEquip != null && "OCI".equals(currentEquip.getType().getKey())) {
				if(OCISpecificHandling()) {
					//handling for QSFP+ only
					for(int i =0; i< pecList.size();i++) {
						Object paramValue = pecList.get(i);
						if(null!=paramValue &&  paramValue.toString().contains("QSFP+")) {
							pecList.remove(paramValue);
							// The index steps back after each removal so the entry shifted into
							// that position is checked too. Example: QSFP+, QSFP+, other removes
							// both QSFP+ entries and keeps the last.
							i--;
						}
					}
				}else{
			       // handling for QSFP28
					for(int i =0; i< pecList.size();i++) {
						Object paramValue = pecList.get(i);
						if(null!=paramValue && paramValue.toString().contains("QSFP28")) {
							pecList.remove(paramValue);
							i--;
						}
					}	           
				}
				
			}
			// A port with no list in the map keeps its combo's current model.
			if (pecList != null) {
				cData.getSPanel().setModel(pecList);
			}
		}
		// The longest entry is found after filtering, so the prototype width matches what the
		// combos show.
		initLongestPlugPEC(plugPecMap);
		setPlugCombosDimension();
	}

	/**
	 * Shows a provisioned card as it stands: its profiles, mode, state and plugs are selected and
	 * the card fields locked, while open ports stay editable. It needs the CURRENT_EQUIPMENT and
	 * PLUG_PECS_LIST context entries.
	 */
	@SuppressWarnings("unchecked")
	private void handleCardProvisioned() {
		// disable all the elements in the card configuration panel like card pec ,
		// slot combos etc.

		VikingEquipmentI currentEquip = (VikingEquipmentI) wContext
				.getAttributeValue(CardProvisioningHelper.CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
		Constant equipProfile1 = (Constant) currentEquip.getAttributes()
				.getPropertyValue(CardProvisioningHelper.CardProvisioningComponents.EQUIP_PROFILE1.getTL1Name());

		if (equipProfile1 != null) {

			// The string form is tried first; when the combo then shows a different item, the
			// string is appended and selected so the provisioned value appears.
			equipmentProfile1Combo.setSelectedItem(equipProfile1.toString());
			if (equipmentProfile1Combo.getSelectedItem() != null) {
				if (!equipmentProfile1Combo.getSelectedItem().toString().equals(equipProfile1.toString())) {
					equipmentProfile1Combo.addItem(equipProfile1.toString());
					equipmentProfile1Combo.setSelectedItem(equipProfile1.toString());
				}
			}
		}

		Constant equipProfile2 = (Constant) currentEquip.getAttributes()
				.getPropertyValue(CardProvisioningHelper.CardProvisioningComponents.EQUIP_PROFILE2.getTL1Name());
		if (equipProfile2 != null) {
			if (equipmentProfile2Combo.getModel() != null) {
				if (equipmentProfile2Combo.getModel().getSize() == 0) {
					// If the equip profile2 is provisioned and
					// has a value ,combo model is added with the profile2 value.
					handleEmptyModel(equipmentProfile2Combo, equipProfile2.toString());
				}
			}

			// The model item whose text matches is selected when there is one, so the combo holds
			// its own object rather than a plain string.
			Object profile2Item = equipProfile2.toString();
			for (int i = 0; i < equipmentProfile2Combo.getModel().getSize(); i++) {
				final Object item = equipmentProfile2Combo.getModel().getElementAt(i);
				if (item != null && item.toString().equals(equipProfile2.toString())) {
					profile2Item = item;
					break;
				}
			}
			equipmentProfile2Combo.setSelectedItem(profile2Item);
		}

		Constant provMode = (Constant) currentEquip.getAttributes()
				.getPropertyValue(CardProvisioningHelper.CardProvisioningComponents.PROV_MODE.getTL1Name());
		if (provMode != null) {
			provisioningModeCombo.setSelectedItem(provMode.toString());
		}

		// The card primary state combo is reduced to the current state alone.
		cardPStateCombo.setModel(new DefaultComboBoxModel<String>(
				new String[] { wContext.getAttributeValue(CardViewPopulationKeys.CARD_PRIMARY_STATE.toString()).toString() }));

		// Plug Pec

		HashMap<String, List<PlugPecInfo>> plugMap = (HashMap<String, List<PlugPecInfo>>) wContext
				.getAttributeValue(CardViewPopulationKeys.PLUG_PECS_LIST.toString());
		// Ports are walked in ascending order because a plug wider than one slot also takes the
		// next ports from the same iterator. Example: a width-2 plug on port 1 also sets and locks
		// port 2, and port 2 is then skipped by the outer loop.
		List<Integer> sortedList = new ArrayList<Integer>(portSearchComboMap.keySet());
		Collections.sort(sortedList);
		Iterator<Integer> itr = sortedList.iterator();
		int unprovisionedPortCount = 0;
		while (itr.hasNext()) {
			Integer key = itr.next();
			ComboSearchPanelAndAddPort nData = null;
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			VikingEquipmentI equip = EnFHelper.getEquipmentOnSubSlot(wContext,
					key.toString());
			if (equip != null) {
				Object pecCode = equip.getEquipmentDescription()
						.getPecCode();
				int cardWidth = equip.getEquipmentDescription()
						.getSlotWidth();
				List<PlugPecInfo> pecList = plugMap.get(key);
				PlugPecInfo selectedPec = null;
				for (PlugPecInfo pecInfo : pecList) {
					if (pecInfo.getPecNo().equals(pecCode)) {
						selectedPec = pecInfo;
						break;
					}
				}
				// handle the first pec combo and then handle the other
				// subsequent combos
				JComboBox<CardProvisioningHelper.PlugPecInfo> pCombo = cData.getSPanel().getFilterComboBox();
				// selectedPec stays null when the provisioned PEC is not in the port's list.
				pCombo.setSelectedItem(selectedPec);
				cData.getPlugCheckBox().setEnabled(false);
				if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
					int index = cData.getIndex();
					thirdPartyCheckBoxes[index].setEnabled(false);
				}
				cData.getSPanel().setEnabled(false);
				// The locked search label loses its tooltip along with being disabled.
				ToolTipManager.sharedInstance().unregisterComponent(cData.getSPanel().getSearchLabel());
				while (cardWidth > 1) {
					Integer nextKey = itr.next();
					nData = portSearchComboMap.get(nextKey);
					if (nData != null) {
						List<PlugPecInfo> nPecList = plugMap.get(nextKey);
						if (!nPecList.contains(selectedPec)) {
							nData.getSPanel().addItem(selectedPec);
						}
						JComboBox<CardProvisioningHelper.PlugPecInfo> nCombo =nData.getSPanel().getFilterComboBox();
						nCombo.setSelectedItem(selectedPec);
						nData.getPlugCheckBox().setEnabled(false);
						nData.getSPanel().setEnabled(false);
						ToolTipManager.sharedInstance()
								.unregisterComponent(nData.getSPanel().getSearchLabel());
					}
					cardWidth--;
				}
				// product rules: for PKTOTN a plug on port 1 or 2 locks port 3
				// and a plug on port 3 locks ports 1 and 2
				if (equip.getId().getPort() == 1 || equip.getId().getPort() == 2) {
						if(requiredPKTOTNPecSpecificHandling() == true) {
						enableDisableComboandSlot(false, 2);
					}else if (EquipmentAndFacilityUtil.isQSFP28Plug(pecCode.toString())
							&& "OCI".equals(currentEquip.getType().getKey()))
						enableDisableComboandSlot(false, 2,3,4);
				} else if (equip.getId().getPort() == 3) {
					if (requiredPKTOTNPecSpecificHandling() == true) {
						enableDisableComboandSlot(false, 0, 1);
					}
				}
			}else{
				unprovisionedPortCount ++;
			}
		}
		// Auto-fill is offered only when at least two ports are still unprovisioned.
		if(unprovisionedPortCount >1){
			autoFillDownCheckBox.setVisible(true);
			autoFillDownCheckBox.setEnabled(true);
		}else{
			autoFillDownCheckBox.setVisible(false);
			autoFillDownCheckBox.setEnabled(false);
		}

		// if card ains is already provisioned, handle it properly.
		Constant cardAins = (Constant) currentEquip.getAttributes()
				.getPropertyValue("SECONDARY_STATE");
		// The secondary state is split on WizardConstants.SEMI_COLON, and any token equal to the
		// AINS state after trimming checks the box; the text field shows the full value.
		String[] scdToken = cardAins.toString().split(WizardConstants.SEMI_COLON);
		for (String scdState : scdToken) {
			if (scdState.trim().equals(CardProvisioningHelper.SecondaryState.AINS.getSState())) {
				cardAINSCheckBox.setSelected(true);
			}
		}
		cardAINSTxt.setText(cardAins.toString());
		setToolTipOnTextF(cardAINSTxt, cardAins.toString());
		showCardAINSPanel(false);

		equipmentProfile1Combo.setEnabled(false);
		equipmentProfile2Combo.setEnabled(false);
		provisioningModeCombo.setEnabled(false);
		// The card PEC combo is locked only when it has one entry; otherwise another PEC can be
		// picked, which isCardProvisioned then treats as a replacement card.
		if (validCardPecCombo.getModel().getSize() == 1) {
			validCardComboSearchPanel.setEnabled(false);
		}
		cardPStateCombo.setEnabled(false);
		hostSlotCombo.setEnabled(false);
		siteAddressField.setEditable(false);

	}

	/**
	 * Replaces only an empty model, with a single entry holding the given value.
	 */
	private void handleEmptyModel(JComboBox<Object> combo, String valueInFac) {
		if (valueInFac != null && combo != null && combo.getModel() != null && combo.getModel().getSize() == 0) {
			combo.setModel(new DefaultComboBoxModel<Object>(new String[] { valueInFac }));
		}
	}

	/**
	 * Text wider than 160 pixels in the plain font gets a tooltip with the full text, and the
	 * caret goes to the start so the beginning stays in view.
	 */
	private void setToolTipOnTextF(JTextField textF, String text) {
		FontMetrics fontMetric = new JLabel().getFontMetrics(Utilities.plain);
		if (text != null && fontMetric.stringWidth(text) > 160 && textF != null) {
			textF.setToolTipText(text);
			textF.setCaretPosition(0);
		}
	}

	/**
	 * An unsupported card PEC disables and clears plug AINS; a supported one only sets the checked
	 * state from the context default and leaves enabled as it is.
	 */
	private void handlePlugAINS() {
		if (!EnFHelper.isPlugAinsSupported(((CardPecInfo) validCardPecCombo.getSelectedItem()).getPecNo())) {
			plugAINSCheckBox.setEnabled(false);
			plugAINSCheckBox.setSelected(false);
		} else {
			plugAINSCheckBox.setSelected(EnFHelper.getDefaultEquipmentAINSSetting(wContext));
		}
	}

	/**
	 * Every port box being disabled means no port is left to add. With no rows at all the loop
	 * does not run, so a provisioned card with no ports also has OK and Apply turned off.
	 */
	private void handleWizardDialogState() {
		// check if all plug checkboxes are disabled
		boolean isAllPlugProvisioned = true;
		for (CardProvisioningHelper.CardProvCheckBoxes pCheckBox : plugCheckBoxes) {
			if (pCheckBox.isEnabled()) {
				isAllPlugProvisioned = false;
				break;
			}
		}
		// If the card is provisioned and all the plug ports are provisioned
		// disable the ok and apply button
		if (isCardProvisioned() && isAllPlugProvisioned) {
			if (plugAINSCheckBox != null) {
				plugAINSCheckBox.setEnabled(false);
				plugAINSCheckBox.setSelected(false);
			}
			selectAllCheckBoxes.setSelected(false);
			selectAllCheckBoxes.setEnabled(false);
			wizardDialog.getOkButton().setEnabled(false);
			wizardDialog.getApplyButton().setEnabled(false);
			plugPStateCombo.setEnabled(false);
		} else {
			// enable the port ains option
			if (plugCheckBoxes != null && plugCheckBoxes.length > 0) {
				// Plug AINS is enabled first and then handlePlugAINS may disable it again for a
				// card PEC without plug AINS support.
				if (plugAINSCheckBox != null) {
					plugAINSCheckBox.setEnabled(true);
					handlePlugAINS();
				}
				selectAllCheckBoxes.setEnabled(true);
				plugPStateCombo.setEnabled(true);
			}

			// ok and apply should be enabled if we are selecting unprovisioned card.
			wizardDialog.getOkButton().setEnabled(true);
			wizardDialog.getApplyButton().setEnabled(true);
		}
	}

	/**
	 * Refills the card parameter combos for the selected PEC and sets their defaults. Every field
	 * is enabled first and then disabled by the rules at the end, so those rules must stay after
	 * the enabling lines.
	 */
	@SuppressWarnings("unchecked")
	private void populateCardProvParameters() {
		CardPecInfo pecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
		HashMap<String, Object> profileData = EnFHelper.getEquipmentProfile1(pecInfo.getPecType(), pecInfo.getPecNo(),
				wContext);
		equipmentProfile1Combo.setModel(new DefaultComboBoxModel<Object>((Object[]) profileData
				.get(CardProvisioningHelper.CardViewPopulationKeys.EQUIP_PROFILE1.toString())));
		equipmentProfile1Combo.setSelectedItem(profileData
				.get(CardProvisioningHelper.CardViewPopulationKeys.PROFILE1_DEFULT_SELECTION.toString()));

		if (EnFHelper.isRemoteEquipmentSelected(pecInfo)) {
			Set<FacilityI> availHSlotList = EnFHelper.getAvailabeHostSlots(wContext);
			// The listener is detached while the old host slots are removed, so clearing them does
			// not run the host slot handler.
			hostSlotCombo.removeActionListener(getActionListener());
			hostSlotCombo.removeAllItems();
			hostSlotCombo.addActionListener(getActionListener());
			hostSlotCombo.setModel(new DefaultComboBoxModel<ObjectWrapperWithCustomizedDisplay>());
			Iterator<FacilityI> hostSlotItr = availHSlotList.iterator();

			while (hostSlotItr.hasNext()) {
				FacilityI hostSlot = hostSlotItr.next();
				String hostSlotDisplayStr = hostSlot.toString();
				// The display text may get a bay id, while the wrapped facility is what
				// fillCardProvParameters later turns into the TL1 string.
				if (EnFHelper.isBayIdSupported(wContext)) {
					hostSlotDisplayStr = ((Viking) wContext.getProduct()).appendBayIdForEvents(hostSlotDisplayStr);
				}
				hostSlotCombo.addItem(new ObjectWrapperWithCustomizedDisplay(hostSlot, hostSlotDisplayStr));
			}
			setFieldVisibilityWithLabel(true, hostSlotCombo, siteAddressField);

		} else {
			hostSlotCombo.removeAllItems();
			setFieldVisibilityWithLabel(false, hostSlotCombo, siteAddressField);
		}

		profileData = EnFHelper.getEquipmentProfile2(pecInfo.getPecType(), pecInfo.getPecNo(), wContext);
		equipmentProfile2Combo.setModel(new DefaultComboBoxModel<Object>((Object[]) profileData
				.get(CardProvisioningHelper.CardViewPopulationKeys.EQUIP_PROFILE2.toString())));
		equipmentProfile2Combo.setSelectedItem(profileData
				.get(CardProvisioningHelper.CardViewPopulationKeys.PROFILE2_DEFULT_SELECTION.toString()));

		HashMap<String, Object> pModeData = EnFHelper.getEquipProvisioningMode(pecInfo.getPecType(), pecInfo.getPecNo(),
				wContext);
		// The mode combo is shown only when the helper returns at least one mode; otherwise it is
		// emptied and hidden with its label.
		if (((String[]) pModeData.get(CardProvisioningHelper.CardViewPopulationKeys.PROVISIONING_MODE.toString())).length > 0) {
			setFieldVisibilityWithLabel(true, provisioningModeCombo);
			provisioningModeCombo.setModel(new DefaultComboBoxModel<String>((String[]) pModeData
					.get(CardProvisioningHelper.CardViewPopulationKeys.PROVISIONING_MODE.toString())));
			provisioningModeCombo.setSelectedItem(((String) pModeData
					.get(CardProvisioningHelper.CardViewPopulationKeys.PMODE_DEFULT_SELECTION.toString())));
		} else {
			provisioningModeCombo.removeAllItems();
			setFieldVisibilityWithLabel(false, provisioningModeCombo);
		}

		// The full card state list is restored here; handleCardProvisioned narrows it again for a
		// provisioned card.
		cardPStateCombo.setModel(new DefaultComboBoxModel<String>(
				CardProvisioningHelper.CardProvisioningComponents.PSTATE.getPossibleValuesAsStringArray()));
		validCardComboSearchPanel.setEnabled(true);
		equipmentProfile1Combo.setEnabled(true);
		equipmentProfile2Combo.setEnabled(true);
		provisioningModeCombo.setEnabled(true);
		cardPStateCombo.setEnabled(true);
		hostSlotCombo.setEnabled(true);
		// The site address is editable only when host slots exist and the selected slot is not 2.
		if ((hostSlotCombo.getModel().getSize()) > 0 && !("2".equalsIgnoreCase(slotCombo.getSelectedItem().toString()))) {
			siteAddressField.setEditable(true);
		}

		// Profile 1 is disabled when empty, or when the card PEC or the selected profile key is in
		// EP1_UNSUPPORTED_LIST.
		if ((equipmentProfile1Combo.getModel().getSize() == 0)
				|| Arrays.asList(EP1_UNSUPPORTED_LIST).contains(pecInfo.getPecNo())
				|| Arrays.asList(EP1_UNSUPPORTED_LIST).contains(((Constant) equipmentProfile1Combo.getSelectedItem()).getKey())) {
			equipmentProfile1Combo.setEnabled(false);
		}
		if ((equipmentProfile2Combo.getModel().getSize() == 0)
				|| Arrays.asList(EP2_UNSUPPORTED_LIST).contains(pecInfo.getPecNo())) {
			equipmentProfile2Combo.setEnabled(false);
		}
		if (provisioningModeCombo.getModel().getSize() == 0) {
			provisioningModeCombo.setEnabled(false);
		}
		if (hostSlotCombo.getModel().getSize() == 0) {
			hostSlotCombo.setEnabled(false);
			siteAddressField.setEditable(false);
		}

	}

	/**
	 * Refreshes the title, which shows the chosen host slot and also stores it in the context.
	 */
	private void handleHostSlotComboSelection() {
		this.getDialog().setTitle(this.getTitle());
	}

	/**
	 * On a 100GOCI card with profile 1 set to NONE, the first port row and select-all are
	 * disabled; otherwise both are enabled again, but only for an unprovisioned card.
	 */
	private void handlepecCombo() {

		VikingEquipmentI currentEquip = (VikingEquipmentI) wContext
				.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
		boolean is100GOCIselected = validCardPecCombo.getSelectedItem().toString().contains("100GOCI");
		if (((currentEquip != null && "100GOCI".equals(currentEquip.getType().getKey())) || is100GOCIselected)
				&& (equipmentProfile1Combo.getSelectedItem().toString().equalsIgnoreCase("NONE"))) {
			enableDisableComboandSlot(false, 0);
			selectAllCheckBoxes.setEnabled(false);
		}

		else {
			if (!isCardProvisioned()) {
				/* Enable the first plug combo */
				enableDisableComboandSlot(true, 0);
				/* Enable Select All */
				selectAllCheckBoxes.setEnabled(true);
			}
		}
	}

	/**
	 * Only for SM type TYPE5: the two listed profile 1 values drop POTS from the mode list, and
	 * any other value reloads the full list with its default.
	 */
	private void handleProvMode() {
		CardPecInfo pecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
		String smType = EnFHelper.getPecSMType(wContext, pecInfo.getPecType(), pecInfo.getPecNo());
		if ("TYPE5".equalsIgnoreCase(smType)) {
			if (equipmentProfile1Combo.getSelectedItem().toString().equals("2X8QAM300G")
					|| equipmentProfile1Combo.getSelectedItem().toString().equals("16QAM200G")) {
				// for these equip-profile1 values, remove
				// Pots from provisioining mode options
				provisioningModeCombo.removeItem("POTS");
			} else {

				HashMap<String, Object> pModeData = EnFHelper.getEquipProvisioningMode(pecInfo.getPecType(),
						pecInfo.getPecNo(), wContext);
				provisioningModeCombo.setModel(new DefaultComboBoxModel<String>((String[]) pModeData
						.get(CardProvisioningHelper.CardViewPopulationKeys.PROVISIONING_MODE.toString())));
				provisioningModeCombo.setSelectedItem(((String) pModeData
						.get(CardProvisioningHelper.CardViewPopulationKeys.PMODE_DEFULT_SELECTION.toString())));
			}
		}
	}

	/*
	 * This method handles populating model information .
	 * 
	 * @param updateViewMap - this is not used.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateView(HashMap<String, Object> updateViewMap) {
		populateView();
	}

	/**
	 * For a provisioned card, shows the stored secondary state as text in place of the AINS check
	 * box.
	 */
	private void populateAINSTxt() {
		VikingEquipmentI currentEquip = (VikingEquipmentI) wContext
				.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
		if (currentEquip != null) {
			if (isCardProvisioned()) {
				cardAINSTxt.setText(((Constant) currentEquip.getAttributes().getPropertyValue("SECONDARY_STATE")).toString());
				setToolTipOnTextF(cardAINSTxt, cardAINSTxt.getText());
				showCardAINSPanel(false);
			}
		}
	}

	/**
	 * Called with true from handleCardPecSelection; a null select-all box, port array or state
	 * panel is skipped.
	 */
	private void showPluggableChkBoxesAndAINS(boolean show) {

		if (selectAllCheckBoxes != null) {
			selectAllCheckBoxes.setVisible(show);
		}
		if (plugCheckBoxes != null && plugCheckBoxes.length > 0) {
			for (int i = 0; i < plugCheckBoxes.length; i++) {

				plugCheckBoxes[i].setVisible(show);
			}
		}
		if(psAinsPanel!= null){
			psAinsPanel.setVisible(show);
		}	
		

	}

	/**
	 * The plug gets the full primary state list unless the card state is OOS or contains MA, in
	 * which case OOS is the only choice; a card combo with no selection leaves the plug list
	 * unchanged.
	 */
	private void handlePlugPState() {
		String mState = "MA";
		if (cardPStateCombo.getSelectedItem() != null) {
			String state = cardPStateCombo.getSelectedItem().toString();
			if (!state.equals(CardProvisioningHelper.PrimaryStates.OOS.getOOSState()) && !state.contains(mState)) {
				plugPStateCombo
						.setModel(new DefaultComboBoxModel<String>(CardProvisioningHelper.PrimaryStates.getPrimaryStates()));
			} else {
				plugPStateCombo.setModel(new DefaultComboBoxModel<String>(
						new String[] { CardProvisioningHelper.PrimaryStates.OOS.getOOSState() }));
			}
		}
	}

	/**
	 * OK, Apply and Help all get the shared listener, which tells them apart by button text; the
	 * passed listener is only stored in listenerList.
	 */
	@Override
	protected void registerViewListeners(ActionListener l) {
		wizardDialog.getOkButton().addActionListener(getActionListener());
		wizardDialog.getApplyButton().addActionListener(getActionListener());
		wizardDialog.getHelpButton().setVisible(true);
		wizardDialog.getHelpButton().addActionListener(getActionListener());
		listenerList.add(l);
	}

	/**
	 * Row record for one port: index is the position in the per-row arrays, distinct from the port
	 * number used as the map key.
	 */
	class ComboSearchPanelAndAddPort {
		int index;
		SearchComboBoxPanel<PlugPecInfo> sPanel;
		CardProvCheckBoxes plugCheckBox;

		public ComboSearchPanelAndAddPort(int index, SearchComboBoxPanel<PlugPecInfo> sPanel,
				CardProvCheckBoxes plugCheckBox) {
			this.index = index;
			this.plugCheckBox = plugCheckBox;
			this.sPanel = sPanel;
		}

		public SearchComboBoxPanel<PlugPecInfo> getSPanel() {
			return sPanel;
		}

		public CardProvCheckBoxes getPlugCheckBox() {
			return plugCheckBox;
		}

		public int getIndex() {
			return index;
		}

	}

	/**
	 * Also writes the host slot TL1 string to the context, not upper-cased; fillCardProvParameters
	 * later overwrites it in upper case on OK or Apply.
	 */
	@Override
	public String getTitle() {
		CardPecInfo pecInfo;
		if (hostSlotCombo.getModel().getSize() != 0) {
			wContext.setAttributeInInfoMap(
					HOST_SLOT.toString(),
					((ObjectWrapperWithCustomizedDisplay) hostSlotCombo.getSelectedItem()).getTL1String());
		}
		pecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
		return CardProvisioningHelper.DIALOG_TITLE + WizardConstants.SPACE
				+ EnFHelper.getEqptProvisioningDisplayString(wContext, pecInfo);
	}

	/**
	 * On each key press the prototype is set again, so filtering the entries does not resize the
	 * card combo.
	 */
	private KeyListener getCardPECKeyListener() {

		if (cardPecKeyListener == null) {
			cardPecKeyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					validCardPecCombo.setPrototypeDisplayValue(maxLengthCardPec);
				}
			};
		}
		return cardPecKeyListener;
	}

	/**
	 * Any key press in any plug combo resets the prototype on every plug combo.
	 */
	private KeyListener getPlugPECKeyListener() {

		if (plugPecKeyListener == null) {
			plugPecKeyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					setPlugCombosDimension();
				}
			};
		}
		return plugPecKeyListener;
	}

	/**
	 * Applies maxLengthPlugPec to each row's combo so all rows share one width.
	 */
	private void setPlugCombosDimension() {

		Set<Integer> keySet = portSearchComboMap.keySet();
		Iterator<Integer> itr = keySet.iterator();
		while (itr.hasNext()) {
			Integer key = itr.next();
			ComboSearchPanelAndAddPort cData = portSearchComboMap.get(key);
			JComboBox<CardProvisioningHelper.PlugPecInfo> pCombo =cData.getSPanel().getFilterComboBox();
			pCombo.setPrototypeDisplayValue(maxLengthPlugPec);
		}
	}

	/**
	 * Taken once from EnFHelper and then kept for all slots and card PECs.
	 */
	private CardPecInfo getLongestCardPec() {

		if (maxLengthCardPec == null) {
			maxLengthCardPec = EnFHelper.getLongestPEC();
		}
		return maxLengthCardPec;
	}

	/**
	 * Starts from an entry with empty strings and keeps whichever entry has the longest text.
	 * Example: a 12-character entry replaces a 10-character one, and a shorter one later leaves it
	 * in place.
	 */
	private void initLongestPlugPEC(HashMap<Integer, List<PlugPecInfo>> perPortPlugDetails) {

		if (maxLengthPlugPec == null) {
			maxLengthPlugPec = new CardProvisioningHelper.PlugPecInfo("", "", "");
		}

		Set<Integer> keySet = perPortPlugDetails.keySet();
		Iterator<Integer> itr = keySet.iterator();
		while (itr.hasNext()) {
			Integer port = itr.next();
			List<PlugPecInfo> plugPecList = perPortPlugDetails.get(port);
			for (PlugPecInfo plugPec : plugPecList) {
				if ((maxLengthPlugPec.toString().length()) < (plugPec.toString().length())) {
					maxLengthPlugPec = plugPec;
				}
			}
		}

	}

	/*
	 * This method returns boolean value true or false stating whether card is
	 * provisioned or not. If card is not provisioned then it is possible to
	 * configure card Provisioning information in terms of Primary State,Secondary
	 * State, profiles ,port primary state etc. If card is provisioned then the
	 * user can add a plug on corresponding port if it is not provisioned.
	 */
	private Boolean isCardProvisioned() {
		// The context flag is overridden to false when the selected PEC differs from the current
		// equipment's PEC, ignoring case. Example: a slot holding PEC A with PEC B selected counts
		// as unprovisioned, so all card parameters become editable.
		Boolean isProvisioned = (Boolean) wContext.getAttributeValue(CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString());
		if (isProvisioned) {
			Object currentEquip = wContext.getAttributeValue(CardViewPopulationKeys.CURRENT_EQUIPMENT.toString());
			CardPecInfo selCardPecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
			if (currentEquip != null) {
				// In case of replace card, user can select different card and configure it.
				// so consider this as not provisioned.
				if (!selCardPecInfo.getPecNo().equalsIgnoreCase(((VikingEquipmentI) currentEquip).getEquipmentPEC())) {
					isProvisioned = false;
				}

			}
		}
		return isProvisioned;
	}

	/*
	 * This method makes component , hostslot combo , siteAddress Field ,
	 * ProvisionMode and Equipment Profile Panels visible or invisible. depending
	 * upon the state value.
	 */

	private void setFieldVisibilityWithLabel(boolean state, Object... objs) {
		// Each object is matched against the known fields, and the field is shown or hidden
		// together with its label; other objects and nulls are ignored.
		if (objs != null) {
			for (Object obj : objs) {
				if (obj != null) {
					// what if the obj is hostslot combo.
					if (obj.equals(hostSlotCombo)) {
						hostSlotCombo.setVisible(state);
						hostSlotLabel.setVisible(state);
					} else if (obj.equals(siteAddressField)) {
						siteAddressField.setVisible(state);
						siteAddressLabel.setVisible(state);
					} else if (obj.equals(equipmentProfile1Combo)) {
						equipmentProfile1Combo.setVisible(state);
						equipmentProfile1Label.setVisible(state);
					} else if (obj.equals(equipmentProfile2Combo)) {
						equipmentProfile2Combo.setVisible(state);
						equipmentProfile2Label.setVisible(state);
					} else if (obj.equals(provisioningModeCombo)) {
						provisioningModeCombo.setVisible(state);
						provisioningModeLabel.setVisible(state);
					}

				}
			}
		}

	}

	/**
	 * Help id passed to HelpSystem when the Help button is pressed.
	 */
	public String getHelpID() {
		return "sm.6500.r10.slv.cardProvisioning.dialog";
	}

	@Override
	public WizardDialog getDialog() {
		return super.getDialog();
	}

	/**
	 * This helper function to populate plug rates based on plug pec.
	 */
	private void populatePlugRates() {
		// Sets the rate label and third-party box of every row from its selected plug: hidden when
		// no plug is selected or the catalog rate is null or NONE. Used only when third-party
		// support is on, as it relies on those arrays.
		if (plugPecCombo != null) {
			for (int i = 0; i < plugPecCombo.length; i++) {
				PlugPecInfo selectedPlug = (PlugPecInfo) plugPecCombo[i].getSelectedItem();
				if (selectedPlug != null) {
					String pec = selectedPlug.getPecNo();
					EquipmentDescriptionI pecInfo = EquipmentCatalog.getPecData(pec);
					String plugRate = pecInfo.getPlugRate();
					if (plugRate != null) {
						this.plugRateLabels[i].setText(VikingEquipmentConstants.PLUG_RATE.getRate(plugRate));
						if (plugRate.equalsIgnoreCase("NONE")) {
							showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], false);
						} else {
							showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], true);
						}
					} else {
						showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], false);
					}
				} else {
					showPlugRatesAndThirdPartyCheckbox(this.plugRateLabels[i], this.thirdPartyCheckBoxes[i], false);
				}
			}
		}
	}

	/**
	 * Shows or hides the label and check box together; either may be null.
	 */
	private void showPlugRatesAndThirdPartyCheckbox(JLabel label, JCheckBox checkbox, boolean flag) {
		if (label != null) {
			label.setVisible(flag);
		}
		if (checkbox != null) {
			checkbox.setVisible(flag);
		}
	}

	/**
	 * Keys are the port numbers for the selected card PEC, in row order. Visible enabled boxes map
	 * to YES or NO and others to null. Example: ports 1, 2, 3 with row 0 checked, row 1 hidden and
	 * row 2 unchecked give 1 YES, 2 null, 3 NO.
	 */
	private Map<Integer, String> getThirdPartyCheckboxSelectionMap() {
		Map<Integer, String> selectionMap = new HashMap<Integer, String>();
		CardPecInfo cPecInfo = (CardPecInfo) validCardPecCombo.getSelectedItem();
		List<Integer> portList = EnFHelper.getPortSubSlotList(cPecInfo.getPecNo());
		if (thirdPartyCheckBoxes != null) {
			for (int i = 0; i < thirdPartyCheckBoxes.length; i++) {
				if (thirdPartyCheckBoxes[i].isEnabled() && thirdPartyCheckBoxes[i].isVisible()) {
					if (thirdPartyCheckBoxes[i].isSelected()) {
						selectionMap.put(portList.get(i), "YES");
					} else {
						selectionMap.put(portList.get(i), "NO");
					}
				} else {
					selectionMap.put(portList.get(i), null);
				}
			}
		}
		return selectionMap;
	}

}
