/*
 * Maps the whole file read-only into memory in the constructor and serves byte, array, position
 * and seek calls from that one buffer's cursor, so reads and seek move the same shared position;
 * close releases the mapping, after which the instance should not be read.
 */
package com.daltelin.core.util;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class MappedRCodeReader {
	
	private static final int DEFAULT_BUFFER_SIZE = -1;
	
	private ByteBuffer buffer;

	public MappedRCodeReader(File file, String mode) throws IOException {
		this(file,mode,DEFAULT_BUFFER_SIZE);
	}
	
	public MappedRCodeReader(File file, String mode, int bufsize) throws IOException {
		RandomAccessFile rFile = null;
		try {
			rFile = new RandomAccessFile(file, mode);
			FileChannel channel = null;
			try {
				channel = rFile.getChannel();
				// Maps from offset 0 to the channel's size, so size() equals the file length; the
				// mapping stays usable after the channel and file are closed below.
				buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			} finally {
				if (channel != null) {
					channel.close();
				}
			}
		} finally {
			if (rFile != null) {
				rFile.close();
			}
		}
	}
	
	public MappedRCodeReader(String filename, String mode, int bufsize) throws IOException {
		this(new File(filename), mode, bufsize);
	}

	final public int read() throws IOException {
		byte b = buffer.get();
		// Masks to an unsigned value, so a stored byte 0xFF yields 255 rather than -1.
		return b & 0xFF;				
	}

  public int read(byte b[], int off, int len) throws IOException {
      // Returns len without checking; if fewer bytes remain, get throws BufferUnderflowException
      // instead of giving a short count.
      buffer.get(b, off, len);
      return len;
  }

  public int read(byte b[]) throws IOException {
	  buffer.get(b);
      return b.length;
  }
  public long getFilePointer() throws IOException {
	  return buffer.position();
  }

  public void seek(long pos) throws IOException {
	  buffer.position((int)pos);
  }
  
  public void close() throws IOException {
	  // unmap the buffer through its cleaner, looked up reflectively
	  AccessController.doPrivileged(new PrivilegedAction() {
		    @Override
		    public Object run() {
		    	try {
			        // Invokes the buffer's cleaner reflectively to release the mapping at once; on
			        // any failure the reference is dropped, collection is requested and the error
			        // is logged.
			        Method getCleanerMethod = buffer.getClass().getMethod("cleaner");
			        getCleanerMethod.setAccessible(true);
			        Object cleaner = getCleanerMethod.invoke(buffer);
			        Method cleanMethod = cleaner.getClass().getMethod("clean");
			        cleanMethod.invoke(cleaner, null);
		    	}catch (Exception e) {
		    		buffer = null;
		    		System.gc();
		    		OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
				}
		    	return null;
		    }
		});
  }
  public long size() throws IOException {
	  return buffer.capacity();
  }
  
}
