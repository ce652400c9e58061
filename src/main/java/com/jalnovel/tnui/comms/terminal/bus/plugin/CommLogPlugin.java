package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.VisualPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.ConfigurationListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayDataListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.PlainDocument;

/**
 * Read-only Swing view of comm traffic with a bounded character buffer; pastes reach the plugin
 * only when writes are enabled.
 */
public class CommLogPlugin 
        extends TerminalBase 
        implements VisualPlugin, 
                    TerminalDisplayDataListener,
                    ConfigurationListener
{

    JTextArea  terminalPanel;
    JScrollPane scrollPane;
    PlainDocument document;
 
    private final Dimension preferredSize = new Dimension(540, 480);
    private boolean reversed = false;
    private int maxSize;
    private int trimSize;
    private boolean writeEnabled = false;
    private Font displayFont;
    boolean debugFilePresent = false;

    /**
     * Caret that paints as a filled bar of caretWidth pixels; the width of 0 used here draws
     * nothing.
     */
    class LogCaret extends DefaultCaret {

        protected int caretWidth = 0;
        /**
         * Use a constructor which sets our caret width.
         * @param newWidth Width for the blinking cursor
         */
        public LogCaret(int newWidth) {
            setWidth(newWidth);
        }
 
        /**
         * Sets the caret width.
         * @param w Width to set for the blinking cursor
         */
        protected void setWidth(int w) {
            this.caretWidth = w;
        }
 
        /**
         * Repaints the View after the caret has changed. Modifies
         * the x coordinate to make caret appear outside of cursor
         * position.
         */
        protected synchronized void damage(Rectangle r) {
            if (r != null) {
                // give values to x,y,width,height (inherited from superclass)
                x = r.x - width;
                y = r.y;
                height = r.height;
                repaint();
            }
        }
 
        /**
         * Renders the caret as a vertical line.
         */
        public void paint(Graphics g) {
            if (isVisible()) {
                try {
                    TextUI mapper = getComponent().getUI();
                    Rectangle r = mapper.modelToView
                            (getComponent(), getComponent().getCaretPosition());
                    g.setColor(getComponent().getCaretColor());
                    // Height is one pixel short of the line so the bar doesn't touch the next row.
                    g.fillRect(r.x, r.y, caretWidth, r.height - 1);
                } catch (Exception e) {
                    System.out.println("Problem painting cursor");
                }
            }
        }
    }

    /**
     * Constructor for the CommLogPlugin.
     * @param bus event bus.
     */
    public CommLogPlugin(PluginBus bus) {
        super(bus);
        initialize();
        
        // Determine if this is a development environment
        File debugFile = new File("DevelopmentEnvironment.class");
        // Checks the working directory at construction time only.
        debugFilePresent = debugFile.exists();
    }

    /**
     * Overrides cleanUp() in Plugin.
     */
    public void cleanUp() {
        super.cleanUp();
    }
 
    /**
     * Clear will work with comm log by clearing the currently displayed data.
     */
    public void clear() {
        try {
            document.remove(0, document.getLength());
            // The banner is written again after clearing, so the log is never left empty.
            contextBanner();
        } catch(BadLocationException ble) {
            System.err.println("Error while clearing text selection");
            ble.printStackTrace();
        }
    }
 
    /**
     * Configure comm log specific items.
     * @param newProperties New properties for the configuration.
     */
    protected void configure(Properties newProperties) {
    }

 
    public void contextBanner() {
        displayData(getContextBanner());
    }

    /**
     * This is the copy for comm log.
     * @param clipboard System clipboard object.
     */
    public void copy(Clipboard clipboard) {
        terminalPanel.copy();
    }

    /**
     * This method is responsible for creating the menu that is displayed
     * when the user selects the "Terminal" menu from the menubar.
     */
    protected void createMenu() {

        terminalMenu = new JMenu();

        reverse = new JMenuItem();

        terminalMenu.add(reverse);

        terminalMenu.setMnemonic('t');
        reverse.setMnemonic('r');
    }

    /**
     * Method for adding data to the commlog view.
     * @param newData String representation of data.
     */
    public void displayData(String newData) {
        if (!suspended) {
            terminalPanel.append(stripBackSpaceCharacters(newData));
            // Once the buffer limit is passed, the overflow plus trimSize is dropped from the
            // front. For example, with maxSize 75000 (trimSize 15000) and a length of 75100, 15100
            // characters are removed, leaving 60000. This trims in bulk instead of on every
            // append.
            if (document.getLength() > maxSize) {
                try {
                    document.remove(
                        0, 
                        trimSize + (document.getLength() - maxSize)
                    );
                } catch (BadLocationException ble) {
                    System.err.println(
                        "CommlogPlugin: Error trimming character buffer."
                    );
                    System.err.println(
                        "Document length: " + document.getLength()
                    );
                    ble.printStackTrace();
                }
            }
            // Deferred so the caret moves after the append has been laid out. This keeps the view
            // scrolled to the newest text and at the leftmost column.
            SwingUtilities.invokeLater( 
                new Runnable() {
                    public void run() {
                        terminalPanel.setCaretPosition(
                            document.getLength()
                        );
                        scrollPane.getHorizontalScrollBar().setValue(0);
                    }
                } 
            );
        } else {
            // We are suspended, data is added to internal buffer pending 
            // resume.
            suspendData.add(newData);
        }
    }


    /**
     * Retrieves the data that is currently text of the commlog View.
     * @return String of the current panel data.
     */
    public String getDisplayedString() {
        String viewText = "";
        try {
            viewText = document.getText(0, document.getLength());
        } catch(BadLocationException ble) {
            System.err.println(
                "Commlog error while retrieving displayed string."
            );
            ble.printStackTrace();
        }
        return viewText;
    }

 
    /**
     * @see VisualPlugin#getPluginMenu()
     */
    public JMenu getPluginMenu() {
        return terminalMenu;
    }


    /**
     * Return the scroll pane holding the text area.
     * @return The scroll pane for the plugin.
     */
    public Component getPluginVisual() {
        return scrollPane;
    }

 
    /**
     * Handle any specific intiliziation for this terminal type.
     */
    protected void initialize() {
        // Set preference buffer settings according to platform
        if (System.getProperty("os.name").indexOf("Windows") != -1) {
            setCharacterBuffer(1000000);
        } else {
            setCharacterBuffer(75000);
        }
        document = new PlainDocument();
        terminalPanel = getTextPane();
        // Removing the keymap stops typed keys from editing the log.
        terminalPanel.setKeymap(null);
        displayFont = new Font("Monospaced", Font.PLAIN, 12);
        terminalPanel.setFont(displayFont);
        terminalPanel.setDocument(document);
        // The caret is replaced after setDocument so that it attaches to the new document.
        terminalPanel.setCaret(new LogCaret(0));
        scrollPane = new JScrollPane(terminalPanel);
        scrollPane.setPreferredSize(preferredSize);
        scrollPane.getViewport().setScrollMode(
            JViewport.SIMPLE_SCROLL_MODE
        );
        contextBanner();
    }

 
    /**
     * Return the state of write enabled for the commlog.
     * @return Returns true if commlog will allow writes.
     */
    public boolean isWriteEnabled() {
        return writeEnabled;
    }

 
    /**
     * This method callback will occur when it is notified it no longer 
     * owns the clipboard.
     * @param clipboard Current clipboard object.
     * @param contents Current contents of the clipboard object.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        terminalPanel.getHighlighter().removeAllHighlights();
    }


    /**
     * Reverse the colors of the plugin.
     */
    public void reverseColors() {
        if (!reversed) {
            terminalPanel.setForeground(Color.white);
            terminalPanel.setBackground(Color.black);
            reversed = true;
        } else {
            terminalPanel.setForeground(Color.black);
            terminalPanel.setBackground(Color.white);
            reversed = false;
        }
    }

 
    /**
     * @see ConfigurationListener#setConfiguration(Properties)
     */
    public void setConfiguration(Properties config) {
        // Logically means that nothing has changed.
        if (config == null) {
            return;
        }
        // Settings that are missing or empty keep the current font name and size. A non-numeric
        // size throws NumberFormatException after the name has been read but before the font
        // changes.
        String newFontName = displayFont.getFontName();
        int newFontSize = displayFont.getSize();
        if (config.containsKey("Terminal.font") 
                     && !"".equals(config.getProperty("Terminal.font"))) {
            newFontName = config.getProperty("Terminal.font");
        } 
        if (config.containsKey("Terminal.size") 
                     && !"".equals(config.getProperty("Terminal.size"))) {
            newFontSize = Integer.parseInt(config.getProperty("Terminal.size"));
        }
        displayFont = new Font(newFontName, Font.PLAIN, newFontSize);
        terminalPanel.setFont(displayFont);
        // This can only turn writes on; any other value leaves the current setting as it is.
        if (config.containsKey("Terminal.debug") 
                     && "enabled".equals(config.getProperty("Terminal.debug"))) {
            setWriteEnabled(true);
        }
    }


    /**
     * Sets the write enabled flag for the commlog.
     * @param newWriteEnabled Flag indicating if the comm
     * log will allow writes back to the active plugin.
     */
    public void setWriteEnabled(boolean newWriteEnabled) {
        writeEnabled = newWriteEnabled;
    }


    /**
     * Strip out ASCII backspace characters and character preceding the
     * backspace if neccessary.
     */
    private String stripBackSpaceCharacters(String stringToStrip) {
        if (stringToStrip == null || stringToStrip.length() == 0) {
            return stringToStrip;
        }
        // Form feed (12) counts only for this early return; it is never removed.
        if (stringToStrip.indexOf((char)8) == -1 
              && stringToStrip.indexOf((char)12) == -1) {
            return stringToStrip;
        }
        StringBuffer processedString;

        processedString = new StringBuffer(stringToStrip);
        int backspaceIndex = processedString.toString().indexOf((char)8);

        while (backspaceIndex!=-1) {
            processedString.deleteCharAt(backspaceIndex);
            // Each backspace removes itself and the character before it. A backspace at the start
            // of the string removes the last character already in the document instead, which
            // fails on an empty document and is only logged.
            if ((backspaceIndex-1) >= 0) {
                processedString.deleteCharAt(backspaceIndex-1);
            } else {
                try {
                    document.remove(document.getLength()-1, 1);
                } catch (BadLocationException ble) {
                    System.err.println("Error deleting character in Commlog.");
                }
            }
            backspaceIndex = processedString.toString().indexOf((char)8);
        }

        return processedString.toString();
    }

 
    /**
     * Creates the text area, which only accepts pastes when write enabled.
     * @return Returns the textPane created for this plugin.
     */
    public JTextArea getTextPane() {
        // Built once and then reused; initialize() gets the same instance through this method.
        if (terminalPanel != null) {
            return terminalPanel;
        }
        terminalPanel = new JTextArea() {
            // Cut does nothing, so the log can't lose text through the clipboard.
            public void cut() {
                // Override this for read only Commlog
            }
            public void paste() {
                if (isWriteEnabled()) {
                    CommLogPlugin.this.paste(terminalPanel.getToolkit().getSystemClipboard());
                }
            }
        };
        return terminalPanel;
    }


    /**
     * Sets the character buffer for this Commlog.
     * @param newMaxSize Max size of the text buffer.
     */
    public void setCharacterBuffer(int newMaxSize) {
        this.maxSize = newMaxSize;
        // The trim size is 20% of the maximum, truncated. For example, 75000 gives 15000 and
        // 1000000 gives 200000.
        java.lang.Double newTrimSize = new java.lang.Double(newMaxSize * 0.20);
        this.trimSize = newTrimSize.intValue();
    }

}
