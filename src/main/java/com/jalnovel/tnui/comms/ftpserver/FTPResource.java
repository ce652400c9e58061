/*
 * Exposes the FTP message strings as constants, each read once by key from the FTPResources bundle
 * when the interface is first initialised, so every class using it shares the same looked-up text.
 */
package com.jalnovel.tnui.comms.ftpserver;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Resource bundle identity for FTPResources.
 */
public interface FTPResource
{
    ResourceBundleAdapter ftpBundle = new ResourceBundleAdapter("com.jalnovel.tnui.comms.ftpserver.FTPResources");

    /**
     * Keys here match the key constants declared in FTPResources.
     */
    String FTP_EXIST = ftpBundle.getStringSafely("FTP_EXIST");
    String FTP_PORT_IN_USE = ftpBundle.getStringSafely("FTP_PORT_IN_USE");
    String FTP_OPENED = ftpBundle.getStringSafely("FTP_OPENED");
    String FTP_CONNECTION_ERROR = ftpBundle.getStringSafely("FTP_CONNECTION_ERROR");
    String FTP_CLOSED = ftpBundle.getStringSafely("FTP_CLOSED");
    String FTP_EXIST2 = ftpBundle.getStringSafely("FTP_EXIST2");
    String FTP_CREATE_ACCOUNT = ftpBundle.getStringSafely("FTP_CREATE_ACCOUNT");
    String FTP_REMOVE_ACCOUNT = ftpBundle.getStringSafely("FTP_REMOVE_ACCOUNT");
    String FTP_ONPORT = ftpBundle.getStringSafely("FTP_ONPORT");
}
