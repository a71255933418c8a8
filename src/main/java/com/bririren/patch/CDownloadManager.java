/*
 * Keeps a client's local patch pool in step with a patch server and, when the server is ahead,
 * stages and launches the upgrade. fPatchAndDownload drives the work. It calls fGetSetting to load
 * local, pool and server version numbers into the public fields, and derives ranges of small and
 * big patch numbers to fetch. For each patch it uses fCheckPatchExist and fCheckDownloadFile to
 * skip or verify it, copying the zip from the pool or downloading it, then unzipping it and
 * recording it in the pool database. The version fields are shared state filled by fGetSetting and
 * read by fPatchAndDownload, so fGetSetting must run first. When an upgrade is due it marks the
 * hot-patch status, stops while fCheckShellRunning finds a held shell lock, copies big patches
 * into the client's Patch directory, starts the patch script on OS type 0 and exits the process.
 */
package com.bririren.patch;

import com.bririren.trans.CDatabase;
import com.bririren.trans.CGlobal;
import com.bririren.trans.CLog;
import com.bririren.trans.CResultData;
import com.bririren.trans.EPB_Trans_Client;
import com.sun.rowset.CachedRowSetImpl;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.rowset.OracleCachedRowSet;

import org.w3c.dom.Document;

public class CDownloadManager {	
	/**
	 * Set true once an upgrade is due and the hot-patch status is marked, and reset to false after
	 * big patches are copied into the client's Patch directory; it stays true if the shell check
	 * or a copy failure ends the run first.
	 */
	public boolean m_WaitFor_Upgrade = false;
	/**
	 * Client version read from the local EP_VERSION table through CGlobal.m_Conn_Patch; a big
	 * version of 0 makes fPatchAndDownload treat the install as one that takes no patches.
	 */
	public int m_Client_BIG_VER_NUM = 0;
	public int m_Client_SMALL_VER_NUM = 0;
	/**
	 * Combined version used for the client-versus-server comparison; when the local table lacks a
	 * CURR_VER_NUM column it is derived as BIG * 100 + SMALL, e.g. big 12 and small 3 give 1203.
	 */
	public int m_Client_CURR_VER_NUM = 0;
	/**
	 * The same three numbers as read from EP_VERSION on the patch server through
	 * CGlobal.m_Port_Patch.
	 */
	public int m_AP_BIG_VER_NUM = 0;
	public int m_AP_SMALL_VER_NUM = 0;
	public int m_AP_CURR_VER_NUM = 0;	
	/**
	 * Lowest and highest VER_NUM in the local pool table AUTOPATCH_PATCHS; the aggregate query
	 * turns an empty table into 0 for both.
	 */
	public int m_Client_BigPool_VER_NUM_MIN = 0;
	public int m_Client_BigPool_VER_NUM_MAX = 0;	
	
	/**
	 * The same range for the local AUTOPATCH_SMALL_PATCHS table.
	 */
	public int m_Client_SmallPool_VER_NUM_MIN = 0;
	public int m_Client_SmallPool_VER_NUM_MAX = 0;

	/**
	 * Big and small patch ranges held on the patch server; their maxima bound how far
	 * fPatchAndDownload fetches patches.
	 */
	public int m_AP_BigPool_VER_NUM_MIN = 0;
	public int m_AP_BigPool_VER_NUM_MAX = 0;
	public int m_AP_SmallPool_VER_NUM_MIN = 0;
	public int m_AP_SmallPool_VER_NUM_MAX = 0;
	
	//-- check whether shell running
	public boolean fCheckShellRunning() {
		// Reports whether any SHELL_LOCK_ file under the Shell directory is held. For each such
		// file it tries to take the lock with CLock, and a lock that cannot be taken counts as the
		// shell running. A lock that succeeds is released at once so the check leaves nothing
		// held. Returns false only when every lock file could be taken.
		String sMessage;
		CLock clock = null;
		String sShellPath = "";
		try {
			sMessage = "";
			clock = new CLock();
			sShellPath = CGlobal.m_HOME_PATH + "Shell";
			File f = new File(sShellPath);
			// listFiles returns null when the Shell directory is missing or unreadable; the
			// exception then raised on ff.length lands in the catch below, which also reports the
			// shell as running.
			File[] ff = f.listFiles();
			int iCount = ff.length;
			int i;
			for(i = 0; i < iCount; i++){
				if (ff[i].isFile() ) {
					String sFileName = ff[i].getName();
					// indexOf returning 0 means the name begins with the prefix.
					if (sFileName.indexOf("SHELL_LOCK_") == 0) {
						// One CLock object is reused, its m_File pointed at each lock file in
						// turn.
						clock.m_File = CGlobal.m_HOME_PATH + "Shell/" + sFileName;
						if (! clock.fLock()) {
							sMessage = "Lock " + clock.m_File + " fail.\r\n" + 
									   "Shell running";
							CLog.fLogPatch(sMessage);							
							return true;
						} else {
							try {
								clock.fUnLock();
							} catch (Exception exx) {
							}
						}
					}
				}
			}
			
		}catch(Exception ex) {			
			// Any failure counts as running, which makes fPatchAndDownload stop before copying
			// patches into the client.
			sMessage = "fCheckShellRunning() " + ex;
			CLog.fLogPatch(sMessage);
			return true;
		}finally{
			// Releases the last lock once more in case it is still held; when clock is null the
			// resulting exception is swallowed here.
			try {
				clock.fUnLock();
			} catch (Exception exx) {
			}			
		}
		return false;		
	}
	
	//-- get some global settings				
	public boolean fGetSetting() throws Exception {
		// Loads every version field from three sources: the local EP_VERSION table, the local pool
		// tables over CGlobal.m_Conn_Patch_Pool, and the patch server through
		// CGlobal.m_Port_Patch. All fields are zeroed first, so a query with no row leaves its
		// fields at 0 rather than at values from an earlier call. Returns true on success. Any
		// error other than a failed final upload is logged and rethrown.
		String sMessage = "";	
		Statement stmt_Patch = null;
		Statement stmt_Patch_Pool = null;
		ResultSet rst = null;
		OracleCachedRowSet orst = null;
		CachedRowSetImpl crst = null;
		try {
			//--Current Client Version
			m_Client_BIG_VER_NUM = 0;
			m_Client_SMALL_VER_NUM = 0;
			m_Client_CURR_VER_NUM = 0;
			m_AP_BIG_VER_NUM = 0;
			m_AP_SMALL_VER_NUM = 0;
			m_AP_CURR_VER_NUM = 0;		
			m_Client_BigPool_VER_NUM_MIN = 0;
			m_Client_BigPool_VER_NUM_MAX = 0;		
			m_Client_SmallPool_VER_NUM_MIN = 0;
			m_Client_SmallPool_VER_NUM_MAX = 0;
			m_AP_BigPool_VER_NUM_MIN = 0;
			m_AP_BigPool_VER_NUM_MAX = 0;		
			m_AP_SmallPool_VER_NUM_MIN = 0;
			m_AP_SmallPool_VER_NUM_MAX = 0;
			String sSQL = "";
			stmt_Patch = CGlobal.m_Conn_Patch.createStatement();
			sSQL = "select * from EP_VERSION";
			rst = stmt_Patch.executeQuery(sSQL);
			// Only the first row of EP_VERSION is read.
			if (rst.next()) {
				m_Client_BIG_VER_NUM = rst.getInt("EP_VER_NUM");				
				
				// The small and current version columns are read in their own try blocks, so a
				// local table without them still yields a version instead of failing the whole
				// call.
				try {
				  m_Client_SMALL_VER_NUM = rst.getInt("SMALL_VER_NUM");
				}catch(Exception exx) {
					m_Client_SMALL_VER_NUM = 0;
				}
				
				try {
				  m_Client_CURR_VER_NUM = rst.getInt("CURR_VER_NUM");
				}catch(Exception exx) {
				  m_Client_CURR_VER_NUM = m_Client_BIG_VER_NUM * 100 + m_Client_SMALL_VER_NUM;
				}
			}
			sMessage = "BIG_VER_NUM=" + m_Client_BIG_VER_NUM + "SMALL_VER_NUM=" + m_Client_SMALL_VER_NUM + "CURR_VER_NUM=" + m_Client_CURR_VER_NUM;
			CLog.fLogPatchDebug(sMessage);			
						
			//-- Query patch pool versions
			stmt_Patch_Pool = CGlobal.m_Conn_Patch_Pool.createStatement();
			// The first result set is closed before rst is reused for the pool queries.
			if (rst != null) { rst.close();	rst = null;	}
			
			// An m_DB_TYPE of 0 selects COALESCE and any other value selects NVL; both turn the
			// null min and max of an empty table into 0.
			if (CGlobal.m_DB_TYPE == 0 ) 
				sSQL = "select COALESCE(min(VER_NUM),0) as MIN_VER_NUM ,COALESCE(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_PATCHS";
			else
				sSQL = "select NVL(min(VER_NUM),0) as MIN_VER_NUM ,NVL(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_PATCHS";				
			rst = stmt_Patch_Pool.executeQuery(sSQL);
			m_Client_BigPool_VER_NUM_MIN = 0;
			m_Client_BigPool_VER_NUM_MAX = 0;		
			if (rst.next()) {
				m_Client_BigPool_VER_NUM_MIN = rst.getInt("MIN_VER_NUM");
				m_Client_BigPool_VER_NUM_MAX = rst.getInt("MAX_VER_NUM");
			}
			sMessage = "m_Client_BigPool_VER_NUM_MIN = " + m_Client_BigPool_VER_NUM_MIN;
			CLog.fLogPatchDebug(sMessage);
			
			sMessage = "m_Client_BigPool_VER_NUM_MAX = " + m_Client_BigPool_VER_NUM_MAX;
			CLog.fLogPatchDebug(sMessage);			

			if (rst != null) { rst.close(); rst = null; }
			if (CGlobal.m_DB_TYPE == 0 )
				sSQL = "select COALESCE(min(VER_NUM),0) as MIN_VER_NUM ,COALESCE(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_SMALL_PATCHS";
			else
				sSQL = "select nvl(min(VER_NUM),0) as MIN_VER_NUM ,nvl(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_SMALL_PATCHS";
			rst = stmt_Patch_Pool.executeQuery(sSQL);
			if (rst.next()) {
				m_Client_SmallPool_VER_NUM_MIN = rst.getInt("MIN_VER_NUM");
				m_Client_SmallPool_VER_NUM_MAX = rst.getInt("MAX_VER_NUM");
			}
			sMessage = "m_Client_SmallPool_VER_NUM_MIN = " + m_Client_SmallPool_VER_NUM_MIN;
			CLog.fLogPatchDebug(sMessage);
			
			sMessage = "m_Client_SmallPool_VER_NUM_MAX = " + m_Client_SmallPool_VER_NUM_MAX;
			CLog.fLogPatchDebug(sMessage);			
			
			//--get Patch server Current Client Version
			sSQL = "SELECT * FROM EP_VERSION";
			// Server values are read with getInt directly, without the column fallbacks used for
			// the local table, so a missing column on the server throws and fails the call.
			orst = CResultData.fGetOracleCachedRowSet(CGlobal.m_Port_Patch, sSQL);
			if (orst.next()) {
				m_AP_BIG_VER_NUM = orst.getInt("EP_VER_NUM");
				m_AP_SMALL_VER_NUM = orst.getInt("SMALL_VER_NUM");
				m_AP_CURR_VER_NUM = orst.getInt("CURR_VER_NUM");
			}
			if  (orst != null) { orst.close(); orst = null; }
			
			
			// The server pool queries always use COALESCE and go through
			// fGetPostgresCachedRowSetImpl; columns are read by position, 1 for min and 2 for max.
			sSQL = "select COALESCE(min(VER_NUM),0) as MIN_VER_NUM,COALESCE(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_SMALL_PATCHS";
			crst = CResultData.fGetPostgresCachedRowSetImpl(CGlobal.m_Port_Patch, sSQL);
			if (crst.next()) {
				m_AP_SmallPool_VER_NUM_MIN = crst.getInt(1);
				m_AP_SmallPool_VER_NUM_MAX = crst.getInt(2);
			}
			if  (crst != null) { crst.close(); crst = null; }
			sSQL = "select COALESCE(min(VER_NUM),0) as MIN_VER_NUM,COALESCE(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_PATCHS";
			crst = CResultData.fGetPostgresCachedRowSetImpl(CGlobal.m_Port_Patch, sSQL);
			if (crst.next()) {
				m_AP_BigPool_VER_NUM_MIN = crst.getInt(1);
				m_AP_BigPool_VER_NUM_MAX = crst.getInt(2);
			}
			if  (crst != null) { crst.close(); crst = null; }		
			sMessage = "m_AP_SmallPool_VER_NUM_MIN = " + m_AP_SmallPool_VER_NUM_MIN + " m_AP_SmallPool_VER_NUM_MAX = " + m_AP_SmallPool_VER_NUM_MAX +
					   "m_AP_BigPool_VER_NUM_MIN=" + m_AP_BigPool_VER_NUM_MIN + " m_AP_BigPool_VER_NUM_MAX=" + m_AP_BigPool_VER_NUM_MAX;
			CLog.fLogPatchDebug(sMessage);
			
			
			sMessage = "Small Patch Pool Min VER NUM = " + m_Client_SmallPool_VER_NUM_MIN + " Max VER NUM = " + m_Client_SmallPool_VER_NUM_MAX;
			CLog.fLogPatch(sMessage);			
			
			
			// Reports this site's local pool ranges to the patch server; a failure here is only
			// logged, so fGetSetting still returns true.
			try{				
				CGlobal.m_Port_Patch.fTransUploadPatchInfo3(CGlobal.m_Password, CGlobal.m_DB_ID, CGlobal.m_SITE_NUM, 
						                                    ""+m_Client_BigPool_VER_NUM_MIN, 
						                                    ""+ m_Client_BigPool_VER_NUM_MAX,
						                                    ""+ m_Client_SmallPool_VER_NUM_MIN,
						                                    ""+ m_Client_SmallPool_VER_NUM_MAX);				
			}catch(Exception exx) {				
				sMessage = "CDownloadManager.fGetSetting()-- " + exx;
				CLog.fLogPatch(sMessage);
			}						
			
			return true;
		}catch(Exception ex) {			
			sMessage = "CDownloadManager.fGetSetting() " + ex;
			CLog.fLogPatch(sMessage);
			throw ex;
		}finally{			
			// Closing errors are swallowed so they cannot replace the result or exception of the
			// try block.
			try {
				if (rst != null) { rst.close(); rst = null; }
				if (stmt_Patch != null) { stmt_Patch.close(); stmt_Patch = null; }
				if (stmt_Patch_Pool != null) { stmt_Patch_Pool.close(); stmt_Patch_Pool = null; }				
			}catch(Exception ex) {				
			}
		}
	}

	//-- Main program to patch and download	
	//-- iStep 1 returns early when client and AP versions are equal
	public boolean fPatchAndDownload(int iStep) {
		// Returns true when no upgrade is due and the pool has been filled, or at once for step 1
		// with equal versions. Returns false on a developer build, a client ahead of the server, a
		// lock, copy, verification or database failure, a running shell, or any exception. When an
		// upgrade is due and nothing fails, the method does not return but ends the process.
		String sMessage,sSQL = "";
		CLock clock = null;
		
		try{			
			sMessage = "";
			
			m_WaitFor_Upgrade = false;

			CGlobal.fSetTimestamp(2);			
			// fGetSetting must run before the checks below, since they read the fields it fills;
			// if it throws, the catch at the end returns false.
			fGetSetting();			
			CDatabase cdatabase = new CDatabase();	
			int iNeed_Download_Begin_Version = 0;
			int iNeed_Download_End_Version = 0;
			boolean bNeed_Update = false;			
			
			if (m_Client_BIG_VER_NUM == 0) {
				sMessage = CGlobal.m_HOME + " Client Version is 0\r\n" +
						   "it is Developer version ,no need download patch";
				CLog.fLogPatch(sMessage);	
				
				return false;
			}
			
			// A client ahead of the server is logged locally and also sent to the server's log,
			// and nothing is downloaded.
			if(m_Client_CURR_VER_NUM > m_AP_CURR_VER_NUM){				
				sMessage = CGlobal.m_HOME + " Client Version is bigger than AP Version\r\n" +
						   "m_Client_CURR_VER_NUM = " + m_Client_CURR_VER_NUM + "\r\n" +
						   "m_AP_CURR_VER_NUM = " + m_AP_CURR_VER_NUM;
				CLog.fLogPatch(sMessage);
				CLog.fLogUpload(CGlobal.m_Port_Patch, sMessage);				
				return false;				
			}
			
			// With step 1 and equal versions the method returns true at once; with any other step
			// it goes on to fill the pool even when no upgrade is needed.
			if(iStep == 1 && m_Client_CURR_VER_NUM == m_AP_CURR_VER_NUM){								
				CLog.fLogPatch("No need patch,so download other files first");					
				return true;
			}	  			
							
			// Picks the first big patch to fetch. An empty pool starts at client + 1. A pool
			// starting right after the client continues after its maximum, e.g. client 10 with
			// pool 11..14 begins at 15. A pool with a gap after the client, e.g. 13..14, restarts
			// at 11. A pool that begins at or below the client, e.g. 9..14, continues at 15.
			if (m_Client_BigPool_VER_NUM_MIN == 0) {
				iNeed_Download_Begin_Version = m_Client_BIG_VER_NUM + 1;
			}else if (m_Client_BIG_VER_NUM < m_Client_BigPool_VER_NUM_MIN) {
				if (m_Client_BIG_VER_NUM + 1 == m_Client_BigPool_VER_NUM_MIN) {
					iNeed_Download_Begin_Version = m_Client_BigPool_VER_NUM_MAX + 1;
				}else {
					iNeed_Download_Begin_Version = m_Client_BIG_VER_NUM + 1;
				}
			}else {
				iNeed_Download_Begin_Version =  m_Client_BigPool_VER_NUM_MAX + 1;
			}
			// When the client is behind the server, fetching ends at the server's big version and
			// an upgrade is flagged; otherwise it ends at the server pool's maximum, which only
			// fills the local pool.
			if (m_Client_BIG_VER_NUM < m_AP_BIG_VER_NUM) {
				bNeed_Update = true;
				iNeed_Download_End_Version = m_AP_BIG_VER_NUM;				 
			}else {
				iNeed_Download_End_Version = m_AP_BigPool_VER_NUM_MAX;
			}
			
			boolean bNeed_Update_Small = false;

			// A small-patch upgrade is due when the server's big version is newer and has a small
			// version above 0, or when big versions match and the server's small version is
			// higher.
			if (m_AP_BIG_VER_NUM > m_Client_BIG_VER_NUM && m_AP_SMALL_VER_NUM > 0) {
				bNeed_Update_Small = true;
			}		
			if ( m_AP_BIG_VER_NUM == m_Client_BIG_VER_NUM && m_AP_SMALL_VER_NUM > m_Client_SMALL_VER_NUM) {
				bNeed_Update_Small = true;
			}		
					
			// Small patches run from one past the local small pool maximum up to the server's
			// small pool maximum.
			int iDownload_SmallPatch_VER_NUM_Begin = m_Client_SmallPool_VER_NUM_MAX + 1;
			int iDownload_SmallPatch_VER_NUM_End = m_AP_SmallPool_VER_NUM_MAX;			
			// With an empty local small pool, the start is instead the lowest server small patch
			// whose BIG_VER_NUM is at least the client's big version. If there is none, End
			// becomes 0, which leaves the range empty when the pool maximum is 0.
			if (m_Client_SmallPool_VER_NUM_MIN <= 0) {	
				sSQL = "select VER_NUM from AUTOPATCH_SMALL_PATCHS where BIG_VER_NUM >= "+m_Client_BIG_VER_NUM+" order by VER_NUM";				
				CachedRowSetImpl crst = CResultData.fGetPostgresCachedRowSetImpl(CGlobal.m_Port_Patch, sSQL);
				if (crst.next()) {
					iDownload_SmallPatch_VER_NUM_Begin = crst.getInt(1);
				} else {
					iDownload_SmallPatch_VER_NUM_End = 0;
				}
				if (crst != null) { crst.close(); crst = null; }
	
			}						
			
			// Only a run that takes the Download_Patch.lock file goes on to change the pool; the
			// finally block releases it on every later return.
			clock = new CLock();
			clock.m_File = CGlobal.m_BASE_PATH + "Download_Patch.lock";
			if (! clock.fLock()) {
				sMessage = "Lock " + clock.m_File + " fail.";
				CLog.fLogPatch(sMessage);
				return false;
			}
			
			int i = 0;
			if (iDownload_SmallPatch_VER_NUM_Begin <= iDownload_SmallPatch_VER_NUM_End) {			
			sMessage = "iDownload_SmallPatch_VER_NUM_Begin =" + iDownload_SmallPatch_VER_NUM_Begin + "\r\n" +
					   "iDownload_SmallPatch_VER_NUM_End = " + iDownload_SmallPatch_VER_NUM_End;
			CLog.fLogPatch(sMessage);
			
			boolean bOK = false;
			String sFileFrom = "";
			String sFileTo = "";
			
			// Each small patch goes through the same stages in order. It is skipped if already
			// recorded and verified; otherwise its zip is fetched into a cleared PATCH_TEMP
			// directory, unzipped and verified. The zip and unpacked directory are then copied
			// into the pool's SMALL_PATCH folder and the patch is recorded in the pool database.
			// Any failing stage returns false and leaves later patches for the next run.
			for (i = iDownload_SmallPatch_VER_NUM_Begin;i<=iDownload_SmallPatch_VER_NUM_End; i++) {
				sMessage = "Begin to download small patch" + i;
				CLog.fLogPatch(sMessage);
				
				//-- need download				
				if (fCheckPatchExist(i,true)) {
					sMessage = "Small Patch" + i + " existed";
					CLog.fLogPatch(sMessage);
					//--patch exists ,continue to run next patch
					continue;
				}else {				
					String sURL = CGlobal.m_Patch_Download_URL + "SMALL_PATCH/CLIENT_PATCH" + i + ".zip"; 
					String sPath = CGlobal.m_HOME_PATH + "PATCH_TEMP/";

					//--Delete directory first
					CFileFunction.fDeleteDirFile(sPath);					
					File filePath = new File(sPath);
					if (!filePath.exists()) { filePath.mkdirs(); }						
					
					String sPath_Pool = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/";
					File uploadFilePath = new File(sPath_Pool);
					if(!uploadFilePath.exists()){ uploadFilePath.mkdirs(); }
					
					sPath_Pool = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/SMALL_PATCH/";
					uploadFilePath = new File(sPath_Pool);
					if(!uploadFilePath.exists()){ uploadFilePath.mkdirs(); }
					
					sFileFrom = "";
					sFileTo = "";
					
					String sFileName = sPath + "CLIENT_PATCH" + i + ".zip";
					//-- check if exist in patch pool
					CGlobal.fSetTimestamp(2);
					String sPATCH_POOL_FileName = sPath_Pool + "CLIENT_PATCH" + i + ".zip";
					File FileZipPatch = new File(sPATCH_POOL_FileName);						
					// A zip left in the pool while fCheckPatchExist still failed, because there
					// was no database row or the unpacked directory did not verify, is reused
					// instead of being downloaded again.
					if (FileZipPatch.exists()) {
						sFileFrom = sPATCH_POOL_FileName;
						sFileTo = sFileName;						
						bOK = CFileFunction.fCopyFile(sFileFrom, sFileTo);
						if (! bOK) {
							sMessage = "CFileFunction.fCopyFile() incorrect" + "\r\n" + sFileFrom + " to " + sFileTo;
							CLog.fLogPatch(sMessage);
							return false;
						}
						sMessage = "Copy " + sFileFrom + " to " + sFileTo;
						CLog.fLogPatch(sMessage);
					}else {
						CDownload.fDownload(sURL, sFileName);
						sMessage = "End download patch" + i;
						CLog.fLogPatch(sMessage);
					}
					
					sMessage = "Begin to unzip file";
					CLog.fLogPatch(sMessage);		
					CGlobal.fSetTimestamp(2);
					CZipFile.fUnzip(sFileName, sPath);
					CGlobal.fSetTimestamp(2);
					
					sMessage = "Begin to check download file";
					CLog.fLogPatch(sMessage);					
					// The zip is expected to unpack into a CLIENT_PATCH<i> directory, which is
					// what fCheckDownloadFile counts.
					String sPath_Unzip = sPath + "CLIENT_PATCH" + i;
					boolean bTemp = fCheckDownloadFile(sPath_Unzip);
					// On a failed check both the temp zip and the pool copy are deleted, so the
					// next run downloads the patch afresh instead of reusing the bad zip.
					if (! bTemp) {						
						CFileFunction.fDeleteFileNoException(sFileName);
						CFileFunction.fDeleteFileNoException(sPATCH_POOL_FileName);
						sMessage = "fCheckDownloadFile() incorrect" + "\r\n" + sPath_Unzip;
						CLog.fLogPatch(sMessage);
						return false;					}
					
					sFileFrom = sPath + "CLIENT_PATCH" + i + ".zip";
					sFileTo = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/SMALL_PATCH/CLIENT_PATCH" + i + ".zip";
					sMessage = "Copy file\r\n" + sFileFrom + " to " + sFileTo;
					CLog.fLogPatch(sMessage);
					bOK = CFileFunction.fCopyFile(sFileFrom, sFileTo);
					if (! bOK) {
						sMessage = "CFileFunction.fCopyFile() incorrect" + "\r\n" + sFileFrom + " to " + sFileTo;
						CLog.fLogPatch(sMessage);
						return false;
					}
					
					sFileFrom = sPath + "CLIENT_PATCH" + i ;
					sFileTo = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/SMALL_PATCH/CLIENT_PATCH" + i ;
					sMessage = "Copy file\r\n" + sFileFrom + " to " + sFileTo;
					CLog.fLogPatch(sMessage);
					bOK = CFileFunction.fCopyPathFile(sFileFrom, sFileTo);
					if (! bOK) {
						sMessage = "CFileFunction.fCopyPathFile() incorrect";
						CLog.fLogPatch(sMessage);
						return false;
					}
					sMessage = "delete file\r\n" + sPath;
					CLog.fLogPatch(sMessage);
					CFileFunction.fDeleteDirFile(sPath);
					
					
					//--Get VER NUM						
					sSQL = "select BIG_VER_NUM,SMALL_VER_NUM,CURR_VER_NUM from AUTOPATCH_SMALL_PATCHS where VER_NUM = " + i + " order by VER_NUM";  					
					// The server's row for this patch supplies the big, small and current version
					// numbers stored in the local record.
					CachedRowSetImpl crst = CResultData.fGetPostgresCachedRowSetImpl(CGlobal.m_Port_Patch, sSQL);					
					crst.next();
					String sBIG_VER_NUM = crst.getString(1);
					String sSMALL_VER_NUM = crst.getString(2);
					String sCURR_VER_NUM = crst.getString(3);
					crst.close();
					
					String sSQL_Insert = "insert into AUTOPATCH_SMALL_PATCHS(VER_NUM,BIG_VER_NUM,SMALL_VER_NUM,CURR_VER_NUM,VERSION) values(" + 
	   			    			         i + "," + sBIG_VER_NUM + "," + sSMALL_VER_NUM + ","+ sCURR_VER_NUM + "," + 
	   			    			      	 "'Version" + i + "')";
	   			    String sSQL_Update = "update AUTOPATCH_SMALL_PATCHS set  VERSION = 'Version" + i + "'" + " where VER_NUM = " + i;
	   			    
	   			    // fExcuteInsertUpdate is given both an insert and an update for the same
	   			    // VER_NUM. A result of 0 or less rolls back the pool connection and stops the
	   			    // run; otherwise each patch is committed on its own.
	   			    int iReturn = cdatabase.fExcuteInsertUpdate(CGlobal.m_Conn_Patch_Pool, sSQL_Insert, sSQL_Update);
					if (iReturn <= 0) {
						CGlobal.m_Conn_Patch_Pool.rollback();
						sMessage = "cdatabase.fExcuteInsertUpdate() incorrect" + "\r\n" + sSQL_Insert + "\r\n" + sSQL_Update;  
						CLog.fLogPatch(sMessage);
						return false;
					}	   			    		  			    
	   			    CGlobal.m_Conn_Patch_Pool.commit();	   			
	   			    
				}									
			}			
			}			
			
			// Big patches follow the small ones through the same stages. They use the pool root
			// instead of SMALL_PATCH, a URL without SMALL_PATCH/, and a record holding only
			// VER_NUM and VERSION.
			if (iNeed_Download_Begin_Version <=  iNeed_Download_End_Version) {			
			sMessage = "iNeed_Download_Begin_Version=" + iNeed_Download_Begin_Version + "\r\n"  +
					   "iNeed_Download_End_Version=" +iNeed_Download_End_Version;
			CLog.fLogPatch(sMessage);
			
			boolean bOK = false;
			String sFileFrom = "";
			String sFileTo = "";
			for (i = iNeed_Download_Begin_Version; i<=iNeed_Download_End_Version; i++) {
				sMessage = "Begin to download patch" + i;
				CLog.fLogPatch(sMessage);
				
				//-- need download				
				if (fCheckPatchExist(i,false)) {
					sMessage = "Patch" + i + " existed";
					CLog.fLogPatch(sMessage);
					//--patch exists ,continue to run next patch
					continue;
				}else {				
					String sURL = CGlobal.m_Patch_Download_URL + "CLIENT_PATCH" + i + ".zip"; 
					String sPath = CGlobal.m_HOME_PATH + "PATCH_TEMP/";
					//--Delete directory first
					CFileFunction.fDeleteDirFile(sPath);
					
					File filePath = new File(sPath);
					if (!filePath.exists()) { filePath.mkdirs(); }						
					
					String sPath_Pool = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/";					
					File uploadFilePath = new File(sPath_Pool);
					if(!uploadFilePath.exists()){ uploadFilePath.mkdirs(); }
					
					sFileFrom = "";
					sFileTo = "";
					String sFileName = sPath + "CLIENT_PATCH" + i + ".zip";
					//-- check if exist in patch pool
					CGlobal.fSetTimestamp(2);
					String sPATCH_POOL_FileName = sPath_Pool + "CLIENT_PATCH" + i + ".zip";
					File FileZipPatch = new File(sPATCH_POOL_FileName);						
					if (FileZipPatch.exists()) {
						sFileFrom = sPATCH_POOL_FileName;
						sFileTo = sFileName;						
						bOK = CFileFunction.fCopyFile(sFileFrom, sFileTo);
						if (! bOK) {
							sMessage = "CFileFunction.fCopyFile() incorrect" + "\r\n" + sFileFrom + " to " + sFileTo;
							CLog.fLogPatch(sMessage);
							return false;
						}
						sMessage = "Copy " + sFileFrom + " to " + sFileTo;
						CLog.fLogPatch(sMessage);
					}else {
						CDownload.fDownload(sURL, sFileName);
						sMessage = "End download patch" + i;
						CLog.fLogPatch(sMessage);
					}
					
					sMessage = "Begin to unzip file";
					CLog.fLogPatch(sMessage);		
					CGlobal.fSetTimestamp(2);
					CZipFile.fUnzip(sFileName, sPath);
					CGlobal.fSetTimestamp(2);
					
					sMessage = "Begin to check download file";
					CLog.fLogPatch(sMessage);					
					String sPath_Unzip = sPath + "CLIENT_PATCH" + i;
					boolean bTemp = fCheckDownloadFile(sPath_Unzip);
					if (! bTemp) {						
						CFileFunction.fDeleteFileNoException(sFileName);
						CFileFunction.fDeleteFileNoException(sPATCH_POOL_FileName);
						sMessage = "fCheckDownloadFile() incorrect" + "\r\n" + sPath_Unzip;
						CLog.fLogPatch(sMessage);
						return false;					}
					
					sFileFrom = sPath + "CLIENT_PATCH" + i + ".zip";
					sFileTo = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i + ".zip";
					sMessage = "Copy file\r\n" + sFileFrom + " to " + sFileTo;
					CLog.fLogPatch(sMessage);
					bOK = CFileFunction.fCopyFile(sFileFrom, sFileTo);
					if (! bOK) {
						sMessage = "CFileFunction.fCopyFile() incorrect" + "\r\n" + sFileFrom + " to " + sFileTo;
						CLog.fLogPatch(sMessage);
						return false;
					}
					
					sFileFrom = sPath + "CLIENT_PATCH" + i ;
					sFileTo = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i ;
					sMessage = "Copy file\r\n" + sFileFrom + " to " + sFileTo;
					CLog.fLogPatch(sMessage);
					bOK = CFileFunction.fCopyPathFile(sFileFrom, sFileTo);
					if (! bOK) {
						sMessage = "CFileFunction.fCopyPathFile() incorrect";
						CLog.fLogPatch(sMessage);
						return false;
					}
					sMessage = "delete file\r\n" + sPath;
					CLog.fLogPatch(sMessage);
					CFileFunction.fDeleteDirFile(sPath);
					
					String sSQL_Insert = "insert into AUTOPATCH_PATCHS(VER_NUM,VERSION) values(" + 
	   			    			        i + "," + "'Version" + i + "')";
					String sSQL_Update = "update AUTOPATCH_PATCHS set  VERSION = 'Version" + i + "'" + " where VER_NUM = " + i;
					
					int iReturn = cdatabase.fExcuteInsertUpdate(CGlobal.m_Conn_Patch_Pool, sSQL_Insert, sSQL_Update);
					if (iReturn <= 0) {
						CGlobal.m_Conn_Patch_Pool.rollback();
						sMessage = "cdatabase.fExcuteInsertUpdate() incorrect" + "\r\n" + sSQL_Insert + "\r\n" + sSQL_Update;  
						CLog.fLogPatch(sMessage);
						return false;
					}
					CGlobal.m_Conn_Patch_Pool.commit();										
	   			   					
				}									
			}
			}						
						
			if (bNeed_Update ||  bNeed_Update_Small) {
			    //-- Notify to upgrade
				m_WaitFor_Upgrade = true;
				
				//-- update status
				sSQL = "update SYS_HOTPATCH set STATUS_FLG = 'A' where rec_key = 2";
				// Marks rec_key 2 of SYS_HOTPATCH with status 'A' and commits before the shell
				// check, so the mark stays even if the run stops there.
				cdatabase.fExcuteSQL(CGlobal.m_Conn_Patch, sSQL);
				CGlobal.m_Conn_Patch.commit();
				
				//-- check shell running
				if (fCheckShellRunning()) {
					// Reached when a SHELL_LOCK_ file is held or the check itself failed;
					// m_WaitFor_Upgrade stays true on this return.
					sMessage = "Shell is running,please close it first.";
					CLog.fLogPatch(sMessage);
					return false;
				}
				
				if (bNeed_Update) {
					// Copies the PATCH folder of each big patch from client + 1 to the server's
					// big version out of the pool into the client's Patch directory; e.g. client
					// 10 and server 12 copy patches 11 and 12. Small patches are not copied here.
					for (i = m_Client_BIG_VER_NUM + 1; i<=m_AP_BIG_VER_NUM; i++) {					
						String sFileFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i + "/PATCH";
						String sFileTo = CGlobal.m_HOME_PATH + "Patch";					
						sMessage = "Copy file from " + sFileFrom + " to " + sFileTo;
						CLog.fLogPatch(sMessage);
						boolean bOK = CFileFunction.fCopyPathFile(sFileFrom, sFileTo);
						if (! bOK) {
							sMessage = "CFileFunction.fCopyPathFile() incorrect" + "\r\n" + sFileFrom + " to " + sFileTo;
							CLog.fLogPatch(sMessage);
							return false;
						}
					}
				}
								
				m_WaitFor_Upgrade = false;
				
				
				//-- run the patch.bat				
				String sCmd_Param = "";
				String sCMD = "";
				String sParam = "";
				
				// Only OS type 0 runs anything. The patch batch file is started without waiting,
				// then the wrapper command runs through fRunCMD. Type 1 only logs a request to run
				// the patch by hand, and other values do nothing before the exit.
				switch (CGlobal.m_OS_TYPE) {
					case 0:						
						sMessage = "Run patch procedure";
						CLog.fLogPatchDebug(sMessage);

						//-- Run patch					
						sCMD = CGlobal.m_HOME_PATH + "Patch/Patch.bat ";
						sParam = CGlobal.m_HOME_PATH + "Patch";						
						// The replacement string "\\\\" inserts one backslash per slash, turning
						// e.g. C:/App/Patch into C:\App\Patch for the batch file's argument.
						sParam = sParam.replaceAll("/", "\\\\");
						sCmd_Param = sCMD + sParam;
						CLog.fLogPatchDebug(sCmd_Param);
						CRunCMD.fRunCMDNoWait(sCmd_Param);
						
						sMessage = "Running patch procedure";
						CLog.fLogPatch(sMessage);
						
						//-- Stop Transfer Service
						sMessage = "Stop Transfer Service";
						CLog.fLogPatch(sMessage);
						
						sCMD = CGlobal.m_HOME_PATH + "/Trans/Wrapper/wrapper.exe ";
						sParam = "-p wrapper.conf";						
						sCmd_Param = sCMD + sParam;							
						CRunCMD.fRunCMD(sCmd_Param);
						break;
						
					case 1:	
						//-- Mac OS: patch has to be run manually
						sMessage = "Mac OS ,Continue...";
						CLog.fLogPatchDebug(sMessage);
						sMessage = "===================";
						CLog.fLogPatch(sMessage);
						sMessage = "Please run patch...";
						CLog.fLogPatch(sMessage);		
						sMessage = "===================";
						CLog.fLogPatch(sMessage);		
						break;
				}
				
				// System.exit ends the JVM, so on this path neither the finally block nor the
				// return true below is reached.
				System.exit(0);
			}	
					
		}catch(Exception ex) {			
			CLog.fLogPatch(ex.toString());
			return false;
		}finally {			
			try {
				// clock is null for returns before the lock object is created.
				if (clock != null) {
					clock.fUnLock();
				}
			}catch(Exception exx) {
				System.out.println(exx);
			}						
		}
		// Reached when no upgrade is due, after the pool has been filled.
		return true;
	}

	//-- Compare the version number of the client patch with the pool patch
	public boolean fCompare_PatchVersion(int iVER_NUM) throws Exception {
		// Returns true when pool patch iVER_NUM has a higher VER_NUM in its PATCH/Version.xml than
		// the client's Patch/Version.xml, or when either file is missing. Returns false when the
		// client's number is equal or higher; e.g. 12 against 13 gives true and 13 against 13
		// gives false. Parse errors, a missing VER_NUM element or a non-numeric value are logged
		// and rethrown.
		String sMessage = "";
		try {
			//-- Get current base version
			String sBaseVersionFile1 = CGlobal.m_HOME_PATH + "Patch/Version.xml";		
			
			CLog.fLogDebug("sBaseVersionFile1 =" + sBaseVersionFile1);
	        
	        File f1 = new File(sBaseVersionFile1);
            if (!f1.exists()) {                      	
                return true;
            }	        
	        
			// The parser is set not to load external entities or external DTDs.
			DocumentBuilderFactory dbf1 = DocumentBuilderFactory.newInstance();
			dbf1.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf1.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf1.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf1.setExpandEntityReferences(false);
			DocumentBuilder db1 = dbf1.newDocumentBuilder();
			Document doc1 = db1.parse(sBaseVersionFile1);        
			// Only the first VER_NUM element's text is used; spaces and line breaks are stripped
			// so a value laid out on its own line still parses as an integer.
			String sBaseVersion1 = doc1.getElementsByTagName("VER_NUM").item(0).getFirstChild().getNodeValue();        
			sBaseVersion1 = sBaseVersion1.replaceAll(" ", "");
			sBaseVersion1 = sBaseVersion1.replaceAll("\r", "");
			sBaseVersion1 = sBaseVersion1.replaceAll("\n", "");
			
			CLog.fLogDebug("sBaseVersion1 =" + sBaseVersion1);
			
			//-- Get baseVersionFile2
			String sBaseVersionFile2 = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + iVER_NUM + "/PATCH/Version.xml";
			
			CLog.fLogDebug("sBaseVersionFile2 =" + sBaseVersionFile2);
			
			File f2 = new File(sBaseVersionFile2);
            if (!f2.exists()) {                      	
                return true;
            }	

			DocumentBuilderFactory dbf2 = DocumentBuilderFactory.newInstance();
			dbf2.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf2.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf2.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf2.setExpandEntityReferences(false);
			DocumentBuilder db2 = dbf2.newDocumentBuilder();
			Document doc2 = db2.parse(sBaseVersionFile2);        
			String sBaseVersion2 = doc2.getElementsByTagName("VER_NUM").item(0).getFirstChild().getNodeValue();     
			sBaseVersion2 = sBaseVersion2.replaceAll(" ", "");
			sBaseVersion2 = sBaseVersion2.replaceAll("\r", "");
			sBaseVersion2 = sBaseVersion2.replaceAll("\n", "");
			
			CLog.fLogDebug("sBaseVersion2 =" + sBaseVersion2);
			
			int iBaseVersion1 = Integer.parseInt(sBaseVersion1);
			int iBaseVersion2 = Integer.parseInt(sBaseVersion2);
			//--run patch only if the pool version is newer
			if (iBaseVersion1 >= iBaseVersion2) {
				return false;
			}
			return true;
		}catch(Exception ex) {
			sMessage = "fCompare_PatchVersion() " + ex;
			CLog.fLog(sMessage);
			throw ex;
		}
	}
		
	//-- check patch download file is correct or not
	public boolean fCheckDownloadFile(String sDirectory) {
		// Verifies an unpacked patch directory by comparing its directory and file counts from
		// CFileFunction.fFileAllCount (mode 0 and mode 1) with DIRECTORY_QTY and FILE_QTY in its
		// Patch.xml. Returns false if the path is not an existing directory, a count differs, or
		// anything throws, such as a missing Patch.xml or element.
		String sMessage = "";
        try {
        	File dirFile = new File(sDirectory);
            boolean bExists = dirFile.exists();
            if (!bExists || ! dirFile.isDirectory()) {
                System.out.println("delete directory fail " + sDirectory + " don't exist！");
                return false;
            }
            int iDirectory_Count = CFileFunction.fFileAllCount(sDirectory, 0);
            int iFile_Count = CFileFunction.fFileAllCount(sDirectory, 1);
            
            String sFile_XML = sDirectory + "/Patch.xml";
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(sFile_XML);
            
            String sDIRECTORY_QTY = doc.getElementsByTagName("DIRECTORY_QTY").item(0).getFirstChild().getNodeValue();
            sDIRECTORY_QTY = sDIRECTORY_QTY.replaceAll(" ", "");
            sDIRECTORY_QTY = sDIRECTORY_QTY.replaceAll("\r", "");
            sDIRECTORY_QTY = sDIRECTORY_QTY.replaceAll("\n", "");
            
            String sFILE_QTY = doc.getElementsByTagName("FILE_QTY").item(0).getFirstChild().getNodeValue();
            sFILE_QTY = sFILE_QTY.replaceAll(" ", "");
            sFILE_QTY = sFILE_QTY.replaceAll("\r", "");
            sFILE_QTY = sFILE_QTY.replaceAll("\n", "");
            
            String sDirectory_Count = "" + iDirectory_Count;
            String sFile_Count = "" + iFile_Count;
            // The comparison is on strings after whitespace is stripped, so " 42 " matches a count
            // of 42 but "042" does not.
            if (!sDirectory_Count.equals(sDIRECTORY_QTY)) {
            	return false;
            }
            if (!sFile_Count.equals(sFILE_QTY)) {
            	return false;
            }  
            return true;
		}catch(Exception ex) {			
			sMessage = "CDownloadManager.fCheckDownloadFile() " + ex.toString();
			CLog.fLogPatch(sMessage);
			return false;
		}
	}
	
	//--check patch exists in pool database
	public boolean fCheckPatchExist(int iVER_NUM,boolean bSmallPatch) {
		// A patch counts as existing only when the pool table chosen by bSmallPatch has a row for
		// iVER_NUM and its unpacked directory in the pool passes fCheckDownloadFile. Any error
		// gives false, which makes fPatchAndDownload fetch the patch again.
		String sMessage = "";	
		Connection Conn_Patch_Pool = null;
		Statement stmt = null;
		ResultSet rst = null;
		try {
			String sSQL = "";
			CDatabase cdatabase = new CDatabase();
			// Opens its own connection by database name instead of using
			// CGlobal.m_Conn_Patch_Pool, and closes it in the finally block.
			Conn_Patch_Pool = cdatabase.fGetConnect(CGlobal.m_Patch_Pool_DBName);
			stmt = Conn_Patch_Pool.createStatement();
			if (bSmallPatch) {
				sSQL = "select * from AUTOPATCH_SMALL_PATCHS where ver_num = " + iVER_NUM;
			}else {
				sSQL = "select * from AUTOPATCH_PATCHS where ver_num = " + iVER_NUM;
			}
			rst = stmt.executeQuery(sSQL);
			if (!rst.next()) {
				//--no exists in pool
				return false;
			}
			
			String sDir = "";
			if (bSmallPatch) {
				sDir = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/SMALL_PATCH/CLIENT_PATCH" + iVER_NUM;
			}else {
				sDir = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + iVER_NUM;
			}
			
			//--check file directory
			boolean bPatchExist = fCheckDownloadFile(sDir);
			if (bPatchExist) {
				return true;
			} 
			return false;			
		}catch(Exception ex) {		
			sMessage = "CDownloadManager.fCheckPatchExist() " + ex.toString();
			CLog.fLogPatch(sMessage);
			return false;
		}finally {
			try {
				if (rst != null) { rst.close(); rst = null; }
				if (stmt != null) { stmt.close(); stmt = null; }
				if (Conn_Patch_Pool != null)
				{ Conn_Patch_Pool.close(); Conn_Patch_Pool = null; }
			}catch(Exception ex) {				
			}
		}		
	}
	
	
	/**
	 * Runs fGetSetting_Once on an EPB_Trans_Client, then fPatchAndDownload with step 2, so the
	 * early return for equal versions that step 1 allows does not apply. It prints True or False,
	 * or the exception if one escapes.
	 */
	public static void main(String[] args) {				
		try {			
			EPB_Trans_Client epb_trans_client = new EPB_Trans_Client();		
			epb_trans_client.fGetSetting_Once();
			CDownloadManager cdm = new CDownloadManager();
			if (cdm.fPatchAndDownload(2)) {
				System.out.println("True");
			}else {
				System.out.println("False");
			}
		} catch (Exception ex) {
			System.out.println(ex);
        } 					
	}			
		
}
