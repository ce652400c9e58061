/*
 * Paints the legend swatches, using the colours GraphPanel uses for occupied and available blocks
 * and, when enabled, for RHP blocks.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * 
 * Panel for representing legend of spectrum in view
 */
@SuppressWarnings("serial")
class LegendPanel extends JPanel {
	boolean isRHPEnabled = false;

	public LegendPanel(boolean isRHPEnabled) {
		this.isRHPEnabled = isRHPEnabled;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;
		Color color = new Color(198, 217, 241);
		g2D.setColor(color);
		g2D.fillRect(0, 0, 15, 15);

		g2D.setColor(Color.WHITE);
		g2D.fillRect(0, 20, 15, 15);
		// The third swatch at y 40 ends at 55, inside the 60-pixel height the dialog gives this
		// panel.
		if (isRHPEnabled) {
			g2D.setColor(new Color(25, 59, 101));
			g2D.fillRect(0, 40, 15, 15);
		}
	}
}
