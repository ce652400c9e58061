/*
 * Constants interface for the TL1 command builder: a ResourceBundleAdapter over the builder's
 * resource bundle, Release constants for the CPL, OME and HD release lines, and three int
 * constants. Every field is implicitly public static final, so any class implementing or naming
 * the interface shares the same objects, built once when the interface is initialized.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * provides a resource bundle constant for the TL1 Cmd Bldr
 * <p>
 *
 */
public interface TL1CmdBldrResource {

    /**
     * Created once at interface initialization and shared by every user of this constant.
     */
    ResourceBundleAdapter tl1CmdBldrResources =
            new ResourceBundleAdapter(
                    "com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrResources");


    /**
     * Blank strings, zero numbers and a blank letter; none of the release lines below use these
     * values.
     */
    Release emptyRelease = new Release(" ", " ", " ", 0, 0, ' ');

    // CPL
    Release CPL1005 = new Release("REL1005P", "10", "05",  10, 5, 'P');
    /**
     * Each constant repeats the numbers of its code: REL1011P gives the text "10" and "11" and the
     * ints 10 and 11, and the code's last letter, P for every CPL entry, is the last argument.
     */
    Release CPL1011 = new Release("REL1011P", "10", "11",  10, 11, 'P');
    /**
     * The short names drop trailing zeros: CPL102 is REL1020P, minor 20, not 2; likewise CPL110
     * has the text "00" but the int 0.
     */
    Release CPL102  = new Release("REL1020P", "10", "20",  10, 20, 'P');
    Release CPL110  = new Release("REL1100P", "11", "00",  11, 0, 'P');
    Release CPL111  = new Release("REL1110P", "11", "10",  11, 10, 'P');
    Release CPL112  = new Release("REL1120P", "11", "20",  11, 20, 'P');
	Release CPL113  = new Release("REL1130P", "11", "30",  11, 30, 'P');
    Release CPL115  = new Release("REL1150P", "11", "50",  11, 50, 'P');
    Release CPL116  = new Release("REL1160P", "11", "60",  11, 60, 'P');
    Release CPL120  = new Release("REL1200P", "12", "00",  12, 0, 'P');
    Release CPL121  = new Release("REL1210P", "12", "10",  12, 10, 'P');
    Release CPL122  = new Release("REL1220P", "12", "20",  12, 20, 'P');
    Release CPL123  = new Release("REL1230P", "12", "30",  12, 30, 'P');
    Release CPL124  = new Release("REL1240P", "12", "40",  12, 40, 'P');
    Release CPL125  = new Release("REL1250P", "12", "50",  12, 50, 'P');
    Release CPL126  = new Release("REL1260P", "12", "60",  12, 60, 'P');
    Release CPL127  = new Release("REL1270P", "12", "70",  12, 70, 'P');
    Release CPL130  = new Release("REL1300P", "13", "00",  13, 0, 'P');
    Release CPL132  = new Release("REL1320P", "13", "20",  13, 20, 'P');
    Release CPL133  = new Release("REL1330P", "13", "30",  13, 30, 'P');
    Release CPL140  = new Release("REL1400P", "14", "00",  14, 0, 'P');
    Release CPL141  = new Release("REL1410P", "14", "10",  14, 10, 'P');
	Release CPL150  = new Release("REL1500P", "15", "00",  15, 0, 'P');
	
    // OME
    Release OME1005 = new Release("REL1005Z", "10", "05",  10, 5, 'Z');
    /**
     * OME entries follow the same pattern with the letter Z: OME1011 is REL1011Z with 10 and 11.
     */
    Release OME1011 = new Release("REL1011Z", "10", "11",  10, 11, 'Z');
    Release OME102  = new Release("REL1020Z", "10", "20",  10, 20, 'Z');
    Release OME110  = new Release("REL1100Z", "11", "00",  11, 0, 'Z');
    Release OME111  = new Release("REL1110Z", "11", "10",  11, 10, 'Z');
    Release OME112  = new Release("REL1120Z", "11", "20",  11, 20, 'Z');
	Release OME113  = new Release("REL1130Z", "11", "30",  11, 30, 'Z');
    Release OME115  = new Release("REL1150Z", "11", "50",  11, 50, 'Z');
    Release OME116  = new Release("REL1160Z", "11", "60",  11, 60, 'Z');
    Release OME120  = new Release("REL1200Z", "12", "00",  12, 0, 'Z');
    Release OME121  = new Release("REL1210Z", "12", "10",  12, 10, 'Z');
    Release OME122  = new Release("REL1220Z", "12", "20",  12, 20, 'Z');
    Release OME123  = new Release("REL1230Z", "12", "30",  12, 30, 'Z');
    Release OME124  = new Release("REL1240Z", "12", "40",  12, 40, 'Z');
    Release OME125  = new Release("REL1250Z", "12", "50",  12, 50, 'Z');
    Release OME126  = new Release("REL1260Z", "12", "60",  12, 60, 'Z');
    Release OME127  = new Release("REL1270Z", "12", "70",  12, 70, 'Z');
    /**
     * OME1273 is minor 73, between OME127 (minor 70) and OME128 (minor 80), not a third level of
     * numbering.
     */
    Release OME1273  = new Release("REL1273Z", "12", "73", 12, 73, 'Z');
    Release OME128  = new Release("REL1280Z", "12", "80",  12, 80, 'Z');
    Release OME130  = new Release("REL1300Z", "13", "00",  13, 0, 'Z');
    Release OME140  = new Release("REL1400Z", "14", "00",  14, 0, 'Z');
    Release OME141  = new Release("REL1410Z", "14", "10",  14, 10, 'Z');
	Release OME150  = new Release("REL1500Z", "15", "00",  15, 0, 'Z');
	Release OME151  = new Release("REL1510Z", "15", "10",  15, 10, 'Z');
	
    /**
     * These sit after OME151 although their values are 13.20 and 13.30, so read the values, not
     * the position, for the release sequence.
     */
    Release OME132  = new Release("REL1320Z", "13", "20",  13, 20, 'Z');
    Release OME133  = new Release("REL1330Z", "13", "30",  13, 30, 'Z');

    //HD
	Release HD110   = new Release("REL1100H", "11", "00",  11, 0, 'H');
    /**
     * HD entries use the letter H; like OME they include a 12.73 entry, HD1273.
     */
    Release HD111   = new Release("REL1110H", "11", "10",  11, 10, 'H');
    Release HD112   = new Release("REL1120H", "11", "20",  11, 20, 'H');
	Release HD113   = new Release("REL1130H", "11", "30",  11, 30, 'H');
    Release HD116   = new Release("REL1160H", "11", "60",  11, 60, 'H');
    Release HD120   = new Release("REL1200H", "12", "00",  12, 0, 'H');
    Release HD121   = new Release("REL1210H", "12", "10",  12, 10, 'H');
    Release HD122   = new Release("REL1220H", "12", "20",  12, 20, 'H');
    Release HD123   = new Release("REL1230H", "12", "30",  12, 30, 'H');
	Release HD124   = new Release("REL1240H", "12", "40",  12, 40, 'H');
    Release HD125   = new Release("REL1250H", "12", "50",  12, 50, 'H');
    Release HD126   = new Release("REL1260H", "12", "60",  12, 60, 'H');
    Release HD127   = new Release("REL1270H", "12", "70",  12, 70, 'H');
    Release HD1273   = new Release("REL1273H", "12", "73", 12, 73, 'H');
    Release HD128   = new Release("REL1280H", "12", "80",  12, 80, 'H');
    Release HD130   = new Release("REL1300H", "13", "00",  13, 0, 'H');
    Release HD132   = new Release("REL1320H", "13", "20",  13, 20, 'H');
    Release HD133   = new Release("REL1330H", "13", "30",  13, 30, 'H');
    Release HD140   = new Release("REL1400H", "14", "00",  14, 0, 'H');
    Release HD141   = new Release("REL1410H", "14", "10",  14, 10, 'H');
	Release HD150   = new Release("REL1500H", "15", "00",  15, 0, 'H');
	Release HD151   = new Release("REL1510H", "15", "10",  15, 10, 'H');
	
    /**
     * Plain int constants with no Release attached; as compile-time constants their values are
     * copied into classes that use them, so those classes must be recompiled when these change.
     */
    int CPL_SUPPORTED_RELEASE = 5;
    int OME_SUPPORTED_RELEASE = 9;
    int OME_SUPPORTED_SUBRELEASE = 10;


  
}
