/*
 * A transparent panel that, while visible, shows a wait cursor and takes mouse events through an
 * empty listener so that they do not reach the components beneath it.
 */
package com.jalnovel.optical.nodalmanager;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class DefaultGlassPane extends JPanel  {
	/**
	 * An empty adapter is enough, since any registered mouse listener makes the pane receive mouse
	 * events.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter(){};
	public DefaultGlassPane(){
		super();
		this.setOpaque(false);
		this.addMouseListener(mouseAdapter);
	}
	
	 public void setVisible(boolean visible) {
		 if (visible)
			 setCursor(new Cursor(Cursor.WAIT_CURSOR));
		 else
			 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		super.setVisible(visible);
	 }
	 
	 public void cleanUp( ) {
		 this.removeMouseListener(mouseAdapter);
		 mouseAdapter = null;
	 }

}
