/*
 * A facility provisioning panel for one card family that reshapes the inherited form by hiding
 * fields, trimming combo choices and linking fields so they stay consistent with each other. It
 * covers regeneration, PRIME/MEMBER roles, transmode, baud, link optimisation mode and dispersion
 * settings. init runs the inherited setup, then fixes subport visibility, component contents and
 * baud choices, and only then registers listeners and builds the transmode list. After that,
 * changes to TRANSMODETYPE, BAUD, OCHTXMODE and LINKOPTMODE flow through listeners into
 * handleTransmodeValues, handleTransmodeChange and updateLinkOptmode. The valueChanged flag is
 * shared between updateLinkOptmode, init and handleTransmodeLOMWarning and decides whether the
 * link-mode warning and its "NULL" placeholder appear.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.ModemDescriptionCatalog;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Overrides the base panel's hooks and works entirely through components fetched with getObject by
 * attribute name, so every step that needs a component checks for its presence or casts it to the
 * expected Swing type.
 */
public class WL5eMOTR_PTPonTRMFacProvPanel extends PTPonTRMFacProvPanel
{
	private static final long serialVersionUID = 7867078604906770238L;
	/**
	 * One shared instance, so it can be detached with removeActionListener before combos are
	 * changed programmatically and attached again afterwards, which keeps rebuilds from firing
	 * handleTransmodeValues or handleDefaultLinkoptmode part-way through. It stays null until init
	 * creates it.
	 */
	protected CompListeners comptListeners;
	/**
	 * When true, the next handleTransmodeLOMWarning shows the warning, selects the "NULL"
	 * placeholder and resets this flag to false. init sets it to true for first display, and
	 * updateLinkOptmode sets it to false whenever it keeps a real mode.
	 */
	protected boolean valueChanged;

	/**
	 * Adds no state of its own; all setup happens in the init override that the base class drives.
	 */
	public WL5eMOTR_PTPonTRMFacProvPanel(final EquipmentFacilityModelI eqpFacModel, final EquipmentI eqp, final FacilityRateI facRate,
			MemberShelf member, int facProvMode, final DefaultFacilityController facCtrller)
	{
		super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);
	}

	@Override
	public void handleRegenCheckBoxAction()
	{
		// Does nothing unless the REGEN component exists and is a checkbox.
		Component regenComponent = getObject("REGEN");
		if (regenComponent instanceof JCheckBox)
		{
			JCheckBox regenCheckBox = (JCheckBox) regenComponent;
			EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
			// This list holds the fields that are shown while regeneration is on and hidden while
			// it is off, looked up for the carrier's type.
			List regenParameters = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate,
					EquipmentAndFacilityUtil.getType(carrierEqp));
			JTextField sdTextFeild = (JTextField) getObject("PREFECSDTHLEV");
			JComboBox transmode = (JComboBox) getObject("TRANSMODE");
			// TRANSMODE and FECFRMT are refreshed in the "CLIENT" context whether the box is
			// checked or not, before any role logic runs.
			eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", carrierEqp, facRate, "CLIENT");
			JComboBox fecFormat = (JComboBox) getObject("FECFRMT");
			eqptFacModel.getEFPUtils().refreshComponent(fecFormat, "FECFRMT", carrierEqp, facRate, "CLIENT");
			// Re-enables every field first, so that disabled states left by an earlier toggle do
			// not carry over.
			setEnabledAll(true);
			int slot = eqpt.getId().getSlot();
			int port = eqpt.getId().getPort();
			if (regenCheckBox.isSelected())
			{
				if (EFPUtils.isClient(carrierEqp, eqpt, facRate))
				{
					VisibleParameters(regenParameters, true);
					JComboBox roleComboBox = (JComboBox) getObject("ROLE");
					// Roles depend on mating. On an unmated card, ports 1 to 5 are forced to
					// MEMBER and lose PRIME, and port 6 loses MEMBER. For example, unmated port 3
					// ends with MEMBER as its only forced choice.
					boolean isCardMated = isCardMated(carrierEqp);
					if (!isCardMated)
					{
						if (port == 1 || port == 2 || port == 3 || port == 4 || port == 5)
						{
							roleComboBox.setSelectedItem(new Constant("MEMBER"));
							roleComboBox.removeItem(new Constant("PRIME"));
						}
						if (port == 6)
						{
							roleComboBox.removeItem(new Constant("MEMBER"));
						}
					}
					// On a mated card, only even slots are restricted: ports 2 to 6 are forced to
					// MEMBER, while port 1 keeps both roles. Mated card, slot 4, port 2 therefore
					// becomes MEMBER; slot 3 is left untouched.
					if (isCardMated && (slot % 2) == 0
							&& (port == 2 || port == 3 || port == 4 || port == 5 || port == 6))
					{
						roleComboBox.setSelectedItem(new Constant("MEMBER"));
						roleComboBox.removeItem(new Constant("PRIME"));
					}

					// The role is read after the forcing above, so it reflects any MEMBER
					// selection just made.
					String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();
					if ("MEMBER".equals(role))
					{
						// Looks for a prime on this card first and falls back to the
						// mated-equipment lookup. PAID is written only if one of the two finds a
						// facility; otherwise its text is left as it was.
						FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
						String primeFacilityAID = null;
						if (primeFac == null)
						{
							primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);
						}
						if (primeFac != null)
						{
							primeFacilityAID = primeFac.getAID().toString();
							JTextField paidTextFeild = (JTextField) getObject("PAID");
							paidTextFeild.setText(primeFacilityAID);
						}
					}
					else if ("PRIME".equals(role))
					{
						// Only the PRIME branch narrows PREFECSDTHLEV, passing an upper value of
						// 2.0 where the unchecked branch passes 3.5. The MEMBER branch leaves the
						// field's range as it was.
						EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
					}
					// The key is built as role_UNSUPPORTED_type; for example, MEMBER on a TYPE6
					// carrier gives "MEMBER_UNSUPPORTED_TYPE6". These fields are hidden after the
					// regen fields are shown, so this list overrides the broader one.
					List unsupportedParams = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,
							facRate, role + "_" + "UNSUPPORTED" + "_" + EquipmentAndFacilityUtil.getType(carrierEqp));
					VisibleParameters(unsupportedParams, false);
				}
			}
			else
			{
				// Unchecking restores the wider range, hides the regen fields and shows both state
				// fields again.
				EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 3.5, 0.5, true, 2, true);
				VisibleParameters(regenParameters, false);
				EquipmentAndFacilityUtil.setFieldVisibility(true, "SECONDARY_STATE", this);
				EquipmentAndFacilityUtil.setFieldVisibility(true, "PRIMARY_STATE", this);
			}
		}
	}

	/**
	 * The order of these steps matters. BAUD is filled before CompListeners is registered, so its
	 * default selection does not trigger a rebuild. handleTransmodeValues then runs once the
	 * listeners exist, and valueChanged is set just before handleDefaultLinkoptmode so that the
	 * first display shows the link-mode warning.
	 */
	@Override
	protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
			int facProvMode, DefaultFacilityController facCtrller, List<String> exclList)
	{
		super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
		handleSubportDisplay();
		handleComponents();
		handleBaudRateValues();
		comptListeners = new CompListeners();
		addListeners();
		handleTransmodeValues();
		valueChanged = true;
		handleDefaultLinkoptmode();
	}

	/**
	 * Sets TRANSMODETYPE to OTN before attaching the listener, so that initial selection does not
	 * start a transmode rebuild.
	 */
	private void addListeners()
	{
		if (getObject("TRANSMODETYPE") != null)
		{
			JComboBox transmodeType = (JComboBox) getObject("TRANSMODETYPE");
			transmodeType.setSelectedItem(new Constant("OTN"));
			transmodeType.addActionListener(comptListeners);
		}
		if (getObject("BAUD") != null)
		{
			JComboBox baud = (JComboBox) getObject("BAUD");
			baud.addActionListener(comptListeners);
		}
		if (getObject("OCHTXMODE") != null)
		{
			JComboBox OCHTXMODE = (JComboBox) getObject("OCHTXMODE");
			// Any OCHTXMODE change recomputes the three dispersion-related field groups in a fixed
			// order: path, OCHTX, then serpath.
			OCHTXMODE.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					handlePathDispprov();
					handleOchtxDispprov();
					handleSerpath();
				}
			});
		}
	}

	private void handleSubportDisplay()
	{
		int port = eqpt.getId().getPort();
		// SUBPORT starts disabled. It is enabled only on port 6 of a PQSFP AID of type TYPE6 whose
		// carrier profile is PROFILE1 or PROFILE3; in every other case it is hidden.
		EquipmentAndFacilityUtil.setFieldEnableDisble(false, "SUBPORT", this);
		// eqptProfile is null when the carrier has no EQPTPROFILE, and that makes both profile
		// tests below false.
		String eqptProfile = eqptFacModel.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((ConstantI) eqptFacModel
				.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE")).getKey() : null;
		if (port == 6 && eqpt.getAID().toString().contains("PQSFP") && "TYPE6".equals(EquipmentAndFacilityUtil.getType(eqpt))
				&& ("PROFILE1".equals(eqptProfile) || "PROFILE3".equals(eqptProfile)))
		{
			EquipmentAndFacilityUtil.setFieldEnableDisble(true, "SUBPORT", this);
		}
		else
		{
			EquipmentAndFacilityUtil.setFieldVisibility(false, "SUBPORT", this);
		}
		JComboBox subportCombo = (JComboBox) getObject("SUBPORT");
		// Only PROFILE1 removes the "N/A" choice, so PROFILE3 keeps it. This test does not require
		// a PQSFP AID.
		if (port == 6 && "TYPE6".equals(EquipmentAndFacilityUtil.getType(eqpt)) && "PROFILE1".equals(eqptProfile) && subportCombo != null)
		{
			subportCombo.removeItem(new Constant("N/A"));
		}
	}

	@Override
	public void handleRegenCheckBox()
	{
		// When no PTP facility exists on the carrier's other ports, REGEN is enabled only if some
		// supported rate contains "FOIC" and the carrier's PROVPEC is not "A" series.
		FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();
		if (ptpFac == null)
		{
			Set<String> supportedRates = PlugRateCatalog.getSupportedRates(eqpt);
			Optional<String> foicRate = supportedRates.stream().filter(rate -> rate.contains("FOIC")).findAny();
			if (foicRate.isPresent() && !"A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqptFacModel
					.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("PROVPEC").toString())))
			{
				EquipmentAndFacilityUtil.setFieldEnableDisble(true, "REGEN", this);
			}
			else
			{
				EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
			}
		}
		else
		{
			String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null ? ((ConstantI) ptpFac.getAttributes()
					.getPropertyValue("TRANSMODE")).getKey() : null;
			JCheckBox regenCheckBox = (JCheckBox) getObject("REGEN");
			// With an existing PTP facility, FOIC1_2 or FOIC1_4 forces REGEN checked and locked,
			// and a missing TRANSMODE locks it. Any other transmode leaves REGEN's state
			// unchanged.
			if (transmodeVal != null)
			{
				if (("FOIC1_2".equals(transmodeVal) || "FOIC1_4".equals(transmodeVal)))
				{
					regenCheckBox.setSelected(true);
					EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
				}
			}
			else
			{
				EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
			}
		}
	}

	private void handleTransmodeValues()
	{
		if (getObject("TRANSMODE") != null)
		{
			JComboBox transmode = (JComboBox) getObject("TRANSMODE");
			int port = eqpt.getId().getPort();
			// Ports 1 to 5 never offer FOIC4_8. componentListener is detached around the removal
			// so that any change of selection it causes is not handled as a user edit.
			if (port == 1 || port == 2 || port == 3 || port == 4 || port == 5)
			{
				transmode.removeActionListener(componentListener);
				transmode.removeItem(new Constant("FOIC4_8"));
				transmode.addActionListener(componentListener);
			}
			if (!eqpt.getType().isPluggable())
			{
				// A missing TRANSMODETYPE or BAUD combo gives an empty key, and contains("") is
				// always true, so the baud part of the filter then lets every key through.
				String transmodeType = (JComboBox) getObject("TRANSMODETYPE") != null ? ((Constant) ((JComboBox) getObject("TRANSMODETYPE"))
						.getSelectedItem()).getKey() : "";
				String baudRate = (JComboBox) getObject("BAUD") != null ? ((Constant) ((JComboBox) getObject("BAUD")).getSelectedItem())
						.getKey() : "";
				AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
				List<Constant> transmodeList = model.getTransModesList((Id) eqpt.getId());

				// Inventory transmodes take priority. The modem catalog is used only when
				// inventory has none, and its list is filtered into a new model that replaces the
				// combo's model.
				if (null == transmodeList || transmodeList.isEmpty())
				{
					List<String> transmodeLis = ModemDescriptionCatalog.getTransmodeList(eqpt);
					if (transmodeLis != null && !transmodeLis.isEmpty())
					{
						transmode.removeActionListener(componentListener);
						transmode.removeAllItems();
						for (String item : transmodeLis)
						{
							transmode.addItem(new Constant(item));
						}
					}
					DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel<Constant>) transmode.getModel();
					DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel<Constant>();
					for (int i = 0; i < transmodeModel.getSize(); i++)
					{
						// A key is kept only if it contains "_O" for OTN or "_E" for ETH and also
						// contains the selected baud text; for example, type OTN with baud "95"
						// keeps only keys containing both "_O" and "95".
						if (("OTN".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_O") || "ETH"
								.equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_E"))
								&& transmodeModel.getElementAt(i).getKey().contains(baudRate))
						{
							newTransmodeModel.addElement(transmodeModel.getElementAt(i));
						}
					}
					transmode.setModel(newTransmodeModel);
				}
				else
				{
					transmode.removeActionListener(componentListener);
					transmode.removeAllItems();
					for (Constant item : transmodeList)
					{
						if (("OTN".equals(transmodeType) && item.getKey().contains("_O") || "ETH".equals(transmodeType)
								&& item.getKey().contains("_E"))
								&& item.getKey().contains(baudRate))
						{
							transmode.addItem(item);
						}
					}
				}
				// Re-attaches the listener before handleTransmodeChange, which refreshes dependent
				// fields and link modes for whatever transmode is now selected.
				transmode.addActionListener(componentListener);
				handleTransmodeChange();
			}
		}
	}

	@Override
	protected void updateLinkOptmode()
	{
		// Current selections are captured first because removeAllItems below clears the link-mode
		// selection that has to be restored.
		String transmode = getSelectedValue("TRANSMODE");
		JComboBox lnkOptmode = (JComboBox) getObject("LINKOPTMODE");
		String linkOptModeValue = getSelectedValue("LINKOPTMODE");
		String role = getSelectedValue("ROLE");
		if (lnkOptmode != null)
		{
			// Both listeners are detached during the rebuild. They are attached again only inside
			// the block that restores a previous value.
			lnkOptmode.removeActionListener(comptListeners);
			lnkOptmode.removeActionListener(componentListener);
			AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
			ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
			List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) eqpt.getId(), transmode);

			if (null == lnkoptModeList || lnkoptModeList.isEmpty())
			{
				List<String> linkoptModeList = ModemDescriptionCatalog.getLinkoptmodeList(eqpt);
				if (linkoptModeList != null && !linkoptModeList.isEmpty())
				{
					lnkOptmode.removeAllItems();
					for (String item : linkoptModeList)
					{
						lnkOptmode.addItem(new Constant(item, eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item, adapter)));
					}
				}
			}
			else
			{
				// Duplicates are dropped through a HashSet, so the item order follows hash
				// iteration, and the first element becomes the provisional selection.
				lnkoptModeList = new ArrayList<>(new HashSet<>(lnkoptModeList));
				lnkOptmode.removeActionListener(comptListeners);
				lnkOptmode.removeAllItems();
				lnkoptModeList.stream().forEach(
						item -> lnkOptmode.addItem(new Constant(item.getKey(), eqptFacModel.getEFPUtils()
								.getDisplayValueForLinkOptmode(item.getKey(), adapter))));
				lnkOptmode.setSelectedItem(lnkoptModeList.get(0));
			}
			if (linkOptModeValue != null)
			{
				// Restores the earlier choice: a MEMBER takes the prime line facility's mode when
				// one exists, a PRIME keeps its own non-"NULL" value, and a "NULL" value sets
				// valueChanged so that the warning is shown again.
				if (role.equals("MEMBER"))
				{
					FacilityI primeFac = null;

					primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());

					// A MEMBER's link mode must mirror the prime when a prime line facility
					// exists.
					if (primeFac != null)
					{
						linkOptModeValue = ((ConstantI) primeFac.getAttributes().getPropertyValue("LINKOPTMODE")).getKey().toString();
					}
					lnkOptmode.setSelectedItem(new Constant(linkOptModeValue, eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(
							linkOptModeValue, adapter)));
					valueChanged = false;
					handleTransmodeLOMWarning();
				}
				else if (role.equals("PRIME") && !"NULL".equals(linkOptModeValue))
				{
					lnkOptmode.setSelectedItem(new Constant(linkOptModeValue, eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(
							linkOptModeValue, adapter)));
					valueChanged = false;
					handleTransmodeLOMWarning();
				}
				else if ("NULL".equals(linkOptModeValue))
				{
					valueChanged = true;
					handleTransmodeLOMWarning();
				}
				lnkOptmode.addActionListener(comptListeners);
				lnkOptmode.addActionListener(componentListener);
			}
		}
	}

	private FacilityI getPTPFacilityAddedonOtherPorts()
	{
		// Returns the first PTP facility on the carrier that is not on port 11, or null if there
		// is none, including when the carrier has no facilities.
		VikingEquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
		FacilityI[] facilities = carrierEqp.getFacilities();
		if (facilities.length >= 1)
		{
			Optional<FacilityI> optional = Arrays.stream(facilities)
					.filter(fac -> fac.getRate().getKey().equals("PTP") && fac.getId().getPort() != 11).findFirst();
			return optional.isPresent() ? optional.get() : null;
		}
		return null;
	}

	private String rateSupported(int portNumber)
	{
		// Port 6 maps to "400G"; every other port number maps to "100G".
		if (portNumber == 6)
		{
			return "400G";
		}
		else
		{
			return "100G";
		}
	}

	@Override
	protected void handleTransmodeChange()
	{
		String transmode = getSelectedValue("TRANSMODE");
		JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
		JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
		Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
		Component serpathDispMinComponent = getObject("SERPATHDISPMINPROV");
		Component serpathDispMaxComponent = getObject("SERPATHDISPMAXPROV");
		JComboBox ochtxModeComponent = (JComboBox) getObject("OCHTXMODE");
		getObject("OCHTXDISPPROV");
		// The last underscore token is dropped, so a key such as "A_B_O" becomes "A_B" for the
		// spacing and serpath refreshes. A key with no underscore makes substring(0, -1) throw.
		String prefixTransmode = transmode;
		String genTransmodeRange = getGenericTransmodeRange(transmode);
		if (prefixTransmode != null)
		{
			int index = prefixTransmode.lastIndexOf("_");
			prefixTransmode = prefixTransmode.substring(0, index);
		}
		if (null != spacingComponent)
		{
			eqptFacModel.getEFPUtils().refreshComponent(spacingComponent, "OCHTXWVLNGTHSPACING", eqpt, facRate, prefixTransmode);
		}
		if (null != serpathDispMinComponent)
		{
			eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinComponent, "SERPATHDISPMINPROV", eqpt, facRate, prefixTransmode);
		}
		if (null != serpathDispMaxComponent)
		{
			eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxComponent, "SERPATHDISPMAXPROV", eqpt, facRate, prefixTransmode);
		}
		// The dispersion handlers run before updateLinkOptmode, so the link-mode list is rebuilt
		// last, against the newly selected transmode.
		handlePathDispprov();
		handleOchtxDispprov();
		handleSerpath();
		updateLinkOptmode();
	}

	private void handleComponents()
	{
		// Most refreshes use the carrier's type as their context; eqptType is null if there is no
		// carrier.
		EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
		String eqptType = null;
		if (null != carrierEqp)
		{
			eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
		}
		Component txPidComponent = getObject("TXPID");
		if (txPidComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(txPidComponent, "TXPID", carrierEqp, facRate, eqptType);
		}
		Component linkOptmodeComponent = getObject("LINKOPTMODE");
		if (linkOptmodeComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp, facRate, eqptType);
		}
		Component ttopsComponent = getObject("TTOPS");
		if (ttopsComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(ttopsComponent, "TTOPS", carrierEqp, facRate, eqptType);
			// An "A" series PROVPEC disables TTOPS here and LINEFAIL below.
			if ("A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes().getPropertyValue("PROVPEC").toString())))
			{
				ttopsComponent.setEnabled(false);
			}
		}
		Component modemClass = getObject("MODEMCLASS");
		if (modemClass != null)
		{
			// MODEMCLASS choices depend on the equipment's PROVPEC string rather than on its type.
			eqptFacModel.getEFPUtils().refreshComponent(modemClass, "MODEMCLASS", carrierEqp, facRate,
					eqpt.getAttributes().getPropertyValue("PROVPEC").toString());
		}
		Component ochtxMode = getObject("OCHTXMODE");
		if (ochtxMode != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(ochtxMode, "OCHTXMODE", carrierEqp, facRate, eqptType);
		}
		Component ochCarrierCentringModeComponent = getObject("OCHCARRIERCENTERINGMODE");
		if (ochCarrierCentringModeComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate,
					eqptType);
		}
		Component lineFailComponent = getObject("LINEFAIL");
		if (lineFailComponent != null
				&& "A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes().getPropertyValue("PROVPEC").toString())))
		{
			lineFailComponent.setEnabled(false);
		}
		if (!eqpt.getType().isPluggable())
		{
			JComboBox roleCombo = (JComboBox) getObject("ROLE");
			if (roleCombo != null)
			{
				int slot = eqpt.getId().getSlot();
				// MEMBER stays available only on even slots of non-"A" series equipment, which
				// matches getPrimeEquipmentId treating the preceding odd slot as the prime card.
				if ((slot % 2) != 0
						|| "A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes().getPropertyValue("PROVPEC").toString())))
				{
					roleCombo.removeItem(new Constant("MEMBER"));
				}
			}
			Component freqProvComponent = getObject("OCHTXFREQPROV");
			// OCHTXFREQPROV is always refreshed with the fixed "TYPE6" context; freqProvComponent
			// is not null-checked before use.
			eqptFacModel.getEFPUtils().refreshComponent(freqProvComponent, "OCHTXFREQPROV", eqpt, facRate, "TYPE6");
		}
		if (eqpt.getType().isPluggable())
		{
			// The carrier's line facility is looked up by the identifier "PTP-" + carrier id +
			// "-11"; its transmode provides the baud used in the test below.
			FacilityI linePtpFacility = eqptFacModel.getEqpModel().getFacilityModel()
					.getFacility("PTP-" + carrierEqp.getId() + "-11");
			Object transmode = null;
			if (linePtpFacility != null)
			{
				transmode = linePtpFacility.getAttributes().getPropertyValue("TRANSMODE");
			}
			// Because && binds tighter than ||, M2M applies on a mated PROFILE3 carrier for port 1
			// on its own, or for an AOC port 2 whose line baud is under 300. With line baud 200,
			// port 2 qualifies; with baud 400, it does not.
			if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
					&& carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE3")
					&& (eqpt.getId().getPort() == 1
							|| eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("AOC")
									&& eqpt.getId().getPort() == 2
									&& transmode != null
									&& WL5eMOTR_TRMCardController.getBaudRate(transmode.toString()) != null
									&& 300 > WL5eMOTR_TRMCardController.getBaudRate(transmode.toString()).intValue()))
			{
				JComboBox transmodeComponent = (JComboBox) getObject("TRANSMODE");
				if (transmodeComponent != null)
				{
					// TRANSMODE, CONDTYPE and HOLDOFF switch to the "M2M" context;
					// componentListener is detached from TRANSMODE first.
					transmodeComponent.removeActionListener(componentListener);
					eqptFacModel.getEFPUtils().refreshComponent(transmodeComponent, "TRANSMODE", carrierEqp, facRate, "M2M");
				}
				Component condtypeCombo = getObject("CONDTYPE");
				if (condtypeCombo != null)
				{
					eqptFacModel.getEFPUtils().refreshComponent(condtypeCombo, "CONDTYPE", carrierEqp, facRate, "M2M");
				}
				Component holdOffCombo = getObject("HOLDOFF");
				if (holdOffCombo != null)
				{
					eqptFacModel.getEFPUtils().refreshComponent(holdOffCombo, "HOLDOFF", carrierEqp, facRate, "M2M");
				}
				JComboBox roleCombo = (JComboBox) getObject("ROLE");
				JTextField paidTextField = (JTextField) getObject("PAID");
				// Port 2 is forced to MEMBER, and PAID points at the PTP built from
				// "TRM-<shelf>-<slot>-1", which is port 1 on the same shelf and slot.
				if (roleCombo != null && eqpt.getId().getPort() == 2)
				{
					roleCombo.setSelectedItem(new Constant("MEMBER"));
					roleCombo.removeItem(new Constant("PRIME"));
					FacilityI primeFac = null;
					String aid = "TRM-" + eqpt.getId().getShelfId() + "-" + eqpt.getId().getSlot() + "-1";
					Id id = new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());
					paidTextField.setText("PTP-" + id.toString());
					paidTextField.setEnabled(true);
				}
			}
		}
	}

	@Override
	protected void handleModemClassChange()
	{
		// REACHCLASS choices follow the selected MODEMCLASS and are left as they are when either
		// one is absent.
		String modemClassValue = getSelectedValue("MODEMCLASS");
		JComboBox reachClassComponent = (JComboBox) getObject("REACHCLASS");
		if (null != modemClassValue && reachClassComponent != null)
			eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", eqpt, facRate, modemClassValue);
	}

	private int getBRate(String transmode)
	{
		// Splits on at most the first two underscores. The middle token, minus its last character,
		// is read as the baud number: "X_95G_O" gives "95G", then 95. A key with no underscore or
		// a one-character middle token returns 0; a middle token that is not numeric after
		// trimming throws NumberFormatException.
		String[] arrOftransmode = transmode.split("_", 3);

		if (arrOftransmode.length > 1 && arrOftransmode[1].length() > 1)
		{
			String BaudRate = arrOftransmode[1];
			BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
			return new Integer(BaudRate);
		}
		return 0;
	}

	private String getGenericTransmodeRange(String transmode)
	{
		String trans = transmode;

		if (transmode != null)
		{
			String[] arrOftransmode = transmode.split("_", 3);
			if (arrOftransmode.length > 2)
			{
				String BaudRate = arrOftransmode[1];
				BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
				int b = new Integer(BaudRate);
				if (b >= 200 && b <= 650)
				{
					trans = arrOftransmode[0] + "_1G";
				}
				else if (b >= 700 && b <= 800)
				{
					trans = arrOftransmode[0] + "_2G";
				}
			}
			return trans;
		}
		return null;
	}

	/**
	 * Each element must be a ConstantI, and its key is used as the field name; enable controls
	 * visibility, not the enabled state.
	 */
	protected void VisibleParameters(List params, boolean enable)
	{
		for (Object param : params)
		{
			EquipmentAndFacilityUtil.setFieldVisibility(enable, ((ConstantI) param).getKey(), this);
		}
	}

	@Override
	protected void handlePathDispprov()
	{
		// Runs the base handling first, then refreshes PATHDISPPROV with the range key, but only
		// while an OCHTXMODE is selected.
		super.handlePathDispprov();
		String transmode = getSelectedValue("TRANSMODE");
		String genericTransmodeRange = getGenericTransmodeRange(transmode);
		String ochtxmode = getSelectedValue("OCHTXMODE");
		JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
		if (ochtxmode != null && pathDisProvComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, genericTransmodeRange);
		}
	}

	@Override
	protected void handleOchtxDispprov()
	{
		// After refreshing OCHTXDISPPROV with the range key, a baud above 650 forces OCHTXMODE to
		// AUTOMATIC and locks it. For example, "X_700G_O" gives 700 and is locked, while a key
		// whose getBRate is 0 leaves the combo enabled.
		super.handleOchtxDispprov();
		JComboBox ochtxModeComponent = (JComboBox) getObject("OCHTXMODE");
		String ochtxmode = getSelectedValue("OCHTXMODE");
		String transmode = getSelectedValue("TRANSMODE");
		String genericTransmodeRange = getGenericTransmodeRange(transmode);
		JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
		if (ochtxmode != null && ochtxdisprovComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, genericTransmodeRange);
			if (transmode != null)
			{
				int bRate = getBRate(transmode);

				if (bRate > 650)
				{
					ochtxModeComponent.setSelectedItem(new Constant("AUTOMATIC"));
					ochtxModeComponent.setEnabled(false);
				}
				else
					ochtxModeComponent.setEnabled(true);
			}
		}
	}

	@Override
	protected void handleSerpath()
	{
		super.handleSerpath();
		String ochtxmode = getSelectedValue("OCHTXMODE");
		String transmode = getSelectedValue("TRANSMODE");
		JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV");
		JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV");
		// Despite its name, baud holds the first underscore token, and only when the key has at
		// least three tokens; otherwise null is passed to both refreshes.
		String baud = null;
		if (transmode != null)
		{
			String[] arrOftransmode = transmode.split("_", 3);
			if (arrOftransmode.length > 2)
			{
				baud = arrOftransmode[0];
			}
		}
		if (ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null)
		{
			eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", eqpt, facRate, baud);
			eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", eqpt, facRate, baud);
		}
	}

	private void handleBaudRateValues()
	{
		if (getObject("TRANSMODE") != null)
		{
			JComboBox transmode = (JComboBox) getObject("TRANSMODE");
			// Baud choices are built only for non-pluggable equipment, from inventory transmodes
			// with the catalog as a fallback.
			if (!eqpt.getType().isPluggable())
			{
				JComboBox baudRateCombo = (JComboBox) getObject("BAUD");
				String baudRate = baudRateCombo != null ? ((Constant) ((JComboBox) getObject("BAUD")).getSelectedItem()).getKey() : "";
				AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
				List<Constant> transmodeList = model.getTransModesList((Id) eqpt.getId());
				if (transmodeList == null || transmodeList.isEmpty())
				{
					transmodeList = new ArrayList<>();
					List<String> transmodeLis = ModemDescriptionCatalog.getTransmodeList(eqpt);
					if (transmodeLis != null)
					{
						for (String item : transmodeLis)
						{
							transmodeList.add(new Constant(item));
						}
					}
				}
				Set<String> hashSetBaud = new HashSet<>();
				if (baudRateCombo != null && null != transmodeList && !transmodeList.isEmpty())
				{
					for (Constant item : transmodeList)
					{
						// Each baud is the text before the first "G" of a transmode key, and the
						// set removes repeats, so the combo order follows hash iteration. A key
						// with no "G" makes substring throw.
						hashSetBaud.add(item.getKey().toString().substring(0, item.getKey().toString().indexOf("G")));
					}
					baudRateCombo.removeAllItems();
					Iterator<String> i = hashSetBaud.iterator();
					while (i.hasNext())
					{
						baudRateCombo.addItem(new Constant(i.next().toString()));
					}
				}
				if (baudRateCombo != null)
				{
					// "95" is requested after every rebuild, and also when no list was available.
					baudRateCombo.setSelectedItem(new Constant("95"));
				}
			}
		}
	}

	@Override
	protected void handleSubPort(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate)
	{
		EquipmentI carrierEqp = null;
		// For pluggables, the carrier is resolved from the model; otherwise the equipment is its
		// own carrier.
		if (eqp.getType().isPluggable())
		{
			carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
		}
		else
		{
			carrierEqp = eqp;
		}

		JComboBox subPortComponent = (JComboBox) getObject("SUBPORT");

		if ((subPortComponent != null) && (eqp != null) && (facRate != null))
		{
			// With one item or fewer there is nothing to narrow, so the method returns early.
			if (!(subPortComponent.getItemCount() > 1))
			{
				return;
			}

			FacilityI[] facilities = eqp.getFacilities();
			int ptpCount = 0;

			// Each PTP facility on port 6 removes its own subport number from the choices. With
			// subports 1 and 2 already used, both are removed along with "ALL" and "N/A", and
			// index 0 is then selected.
			for (FacilityI facility : facilities)
			{
				if ((facility.getRate() != null) && facility.getRate().toString().equals("PTP") && facility.getId().getPort() == 6)
				{
					subPortComponent.removeItem(new Constant(Integer.toString(facility.getId().getSubPort())));
					ptpCount++;
				}
			}

			if (ptpCount > 0)
			{
				subPortComponent.removeItem(new Constant("ALL"));
				subPortComponent.removeItem(new Constant("N/A"));

				if (ptpCount < 4)
				{
					subPortComponent.setSelectedIndex(0);
				}
			}
		}
	}

	@Override
	public void handleRoleComboBox()
	{
		// role is valid only for line ports
		if (EFPUtils.isLine(eqpt, facRate))
		{
			JComboBox roleComboBox = (JComboBox) getObject("ROLE");
			String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();
			JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
			JComboBox linkoptmodeCombo = (JComboBox) getObject("LINKOPTMODE");
			// A MEMBER copies its settings from the prime and has TRANSMODE and LINKOPTMODE locked
			// so that they follow the prime; PAID stays editable. A PRIME clears and locks PAID
			// and unlocks both combos.
			if ("MEMBER".equals(role))
			{
				FacilityI primeFac = null;
				primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());
				// setAttributesDefaultValues runs before the null check on primeFac.
				// syncTransmodeCombos runs only when a prime facility exists.
				setAttributesDefaultValues(primeFac, "mated");
				if (primeFac != null)
				{
					syncTransmodeCombos(primeFac);
				}
				JTextField paidTextFeild = (JTextField) getObject("PAID");
				if (primeFac != null)
				{
					paidTextFeild.setText(primeFac.getAID().toString());
					setTxPhysicalLayerId(primeFac);
				}
				paidTextFeild.setEnabled(true);
				transmodeCombo.setEnabled(false);
				linkoptmodeCombo.setEnabled(false);

			}
			else if ("PRIME".equals(role))
			{
				JTextField paidTextFeild = (JTextField) getObject("PAID");
				paidTextFeild.setText("");
				paidTextFeild.setEnabled(false);
				transmodeCombo.setEnabled(true);
				linkoptmodeCombo.setEnabled(true);
			}
		}
	}

	private Id getPrimeEquipmentId()
	{
		String aid = null;
		EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
		// The prime card is taken to be the previous slot on the same shelf; for example, slot 4
		// maps to "TRM-<shelf>-3".
		aid = "TRM-" + eqpt.getId().getShelfId() + "-" + (eqpt.getId().getSlot() - 1);
		return new VikingId(aid, false, true, (Viking) eqptFacModel.getSession());
	}

	@Override
	protected FacilityI getPrimeFacilityOnClient(EquipmentI carrier)
	{
		EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
		boolean isCardMated = isCardMated(carrierEqp);
		// On an unmated card, the prime is a PRIME-role facility at this rate on another port-6
		// equipment in the same slot. On a mated card, the prime is searched for on the prime card
		// in the previous slot.
		if (!isCardMated)
		{

			for (VikingEquipmentI equipment : (eqptFacModel.getEquipmentforSlot(carrier.getId())))
			{
				if (!equipment.equals(carrier) && (equipment.getId().getPort() == 6))
				{
					for (FacilityI facilityI : equipment.getFacilities(facRate))
					{
						ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
						if (facRole != null && "PRIME".equals(facRole.getKey()))
						{
							return facilityI;
						}
					}
				}
			}
		}
		else
		{
			FacilityI primeFac = getPrimeClientFacilityonPrimeCard(getPrimeEquipmentId());
			ConstantI facRole = primeFac != null ? (ConstantI) primeFac.getAttributes().getPropertyValue("ROLE") : null;
			if (facRole != null && "PRIME".equals(facRole.getKey()))
			{
				return primeFac;
			}
		}

		return null;
	}

	private FacilityI getPrimeClientFacilityonPrimeCard(Id id)
	{
		// Scans the prime card's port-6 equipment and returns the first facility at this rate
		// whose ROLE is PRIME, or null.
		VikingEquipmentI equipment = eqptFacModel.getCarrierEquipment(id);
		for (VikingEquipmentI equipmentR : (eqptFacModel.getEquipmentforSlot(equipment.getId())))
		{
			if ((equipmentR.getId().getPort() == 6))
			{
				for (FacilityI facilityI : equipmentR.getFacilities(facRate))
				{
					ConstantI facRole = (ConstantI) facilityI.getAttributes().getPropertyValue("ROLE");
					if (facRole != null && "PRIME".equals(facRole.getKey()))
					{
						return facilityI;
					}
				}
			}
		}
		return null;
	}

	private void syncTransmodeCombos(FacilityI primeFac)
	{
		JComboBox transmodeTypeCombo = (JComboBox) getObject("TRANSMODETYPE");
		String parentTransmode = primeFac.getAttributes().getPropertyValue("TRANSMODE").toString();
		// A prime transmode ending in "E" selects ETH, and anything else selects OTN. The baud is
		// the text before the first "G", so a prime transmode "95G…E" gives ETH with baud "95".
		// Listeners are detached so that these selections do not rebuild the list before
		// handleTransmodeValues is called explicitly.
		transmodeTypeCombo.removeActionListener(comptListeners);
		if (parentTransmode.endsWith("E"))
			transmodeTypeCombo.setSelectedItem(new Constant("ETH"));
		else
			transmodeTypeCombo.setSelectedItem(new Constant("OTN"));

		JComboBox baudRateCombo = (JComboBox) getObject("BAUD");
		baudRateCombo.removeActionListener(comptListeners);
		JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
		transmodeCombo.removeActionListener(componentListener);
		baudRateCombo.setSelectedItem(new Constant(parentTransmode.substring(0, parentTransmode.indexOf("G"))));
		handleTransmodeValues();
		// The prime's own transmode is selected only after the list has been rebuilt, so it can be
		// found among the filtered items.
		transmodeCombo.setSelectedItem(primeFac.getAttributes().getPropertyValue("TRANSMODE"));
		transmodeTypeCombo.addActionListener(comptListeners);
		baudRateCombo.addActionListener(comptListeners);
		transmodeTypeCombo.addActionListener(comptListeners);
	}

	@Override
	protected String getExtraValue()
	{
		// Overrides the base extra value only for AOC pluggables on a mated PROFILE3 carrier: port
		// 1 gives "PRIME_CLIENT_M2M", and port 2 gives "MEMBER_CLIENT_M2M" when the line baud is
		// under 300. Unlike handleComponents, port 1 here also needs AOC.
		String extra = super.getExtraValue();
		if (eqpt.getType().isPluggable())
		{
			EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
			if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
					&& carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE3")
					&& eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("AOC"))
			{
				if (eqpt.getId().getPort() == 1)
				{
					extra = "PRIME_CLIENT_M2M";
					return "PRIME_CLIENT_M2M";
				}
				else if (eqpt.getId().getPort() == 2)
				{
					FacilityI linePtpFacility = eqptFacModel.getEqpModel().getFacilityModel()
							.getFacility("PTP-" + carrierEqp.getId() + "-11");
					if (linePtpFacility != null)
					{
						Object transmode = linePtpFacility.getAttributes().getPropertyValue("TRANSMODE");

						if (transmode != null && WL5eMOTR_TRMCardController.getBaudRate(transmode.toString()) != null
								&& 300 > WL5eMOTR_TRMCardController.getBaudRate(transmode.toString()).intValue())
							return "MEMBER_CLIENT_M2M";
					}
				}
			}
		}
		return extra;
	}

	/**
	 * Action event listener class
	 */

	private class CompListeners implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Dispatches by comparing the event source, by identity, with the component currently
			// registered under each name; a single event can match only one name.
			Object source = e.getSource();
			if ((getObject("LINKOPTMODE") != null) && source == getObject("LINKOPTMODE"))
			{
				handleDefaultLinkoptmode();
			}
			if ((getObject("TRANSMODETYPE") != null) && source == getObject("TRANSMODETYPE"))
			{
				handleTransmodeValues();
			}
			if ((getObject("BAUD") != null) && source == getObject("BAUD"))
			{
				handleTransmodeValues();
			}
		}
	}

	@Override
	protected void handleDefaultLinkoptmode()
	{
		// Without a WARNING_LABEL component there is no warning to update, so nothing happens.
		if (getObject("WARNING_LABEL") != null)
		{
			handleTransmodeLOMWarning();
		}
	}

	@Override
	protected void handleTransmodeLOMWarning()
	{
		// The listener is detached so that adding and selecting "NULL" does not re-enter this
		// method through handleDefaultLinkoptmode.
		JComboBox component = (JComboBox) getObject("LINKOPTMODE");
		component.removeActionListener(comptListeners);
		if (valueChanged)
		{
			// The flag is consumed, so the warning appears once per trigger. "NULL" is removed
			// before being added, so only one placeholder exists, and it is placed at the end. The
			// first child of the WARNING_LABEL panel must be a JLabel.
			valueChanged = false;
			((JLabel) ((JPanel) getObject("WARNING_LABEL")).getComponent(0)).setText("! Select Link Optimization Mode");
			component.removeItem(new Constant("NULL"));
			component.addItem(new Constant("NULL"));
			component.removeActionListener(comptListeners);
			component.setSelectedItem(new Constant("NULL"));
			
		}
		else
		{
			((JLabel) ((JPanel) getObject("WARNING_LABEL")).getComponent(0)).setText("");
			// Clears the warning and removes the placeholder, so only real modes remain
			// selectable.
			component.removeItem(new Constant("NULL"));
		}
		component.addActionListener(comptListeners);
	}

	@Override
	protected void setScrollerAndPreferredSize()
	{
		// Wraps the first child in a scroller that scrolls only vertically.
		JScrollPane scroller = new JScrollPane(getComponent(0), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scroller);
		// height becomes the smallest of the toolkit's screen height and each device's
		// display-mode height, so the sizing below fits the smallest screen.
		int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		for (int i = 0; i < gs.length; i++)
		{
			DisplayMode dm = gs[i].getDisplayMode();
			int h = dm.getHeight();
			if (h < height)
			{
				height = h;
			}
		}
		// prefHeight is captured before either resize, so the second check uses the original
		// preferred height. Both resizes can apply: with height 1080 and an original height of
		// 800, a pluggable first gets 270, then 720, and its width grows by 250 + 180.
		int prefHeight = (int) getPreferredSize().getHeight();

		if (eqpt.getType().isPluggable())
		{
			setPreferredSize(new Dimension((int) getPreferredSize().getWidth() + 250, (height / 4)));
		}
		if (prefHeight == 0 || (height / 1.5) < prefHeight)
		{
			setPreferredSize(new Dimension((int) getPreferredSize().getWidth() + 180, (int) (height / 1.5)));
		}

	}
}
