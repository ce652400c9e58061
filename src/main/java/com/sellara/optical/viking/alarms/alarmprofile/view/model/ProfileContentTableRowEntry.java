/*
 * Holds one alarm-profile table row as five JavaFX string properties, so anything bound to them
 * sees a setter's change. getValue picks a property by column header text. equals and hashCode use
 * only the alarm id, so two rows with the same id but different status or severities count as the
 * same row.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.model;

import javafx.beans.property.SimpleStringProperty;

public class ProfileContentTableRowEntry {
  private SimpleStringProperty alarmPoint;
  private SimpleStringProperty status;
  private SimpleStringProperty saSeverity;
  private SimpleStringProperty nsaSeverity;
  /**
   * Not served by getValue; it exists only to identify the row.
   */
  private SimpleStringProperty almId;
  /**
   * These header texts are also the switch keys in getValue, so renaming a header changes which
   * property a column receives.
   */
  public static final String ALARM_POINT = "Alarm Point";
  public static final String STATUS = "Status";
  public static final String SA_SEVERITY = "SA Severity";
  public static final String NSA_SEVERITY = "NSA Severity";
  public static final String EMPTY_STR = "";

  public ProfileContentTableRowEntry(String almId, String alarmPoint, String status,
      String saSeverity, String nsaSeverity) {
    this.almId = new SimpleStringProperty(almId);
    this.alarmPoint = new SimpleStringProperty(alarmPoint);
    this.status = new SimpleStringProperty(status);
    this.saSeverity = new SimpleStringProperty(saSeverity);
    this.nsaSeverity = new SimpleStringProperty(nsaSeverity);
  }

  public String getAlmId() {
    return almId.get();
  }

  public void setAlmId(String almId) {
    this.almId.set(almId);
  }

  public String getAlarmPoint() {
    return alarmPoint.get();
  }

  public void setAlarmPoint(String alarmPoint) {
    this.alarmPoint.set(alarmPoint);
  }

  public String getStatus() {
    return status.get();
  }

  public void setStatus(String status) {
    this.status.set(status);
  }

  public String getSaSeverity() {
    return saSeverity.get();
  }

  public void setSaSeverity(String saSeverity) {
    this.saSeverity.set(saSeverity);
  }

  public String getNsaSeverity() {
    return nsaSeverity.get();
  }

  public void setNsaSeverity(String nsaSeverity) {
    this.nsaSeverity.set(nsaSeverity);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only almId feeds the hash, which matches equals comparing only almId; a null property or
    // null id hashes to 31.
    result = prime * result + ((almId == null || almId.get() == null) ? 0 : almId.get().hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ProfileContentTableRowEntry other = (ProfileContentTableRowEntry) obj;
    // Other fields are ignored, so a row whose severity changed still equals its old self in a
    // collection.
    if (almId == null) {
      if (other.almId != null)
        return false;
    } else if (!almId.get().equals(other.almId.get()))
      return false;
    return true;
  }

  public SimpleStringProperty getValue(String column) {
    SimpleStringProperty value = null;

    // column must not be null, because a switch on a null String throws NullPointerException.
    switch (column) {
      case ALARM_POINT:
        value = alarmPoint;
        break;

      case STATUS:
        value = status;
        break;

      case SA_SEVERITY:
        value = saSeverity;
        break;

      case NSA_SEVERITY:
        value = nsaSeverity;
        break;

      default:
        // Any other header gets a new empty property on each call, not tied to this row, so
        // setting it changes nothing here.
        value = new SimpleStringProperty(EMPTY_STR);
        break;
    }

    return value;
  }

}
