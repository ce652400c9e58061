package com.jalnovel.common.widgets.details;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

/**
 * A simple JTextField with the ability to turn it into a hyperlink which
 * can be clicked on, providing an ActionEvent.
 */
public class HyperlinkTextField
		extends
				JTextField
		implements
				MouseListener
{
	/** TRUE if this el is currently a hyperlink */
	private boolean isHyperlink;

	/** action listener for this hyperlink */
	private ActionListener listener;

	/**
	 * Constructor
	 */
	public HyperlinkTextField(String text) {

		super(text);

		setMargin(new Insets(0,2,0,2));
		setHorizontalAlignment(JTextField.LEFT);
		setToolTipText(text);
		getCaret().setDot(0);

		isHyperlink = false;

	}


	/**
	 * Make this label a hyperlink and fire the given actionCommand when clicked.
	 */
	public void addHyperlink(String actionCmd, ActionListener listener) {

		setActionCommand(actionCmd);
		addActionListener(listener);
		this.listener = listener;
		addMouseListener(this);
		setForeground(Color.blue);

		isHyperlink = true;

	}


	/**
	 * Removes this label from being a hyperlink.
	 */
	public void removeHyperlink() {

		// Undoes addHyperlink step by step; the listener field is still kept after removal.
		isHyperlink = false;
		setForeground(Color.black);
		removeActionListener(listener);
		removeMouseListener(this);

	}


	/**
	 * Overriding the paint to draw an underline if this is a hyperlink.
	 */
	public void paint(Graphics g) {

		super.paint(g);

		// The underline is drawn by hand only when there is visible text, so blank fields show no
		// stray line.
		if (isHyperlink && !getText().trim().equals("")) {

			FontMetrics fm = g.getFontMetrics();
			int labelWidth = fm.stringWidth(getText());
			int startx     = 2;
			int endx       = startx + labelWidth;

			// For right alignment the line runs leftward from 2 pixels inside the right edge,
			// matching the text.
			if (getHorizontalAlignment() == HyperlinkTextField.RIGHT) {

				startx = (int)getBounds().getWidth() - 2;
				endx   = startx - labelWidth;

			}

			// Draws 4 pixels above the bottom of the field, just under the text baseline area.
			int y = (int)getBounds().getHeight() - 4;
			g.drawLine(startx, y, endx, y);

		}

	}


	/**
	 * Handle the mouse clicked event. If it is a hyperlink, performs its action.
	 *
	 * @param e The evt
	 */
	public void mouseClicked(MouseEvent e) {

		// A single click on non-blank text fires the action listener added in addHyperlink.
		if (e.getClickCount() == 1 &&
			!getText().trim().equals(""))
			fireActionPerformed();

	}


	/**
	 * MouseListener interface implementation.  Does nothing.
	 */
	public void mousePressed(MouseEvent e) {}


	/**
	 * MouseListener interface implementation.  Does nothing.
	 */
	public void mouseReleased(MouseEvent e) {}


	/**
	 * Handle the mouse entered event by changing the cursor to hand.
	 *
	 * @param e The evt
	 */
	public void mouseEntered(MouseEvent e) {

		if (getText() != null &&
			!getText().equals(""))
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

	}


	/**
	 * Handle the mouse exited event
	 *
	 * @param e The evt
	 */
	public void mouseExited(MouseEvent e) {

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

}
