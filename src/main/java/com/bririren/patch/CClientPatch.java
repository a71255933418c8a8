/*
 * Prunes old client patches from a patch pool: patches far enough behind the lowest version any
 * home runs are merged into the MODEL tree, then removed from the AUTOPATCH_PATCHS table and from
 * disk, and old zip archives are deleted. mergePatch drives the flow and stores the pool
 * connection in connPatchPool. It then reads the pool's version range with fGetSetting and the
 * homes' minimum with getMinVER_NUM, which reads home names from EPB.xml via fGet_Homes and each
 * home's ep_version row via getVER_NUM. fGetSetting creates its statement on connPatchPool, so it
 * works only while mergePatch holds that connection open.
 */
package com.bririren.patch;

import com.bririren.trans.CDatabase;
import com.bririren.trans.CGlobal;
import com.bririren.trans.CLog;
import com.bririren.trans.CSetting;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CClientPatch {

	/**
	 * Lowest VER_NUM in AUTOPATCH_PATCHS, 0 when the table is empty; set by fGetSetting and read
	 * by mergePatch.
	 */
	private int patchPoolMinVERNUM = 0;

	/**
	 * Highest VER_NUM in AUTOPATCH_PATCHS, 0 when the table is empty; drives the zip cleanup
	 * window.
	 */
	private int patchPoolMaxVERNUM = 0;

	/**
	 * Pool connection, opened at the start of mergePatch and closed and reset to null in its
	 * finally block.
	 */
	private Connection connPatchPool;

	// -----------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------
	public CClientPatch() {
		// Nothing to do
	}

	/**
	 * merge patch
	 */
	public void mergePatch() {
		Statement stmtPatchPool = null;

		try {
			// create connections
			CDatabase cdatabase = new CDatabase();
			connPatchPool = cdatabase
					.fGetConnect(CGlobal.m_Patch_Pool_DBName);
			stmtPatchPool = connPatchPool.createStatement();

			// -----------------------------------------------------------------
			// 1. clear all patch before 20 recent patch in PATCH_POOL
			// -----------------------------------------------------------------
			this.fGetSetting();
			String sMessage = "Patch Pool Min VER NUM = " + patchPoolMinVERNUM
					+ " Max VER NUM = " + patchPoolMaxVERNUM;
			CLog.fLogPatch(sMessage);

			int minVERNUM = this.getMinVER_NUM();
			sMessage = "Homes Min VER NUM = " + minVERNUM;
			CLog.fLogPatch(sMessage);

			String pathFrom;
			String pathTo;
			String sSQL;

			// clear patch
			// Patch Pool before 20 recent patch
			int minMergeVERNUM = minVERNUM - 20;

			// Patches up to 20 below the lowest home version are merged. Example: homes at 130
			// give 110, and a pool spanning 100..150 has versions 100 through 110 processed. A
			// pool starting at 110 or more, or ending below 110, returns at once and also skips
			// the zip cleanup. If getMinVER_NUM returns 0 the limit is -20, so a pool minimum of 0
			// or more returns here.
			if (patchPoolMinVERNUM >= minMergeVERNUM
					|| minMergeVERNUM > patchPoolMaxVERNUM) {
				return;
			}

			// Ascending order means each later patch's files are copied onto MODEL after the
			// earlier ones.
			for (int i = patchPoolMinVERNUM; i <= minMergeVERNUM; i++) {
				sMessage = "Begin to delete patch" + i;
				CLog.fLogPatch(sMessage);
				
				// 1.1 copy HOME
				pathFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i
						+ "/HOME";
				pathTo = CGlobal.m_BASE_PATH + "MODEL";
				// Merges the patch's HOME files into MODEL before step 1.5 deletes the patch
				// directory.
				CFileFunction.fCopyPathFile(pathFrom, pathTo);
				
				// 1.2 copy TRANS
				pathFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i
						+ "/TRANS";
				pathTo = CGlobal.m_BASE_PATH + "MODEL/Trans";
				CFileFunction.fCopyPathFile(pathFrom, pathTo);
				
				// 1.3 copy SQL
				pathFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i
						+ "/SCRIPT/CLIENT_PATCH" + i + ".SQL";
				pathTo = CGlobal.m_BASE_PATH
						+ "MODEL/Data/Script/CLIENT_SQL/CLIENT_PATCH" + i
						+ ".SQL";
				// Both SQL script variants, plain and ORACLE, go to separate MODEL script folders
				// under names that keep the version number.
				CFileFunction.fCopyFile2(pathFrom, pathTo);

				pathFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i
						+ "/SCRIPT/CLIENT_PATCH_ORACLE" + i + ".SQL";
				pathTo = CGlobal.m_BASE_PATH
						+ "MODEL/Data/Script/CLIENT_SQL_ORACLE/CLIENT_PATCH_ORACLE"
						+ i + ".SQL";
				CFileFunction.fCopyFile2(pathFrom, pathTo);

				// 1.4 delete rows from AUTOPATCH_PATCHS
				sSQL = "delete from AUTOPATCH_PATCHS where VER_NUM <=" + i;
				// The condition <= i also removes any lower rows still present; the deletion stays
				// uncommitted until the commit at the end of this pass.
				cdatabase.fExcuteSQLEX(connPatchPool, sSQL);

				// 1.5 delete from disk
				pathFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i;
				CFileFunction.fDeleteDirectory(pathFrom);
				
				// Commits once per version, after its directory is deleted, so a failure rolls
				// back only the current version's row deletion; files already copied or deleted
				// are not restored.
				connPatchPool.commit();
			}

			// clear zip file
			// Zip before 60 recent patch
			int minDelVERNUM = patchPoolMaxVERNUM - 60;

			// Walks down from 60 below the newest pool version and stops at the first zip that is
			// absent. Example: max 150 deletes CLIENT_PATCH90.zip, then 89 and so on until one is
			// missing; a max of 60 or less runs no pass.
			for (int i = minDelVERNUM; i > 0; i--) {
				pathFrom = CGlobal.m_BASE_PATH + CGlobal.m_PATCH_POOL_DIR + "/CLIENT_PATCH" + i
						+ ".zip";
				File fileZip = new File(pathFrom);
				if (fileZip.exists()) {
					CFileFunction.fDeleteFile(pathFrom);
				} else {
					break;
				}
			}
		} catch (Exception ex) {
			String sMessage = "CClientPatch.mergePatch() " + ex;
			CLog.fLogPatch(sMessage);
			try {
				// Undoes the uncommitted row deletion of the version in progress; if the failure
				// came before the connection opened, connPatchPool is null and the resulting
				// exception is swallowed.
				this.connPatchPool.rollback();
			} catch (Exception exx) {
				// nothing to do
			}
		} finally {
			try {

				if (stmtPatchPool != null) {
					stmtPatchPool.close();
					stmtPatchPool = null;
				}

				if (this.connPatchPool != null) {
					this.connPatchPool.close();
					this.connPatchPool = null;
				}
			} catch (Exception ex) {
				// nothing to do
			}
		}
	}

	/**
	 * get setting
	 * 
	 * @throws Exception
	 */
	public boolean fGetSetting() throws Exception {
		// Reads the pool's version range in one query; COALESCE turns an empty table into 0 and 0.
		// Errors are logged and rethrown, which sends mergePatch to its rollback path; success
		// always returns true.
		String sMessage = "";
		Statement stmtPatchPool = null;
		ResultSet rst = null;

		try {
			// select MIN_VER_NUM and MAX_VER_NUM from AUTOPATCH_PATCHS
			String sSQL = "";

			stmtPatchPool = this.connPatchPool.createStatement();
			sSQL = "select COALESCE(min(VER_NUM),0) as MIN_VER_NUM ,COALESCE(max(VER_NUM),0) as MAX_VER_NUM from AUTOPATCH_PATCHS";
			rst = stmtPatchPool.executeQuery(sSQL);

			// Reset first so the fields hold 0 if the query returns no row.
			patchPoolMinVERNUM = 0;
			patchPoolMaxVERNUM = 0;

			if (rst.next()) {
				patchPoolMinVERNUM = rst.getInt("MIN_VER_NUM");
				patchPoolMaxVERNUM = rst.getInt("MAX_VER_NUM");
			}
			return true;
		} catch (Exception ex) {
			sMessage = "CDownloadManager.fGetSetting() " + ex;
			CLog.fLogPatch(sMessage);
			throw ex;
		} finally {
			try {
				if (rst != null) {
					rst.close();
					rst = null;
				}
				if (stmtPatchPool != null) {
					stmtPatchPool.close();
					stmtPatchPool = null;
				}
			} catch (Exception ex) {
				// nothing to do
			}
		}
	}

	/**
	 * get minimum version number of all homes
	 * 
	 * @return Return minimum VERNUM from homes
	 */
	public int getMinVER_NUM() {
		// Returns the smallest non-zero EP_VER_NUM across the homes listed in EPB.xml, skipping
		// homes that report 0. Example: versions 0, 140 and 130 give 130. It returns 0 when there
		// are no homes, when all report 0, or when any step throws; one home's failed connection
		// therefore abandons the remaining homes.
		String sMessage;
		int iMIN_VER_NUM = 0;
		try {
			// get Setting File from disk
			String sEPB_Setting_File = CGlobal.m_BASE_PATH + "EPB.xml";
			String[] sHomes = this.fGet_Homes(sEPB_Setting_File);
			if (sHomes == null) {
				return 0;
			}
			int iCount = sHomes.length;
			String sHome_Name;
			// The first non-zero version seeds the minimum, so the initial 0 never wins the
			// comparison.
			boolean firstTime = true;
			for (int i = 0; i < iCount; i++) {
				sHome_Name = sHomes[i];
				int iVER_NUM = this.getVER_NUM(sHome_Name);

				if (iVER_NUM != 0) {
					if (firstTime) {
						iMIN_VER_NUM = iVER_NUM;
						firstTime = false;
					} else {
						if (iMIN_VER_NUM > iVER_NUM) {
							iMIN_VER_NUM = iVER_NUM;
						}
					}
				}
			}
			return iMIN_VER_NUM;

		} catch (Exception ex) {
			sMessage = "CDownloadManager.getMinVER_NUM() " + ex;
			CLog.fLogPatch(sMessage);
			return 0;
		}
	}

	/**
	 * Read the version number of a home from its ep_version table.
	 * 
	 * @param sHomeName
	 * @return EP_VER_NUM of the home, 0 if there is none
	 * @throws Exception
	 */
	private int getVER_NUM(String sHomeName) throws Exception {
		// Opens a separate connection for each home, using the database type CSetting reports for
		// it, and reads EP_VER_NUM from the first row of ep_version only. Errors propagate after
		// the finally block closes whatever was opened.
		Connection conn = null;
		Statement stmt = null;
		ResultSet rst = null;
		int iVER_NUM = 0;

		try {
			CSetting csetting = new CSetting();
			int iDB_TYPE = csetting.fGetDBTYPE(sHomeName);
			// StartConnect to DB
			CDatabase cdatebase = new CDatabase();
			conn = cdatebase.fGetConnect(iDB_TYPE, sHomeName);
			stmt = conn.createStatement();
			// select EP_VER_NUM from ep_version
			String sSQL = "select * from ep_version";

			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				iVER_NUM = rst.getInt("EP_VER_NUM");
			}
			return iVER_NUM;

		} catch (Exception ex) {
			throw ex;
		} finally {
			try {
				if (rst != null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception exx) {
				// nothing to do
			}
		}
	}

	/**
	 * get Homes
	 * 
	 * @param sXML_File
	 * @return home names, null if there is no HOME
	 * @throws Exception
	 */
	private String[] fGet_Homes(String sXML_File) throws Exception {
		// Parses the settings file with external entities disabled. For each HOME element at any
		// depth, it takes the text of the first NAME child and removes spaces, carriage returns
		// and line feeds, so " Main Home\n" becomes "MainHome". The array keeps document order,
		// with one slot per HOME.
		try {
			String sFileName = sXML_File;
			Document document = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(sFileName);
			document.normalize();
			NodeList nodeList_Home = document.getElementsByTagName("HOME");
			int iCount = nodeList_Home.getLength();
			// No HOME elements yields null, which getMinVER_NUM turns into 0.
			if (iCount <= 0) {
				return null;
			}

			String[] sRetrun = new String[iCount];
			for (int i = 0; i < nodeList_Home.getLength(); i++) {

				String sHome_Name_XML = "";
				if (((Element) nodeList_Home.item(i))
						.getElementsByTagName("NAME") != null) {
					sHome_Name_XML = ((Element) nodeList_Home.item(i))
							.getElementsByTagName("NAME").item(0)
							.getFirstChild().getNodeValue();
					if (sHome_Name_XML == null) {
						sHome_Name_XML = "";
					}
					sHome_Name_XML = sHome_Name_XML.replaceAll(" ", "")
							.replaceAll("\r", "").replaceAll("\n", "");
				}
				sRetrun[i] = sHome_Name_XML;
			}
			return sRetrun;
		} catch (SAXException ex) {
			throw ex;
		} catch (IOException ex) {
			throw ex;
		} catch (Exception ex) {
			throw ex;
		}
	}
}
