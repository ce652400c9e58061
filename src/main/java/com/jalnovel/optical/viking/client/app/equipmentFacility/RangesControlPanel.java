package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PlugRangesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Panel for the Ranges tab. Each range parameter is shown as a read-only text field. For non
 * read-only users, editable parameters are added as combo boxes or numeric fields, and their text
 * fields are kept in thresholdValue.
 */
public class RangesControlPanel extends FacProvPanel
{
  /**
   * Maps each editable numeric parameter to its JMarginTextField. handleThresholdProv walks this
   * map to toggle editability, so only numeric fields are put here, never combo boxes.
   */
  private Map<ConstantI, Object> thresholdValue = new HashMap<ConstantI, Object>();
  private List                   editParams;
  private FacilityI              currentFac;
  private boolean                isEditParameterRequired;
  // To hold the parameters which are having assigned value.
	private Set<String> parameters = new HashSet<String>();

  public RangesControlPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate)
  {
    this(eqpFacModel, eqp, facRate, true);
  }

  public RangesControlPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
      boolean isEditParameterRequired)
  {
    // Chaining to the PEC constructor lays out the pluggable tx/rx rows first. It only lays out
    // and returns early when isEditParameterRequired is false. The cast assumes eqp is a
    // VikingEquipmentI.
    this(((VikingEquipmentI) eqp).getEquipmentPEC(), isEditParameterRequired);
    this.eqptFacModel = eqpFacModel;
    this.eqpt = eqp;
    this.facRate = facRate;

    Security security = eqpFacModel.getEFPUtils().getSecurity();
    editParams = null;

    // In POTS mode the lookup goes through the OTN data wrapper, keyed by carrier type. A
    // pluggable is resolved to its carrier, so the carrier's type drives every branch below.
    if ("POTS".equals(eqpFacModel.getMode(eqp)))
    {
      EquipmentI equipment = null;
      if (eqp.getType().isPluggable())
        equipment = eqpFacModel.getCarrierEquipment(eqp.getId());
      else
        equipment = eqp;
      String eqpSMPecType = EquipmentAndFacilityUtil.getType(equipment);
      if (EquipmentAndFacilityUtil.getType(equipment) != null
          && "PKTOTN".equals(equipment.getType().getKey()) && "TYPE13".equals(EquipmentAndFacilityUtil.getType(equipment)))
      {
        params = eqpFacModel.getOTNDataWrapper().getFacilityRangeParameters(equipment, facRate,
            EquipmentAndFacilityUtil.getType(equipment));
        editParams = eqpFacModel.getOTNDataWrapper().getEditableRangeParam(equipment, facRate,
            EquipmentAndFacilityUtil.getType(equipment));
      }
      else if ("TRM".equals(equipment.getType().getKey()) && null != equipment && "TYPE4".equals(EquipmentAndFacilityUtil.getType(equipment))
          && null != eqp
          && eqp.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO"))
      {
        params = eqpFacModel.getOTNDataWrapper().getFacilityRangeParameters(equipment, facRate, eqpSMPecType);
      }
      else if ("TRM".equals(equipment.getType().getKey()) && EFPUtils.isClient(equipment, eqp, facRate))
      {
        params = eqpFacModel.getOTNDataWrapper().getFacilityRangeParameters(equipment, facRate,"CLIENT");
      }
      else if ("PKTOTN".equals(equipment.getType().getKey()) && "TYPE15".equals(EquipmentAndFacilityUtil.getType(equipment)))
      {
        params = eqpFacModel.getOTNDataWrapper().getFacilityRangeParameters(equipment, facRate,
            EquipmentAndFacilityUtil.getType(eqp));
        editParams = eqpFacModel.getOTNDataWrapper().getEditableRangeParam(equipment, facRate,
            EquipmentAndFacilityUtil.getType(eqp));
      }
      else if ("USSM".equals(equipment.getType().getKey()))
      {
        // The lookup key is extended with the plug type (and DCO) for TYPE3 carriers.
        String extra = eqpSMPecType;
        if ("TYPE3".equals(EquipmentAndFacilityUtil.getType(equipment)))
        {
          extra = extra + "_" + "PCFP2";
          if(eqp.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO"))
            extra = extra + "_" + "DCO";
        }
          
        params = eqpFacModel.getOTNDataWrapper().getFacilityRangeParameters(equipment,
            facRate, extra);
        editParams = eqpFacModel.getOTNDataWrapper().getEditableRangeParam(equipment, facRate,
            extra);
      }
      else
      {
        params = eqpFacModel.getOTNDataWrapper().getFacilityRangeParameters(equipment, facRate,
            eqpSMPecType);
      }
      // Fallback for branches that set no editable list. TRM client ports and a 100GOCLD on a
      // TYPE1 carrier deliberately get no editable parameters.
      if (editParams == null)
        if (!"TRM".equals(equipment.getType().getKey()) || (!EFPUtils.isClient(equipment, eqp, facRate)))
        {
          if (!eqp.getType().getKey().equals("100GOCLD") || !eqpSMPecType.equals("TYPE1"))
          {
            editParams = eqpFacModel.getOTNDataWrapper().getEditableRangeParam(equipment, facRate,
                eqpSMPecType);
          }
        }
    }
    else
    {
      params = eqpFacModel.getRangesFacilityParameters(eqp, facRate);// parameter list for
                                                                     // Ranges tab
      editParams = eqpFacModel.getEditableRangesParam(eqp, facRate, null);
    }

    // checking for null object of selected fac in eqptFacModel while updating the port

    if (eqpFacModel != null && eqpFacModel.getEFPUtils() != null
        && eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0)
    {
      // Only the first selected facility is used. It supplies the line system type read in
      // handleThresholdProv.
      setCurrentFac(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
    }

    // With no parameter list the panel is left empty and is never laid out.
    if (params == null)
    {
      Context.logError(this.getClass().getName() + " Unable to get Facility Range parameters.");
      return;
    }
    // For checking the user has read only permission,if the user logged in then get the equipement/Facility
    // parameter editparameters and append to the parameters if any.
    if (security.isReadOnly())
    {
      if (editParams != null)
      {
        params.addAll(editParams);
      }
    }
	//Set to avoid Repetition of parameters
    Iterator i = params.iterator();
    while (i.hasNext())
    {
      ConstantI parm = (ConstantI) i.next();

      // Checks the parm is assigned or not for CFP parms which does
      // not have any Parameter
      if ((parameters.contains(parm.getKey()))== true){
    	  continue;
      }
      // for the read only and normal user the fields are non editable
      CharLimitField paramText = new CharLimitField(10);
      paramText.setEditable(false);
      // The row id is the parameter's hashCode. Labels written as HTML have "<br>" flattened to a
      // space.
      addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString().replaceAll("<br>", " ") + ":", //$NON-NLS-1$ //$NON-NLS-2$
          true, paramText));

    }

    if (!security.isReadOnly() && editParams != null)
    {
      addRangesEditParm();
    }

    layoutPanel();
  }

  /**
   * Builds the ranges panel from the port based range parameters.
   * 
   * @param eqpFacModel
   * @param eqp
   * @param facRate
   * @param port
   */
  public RangesControlPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, String port)
  {
    super(4);
    this.eqptFacModel = eqpFacModel;
    this.eqpt = eqp;
    this.facRate = facRate;

    Security security = eqpFacModel.getEFPUtils().getSecurity();
    params = eqptFacModel.getRangesFacilityParameterPortBasis(eqp, facRate, port);
    editParams = eqptFacModel.getEditableRangesParam(eqp, facRate, port);

    if (params == null)
    {
      Context.logError(this.getClass().getName() + " Unable to get Facility Range parameters.");
      return;
    }
    // For checking the user has read only permission, if the user logged in then get the equipement/Facility
    // parameter editparameters and append to the parameters if any.

    if (security.isReadOnly())
    {
      if (editParams != null)
      {
        params.addAll(editParams);
      }
    }

    // checking for null object of selected fac in eqptFacModel while updating the port
    if (eqpFacModel != null && eqpFacModel.getEFPUtils() != null
        && eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0)
    {
      setCurrentFac(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
    }

    Iterator i = params.iterator();
    while (i.hasNext())
    {
      ConstantI parm = (ConstantI) i.next();

      // for the read only and normal user the fields are non editable
      CharLimitField paramText = new CharLimitField(10);
      paramText.setEditable(false);
      addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString().replaceAll("<br>", " ") + ":", //$NON-NLS-1$ //$NON-NLS-2$
          true, paramText));
    }

    if (!security.isReadOnly() && editParams != null)
    {
      addRangesEditParm();
    }

    layoutPanel();
  }

  /**
   * Adds the facility edit parameter when invoked.
   */
  public void addRangesEditParm()
  {
    Iterator itr = editParams.iterator();
    while (itr.hasNext())
    {
      ConstantI parm = (ConstantI) itr.next();
      Object parmDomain = null;
      parmDomain = getParamDomain(eqptFacModel, eqpt, parm);
      if (parmDomain != null && parmDomain instanceof List)
      {
        // create the combo box and add to the panel
        if (((List) parmDomain).size() > 0)
        {
          JComboBox parmCombo = new JComboBox();
          Iterator d = ((List) parmDomain).iterator();
          while (d.hasNext())
          {
            parmCombo.addItem(d.next());
          }
          // Each combo change re-evaluates which numeric threshold fields may be edited.
          parmCombo.addActionListener(thresholdProvListener);
          addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString().replaceAll("<br>", " ") + ":", true,
              parmCombo));
        }
      }
      else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedNumericParameter)
      {
        EquipmentFacilityModel.RangedNumericParameter rangeParam = (EquipmentFacilityModel.RangedNumericParameter) parmDomain;
        // create the text field and add to the panel
        JMarginTextField paramNumber = new JMarginTextField(5);
        if (rangeParam.getDecPlaces() > 0)
        {
          DoubleFilterDocument doc = new DoubleFilterDocument();
          doc.setMinValue(rangeParam.getMinValue());
          doc.setMaxValue(rangeParam.getMaxValue());
          // If the range lies wholly above zero, the filter's lower bound is lowered to 0. For
          // example, with a range of 5..20 the filter accepts 0..20. This is presumably so partial
          // typing such as "1" before "15" is not rejected. Likewise, a range wholly below zero
          // has its upper bound raised to 0.
          if (rangeParam.getMinValue() > 0 && rangeParam.getMaxValue() > 0)
          {
            doc.setMinValue(0);
          }
          else if (rangeParam.getMinValue() < 0 && rangeParam.getMaxValue() < 0)
          {
            doc.setMaxValue(0);
          }
          doc.setDecPlaces(rangeParam.getDecPlaces());
          doc.setPositiveOnly(!rangeParam.isSupportsNegative());
          paramNumber.setDocument(doc);
        }
        else
        {
          LongFilterDocument doc = new LongFilterDocument();
          // Casting truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
          doc.setMinValue((long) rangeParam.getMinValue());
          doc.setMaxValue((long) rangeParam.getMaxValue());
          // Override the range values specific to the PEC
          rangeParam = overrideRangeValueSpecificToPEC(doc, rangeParam, parm.getKey());
          if ((long) rangeParam.getMinValue() > 0 && (long) rangeParam.getMaxValue() > 0)
          {
            doc.setMinValue(0);
          }
          else if ((long) rangeParam.getMinValue() < 0 && (long) rangeParam.getMaxValue() < 0)
          {
            doc.setMaxValue(0);
          }
          doc.setPositiveOnly(!rangeParam.isSupportsNegative());
          paramNumber.setDocument(doc);
        }

        // Setting the default value to the textField.
        ConstantI defValue = null;
        Double defaultParamVal = null;
        // Getting the default value and setting in the text field.
        if ("POTS".equals(eqptFacModel.getMode(eqpt)))
        {
          if (eqpt.getType().isPluggable())
          {
            EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

            defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqpt,
                facRate, parm, null);

          }
          else
            defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqpt, null,
                facRate, parm, null);
        }
        else
          defValue = eqptFacModel.getDefaultFacilityParameter(eqpt, facRate, parm, null);

        if (defValue != null)
        {
          paramNumber.setText(defValue.toString());
          defaultParamVal = EquipmentAndFacilityUtil.changeConstantToDouble(defValue);
        }

        EquipmentAndFacilityUtil.setRangedParameterToolTipText(paramNumber, rangeParam.getMinValue(), rangeParam
            .getMaxValue(), defaultParamVal);
        addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString().replaceAll("<br>", " ") + ":", true,
            paramNumber));
        thresholdValue.put(parm, paramNumber);
      }
    }
    // The editable parameters are tracked in params as well
    params.addAll(editParams);
  }

  /**
   * Creates a RangesControlPanel for pluggables on the basis of pec.
   * 
   * @param plugPec, to determine which pec ranges to show.
   * @param isEditParameterRequired, Only editable Parameters would be shown if this flag is true
   */
  public RangesControlPanel(String plugPec, boolean isEditParameterRequired)
  {
    // Two columns are used here, against four in the other constructors.
    super(2);
    this.isEditParameterRequired = isEditParameterRequired;
    initializeRangePanel(plugPec);
  }

  /**
   * Method to initialize tx and rx ranges visible on the screen on ranges tab
   * 
   * @param plugPec, to determine which pec ranges to show.
   */
  public void initializeRangePanel(String plugPec)
  {
    // A null PEC or a PEC with no range data adds no rows, and layoutPanel is not called.
    if (plugPec != null)
    {
      PlugRangesData rangesData = PluggableRanges.getRanges(plugPec);

      if (rangesData != null)
      {
        createRangeObject("OCHTXMINPWR", resources.getStringSafely("TXPWRMIN"), rangesData.getTxPowerMin()); //$NON-NLS-1$  //$NON-NLS-2$
        createRangeObject("OCHTXMAXPWR", resources.getStringSafely("TXPWRMAX"), rangesData.getTxPowerMax()); //$NON-NLS-1$  //$NON-NLS-2$
        createRangeObject("OCHRXMINPWR", resources.getStringSafely("RXPWRMIN"), rangesData.getRxPowerMin()); //$NON-NLS-1$  //$NON-NLS-2$
        createRangeObject("OCHRXMAXPWR", resources.getStringSafely("RXPWRMAX"), rangesData.getRxPowerMax()); //$NON-NLS-1$  //$NON-NLS-2$
        createRangeObject("OCHTXWVLNGTHMAX", resources.getStringSafely("WAVELENGTHMAX"), rangesData.getWavelengthMax()); //$NON-NLS-1$  //$NON-NLS-2$
        createRangeObject("OCHTXWVLNGTHMIN", resources.getStringSafely("WAVELENGTHMIN"), rangesData.getWavelengthMin()); //$NON-NLS-1$  //$NON-NLS-2$
        createRangeObject("OCHTXWVLNGTHSPACING", resources.getStringSafely("WAVELENGTHSPACING"),  //$NON-NLS-1$  //$NON-NLS-2$
            rangesData.getWavelengthSpacing());


        // All seven keys are recorded even when createRangeObject skipped an empty value. Those
        // parameters are then also omitted from the parameter list.
        parameters.add("OCHTXMINPWR");
        parameters.add("OCHTXMAXPWR");
        parameters.add("OCHRXMINPWR");
        parameters.add("OCHRXMAXPWR");
        parameters.add("OCHTXWVLNGTHSPACING");
        parameters.add("OCHTXWVLNGTHMIN");
        parameters.add("OCHTXWVLNGTHMAX");

        // When editable parameters follow, the calling constructor lays the panel out once at the
        // end.
        if(!isEditParameterRequired)
            layoutPanel();
      }
    } 
  }

  /**
   * This method creates range parameters visible on the tab and set the Value to each of them based on pec input from
   * constructor
   * 
   * @param name, Paramater Name Key
   * @param attrName, TxPower Min vale or RxPower Min/Max Value or Wave length Min/Max value
   * @param attrValue, Value received from plug range Data; if it is null or empty the parameter is not created
   */
  public void createRangeObject(String name, String attrName, String attrValue)
  {
    // A null or empty value adds no row. The row id is the hash of the key name, so it matches the
    // hashCode-based ids used elsewhere only if the ConstantI hashes the same way.
    if (attrValue!= null && !(attrValue.isEmpty()))
    {
      JLabel txPwrMinLabel = new JLabel(attrName);
      CharLimitField txPwrMinText = new CharLimitField(10);
      txPwrMinText.setEditable(false);
      txPwrMinText.setText(attrValue);
      addLayoutObject(new PanelObjectInfo(name.hashCode(), txPwrMinLabel.getText().replaceAll("<br>", " ") + ":", true,
          txPwrMinText));
    }

  }


  /**
   * This method returns the list of editable Params.
   */
  public List getEditParams()
  {
    return editParams;
  }

  /**
   * Listener to handle the action performed when a threshold provisioning change is made
   */
  protected ActionListener thresholdProvListener = new ActionListener()
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      handleThresholdProv((JComboBox) e.getSource());
    }
  };

  /**
   * This method is used to handle threshold provisioning based on combo selection
   * 
   * @param comboBox
   */
  public void handleThresholdProv(JComboBox comboBox)
  {
    ConstantI lineSystemType = null;
    if (currentFac != null){
      lineSystemType = (ConstantI) currentFac.getAttributes().getPropertyValue("OCHLINETYPE");//$NON-NLS-1$  
    }

    if (thresholdValue.size() > 0)
    {
      Set<ConstantI> keys = thresholdValue.keySet();
      Iterator itr = keys.iterator();
      Object pwrThresholdProv = comboBox.getSelectedItem();
      if (pwrThresholdProv instanceof ConstantI
          && "OFF".equals(((ConstantI) comboBox.getSelectedItem()).getKey()))//$NON-NLS-1$  
      {
        while (itr.hasNext())
        {
          ConstantI key = (ConstantI) itr.next();
          Object charLimitField = thresholdValue.get(key);
          if (charLimitField instanceof JMarginTextField)
          {
            ((JMarginTextField) charLimitField).setEditable(false);
          }
        }
      }
      else
      {
        while (itr.hasNext())
        {
          ConstantI key = (ConstantI) itr.next();
          Object charLimitField = thresholdValue.get(key);
          if (charLimitField instanceof JMarginTextField)
          {
            ((JMarginTextField) charLimitField).setEditable(true);
          }
          if(lineSystemType != null && lineSystemType.toString().equals("Colored") && ((key.getKey().equals("RXCHPWRLTHR")) || (key.getKey().equals("OCHRXCHPWRLTHR")))){ //$NON-NLS-1$ //$NON-NLS-2$
            if (charLimitField instanceof JMarginTextField)
            {
              ((JMarginTextField) charLimitField).setEditable(false);
            }
          }
        }
      }
    }
  }

  public void setCurrentFac(FacilityI currentFac)
  {
    this.currentFac = currentFac;
  }


}
