/*
 * Copies, deletes and counts files and folder trees on the local disk, reporting most failures as
 * a false result instead of an exception. fCopyPathFile walks a folder tree and hands each plain
 * file to fCopyFile, which creates the destination's parent folders before copying. fDeleteDirFile
 * walks a tree bottom-up so that each folder is already empty when it is deleted. fDeleteDirectory
 * and fDeleteFileNoException are thin wrappers that other code can call without extra handling.
 */
package com.bririren.patch;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * File and folder helpers of the patch and transfer code.
 */
public class CFileFunction {

	/**
	 * Creates the target's parent folders first and overwrites an existing target; any exception
	 * is printed to standard output and turned into false.
	 */
	public static boolean fCopyFile(String sFileFrom, String sFileTo) {
		try {
			File fileTo = new File(sFileTo);
			if (fileTo.getParentFile() != null) {
				fileTo.getParentFile().mkdirs();
			}
			Files.copy(Paths.get(sFileFrom), fileTo.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception ex) {
			System.out.println("CFileFunction.fCopyFile() " + ex);
			return false;
		}
	}

	//-- an optional file: a missing source is skipped
	public static boolean fCopyFile2(String sFileFrom, String sFileTo) {
		if (!new File(sFileFrom).exists()) {
			return true;
		}
		return fCopyFile(sFileFrom, sFileTo);
	}

	/**
	 * Returns false when the source is not a folder, and stops at the first failed copy, so files
	 * copied before that point stay in place.
	 */
	public static boolean fCopyPathFile(String sPathFrom, String sPathTo) {
		File pathFrom = new File(sPathFrom);
		if (!pathFrom.isDirectory()) {
			return false;
		}
		new File(sPathTo).mkdirs();
		File[] ff = pathFrom.listFiles();
		for (int i = 0; i < ff.length; i++) {
			String sTo = sPathTo + "/" + ff[i].getName();
			boolean bOK = ff[i].isDirectory() ? fCopyPathFile(ff[i].getPath(), sTo) : fCopyFile(ff[i].getPath(), sTo);
			if (!bOK) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Deletes only a plain file; a folder or a missing path gives false.
	 */
	public static boolean fDeleteFile(String sFileName) throws Exception {
		File file = new File(sFileName);
		if (file.isFile()) {
			return file.delete();
		}
		return false;
	}

	public static boolean fDeleteFileNoException(String sFileName) {
		try {
			return fDeleteFile(sFileName);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Children are removed first because deleting a folder fails while it still holds entries.
	 * Child results are ignored, so the return value only says whether sPath itself was removed; a
	 * plain file has no listing and is deleted directly.
	 */
	public static boolean fDeleteDirFile(String sPath) {
		File path = new File(sPath);
		if (!path.exists()) {
			return false;
		}
		File[] ff = path.listFiles();
		if (ff != null) {
			for (int i = 0; i < ff.length; i++) {
				fDeleteDirFile(ff[i].getPath());
			}
		}
		return path.delete();
	}

	public static boolean fDeleteDirectory(String sPath) {
		return fDeleteDirFile(sPath);
	}

	//-- iType 0 counts the folders below sPath, 1 the files
	public static int fFileAllCount(String sPath, int iType) {
		int iCount = 0;
		File[] ff = new File(sPath).listFiles();
		if (ff == null) {
			return 0;
		}
		for (int i = 0; i < ff.length; i++) {
			if (ff[i].isDirectory()) {
				if (iType == 0) {
					iCount++;
				}
				iCount += fFileAllCount(ff[i].getPath(), iType);
			} else if (iType == 1) {
				iCount++;
			}
		}
		return iCount;
	}

	public static boolean fSetModifyTime(File file, long lModifyTime) {
		return file.setLastModified(lModifyTime);
	}

	/**
	 * Uses the DOS attribute view, so Files.setAttribute throws on file systems that lack it, such
	 * as most Linux ones.
	 */
	public static void fSetHidden(String sPath) throws Exception {
		Files.setAttribute(Paths.get(sPath), "dos:hidden", Boolean.TRUE);
	}
}
