/*
 * Takes an exclusive lock on a file without blocking. The file, its channel and the lock stay in
 * fields until fUnLock releases them. When the lock is refused, fLock releases them at once before
 * returning false.
 */
package com.bririren.patch;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Exclusive lock on the file m_File, taken without waiting. fLock returns false while another
 * holder, this process included, has the lock.
 */
public class CLock {

	/**
	 * Path of the lock file. A relative path resolves against the working directory.
	 */
	public String m_File = "";

	private RandomAccessFile m_RandomFile = null;
	private FileChannel m_Channel = null;
	private FileLock m_Lock = null;

	public boolean fLock() throws Exception {
		File file = new File(m_File);
		// Uses the absolute path so a bare file name still yields a parent folder. Missing folders
		// are created because opening in rw mode creates only the file.
		File filePath = file.getAbsoluteFile().getParentFile();
		if (filePath != null && !filePath.exists()) {
			filePath.mkdirs();
		}
		m_RandomFile = new RandomAccessFile(file, "rw");
		m_Channel = m_RandomFile.getChannel();
		try {
			// tryLock returns null when another process holds the lock. A lock already held inside
			// this JVM throws OverlappingFileLockException instead. Both cases end as null and are
			// handled alike.
			m_Lock = m_Channel.tryLock();
		} catch (OverlappingFileLockException ex) {
			m_Lock = null;
		}
		if (m_Lock == null) {
			// Closes the channel and file so a refused attempt leaves nothing open. m_Lock is null
			// here, so no release is tried.
			fUnLock();
			return false;
		}
		return true;
	}

	/**
	 * Releases the lock, then the channel, then the file, nulling each field. A second call, or a
	 * call after a refused fLock, does nothing.
	 */
	public void fUnLock() throws Exception {
		if (m_Lock != null) {
			m_Lock.release();
			m_Lock = null;
		}
		if (m_Channel != null) {
			m_Channel.close();
			m_Channel = null;
		}
		if (m_RandomFile != null) {
			m_RandomFile.close();
			m_RandomFile = null;
		}
	}
}
