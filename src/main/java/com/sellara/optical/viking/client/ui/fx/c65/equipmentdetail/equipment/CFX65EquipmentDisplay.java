/*
 * Builds a one-row table describing the equipment behind a selected port or provisioned circuit
 * pack. The constructor resolves the equipment: a port uses its own object or falls back to its
 * parent's. It then gets the equipment model at circuit-pack level. createEquipmentTable makes one
 * column per model column, and populateEquipmentTable fills the single row. Row values are keyed
 * by column index strings that match the column property names, and setAlramColor colours the row
 * by its highest-severity alarm. isEquipmentDisplay tells the caller whether any table was built.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment;

import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility.CFX65ShowEquipmentDetailUtility;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

public class CFX65EquipmentDisplay extends BorderPane
{

  /**
   * Read from the NE in the constructor and used to add bay IDs to displayed values.
   */
  private Viking viking;

  /**
   * Attributes gathered into the PLANNINGINFO column. Their order here does not matter, because
   * the output is sorted by localized name.
   */
  private static final List<String> PLANNING_INFO_ATTRIBUTES = Arrays.asList("NTWKSVC", "PROJID", "DATE1", "DATE2", "DATE3",
        "PHASE", "USAGE");

  private static final String CTYPE = "CTYPE";
  /**
   * Both indents are four spaces. The HLink case prepends both, giving eight.
   */
  private final String PLUGGABLE_INDENT = "    ";
  private final String DSM_INDENT="    ";
  /**
   * Stays false unless the constructor finds equipment.
   */
  private boolean isEquipmentDisplay =false;

  public CFX65EquipmentDisplay(CElement element, CNE ne)
  {
    if ( element instanceof CNEContainer )
    {
      CNEContainer neContainer = (CNEContainer) element;
      // For a port this is replaced by the parent, so the model lookup below uses the circuit-pack
      // level.
      CNEContainer pneContainer = neContainer; //this level will have the model info
      viking = ne.getProperty("Object", Viking.class);

      boolean bayIdSupported=ne.isBayIDSupported(); 
      EquipmentI equipment = null;
      // Only ports and provisioned circuit packs can yield equipment. Any other container leaves
      // it null, so no table is built and the display flag stays false.
      if ( neContainer instanceof C65Port )
      {
        equipment = neContainer.getProperty("Object", VikingEquipment.class);
        pneContainer = (CNEContainer) neContainer.getParent();
        // A port without its own equipment object shows its parent circuit pack's equipment.
        if (equipment == null)
        {
          equipment = pneContainer.getProperty("Object", VikingEquipment.class);
        }
      }
      else if ( neContainer instanceof C65CircuitPackProvisioned )
      {
        equipment = neContainer.getProperty("Object", VikingEquipment.class);
      }
      // Set before building so the caller can decide whether to add a tab for this view.
      setEquipmentDisplay(equipment!=null);
      if ( equipment != null )
      {
    	// Alarms come from the selected container itself, so for a port the colour comes from the
    	// port's alarms, still matched against the equipment AID.
    	List<CAlarm> alarmList = (List) neContainer.getAlarms(false);
        EquipmentFacilityModelI eqpFacModel = CFX65ShowEquipmentDetailUtility.getEquipmentModel( pneContainer, ne);
        // The table is created before it is populated, and both steps read the same column list
        // from the model, so column keys and row keys line up.
        SLVEquipmentTableView tableView = createEquipmentTable(eqpFacModel);
        populateEquipmentTable(equipment, tableView, bayIdSupported, eqpFacModel, alarmList);
        setCenter(tableView);
      }
    }
  }

/**
 * Checks run from lowest to highest severity and a match sets the colour only when it is higher than
 * any seen so far, so the row ends with the highest severity among all alarms whose raw unit AID
 * equals the equipment AID, whatever their order in the list. Each alarm must carry a "Unit
 * Raw" CAID or this throws.
 */
private void setAlramColor(List<CAlarm> alarmList, EquipmentI eqp,SLVEquipmentRow row) {
	if(eqp instanceof VikingEquipment){
		VikingEquipment vikEqup=(VikingEquipment)eqp;
		String vikAID=vikEqup.getAID();
		int highestRank=0;
		for(CAlarm alarm:alarmList){
			CAID aid=alarm.getProperty("Unit Raw", CAID.class);
			String alarmAID=aid.getAIDOriginal();
			// The match is an exact, case-sensitive string comparison of the raw AID against the
			// equipment AID.
			if(vikAID.equals(alarmAID)){
				// Warnings take their colour from the alarm's own severity; the other levels use
				// fixed colour getters.
				if(alarm.isWarning() && highestRank<1){
					row.setAlarmColor(CFXAlarmUtil.getColor(alarm.getSeverity()));
					highestRank=1;
				}
				if(alarm.isMinor() && highestRank<2){
					row.setAlarmColor(CFXAlarmUtil.getColorMinor());
					highestRank=2;
				}
				if(alarm.isMajor() && highestRank<3){
					row.setAlarmColor(CFXAlarmUtil.getColorMajor());
					highestRank=3;
				}
				if(alarm.isCritical() && highestRank<4){
					row.setAlarmColor(CFXAlarmUtil.getColorCritical());
					highestRank=4;
				}
			}
			
			
		}
	}
	
}
/**
 * Fills one row for the equipment. Each column's value comes from the equipment attribute named by
 * the column key, except where a column is handled specially below.
 */
private void populateEquipmentTable(EquipmentI eqp, SLVEquipmentTableView tableView, boolean bayIdSupported, EquipmentFacilityModelI eqpFacModel, List<CAlarm> alarmList)
{
	  List<SLVEquipmentRow> tableViewDataBackingModel = new ArrayList<SLVEquipmentRow>();
	  if ( tableView != null )
	  {
	    List<ConstantI> columnInfo = eqpFacModel.getEquipmentColumnData();
	    SLVEquipmentRow equiRow= new SLVEquipmentRow();
	    equiRow.setCurrEqu(eqp);
	    setAlramColor(alarmList, eqp, equiRow);
	    for (int colNum = 0; colNum < columnInfo.size(); colNum++)
	    {
	      // The key is the column index as a string (the third column is "2"), matching the
	      // property name given to addColumn in createEquipmentTable.
	      equiRow.addColumn(String.valueOf(colNum));
	      String columnName = columnInfo.get(colNum).getKey();
	      Object value = eqp.getAttributes().getPropertyValue(columnName);
	      // Column 0 shows the equipment name instead of its own attribute value.
	      if ( colNum == 0 )
	      {
	        StringBuffer eqpName = new StringBuffer();
	        // A pluggable or 2150 sub-component is indented four spaces. A non-pluggable with an
	        // HLink ID is indented eight.
	        if (eqp.getType().isPluggable() || ((VikingEquipmentTypeI) eqp.getType()).is2150SubComponent() )
	        {
	          eqpName.append(PLUGGABLE_INDENT);
	        }
	        else
	        {
	          if(eqp.getId().getHLinkId()!=null){
	        	  eqpName.append(DSM_INDENT).append(PLUGGABLE_INDENT);
	          }
	        }

	         if (bayIdSupported )   {
	        	 if("40GOCLD".equals(eqp.getType().getKey())||"100GOCLD".equals(eqp.getType().getKey())||
	        			 "OTR".equals(eqp.getType().getKey())||"40GUOCLD".equals(eqp.getType().getKey())){
	        		 FacilityRateI facRate[]=eqp.getType().getAssociatedFacilityRate();
	        		 for(int i=0;facRate!=null && i<facRate.length;i++){
	        			 if("OTM3".equals(facRate[i].getKey()) || "OTM4".equals(facRate[i].getKey())){
	        				 FacilityI fac[]=eqp.getFacilities(facRate[i]);
	        				 if(fac!=null && fac.length>0){
	        					 if("OTR".equals(eqp.getType().getKey())){
	        						 for(FacilityI faci:fac){
	        							 if(faci.getId().getPort()==1){
	        								 value=((VikingFacilityI)faci).getChannelIdAID(viking.appendBayIdForEvents(eqp.toString()));
	        							 }
	        						 }
	        						 value=((VikingFacilityI)fac[0]).getChannelIdAID(viking.appendBayIdForEvents(eqp.toString()));
	        					 }
	        					
	        					 value=((VikingFacilityI)fac[0]).getChannelIdAID(viking.appendBayIdForEvents(eqp.toString()));
	        				 }
	        			 }
	        		 }
	        	 }
	   
	           // With bay IDs supported, the displayed name is passed through
	           // appendBayIdForEvents.
	           value = eqpName.append(viking.appendBayIdForEvents(eqp.toString())).toString();

	         } else{
	           value = eqpName.append(eqp.toString()).toString();
	         }
	      }
	      else{
	        // A provisioned PEC is replaced by its domain value when the adapter has one;
	        // otherwise the raw value stays.
	        if ( value != null && eqpFacModel != null && columnInfo.get(colNum).getKey().equals("PROVPEC") )
	        {
	          if ( eqpFacModel.getAdapter().getDomainForProvisionedPEC(eqp.getType().getKey() ,  value.toString() ) != null )
	          {
	            value = eqpFacModel.getAdapter().getDomainForProvisionedPEC(eqp.getType().getKey() ,  value.toString() );               
	          }
	        }
	        // With bay IDs supported, the TMGID value also gets the bay ID added.
	        if (bayIdSupported && value != null && "TMGID".equals(columnName)) {
	   
	            value = viking.appendBayIdForEvents(value.toString());
	        }
	        if (columnInfo.get(colNum).getKey().equals("PLANNINGINFO"))
	        {
	          Enumeration<String> properties = eqp.getAttributes().propertyNames();
	          TreeMap<String, String> planningInfo = new TreeMap<String, String>();
	          ResourceAdapter resources = eqpFacModel.getAdapter().getEquipmentBundle();
	          while (properties.hasMoreElements())
	          {
	            String propName = properties.nextElement();
	            // Only the listed attributes with non-null values are kept, under localized keys
	            // and values.
	            if (PLANNING_INFO_ATTRIBUTES.contains(propName))
	            {
	              Object propValue = eqp.getAttributes().getPropertyValue(propName);
	              if (propValue != null)
	              {
	                planningInfo.put(resources.getStringSafely(propName), resources.getStringSafely(propValue.toString()));
	              }
	            }
	          }
	          if (planningInfo.size() > 0)
	          {
	            // The TreeMap sorts by localized key, and its toString gives "{K1=v1, K2=v2}";
	            // cutting off the first and last characters leaves "K1=v1, K2=v2". With no
	            // entries, the column keeps its own attribute value.
	            value = planningInfo.toString().substring(1, planningInfo.toString().length() - 1);
	          }
	        }
	      }
	      // A missing value is shown as "-".
	      if ( value != null ) {
	          equiRow.setValue( String.valueOf(colNum), value.toString() );
	      }
	      else {
	          equiRow.setValue( String.valueOf(colNum), "-" );

	      }
	    }
	    tableViewDataBackingModel.add(equiRow);
	    // The backing list always holds this single row.
	    tableView.setData(tableViewDataBackingModel);
	  }
	}

private SLVEquipmentTableView createEquipmentTable(EquipmentFacilityModelI eqpFacModel) {
	List<ConstantI> columnInfo = eqpFacModel.getEquipmentColumnData();
	SLVEquipmentTableView tableView= new SLVEquipmentTableView();
	int columnCount = columnInfo.size();
	for (int column = 0; column < columnCount; column++)
    {
      final String columnTitle = columnInfo.get(column) + "";
      TableColumn newColumn = new TableColumn();
      // Column 0 gets a minimum width of 150 and the renderer that paints the row's alarm colour.
      if ( column == 0 ) {
        newColumn.setMinWidth( 150 );
          newColumn.setCellFactory(new Callback<TableColumn<SLVEquipmentRow, String>, TableCell<SLVEquipmentRow, String>>(){
              @Override
              public TableCell<SLVEquipmentRow, String> call(TableColumn<SLVEquipmentRow, String> param) {
                  return new CFX65EquipmentTableAIDCellRenender();
              }
          });
      }
      // The header is shown in block caps. The index string is the property name that row values
      // are stored under.
      tableView.addColumn(newColumn, String.valueOf(column), WidgetUtilities.convertToBlockCaps(columnTitle));
    }
	// Only one row can be selected at a time.
	tableView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
	return tableView;
}

private ScrollBar findScrollBar(final TableView<?> table, final Orientation orientation) {
    ScrollBar result = null;
    final Set<Node> set = table.lookupAll(".scroll-bar");
    //lookupAll should return a `Set<ScrollBar>` but does not
    for (final Node node : set) {
        final ScrollBar bar = (ScrollBar) node;
        if (bar.getOrientation() == orientation) {
            result = bar;
            break;
        }
    }
    return result;
}
/**
 * @return the isEquipmentDisplay
 */
public boolean isEquipmentDisplay() {
	return isEquipmentDisplay;
}
/**
 * @param isEquipmentDisplay the isEquipmentDisplay to set
 */
public void setEquipmentDisplay(boolean isEquipmentDisplay) {
	this.isEquipmentDisplay = isEquipmentDisplay;
}

}
