package com.jalnovel.common.widgets.dialog.filechooser;

/**
 * Filter that accepts every file.
 */
public class FileFilterAll extends com.jalnovel.tnui.widgets.FileFilterAll {
}
