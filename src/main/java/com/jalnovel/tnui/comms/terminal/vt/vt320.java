package com.jalnovel.tnui.comms.terminal.vt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.nio.charset.Charset;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.border.BevelBorder;

/**
 * A VT320 terminal emulator as a Swing component.
 * <p>
 * Text received from the host is given to {@link #putString(String)}, which interprets the
 * VT100/VT220/VT320 control functions (cursor movement, erasing, scroll regions, character
 * attributes and colours, character sets, modes, status reports) and draws the screen. What the
 * terminal sends to the host (keystrokes and report answers) goes to {@link #write(byte[])}, which
 * does nothing here: the user of the class overrides it to pass the bytes to the connection.
 * <p>
 * Lines scrolled off the top of the screen are kept in a scroll-back buffer of
 * {@link #setBufferSize(int)} lines, shown with the scroll bar given to
 * {@link #setScrollbar(JScrollBar)} or the mouse wheel. Text can be selected with the mouse
 * ({@link #getSelection()}).
 * <p>
 * The screen data is guarded by the component's monitor; putString and the keyboard run on the
 * Swing event thread, getCharacters and getSelection may be called from any thread.
 */
public class vt320 extends JComponent {

	private static final long serialVersionUID = 1L;

	/** Resize strategy: keep the screen size and font when the component is resized. */
	public static final int RESIZE_NONE = 0;
	/** Resize strategy: change the number of columns and rows to fill the component. */
	public static final int RESIZE_SCREEN = 1;
	/** Resize strategy: change the font size so the screen fills the component. */
	public static final int RESIZE_FONT = 2;

	// --- cell attributes -----------------------------------------------------------------------
	private static final int BOLD = 0x01;
	private static final int UNDERLINE = 0x02;
	private static final int INVERSE = 0x04;
	private static final int INVISIBLE = 0x08;
	private static final int BLINK = 0x10;
	private static final int LOW = 0x20;
	private static final int FG_SHIFT = 8;
	private static final int BG_SHIFT = 16;
	private static final int COLOR_MASK = 0x1f;

	private static final Color[] PALETTE = {
		new Color(0, 0, 0), new Color(205, 0, 0), new Color(0, 205, 0), new Color(205, 205, 0),
		new Color(0, 0, 238), new Color(205, 0, 205), new Color(0, 205, 205), new Color(229, 229, 229),
		new Color(127, 127, 127), new Color(255, 0, 0), new Color(0, 255, 0), new Color(255, 255, 0),
		new Color(92, 92, 255), new Color(255, 0, 255), new Color(0, 255, 255), new Color(255, 255, 255)
	};

	/** DEC special graphics for 0x5f..0x7e. */
	private static final String DEC_GRAPHICS =
		"\u00a0\u25c6\u2592\u2409\u240c\u240d\u240a\u00b0\u00b1\u2424\u240b\u2518\u2510\u250c\u2514\u253c"
		+ "\u23ba\u23bb\u2500\u23bc\u23bd\u251c\u2524\u2534\u252c\u2502\u2264\u2265\u03c0\u2260\u00a3\u00b7";

	private static final char ESC = 0x1b;

	// --- parser states -------------------------------------------------------------------------
	private static final int STATE_NORMAL = 0;
	private static final int STATE_ESC = 1;
	private static final int STATE_CSI = 2;
	private static final int STATE_STRING = 3;
	private static final int STATE_CHARSET = 4;
	private static final int STATE_HASH = 5;
	private static final int STATE_IGNORE_ONE = 6;

	// --- screen and buffer ---------------------------------------------------------------------
	private int columns = 80;
	private int rows = 24;
	private int bufferSize = 1000;
	private char[][] text;
	private int[][] attributes;
	/** Buffer index of the first screen line. */
	private int screenBase;
	/** Buffer index of the first displayed line (less than screenBase when scrolled back). */
	private int windowBase;

	// --- cursor and modes ----------------------------------------------------------------------
	private int cursorX;
	private int cursorY;
	private boolean wrapPending;
	private int currentAttr;
	private int scrollTop;
	private int scrollBottom;
	private boolean[] tabStops;
	private boolean autoWrap = true;
	private boolean insertMode;
	private boolean originMode;
	private boolean newLineMode;
	private boolean applicationCursorKeys;
	private boolean applicationKeypad;
	private boolean cursorVisible = true;
	private boolean reverseScreen;

	/** Character sets designated to G0..G3: 'B' ASCII, '0' DEC graphics, 'A' UK. */
	private final char[] gCharset = { 'B', 'B', 'B', 'B' };
	/** Set shifted into GL. */
	private int glSet;
	/** Set used for the next character only (SS2/SS3), or -1. */
	private int singleShift = -1;

	// saved cursor (DECSC)
	private int savedX;
	private int savedY;
	private int savedAttr;
	private boolean savedOriginMode;
	private int savedGl;
	private final char[] savedCharset = { 'B', 'B', 'B', 'B' };

	// alternate screen
	private char[][] savedScreenText;
	private int[][] savedScreenAttr;
	private boolean alternateScreen;

	// --- parser --------------------------------------------------------------------------------
	private int state = STATE_NORMAL;
	private final int[] params = new int[32];
	private int paramCount;
	private boolean paramStarted;
	private char privateMarker;
	private char intermediate;
	private int charsetTarget;

	// --- configuration -------------------------------------------------------------------------
	private String terminalID = "vt320";
	private boolean localEcho;
	private boolean vms;
	private boolean ibmCharset;
	private String writeTerminator = "\r";
	private Properties keyCodes = new Properties();
	private int resizeStrategy = RESIZE_NONE;
	private final Charset ibm437 = lookupCharset("IBM437");

	// --- display -------------------------------------------------------------------------------
	private JScrollBar scrollBar;
	private final AdjustmentListener scrollListener = new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (!updatingScrollBar) {
				scrollTo(e.getValue());
			}
		}
	};
	private boolean updatingScrollBar;
	private int charWidth;
	private int charHeight;
	private int charAscent;
	private Font boldFont;
	private boolean resizingFont;

	// selection, as buffer line and column; -1 when there is none
	private int selStartLine = -1;
	private int selStartCol;
	private int selEndLine = -1;
	private int selEndCol;

	/** A key handled in keyPressed that also produces a keyTyped event, which is then skipped. */
	private boolean skipNextTyped;

	/**
	 * Creates an 80x24 terminal with a 1000 line buffer.
	 */
	public vt320() {
		super();
		setOpaque(true);
		setFocusable(true);
		// Tab is a terminal key, not focus traversal.
		setFocusTraversalKeysEnabled(false);
		setForeground(Color.black);
		setBackground(Color.white);
		setFont(new Font("Monospaced", Font.PLAIN, 12));
		allocate(columns, rows, bufferSize, false);
		resetModes();

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				handleKeyPressed(e);
			}

			public void keyTyped(KeyEvent e) {
				handleKeyTyped(e);
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				if (e.getButton() == MouseEvent.BUTTON1) {
					startSelection(e.getPoint(), e.getClickCount());
				}
			}

			public void mouseDragged(MouseEvent e) {
				if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0) {
					extendSelection(e.getPoint());
				}
			}

			public void mouseWheelMoved(MouseWheelEvent e) {
				synchronized (vt320.this) {
					scrollTo(windowBase + e.getWheelRotation() * 3);
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseWheelListener(mouse);
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				repaint();
			}

			public void focusLost(FocusEvent e) {
				repaint();
			}
		});
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				applyResizeStrategy();
			}
		});
	}

	private static Charset lookupCharset(String name) {
		try {
			return Charset.forName(name);
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ============================================================================================
	// Output to the host
	// ============================================================================================

	/**
	 * Sends bytes to the host. This implementation drops them; override it to pass them to the
	 * connection.
	 *
	 * @param b the bytes to send
	 */
	public void write(byte[] b) {
	}

	/**
	 * Sends a string to the host, one byte per character (ISO 8859-1; other characters as '?').
	 */
	protected void write(String s) {
		if (s == null || s.length() == 0) {
			return;
		}
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			char c = s.charAt(i);
			b[i] = (byte) (c < 256 ? c : '?');
		}
		write(b);
	}

	/** Sends a keystroke, jumps to the bottom of the buffer and echoes it locally if wanted. */
	private void sendKey(String s, String echo) {
		write(s);
		synchronized (this) {
			scrollTo(screenBase);
		}
		if (localEcho) {
			putString(echo != null ? echo : s);
		}
	}

	// ============================================================================================
	// Configuration
	// ============================================================================================

	/** Displays typed characters locally as well as sending them. */
	public void setLocalEcho(boolean echo) {
		localEcho = echo;
	}

	public boolean isLocalEcho() {
		return localEcho;
	}

	/** The terminal type reported to the host (telnet terminal type, device attributes). */
	public void setTerminalID(String id) {
		if (id != null && id.trim().length() > 0) {
			terminalID = id.trim();
		}
	}

	public String getTerminalID() {
		return terminalID;
	}

	/** VMS keyboard: Backspace sends DEL. */
	public void setVMS(boolean vms) {
		this.vms = vms;
	}

	public boolean isVMS() {
		return vms;
	}

	/** Shows received characters 0x80..0xFF with the IBM PC character set (code page 437). */
	public void setIBMCharset(boolean ibm) {
		ibmCharset = ibm;
	}

	public boolean isIBMCharset() {
		return ibmCharset;
	}

	/** What the Enter key sends: "\r", "\n" or "\r\n". */
	public void setWriteTerminator(String terminator) {
		if (terminator != null) {
			writeTerminator = terminator;
		}
	}

	public String getWriteTerminator() {
		return writeTerminator;
	}

	/**
	 * Sets what special keys send. Keys are names such as F1..F20, UP, DOWN, LEFT, RIGHT, PGUP,
	 * PGDOWN, HOME, END, INSERT, REMOVE, ESCAPE, BACKSPACE, TAB, ENTER, NUMPAD0..NUMPAD9, with
	 * an optional S (shift), C (control) or A (alt) prefix; values may use \e for ESC.
	 */
	public void setKeyCodes(Properties codes) {
		keyCodes = new Properties();
		if (codes != null) {
			keyCodes.putAll(codes);
		}
	}

	/** One of {@link #RESIZE_NONE}, {@link #RESIZE_SCREEN}, {@link #RESIZE_FONT}. */
	public void setResizeStrategy(int strategy) {
		resizeStrategy = strategy;
		applyResizeStrategy();
	}

	public int getResizeStrategy() {
		return resizeStrategy;
	}

	/** Draws a border of the given width, raised or flat. */
	public void setBorder(int width, boolean raised) {
		if (width <= 0) {
			setBorder(null);
		} else if (raised) {
			setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder(BevelBorder.RAISED),
				BorderFactory.createEmptyBorder(Math.max(0, width - 2), Math.max(0, width - 2),
					Math.max(0, width - 2), Math.max(0, width - 2))));
		} else {
			setBorder(BorderFactory.createEmptyBorder(width, width, width, width));
		}
		revalidate();
		repaint();
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (font == null) {
			return;
		}
		boldFont = font.deriveFont(font.getStyle() | Font.BOLD);
		FontMetrics fm = getFontMetrics(font);
		charWidth = Math.max(1, fm.charWidth('W'));
		charHeight = Math.max(1, fm.getHeight());
		charAscent = fm.getAscent();
		if (!resizingFont) {
			revalidate();
		}
		repaint();
	}

	/**
	 * Uses the given scroll bar to move through the scroll-back buffer.
	 */
	public void setScrollbar(JScrollBar bar) {
		if (scrollBar != null) {
			scrollBar.removeAdjustmentListener(scrollListener);
		}
		scrollBar = bar;
		if (scrollBar != null) {
			scrollBar.addAdjustmentListener(scrollListener);
			synchronized (this) {
				updateScrollBar();
			}
		}
	}

	/** The number of columns (width) and rows (height) of the screen. */
	public synchronized Dimension getScreenSize() {
		return new Dimension(columns, rows);
	}

	/**
	 * Changes the number of columns and rows; the last lines of the text are kept.
	 */
	public void setScreenSize(int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		Dimension old;
		synchronized (this) {
			if (width == columns && height == rows) {
				return;
			}
			old = new Dimension(columns, rows);
			allocate(width, height, Math.max(bufferSize, height), true);
		}
		if (resizeStrategy != RESIZE_SCREEN) {
			revalidate();
		}
		repaint();
		firePropertyChange("screenSize", old, new Dimension(width, height));
	}

	/**
	 * Sets the number of lines kept, scroll-back and screen together; the last lines are kept.
	 */
	public synchronized void setBufferSize(int size) {
		int newSize = Math.max(size, rows);
		if (newSize == text.length) {
			bufferSize = size;
			return;
		}
		bufferSize = size;
		allocate(columns, rows, newSize, true);
		repaint();
	}

	public synchronized int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Makes new buffers, copying the last lines of the old ones when keep is set.
	 */
	private void allocate(int newColumns, int newRows, int newBufferLines, boolean keep) {
		char[][] newText = new char[newBufferLines][newColumns];
		int[][] newAttr = new int[newBufferLines][newColumns];
		int newScreenBase = 0;
		if (keep && text != null) {
			int used = screenBase + rows;
			// The lines below the cursor are dropped first when the screen gets shorter.
			int lastUsed = Math.min(used, screenBase + cursorY + 1);
			if (newRows > lastUsed) {
				lastUsed = Math.min(used, newRows);
			}
			int copy = Math.min(lastUsed, newBufferLines);
			int from = lastUsed - copy;
			for (int i = 0; i < copy; i++) {
				int n = Math.min(newColumns, columns);
				System.arraycopy(text[from + i], 0, newText[i], 0, n);
				System.arraycopy(attributes[from + i], 0, newAttr[i], 0, n);
			}
			int cursorLine = screenBase + cursorY - from;
			newScreenBase = Math.max(0, copy - newRows);
			cursorY = Math.max(0, Math.min(newRows - 1, cursorLine - newScreenBase));
			cursorX = Math.min(cursorX, newColumns - 1);
			adjustSelection(-from);
		} else {
			cursorX = 0;
			cursorY = 0;
			clearSelectionData();
		}
		text = newText;
		attributes = newAttr;
		columns = newColumns;
		rows = newRows;
		screenBase = newScreenBase;
		windowBase = screenBase;
		scrollTop = 0;
		scrollBottom = rows - 1;
		wrapPending = false;
		boolean[] stops = new boolean[columns];
		for (int i = 0; i < columns; i++) {
			stops[i] = tabStops != null && i < tabStops.length ? tabStops[i] : (i % 8 == 0 && i > 0);
		}
		tabStops = stops;
		if (alternateScreen) {
			savedScreenText = null;
			savedScreenAttr = null;
			alternateScreen = false;
		}
		updateScrollBar();
	}

	private void applyResizeStrategy() {
		Insets in = getInsets();
		int w = getWidth() - in.left - in.right;
		int h = getHeight() - in.top - in.bottom;
		if (w <= 0 || h <= 0) {
			return;
		}
		if (resizeStrategy == RESIZE_SCREEN) {
			setScreenSize(Math.max(1, w / charWidth), Math.max(1, h / charHeight));
		} else if (resizeStrategy == RESIZE_FONT) {
			Font font = getFont();
			int best = 4;
			for (int size = 4; size <= 72; size++) {
				FontMetrics fm = getFontMetrics(font.deriveFont((float) size));
				if (fm.charWidth('W') * columns > w || fm.getHeight() * rows > h) {
					break;
				}
				best = size;
			}
			if (best != font.getSize()) {
				resizingFont = true;
				try {
					setFont(font.deriveFont((float) best));
				} finally {
					resizingFont = false;
				}
			}
		}
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		Insets in = getInsets();
		return new Dimension(columns * charWidth + in.left + in.right,
			rows * charHeight + in.top + in.bottom);
	}

	public Dimension getMinimumSize() {
		if (isMinimumSizeSet()) {
			return super.getMinimumSize();
		}
		return new Dimension(charWidth * 10, charHeight * 3);
	}

	// ============================================================================================
	// Buffer access
	// ============================================================================================

	/**
	 * Returns a copy of all lines held, scroll-back and screen, oldest first. Cells never written
	 * hold 0.
	 */
	public synchronized char[][] getCharacters() {
		int used = screenBase + rows;
		char[][] copy = new char[used][];
		for (int i = 0; i < used; i++) {
			copy[i] = text[i].clone();
		}
		return copy;
	}

	/** Clears the screen and the scroll-back buffer and puts the cursor home. */
	public synchronized void clear() {
		for (int i = 0; i < text.length; i++) {
			clearLine(i, 0, columns - 1);
		}
		screenBase = 0;
		windowBase = 0;
		cursorX = 0;
		cursorY = 0;
		wrapPending = false;
		clearSelectionData();
		updateScrollBar();
		repaint();
	}

	/**
	 * Resets the terminal to its initial state (RIS): modes, character sets, attributes, tab
	 * stops and scroll region; the screen is cleared, the scroll-back kept.
	 */
	public synchronized void reset() {
		if (alternateScreen) {
			leaveAlternateScreen(false);
		}
		resetModes();
		for (int i = 0; i < columns; i++) {
			tabStops[i] = i > 0 && i % 8 == 0;
		}
		eraseLines(0, rows - 1);
		cursorX = 0;
		cursorY = 0;
		state = STATE_NORMAL;
		repaint();
	}

	private void resetModes() {
		currentAttr = 0;
		scrollTop = 0;
		scrollBottom = rows - 1;
		autoWrap = true;
		insertMode = false;
		originMode = false;
		newLineMode = false;
		applicationCursorKeys = false;
		applicationKeypad = false;
		cursorVisible = true;
		reverseScreen = false;
		wrapPending = false;
		for (int i = 0; i < 4; i++) {
			gCharset[i] = 'B';
		}
		glSet = 0;
		singleShift = -1;
		savedX = 0;
		savedY = 0;
		savedAttr = 0;
		savedOriginMode = false;
		savedGl = 0;
	}

	// ============================================================================================
	// Host input
	// ============================================================================================

	/**
	 * Interprets and displays text received from the host.
	 */
	public void putString(String s) {
		if (s == null || s.length() == 0) {
			return;
		}
		synchronized (this) {
			for (int i = 0; i < s.length(); i++) {
				putChar(s.charAt(i));
			}
			// New output brings the view back to the screen.
			windowBase = screenBase;
			updateScrollBar();
		}
		repaint();
	}

	private void putChar(char c) {
		switch (state) {
		case STATE_ESC:
			escape(c);
			return;
		case STATE_CSI:
			csi(c);
			return;
		case STATE_STRING:
			if (c == 0x07 || c == 0x9c || c == 0x18 || c == 0x1a) {
				state = STATE_NORMAL;
			} else if (c == ESC) {
				// ESC \ (string terminator) or any other escape ends the string.
				state = STATE_ESC;
			}
			return;
		case STATE_CHARSET:
			gCharset[charsetTarget] = c;
			state = STATE_NORMAL;
			return;
		case STATE_HASH:
			if (c == '8') {
				alignmentTest();
			}
			state = STATE_NORMAL;
			return;
		case STATE_IGNORE_ONE:
			state = STATE_NORMAL;
			return;
		default:
			break;
		}
		if (c < 0x20 || c == 0x7f) {
			control(c);
		} else if (c >= 0x80 && c < 0xa0 && !ibmCharset) {
			c1Control(c);
		} else {
			print(c);
		}
	}

	private void control(char c) {
		switch (c) {
		case 0x07:
			Toolkit.getDefaultToolkit().beep();
			break;
		case 0x08:
			if (cursorX > 0) {
				cursorX--;
			}
			wrapPending = false;
			break;
		case 0x09:
			tab();
			break;
		case 0x0a:
		case 0x0b:
		case 0x0c:
			lineFeed();
			if (newLineMode) {
				cursorX = 0;
			}
			break;
		case 0x0d:
			cursorX = 0;
			wrapPending = false;
			break;
		case 0x0e:
			glSet = 1;
			break;
		case 0x0f:
			glSet = 0;
			break;
		case 0x18:
		case 0x1a:
			state = STATE_NORMAL;
			break;
		case ESC:
			state = STATE_ESC;
			intermediate = 0;
			break;
		default:
			// NUL, DEL and the rest are ignored.
			break;
		}
	}

	private void c1Control(char c) {
		switch (c) {
		case 0x84:
			lineFeed();
			break;
		case 0x85:
			cursorX = 0;
			lineFeed();
			break;
		case 0x88:
			tabStops[cursorX] = true;
			break;
		case 0x8d:
			reverseIndex();
			break;
		case 0x8e:
			singleShift = 2;
			break;
		case 0x8f:
			singleShift = 3;
			break;
		case 0x90:
		case 0x98:
		case 0x9d:
		case 0x9e:
		case 0x9f:
			state = STATE_STRING;
			break;
		case 0x9b:
			startCsi();
			break;
		default:
			break;
		}
	}

	private void escape(char c) {
		state = STATE_NORMAL;
		switch (c) {
		case '[':
			startCsi();
			break;
		case ']':
		case 'P':
		case '^':
		case '_':
		case 'X':
			state = STATE_STRING;
			break;
		case '(':
		case ')':
		case '*':
		case '+':
			charsetTarget = "()*+".indexOf(c);
			state = STATE_CHARSET;
			break;
		case '-':
		case '.':
		case '/':
			// 96-character sets for G1..G3; only the designation is consumed.
			charsetTarget = "-./".indexOf(c) + 1;
			state = STATE_CHARSET;
			break;
		case '#':
			state = STATE_HASH;
			break;
		case ' ':
			state = STATE_IGNORE_ONE;
			break;
		case '7':
			saveCursor();
			break;
		case '8':
			restoreCursor();
			break;
		case 'D':
			lineFeed();
			break;
		case 'E':
			cursorX = 0;
			lineFeed();
			break;
		case 'M':
			reverseIndex();
			break;
		case 'H':
			tabStops[cursorX] = true;
			break;
		case 'c':
			reset();
			break;
		case '=':
			applicationKeypad = true;
			break;
		case '>':
			applicationKeypad = false;
			break;
		case 'N':
			singleShift = 2;
			break;
		case 'O':
			singleShift = 3;
			break;
		case 'n':
			glSet = 2;
			break;
		case 'o':
			glSet = 3;
			break;
		case 'Z':
			sendDeviceAttributes();
			break;
		case '\\':
			// string terminator on its own
			break;
		default:
			break;
		}
	}

	private void startCsi() {
		state = STATE_CSI;
		paramCount = 0;
		paramStarted = false;
		params[0] = 0;
		privateMarker = 0;
		intermediate = 0;
	}

	private void csi(char c) {
		if (c >= '0' && c <= '9') {
			if (paramCount < params.length) {
				if (!paramStarted) {
					params[paramCount] = 0;
					paramStarted = true;
				}
				params[paramCount] = Math.min(params[paramCount] * 10 + (c - '0'), 99999);
			}
			return;
		}
		if (c == ';' || c == ':') {
			if (!paramStarted && paramCount < params.length) {
				params[paramCount] = 0;
			}
			paramCount++;
			if (paramCount < params.length) {
				params[paramCount] = 0;
			}
			paramStarted = false;
			return;
		}
		if (c == '?' || c == '>' || c == '<' || c == '=') {
			privateMarker = c;
			return;
		}
		if (c >= 0x20 && c <= 0x2f) {
			intermediate = c;
			return;
		}
		if (c < 0x20) {
			// Controls inside a sequence are executed (CAN/SUB/ESC abort it).
			if (c == 0x18 || c == 0x1a) {
				state = STATE_NORMAL;
			} else if (c == ESC) {
				state = STATE_ESC;
			} else {
				control(c);
			}
			return;
		}
		if (paramStarted || paramCount > 0) {
			paramCount++;
		}
		paramCount = Math.min(paramCount, params.length);
		state = STATE_NORMAL;
		try {
			csiDispatch(c);
		} catch (RuntimeException e) {
			// A malformed sequence is dropped.
		}
	}

	/** Parameter i, or def when it is missing or 0. */
	private int param(int i, int def) {
		if (i >= paramCount || params[i] == 0) {
			return def;
		}
		return params[i];
	}

	private void csiDispatch(char c) {
		if (intermediate == '!' && c == 'p') {
			softReset();
			return;
		}
		if (intermediate != 0) {
			// DECSCL, DECSCA, cursor style and others are accepted and ignored.
			return;
		}
		int n = param(0, 1);
		switch (c) {
		case '@':
			insertChars(n);
			break;
		case 'A':
			moveCursor(cursorX, Math.max(cursorY - n, cursorY >= scrollTop ? scrollTop : 0));
			break;
		case 'B':
		case 'e':
			moveCursor(cursorX, Math.min(cursorY + n, cursorY <= scrollBottom ? scrollBottom : rows - 1));
			break;
		case 'C':
		case 'a':
			moveCursor(Math.min(cursorX + n, columns - 1), cursorY);
			break;
		case 'D':
			moveCursor(Math.max(cursorX - n, 0), cursorY);
			break;
		case 'E':
			moveCursor(0, Math.min(cursorY + n, scrollBottom));
			break;
		case 'F':
			moveCursor(0, Math.max(cursorY - n, scrollTop));
			break;
		case 'G':
		case '`':
			moveCursor(Math.min(n, columns) - 1, cursorY);
			break;
		case 'H':
		case 'f':
			gotoOrigin(param(1, 1) - 1, param(0, 1) - 1);
			break;
		case 'd':
			gotoOrigin(cursorX, n - 1);
			break;
		case 'I':
			for (int i = 0; i < n; i++) {
				tab();
			}
			break;
		case 'Z':
			for (int i = 0; i < n; i++) {
				backTab();
			}
			break;
		case 'J':
			eraseInDisplay(param(0, 0));
			break;
		case 'K':
			eraseInLine(param(0, 0));
			break;
		case 'L':
			if (cursorY >= scrollTop && cursorY <= scrollBottom) {
				scrollDown(cursorY, scrollBottom, n);
				cursorX = 0;
			}
			break;
		case 'M':
			if (cursorY >= scrollTop && cursorY <= scrollBottom) {
				scrollUp(cursorY, scrollBottom, n);
				cursorX = 0;
			}
			break;
		case 'P':
			deleteChars(n);
			break;
		case 'X':
			clearLine(screenBase + cursorY, cursorX, Math.min(columns - 1, cursorX + n - 1));
			wrapPending = false;
			break;
		case 'S':
			scrollUp(scrollTop, scrollBottom, n);
			break;
		case 'T':
			if (privateMarker == 0) {
				scrollDown(scrollTop, scrollBottom, n);
			}
			break;
		case 'b':
			// REP: repeat the previous graphic character; not tracked, ignored.
			break;
		case 'm':
			if (privateMarker == 0) {
				selectGraphicRendition();
			}
			break;
		case 'r':
			if (privateMarker == 0) {
				int top = param(0, 1) - 1;
				int bottom = param(1, rows) - 1;
				bottom = Math.min(bottom, rows - 1);
				if (top < bottom) {
					scrollTop = top;
					scrollBottom = bottom;
					gotoOrigin(0, 0);
				}
			}
			break;
		case 's':
			if (privateMarker == 0) {
				saveCursor();
			}
			break;
		case 'u':
			if (privateMarker == 0) {
				restoreCursor();
			}
			break;
		case 'h':
			setModes(true);
			break;
		case 'l':
			setModes(false);
			break;
		case 'g':
			if (param(0, 0) == 0) {
				tabStops[cursorX] = false;
			} else if (param(0, 0) == 3) {
				for (int i = 0; i < columns; i++) {
					tabStops[i] = false;
				}
			}
			break;
		case 'n':
			deviceStatusReport();
			break;
		case 'c':
			if (privateMarker == '>') {
				write(ESC + "[>24;0;0c");
			} else if (privateMarker == 0 && param(0, 0) == 0) {
				sendDeviceAttributes();
			}
			break;
		case 'x':
			if (param(0, 0) <= 1) {
				write(ESC + "[" + (param(0, 0) + 2) + ";1;1;112;112;1;0x");
			}
			break;
		default:
			break;
		}
	}

	private void setModes(boolean set) {
		for (int i = 0; i < Math.max(1, paramCount); i++) {
			int mode = i < paramCount ? params[i] : 0;
			if (privateMarker == '?') {
				setPrivateMode(mode, set);
			} else if (privateMarker == 0) {
				if (mode == 4) {
					insertMode = set;
				} else if (mode == 20) {
					newLineMode = set;
				}
			}
		}
	}

	private void setPrivateMode(int mode, boolean set) {
		switch (mode) {
		case 1:
			applicationCursorKeys = set;
			break;
		case 3:
			// DECCOLM: 132 or 80 columns, screen cleared.
			setColumnsFromHost(set ? 132 : 80);
			break;
		case 5:
			reverseScreen = set;
			break;
		case 6:
			originMode = set;
			gotoOrigin(0, 0);
			break;
		case 7:
			autoWrap = set;
			break;
		case 25:
			cursorVisible = set;
			break;
		case 47:
		case 1047:
			if (set) {
				enterAlternateScreen();
			} else {
				leaveAlternateScreen(false);
			}
			break;
		case 1048:
			if (set) {
				saveCursor();
			} else {
				restoreCursor();
			}
			break;
		case 1049:
			if (set) {
				saveCursor();
				enterAlternateScreen();
			} else {
				leaveAlternateScreen(true);
			}
			break;
		default:
			break;
		}
	}

	private void setColumnsFromHost(int newColumns) {
		if (newColumns != columns) {
			allocate(newColumns, rows, Math.max(bufferSize, rows), true);
			if (resizeStrategy != RESIZE_SCREEN) {
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						revalidate();
					}
				});
			}
		}
		eraseLines(0, rows - 1);
		scrollTop = 0;
		scrollBottom = rows - 1;
		gotoOrigin(0, 0);
	}

	private void enterAlternateScreen() {
		if (alternateScreen) {
			return;
		}
		savedScreenText = new char[rows][];
		savedScreenAttr = new int[rows][];
		for (int i = 0; i < rows; i++) {
			savedScreenText[i] = text[screenBase + i].clone();
			savedScreenAttr[i] = attributes[screenBase + i].clone();
		}
		alternateScreen = true;
		eraseLines(0, rows - 1);
	}

	private void leaveAlternateScreen(boolean restoreCursorToo) {
		if (!alternateScreen) {
			return;
		}
		alternateScreen = false;
		if (savedScreenText != null && savedScreenText.length == rows) {
			for (int i = 0; i < rows; i++) {
				int n = Math.min(columns, savedScreenText[i].length);
				clearLine(screenBase + i, 0, columns - 1);
				System.arraycopy(savedScreenText[i], 0, text[screenBase + i], 0, n);
				System.arraycopy(savedScreenAttr[i], 0, attributes[screenBase + i], 0, n);
			}
		}
		savedScreenText = null;
		savedScreenAttr = null;
		if (restoreCursorToo) {
			restoreCursor();
		}
	}

	private void softReset() {
		cursorVisible = true;
		insertMode = false;
		originMode = false;
		autoWrap = true;
		applicationCursorKeys = false;
		applicationKeypad = false;
		scrollTop = 0;
		scrollBottom = rows - 1;
		currentAttr = 0;
		for (int i = 0; i < 4; i++) {
			gCharset[i] = 'B';
		}
		glSet = 0;
		savedX = 0;
		savedY = 0;
		savedAttr = 0;
	}

	private void deviceStatusReport() {
		int p = param(0, 0);
		if (privateMarker == '?') {
			if (p == 15) {
				write(ESC + "[?13n");
			} else if (p == 25) {
				write(ESC + "[?21n");
			} else if (p == 26) {
				write(ESC + "[?27;1n");
			}
			return;
		}
		if (p == 5) {
			write(ESC + "[0n");
		} else if (p == 6) {
			int row = originMode ? cursorY - scrollTop : cursorY;
			write(ESC + "[" + (row + 1) + ";" + (cursorX + 1) + "R");
		}
	}

	private void sendDeviceAttributes() {
		String id = terminalID.toLowerCase();
		if (id.startsWith("vt320") || id.startsWith("vt3")) {
			write(ESC + "[?63;1;2;6;7;8c");
		} else if (id.startsWith("vt220") || id.startsWith("vt2")) {
			write(ESC + "[?62;1;2;6;7;8c");
		} else {
			write(ESC + "[?1;2c");
		}
	}

	private void selectGraphicRendition() {
		if (paramCount == 0) {
			currentAttr = 0;
			return;
		}
		for (int i = 0; i < paramCount; i++) {
			int p = params[i];
			if (p == 0) {
				currentAttr = 0;
			} else if (p == 1) {
				currentAttr = (currentAttr | BOLD) & ~LOW;
			} else if (p == 2) {
				currentAttr = (currentAttr | LOW) & ~BOLD;
			} else if (p == 4) {
				currentAttr |= UNDERLINE;
			} else if (p == 5 || p == 6) {
				currentAttr |= BLINK;
			} else if (p == 7) {
				currentAttr |= INVERSE;
			} else if (p == 8) {
				currentAttr |= INVISIBLE;
			} else if (p == 22) {
				currentAttr &= ~(BOLD | LOW);
			} else if (p == 24) {
				currentAttr &= ~UNDERLINE;
			} else if (p == 25) {
				currentAttr &= ~BLINK;
			} else if (p == 27) {
				currentAttr &= ~INVERSE;
			} else if (p == 28) {
				currentAttr &= ~INVISIBLE;
			} else if (p >= 30 && p <= 37) {
				currentAttr = setColor(currentAttr, FG_SHIFT, p - 30);
			} else if (p == 39) {
				currentAttr = setColor(currentAttr, FG_SHIFT, -1);
			} else if (p >= 40 && p <= 47) {
				currentAttr = setColor(currentAttr, BG_SHIFT, p - 40);
			} else if (p == 49) {
				currentAttr = setColor(currentAttr, BG_SHIFT, -1);
			} else if (p >= 90 && p <= 97) {
				currentAttr = setColor(currentAttr, FG_SHIFT, p - 90 + 8);
			} else if (p >= 100 && p <= 107) {
				currentAttr = setColor(currentAttr, BG_SHIFT, p - 100 + 8);
			} else if (p == 38 || p == 48) {
				int shift = p == 38 ? FG_SHIFT : BG_SHIFT;
				if (i + 2 < paramCount && params[i + 1] == 5) {
					int index = params[i + 2];
					currentAttr = setColor(currentAttr, shift, index < 16 ? index : -1);
					i += 2;
				} else if (i + 4 < paramCount && params[i + 1] == 2) {
					currentAttr = setColor(currentAttr, shift, nearestColor(params[i + 2],
						params[i + 3], params[i + 4]));
					i += 4;
				} else {
					i = paramCount;
				}
			}
		}
	}

	private static int setColor(int attr, int shift, int index) {
		attr &= ~(COLOR_MASK << shift);
		return attr | ((index + 1) << shift);
	}

	private static int nearestColor(int r, int g, int b) {
		int best = 0;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 0; i < PALETTE.length; i++) {
			long dr = PALETTE[i].getRed() - r;
			long dg = PALETTE[i].getGreen() - g;
			long db = PALETTE[i].getBlue() - b;
			long d = dr * dr + dg * dg + db * db;
			if (d < bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	// --- screen operations ---------------------------------------------------------------------

	private void print(char c) {
		int set = singleShift >= 0 ? singleShift : glSet;
		singleShift = -1;
		c = translate(c, gCharset[set]);
		if (wrapPending) {
			wrapPending = false;
			if (autoWrap) {
				cursorX = 0;
				lineFeed();
			}
		}
		int line = screenBase + cursorY;
		if (insertMode && cursorX < columns - 1) {
			System.arraycopy(text[line], cursorX, text[line], cursorX + 1, columns - cursorX - 1);
			System.arraycopy(attributes[line], cursorX, attributes[line], cursorX + 1,
				columns - cursorX - 1);
		}
		text[line][cursorX] = c;
		attributes[line][cursorX] = currentAttr;
		if (cursorX == columns - 1) {
			wrapPending = true;
		} else {
			cursorX++;
		}
	}

	private char translate(char c, char charset) {
		if (charset == '0' && c >= 0x5f && c <= 0x7e) {
			return DEC_GRAPHICS.charAt(c - 0x5f);
		}
		if (charset == 'A' && c == '#') {
			return '\u00a3';
		}
		if (ibmCharset && c >= 0x80 && c <= 0xff && ibm437 != null) {
			return ibm437.decode(java.nio.ByteBuffer.wrap(new byte[] { (byte) c })).charAt(0);
		}
		return c;
	}

	private void tab() {
		wrapPending = false;
		int x = cursorX + 1;
		while (x < columns - 1 && !tabStops[x]) {
			x++;
		}
		cursorX = Math.min(x, columns - 1);
	}

	private void backTab() {
		wrapPending = false;
		int x = cursorX - 1;
		while (x > 0 && !tabStops[x]) {
			x--;
		}
		cursorX = Math.max(x, 0);
	}

	private void lineFeed() {
		wrapPending = false;
		if (cursorY == scrollBottom) {
			scrollUp(scrollTop, scrollBottom, 1);
		} else if (cursorY < rows - 1) {
			cursorY++;
		}
	}

	private void reverseIndex() {
		wrapPending = false;
		if (cursorY == scrollTop) {
			scrollDown(scrollTop, scrollBottom, 1);
		} else if (cursorY > 0) {
			cursorY--;
		}
	}

	private void moveCursor(int x, int y) {
		cursorX = Math.max(0, Math.min(columns - 1, x));
		cursorY = Math.max(0, Math.min(rows - 1, y));
		wrapPending = false;
	}

	/** Cursor position; with origin mode, rows count from the top of the scroll region. */
	private void gotoOrigin(int x, int y) {
		if (originMode) {
			moveCursor(x, Math.min(scrollTop + y, scrollBottom));
		} else {
			moveCursor(x, y);
		}
	}

	private void saveCursor() {
		savedX = cursorX;
		savedY = cursorY;
		savedAttr = currentAttr;
		savedOriginMode = originMode;
		savedGl = glSet;
		System.arraycopy(gCharset, 0, savedCharset, 0, 4);
	}

	private void restoreCursor() {
		cursorX = Math.min(savedX, columns - 1);
		cursorY = Math.min(savedY, rows - 1);
		currentAttr = savedAttr;
		originMode = savedOriginMode;
		glSet = savedGl;
		System.arraycopy(savedCharset, 0, gCharset, 0, 4);
		wrapPending = false;
	}

	/**
	 * Scrolls the lines top..bottom of the screen up by n. When that is the whole screen (and not
	 * the alternate screen) the lines leaving the top go into the scroll-back buffer.
	 */
	private void scrollUp(int top, int bottom, int n) {
		n = Math.min(n, bottom - top + 1);
		if (n <= 0) {
			return;
		}
		if (top == 0 && bottom == rows - 1 && !alternateScreen) {
			for (int k = 0; k < n; k++) {
				if (screenBase + rows < text.length) {
					screenBase++;
				} else {
					char[] t = text[0];
					int[] a = attributes[0];
					System.arraycopy(text, 1, text, 0, text.length - 1);
					System.arraycopy(attributes, 1, attributes, 0, attributes.length - 1);
					text[text.length - 1] = t;
					attributes[attributes.length - 1] = a;
					adjustSelection(-1);
				}
				clearLine(screenBase + rows - 1, 0, columns - 1);
			}
			windowBase = screenBase;
			return;
		}
		int first = screenBase + top;
		int last = screenBase + bottom;
		for (int k = 0; k < n; k++) {
			char[] t = text[first];
			int[] a = attributes[first];
			System.arraycopy(text, first + 1, text, first, last - first);
			System.arraycopy(attributes, first + 1, attributes, first, last - first);
			text[last] = t;
			attributes[last] = a;
			clearLine(last, 0, columns - 1);
		}
	}

	/** Scrolls the lines top..bottom of the screen down by n, blank lines coming in at the top. */
	private void scrollDown(int top, int bottom, int n) {
		n = Math.min(n, bottom - top + 1);
		int first = screenBase + top;
		int last = screenBase + bottom;
		for (int k = 0; k < n; k++) {
			char[] t = text[last];
			int[] a = attributes[last];
			System.arraycopy(text, first, text, first + 1, last - first);
			System.arraycopy(attributes, first, attributes, first + 1, last - first);
			text[first] = t;
			attributes[first] = a;
			clearLine(first, 0, columns - 1);
		}
	}

	/** Blanks the cells from..to of a buffer line, with the current background colour. */
	private void clearLine(int line, int from, int to) {
		int background = currentAttr & (COLOR_MASK << BG_SHIFT);
		for (int i = Math.max(0, from); i <= to && i < columns; i++) {
			text[line][i] = 0;
			attributes[line][i] = background;
		}
	}

	private void eraseLines(int fromRow, int toRow) {
		for (int r = fromRow; r <= toRow; r++) {
			clearLine(screenBase + r, 0, columns - 1);
		}
	}

	private void eraseInDisplay(int mode) {
		wrapPending = false;
		if (mode == 0) {
			clearLine(screenBase + cursorY, cursorX, columns - 1);
			eraseLines(cursorY + 1, rows - 1);
		} else if (mode == 1) {
			eraseLines(0, cursorY - 1);
			clearLine(screenBase + cursorY, 0, cursorX);
		} else if (mode == 2) {
			eraseLines(0, rows - 1);
		} else if (mode == 3) {
			// Erase the scroll-back as well.
			for (int i = 0; i < screenBase; i++) {
				clearLine(i, 0, columns - 1);
			}
			if (screenBase > 0) {
				System.arraycopy(text, screenBase, text, 0, rows);
				System.arraycopy(attributes, screenBase, attributes, 0, rows);
				for (int i = rows; i < screenBase + rows; i++) {
					text[i] = new char[columns];
					attributes[i] = new int[columns];
				}
				screenBase = 0;
				windowBase = 0;
				clearSelectionData();
			}
		}
	}

	private void eraseInLine(int mode) {
		wrapPending = false;
		int line = screenBase + cursorY;
		if (mode == 0) {
			clearLine(line, cursorX, columns - 1);
		} else if (mode == 1) {
			clearLine(line, 0, cursorX);
		} else if (mode == 2) {
			clearLine(line, 0, columns - 1);
		}
	}

	private void insertChars(int n) {
		wrapPending = false;
		int line = screenBase + cursorY;
		n = Math.min(n, columns - cursorX);
		System.arraycopy(text[line], cursorX, text[line], cursorX + n, columns - cursorX - n);
		System.arraycopy(attributes[line], cursorX, attributes[line], cursorX + n,
			columns - cursorX - n);
		clearLine(line, cursorX, cursorX + n - 1);
	}

	private void deleteChars(int n) {
		wrapPending = false;
		int line = screenBase + cursorY;
		n = Math.min(n, columns - cursorX);
		System.arraycopy(text[line], cursorX + n, text[line], cursorX, columns - cursorX - n);
		System.arraycopy(attributes[line], cursorX + n, attributes[line], cursorX,
			columns - cursorX - n);
		clearLine(line, columns - n, columns - 1);
	}

	/** DECALN: fills the screen with 'E'. */
	private void alignmentTest() {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				text[screenBase + r][c] = 'E';
				attributes[screenBase + r][c] = 0;
			}
		}
		scrollTop = 0;
		scrollBottom = rows - 1;
		moveCursor(0, 0);
	}

	// ============================================================================================
	// Scroll-back view
	// ============================================================================================

	/** Shows the buffer from the given line; screenBase shows the screen itself. */
	private synchronized void scrollTo(int line) {
		int target = Math.max(0, Math.min(screenBase, line));
		if (target != windowBase) {
			windowBase = target;
			updateScrollBar();
			repaint();
		}
	}

	private void updateScrollBar() {
		final JScrollBar bar = scrollBar;
		if (bar == null) {
			return;
		}
		final int value = windowBase;
		final int extent = rows;
		final int maximum = screenBase + rows;
		Runnable update = new Runnable() {
			public void run() {
				updatingScrollBar = true;
				try {
					bar.setValues(value, extent, 0, maximum);
					bar.setBlockIncrement(extent);
					bar.setUnitIncrement(1);
				} finally {
					updatingScrollBar = false;
				}
			}
		};
		if (javax.swing.SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			javax.swing.SwingUtilities.invokeLater(update);
		}
	}

	// ============================================================================================
	// Selection
	// ============================================================================================

	private synchronized Point cellAt(Point p) {
		Insets in = getInsets();
		int col = (p.x - in.left) / charWidth;
		int row = (p.y - in.top) / charHeight;
		col = Math.max(0, Math.min(columns - 1, col));
		row = Math.max(0, Math.min(rows - 1, row));
		return new Point(col, windowBase + row);
	}

	private void startSelection(Point p, int clicks) {
		Point cell = cellAt(p);
		synchronized (this) {
			selStartLine = cell.y;
			selEndLine = cell.y;
			if (clicks == 2) {
				int from = cell.x;
				int to = cell.x;
				while (from > 0 && isWordChar(text[cell.y][from - 1])) {
					from--;
				}
				while (to < columns - 1 && isWordChar(text[cell.y][to + 1])) {
					to++;
				}
				selStartCol = from;
				selEndCol = to;
			} else if (clicks >= 3) {
				selStartCol = 0;
				selEndCol = columns - 1;
			} else {
				selStartCol = cell.x;
				selEndCol = cell.x;
				// A single click only sets the anchor; dragging makes the selection.
				selEndLine = -1;
			}
		}
		repaint();
	}

	private static boolean isWordChar(char c) {
		return c > ' ' && c != 0x7f;
	}

	private void extendSelection(Point p) {
		Point cell = cellAt(p);
		synchronized (this) {
			if (selStartLine < 0) {
				return;
			}
			selEndLine = cell.y;
			selEndCol = cell.x;
		}
		repaint();
	}

	/** Removes the selection. */
	public void clearSelection() {
		synchronized (this) {
			clearSelectionData();
		}
		repaint();
	}

	private void clearSelectionData() {
		selStartLine = -1;
		selEndLine = -1;
	}

	private void adjustSelection(int delta) {
		if (selStartLine >= 0) {
			selStartLine += delta;
		}
		if (selEndLine >= 0) {
			selEndLine += delta;
		}
		if (selStartLine < 0 || selEndLine < 0) {
			clearSelectionData();
		}
	}

	/** The selection as start line, start column, end line, end column, or null. */
	private int[] orderedSelection() {
		if (selStartLine < 0 || selEndLine < 0) {
			return null;
		}
		if (selStartLine < selEndLine || (selStartLine == selEndLine && selStartCol <= selEndCol)) {
			return new int[] { selStartLine, selStartCol, selEndLine, selEndCol };
		}
		return new int[] { selEndLine, selEndCol, selStartLine, selStartCol };
	}

	/**
	 * The selected text, one line per buffer line with trailing blanks removed; null when nothing
	 * is selected.
	 */
	public synchronized String getSelection() {
		int[] s = orderedSelection();
		if (s == null) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		for (int line = s[0]; line <= s[2] && line < screenBase + rows; line++) {
			int from = line == s[0] ? s[1] : 0;
			int to = line == s[2] ? s[3] : columns - 1;
			StringBuffer part = new StringBuffer();
			for (int c = from; c <= to; c++) {
				char ch = text[line][c];
				part.append(ch == 0 ? ' ' : ch);
			}
			int end = part.length();
			while (end > 0 && part.charAt(end - 1) == ' ') {
				end--;
			}
			if (line > s[0]) {
				result.append('\n');
			}
			result.append(part.substring(0, end));
		}
		return result.toString();
	}

	private static boolean inSelection(int[] s, int line, int col) {
		if (s == null || line < s[0] || line > s[2]) {
			return false;
		}
		if (line == s[0] && col < s[1]) {
			return false;
		}
		return !(line == s[2] && col > s[3]);
	}

	// ============================================================================================
	// Keyboard
	// ============================================================================================

	private void handleKeyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		// A flag left by a key that produced no typed character must not swallow this one.
		skipNextTyped = false;
		String name = keyName(code, e.getKeyLocation());
		if (name == null) {
			return;
		}
		String sequence = configuredSequence(name, e);
		boolean numpad = code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_DIVIDE;
		if (sequence == null) {
			sequence = defaultSequence(code, e);
		}
		if (sequence == null) {
			return;
		}
		e.consume();
		if (numpad || code == KeyEvent.VK_ENTER || code == KeyEvent.VK_BACK_SPACE
			|| code == KeyEvent.VK_TAB || code == KeyEvent.VK_ESCAPE || code == KeyEvent.VK_DELETE) {
			// These keys also produce a typed character, which is not sent again.
			skipNextTyped = true;
		}
		String echo = null;
		if (code == KeyEvent.VK_ENTER) {
			echo = "\r\n";
		} else if (code == KeyEvent.VK_BACK_SPACE) {
			echo = "\b \b";
		} else if (sequence.length() > 0 && sequence.charAt(0) == ESC) {
			// Escape sequences of special keys are not echoed.
			echo = "";
		}
		sendKey(sequence, echo);
	}

	private void handleKeyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if (skipNextTyped) {
			skipNextTyped = false;
			return;
		}
		if (c == KeyEvent.CHAR_UNDEFINED) {
			return;
		}
		e.consume();
		boolean alt = (e.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0;
		boolean ctrl = (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
		if (alt && !ctrl) {
			// Alt (meta) sends ESC before the character.
			sendKey(ESC + String.valueOf(c), String.valueOf(c));
		} else {
			sendKey(String.valueOf(c), c < 0x20 ? "" : null);
		}
	}

	private static String keyName(int code, int location) {
		if (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F12) {
			return "F" + (code - KeyEvent.VK_F1 + 1);
		}
		if (code >= KeyEvent.VK_F13 && code <= KeyEvent.VK_F24) {
			return "F" + (code - KeyEvent.VK_F13 + 13);
		}
		if (code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_NUMPAD9) {
			return "NUMPAD" + (code - KeyEvent.VK_NUMPAD0);
		}
		switch (code) {
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			return "UP";
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			return "DOWN";
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			return "LEFT";
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			return "RIGHT";
		case KeyEvent.VK_PAGE_UP:
			return "PGUP";
		case KeyEvent.VK_PAGE_DOWN:
			return "PGDOWN";
		case KeyEvent.VK_HOME:
			return "HOME";
		case KeyEvent.VK_END:
			return "END";
		case KeyEvent.VK_INSERT:
			return "INSERT";
		case KeyEvent.VK_DELETE:
			return "REMOVE";
		case KeyEvent.VK_ESCAPE:
			return "ESCAPE";
		case KeyEvent.VK_BACK_SPACE:
			return "BACKSPACE";
		case KeyEvent.VK_TAB:
			return "TAB";
		case KeyEvent.VK_ENTER:
			return location == KeyEvent.KEY_LOCATION_NUMPAD ? "NUMPAD_ENTER" : "ENTER";
		case KeyEvent.VK_DECIMAL:
			return "NUMPAD_DECIMAL";
		case KeyEvent.VK_SUBTRACT:
			return "NUMPAD_SUBTRACT";
		case KeyEvent.VK_ADD:
			return "NUMPAD_ADD";
		case KeyEvent.VK_MULTIPLY:
			return "NUMPAD_MULTIPLY";
		case KeyEvent.VK_DIVIDE:
			return "NUMPAD_DIVIDE";
		default:
			return null;
		}
	}

	private String configuredSequence(String name, KeyEvent e) {
		if (keyCodes.isEmpty()) {
			return null;
		}
		String prefix = "";
		if (e.isShiftDown()) {
			prefix = "S";
		} else if (e.isControlDown()) {
			prefix = "C";
		} else if (e.isAltDown()) {
			prefix = "A";
		}
		String value = prefix.length() > 0 ? keyCodes.getProperty(prefix + name) : null;
		if (value == null) {
			value = keyCodes.getProperty(name);
		}
		return value == null ? null : unescape(value);
	}

	/** Reads \e (ESC), \b, \n, \r, \t, \\ and ^X (control) in key code values. */
	private static String unescape(String s) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				switch (n) {
				case 'e':
				case 'E':
					out.append(ESC);
					break;
				case 'b':
					out.append('\b');
					break;
				case 'n':
					out.append('\n');
					break;
				case 'r':
					out.append('\r');
					break;
				case 't':
					out.append('\t');
					break;
				default:
					out.append(n);
					break;
				}
			} else if (c == '^' && i + 1 < s.length() && s.charAt(i + 1) >= '@' && s.charAt(i + 1) <= '_') {
				out.append((char) (s.charAt(++i) - '@'));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private String defaultSequence(int code, KeyEvent e) {
		String cursorPrefix = applicationCursorKeys ? ESC + "O" : ESC + "[";
		switch (code) {
		case KeyEvent.VK_ENTER:
			if (applicationKeypad && e.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD) {
				return ESC + "OM";
			}
			return newLineMode ? "\r\n" : writeTerminator;
		case KeyEvent.VK_BACK_SPACE:
			return vms ? "\u007f" : "\b";
		case KeyEvent.VK_TAB:
			return e.isShiftDown() ? ESC + "[Z" : "\t";
		case KeyEvent.VK_ESCAPE:
			return String.valueOf(ESC);
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			return cursorPrefix + "A";
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			return cursorPrefix + "B";
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			return cursorPrefix + "C";
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			return cursorPrefix + "D";
		case KeyEvent.VK_HOME:
			return ESC + "[1~";
		case KeyEvent.VK_INSERT:
			return ESC + "[2~";
		case KeyEvent.VK_DELETE:
			return ESC + "[3~";
		case KeyEvent.VK_END:
			return ESC + "[4~";
		case KeyEvent.VK_PAGE_UP:
			if (e.isShiftDown()) {
				synchronized (this) {
					scrollTo(windowBase - rows);
				}
				return null;
			}
			return ESC + "[5~";
		case KeyEvent.VK_PAGE_DOWN:
			if (e.isShiftDown()) {
				synchronized (this) {
					scrollTo(windowBase + rows);
				}
				return null;
			}
			return ESC + "[6~";
		case KeyEvent.VK_F1:
			return ESC + "OP";
		case KeyEvent.VK_F2:
			return ESC + "OQ";
		case KeyEvent.VK_F3:
			return ESC + "OR";
		case KeyEvent.VK_F4:
			return ESC + "OS";
		case KeyEvent.VK_F5:
			return ESC + "[15~";
		case KeyEvent.VK_F6:
			return ESC + "[17~";
		case KeyEvent.VK_F7:
			return ESC + "[18~";
		case KeyEvent.VK_F8:
			return ESC + "[19~";
		case KeyEvent.VK_F9:
			return ESC + "[20~";
		case KeyEvent.VK_F10:
			return ESC + "[21~";
		case KeyEvent.VK_F11:
			return ESC + "[23~";
		case KeyEvent.VK_F12:
			return ESC + "[24~";
		default:
			break;
		}
		if (applicationKeypad) {
			if (code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_NUMPAD9) {
				return ESC + "O" + (char) ('p' + code - KeyEvent.VK_NUMPAD0);
			}
			switch (code) {
			case KeyEvent.VK_DECIMAL:
				return ESC + "On";
			case KeyEvent.VK_SUBTRACT:
				return ESC + "Om";
			case KeyEvent.VK_ADD:
				return ESC + "Ol";
			default:
				break;
			}
		}
		return null;
	}

	// ============================================================================================
	// Painting
	// ============================================================================================

	protected void paintComponent(Graphics g) {
		Insets in = getInsets();
		Color defaultFg = getForeground();
		Color defaultBg = getBackground();
		if (reverseScreen) {
			Color t = defaultFg;
			defaultFg = defaultBg;
			defaultBg = t;
		}
		g.setColor(defaultBg);
		g.fillRect(0, 0, getWidth(), getHeight());
		Font font = getFont();
		Rectangle clip = g.getClipBounds();
		synchronized (this) {
			int firstRow = 0;
			int lastRow = rows - 1;
			if (clip != null) {
				firstRow = Math.max(0, (clip.y - in.top) / charHeight);
				lastRow = Math.min(rows - 1, (clip.y + clip.height - in.top) / charHeight);
			}
			int[] selection = orderedSelection();
			int cursorLine = screenBase + cursorY;
			boolean focused = hasFocus();
			char[] one = new char[1];
			for (int r = firstRow; r <= lastRow; r++) {
				int line = windowBase + r;
				if (line >= screenBase + rows) {
					break;
				}
				int y = in.top + r * charHeight;
				for (int c = 0; c < columns; c++) {
					int x = in.left + c * charWidth;
					int attr = attributes[line][c];
					Color fg = colorOf(attr >> FG_SHIFT, defaultFg);
					Color bg = colorOf(attr >> BG_SHIFT, defaultBg);
					if ((attr & LOW) != 0) {
						fg = blend(fg, bg);
					}
					boolean inverse = (attr & INVERSE) != 0;
					if (inSelection(selection, line, c)) {
						inverse = !inverse;
					}
					boolean cursorHere = cursorVisible && line == cursorLine && c == cursorX;
					if (cursorHere && focused) {
						inverse = !inverse;
					}
					if (inverse) {
						Color t = fg;
						fg = bg;
						bg = t;
					}
					if (!bg.equals(defaultBg)) {
						g.setColor(bg);
						g.fillRect(x, y, charWidth, charHeight);
					}
					char ch = text[line][c];
					if (ch > ' ' && (attr & INVISIBLE) == 0) {
						g.setFont((attr & BOLD) != 0 ? boldFont : font);
						g.setColor(fg);
						one[0] = ch;
						g.drawChars(one, 0, 1, x, y + charAscent);
					}
					if ((attr & UNDERLINE) != 0) {
						g.setColor(fg);
						g.drawLine(x, y + charAscent + 1, x + charWidth - 1, y + charAscent + 1);
					}
					if (cursorHere && !focused) {
						g.setColor(fg);
						g.drawRect(x, y, charWidth - 1, charHeight - 1);
					}
				}
			}
		}
	}

	private static Color colorOf(int code, Color def) {
		int index = code & COLOR_MASK;
		return index == 0 ? def : PALETTE[index - 1];
	}

	private static Color blend(Color a, Color b) {
		return new Color((a.getRed() + b.getRed()) / 2, (a.getGreen() + b.getGreen()) / 2,
			(a.getBlue() + b.getBlue()) / 2);
	}
}
