package com.daltelin.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.eclipse.core.runtime.Path;

/**
 * Utility class for Progress database utilities
 */
public class DButil
{
	private final static int EXIT_VAL = 12;
	private final static int DB_NAME_LEN = 11;
	public final static int DBUTIL_DATABASE_NOTINUSE = 0;
	public final static int DBUTIL_DATABASE_NOTFOUND = 2;
	public final static int DBUTIL_DATABASE_SINGLEUSER = 14;
	public final static int DBUTIL_DATABASE_MULTIUSER = 16;

	
	private static String PLATFORM;
	static
	{
		if (System.getProperty("os.name").startsWith("Windows"))
		{
			PLATFORM = "Windows";
		}
		else
		{
			PLATFORM = "UNIX";
		}

	}

	private static String PRODB_COMMAND;
	private static String PRODEL_COMMAND;
	private static String PROSERVE_COMMAND;
	private static String PROSHUT_COMMAND;
	private static String PROHOLDER_COMMAND;

	public static String DLC = null;
	private static String DLC_BIN = null;
	private static String EMPTY_DB_PATHNAME;

	/**
	 * Returns the DLC path that has been set
	 */
	public static String getDLC()
	{
		return DLC;
	}

	public static void setDLC(String dlc)
	{
		DLC = dlc;
		DLC_BIN = DLC + File.separator + "bin" + File.separator;

		EMPTY_DB_PATHNAME = DLC.replace('\\', '/') + "/empty";

		PRODB_COMMAND = "\"" + DLC_BIN + "_dbutil\" procopy <REPL> <SOURCEDB> <DBNAME> -relative -silent <OPTIONS>";
		PROHOLDER_COMMAND = "\"" + DLC_BIN + "_proutil\" <DBNAME> -C holder";
		
		if (PLATFORM.equals("Windows"))
		{
			PRODEL_COMMAND = "cmd.exe /c \"echo y | \"" + DLC_BIN + "prodel\" <DBNAME>\"";
			PROSERVE_COMMAND = "\"" + DLC_BIN + "proserve.bat\" <DBNAME> <OPTIONS>";
			PROSHUT_COMMAND = "\"" + DLC_BIN + "proshut.bat\" -by <OPTIONS> <DBNAME>";
		}
		else
		{
			PRODEL_COMMAND = "sh -c \"echo y | \\\"" + DLC_BIN + "prodel\\\" <DBNAME>\"";
			PROSERVE_COMMAND = "\"" + DLC_BIN + "proserve\" <DBNAME> <OPTIONS>";
			PROSHUT_COMMAND = "\"" + DLC_BIN + "proshut\" -by <OPTIONS> <DBNAME>";
		}
	}

	/**
	 * Create a DB from the empty database.
	 */
	public static void createDB(String host, String dbName, boolean replace) throws Exception
	{
		createDB(host, EMPTY_DB_PATHNAME, dbName, replace, "");
	}

	/**
	 * Create a DB from another database (srcDbName).
	 */
	public static void createDB(String host, String srcDbName, String dbName, boolean replace) throws Exception
	{
		createDB(host, srcDbName, dbName, replace, "");
	}

	/**
	 * Execute a command in a native environment.
	 * @param cmd The cmd line command to execute.
	 * @return The exec result representing exit code and any stdout
	 * @throws Exception.
	 */
	private static ExecResult exec(String cmd) throws Exception
	{
		return exec(cmd, false);
	}
	
	/**
	 * Execute a command in a native environment by writing it to a temporary script file.
	 * @param cmd The cmd line command to execute.
	 * @param waitForOutputStreams whether or not to wait for the process output streams to complete before considered process complete.
	 * @return The exec result representing exit code and any stdout
	 * @throws Exception.
	 */
	private static ExecResult exec(String cmd, boolean waitForOutputStreams) throws Exception
	{
		FileOutputStream outputStream = null;
		File file = null;
		ExecResult result = new ExecResult();
		result.exitValue = -1;

		if ("Windows".equals(PLATFORM)) {
			file = File.createTempFile("ptemp", ".bat");
		} else {
			file = File.createTempFile("ptemp", "");
		}
		try {

			outputStream = new FileOutputStream(file);

			if (outputStream != null) 
			{
				outputStream.write(cmd.getBytes());
				outputStream.close();

				String[] commandArray = "Windows".equals(PLATFORM) ? new String[] { "\"" + file.getAbsolutePath() + "\"" }
						: new String[] { "/bin/sh", file.getAbsolutePath() };


				Process theProcess = Runtime.getRuntime().exec(commandArray);

				ThreadedStreamReader outputReader = new ThreadedStreamReader(theProcess.getInputStream(), result.output);
				ThreadedStreamReader errorReader = new ThreadedStreamReader(theProcess.getErrorStream(), result.error);
				if (waitForOutputStreams)
				{
					outputReader.setBlockingIO(true);
					errorReader.setBlockingIO(true);
				}
				outputReader.start();
				errorReader.start();

				result.exitValue = theProcess.waitFor();
				if (waitForOutputStreams)
				{
					outputReader.join();
					errorReader.join();
				}
				else
				{
					outputReader.finish();
					errorReader.finish();
				}
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
			file.delete();
		}

		return result;
	}

	private static String formatResultMessage(String baseMessage, String defaultMessage, ExecResult result)
	{
		StringBuffer msg = new StringBuffer();

		Iterator iter = result.output.iterator();
		while (iter.hasNext())
		{
			String element = (String)iter.next();
			if (element.startsWith("**"))
			{
				int idx = element.lastIndexOf(')');
				if (idx == element.length()-1)
					idx = element.lastIndexOf('(');
				
				if (msg.length() > 0)
				{
					msg.append("\n");
				}

				if (idx != -1)
				{
					
					msg.append(element.substring(3,idx));
				}
				else
				{
					msg.append(element.substring(3));
				}
			}
		}
		
		if (msg.length() == 0)
		{
			return baseMessage + " " + defaultMessage + result.exitValue;	
		}
		return baseMessage + " " + msg.toString();		
	}

	/**
	 * Create a DB by copying the source database with the procopy utility. Only local databases
	 * (host null or empty) are created.
	 * 
	 * @param host
	 *            The host; the database is only created when this is null or empty
	 * @param srcDbName
	 *            The database used as the source of the copy
	 * @param dbName
	 *            The target database to create
	 * @param replace
	 *            Whether an existing target database may be replaced
	 * @param options
	 *            Additional command line options
	 * @throws Exception
	 *             - can range from not having DLC set, to other problems running the utility.
	 */	

	public static void createDB(String host, String srcDbName, String dbName, boolean replace, String options)
			throws Exception
	{
		if (DLC == null)
		{
			throw new Exception("DLC has not been set for DButil");
		}

		if (host == null || host.equals(""))
		{
			String cmd = replaceFirstString(PRODB_COMMAND, "<REPL>", replace ? "-REPL " : "-NOREPL ");
			cmd = replaceFirstString(cmd, "<OPTIONS>", options);
			cmd = replaceFirstString(cmd, "<SOURCEDB>", "\"" + srcDbName.replace('\\', '/') + "\"");
			cmd = replaceFirstString(cmd, "<DBNAME>", "\"" + dbName.replace('\\', '/') + "\"");

			ExecResult result = exec(cmd);

			if (result.exitValue == EXIT_VAL)
			{
				throw new Exception("Failed to create database. Database " + dbName + " already exists.");
			}

			if (result.exitValue != 0)
			{
				throw new Exception(formatResultMessage("Failed to create database.",
						"PRODB terminated with exit code: ", result));
			}
		}
	}	
	
	/**
	 * Checks the data base holder
	 * 
	 * @param host
	 * @param dbName
	 * @return
	 * @throws Exception
	 */
	public static int checkHolder(String host, String dbName) throws Exception
	{
		ExecResult result = checkHolderWithResult(host, dbName);
		if (result == null)
		{
			return -1;
		}
		
		return result.exitValue;
	}
	
	/**
	 * Checks the data base holder
	 * 
	 * @param host
	 * @param dbName
	 * @return
	 * @throws Exception
	 */
	public static ExecResult checkHolderWithResult(String host, String dbName) throws Exception
	{
		if (DLC == null)
		{
			throw new Exception("DLC has not been set for DButil");
		}

		if (host == null || host.equals(""))
		{	
			dbName = dbName.replace('\\', '/');
			dbName = "\"" + dbName + "\"";
			
			String cmd = replaceFirstString(PROHOLDER_COMMAND, "<DBNAME>", dbName);
			ExecResult result = exec(cmd, true);
			switch (result.exitValue)
			{
				case DBUTIL_DATABASE_NOTINUSE :
				case DBUTIL_DATABASE_NOTFOUND :
				case DBUTIL_DATABASE_SINGLEUSER :
				case DBUTIL_DATABASE_MULTIUSER : 
					return result;
				default:
					if (result.exitValue != 0)
					{
						throw new Exception(formatResultMessage("Failed to check database holder.",
							"PRODB terminated with exit code: ", result));
					}
			}
		}
		// no valid result
		return null;		
	}	

	public static void deleteDB(String host, String dbName) throws Exception
	{
		if (DLC == null)
		{
			throw new Exception("DLC has not been set for DButil");
		}

		if (host == null || host.equals(""))
		{	
			dbName = dbName.replace('\\', '/');

			dbName = "\"" + dbName + "\"";

			// remove the .db extension from the end of the dbname
			int idx = dbName.lastIndexOf(".db\"");
			if (idx > 0)
				dbName = dbName.substring(0, idx) + "\"";

			String cmd = replaceFirstString(PRODEL_COMMAND, "<DBNAME>", dbName);
			ExecResult result = exec(cmd, true);
			if (result.getExitValue() != 0)
			{
				throw new Exception(
						"Failed to delete database. PRODEL terminated with exit code: " + result.getExitValue());
			}
		}
	}
	
	/**
	 * Starts a database by running the PROSERVE tool against the database
	 */
	public static void startDB(String host, String dbName, String options) throws Exception
	{
        if(DLC == null)
        {
            throw new Exception("DLC has not been set for DButil");
        }

        if(host == null || host.equals(""))
        {  
	        dbName = dbName.replace('\\', '/');
	        dbName = "\"" + dbName + "\"";
	
			String cmd = replaceFirstString(PROSERVE_COMMAND, "<DBNAME>", dbName);
			cmd = replaceFirstString(cmd, "<OPTIONS>", options);
	
			ExecResult result = exec(cmd);
	        if(result.exitValue != 0)
	        {
	            throw new Exception(formatResultMessage("Failed to start database.", "PROSERVE terminated with exit code: ", result));
	        }
        }
	}

	/**
	 * Stops a local database by running the PROSHUT tool against the database
	 */
	public static void stopDB(String host, String dbName, String options) throws Exception
	{
        if(DLC == null)
        {
            throw new Exception("DLC has not been set for DButil");
        }

        if(host == null || host.equals(""))
        {            
        
	        dbName = dbName.replace('\\', '/');
	        dbName = "\"" + dbName + "\"";
	
			String cmd = replaceFirstString(PROSHUT_COMMAND, "<DBNAME>", dbName);
			cmd = replaceFirstString(cmd, "<OPTIONS>", options);
	
			ExecResult result = exec(cmd);
	        if(result.exitValue != 0)
	        {
	            throw new Exception(formatResultMessage("Failed to stop database.", "PROSHUT terminated with exit code: ", result));
	        }
        }
		
	}

	/**
	 * This method validates the db name
	 */
	public static String validateDBName(String dbFullPathName)
	{		
		Path dbPath = new Path(dbFullPathName);
		File dbFile = new File(dbFullPathName);
		if (dbFile != null)
		{
			File parentFileDir = dbFile.getParentFile();
			if (parentFileDir != null)
			{
				if(!parentFileDir.isDirectory())
				{
					return "Invalid Database path. Please re-enter the path.";
				}				
			}
		}
		if (dbPath != null)
		{
			String ext = dbPath.getFileExtension();
			String dbName = dbPath.lastSegment();
			
			if (dbName == null)
			{
				return "Incomplete database path and name.";
			}
			else
			{
				int strlen = ext == null ? dbName.length() : dbName.length() - ext.length() - 1;

				if (strlen <= 0)
				{
					return "Database name may not be blank.";
				}

				if (strlen > DB_NAME_LEN)
				{
					return "Database name cannot be longer than " + DB_NAME_LEN + " characters";
				}

				if (!Character.isLetter(dbName.charAt(0)))
				{
					return "First character of database name must be alphabetic.";
				}

				if (dbName.indexOf(" ") != -1)
				{
					return "Database name cannot contain any spaces.";
				}
				
				if (ext != null && !ext.equalsIgnoreCase(ProgressFileExtentions.DATABASE_EXTENSION))
				{
					return "Extension for database name must be \'.db\'";
				}
			}
		}
		return "";
	}

	private static String replaceFirstString(String sourceString, String fromString, String toString)
	{
		int index = sourceString.indexOf(fromString);
		if (index == -1) { return sourceString; }

		return sourceString.substring(0, index) + toString + sourceString.substring(index + fromString.length());
	} 
}
