package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;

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

public class LinkedNodeComponent extends JPanel implements
		MultiNodesBLSRResource {

	private static final String EMPTY_STR = "";

	// Mismatch Type utilized for drawing the rectangle.
	enum MismatchType {
		NONE,
		LESSER,
		CRITICAL
	}

	// Stroke pattern utilized to draw dashed line.
	private static final float[] dashPattern = { 10.0F };
	private static final BasicStroke dashedStroke = new BasicStroke(1.0F,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, dashPattern,
			0.0F);
	private static final BasicStroke borderStroke = new BasicStroke(2.0F,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, null, 0.0F );
	private static final BasicStroke underlineStroke = new BasicStroke(1.5F,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, null, 0.0F );
	private Color HIGHLIGHT_COLOR = new Color( 239, 239, 255 );

	// Color of mismatched nodes and ports.
	private static final Color CRITICAL_FILL_COLOR = null;
	private static final Color LESSER_FILL_COLOR = null;
	private static final Color TID_FILL_COLOR = new Color( 224, 224, 224 );
	private static final Color CRITICAL_BORDER_COLOR = Color.RED;
	private static final Color LESSER_BORDER_COLOR = new Color( 255, 128, 0 );
	private static final Color CRITICAL_TEXT_COLOR = null;
	private static final Color LESSER_TEXT_COLOR = null;
	private static final Color CRITICAL_UNDERLINE_COLOR = CRITICAL_BORDER_COLOR;
	private static final Color LESSER_UNDERLINE_COLOR = LESSER_BORDER_COLOR;

	// For optimization we can calculate these numbers at runtime,
	// which only needs to be done once.
	private static int width_aid;
	private static int width_no_aid;
	private static int height;

	// Image size/positions: we should need none of these if
	// we could size the objects (JTable, renderer) AFTER the image
	// (and other stuff) were drawn.

	private static FontMetrics metrics;
	private static FontMetrics boldMetrics;

	private static int descent;
	private static int ascent;

	// Top, left, etc. separation between cell edges and first object. This is
	// used when drawing the circle corners and as a gutter when padding.
	private static int leftInset;
	private static int cellInset; // Width of space around displayed string

	// Calculated when computing layout
	private static int diameter; // Length of side of round corner
	private static int radius; // Half of the diameter

	// Widths of objects
	private static int aidWidth;
	private static int nameWidth;

	// Spacings between objects
	private static int leftHorizGap; // Pad between left-hand decoration and
	// TIDs

	// Vertical spacings related
	private static int textBoxHeight; // Height of node name/aid box
	private static int insertHeight; // 10 pix looks good
	private static int topGap;
	private static int bottomGap;

	// For optimization, calculate the dimensions only once,
	// which only needs to be done once.
	private static Dimension dimension_aid;
	private static Dimension dimension_no_aid;

	// Object and other references are preserve the same orders as what
	// they appear in GUI.
	// indexes into array of X coordinates, left to right
	private static int LEFT_LB_ARC = 0;
	private static int RIGHT_LB_ARC = 1;
	private static int LEFT_L_ARC = 2;
	private static int LEFT_L_AID = 3;
	private static int LEFT_TID_APSID = 4;
	private static int RIGHT_L_AID = 4;
	private static int LEFT_INSERT = 5;
	private static int MID_INSERT = 6;
	private static int RIGHT_INSERT = 7;
	private static int RIGHT_TID_APSID = 8;
	private static int LEFT_R_AID = 8;
	private static int RIGHT_R_AID = 9;
	private static int RIGHT_R_ARC = 10;
	private static int NUM_X_COOR = RIGHT_R_ARC + 1;

	// Indexes into array of Y coordinates, top to bottom
	private static int TOP_TID = 0;
	private static int TOP_AID = 1;
	private static int TOP_APSID = 2;
	/**
	 * BOT_TID shares index 2 with TOP_APSID: the APSID box starts exactly where the TID box ends,
	 * and the ring's top line runs along that edge.
	 */
	private static int BOT_TID = 2;
	private static int BOT_AID = 3;
	private static int BOT_APSID = 4;
	private static int TOP_INSERT = 5; // Do not change
	private static int Y_RTN_LINE = 6;
	private static int BOT_INSERT = 7; // Do not change
	private static int BOT_CELL = 8; // Do not change
	private static int NUM_Y_COOR = BOT_CELL + 1;

	// Coordinate arrays, filled in by computeLayout().
	private static int[] x_aid = new int[NUM_X_COOR];
	private static int[] x_no_aid = new int[NUM_X_COOR];
	private static int[] y = new int[NUM_Y_COOR];

	// These members would be set for instance
	private String toPrevAid = EMPTY_STR;
	private String toNextAid = EMPTY_STR;
	private String tid = EMPTY_STR;
	private String apsid = EMPTY_STR;

	private Color backgroundColor;
	private Color selectionForegroundColor;
	private Color originalGraphicColor;
	private Stroke originalStroke;

	private PortTableWrapper wrapper;
	private boolean isSelected = false;
	private boolean isFirstRow = false;
	private boolean isLastRow = false;
	private int rowMargin;
	// It can be changed between calls to constructor.
	private boolean showAIDs = true;
	private boolean showInsertIcon = true;
	private boolean isValueDefined = false;
	private boolean isRectHighlighted;
	private boolean isInsertLozengeHighlighted;

	/**
	 * Runs once from the static initializer, so every instance shares one layout built from the
	 * default JLabel font. A font change after class loading is not picked up. Y values must be
	 * filled before the arcs are sized, because diameter depends on them.
	 */
	private static void computeLayout() {

		// Pick out some type-constants
		final String sampleText = "WWWWWWWWWWWWWWWWWWWW";
		final String sampleAID = "WWW88-88-88-8";
		final JLabel axLabel = new JLabel("x");

		final Font topAidFont = axLabel.getFont();
		final Font boxNameFont = topAidFont.deriveFont(Font.BOLD);

		metrics = axLabel.getFontMetrics(topAidFont);
		boldMetrics = axLabel.getFontMetrics(boxNameFont);

		// Sizes of text, icons, etc.

		leftInset = 4;
		cellInset = 3; // Pad around string
		leftHorizGap = 0; // No horiz pad between left side and left-hand nodes
		topGap = 4; // Vertical cell-to-box, box-to-box heights
		bottomGap = 1;
		insertHeight = 10;

		ascent = metrics.getAscent();
		descent = metrics.getDescent();
		// For example, a font height of 15 gives 15 + 2 * 3 = 21.
		textBoxHeight = metrics.getHeight() + 2 * cellInset;
		nameWidth = boldMetrics.stringWidth(sampleText) + 2 * cellInset;
		// Wide enough to fit a sample AID string
		aidWidth = metrics.stringWidth(sampleAID) + 2 * cellInset;

		y[TOP_TID] = topGap;
		y[TOP_AID] = y[TOP_TID] + textBoxHeight / 2;
		y[TOP_APSID] = y[TOP_TID] + textBoxHeight;

		y[BOT_AID] = y[TOP_AID] + textBoxHeight;
		y[BOT_APSID] = y[TOP_APSID] + textBoxHeight;
		// The insert lozenge sits below the APSID box, separated by topGap + bottomGap (5 pixels).
		y[TOP_INSERT] = y[BOT_APSID] + (topGap + bottomGap);

		// Return line is at midpoint of insert symbol
		y[Y_RTN_LINE] = y[TOP_INSERT] + insertHeight / 2;
		y[BOT_INSERT] = y[TOP_INSERT] + insertHeight;
		y[BOT_CELL] = y[BOT_INSERT] + bottomGap;

		// Size the arcs (which appear as corners) based on the distance
		// between the horizontal lines. The radius is half the diameter.
		diameter = y[Y_RTN_LINE] - y[TOP_APSID];
		radius = diameter / 2;

		// Horizontal relationships:
		// For TID/APSID boxes and AID text boxes:
		x_aid[LEFT_LB_ARC] = leftInset;
		x_aid[RIGHT_LB_ARC] = x_aid[LEFT_LB_ARC] + radius;
		x_aid[LEFT_L_ARC] = x_aid[RIGHT_LB_ARC] + leftHorizGap;
		x_aid[LEFT_L_AID] = x_aid[LEFT_L_ARC] + radius;

		x_aid[LEFT_TID_APSID] = x_aid[LEFT_L_AID] + aidWidth;
		// Do not move insert rhombus; it's centered under TIDs;
		x_aid[LEFT_INSERT] = x_aid[LEFT_TID_APSID] + (nameWidth - insertHeight)
				/ 2;
		x_aid[MID_INSERT] = x_aid[LEFT_INSERT] + insertHeight / 2;
		x_aid[RIGHT_INSERT] = x_aid[LEFT_INSERT] + insertHeight;
		x_aid[RIGHT_TID_APSID] = x_aid[LEFT_TID_APSID] + nameWidth;

		x_aid[RIGHT_R_AID] = x_aid[RIGHT_TID_APSID] + aidWidth;
		x_aid[RIGHT_R_ARC] = x_aid[RIGHT_R_AID] + radius;

		// For TID/APSID boxes without AID text boxes
		x_no_aid[LEFT_LB_ARC] = leftInset;
		x_no_aid[RIGHT_LB_ARC] = x_no_aid[LEFT_LB_ARC] + radius;
		x_no_aid[LEFT_L_ARC] = x_no_aid[RIGHT_LB_ARC] + leftHorizGap;
		x_no_aid[LEFT_L_AID] = x_no_aid[LEFT_L_ARC] + radius;

		// Without AIDs, the TID/APSID box starts where the left AID box would start, removing
		// aidWidth from the row.
		x_no_aid[LEFT_TID_APSID] = x_no_aid[LEFT_L_AID];
		// Do not move insert rhombus; it's centered under TIDs;
		x_no_aid[LEFT_INSERT] = x_no_aid[LEFT_TID_APSID]
				+ (nameWidth - insertHeight) / 2;
		x_no_aid[MID_INSERT] = x_no_aid[LEFT_INSERT] + insertHeight / 2;
		x_no_aid[RIGHT_INSERT] = x_no_aid[LEFT_INSERT] + insertHeight;
		x_no_aid[RIGHT_TID_APSID] = x_no_aid[LEFT_TID_APSID] + nameWidth;

		x_no_aid[RIGHT_R_AID] = x_no_aid[RIGHT_TID_APSID];
		x_no_aid[RIGHT_R_ARC] = x_no_aid[RIGHT_R_AID] + radius;

		// Adds a right margin equal to leftInset, plus one pixel so the right-most stroke is not
		// clipped. The same extra pixel is added to height.
		width_aid = x_aid[RIGHT_R_ARC] + leftInset + 1;
		height = y[BOT_CELL] + 1;
		dimension_aid = new Dimension(width_aid, height);

		width_no_aid = x_no_aid[RIGHT_R_ARC] + leftInset + 1;
		dimension_no_aid = new Dimension(width_no_aid, height);
	}

	static {
		computeLayout();
	}

	// The bounds of insert lozenge
	public static boolean isInInsertLozenge(int x_coord, int y_coord) {
		if (x_coord >= x_aid[LEFT_INSERT] - 1
				&& x_coord <= x_aid[RIGHT_INSERT] + 1
				&& y_coord >= y[TOP_INSERT] - 1
				&& y_coord <= y[BOT_INSERT] + 1) {
			return true;
		}
		return false;
	}

	// Bounds of the node itself
	public static boolean isInNodeRect(int x_coord, int y_coord) {
		if ((x_coord >= x_aid[LEFT_TID_APSID] && x_coord <= x_aid[RIGHT_TID_APSID])
				&& (y_coord >= y[TOP_TID] && y_coord <= y[BOT_APSID])) {
			return true;
		} else if ((x_coord >= x_aid[LEFT_L_AID] && x_coord <= x_aid[RIGHT_R_AID])
				&& (y_coord >= y[TOP_AID] && y_coord <= y[BOT_AID])) {
			return true;
		}
		return false;
	}

	// Width to set column
	public static int getWidth(boolean showAIDs) {
		return showAIDs ? width_aid : width_no_aid;
	}

	/**
	 * Creates the linked node component.
	 * 
	 * @param - boolean showAIDs - Indicates if AID's should be drawn.
	 * @param - boolean showInsertIcon - Indicates if the insert icon should be
	 *        drawn.
	 * @param - JTable table - the table whose cell is being rendered.
	 * @param - Object value - the value to assign to the cell.
	 * @param - boolean isSelected - true if cell is selected.
	 * @param - boolean hasFocus - true if cell has focus.
	 * @param - int row - the row of the cell being drawn
	 * @param - int column - the column of the cell being drawn
	 * @param - boolean isRectHighlighted - true if the node rectangles are
	 *        highlighted.
	 * @param - boolean isInsertLozengeHighlighted - true if the insert icon is
	 *        highlighted.
	 */
	LinkedNodeComponent(boolean showAIDs, boolean showInsertIcon,
			JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column, boolean isRectHighlighted,
			boolean isInsertLozengeHighlighted) {

		this.isValueDefined = (value != null);
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.isSelected = isSelected;
		this.isRectHighlighted = isRectHighlighted;
		this.isInsertLozengeHighlighted = isInsertLozengeHighlighted;
		this.isFirstRow = (row == 0);
		// Row height must equal the layout height plus the margin so the vertical lines meet
		// across rows. It is set only when different, so rendering an already-sized table does not
		// call setRowHeight again.
		this.isLastRow = (row + 1 == table.getModel().getRowCount());
		this.rowMargin = table.getRowMargin();

		int tableRowHeight = (height + rowMargin);
		if (tableRowHeight != table.getRowHeight()) {
			table.setRowHeight(tableRowHeight);
		}

		// store table's foreground and background colors
		this.backgroundColor = table.getBackground();
		this.selectionForegroundColor = table.getSelectionForeground();
		final Color selectionBackground = table.getSelectionBackground();

		// set the background color for this renderer (component)
		if (isSelected) {
			setBackground(selectionBackground);
		} else {
			setBackground(backgroundColor);
		}

		// cast the value to PortTableWrapper
		if (!(value instanceof PortTableWrapper)) {
			this.isValueDefined = false;
			return;
		}

		this.wrapper = (PortTableWrapper) value;
		// add the tool tip text using the "toString()" method of the wrapper
		this.setToolTipText(wrapper.toString());

		Port portToNext = wrapper.getPort();
		// A wrapper without a port counts as undefined, so drawNodes skips all boxes and only the
		// dashed placeholder line and the connections are drawn.
		this.isValueDefined = (portToNext != null);
		if (portToNext == null) {
			return;
		}

		toNextAid = portToNext.getDisplayString();

		Port portToPrev = portToNext.getOppositePort();
		if (portToPrev != null) {
			toPrevAid = portToPrev.getDisplayString();
		}

		Node aNode = portToNext.getNode();

		if (aNode != null) {
			tid = aNode.getName();
			NodeExtentionInterface extNode = aNode.getDomainExtention();
			// Only BLSR extensions supply an APSID. Otherwise apsid stays empty and drawString
			// skips it.
			if (extNode instanceof BLSRNode) {
				apsid = bundle.getStringSafely("PREFIX.APSID")
						+ ((BLSRNode) extNode).getAPSID();
			}
		}
	}

	public Dimension getPreferredSize() {
		return showAIDs ? dimension_aid : dimension_no_aid;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// prepare Graphics2D object
		Graphics2D g2d = (Graphics2D) g;
		// Saved before any drawing, so the helpers can restore colour and stroke after each
		// change, and matched borders and text use the original colour.
		this.originalGraphicColor = g.getColor();
		this.originalStroke = g2d.getStroke();

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// The order of the following rendering decides on the concerning
		// intersection effects.
		this.drawConnections(g2d);
		this.drawNodes(g2d);
	}

	/**
	 * Renders connection lines between nodes and also between rings. 5 kinds of
	 * connections involved in 4 types of rendering: 1. Left-far connection ---
	 * Can't distinguish top and bottom lines. 2. Left-near connections --- The
	 * top/bottom connection. 3. Right-far connection --- Can't distinguish top
	 * and bottom lines. 4. RTN connections --- The RTN for top 5. RTN
	 * connections --- The RTN for bottom.
	 */
	private void drawConnections(Graphics2D g2d) {
		// Points to either x_aid[] or x_no_aid[].
		int[] x = this.showAIDs ? x_aid : x_no_aid;

		if (this.isSelected) {
			g2d.setColor(selectionForegroundColor);
		}

		// Draw the far-left connections between rings.
		if (!this.isLastRow && !this.isFirstRow) {
			// Draw the top and bottom line simultaneously.
			g2d
					.drawLine(x[LEFT_LB_ARC], 0, x[LEFT_LB_ARC],
							y[BOT_CELL]);
		}
		if (this.isFirstRow) {
			// Draw the top-left line for the physical ring
			g2d.drawLine(x[RIGHT_LB_ARC], y[BOT_TID], x[LEFT_L_AID],
					y[BOT_TID]);
			// Draw the top-left arc
			g2d.drawArc(x[LEFT_LB_ARC], y[BOT_TID], diameter, diameter,
					90, 90);
			// Draw the top line for the connection between it and the one
			// located on the next row, if any.
			if (!this.isLastRow) {
				g2d.drawLine(x[LEFT_LB_ARC], y[BOT_TID] + radius,
						x[LEFT_LB_ARC], y[BOT_CELL]);
			}
		}

		if (this.isLastRow) {
			// Draw the bottom-left line for the physical ring
			g2d.drawLine(x[RIGHT_LB_ARC], y[Y_RTN_LINE], x[LEFT_L_AID],
					y[Y_RTN_LINE]);
			// Draw the bottom-left arc
			g2d.drawArc(x[LEFT_LB_ARC], y[Y_RTN_LINE] - diameter,
					diameter, diameter, 180, 90);
			// Draw the top line for the connection between it and the one
			// located on the previous row, if any.
			if (!this.isFirstRow) {
				g2d.drawLine(x[LEFT_LB_ARC], 0, x[LEFT_LB_ARC], y[Y_RTN_LINE]
						- radius);
			}
		}

		// Dashed stroke marks an empty slot along the TID/APSID boundary. It is left active for
		// the return line and arcs drawn below, and is only restored at the end.
		if (!this.isValueDefined) {
			g2d.setStroke(dashedStroke);
			g2d.drawLine(x[LEFT_L_AID], y[BOT_TID], x[RIGHT_R_AID],
					y[BOT_TID]);
		}

		// Draw the connections, including:
		// top-right to bottom-right arc and line
		g2d.drawLine(x[LEFT_L_AID], y[Y_RTN_LINE], x[RIGHT_R_AID],
				y[Y_RTN_LINE]);
		// Half-circle on the right joins the top line (BOT_TID) to the return line. Its height
		// equals diameter, which is the distance between them.
		g2d.drawArc(x[RIGHT_R_AID] - radius, y[BOT_TID], diameter,
				diameter, 90, -180);

		// Draw the RTN connections
		// top-left arc
		final int interCellDiameter = y[BOT_CELL] - y[Y_RTN_LINE] + y[BOT_TID]
				+ 1 + rowMargin;
		if (!this.isLastRow) {
			g2d.drawArc(x[LEFT_L_ARC], y[Y_RTN_LINE], diameter,
					interCellDiameter, 90, 180);
		}
		if (!this.isFirstRow) {
			g2d.drawArc(x[LEFT_L_ARC], y[BOT_TID] - interCellDiameter, diameter,
					interCellDiameter, 90, 180);
		}

		// Restore the graphics to prevent side-effects
		g2d.setColor(this.originalGraphicColor);
		g2d.setStroke(this.originalStroke);
	}

	// Renders tl1 objects on top of existing background
	private void drawNodes(Graphics2D g2d) {
		// No nodes to be drawn if no node is assigned.
		if (!this.isValueDefined) {
			return;
		}

		// Points to either x_aid[] or x_no_aid[].
		final int[] x = this.showAIDs ? x_aid : x_no_aid;

		final float cornerRadius = 4.0f;
		RoundRectangle2D.Float tidRect = new RoundRectangle2D.Float(
				x[LEFT_TID_APSID], y[TOP_TID], nameWidth, this.textBoxHeight,
				cornerRadius, cornerRadius);
		RoundRectangle2D.Float apsidRect = new RoundRectangle2D.Float(
				x[LEFT_TID_APSID], y[TOP_APSID], nameWidth, this.textBoxHeight,
				cornerRadius, cornerRadius);
		RoundRectangle2D.Float toPrevAidRect = new RoundRectangle2D.Float(
				x[LEFT_L_AID], y[TOP_AID], aidWidth, this.textBoxHeight,
				cornerRadius, cornerRadius);
		RoundRectangle2D.Float toNextAidRect = new RoundRectangle2D.Float(
				x[LEFT_R_AID], y[TOP_AID], aidWidth, this.textBoxHeight,
				cornerRadius, cornerRadius);

		// Boxes grow by two pixels outward when highlighted. The AID boxes grow on their outer
		// sides, and the APSID box only at the bottom, so shared edges stay aligned.
		if (this.isRectHighlighted) {
			tidRect.y -= 2;
			tidRect.height += 2;
			apsidRect.height += 2;
			toPrevAidRect.y -= 2;
			toPrevAidRect.height += 4;
			toNextAidRect.y -= 2;
			toNextAidRect.height += 4;
			toNextAidRect.width += 2;
			toPrevAidRect.x -= 2;
			toPrevAidRect.width += 2;
		}

		// Mismatch types used to draw the rectangles, including TID, APSID,
		// toPrevAID and toNextAID.
		MismatchType apsidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL
				: (wrapper.isApsidMismatched() ? MismatchType.CRITICAL
						: MismatchType.NONE);

		MismatchType tidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL
				: (wrapper.isTidMismatched() ? MismatchType.LESSER
						: MismatchType.NONE);

		MismatchType toPrevAidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL
				: (wrapper.isToPrevAidMismatched() ? MismatchType.LESSER
						: MismatchType.NONE);

		MismatchType toNextAidMismatchType = wrapper.isNodeMismatched() ? MismatchType.CRITICAL
				: (wrapper.isToNextAidMismatched() ? MismatchType.LESSER
						: MismatchType.NONE);

		// Fill the rounded rectangles according to their mismatch types
		this.fillRectangle(g2d, apsidRect, backgroundColor,
				apsidMismatchType);

		if (this.showAIDs) {
			this.fillRectangle(g2d, toPrevAidRect, backgroundColor,
					toPrevAidMismatchType);
			this.fillRectangle(g2d, toNextAidRect, backgroundColor,
					toNextAidMismatchType);
		}

		// The TID rectangle always uses its own fill color.
		this.fillRectangle(g2d, tidRect, TID_FILL_COLOR,
				MismatchType.NONE);

		// Draw the borders of matched rectangles first, so that mismatched
		// borders are drawn on top of them.
		if (this.showAIDs && !wrapper.isToNextAidMismatched()) {
			this.drawRectangle(g2d, toNextAidRect, originalGraphicColor,
					toNextAidMismatchType);
		}
		if (this.showAIDs && !wrapper.isToPrevAidMismatched()) {
			this.drawRectangle(g2d, toPrevAidRect, originalGraphicColor,
					toPrevAidMismatchType);
		}

		if (!wrapper.isTidMismatched()) {
			this.drawRectangle(g2d, tidRect, originalGraphicColor,
					tidMismatchType);
		}

		if (!wrapper.isApsidMismatched()) {
			this.drawRectangle(g2d, apsidRect, originalGraphicColor,
					apsidMismatchType);
		}

		if (this.showAIDs && wrapper.isToNextAidMismatched()) {
			this.drawRectangle(g2d, toNextAidRect, originalGraphicColor,
					toNextAidMismatchType);
		}

		if (this.showAIDs && wrapper.isToPrevAidMismatched()) {
			this.drawRectangle(g2d, toPrevAidRect, originalGraphicColor,
					toPrevAidMismatchType);
		}

		if (wrapper.isTidMismatched()) {
			this.drawRectangle(g2d, tidRect, originalGraphicColor,
					tidMismatchType);
		}

		if (wrapper.isApsidMismatched()) {
			this.drawRectangle(g2d, apsidRect, originalGraphicColor,
					apsidMismatchType);
		}

		// Draw the string in top and bottom cells
		// Set the TID rectangle in bold
		// Use the registered previous font as restore
		Font originalFont = g2d.getFont();
		Font boldFont = originalFont.deriveFont(Font.BOLD);
		g2d.setFont(boldFont);
		this.drawString(g2d, boldMetrics, tid, tidRect, originalGraphicColor,
				tidMismatchType);
		// Restore original font for rendering APSID and AID
		g2d.setFont(originalFont);
		this.drawString(g2d, metrics, this.apsid, apsidRect,
				originalGraphicColor, apsidMismatchType);
		if (this.showAIDs) {
			this.drawString(g2d, metrics, this.toPrevAid, toPrevAidRect,
					originalGraphicColor, toPrevAidMismatchType);
			this.drawString(g2d, metrics, this.toNextAid, toNextAidRect,
					originalGraphicColor, toNextAidMismatchType);
		}

		this.drawAndFillInsertIcon(g2d);
	}

	/**
	 * Draws the insert symbol and fills its background.
	 */
	private void drawAndFillInsertIcon(Graphics2D g2d) {
		if (!this.showInsertIcon) {
			return;
		}

		// Points to either x_aid[] or x_no_aid[].
		final int[] x = this.showAIDs ? x_aid : x_no_aid;
		int[] xPoints = { x[MID_INSERT], x[LEFT_INSERT], x[MID_INSERT],
				x[RIGHT_INSERT] };
		int[] yPoints = { y[TOP_INSERT], y[Y_RTN_LINE], y[BOT_INSERT],
				y[Y_RTN_LINE] };

		Color fillColor = this.backgroundColor;
		if (this.isInsertLozengeHighlighted) {
			fillColor = HIGHLIGHT_COLOR;
			// Enlarge the lozenge when highlighted
			xPoints = new int[] { x[MID_INSERT],
					x[LEFT_INSERT] - 2, x[MID_INSERT], x[RIGHT_INSERT] + 2 };
			yPoints = new int[] { y[TOP_INSERT] - 2,
					y[Y_RTN_LINE], y[BOT_INSERT] + 2, y[Y_RTN_LINE] };
		}

		// Draw and fill the polygon
		g2d.setColor(fillColor);
		g2d.fillPolygon(xPoints, yPoints, 4);
		g2d.setColor(this.originalGraphicColor);
		g2d.drawPolygon(xPoints, yPoints, 4);
	}

	/**
	 * Fills the rectangle with the suited color decided by its status.
	 * 
	 * @param g2d
	 * @param rect
	 * @param matchedColor
	 * @param mType
	 */
	private void fillRectangle(Graphics2D g2d, Shape rect, Color matchedColor,
			MismatchType mType) {
		// A default clause is not needed: NONE keeps matchedColor. The fill colour constants are
		// null, so mismatched boxes fall back to the table background.
		Color fillColor = matchedColor;
		switch (mType) {
		case LESSER:
			fillColor = LESSER_FILL_COLOR;
			break;
		case CRITICAL:
			fillColor = CRITICAL_FILL_COLOR;
			break;
		}
		// If no color is decided for lesser or critical, use this color.
		if (fillColor == null) {
			fillColor = backgroundColor;
		}

		// Use the highlight color if the rectangle is highlighted.
		if (this.isRectHighlighted) {
			fillColor = HIGHLIGHT_COLOR;
		}

		// Fill it.
		g2d.setColor(fillColor);
		g2d.fill(rect);
		// Restore original color
		g2d.setColor(this.originalGraphicColor);
	}

	/**
	 * Draws the border of rectangle, with a thicker colored stroke when
	 * mismatched.
	 * 
	 * @param g2d
	 * @param rect
	 * @param matchedColor
	 * @param mType
	 */
	private void drawRectangle(Graphics2D g2d, Shape rect,
			Color matchedColor, MismatchType mType) {
		Color drawColor = matchedColor;
		switch (mType) {
		case LESSER:
			drawColor = LESSER_BORDER_COLOR;
			break;
		case CRITICAL:
			drawColor = CRITICAL_BORDER_COLOR;
			break;
		}
		if (drawColor == null) {
			drawColor = originalGraphicColor;
		}

		// Only mismatched borders use the two-pixel stroke. Matched borders keep the stroke that
		// was current at paint start.
		if (MismatchType.NONE != mType) {
			g2d.setStroke(borderStroke);
		}

		g2d.setColor(drawColor);
		// Draw the border of the rectangle.
		g2d.draw(rect);

		// Reset the stroke to original definition and color.
		g2d.setStroke(originalStroke);
		g2d.setColor(originalGraphicColor);
	}

	/**
	 * Draws and underlines the string if it is in unmatched status.
	 * 
	 * @param g2d
	 * @param theMetrics
	 * @param text
	 * @param rect
	 * @param matchedColor
	 * @param mType
	 */
	private void drawString(Graphics2D g2d, FontMetrics theMetrics, String text,
			Shape rect, Color matchedColor, MismatchType mType) {
		// An empty or null text draws nothing, not even an underline.
		if (text == null || text.length() == 0) {
			return;
		}

		Color drawColor = matchedColor;
		switch (mType) {
		case LESSER:
			drawColor = LESSER_TEXT_COLOR;
			break;
		case CRITICAL:
			drawColor = CRITICAL_TEXT_COLOR;
			break;
		}
		if (drawColor == null) {
			drawColor = originalGraphicColor;
		}

		final Rectangle rectBounds = rect.getBounds();
		final int textWidth = theMetrics.stringWidth(text);
		// Centring uses integer division. For example, a box at y 4 with height 21, ascent 12 and
		// descent 3 gives a baseline of 4 + (21 + 12 - 3) / 2 = 19. Text wider than the box starts
		// left of it.
		int start = rectBounds.x + (rectBounds.width - textWidth) / 2;
		int baseLine = rectBounds.y + (rectBounds.height + ascent - descent)
				/ 2;

		// Draw the string itself.
		g2d.setColor(drawColor);
		g2d.drawString(text, start, baseLine);

		// Mismatch is also shown by an underline, since the text colour constants are null and
		// fall back to the original colour.
		if (MismatchType.NONE != mType) {
			drawColor = null;
			switch (mType) {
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

			// The value 1 is set by experience.
			g2d.drawLine(start, baseLine + descent - 1, start + textWidth,
					baseLine + descent - 1);
		}

		// Reset the stroke to original definition and color.
		g2d.setStroke(originalStroke);
		g2d.setColor(originalGraphicColor);
	}
}
