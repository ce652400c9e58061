/*
 * Holds the rows of a two-column table of active alarm profiles and rewrites the column-0 AID when
 * it is read for display. Rows come in through addActiveProfile and are read back through
 * getValue. For column 0, getValue passes the AID to getAIDWithBayAndChannelId, which looks up
 * facilities or equipment through the profiles model. The bay-ID flag, set once in the
 * constructor, decides which rewrite rule applies.
 */
package com.jalnovel.optical.viking.alarmProfiles;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

/**
 * Table model for the ActiveProfile table. This attempts to locate the facility
 * based on the given AID.
 */
public class VikingAlarmProfileActiveTableModel extends BasicTableModel
{
    private ArrayList activeProfileList;

    private Vector columns;

    protected Viking viking = null;

    /**
     * Stays false when no Viking is supplied, so only the non-bay rewrite branches can run.
     */
    private boolean bayIdSupport = false;

    private static final String OCH_TXWVLNGTH = "OCHTXWVLNGTHPROV";

    private ResourceAdapter bundle = VikingAlarmProfilesResource.bundle;
    private ResourceAdapter wavelengthBundle = VikingAlarmProfilesResource.wavelengthBundle;
    
    private VikingAlarmProfilesModel profileModel;
    private static final String DASH = "-";
    private static final String SLINK = "S";

    public VikingAlarmProfileActiveTableModel(Viking viking, VikingAlarmProfilesModel profModel) {
        super();
        activeProfileList = new ArrayList<VikingAlarmProfileActive>(10);
        this.viking = viking;
        profileModel = profModel;
        if (viking != null){
        	bayIdSupport = viking.isBayIDSupported();
        }
        initialize();
    }

    public void addActiveProfile(Object profile)
    {
        // Null profiles are skipped, and so are profiles already in the list by equals, so adding
        // the same profile twice leaves one row.
        if (profile != null && !activeProfileList.contains(profile))
        {
            activeProfileList.add(profile);
        }
    }

    public void clear()
    {
        activeProfileList.clear();
        fireTableDataChanged();
    }

    private String getAIDWithBayAndChannelId(String displayedAid)
    {
    	FacilityI fac;
    	Object wavelength;
    	String channelId="";
		// For OTM2, OTM3 or OTM4 AIDs, the channel ID comes from the facility's transmit
		// wavelength, looked up in the wavelength bundle. If the facility or wavelength is
		// missing, channelId stays empty and only the bay form is returned.
		if (bayIdSupport && (displayedAid.contains("OTM4") || displayedAid.contains("OTM3") || displayedAid.contains("OTM2"))){
			fac = profileModel.findFacility(displayedAid);
			if (fac != null) {
				wavelength = fac.getAttributes().getPropertyValue(OCH_TXWVLNGTH);
				if (wavelength != null){
					channelId = wavelengthBundle.getStringSafely(wavelength.toString());
				}
			}
			displayedAid = viking.appendBayIdForEvents(displayedAid) + channelId;
		}else if (bayIdSupport && displayedAid.contains("40GOCLD")){
			EquipmentI equip;
			FacilityRateI[] facRate;
			FacilityI[] fac1;
			equip = profileModel.findEquipment(displayedAid);
			wavelength = null;
			if (equip != null) {
				facRate = equip.getType().getAssociatedFacilityRate();
				for (int i = 0; facRate != null && i < facRate.length; i++) {
					if ("OTM3".equals(facRate[i].getKey())) { 
						fac1 = equip.getFacilities(facRate[i]);
						wavelength = ((VikingFacilityI)fac1[0]).getAttributes().getPropertyValue(OCH_TXWVLNGTH);
						break;
					}
				}
				if (wavelength != null){
					channelId = wavelengthBundle.getStringSafely(wavelength.toString());
				}
			}
			displayedAid = viking.appendBayIdForEvents(displayedAid) + channelId;
		}else if (bayIdSupport) {
			displayedAid = ((EquipmentModel)profileModel.getEqptModel()).parseAidwithSubport(viking.appendBayIdForEvents(displayedAid));
		}else if(displayedAid.contains("AMP4") && displayedAid.contains(SLINK)){
			displayedAid = displayedAid.replace(SLINK, DASH);
		} else{
			displayedAid = ((EquipmentModel)profileModel.getEqptModel()).parseAidwithSubport(displayedAid);
			// Splits on dashes and replaces S with a dash only in segments after the first, so the
			// first segment keeps its letters; for example, "OCLD-1-2S3" becomes "OCLD-1-2-3".
			String[] aidArray = displayedAid.split("-");
			for (int i = 1; i < aidArray.length ; i++ ){
				if (aidArray[i].contains(SLINK)){
					aidArray[i] = aidArray[i].replace(SLINK, DASH);
				}
			}
			StringBuilder builder = new StringBuilder();
			for (String x : aidArray){
				builder.append(x).append(DASH);
			}
			// Removes the dash appended after the last segment.
			return (builder.substring(0, builder.length()-1)).toString();
		}
    	return displayedAid;
    }

    public Object getValue(int row, int column)
    {
        VikingAlarmProfileActive aap = (VikingAlarmProfileActive) activeProfileList.get(row);
        
        
        // Only column 0 is rewritten; other columns and null AIDs are returned unchanged.
        if (column == 0 && aap != null  && aap.getValue(column) != null) {
        	return getAIDWithBayAndChannelId(aap.getValue(column).toString());
        }
        return aap.getValue(column);
    }

    public int getRowCount()
    {
        return activeProfileList.size();
    }

    private void initialize()
    {
        // Column order fixes the indexes that getValue relies on: unit, which holds the AID, at 0
        // and name at 1.
        addColumn(bundle.getString("ActiveProfile.table.columns.unit"),350);
        addColumn(bundle.getString("ActiveProfile.table.columns.name"),80);
    }

    /**
     * Set the comparator for a table column.
     * 
     * @param columnTitle title of the column to update
     * @param comparatorToSet comparator to use for that column
     */
    protected void setColumnComparator(String columnTitle, Comparator comparatorToSet)
    {
        if (columnTitle == null) return;
        int maxCols = getColumnCount();
        // Every column whose title matches gets the comparator, not just the first.
        for (int i = 0; i < maxCols; ++i)
        {
            if (columnTitle.equals(getColumnName(i)))
            {
                getColumn(i).setComparator(comparatorToSet);
            }
        }
    }

}
