/*
 * Describes one region of a shelf drawing, with its values read from the bundle under family.type
 * keys. createSubShelves builds a family's regions in the order the bundle lists them and recurses
 * into panels. A panel therefore holds child regions in subShelves and no components, and any
 * other region holds its component list and no sub shelves.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.GraphicBundle;

import java.util.ArrayList;
import java.util.List;

public class CGraphicSubShelf extends CGraphicShelf
{
	public enum Type {PANEL, FAN, ACCESS, CARD, FIBERMGMT, PASSIVE, NUMBER, PWR, IO};
	
    protected List <String> components;

    /**
     * Runs the no-argument shelf constructor, so subShelves starts null; with a null bundle no
     * property is set.
     */
    public CGraphicSubShelf(GraphicBundle bundle, String family, String type)
    {
        if (bundle != null) {
            String f = family + "." + type;
            addProperty(DIRECTION   , GraphicBundle.getShelfDirection(bundle.getValue(f + "." + "DIRECTION")));
            addProperty(ORIENTATION , GraphicBundle.getShelfOrientation(bundle.getValue(f + "." + "ORIENTATION")));
            addProperty(CStatic.TYPE, GraphicBundle.getSubShelfType(type));
            addProperty(HEIGHT      , CUtil.stringToInt(bundle.getValue(f + "." + "HEIGHT"    )));
            addProperty(WIDTH       , CUtil.stringToInt(bundle.getValue(f + "." + "WIDTH"     )));
            addProperty(X           , CUtil.stringToInt(bundle.getValue(f + "." + "POSITION_X")));
            addProperty(Y           , CUtil.stringToInt(bundle.getValue(f + "." + "POSITION_Y")));
        }
    }
    
    public List<String> getComponents()
    {
        return components;
    }

    public static List <CGraphicSubShelf> createSubShelves(GraphicBundle bundle, String family)
    {
        List <CGraphicSubShelf> subShelves = new ArrayList <CGraphicSubShelf> ();
        List <String> list = bundle.getSubShelves(family);
        for (String type : list) {
            CGraphicSubShelf subShelf = new CGraphicSubShelf(bundle, family, type);
            subShelves.add(subShelf);
            // A panel's children are listed under the longer family: in family F, panel P reads
            // its children from F.P and each child's keys under F.P.<child>.
            if (GraphicBundle.getSubShelfType(type) == Type.PANEL) {
                subShelf.subShelves = createSubShelves(bundle, family + "." + type);
            } else {
                // A non-panel region F.T takes its components from the key F.T.PANEL_COMPONENTS.
                subShelf.components = bundle.getValues(family + "." + type + "." + "PANEL_COMPONENTS");
            }
        }
        return subShelves;
    }
}
