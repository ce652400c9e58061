package com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.hmi.common.graphics.MacroElementGraphics;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class renders a Shelf as a MacroElement.
 */
public class OmeShelfGraphics extends MacroElementGraphics implements VikingVisualizationResource{

	/**
	 * Only the eight-argument constructor sets the shelf type and slot-size flags; the others
	 * leave them at their defaults.
	 */
	boolean docStatus = false;
	Map<Orientation, String> docData;
	private String shelfId = null;
	private String tidString = null;
	public String shelfType = null;
	public boolean is32slotShelf = false;
	public boolean is7SlotShelf = false;
	public boolean is2SlotShelf = false;

	boolean hostSite = false;


	/**
	 * Creates a ShelfGraphics MacroElement.
	 * 
	 * @param viewType
	 * @param external
	 * 			  External means the macro element is rendered such that it fills the box. This does not
	 *            draw internal component boxes. If you rendering an internal to a big box, <code>external</code>
	 *            should be false. OFten <code>external</code> should be set false to draw the items inside boxes.
	 * @param shelfIdString
	 * 			  String value representing the shelf ID
	 */
	public OmeShelfGraphics(ViewType viewType, boolean external, String shelfIdString){
		this(viewType, external, shelfIdString, null);
	}

	/**
	 * Creates a ShelfGraphics MacroElement.
	 * 
	 * @param viewType
	 * @param external
	 * 			  External means the macro element is rendered such that it fills the box. This does not
	 *            draw internal component boxes. If you rendering an internal to a big box, <code>external</code>
	 *            should be false. OFten <code>external</code> should be set false to draw the items inside boxes.
	 * @param shelfId
	 * 			  String value representing the shelf ID
	 * @param tid
	 * 			  String value representing TID of the site.
	 */
	public OmeShelfGraphics(ViewType viewType, boolean external, String shelfId, String tid){
		super(viewType, external);
		this.shelfId = shelfId;
		this.tidString = tid;
	}

	public OmeShelfGraphics(ViewType viewType, boolean external, String shelfId, String tid, String shelfType, 
			boolean is32slotShelf, boolean is7SlotShelf, boolean is2SlotShelf){
		super(viewType, external);
		this.shelfId = shelfId;
		this.tidString = tid;
		this.shelfType = shelfType;
		this.is32slotShelf = is32slotShelf;
		this.is7SlotShelf = is7SlotShelf;
		this.is2SlotShelf = is2SlotShelf;
	}


	/**
	 * Draw the graphics.
	 * 
	 * @param id The stable ID that will be used to identify the visual object.
	 * @param superX The X coordinate of the top left of the parent object(GridBox), which will be used as the foundation to position this object
	 * @param superY The Y coordinate of the top left of the parent object(GridBox), which will be used as the foundation to position this object
	 * @param selected Whether to Draw the selected Icon
	 * @param primary Whether to draw the "Primary" label
	 * @return An arraylist of VisualObjects that compose the graphics.
	 */
	public ArrayList<VisualObject> getGraphics(String id, float superX, float superY, Boolean selected, Boolean primary) {
		// The parent coordinates are stored before any calculateX or calculateY call so positions
		// are offset from this parent.
		parentX = superX;
		parentY = superY;
		// This call runs first so the highlight added below sits ahead of the shelf graphics in
		// the list, which presumably keeps it beneath them when drawn in list order.
		ArrayList<VisualObject> mainGraphics = getGraphics(id,superX,superY);
		ArrayList<VisualObject>	returnList = new ArrayList<VisualObject>();
		// A null flag is logged and treated as not selected rather than unboxed, which would
		// throw.
		if (selected == null){
			VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SiteEquipment.NullSelection"));
		}
		else if(selected){						
			// The highlight starts slightly left of the parent origin and is larger than the shelf
			// so its thick outline frames the icon.
			Rectangle hostHighlight = new Rectangle("selected", calculateX(-5.5), calculateY(4.5), calculateWidth(80.0), calculateHeight(80.0));
			hostHighlight.setLineColor(GraphicsManager.getColor(GraphicsManager.GraphicConstant.SELECTED));
			hostHighlight.setLineThickness(10f);
			hostHighlight.setFill(false);
			returnList.add(hostHighlight);			
		}
		returnList.addAll(mainGraphics);
		
		// As with the selection flag, a null primary flag is only logged and no label is drawn.
		if(primary == null){
			VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SiteEquipment.NullPrimary"));
		}
		else if(primary){
			TextObject primaryText = new TextObject("",calculateX(5.0),calculateY(20.0),"Primary",calculateFont(FontType.ARIAL, Font.PLAIN, 6));
			returnList.add(primaryText);
		}
		return returnList;
	}


	@Override
	/**
	 * Render the Shelf MacroElement. Note that the space is limited by the containing Grid-box space.
	 */
	public ArrayList<VisualObject> getGraphics(String id, float superX, float superY) {
		ArrayList<VisualObject> returnList = new ArrayList<VisualObject>();
		ArrayList<VisualObject> superList = super.getGraphics(id, superX, superY);
		//when the box has not enough space, let just the macro element itself draw the 
		//element it self without the internal components.
		if(!external && superList != null && superList.size()>0){ 
			returnList.add(superList.get(0));
			return returnList;
		}
		returnList.addAll(superList);

		TextObject shelfText = new TextObject("",calculateX(10.0),calculateY(35.0),"Shelf : " + shelfId, calculateFont(FontType.ARIAL, Font.PLAIN, 10));
		// The TID label is drawn only when a TID was supplied; the two shorter constructors leave
		// shelf type and slot flags false, so no slot label appears for them.
		if (tidString != null){
			TextObject tidText = new TextObject("", calculateX(0.0), calculateY(4.0), tidString,calculateFont(FontType.ARIAL,Font.PLAIN,10));
			returnList.add(tidText);
		}

		returnList.add(shelfText);
		// The slot flags are checked in this order and only the first true one is labelled, so a
		// shelf with several flags set shows only the 32-SLOT text.
		if(is32slotShelf){
			TextObject DDText = new TextObject("",calculateX(35.0), calculateY(70.0), "32-SLOT",calculateFont(FontType.ARIAL, Font.PLAIN, 7));
			returnList.add(DDText);
		}
		else if(is7SlotShelf){
			TextObject compactText = new TextObject("",calculateX(35.0), calculateY(70.0), "7-SLOT",calculateFont(FontType.ARIAL, Font.PLAIN, 7));
			returnList.add(compactText);
		}
		else if(is2SlotShelf){
			TextObject compactText = new TextObject("",calculateX(35.0), calculateY(70.0), "2-SLOT",calculateFont(FontType.ARIAL, Font.PLAIN, 7));
			returnList.add(compactText);
		}


		return returnList;

	}







	/**
	 * This is a Test Method.
	 * @param args
	 */
	public static void main(String args[]){
		Runnable run = new Runnable(){
			public void run(){
				ViewType vt = new ViewType("SITE EQUIPMENT");

				OmeShelfGraphics shelf = new OmeShelfGraphics(vt,true,"32","MAINTEST");
				shelf.setScale(8.0f);
				VisualCanvas canvas = new VisualCanvas(shelf.getGraphics("OSID: SITE, SHELF: 1", 80f, 30f, true, true) , 10, 10);
				canvas.activate();

				// ... for test purposes set up a simple gui and display it.
				JFrame frame = new JFrame("SiteManager Visualization Container : Physical Shelf Icon");
				frame.setDefaultCloseOperation(
						javax.swing.WindowConstants.EXIT_ON_CLOSE);
				frame.getContentPane().add(canvas);
				frame.pack();
				frame.setSize(600, 600);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);                   
				canvas.zoom(0.05);
			}
		};
		try {
			// invokeAndWait builds the test frame on the Swing event thread and blocks the caller
			// until it is shown.
			SwingUtilities.invokeAndWait(run);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	
}
