/*
 * Loads the trail trace text bundle once, when the interface is initialized, and exposes each
 * message as a string constant. Classes that implement the interface can use these names without
 * qualification. Fields of an interface are implicitly public, static and final, so every constant
 * is looked up a single time and shared by all implementers.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.trailTrace;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the trail trace applications, shared by the classes that implement this interface.
 */
public interface TrailTraceResourcesI {

    /**
     * Resolved through this interface's class loader, so the bundle is found wherever the
     * interface itself was loaded from.
     */
    ResourceAdapter trailTraceBundle = new ResourceAdapter("client.app.equipmentFacility.trailTrace.general",
            TrailTraceResourcesI.class.getClassLoader());

    /**
     * Each key below is looked up with getStringSafely, and the result is fixed for the life of
     * the class loader.
     */
    String OTN_TRAIL_TRACE_TITLE = trailTraceBundle.getStringSafely("OTN_TRAIL_TRACE_TITLE");
    String RETRIEVE_TRAIL_TRACE = trailTraceBundle.getStringSafely("RETRIEVE_TRAIL_TRACE");
    String EDIT_TRAIL_TRACE = trailTraceBundle.getStringSafely("EDIT_TRAIL_TRACE");
    String UPDATE_DATA = trailTraceBundle.getStringSafely("UPDATE_DATA");
    String DONE = trailTraceBundle.getStringSafely("DONE");
    String REFRESH_PARTIAL_COMPLETE = trailTraceBundle.getStringSafely("REFRESH_PARTIAL_COMPLETE");
    String NO_SONET_FAC = trailTraceBundle.getStringSafely("NO_SONET_FAC");
    String ERROR_TITLE = trailTraceBundle.getStringSafely("ERROR_TITLE");
    String WARNING_TITLE = trailTraceBundle.getStringSafely("WARNING_TITLE");
    String FAIL_MODE = trailTraceBundle.getStringSafely("FAIL_MODE");
    String FAIL_MODE_ODU = trailTraceBundle.getStringSafely("FAIL_MODE_ODU");
    String TRACE_FAIL_MODE = trailTraceBundle.getStringSafely("TRACE_FAIL_MODE");
    /**
     * The three out-of-range messages for the expected received trace cover its operator, SAPI and
     * DAPI fields. The next three do the same for the transmitted trace.
     */
    String EXPECTED_RX_OUT_OF_RANGE_OPERATOR = trailTraceBundle.getStringSafely("EXPECTED_RX_OUT_OF_RANGE_OPERATOR");
    String EXPECTED_RX_OUT_OF_RANGE_SAPI = trailTraceBundle.getStringSafely("EXPECTED_RX_OUT_OF_RANGE_SAPI");
    String EXPECTED_RX_OUT_OF_RANGE_DAPI = trailTraceBundle.getStringSafely("EXPECTED_RX_OUT_OF_RANGE_DAPI");
    String TRANSMITTED_OUT_OF_RANGE_OPERATOR = trailTraceBundle.getStringSafely("TRANSMITTED_OUT_OF_RANGE_OPERATOR");
    String TRANSMITTED_OUT_OF_RANGE_SAPI = trailTraceBundle.getStringSafely("TRANSMITTED_OUT_OF_RANGE_SAPI");
    String TRANSMITTED_OUT_OF_RANGE_DAPI = trailTraceBundle.getStringSafely("TRANSMITTED_OUT_OF_RANGE_DAPI");
}
