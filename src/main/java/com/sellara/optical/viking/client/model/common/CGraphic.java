/*
 * Holds the drawing data of shelves, sub shelves and circuit packs in the inherited property map,
 * under the key names declared here, with the enums giving the layout choices and actions.
 */
package com.sellara.optical.viking.client.model.common;

public class CGraphic extends CElement
{
    public enum                            Orientation     {VERTICAL, HORIZONTAL}
    public enum                            Direction       {LEFT_TO_RIGHT, TOP_TO_BOTTOM}
    
    public static final String             HEIGHT          = "Height";
    public static final String             WIDTH           = "Width";
    public static final String             X               = "X";
    public static final String             Y               = "Y";
    public static final String             ORIENTATION     = "Orientation";
    public static final String             DIRECTION       = "Direction";
    public static final String             IMAGE_NAME      = "Image Name";
 
	public enum Action {
		SHOW_ALARMS,
	}
  
}
