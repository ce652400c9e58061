/*
 * Holds one table row: a string property per column id, plus the equipment the row describes and
 * the colour of its most severe alarm.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.paint.Color;

public class SLVEquipmentRow {

	/**
	 * Ids must be added with addColumn first. For an unknown id, getValue and setValue throw a
	 * NullPointerException and getProperty returns null.
	 */
	private Map<String, SimpleStringProperty> columnMap = new HashMap<String, SimpleStringProperty>();
	private Object currEqu;
	/**
	 * Stays null when no alarm matched the equipment.
	 */
	private Color alarmColor;
	public void addColumn(String id) {
		columnMap.put(id, new SimpleStringProperty());
	}

	public String getValue(String id) {
		return columnMap.get(id).get();
	}

	public SimpleStringProperty getProperty(String id) {
		return columnMap.get(id);
	}

	public void setValue(String id, String value) {
		columnMap.get(id).setValue(value);
	}

	public Color getAlarmColor() {
		return alarmColor;
	}

	public void setAlarmColor(Color alarmColor) {
		this.alarmColor = alarmColor;
	}

	public Object getCurrEqu() {
		return currEqu;
	}

	public void setCurrEqu(Object currEqu) {
		this.currEqu = currEqu;
	}

}
