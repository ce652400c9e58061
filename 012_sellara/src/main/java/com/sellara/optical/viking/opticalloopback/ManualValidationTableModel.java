/*
 * Holds the Manual Validation table rows as a list of ManualValidationData and answers each cell
 * query by matching the column key string to one getter. populateTable and replaceAll load rows
 * and tell every listener the whole model changed, while setValueAt reports one updated row and
 * clearTableData tells no listener. populateTable keeps the list it is given rather than a copy,
 * so later clears and replaceAll calls change that caller's list as well. Only the Degree cell can
 * be edited, and only on rows whose data enables degree selection.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for the Manual Validation table.
 */
public class ManualValidationTableModel implements EditableTableDataModel, PhotonicConnectionResourcesI {

    /**
     * Columns
     */
    private static final String ADJ="ADJ";
    /**
     * Each key is compared with modelKey using exact, case-sensitive equals, so a key that differs
     * in any character matches no column.
     */
    private static final String DEGREE="Degree";
    private static final String WAVELENGTH="Wavelength(nm)";
    private static final String FARENDEQPT="Far End Equipment";
    private static final String TEST_RESULT="Test Result";
    private static final String REASON="Reason";
    private static final String TIME_STAMP="Time Stamp";
    private static final String TEST_STATUS="Test Status";
    private static final String ADD_DIRECTION_PORT_TRAIL="Add Direction Port Trail";
    private static final String DROP_DIRECTION_PORT_TRAIL="Drop Direction Port Trail";
    
    /**
     * Positions run 0 to 9 in the same order as the key strings; setPosition changes the shared
     * enum constant, so every user of that column sees the new value.
     */
    public enum COLUMN {
        ADJ(0), DEGREE(1), WAVELENGTH(2), FARDENDEQPT(3), TEST_RESULT(4), REASON(5), TIME_STAMP(6), TEST_STATUS(7), ADD_DIRECTION_PORT_TRAIL(8), DROP_DIRECTION_PORT_TRAIL(9);
        private int position;

        private COLUMN(int pos) {
            position = pos;
        }

        public int getPosition() {
            return position;            
        }
        
        public void setPosition(int pos) {
            this.position = pos;
        }
    }

    private List<ManualValidationData> data = new ArrayList<ManualValidationData>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    private static final long serialVersionUID = -64265033752926504L;

    public ManualValidationTableModel() {}

    public void populateTable(List<ManualValidationData> parameterList) {
        data=parameterList;
        for( TableDataModelListener i : listeners ) {
            i.modelChanged();
        }
    }

    /**
     * The list is emptied in place and listeners are not told, so the view keeps its old rows
     * until update or a load fires modelChanged.
     */
    public void clearTableData() {
        data.clear();
    }

    /**
     * rowIndex is not used; each listener gets a whole-model change.
     */
    public void update(int rowIndex) {
        for( TableDataModelListener i : listeners ) {
            i.modelChanged();
        }
    }

    /**
     * If newData is the same list as data, the clear empties it before addAll, and the table ends
     * up with no rows.
     */
    public void replaceAll(List<ManualValidationData> newData) {
        data.clear();
        data.addAll(newData);
        for( TableDataModelListener aList : listeners ) {
            aList.modelChanged();
        }
    }

    public int getRowCount() {
        // Returns 0 when populateTable was given null.
        return (data!=null)?data.size():0;
    }

    /**
     * Returns null on an empty table or on any exception, such as a row index past the end; a key
     * that matches no column returns the whole row object.
     */
    public Object getValueAt(Integer rowIndex, String modelKey) {
        try {
            if( data.size() <= 0 ) {
                return null;
             }
            ManualValidationData mvdata = data.get(rowIndex);
            if( modelKey.equals(ADJ) ) {
               return mvdata.getAID();
            }
            if( modelKey.equals(DEGREE) ) {
                return mvdata.getManualValidationDegreeColumnData();
             }
            if( modelKey.equals(WAVELENGTH) ) {
                // Takes the first loopback range entry, puts a dot after its first four characters
                // and looks the result up in the wavelength bundle; "153012" becomes "1530.12". An
                // entry shorter than four characters throws, and the catch returns null.
                return smBundle_wavelength.getStringSafely(((String)mvdata.getLbkRange().get(0)).substring(0,4)+"."+((String)mvdata.getLbkRange().get(0)).substring(4));
             }     
            if( modelKey.equals(FARENDEQPT) ) {
              return mvdata.getFarEndEquipAdd();
             }
            if( modelKey.equals(TEST_RESULT) ) {
                return mvdata.getTestResult();
             }
            if( modelKey.equals(REASON) ) {
                return mvdata.getReason();
             }
            if( modelKey.equals(TIME_STAMP) ) {
                return mvdata.getTimeStamp();
             }
            if( modelKey.equals(TEST_STATUS) ) {
                return mvdata.getTestStatus();
             }
            if( modelKey.equals(ADD_DIRECTION_PORT_TRAIL) ) {
                return mvdata.getAddDirectionPortTrail();
             }     
            if( modelKey.equals(DROP_DIRECTION_PORT_TRAIL) ) {
                return mvdata.getDropDirectionPortTrail();
             }
            else {
                return data.get(rowIndex);
            }
        } catch( Exception ex ) {
            System.err.print("Exception in " + getClass().getName() + "GetValueAt method");
            return null;
        }
    }

    /**
     * There is no catch here, so a row index at or past the end throws.
     */
    public ManualValidationData getValueAt( Integer rowIndex ) {
        if( data.size() > 0 ) {
            return data.get(rowIndex);
        } else {
            return null;
        }
    }

    /**
     * Returns the first row whose AID equals adjValue ignoring case, or -1 when no row matches or
     * the table is empty.
     */
    public int getIndex( String adjValue ) {
        if( data.size() > 0 ) {
             for( int rowIndex = 0; rowIndex < data.size(); rowIndex ++  ) {
                if( adjValue.equalsIgnoreCase(data.get(rowIndex).getAID()) ){
                return rowIndex;
                }
             }
        }
        return -1;
    }

    /**
     * This is the live list, so changes made through it reach no listener.
     */
    public List<ManualValidationData> getData( ) {
        return this.data;
    }

    public boolean isCellEditable( Integer rowIndex, String modelKey ) {
        if( (data.size() > rowIndex.intValue()) && (data.get(rowIndex).isDegreeSelectionEnabled()) ){
            if( DEGREE.equals(modelKey) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a Degree cell given an EquipmentI changes the row; other values are ignored, yet every
     * listener is still told the row was updated.
     */
    public void setValueAt( Object value, Integer rowIndex, String modelKey ) {
        if( (data.size() > rowIndex.intValue()) && (DEGREE.equals(modelKey)) ) {
            if( value instanceof EquipmentI ) {
                data.get(rowIndex).setSelectedDegree((EquipmentI)value);
            }
        }
        for( TableDataModelListener listener : listeners ) {
            listener.rowUpdated(rowIndex);
        }
    }
   
    public void addDataModelListener( TableDataModelListener l ) {
        listeners.add(l);
    }
}
