package com.jalnovel.common.widgets.details;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class Utilities {

	public static void setLookAndFeel() {

		try {
			String lnfName = UIManager.getSystemLookAndFeelClassName();
			Class lnfClass = Class.forName(lnfName);
			LookAndFeel lnf = (LookAndFeel)lnfClass.newInstance();
			UIManager.setLookAndFeel(lnf);
		}
		catch (Throwable error) {
			error.printStackTrace();
		}

	}


	/**
	 * Caches image in tk and returns the image.
	 */
	public static final Image getImage(String image, Toolkit tk, Class ref) {

		// Looks the image up on the classpath first, then falls back to a file of that name in the
		// working directory.
		URL toload = ref.getResource("/"+image);
		if (toload == null)
			return tk.getImage(System.getProperty("user.dir") +
								System.getProperty("file.separator") +
								image);
		else
			return tk.getImage(toload);

	}


	/** Set all components in the given array the maximum preferred size of all
		components within that given array
	*/
	public static Dimension setPreferredSizeToMax(JComponent [] components) {

		// Picks the component with the widest preferred size and gives its whole Dimension (its
		// height too) to every non-null entry; null entries are skipped.
		Dimension max = new Dimension(0,0);
		for(int i=0; i<components.length; i++)
			if (components[i] != null &&
				components[i].getPreferredSize().width > max.width)
				max = components[i].getPreferredSize();

		for(int i=0; i<components.length; i++)
			if (components[i] != null)
				components[i].setPreferredSize(max);

		return max;

	}

	/**
	 * Centers modal dialog box over parent window.
	 */
	public static void centerWindowParent(JDialog dlg) {

		int nX = 0, nY = 0;
		Rectangle rctParent = dlg.getParent().getBounds();
		Rectangle rctThis = dlg.getBounds();
		Dimension dmScreen = Toolkit.getDefaultToolkit().getScreenSize();

		// we could have an issue here when centering the login
		// dialog box or a modal one under a desktop which has not
		// been created yet so recover from that
		if (!dlg.getParent().isVisible())
			rctParent = new Rectangle(0, 0, 800, 600);

		// calculate the center of the parent
		nX = rctParent.x + ((rctParent.width - rctThis.width) >> 1);
		nY = rctParent.y + ((rctParent.height - rctThis.height) >> 1);

		// center on the screen if the parent is off-screen
		if (nX < 0 || nY < 0 ||
			nX + rctThis.width > dmScreen.width ||
			nY + rctThis.height > dmScreen.height) {
			nX = (dmScreen.width - rctThis.width) >> 1;
			nY = (dmScreen.height - rctThis.height) >> 1;
		}

		// center the dialog on the parent
		dlg.setLocation(nX, nY);

	}


	/**
	 * Centers dialog box on the screen.
	 */
	public static void centerWindowOnScreen(JDialog dlg) {

		int nX = 0, nY = 0;
		Rectangle rctThis = dlg.getBounds();
		Dimension dmScreen = Toolkit.getDefaultToolkit().getScreenSize();

		// calculate the center of the screen
		nX = (dmScreen.width - rctThis.width) >> 1;
		nY = (dmScreen.height - rctThis.height) >> 1;

		// center the dialog on the screen
		dlg.setLocation(nX, nY);

	}


	/**
	 * Utility. Returns the top-level frame of the given container.
	 */
	public static Frame getFrame(Container conChild) {

		boolean bFound = false;
		Container conTemp = conChild;
		// Starts at the parent, so a Frame passed in itself is never returned; null when no
		// ancestor is a Frame.
		while (!bFound && (conTemp = conTemp.getParent()) != null)
			if (conTemp instanceof Frame)
				bFound = true;

		return bFound ? (Frame)conTemp : null;

	}


	/**
	 * Recursively removes all components from the given container.
	 */
	public static void cleanContainer(Container parent) {

		// Clears the layout first, then empties every child container before removing the children
		// of this one.
		parent.setLayout(null);
		Component kids[] = parent.getComponents();
		if (kids != null) {

			for (int count = 0; count < kids.length; count++) {

				if (kids[count] instanceof Container)
					cleanContainer((Container)kids[count]);

			}

		}

		parent.removeAll();

	}


	public static Vector convertToVector(Object [] array) {
		// A null array gives null rather than an empty vector.
		if (array == null)
			return null;
		Vector v = new Vector(array.length);
		for(int i=0;i<array.length;i++) {
			v.addElement(array[i]);
		}
		return v;
	}


	public static Vector convertToVector(Object [][] array) {
		if (array == null)
			return null;
		Vector v = new Vector(array.length);
		for (int i=0;i<array.length;i++) {
			v.addElement(convertToVector(array[i]));
		}
		return v;
	}

}
