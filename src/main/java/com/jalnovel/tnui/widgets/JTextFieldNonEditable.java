/*
 * A read-only text field: every constructor calls makeNonEditable after the superclass has built
 * it.
 */
package com.jalnovel.tnui.widgets;

import javax.swing.text.Document;

public class JTextFieldNonEditable extends MarginTextField {

	public JTextFieldNonEditable() {
		super();
		makeNonEditable();
	}

	public JTextFieldNonEditable(int columns) {
		super(columns);
		makeNonEditable();
	}

	public JTextFieldNonEditable(Document doc, String text, int columns) {
		super(doc, text, columns);
		makeNonEditable();
	}

	public JTextFieldNonEditable(String text) {
		super(text);
		makeNonEditable();
	}

	public JTextFieldNonEditable(String text, int columns) {
		super(text, columns);
		makeNonEditable();
	}

  /**
   * Cut copies the selection to the clipboard but leaves the text in place.
   */
  public void cut( ){
    copy( );
  }

	public void makeNonEditable( ) {
		setEditable(false);
	}

}
