/*
 * Holds a question sent to the client: a request ID, the client's own request ID, a message, and a
 * flag for whether it is a response.
 */
package com.daltelin.core.runtime;

// used to ask the client a question, not used for commands
public class ProgressRequest implements IAVMInputRequest
{
	private int requestId;
    private int clientRequestId;
	private String message = null;
	/**
	 * The initial values here are always replaced by the constructor.
	 */
	private boolean isResponse = true;
	
	public ProgressRequest(int id, int clientId, String message, boolean isResponse)
	{
		this.requestId = id;
		this.message = message;
		this.isResponse = isResponse;
		this.clientRequestId = clientId;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public int getRequestId()
	{
		return requestId;
	}
	
	public boolean isResponse()
	{
		return isResponse;
	}

	public int getClientRequestId() {
		return clientRequestId;
	}
}
