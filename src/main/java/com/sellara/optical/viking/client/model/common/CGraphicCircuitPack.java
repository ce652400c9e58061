/*
 * Describes how a circuit pack is drawn, reading its slot type and image name from a graphic
 * bundle chosen by AID type and looked up by PEC.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.GraphicBundle;

public class CGraphicCircuitPack extends CGraphic
{
	public enum Type {SINGLE, DOUBLE, TRIPLE, QUAD}
	
	public static final String SLOT_TYPE = "Slot Type";

	public CGraphicCircuitPack()
	{
	}
	
    public CGraphicCircuitPack(String aidType, String pec)
    {
        // Any failure, a null PEC included, is printed and swallowed, leaving the properties
        // unset; e.g. AID type CTM with PEC P reads bundle graphics.slv.CTM and key P.IMAGE.
        try {
            GraphicBundle bundle = new GraphicBundle("graphics.slv." + aidType);
            if (bundle != null) {
            	String family = bundle.getPrefixShelfFamily(pec.toString());
                addProperty(SLOT_TYPE ,  GraphicBundle.getSlotTypeValue(family));
                addProperty(IMAGE_NAME,  bundle.getValue(pec + "." + "IMAGE"));
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

}
