package com.daltelin.pdt.project;

import org.eclipse.wst.server.core.IServer;

/**
 * Plain holder for PASOE settings; fields start null or false and nothing is validated.
 */
public class PASOEConfigDetails {
	private boolean deployAsRoot;
	private String webappName;
	private String version;
	private IServer[] servers;
	
	/**
	 * @return the webappName
	 */
	public String getWebappName() {
		return webappName;
	}
	/**
	 * @return the deployAsRoot
	 */
	public boolean isDeployAsRoot() {
		return deployAsRoot;
	}
	/**
	 * @param deployAsRoot the deployAsRoot to set
	 */
	public void setDeployAsRoot(boolean deployAsRoot) {
		this.deployAsRoot = deployAsRoot;
	}
	/**
	 * @param webappName the webappName to set
	 */
	public void setWebappName(String webappName) {
		this.webappName = webappName;
	}
	/**
	 * @param servers the servers to set
	 */
	public void setServers(IServer[] servers) {
		// Stores the caller's array itself, so later changes to it show through here.
		this.servers = servers;
	}
	/**
	 * @return the servers
	 */
	public IServer[] getServers() {
		// Returns the stored array itself, not a copy.
		return servers;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
