package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * ViewEditPanel.java
 * 
 */
public class ViewEditPanel extends JPanel {
	public static final int VIEW_MODE = 0;

	public static final int EDIT_MODE = 1;

	public static final int ADD_MODE = 2;

	/**
	 * The value is 4, not 3, so the modes do not form a contiguous range.
	 */
	public static final int RANGES_MODE = 4;

	protected int miMode;

	protected Vector moPanelObjects;

	/**
	 * Maps the decimal string of a field ID to that object's index in moPanelObjects.
	 */
	private Hashtable moObjectAccess;

	protected JPanel moPanelData;

	protected JPanel pnlConfigurable;

	private boolean mbLabelExtra;

	/**
	 * This is null until layoutPanel runs or setComponentMap is called, so removeLayoutObject on a
	 * non-label throws before then.
	 */
	private Map<String, JComponent> componentMap;

	public JPanel getPnlConfigurable() {
		return pnlConfigurable;
	}

	/**
	 * Create a new ViewEditPanel
	 */
	public ViewEditPanel() {
		this(VIEW_MODE);
	}

	/**
	 * Create a new ViewEditPanel
	 * 
	 * @param iMode
	 *            The initial mode the panel is displayed in
	 */
	public ViewEditPanel(int iMode) {
		this(iMode, BorderLayout.NORTH);
	}

	public ViewEditPanel(int iMode, String orientation) {
		miMode = iMode;
		mbLabelExtra = false;
		moObjectAccess = new Hashtable();
		moPanelObjects = new Vector();

		moPanelData = new JPanel();
		moPanelData.setLayout(new GridBagLayout());
		moPanelData.setBorder(new EmptyBorder(0, 0, 15, 0));
		setLayout(new BorderLayout());
		add(moPanelData, orientation);
		pnlConfigurable = new JPanel(new BorderLayout());
		add(pnlConfigurable, BorderLayout.CENTER);
	}

	@Override
	public Component[] getComponents() {
		return moPanelData.getComponents();
	}

	/**
	 * If this method is called, the label layout column of the components list
	 * is made extra large so that column labels line up with those of the top
	 * label's if the view panel also contains a label similar to the
	 * NeTaskPanel's PanelLabel
	 */
	public void setLabelLayoutExtra() {
		mbLabelExtra = true;
	}

	/**
	 * This method adds a new panel object to be displayed in the layout.
	 */
	public void addLayoutObject(PanelObjectInfo oObject) {
		moPanelObjects.addElement(oObject);
		// A duplicate ID overwrites the lookup entry, so only the latest object with that ID can
		// be found by ID.
		moObjectAccess.put(Integer.toString(oObject.miID), new Integer(
				moPanelObjects.size() - 1));
	}

	/**
	 * Removes a layout object from the panel
	 * 
	 * @param oObject
	 *            Component of the object to be removed
	 * @param pPanelObject
	 *            Panel object definition for the object to be removed
	 */
	public void removeLayoutObject(Component oObject,
			PanelObjectInfo pPanelObject) {
		if (oObject instanceof JLabel) {
			moPanelData.remove(oObject);
		}
		else {
			// Removes the wrapper panel built by layoutPanel, keyed by label text, so duplicate
			// labels collide here.
			JComponent component = componentMap.get(pPanelObject.msLabel);
			if (component != null)
				moPanelData.remove(component);
			else
				moPanelData.remove(oObject);
		}
		moObjectAccess.remove(Integer.toString(pPanelObject.miID));
		// Removing an element shifts later indexes, so the stored indexes above it are shifted
		// down to match.
		int iIndex = moPanelObjects.indexOf(pPanelObject);
		moPanelObjects.removeElement(pPanelObject);
		if (iIndex >= 0) {
			for (Iterator it = moObjectAccess.entrySet().iterator(); it.hasNext();) {
				Map.Entry oEntry = (Map.Entry) it.next();
				int iPos = ((Integer) oEntry.getValue()).intValue();
				if (iPos > iIndex)
					oEntry.setValue(new Integer(iPos - 1));
			}
		}
	}

	/**
	 * This method will return the object in the layout whose field index
	 * corresponds to the field index given to the method.
	 * 
	 * @param iID
	 *            The field index whose object you wish to get
	 * 
	 * @return The object whose field index corresponds to the parameter
	 */
	public Component getObject(int iID) {
		Integer oPosition = (Integer) moObjectAccess.get(Integer
				.toString(iID));

		if (oPosition == null) // ID does not exist
			return null;

		PanelObjectInfo oObject = (PanelObjectInfo) moPanelObjects
				.elementAt(oPosition.intValue());

		return oObject.moDisplayObject;
	}

	/**
	 * This method will return the PanelObjectInfo data structure for the field
	 * index that is given to the method.
	 * 
	 * @param iID
	 *            index given by the definition of the field of the panel
	 * 
	 * @return PanelObjectInfo data structure for the field index given to the
	 *         method
	 */
	public PanelObjectInfo getPanelObject(int iID) {
		Integer oPosition = (Integer) moObjectAccess.get(Integer
				.toString(iID));

		if (oPosition == null) // ID does not exist
			return null;

		PanelObjectInfo oObject = (PanelObjectInfo) moPanelObjects
				.elementAt(oPosition.intValue());

		return oObject;
	}

	/**
	 * This method will return the label of the object whose field index
	 * corresponds to the field index given to the method.
	 * 
	 * @param iID
	 *            The field index whose label you wish to get
	 * 
	 * @return The label whose field index corresponds to the parameter
	 */

	public JLabel getLabel(int iID) {
		Integer oPosition = (Integer) moObjectAccess.get(Integer
				.toString(iID));

		if (oPosition == null) // ID does not exist
			return null;

		PanelObjectInfo oObject = (PanelObjectInfo) moPanelObjects
				.elementAt(oPosition.intValue());

		return oObject.moDisplayLabel;
	}

	/**
	 * Return a collection of the panel objects to the user. The objects are
	 * wrapped in a PanelObjectInfo data structure.
	 * 
	 * @return An iterator containing all the PanelObjectInfo objects for this
	 *         panel.
	 */
	public Iterator getObjects() {
		return moPanelObjects.iterator();
	}

	/**
	 * This method will enable or disable all the elements in the layout
	 * 
	 * @param bEnable
	 *            The state to set all the display objects in the layout to
	 */
	public void setEnabledAll(boolean bEnable) {
		int iSize = moPanelObjects.size();
		PanelObjectInfo oObjInfo;
		for (int i = 0; i < iSize; i++) {
			oObjInfo = (PanelObjectInfo) moPanelObjects.elementAt(i);
			if (oObjInfo.moDisplayObject != null) {
				oObjInfo.moDisplayObject.setEnabled(bEnable);
			}
		}
	}

	/**
	 * This method will allow a component to be added to the layout. The
	 * GridBagConstraints must be configured by the called in order for the
	 * component to be properly displayed.
	 * 
	 * @param oComponent
	 *            The component to be added to the layout
	 * @param oGBC
	 *            GridBagConstraints to determined how the object should be
	 *            added
	 */
	public void addToView(Component oComponent, GridBagConstraints oGBC) {
		((GridBagLayout) moPanelData.getLayout())
				.setConstraints(oComponent, oGBC);
		moPanelData.add(oComponent);
	}

	/**
	 * Construct the components of the panel.
	 */
	public void layoutPanel() {
		// Every call starts a fresh map and appends new components without clearing moPanelData,
		// so calling this twice adds the whole set again.
		componentMap = new HashMap<String, JComponent>();
		GridBagLayout oGB = (GridBagLayout) moPanelData.getLayout();
		GridBagConstraints oGBC = new GridBagConstraints();

		oGBC.fill = GridBagConstraints.HORIZONTAL;

		Insets oLabelInset = new Insets(4, 4, 0, 4);
		Insets oOtherInset = new Insets(4, 0, 0, 4);

		int iSize = moPanelObjects.size();

		for (int i = 0; i < iSize; i++) {

			PanelObjectInfo oObjInfo = (PanelObjectInfo) moPanelObjects
					.elementAt(i);

			// In edit and add modes, fields that are neither editable nor shown for edit are
			// skipped entirely, both label and value.
			if ((miMode == EDIT_MODE || miMode == ADD_MODE)
					&& (oObjInfo.mbEditable == false && oObjInfo.mbEditPresent == false))
				continue;

			JLabel oLabel = null;

			if (oObjInfo.mbEditLabelAbsent) {
				oLabel = new JLabel("");
			}
			else {
				oLabel = new JLabel(oObjInfo.msLabel, SwingConstants.RIGHT);
			}

			oObjInfo.moDisplayLabel = oLabel;

			oGBC.gridwidth = 1;
			oGBC.anchor = GridBagConstraints.EAST;

			if (oObjInfo.moLabelInsets == null)
				oGBC.insets = oLabelInset;
			else
				oGBC.insets = oObjInfo.moLabelInsets;
			// The weights only change in view mode; in the other modes the constraint's default or
			// last value stays in effect.
			if (miMode == VIEW_MODE)
				if (mbLabelExtra)
					oGBC.weightx = 1;
				else
					oGBC.weightx = 0;
			oGB.setConstraints(oLabel, oGBC);
			moPanelData.add(oLabel);

			Component oViewEditObj;
			// Edit-present fields in edit mode display read-only; add mode and editable fields get
			// a MarginTextField.
			if (miMode == VIEW_MODE
					|| (miMode == EDIT_MODE && oObjInfo.mbEditPresent)) {
				// An existing display object is reused, so callers can supply custom components
				// before layout.
				if (oObjInfo.moDisplayObject == null) {
					oViewEditObj = new JTextFieldNonEditable();
					oObjInfo.moDisplayObject = (JComponent) oViewEditObj;
				}
				else {
					oViewEditObj = oObjInfo.moDisplayObject;
				}
			}
			else {
				if (oObjInfo.moDisplayObject == null) {
					oViewEditObj = new MarginTextField();
					oObjInfo.moDisplayObject = (JComponent) oViewEditObj;
				}
				else {
					oViewEditObj = oObjInfo.moDisplayObject;
				}
			}

			// REMAINDER ends the row, so each object takes one label-plus-value line.
			oGBC.gridwidth = GridBagConstraints.REMAINDER;
			oGBC.anchor = GridBagConstraints.WEST;

			if (oObjInfo.moDisplayObjInsets == null)
				oGBC.insets = oOtherInset;
			else
				oGBC.insets = oObjInfo.moDisplayObjInsets;
			if (miMode == VIEW_MODE)
				if (mbLabelExtra)
					oGBC.weightx = 0;
				else
					oGBC.weightx = 1;
			// Each value is wrapped in its own panel, and the map stores this wrapper, not the
			// inner component.
			JPanel panel = new JPanel(new BorderLayout(3, 0));
			if (oViewEditObj instanceof JComboBox
					|| oViewEditObj instanceof ASCIIEntryField)
				oViewEditObj.setName(oObjInfo.msLabel);
			panel.add(oViewEditObj, BorderLayout.CENTER);
			oGB.setConstraints(panel, oGBC);
			moPanelData.add(panel);
			componentMap.put(oObjInfo.msLabel, panel);
		}
	}

	public boolean isMbLabelExtra() {
		return mbLabelExtra;
	}

	public Map<String, JComponent> getEditComponentMap() {
		return componentMap;
	}

	public void setComponentMap(Map<String, JComponent> componentMap) {
		this.componentMap = componentMap;
	}

}
