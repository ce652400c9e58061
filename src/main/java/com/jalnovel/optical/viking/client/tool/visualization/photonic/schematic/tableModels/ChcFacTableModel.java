/*
 * Builds a sixteen-column table of FAC-CHC facilities. The constructor adds localized headers and
 * one SlotComparator per column. addChcData then turns a list of facilities into one String array
 * per facility and swaps that in as the whole table content. Each row starts with a unit label:
 * the facility's string form, with a bay id added when the product supports it and the trailing
 * channel id turned into a wavelength label when the product supports that. Fifteen attribute
 * values follow in header order. getValue keeps lookups inside those sixteen columns.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 
 * This class is the table model for the FAC-CHC facility.
 * 
 * 
 * 
 * 
 */
public class ChcFacTableModel extends SchematicTableModel {


	/**
	 * number of columns
	 */
	private int num_columns = 16;

	/**
	 * constructor of ChcFacTableModel
	 */
	public ChcFacTableModel() {

		// add columns

		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.UNIT"), 100);
		// Header order must match the element order of each row array built in addChcData, because
		// cells are looked up by array index.
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.PST"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.SST"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.MINF"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.MAXF"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.TRGTMINF"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.TRGTMAXF"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.ITUCNWL"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.MINFLIMIT"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.MAXFLIMIT"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.MODE"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.LOWFFILTER"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.UPPERFFILTER"), 80); 
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.SWSEL"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.TRGTSWSEL"), 80);
		addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-CHC.ISOPQ"), 80);
		// The field initializer has already set num_columns to 16 at this point. It must equal the
		// number of addColumn calls, since it bounds both the comparators set here and the columns
		// getValue will serve.
		setComparator(num_columns);

	}


	/**
	 * Return the value in the cell, or the default value for columns out of range.
	 */
	@Override
	public Object getValue(int row, int column) {

		// A negative column, or one of 16 and above, yields NO_VALUE_STR without touching the
		// rows. In-range columns go to the base lookup, which also handles bad rows and null
		// cells.
		if (column >= 0 && column < num_columns) {
			return super.getValue(row, column);
		} else {
			return NO_VALUE_STR;
		}
	}


	/**
	 * Skips null facilities, facilities with null attributes and facilities whose unit comes out
	 * null. A null product only turns off the bay and channel id handling. chcList itself must not
	 * be null, or the for-each loop throws.
	 */
	public void addChcData(Viking product, ArrayList<FacilityI> chcList) {

		String unit = "";
		String isOpq = "";
		Vector chcData = new Vector();

		for (FacilityI fac : chcList) {

			if(fac != null)
			{
				if(fac.getAttributes() != null)
				{
					String facilityAid = fac.toString();
					if(product != null && product.isBayIDSupported() && facilityAid != null)
					{
						unit = product.appendBayId(facilityAid);
					}
					else
					{
						unit = facilityAid;
					}
					if(unit == null)
					{
						continue;
					}
				if(product != null && product.isChannelIdSupported())
				{
					// The text after the last '-' is taken as the channel id and only that trailing
					// part of the unit is replaced by its wavelength label.
					String chIdString  = unit.substring(unit.lastIndexOf("-")+1);
					// Example: the unit CHC-1-2-7 becomes CHC-1-2- followed by the bundle's label
					// for 7. A unit with no dash gives index 0, so the whole unit is looked up and
					// replaced.
					unit = unit.substring(0, unit.lastIndexOf("-")+1) + vik_vis_bundle_wavelength.getStringSafely(chIdString);
				}
				// NO_VALUE_STR is passed as the default for each property, so a missing attribute
				// still fills its cell.
				String primaryState = fac.getAttributes().getPropertyValue("PRIMARY_STATE", NO_VALUE_STR).toString();
				String secState = fac.getAttributes().getPropertyValue("SECONDARY_STATE",NO_VALUE_STR).toString();
				String minFreq = fac.getAttributes().getPropertyValue("MINFREQ", NO_VALUE_STR).toString();
				String maxFreq = fac.getAttributes().getPropertyValue("MAXFREQ", NO_VALUE_STR).toString();
				String targetMinFreq = fac.getAttributes().getPropertyValue("TARGMINFREQ", NO_VALUE_STR).toString();
				String targetMaxFreq = fac.getAttributes().getPropertyValue("TARGMAXFREQ", NO_VALUE_STR).toString();
				String waveLength = fac.getAttributes().getPropertyValue("WAVELENGTH", NO_VALUE_STR).toString();
				String minFreqLimit = fac.getAttributes().getPropertyValue("MINFREQLIMIT", NO_VALUE_STR).toString();
				String maxFreqLimit = fac.getAttributes().getPropertyValue("MAXFREQLIMIT", NO_VALUE_STR).toString();
				String chcMode = fac.getAttributes().getPropertyValue("CHCMODE", NO_VALUE_STR).toString();
				String minFreqDeadBand = fac.getAttributes().getPropertyValue("MINFREQDEADBAND", NO_VALUE_STR).toString();
				String maxFreqDeadband = fac.getAttributes().getPropertyValue("MAXFREQDEADBAND", NO_VALUE_STR).toString();
				String switchSelect = fac.getAttributes().getPropertyValue("SWSEL", NO_VALUE_STR).toString();
				String targetSwitchSelect = fac.getAttributes().getPropertyValue("TARGSWSEL", NO_VALUE_STR).toString();
				isOpq = fac.getAttributes().getPropertyValue("ISOPQ", NO_VALUE_STR).toString();
				
				// Element order here defines the columns, with ISOPQ last at index 15.
				chcData.add(new String[] { unit,
						primaryState,
						secState,
						minFreq,
						maxFreq,
						targetMinFreq,
						targetMaxFreq,
						waveLength,
						minFreqLimit,
						maxFreqLimit,
						chcMode,
						minFreqDeadBand,
						maxFreqDeadband,
						switchSelect,
						targetSwitchSelect,
						isOpq});
				}
			}
		}

		// The new rows are collected in full before clearData and setData replace the content. An
		// empty chcList ends in setData with an empty Vector.
		this.clearData();
		this.setData(chcData, null);

	}
}
