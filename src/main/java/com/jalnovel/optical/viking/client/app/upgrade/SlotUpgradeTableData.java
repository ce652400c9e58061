/*
 * Holds one row of the slot upgrade table: a slot AID, the shelf and slot numbers parsed from it,
 * a display form of the slot, and the card type, PEC, upgrade state, dependency feature and
 * status, and circuit pack. The text getters return "-" in place of null. Shelf and slot start at
 * Integer.MAX_VALUE and keep that value when the AID yields no number.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.NEUpgradeDepend;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;

class SlotUpgradeTableData
{
  private final String NOTHING = "-"; //$NON-NLS-1$

  private String slotAid = null;
  private int shelf = Integer.MAX_VALUE;
  private int slot = Integer.MAX_VALUE;
  private String slotDisplay = "";
  private String cardType = NOTHING;
  private String pec = NOTHING;
  private NEStage slotUpgradeState = NEStage.UPGRADESTATE_UNKNOWN;
  private String feature = NOTHING;
  private String status = NOTHING;
  private CircuitPackI circuitPack = null;

  SlotUpgradeTableData()
  {
  }

  SlotUpgradeTableData( String slotAid )
  {
    this();
    setSlotAid( slotAid );
  }

  String getSlotAid()
  {
    return slotAid;
  }

  void setSlotAid( String slotAid )
  {
    this.slotAid = slotAid;

    // Shelf and slot are parsed independently. A null from either leaves that field's earlier
    // value in place, so giving an object a new AID can keep an old number.
    Integer shelfNumber = LoadUtilities.getShelfNumberFromAid( slotAid );
    Integer slotNumber = LoadUtilities.getSlotNumberFromAid( slotAid );

    if ( shelfNumber != null )
    {
      shelf = shelfNumber;
    }

    if ( slotNumber != null )
      {
        slot = slotNumber;

        // The display text is chosen in order: the SLink display form if the Id is an SLink,
        // otherwise the full Id text if it contains a hyphen, otherwise just the slot string. It
        // is set only when a slot number was found, and otherwise keeps its earlier value, which
        // is empty after construction.
        Id id = new Id(slotAid,true);
        if(id.isSLink()){
          slotDisplay = id.getSLinkDisplay();
        }else{
          if(id.toString().contains("-")){
            slotDisplay = id.toString();
          }else{
            slotDisplay = id.getSlotString();
          }
        }
      }
  }

  int getShelf()
  {
    return shelf;
  }

  int getSlot()
  {
    return slot;
  }

  String getSlotDisplay()
  {
    return slotDisplay;
  }

  NEStage getSlotUpgradeState()
  {
    return slotUpgradeState;
  }

  void setUpgradeState( NEStage slotUpgradeState )
  {
    // A null state is ignored, so the row keeps its previous state, which is UPGRADESTATE_UNKNOWN
    // for a new row.
    if ( slotUpgradeState != null )
    {
      this.slotUpgradeState = slotUpgradeState;
    }
  }

  String getCardType()
  {
    if ( cardType != null )
      return cardType;

    return NOTHING;
  }

  void setCardType( String cardType )
  {
    this.cardType = cardType;
  }

  void setDependency( NEUpgradeDepend dependency )
  {
    // dependency must be non-null. Its display strings are stored as given, and a null among them
    // turns into "-" only when the getters read it.
    setDependencyFeature( dependency .getUpgradeDependFeatureDisplay() );
    setDependencyStatus( dependency .getUpgradeDependStatusDisplay() );
  }

  String getDependencyFeature()
  {
    if ( feature != null )
      return feature;

    return NOTHING;
  }

  void setDependencyFeature(String feature  )
  {
    this.feature =  feature  ;
  }

  String getPec()
  {
    if ( pec != null )
      return pec;

    return NOTHING;
  }

  void setPec(String pec  )
  {
    this.pec =  pec  ;
  }
  
  String getDependencyStatus()
  {
    if ( status != null )
      return status;

    return NOTHING;
  }
  
  void setDependencyStatus(String status )
  {
    this.status =  status ;
  }

  CircuitPackI getCircuitPack()
  {
    return circuitPack;
  }

  void setCircuitPack( CircuitPackI circuitPack )
  {
    this.circuitPack = circuitPack;
  }
}
