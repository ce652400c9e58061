package com.jalnovel.tnui.comms.terminal.vt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * Stand-in for the VT320 terminal emulator component: a plain text terminal, not an emulator.
 * <p>
 * Received text ({@link #putString(String)}) is shown on a character screen with a scroll-back
 * buffer; carriage return, line feed, backspace, tab and bell act as on a terminal, and escape
 * sequences are read and dropped (no cursor addressing, attributes or colours). Keystrokes go to
 * {@link #write(byte[])}, which the user of the class overrides to send them to the host: Enter
 * sends the write terminator, the arrow keys send their ANSI sequences, and key codes set with
 * {@link #setKeyCodes(Properties)} replace those of the named keys. The resize strategy is kept
 * but the screen is not resized with the component.
 */
public class vt320 extends JComponent {

	private static final long serialVersionUID = 1L;

	private static final char ESC = 0x1b;

	private static final int NORMAL = 0;
	private static final int ESCAPE = 1;
	private static final int CSI = 2;
	private static final int STRING = 3;

	private int columns = 80;
	private int rows = 24;
	private int bufferSize = 1000;
	private char[][] text = new char[bufferSize][columns];
	/** Buffer index of the first screen line. */
	private int screenBase;
	/** Buffer index of the first displayed line (less than screenBase when scrolled back). */
	private int windowBase;
	private int cursorX;
	private int cursorY;
	private int state = NORMAL;

	private String terminalID = "vt320";
	private boolean localEcho;
	private boolean vms;
	private boolean ibmCharset;
	private String writeTerminator = "\r";
	private Properties keyCodes = new Properties();
	private int resizeStrategy;
	private final Charset ibm437 = Charset.isSupported("IBM437") ? Charset.forName("IBM437") : null;

	private JScrollBar scrollBar;
	private boolean updatingScrollBar;
	private final AdjustmentListener scrollListener = new AdjustmentListener() {
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (!updatingScrollBar) {
				scrollTo(e.getValue());
			}
		}
	};
	private int charWidth = 1;
	private int charHeight = 1;
	private int charAscent;

	// selection, as buffer line and column; -1 when there is none
	private int selStartLine = -1;
	private int selStartCol;
	private int selEndLine = -1;
	private int selEndCol;

	/** Set when keyPressed sent a key that also produces a typed character. */
	private boolean skipNextTyped;

	public vt320() {
		setOpaque(true);
		setFocusable(true);
		// Tab is a terminal key, not focus traversal.
		setFocusTraversalKeysEnabled(false);
		setForeground(Color.black);
		setBackground(Color.white);
		setFont(new Font("Monospaced", Font.PLAIN, 12));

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
					Point cell = cellAt(e.getPoint());
					synchronized (vt320.this) {
						selStartLine = cell.y;
						selStartCol = cell.x;
						// A click without a drag leaves no selection.
						selEndLine = -1;
					}
					repaint();
				}
			}

			public void mouseDragged(MouseEvent e) {
				if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0 && selStartLine >= 0) {
					Point cell = cellAt(e.getPoint());
					synchronized (vt320.this) {
						selEndLine = cell.y;
						selEndCol = cell.x;
					}
					repaint();
				}
			}

			public void mouseWheelMoved(MouseWheelEvent e) {
				// Three lines per wheel notch.
				scrollTo(windowBase + e.getWheelRotation() * 3);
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
	}

	/**
	 * Sends bytes to the host; this implementation drops them and is overridden by the user.
	 */
	public void write(byte[] b) {
	}

	private void send(String s, String echo) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			char c = s.charAt(i);
			// One byte per char; chars above 0xFF are sent as '?'.
			b[i] = (byte) (c < 256 ? c : '?');
		}
		write(b);
		// Typing returns the view to the live screen.
		scrollTo(screenBase);
		if (localEcho) {
			putString(echo);
		}
	}

	// --- configuration -------------------------------------------------------------------------

	public void setLocalEcho(boolean echo) {
		localEcho = echo;
	}

	public void setTerminalID(String id) {
		terminalID = id;
	}

	public String getTerminalID() {
		return terminalID;
	}

	/** VMS keyboard: Backspace sends DEL. */
	public void setVMS(boolean vms) {
		this.vms = vms;
	}

	/** Shows received characters 0x80..0xFF with the IBM PC character set. */
	public void setIBMCharset(boolean ibm) {
		ibmCharset = ibm;
	}

	/** What the Enter key sends: "\r", "\n" or "\r\n". */
	public void setWriteTerminator(String terminator) {
		writeTerminator = terminator;
	}

	public String getWriteTerminator() {
		return writeTerminator;
	}

	/**
	 * Sets what keys send, by key name (UP, DOWN, LEFT, RIGHT, ENTER, BACKSPACE, TAB, ESCAPE,
	 * REMOVE, F1..F12); \e in a value stands for ESC.
	 */
	public void setKeyCodes(Properties codes) {
		keyCodes = codes;
	}

	/** 0 none, 1 screen, 2 font; kept only, the screen keeps its size. */
	public void setResizeStrategy(int strategy) {
		resizeStrategy = strategy;
	}

	public int getResizeStrategy() {
		return resizeStrategy;
	}

	/** Draws a border of the given width, raised or flat. */
	public void setBorder(int width, boolean raised) {
		if (raised) {
			setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		} else {
			setBorder(BorderFactory.createEmptyBorder(width, width, width, width));
		}
	}

	public void setFont(Font font) {
		super.setFont(font);
		FontMetrics fm = getFontMetrics(font);
		// At least 1 so cellAt never divides by zero.
		charWidth = Math.max(1, fm.charWidth('W'));
		charHeight = Math.max(1, fm.getHeight());
		charAscent = fm.getAscent();
		revalidate();
		repaint();
	}

	/** Uses the given scroll bar to move through the scroll-back buffer. */
	public void setScrollbar(JScrollBar bar) {
		if (scrollBar != null) {
			// The listener is moved to the new bar so only one bar drives the view.
			scrollBar.removeAdjustmentListener(scrollListener);
		}
		scrollBar = bar;
		scrollBar.addAdjustmentListener(scrollListener);
		updateScrollBar();
	}

	/** Columns (width) and rows (height) of the screen. */
	public synchronized Dimension getScreenSize() {
		return new Dimension(columns, rows);
	}

	public void setScreenSize(int width, int height) {
		synchronized (this) {
			// The buffer never holds fewer lines than the screen has rows.
			resize(width, height, Math.max(bufferSize, height));
		}
		revalidate();
		repaint();
	}

	/** Lines kept, scroll-back and screen together. */
	public synchronized void setBufferSize(int size) {
		bufferSize = size;
		resize(columns, rows, Math.max(size, rows));
	}

	/** New buffers keeping the last lines up to the cursor line. */
	private void resize(int newColumns, int newRows, int lines) {
		char[][] newText = new char[lines][newColumns];
		int used = screenBase + cursorY + 1;
		int copy = Math.min(used, lines);
		for (int i = 0; i < copy; i++) {
			System.arraycopy(text[used - copy + i], 0, newText[i], 0, Math.min(columns, newColumns));
		}
		text = newText;
		columns = newColumns;
		rows = newRows;
		// With 12 lines copied and 24 rows, screenBase becomes 0 and cursorY 11, so the cursor
		// stays on the same text line.
		screenBase = Math.max(0, copy - rows);
		windowBase = screenBase;
		cursorY = copy - 1 - screenBase;
		cursorX = Math.min(cursorX, columns - 1);
		selStartLine = -1;
		selEndLine = -1;
		updateScrollBar();
	}

	public Dimension getPreferredSize() {
		Insets in = getInsets();
		return new Dimension(columns * charWidth + in.left + in.right,
			rows * charHeight + in.top + in.bottom);
	}

	// --- buffer --------------------------------------------------------------------------------

	/** A copy of all lines held, scroll-back and screen; cells never written hold 0. */
	public synchronized char[][] getCharacters() {
		// Only lines up to the screen's bottom are copied; buffer lines below it are left out.
		char[][] copy = new char[screenBase + rows][];
		for (int i = 0; i < copy.length; i++) {
			copy[i] = text[i].clone();
		}
		return copy;
	}

	/** Clears the screen and the scroll-back buffer. */
	public synchronized void clear() {
		// The buffer keeps its number of lines.
		text = new char[text.length][columns];
		screenBase = 0;
		windowBase = 0;
		cursorX = 0;
		cursorY = 0;
		selStartLine = -1;
		selEndLine = -1;
		updateScrollBar();
		repaint();
	}

	/** Clears the screen, keeping the scroll-back, and drops a partly read escape sequence. */
	public synchronized void reset() {
		for (int i = 0; i < rows; i++) {
			// screenBase is kept, so the scroll-back above the screen stays.
			text[screenBase + i] = new char[columns];
		}
		cursorX = 0;
		cursorY = 0;
		state = NORMAL;
		repaint();
	}

	/** Shows text received from the host. */
	public void putString(String s) {
		synchronized (this) {
			for (int i = 0; i < s.length(); i++) {
				putChar(s.charAt(i));
			}
			// New output always brings the view back to the live screen.
			windowBase = screenBase;
			updateScrollBar();
		}
		repaint();
	}

	private void putChar(char c) {
		switch (state) {
		case ESCAPE:
			// '[' starts a CSI sequence; ']', 'P', '_' and '^' start a string that runs to BEL or
			// ESC; bytes 0x20..0x2f are intermediates and keep the sequence open; any other byte
			// ends it.
			state = c == '[' ? CSI : (c == ']' || c == 'P' || c == '_' || c == '^') ? STRING
				: (c >= 0x20 && c <= 0x2f) ? ESCAPE : NORMAL;
			return;
		case CSI:
			// parameters and intermediates up to the final byte
			if (c >= 0x40 && c <= 0x7e) {
				state = NORMAL;
			}
			return;
		case STRING:
			if (c == 0x07 || c == ESC) {
				// ESC inside a string goes back to ESCAPE, so the following '\' ends the sequence
				// as a single dropped byte.
				state = c == ESC ? ESCAPE : NORMAL;
			}
			return;
		default:
			break;
		}
		switch (c) {
		case ESC:
			state = ESCAPE;
			break;
		case '\r':
			cursorX = 0;
			break;
		case '\n':
		case 0x0b:
		case 0x0c:
			lineFeed();
			break;
		case '\b':
			cursorX = Math.max(0, cursorX - 1);
			break;
		case '\t':
			// Tab goes to the next multiple of 8, capped at the last column: 13 gives 16, 77 gives
			// 79 with 80 columns.
			cursorX = Math.min(columns - 1, (cursorX / 8 + 1) * 8);
			break;
		case 0x07:
			Toolkit.getDefaultToolkit().beep();
			break;
		default:
			if (c < 0x20 || c == 0x7f) {
				break;
			}
			if (ibmCharset && c >= 0x80 && c <= 0xff && ibm437 != null) {
				// Each received char is taken as one byte and decoded alone; without IBM437
				// support the char is shown as it came.
				c = ibm437.decode(ByteBuffer.wrap(new byte[] { (byte) c })).charAt(0);
			}
			// Wrapping is deferred: after the last column is written cursorX equals columns, and
			// the line feed only happens when another printable character arrives, so a CR LF
			// right after a full line gives no blank line.
			if (cursorX == columns) {
				cursorX = 0;
				lineFeed();
			}
			text[screenBase + cursorY][cursorX++] = c;
			break;
		}
	}

	private void lineFeed() {
		if (cursorY < rows - 1) {
			cursorY++;
		} else if (screenBase + rows < text.length) {
			screenBase++;
		} else {
			// The buffer is full: the oldest line is dropped and reused.
			char[] first = text[0];
			// Rows are shifted rather than copied, and the dropped row is cleared and reused as
			// the new bottom line.
			System.arraycopy(text, 1, text, 0, text.length - 1);
			java.util.Arrays.fill(first, (char) 0);
			text[text.length - 1] = first;
			// Selection indexes are buffer lines, so they move up with the text.
			selStartLine--;
			selEndLine--;
		}
	}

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
		// Values are read under the caller's lock, then applied on the event thread.
		final int value = windowBase;
		final int extent = rows;
		// With maximum screenBase + rows and extent rows, the bar's value ranges over
		// 0..screenBase, the same range scrollTo allows.
		final int maximum = screenBase + rows;
		Runnable update = new Runnable() {
			public void run() {
				// Stops the listener from feeding the change back into scrollTo.
				updatingScrollBar = true;
				bar.setValues(value, extent, 0, maximum);
				bar.setBlockIncrement(extent);
				updatingScrollBar = false;
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			SwingUtilities.invokeLater(update);
		}
	}

	// --- selection -----------------------------------------------------------------------------

	private synchronized Point cellAt(Point p) {
		Insets in = getInsets();
		int col = Math.max(0, Math.min(columns - 1, (p.x - in.left) / charWidth));
		int row = Math.max(0, Math.min(rows - 1, (p.y - in.top) / charHeight));
		// Returns a buffer line, not a screen row, so a selection stays on its text while
		// scrolling.
		return new Point(col, windowBase + row);
	}

	public synchronized void clearSelection() {
		selStartLine = -1;
		selEndLine = -1;
		repaint();
	}

	/** Start line, start column, end line, end column of the selection, or null. */
	private int[] selection() {
		if (selStartLine < 0 || selEndLine < 0) {
			return null;
		}
		// Puts the earlier point first, whatever direction the drag went.
		if (selStartLine < selEndLine || (selStartLine == selEndLine && selStartCol <= selEndCol)) {
			return new int[] { selStartLine, selStartCol, selEndLine, selEndCol };
		}
		return new int[] { selEndLine, selEndCol, selStartLine, selStartCol };
	}

	/** The selected text, lines without trailing blanks; null when nothing is selected. */
	public synchronized String getSelection() {
		int[] s = selection();
		if (s == null) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		for (int line = s[0]; line <= s[2]; line++) {
			int to = line == s[2] ? s[3] : columns - 1;
			// A line in the middle is taken whole; the first starts at the start column, the last
			// ends at the end column inclusive.
			String part = new String(text[line], 0, to + 1).substring(line == s[0] ? s[1] : 0);
			// Unwritten cells hold 0 and are turned into blanks before trailing blanks are
			// stripped.
			part = part.replace((char) 0, ' ').replaceAll(" +$", "");
			result.append(line > s[0] ? "\n" : "").append(part);
		}
		return result.toString();
	}

	// --- keyboard ------------------------------------------------------------------------------

	private void handleKeyPressed(KeyEvent e) {
		skipNextTyped = false;
		int code = e.getKeyCode();
		String name;
		String sequence;
		String echo = "";
		switch (code) {
		case KeyEvent.VK_ENTER:
			name = "ENTER";
			sequence = writeTerminator;
			echo = "\r\n";
			break;
		case KeyEvent.VK_BACK_SPACE:
			name = "BACKSPACE";
			sequence = vms ? "\u007f" : "\b";
			echo = "\b \b";
			break;
		case KeyEvent.VK_TAB:
			name = "TAB";
			sequence = "\t";
			echo = "\t";
			break;
		case KeyEvent.VK_ESCAPE:
			name = "ESCAPE";
			sequence = String.valueOf(ESC);
			break;
		case KeyEvent.VK_DELETE:
			name = "REMOVE";
			sequence = ESC + "[3~";
			break;
		case KeyEvent.VK_UP:
			name = "UP";
			sequence = ESC + "[A";
			break;
		case KeyEvent.VK_DOWN:
			name = "DOWN";
			sequence = ESC + "[B";
			break;
		case KeyEvent.VK_RIGHT:
			name = "RIGHT";
			sequence = ESC + "[C";
			break;
		case KeyEvent.VK_LEFT:
			name = "LEFT";
			sequence = ESC + "[D";
			break;
		default:
			if (code < KeyEvent.VK_F1 || code > KeyEvent.VK_F12) {
				return;
			}
			name = "F" + (code - KeyEvent.VK_F1 + 1);
			// F keys send nothing unless a code is set for them.
			sequence = null;
			break;
		}
		String configured = keyCodes.getProperty(name);
		if (configured != null) {
			// A configured code replaces only the bytes sent; the echo stays that of the key.
			sequence = configured.replace("\\e", String.valueOf(ESC));
		}
		if (sequence == null) {
			return;
		}
		e.consume();
		// These keys also produce a typed character, which is not sent again.
		skipNextTyped = code == KeyEvent.VK_ENTER || code == KeyEvent.VK_BACK_SPACE
			|| code == KeyEvent.VK_TAB || code == KeyEvent.VK_ESCAPE || code == KeyEvent.VK_DELETE;
		send(sequence, echo);
	}

	private void handleKeyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if (skipNextTyped || c == KeyEvent.CHAR_UNDEFINED) {
			// The flag covers only the one typed event after the key press.
			skipNextTyped = false;
			return;
		}
		e.consume();
		// Control characters are sent but not echoed.
		send(String.valueOf(c), c < 0x20 ? "" : String.valueOf(c));
	}

	// --- painting ------------------------------------------------------------------------------

	protected void paintComponent(Graphics g) {
		Insets in = getInsets();
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(getFont());
		synchronized (this) {
			int[] s = selection();
			for (int r = 0; r < rows; r++) {
				int line = windowBase + r;
				int y = in.top + r * charHeight;
				// Selected cells are drawn inverted: a foreground bar under background-coloured
				// characters.
				if (s != null && line >= s[0] && line <= s[2]) {
					int from = line == s[0] ? s[1] : 0;
					int to = line == s[2] ? s[3] : columns - 1;
					g.setColor(getForeground());
					g.fillRect(in.left + from * charWidth, y, (to - from + 1) * charWidth, charHeight);
				}
				for (int c = 0; c < columns; c++) {
					char ch = text[line][c];
					// Blanks and unwritten cells are not drawn.
					if (ch > ' ') {
						boolean selected = s != null && line >= s[0] && line <= s[2]
							&& (line > s[0] || c >= s[1]) && (line < s[2] || c <= s[3]);
						g.setColor(selected ? getBackground() : getForeground());
						g.drawChars(text[line], c, 1, in.left + c * charWidth, y + charAscent);
					}
				}
			}
			int cursorLine = screenBase + cursorY;
			if (cursorLine >= windowBase && cursorLine < windowBase + rows) {
				// cursorX may equal columns after a full line (deferred wrap), so the cursor is
				// drawn in the last column.
				int x = in.left + Math.min(cursorX, columns - 1) * charWidth;
				int y = in.top + (cursorLine - windowBase) * charHeight;
				// XOR keeps the character under the cursor readable; the cursor is filled with
				// focus and an outline without it, which is why focus changes repaint.
				g.setXORMode(getBackground());
				g.setColor(getForeground());
				if (hasFocus()) {
					g.fillRect(x, y, charWidth, charHeight);
				} else {
					g.drawRect(x, y, charWidth - 1, charHeight - 1);
				}
				g.setPaintMode();
			}
		}
	}
}
