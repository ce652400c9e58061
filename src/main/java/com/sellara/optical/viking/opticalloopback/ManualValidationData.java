/*
 * Holds the state of one manual-validation row: the adjacent facility name, the list of degree
 * choices, and the test result, reason, time stamp and status. It also holds the start and end
 * points, an operation status, and a map that looks up an end point by key. Fields start as empty
 * strings except the facility name and selected degree, which start as null. Lists and maps passed
 * to the setters are stored by reference, so addDegree and clearDegree also change a list given to
 * setDegree.
 */
package com.sellara.optical.viking.opticalloopback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ManualValidationData {
    String adjFacilityName = null;
    List<String> degree = null;
    String testResult = "";
    String reason ="";
    String timeStamp = "";
    String testStatus ="";
    String selectedDegree = null;
    String startPoint ="";
    String endPoint ="";
    String operationStatus ="";

    public boolean isDegreeSelectionEnabled() {
        return degreeSelectionEnabled;
    }

    public void setDegreeSelectionEnabled(boolean degreeSelectionEnabled) {
        this.degreeSelectionEnabled = degreeSelectionEnabled;
    }

    /**
     * Defaults to true, so degree selection stays allowed until setDegreeSelectionEnabled(false)
     * is called.
     */
    boolean degreeSelectionEnabled = true ;
    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    Map<String, String> endPointsMap = new HashMap<String, String>();
    public Map<String, String> getEndPointsMap() {
        return endPointsMap;
    }

    public void setEndPointsMap(Map<String, String> endPointsMap) {
        this.endPointsMap = endPointsMap;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * Looks selectedWss up in endPointsMap; an unknown key gives null.
     */
    public String getEndPoint(String selectedWss) {
        return endPointsMap.get(selectedWss);
    }

    public ManualValidationData() {
        degree = new ArrayList<String>();
    }

    public String getAdjFacilityName() {
        return adjFacilityName;
    }

    public void setAdjFacilityName(String adjFacilityName) {
        this.adjFacilityName = adjFacilityName;
    }

    public List<String> getDegree() {
        return degree;
    }

    public void setDegree(List<String> degree) {
        this.degree = degree;
    }

    public String getTestResult() {
        return testResult;
    }

    /**
     * Turns "PASS" into "Pass" and "FAIL" into "Fail", matching exact case only. Other text is
     * kept as given, and null is ignored so the previous result stays.
     */
    public void setTestResult(String testResult) {
        if(testResult!=null)
        {
            if(testResult.equals("PASS")){
                this.testResult = "Pass" ;
            }else if(testResult.equals("FAIL")){
                this.testResult = "Fail" ;
            }else{
                this.testResult = testResult;
            }

        }
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }

    /**
     * Returns the first entry of the degree list; an empty list throws IndexOutOfBoundsException.
     */
    public String getSelectedDegree() {
        return degree.get(0);
    }

    public void setSelectedDegree(String selectedDegree) {
        this.selectedDegree = selectedDegree;
    }

    void addDegree(String degreeValue){
        degree.add(degreeValue);
    }

    void clearDegree(){
        degree.clear();
    }
}
