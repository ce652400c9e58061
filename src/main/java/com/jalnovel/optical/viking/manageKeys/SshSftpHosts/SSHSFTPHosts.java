/*
 * Holds one SSH/SFTP host entry of a shelf as plain string fields (shelf, host IP, port, MD5 and
 * SHA-1 fingerprints, key type, public key) and exposes part of it through the KeyPairI interface.
 * Identity is derived from toString, which uses the VikingId set by setAid when there is one and
 * Object's default text otherwise. equals and hashCode both build on that text, so they stay
 * consistent with each other.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.util.VikingId;

public class SSHSFTPHosts implements KeyPairI
{
	private String shelf;
	private String hostIP;
	private String sshPort;
	private String md5Fingerprint;
	private String sha1Fingerprint;
	private String keyType;
	private String publicKey;
	/**
	 * Built only by setAid and read by toString, so it decides equality and hashing of the entry.
	 */
	private VikingId aid;
	
	
	public SSHSFTPHosts()
	{
		
	}
	
	
	/**
	 * Leaves publicKey and aid null, so equality falls back to Object.toString until setAid is
	 * called.
	 */
	public SSHSFTPHosts (String shelf, String hostIP, String sshPort,
			String md5Fingerprint, String sha1Fingerprint, String keyType) {
		this.shelf = shelf;
		this.hostIP = hostIP;
		this.sshPort = sshPort;
		this.md5Fingerprint = md5Fingerprint;
		this.sha1Fingerprint = sha1Fingerprint;
		this.keyType = keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getShelf() {
		return shelf;
	}
	
	public void setShelf(String shelf) {
		this.shelf = shelf;
	}

	public String gethostIP() {
		return hostIP;
	}

	public void sethostIP(String hostIP) {
		this.hostIP = hostIP;
	}

	public String getSshPort() {
		return sshPort;
	}

	public void setsshPort(String sshPort) {
		this.sshPort = sshPort;
	}

	public String getmd5Fingerprint() {
		return md5Fingerprint;
	}

	public void setmd5Fingerprint(String md5Fingerprint) {
		this.md5Fingerprint = md5Fingerprint;
	}

	public String getSha1Fingerprint() {
		return sha1Fingerprint;
	}

	public void setSha1Fingerprint(String sha1Fingerprint) {
		this.sha1Fingerprint = sha1Fingerprint;
	}

    /**
     * Kept apart from aid and not read by equals, hashCode or toString.
     */
    private String aid_key = null;
    public  String getAid_key()
    {
          return aid_key; 
    }
    public void setAid_key (String aid_key)
    {
          this.aid_key = aid_key;
    }
	
	void setAid(String shelfAid) {
		this.aid = new VikingId(shelfAid, false, true);		
	}


	@Override
	public String getPrivateKey()
	{
		return null;
	}

	@Override
	public String getPublicKey()
	{
		return publicKey;
	}

	@Override
	public String getKeyType()
	{
		return keyType;
	}

	@Override
	public int getKeySize()
	{
		return 0;
	}

	@Override
	public String getFingerprint()
	{
		return null;
	}

	public KeyPairI copyKeyPair()
	{
		return null;
	}

	@Override
	public boolean isValid()
	{
		return false;
	}

	/**
	 * Compares toString texts, e.g. two entries with the same VikingId text are equal even if
	 * their host fields differ.
	 */
	public boolean equals(Object obj)
	{
		return obj instanceof SSHSFTPHosts && toString().equals(obj.toString());
	}
	
	public int hashCode() {
        return( toString().hashCode() );
    }

	/**
	 * Resets only the host fields; publicKey, aid and aid_key remain, so equality and hash code do
	 * not change after clearing.
	 */
	public void clear() {
		this.shelf = null;
		this.hostIP = null;
		this.sshPort = null;
		this.md5Fingerprint = null;
		this.sha1Fingerprint = null;
		this.keyType = null;
	}
	
	public void setPublicKey(String publicKey ) {
		this.publicKey = publicKey ;
	}
	
	public VikingId getAid() {
		return aid;
	}
	
	@Override
    public String toString() {
        return(( this.aid !=null ? this.aid.toString() : super.toString() ));
    }
}
