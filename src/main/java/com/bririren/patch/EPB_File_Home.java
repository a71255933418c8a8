/*
 * Pulls file tasks one at a time from the transfer web service and downloads each named file into
 * the local home folder. Each request sends back the key of the task just handled, with an empty
 * key on the first request. Each reply is a compressed serialized payload: a Trans_Msg, followed
 * for status S by a one-row rowset with TASK_KEY and FILE_NAME. Status N ends the loop without
 * logging. Any other status, or any exception, is logged and ends it.
 */
package com.bririren.patch;

import com.bririren.trans.CGlobal;
import com.bririren.trans.CLog;
import com.bririren.trans.CSetting;
import com.bririren.trans.Trans_Msg;
import com.jcraft.jzlib.ZInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * Downloads the home files the server holds for this site into the home folder, one file task
 * at a time.
 */
public class EPB_File_Home {

	public void fDownload_Home_File() {
		String sMessage = "";
		String sTASK_KEY = "";
		try {
			// Without the web service client no request can be made, so the failure and the URL
			// are logged and nothing is downloaded.
			if (!CGlobal.fCreate_Trans_Webservice()) {
				sMessage = "EPB_File_Home.fDownload_Home_File() invoke CGlobal.fCreate_Trans_Webservice() Error\r\n" + CGlobal.m_TRANS_URL;
				CLog.fLogPatch(sMessage);
				return;
			}
			// The source URL is the home URL derived from the transfer URL, plus
			// HOME_FILE/NORMAL/. FILE_NAME is appended as a relative path, e.g.
			// Shell/picture/a.gif.
			String sHome_URL = new CSetting().fGet_Home_URL(CGlobal.m_TRANS_URL) + "HOME_FILE/NORMAL/";

			while (true) {
				byte[] bReturn = CGlobal.m_Port_Trans.fTransDeleteGetFileTask2(CGlobal.m_Password, CGlobal.m_DB_ID, CGlobal.m_SITE_NUM, sTASK_KEY);
				ObjectInputStream OIn = new ObjectInputStream(new ZInputStream(new ByteArrayInputStream(bReturn)));
				// Deserialization of the payload is limited by the filter shared with CResultData.
				OIn.setObjectInputFilter(com.bririren.trans.CResultData.m_Filter);
				Trans_Msg trans_Msg = (Trans_Msg) OIn.readObject();
				if ("N".equals(trans_Msg.m_Status)) {
					OIn.close();
					return;
				}
				if (!"S".equals(trans_Msg.m_Status)) {
					OIn.close();
					sMessage = "EPB_File_Home.fDownload_Home_File() " + trans_Msg.m_Message;
					CLog.fLogPatch(sMessage);
					return;
				}
				OracleCachedRowSet crst = (OracleCachedRowSet) OIn.readObject();
				OIn.close();
				crst.next();
				// The key is kept for the next request, which reports this task as handled.
				sTASK_KEY = crst.getString("TASK_KEY");
				String sFILE_NAME = crst.getString("FILE_NAME");

				String sFileName = CGlobal.m_HOME_PATH + sFILE_NAME;
				// FILE_NAME may contain subfolders, so they are created below the home path before
				// the download writes the file.
				new File(sFileName).getParentFile().mkdirs();
				CLog.fLogPatch("Download home file " + sFILE_NAME);
				CDownload.fDownload(sHome_URL + sFILE_NAME, sFileName);
				CGlobal.fSetTimestamp(2);
			}
		} catch (Exception ex) {
			sMessage = "EPB_File_Home.fDownload_Home_File() " + ex;
			CLog.fLogPatch(sMessage);
		}
	}
}
