/*
 * Lets a Swing file chooser list only folders and .json files, matched in any letter case,
 * described by text from the TL1CmdBldrResource bundle.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter that accepts directories and JSON (.json) files.
 */
class FileFilterJson extends FileFilter implements TL1CmdBldrResource {

    @Override
    public boolean accept(final File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".json");
    }

    @Override
    public String getDescription() {
        return tl1CmdBldrResources.getStringSafely("FileChooser.Filter.Json");
    }
}
