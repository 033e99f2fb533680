package com.daltelin.core.runtime;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ProgressCommand
{
    // completion status
    public static final int     STATUS_NOT_RUN   = 0;
    public static final int     STATUS_COMPLETED = 1;
    public static final int     STATUS_FAILED    = 2;
    public static final int     STATUS_CANCELLED = 3;
    public static final int     STATUS_SENT      = 4;

    // sync command types
    public static final int     COMMAND_PROGRAM  = 1;
    public static final int     COMMAND_PARAMETERS = 2;
    public static final int COMMAND_SCOPE = 3;
    public static final int     COMMAND_USES_LONGCHAR = 4;

    // shifts and masks for turning an int into 4 unsigned bytes
    private static final int  SHIFT_24         = 24;
    private static final int  SHIFT_16         = 16;
    private static final int  SHIFT_8          = 8;
    private static final int  INT_MASK         = 0xff;
    private static final int  LONG_MASK        = 0xff;

    // progress.cfg types
    public static final int     SYNC_COMMAND     = 0;
    public static final int     ASYNC_COMMAND    = 1;

    private Runnable            runnable;

    // mode can be synchronous or not
    private int                 mode             = SYNC_COMMAND;

    // the command itself.
    private String              cmd;

    // parameters separated by \r\n delimited.
    private String              parameters;

    // result.
    private String              result;

    // unique ID for this request
    private int                 requestId;

    // set if the command should be sent before
    // all other commands
    private boolean             rushDelivery;

    // set if the runtime is expected to return
    // the command to this client and put the client
    // within the waitforresult() call.
    private boolean             expectResponse;

    // Set to true if this command is a reply
    // to a procedure spawned from the client.
    private boolean             isReply          = false;

    private String scope;

    // flag which tells whether this command has finished
    private volatile int        completionStatus = ProgressCommand.STATUS_NOT_RUN;
    private boolean             useLongCharParams;

    public boolean isFinished()
    {
        synchronized (this) {
            int status = completionStatus;
            if (status == ProgressCommand.STATUS_CANCELLED ||
                    status == ProgressCommand.STATUS_COMPLETED ||
                    status == ProgressCommand.STATUS_FAILED) {
            
                return true;
            }
            return false;
        }
    }

    /**
     * @deprecated Replaced by {@link #ProgressCommand(String, String, String)}
     * or {@link #ProgressCommand(String, String)} or {@link #ProgressCommand(String, String, boolean)} or
     * {@link #ProgressCommand(String, String, String, boolean)},
     * @param mode
     * @param cmd
     */
    @Deprecated
    public ProgressCommand( int mode, String cmd )
    {
        super();
        this.mode = mode;
        splitCommand( cmd );
        this.expectResponse = true;
        this.scope = IAVMRuntimeManager.UNDEFINED_SCOPE;
        checkParams();
    }

    /**
     * @deprecated Replaced by {@link #ProgressCommand(String, String, String)}
     * or {@link #ProgressCommand(String, String)} or {@link #ProgressCommand(String, String, boolean)} or
     * {@link #ProgressCommand(String, String, String, boolean)},
     * @param mode
     * @param cmd
     * @param expectResponse
     */
    @Deprecated
    public ProgressCommand( int mode, String cmd, boolean expectResponse )
    {
        super();
        this.mode = mode;
        splitCommand( cmd );
        this.expectResponse = expectResponse;
        this.scope = IAVMRuntimeManager.UNDEFINED_SCOPE;
        checkParams();
    }

    /**
     * @deprecated Replaced by {@link #ProgressCommand(String, String, String)}
     * or {@link #ProgressCommand(String, String)} or {@link #ProgressCommand(String, String, boolean)} or
     * {@link #ProgressCommand(String, String, String, boolean)},
     * @param mode
     * @param cmd
     * @param parameters
     */
    @Deprecated
    public ProgressCommand( int mode, String cmd, String parameters )
    {
        this( mode, cmd, parameters, false );
    }
    
    /**
     * @deprecated Replaced by {@link #ProgressCommand(String, String, String)}
     * or {@link #ProgressCommand(String, String)} or {@link #ProgressCommand(String, String, boolean)} or
     * {@link #ProgressCommand(String, String, String, boolean)},
     * @param mode
     * @param cmd
     * @param parameters
     * @param expectResponse
     */
    @Deprecated
    public ProgressCommand( int mode, String cmd, String parameters,
    	boolean expectResponse )
    {
        this( cmd, parameters, IAVMRuntimeManager.UNDEFINED_SCOPE, expectResponse );
        this.mode = mode;
    }

    /**
     * Creates a progress command and sets it up for use. Progress commands by
     * default expect a response.  Its scope is set to default.
     * @param cmd The command to be sent to the runtime.  This program name
     * must be without an extension.
     * @param parameters The parameters that are sent to the runtime, separated
     * by '\r\n' delimiters.  If no parameters are required on the command,
     * a blank string must be given.
     */
	public ProgressCommand( String cmd, String parameters )
	{
	    this( cmd, parameters, IAVMRuntimeManager.DEFAULT_SCOPE );
	}

    /**
     * Creates a progress command in the default scope.
     * Special commands such as quoter commands utilize this because they
     * expect a response, but don't wait for it in the wait() call.
     * @param cmd The command to be sent to the runtime.  This program name
     * must be without an extension.
     * @param parameters The parameters that are sent to the runtime, separated
     * by '\r\n' delimiters.  If no parameters are required on the command,
     * a blank string must be given.
     */
	public ProgressCommand( String cmd, String parameters, boolean expectResponse )
	{
		this( cmd, parameters, IAVMRuntimeManager.DEFAULT_SCOPE, expectResponse );
	}
	

	/**
	 * Creates a progress command and sets it up for use.  Progress commands by
	 * default expect a response. 
	 * @param cmd The command to be sent to the runtime.  This program name
	 * must be without an extension.
	 * @param parameters The parameters that are sent to the runtime, separated
	 * by '\r\n' delimiters.  If no parameters are required on the command,
	 * a blank string must be given.
	 * @param scope This is the registered name of the scope 
	 * that defines the callback methods to be used.
	 */
	public ProgressCommand( String cmd, String parameters, String scope )
	{
	    this( cmd, parameters, scope, true );
	}
	

	/**
	 * Creates a progress command and sets it up for use.
	 * @param cmd The command to be sent to the runtime.  This program name
	 * must be without an extension.
	 * @param parameters The parameters that are sent to the runtime, separated
	 * by '\r\n' delimiters.  If no parameters are required on the command,
	 * a blank string must be given.
	 * @param scope This is the registered name of the scope 
	 * that defines the callback methods to be used.
	 * @param expectResponse  This determines if the program expects a
	 * response.  If it is <code>true</code>, a call to the wait() method
	 * waits until it receives a response.
	 */
	public ProgressCommand( String cmd, String parameters, String scope, boolean expectResponse )
	{
        mode = SYNC_COMMAND;
        this.cmd = cmd;
        this.parameters = parameters;
        this.expectResponse = expectResponse;
		this.scope = scope;
        checkParams();
	}

    private void checkParams() {
	    if ( cmd == null || cmd.length() == 0 ) {
	        throw new IllegalArgumentException( "Command must not be null or blank." );
	    }
	    if ( parameters == null ) {
	        throw new IllegalArgumentException( "Parameters must not be null." );
	    }
	    if ( scope == null ) {
	        throw new IllegalArgumentException( "Scope may not be null." );
	    }
	    if ( scope.length() == 0 ) {
	        throw new IllegalArgumentException( "Scope may not be blank." );
	    }

	    // validate scope 
	    ICommandScope commandScope = OECommonServicesPlugin.getDefault().
	                        getRuntimeManager().getCommandScope( scope );
	    if (commandScope == null) {
	        String msg = MessageFormat.format("Scope {0} is not defined.", scope);
	        throw new IllegalArgumentException( msg );
	    }
	}

    /**
     * Splits the command at the first space into program and parameters.
     * Without a space, the parameters are blank.
     * Here are some examples:
     * <pre>
     * "foo.p"       -> program "foo.p", parameters ""
     * "foo.p 10"    -> program "foo.p", parameters "10"
     * "foo.p input" -> program "foo.p", parameters "input"
     * </pre>
     */
    private void splitCommand( String cmd )
    {
        int splitter = cmd.indexOf( " " );
        if ( splitter > -1 ) {
            this.cmd = cmd.substring( 0, splitter );
            parameters = cmd.substring( splitter + 1 );
        }
        else {
            this.cmd = cmd;
            parameters = "";
        }
    }

    /**
     * Only the client code uses this method.  The AVM should use this when calling a registered method.
     */
    public String getCommand()
    {
        return this.cmd;
    }

	public String getScope()
	{
		return this.scope;
	}

    public void setParameters( String parameters )
    {
        this.parameters = parameters;
    }

    public String getParameters()
    {
        return this.parameters;
    }

    public synchronized int getMode()
    {
        return mode;
    }

    public synchronized void setResult( String result )
    {
        this.result = result;
    }

    public String getResult()
    {
        return this.result;
    }

    protected synchronized void setRequestId( int id )
    {
        this.requestId = id;
    }

    protected int getRequestId()
    {
        return this.requestId;
    }

    public void waitforResult()
        throws InterruptedException
    {
        synchronized (this) {
            while (completionStatus != ProgressCommand.STATUS_CANCELLED &&
                    (completionStatus == ProgressCommand.STATUS_NOT_RUN || completionStatus == ProgressCommand.STATUS_SENT)) {
                wait(); // sleep until done.
            }
        }
    }

    public void waitforResult( int timeout )
        throws InterruptedException
    {
        synchronized (this) {
            long startTime = System.currentTimeMillis();
            long timeLeft = timeout;
            while (completionStatus != ProgressCommand.STATUS_CANCELLED && 
                    (completionStatus == ProgressCommand.STATUS_NOT_RUN || completionStatus == ProgressCommand.STATUS_SENT) ) {
                if (timeLeft <= 0L) // out of time
                    break;
                wait(timeLeft);
                timeLeft = startTime + timeout - System.currentTimeMillis();
            }
        }
    }

    /**
     * Waits for the call to return for at most timeToWait milliseconds, processing
     * display events meanwhile and optionally showing a busy cursor.
     * @param timeToWait
     * @param shell
     * @param showBusyCursor
     */
    public void waitforResult(int timeToWait, Shell shell, boolean showBusyCursor)
    throws InterruptedException
    {
    	if (Thread.interrupted() == true) {
    		throw new InterruptedException();
    	}

        // we have a shell that with the display
        Display display = null;
        Cursor busyCursor = null;
        if (shell != null && ! shell.isDisposed()) {
            display = shell.getDisplay();
            if (showBusyCursor) {
                busyCursor = new Cursor(display, SWT.CURSOR_WAIT);
            }
        }
        
        try {
	        synchronized (this) {
            	long startTime = System.currentTimeMillis();
            	long timeLeft = timeToWait;
            	
            	while (completionStatus != ProgressCommand.STATUS_CANCELLED && 
            	        (completionStatus == ProgressCommand.STATUS_NOT_RUN || completionStatus == ProgressCommand.STATUS_SENT )  ) {
            		if (timeLeft <= 0L) { // out of time 
            			break;
            		}
            		wait(10);
            		
            		// process user events so it looks like we have control
            		// we don't want the user to be blocked just because
            		// we have a long running operation
            		if (display != null && ! display.isDisposed() && ! shell.isDisposed()) {
            			display.readAndDispatch();
            			if (busyCursor != null) {
            				shell.setCursor(busyCursor);
            			}           		
            		}
            		
            		timeLeft = startTime + timeToWait - System.currentTimeMillis();
            	}
	        }
        } finally {
	        if (busyCursor != null) {
                if (shell != null && ! shell.isDisposed()) {
			        shell.setCursor(null);
                }
	            busyCursor.dispose();
	        }       
        }
    }

    public int getCompletionStatus()
    {
        return completionStatus;
    }

    public synchronized void setCompletionStatus( int completionStatus )
    {
        this.completionStatus = completionStatus;
        notifyAll();
    }

    protected synchronized void setHighPriority()
    {
        this.rushDelivery = true;
    }

    protected boolean getHighPriority()
    {
        return this.rushDelivery;
    }

    public boolean getExpectResponse()
    {
        return this.expectResponse;
    }

    protected byte[] getBytes()
    {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(  );

        try {
            byteStream.write( intToDWord(COMMAND_SCOPE) );
            byteStream.write( intToDWord(scope.getBytes().length) );
            byteStream.write( scope.getBytes() );
            byteStream.write( intToDWord(COMMAND_PROGRAM) );
            byteStream.write( intToDWord(cmd.getBytes().length) );
            byteStream.write( cmd.getBytes() );
            byteStream.write( intToDWord(COMMAND_PARAMETERS) );
            byteStream.write( intToDWord(parameters.getBytes().length) );
            byteStream.write( parameters.getBytes() );
            byteStream.write( intToDWord(COMMAND_USES_LONGCHAR) );
            final String usesLongChar = String.valueOf(resultUsesLongChar());
            byteStream.write( intToDWord(usesLongChar.getBytes().length) );
            byteStream.write( usesLongChar.getBytes() );            
        } catch ( IOException e ) {
            // a byte array stream does not fail; if it does,
            // whatever was written so far is returned
        }
        return byteStream.toByteArray();
    }

    private static byte[] intToDWord( int i )
    {
        byte[] dword = new byte[ 4 ];

        dword[ 3 ] = (byte)( ( i >> SHIFT_24 ) & INT_MASK );
        dword[ 2 ] = (byte)( ( i >> SHIFT_16 ) & INT_MASK );
        dword[ 1 ] = (byte)( ( i >> SHIFT_8  ) & INT_MASK );
        dword[ 0 ] = (byte)( i & INT_MASK );

        return dword;
    }

    public synchronized void setPostExecuteRunnable(Runnable runnable) {
        this.runnable = runnable; 
    }
    
    public synchronized Runnable getPostExecuteRunnable() {
        return this.runnable;
    }

	public void setResultUsesLongChar( boolean useLongCharParams )
	{
		this.useLongCharParams = useLongCharParams;
	}
	
	public boolean resultUsesLongChar()
	{
		return this.useLongCharParams;
	}
	
    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }
    
    public boolean isReply() {
        return this.isReply;
    }
}
