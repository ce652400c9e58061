/*
 * Presents one record of modulation class bias settings as a two-column table: a readable label on
 * the left and the stored value on the right. setModelData picks the known keys out of a
 * VikingProperties in a fixed order, wraps each as a Constant, replaces the row list and notifies
 * listeners. getValue then maps each row's key to its label through a chain of comparisons. For
 * the first row, it asks the Viking object to append a bay ID when that is supported. The row list
 * and the aid field are the state shared by these steps, and both are replaced only by
 * setModelData.
 */
package com.jalnovel.optical.viking.diffProv;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the constants interface lets the key, label and resource names be used without
 * qualification.
 */
public class DiffProvDetailTableModel extends BasicTableModel implements
		DiffProvConstants {

	private static final long serialVersionUID = 4800532715028884333L;

	/**
	 * Set only when a record containing AID is loaded. A later record without AID leaves the
	 * earlier value in place, and it stays null until some record carries one.
	 */
	private String aid;

	/**
	 * Column widths passed to addColumn in the constructor, each 200.
	 */
	private final static int COLUMN_0_WIDTH = 200;
	private final static int COLUMN_1_WIDTH = 200;

	/**
	 * Stays null until setModelData receives a non-null record. After that it is swapped for a new
	 * list on each load rather than changed in place, and getRowCount reports 0 while it is null.
	 */
	protected List<Constant> theData = null;

	/**
	 * May be null; getValue checks it before asking for a bay ID, so a null simply means the bay
	 * ID is never appended.
	 */
	protected Viking viking = null;

	/**
	 * Both columns are defined before the first load, so the table shape exists when setModelData
	 * fires its change event. A null record leaves theData null and the table empty.
	 */
	public DiffProvDetailTableModel(VikingProperties docClassAttributes,
			Viking viking) {

		this.viking = viking;

		addColumn(diffProvProps.getStringSafely("DIFF_PROV_DETAILS_COLUMN_0_TITLE"),
				COLUMN_0_WIDTH);
		addColumn(diffProvProps.getStringSafely("DIFF_PROV_DETAILS_COLUMN_1_TITLE"),
				COLUMN_1_WIDTH);
		setModelData(docClassAttributes);
		setTableMap(null);
	}
	
	/**
	 * Returns the AID value copied during the most recent load that contained one, or null if none
	 * has.
	 */
	public String getAID() {
		return aid;
	}

	/**
	 * Returns the current row list itself, not a copy, or null before any record is loaded. A
	 * later load installs a new list, so a reference kept from here does not see later records.
	 */
	public List<Constant> getData() {
		return theData;
	}

	/**
	 * Column 0 gives the label for a row's key, column 1 gives its stored value, and any other
	 * column index gives the bad column message from the resource bundle. For example, a row whose
	 * key is MODCLASSBIAS35GBAUD_100G shows "100G WLAi 35GBAUD Class Bias" in column 0.
	 */
	public Object getValue(int row, int column) {

		// TODO: verify the row and column are bounded properly
		if (column == 0)
		{
		
            // The comparisons below run in order until one matches, so each key hits at most one
            // branch.
            String s = theData.get(row).key.toString();
	
			if (s.equals(MODCLASSBIAS2G5))
            {
                return _2_5G_CLASS_BIAS;
            }
			
            if (s.equals(MODCLASSBIAS10G))
            {
                return _10G_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS10GNGM))
            {
                return _10G_NGM_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS40G))
            {
                return _40G_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS100G))
            {
                return _100G_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS100GWL3))
            {
                return _100G_WL3_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS100GWL3BPSK))
            {
                return _100G_WL3_BPSK_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS100GWL34ASK))
            {
                return _100G_WL3_4_ASK_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS100GWL38QAM))
            {
                return _100G_WL3_8_QAM_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS100GWL316QAM))
            {
                return _100G_WL3_16_QAM_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIAS40GULH))
            {
                return _40G_ULH_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI35GBAUD100G))
            {
                return _100G_WLAI_35GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI35GBAUD150G))
            {
                return _150G_WLAI_35GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI35GBAUD200G))
            {
                return _200G_WLAI_35GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI35GBAUD250G))
            {
                return _250G_WLAI_35GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD100G))
            {
                return _100G_WLAI_56GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD150G))
            {
                return _150G_WLAI_56GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD200G))
            {
                return _200G_WLAI_56GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD250G))
            {
                return _250G_WLAI_56GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD300G))
            {
                return _300G_WLAI_56GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD350G))
            {
                return _350G_WLAI_56GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASWLAI56GBAUD400G))
            {
                return _400G_WLAI_56GB_AUD_CLASS_BIAS;
            }
            
            if (s.equals(MODCLASSBIASCFP2DCO32GBAUD200G))
            {
                return _200G_CFP2_32GB_AUD_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASCFP2DCO32GBAUD100G))
            {
                return _100G_CFP2_32GB_AUD_CLASS_BIAS;
            }
            
            if (s.equals(MODCLASSBIASCFP2DCO28GBAUD100G))
            {
                return _100G_CFP2_28GB_AUD_CLASS_BIAS;
            }
            
            if (s.equals(MODCLASSBIASWL5EGENERAL))
            {
                return _GENERAL_WL5E_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASCUSTOM1))
            {
                return CUSTOM_1_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASCUSTOM2))
            {
                return CUSTOM_2_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASCUSTOM3))
            {
                return CUSTOM_3_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASCUSTOM4))
            {
                return CUSTOM_4_CLASS_BIAS;
            }
	
            if (s.equals(MODCLASSBIASCUSTOM5))
            {
                return CUSTOM_5_CLASS_BIAS;
            }

			if (s.equals(MODCLASSBIASCUSTOM6))
            {
                return CUSTOM_6_CLASS_BIAS;
            }
			
            // Keys without a label, including the AID row's key, are shown unchanged, so that row
            // reads "AID".
            return s;
		}
		// the first row's value gets the bay ID appended when supported
		else if (column == 1 && row == 0
				&& viking != null && viking.isBayIDSupported()) {
			// This applies to whatever row is first. setModelData adds the AID row first only when
			// the record has an AID, so otherwise the first bias row receives the bay ID.
			return viking.appendBayId(theData.get(row).display);
        }
    	else if (column==1)
		{
			return theData.get(row).display;
		}
		else
			return diffProvProps.getStringSafely("DIFF_PROV_COLUMN_MISSING_ERROR");
	}

	/**
	 * An unloaded model reports zero rows, so a view can render before any record arrives.
	 */
	public int getRowCount() {

		if (theData == null) {
			return 0;
		}
		else {
        	return theData.size();
    	}

	}

	/**
	 * Row order is fixed by the sequence of checks below and does not depend on the order of
	 * entries in the record. Entries whose keys are not tested here are dropped. For example,
	 * {AID=X, MODCLASSBIAS10G=v, OTHER=w} yields the rows AID:X and MODCLASSBIAS10G:v, with OTHER
	 * omitted.
	 */
	public void setModelData(VikingProperties docClassAttributes) {

		// A null record returns early, keeping the previous rows and aid and firing no change
		// event.
		if (docClassAttributes == null) {
			return;
		}

		// Sized to the record's entry count, which bounds the number of rows because each key adds
		// at most one row.
		List<Constant> attributes = new ArrayList<Constant>(
				docClassAttributes.size());

		if (docClassAttributes.containsKey(AID_KEY)) {
			// AID is checked first so that it becomes row 0, which is the row getValue gives the
			// bay ID to.
			aid = new String(docClassAttributes.getProperty(AID_KEY));
			attributes.add(new Constant(AID_KEY, docClassAttributes
					.getProperty(AID_KEY)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS2G5)) {
			attributes.add(new Constant(MODCLASSBIAS2G5, docClassAttributes
					.getProperty(MODCLASSBIAS2G5)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS10G)) {
			attributes.add(new Constant(MODCLASSBIAS10G, docClassAttributes
					.getProperty(MODCLASSBIAS10G)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS10GNGM)) {
			attributes.add(new Constant(MODCLASSBIAS10GNGM, docClassAttributes
					.getProperty(MODCLASSBIAS10GNGM)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS40G)) {
			attributes.add(new Constant(MODCLASSBIAS40G, docClassAttributes
					.getProperty(MODCLASSBIAS40G)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS100G)) {
			attributes.add(new Constant(MODCLASSBIAS100G, docClassAttributes
					.getProperty(MODCLASSBIAS100G)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS100GWL3)) {
			attributes.add(new Constant(MODCLASSBIAS100GWL3, docClassAttributes
					.getProperty(MODCLASSBIAS100GWL3)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS100GWL3BPSK)) {
			attributes.add(new Constant(MODCLASSBIAS100GWL3BPSK,
					docClassAttributes.getProperty(MODCLASSBIAS100GWL3BPSK)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIAS100GWL34ASK)) {
			attributes.add(new Constant(MODCLASSBIAS100GWL34ASK,
					docClassAttributes.getProperty(MODCLASSBIAS100GWL34ASK)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIAS100GWL38QAM)) {
			attributes.add(new Constant(MODCLASSBIAS100GWL38QAM,
					docClassAttributes.getProperty(MODCLASSBIAS100GWL38QAM)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIAS100GWL316QAM)) {
			attributes.add(new Constant(MODCLASSBIAS100GWL316QAM,
					docClassAttributes.getProperty(MODCLASSBIAS100GWL316QAM)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIAS40GULH)) {
			attributes.add(new Constant(MODCLASSBIAS40GULH, docClassAttributes
					.getProperty(MODCLASSBIAS40GULH)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI35GBAUD100G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI35GBAUD100G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI35GBAUD100G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI35GBAUD150G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI35GBAUD150G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI35GBAUD150G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI35GBAUD200G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI35GBAUD200G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI35GBAUD200G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI35GBAUD250G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI35GBAUD250G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI35GBAUD250G)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD100G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD100G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD100G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD150G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD150G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD150G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD200G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD200G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD200G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD250G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD250G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD250G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD300G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD300G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD300G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD350G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD350G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD350G)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASWLAI56GBAUD400G)) {
			attributes.add(new Constant(MODCLASSBIASWLAI56GBAUD400G, docClassAttributes
					.getProperty(MODCLASSBIASWLAI56GBAUD400G)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIASCFP2DCO32GBAUD200G)) {
			attributes.add(new Constant(MODCLASSBIASCFP2DCO32GBAUD200G,
					docClassAttributes.getProperty(MODCLASSBIASCFP2DCO32GBAUD200G)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIASCFP2DCO32GBAUD100G)) {
			attributes.add(new Constant(MODCLASSBIASCFP2DCO32GBAUD100G,
					docClassAttributes.getProperty(MODCLASSBIASCFP2DCO32GBAUD100G)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIASCFP2DCO28GBAUD100G)) {
			attributes.add(new Constant(MODCLASSBIASCFP2DCO28GBAUD100G,
					docClassAttributes.getProperty(MODCLASSBIASCFP2DCO28GBAUD100G)));
		}
		
		if (docClassAttributes.containsKey(MODCLASSBIASWL5EGENERAL)) {
			attributes.add(new Constant(MODCLASSBIASWL5EGENERAL,
					docClassAttributes.getProperty(MODCLASSBIASWL5EGENERAL)));
		}
		
		
		if (docClassAttributes.containsKey(MODCLASSBIASCUSTOM1)) {
			attributes.add(new Constant(MODCLASSBIASCUSTOM1, docClassAttributes
					.getProperty(MODCLASSBIASCUSTOM1)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIASCUSTOM2)) {
			attributes.add(new Constant(MODCLASSBIASCUSTOM2, docClassAttributes
					.getProperty(MODCLASSBIASCUSTOM2)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIASCUSTOM3)) {
			attributes.add(new Constant(MODCLASSBIASCUSTOM3, docClassAttributes
					.getProperty(MODCLASSBIASCUSTOM3)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIASCUSTOM4)) {
			attributes.add(new Constant(MODCLASSBIASCUSTOM4, docClassAttributes
					.getProperty(MODCLASSBIASCUSTOM4)));
		}

		if (docClassAttributes.containsKey(MODCLASSBIASCUSTOM5)) {
			attributes.add(new Constant(MODCLASSBIASCUSTOM5, docClassAttributes
					.getProperty(MODCLASSBIASCUSTOM5)));
		}
		if (docClassAttributes.containsKey(MODCLASSBIASCUSTOM6)) {
			attributes.add(new Constant(MODCLASSBIASCUSTOM6, docClassAttributes
					.getProperty(MODCLASSBIASCUSTOM6)));
		}
		// The finished list is installed in a single assignment, and listeners are told
		// afterwards, so a redraw sees either the old rows or the complete new set.
		theData = attributes;
		fireTableDataChanged();
	}
}
