/*
 * Tool window for a ring configuration editor whose File and Edit menus are filled with menu items
 * supplied by a RingEditorController, and whose closing first asks that controller about unsaved
 * data. Each menu is built on first request and cached in a field inherited from ToolFrame. If the
 * application is not a RingEditorController, the File menu stays empty and the Edit menu keeps
 * only the base items.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.sm.tools.utils.ToolFrame;

import java.awt.Component;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JSeparator;

class RingEditorFrame
    extends ToolFrame
{
    // instance creation
    //------------------

    RingEditorFrame(final RingEditorController oApp)
    {
        super(oApp);
    }

    // overriding
    //-----------

    public void closeWindow()
    {
        // The close is abandoned when the controller reports that unsaved data should stop it,
        // using the given title key; otherwise the base close proceeds.
        if (super.application instanceof RingEditorController
        && ((RingEditorController)super.application).abortDueToUnsavedData("DTITLE.CLOSE_CONF_W"))
            return;
        super.closeWindow();
    }

    // file menu
    //----------

    protected JMenu getFileMenu()
    {
        if (fileMenu == null)
        {
            fileMenu = new JMenu(bundle.getStringSafely("File"));
            // The mnemonic is optional: a missing key or a value that is not a Character leaves
            // the menu without one.
            try
            {
                fileMenu.setMnemonic(bundle.getCharacter("File.mnemonic").charValue());
            }
            catch (final MissingResourceException e) {}
            catch (final ClassCastException e) {}
            final List<Component> items = getFileMenuContent();
            for (final Component item : items)
                fileMenu.add(item);
        }
        return fileMenu;
    }

    private List<Component> getFileMenuContent()
    {
        // Insertion order is the menu order, with separators between open/import,
        // save/export/print, delete and close groups.
        final List<Component> contents = new Vector<Component>(15);
        if (!(super.application instanceof RingEditorController)) return contents;
        final RingEditorController appl = (RingEditorController)super.application;
        contents.add(appl.getNewMenuItem());
        contents.add(appl.getOpenMenuItem());
        contents.add(appl.getLoadNeDataMenuItem());
        contents.add(appl.getImportConfigurationMenuItem());
        contents.add(new JSeparator());
        contents.add(appl.getSaveMenuItem());
        contents.add(appl.getSaveAsMenuItem());
        contents.add(appl.getExportConfigurationMenuItem());
        contents.add(appl.getPrintMenuItem());
        contents.add(new JSeparator());
        contents.add(appl.getDeleteConfigurationMenuItem());
        contents.add(new JSeparator());
        contents.add(appl.getCloseMenuItem());
        return contents;
    }

    // edit menu
    //----------

    protected JMenu getEditMenu()
    {
        if (editMenu == null)
        {
            // Because the field is set here, the node items are appended after a separator only on
            // the first call.
            editMenu = super.getEditMenu();
            if (!(super.application instanceof RingEditorController)) return editMenu;
            final RingEditorController appl = (RingEditorController)super.application;
            editMenu.add(new JSeparator());
            editMenu.add(appl.getInsertNodeMenuItem());
            editMenu.add(appl.getEditNodeMenuItem());
            editMenu.add(appl.getDeleteNodeMenuItem());
        }
        return editMenu;
    }
}
