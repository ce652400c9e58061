/*
 * Presents the channels held in a SwitchCount as rows of protection-status data, reading each cell
 * from an EquipmentChannel. Callers load rows with setCount, either one SwitchCount or an array
 * merged into a new ALL_DATA count. getRowCount, getChannel and getValue all read that shared
 * count field, so the table is empty until a count is set. Optional columns are hidden by
 * shrinking their widths to zero rather than being removed, which keeps the column indexes in
 * getValue stable. findMateIndex scans the loaded rows for channels that share the selected row's
 * protection group.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.common.widgets.table.BasicTableColumn;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class EquipmentTableModel extends BasicTableModel implements StatusConstants  {
		
		/**
		 * Set only by setCount; getValue uses its translator to turn protection schemes and remote
		 * standards into display text.
		 */
		private ProtectionStatusModel protectionModel;
		/**
		 * Source of every row; null means the table reports zero rows and getChannel returns null.
		 */
		private SwitchCount count;
		//remote standard may be supported by release but may not be supported by shelf
		private boolean releaseSupportRemoteStandard = true;
		/**
		 * Set by enableRemoteStandard; while false, the remote standard cell shows "not
		 * applicable" even if the column exists.
		 */
		private boolean modelRequireRemoteStandard = false;
		private Viking viking = null;
				
		/**
		 * Column order here fixes the indexes in getValue: with displayRemoteStandard true, remote
		 * standard is index 4 and every later column shifts up by one, giving eleven columns in
		 * all.
		 */
		public EquipmentTableModel(boolean displayRemoteStandard, Viking viking) {
			super(new ProtectionGroupSortedTableMap());
			this.viking = viking;
			releaseSupportRemoteStandard = displayRemoteStandard;
			addColumn(bundle.getString("facility name"), 85);
		    addColumn(bundle.getString("unit"), 200);
		    addColumn(bundle.getString("protection scheme"), 100);
		    addColumn(bundle.getString("MEMBER_TYPE"), 100);
		    if(releaseSupportRemoteStandard) {
		    	addColumn(bundle.getString("remote standard"), 115);
		    }
		    addColumn(bundle.getString("eqpt/fac state"), 250);
		    addColumn(bundle.getString("revertive"), 100);
		    addColumn(bundle.getString("ttops enabled"), 100);
		    addColumn(bundle.getString("status"), 75);
		    addColumn(bundle.getString("switch type"), 75);
		    addColumn(bundle.getString("switch reason"), 75);
		    //set the comparator for the facility name column
		    setComparator(0, new IdComparator());
		}
		
    /**
     * Records the flag in every case but resizes only when the release supports the column. It
     * stops at the first column whose header contains the localized "remote standard" text.
     */
    public void enableRemoteStandard(boolean enable) {
    	modelRequireRemoteStandard = enable;
    	if(releaseSupportRemoteStandard) {
    		for (int i = 0; i < getColumnCount(); i++) {
    			BasicTableColumn column = getColumn(i);
    			if (column.getHeaderValue().toString().indexOf(bundle.getString("remote standard")) >= 0) {
    				if (enable) {
    					column.setMaxWidth(250);
    					column.setWidth(250);
    					column.setPreferredWidth(115);
    				} else {
    					column.setMaxWidth(0);
    					column.setMinWidth(0);
    					column.setPreferredWidth(0);
    				}
    				return;
    			}
    		}
    	}
    }
        
    /**
     * Finds the column by the literal text "Revertive" in its header, not by the bundle string
     * used to build it, and resizes only the first match.
     */
    public void enableRvrtv(boolean enable) {
    	for (int i = 0; i < getColumnCount(); i++) {
    		BasicTableColumn column = getColumn(i);
    		if (column.getHeaderValue().toString().indexOf("Revertive") < 0) {
    			continue;
    		}
    		if (enable) {
    			column.setMaxWidth(100);
    			column.setWidth(100);
    			column.setPreferredWidth(100);
    		} else {
    			column.setMaxWidth(0);
    			column.setMinWidth(0);
    			column.setPreferredWidth(0);
    		}
    		return;
    	}
    }
    
    /**
     * When shown, the column is given 225 pixels, wider than the 100 it gets in the constructor.
     */
    public void enableTtops(boolean enable) {
    	for (int i = 0; i < getColumnCount(); i++) {
    		BasicTableColumn column = getColumn(i);
    		if (column.getHeaderValue().toString().indexOf(bundle.getString("ttops enabled")) < 0) {
    			continue;
    		}
    		if (enable) {
    			column.setMaxWidth(225);
    			column.setWidth(225);
    			column.setPreferredWidth(225);
    		} else {
    			column.setMaxWidth(0);
    			column.setMinWidth(0);
    			column.setPreferredWidth(0);
    		}
    		return;
    	}
    }


    /**
     * Unlike the other toggles, this one does not return after a match, so every column whose
     * header contains the "unit" or "status" text is resized. A header containing both texts is
     * handled only by the unit branch.
     */
    public void enablePGcolumns(boolean enable) {
    	for (int i = 0; i < getColumnCount(); i++) {
    		BasicTableColumn column = getColumn(i);
    		if (column.getHeaderValue().toString().indexOf(bundle.getString("unit")) >= 0) {
    			if (enable) {
    				column.setMaxWidth(200);
    				column.setWidth(150);
    				column.setPreferredWidth(150);
    			} else {
    				column.setMaxWidth(0);
    				column.setMinWidth(0);
    				column.setPreferredWidth(0);
    			}
    		} else if (column.getHeaderValue().toString().indexOf(bundle.getString("status")) >= 0) {
    			if (enable) {
    				column.setMaxWidth(200);
    				column.setWidth(100);
    				column.setPreferredWidth(100);
    			} else {
    				column.setMaxWidth(0);
    				column.setMinWidth(0);
    				column.setPreferredWidth(0);
    			}
    		}
    	}
    }
    
    
		/**
		 * Delegates to the loaded count, so row indexes are positions in that count's channel
		 * list.
		 */
		public EquipmentChannel getChannel(int modelRow) {
			if (count == null) {
				return null;
			}
			return count.getChannel(modelRow);
		}
		
		/**
		 * Replaces the shared count with the first SwitchCount found for the protection model's
		 * channel AID shelf, then reads the row from it; returns null when there is no model or no
		 * shelf data.
		 */
		private EquipmentChannel getChannelFromProtectionModel(int row) {
			if(protectionModel != null) {
				int id = protectionModel.getChannelAidShelf();
				Enumeration shelfs = protectionModel.getData(id); 
				if (shelfs.hasMoreElements()) {
					count = (SwitchCount)shelfs.nextElement();  //use only the first shelf
					EquipmentChannel equipChannel = count.getChannel(row);
					return equipChannel;
				}
			} 
			return null;
		}
		
		public int getRowCount() {
			if (count == null) {
				return 0;
			} else {
				return count.getSize();
			}
		}
		
		/**
		 * The EquipmentChannel object itself serves as the row's identity.
		 */
		public Object getRowIdentifier(int modelRow) {
			return getChannel(modelRow);
		}
		
		/**
		 * Returns an empty title unless a model and a count with a channel type are loaded; the
		 * type's key is translated to display mode and then formatted into the title pattern.
		 */
		public String getTitle() {
		  String key = "application facility detail table title";
			if(protectionModel != null && count !=null) 
				if(count.getChannelType() != null)  {
				Object [] args = { protectionModel.getTranslator().translateToDisplayMode(count.getChannelType().getKey().toString())};
				return bundle.format(key, args);
				} 
			return "";
		}
    
    /**
     * Picks between two column layouts by releaseSupportRemoteStandard; the shorter layout after
     * the first switch maps only indexes 0 to 4.
     */
    public Object getValue(int row, int column) {
    	EquipmentChannel item = getChannel(row);
			
			if (releaseSupportRemoteStandard) {
				switch (column) {
					case 0:
						if (viking != null && viking.isBayIDSupported()) {
							// With bay IDs supported, the bay ID is appended to the displayed AID.
							return viking.appendBayIdForEvents(item.getDisplayAID());
						}
						return item.getDisplayAID();
					
					case 1:
						if(item != null)
							return item.getPG();
						return bundle.getStringSafely("not applicable");
					case 2:
    				if (item.facility != null) {
		    				ShelfOperationMode facility_mode = item.facility.getMode();
		    				// The raw scheme is shown for 1+1 PTP, for facilities whose AID starts
		    				// with OPTMON (e.g. "OPTMON-1-2" splits to "OPTMON") and for PTP-rate
		    				// facilities; any other facility scheme is translated using the
		    				// facility's mode.
		    				if((item.getProtectionScheme() != null && item.getProtectionScheme().equals(ONEPLUSONEPTPT)) || "OPTMON".equals(item.facility.getAID().split("-")[0]) || "PTP".equals(item.facility.getRate().toString()))
		    						return item.getProtectionScheme();
		    				
		      			return protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString(), facility_mode);
						  } else if ((item != null) && ("SP".equalsIgnoreCase(item.getType().getKey().toString()) || 
								"TMUX".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"MXC".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"XC".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"SP".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"PTSIF".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"L2SS".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"20GL2SS".equalsIgnoreCase(item.getType().getKey().toString()) ||
								"CTM".equalsIgnoreCase(item.getType().getKey().toString()))) {
							// Channels without a facility whose equipment type is one of the
							// listed keys (compared ignoring case) show the raw scheme; any other
							// type gets the translated scheme.
							return item.getProtectionScheme();	  			
	  					} else {
	  						return protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString());
	  					} 
					
					case 3:
						return getMemberType(item);
					case 4:
					
						// Only facility-backed channels get a translated remote standard; channels
						// without a facility, and all channels while the column is disabled, show
						// "not applicable".
						if (modelRequireRemoteStandard) {
							if (item.facility != null) {
								ShelfOperationMode facility_mode = item.facility.getMode();
								return bundle.getStringSafely(protectionModel.getTranslator().translateToDisplayMode(item.getRemoteStandard(), facility_mode));
							}
							if (item.facility == null) {
								return bundle.getStringSafely("not applicable");
							} 
						} else {
							return bundle.getStringSafely("not applicable");
						}
						
					case 5:
						return item.getChannelState();
					case 6:
						if (item != null) {
							return item.getRevertive();
						} else {
							return bundle.getStringSafely("not applicable");
						}
					case 7:
						if(item != null) {
							return item.getTtops();
						} else {
							return bundle.getStringSafely("not applicable");
						}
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
			// Layout used when the release has no remote standard column: AID, scheme, state,
			// switch status and switch reason.
			switch (column) {
				case 0:
					return item.getDisplayAID();
				case 1:
    				if (item.facility != null) {
    					// A 1+1 PTP scheme is shown as is; every other scheme is translated
    					// without the facility's mode.
    					if(item.getProtectionScheme() != null && item.getProtectionScheme().equals(ONEPLUSONEPTPT))
	    					return item.getProtectionScheme();
		      			return protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString());
						
      				}
    
					return protectionModel.getTranslator().translateToDisplayMode(item.getProtectionScheme().toString());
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
		
		private Object getMemberType(EquipmentChannel item){
			return item.memberType;		
			
		}
    
    /**
     * Firing a data change makes the view query getRowCount again against the new count.
     */
    public void setCount(ProtectionStatusModel protectionModel, SwitchCount count) {
    	this.protectionModel = protectionModel;
    	this.count = count;
    	fireTableDataChanged();
    }
    
    /**
     * Builds a fresh ALL_DATA count and appends every channel of each non-null entry in array
     * order, skipping null entries; an empty array gives an empty table.
     */
    public void setCount(ProtectionStatusModel protectionModel, SwitchCount[] countArray) {
    	this.protectionModel = protectionModel;
		Vector chanVec = new Vector();
		count = new SwitchCount(ALL_DATA);
		for(SwitchCount sc : countArray) {
			if(sc != null) {
				chanVec = sc.getChannels();
				for(int j = 0; j<chanVec.size();j++) {
					count.add(sc.getChannel(j));
				}
			}
		}
		fireTableDataChanged();
    }
    
    
    /**
     * The result size depends on the selected row's scheme: 4 for ONE_FOR_MANY (compared by
     * reference), 3 for BLSR_4F, otherwise 1. Slots without a match stay -1, so a BLSR_4F row with
     * mates at rows 3 and 7 gives {3, 7, -1}. Returns null when the row has no channel.
     */
    public int[] findMateIndex(int startRow) {
		int [] mateIndexArray = null;
		Object selectedObj = getChannel(startRow);			
		if(selectedObj instanceof EquipmentChannel) {
			EquipmentChannel selected = (EquipmentChannel)selectedObj;
			ProtectionGroup selectedProtGroup = selected.getProtectionGroup();
			String selectedProtectionScheme = selected.getProtectionScheme().toString();
			if(selected.getProtectionScheme() == ONE_FOR_MANY) {
				mateIndexArray = new int[4];
			} else if(BLSR_4F.equals(selected.getProtectionScheme())) {
			    mateIndexArray = new int[3];
            }else {
				mateIndexArray = new int[1];
			}
			Arrays.fill(mateIndexArray, -1);
			int matchCount = 0;
			EquipmentChannel next;		
			// For RPR protection, mates are the other RPR_PROT rows whose ring port, taken from
			// the ring model's protection member for their facility, equals the selected row's.
			if(RPR_PROT.equals(selected.getProtectionScheme())) {
				FacilityI fac = selected.facility;
				VikingId rprId = selected.ringModel.getRPRProtectionMember(fac).getRingPort();
				if(rprId != null) {
					for(int i=0;i<getRowCount();i++) {
						if(i != startRow) {
							next = getChannel(i);
							if(next instanceof EquipmentChannel) {
								if(RPR_PROT.equals(next.getProtectionScheme())) {
									FacilityI nextFac = next.facility; 
									VikingId nextRprId = next.ringModel.getRPRProtectionMember(nextFac).getRingPort(); 
									if(rprId.equals(nextRprId)) {
										mateIndexArray[matchCount] = i;
										matchCount++;
									}
								}
							}
						}
					}
				}
			} else {
				// For every other scheme the selected row needs a protection group, and so does
				// each candidate row.
				if(selectedProtGroup != null) {
					for(int i=0;i<getRowCount();i++) {
						if(i != startRow) {
							next = getChannel(i);
							if(next instanceof EquipmentChannel) {
								ProtectionGroup nextProtGroup = next.getProtectionGroup();						
								if(nextProtGroup != null) {	
									if(BLSR_4F.equals(next.getProtectionScheme()))	{
										// BLSR_4F mates must have the same scheme text and equal
										// east and west protection objects.
										if(selectedProtectionScheme.equals(next.getProtectionScheme().toString()) && 
												(selectedProtGroup.getEastProtectionObj().equals(nextProtGroup.getEastProtectionObj())) &&
												(selectedProtGroup.getWestProtectionObj().equals(nextProtGroup.getWestProtectionObj()))) {
											mateIndexArray[matchCount] = i;
											matchCount++;
										}
									} else if (LINEAR_INTRA.equals(selected.getProtectionScheme())
											//Symmetric intra-shelf protection
											&& selectedProtectionScheme.equals(next.getProtectionScheme().toString()) && (selectedProtGroup.getIntraProtectionObject().equals(nextProtGroup.getIntraProtectionObject()))) {
										// Linear intra-shelf mates must have the same scheme and
										// the same intra protection object.
										mateIndexArray[matchCount] = i;
										matchCount++;
									} else if (!LINEAR_INTRA.equals(selectedProtectionScheme) && !LINEAR_INTRA.equals(next.getProtectionScheme()) && selectedProtectionScheme.equals(next.getProtectionScheme().toString())) {
										if(isMatchingProtectionLeg(selectedProtGroup, nextProtGroup)) {
											mateIndexArray[matchCount] = i;
											matchCount++;
										}
									}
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
     * Compares protection objects when the selected group has one, and otherwise compares
     * protection AIDs; it returns false when either group is null or the selected group has
     * neither value.
     */
    private boolean isMatchingProtectionLeg(ProtectionGroup selectedProtGroup, ProtectionGroup nextProtGroup) {
    	if((selectedProtGroup != null) && (nextProtGroup != null)) {
    		if(selectedProtGroup.getProtectionObj() != null) {
    			return selectedProtGroup.getProtectionObj().equals(nextProtGroup.getProtectionObj());
    		} else if(selectedProtGroup.getProtectionAid() != null) {
    			return selectedProtGroup.getProtectionAid().equals(nextProtGroup.getProtectionAid());
    		}
    	}
    	return false;
    }
    
    
}
