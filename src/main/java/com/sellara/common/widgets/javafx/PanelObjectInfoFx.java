/*
 * Describes one row of a ViewEditPanelFx: an id, label text, editability, optional insets and an
 * optional display node. Every constructor delegates to the six-argument one, which sets both
 * flags false and leaves moDisplayLabel unset for layoutPanel to create.
 */
package com.sellara.common.widgets.javafx;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;

public class PanelObjectInfoFx {

	public int miID;
	public String msLabel;
	public boolean mbEditable;
    public Insets moLabelInsets;
    public Insets moDisplayObjInsets;
	public Label  moDisplayLabel;
	public Node  moDisplayObject;
    /**
     * When true in edit or add mode, layoutPanel lays the row out even if it is not editable, and
     * in edit mode gives it a non-editable field unless a node was supplied.
     */
    public boolean mbEditPresent;
    /**
     * When true, layoutPanel gives the row an empty label instead of msLabel.
     */
    public boolean mbEditLabelAbsent;

    public PanelObjectInfoFx(int iID, String sLabel, boolean bEditable)
    {
        this(iID, sLabel, bEditable, null, null, null);
    }
    public PanelObjectInfoFx(int iID, String sLabel, boolean bEditable, Insets oLabelInsets, Insets oDisplayObjInsets)
    {
        this(iID, sLabel, bEditable, oLabelInsets, oDisplayObjInsets, null);
    }
    
    public PanelObjectInfoFx(int iID, String sLabel, boolean bEditable, Node oEditObject)
    {
        this(iID, sLabel, bEditable, null, null, oEditObject);
    }

    public PanelObjectInfoFx(int iID, String sLabel, boolean bEditable, Insets oLabelInsets, Insets oDisplayObjInsets, Node oEditObject)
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
}
