/*
 * Shows a black line border around a scroll pane's viewport while the listened component has focus
 * and a blank border when it loses focus, repainting the pane after each swap.
 */
package com.jalnovel.common.widgets.smtable.impl;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * BorderChange Focus listener for changing the border when compenents gets
 * focus
 */
class BorderChange implements FocusListener {
	/**
	 * Each side is one pixel wide, the same as the black line border's thickness, so the view does
	 * not shift when the borders swap.
	 */
	private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	private static final Border FOCUSED_BORDER = LineBorder.createBlackLineBorder();

	private final JScrollPane scrollPane;

	BorderChange(JScrollPane aScrollPane) {
		scrollPane = aScrollPane;
	}

	public void focusGained(FocusEvent e) {
		scrollPane.setViewportBorder(FOCUSED_BORDER);
		scrollPane.repaint();
	}

	public void focusLost(FocusEvent e) {
		scrollPane.setViewportBorder(EMPTY_BORDER);
		scrollPane.repaint();
	}
}
