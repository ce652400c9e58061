package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.app.Context;

import java.awt.Frame;

/**
 * Widget-package version whose no-argument form attaches to the application frame.
 */
public class UseridPasswordDialog extends com.jalnovel.common.widgets.dialog.UseridPasswordDialog
{

/**
 * UseridPasswordDialog constructor comment.
 */
public UseridPasswordDialog()
{
	// Opens modal over the application frame from Context.
	super(Context.getFrame(), true);
}
/**
 * UseridPasswordDialog constructor comment.
 * @param frame java.awt.Frame
 * @param title String
 */
public UseridPasswordDialog(java.awt.Frame frame, String title)
{
	super(frame, title);
}

/**
 * UseridPasswordDialog constructor comment.
 * @param frame java.awt.Frame
 * @param modal boolean
 */
public UseridPasswordDialog(java.awt.Frame frame, boolean modal)
{
	super(frame, modal);
}

}
