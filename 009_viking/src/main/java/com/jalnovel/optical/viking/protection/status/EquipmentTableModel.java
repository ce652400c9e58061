/*
 * Backs the equipment protection-status table, drawing its rows from one SwitchCount that setCount
 * installs and that getChannel, getRowCount, getValue and findMateIndex all read. The constructor
 * picks the column layout once, adding the Remote Standard column only when displayRemoteStandard
 * is true, and getValue switches on column index according to that same choice. The enable methods
 * never remove columns; they hide or show them by setting widths to zero or back to fixed sizes.
 * findMateIndex scans the current rows for channels that share the selected row's protection
 * arrangement.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Vector;

public class EquipmentTableModel extends com.jalnovel.common.widgets.table.BasicTableModel implements StatusConstants
{
  /**
   * Supplies the translator for display text and is replaced by each setCount call; getValue and
   * getTitle read it.
   */
  private ProtectionStatusModel protectionModel;
  /**
   * Holds the table rows; it stays null until a setCount call, and while null the table shows zero
   * rows.
   */
  private SwitchCount count;
  // Whether the Remote Standard column is part of the table.
  private boolean releaseSupportRemoteStandard = true;
  // Enable Remote Standard table column for managed element that supports Remote Standard.
  private boolean modelRequireRemoteStandard = false;
  
  /**
   * Used by getValue to add the bay ID to the facility name when the managed element supports bay
   * IDs; it may be null.
   */
  private Viking viking = null;

  /**
   * Column indexes depend on displayRemoteStandard: with it, Remote Standard sits at index 4 and
   * the later columns shift right by one, which is the layout getValue's first branch assumes.
   */
  public EquipmentTableModel(boolean displayRemoteStandard, Viking viking) {
    super(new ProtectionGroupSortedTableMap());
    this.viking = viking;
    releaseSupportRemoteStandard = displayRemoteStandard;
    addColumn(bundle.getString("facility name"), 85);
    addColumn(bundle.getString("unit"), 200);
    addColumn(bundle.getString("protection scheme"), 100);
    addColumn(bundle.getString("MEMBER_TYPE"), 100);
    if (releaseSupportRemoteStandard) {
      addColumn(bundle.getString("remote standard"), 115);
    }
    addColumn(bundle.getString("eqpt/fac state"),250);
    addColumn(bundle.getString("revertive"), 100);
    addColumn(bundle.getString("ttops enabled"), 100);
    addColumn(bundle.getString("status"), 75);
    addColumn(bundle.getString("switch type"), 75);
    addColumn(bundle.getString("switch reason"), 75);
    setComparator(0, new com.jalnovel.common.widgets.table.IdComparator());
  }
  
  /**
   * Stores the flag that getValue checks for column 4, then shows or hides the Remote Standard
   * column, but only if the constructor added it. The column is found by matching the localized
   * header text, and the search stops at the first match.
   */
  public void enableRemoteStandard(boolean enable) {
    modelRequireRemoteStandard = enable;
    if (releaseSupportRemoteStandard) {
      for (int i = 0; i < getColumnCount(); i++) {
        com.jalnovel.common.widgets.table.BasicTableColumn column = (com.jalnovel.common.widgets.table.BasicTableColumn) getColumn(i);
        if (column.getHeaderValue().toString().indexOf(bundle.getString("remote standard")) >= 0) {
          if (enable) {
            column.setMaxWidth( 250 );
            column.setWidth( 250 );
            column.setPreferredWidth( 115 );
          } else {              
            // Setting max, min and preferred widths to zero hides the column while keeping every
            // index in place, so getValue's column numbers still hold.
            column.setMaxWidth( 0 );
            column.setMinWidth( 0 );
            column.setPreferredWidth( 0 );
          }
          break;
        }
      }
    }
  }

  /**
   * Finds the first column whose header contains the literal text "Revertive" and shows it at a
   * fixed 100 pixels or hides it at zero width.
   */
  public void enableRvrtv(boolean enable) {
      for (int i = 0; i < getColumnCount(); i++) {
          com.jalnovel.common.widgets.table.BasicTableColumn column = (com.jalnovel.common.widgets.table.BasicTableColumn) getColumn(i);
          if (column.getHeaderValue().toString().indexOf("Revertive") >= 0) {
              if (enable) {
                  column.setMaxWidth( 100 );
                  column.setWidth( 100 );
                  column.setPreferredWidth( 100 );
              } else {
                  column.setMaxWidth( 0 );
                  column.setMinWidth( 0 );
                  column.setPreferredWidth( 0 );
              }
              break;
          }
      }
  }

  /**
   * Shows the TTOPS column at 225 pixels or hides it at zero width; the column is found by its
   * localized header text.
   */
  public void enableTtops(boolean enable) {
      for (int i = 0; i < getColumnCount(); i++) {
          com.jalnovel.common.widgets.table.BasicTableColumn column = (com.jalnovel.common.widgets.table.BasicTableColumn) getColumn(i);
          if (column.getHeaderValue().toString().indexOf(bundle.getString("ttops enabled")) >= 0) {
              if (enable) {
                  column.setMaxWidth( 225 );
                  column.setWidth( 225 );
                  column.setPreferredWidth( 225 );
              } else {
                  column.setMaxWidth( 0 );
                  column.setMinWidth( 0 );
                  column.setPreferredWidth( 0 );
              }
              break;
          }
      }
  }

  /**
   * Unlike the other enable methods, this one does not stop at the first match: it resizes every
   * column whose header contains the localized "unit" text or the "status" text.
   */
  public void enablePGcolumns(boolean enable) {
    for ( int i = 0; i < getColumnCount(); i++ ){
       com.jalnovel.common.widgets.table.BasicTableColumn column = (com.jalnovel.common.widgets.table.BasicTableColumn) getColumn(i);
      if ( column.getHeaderValue().toString().indexOf(bundle.getString("unit")) >= 0) {
        if ( enable ) {
          column.setMaxWidth( 200 );            
          column.setWidth( 150 );
          column.setPreferredWidth( 150 );            
        }// Hide and make the Column widths 0 
        else {
          column.setMaxWidth( 0 );
          column.setMinWidth( 0 );
          column.setPreferredWidth( 0 );            
        }
      } else {
        if ( column.getHeaderValue().toString().indexOf(bundle.getString("status")) >= 0) {
          if ( enable ) {            
            column.setMaxWidth( 200 );
            column.setWidth( 100 );
            column.setPreferredWidth( 100 );            
          }// Hide and make the Column widths 0 
          else {
            column.setMaxWidth( 0 );
            column.setMinWidth( 0 );
            column.setPreferredWidth( 0 );            
          }
        }
      }
    }
  }
  
  
  /**
   * Returns null when no rows have been set; otherwise modelRow is passed directly to the
   * SwitchCount.
   */
  public com.jalnovel.optical.viking.protection.status.EquipmentChannel getChannel(int modelRow) {
    if (count == null) {
      return null;
    }

    return (com.jalnovel.optical.viking.protection.status.EquipmentChannel)count.getChannel(modelRow);
  }
  
  private com.jalnovel.optical.viking.protection.status.EquipmentChannel getChannelFromProtectionModel(int row)
  {
    int shelfId = protectionModel.getChannelAidShelf();
    if (protectionModel != null) {
      java.util.Enumeration data = protectionModel.getData(shelfId);
      if (data.hasMoreElements()) {
        count = ((com.jalnovel.optical.viking.protection.status.SwitchCount)data.nextElement());
        return (com.jalnovel.optical.viking.protection.status.EquipmentChannel)count.getChannel(row);
      }
    }
    return null;
  }
  
  public int getRowCount()
  {
    if( count == null) {
      return 0;
    }
    return count.getSize();
  }
  
  public java.lang.Object getRowIdentifier(int modelRow)
  {
    return getChannel(modelRow);
  }
  
  /**
   * Builds the title from the rows' channel type, translated to its display form. It returns an
   * empty string until a model and a count that has a channel type are both set.
   */
  public java.lang.String getTitle()
  {
    java.lang.Object[] args = null;
    java.lang.String titleKey = "application facility detail table title";
    if ((protectionModel != null) && (count != null) && (count.getChannelType() != null)) {
      args = new java.lang.Object[] { protectionModel.getTranslator().translateToDisplayMode(count.getChannelType().getKey().toString()) };
      return bundle.format(titleKey, args);
    }
    
    return "";
  }
  
  /**
   * The first branch follows the layout that includes Remote Standard (indexes 0 to 10). The
   * second branch returns values only for indexes 0 to 4 and an empty string for any other column.
   */
  public java.lang.Object getValue(int row, int column) {
    com.jalnovel.optical.viking.protection.status.EquipmentChannel item = getChannel(row);
    if ( releaseSupportRemoteStandard ) {
      switch (column) {
      case 0: 
        if( viking != null && viking.isBayIDSupported() ) {
          // When the element supports bay IDs, the facility name shown in column 0 carries the bay
          // ID.
          return viking.appendBayIdForEvents( item.getDisplayAID() );
        }
        return item.getDisplayAID();            
      case 1: 
        if ( item!= null )
          return item.getPG();
        return bundle.getStringSafely("not applicable");
      case 2: 
        if (item.facility != null) {
          ShelfOperationMode facility_mode = item.facility.getMode();
          // Because && binds tighter than ||, the scheme is shown untranslated when it is non-null
          // and equals ONEPLUSONEPTPT, or when the facility AID's first dash-separated field is
          // OPTMON; for example, "OPTMON-1-2" gives "OPTMON". Any other scheme is translated using
          // the facility's mode.
          if (item.getProtectionScheme() != null && item.getProtectionScheme().equals(ONEPLUSONEPTPT) || ("OPTMON".equals(item.facility.getAID().split("-")[0]))) {
            return item.getProtectionScheme();                          
          }
          return protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString(), facility_mode);
        }                  
        else {
          // For channels without a facility, these equipment type keys, compared ignoring case,
          // show the raw protection scheme; all other types get the translated form.
          if( item!= null && ( "SP".equalsIgnoreCase(item.getType().getKey().toString())  ||  "TMUX".equalsIgnoreCase(item.getType().getKey().toString()) || "MXC".equalsIgnoreCase(item.getType().getKey().toString()) ||  "XC".equalsIgnoreCase(item.getType().getKey().toString()) ||  "SP".equalsIgnoreCase(item.getType().getKey().toString()) || "PTSIF".equalsIgnoreCase(item.getType().getKey().toString()) || "L2SS".equalsIgnoreCase(item.getType().getKey().toString()) || "20GL2SS".equalsIgnoreCase(item.getType().getKey().toString()) || "CTM".equalsIgnoreCase(item.getType().getKey().toString()) ) ) {
            return item.getProtectionScheme();
          }
          return  protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString());
        }                  
      case 3:
          return this.getMemberType(item);
      case 4:
        // Column 4 has a value only after enableRemoteStandard(true). A facility row shows its
        // remote standard translated in the facility's mode and then looked up in the bundle,
        // while a row without a facility shows its channel state.
        if( modelRequireRemoteStandard ) {
          if (item.facility != null) {
            ShelfOperationMode facility_mode = item.facility.getMode();
            return bundle.getStringSafely(protectionModel.getTranslator().translateToDisplayMode(item.getRemoteStandard(), facility_mode));            
          }
          else {
            return item.getChannelState();
          }
        }
        return bundle.getStringSafely("not applicable");
      case 5: 
        return item.getChannelState();
      case 6: 
        if ( item != null ) {
          return item.getRevertive();
        }
        return bundle.getStringSafely("not applicable");
      case 7:
        if ( item != null ) {
          return item.getTtops();
        }
        return bundle.getStringSafely("not applicable");
      case 8: 
        return item.getStatus();
      case 9:
        return item.getSwitchStatus();
      case 10: 
        return item.getSwitchReason();
      default: 
        return "";
      }
    }
    else {
      switch (column) {
      case 0: 
        return item.getDisplayAID(); 
      case 1: 
        if (item.facility != null) {
          if (item.getProtectionScheme() != null && item.getProtectionScheme().equals(ONEPLUSONEPTPT)) {
            return item.getProtectionScheme(); 
          }          
          return protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString());          
        } 
        return item.getChannelState();
      case 2: 
        return item.getChannelState();
      case 3: 
        return item.getSwitchStatus();
      case 4: 
        return item.getSwitchReason();
      default: 
        return "";
      }
    }
  }

  private Object getMemberType(EquipmentChannel item) {
      return item.memberType;
  }

  /**
   * Replaces both the model and the rows, then notifies listeners so that the row count and cells
   * are read again.
   */
  public void setCount(ProtectionStatusModel protectionModel, SwitchCount count) {
    this.protectionModel = protectionModel;
    this.count = count;
    fireTableDataChanged();
  }
  
  /**
   * Combines the channels of every non-null count into one fresh ALL_DATA count, in array order
   * and then channel order, and replaces any earlier rows. For example, counts holding 2 and 3
   * channels give 5 rows, with the second count's channels at rows 2 to 4.
   */
  public void setCount(ProtectionStatusModel protectionModel, SwitchCount[] countArray) {
	  this.protectionModel = protectionModel;
	  Vector chanVec = new Vector();
	  count= new SwitchCount(ALL_DATA);
      for( SwitchCount sc : countArray ) {
          if( sc != null ) {
              chanVec = sc.getChannels();
              for (int j = 0; j < chanVec.size(); j++){
                  count.add(sc.getChannel(j));
              }
          }
      }
      fireTableDataChanged();
  }

  /**
   * Returns null when the row has no channel. Otherwise it returns an array of mate row indexes
   * padded with -1, sized 4 for ONE_FOR_MANY, 3 for BLSR_4F and 1 for any other scheme. For
   * example, a BLSR_4F row whose only mate is row 5 gives {5, -1, -1}.
   */
  public int[] findMateIndex(int startRow) {

    int[] mateIndexArray = null;
    java.lang.Object selectedObj = getChannel(startRow);
    if (selectedObj instanceof com.jalnovel.optical.viking.protection.status.EquipmentChannel) {
      com.jalnovel.optical.viking.protection.status.EquipmentChannel selected = (com.jalnovel.optical.viking.protection.status.EquipmentChannel)selectedObj;
      com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup selectedProtGroup = selected.getProtectionGroup();
      java.lang.String selectedProtectionScheme = selected.getProtectionScheme().toString();
    
      if (selected.getProtectionScheme() == ONE_FOR_MANY) {
        mateIndexArray = new int[4];        
      } else if (BLSR_4F.equals(selected.getProtectionScheme())) {
        mateIndexArray = new int[3];
      } else {
        mateIndexArray = new int[1];
      }
      
      // The -1 entries mark slots with no mate, so a caller can tell how many mates were found.
      java.util.Arrays.fill(mateIndexArray, -1);
      int matchCount = 0;

      // Check if this is an RPR card, and if it has the ring already configured,
      //   find another one slot which has the same Ring configuration.
      if( RPR_PROT.equals( selected.getProtectionScheme() ) ) {
        com.jalnovel.optical.equipment.FacilityI fac = selected.facility;
        VikingId rprId = selected.ringModel.getRPRProtectionMember( fac ).getRingPort();
        if ( rprId != null) {// This card has a ring cofigured.
          for (int i = 0; i < getRowCount(); i++) {
            if (i == startRow) {
              // we already know the one we clicked on
            } 
			else {
              com.jalnovel.optical.viking.protection.status.EquipmentChannel next = (com.jalnovel.optical.viking.protection.status.EquipmentChannel)getChannel(i);
              if (next instanceof com.jalnovel.optical.viking.protection.status.EquipmentChannel && 
                  RPR_PROT.equals( next.getProtectionScheme() ) ) {
                com.jalnovel.optical.equipment.FacilityI nextFac = next.facility;
                VikingId nextRprId = next.ringModel.getRPRProtectionMember( nextFac ).getRingPort();
                if ( rprId.equals( nextRprId ) ) {
                  mateIndexArray[matchCount] = i;
                  matchCount++;
                }
              }
            }
          }          
        }
      }
      else if (selectedProtGroup == null) {
       } else {
        for (int i = 0; i < getRowCount(); i++) {
          if (i == startRow) {
            // we already know the one we clicked on
          } else {
            com.jalnovel.optical.viking.protection.status.EquipmentChannel next = (com.jalnovel.optical.viking.protection.status.EquipmentChannel)getChannel(i);
            if (next instanceof com.jalnovel.optical.viking.protection.status.EquipmentChannel) {
              ProtectionGroup nextProtGroup = next.getProtectionGroup();
              if (nextProtGroup == null) {
                // no protection group - it can't be a mate
              } else {
                // A 4-fiber BLSR mate must have the same scheme and equal east and west protection
                // objects.
                if (BLSR_4F.equals(next.getProtectionScheme())) {
                  if ((selectedProtectionScheme.equals(next.getProtectionScheme().toString())) && 
                    (selectedProtGroup.getEastProtectionObj().equals(nextProtGroup.getEastProtectionObj())) && 
                    (selectedProtGroup.getWestProtectionObj().equals(nextProtGroup.getWestProtectionObj()))) {
                    mateIndexArray[matchCount] = i;
                    matchCount++;
                  } 
                } else if( LINEAR_INTRA.equals(selected.getProtectionScheme()) &&
                           selectedProtectionScheme.equals(next.getProtectionScheme().toString()) &&
                           selectedProtGroup.getIntraProtectionObject().equals(nextProtGroup.getIntraProtectionObject()) ){
                  mateIndexArray[matchCount] = i;
                  matchCount++;
                } 
                else if( !LINEAR_INTRA.equals(selectedProtectionScheme) && 
			             !LINEAR_INTRA.equals(next.getProtectionScheme()) &&
				         selectedProtectionScheme.equals(next.getProtectionScheme().toString()) && 
				         isMatchingProtectionLeg(selectedProtGroup, nextProtGroup) ) {
                   mateIndexArray[matchCount] = i;
                   matchCount++;
                }
              }
            }
          }
        }
      }
    }
   return mateIndexArray;
  }

  /**
   * Compares the protection objects when the selected group has one, and otherwise falls back to
   * the protection AIDs. It returns false when either group is null or when the selected group has
   * neither an object nor an AID.
   */
  private boolean isMatchingProtectionLeg(
          ProtectionGroup selectedProtGroup,
          ProtectionGroup nextProtGroup) {
      if( selectedProtGroup != null && nextProtGroup != null) {
          if( selectedProtGroup.getProtectionObj() != null) {
              return selectedProtGroup.getProtectionObj().equals(nextProtGroup.getProtectionObj());
          }
          else if (selectedProtGroup.getProtectionAid() != null) {
              return selectedProtGroup.getProtectionAid().equals(nextProtGroup.getProtectionAid());
          }
      }
      return false;
  }
  
  
}
