/*
 * Describes a shelf's drawing. The PEC selects a family in the shelf bundle, and the shelf's
 * direction, type, height and width are read under keys prefixed by that family. The tree of sub
 * shelves is then built from the same family.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.GraphicBundle;

import java.util.List;

public class CGraphicShelf extends CGraphic
{
	public enum Type {SLOT_32_6500, SLOT_14_6500, SLOT_14_6500_ELECTRICAL, SLOT_8_6500, SLOT_7_6500, SLOT_7_6500_TYPE2, SLOT_2_6500, SLOT_2_6500_TYPE2, CPL}
	
    protected List <CGraphicSubShelf> subShelves;
    
    /**
     * getSubShelves returns null for a shelf made this way.
     */
    public CGraphicShelf()
    {
	}
    
    public CGraphicShelf(String pec)
    {
        // A null PEC is looked up as "CPL".
        if (pec == null) {
            pec = "CPL";
        }
        // A failure part way is printed and swallowed, keeping the properties set so far and
        // leaving subShelves null.
        try {
            GraphicBundle bundle = new GraphicBundle("graphics.slv.SHELF");
            if (bundle != null) {
                String   family = bundle.getPrefixShelfFamily(pec.toString());
                addProperty(DIRECTION   , GraphicBundle.getShelfDirection(bundle.getValue(family + "." + "DIRECTION")));
                addProperty(CStatic.TYPE, GraphicBundle.getShelfType     (family));
                addProperty(HEIGHT      , CUtil.stringToInt(bundle.getValue(family + "." + "HEIGHT" )));
                addProperty(WIDTH       , CUtil.stringToInt(bundle.getValue(family + "." + "WIDTH"  )));
                subShelves = CGraphicSubShelf.createSubShelves(bundle, family);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    
    public List <CGraphicSubShelf> getSubShelves()
    {
        return subShelves;
    }
}
