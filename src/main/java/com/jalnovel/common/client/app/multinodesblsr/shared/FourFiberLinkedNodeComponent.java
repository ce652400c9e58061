/*
 * Renders one table cell as a node in a ring diagram: a grey name box and a grey box below it for
 * the APSID text, up to four AID boxes beside them, connecting lines and arcs to the neighbouring
 * rows, and a diamond "insert" icon. The layout is computed once, statically, from the default
 * label font. It yields one shared set of y coordinates and two sets of x coordinates, one with
 * AID columns and one without. The constructor copies the cell value's port data into strings and
 * forces the table row height to match. paint() then draws connections first and nodes on top. The
 * static hit tests let callers map mouse points to the node boxes or the insert icon.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.sm.utils.DisplayableId;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class FourFiberLinkedNodeComponent extends JPanel implements MultiNodesBLSRResource {
	private static final long serialVersionUID = 1L;

	/**
	 * Severity used to pick fill, border, text and underline colours; CRITICAL and LESSER also
	 * switch to a thicker border and add an underline.
	 */
	enum MismatchType {
		NONE, LESSER, CRITICAL
	}

	/**
	 * A 10 on, 10 off dash pattern, used for the lines of an empty cell.
	 */
	private static final float dash1[] = { 10.0f };
	private static final BasicStroke dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
	private static final BasicStroke borderStroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
			10.0f);
	private static final BasicStroke underlineStroke = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
			10.0f);

	/**
	 * Fill used for highlighted boxes and for a highlighted insert icon; it replaces every other
	 * fill colour.
	 */
	private Color HIGHLIGHT_COLOR = new Color(239, 239, 255);

	/**
	 * A null colour means "no special colour": each helper then falls back to the cell background
	 * or the original graphics colour.
	 */
	private static final Color CRITICAL_FILL_COLOR = null;
	private static final Color LESSER_FILL_COLOR = null;
	private static final Color TID_FILL_COLOR = new Color(224, 224, 224);
	private static final Color CRITICAL_BORDER_COLOR = Color.RED;
	private static final Color LESSER_BORDER_COLOR = new Color(255, 128, 0);
	private static final Color CRITICAL_TEXT_COLOR = null;
	private static final Color LESSER_TEXT_COLOR = null;
	private static final Color CRITICAL_UNDERLINE_COLOR = CRITICAL_BORDER_COLOR;
	private static final Color LESSER_UNDERLINE_COLOR = LESSER_BORDER_COLOR;

	// Global layout numbers
	private static int width_aid, width_no_aid;
	private static int height;

	// Derived constants
	private static FontMetrics metrics;
	private static FontMetrics boldMetrics;
	private static int descent;
	private static int ascent;
	private static int leftInset;
	private static int cellInset;
	private static int diameter;
	private static int radius;
	private static int aidWidth;
	private static int nameWidth;
	private static int leftHorizGap;
	private static int textBoxHeight;
	private static int insertHeight;
	private static int topGap;
	private static int bottomGap;

	private static Dimension dimension_aid;
	private static Dimension dimension_no_aid;

	/**
	 * Sizes every box from a plain and a bold font taken from a throwaway JLabel. All cells
	 * therefore share one fixed geometry that does not depend on their text.
	 */
	private static void computeLayout() {
		JLabel aLabel = new JLabel("x");
		Font aFont = aLabel.getFont();
		Font boldFont = aFont.deriveFont(Font.BOLD);
		metrics = aLabel.getFontMetrics(aFont);
		boldMetrics = aLabel.getFontMetrics(boldFont);

		leftInset = 4;
		cellInset = 3;
		leftHorizGap = 0;
		topGap = 4;
		bottomGap = 1;
		insertHeight = 10;

		ascent = metrics.getAscent();
		descent = metrics.getDescent();
		// Box height is the font line height plus padding on both sides; with a line height of 16
		// this gives 22.
		textBoxHeight = metrics.getHeight() + 2 * cellInset;
		// Box widths come from fixed sample strings rather than real content, so every cell of a
		// column is the same width.
		nameWidth = boldMetrics.stringWidth("WWWWWWWWWWWWWWWWWWWWWWW") + 2 * cellInset;
		aidWidth = metrics.stringWidth("WW: WW888-88-88-888") + 2 * cellInset;

		// Rows stack downwards. With textBoxHeight 22: TOP_TID 4, TOP_APSID 26, BOT_APSID 48.
		y[TOP_TID] = topGap;
		y[TOP_W_AID] = y[TOP_TID];
		y[TOP_APSID] = y[TOP_TID] + textBoxHeight;
		y[BOT_P_AID] = y[TOP_APSID] + textBoxHeight;
		y[BOT_APSID] = y[TOP_APSID] + textBoxHeight;
		// Continuing the example: TOP_INSERT 48+5=53, Y_RTN_LINE 58, BOT_INSERT 63, BOT_CELL 64.
		y[TOP_INSERT] = y[BOT_APSID] + (topGap + bottomGap);
		y[Y_RTN_LINE] = y[TOP_INSERT] + insertHeight / 2;
		y[BOT_INSERT] = y[TOP_INSERT] + insertHeight;
		y[BOT_CELL] = y[BOT_INSERT] + bottomGap;

		// The diameter spans from the upper horizontal line to the return line (58-26=32, radius
		// 16). End arcs of this size join the two lines exactly, and the left arcs of a one-row
		// table meet at TOP_APSID+radius.
		diameter = y[Y_RTN_LINE] - y[TOP_APSID];
		radius = diameter / 2;

		// Left to right: the outer arc, the inner arc, the left AID column, the name column, the
		// right AID column, and the right arc. The insert icon is centred inside the name column.
		x_aid[LEFT_LB_ARC] = leftInset;
		x_aid[RIGHT_LB_ARC] = x_aid[LEFT_LB_ARC] + radius;
		x_aid[LEFT_L_ARC] = x_aid[RIGHT_LB_ARC] + leftHorizGap;
		x_aid[LEFT_W_AID] = x_aid[LEFT_L_ARC] + radius;
		x_aid[LEFT_TID_APSID] = x_aid[LEFT_W_AID] + aidWidth;
		x_aid[LEFT_INSERT] = x_aid[LEFT_TID_APSID] + (nameWidth - insertHeight) / 2;
		x_aid[MID_INSERT] = x_aid[LEFT_INSERT] + insertHeight / 2;
		x_aid[RIGHT_INSERT] = x_aid[LEFT_INSERT] + insertHeight;
		x_aid[RIGHT_TID_APSID] = x_aid[LEFT_TID_APSID] + nameWidth;
		x_aid[RIGHT_E_AID] = x_aid[RIGHT_TID_APSID] + aidWidth;
		x_aid[RIGHT_R_ARC] = x_aid[RIGHT_E_AID] + radius;

		x_no_aid[LEFT_LB_ARC] = leftInset;
		x_no_aid[RIGHT_LB_ARC] = x_no_aid[LEFT_LB_ARC] + radius;
		x_no_aid[LEFT_L_ARC] = x_no_aid[RIGHT_LB_ARC] + leftHorizGap;
		x_no_aid[LEFT_W_AID] = x_no_aid[LEFT_L_ARC] + radius;
		// Without AIDs the AID columns collapse to zero width, so the name column starts where the
		// left AID column would.
		x_no_aid[LEFT_TID_APSID] = x_no_aid[LEFT_W_AID];
		x_no_aid[LEFT_INSERT] = x_no_aid[LEFT_TID_APSID] + (nameWidth - insertHeight) / 2;
		x_no_aid[MID_INSERT] = x_no_aid[LEFT_INSERT] + insertHeight / 2;
		x_no_aid[RIGHT_INSERT] = x_no_aid[LEFT_INSERT] + insertHeight;
		x_no_aid[RIGHT_TID_APSID] = x_no_aid[LEFT_TID_APSID] + nameWidth;
		x_no_aid[RIGHT_E_AID] = x_no_aid[RIGHT_TID_APSID];
		x_no_aid[RIGHT_R_ARC] = x_no_aid[RIGHT_E_AID] + radius;

		// A right margin equal to leftInset plus one pixel keeps the right arc's stroke inside the
		// component.
		width_aid = x_aid[RIGHT_R_ARC] + leftInset + 1;
		height = y[BOT_CELL] + 1;
		dimension_aid = new Dimension(width_aid, height);

		width_no_aid = x_no_aid[RIGHT_R_ARC] + leftInset + 1;
		dimension_no_aid = new Dimension(width_no_aid, height);
	}

	/**
	 * Tests a cell-relative point against the insert icon's bounding box, with one pixel of
	 * tolerance on every side. It always uses the AID layout's x coordinates.
	 */
	public static boolean isInInsertLozenge(int x_coord, int y_coord) {
		if (x_coord >= x_aid[LEFT_INSERT] - 1 && x_coord <= x_aid[RIGHT_INSERT] + 1 && y_coord >= y[TOP_INSERT] - 1
				&& y_coord <= y[BOT_INSERT] + 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true for either of two regions. The first is the name column from the top of the
	 * name box to the bottom of the APSID box. The second is a band across both AID columns that
	 * is one box high, from TOP_W_AID to TOP_APSID.
	 */
	public static boolean isInNodeRect(int x_coord, int y_coord) {
		if (x_coord >= x_aid[LEFT_TID_APSID] && x_coord <= x_aid[RIGHT_TID_APSID] && y_coord >= y[TOP_TID] && y_coord <= y[BOT_APSID]) {
			return true;
		}
		if (x_coord >= x_aid[LEFT_W_AID] && x_coord <= x_aid[RIGHT_E_AID] && y_coord >= y[TOP_W_AID] && y_coord <= y[TOP_APSID]) {
			return true;
		}
		return false;
	}

	/**
	 * Preferred column width for the given mode; this matches getPreferredSize.
	 */
	public static int getWidth(boolean showAIDs) {
		return showAIDs ? width_aid : width_no_aid;
	}

	// Constants used to determine horizontal coordinates for each item
	// between LB_ARC and R_ARC inclusive
	private static int LEFT_LB_ARC = 0;
	private static int RIGHT_LB_ARC = 1;
	private static int LEFT_L_ARC = 2;
	private static int LEFT_W_AID = 3;
	private static int LEFT_TID_APSID = 4;
	private static int LEFT_INSERT = 5;
	private static int MID_INSERT = 6;
	private static int RIGHT_INSERT = 7;
	private static int RIGHT_TID_APSID = 8;
	private static int RIGHT_E_AID = 9;
	private static int RIGHT_R_ARC = 10;
	private static int NUM_X_COOR = RIGHT_R_ARC + 1;

	/**
	 * Filled by computeLayout; indexed by the x constants above.
	 */
	private static int[] x_aid = new int[NUM_X_COOR];
	private static int[] x_no_aid = new int[NUM_X_COOR];

	// Constants used to determine vertical coordinates for each item
	// between TOP_TID and BOT_CELL inclusive
	private static int TOP_TID = 0;
	private static int TOP_W_AID = 1;
	private static int TOP_APSID = 2;
	private static int BOT_P_AID = 3;
	private static int BOT_APSID = 4;
	private static int TOP_INSERT = 5;
	private static int Y_RTN_LINE = 6; // horiz line running through rectangles
										// and insert
	private static int BOT_INSERT = 7;
	private static int BOT_CELL = 8;
	private static int NUM_Y_COOR = BOT_CELL + 1;

	/**
	 * Shared by both x layouts, because showing AIDs changes only widths.
	 */
	private static int[] y = new int[NUM_Y_COOR];

	// Runs after all layout indices and arrays above are initialized.
	static {
		computeLayout();
	}

	//
	// Instance data
	//
	private static final String COLON_SEPARATOR = ": ";
	/**
	 * Display strings for the boxes; they stay empty when the cell has no port or the port lacks
	 * that facility.
	 */
	private String firstFacAid = "";
	private String secondFacAid = "";
	private String portToNextFacAid = "";
	private String fourthFacAid = "";
	private String tid = "";
	private PortTableWrapper wrapper;
	private String apsid = "";
	private Color backgroundColor;
	private Color selectionForegroundColor;
	/**
	 * Captured at the start of each paint; every drawing helper restores the graphics to this
	 * colour and stroke before returning.
	 */
	private Color originalGraphicColor;
	private Stroke originalStroke;

	private boolean isSelected = false;
	private boolean isFirstRow = false;
	private boolean isLastRow = false;
	private int rowMargin;
	private boolean showAIDs = true;
	private boolean showInsertIcon = true;
	private boolean isValueDefined = false;
	private boolean showPortOrientation = true;
	private boolean isRectHighlighted;
	private boolean isInsertLozengeHighlighted;
	

	/**
	 * Built per cell with the usual renderer arguments; hasFocus and column are unused. Row
	 * position decides which connector pieces are drawn, and a value that is not a
	 * PortTableWrapper, or has a null port, leaves an empty cell.
	 */
	FourFiberLinkedNodeComponent(boolean showAIDs, boolean showInsertIcon, JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column, boolean isRectHighlighted, boolean isInsertLozengeHighlighted, boolean showPortOrientation) {
		// Set here so it holds even when the early returns below skip the port check.
		isValueDefined = value instanceof PortTableWrapper;

		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.isSelected = isSelected;
		this.showPortOrientation = showPortOrientation;
		this.isRectHighlighted = isRectHighlighted;
		this.isInsertLozengeHighlighted = isInsertLozengeHighlighted;
		

		isFirstRow = row == 0;
		// First and last row are judged against the model's row count, and they control where the
		// left rail starts and ends.
		isLastRow = row + 1 == table.getModel().getRowCount();
		rowMargin = table.getRowMargin();
		// Every row must be exactly height plus the row margin for the arcs between rows to line
		// up. The height is only set when it differs, because setting it on a JTable resizes and
		// repaints the table.
		int tableRowHeight = height + rowMargin;
		if (tableRowHeight != table.getRowHeight()) {
			table.setRowHeight(tableRowHeight);
		}

		backgroundColor = table.getBackground();
		selectionForegroundColor = table.getSelectionForeground();
		Color selectionBackground = table.getSelectionBackground();
		if (isSelected) {
			setBackground(selectionBackground);
		} else {
			setBackground(backgroundColor);
		}
		// Background and row flags are already set, so an empty cell still paints its dashed
		// connections.
		if (!(value instanceof PortTableWrapper)) {
			return; // Empty cell.
		}
		wrapper = (PortTableWrapper) value;
		setToolTipText(wrapper.toString());

		Port portToNext = ((PortTableWrapper) value).getPort();
		// A wrapper without a port is also an empty cell, but its tooltip is already set.
		isValueDefined = portToNext != null;
		if (portToNext == null) {
			return;
		}

		portToNextFacAid = getAid(portToNext);
		Port firstFac = portToNext.getFirstFac();
		if (firstFac != null) {
			firstFacAid = getAid(firstFac);
		}
		Port secondFac = portToNext.getSecondFac();
		if (secondFac != null) {
			secondFacAid = getAid(secondFac);
		}
		Port fourthFac = portToNext.getFourthFac();
		if (fourthFac != null) {
			fourthFacAid = getAid(fourthFac);
		}
		Node aNode = portToNext.getNode();
		if (aNode != null) {
			// Shown as "<node type>: <name>" in bold in the name box. The APSID text is filled in
			// only when the node's domain extension is a BLSRNode.
			tid = aNode.getNodeType() + COLON_SEPARATOR + aNode.getName();
			NodeExtentionInterface extNode = aNode.getDomainExtention();
			if (extNode instanceof BLSRNode) {
				apsid = bundle.getStringSafely("PREFIX.APSID") + ((BLSRNode) extNode).getAPSID();
			}
		}
	}

	/**
	 * Returns one of the shared static Dimension objects, chosen by the AID mode.
	 */
	public Dimension getPreferredSize() {
		return showAIDs ? dimension_aid : dimension_no_aid;
	}

	/**
	 * super.paint fills the opaque background first. Connections are drawn before nodes so the
	 * filled boxes cover the lines that pass behind them.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		final Graphics2D g2d = (Graphics2D) g;
		originalGraphicColor = g.getColor();
		originalStroke = g2d.getStroke();

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		drawConnections(g2d);
		drawNodes(g2d);
	}

	/**
	 * Draws in the current colour, or the selection foreground when selected. Lines and arcs that
	 * run past the cell edge are clipped, and the neighbouring row draws the matching rest.
	 */
	private void drawConnections(final Graphics2D g2d) {
		// Does the column have AIDs?
		int[] x = showAIDs ? x_aid : x_no_aid;

		// Use the selection color if selected, otherwise the current color.
		if (isSelected) {
			g2d.setColor(selectionForegroundColor);
		}

		// Now the ports and connections (or not).

		// Left vertical line through the whole cell; only on middle rows
		if (!isLastRow && !isFirstRow) {
			g2d.drawLine(x[LEFT_LB_ARC], 0, x[LEFT_LB_ARC], y[BOT_CELL]);
		}

		// Leftmost upper arc; only on first row
		if (isFirstRow) {
			// The top row opens the rail with a quarter arc from the rail top, 90 to 180 degrees,
			// which joins the upper horizontal line at TOP_APSID.
			g2d.drawLine(x[RIGHT_LB_ARC], y[TOP_APSID], x[LEFT_W_AID], y[TOP_APSID]);
			g2d.drawArc(x[LEFT_LB_ARC], y[TOP_APSID], diameter, diameter, 90, 90);

			// Left vertical line. Top and bottom rows vertical line has a break
			if (!isLastRow) {
				g2d.drawLine(x[LEFT_LB_ARC], y[TOP_APSID] + radius, x[LEFT_LB_ARC], y[BOT_CELL]);
			}
		}

		// Leftmost lower arc; only on last row
		if (isLastRow) {
			// The bottom row closes the rail with a quarter arc from 180 to 270 degrees into the
			// return line at Y_RTN_LINE.
			g2d.drawLine(x[RIGHT_LB_ARC], y[Y_RTN_LINE] , x[LEFT_W_AID], y[Y_RTN_LINE]);
			g2d.drawArc(x[LEFT_LB_ARC], y[Y_RTN_LINE] - diameter, diameter, diameter, 180, 90);

			// Left vertical line. Top and bottom rows vertical
			// line has a break
			if (!isFirstRow) {
				g2d.drawLine(x[LEFT_LB_ARC], 0, x[LEFT_LB_ARC], y[Y_RTN_LINE] - radius);
			}
		}

		// Horizontal lines; dashed when the cell is empty
		if (!isValueDefined) {
			// The dashed stroke stays set until the end of the method, so the return line and
			// right arc of an empty cell are dashed too. A filled cell skips this upper line,
			// because its boxes occupy that row.
			g2d.setStroke(dashedStroke);
			g2d.drawLine(x[LEFT_W_AID], y[TOP_APSID], x[RIGHT_E_AID], y[TOP_APSID]);
		}
		// The return line, followed by a right half circle (start 90, extent -180) that links the
		// two lines at x[RIGHT_E_AID].
		g2d.drawLine(x[LEFT_W_AID], y[Y_RTN_LINE], x[RIGHT_E_AID], y[Y_RTN_LINE]);

		// Return line back toward the rectangle
		g2d.drawArc(x[RIGHT_E_AID] - radius, y[TOP_APSID], diameter, diameter, 90, -180);

		// Compute these matching diameters for the 2 inter-cell arcs
		final int interCellDiameter = y[BOT_CELL] - y[Y_RTN_LINE] + y[TOP_APSID] + 1 + rowMargin;

		// Lower/forward arc
		if (!isLastRow) {
			// The left half ellipse runs from this row's return line down to the next row's
			// TOP_APSID. Its height is (BOT_CELL - Y_RTN_LINE) + 1 + rowMargin + TOP_APSID, for
			// example 6+1+1+26=34. The next row draws the same ellipse shifted up by that height,
			// so the clipped halves meet at the row boundary.
			g2d.drawArc(x[LEFT_L_ARC], y[Y_RTN_LINE], diameter, interCellDiameter, 90, 180);
		}

		// Upper/backward arc
		if (!isFirstRow) {
			g2d.drawArc(x[LEFT_L_ARC], y[TOP_APSID] - interCellDiameter, diameter, interCellDiameter, 90, 180);
		}

		// Restore the original color and stroke.
		g2d.setColor(originalGraphicColor);
		g2d.setStroke(originalStroke);
	}

	private void drawNodes(final Graphics2D g2d) {
		// Drawing nothing for an empty cell.
		if (!isValueDefined) {
			return;
		}
		// Does the column have AIDs?
		int[] x = showAIDs ? x_aid : x_no_aid;

		// Create rects for the figures.
		final float arcSize = 4.0f;
		// All boxes have 4-pixel rounded corners. The name and APSID boxes sit in the name column,
		// and the four AID boxes fill the two rows of each side column.
		Shape tidRect = new RoundRectangle2D.Float(x[LEFT_TID_APSID], y[TOP_TID], nameWidth, textBoxHeight, arcSize, arcSize);
		Shape apsidRect = new RoundRectangle2D.Float(x[LEFT_TID_APSID], y[TOP_APSID], nameWidth, textBoxHeight, arcSize, arcSize);
		Shape firstFacAidRect = new RoundRectangle2D.Float(x[LEFT_W_AID], y[TOP_W_AID], aidWidth, textBoxHeight, arcSize, arcSize);
		Shape secondFacAidRect = new RoundRectangle2D.Float(x[LEFT_W_AID], y[TOP_APSID], aidWidth, textBoxHeight, arcSize,
				arcSize);
		Shape portToNextFacAidRect = new RoundRectangle2D.Float(x[RIGHT_TID_APSID], y[TOP_W_AID], aidWidth, textBoxHeight,
				arcSize, arcSize);
		Shape fourthFacAidRect = new RoundRectangle2D.Float(x[RIGHT_TID_APSID], y[TOP_APSID], aidWidth, textBoxHeight, arcSize,
				arcSize);

		// If the rects are to be highlighted, make them slightly bigger to
		// get the idea across.
		if (isRectHighlighted) {
			((RoundRectangle2D.Float) tidRect).y -= 2;
			((RoundRectangle2D.Float) tidRect).height += 2;

			((RoundRectangle2D.Float) apsidRect).height += 2;

			((RoundRectangle2D.Float) firstFacAidRect).y -= 2;
			((RoundRectangle2D.Float) firstFacAidRect).height += 4;
			((RoundRectangle2D.Float) firstFacAidRect).x -= 2;
			((RoundRectangle2D.Float) firstFacAidRect).width += 2;

			((RoundRectangle2D.Float) secondFacAidRect).y -= 2;
			((RoundRectangle2D.Float) secondFacAidRect).height += 4;
			((RoundRectangle2D.Float) secondFacAidRect).x -= 2;
			((RoundRectangle2D.Float) secondFacAidRect).width += 2;

			((RoundRectangle2D.Float) portToNextFacAidRect).y -= 2;
			((RoundRectangle2D.Float) portToNextFacAidRect).height += 4;
			((RoundRectangle2D.Float) portToNextFacAidRect).width += 2;

			((RoundRectangle2D.Float) fourthFacAidRect).y -= 2;
			((RoundRectangle2D.Float) fourthFacAidRect).height += 4;
			((RoundRectangle2D.Float) fourthFacAidRect).width += 2;
		}

		// A node mismatch makes every part CRITICAL. Otherwise an APSID mismatch is CRITICAL,
		// while name and AID mismatches are LESSER.
		MismatchType apsidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL : wrapper.isApsidMismatched() ? MismatchType.CRITICAL
				: MismatchType.NONE;
		MismatchType tidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL : wrapper.isTidMismatched() ? MismatchType.LESSER
				: MismatchType.NONE;
		MismatchType toPrevAidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL
				: wrapper.isToPrevAidMismatched() ? MismatchType.LESSER : MismatchType.NONE;
		MismatchType toNextAidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL
				: wrapper.isToNextAidMismatched() ? MismatchType.LESSER : MismatchType.NONE;

		// Fill everything
		fillRectangle(g2d, apsidRect, TID_FILL_COLOR, apsidMismatchType);
		// AID boxes are filled with the table background so that lines behind them are hidden.
		if (showAIDs) {
			fillRectangle(g2d, firstFacAidRect, backgroundColor, toPrevAidMismatchType);
			fillRectangle(g2d, secondFacAidRect, backgroundColor, toPrevAidMismatchType);
			fillRectangle(g2d, portToNextFacAidRect, backgroundColor, toNextAidMismatchType);
			fillRectangle(g2d, fourthFacAidRect, backgroundColor, toNextAidMismatchType);
		}
		// The name box always uses the matched fill, so its mismatch shows only in its border and
		// text.
		fillRectangle(g2d, tidRect, TID_FILL_COLOR, MismatchType.NONE);

		// Now draw the rectangles
		if (showAIDs && !wrapper.isToNextAidMismatched()) {
			// Borders that are not individually flagged are drawn first and flagged ones
			// afterwards. The thicker mismatch borders are therefore not overdrawn by neighbouring
			// normal borders. The split uses the raw wrapper flags, so borders made CRITICAL only
			// by a node mismatch are drawn in the first pass.
			drawRectangle(g2d, portToNextFacAidRect, originalGraphicColor, toNextAidMismatchType);
			drawRectangle(g2d, fourthFacAidRect, originalGraphicColor, toNextAidMismatchType);
		}
		if (showAIDs && !wrapper.isToPrevAidMismatched()) {
			drawRectangle(g2d, firstFacAidRect, originalGraphicColor, toPrevAidMismatchType);
			drawRectangle(g2d, secondFacAidRect, originalGraphicColor, toPrevAidMismatchType);
		}
		if (!wrapper.isTidMismatched()) {
			drawRectangle(g2d, tidRect, originalGraphicColor, tidMismatchType);
		}
		if (!wrapper.isApsidMismatched()) {
			drawRectangle(g2d, apsidRect, originalGraphicColor, apsidMismatchType);
		}
		if (showAIDs && wrapper.isToNextAidMismatched()) {
			drawRectangle(g2d, portToNextFacAidRect, originalGraphicColor, toNextAidMismatchType);
			drawRectangle(g2d, fourthFacAidRect, originalGraphicColor, toNextAidMismatchType);
		}
		if (showAIDs && wrapper.isToPrevAidMismatched()) {
			drawRectangle(g2d, firstFacAidRect, originalGraphicColor, toPrevAidMismatchType);
			drawRectangle(g2d, secondFacAidRect, originalGraphicColor, toPrevAidMismatchType);
		}
		if (wrapper.isTidMismatched()) {
			drawRectangle(g2d, tidRect, originalGraphicColor, tidMismatchType);
		}
		if (wrapper.isApsidMismatched()) {
			drawRectangle(g2d, apsidRect, originalGraphicColor, apsidMismatchType);
		}

		// Now the text, first the TID which is displayed in bold font.
		Font originalFont = g2d.getFont();
		Font boldFont = originalFont.deriveFont(Font.BOLD);
		g2d.setFont(boldFont);
		// Name text is bold and measured with the bold metrics; the font is restored before the
		// plain texts.
		drawString(g2d, boldMetrics, tid, tidRect, originalGraphicColor, tidMismatchType);
		g2d.setFont(originalFont);

		// Now all the plain fonts.
		drawString(g2d, metrics, apsid, apsidRect, originalGraphicColor, apsidMismatchType);
		if (showAIDs) {
			drawString(g2d, metrics, firstFacAid, firstFacAidRect, originalGraphicColor, toPrevAidMismatchType);
			drawString(g2d, metrics, secondFacAid, secondFacAidRect, originalGraphicColor, toPrevAidMismatchType);
			drawString(g2d, metrics, portToNextFacAid, portToNextFacAidRect, originalGraphicColor, toNextAidMismatchType);
			drawString(g2d, metrics, fourthFacAid, fourthFacAidRect, originalGraphicColor, toNextAidMismatchType);
		}
		drawAndFillInsertIcon(g2d);
	}

	private void drawAndFillInsertIcon(final Graphics2D g2d) {
		// The default behavior is to show the insert icon.
		if (!showInsertIcon) {
			return;
		}
		int[] x = showAIDs ? x_aid : x_no_aid;

		// Set up the coordinates for the lozenge.
		int[] xPoints = { x[MID_INSERT], x[LEFT_INSERT], x[MID_INSERT], x[RIGHT_INSERT] };
		// Diamond vertices go top, left, bottom, right, centred on MID_INSERT and the return line.
		// It is drawn only for non-empty cells, because drawNodes returns earlier for empty ones.
		int[] yPoints = { y[TOP_INSERT], y[Y_RTN_LINE], y[BOT_INSERT], y[Y_RTN_LINE] };

		Color fillColor = backgroundColor;

		// If the lozenge is highlighted, make it a little larger.
		if (isInsertLozengeHighlighted) {
			// Highlighting grows the diamond by 2 pixels in each direction and fills it with
			// HIGHLIGHT_COLOR.
			fillColor = HIGHLIGHT_COLOR;
			xPoints = new int[] { x[MID_INSERT], x[LEFT_INSERT] - 2, x[MID_INSERT], x[RIGHT_INSERT] + 2 };
			yPoints = new int[] { y[TOP_INSERT] - 2, y[Y_RTN_LINE], y[BOT_INSERT] + 2, y[Y_RTN_LINE] };
		}
		// Fill it.
		g2d.setColor(fillColor);
		g2d.fillPolygon(xPoints, yPoints, 4);

		// Draw the outline in the original color
		g2d.setColor(originalGraphicColor);
		g2d.drawPolygon(xPoints, yPoints, 4);
	}

	/**
	 * Fill colour resolution: a mismatch colour if one is set, else the matched colour, else the
	 * cell background. Highlighting overrides all of these.
	 */
	private void fillRectangle(final Graphics2D g2d, final Shape rect, final Color matchedColor, final MismatchType mType) {

		// Figure out the color.
		Color fillColor = matchedColor;
		switch (mType) {
		case NONE:
			break;
		case LESSER:
			fillColor = LESSER_FILL_COLOR;
			break;
		case CRITICAL:
			fillColor = CRITICAL_FILL_COLOR;
			break;
		}

		// If a fill color is not specified then use the background color.
		if (fillColor == null) {
			fillColor = backgroundColor;
		}

		// Highlighting wins over mismatch fills.
		if (isRectHighlighted) {
			fillColor = HIGHLIGHT_COLOR;
		}

		// Fill it.
		g2d.setColor(fillColor);
		g2d.fill(rect);

		// Restore the original color
		g2d.setColor(originalGraphicColor);
	}

	/**
	 * Mismatched borders use a fixed red or orange and the 2-pixel stroke. Unmatched borders keep
	 * the caller's colour and the original stroke.
	 */
	private void drawRectangle(final Graphics2D g2d, final Shape rect, final Color matchedColor, final MismatchType mType) {

		// Figure out the color.
		Color drawColor = matchedColor;
		switch (mType) {
		case NONE:
			break;
		case LESSER:
			drawColor = LESSER_BORDER_COLOR;
			break;
		case CRITICAL:
			drawColor = CRITICAL_BORDER_COLOR;
			break;
		}

		// If a border color is not specified then use the original color
		if (drawColor == null) {
			drawColor = originalGraphicColor;
		}
		if (MismatchType.NONE != mType) {
			// If mismatched, draw the border thicker.
			g2d.setStroke(borderStroke);
		}
		// Draw it.
		g2d.setColor(drawColor);
		g2d.draw(rect);

		// Restore the stroke and color.
		g2d.setStroke(originalStroke);
		g2d.setColor(originalGraphicColor);
	}

	/**
	 * Draws text centred in the bounds of the given shape and underlines it when mismatched. Null
	 * or empty text draws nothing.
	 */
	private void drawString(final Graphics2D g2d, final FontMetrics theMetrics, final String text, final Shape rect,
			final Color matchedColor, final MismatchType mType) {
		if (text == null || text.length() == 0) {
			return;
		}

		// Figure out the color.
		Color drawColor = matchedColor;
		switch (mType) {
		case NONE:
			break;
		case LESSER:
			drawColor = LESSER_TEXT_COLOR;
			break;
		case CRITICAL:
			drawColor = CRITICAL_TEXT_COLOR;
			break;
		}

		// If a text color is not specified then use the original color
		if (drawColor == null) {
			drawColor = originalGraphicColor;
		}
		// Figure out where to start the string
		Rectangle rectBounds = rect.getBounds();
		// Horizontal centring; a string wider than the box starts left of the box.
		int textWidth = theMetrics.stringWidth(text);
		int start = rectBounds.x + (rectBounds.width - textWidth) / 2;
		// The baseline centres the glyph body vertically. For example, a box height of 22, ascent
		// 13 and descent 3 give y+16. Plain-font ascent and descent are used even for bold text.
		int baseLine = rectBounds.y + (rectBounds.height + ascent - descent) / 2;

		// Draw it.
		g2d.setColor(drawColor);
		g2d.drawString(text, start, baseLine);
		if (MismatchType.NONE != mType) {
			// If mismatched, underline it too, and this
			// time use a fancy stroke instead.

			// Figure out the underline color.
			drawColor = null;
			switch (mType) {
			case NONE:
				break;
			case LESSER:
				drawColor = LESSER_UNDERLINE_COLOR;
				break;
			case CRITICAL:
				drawColor = CRITICAL_UNDERLINE_COLOR;
				break;
			}

			if (drawColor == null) {
				drawColor = originalGraphicColor;
			}
			g2d.setStroke(underlineStroke);
			g2d.setColor(drawColor);
			// The underline sits just above the descent line and spans the measured text width.
			g2d.drawLine(start, baseLine + descent - 1, start + textWidth, baseLine + descent - 1);
		}
		g2d.setStroke(originalStroke);
		g2d.setColor(originalGraphicColor);
	}

	/**
	 * Builds an AID label of "<orientation>: <id>". The id is the facility's display string when
	 * its id is a DisplayableId; otherwise it is the port's display string.
	 */
	private String getAid(Port port) {
		PortExtentionInterface ext = port.getDomainExtention();
		// A port without a domain extension gets an empty label; any other extension type must be
		// a BLSRPort, or the casts below throw ClassCastException.
		if (ext == null) {
			return "";
		}
		String displayAid;
		if (((BLSRPort)port.getDomainExtention()).getFacility() == null || !( ((BLSRPort)port.getDomainExtention()).getFacility().getId() instanceof DisplayableId)) {
			displayAid = port.getDisplayString();
		} else {
			displayAid = ((DisplayableId)((BLSRPort)port.getDomainExtention()).getFacility().getId()).toDisplayString();
		}

		// Both branches add the orientation prefix. The flag only decides whether a port with an
		// empty display string yields an empty label.
		if (showPortOrientation) {
			return port.getOrientation() + COLON_SEPARATOR + displayAid;
		}
		else {
			// Only show the orientation when the port has a display string.
			if (port.getDisplayString().length() != 0) {
				return port.getOrientation() + COLON_SEPARATOR + displayAid;
			}
			return "";
		}

	};
}
