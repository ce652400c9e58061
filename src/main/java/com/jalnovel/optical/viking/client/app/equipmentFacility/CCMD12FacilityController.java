/*
 * Adds CCMD12 AMP handling and far-end address lists on top of the photonic facility controller.
 * In provMode 2, createProvPanel captures an AMP panel's PORT and AMPMODE combos and its LOS
 * threshold fields when the carrier is CCMD12, and attaches listeners to the two combos. A port
 * change reloads the per-port default thresholds and the AMPMODE values, and an AMP mode change
 * reloads the TARGPOW range. getParamSpecificData builds the qualifier ("PORTn", "GAINCLAMP",
 * "TXMUX", "RXDEMUX") passed to the base class with a parameter name. The captured widgets are
 * shared fields, so the listeners and getParamSpecificData rely on createProvPanel having run
 * first for a matching panel.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class CCMD12FacilityController extends PhotonicFacilityController
{
	/**
	 * Returned by isBayIdSupportedForLoopback; in this class it is only ever false.
	 */
	private boolean isBayIdSupported = false;

	private ResourceAdapter resources = null;

	private ItemListener portComboListener = null;

	/**
	 * The widgets below are captured from the provisioning panel by createProvPanel and stay null
	 * until a matching AMP panel is built; an earlier panel's widgets are kept when a later panel
	 * lacks them.
	 */
	private JComboBox portCombo = null;

	private JComboBox ampModeComboBox = null;

	private ItemListener ampModeComboListener = null;

	private JTextField INPUTLOSTHRESField = null;

	private JTextField OUTPUTLOSTHRESField = null;

	/**
	 * The last panel built; both listeners read its mode and facility rate.
	 */
	private FacProvPanel pPanel = null;

	private static final String INPUTLOSTHRES = "INPUTLOSTHRES";

	private static final String OUTPUTLOSTHRES = "OUTPUTLOSTHRES";

	private static final String PORT = "PORT";

	public CCMD12FacilityController(
		DoubleTableControllerI view,
		EquipmentFacilityModelI model,
		DefaultEquipmentController eqpControl)
	{
		super(view, model, eqpControl);
		this.resources = OpticalLoopbackResources.resources;
	}

	@Override
	protected FacProvPanel createProvPanel(FacilityRateI rate)
	{
		pPanel = super.createProvPanel(rate);
		// Widgets are wired only in provMode 2, with a current equipment, rate key AMP and a
		// carrier whose type key is CCMD12; any other panel is returned without change.
		if (provMode == 2 && currentEqp != null && rate.getKey().equals("AMP")
			&& ("CCMD12".equals(eqpFacModel.getCarrierEquipment(
				currentEqp.getId()).getType().getKey())))
		{
			if (pPanel.getObject(PORT) instanceof JComboBox)
			{
				portCombo = (JComboBox) pPanel.getObject(PORT);
				portCombo.addItemListener(getPortComboListener());
			}
			if (pPanel.getObject("AMPMODE") != null
				&& pPanel.getObject("AMPMODE") instanceof JComboBox)
			{
				ampModeComboBox = (JComboBox) pPanel.getObject("AMPMODE");
				ampModeComboBox.addItemListener(getAMPComboListener());
			}
			if (pPanel.getObject(INPUTLOSTHRES) instanceof JTextField)
			{
				INPUTLOSTHRESField =
					(JTextField) pPanel.getObject(INPUTLOSTHRES);
			}
			if (pPanel.getObject(OUTPUTLOSTHRES) instanceof JTextField)
			{
				OUTPUTLOSTHRESField =
					(JTextField) pPanel.getObject(OUTPUTLOSTHRES);
			}
		}
		return pPanel;
	}

	/**
	 * The listener is created once and reused, and it is added to each new port combo that
	 * createProvPanel captures.
	 */
	private ItemListener getPortComboListener()
	{
		if (portComboListener == null)
		{
			portComboListener = new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// Swing fires this listener for both deselection and selection, so the lookups
					// run on each. Defaults are qualified with "PORT" plus the selected item
					// (selecting 3 gives "PORT3"), and a field is overwritten only when a default
					// exists.
					if (pPanel.getProvMode() == 2 && currentEqp != null)
					{
						ConstantI defaultValue = null;
						String paramSpecific = null;
						ConstantI attribute = null;
						attribute = new Constant(INPUTLOSTHRES);
						paramSpecific = PORT + portCombo.getSelectedItem();
						defaultValue =
							eqpFacModel.getDefaultFacilityParameter(
								currentEqp,
								pPanel.facRate,
								attribute,
								paramSpecific);
						if (defaultValue != null)
						{
							INPUTLOSTHRESField.setText(defaultValue.toString());
						}
						defaultValue =
							eqpFacModel.getDefaultFacilityParameter(
								currentEqp,
								pPanel.facRate,
								new Constant(OUTPUTLOSTHRES),
								PORT + portCombo.getSelectedItem());
						if (defaultValue != null)
						{
							OUTPUTLOSTHRESField.setText(defaultValue.toString());
						}
						handleAMPModeValues(pPanel);
					}
				}
			};
		}
		return portComboListener;
	}

	/**
	 * Rebuilds expFarEndAddrMap and usedExpectedFarEndAdd from scratch over every equipment in the
	 * model, using only the facilities of the equipment's first rate whose command verb is ADJ.
	 * Each non-empty expected far-end address is recorded as used.
	 */
	@Override
	protected void getExpFarEndAddrComboItems()
	{
		ConstantI c = null;
		expFarEndAddrMap.clear();
		usedExpectedFarEndAdd.clear();
		EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
		FacilityI[] fac = null;
		ConstantI adjType = null;
		ConstantI expFarEndAddr;
		ConstantI actFarEndAddr;
		FacilityRateI[] facRate;

		EquipmentI eqp = null;
		StringBuilder shelfSlotPrt = new StringBuilder();
		String shelf = null;
		String slot = null;
		int port = 0;
		String pecString = null;

		Collection<VikingEquipmentI> eqptList = eqpModel.getData();
		java.util.Iterator<VikingEquipmentI> eqpiter = eqptList.iterator();
		while (eqpiter.hasNext())
		{
			fac = null;
			eqp = (EquipmentI) eqpiter.next();
			facRate = eqp.getType().getAssociatedFacilityRate();
			// Look for the facilities associated with the facility
			// rate for 'ADJ'
			for (int i = 0; facRate != null && i < facRate.length; i++)
			{
				if ("ADJ".equals(facRate[i].getCommandVerb()))
				{
					fac = eqp.getFacilities(facRate[i]);
					break;
				}
			}
			for (int i = 0; fac != null && i < fac.length; i++)
			{
				adjType =
					(Constant) fac[i].getAttributes().getPropertyValue(
						"ADJTYPE");
				expFarEndAddr =
					(Constant) fac[i].getAttributes().getPropertyValue(
						PROVFEADDR.toString());
				actFarEndAddr =
					(Constant) fac[i].getAttributes().getPropertyValue(
						DISCFEADDR.toString());
				// track what far end addresses have already been used.
				if (expFarEndAddr != null && !expFarEndAddr.toString().equals(
					""))
				{
					usedExpectedFarEndAdd.add(expFarEndAddr.toString());
				}

				// A TXRX adjacency with empty expected and discovered addresses is offered as a
				// candidate, in the port-label format for IOPS ports.
				if (adjType != null && expFarEndAddr != null
					&& actFarEndAddr != null && "TXRX".equals(adjType.getKey())
					&& "".equals(expFarEndAddr.toString())
					&& "".equals(actFarEndAddr.getKey()))
				{
					// Drops the first four characters of the facility AID; an AID "ABC-1-2-3"
					// yields "1-2-3".
					String ShelfSlotPrt = fac[i].getAID().substring(4);
					c = createComboItem(ShelfSlotPrt, null);
					// IOPS ports use the port label address format
					VikingId vikingId = (VikingId) fac[i].getId();
					if (c != null && null != vikingId)
					{
						if (vikingId.isIOPSPort())
						{
							addAddrIntoExpFarEndAddrMap(
								"TID-SH-SL-PRTLBL",
								c);
						} // if
						else
						{
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", c);
						} // else
					}
				} // if

				// For port 26, add the physical ports of SMD/FIM equipment
				// that a remote device is allowed to connect to.
				shelf = (eqp.getAID().split("-"))[1];
				slot = (eqp.getAID().split("-"))[2];
				pecString = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);

				// Reset for each facility; with no current facility it stays 0 and no extra ports
				// are added.
				port = 0;
				if (currentFac != null)
				{
					port = currentFac.getId().getPort();
				}
				if (port == 26 && eqp.getAID().contains("SMD")
					&& ("NTK553GA".equals(pecString) || "NTK553GB"
						.equals(pecString)))
				{
					// For NTK553GA/GB SMD equipment, adds the odd ports 11 through 23, which is
					// seven addresses in the form shelf-slot-port.
					for (int i1 = 11; i1 <= 23; i1 = i1 + 2)
					{
						shelfSlotPrt.append(shelf).append("-").append(slot)
							.append("-").append(i1);
						c = createComboItem(shelfSlotPrt.toString(), null);
						if (c != null)
						{
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", c);
						}
						// Clears the shared builder so that each address is built from empty.
						shelfSlotPrt.setLength(0);
					}
				}
				else if (port == 26 && eqp.getAID().contains("SMD")
					&& "NTK553GC".equals(pecString))
				{
					// For NTK553GC SMD equipment, adds the odd ports 5 through 17.
					for (int i1 = 5; i1 <= 17; i1 = i1 + 2)
					{
						shelfSlotPrt.append(shelf).append("-").append(slot)
							.append("-").append(i1);
						c = createComboItem(shelfSlotPrt.toString(), null);
						if (c != null)
						{
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", c);
						}
						shelfSlotPrt.setLength(0);
					}

				}
				else if (port == 26 && eqp.getAID().contains("FIM")
					&& ("NTK504CD".equals(pecString)))
				{
					for (int i1 = 11; i1 <= 17; i1 = i1 + 49)
					{
						shelfSlotPrt.append(shelf).append("-").append(slot)
							.append("-").append(i1);
						c = createComboItem(shelfSlotPrt.toString(), null);
						if (c != null)
						{
							addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", c);
						}
						shelfSlotPrt.setLength(0);
					}
				}

			}
		} // while
	}

	protected boolean isBayIdSupportedForLoopback()
	{
		return isBayIdSupported;
	}

	protected ResourceAdapter getResourceAdapter()
	{
		return resources;
	}

	@Override
	protected boolean isRangeErrorDialogRequired(
		String param,
		ConstantI paramValue,
		double paramMin,
		double paramMax)
	{
		boolean output = false;
		double paramActual;

		// For FREQUENCY in provMode 1 on a family 103 facility, the dialog is needed only for a
		// parsed value outside [min, max] that is not 0. With min 191 and max 196, "197.5" gives
		// true, while "0" or a non-numeric key gives false.
		if (provMode == 1 && "FREQUENCY".equals(param)
			&& this.currentFac.getFamily() == 103)
		{
			try
			{
				paramActual = Double.parseDouble(paramValue.getKey());
				if ((paramActual >= paramMin) && (paramActual <= paramMax))
				{
					output = false;
				}
				else
				{
					if (paramActual != 0)
					{
						output = true;
					}
				}
			}
			catch (NumberFormatException e)
			{
				output = false;
			}
		}
		else
		{
			output = super.isRangeErrorDialogRequired(param, paramValue,
				paramMin, paramMax);
		}
		return output;
	}

	@Override
	protected void loadAddView(FacProvPanel editPanel)
	{
		super.loadAddView(editPanel);
		// For AMP, refreshes the AMPMODE choices and the TARGPOW range before the two threshold
		// ranges and defaults.
		if (currentFacRate != null && currentFacRate.getKey().equals("AMP"))
		{
			handleAMPModeValues(editPanel);
			addRangeValuesAndSetDefault(editPanel, INPUTLOSTHRES);
			addRangeValuesAndSetDefault(editPanel, OUTPUTLOSTHRES);
		}
	}

	@Override
	protected void loadEditView(FacProvPanel editPanel)
	{
		super.loadEditView(editPanel);
		if (currentFacRate != null && currentFacRate.getKey().equals("AMP"))
		{
			String ampMode = null;
			boolean handleAMPModeValues = true;
			ConstantI mode = null;
			// With several facilities selected, once both GAINCLAMP and GAIN modes have been seen,
			// the target gain, power and tilt fields are hidden and the AMPMODE refresh is
			// skipped; the threshold ranges are still loaded.
			if (multipleSelection)
			{
				boolean isAMPModeGainClamp = false;
				boolean isAMPModeGainOnly = false;
				for (Object o : facTableModel.getSelectedFacs())
				{
					if (o == null || !(o instanceof VikingFacilityI))
					{
						continue;
					}
					VikingFacilityI currentFac = (VikingFacilityI) o;
					mode =
						(ConstantI) currentFac.getAttributes().getPropertyValue(
							"AMPMODE");
					ampMode = mode.getKey().toString();
					if (ampMode.equalsIgnoreCase("GAINCLAMP"))
					{
						isAMPModeGainClamp = true;
					}
					if (ampMode.equalsIgnoreCase("GAIN"))
					{
						isAMPModeGainOnly = true;
					}
					if (isAMPModeGainClamp && isAMPModeGainOnly)
					{
						EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGGAIN", editPanel);
						EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGPOW", editPanel);
						EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGGAINTILT", editPanel);
						handleAMPModeValues = false;
						break;
					}
				}
			}
			if (handleAMPModeValues)
			{
				handleAMPModeValues(editPanel);
			}
			addRangeValuesAndSetDefault(editPanel, INPUTLOSTHRES);
			addRangeValuesAndSetDefault(editPanel, OUTPUTLOSTHRES);
		}
	}

	/**
	 * Works on the given panel, which shadows the field of the same name; does nothing unless the
	 * current rate is AMP.
	 */
	protected void handleAMPModeValues(FacProvPanel pPanel)
	{
		if (currentFacRate != null && currentFacRate.getKey().equals("AMP"))
		{
			addValuesWithSetDefault(pPanel, new Constant("AMPMODE"),
				getParamSpecificData(pPanel, "AMPMODE"), null);
			addRangeValuesAndSetDefault(pPanel, "TARGPOW");
		}
	}

	/**
	 * All failures, including a null combo, a non-numeric port or a failed cast, are swallowed and
	 * give null.
	 */
	@Override
	protected String getParamSpecificData(FacProvPanel pPanel, String paramName)
	{
		String paramSpecificData = null;
		try
		{
			if (provMode == 2)
			{
				if (!multipleSelection && currentFacRate != null
					&& currentFacRate.getFamily() == 106
					&& "AMPMODE".equals(paramName))
				{
					// parseInt normalizes the selected port, so an item "04" gives "PORT4".
					paramSpecificData =
						PORT
							+ Integer.parseInt(portCombo.getSelectedItem()
								.toString());
					return paramSpecificData;
				}
			}
			else if (provMode == 1)
			{
				if (!multipleSelection
					&& "LOC".equalsIgnoreCase(pPanel.facRate.getKey())
					&& "TYPE".equals(paramName))
				{
					// For a LOC facility edited alone in provMode 1, the TYPE qualifier is the
					// facility's current TYPE key, but only when that key is TXMUX or RXDEMUX.
					if ("TXMUX".equals(((Constant) currentFac
						.getAttributes().getPropertyValue("TYPE")).getKey()))
					{
						return "TXMUX";
					}
					if ("RXDEMUX"
						.equals(((Constant) currentFac
							.getAttributes().getPropertyValue("TYPE"))
							.getKey()))
					{
						return "RXDEMUX";
					}
				}
			}
			// The remaining qualifiers apply only to a single selection on a family 106 rate.
			if (multipleSelection || currentFacRate.getFamily() != 106)
			{
				return null;
			}
			if (INPUTLOSTHRES.equals(paramName)
				|| OUTPUTLOSTHRES.equals(paramName))
			{
				return PORT + Integer.parseInt(portCombo.getSelectedItem().toString());
			}
			if ("TARGPOW".equals(paramName))
			{
				// TARGPOW is qualified with "GAINCLAMP" only while that AMP mode is selected, so
				// the range the listener below reloads depends on the selected mode.
				if ((ampModeComboBox.getSelectedItem() != null)
					&& ((ConstantI) ampModeComboBox.getSelectedItem())
						.getKey().toString().equals("GAINCLAMP"))
				{
					return "GAINCLAMP";
				}
				else
				{
					return null;
				}
			}
		}
		catch (Exception e1)
		{
			// intentionally empty
		}
		return null;
	}

	private ItemListener getAMPComboListener()
	{
		if (ampModeComboListener == null)
		{
			ampModeComboListener = new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if (pPanel.getProvMode() == 2 && currentEqp != null)
					{
						addRangeValuesAndSetDefault(pPanel, "TARGPOW");
					}
				}
			};
		}
		return ampModeComboListener;
	}
}
