/*
 * Builds an Edit menu of Cut, Copy, Copy Table and Paste items and sends each choice to whichever
 * component held focus. When the menu opens, its listener records the frame's focus owner in
 * lastInFocus. The item listeners then route the chosen action through handleEdit, or through
 * ActionEditCopyTable for Copy Table, and clear that record afterwards. Items are created lazily
 * and cached, getMenuContents gathers them once into a shared list, and createMenu puts that list
 * into a fresh JMenu. clean detaches every listener and drops the cached items so they are rebuilt
 * on next use.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.CopyTableI;
import com.jalnovel.common.widgets.menu.ActionEditCopyTable;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.widgets.BasicList;

import java.awt.Component;
import java.awt.Frame;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
 * The <code>EditControl</code> class provides an edit menu with Cut, Copy,
 * Copy Table and Paste items that act on the component in focus.
 * The method <code>getMenuKey</code> returns the key for the menu name in
 * the resources.  This key is then used to look up the menu name in the
 * current language.
 **/
public class EditControl implements MenuControlI, TnuiResource, ClipboardOwner
{
	/**
	 * Menu built by the latest createMenu call; it is replaced and its listener removed on each
	 * rebuild.
	 */
	private JMenu editMenu;
	/**
	 * Cached item list built on the first getMenuContents call; the same instance is returned
	 * until clean sets it to null.
	 */
	private ArrayList editMenuList;

	/**
	 * Edit type codes handed to handleEdit; they are only compared for equality, so the values
	 * just need to differ.
	 */
	private static final int CUT = 1;
	private static final int COPY = 2;
	private static final int PASTE = 3;
	/**
	 * Focus owner captured when the menu opened; null when nothing was recorded, in which case
	 * handleEdit asks the frame for its current focus owner.
	 */
	private Component lastInFocus;
	/**
	 * Source of the focus owner; clean sets it to null, after which no focus owner can be read
	 * from the frame.
	 */
	private Frame moFrame;
	/**
	 * Fallback target for Copy, used only when it is a JTree and the focused component offered no
	 * other way to copy.
	 */
	private Object moDefaultFocus;
	private JMenuItem copyMenuItem;
	private ActionListener copyActionListener;
	private JMenuItem cutMenuItem;
	private ActionListener cutActionListener;
	private JMenuItem copyTableMenuItem;
	private ActionListener copyTableActionListener;
	private JMenuItem pasteMenuItem;
	private ActionListener pasteActionListener;

	/**
	 * Worker that performs Copy Table; it is created together with the first Copy Table item and
	 * receives the recorded focus before each run.
	 */
	private ActionEditCopyTable copyTableWork;

	public EditControl(Frame oFrame)
	{
		this(oFrame, null);
	}

	public EditControl(Frame oFrame, Object oDefaultFocus)
	{
		moFrame = oFrame;
		moDefaultFocus = oDefaultFocus;
	}

	/**
	 * Lazily creates the Cut item and its listener; repeated calls return the same item, so the
	 * listener is attached only once.
	 */
	JMenuItem getCutMenuItem()
	{
		if (cutMenuItem == null)
		{
			cutMenuItem = Utilities.createItem("Cut", "Cut.mnemonic", "Cut.keystroke", bundle);
			cutActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					handleEdit(CUT, event);
				}
			};
			cutMenuItem.addActionListener(cutActionListener);
		}
		return cutMenuItem;
	}

	JMenuItem getCopyMenuItem()
	{
		if (copyMenuItem == null)
		{
			copyMenuItem = Utilities.createItem("Copy", "Copy.mnemonic", "Copy.keystroke", bundle);
			copyActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					handleEdit(COPY, event);
				}
			};
			copyMenuItem.addActionListener(copyActionListener);
		}
		return copyMenuItem;
	}

	/**
	 * Copy Table bypasses handleEdit: the recorded component is passed to ActionEditCopyTable,
	 * which is then run with the menu event.
	 */
	JMenuItem getCopyTableMenuItem()
	{
		if (copyTableMenuItem == null)
		{
			copyTableWork = new ActionEditCopyTable(moFrame);

			copyTableMenuItem = Utilities.createItem("CopyTable", "CopyTable.mnemonic", "CopyTable.keystroke", bundle);
			copyTableActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					copyTableWork.setComponentInFocus(lastInFocus);
					copyTableWork.actionPerformed(event);
					// Cleared after the action so a later action does not reuse a stale focus
					// record.
					lastInFocus = null;
				}
			};
			copyTableMenuItem.addActionListener(copyTableActionListener);
		}
        return copyTableMenuItem;
    }

    JMenuItem getPasteMenuItem()
    {
        if (pasteMenuItem == null)
        {
            pasteMenuItem = Utilities.createItem("Paste", "Paste.mnemonic", "Paste.keystroke", bundle);
            pasteActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    handleEdit(PASTE, event);
                }
            };
            pasteMenuItem.addActionListener(pasteActionListener);
        }
        return pasteMenuItem;
    }

    /**
     * Chooses a target (the recorded focus, else the frame's focus owner, else null) and then
     * tests its type in a fixed order: JFXPanel, JTextComponent, BasicTable, BasicList, JTree, and
     * finally reflection. A component that matches an earlier test never reaches a later branch. A
     * null target falls into the last branch, where getMethodFor returns null and nothing is done.
     */
    private void handleEdit(int iEditType, ActionEvent event)
    {
        Component oFocusComp = null;
        if (lastInFocus != null)
        {
            oFocusComp = lastInFocus;
        }
        else if (moFrame != null)
        {
            oFocusComp = moFrame.getFocusOwner();
        }
        // For a JavaFX panel the edit type is not consulted: Cut, Copy and Paste all copy table
        // content from the scene's focused node. When the scene or its focus owner is null,
        // nothing happens.
        if (oFocusComp instanceof JFXPanel)
        {
            if (((JFXPanel) oFocusComp).getScene() != null && ((JFXPanel) oFocusComp).getScene().getFocusOwner() != null)
            {
                // A node implementing CopyTableI copies itself; any other node goes to copyTable,
                // which acts only on a TableView.
                if (((JFXPanel) oFocusComp).getScene().getFocusOwner() instanceof CopyTableI)
                {

                    final Node c = ((JFXPanel) oFocusComp).getScene().getFocusOwner();

                    // The node is read and copied on the JavaFX application thread because
                    // handleEdit runs on the Swing event thread.
                    javafx.application.Platform.runLater(new Runnable()
                    {

                        public void run()
                        {
                            ((CopyTableI) c).copyTable();
                        }

                    });

                }
                else
                {
                    final Node node = ((JFXPanel) oFocusComp).getScene().getFocusOwner();
                    javafx.application.Platform.runLater(new Runnable()
                    {

                        public void run()
                        {
                            copyTable(node);
                        }
                    });

                }

            }

        }
        else if (oFocusComp instanceof JTextComponent)
        {
            // Text components use Swing's own cut, copy and paste, which work through the system
            // clipboard and the component's selection.
            switch (iEditType)
            {
            case CUT:
                ((JTextComponent) oFocusComp).cut();
                break;
            case COPY:
                ((JTextComponent) oFocusComp).copy();
                break;
            case PASTE:
                ((JTextComponent) oFocusComp).paste();
                break;
            default:
                break;
            }
        }
        else if (oFocusComp instanceof BasicTable)
        {
            // Tables and lists from these widget packages only support copying; Cut and Paste
            // leave them unchanged.
            if (iEditType == COPY)
            {
                ((BasicTable) oFocusComp).copy();
            }
        }
        else if (oFocusComp instanceof BasicList)
        {
            if (iEditType == COPY)
            {
                ((BasicList) oFocusComp).copy();
            }
        }
        else if (oFocusComp instanceof JTree)
        {
            if (iEditType == COPY)
            {
                handleTreeCopy((JTree) oFocusComp);
            }
        }
        else
        {
            // Fallback for any other component: each edit type looks for a public no-argument
            // method of the same name and calls it reflectively.
            if (iEditType == COPY)
            {
                Action copy = null;

                if (oFocusComp instanceof JTable)
                {
                    // The table's "copy" action is fetched in advance but is used only when no
                    // public copy() method is found.
                    copy = ((JTable) oFocusComp).getActionMap().get("copy");
                }

                Method method = getMethodFor(oFocusComp, "copy");
                if (method != null)
                {
                    takeActionOnComponent(oFocusComp, method);
                }
                else if (oFocusComp instanceof JTable && copy != null)
                {
                    copy.actionPerformed(new ActionEvent(oFocusComp, event.getID(), event.getActionCommand()));
                }
                else if (moDefaultFocus instanceof JTree)
                {
                    handleTreeCopy((JTree) moDefaultFocus);
                }
            }
            if (iEditType == CUT)
            {
                Method method = getMethodFor(oFocusComp, "cut");
                if (method != null)
                {
                    takeActionOnComponent(oFocusComp, method);
                }
            }
            if (iEditType == PASTE)
            {
                Method method = getMethodFor(oFocusComp, "paste");
                if (method != null)
                {
                    takeActionOnComponent(oFocusComp, method);
                }
            }
        }
        // Cleared after every branch so the next action starts from the live focus owner unless
        // the menu is opened again.
        lastInFocus = null;
    }

    /**
     * Copies a JavaFX TableView as tab-separated text to the system clipboard; any other node is
     * ignored. handleEdit calls it on the JavaFX thread. Output starts with a newline, then the
     * headers, a blank line and one line per item, and every field, including the last, ends with
     * a tab. For example, headers "Name" and "<html>Big<br>Size</html>" plus a hidden column, with
     * rows ("a", 1) and ("b", null), give "\nName\tBig Size\t\n\na\t1\t\nb\t\t\n".
     */
    public void copyTable(Node xtableview)
    {
        TableView tableview = null;
        if (xtableview instanceof TableView)
        {
            tableview = (TableView) xtableview;
        }
        else
        {
            return;
        }
        String newLine = "\n";

        // Column count includes hidden columns; these are skipped by the max-width test, not
        // removed from the count.
        int columns = tableview.getColumns().size();
        int rows = tableview.getItems().size();

        // if the table has no columns, exit immediately
        if (columns == 0)
        {
            return;
        }

        StringBuilder buffer = new StringBuilder();


        // copy header
        buffer.append(newLine);
        // Get column headings
        for (int i = 0; i < columns; i++)
        {

            // A column whose max width is 0 is treated as hidden; the same test is applied to
            // headers and cells so the fields stay aligned.
            if (((TableColumn) tableview.getColumns().get(i)).getMaxWidth() != 0.0)
            {// to avoid hidden components
                String colHeader = ((TableColumn) tableview.getColumns().get(i)).getText();

                // get rid of any html and replace <br> with space
                colHeader = colHeader.replaceAll("<html>", "");
                colHeader = colHeader.replaceAll("</html>", "");
                colHeader = colHeader.replaceAll("<br>", " ");
                buffer.append(colHeader);
                buffer.append('\t');
            }
        }
        // Ends the header line and adds a blank line between headers and data.
        buffer.append(newLine + newLine);

        // With no items, only the header block is placed on the clipboard.
        if (rows == 0)
        {
            ClipboardContent clipboardContent = new ClipboardContent();
            clipboardContent.putString(buffer.toString());
            Clipboard.getSystemClipboard().setContent(clipboardContent); // Put the new String onto the system clipboard

            return;
        }
        // Get data cells
        for (int row = 0; row < rows; row++)
        {
            for (int column = 0; column < columns; column++)
            {
                if (((TableColumn) tableview.getColumns().get(column)).getMaxWidth() != 0.0)
                {// to avoid hidden columns
                    // Cell values are read per column by item index; a null cell leaves an empty
                    // field, but its tab is still written.
                    Object cell = ((TableColumn) tableview.getColumns().get(column)).getCellData(row);
                    if (cell != null)
                    {
                        buffer.append(cell);
                    }
                    buffer.append('\t');
                }
            }
            buffer.append(newLine);
        }

        ClipboardContent clipboardContent = new ClipboardContent();
        clipboardContent.putString(buffer.toString());
        Clipboard.getSystemClipboard().setContent(clipboardContent); // Put the new String onto the system clipboard
    }

    /**
     * Copies the text of the last node on the tree's selection path through the AWT system
     * clipboard, with this object as owner. With no selection, or a null node, the clipboard is
     * not changed.
     */
    private void handleTreeCopy(JTree oTree)
    {
        TreePath oPath = oTree.getSelectionPath();
        if (oPath != null)
        {
            Object oObj = oPath.getLastPathComponent();
            if (oObj != null)
            {
                StringSelection oStringSelection = new StringSelection(oObj.toString());
                oTree.getToolkit().getSystemClipboard().setContents(oStringSelection, this);
            }
        }
    }

    public void lostOwnership(java.awt.datatransfer.Clipboard clipboard, Transferable contents)
    {
        // This implementation ignores this call
    }

    /**
     * Each call builds a new menu. The old menu's listener is removed and its items are taken off
     * it first, so the cached items can be placed in the new one. A missing mnemonic resource
     * (MissingResourceException) leaves the menu without a mnemonic. The contents are added only
     * when addContents is true.
     */
    public JMenu createMenu(boolean addContents)
    {
        if (editMenu != null)
        {
            editMenu.removeMenuListener(editMenuListener);
            editMenu.removeAll();
            editMenu = null;
        }
        editMenu = new JMenu(bundle.getStringSafely("Edit"));
        try
        {
            editMenu.setMnemonic(bundle.getCharacter("Edit.mnemonic").charValue());
        }
        catch (MissingResourceException mre)
        {
        }
        if (addContents)
        {
            Utilities.addContentsToMenu(editMenu, getMenuContents());
        }
        editMenu.addMenuListener(editMenuListener);
        // Forces the popup into a heavyweight window instead of painting it inside the frame's
        // layered pane.
        editMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        return editMenu;
    }

    public String getMenuKey()
    {
        return "Edit";
    }

    /**
     * Removes each item's listener so discarded items no longer call into this object, and nulls
     * the items and the list so the getters recreate them. copyTableWork is kept, and moFrame is
     * cleared.
     */
    public void clean()
    {
        if (editMenu != null)
        {
            editMenu.removeMenuListener(editMenuListener);
            editMenu.removeAll();
            editMenu = null;
        }
        if (editMenuList != null)
        {
            editMenuList.clear();
            editMenuList = null;
        }
        if (cutMenuItem != null)
        {
            cutMenuItem.removeActionListener(cutActionListener);
            cutMenuItem = null;
        }
        if (copyMenuItem != null)
        {
            copyMenuItem.removeActionListener(copyActionListener);
            copyMenuItem = null;
        }
        if (pasteMenuItem != null)
        {
            pasteMenuItem.removeActionListener(pasteActionListener);
            pasteMenuItem = null;
        }
        if (copyTableMenuItem != null)
        {
            copyTableMenuItem.removeActionListener(copyTableActionListener);
            copyTableMenuItem = null;
        }
        moFrame = null;
    }

    /**
     * Order is Cut, Copy, Copy Table, Paste; the list is built once and shared with callers, so
     * changes made to it persist.
     */
    public List getMenuContents()
    {
        if (editMenuList == null)
        {
            editMenuList = new ArrayList();
            add(editMenuList, getCutMenuItem());
            add(editMenuList, getCopyMenuItem());
            add(editMenuList, getCopyTableMenuItem());
            add(editMenuList, getPasteMenuItem());
        }
        return editMenuList;
    }

    /**
     * Null entries are skipped, so a missing item leaves no gap in the list.
     */
    protected void add(List aList, Object data)
    {
        if (data != null)
        {
            aList.add(data);
        }
    }

    /**
     * Opening the menu records the frame's focus owner before a menu item is chosen; with no frame
     * the record is cleared.
     */
    private MenuListener editMenuListener = new MenuListener()
    {
       
        public void menuSelected(MenuEvent e)
        {
            if (moFrame != null)
            {
                lastInFocus = moFrame.getFocusOwner();
            }
            else
            {
                lastInFocus = null;
            }
        }
       
        public void menuDeselected(MenuEvent e)
        {
            // A chosen item runs before queued work, so the recorded focus is dropped only after it.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    lastInFocus = null;
                }
            });
        }
       
        public void menuCanceled(MenuEvent e)
        {
        }
    };

    /**
     * Class.getMethod with null parameter types finds a public no-argument method, including
     * inherited ones. A missing method or a SecurityException yields null, as does a null
     * component or name.
     */
    private Method getMethodFor(Component aComponent, String methodName)
    {
        Method result = null;
        if (aComponent != null && methodName != null)
        {
            try
            {
                Class aClass = aComponent.getClass();
                result = aClass.getMethod(methodName, (Class[]) null);
            }
            catch (NoSuchMethodException e)
            {
            }
            catch (SecurityException e)
            {
            }
        }
        return result;
    }

    /**
     * Invokes the method with no arguments. An exception thrown inside the method arrives wrapped
     * in InvocationTargetException. Every listed failure is printed to System.err and then
     * swallowed, so the menu action just ends.
     */
    private void takeActionOnComponent(Component aComponent, Method aMethod)
    {
        if (aComponent != null && aMethod != null)
        {
            try
            {
                aMethod.invoke(aComponent, (Object[]) null);
            }
            catch (IllegalArgumentException e)
            {
                System.err.println("Error executing " + aMethod.getName() + " for " + aComponent);
                e.printStackTrace(System.err);
            }
            catch (IllegalAccessException e)
            {
                System.err.println("Error executing " + aMethod.getName() + " for " + aComponent);
                e.printStackTrace(System.err);
            }
            catch (InvocationTargetException e)
            {
                System.err.println("Error executing " + aMethod.getName() + " for " + aComponent);
                e.printStackTrace(System.err);
            }
            catch (RuntimeException e)
            {
                System.err.println("Error executing " + aMethod.getName() + " for " + aComponent);
                e.printStackTrace(System.err);
            }
        }
    }
}
