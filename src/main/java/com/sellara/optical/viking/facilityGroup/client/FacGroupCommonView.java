/*
 * Declares an empty class with no fields or methods.
 */
package com.sellara.optical.viking.facilityGroup.client;

public class FacGroupCommonView {

}
