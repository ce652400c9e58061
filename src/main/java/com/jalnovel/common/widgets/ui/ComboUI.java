package com.jalnovel.common.widgets.ui;

import com.jalnovel.tnui.TnuiResources;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Combo box UI whose popup list shows per-item tooltips and uses a multi-line tooltip up
 * to 400 pixels wide.
 */
public class ComboUI extends BasicComboBoxUI {

	class MyComboPopup extends BasicComboPopup{

		class MyCellRenderer implements ListCellRenderer {
			ListCellRenderer dlcr = new DefaultListCellRenderer();
			/**
			 * Any item with a public no-argument getToolTipText method gets its result as the cell
			 * tooltip; a null item, items without one, or that return null, fall into the catch and
			 * keep the renderer's own tooltip.
			 */
			public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
				Component c = dlcr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				JComponent jc = (JComponent)c;
				Class args[] = new Class[]{};
				try {
					Class cls = value.getClass();
					Method method = cls.getMethod("getToolTipText", args);
					jc.setToolTipText(method.invoke(value).toString());
					return jc;
				} catch ( Exception e ) {
					return jc;
				}
			}
			/**
			 * A null renderer is ignored so the wrapped delegate is never null.
			 */
			void setRenderer(ListCellRenderer c){
				if(c != null)
					dlcr = c;
			}
		}

		class MyJList extends JList{
			MyCellRenderer crr = new MyCellRenderer();
			MyJList(ComboBoxModel cbm){
				super(cbm);
				setCellRenderer(crr);
			}
			//call to construct a MultiLineToolTip
			public JToolTip createToolTip() {
				return new MultiLineToolTip(400);
			}

			/**
			 * Control-clicks are rebuilt with the CTRL_CMD bits toggled before the list sees them,
			 * so selection handling reacts to the modified mask.
			 */
			public void processMouseEvent(MouseEvent e) {
				// flip the CTRL_CMD modifier bits when control is down
				if (e.isControlDown()) {
					e = new MouseEvent((Component)e.getSource(), e.getID(), e.getWhen(),
															 e.getModifiers() ^ TnuiResources.CTRL_CMD,
															 e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger());
		}
				super.processMouseEvent(e);
			}

			public void setCellRenderer(ListCellRenderer cellRenderer) {
				// setCellRenderer runs from the JList constructor before field initializers, so
				// crr can still be null here.
				if(crr == null) crr = new MyCellRenderer();
				// Only the wrapper itself is installed on the list; any other renderer, including
				// the one the combo box sets, becomes its delegate so tooltips survive a renderer
				// change.
				if(cellRenderer == crr) {
					super.setCellRenderer(cellRenderer);
				}
				else {
					crr.setRenderer(cellRenderer);
				}
			}
		}

		MyComboPopup(JComboBox box){
			super(box);
		}

		protected JList createList(){
			return new MyJList(comboBox.getModel());
		}

	}

	/**
	 * Replaces the default popup so the list above is used.
	 */
	protected ComboPopup createPopup(){
	return new MyComboPopup(comboBox);
	}
	/**
	 * A new UI per combo box, since the popup holds per-box state.
	 */
	public static ComponentUI createUI(JComponent c) {
 	return new ComboUI();
	}

}
