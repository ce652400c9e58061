package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * WL5e Related changes
 */
public class WL5e_PTPOnUSSMFacProvPanel extends PTPOnUSSMFacProvPanel
{

  private static final long serialVersionUID = 10L;

  /**
   * Constructs a WL5e_PTPOnUSSMFacProvPanel.
   * 
   * @param eqpFacModel The equipment facility model.
   * @param eqp EquipmentI object for the card.
   * @param facRate The associated facility rate.
   * @param member The Member shelf for the card.
   * @param facProvMode The facility provisioning mode.
   * @param genericCardController The card controller.
   */
  public WL5e_PTPOnUSSMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
      MemberShelf member, int facProvMode, GenericCardController genericCardController)
  {
    super(eqpFacModel, eqp, facRate, member, facProvMode, genericCardController);
  }

  /**
   * The WL5e adjustments run after the base init, because they look up components the base panel
   * creates.
   */
  @Override
  protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
      int facProvMode, DefaultFacilityController facCtrller, List<String> exclList)
  {
    super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
    handleComponentsForWL5e();
    handleTransmodeValues();
    
  }

  /** WL5E related Blade Changes... */
  private void handleComponentsForWL5e()
  {
    EquipmentI carrierEqp = eqpt;
    String eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);

    // Only TYPE4 carriers get WL5e component handling. Other types keep the base behaviour.
    if ("TYPE4".equals(eqptType)) //$NON-NLS-1$
    {
      Component modemClass = getObject("MODEMCLASS"); //$NON-NLS-1$
      if (modemClass != null)
      {
        // MODEMCLASS and OCHCARRIERCENTERINGMODE are refreshed with a "USSM_"-prefixed key, while
        // TRANSMODE and TXPID use the bare type.
        String extra = "USSM_" + eqptType; //$NON-NLS-1$
        eqptFacModel.getEFPUtils().refreshComponent(modemClass, "MODEMCLASS", carrierEqp, facRate, extra); //$NON-NLS-1$
      }

      Component transmodeComp = getObject("TRANSMODE"); //$NON-NLS-1$
      if (transmodeComp != null)
      {
        String extra = eqptType;
        eqptFacModel.getEFPUtils().refreshComponent(transmodeComp, "TRANSMODE", carrierEqp, facRate, extra); //$NON-NLS-1$
      }

      Component ochtxDisProv = getObject("OCHTXDISPPROV"); //$NON-NLS-1$
      // OCHTXDISPPROV depends on the baud derived from the current transmode, so it is refreshed
      // only after TRANSMODE has been refreshed and has a value.
      String transmode = getSelectedValue("TRANSMODE"); //$NON-NLS-1$
      if (ochtxDisProv != null && transmode != null)
      {
        String extra = getBaud(transmode);
        eqptFacModel.getEFPUtils().refreshComponent(ochtxDisProv, "OCHTXDISPPROV", carrierEqp, facRate, extra); //$NON-NLS-1$
      }

      Component txPid = getObject("TXPID"); //$NON-NLS-1$
      if (txPid != null)
      {
        String extra =  eqptType;
        eqptFacModel.getEFPUtils().refreshComponent(txPid, "TXPID", carrierEqp, facRate, extra); //$NON-NLS-1$
      }
      
      Component OchCarrierCenteringMode = getObject("OCHCARRIERCENTERINGMODE"); //$NON-NLS-1$
      if (OchCarrierCenteringMode != null)
      {
        String extra = "USSM_" + eqptType; //$NON-NLS-1$
        eqptFacModel.getEFPUtils().refreshComponent(OchCarrierCenteringMode, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate, extra); //$NON-NLS-1$
      }
      
      //WL5e Changes in label
      JLabel preFecSDLabel = getLabel("PREFECSDTHLEV".hashCode());//$NON-NLS-1$
      ResourceAdapter parmResource = new ResourceAdapter("equipment.general",
          EquipmentAdapter.class.getClassLoader());//$NON-NLS-1$
      if (preFecSDLabel != null)
      {
    	  preFecSDLabel.setText(parmResource.getStringSafely("Pre-FEC signal Degrade Threshold (dB)"));//$NON-NLS-1$
      }
      JLabel preFecSFLabel = getLabel("PREFECSFTHLEV".hashCode());//$NON-NLS-1$
      if (preFecSFLabel != null)
      {
    	  preFecSFLabel.setText(parmResource.getStringSafely("Pre-FEC signal Fail Threshold (dB)"));//$NON-NLS-1$
      }
      
    }

  }

  /**
   * Handles the changes to the TRANSMODE when a different Transmode value may be selected by the user. Since this attribute is
   * cross-linked to several other attributes, this method resets those values according to how the transmode value has changed.
   */

  @Override
  protected void handleTransmodeChange()
  {
    handlePathDispprov();
    handleOchtxDispprov();
    handleSerpathDispProv();
    handleLinkOptMode();
  }

  /**
   * Handles the changes to the OCHTXMODE value.
   */

  @Override
  protected void handleOchTxModeChange()
  {
    handlePathDispprov();
    handleOchtxDispprov();
    handleSerpathDispProv();
  }

  /**
   * Handles the changes to the PATHDISPPROV value. This method either clears the component values associated with this field or
   * resets them depending on the value of the OCHTXMODE field.
   */

  protected void handlePathDispprov()
  {
    // PATHDISPPROV is keyed by transmode itself, not by the baud used for the other dispersion
    // fields.
    String transmode = getSelectedValue("TRANSMODE"); //$NON-NLS-1$
    String ochtxmode = getSelectedValue("OCHTXMODE"); //$NON-NLS-1$
    JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV"); //$NON-NLS-1$
    if (ochtxmode != null && pathDisProvComponent != null)
    {
      // Refresh happens before enabling or clearing, so a value the refresh restores is then
      // cleared again when disabled. Modes other than the three listed leave the enabled state
      // unchanged.
      eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, transmode); //$NON-NLS-1$
      // enabled if mode is AUTOMATIC, cleared and disabled if FIXEDTX or SEARCH
      if (ochtxmode.equalsIgnoreCase("AUTOMATIC")) //$NON-NLS-1$
      {
        pathDisProvComponent.setEnabled(true);
      }
      else if (ochtxmode.equalsIgnoreCase("FIXEDTX") || ochtxmode.equalsIgnoreCase("SEARCH")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        pathDisProvComponent.setText("");
        pathDisProvComponent.setEnabled(false);
      }
    }

  }

  /**
   * Handles the changes to the OCHTXDISPPROV value. This method either clears the component values associated with this field or
   * resets them depending on the value of the OCHTXMODE field.
   */

  protected void handleOchtxDispprov()
  {
    String ochtxmode = getSelectedValue("OCHTXMODE"); //$NON-NLS-1$
    String transmode = getSelectedValue("TRANSMODE"); //$NON-NLS-1$
    JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV"); //$NON-NLS-1$
    String baud = getBaud(transmode);
    // The field is editable only in FIXEDTX mode. Unlisted modes leave its state unchanged.
    if (ochtxmode != null && ochtxdisprovComponent != null)
    {
      eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, baud); //$NON-NLS-1$
      // set enabled if mode is FIXEDTX
      if (ochtxmode.equalsIgnoreCase("FIXEDTX")) //$NON-NLS-1$
      {
        ochtxdisprovComponent.setEnabled(true);
      }
      // cleared and disabled if mode is AUTOMATIC or SEARCH
      else if (ochtxmode.equalsIgnoreCase("AUTOMATIC") || ochtxmode.equalsIgnoreCase("SEARCH")) //$NON-NLS-1$ 
      {
        ochtxdisprovComponent.setText(""); //$NON-NLS-1$
        ochtxdisprovComponent.setEnabled(false);
      }
    }
  }

  /**
   * Handles the changes to the SERPATHDISPMINPROV and SERPATHDISPMAXPROV values. This method either clears the component values
   * associated with this field or resets them depending on the value of the OCHTXMODE field.
   */

  protected void handleSerpathDispProv()
  {
    String ochtxmode = getSelectedValue("OCHTXMODE"); //$NON-NLS-1$
    String transmode = getSelectedValue("TRANSMODE"); //$NON-NLS-1$
    JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV"); //$NON-NLS-1$
    JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV"); //$NON-NLS-1$
    String baud = getBaud(transmode);
    if (ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null)
    {
      eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", eqpt, facRate, baud); //$NON-NLS-1$
      eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", eqpt, facRate, baud); //$NON-NLS-1$

      // Unlike the other two fields, min and max are disabled for every mode except SEARCH. Their
      // text is never cleared.
      if (ochtxmode.equalsIgnoreCase("SEARCH")) //$NON-NLS-1$
      {
        serpathDispMinProvComponent.setEnabled(true);
        serpathDispMaxProvComponent.setEnabled(true);
      }
      else
      {
        serpathDispMinProvComponent.setEnabled(false);
        serpathDispMaxProvComponent.setEnabled(false);
      }
    }
  }

}
