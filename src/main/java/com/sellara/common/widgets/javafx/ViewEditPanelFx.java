/*
 * Lays out labelled rows on a GridPane inside a BorderPane and chooses read-only or editable
 * fields by mode. Callers register PanelObjectInfoFx rows with addLayoutObject, which appends each
 * row to a Vector and records its id-to-index pair in a Hashtable. layoutPanel then creates the
 * labels and display nodes and places them in the grid. getObject and getLabel find rows by id
 * through that map, so the map must match the vector, which removeLayoutObject ensures by
 * rebuilding it. getLabel returns null for a row until layoutPanel has run.
 */
package com.sellara.common.widgets.javafx;

import com.sellara.common.widgets.javafx.entry.MarginTextFieldFx;
import com.sellara.common.widgets.javafx.entry.TextFieldNonEditableFx;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

//Base class for view and edit panels

/**
 * Provides default creation and layout of a view/edit pane for
 * both viewing and editing.
 */
public class ViewEditPanelFx extends BorderPane
{
    /**
     *  In view mode, non-editable text fields are used as display objects so
     *  the panel looks like its edit counterpart.
     */
    public static final int VIEW_MODE = 0;
    public static final int EDIT_MODE = 1;
    public static final int ADD_MODE  = 2;
    /**
     * layoutPanel treats this mode like add mode: every row is shown, and each row without a
     * supplied node gets an editable MarginTextFieldFx.
     */
    public static final int RANGES_MODE  = 4;

	protected int miMode;
	protected Vector<PanelObjectInfoFx> moPanelObjects;
	/**
	 * Keys are row ids as decimal strings; values are the Integer index of the row in
	 * moPanelObjects.
	 */
	private Hashtable moObjectAccess;
	protected GridPane moPanelData;


    private boolean mbLabelExtra;
	
	public ViewEditPanelFx()
	{
	  this(VIEW_MODE);
	}

    public ViewEditPanelFx(int iMode)
    {
        miMode      = iMode;
        mbLabelExtra = false;
		moObjectAccess = new Hashtable();

        // Create the vector (Array) of components that make up this panel.
		moPanelObjects = new Vector<>();

        // Create the container that manages the panel's layout.
        moPanelData = new GridPane();
        this.setPrefSize(550, 200);
        
		// In the top region the grid keeps its preferred height instead of filling the whole
		// panel.
		this.setTop(moPanelData);
    }

    /**
     * Returns the grid's live child list, so adding or removing nodes through it changes the
     * display directly.
     */
    public ObservableList<Node> getComponents(){
    	return moPanelData.getChildren();
    }

    public void setLabelLayoutExtra()
    {
        mbLabelExtra = true;
    }

    /**
     * A duplicate id overwrites the map entry, so lookups then reach the newer row while the older
     * one stays in the vector and is still laid out.
     */
    public void addLayoutObject(PanelObjectInfoFx oObject)
    {
        // Add the label and edit/display objects to the data array
        moPanelObjects.addElement(oObject);

		// The index is size minus one because the row was just appended; for example, the third
		// row added maps its id to 2.
		moObjectAccess.put(Integer.toString(oObject.miID),
		  new Integer(moPanelObjects.size() - 1));
    }

    /**
     * Returns null for an unknown id; before layoutPanel, this is only the node passed to the
     * row's constructor, if one was passed.
     */
    public Node getObject(int iID)
    {
		Integer oIndex = (Integer) moObjectAccess.get(Integer.toString(iID));
		if (oIndex == null)
		{
			return null;
		}
		else
		{
		  PanelObjectInfoFx oObject = 
			  moPanelObjects.elementAt(oIndex.intValue());
		  return oObject.moDisplayObject;
		}
    }

	public Label getLabel(int iID)
	{
		Integer oIndex = (Integer) moObjectAccess.get(Integer.toString(iID));
		if (oIndex == null)
		{
			return null;
		}
		else
		{
		  PanelObjectInfoFx oObject = 
			  moPanelObjects.elementAt(oIndex.intValue());
		  return oObject.moDisplayLabel;
		}
	}

    public Iterator getObjects()
    {
	  return moPanelObjects.iterator();
    }

    /**
     * Disables each row's node when bEnable is false and re-enables it when true; rows that have
     * no node yet, as before layoutPanel, are skipped.
     */
    public void setEnabledAll(boolean bEnable)
    {
          int iSize = moPanelObjects.size();

          for (int i=0;i < iSize;i++)
          {
              PanelObjectInfoFx oObjInfo =
              	moPanelObjects.elementAt(i);

              if (oObjInfo.moDisplayObject != null)
              {
					oObjInfo.moDisplayObject.setDisable(!bEnable);
              }
          }
    }

    /**
     * The node is not registered as a row, so getObject cannot find it, and the GridPane places it
     * by its own constraints, in cell 0,0 when none are set.
     */
    public void addToView(Node oComponent)
    {
		moPanelData.getChildren().add(oComponent);
    }

    /**
     * Row i goes in grid row i+3, with the label in column 0 and the node in column 1 spanning two
     * columns. Any node created here is stored back into the row so getObject and setEnabledAll
     * can reach it.
     */
    public void layoutPanel(){	        
        Insets oLabelInset = new Insets(8,4,0,16);
        Insets oOtherInset = new Insets(8,0,0,4);
        
        // For each object in the panel, add its label and display object
        for (int i = 0, iSize = moPanelObjects.size();i < iSize;i++)
        {
            PanelObjectInfoFx oObjInfo = moPanelObjects.elementAt(i);
            // Example: in EDIT_MODE a row with mbEditable and mbEditPresent both false is skipped,
            // but i still advances, so its grid row stays empty.
            if ((miMode != EDIT_MODE && miMode != ADD_MODE)
              || oObjInfo.mbEditable || oObjInfo.mbEditPresent)
            {
                Label oLabel = null;
                if (oObjInfo.mbEditLabelAbsent)
                {
                    oLabel = new Label("");
                }
                else
                {
                    oLabel = new Label(oObjInfo.msLabel);
                }
                oObjInfo.moDisplayLabel = oLabel;
                                
                javafx.scene.layout.GridPane.setColumnSpan(oLabel, 1);
                javafx.scene.layout.GridPane.setHgrow(oLabel, Priority.ALWAYS);
                javafx.scene.layout.GridPane.setMargin(oLabel, oLabelInset);
                javafx.scene.layout.GridPane.setHalignment(oLabel, HPos.RIGHT);
                oLabel.setMinHeight(25);
                // Offsetting by 3 keeps grid rows 0 to 2 free.
                moPanelData.add(oLabel, 0, i+3);
                
                Node oViewEditObj;
                // View mode, and edit mode for rows marked mbEditPresent, get a read-only
                // TextFieldNonEditableFx; edit, add and ranges modes otherwise get an editable
                // MarginTextFieldFx. A supplied node is used as it is in every case.
                if ((miMode == VIEW_MODE) || 
                    (miMode == EDIT_MODE && oObjInfo.mbEditPresent))
                {
                    // Add display field for the view controls
                    if (oObjInfo.moDisplayObject == null)
                    {
                        oViewEditObj = oObjInfo.moDisplayObject =
                            new TextFieldNonEditableFx();
                    }
                    else
                    {
                        oViewEditObj = oObjInfo.moDisplayObject;
                    }
                }
                else
                {
                    // Add a edit control as the display for the edit/add mode
                    if (oObjInfo.moDisplayObject == null)
                    {
                           oViewEditObj = oObjInfo.moDisplayObject = new MarginTextFieldFx();
                    }
                    else
                    {
                        oViewEditObj = oObjInfo.moDisplayObject;
                    }
                }
                
                javafx.scene.layout.GridPane.setColumnSpan(oViewEditObj, 2);
                javafx.scene.layout.GridPane.setMargin(oViewEditObj, oOtherInset);
                javafx.scene.layout.GridPane.setHalignment(oViewEditObj, HPos.LEFT);
                // The width caps apply only to Control subclasses; other nodes keep their own
                // sizing.
                if (oViewEditObj instanceof Control){
                	((Control)oViewEditObj).setMaxWidth(270);
                	((Control)oViewEditObj).setPrefWidth(270);
                	((Control)oViewEditObj).setMinHeight(25);
                }
                moPanelData.add(oViewEditObj, 1, i+3);
            }
       }
    }

    public void removeLayoutObject(Node oObject, PanelObjectInfoFx pPanelObject)
      {
        moPanelData.getChildren().remove(oObject);
        moObjectAccess.remove(Integer.toString(pPanelObject.miID));
        // PanelObjectInfoFx does not override equals, so this removes the same instance that was
        // passed in.
        moPanelObjects.removeElement(pPanelObject);
        // Later objects have moved down, so rebuild the id to index map
        moObjectAccess.clear();
        // Example: with rows whose ids are 7, 8 and 9, removing 8 leaves 7 mapped to 0 and 9
        // mapped to 1.
        for (int i = 0, iSize = moPanelObjects.size(); i < iSize; i++)
        {
            moObjectAccess.put(Integer.toString(moPanelObjects.elementAt(i).miID),
              new Integer(i));
        }
    }
}
