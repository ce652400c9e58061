/*
 * Model the OTDR view works against: it lists the shelves and the facilities of each shelf, and
 * takes trace requests on lists of facilities or SOR files. Each request reports back through the
 * CommandListenerI passed with it. The two update methods let operations put reply data into the
 * model, as RetrieveSorFileOperation does for every listed SOR file.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.List;
import java.util.SortedSet;

/**
 * The OTDR facilities of a network element and the trace operations on them.
 */
public interface OtdrModelI extends CommonModelI<OtdrFacilityData, OtdrModelChangedSafe, OtdrModelI> {

    SortedSet<MemberShelf> getShelves();

    List<OtdrFacilityData> getOtdrFacilities(int shelf);

    void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener);

    void startTrace(List<OtdrFacilityData> otdrDataList, String traceType, CommandListenerI cmdListener);

    void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener);

    void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener);

    void downloadTrace(List<OtdrSorData> sorDataList, String urlString, CommandListenerI cmdListener);

    void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener);

    void updateSORData(OtdrSorData otdrSorData);

    void updateFacilityData(OtdrFacilityData otdrfacilityData);
}
