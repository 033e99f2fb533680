package com.daltelin.core.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is used to abstract a socket from the client.
 */
public interface IClientConnection
{
	/**
	 * Gets the input stream of this communication medium.
	 */
	public InputStream getInputStream() throws IOException;

	/**
	 * Gets the output stream of this communication medium.
	 */
	public OutputStream getOutputStream() throws IOException;

	/**
	 * Gets the server listening to this communication medium.
	 */
	public RuntimeServer getRuntimeServer();
	
	/**
	 * This method closes this connection.
	 */
	public void close() throws IOException;

	/**
	 * This method checks to see if the connection is open.
	 */
	public boolean isConnected() ;

	/**
	 * This method gets the connection object associated with this
	 * instance.  This should be an immutable object.
	 */
	public Object getConnection();
}
