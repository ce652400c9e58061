package com.sellara.optical.viking.visualization.zui.engine;

import com.sellara.optical.viking.visualization.zui.engine.tooltip.ToolTipManager;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.JViewport;

/**
 * The InputPanel class is an invisible component that sits above the
 * VisualCanvas, which allows for easier input handling.
 */
class InputPanel extends JPanel implements MouseWheelListener,
MouseMotionListener, MouseListener {

	private static final long serialVersionUID = 1L;

	// The mappings from this InputPanels input events to their event handlers.
	private final MouseWheelListener mouseWheelListener;
	private final MouseMotionListener mouseMotionListener;
	private final MouseListener mouseListener;


	private final JViewport viewport;

	// The ToolTipManager for displaying appropriate toolTips.
	private final ToolTipManager toolTipManager;

	/**
	 * Instantiates a new InputPanel.
	 * 
	 * @param visualCanvas
	 *            the visual canvas
	 * @param aViewport
	 *            the viewport
	 * @param aMouseWheelListener
	 *            the a mouse wheel listener
	 * @param aMouseMotionListener
	 *            the a mouse motion listener
	 * @param aMouseListener
	 *            the a mouse listener
	 */
	public InputPanel(VisualCanvas visualCanvas, JViewport aViewport,
			MouseWheelListener aMouseWheelListener,
			MouseMotionListener aMouseMotionListener,
			MouseListener aMouseListener) {
		// A null layout means children are not laid out automatically; the panel is transparent so
		// the canvas beneath stays visible.
		super(null);
		setOpaque(false);

		viewport = aViewport;

		mouseWheelListener = aMouseWheelListener;
		mouseMotionListener = aMouseMotionListener;
		mouseListener = aMouseListener;

		toolTipManager = new ToolTipManager(visualCanvas, viewport, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// Event points arrive relative to the viewport; adding the view position turns them into
		// canvas coordinates before delegating. translatePoint changes the event itself, so any
		// other listener on the same event sees shifted coordinates.
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseListener.mouseClicked(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseListener.mouseEntered(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseListener.mouseExited(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseListener.mousePressed(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseListener.mouseReleased(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent
	 * )
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// The wheel event is translated the same way so zoom centres on the canvas point under the
		// cursor.
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseWheelListener.mouseWheelMoved(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent
	 * )
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseMotionListener.mouseDragged(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		Point vcPoint = viewport.getViewPosition();
		e.translatePoint(vcPoint.x, vcPoint.y);
		mouseMotionListener.mouseMoved(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		// Tooltip text, component and location all come from one manager so they refer to the same
		// canvas element.
		return toolTipManager.getToolTipText(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#createToolTip()
	 */
	@Override
	public JToolTip createToolTip() {
		JToolTip toolTip = toolTipManager.createToolTip();
		// Falls back to the standard Swing tooltip when the manager supplies no custom component.
		if (toolTip == null) {
			return super.createToolTip();
		}
		return toolTip;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.JComponent#getToolTipLocation(java.awt.event.MouseEvent)
	 */
	@Override
	public Point getToolTipLocation(MouseEvent event) {
		return toolTipManager.getToolTipLocation(event);
	}
}
