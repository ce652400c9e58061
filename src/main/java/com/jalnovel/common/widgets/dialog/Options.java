package com.jalnovel.common.widgets.dialog;

/**
 * The option labels and option sets of the dialogs in this package.
 */
public interface Options extends com.jalnovel.tnui.widgets.Options {
}
