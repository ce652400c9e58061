package com.jalnovel.tnui.comms.sftpserver;

/**
 * Signals any exceptional conditions when accessing the SSHFTPServer.
 * 
 */
public class SSHFTPServerException
  extends RuntimeException
{
  /**
   * Never null when the enum argument is not null; callers switch on it to tell the failure causes
   * apart.
   */
  private SSHFTPServerError error;

  /**
   * Constructs a SSHFTPServerException using the given reason.
   * 
   * @param serverError reason for the exception
   */
  SSHFTPServerException(SSHFTPServerError serverError)
  {
    // The enum name is included in the message so that logs show the reason without needing
    // getSFTPServerError.
    super("SSHFTPServerError : " + serverError);
    this.error = serverError;
  }

  /**
   * Constructs a SSHFTPServerException using the given reason.
   * 
   * @param serverError reason for the exception
   * @param cause The throwable cause of this SSHFTPServerException.
   */
  SSHFTPServerException(SSHFTPServerError serverError, Throwable cause)
  {
    super("SSHFTPServerError : " + serverError, cause);
    this.error = serverError;
  }

  /**
   * Retrieves the error for the SSHFTPServerException.
   * 
   * @return The error for the SSHFTPServerException
   */
  public SSHFTPServerError getSFTPServerError()
  {
    return this.error;
  }
}
