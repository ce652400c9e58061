/*
 * Plain holder of public fields that describe one labelled entry: an id, a label string, an
 * editable flag, optional insets for the label and for the displayed object, and up to three
 * display components. The shorter constructors chain into the six-argument form, which fills only
 * the first component; the eight-argument form fills all three. moDisplayLabel is never set here
 * and stays null until a caller assigns it.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;

public class PanelObjectInfo
{
	public boolean mbEditable;
	public String msLabel;
	public int miID;
	public Insets moLabelInsets;
	public Insets moDisplayObjInsets;
	public JLabel moDisplayLabel;
	public Component moDisplayObject;
	public Component moDisplayObject2;
	public Component moDisplayObject3;
	public boolean mbEditPresent;
	public boolean mbEditLabelAbsent;

	public PanelObjectInfo(final int iID, final String sLabel,
			final boolean bEditable)
	{
		// Null insets and no component; each shorter constructor fills its missing arguments with
		// null.
		this(iID, sLabel, bEditable, null, null, null);
	}

	public PanelObjectInfo(final int iID, final String sLabel,
			final boolean bEditable, final Insets oLabelInsets,
			final Insets oDisplayObjInsets)
	{
		this(iID, sLabel, bEditable, oLabelInsets, oDisplayObjInsets, null);
	}

	public PanelObjectInfo(final int iID, final String sLabel,
			final boolean bEditable, final Component oEditObject)
	{
		this(iID, sLabel, bEditable, null, null, oEditObject);
	}

	public PanelObjectInfo(final int iID, final String sLabel,
			final boolean bEditable, final Insets oLabelInsets,
			final Insets oDisplayObjInsets, final Component oEditObject)
	{
		miID = iID;
		msLabel = sLabel;
		mbEditable = bEditable;
		moLabelInsets = oLabelInsets;
		moDisplayObjInsets = oDisplayObjInsets;
		moDisplayObject = oEditObject;
		mbEditPresent = false;
		mbEditLabelAbsent = false;
	}

	public PanelObjectInfo(final int iID, final String sLabel,
			final boolean bEditable, final Insets oLabelInsets,
			final Insets oDisplayObjInsets, final Component oEditObject,
			final Component oEditObject2, final Component oEditObject3)
	{
		// Does not touch mbEditPresent or mbEditLabelAbsent, which keep Java's default of false,
		// the same values the six-argument constructor sets explicitly.
		miID = iID;
		msLabel = sLabel;
		mbEditable = bEditable;
		moLabelInsets = oLabelInsets;
		moDisplayObjInsets = oDisplayObjInsets;
		moDisplayObject = oEditObject;
		moDisplayObject2 = oEditObject2;
		moDisplayObject3 = oEditObject3;
	}
}
