/*
 * Shows upgrade output in a log window, but writes into the status text area that the UpgradeView
 * owns instead of a text area of its own, so displayData and the clear, copy, search, save and
 * color actions all work on view.getStatusPanel(). The constructor builds the menu bar, sets the
 * title and locale strings, and then turns on shortcuts. That order matters, because
 * setShortcutsEnabled touches the search item and windowMenu, which only createMenuBar creates.
 * While suspended, incoming text is queued in suspendData and replayed when suspension ends.
 * Closing only hides the window, and setVisible(false) asks the view to re-add its status
 * components, ends suspension and resets the colors.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.SearchDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.comms.terminal.bus.plugin.LogBuffer;
import com.jalnovel.tnui.comms.terminal.gui.BaseTerminal;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterText;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

public class UpgradeManagementLogTerminal extends BaseTerminal implements com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource
{
	/**
	 * displayData reads this flag. Change it through setSuspended so that suspendData is emptied
	 * on entry and replayed on exit; setting it directly skips both steps.
	 */
	public boolean suspended = false;
	/**
	 * Holds each chunk passed to displayData while suspended, in arrival order, until
	 * setSuspended(false) replays it through getAllData.
	 */
	protected LogBuffer suspendData = new LogBuffer(2500);

	JMenu terminalMenu;
	JMenu windowMenu;
	private JMenuItem search;
	private FileChooserDialog fileChooser;
	private ActionListener actionSearch;

	private JPanel panel;
	private UpgradeView view;

	/**
	 * False means black text on white; each reverseColors call flips it.
	 */
	private boolean reversed = false;
	JMenuItem reverse;

	JMenuItem returntoparent;

	private boolean disposeWhenClosed = false;

	/**
	 * Each save first sets this to a new timestamped default name, then replaces it with the file
	 * the user picked in the chooser.
	 */
	private File saveFileName;

	Viking vikingProduct = null;

	public UpgradeManagementLogTerminal(UpgradeView view, Viking vikingProduct)
	{
		this.view  = view;
		this.vikingProduct = vikingProduct;
		this.panel = view.getMainstatuspanel();
		initializeLogTerminal();
	}

	private void initializeLogTerminal()
	{
		createMenuBar();
		if(view != null && vikingProduct != null) setTitle(vikingProduct.getId());
		// This method loads the translatable strings for this class.
		setLocale();
		setShortcutsEnabled(true);
		// The fixed 640x520 size set next overrides whatever size pack chose.
		getWindow().pack();
		getWindow().setSize(640, 520);
	}

	@Override
	public void cleanUp()
	{
		super.cleanUp();
	}

	/**
	 * Hides instead of disposing so the same terminal can be shown again; setVisible(false)
	 * restores the view's panels.
	 */
	@Override
	public void close()
	{
		setVisible(false);
	}

	@Override
	protected void createMenuBar()
	{
		JMenuItem print;
		// Empties the view's status text area only; any text queued in suspendData is untouched
		// and still replays later.
		clear.addActionListener(actionClear = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				view.getStatusPanel().getStatusTextArea().setText("");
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

		// print, copy, clear, save, close, suspend, the menus, menubar and guibundle are not
		// declared here, so they are inherited from BaseTerminal.
		print = this.print;
		ActionListener printListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				print();
			}
		};

		actionPrint = printListener;
		actionPrint = printListener;

		print.addActionListener( printListener );

		copy.addActionListener(actionCopy = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				view.getStatusPanel().getStatusTextArea().copy();
			}
		});

		close.addActionListener(actionClose = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				close();
			}
		});

		// suspendListener is a field initializer, so it has already been assigned by the time the
		// constructor body calls createMenuBar; otherwise a null listener would be added here.
		suspend.addItemListener(suspendListener);

		baseMenu.add(save);
		baseMenu.add(this.print);
		baseMenu.addSeparator();
		baseMenu.add(close);

		editMenu.add(copy);
		editMenu.addSeparator();
		editMenu.add(clear);
		editMenu.add(suspend);

		menubar.add(baseMenu);
		menubar.add(editMenu);
		menubar.setBorder(BorderFactory.createEmptyBorder());

		terminalMenu = new JMenu();
		terminalMenu.setText("Terminal");

		reverse = new JMenuItem("Reverse Colors");
		reverse.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				reverseColors();
			}
		});


		terminalMenu.add(reverse);

		terminalMenu.setMnemonic('t');
		reverse.setMnemonic('r');

		menubar.add(terminalMenu);

		// Create and add the search function to the edit menu.
		search = new JMenuItem(guibundle.getStringSafely("FindDialog.MenuItemText"));

		// Each click builds a new search dialog over the view's status text area and centers it on
		// the frame.
		search.addActionListener(actionSearch = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				// Open the search dialog
				SearchDialog searchDialog = new SearchDialog(getFrame(), view.getStatusPanel().getStatusTextArea(), true);

				searchDialog.setHelpData( null, "tnui.express.r1.upgrademanagement.window" );

				WidgetUtilities.center(frame, searchDialog);

				searchDialog.show();
			}
		});

		editMenu.add( new JSeparator() );

		editMenu.add(search);

				windowMenu = new JMenu();
				windowMenu.setText("Window");
				returntoparent = new JMenuItem("Return To Parent");
				returntoparent.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent ae){
						close();
					}
				});
				windowMenu.add(returntoparent);

				menubar.add(windowMenu);
		menubar.add(helpMenu);
		// The menus appear in the order they were added: base, edit, Terminal, Window, then help.
		getFrame().setJMenuBar(menubar);
	}
	@Override
	protected void help(){
		HelpSystem.showHelpFor(view, null);
	}

	/**
	 * Reacts only to events from the suspend item, reads its checked state and forwards it to
	 * setSuspended. A ClassCastException is logged and swallowed, so the flag then stays as it
	 * was.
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
					suspend.setSelected(state);
					setSuspended(state);
				} // try
				catch (java.lang.ClassCastException cce)
				{
					System.err
					.println("UpgradeManagement.suspendListener.itemStateChanged() : Caught CCE");
				} // catch
			} // if
		} // itemStateChanged(ItemEvent e)
	};

	/**
	 * Entering suspension drops anything left in the buffer, so a replay holds only output that
	 * arrived during this suspension. Leaving suspension clears the flag before unchecking the
	 * item, whose listener would otherwise replay the buffer too, and before calling displayData;
	 * otherwise the replay would be buffered again.
	 */
	public void setSuspended(boolean isSuspended)
	{
		if (isSuspended)
		{
			// The inner checks make repeated calls with the same value do nothing, so an already
			// suspended terminal keeps its queued text.
			if (!suspended)
			{
				suspended = true;
				this.suspendData.removeAllElements();
			} // if
		} // if
		else
		{
			if (suspended)
			{
				suspended = false;
				suspend.setSelected(false);
				displayData(suspendData.getAllData());
			} // if
		} // else
	} // setSuspended(boolean isSuspended)

	/**
	 * This method toggles the colors of the terminal. The background changes from black to white and back.
	 * The same happens to the foreground.
	 *
	 */
	public void reverseColors()
	{
		JTextArea statusArea = view.getStatusPanel().getStatusTextArea();
		if(!reversed)
		{
			statusArea.setForeground(Color.white);
			statusArea.setBackground(java.awt.Color.black);
			reversed = true;
		}
		else
		{
			statusArea.setForeground(Color.black);
			statusArea.setBackground(Color.white);
			reversed = false;
		}
	}

	/**
	 * Appends the chunk after backspace handling and trims the document from the front once it
	 * grows past view.maxSize. While suspended, it only queues the raw chunk.
	 */
	public void displayData(String data)
	{
		if(!suspended)
		{
			view.getStatusPanel().getStatusTextArea().append(stripBackSpaceCharacters(data));
			if(view.getStatusPanel().document.getLength() > view.maxSize)
			{
				try
				{
					// Removes the overflow plus view.trimSize characters, so trimming happens in
					// batches rather than on every append. For example, with maxSize 1000,
					// trimSize 200 and length 1050, it removes 250 characters and leaves 800.
					view.getStatusPanel().document.remove(0, view.trimSize + (view.getStatusPanel().document.getLength() - view.maxSize));
				}
				catch (BadLocationException ble)
				{
					System.err.println("Upgrade MnagementTerminal: Error trimming character buffer.");
					System.err.println("Document length: " + view.getStatusPanel().document.getLength());
					ble.printStackTrace();
				}
			}
			// The call is queued with invokeLater, so the caret moves to the end and the view
			// scrolls fully left after the current event finishes, which keeps the newest output
			// in view.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					view.getStatusPanel().getStatusTextArea().setCaretPosition(view.getStatusPanel().document.getLength());
					view.getStatusPanel().getScrollPane().getHorizontalScrollBar().setValue(0);
				}
			});
		}
		else
		{
			suspendData.add(data);
		}
	}

	/**
	 * Returns the whole document text, or "" if reading it fails.
	 */
	public String getDisplayedString()
	{
		try
		{
			return view.getStatusPanel().document.getText(0,view.getStatusPanel().document.getLength());
		}
		catch (BadLocationException ble)
		{
			System.err.println("Upgrade Management error while retrieving displayed string.");
			ble.printStackTrace();
			return "";
		}
	}

	/**
	 * Clears through the document model, whereas the Clear menu item calls setText("") on the text
	 * area.
	 */
	public void clear()
	{
		try
		{
			view.getStatusPanel().document.remove(0, view.getStatusPanel().document.getLength());
		}
		catch (BadLocationException ble)
		{
			System.err.println("Error while clearing text selection");
			ble.printStackTrace();
		}
	}

	/**
	 * Returns the input unchanged when it is null, empty, or holds neither char 8 (backspace) nor
	 * char 12. Char 12 only sends the input into the loop below, which removes nothing but
	 * backspaces.
	 */
	private String stripBackSpaceCharacters(String stringToStrip)
	{
		if(stringToStrip == null || stringToStrip.length() == 0)
		{
			return stringToStrip;
		}

		if((stringToStrip.indexOf(8) == -1) && (stringToStrip.indexOf(12) == -1))
		{
			return stringToStrip;
		}

		int backspaceIndex;

		StringBuffer processedString = new StringBuffer(stringToStrip);

		backspaceIndex = processedString.toString().indexOf(8);

		while(backspaceIndex != -1)
		{
			processedString.deleteCharAt(backspaceIndex);

			// Each backspace deletes itself and the character before it, so "ab\bc" becomes "ac".
			// A backspace at the start of the chunk instead deletes the last character already in
			// the document, so "\bx" after "hello" leaves "hell" and returns "x". With an empty
			// document, that removal fails and is only logged.
			if((backspaceIndex-1) >= 0)
			{
				processedString.deleteCharAt(backspaceIndex-1);
			}
			else
			{
				try
				{
					view.getStatusPanel().document.remove(view.getStatusPanel().document.getLength()-1, 1);
				}
				catch(BadLocationException ble)
				{
					System.err.println("Error deleting character in Upgrade Magement.");
				}
			}

			backspaceIndex = processedString.toString().indexOf(8);
		}

		return processedString.toString();
	}

	/**
	 * Writes the contents of the window to a file
	 */
	@Override
	public void saveTerminalBufferText()
	{
		saveTerminalBufferText("Upgrade_Management");
	}

	/**
	 * Writes the contents of the window to a file
	 */
	@Override
	protected void saveTerminalBufferText(String title)
	{
		// successfulSave is inherited and is reset here so that the loop below can tell whether
		// this attempt wrote a file.
		successfulSave = false;
		File tempName;

		String display = view.getStatusPanel().getStatusTextArea().getText();

		if(title == null) title = "Upgrade_Management";

		// The default name is the title, an underscore and the save-as date, with every ':'
		// changed to '-' so the proposed name holds no colon.
		title += "_" + CommonDateFormat.getSaveAsDateFormat();
		if(title.contains(":"))
		{
			title = title.replace(":", "-");
		}

		this.saveFileName = new File(title);

		// The text was captured once before the loop, so retries write the same snapshot. After a
		// failed write the chooser opens again, and the loop ends on success or when showDialog
		// returns null (cancel). The chooser is created on first use and reused afterwards.
		do
		{
			if (fileChooser == null)
			{
				FileFilter[] filters =
				{
						new FileFilterText()
				};

				fileChooser = new FileChooserDialog(getFrame(), filters, saveDialogTitle, 0);
			} // if

			if (this.saveFileName != null)
				fileChooser.setCurrentFile(this.saveFileName);

			if ((tempName = fileChooser.showDialog()) != null)
			{
				this.saveFileName = tempName;

				try
				{
					FileWriter fw = new FileWriter(this.saveFileName);
					fw.write(display);
					fw.close();

					successfulSave = true;
				} // try
				catch (FileNotFoundException notfound)
				{
					WarningDialog warning = new WarningDialog(getFrame(), guibundle.getStringSafely("Save.ReadOnly.Err.Title"),
							guibundle.getStringSafely("Save.ReadOnly.Err.Text"), Options.OK, OptionDialog.ERROR);

					warning.show();
				} // catch
				catch (IOException e)
				{
					WarningDialog warning = new WarningDialog(getFrame(), guibundle.getStringSafely("Save.General.Err.Title"),
							guibundle.getStringSafely("Save.General.Err.Text"), Options.OK, OptionDialog.ERROR);

					warning.show();
				} // catch
			} // if
		} while (!successfulSave && tempName != null);
	}

	/**
	 * Runs after super.setLocale so that these titles replace the base class values.
	 */
	@Override
	protected void setLocale()
	{
		super.setLocale();
		saveDialogTitle = "Upgrade Management";
		baseTitle = "Upgrade Management";
	}

	/**
	 * Ctrl+P, Ctrl+C and Ctrl+F go to print, copy and search. This depends on createMenuBar having
	 * already created search and windowMenu.
	 */
	private void setShortcutsEnabled(boolean isShortcuts)
	{
		if (isShortcuts)
		{
			print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,ActionEvent.CTRL_MASK));
			copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.CTRL_MASK));
			search.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,ActionEvent.CTRL_MASK));

			baseMenu.setMnemonic('f');
			save.setMnemonic('a');
			print.setMnemonic('p');
			close.setMnemonic('c');
			editMenu.setMnemonic('e');
			copy.setMnemonic('c');
			clear.setMnemonic('l');
			suspend.setMnemonic('s');
			search.setMnemonic('F');
			windowMenu.setMnemonic('w');
		} // if
		else
		{
			copy.setAccelerator(null);
			print.setAccelerator(null);
			search.setAccelerator(null);
			baseMenu.setMnemonic(-1);
			save.setMnemonic(-1);
			print.setMnemonic(-1);
			close.setMnemonic(-1);
			editMenu.setMnemonic(-1);
			copy.setMnemonic(-1);
			clear.setMnemonic(-1);
			suspend.setMnemonic(-1);
			search.setMnemonic(-1);
			windowMenu.setMnemonic(-1);
		} // else
	} // setShortcutsEnabled(boolean isShortcuts)
	@Override
	public void setVisible(boolean visible)
	{
		// Before hiding, restores the view: it shows the feature table or the text area depending
		// on the selected tab, enables Clear only for the text area, replays queued output by
		// ending suspension, and resets the colors to black on white.
		if (!visible)
		{
			if(this.view != null)
			{
				this.view.addComponentsToStatusPanel();

				this.view.addComponentsToSubTabPanel(this.view.getTabbedPane().getSelectedIndex());

				// Tab index 1 shows the feature status table
				if(this.view.getTabbedPane().getSelectedIndex() == 1)
				{
					this.view.getStatusPanel().getScrollPane().setViewportView(this.view.getFeatureStatusTable());
					this.view.getStatusPanel().getClearStatusButton().setEnabled(false);
				}
				else
				{
					this.view.getStatusPanel().getScrollPane().setViewportView(this.view.getStatusPanel().getStatusTextArea());
					this.view.getStatusPanel().getClearStatusButton().setEnabled(true);
				}
				setSuspended(false);
				this.view.getStatusPanel().getStatusTextArea().setForeground(Color.black);
				this.view.getStatusPanel().getStatusTextArea().setBackground(Color.white);
				this.view.revalidate();
				this.view.repaint();
			}
			getWindow().setVisible(visible);
		} // if
		else
		{
			getWindow().setVisible(visible);
		} // else

		if(this.view != null)
		{
			this.view.getTabbedPane();
			this.view.getMainstatuspanel().revalidate();
			this.view.getMainstatuspanel().repaint();
		}
	} // setVisible(boolean visible)

	/**
	 * Ignores baseTitle and always builds "Upgrade Management Log - " plus the argument; for
	 * example, an id of NE1 gives "Upgrade Management Log - NE1".
	 */
	@Override
	public void setTitle(String newTitle)
	{
		StringBuffer modifiedNewTitle = new StringBuffer("Upgrade Management" + " Log");
		modifiedNewTitle.append(" - ");
		modifiedNewTitle.append(newTitle);
		frame.setTitle(modifiedNewTitle.toString());
	} // setTitle(String newTitle)

	/**
	 * The base class disposes first; cleanUp here only calls the base cleanUp.
	 */
	@Override
	public void dispose()
	{

		super.dispose();
		this.cleanUp();
	} // dispose()
}
