/*
 * Reads the first line of a version file once and caches what it finds there. The first getter
 * call triggers read(), which sets the directory holding the file and, if the line matches either
 * accepted "… as of …" format, the version and build date. Later calls reuse the cached fields. If
 * neither format matches, version and build date stay null. getProversion bundles the three
 * values.
 */
package com.daltelin.pdt.platform;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;

public class VersionFileReader {
	
	IPath versionFile;
	String version;
	IPath dlc;
	String builddate;
	/**
	 * Becomes true only after a read finishes without an exception, so a failed or empty read is
	 * tried again on the next getter call.
	 */
	boolean hasread = false;

	
	public VersionFileReader(IPath versionFile)
	{
		this.versionFile = versionFile;
	}
	
	public String getBuildDate() throws IOException {

		read();
		
		return builddate;
		
	}
	
	public IPath getDLC() throws IOException {

		read();
		
		return dlc;
		
	}
	
	public String getVersion() throws IOException {

		read();
		
		return version;
		
	}
	
	public Proversion getProversion() throws IOException
	{
		return new ProversionImpl(getDLC(), null, getVersion(), getBuildDate());
	}
	
	private boolean read() throws IOException
	{
		if(!hasread)
		{
			BufferedReader reader = null;
			
			try
			{
				reader = new BufferedReader(new FileReader(versionFile.toFile()));
				// The directory that contains the version file; for example, a file at
				// /opt/x/version gives /opt/x.
				dlc = versionFile.removeLastSegments(1);
				String line = reader.readLine();
				if (line == null)
				{
					throw new IOException("Empty version file: " + versionFile);
				}
							
				// matches() must cover the whole line, and the first group is greedy. For "<word>
				// Release 10.1A as of Fri Feb", the version is "10.1A" and the build date is "Fri
				// Feb". If " as of " appears twice, the version runs up to the last one.
				Pattern messagePattern = Pattern.compile("OpenEdge Release (.*) as of (.*)");
				Matcher matcher = messagePattern.matcher(line);
				
				if(matcher.matches())
				{
					version = matcher.group(1);
					builddate = matcher.group(2);
				}
				else
				{
					// otherwise try the PROGRESS format
					messagePattern = Pattern.compile("PROGRESS Version (.*) as of (.*)");
					matcher = messagePattern.matcher(line);

					if (matcher.matches())
					{
						version = matcher.group(1);
						builddate = matcher.group(2);
					}
				}
			}
			catch(IOException e)
			{
				throw e;
			}
			finally
			{
				if(reader != null)
				{
					reader.close();
				}
			}
			
			// Also set when neither pattern matched, so an unrecognised line is not read again.
			hasread = true;
		}
		
		return hasread;
	}
		
}
