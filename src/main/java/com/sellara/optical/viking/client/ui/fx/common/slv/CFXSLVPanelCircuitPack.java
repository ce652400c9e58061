/*
 * Builds the JavaFX node for one position of a shelf view, such as a card, fan, power or IO
 * module, an overlayed slot number, a fiber management area or a plain image, and fills it
 * according to the sub-shelf type given to the constructor. For module types the constructor calls
 * addCircuitPack. That method first sizes the panel with setContainerAttributes, then draws an
 * image or fallback rectangles, then adds child panels for ports and submodules from
 * createPanelPort and for LEDs from createPanelLED. Child positions are percentages of the already
 * scaled rectangle, so the sizing step has to come before them. Submodule children are built as
 * nested instances of this class with type CARD. The static findCircuitPack chooses which
 * container a shelf position should show, from the sub-shelf type and the selected circuit pack
 * filter.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.image.CFXImage;

import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * This is a graphical representation of the circuit pack
 *
 */
public class CFXSLVPanelCircuitPack extends CFXSLVPanel
{
	// highlighter color
	public static Color COLOR_HIGHLIGHT          = new Color(0.7215686274509804, 0.7215686274509804, 0.7215686274509804, 0.4);
	/**
	 * Both highlight colors are the same light grey at 40% alpha; addCircuitPack picks one or the
	 * other by whether the container is a submodule.
	 */
	public static Color COLOR_HIGHLIGHT_SUBMODULE= new Color(0.7215686274509804, 0.7215686274509804, 0.7215686274509804, 0.4);

	/**
	 * Set in the constructor; setContainerAttributes reads it so that PWR modules keep width
	 * scaling even when rotated.
	 */
	protected CGraphicSubShelf.Type type;

	/**
	 * The number argument is read only by the NUMBER branch; imageName is drawn by the IMAGE
	 * branch and, when it equals "opaque", dims the rectangles of the NUMBER branch.
	 */
	public CFXSLVPanelCircuitPack(CNEContainer neContainer, CFXSLVView.Options options, XRectangle rectangle, Double rotation, CFXTooltip tooltip,
			EventHandler<? super MouseEvent> handlerMouseClicked,
			EventHandler<? super MouseEvent> handlerMouseEntered,
			EventHandler<? super MouseEvent> handlerMouseExited, CGraphicSubShelf.Type type, String number/*Will only be used for type NUMBER*/, String imageName/*Used for types NUMBER and IMAGE*/)
	{
		super(neContainer, options, rectangle, rotation, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
		this.type= type;

		// These module types get a full circuit pack rendering, with optional ports, submodules
		// and LEDs.
		if (type == CGraphicSubShelf.Type.CARD ||
				type == CGraphicSubShelf.Type.FAN ||
				type == CGraphicSubShelf.Type.PWR ||
				type == CGraphicSubShelf.Type.ACCESS ||
				type == CGraphicSubShelf.Type.IO)
		{
			addCircuitPack(neContainer);

			// When slot overlays are enabled and the pack supports them for this type, a 25x20
			// NUMBER panel is nested at the top-left, passing "opaque" so that its rectangles are
			// drawn at 40% opacity.
			if (options.showSlotsOverlayed && neContainer instanceof CCircuitPack && ((CCircuitPack)neContainer).supportsSlotsOvelayed(type))
			{
				//this is only a number indicator alone
				CFXSLVPanelCircuitPack panel= new CFXSLVPanelCircuitPack(neContainer, options, new XRectangle(0.0, 0.0, 25.0, 20.0), this.rotation, tooltip,
						handlerMouseClicked, handlerMouseEntered, handlerMouseExited,
						CGraphicSubShelf.Type.NUMBER, number, "opaque");
				getChildren().add(panel);
			}
		}
		else if (type == CGraphicSubShelf.Type.NUMBER)//overlayed numbers
		{
			// Sizes the panel only, without adding an image, then draws an outer rectangle with a
			// thin border and an inner one 6 pixels smaller with a 1-pixel border.
			setContainerAttributes(neContainer);
			Rectangle r= new Rectangle(rectangle.getWidth(), rectangle.getHeight());
			r.setStrokeWidth(0.25);
			r.setStroke(Color.BLACK);
			r.setFill(Color.rgb(250, 250, 250));
			r.setStrokeType(StrokeType.INSIDE);
			if ("opaque".equals(imageName)) r.setOpacity(0.4);
			getChildren().add(r);

			r= new Rectangle(rectangle.getWidth() - 6, rectangle.getHeight() - 6);
			r.setStrokeWidth(1.0);
			r.setStroke(Color.BLACK);
			r.setFill(Color.rgb(250, 250, 250));
			r.setStrokeType(StrokeType.INSIDE);
			if ("opaque".equals(imageName)) r.setOpacity(0.4);
			getChildren().add(r);

			Label label= new Label();
			label.setAlignment(Pos.CENTER);
			label.setPrefWidth(25);
			label.setTextAlignment(TextAlignment.CENTER);

			//the number may carry a font size and a rotation, for example 10|F:18|R:-30.0|
			int barIndex= number.indexOf('|');
			// The label shows the text before the first bar; with no bar (index -1), or a bar at
			// index 0, the whole string is shown, so "10|F:18|R:-30.0|" displays "10".
			label.setText(barIndex > 0 ? number.substring(0, barIndex) : number);

			//font
			int fIndex= number.indexOf("F:");
			int fEnd= number.indexOf('|', fIndex);
			// The font size is parsed between "F:" and the next bar, giving 18 in the example; if
			// "F:" is absent, fIndex is -1 and the size falls back to 8.
			double fontSize= (fIndex > 0 && fEnd > 0) ? Double.parseDouble(number.substring(fIndex+2, fEnd)) : 8.0;
			label.setFont(Font.font("Verdana", fontSize));

			//rotation
			int rIndex= number.indexOf("R:");
			int rEnd= number.indexOf('|', rIndex);
			// The rotation is parsed the same way between "R:" and the next bar, giving -30.0 in
			// the example, with 0 as the default.
			double rotateDegrees= (rIndex > 0 && rEnd > 0) ? Double.parseDouble(number.substring(rIndex+2, rEnd)) : 0.0;
			label.setRotate(rotateDegrees);

			getChildren().add(label);
		}
		else if (type == CGraphicSubShelf.Type.FIBERMGMT)
		{
			setContainerAttributes(neContainer);

			// Fiber management always draws the fixed "slv/FIBER" image at the rectangle's own x
			// and y, with the panel rotation.
			getChildren().add(CFXImage.createImageView("slv/FIBER", rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), rotation, true, false));
		}
		else if (type == CGraphicSubShelf.Type.IMAGE)// other images
		{
			// IMAGE does not call setContainerAttributes, so no preferred size is set in this
			// branch.
			getChildren().add(CFXImage.createImageView(imageName, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), rotation, true, false));
		}
		else
		{
			// Any other type only gets its preferred size set from the container.
			setContainerAttributes(neContainer);
		}

		//set media container alarms
		setContainerAlarms(neContainer);

		// Submodules are unmanaged, so the parent's layout ignores them; addCircuitPack instead
		// places them by translation.
		if (neContainer != null && neContainer.isSubModule())
		{
			//submodules don't participate in the layout
			setManaged(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVPanel#setContainerAttributes(com.sellara.optical.viking.client.model.common.CNEContainer)
	 */
	@Override
	public void setContainerAttributes(CNEContainer neContainer)
	{
		// With a container, the stored rectangle is multiplied by the slot width. Each call
		// multiplies it again, so the result depends on how many times the method runs for one
		// panel. Example: slot width 2 and an unrotated width of 30 give 60.
		if (neContainer != null)
		{
			// A slot width of 0 or 1 leaves the rectangle unchanged.
			int slotWidth= getSlotWidth();

			//Let's set the width*slotWidth
			if (slotWidth > 1)
			{
				//rotated, and not a power module
				if (neContainer.getRotation() != 0 && !type.equals(CGraphicSubShelf.Type.PWR))
				{
					//turns out, PPC6s are only adjusted by the width, not the height.
					if (neContainer.getParent()// should be a slot
							.getParent()	// should be a shelf
							.getKey().contains("PPC6"))
					{
						// Walks container to slot to shelf and tests the shelf key, so the
						// container must have a parent and a grandparent here.
						rectangle.setWidth(rectangle.getWidth() * slotWidth);
					}
					else //all the others are adjusted by the height, not the width
					{
						// A rotated pack of height 40 in a 2-slot position becomes 80 high, with
						// its width unchanged.
						rectangle.setHeight(rectangle.getHeight() * slotWidth);
					}
				}
				else //not rotated, or a power module: resize the width
				{
					rectangle.setWidth(rectangle.getWidth() * slotWidth);
				}
			}
		}

		// The preferred size is set even for a null container, using the unscaled rectangle.
		setPrefSize(rectangle.getWidth(), rectangle.getHeight());
	}

	/**
	 * Draws one circuit pack into this panel; its ports and LEDs are placed relative to the
	 * rectangle as scaled by the first call below.
	 */
	@SuppressWarnings("unchecked")
	public void addCircuitPack(CNEContainer neContainer)
	{
		if (neContainer != null)
		{
			setContainerAttributes(neContainer);

			// The node id becomes the container key.
			setId(neContainer.getKey());
			// The highlight rectangle is stored in the inherited field but not added to the
			// children here; it is mouse-transparent so that it never swallows the panel's mouse
			// events.
			rectangleHighlight= new Rectangle(0, 0, rectangle.getWidth(), rectangle.getHeight());
			rectangleHighlight.setManaged(!neContainer.isSubModule());
			rectangleHighlight.setMouseTransparent(true);
			rectangleHighlight.setFill(!neContainer.isSubModule() ? COLOR_HIGHLIGHT : COLOR_HIGHLIGHT_SUBMODULE);

			if (neContainer.isSubModule())
			{
				// Because submodules are unmanaged, their position comes from translating by the
				// rectangle origin, and their size is set directly.
				setTranslateX(rectangle.getX());
				setTranslateY(rectangle.getY());
				setWidth(rectangle.getWidth());
				setHeight(rectangle.getHeight());
			}

			if (options.showImages)
			{
				String imageName= "";

				// The Empty filter shows the backplane image, Unknown shows the unknown image, and
				// every other filter shows the pack's own image.
				if (options.circuitPackType == CFXSLVView.CircuitPackType.Empty)
				{
					imageName= neContainer.getImageNameBackplane();
				}
				else if (options.circuitPackType == CFXSLVView.CircuitPackType.Unknown)
				{

					imageName= neContainer.getImageNameUnknown();
				}
				else

				{
					imageName= neContainer.getImageName();
				}

				boolean isRotation= neContainer.getRotation() != 0.0;
				// The image is placed at the panel origin; the first flag is true only for
				// non-submodules, the second only for rotated containers.
				ImageView imageView= CFXImage.createImageView(imageName, 0.0, 0.0, rectangle.getWidth(), rectangle.getHeight(), rotation, !neContainer.isSubModule(), isRotation);
				getChildren().add(setNodeEffect(imageView, neContainer.getState(), options.showStates, false));
			}
			else
			{
				// Without images, a filled rectangle (light for an empty container, darker grey
				// otherwise) is drawn, then a black border inset by 2 pixels on each side.
				Rectangle r= new Rectangle(0, 0, rectangle.getWidth(), rectangle.getHeight());
				r.setStroke(null);
				r.setFill(neContainer.isEmpty() ? Color.rgb(250, 250, 250) : Color.rgb(160, 160, 160));
				r.setManaged(!neContainer.isSubModule());
				setNodeEffect(r, neContainer.getState(), options.showStates, false);
				getChildren().add(r);

				r= new Rectangle(2, 2, rectangle.getWidth() - 4, rectangle.getHeight() - 4);
				r.setStroke(Color.BLACK);
				r.setStrokeWidth(1.0);
				r.setFill(null);
				r.setManaged(!neContainer.isSubModule());
				getChildren().add(setNodeEffect(r, neContainer.getState(), options.showStates, false));
			}

			// Ports and LEDs are added only when the container's graphic is a CGraphicCircuitPack;
			// LEDs also need CUtil.isSuperUser() to be true.
			CGraphic graphic= neContainer.getGraphic();
			if (graphic instanceof CGraphicCircuitPack)
			{
				CGraphicPort[] graphicPorts= ((CGraphicCircuitPack)graphic).getGraphicPorts();
				if (graphicPorts != null && graphicPorts.length > 0)
				{
					for(CGraphicPort gport : graphicPorts)
					{
						CFXSLVPanel panel= createPanelPort(neContainer, gport);
						if (panel != null)
						{
							getChildren().add(panel);
						}
					}
				}

				if (CUtil.isSuperUser())
				{
					// add the display of the LED icons
					CGraphicLED[] graphicLEDs= ((CGraphicCircuitPack)graphic).getGraphicLEDs();
					if ((graphicLEDs != null) && (graphicLEDs.length > 0))
					{
						for(CGraphicLED gled : graphicLEDs)
						{
							CFXSLVPanel panel= createPanelLED(neContainer, gled);
							if (panel != null)
							{
								getChildren().add(panel);
							}
						}
					}
				}
			}
		}
		else
		{
			// A null container is drawn as an empty slot with the EMPTY state effect and an inset
			// border.
			Rectangle r= new Rectangle(0, 0, rectangle.getWidth(), rectangle.getHeight());
			r.setStroke(null);
			r.setFill(Color.rgb(250, 250, 250));
			setNodeEffect(r, CNEContainer.State.EMPTY, options.showStates, false);
			getChildren().add(r);

			r= new Rectangle(2, 2, rectangle.getWidth() - 4, rectangle.getHeight() - 4);
			r.setStroke(Color.BLACK);
			r.setStrokeWidth(1.0);
			r.setFill(null);
			getChildren().add(r);
		}
	}

	/**
	 * Creates the panel of a port or submodule of the circuit pack.
	 *
	 * @param container
	 * @param gport
	 * @return the created panel, or null if none could be created
	 */
	public CFXSLVPanel createPanelPort(CNEContainer container, CGraphicPort gport)
	{
		// Returns null when the filter is Unknown or Empty, so no ports appear over placeholder
		// images.
		CFXSLVPanel panel= null;

		if (options.circuitPackType == CFXSLVView.CircuitPackType.Unknown || options.circuitPackType == CFXSLVView.CircuitPackType.Empty)
		{
			return panel;
		}

		if (container != null && gport != null)
		{
			Double xRatio= 0.0;//in percent
			Double yRatio= 0.0;//in percent
			Double wRatio= 0.0;//in percent
			Double hRatio= 0.0;//in percent

			boolean isRotation= container.getRotation() != 0.0;
			// For a rotated container the axes swap: x comes from the "Y Ratio" property and width
			// from "Height Ratio", and the reverse.
			if (isRotation)
			{
				xRatio= gport.getProperty("Y Ratio",         Double.class);
				yRatio= gport.getProperty("X Ratio",         Double.class);
				wRatio= gport.getProperty("Height Ratio",    Double.class);
				hRatio= gport.getProperty("Width Ratio",     Double.class);
			}
			else ///normal coordinates (north, south)
			{
				xRatio= gport.getProperty("X Ratio",         Double.class);
				yRatio= gport.getProperty("Y Ratio",         Double.class);
				wRatio= gport.getProperty("Width Ratio",     Double.class);
				hRatio= gport.getProperty("Height Ratio",    Double.class);
			}


			// A missing or negative ratio gives no panel.
			if (xRatio != null && xRatio >= 0 &&
					yRatio != null && yRatio >= 0 &&
					hRatio != null && hRatio >= 0 &&
					wRatio != null && wRatio >= 0)
			{
				CGraphicPort.Type type= gport.getProperty("Type", CGraphicPort.Type.class);

				if (type == CGraphicPort.Type.SUBMODULE)
				{
					// A submodule reference must contain a dash; it is parsed as a CAID whose type
					// and first integer are used by the second match rule below.
					String submodule= gport.getProperty("SubModule", String.class);
					if (submodule != null && submodule.contains("-"))
					{
						CCircuitPack circuitPack= null;

						CAID aidSubmodule= new CAID(submodule);
						String aidType= aidSubmodule.getType();
						int portID= aidSubmodule.getInteger(0);

						List<CCircuitPack> cps= container.getElements(CCircuitPack.class, true);
						if (cps != null && !cps.isEmpty())
						{
							for(CCircuitPack cp : cps)
							{
								CAID aid= container.getAID();
								// A pack matches if its original AID equals its type, the
								// container AID's first two integers and "S" plus the last
								// character of the reference; for example, type "CP", integers 1
								// and 5, and a reference ending in "3" give "CP-1-5S3". Otherwise
								// a pack matches when its type and port equal the parsed
								// reference.
								String key= cp.getAIDType() + "-" + aid.getInteger(0) + "-" + aid.getInteger(1) + "S" + submodule.charAt(submodule.length()-1);

								if (key.equals(cp.getAID().getAIDOriginal()))
								{
									circuitPack= cp;
									break;
								}
								else if (cp.getAIDType().equals(aidType) && cp.getAID().getPort() == portID)
								{
									circuitPack= cp;
									break;
								}
							}
						}

						// create this submodule if found
						if (circuitPack != null)
						{
							// The parent's rotation is stored on the submodule as its "Rotate"
							// property before its panel is built.
							circuitPack.addProperty("Rotate", container.getRotation());

							// Percent ratios become pixels; for example, an xRatio of 25 on a
							// width of 80 gives a positionX of 20.
							double positionX= xRatio * rectangle.getWidth() / 100;
							double positionY= yRatio * rectangle.getHeight() / 100;
							double hight=     hRatio * rectangle.getHeight() / 100;
							double width=     wRatio * rectangle.getWidth() / 100;

							if (isRotation)
							{
								if (getSlotWidth() > 1)
								{
									// For rotated multi-slot packs, y is mirrored inside the
									// panel: a height of 100, y of 10 and hight of 20 give 70.
									positionY= rectangle.getHeight() - positionY - hight;
								}
							}

							//
							// pass this slv attributes values
							//
							panel= new CFXSLVPanelCircuitPack(circuitPack, this.options, new XRectangle(positionX, positionY, width, hight), this.rotation, this.tooltip,
									getOnMouseClicked(), getOnMouseEntered(), getOnMouseExited(),CGraphicSubShelf.Type.CARD, "", "");
						}
					}
				}
				else
				{
					// The port is looked up by the container's AID ID, a dash and the port's
					// "Number" property.
					CPort port= container.findElementWithID(CPort.class,
							container.getAIDID() + "-"+ gport.getProperty("Number"));

					// create this port if found
					if (port != null)
					{
						// Same percent-to-pixel conversion and rotated mirroring as for
						// submodules.
						double positionX= xRatio * rectangle.getWidth() / 100;
						double positionY= yRatio * rectangle.getHeight() / 100;
						double hight=     hRatio * rectangle.getHeight() / 100;
						double width=     wRatio * rectangle.getWidth() / 100;

						if (isRotation)
						{
							if (getSlotWidth() > 1)
							{
								positionY= rectangle.getHeight() - positionY - hight;
							}
						}

						//
						// pass this slv attributes values
						//
						panel= new CFXSLVPanelPort(port, this.options, new XRectangle(positionX, positionY, width, hight), this.rotation, this.tooltip,
									getOnMouseClicked(), getOnMouseEntered(), getOnMouseExited());
					}
				}
			}
		}

		return panel;
	}

	/**
	 * This method is used to create a LED panel for the specified container and graphical LED.
	 *
	 * @param container
	 *	The NE container that holds the LED elements of the circuit pack.
	 * @param gled
	 *	The graphical LED of the circuit pack to be displayed.
	 *
	 * @return
	 *  Returns the created LED panel, or null if a panel could not be
	 *  created.
	 */
	public CFXSLVPanel createPanelLED(CNEContainer container, CGraphicLED gled)
	{
		// Same gating as for ports: the Unknown and Empty filters give no LED panels.
		CFXSLVPanelLED panel= null;

		if (options.circuitPackType == CFXSLVView.CircuitPackType.Unknown || options.circuitPackType == CFXSLVView.CircuitPackType.Empty)
		{
			return panel;
		}

		if (container != null && gled != null)
		{
			// The LED is looked up by the container's AID ID, a dash and the LED's "Number"
			// property; ratios are read only after it is found.
			CLED led= container.findElementWithID(CLED.class,
					container.getAIDID() + "-"+ gled.getProperty("Number"));

			// create this LED if found
			if (led != null)
			{
				Double xRatio= 0.0;//in percent
				Double yRatio= 0.0;//in percent
				Double wRatio= 0.0;//in percent
				Double hRatio= 0.0;//in percent

				boolean isRotation= container.getRotation() != 0.0;
				if (isRotation)
				{
					xRatio= gled.getProperty("Y Ratio",         Double.class);
					yRatio= gled.getProperty("X Ratio",         Double.class);
					wRatio= gled.getProperty("Height Ratio",    Double.class);
					hRatio= gled.getProperty("Width Ratio",     Double.class);
				}
				else ///normal coordinates (north, south)
				{
					xRatio= gled.getProperty("X Ratio",         Double.class);
					yRatio= gled.getProperty("Y Ratio",         Double.class);
					wRatio= gled.getProperty("Width Ratio",     Double.class);
					hRatio= gled.getProperty("Height Ratio",    Double.class);
				}

				// Unlike the port path, the ratios are used here without a null or sign check.
				double positionX= xRatio * rectangle.getWidth() / 100;
				double positionY= yRatio * rectangle.getHeight() / 100;
				double hight=     hRatio * rectangle.getHeight() / 100;
				double width=     wRatio * rectangle.getWidth() / 100;

				if (isRotation)
				{
					if (getSlotWidth() > 1)
					{
						positionY= rectangle.getHeight() - positionY - hight;
					}
				}

				//
				// pass this slv attributes values
				//
				panel= new CFXSLVPanelLED(led, this.options, new XRectangle(positionX, positionY, width, hight), this.rotation, this.tooltip,
						getOnMouseClicked(), getOnMouseEntered(), getOnMouseExited());
			}
		}

		return panel;
	}

	/**
	 * This method is used to find the circuit pack container to display
	 * according to the sub-shelves specifications and user selection preferences.
	 *
	 * @param shelf
	 *   The shelf container that should contain all board elements.
	 * @param number
	 *   The unique index of the object to be found.
	 * @param subShelfType
	 *   The type of object to be found.
	 * @param circuitPackType
	 *   The type of circuit to be filtered.
	 *
	 * @return
	 *   Returns the circuit pack container to be drawn, or null if circuit pack
	 *   doesn't meet the filter criteria.
	 */
	protected static CNEContainer findCircuitPack(CShelf shelf, String number,
												  CGraphicSubShelf.Type subShelfType, CFXSLVView.CircuitPackType circuitPackType)
	{
		// Returns null whenever no candidate matches the type and filter.
		CNEContainer circuitPack= null;

		CAID aid= shelf.getAID();
		// The shelf number is the first integer of the shelf AID; a missing AID or a negative
		// number prints a stack trace and gives null.
		int shelfNumber= (aid != null) ? aid.getInteger(0) : -1;
		if (shelfNumber < 0)
		{
			new Exception("This should never happen").printStackTrace();
			return null;
		}

		if (subShelfType == CGraphicSubShelf.Type.NUMBER)
		{
			// NUMBER positions resolve to the slot element regardless of the filter, because
			// overlays label slots and not packs.
			CElement elem= shelf.findElementWithKey("SLOT-" + shelfNumber + "-" + number, true);
			if (elem instanceof CNEContainer)
			{
				circuitPack= (CNEContainer)elem;
			}
		}
		else if (circuitPackType != CFXSLVView.CircuitPackType.None)
		{
			if (subShelfType == CGraphicSubShelf.Type.CARD)
			{
				CElement elem= shelf.findElementWithKey("SLOT-" + shelfNumber + "-" + number, true);
				if (elem instanceof CSlot)
				{
					CCircuitPack circuitPackPhysical= null;
					CCircuitPack circuitPackProvisioned= null;
					// Only direct children of the slot are scanned.
					List<CCircuitPack> circuitPacks= ((CSlot)elem).getElements(CCircuitPack.class, false);
					for(CCircuitPack cp : circuitPacks)
					{
						// A pack whose AID ID contains "%" counts as empty and stops the scan, so
						// packs after it are never examined.
						if (cp.getAIDID().contains("%"))
						{
							break; //empty
						}
						else
						{
							// Only packs with no AID or a negative port count, which excludes
							// submodules. Physical takes precedence over provisioned for the same
							// pack, and later matches overwrite earlier ones.
							if (cp.getAID() == null || cp.getAID().getPort() < 0)//don't count the submodule
							{

								if (cp.isPhysical())
								{
									circuitPackPhysical= cp;
								}
								else if (cp.isProvisioned())
								{
									circuitPackProvisioned= cp;
								}
							}
						}
					}

					// Provisioned and Physical return their own kind, even if it is null; any
					// other filter prefers the provisioned pack and falls back to the physical
					// one.
					if (circuitPackType == CFXSLVView.CircuitPackType.Provisioned)
					{
						circuitPack= circuitPackProvisioned;
					}
					else if (circuitPackType == CFXSLVView.CircuitPackType.Physical)
					{
						circuitPack= circuitPackPhysical;
					}
					else if (circuitPackProvisioned != null)
					{
						circuitPack= circuitPackProvisioned;
					}
					else
					{
						circuitPack= circuitPackPhysical;
					}
				}
			}
			else if (subShelfType == CGraphicSubShelf.Type.FAN)
			{
				// Fans have no provisioned view; the FAN key is tried first, then the EMPTY
				// placeholder key.
				if (circuitPackType != CFXSLVView.CircuitPackType.Provisioned)
				{
					CElement elem= shelf.findElementWithKey("FAN-PHYS-" + shelfNumber + "-" + number, true);
					if (elem == null)
					{
						elem= shelf.findElementWithKey("EMPTY-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);
					}

					if (elem instanceof CCircuitPack)
					{
						circuitPack= (CCircuitPack)elem;
					}
				}
			}
			else if (subShelfType == CGraphicSubShelf.Type.PWR)
			{
				if (circuitPackType != CFXSLVView.CircuitPackType.Provisioned)
				{
					// Try to find PWR or MIC
					CElement elem= shelf.findElementWithKey("PWR-PHYS-" + shelfNumber + "-" + number, true);
					if (elem == null)//not exist?
					{
						elem= shelf.findElementWithKey("MIC-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);
					}

					if (elem == null)//not exist?
					{
						elem= shelf.findElementWithKey("EMPTY-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);
					}

					if (elem instanceof CCircuitPack)
					{
						circuitPack= (CCircuitPack)elem;
					}
				}
			}
			else if (subShelfType == CGraphicSubShelf.Type.ACCESS)
			{
				if (circuitPackType == CFXSLVView.CircuitPackType.None ||
						circuitPackType == CFXSLVView.CircuitPackType.Provisioned)
				{
					// do nothing
				}
				else
				{
					// Access and IO panels come straight from the shelf and are suppressed only
					// for the Provisioned filter, since None has already returned.
					circuitPack= shelf.getAccessPanel();
				}
			}
			else if (subShelfType == CGraphicSubShelf.Type.IO)
			{
				if (circuitPackType == CFXSLVView.CircuitPackType.None ||
						circuitPackType == CFXSLVView.CircuitPackType.Provisioned)
				{
					// do nothing
				}
				else
				{
					circuitPack= shelf.getIOPanel();
				}
			}
		}

		return circuitPack;
	}
}
