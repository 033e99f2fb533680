package com.daltelin.pdt.project.codeinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.core.runtime.Assert;

/**
 * Measures how long a small read takes to guess whether storage is slow.
 */
public class FileUtil {
	private static final int SAMPLE_DATA_LEN = 64;
	private static final int IO_TIME_THRESHOLD = 250; // in milliseconds

	/**
	 * Checks if the device storing <tt>f</tt> is a slow device. A file or a
	 * directory is located at a slow device, if the performance of the device
	 * is under the satisfiable threshold (250 ms).
	 * 
	 * If <tt>f</tt> is a directory, the algorithm samples a few data from the
	 * first file found that is longer than the sample length. If <tt>f</tt> is
	 * a file, the algorithm samples a few data from the file.
	 * 
	 * @param f
	 * @return true - if the device is slow false - otherwise.
	 */
	public static boolean isSlowDevice(File f) {
		// Returns false without timing when the file is unreadable or canRead throws
		// SecurityException. It also returns false for a regular file shorter than 64 bytes.
		Assert.isNotNull(f);

		// A file without read permission is not tested; the function won't
		// access the file.
		boolean hasReadPermission = false;
		try {
			hasReadPermission = f.canRead();
		} catch (SecurityException e) {
		}
		if (!hasReadPermission) {
			return false;
		}

		boolean isFile = f.isFile();
		// if the file length is shorter than sample length, then don't test it.
		if (isFile) {
			if (f.length() < SAMPLE_DATA_LEN) {
				return false;
			}
		}

		// The timer covers the directory listing and search as well as the read itself.
		long ms = System.currentTimeMillis();
		if (isFile) {
			readSampleData(f);
		} else {
			// The start time is passed down so the directory search gives up once 250 ms have
			// already passed.
			readSampleFromDir(f, ms);
		}

		ms = System.currentTimeMillis() - ms;
		// Read errors are swallowed, so the result depends only on elapsed time. A failed read
		// counts as slow only if it took over 250 ms.
		if (ms > IO_TIME_THRESHOLD) {
			return true;
		}
		return false;
	}

	/*
	 * Read an certain length(<tt>SAMPLE_DATA_LEN</tt>) of data from given file
	 */
	private static int readSampleData(File f) {
		// Returns the number of bytes requested (at most 64) or 0 on failure. A single read() call
		// may fill less than the buffer.
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(f);
			final int sampleLength = (int) Math.min(SAMPLE_DATA_LEN, f.length());
			byte[] buffer = new byte[sampleLength];
			try {
				fi.read(buffer);
			} catch (IOException e) {
				return 0;
			}
			return sampleLength;
		} catch (FileNotFoundException e) {
			return 0;
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/*
	 * Read a certain length(<tt>SAMPLE_DATA_LEN</tt>) of data from one of the
	 * files in this directory or its subdirectories.
	 */
	private static boolean readSampleFromDir(File dir, long ms) {
		// Returns false to stop the whole search: after a sample read or once over the threshold.
		// Returns true to keep searching. Files in this directory are tried before recursing into
		// subdirectories.
		if ((System.currentTimeMillis() - ms) > IO_TIME_THRESHOLD) {
			return false;
		}
		// listFiles returns null on an I/O error; that is treated like an empty directory.
		File[] flist = dir.listFiles();
		if (flist != null) {
			for (File f : flist) {
				if (f.isFile()) {
					// A strict "> SAMPLE_DATA_LEN", so a file of exactly 64 bytes is skipped here, although
					// isSlowDevice times such a file directly.
					if (f.length() > SAMPLE_DATA_LEN) {
						readSampleData(f);
						return false;
					}
				}
			}
			for (File f : flist) {
				if (f.isDirectory()) {
					boolean keepgoing = readSampleFromDir(f, ms);
					if (!keepgoing) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
