/*
 * Base StackPane for slot-view elements that draws one network-element container in a given
 * rectangle and rotation. The constructors chain down to the six-argument form, which stores the
 * container and options, uses the container key as node id, installs the tooltip and wires the
 * mouse handlers. The longer forms then store the rectangle and rotation. setContainerAttributes
 * sizes the pane from that rectangle, and setContainerAlarms adds, resizes or removes an alarm
 * rectangle. Static helpers mark a node by provisioning state with a shadow and a warning image,
 * and clean removes the tooltip again.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.InnerShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;

public class CFXSLVPanel extends StackPane {
	/* Shared shadow to use for various decorations */
	static InnerShadow INNER_SHADOW = new InnerShadow();

	static {
		INNER_SHADOW.setOffsetX(5);
		INNER_SHADOW.setOffsetY(5);
	}

	/* Shared list color to use for selection of CNEContainers */
	public static Color COLOR_SELECTION = Color.LIGHTGREEN;

	/* Shared warning icons */
	public static Image IMAGE_WARNING = new Image(CFXSLVPanel.class
			.getClassLoader().getResourceAsStream("warn.gif"));

	protected CNEContainer neContainer;
	protected CFXSLVView.Options options;
	protected Rectangle rectangleAlarm;
	protected Shape rectangleHighlight;
	protected CFXTooltip tooltip;
	protected XRectangle rectangle;
	protected double rotation;
	/**
	 * When true, a newly created alarm rectangle is shifted 15 pixels to the right.
	 */
	protected boolean opaque = false;

	public CFXSLVPanel(CNEContainer neContainer, CFXSLVView.Options options,
			XRectangle rectangle, double rotation) {
		// Passes null for the tooltip and all handlers, so no tooltip is installed and the three
		// mouse handler properties are set to null.
		this(neContainer, options, rectangle, rotation, null, null, null, null);
	}

	public CFXSLVPanel(CNEContainer neContainer, CFXSLVView.Options options,
			XRectangle rectangle, double rotation, CFXTooltip tooltip,
			EventHandler<? super MouseEvent> handlerMouseClicked,
			EventHandler<? super MouseEvent> handlerMouseEntered,
			EventHandler<? super MouseEvent> handlerMouseExited) {

		this(neContainer, options, tooltip, handlerMouseClicked,
				handlerMouseEntered, handlerMouseExited);
		this.rectangle = rectangle;
		this.rotation = rotation;
	}

	/**
	 * Leaves rectangle unset, but setContainerAttributes and setContainerAlarms read it, so it
	 * must be assigned before either is called.
	 */
	public CFXSLVPanel(CNEContainer neContainer, CFXSLVView.Options options,
			CFXTooltip tooltip,
			EventHandler<? super MouseEvent> handlerMouseClicked,
			EventHandler<? super MouseEvent> handlerMouseEntered,
			EventHandler<? super MouseEvent> handlerMouseExited) {

		this.neContainer = neContainer;
		if (neContainer != null) {
			this.setId(neContainer.getKey());
		}
		this.options = options;
		// The tooltip is kept only when there is also a container; otherwise the field stays null
		// and clean has nothing to undo.
		if ((tooltip != null) && (neContainer != null)) {
			this.tooltip = tooltip;
			Tooltip.install(this, tooltip);
		}

		setOnMouseClicked(handlerMouseClicked);
		setOnMouseEntered(handlerMouseEntered);
		setOnMouseExited(handlerMouseExited);
	}

	public int getSlotWidth() {
		// With no container, a panel counts as one slot wide.
		return (neContainer != null ? neContainer.getSlotWidth() : 1);
	}

	public CNEContainer getNEContainer() {
		return neContainer;
	}

	/**
	 * Multi-slot containers stretch the rectangle along the axis given by their rotation. Slot
	 * width 2 turns 40 x 200 into 80 x 200 at rotation 0, and into 40 x 400 otherwise. The slot
	 * width comes from the stored container but the rotation from the argument, and the rectangle
	 * is changed in place, so each call scales it again.
	 */
	public void setContainerAttributes(CNEContainer neContainer) {
		if (neContainer != null) {
			int slotWidth = getSlotWidth();
			if (slotWidth > 1) {
				if (neContainer.getRotation().doubleValue() == 0.0) {
					rectangle.setWidth(rectangle.getWidth() * slotWidth);
				} else {
					rectangle.setHeight(rectangle.getHeight() * slotWidth);
				}
			}
		}

		setPrefSize(rectangle.getWidth(), rectangle.getHeight());
	}

	public boolean isBottomT24Slot() {
		if (neContainer != null) {
			CShelf shelf = neContainer.getShelfParent();
			// True only when both shelf checks pass and the slot is 13 to 24 or one of 43, 44, 54,
			// 55, 63 and 64.
			if (shelf != null && shelf.is6500T() && shelf.is6500T24()) {
				int slotNumber = neContainer.getAID().getSlot();
				if (((slotNumber >= 13 && slotNumber <= 24)
						|| slotNumber == 43 || slotNumber == 44
						|| slotNumber == 54 || slotNumber == 55
						|| slotNumber == 63 || slotNumber == 64)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Does nothing without a container or when the alarm display type is None.
	 */
	public void setContainerAlarms(CNEContainer neContainer) {
		if ((neContainer != null)
				&& (options.alarmDisplayType != CFXSLVView.Options.AlarmDisplayType.None)) {
			Color color = CFXAlarmUtil.getColor(neContainer
					.getWorstSeverity(true));
			// FAN, PWR, PWRCARD and AP containers with no severity colour of their own borrow
			// their parent's worst severity; the parent must be a CNEContainer.
			if ((color == null)
					&& (neContainer.getAID().getType().equals("FAN")
							|| neContainer.getAID().getType().equals("PWR")
							|| neContainer.getAID().getType().equals("PWRCARD")
							|| neContainer.getAID().getType().equals("AP"))) {
				color = CFXAlarmUtil
						.getColor(((CNEContainer) neContainer.getParent())
								.getWorstSeverity(true));
			}
			if (color != null) {
				if (options.alarmDisplayType == CFXSLVView.Options.AlarmDisplayType.Outline) {
					// The alarm rectangle is created once and reused; later calls only resize it,
					// so the child list never gains a second one. A cleared severity removes the
					// old rectangle.
					if (rectangleAlarm == null) {
						rectangleAlarm = new Rectangle(1.75, 1.75,
								rectangle.getWidth() - 3.0,
								rectangle.getHeight() - 3.0);
						if (opaque) {
							rectangleAlarm.setTranslateX(15);
						}
						getChildren().add(rectangleAlarm);
					} else {
						rectangleAlarm.setX(1.75);
						rectangleAlarm.setY(1.75);
						rectangleAlarm.setWidth(rectangle.getWidth() - 3.0);
						rectangleAlarm.setHeight(rectangle.getHeight() - 3.0);
					}
					rectangleAlarm.setMouseTransparent(true);
					rectangleAlarm.setFill(null);
					// Outline mode draws a rectangle inset by 1.75 and 3 smaller each way, with a
					// 3-pixel stroke at 70% opacity and no fill.
					rectangleAlarm.setStroke(new Color(color.getRed(), color
							.getGreen(), color.getBlue(), 0.7));
					rectangleAlarm.setStrokeWidth(3.0);
				} else if (options.alarmDisplayType == CFXSLVView.Options.AlarmDisplayType.Filled) {
					if (rectangleAlarm == null) {
						rectangleAlarm = new Rectangle(rectangle.getWidth(),
								rectangle.getHeight());
						if (opaque) {
							rectangleAlarm.setTranslateX(15);
						}
						getChildren().add(rectangleAlarm);
					} else {
						rectangleAlarm.setWidth(rectangle.getWidth());
						rectangleAlarm.setHeight(rectangle.getHeight());
					}
					rectangleAlarm.setMouseTransparent(true);
					// Filled mode covers the full rectangle with the severity colour at 40%
					// opacity.
					rectangleAlarm.setFill(new Color(color.getRed(), color
							.getGreen(), color.getBlue(), 0.4));
				}
			} else if (rectangleAlarm != null) {
				// No colour means no alarm, so any rectangle from an earlier call is removed and
				// forgotten.
				getChildren().remove(rectangleAlarm);
				rectangleAlarm = null;
			}
		}
	}

	/**
	 * Set an effect on the node based upon the state
	 * 
	 * @param node
	 * @param state
	 */
	public static Node setNodeEffect(Node node,
			CNEContainer.State state, boolean useShadows, boolean showTop) {
		// PRESENT_NOT_PROV and both UNKNOWN states get the shadow, when enabled, and the 20 x 20
		// warning image. MISMATCH gets only the image, PROV_NOT_PRESENT only the shadow, and every
		// other state returns the node untouched. When an image is added, the result is a new
		// StackPane holding the node, so callers must place the returned node rather than the
		// original.
		if (state == CNEContainer.State.PRESENT_NOT_PROV) {
			if (useShadows) {
				node.setEffect(INNER_SHADOW);
			}
			return setImageOnNode(IMAGE_WARNING, 20, 20, node, showTop);
		} else if (state == CNEContainer.State.PROV_NOT_PRESENT) {
			if (useShadows) {
				node.setEffect(INNER_SHADOW);
			}
			return node;
		} else if (state == CNEContainer.State.MISMATCH) {
			return setImageOnNode(IMAGE_WARNING, 20, 20, node, showTop);
		} else if ((state == CNEContainer.State.UNKNOWN_NOT_PROV)
				|| (state == CNEContainer.State.UNKNOWN_PROV)) {
			if (useShadows) {
				node.setEffect(INNER_SHADOW);
			}
			return setImageOnNode(IMAGE_WARNING, 20, 20, node, showTop);
		} else {
			return node;
		}
	}

	/**
	 * Put an image on a node.
	 * 
	 * @param image
	 * @param node
	 * @return
	 */
	protected static Node setImageOnNode(Image image, Node node,
			boolean showTop) {
		// Passing -1 for both sizes leaves the image at its natural size, since only positive
		// values set a fit size.
		return setImageOnNode(image, -1, -1, node, showTop);
	}

	/**
	 * Put an image on a node sized either width or height.
	 * 
	 * @param image
	 * @param width
	 * @param height
	 *            if negative then no height set.
	 * @param node
	 * @return
	 */
	protected static Node setImageOnNode(Image image, double width,
			double height, Node node, boolean showTop) {
		// The node and the image are stacked in a fresh pane, image on top, aligned to the top or
		// bottom centre according to showTop; the pane is returned, not the node.
		ImageView iv = new ImageView();
		if (width > 0) {
			iv.setFitWidth(width);
		}
		if (height > 0) {
			iv.setFitHeight(height);
		}
		iv.setImage(image);
		StackPane pane = new StackPane();
		if (showTop) {
			pane.setAlignment(Pos.TOP_CENTER);
		} else {
			pane.setAlignment(Pos.BOTTOM_CENTER);
		}
		pane.getChildren().addAll(node, iv);
		return pane;
	}

	/**
	 * Uninstalls the tooltip installed by the constructor and drops the reference.
	 */
	public void clean() {
		if (tooltip != null) {
			Tooltip.uninstall(this, tooltip);
		}
		tooltip = null;
	}
}
