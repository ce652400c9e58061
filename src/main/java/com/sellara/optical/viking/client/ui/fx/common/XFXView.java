/*
 * Pane that pans and zooms its content through a Translate followed by a Scale in its transform
 * list. A primary-button drag adds the screen distance it covered to the translation when the
 * button is released. Scroll events rescale by a factor of 1.3 around the cursor. Ctrl+Shift
 * presses create scroll events, so mouse buttons can zoom too. The fit methods scale and centre
 * the first child's local bounds in the pane, a right-click context menu exposes them, and cleanUp
 * detaches the four handlers that the constructor installs.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CUtil;

import java.awt.Toolkit;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Scale;
import javafx.scene.transform.Translate;

public class XFXView extends Pane implements XFXCleanable {

	public static final String ZOOM100 = "Zoom 100%";
	public static final String ZOOMFIT = "Fit";
	public static final String ZOOMFITH = "Horizontal Fit";
	public static final String ZOOMFITV = "Vertical Fit";
	public static final String CENTER = "Center";
	public static final String REDRAW = "Redraw";
	public static final String COPY_IMAGE = "Copy Image to Clipboard";

	public enum AxisType {
		None, X, Y, X_and_Y, X_plus_45, Y_plus_45, X_and_Y_plus_45, All;

		/**
		 * Underscores become spaces, so X_and_Y_plus_45 is shown as "X and Y plus 45".
		 */
		@Override
		public String toString() {
			return super.toString().replace('_', ' ');
		}

	};

	public enum ZoomType {
		None, Fit, Horizontal, Vertical
	};

	/**
	 * Screen coordinates of the last primary press. Double.MAX_VALUE means no press is pending,
	 * and the release handler checks for it before panning.
	 */
	protected double xPointPressed = Double.MAX_VALUE;
	protected double yPointPressed = Double.MAX_VALUE;
	protected double xPointReleased = Double.MAX_VALUE;
	protected double yPointReleased = Double.MAX_VALUE;
	/**
	 * Local point that the last accepted scroll zoom pivoted on; zoom100 sets it to
	 * Double.MAX_VALUE.
	 */
	protected double xPointPivot;
	protected double yPointPivot;
	protected double ratioWheel;
	protected double xTranslateLast;
	protected double yTranslateLast;
	protected double ratioLast;
	/**
	 * Translate comes before scale in the transform list, so with a zero pivot a content point p
	 * is drawn at translate + scale × p.
	 */
	protected Translate translate = new Translate();
	protected Scale scale = new Scale();

	protected Color colorBackground;
	protected AxisType axisType;

	protected ContextMenu contextMenuXFX;
	protected EventHandler<MouseEvent> handlerMouseClickedXFX;
	protected EventHandler<MouseEvent> handlerMousePressedXFX;
	protected EventHandler<MouseEvent> handlerMouseReleasedXFX;
	protected EventHandler<ScrollEvent> handlerMouseScrolledXFX;

	public XFXView() {
		super();

		// Associate transforms with the pane.
		getTransforms().addAll(translate, scale);

		{
			contextMenuXFX = new ContextMenu();
			MenuItem menuItem;

			contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFIT));
			menuItem.setOnAction(e -> {
				zoomFit();
			});

			contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITH));
			menuItem.setOnAction(e -> {
				zoomFitHorizontal();
			});

			contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOMFITV));
			menuItem.setOnAction(e -> {
				zoomFitVertical();
			});

			// Every user gets the three fit items; the remaining items are added only when
			// isSuperUser is true at construction time.
			if (CUtil.isSuperUser()) {
				contextMenuXFX.getItems().add(menuItem = new MenuItem(ZOOM100));
				menuItem.setOnAction(e -> {
					zoom100();
				});

				contextMenuXFX.getItems().add(menuItem = new MenuItem(CENTER));
				menuItem.setOnAction(e -> {
					center();
				});

				contextMenuXFX.getItems().add(menuItem = new MenuItem(REDRAW));
				menuItem.setOnAction(e -> {
					redraw();
				});

				contextMenuXFX.getItems().add(new SeparatorMenuItem());
				contextMenuXFX.getItems().add(menuItem = new MenuItem(COPY_IMAGE));
				menuItem.setOnAction(e -> {
					copyImageToClipboard();
				});
			}
		}

		{
			addEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX = e -> {
				// Ctrl+Shift clicks are left alone because the press handler turns them into zoom
				// steps. Any other secondary click opens the menu at the pointer's screen
				// position.
				if (e.isControlDown() && e.isShiftDown()) {
					// Silent
				} else {
					if (contextMenuXFX != null && MouseButton.SECONDARY == e.getButton()) {
						// Fire the context menu.
						contextMenuXFX.show(XFXView.this, e.getScreenX(), e.getScreenY());
						e.consume();
					}
				}
			});
		}

		{
			addEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX = e -> {
				if (e.isControlDown() && e.isShiftDown()) {
					if (e.isPrimaryButtonDown()) {
						// A scroll with deltaY 40 zooms in and one with -40 zooms out, so the
						// scroll handler below does the rescaling. The press is consumed so it
						// does not also start a pan.
						ScrollEvent.fireEvent(e.getTarget(),
								new ScrollEvent(ScrollEvent.SCROLL, e.getX(), e.getY(), e.getScreenX(), e.getScreenY(),
										e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(), false,
										false, 0, 40, 0, 0, 1d, 1d, ScrollEvent.HorizontalTextScrollUnits.NONE, 0.0,
										ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
						e.consume();
					} else if (e.isSecondaryButtonDown()) {
						ScrollEvent.fireEvent(e.getTarget(),
								new ScrollEvent(ScrollEvent.SCROLL, e.getX(), e.getY(), e.getScreenX(), e.getScreenY(),
										e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown(), false,
										false, 0, -40, 0, 0, 1d, 1d, ScrollEvent.HorizontalTextScrollUnits.NONE, 0.0,
										ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
						e.consume();
					}
				} else {
					if (MouseButton.PRIMARY == e.getButton()) {
						setCursor(Cursor.CLOSED_HAND);
						// The translate sits outside the scale, so the screen drag distance is
						// later added to it without dividing by the zoom.
						xPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenX() : Double.MIN_VALUE;
						yPointPressed = e.getButton() == MouseButton.PRIMARY ? e.getScreenY() : Double.MIN_VALUE;
					}
				}
			});
		}

		{
			addEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX = e -> {
				if (MouseButton.PRIMARY == e.getButton()) {
					setCursor(Cursor.DEFAULT);
					// With no recorded press, the release only restores the cursor.
					if (xPointPressed != Double.MAX_VALUE && yPointPressed != Double.MAX_VALUE) {
						xPointReleased = e.getScreenX();
						yPointReleased = e.getScreenY();

						// Example: a press at (100, 100), a release at (130, 90) and a translate
						// of (0, 0) give a translate of (30, -10).
						translate.setX(translate.getX() + (xPointReleased - xPointPressed));
						translate.setY(translate.getY() + (yPointReleased - yPointPressed));

						xPointReleased = xPointPressed;
						// Resetting to the sentinel makes the next release wait for a fresh press.
						xPointPressed = Double.MAX_VALUE;

						yPointReleased = yPointPressed;
						yPointPressed = Double.MAX_VALUE;

						e.consume();
					}
				}
			});
		}

		{
			addEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX = e -> {
				double xScene = e.getSceneX();
				double yScene = e.getSceneY();
				// The scene point is mapped back through this pane's transforms, so it is in
				// content coordinates and can serve directly as the scale pivot.
				Point2D local = sceneToLocal(xScene, yScene);
				Double xt = 0d;
				Double yt = 0d;
				Double xDiff = 0d;
				Double yDiff = 0d;
				Double x = (e.getDeltaY() > 0 ? scale.getX() * 1.3d : scale.getX() / 1.3d);
				Double y = (e.getDeltaY() > 0 ? scale.getY() * 1.3d : scale.getY() / 1.3d);

				if (xPointPivot != Double.MAX_VALUE) {
					xt = (local.getX() - xPointPivot) / scale.getX();
					yt = (local.getY() - yPointPivot) / scale.getY();
					xDiff = (local.getX() - xPointPivot) - xt;
					yDiff = (local.getY() - yPointPivot) - yt;
				}

				// Zoom around the mouse position, within fixed bounds.
				Double ratio = (e.getDeltaY() > 0 ? scale.getX() * 1.3d : scale.getX() / 1.3d);
				// Accepted ratios lie strictly between 0.4 and 50; a step outside that range beeps
				// and leaves the scale unchanged. Example: scale 1 scrolled up gives 1.3, and
				// scrolled down gives about 0.769.
				if (ratio > 0.4 && ratio < 50) {
					// The translation is zeroed, so after a scroll zoom the view is described only
					// by the pivot and scale, and an earlier pan offset does not carry over.
					translate.setX(0);
					translate.setY(0);
					scale.setPivotX(local.getX());
					scale.setPivotY(local.getY());
					scale.setX(ratio);
					scale.setY(ratio);

					xPointPivot = scale.getPivotX();
					yPointPivot = scale.getPivotY();
					e.consume();
				} else {
					// The event is not consumed here, so it keeps propagating.
					Toolkit.getDefaultToolkit().beep();
				}
			});
		}
	}

	public ContextMenu getContextMenuXFX() {
		return contextMenuXFX;
	}

	public void hideContextMenuXFX() {
		if (contextMenuXFX != null && contextMenuXFX.isShowing()) {
			contextMenuXFX.hide();
		}
	}

	public EventHandler<MouseEvent> getHandlerMouseClickedXFX() {
		return handlerMouseClickedXFX;
	}

	public EventHandler<MouseEvent> getHandlerMousePressedXFX() {
		return handlerMousePressedXFX;
	}

	public EventHandler<MouseEvent> getHandlerMouseReleasedXFX() {
		return handlerMouseReleasedXFX;
	}

	public EventHandler<ScrollEvent> getHandlerMouseScrolledXFX() {
		return handlerMouseScrolledXFX;
	}

	/**
	 * Walks up the parent chain and adds each node's boundsInParent minimum corner, stopping at
	 * the first XFXView ancestor. The sum is the node's top-left offset in that view's
	 * coordinates. Returns null when node is null or is itself an XFXView.
	 */
	public Point2D getOrigin(Node node) {
		if (node != null && !(node instanceof XFXView)) {
			Point2D pt = getOrigin(node.getParent());
			Bounds b = node.getBoundsInParent();
			return (pt != null ? pt.add(new Point2D(b.getMinX(), b.getMinY())) : new Point2D(b.getMinX(), b.getMinY()));
		} else {
			return null;
		}
	}

	/**
	 * Resets the content to 100% zoom with no translation.
	 */
	public void zoom100() {
		translate.setX(0d);
		translate.setY(0d);
		scale.setX(1d);
		scale.setY(1d);
		scale.setPivotX(0d);
		scale.setPivotY(0d);
		// The sentinel pivot records that no scroll zoom has happened since the reset.
		xPointPivot = Double.MAX_VALUE;
		yPointPivot = Double.MAX_VALUE;
	}

	/**
	 * Fits the content in the window.
	 */
	public void fit(double x, double y, double w, double h, ZoomType zoomType) {

		// For super users, the requested rectangle, the pane size and the resulting transforms are
		// printed to standard error.
		if (CUtil.isSuperUser()) {
			printBounds(x, y, w, h);
		}

		Bounds bounds = getLayoutBounds();
		Double xCenterPane = bounds.getWidth() / 2d;
		Double yCenterPane = bounds.getHeight() / 2d;

		if (CUtil.isSuperUser()) {
			printBounds(0, 0, bounds.getWidth(), bounds.getHeight());
		}

		// ZoomType.None keeps ratio 1, so it only centres. Fit takes the smaller of the two ratios
		// so that both sides fit.
		Double ratio = 1d;
		if (zoomType == ZoomType.Fit) {
			ratio = Math.min(bounds.getWidth() / w, bounds.getHeight() / h);
		} else if (zoomType == ZoomType.Horizontal) {
			ratio = bounds.getWidth() / w;
		} else if (zoomType == ZoomType.Vertical) {
			ratio = bounds.getHeight() / h;
		}

		// Example: a pane of 800×600 and a rectangle (0, 0, 400, 100) with Fit give ratio min(2,
		// 6) = 2 and translate (400 − 200·2, 300 − 50·2) = (0, 200). The rectangle centre (200,
		// 50) then lands at 2·(200, 50) + (0, 200) = (400, 300), the pane centre.
		Double xx = (xCenterPane - (x + w / 2d) * ratio);
		Double yy = (yCenterPane - (y + h / 2d) * ratio);

		translate.setX(xx);
		translate.setY(yy);
		// The pivot is zeroed because the translate computed above assumes scaling about the
		// origin.
		scale.setPivotX(0d);
		scale.setPivotY(0d);
		scale.setX(ratio);
		scale.setY(ratio);

		if (CUtil.isSuperUser()) {
			printTransforms();
		}
	}

	public void zoomFit() {
		// Does nothing without children. Otherwise the first child must be a Pane, or the cast
		// throws ClassCastException.
		if (getChildren().size() > 0) {
			Pane pane = (Pane) getChildren().get(0);
			Bounds bounds = pane.getBoundsInLocal();
			fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Fit);
		}
	}

	public void zoomFitHorizontal() {
		// Needs at least one child, since get(0) throws on an empty list; the same holds for
		// zoomFitVertical and center.
		Bounds bounds = getChildren().get(0).getBoundsInLocal();
		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Horizontal);
	}

	public void zoomFitVertical() {
		Bounds bounds = getChildren().get(0).getBoundsInLocal();
		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.Vertical);
	}

	/**
	 * Centers the content in the window.
	 */
	public void center() {
		Bounds bounds = getChildren().get(0).getBoundsInLocal();
		fit(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), ZoomType.None);
	}

	/**
	 * Does nothing in this class; overriding it changes what the Redraw menu item does.
	 */
	public void redraw() {
	}

	/**
	 * Copy the image to the clipboard.
	 */
	public void copyImageToClipboard() {
		XFXUtil.saveImageToClipboard(XFXUtil.getNodeImage(this));
	}

	/**
	 * Debug output to standard error; fit calls it for super users.
	 */
	public void printTransforms() {
		System.err.println("---");
		System.err.println("Translate  x: " + translate.getX() + " y: " + translate.getY());
		System.err.println("Pivot      x: " + scale.getPivotX() + " y: " + scale.getPivotY());
		System.err.println("Scale      x: " + scale.getX() + " y: " + scale.getY());
	}

	public void printBounds(double x, double y, double w, double h) {
		System.err.println("---");
		System.err.println("x: " + x + ", y: " + y + ", w: " + w + ", h: " + h);
	}

	@Override
	public void cleanUp() {
		// Uses the handler references saved by the constructor, since removeEventHandler only
		// removes the same instances that were added.
		removeEventHandler(MouseEvent.MOUSE_CLICKED, handlerMouseClickedXFX);
		removeEventHandler(MouseEvent.MOUSE_PRESSED, handlerMousePressedXFX);
		removeEventHandler(MouseEvent.MOUSE_RELEASED, handlerMouseReleasedXFX);
		removeEventHandler(ScrollEvent.SCROLL, handlerMouseScrolledXFX);
	}

}
