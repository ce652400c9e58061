/*
 * Draws one JTable cell as a JPanel that shows a node's TID box, its APSID box and, optionally,
 * AID boxes for the ports on either side. The connecting lines and arcs join across consecutive
 * rows so that the whole column forms one closed loop. The static initializer measures fonts once
 * and fills shared x and y coordinate arrays, which every instance and the static hit tests use.
 * The constructor takes the cell's state from the table and from a PortTableWrapper value, then
 * paint draws the connections first and the node boxes on top. Mismatch flags on the wrapper
 * choose the border, fill and underline colours for each box.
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

public class LinkedNodeComponent extends JPanel implements
		MultiNodesBLSRResource {

	private static final long serialVersionUID = 1L;

	/**
	 * Severity of a field's difference from its siblings; CRITICAL is also used for every field
	 * when the whole node is mismatched.
	 */
	enum MismatchType {
		NONE, LESSER, CRITICAL
	};

	// Stroke to draw the line of a cell without a defined value.
	private static final float dash1[] = { 10.0f };
	/**
	 * Dashes and gaps are 10 units each; while set, this stroke affects every connection line
	 * drawn after it in the cell.
	 */
	private static final BasicStroke dashedStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);

	// Stroke to draw the border of mismatched rectangles with.
	private static final BasicStroke borderStroke = new BasicStroke(2.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f);

	// Stroke to draw underline under text that doesn't match.
	private static final BasicStroke underlineStroke = new BasicStroke(1.5f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f);

	// Colors...
	private Color HIGHLIGHT_COLOR = new Color(239, 239, 255);
	/**
	 * A null fill colour makes fillRectangle fall back to the table background, so mismatched
	 * boxes lose their grey fill and show their severity through border and underline only.
	 */
	private static final Color CRITICAL_FILL_COLOR = null;
	private static final Color LESSER_FILL_COLOR = null;
	private static final Color TID_FILL_COLOR = new Color(224, 224, 224);

	private static final Color CRITICAL_BORDER_COLOR = Color.RED;
	private static final Color LESSER_BORDER_COLOR = new Color(255, 128, 0);

	/**
	 * Null text colours make drawString fall back to the colour the Graphics had when paint
	 * started.
	 */
	private static final Color CRITICAL_TEXT_COLOR = null;
	private static final Color LESSER_TEXT_COLOR = null;

	/**
	 * Underlines reuse the border colours so a mismatched box and its text share one colour.
	 */
	private static final Color CRITICAL_UNDERLINE_COLOR = CRITICAL_BORDER_COLOR;
	private static final Color LESSER_UNDERLINE_COLOR = LESSER_BORDER_COLOR;

	// Values that describe the look of the rendered node...

	private static int width_aid;
	/**
	 * Every layout field below is static, is written once by computeLayout and is read by all
	 * instances.
	 */
	private static int width_no_aid;
	private static int height;

	/**
	 * Taken from a JLabel's default font; box widths and text centring use these metrics, not the
	 * font that is active at paint time.
	 */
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
	 * Indexes into x_aid and x_no_aid, naming column boundaries from left to right.
	 */
	private static int LEFT_LB_ARC = 0;
	private static int RIGHT_LB_ARC = 1;
	private static int LEFT_L_ARC = 2;
	private static int LEFT_L_AID = 3;
	private static int LEFT_TID_APSID = 4;

	/**
	 * The left AID box ends where the node boxes begin, so both names share one index.
	 */
	private static int RIGHT_L_AID = LEFT_TID_APSID;

	private static int LEFT_INSERT = 5;
	private static int MID_INSERT = 6;
	private static int RIGHT_INSERT = 7;

	private static int RIGHT_TID_APSID = 8;
	/**
	 * The right AID box begins where the node boxes end, so both names share one index.
	 */
	private static int LEFT_R_AID = RIGHT_TID_APSID;

	private static int RIGHT_R_AID = 9;
	private static int RIGHT_R_ARC = 10;
	private static int NUM_X_COOR = RIGHT_R_ARC + 1;

	/**
	 * Indexes into y; TOP_APSID and BOT_TID share the value 2, so the upper path line runs along
	 * the seam between the TID and APSID boxes.
	 */
	private static int TOP_TID = 0;
	private static int TOP_AID = 1;
	private static int TOP_APSID = 2;
	private static int BOT_TID = 2;
	private static int BOT_AID = 3;
	private static int BOT_APSID = 4;
	private static int TOP_INSERT = 5;
	private static int Y_RTN_LINE = 6;
	private static int BOT_INSERT = 7;
	private static int BOT_CELL = 8;
	private static int NUM_Y_COOR = BOT_CELL + 1;

	/**
	 * Two x layouts exist, with and without AID columns; both use the same y rows.
	 */
	private static int[] x_aid = new int[NUM_X_COOR];
	private static int[] x_no_aid = new int[NUM_X_COOR];
	private static int[] y = new int[NUM_Y_COOR];

	private static final String COLON_SEPARATOR = ": ";

	static {
		// Runs once at class load, so all cells share one layout for the whole session.
		computeLayout();
	}

	/**
	 * Builds all coordinates from insets and font metrics. For example, with a font height of 16,
	 * textBoxHeight is 22 and y runs 4, 15, 26, 37, 48, 53, 58, 63, 64; diameter is 58-26=32,
	 * radius is 16 and height is 65.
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

		textBoxHeight = metrics.getHeight() + 2 * cellInset;

		// Both box widths are fixed by measuring sample strings rather than real values, so longer
		// text spills outside its box.
		nameWidth = boldMetrics.stringWidth("WWWWWWWWWWWWWWWWWWWWWWW")
				+ 2 * cellInset;
		aidWidth = metrics.stringWidth("W: WW888-88-88-888") + 2 * cellInset;

		y[TOP_TID] = topGap;
		y[TOP_AID] = y[TOP_TID] + textBoxHeight / 2;
		y[TOP_APSID] = y[TOP_TID] + textBoxHeight;
		y[BOT_AID] = y[TOP_AID] + textBoxHeight;
		y[BOT_APSID] = y[TOP_APSID] + textBoxHeight;
		y[TOP_INSERT] = y[BOT_APSID] + (topGap + bottomGap);
		y[Y_RTN_LINE] = y[TOP_INSERT] + insertHeight / 2;
		y[BOT_INSERT] = y[TOP_INSERT] + insertHeight;
		y[BOT_CELL] = y[BOT_INSERT] + bottomGap;

		// The arc diameter equals the distance from the upper path line to the return line, so one
		// half-circle at the right end joins them exactly.
		diameter = y[Y_RTN_LINE] - y[TOP_APSID];
		radius = diameter / 2;

		// With radius 16, aidWidth 120 and nameWidth 260: 4, 20, 20, 36, 156, 281, 286, 291, 416,
		// 536, 552, giving width_aid 552+4+1=557.
		x_aid[LEFT_LB_ARC] = leftInset;
		x_aid[RIGHT_LB_ARC] = x_aid[LEFT_LB_ARC] + radius;
		x_aid[LEFT_L_ARC] = x_aid[RIGHT_LB_ARC] + leftHorizGap;
		x_aid[LEFT_L_AID] = x_aid[LEFT_L_ARC] + radius;
		x_aid[LEFT_TID_APSID] = x_aid[LEFT_L_AID] + aidWidth;
		x_aid[LEFT_INSERT] = x_aid[LEFT_TID_APSID]
				+ ((nameWidth - insertHeight) / 2);
		x_aid[MID_INSERT] = x_aid[LEFT_INSERT] + (insertHeight / 2);
		x_aid[RIGHT_INSERT] = x_aid[LEFT_INSERT] + insertHeight;
		x_aid[RIGHT_TID_APSID] = x_aid[LEFT_TID_APSID] + nameWidth;
		x_aid[RIGHT_R_AID] = x_aid[RIGHT_TID_APSID] + aidWidth;
		x_aid[RIGHT_R_ARC] = x_aid[RIGHT_R_AID] + radius;

		// Without AIDs, LEFT_TID_APSID equals LEFT_L_AID and RIGHT_R_AID equals RIGHT_TID_APSID,
		// so the AID columns have zero width; the example above gives width_no_aid 317.
		x_no_aid[LEFT_LB_ARC] = leftInset;
		x_no_aid[RIGHT_LB_ARC] = x_no_aid[LEFT_LB_ARC] + radius;
		x_no_aid[LEFT_L_ARC] = x_no_aid[RIGHT_LB_ARC] + leftHorizGap;
		x_no_aid[LEFT_L_AID] = x_no_aid[LEFT_L_ARC] + radius;
		x_no_aid[LEFT_TID_APSID] = x_no_aid[LEFT_L_AID];
		x_no_aid[LEFT_INSERT] = x_no_aid[LEFT_TID_APSID]
				+ ((nameWidth - insertHeight) / 2);
		x_no_aid[MID_INSERT] = x_no_aid[LEFT_INSERT] + (insertHeight / 2);
		x_no_aid[RIGHT_INSERT] = x_no_aid[LEFT_INSERT] + insertHeight;
		x_no_aid[RIGHT_TID_APSID] = x_no_aid[LEFT_TID_APSID] + nameWidth;
		x_no_aid[RIGHT_R_AID] = x_no_aid[RIGHT_TID_APSID];
		x_no_aid[RIGHT_R_ARC] = x_no_aid[RIGHT_R_AID] + radius;

		// Adds a right margin equal to leftInset, plus one pixel so the rightmost drawn column
		// fits inside the cell.
		width_aid = x_aid[RIGHT_R_ARC] + leftInset + 1;
		height = y[BOT_CELL] + 1;

		dimension_aid = new Dimension(width_aid, height);

		width_no_aid = x_no_aid[RIGHT_R_ARC] + leftInset + 1;
		dimension_no_aid = new Dimension(width_no_aid, height);
	}

	/* Hit tests against the layout with AIDs shown */
	static public boolean isInInsertLozenge(int x_coord, int y_coord) {

		// The test allows one pixel of slack on each side of the lozenge's bounding box.
		if ((x_coord >= (x_aid[LEFT_INSERT] - 1))
				&& (x_coord <= (x_aid[RIGHT_INSERT] + 1))
				&& (y_coord >= (y[TOP_INSERT] - 1))
				&& (y_coord <= (y[BOT_INSERT] + 1))) {
			return true;
		}
		return false;
	}

	/**
	 * The node area is the union of the TID/APSID column and the horizontal band through the AID
	 * boxes.
	 */
	static public boolean isInNodeRect(int x_coord, int y_coord) {

		if ((x_coord >= x_aid[LEFT_TID_APSID])
				&& (x_coord <= x_aid[RIGHT_TID_APSID])
				&& (y_coord >= y[TOP_TID]) && (y_coord <= y[BOT_APSID])) {
			return true;
		}

		if ((x_coord >= x_aid[LEFT_L_AID]) && (x_coord <= x_aid[RIGHT_R_AID])
				&& (y_coord >= y[TOP_AID]) && (y_coord <= y[BOT_AID])) {
			return true;
		}
		return false;
	}

	/**
	 * Callers can size a table column from the same layout that the cells use.
	 */
	public static int getWidth(boolean showAIDs) {

		return showAIDs ? width_aid : width_no_aid;
	}

	// Node being rendered...
	private String toPrevAid = "";
	/**
	 * Empty strings by default; drawString skips empty text, so an absent port or node simply
	 * leaves its box blank.
	 */
	private String toNextAid = "";
	private String tid = "";
	private String apsid = "";

	// Used to restore the graphics context between calls...
	private Color backgroundColor;
	/**
	 * Taken from the table in the constructor; the two fields that follow are captured at the
	 * start of each paint and restored after every drawing step.
	 */
	private Color selectionForegroundColor;
	private Color originalGraphicColor;
	private Stroke originalStroke;

	// Cell properties...
	private boolean isSelected = false;
	private boolean isFirstRow = false;
	private boolean isLastRow = false;
	private int rowMargin;

	private boolean showAIDs = true;
	private boolean showInsertIcon = true;
	private boolean isValueDefined = false;
	private boolean isRectHighlighted;
	private boolean isInsertLozengeHighlighted;

	private boolean showPortOrientation = true;
	/**
	 * Assigned only when the value is a PortTableWrapper; drawNodes reads it only when
	 * isValueDefined is true, which requires a wrapper with a non-null port.
	 */
	private PortTableWrapper wrapper;

	/**
	 * Only reads cell state and precomputes the text; all drawing happens later in paint.
	 */
	LinkedNodeComponent(boolean showAIDs, boolean showInsertIcon,
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column, boolean isRectHighlighted,
			boolean isInsertLozengeHighlighted, boolean showPortOrientation) {

		// A null value leaves the cell undefined, so only the dashed connections are drawn.
		isValueDefined = (value != null);
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.isSelected = isSelected;
		this.isRectHighlighted = isRectHighlighted;
		this.isInsertLozengeHighlighted = isInsertLozengeHighlighted;
		this.showPortOrientation = showPortOrientation;

		isFirstRow = (row == 0);
		// Uses the model's row count, so the loop closes on the last model row.
		isLastRow = (row + 1 == table.getModel().getRowCount());
		rowMargin = table.getRowMargin();

		// Forces every row to the fixed layout height; for example, height 65 with rowMargin 1
		// gives rows of 66. The row height is set only when it differs, to avoid a relayout on
		// each render.
		int tableRowHeight = height + rowMargin;
		if (tableRowHeight != table.getRowHeight())
			table.setRowHeight(tableRowHeight);

		backgroundColor = table.getBackground();
		selectionForegroundColor = table.getSelectionForeground();

		Color selectionBackground = table.getSelectionBackground();
		if (isSelected) {
			setBackground(selectionBackground);
		} else {
			setBackground(backgroundColor);
		}

		// Continue only if the value is a port wrapper.
		if (!(value instanceof PortTableWrapper)) {
			isValueDefined = false;
			return;
		}

		wrapper = (PortTableWrapper) value;
		// The tooltip is the wrapper's own text, so it is set even when the wrapper holds no port.
		setToolTipText(wrapper.toString());

		// The value contains a port...
		Port portToNext = wrapper.getPort();
		isValueDefined = (portToNext != null);
		if (portToNext == null) {
			return;
		}
		// The wrapper's port supplies the AID shown on the right; its opposite port supplies the
		// AID on the left.
		toNextAid = getAid(portToNext);

		Port portToPrev = portToNext.getOppositePort();
		if (portToPrev != null) {
			toPrevAid = getAid(portToPrev);
		}

		Node aNode = portToNext.getNode();

		if (aNode != null) {
			// The TID text is the node type and name joined by ": ".
			tid = aNode.getNodeType() + COLON_SEPARATOR + aNode.getName();
			NodeExtentionInterface extNode = aNode.getDomainExtention();

			// An APSID line appears only for nodes whose domain extension is a BLSRNode; otherwise
			// apsid stays empty.
			if (extNode instanceof BLSRNode) {
				apsid = bundle.getStringSafely("PREFIX.APSID")
						+ ((BLSRNode) extNode).getAPSID();
				PortExtentionInterface domainExtention = portToNext
						.getDomainExtention();
			}
		}
	}

	/**
	 * Matches the static layout chosen by showAIDs, so the cell width follows the AID setting.
	 */
	public Dimension getPreferredSize() {
		return showAIDs ? dimension_aid : dimension_no_aid;
	}

	/**
	 * Painting the connections first lets the box fills cover the path where it passes under the
	 * boxes.
	 */
	public void paint(Graphics g) {
		super.paint(g); // Call the background paint() method...

		Graphics2D g2d = (Graphics2D) g;
		originalGraphicColor = g.getColor();
		originalStroke = g2d.getStroke();
		g2d
				.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);

		drawConnections(g2d);
		drawNodes(g2d);
	}

	// drawConnections()---------------------------------------------------
	private void drawConnections(Graphics2D g2d) {

		// When rendering an element we draw the line for the adjacent node on
		// the left and the line to the destination node on the right.

		// Select the proper starting x coor based on the table cell width...
		int[] x = (showAIDs ? x_aid : x_no_aid);

		// The selection foreground keeps the path visible over the selection background.
		if (isSelected)
			g2d.setColor(selectionForegroundColor);

		// Middle rows carry the outer return path straight through, top to bottom, at the left
		// edge.
		if ((!isLastRow) && (!isFirstRow)) {
			g2d.drawLine(x[LEFT_LB_ARC], 0, x[LEFT_LB_ARC], y[BOT_CELL]);
		}

		// Draw the left line-bottom corner arc and the connecting horizontal
		// line if this is the first row...
		if (isFirstRow) {
			// In the first row, the upper path line turns down through a quarter arc into the
			// outer left line.
			g2d.drawLine(x[RIGHT_LB_ARC], y[BOT_TID], x[LEFT_L_AID],
					y[BOT_TID]);
			// This is the top-left quarter of a circle, running from (RIGHT_LB_ARC, BOT_TID) to
			// (LEFT_LB_ARC, BOT_TID+radius).
			g2d.drawArc(x[LEFT_LB_ARC], y[BOT_TID], diameter, diameter, 90, 90);

			if (!isLastRow) {
				g2d.drawLine(x[LEFT_LB_ARC], y[BOT_TID] + radius, x[LEFT_LB_ARC],
						y[BOT_CELL]);
			}
		}

		// Draw the left line-top corner arc and the connecting horizontal line
		// if this is the
		// last row...
		if (isLastRow) {
			// In the last row, the return line turns up through a quarter arc into the outer left
			// line.
			g2d.drawLine(x[RIGHT_LB_ARC], y[Y_RTN_LINE], x[LEFT_L_AID],
					y[Y_RTN_LINE]);
			// This is the bottom-left quarter, ending at (RIGHT_LB_ARC, Y_RTN_LINE). With a single
			// row, both quarters meet at BOT_TID+radius (26+16=42=58-16) and close the loop inside
			// one cell.
			g2d.drawArc(x[LEFT_LB_ARC], y[Y_RTN_LINE] - diameter, diameter,
					diameter, 180, 90);

			if (!isFirstRow) {
				g2d.drawLine(x[LEFT_LB_ARC], 0, x[LEFT_LB_ARC], y[Y_RTN_LINE]
						- radius);
			}
		}

		// Draw the line used to close the loop back to the first node...
		if (!isValueDefined) {
			// The value of the cell is not defined so draw a dashed line...
			g2d.setStroke(dashedStroke);
			// For a defined value the boxes stand in for this upper segment; only empty cells draw
			// it, dashed.
			g2d.drawLine(x[LEFT_L_AID], y[BOT_TID], x[RIGHT_R_AID], y[BOT_TID]);
		}
		// The stroke may still be dashed here, so an empty cell's return line and arcs are dashed
		// too.
		g2d.drawLine(x[LEFT_L_AID], y[Y_RTN_LINE], x[RIGHT_R_AID],
				y[Y_RTN_LINE]);
		// This right half-circle joins the upper line at BOT_TID to the return line at
		// BOT_TID+diameter, which equals Y_RTN_LINE.
		g2d
				.drawArc(x[RIGHT_R_AID] - radius, y[BOT_TID], diameter,
						diameter, 90, -180);

		// Draw the arcs for the line to the adjacent nodes...
		int interCellDiameter = y[BOT_CELL] - y[Y_RTN_LINE] + y[BOT_TID] + 1
				+ rowMargin;

		// Connect to the next node on the left and turn to the right...
		if (!isLastRow) {
			// interCellDiameter spans from this row's return line to the next row's upper line:
			// (65-58)+1+26=34 in the example. The previous row draws the same half-ellipse shifted
			// up by one row height, so the two halves meet.
			g2d.drawArc(x[LEFT_L_ARC], y[Y_RTN_LINE], diameter,
					interCellDiameter, 90, 180);
		}

		// Connect to the previous node on the left and turn to the right...
		if (!isFirstRow) {
			g2d.drawArc(x[LEFT_L_ARC], y[BOT_TID] - interCellDiameter,
					diameter, interCellDiameter, 90, 180);
		}

		// Restores both colour and stroke so that drawNodes starts from the original state.
		g2d.setColor(originalGraphicColor);
		g2d.setStroke(originalStroke);
	}

	// drawNodes()--------------------------------------------------------
	private void drawNodes(Graphics2D g2d) {

		// Don't attempt to draw the node since the value is undefined...
		if (!isValueDefined)
			return;

		// Each box is placed from the same x layout that drawConnections uses, so boxes sit on the
		// path.
		int[] x = (showAIDs ? x_aid : x_no_aid);

		// Draw the rectangles for the node...
		float cornerRadius = 4.0f;
		// The four boxes share edges: the TID box ends where the APSID box starts, and each AID
		// box touches the node column.
		Shape tidRect = new RoundRectangle2D.Float(x[LEFT_TID_APSID], y[TOP_TID],
				nameWidth, textBoxHeight, cornerRadius, cornerRadius);
		Shape apsidRect = new RoundRectangle2D.Float(x[LEFT_TID_APSID], y[TOP_APSID],
				nameWidth, textBoxHeight, cornerRadius, cornerRadius);
		Shape toPrevAidRect = new RoundRectangle2D.Float(x[LEFT_L_AID], y[TOP_AID],
				aidWidth, textBoxHeight, cornerRadius, cornerRadius);
		// If highlighted, each box grows by two pixels on its outer sides only. The TID box grows
		// upward, the APSID box downward, and the AID boxes vertically and away from the node
		// column, so the shared edges stay in place.
		Shape toNextAidRect = new RoundRectangle2D.Float(x[LEFT_R_AID], y[TOP_AID],
				aidWidth, textBoxHeight, cornerRadius, cornerRadius);

		// If rectangle is highlighted then expand the size of it...
		if (isRectHighlighted) {
			((RoundRectangle2D.Float) tidRect).y = ((RoundRectangle2D.Float) tidRect).y - 2;
			((RoundRectangle2D.Float) tidRect).height = ((RoundRectangle2D.Float) tidRect).height + 2;

			((RoundRectangle2D.Float) apsidRect).height = ((RoundRectangle2D.Float) apsidRect).height + 2;

			((RoundRectangle2D.Float) toPrevAidRect).y = ((RoundRectangle2D.Float) toPrevAidRect).y - 2;
			((RoundRectangle2D.Float) toPrevAidRect).height = ((RoundRectangle2D.Float) toPrevAidRect).height + 4;
			((RoundRectangle2D.Float) toPrevAidRect).x = ((RoundRectangle2D.Float) toPrevAidRect).x - 2;
			((RoundRectangle2D.Float) toPrevAidRect).width = ((RoundRectangle2D.Float) toPrevAidRect).width + 2;

			((RoundRectangle2D.Float) toNextAidRect).y = ((RoundRectangle2D.Float) toNextAidRect).y - 2;
			((RoundRectangle2D.Float) toNextAidRect).height = ((RoundRectangle2D.Float) toNextAidRect).height + 4;
			((RoundRectangle2D.Float) toNextAidRect).width = ((RoundRectangle2D.Float) toNextAidRect).width + 2;
		}

		// Figure out the field's highlighting relative to their siblings...
		MismatchType apsidMismatchType = wrapper
				.isNodeMismatched() ? MismatchType.CRITICAL
				: wrapper.isApsidMismatched() ? MismatchType.CRITICAL
						: MismatchType.NONE;
		// As for the APSID above, a whole-node mismatch forces CRITICAL; here a mismatch of this
		// field alone is only LESSER, while an APSID mismatch alone is CRITICAL.
		MismatchType tidMismatchType = wrapper
				.isNodeMismatched() ? MismatchType.CRITICAL
				: wrapper.isTidMismatched() ? MismatchType.LESSER
						: MismatchType.NONE;
		MismatchType toPrevAidMismatchType = wrapper
				.isNodeMismatched() ? MismatchType.CRITICAL
				: wrapper.isToPrevAidMismatched() ? MismatchType.LESSER
						: MismatchType.NONE;
		MismatchType toNextAidMismatchType = wrapper
				.isNodeMismatched() ? MismatchType.CRITICAL
				: wrapper.isToNextAidMismatched() ? MismatchType.LESSER
						: MismatchType.NONE;

		// All fills come before any border, so a later fill cannot paint over a neighbour's
		// border.
		fillRectangle(g2d, apsidRect, TID_FILL_COLOR, apsidMismatchType);
		if (showAIDs) {
			fillRectangle(g2d, toPrevAidRect, backgroundColor,
					toPrevAidMismatchType);
			fillRectangle(g2d, toNextAidRect, backgroundColor,
					toNextAidMismatchType);
		}
		// The TID fill always uses NONE, so it stays grey, or the highlight colour, even when
		// mismatched.
		fillRectangle(g2d, tidRect, TID_FILL_COLOR, MismatchType.NONE);

		// Draw to next AID and to prev AID rectangle border unless they are
		// mismatched. Unless they are mismatched in which case we must draw
		// after the matching ones...
		if (showAIDs && !wrapper.isToNextAidMismatched()) {
			// Matched borders go first so that the thicker coloured borders of mismatched boxes
			// are drawn over the shared edges.
			drawRectangle(g2d, toNextAidRect, originalGraphicColor,
					toNextAidMismatchType);
		}
		if (showAIDs && !wrapper.isToPrevAidMismatched()) {
			drawRectangle(g2d, toPrevAidRect, originalGraphicColor,
					toPrevAidMismatchType);
		}

		// When the node as a whole is mismatched but the TID alone is not, this pass still draws
		// the border as CRITICAL.
		if (!wrapper.isTidMismatched()) {
			drawRectangle(g2d, tidRect, originalGraphicColor, tidMismatchType);
		}

		if (!wrapper.isApsidMismatched()) {
			drawRectangle(g2d, apsidRect, originalGraphicColor, apsidMismatchType);
		}

		// Draw mismatched rectangals last...
		if (showAIDs && wrapper.isToNextAidMismatched()) {
			drawRectangle(g2d, toNextAidRect, originalGraphicColor,
					toNextAidMismatchType);
		}
		if (showAIDs && wrapper.isToPrevAidMismatched()) {
			drawRectangle(g2d, toPrevAidRect, originalGraphicColor,
					toPrevAidMismatchType);
		}

		if (wrapper.isTidMismatched()) {
			drawRectangle(g2d, tidRect, originalGraphicColor, tidMismatchType);
		}

		if (wrapper.isApsidMismatched()) {
			drawRectangle(g2d, apsidRect, originalGraphicColor, apsidMismatchType);
		}

		// Draw strings in the rectangles...
		Font originalFont = g2d.getFont();
		// boldMetrics come from the static layout font, so centring assumes the bold form of the
		// label font.
		Font boldFont = originalFont.deriveFont(Font.BOLD);
		g2d.setFont(boldFont);
		drawString(g2d, boldMetrics, tid, tidRect, originalGraphicColor,
				tidMismatchType);
		// The original font is restored before the other strings are drawn, which use plain
		// metrics.
		g2d.setFont(originalFont);
		drawString(g2d, metrics, apsid, apsidRect, originalGraphicColor,
				apsidMismatchType);
		if (showAIDs) {
			drawString(g2d, metrics, toPrevAid, toPrevAidRect,
					originalGraphicColor, toPrevAidMismatchType);
			drawString(g2d, metrics, toNextAid, toNextAidRect,
					originalGraphicColor, toNextAidMismatchType);
		}

		// Fill insert icon...
		drawAndFillInsertIcon(g2d);
	}

	// drawAndFillInsertIcon()------------------------------------------
	private void drawAndFillInsertIcon(Graphics2D g2d) {

		// When the icon is off, the insert lozenge area stays empty even though isInInsertLozenge
		// still reports hits there.
		if (!showInsertIcon)
			return;

		int[] x = (showAIDs ? x_aid : x_no_aid);

		// A diamond centred on the return line, for example with points (286,53), (281,58),
		// (286,63) and (291,58).
		int[] xPoints = new int[] { x[MID_INSERT], x[LEFT_INSERT],
				x[MID_INSERT], x[RIGHT_INSERT] };
		int[] yPoints = new int[] { y[TOP_INSERT], y[Y_RTN_LINE],
				y[BOT_INSERT], y[Y_RTN_LINE] };

		Color fillColor = backgroundColor;

		// If insert lozenge is highlighted then expand the size of the it...
		if (isInsertLozengeHighlighted) {
			fillColor = HIGHLIGHT_COLOR;
			// When highlighted, each point moves two pixels outward and the fill switches to the
			// highlight colour.
			xPoints = new int[] { x[MID_INSERT], x[LEFT_INSERT] - 2,
					x[MID_INSERT], x[RIGHT_INSERT] + 2 };
			yPoints = new int[] { y[TOP_INSERT] - 2, y[Y_RTN_LINE],
					y[BOT_INSERT] + 2, y[Y_RTN_LINE] };
		}

		// The fill comes before the outline so that the outline stays visible on top.
		g2d.setColor(fillColor);
		g2d.fillPolygon(xPoints, yPoints, 4);

		g2d.setColor(originalGraphicColor);
		g2d.drawPolygon(xPoints, yPoints, 4);
	}

	// fillRectangle()---------------------------------------------------
	private void fillRectangle(Graphics2D g2d, Shape rect, Color matchedColor,
			MismatchType mType) {

		// A matched box keeps the colour the caller passed; a mismatched one takes the severity's
		// fill colour.
		Color fillColor = matchedColor;
		switch (mType) {
		case LESSER:
			fillColor = LESSER_FILL_COLOR;
			break;

		case CRITICAL:
			fillColor = CRITICAL_FILL_COLOR;
			break;

		default:
			break;
		}

		// Both severity fill colours are null, so every mismatched box falls back to the table
		// background here.
		if (fillColor == null)
			fillColor = backgroundColor;

		// A highlighted rectangle is filled with the highlight color...
		if (isRectHighlighted) {
			// Highlighting overrides both matched and mismatched fills.
			fillColor = HIGHLIGHT_COLOR;
		}

		g2d.setColor(fillColor);
		g2d.fill(rect);
		g2d.setColor(originalGraphicColor);
	}

	// drawRectangle()---------------------------------------------------
	private void drawRectangle(Graphics2D g2d, Shape rect, Color matchedColor,
			MismatchType mType) {

		// The matched colour passed by every caller is originalGraphicColor, so matched borders
		// draw in the current foreground.
		Color drawColor = matchedColor;
		switch (mType) {
		case LESSER:
			drawColor = LESSER_BORDER_COLOR;
			break;

		case CRITICAL:
			drawColor = CRITICAL_BORDER_COLOR;
			break;

		default:
			break;
		}

		if (drawColor == null)
			drawColor = originalGraphicColor;
		// Only mismatched borders use the 2-pixel stroke; matched ones keep the original stroke.
		if (MismatchType.NONE != mType)
			g2d.setStroke(borderStroke);
		g2d.setColor(drawColor);
		g2d.draw(rect);
		// Resetting both stroke and colour here lets the calls run in any order.
		g2d.setStroke(originalStroke);
		g2d.setColor(originalGraphicColor);
	}

	// drawString()----------------------------------------------------
	private void drawString(Graphics2D g2d, FontMetrics theMetrics, String text,
			Shape rect, Color matchedColor, MismatchType mType) {

		// Null or empty text draws nothing, not even an underline.
		if ((text == null) || (text.length() == 0))
			return;

		Color drawColor = matchedColor;
		switch (mType) {
		case LESSER:
			drawColor = LESSER_TEXT_COLOR;
			break;

		case CRITICAL:
			drawColor = CRITICAL_TEXT_COLOR;
			break;

		default:
			break;
		}

		// With both severity text colours null, text always draws in the original colour, and
		// severity shows only through the underline.
		if (drawColor == null)
			drawColor = originalGraphicColor;

		Rectangle rectBounds = rect.getBounds();
		int textWidth = theMetrics.stringWidth(text);
		// Centres the text horizontally; if the text is wider than the box, start falls left of
		// the box.
		int start = rectBounds.x + (rectBounds.width - textWidth) / 2;
		// Centres the text vertically, for example with y 4, height 22, ascent 12 and descent 4:
		// 4+(22+8)/2=19. The ascent and descent always come from the plain font, even for bold
		// text.
		int baseLine = rectBounds.y + (rectBounds.height + ascent - descent)
				/ 2;

		g2d.setColor(drawColor);
		g2d.drawString(text, start, baseLine);

		// Draw a line under mismatched text...
		if ((MismatchType.NONE != mType)) {
			// The underline colour is chosen afresh and falls back to the original colour if the
			// severity has none.
			drawColor = null;
			switch (mType) {
			case LESSER:
				drawColor = LESSER_UNDERLINE_COLOR;
				break;

			case CRITICAL:
				drawColor = CRITICAL_UNDERLINE_COLOR;
				break;

			default:
				break;
			}

			if (drawColor == null)
				drawColor = originalGraphicColor;
			g2d.setStroke(underlineStroke);
			g2d.setColor(drawColor);
			// The underline sits one pixel above the bottom of the descent and spans exactly the
			// measured text width.
			g2d.drawLine(start, baseLine + descent - 1, start + textWidth,
					baseLine + descent - 1);
		}

		// Both the stroke and colour are restored, whether or not an underline was drawn.
		g2d.setStroke(originalStroke);
		g2d.setColor(originalGraphicColor);
	}

	// getAid()-----------------------------------------------------
	private String getAid(Port port) {
		// A port without a domain extension yields an empty AID, so its box is left blank.
		PortExtentionInterface ext = port.getDomainExtention();
		if (ext == null) {
			return "";
		}
		String displayAid;
		// A facility whose id is a DisplayableId supplies the AID text; otherwise the port's own
		// display string is used.
		if ((((BLSRPort) port.getDomainExtention()).getFacility() != null)
				&& (((BLSRPort) port.getDomainExtention()).getFacility()
						.getId() instanceof DisplayableId)) {
			displayAid = (((DisplayableId) ((BLSRPort) port.getDomainExtention())
					.getFacility().getId()).toDisplayString());
		} else {
			displayAid = port.getDisplayString();
		}
		// Without orientation display, a port with an empty AID displays as "".
		if (showPortOrientation == true)
			return port.getOrientation() + COLON_SEPARATOR + displayAid;
		else {
			// This test reads the port's own display string even when the AID text came from the
			// facility, so a facility AID is hidden whenever that string is empty.
			if (port.getDisplayString().length() != 0) {
				return port.getOrientation() + COLON_SEPARATOR + displayAid;
			} else {
				return "";
			}
		}
	}
}
