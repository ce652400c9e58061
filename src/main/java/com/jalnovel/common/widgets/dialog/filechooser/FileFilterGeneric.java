package com.jalnovel.common.widgets.dialog.filechooser;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the files with one extension (".xml"), and folders so that a file chooser can browse.
 * It serves both file choosers and File.listFiles.
 */
public class FileFilterGeneric extends FileFilter implements java.io.FileFilter
{
    private final String extension;
    private final String description;

    public FileFilterGeneric(String extension, String description)
    {
        // Lowered once here so that accept matches any case; a null extension throws here.
        this.extension = extension.toLowerCase(Locale.ROOT);
        this.description = description;
    }

    @Override
    public boolean accept(File file)
    {
        // Directories pass so a chooser can browse into them, so File.listFiles returns them as
        // well.
        return file.isDirectory() || file.getName().toLowerCase(Locale.ROOT).endsWith(extension);
    }

    @Override
    public String getDescription()
    {
        return description;
    }
}
