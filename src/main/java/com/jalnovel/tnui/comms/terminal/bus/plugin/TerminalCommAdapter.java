/*
 * Connects a vt320 terminal emulator to the plugin bus and to the panel it is shown in. initialize
 * builds the emulator, registers bus listeners that answer terminal type, window size and local
 * echo by reading the current emulator, and then loads settings from terminal.config or from
 * built-in defaults. configure applies those settings one Terminal.* key at a time. Incoming text
 * goes through displayData: it is queued in suspendData while suspended, or else posted to the
 * Swing event thread. Bytes the emulator writes are forwarded to the inherited write. clear,
 * reverseColors and display updates all run through invokeLater, and cleanUp resets the emulator
 * and then drops the reference, which the display task checks for.
 */
package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.event.LocalEchoListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayDataListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalTypeListener;
import com.jalnovel.tnui.comms.terminal.bus.event.WindowSizeListener;
import com.jalnovel.tnui.comms.terminal.vt.vt320;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/**
 * This class is the TerminalInterface connector to
 * the vt320 terminal emulation class.
 */

public class TerminalCommAdapter extends TerminalBase
    implements TerminalDisplayDataListener
{
    //--------------------------------------------------------------------------
    // Private Data
    //
    /** Suspend data */
    private boolean suspended = false;

    /** Terminal component */
    private vt320 terminal;

    /** Scroll */
    private JScrollBar scrollBar;

    //--------------------------------------------------------------------------
    // Constructor
    //
    /**
     * Create an instance of the adapter.
     *
     * @param bus  A reference to the plugin bus.
     */
    public TerminalCommAdapter(PluginBus bus) {
        // initialize runs only after the superclass constructor, so the bus, tPanel and write it
        // uses are those inherited from TerminalBase.
        super(bus);
        initialize();
    }

    //--------------------------------------------------------------------------
    // GUIResource Methods
    //

    /**
     * Clean up all resources used by this object and its subordinates.
     */
    @Override
    public void cleanUp()
    {
        terminal.reset();

        // The reference is cleared after reset so that display tasks already queued by displayData
        // find null and skip their output instead of drawing into a discarded emulator.
        terminal = null;
        super.cleanUp();
    }

    //--------------------------------------------------------------------------
    // TerminalBase Methods
    //
    /**
     * Clear all data from the display.
     */
    @Override
    public void clear()
    {
        // The work is posted to the Swing event thread because it changes components. The emulator
        // is cleared first, and then the scroll bar is swapped so the emulator is handed the new
        // bar through setScrollbar.
        Runnable codeSnippet = new Runnable()
        {
            @Override
            public void run()
            {
                terminal.clear();

                // Replace the scroll bar with a fresh one.
                if (scrollBar != null)
                {
                    tPanel.remove(scrollBar);
                }
                scrollBar = new JScrollBar();
                // The replacement bar is added on the East side whatever Terminal.scrollBar chose
                // during configure.
                tPanel.add(scrollBar, "East");
                terminal.setScrollbar(scrollBar);

                // revalidate makes the panel lay itself out again after the remove and the add.
                tPanel.revalidate();
            }
        };

        SwingUtilities.invokeLater(codeSnippet);
    }

    /**
     * Configure the terminal adapter
     *
     * @param newConfig A common configuration.
     */
    @Override
    protected void configure(Properties newConfig)
    {
        String direction;
        String key;
        int bufferSize;
        int index;
        int width, height;
        int style, fsize;
        boolean raised;
        String resize;
        Properties keyCodes, config;
        URL keyCodeURL;
        String file;

        // The keys come from a Properties table, which enumerates in no fixed order, so no branch
        // may rely on another key having been applied first. That is why companion keys are read
        // inside the branch of their main key.
        for (Enumeration keys = newConfig.keys(); keys.hasMoreElements();)
        {
            // Keys without the Terminal. prefix are ignored without a message. Any Terminal. key
            // that no branch below matches falls through to the error message at the end.
            key = (String) keys.nextElement();
            // These properties are read together with Terminal.border
            // and Terminal.font.
            if (key.startsWith("Terminal.") & 
                ! key.equals("Terminal.borderRaised") & 
                ! key.equals("Terminal.fontSize") &
                ! key.equals("Terminal.fontStyle")) 
            {
                config = newConfig;

                if (key.equals("Terminal.foreground"))
                {
                    // Color.decode accepts forms such as "#000000". A malformed value throws
                    // NumberFormatException, which is not caught here, so configure stops and
                    // later keys are not applied.
                    terminal.setForeground(Color.decode(config.getProperty(key)));

                    continue;
                }

                if (key.equals("Terminal.background"))
                {
                    terminal.setBackground(Color.decode(config.getProperty(key)));

                    continue;
                }
                
                if (key.equals("Terminal.border"))
                {
                    // Without Terminal.borderRaised the border is flat. Boolean.valueOf gives true
                    // only for "true" in any letter case, so any other text also means flat.
                    raised = false;

                    if (config.containsKey("Terminal.borderRaised"))
                    {
                        raised = Boolean.valueOf(config.getProperty("Terminal.borderRaised"));
                    }

                    terminal.setBorder(Integer.parseInt(config.getProperty(key)), 
                        raised);

                    continue;
                }
                
                if (key.equals("Terminal.scrollBar"))
                {
                    direction = config.getProperty(key);
                    
                    // The match is exact and case-sensitive, so "east" or "North" both fall back
                    // to East.
                    if (! direction.equals("East") && ! direction.equals("West"))
                    {
                        direction = "East";
                    }
                    
                    setScrollBar(direction);

                    continue;
                }

                if (key.equals("Terminal.id"))
                {
                    terminal.setTerminalID(config.getProperty(key));

                    continue;
                }
                
                if (key.equals("Terminal.buffer"))
                {
                    // A non-numeric value throws NumberFormatException, which is not caught here.
                    bufferSize = Integer.parseInt(config.getProperty(key));
                    terminal.setBufferSize(bufferSize);

                    continue;
                }

                if (key.equals("Terminal.size"))
                {
                    String size = config.getProperty(key);

                    try
                    {
                        // Expects a bracketed pair. For "[80, 24]" the comma is at index 3, so the
                        // width is the text from index 1 up to 3 ("80"). The height is the text
                        // from index 4 up to the final character, " 24", trimmed to 24. A missing
                        // comma makes indexOf return -1 and substring throw; the catch reports
                        // that and any other parse failure, and setScreenSize is not called.
                        index = size.indexOf(',');
                        width = Integer.parseInt(size.substring(1, index).trim());
                        height = Integer.parseInt(size.substring(index + 1,
                            size.length() - 1).trim());
                        terminal.setScreenSize(width, height);
                    }
                    catch (Exception e)
                    {
                        System.out.println("Terminal: " + "screen size is wrong: " +
                            size);
                        e.printStackTrace(System.out);
                    }

                    continue;
                }
    
                if (key.equals("Terminal.resize"))
                {
                    // Only "font" and "screen" are recognised exactly. Every other value,
                    // including the default "none", selects strategy 0.
                    resize = config.getProperty("Terminal.resize");
                    
                    // 2 = resize font, 1 = resize screen, 0 = no resize
                    if (resize.equals("font"))
                    {
                        terminal.setResizeStrategy(2);
                    }
                    else if (resize.equals("screen"))
                    {
                        terminal.setResizeStrategy(1);
                    }
                    else
                    {
                        terminal.setResizeStrategy(0);
                    }
                    
                    continue;
                }
    
                if (key.equals("Terminal.font"))
                {
                    // The size 12 applies only when Terminal.fontSize is absent; the built-in
                    // defaults supply 11. Here resize holds the style text. Null or "plain" gives
                    // PLAIN, and an unrecognised name keeps the initial 0, which equals
                    // Font.PLAIN.
                    style = 0;
                    fsize = 12;

                    if (config.containsKey("Terminal.fontSize"))
                    {
                        fsize =
                        Integer.parseInt(config.getProperty("Terminal.fontSize"));
                    }

                    resize = config.getProperty("Terminal.fontStyle");

                    if ((resize != null) && ! resize.equals("plain"))
                    {
                        if (resize.equals("bold"))
                        {
                            style = Font.BOLD;
                        }
                        else if (resize.equals("italic"))
                        {
                            style = Font.ITALIC;
                        }
                        else if (resize.equals("bold+italic"))
                        {
                            style = Font.BOLD | Font.ITALIC;
                        }
                    }
                    else
                    {
                        style = Font.PLAIN;
                    }

                    // The Terminal.font value itself is the family name, for example "Monospaced".
                    terminal.setFont(new Font(config.getProperty(key), style, fsize));

                    continue;
                }
                
                if (key.equals("Terminal.keyCodes"))
                {
                    keyCodes = new Properties();
                    file = config.getProperty(key);
                    // The value is first looked up as a resource relative to this class. Only if
                    // that lookup fails is it parsed as a URL, and a malformed URL is printed and
                    // leaves keyCodeURL null, so nothing is loaded.
                    keyCodeURL = getClass().getResource(file);

                    if (keyCodeURL == null)
                    {
                        try
                        {
                            keyCodeURL = new URL(config.getProperty(key));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace(System.out);
                        }
                    }

                    if (keyCodeURL != null)
                    {
                        try
                        {
                            // If reading fails, the failure is reported and setKeyCodes is never
                            // called, so the emulator keeps whatever key codes it had.
                            keyCodes.load(keyCodeURL.openStream());
                            terminal.setKeyCodes(keyCodes);
                        }
                        catch (IOException e)
                        {
                            System.out.println("Terminal: " + "cannot load keyCodes: ");
                            e.printStackTrace(System.out);
                        }
                    }

                    continue;
                }
                
                if (key.equals("Terminal.VMS"))
                {
                    // Only "true", ignoring case, enables the setting; any other text disables it.
                    terminal.setVMS((Boolean.valueOf(config.getProperty(key)))
                        .booleanValue());

                    continue;
                }
                
                if (key.equals("Terminal.IBM"))
                {
                    terminal.setIBMCharset((Boolean.valueOf(config.getProperty(key)))
                        .booleanValue());

                    continue;
                }
                
                // Reached only by Terminal. keys that no branch matched, such as a misspelt name.
                // The key is reported and the loop moves on.
                System.out.println("Error: '" + key + "' is not a Terminal property");
            } 
        }
    }

    /**
     * Copies the data to the clipboard.
     *
     * @param clipboard System clipboard.
     */
    @Override
    public void copy(Clipboard clipboard)
    {
        // The selection is placed on the clipboard only when its string-flavour data is non-null.
        // Passing this as owner means lostOwnership is called when another owner takes over the
        // clipboard.
        StringSelection selection = new StringSelection(terminal.getSelection());
        
        try
        {
            if (selection.getTransferData(DataFlavor.stringFlavor) != null)
            {
                clipboard.setContents(selection, this);
            }
        }
        catch(UnsupportedFlavorException flavorException)
        {
            System.err.println("Received unsupported flavor exception when " +
                "pasting data to clipboard.");
        }
        catch(IOException ioException)
        {
            System.err.println("Received IOException when pasting data to " +
                "clipboard.");
        }
    }

    /**
     * Add the received data the display.
     *
     * @param data Data to display.
     */
    @Override
    public void displayData(final String data)
    {
        // While suspended, the text is appended to suspendData instead of being shown. Otherwise a
        // task is posted so the emulator is touched only on the event thread. invokeLater runs
        // tasks in the order they were posted, so chunks appear in arrival order.
        if (! suspended) 
        {
            Runnable codeSnippet = new Runnable()
            {
                @Override
                public void run()
                {
                    // cleanUp may have set terminal to null between the posting of this task and
                    // its running.
                    if (terminal != null) {
                        terminal.putString(data);
                    }
                }
            };

            SwingUtilities.invokeLater(codeSnippet);

        }
        else
        {
            suspendData.add(data);
        }
    }

    /**
     * Retrieve the data displayed in the terminal.
     * @return the data in the scroll window
     */
    @Override
    public String getDisplayedString()
    {
        // NUL cells become spaces before the rows are joined, so the text carries no embedded NUL
        // characters. This edits the array returned by getCharacters in place. Each row ends in
        // "\n", so 24 rows of 80 cells give 24 × 81 = 1944 characters.
        char [][] characters = terminal.getCharacters();
        for (int i = 0; i < characters.length; i++)
        {
            for (int j = 0; j < characters[i].length; j++) {
                if (characters[i][j] == 0)
                    characters[i][j] = ' ';
            }
        }

        StringBuffer display = new StringBuffer();
        for (int i = 0; i < characters.length; i++)
        {
            display.append(new String(characters[i]) + "\n");
        }

        return (new String(display));
    }

    /**
     * Get the visual portion of the plugin.
     *
     * @return  The visual component of this plugin.
     */
    @Override
    public Component getPluginVisual()
    {
        return tPanel;
    }

    /**
     * Return the terminal component
     *
     * @return the terminal component
     */
    public Component getTerminal()
    {
        return(terminal);
    }

    /**
     * Initialize this object.
     */
    protected void initialize()
    {
        // These listeners are registered before terminal is created. That works because each one
        // reads terminal only when the bus calls it. A call after cleanUp would dereference null.
        bus.registerPluginListener(new TerminalTypeListener()
                                     {
                                       @Override
                                       public String getTerminalType()
                                       {
                                         return terminal.getTerminalID();
                                       }
                                     });

        bus.registerPluginListener(new WindowSizeListener()
                                     {
                                       @Override
                                       public Dimension getWindowSize()
                                       {
                                         return terminal.getScreenSize();
                                       }
                                     });

        bus.registerPluginListener(new LocalEchoListener()
                                     {
                                       @Override
                                       public void setLocalEcho(boolean echo)
                                       {
                                         terminal.setLocalEcho(echo);
                                       }
                                     });

        // The anonymous subclass sends whatever the emulator writes through the adapter's
        // inherited write.
        terminal = new vt320()
        {
            @Override
            public void write(byte bytes[])
            {
                TerminalCommAdapter.this.write(bytes);
            }
        };

        // This must follow the emulator's creation, because configure calls methods on terminal.
        // The configured emulator is then placed in the centre of the panel.
        setDefaultConfiguration();
        tPanel.add(terminal, "Center");
    }


    /**
     * Called when the clipboard ownership is no longer needed
     * of the cut and paste action.
     *
     * @param clipboard System clipboard.
     * @param contents  Cut/paste contents.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
        // Called after another owner replaces the contents that copy placed on the clipboard;
        // dropping the highlight shows that the selection is no longer held there.
        terminal.clearSelection();
    }

    /**
     * Reverse the forground and background colors
     */
    @Override
    public void reverseColors()
    {
        // Both colours are read before either is set, so the swap loses neither. The swap runs on
        // the event thread like the other display changes.
        Runnable codeSnippet = new Runnable()
        {
            @Override
            public void run()
            {
                Color fore = terminal.getForeground();
                Color back = terminal.getBackground();

                terminal.setForeground(back);
                terminal.setBackground(fore);

                tPanel.revalidate();
            }
        };

        SwingUtilities.invokeLater(codeSnippet);
    }

    /**
     * <tt>localEcho</tt> turns the localEcho feature on or off.
     *
     * @param value True if echo is should be enabled, else false.
     */
    public void localEcho(boolean value)
    {

        // Unlike clear and reverseColors, this calls the emulator directly on the caller's thread,
        // as the LocalEchoListener registered in initialize also does.
        terminal.setLocalEcho(value);

    }


    /**
     * Reconfigure this plugin.
     *
     * @param config Configuration parameters.
     */
    @Override
    public void setConfiguration(Properties config)
    {
    }

    //--------------------------------------------------------------------------
    // internal
    //

    /**
     * Configure the console with default values
     */
    private void setDefaultConfiguration()
    {
        // Reads terminal.config from the current working directory. On any failure, including a
        // missing file or one that fails partway through loading, options is rebuilt from scratch,
        // so nothing partly read is kept.
        Properties options = new Properties();

        try
        {
            FileInputStream file = new FileInputStream("terminal.config");

            options.load(file);
        }
        catch (Exception e)
        {
            System.out.println("Terminal: Could not find terminal settings file.  Loading defaults...");
            options = new Properties();
            options.put("Terminal.foreground", "#000000");
            options.put("Terminal.background", "#ffffff");
            options.put("Terminal.border", "2");
            options.put("Terminal.borderRaised", "false");
            options.put("Terminal.scrollBar", "East");
            options.put("Terminal.id", "vt220");
            options.put("Terminal.buffer", "1000");
            options.put("Terminal.size", "[80, 24]");
            options.put("Terminal.resize", "none");
            options.put("Terminal.font", "Monospaced");
            options.put("Terminal.fontStyle", "plain");
            options.put("Terminal.fontSize", "11");
            options.put("Terminal.VMS", "false");
            options.put("Terminal.IBM", "false");

        }


        // Both paths end here, so the defaults go through the same parsing as settings read from
        // the file.
        configure(options);
    }

    /**
     * Create a scroll bar.
     *
     * @param newDirection  The scroll bar position.
     */
    private void setScrollBar(String newDirection)
    {
        // The old bar is removed first so the panel never holds two. The new one goes to the named
        // region and is handed to the emulator.
        if (scrollBar != null) {
            tPanel.remove(scrollBar);
        }

        scrollBar = new JScrollBar();
        tPanel.add(newDirection, scrollBar);
        terminal.setScrollbar(scrollBar);
    }
}
