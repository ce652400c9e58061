/*
 * Supplies the shared window behaviour of a terminal log view. A lazily created frame routes its
 * close button to the subclass's close. createMenuBar fills File and Edit menus whose items
 * forward to a BaseTerminalPanel, and setLocale labels them. Saving and printing both take the
 * panel's displayed text. panel must be set before any menu action, print or save runs, and
 * cleanUp detaches exactly the listeners createMenuBar attached. The suspend check box is kept in
 * step with the panel's popup copy and its suspended flag. Saving repeats a file chooser until a
 * write succeeds or the user cancels, and records the outcome in successfulSave.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.launcher.CommLogWindowI;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.HelpMenuSupported;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterText;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.PrintJob;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

public abstract class BaseTerminal implements GUIResource, HelpMenuSupported
{
    /**
     * These listener fields are kept so that cleanUp can remove the same instances createMenuBar
     * attached, since removal needs the identical object.
     */
    protected ActionListener actionCopy;
    protected ActionListener actionPaste;
    protected ActionListener actionPrint;
    protected ActionListener actionClear;
    protected ActionListener actionBreak;
    protected ActionListener actionSave;

    protected ActionListener actionClose;
    
    protected BaseTerminalPanel panel;
    
    /**
     * Events from any source other than suspend are ignored. The menu item's new state is copied
     * onto the panel's popup suspend item, when the panel has one, and onto the panel's suspended
     * flag.
     */
    protected ItemListener suspendListener = new ItemListener()
    {
	@Override
	public void itemStateChanged(ItemEvent ie)
	{
	    boolean state = true;
	    
	    if (ie.getSource() == suspend)
	    {
		state = suspend.getState();
		
		try
		{
		    BaseTerminalPanel btp = panel;
		    
		    JCheckBoxMenuItem popUpSuspend = 
			btp.getPopupSuspend();
		    
		    // getPopupSuspend may return null; when it does, only the panel flag is updated.
		    if (popUpSuspend != null)
		    {
			popUpSuspend.setSelected(state);
		    }
		    
		    btp.setSuspended(state);
		}
		catch (ClassCastException cce)
		{
		    System.err.println(
			"CommLogTerminal.suspendListener.itemStateChanged()" +
			" : Caught CCE"
			);
		}
	    }
	}
    };

    protected JMenu baseMenu = new JMenu();
    protected JMenu editMenu = new JMenu();
    protected JMenu helpMenu = new HelpMenu(this);
    protected WindowMenu windowMenu;
    
    protected JMenuBar menubar = new JMenuBar();
    protected JMenuItem copy = new JMenuItem();
    protected JMenuItem paste = new JMenuItem();
    protected JMenuItem print = new JMenuItem();
    protected JMenuItem save = new JMenuItem();
    protected JMenuItem close = new JMenuItem();
    protected JMenuItem clear = new JMenuItem();
    protected JMenuItem sendBreak = new JMenuItem();
    protected JCheckBoxMenuItem suspend = new JCheckBoxMenuItem();

    /**
     * Holds the file last chosen or proposed, which is preselected the next time the chooser
     * opens.
     */
    private File saveFileName;
    /**
     * Created on the first save and reused afterwards, so the chooser keeps its state between
     * saves.
     */
    private FileChooserDialog fileChooser;

    /**
     * Reset at the start of each save and set to true only after a write completes.
     */
    protected boolean successfulSave = false;

    protected JFrame frame;
    protected String saveDialogTitle;
    protected String baseTitle;
    protected boolean isVisible =false;
    
    /**
     * Gives the frame close handling of its own and exposes the enclosing suspend item.
     */
    class CommLogFrame extends JFrame implements CommLogWindowI
    {
        @Override
        protected void processWindowEvent( WindowEvent we )
        {  
            // Because WINDOW_CLOSING is not passed to super, neither the frame's default close
            // operation nor its window listeners see it, so close() alone decides what happens.
            // All other window events take the normal path.
            if ( we.getID() == WindowEvent.WINDOW_CLOSING )
            {
                close();
            }
            else
            {
                super.processWindowEvent( we );
            }
            
        }
        
        JCheckBoxMenuItem getSuspendMenuItem()
        {
            return suspend;
        }
    }

    /**
     * Each listener is removed from its item before the field is nulled; the suspend listener is
     * detached last.
     */
    public void cleanUp()
    {
        if (copy != null)
        {
            copy.removeActionListener(actionCopy);
        }
        
        actionCopy = null;
        
        if (paste != null)
        {
            paste.removeActionListener(actionPaste);
        }
        
        actionPaste = null;
        
        if (print != null)
        {
            print.removeActionListener(actionPrint);
        }
        
        actionPrint = null;
        
        if (sendBreak != null)
        {
            sendBreak.removeActionListener(actionBreak);
        }
        
        actionBreak = null;
        
        if (clear != null)
        {
            clear.removeActionListener(actionClear);
        }
        
        actionClear = null;
        
        if (save != null)
        {
            save.removeActionListener(actionSave);
        }
        
        actionSave = null;
        
        if (close != null)
        {
            close.removeActionListener(actionClose);
        }
        
        actionClose = null;

        if (suspend != null)
        {
            suspend.removeItemListener(suspendListener);
        }
        
        suspendListener = null;
    }

    public abstract void close();

    /**
     * Create the menu bar.
     */
    protected void createMenuBar()
    {
        // The assignment inside the call stores the listener so cleanUp can find it later.
        clear.addActionListener(actionClear = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                panel.clear();
            }
        });

	save.addActionListener(actionSave = new ActionListener()
        {
	    @Override
	    public void actionPerformed(ActionEvent ae)
            {
                saveTerminalBufferText();
            }
	});

	print.addActionListener(actionPrint = new ActionListener()
        {
	    @Override
	    public void actionPerformed(ActionEvent ae)
            {
                print();
            }
	});

	copy.addActionListener(actionCopy = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                panel.copy();
            }
        });

        close.addActionListener
            (
                actionClose = new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent ae)
                    {
                        close();
                    }
                }
            );
	
	// suspendListener is created with the field declaration, so it only needs attaching here.
	suspend.addItemListener(suspendListener);
	
	// Build the menus.
	baseMenu.add(save);
	baseMenu.add(print);
        baseMenu.addSeparator();
	baseMenu.add(close);
	editMenu.add(copy);
	editMenu.addSeparator();
	editMenu.add(clear);
	
	// The File menu is added before Edit, which sets their order on the bar. The empty border
	// removes the bar's default outline.
	menubar.add(baseMenu);
	menubar.add(editMenu);
	menubar.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Dispose of the components.
     */
    public void dispose()
    {
        // getWindow creates the frame if needed, so dispose also works on a frame that was never
        // shown.
        getWindow().dispose();
    }

    /**
     * Returns the base title of the window.
     *
     * @return String the base title
     */
    public String getBasicTitle ()
    {
    	return baseTitle;
    }

    /**
     * Retrieve the visual component of the frame
     *
     * @return  The visual frame.
     */
    public JFrame getFrame()
    {
        // The frame is created on the first request, and getWindow, dispose, isShowing,
        // setLocation and setVisible all go through here. print and setTitle read frame directly,
        // so getFrame must have run before them.
        if (frame == null)
        {
            frame = new CommLogFrame();
        }

        return(frame);
    }

    /**
     * Retrieve the window of this terminal.
     * 
     * @return the visual frame.
     */
    public Window getWindow()
    {
	return(getFrame());
    }

    /**
     * Provide help for this window
     */
    protected void help()
    {
        HelpSystem.showHelpFor(panel.getHelpTag(), null);
    }

    /**
     * Returns whether the window is visible or not.
     *
     * @return True if the window is visible, otherwise false.
     */
    public boolean isShowing()
    {
        return getWindow().isShowing();
    }

    /**
     * Reports the outcome of the most recent save call. It is false after a cancelled dialog,
     * after a failed write, or before any save.
     */
    public boolean isSuccessfulSave()
    {
        return(successfulSave);
    }

    /**
     * Print the data displayed in the terminal.
     */
    protected void print()
    {
	// Retrieve a reference to the print job.
	PrintJob pj = frame.getToolkit().getPrintJob(frame, "Log Print", null);

        // Were we given a print job?
	if (pj != null)
	{
	    // Handle the processing of the print.
	    TextPageRenderer renderer =
                new TextPageRenderer(panel.getDisplayedString(), pj);

	    // getPrintJob returns null when the user cancels the print dialog. When a job exists, the
	    // text is rendered and end then finishes the job.
	    renderer.render();
	    pj.end();
	}
    }

    protected void saveTerminalBufferText()
    {
        successfulSave = false;
        // The text is captured once, before the dialog opens, so output that arrives while the
        // chooser is open is not in the file.
        String display = panel.getDisplayedString();
        File tempName;
        FileWriter fw;
        WarningDialog warning;

        do
        {
            if (fileChooser == null)
            {
                FileFilter[] filters = { new FileFilterText() };
                fileChooser =
                    new FileChooserDialog(getFrame(), filters,
                                            saveDialogTitle,
                                            0);
            }

            if (saveFileName != null)
            {
                fileChooser.setCurrentFile(saveFileName);
            }
            
            // A null result means the user cancelled; this ends the loop with successfulSave still
            // false.
            tempName = fileChooser.showDialog();
                
            if (tempName != null)
            {
                saveFileName = tempName;
                    
                try
                {
                    fw = new FileWriter(saveFileName);
                    fw.write(display);
                    fw.close();
                    successfulSave = true;
                }
                catch (FileNotFoundException notFound)
                {
                    // FileWriter throws FileNotFoundException when the file cannot be opened for
                    // writing, for example a read-only file or a directory. After the warning, the
                    // loop reopens the chooser with the same name preselected.
                    warning =
                        new WarningDialog(getFrame(),
                                            guibundle.getStringSafely("Save.ReadOnly.Err.Title"),
                                            guibundle.getStringSafely("Save.ReadOnly.Err.Text"),
                                            Options.OK,
                                            OptionDialog.ERROR);
                        
                    warning.show();
                }
                catch (IOException e)
                {
                    // Any other write failure gets the general warning and likewise returns to the
                    // chooser.
                    warning = 
                        new WarningDialog(getFrame(),
                                            guibundle.getStringSafely("Save.General.Err.Title"),
                                            guibundle.getStringSafely("Save.General.Err.Text"),
                                            Options.OK,
                                            OptionDialog.ERROR);
             
                    warning.show();
                }
            }
        } while (! successfulSave && tempName != null);
    }

    /**
     * Save the terminal text, proposing a file name made of the given
     * label and a timestamp.
     */
    protected void saveTerminalBufferText(String siteMgrLabel)
    {
        successfulSave = false;
        String display = panel.getDisplayedString();
        File tempName;
        FileWriter fw;
        WarningDialog warning;
        // A null label falls back to "Site Manager" so the proposed name always has a prefix.
        if (siteMgrLabel==null){
        	siteMgrLabel="Site Manager";
        }
        String timestamp = siteMgrLabel+"_"+CommonDateFormat.getSaveAsDateFormat();
        
        // Colons are not allowed in Windows file names, so each ':' becomes '-', turning "a:b"
        // into "a-b".
        if (timestamp.contains(":"))
        	timestamp = timestamp.replace(":", "-");
        // This overwrites any remembered file, so the chooser always proposes the fresh
        // label-and-timestamp name. The name is a relative path with no directory.
        saveFileName = new File(timestamp);
        do
        {
            if (fileChooser == null)
            {
                FileFilter[] filters = { new FileFilterText() };
                fileChooser =
                    new FileChooserDialog(getFrame(), filters,
                                            saveDialogTitle,
                                            0);
            }

            if (saveFileName != null)
            {
                fileChooser.setCurrentFile(saveFileName);
            }
            
            tempName = fileChooser.showDialog();
                
            if (tempName != null)
            {
                saveFileName = tempName;
                    
                try
                {
                    fw = new FileWriter(saveFileName);
                    fw.write(display);
                    fw.close();
                    successfulSave = true;
                }
                catch (FileNotFoundException notFound)
                {
                    warning =
                        new WarningDialog(getFrame(),
                                            guibundle.getStringSafely("Save.ReadOnly.Err.Title"),
                                            guibundle.getStringSafely("Save.ReadOnly.Err.Text"),
                                            Options.OK,
                                            OptionDialog.ERROR);
                        
                    warning.show();
                }
                catch (IOException e)
                {
                    warning = 
                        new WarningDialog(getFrame(),
                                            guibundle.getStringSafely("Save.General.Err.Title"),
                                            guibundle.getStringSafely("Save.General.Err.Text"),
                                            Options.OK,
                                            OptionDialog.ERROR);
             
                    warning.show();
                }
            }
        } while (! successfulSave && tempName != null);
    }
    
    @Override
    public void setContextHelp()
    {
        help();
    }

    /**
     * Apply localized resources to the console.
     */
    protected void setLocale()
    {
        baseMenu.setText(guibundle.getStringSafely("FILE"));
        save.setText(guibundle.getStringSafely("SAVE_AS"));
        print.setText(guibundle.getStringSafely("PRINT"));
        close.setText(guibundle.getStringSafely("CLOSE"));
        editMenu.setText(guibundle.getStringSafely("EDIT"));
        copy.setText(guibundle.getStringSafely("COPY"));
        paste.setText(guibundle.getStringSafely("PASTE"));
        clear.setText(guibundle.getStringSafely("CLEAR"));
        suspend.setText(guibundle.getStringSafely("SUSPEND"));
        sendBreak.setText(guibundle.getStringSafely("SEND_BREAK"));

	try
	{
            // Failing to set the icon is reported but does not undo the labels already applied
            // above.
            ImageIcon icon = guibundle.getIcon("MainWindow.window icon");

            if (icon != null)
            {
                getFrame().setIconImage(icon.getImage());
            }
	}
	catch (Exception e)
	{
	    System.err.println("BaseTerminal: " +
                "Error setting main window icon");
	    e.printStackTrace();
	}
    }

    /**
     * Move the window to the given screen coordinates of its top-left corner.
     *
     * @param xcoordinate Horizontal screen coordinate.
     * @param ycoordinate Vertical screen coordinate.
     */
    public void setLocation(int xcoordinate, int ycoordinate)
    {
	getWindow().setLocation(xcoordinate, ycoordinate);
    }

    /**
     * Set the session specific console properties.
     *
     * @param options Console properties.
     */
    private void setSessionProperties(Properties options)
    {
        panel.setSessionProperties(options);
    }

    /**
     * Set the title of the frame
     * @param newTitle The new title
     */
    public void setTitle(String newTitle)
    {
	// Uses frame directly, so it throws NullPointerException unless getFrame has already created
	// the frame.
	this.frame.setTitle(newTitle);
    }

    public void setVisible(boolean visible)
    {
        // Context.windowStarted is called before the change, and on hiding as well as showing.
        Context.windowStarted(getWindow());
	getWindow().setVisible(visible);
    }
}
