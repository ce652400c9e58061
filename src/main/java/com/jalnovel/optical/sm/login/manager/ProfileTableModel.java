package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.tnui.Utilities;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Handles table model for profiles
 */

class ProfileTableModel extends SelectionTableModel
{

	private FontMetrics moFontMetric = null;
	private List<LoginProfile> profiles = null;
	private ArrayList<String> valueKeys;

	ProfileTableModel(List<String> loginDataKeys)
	{
		profiles = new ArrayList<LoginProfile>();
		valueKeys = new ArrayList<String>();
		setRowSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		JLabel nameLabel = new JLabel();
		moFontMetric = nameLabel.getFontMetrics(Utilities.plain);

		Iterator<String> keys = loginDataKeys.iterator();
		while (keys.hasNext())
		{
			String property = keys.next();
			double multiplier = 1.0;

			// Name columns are widest (5.5 times the header text); a few descriptive columns get
			// 1.5 times; the rest use the header width, all floored at 80 pixels.
			if (property.equals("Name"))
			{
				multiplier = 5.5;
			}
			else if (property.equals("ConnectionType")
					|| property.equals("GatewayNodeType")
					|| property.equals("IP")
					|| property.equals("SiteManagerView"))
			{
				multiplier = 1.5;
			}
			addColumn(ProfileUtils.getColumnNameFromKey(property), null, multiplier);
			valueKeys.add(property);

		}

	}

	/**
	 * Gets the value.
	 * 
	 * @param rowIdx the row idx
	 * @param colIdx the col idx
	 * 
	 * @return the value
	 */
	public Object getValue(int rowIdx, int colIdx)
	{
		// A negative row, as from no selection, yields null instead of an index exception.
		if (rowIdx < 0)
		{
			return null;
		}
		String key = valueKeys.get(colIdx);
		if (key.equals("Name"))
		{
			return profiles.get(rowIdx).getProfileName();
		}
		else
		{
			LoginProfile profile = profiles.get(rowIdx);

			boolean keyFound = false;

			// Locking the profile while reading its keys assumes writers of the profile lock on
			// the same object.
			synchronized (profile)
			{
				keyFound = profile.getAllProperties().keySet().contains(key);
			}

			// Only values of keys the profile actually holds are localized; missing keys go
			// straight to getProperty.
			if (keyFound)
			{
				String value = profile.getProperty(key);
				return ProfileUtils.getLocalizedStringFromKey(key, value);
			}
			else
			{
				return profile.getProperty(key);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.widgets.table.SelectionTableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return profiles.size();
	}

	/**
	 * Method addColumn adds a column to the table.
	 * 
	 * @param sTitle Column title
	 * @param sToolTip Column tool tip
	 * @param widthMultiplier Width multiplier
	 */
	private void addColumn(String sTitle, String sToolTip, double widthMultiplier)
	{
		// Example: a 40-pixel header with multiplier 1.5 gives 60, raised to the 80-pixel minimum.
		int iWidth = (int) (moFontMetric.stringWidth(sTitle) * widthMultiplier);

		if (iWidth < 80)
		{
			iWidth = 80;
		}
		super.addColumn(sTitle, sToolTip, iWidth);
	}

	/**
	 * Refresh this table
	 * 
	 * @param profileColl Collection of profiles
	 */
	void refresh(Collection<LoginProfile> profileColl)
	{
		profiles.clear();
		profiles.addAll(profileColl);

		Vector<String> stringVector = new Vector<String>();
		Iterator<LoginProfile> i = profileColl.iterator();
		while (i.hasNext())
		{
			stringVector.addElement(i.next().getProfileName());
		}
		// Widens the name column, index 0, to fit the longest profile name, never below 80 pixels.
		setColumnWidthToFitText(80, stringVector, moFontMetric, 0);
		fireTableDataChanged();
	}

	/**
	 * Return the selected profile
	 * 
	 * @param rowIdx Row index
	 * @return Profile found at the specified row index
	 */
	LoginProfile getProfile(int rowIdx)
	{
		// The row index is from the view and may be sorted, so it is mapped back to the model
		// before indexing profiles.
		int vIndex = convertRowIndexToModel(rowIdx);
		return profiles.get(vIndex);
	}

	/**
	 * Method for emptying the contents of the Profile table model.
	 */
	void emptyTableModel()
	{
		if (profiles != null)
		{
			profiles.clear();
			fireTableDataChanged();
		}
	}

	void setProfileSelection(LoginProfile lp)
	{
		if (lp != null)
		{
			int index = profiles.indexOf(lp);

			if (index != -1)
			{
				// The model index is converted to the view index so the highlighted row matches
				// under sorting.
				setSelectedRow(convertRowIndexToView(index));
			}
		}
	}

	boolean isEmpty()
	{
		return profiles.isEmpty();
	}

}
