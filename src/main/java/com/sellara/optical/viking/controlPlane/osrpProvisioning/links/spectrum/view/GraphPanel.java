package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.AvailableSpectrumDialogData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.FrequencyMark;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumBlock;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * This is the panel that does the actual spectrum drawing within Available/Occupied blocks
 */
class GraphPanel extends JPanel implements MouseMotionListener {
	private static final long serialVersionUID = -8328015954735432046L;

	/**
	 * Constructs a graph panel and installs a mouse motion handler to allow it
	 * to track mouse movements
	 */
	public GraphPanel() {
		addMouseMotionListener(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawContainer(g);
	}

	private void drawContainer(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		// Stroke width 3 applies to the outline rectangle and the frequency mark lines drawn
		// afterwards.
		g.setStroke(new BasicStroke(3.0f));
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData
				.getInstance();
		int width = model.getGraphWidth();
		int height = model.getGraphHeight();

		Color color = null;

		List<SpectrumBlock> listBlock = AvailableSpectrumDialogData
				.getInstance().getOccupiedSpectrumBlocks();
		// Paint order matters: occupied, then RHP-occupied, then available, so where blocks
		// overlap the later colour wins.
		if (listBlock != null) {
			color = new Color(198, 217, 241);
			// The cast requires the model to return ArrayList instances; any other List
			// implementation throws ClassCastException.
			drawBlocks((ArrayList<SpectrumBlock>) listBlock, g, color);
		}

		List<SpectrumBlock> listBlockRHP = AvailableSpectrumDialogData
				.getInstance().getOccupiedSpectrumBlocksForRHP();
		if (listBlockRHP != null && !listBlockRHP.isEmpty()) {
			color = new Color(25, 59, 101);
			drawBlocks((ArrayList<SpectrumBlock>) listBlockRHP, g, color);
		}

		List<SpectrumBlock> listAvailBlock = AvailableSpectrumDialogData
				.getInstance().getAvailableSpectrumBlocks();
		if (listAvailBlock != null) {
			color = new Color(255, 255, 255);
			drawBlocks((ArrayList<SpectrumBlock>) listAvailBlock, g, color);
		}

		g.setColor(Color.black);
		g.drawRect(model.getGraphLeftOffset(), model.getGraphTopOffset(),
				width, height);
		// Marks are drawn last so they stay visible on top of the filled blocks.
		drawFrequencyMarks(graphics);
	}

	private void drawFrequencyMarks(Graphics g) {
		List<FrequencyMark> list = AvailableSpectrumDialogData.getInstance()
				.getFrequecyMarks();
		if (list != null) {
			Graphics2D g2D = (Graphics2D) g;
			g.setColor(Color.BLACK);
			for (FrequencyMark fm : list) {
				Point location = fm.getLocation();
				g2D.drawLine(location.x, location.y, location.x, location.y
						+ fm.getHeight());
			}
		}
	}

	/**
	 * Draws list of specified block over given Graphics device in given Color
	 * 
	 * @param blockList to be drawn over the graphics device for the color specified
	 * @param g graphics device over which blocks need to be drawn
	 * @param color to be displayed for drawn blocks 
	 */
	public void drawBlocks(ArrayList<SpectrumBlock> blockList, Graphics g, Color color) {
		for (SpectrumBlock block : blockList) {
			drawBlock(block, g, color);
		}
	}

	private void drawBlock(SpectrumBlock block, Graphics g, Color color) {
		// Only the block's location and rectangle size are used here; mouseMoved hit-tests against
		// the rectangle's own position.
		Graphics2D g2D = (Graphics2D) g;
		g2D.setColor(color);
		g2D.fillRect(block.getLocation().x, block.getLocation().y,
				block.getRectangle().width, block.getRectangle().height);
	}

	@Override
	public void mouseDragged(MouseEvent event) {

	}

	/**
	 * Displays details of block over which the mouse pointer is currently
	 * parked. Displays tool tip only if mouse pointer is currently located
	 * inside a block, tool tip text is reset to null otherwise.
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
		// As in drawContainer, each of these lists is null-checked and a null list is skipped.
		List<SpectrumBlock> listOccuBlock = AvailableSpectrumDialogData
				.getInstance().getOccupiedSpectrumBlocks();
		List<SpectrumBlock> listAvailBlock = AvailableSpectrumDialogData
				.getInstance().getAvailableSpectrumBlocks();
		List<SpectrumBlock> listOccuByRhpBlock = AvailableSpectrumDialogData
				.getInstance().getOccupiedSpectrumBlocksForRHP();
		List<SpectrumBlock> listBlock = new ArrayList<SpectrumBlock>();
		// Search order is RHP, then available, then occupied; the first containing block wins when
		// rectangles overlap, which differs from the paint order.
		if (listOccuByRhpBlock != null && !listOccuByRhpBlock.isEmpty()) {
			listBlock.addAll(listOccuByRhpBlock);
		}

		if (listAvailBlock != null) {
			listBlock.addAll(listAvailBlock);
		}
		if (listOccuBlock != null) {
			listBlock.addAll(listOccuBlock);
		}

		boolean isInsideRect = false;
		SpectrumBlock block;
		SpectrumBlock selectedBlock = null;

		for (int i = 0; i < listBlock.size(); i++) {
			block = listBlock.get(i);
			if (block.getRectangle().contains(event.getX(), event.getY())) {
				isInsideRect = true;
				selectedBlock = block;
				break;
			}
		}

		if (isInsideRect) {
			Double minFrequency = selectedBlock.getSpectrumRange()
					.getMinimumFrequecy();
			Double maxFrequency = selectedBlock.getSpectrumRange()
					.getMaximumFrequency();

			// Six decimal places; for example 193.1 THz shows as 193.100000.
			NumberFormat formatter = new DecimalFormat("#0.000000");

			String minFrequency_str = formatter.format(minFrequency);
			String maxFrequency_str = formatter.format(maxFrequency);
			setToolTipText("<html>Lower Frequency (THz): " + minFrequency_str
					+ "<br>Upper Frequency (THz): " + maxFrequency_str
					+ "</html>");
		} else {
			// Clearing the text hides the tooltip outside every block.
			setToolTipText(null);
		}
	}
}
