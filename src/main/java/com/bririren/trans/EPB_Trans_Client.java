/*
 * Runs the client side of a periodic data exchange between a local site database and a transfer
 * web service reached through CGlobal.m_Port_Trans. fGetSetting_Once loads paths, URLs and flags
 * into static CGlobal fields, and later calls read them back from there. fFind_Transfer drives one
 * pass: it checks the site, takes a clock offset from the server time zone, runs local
 * housekeeping and the upload, then downloads initial table data and applies queued server tasks
 * one at a time. Downloads arrive as zlib-compressed serialized objects and are written through
 * the shared connection CGlobal.m_Conn_Trans, where each method commits or rolls back its own unit
 * of work.
 */
package com.bririren.trans;

import com.bririren.patch.CFileFunction;
import com.jcraft.jzlib.ZInputStream;

import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * The class keeps no instance fields, so instances share everything through CGlobal; the two
 * synchronized settings loaders lock only the instance they are called on, which does not
 * serialize calls made through different instances.
 */
public class EPB_Trans_Client {
	
	/**
	 * Startup loader: records OS, database type, host name and IP, then fills the path and URL
	 * globals from fixed developer values when CGlobal.m_DEV_FLG is set or from CSetting
	 * otherwise, and finally merges the database-stored settings. It returns true whenever it
	 * finishes; failures from CSetting or CSystem propagate as exceptions. It has to run before
	 * fGetSetting, which builds the Setting.xml path from the m_BASE_PATH and m_HOME set here.
	 */
	public synchronized boolean fGetSetting_Once() throws java.lang.Exception {
		String sMessage="";
		CSetting csetting=new CSetting();
		
		//获取操作系统类型
		com.bririren.trans.CGlobal.fGet_DEV_FLG();
		com.bririren.trans.CGlobal.m_OS_TYPE=CSystem.getOS_TYPE();
		
		System.out.println("CGlobal.m_OS_TYPE = "+CGlobal.m_OS_TYPE);
		
		//获取数据库类型
		CGlobal.m_DB_TYPE=csetting.fGetDBTYPE();
		System.out.println("CGlobal.m_DB_TYPE = "+CGlobal.m_DB_TYPE);
		
		//获取本机名字和IP
		CGlobal.m_HOST_NAME=CSystem.getHostName();
		System.out.println("CGlobal.m_HOST_NAME = "+CGlobal.m_HOST_NAME);
		
		CGlobal.m_HOST_IP=CSystem.getHostIP();
		System.out.println("CGlobal.m_HOST_IP = "+CGlobal.m_HOST_IP);
		
		System.out.println("java.version ="+System.getProperty("java.version"));
		
		// Developer mode fixes the database id, home and paths under one base directory, turns
		// debug on and sets the database type to 1, the Oracle case in this class, overriding the
		// value read from CSetting above. E.g. home EPBROWSER gives a log path of base +
		// "EPBROWSER/Trans/log/".
		if(CGlobal.m_DEV_FLG)
		{
			System.out.println("Developer model.....................");
			CGlobal.m_DEBUG = true;
			CGlobal.m_DB_ID="EPBROWSER";
			CGlobal.m_HOME="EPBROWSER";
			CGlobal.m_BASE_PATH="d:/EPBrowser/";
			CGlobal.m_HOME_PATH=CGlobal.m_BASE_PATH+CGlobal.m_HOME+"/";
			CGlobal.m_TRANS_PATH=CGlobal.m_BASE_PATH+CGlobal.m_HOME+"/Trans/";
			CGlobal.m_LOG_PATH=CGlobal.m_TRANS_PATH+"log/";
			
			sMessage="m_BASE_PATH=" + CGlobal.m_BASE_PATH;
			CLog.fLogDebug(sMessage);
			
			sMessage="m_HOME_PATH=" + CGlobal.m_HOME_PATH;
			CLog.fLogDebug(sMessage);
			
			sMessage="m_TRANS_PATH=" + CGlobal.m_TRANS_PATH;
			CLog.fLogDebug(sMessage);
			
			sMessage="m_LOG_PATH=" + CGlobal.m_LOG_PATH;
			CLog.fLogDebug(sMessage);
			
			CGlobal.m_TRANS_URL="http://epb-dev.example:8080/EPB_TRANS_EPBROWSER/EPB_TRANS?wsdl";
			CGlobal.m_EPB_URL="http://epb-dev.example:8080/EPB_AP_EPBROWSER/EPB_AP?wsdl";
			CGlobal.m_Patch_Download_URL_Myself="http://epb-dev.example:8080/EPB_PATCHS/";
			CGlobal.m_DB_TYPE=1;
		}
		else
		{
			// Outside developer mode the three paths come from CSetting, and the log path is the
			// transfer path plus "log/", as in developer mode.
			CGlobal.m_BASE_PATH=csetting.fGetBasePath();
			CGlobal.m_HOME_PATH=csetting.fGetHomePath();
			CGlobal.m_TRANS_PATH=csetting.fGetTransPath();
			CGlobal.m_LOG_PATH=CGlobal.m_TRANS_PATH+"log/";
			
			sMessage="m_BASE_PATH=" + CGlobal.m_BASE_PATH;
			CLog.fLogDebug(sMessage);
			
			sMessage="m_HOME_PATH=" + CGlobal.m_HOME_PATH;
			CLog.fLogDebug(sMessage);
			
			sMessage="m_TRANS_PATH=" + CGlobal.m_TRANS_PATH;
			CLog.fLogDebug(sMessage);
			
			sMessage="m_LOG_PATH=" + CGlobal.m_LOG_PATH;
			CLog.fLogDebug(sMessage);
			
			// fGetSettingXML has to run before its DB id, home, URL and debug fields are copied;
			// the patch URL is then derived from the transfer URL and the internal flag.
			csetting.fGetSettingXML();
			CGlobal.m_DB_ID=csetting.m_DB_ID;
			CGlobal.m_HOME=csetting.m_HOME;
			CGlobal.m_TRANS_URL=csetting.m_TRANS_URL;
			CGlobal.m_EPB_URL=csetting.m_EPB_URL;
			CGlobal.m_DEBUG=csetting.m_DEBUG;
			CGlobal.m_Patch_Download_URL_Myself=csetting.fGet_Patch_URL(CGlobal.m_TRANS_URL,csetting.m_INTERNAL);
		}
		
		//read internal
		CGlobal.m_INTERNAL=csetting.m_INTERNAL;
		CGlobal.m_INTERNAL_STR=csetting.m_INTERNAL_STR;
		
		// The internal flag picks the patch pool table name and directory: the _TEST pair when it
		// is set, the plain pair otherwise.
		if(CGlobal.m_INTERNAL)
		{
			CGlobal.m_Patch_Pool_DBName="EPB_CLIENT_PATCH_TEST";
			CGlobal.m_PATCH_POOL_DIR="PATCH_POOL_TEST";
		}
		else
		{
			CGlobal.m_Patch_Pool_DBName="EPB_CLIENT_PATCH";
			CGlobal.m_PATCH_POOL_DIR="PATCH_POOL";
		}
		
		sMessage="m_INTERNAL=" +CGlobal.m_INTERNAL;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_DB_TYPE=" +CGlobal.m_DB_TYPE;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_HOME=" +CGlobal.m_HOME;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_TRANS_URL=" +CGlobal.m_TRANS_URL;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_DEBUG=" +Boolean.toString(CGlobal.m_DEBUG);
		CLog.fLogDebug(sMessage);
		
		sMessage="CGlobal.m_Patch_Download_URL_Myself="+CGlobal.m_Patch_Download_URL_Myself;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_DB_ID=" + CGlobal.m_DB_ID;
		CLog.fLog(sMessage);
		
		sMessage="m_HOME=" + CGlobal.m_HOME;
		CLog.fLog(sMessage);
		
		sMessage="m_TRANS_URL=" + CGlobal.m_TRANS_URL;
		CLog.fLog(sMessage);
		
		sMessage="m_EPB_URL=" + CGlobal.m_EPB_URL;
		CLog.fLog(sMessage);
		
		// Database settings are looked up by the home name chosen above, so m_HOME has to be set
		// first; this call supplies the site number, MAC key, timer, POS purge flag and patch
		// download options.
		csetting.fGetSettingDB(CGlobal.m_HOME);
		CGlobal.m_DELETEPOSDATA=csetting.m_DELETEPOSDATA;
		CGlobal.m_SITE_NUM=csetting.m_SITE_NUM;
		CGlobal.m_MAC_KEY=csetting.m_MAC_KEY;
		CGlobal.m_TIMER_TRANS=csetting.m_TIMER_TRANS;
		CGlobal.m_Patch_Download_ASP_FLG=csetting.m_Patch_Download_ASP_FLG;
		sMessage="m_Patch_Download_ASP_FLG=" +CGlobal.m_Patch_Download_ASP_FLG;
		CLog.fLog(sMessage);
		
		CGlobal.m_Patch_Download_URL_ASP=csetting.m_Patch_Download_URL_ASP;
		sMessage="m_Patch_Download_URL_ASP=" +CGlobal.m_Patch_Download_URL_ASP;
		CLog.fLog(sMessage);
		
		// The database patch URL is used only when the flag is on and the URL is non-empty; e.g.
		// flag true with "" falls back to m_Patch_Download_URL_Myself, and flag false ignores the
		// database URL.
		if(CGlobal.m_Patch_Download_ASP_FLG)
		{
			CGlobal.m_Patch_Download_URL=csetting.m_Patch_Download_URL_ASP;
			if(CGlobal.m_Patch_Download_URL.equals(""))
			{
				CGlobal.m_Patch_Download_URL=CGlobal.m_Patch_Download_URL_Myself;
			}
		}
		else
		{
			CGlobal.m_Patch_Download_URL=CGlobal.m_Patch_Download_URL_Myself;
		}
		
		sMessage="CGlobal.m_Patch_Download_URL=" +CGlobal.m_Patch_Download_URL;
		CLog.fLog(sMessage);
		
		CGlobal.m_EPCLOUD_FILE_URL=csetting.m_EPCLOUD_FILE_URL;
		sMessage="m_EPCLOUD_FILE_URL=" +CGlobal.m_EPCLOUD_FILE_URL;
		CLog.fLog(sMessage);
		
		// A timer of zero or less is replaced by the default m_Timer_Setting_Trans; e.g. 0 becomes
		// that default and 300 stays 300.
		if(CGlobal.m_TIMER_TRANS<=0)
		{
			CGlobal.m_TIMER_TRANS=CGlobal.m_Timer_Setting_Trans;
		}
		
		sMessage="m_EP_VER_NUM="+CGlobal.m_EP_VER_NUM;
		CLog.fLog(sMessage);
		
		sMessage="m_SITE_NUM=" +CGlobal.m_SITE_NUM;
		CLog.fLog(sMessage);
		
		sMessage="m_MAC_KEY=" +CGlobal.m_MAC_KEY;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_TIMER=" + Integer.toString(CGlobal.m_TIMER_TRANS);
		CLog.fLogDebug(sMessage);
		
		return true;
	}
	
	//=============================================================================//
	public synchronized boolean fGetSetting() throws java.lang.Exception
	{
		// Refresh run at the start of every site check: reloads host name, IP, MAC list, version
		// numbers, site number, MAC key, timer, patch URL and log upload flag through CSetting
		// from the database. It then rewrites Setting.xml or Information.xml when database values
		// differ from what those files hold. Returns true when it finishes; I/O and CSetting
		// failures propagate.
		String sMessage="";
		CGlobal.m_HOST_NAME=CSystem.getHostName();
		CGlobal.m_HOST_IP=CSystem.getHostIP();
		CGlobal.m_MACS=CSystem.getMACAddress();
		
		sMessage=" CGlobal.m_MACS=" + CGlobal.m_MACS;
		CLog.fLog(sMessage);
		
		CSetting csetting=new CSetting();
		csetting.fGetSettingDB(CGlobal.m_HOME);
		
		// Version numbers are taken from the database here; fFind_Check_Site later sends
		// m_CURR_VER_NUM to the server.
		CGlobal.m_EP_VER_NUM=csetting.m_EP_VER_NUM;
		CGlobal.m_BIG_VER_NUM=csetting.m_BIG_VER_NUM;
		CGlobal.m_SMALL_VER_NUM=csetting.m_SMALL_VER_NUM;
		CGlobal.m_CURR_VER_NUM=csetting.m_CURR_VER_NUM;
		
		sMessage=" CGlobal.m_BIG_VER_NUM=" + CGlobal.m_BIG_VER_NUM;
		CLog.fLog(sMessage);
		
		sMessage=" CGlobal.m_SMALL_VER_NUM=" + CGlobal.m_SMALL_VER_NUM;
		CLog.fLog(sMessage);
		
		sMessage=" CGlobal.m_CURR_VER_NUM=" + CGlobal.m_CURR_VER_NUM;
		CLog.fLog(sMessage);
		
		CGlobal.m_SITE_NUM=csetting.m_SITE_NUM;
		CGlobal.m_MAC_KEY=csetting.m_MAC_KEY;
		CGlobal.m_TIMER_TRANS=csetting.m_TIMER_TRANS;
		
		CGlobal.m_Patch_Download_ASP_FLG=csetting.m_Patch_Download_ASP_FLG;
		CGlobal.m_Patch_Download_URL_ASP=csetting.m_Patch_Download_URL_ASP;
		// Same patch URL rule as in fGetSetting_Once, evaluated again because the database flag or
		// URL may have changed since startup.
		if(CGlobal.m_Patch_Download_ASP_FLG)
		{
			CGlobal.m_Patch_Download_URL=csetting.m_Patch_Download_URL_ASP;
			if(CGlobal.m_Patch_Download_URL.equals(""))
			{
				CGlobal.m_Patch_Download_URL=CGlobal.m_Patch_Download_URL_Myself;
			}
		}
		else
		{
			CGlobal.m_Patch_Download_URL=CGlobal.m_Patch_Download_URL_Myself;
		}
		
		sMessage="CGlobal.m_Patch_Download_URL=" +CGlobal.m_Patch_Download_URL;
		CLog.fLog(sMessage);
		
		CGlobal.m_EPCLOUD_FILE_URL=csetting.m_EPCLOUD_FILE_URL;
		sMessage="m_EPCLOUD_FILE_URL=" +CGlobal.m_EPCLOUD_FILE_URL;
		CLog.fLog(sMessage);
		
		if(CGlobal.m_TIMER_TRANS<=0)
		{
			CGlobal.m_TIMER_TRANS=CGlobal.m_Timer_Setting_Trans;
		}
		
		CGlobal.m_Upload_Log_Flg=csetting.m_Upload_Log_Flg;
		
		sMessage="m_EP_VER_NUM=" +CGlobal.m_EP_VER_NUM;
		CLog.fLog(sMessage);
		
		sMessage="m_SITE_NUM=" +CGlobal.m_SITE_NUM;
		CLog.fLog(sMessage);
		
		sMessage="m_MAC_KEY=" +CGlobal.m_MAC_KEY;
		CLog.fLogDebug(sMessage);
		
		sMessage="m_TIMER=" + Integer.toString(CGlobal.m_TIMER_TRANS);
		CLog.fLogDebug(sMessage);
		
		sMessage="m_Upload_Log_Flg=" + CGlobal.m_Upload_Log_Flg;
		CLog.fLogDebug(sMessage);
		
		// bSettingChanged covers values kept in Setting.xml and bInforChanged those kept in
		// Information.xml; each decides whether its file is rewritten below.
		boolean bSettingChanged=false;
		boolean bInforChanged=false;
		
		// A non-empty database value that differs from the current global replaces it and marks
		// Setting.xml for rewrite; an empty database value leaves the global as it is. E.g.
		// database "X" against global "Y" gives global "X" and a rewrite.
		if(!csetting.m_DB_ID_DB.equals("") && !csetting.m_DB_ID_DB.equals(CGlobal.m_DB_ID))
		{
			CGlobal.m_DB_ID=csetting.m_DB_ID_DB;
			bSettingChanged=true;
		}
		
		if(!csetting.m_TRANS_URL_DB.equals("") && !csetting.m_TRANS_URL_DB.equals(CGlobal.m_TRANS_URL))
		{
			CGlobal.m_TRANS_URL=csetting.m_TRANS_URL_DB;
			bSettingChanged=true;
		}
		
		if(!csetting.m_EPB_URL_DB.equals("") && !csetting.m_EPB_URL_DB.equals(CGlobal.m_EPB_URL))
		{
			CGlobal.m_EPB_URL=csetting.m_EPB_URL_DB;
			bSettingChanged=true;
		}
		
		// The globals already hold the database site number and MAC key here, so they are compared
		// with the values read from Information.xml; an empty global does not trigger a rewrite.
		if(!CGlobal.m_SITE_NUM.equals("") && !CGlobal.m_SITE_NUM.equals(csetting.m_SITE_NUM_FILE))
		{
			bInforChanged=true;
		}
		
		if(!CGlobal.m_MAC_KEY.equals("") && !CGlobal.m_MAC_KEY.equals(csetting.m_MAC_KEY_FILE))
		{
			bInforChanged=true;
		}
		
		// The file is rebuilt from the current globals: copied to .bak, deleted, then written
		// anew, so the backup keeps the previous contents if the write fails partway.
		if(bSettingChanged)
		{
			String sSetting_File=CGlobal.m_BASE_PATH+CGlobal.m_HOME+"/Setting.xml";
			String sSetting_File_Bak=CGlobal.m_BASE_PATH+CGlobal.m_HOME+"/Setting.xml.bak";
			
			// DEBUG is written as N whatever m_DEBUG holds, so a rewritten Setting.xml carries
			// debug off.
			String sDebug="N";
			
			String sSetting_XML ="<?xml version='1.0' encoding='utf-8'?>\r\n" 
					+"<SETTING>\r\n"
					+"<HOME>" + CGlobal.m_HOME + "</HOME>\r\n"
					+"<DB_ID>" + CGlobal.m_DB_ID + "</DB_ID>\r\n" 
					+"<TRANS_URL>" + CGlobal.m_TRANS_URL + "</TRANS_URL>\r\n"
					+"<EPB_URL>" + CGlobal.m_EPB_URL + "</EPB_URL>\r\n"
					+"<INTERNAL>" + CGlobal.m_INTERNAL_STR + "</INTERNAL>\r\n" 
					+"<DEBUG>" + sDebug + "</DEBUG>\r\n" 
					+"</SETTING>";
		
			//1.Copy Setting.xml to Setting.xml.bak
			CFileFunction.fCopyFile(sSetting_File, sSetting_File_Bak);
			
			//2.Delete Setting.xml
			CFileFunction.fDeleteFile(sSetting_File);
			
			//3.Save Setting.xml
			PrintWriter logFile=new PrintWriter(new FileWriter(sSetting_File,true),true);
			// The file was deleted just before, so opening the FileWriter in append mode still
			// starts from an empty file.
			logFile.println(sSetting_XML);
			logFile.close();
		}
		
		if(bInforChanged)
		{
			// Same backup, delete and write sequence, for a file holding just the site number and
			// MAC key.
			String sSetting_File=CGlobal.m_BASE_PATH+CGlobal.m_HOME+"/Information.xml";
			String sSetting_File_Bak=CGlobal.m_BASE_PATH+CGlobal.m_HOME+"/Information.xml.bak";
			
			String sSetting_XML ="<?xml version='1.0' encoding='utf-8'?>\r\n" 
					+"<SETTING>\r\n"
					+"<SITE_NUM>" + CGlobal.m_SITE_NUM + "</SITE_NUM>\r\n"
					+"<MAC_KEY>" + CGlobal.m_MAC_KEY + "</MAC_KEY>\r\n" 
					+"</SETTING>";
		
			//1.Copy Information.xml to Information.xml.bak
			CFileFunction.fCopyFile(sSetting_File, sSetting_File_Bak);
			
			//2.Delete Information.xml
			CFileFunction.fDeleteFile(sSetting_File);
			
			//3.Save Information.xml
			PrintWriter logFile=new PrintWriter(new FileWriter(sSetting_File,true),true);
			logFile.println(sSetting_XML);
			logFile.close();
		}
		
		return true;
	}
	
	//=============================================================================//
	public boolean fGetSITE_NUM() throws java.lang.Exception
	{
		// Registers this machine as a new site: builds a MAC key, asks the server for a site
		// number for it, and stores both in SYS_SITE. Returns true only when the insert reports
		// one row and is committed; a null or empty server reply or any other count returns false
		// after logging, and server or database exceptions propagate to the caller.
		String sMessage="";
		com.bririren.trans.CDatabase cdatabase=new com.bririren.trans.CDatabase();
		
		String sMac=CSystem.getMACAddress();
		String sTime=com.bririren.trans.CFunction.fGet_Time("yyyyMMddHHmmss");
		// The key is the MAC address text followed by the local time as 14 digits
		// (yyyyMMddHHmmss), so registering the same machine twice yields two different keys.
		String sMAC_KEY=sMac+sTime;
		
		sMessage="sMAC_KEY="+sMAC_KEY;
		CLog.fLogDebug(sMessage);
		
		String sSITE_NUM=com.bririren.trans.CGlobal.m_Port_Trans.fTransGetSiteNum2(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sMAC_KEY);
		
		if(sSITE_NUM!=null && !sSITE_NUM.equals(""))
		{
			String sSQL="";
			
			// Only the current-time function differs by database type: CURRENT_TIMESTAMP for types
			// 0 and 2, SYSDATE for type 1. The site number is inserted unquoted, so the server
			// reply has to be numeric.
			switch(com.bririren.trans.CGlobal.m_DB_TYPE)
			{
			case 0://Postgresql
				sSQL="insert into SYS_SITE(SITE_NUM,MAC_KEY,INSTALL_DATE) values (" 
						+ sSITE_NUM + ","
						+ "'" + sMAC_KEY.replaceAll("'", "''") + "',"
						+ "CURRENT_TIMESTAMP)";
				break;
			case 1://Oracle
				sSQL="insert into SYS_SITE(SITE_NUM,MAC_KEY,INSTALL_DATE) values (" 
						+ sSITE_NUM + ","
						+ "'" + sMAC_KEY.replaceAll("'", "''") + "',"
						+ "SYSDATE)";
				break;
			case 2://Access
				sSQL="insert into SYS_SITE(SITE_NUM,MAC_KEY,INSTALL_DATE) values (" 
						+ sSITE_NUM + ","
						+ "'" + sMAC_KEY.replaceAll("'", "''") + "',"
						+ "CURRENT_TIMESTAMP )";
				break;
			default:
				break;
			}
			
			int iReturn=cdatabase.fExcuteSQL(com.bririren.trans.CGlobal.m_Conn_Trans, sSQL);
			// Any count other than exactly one rolls back, so a failed insert leaves no SYS_SITE
			// row behind.
			if(iReturn==1)
			{
				com.bririren.trans.CGlobal.m_Conn_Trans.commit();
				
				return true;
			}
			else
			{
				CLog.fLogDebug(cdatabase.sMessage);
				
				com.bririren.trans.CGlobal.m_Conn_Trans.rollback();
				return false;
			}
		}
		else
		{
			sMessage="EPB_Trans_Client-fGetSITE_NUM-1: Get SITE_NUM from server error";
			CLog.fLog(sMessage);
			
			return false;
		}
	}
	
	//=============================================================================//
	public void fGetServer_Setting()
	{
		// Copies five EPCLOUD_* rows of EP_SYS_SETTING from the server into the local table of the
		// same name. Each row is committed or rolled back on its own, so one failed row does not
		// undo the others; exceptions are logged and swallowed, and nothing is reported to the
		// caller.
		try
		{
			com.bririren.trans.CDatabase cdatabase=new com.bririren.trans.CDatabase();
		
			String sSQL="select * from EP_SYS_SETTING where SET_ID = 'EPCLOUD_SITE' or " +
						"SET_ID = 'EPCLOUD_FLG' or " +
						"SET_ID = 'EPCLOUD_FILEWS_URL' or " +
						"SET_ID = 'EPCLOUD_FILE_URL' or " +
						"SET_ID = 'EPCLOUD_TRANS_URL'";
		
			// The server returns the query result as zlib-compressed bytes holding one serialized
			// OracleCachedRowSet; ZInputStream inflates them and ObjectInputStream rebuilds the
			// rowset.
			byte[] bReturn=com.bririren.trans.CGlobal.m_Port_Trans.fTransGetZipResultset2(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sSQL);
		
			ByteArrayInputStream BIn=new ByteArrayInputStream(bReturn);
			ZInputStream ZIn=new ZInputStream(BIn);
			ObjectInputStream OIn=new ObjectInputStream(ZIn);
			// The filter has to be set before the first readObject; ObjectInputStream refuses a
			// filter change once reading has begun.
			OIn.setObjectInputFilter(CResultData.m_Filter);
			OracleCachedRowSet crst=(OracleCachedRowSet)OIn.readObject();
		
			// A cached rowset holds its rows in memory, so closing the streams here does not
			// affect reading it below.
			BIn.close();
			ZIn.close();
			OIn.close();
		
			while(crst.next())
			{
				String sREC_KEY=crst.getString("REC_KEY");
				String sSET_ID=crst.getString("SET_ID");
				String sSET_NAME=crst.getString("SET_NAME");
				// A null name or string becomes "" so the quote-doubling replaceAll below has a
				// value; the local column then holds an empty string rather than NULL.
				if(sSET_NAME==null)
				{
					sSET_NAME="";
				}
				String sSET_STRING=crst.getString("SET_STRING");
				if(sSET_STRING==null)
				{
					sSET_STRING="";
				}
			
				// Both statements are built up front and handed to fExcuteInsertUpdate, whose
				// result of 1 counts as success. REC_KEY goes in unquoted, so the server key has
				// to be numeric; quotes in text are doubled, e.g. it's becomes 'it''s'.
				String sSQL_Insert="insert into EP_SYS_SETTING(REC_KEY,SET_ID,SET_NAME,SET_STRING) values(" + sREC_KEY + ","
									+ "'" + sSET_ID.replaceAll("'", "''") + "',"
									+ "'" + sSET_NAME.replaceAll("'", "''") + "',"
									+ "'" + sSET_STRING.replaceAll("'", "''") + "'"
									+ ")";
			
				String sSQL_Update="update EP_SYS_SETTING set SET_ID = '" + sSET_ID.replaceAll("'", "''") + "',"
									+ "SET_NAME = '" + sSET_NAME.replaceAll("'", "''") + "',"
									+ "SET_STRING = '" + sSET_STRING.replaceAll("'", "''") + "'"
									+ " where REC_KEY = " + sREC_KEY;
			
				int iReturn=cdatabase.fExcuteInsertUpdate(com.bririren.trans.CGlobal.m_Conn_Trans, sSQL_Insert, sSQL_Update);
				if(iReturn==1)
				{
					com.bririren.trans.CGlobal.m_Conn_Trans.commit();
				}
				else
				{
					CLog.fLog("fGetServer_Setting() " + cdatabase.sMessage);
					com.bririren.trans.CGlobal.m_Conn_Trans.rollback();
				}
			}
		}
		catch(java.lang.Exception ex)
		{
			CLog.fLog("fGetServer_Setting() Exception " + ex);
		}
	}
	
	//=============================================================================//
	public int fFind_Transfer()
	{
		// One complete transfer pass. The site check must pass first, the server time zone must be
		// known before downloaded timestamps are shifted, and housekeeping, system tasks and
		// upload run before the download. Returns -1 when the site check or time zone fails or an
		// exception escapes, otherwise the result of fFind_Task: 0 when the task queue ran empty,
		// negative on a download failure.
		String sMessage="";
		
		try
		{
			sMessage="Version "+com.bririren.trans.CGlobal.m_Version;
			CLog.fLog(sMessage);
			
			sMessage="Begin to check site...";
			CLog.fLogDebug(sMessage);
			
			//0.Check Site
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			int iCheck=fFind_Check_Site();
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			// Any site check result other than 1 stops the pass, including -7 for a version
			// mismatch waiting for a patch.
			if(iCheck!=1)
			{
				sMessage="Check site Error";
				CLog.fLogDebug(sMessage);
				
				return -1;
			}
			
			sMessage="End check site";
			CLog.fLogDebug(sMessage);
			
			
			//Get Server TimeZone
			String sTimeZone=com.bririren.trans.CGlobal.m_Port_Trans.fTransServerTimeZone(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,com.bririren.trans.CGlobal.m_SITE_NUM);
			CLog.fLog("sTimeZone = "+sTimeZone);
			// Without a time zone id from the server the pass stops, because the offset below
			// cannot be computed.
			if(sTimeZone==null || "".equals(sTimeZone))
			{
				sMessage="Can't get TimeZone from server";
				CLog.fLog(sMessage);
				
				return -1;
			}
			
			CGlobal.m_ServerTimeZone=TimeZone.getTimeZone(sTimeZone);
			
			TimeZone clientTimeZone = TimeZone.getDefault();
			
			CLog.fLog("sTimeZone = "+sTimeZone);
			
			// Millisecond difference between the two zones' raw offsets, added later to timestamps
			// copied from downloaded rowsets; e.g. server at UTC+8 and client at UTC+1 give
			// 28800000 - 3600000 = 25200000, a 7-hour shift. Raw offsets exclude daylight saving,
			// and TimeZone.getTimeZone returns GMT for an id it does not recognise.
			CGlobal.m_TimeDif=CGlobal.m_ServerTimeZone.getRawOffset() - clientTimeZone.getRawOffset();
			
			CLog.fLog("CGlobal.m_TimeDif = "+CGlobal.m_TimeDif);
			
			// Both housekeeping steps catch their own errors, so a failure there does not stop the
			// transfer.
			fChangeStatus();
			fDeletePosData();
			
			sMessage="Begin to data transfer";
			CLog.fLogDebug(sMessage);
			
			//*************************************************************************************//
			
			sMessage="Begin to System Task...";
			CLog.fLogDebug(sMessage);
			
			com.bririren.trans.CSYSTask cSYSTask=new com.bririren.trans.CSYSTask();
			cSYSTask.fTask();
			
			sMessage="End System Task";
			CLog.fLogDebug(sMessage);
			//*************************************************************************************//
			
			//1.Upload Data
			sMessage="Begin to upload data...";
			CLog.fLogDebug(sMessage);
			
			com.bririren.trans.CUpload_Client cupload_client=new com.bririren.trans.CUpload_Client();
			
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			boolean bUpload=cupload_client.fUpload();
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			// An upload failure is only logged; the download still runs.
			if(!bUpload)
			{
				sMessage="Upload Data Error";
				CLog.fLogDebug(sMessage);
			}
			
			sMessage="End upload data";
			CLog.fLogDebug(sMessage);
			
			//*************************************************************************************//
			
			//2.Find Task
			sMessage="Begin to download data...";
			CLog.fLogDebug(sMessage);
			
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			int iReturn=fFind_Task();
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			
			sMessage="fFind_Task() iReturn = " + iReturn;
			CLog.fLogDebug(sMessage);
			
			if(iReturn < 0)
			{
				sMessage="EPB_Trans_Client-fFind_Task-2:Find task fail";
				CLog.fLog(sMessage);
			}
			else
			{
				sMessage="EPB_Trans_Client-fFind_Task-3:Get task success";
				CLog.fLogDebug(sMessage);
			}
			
			sMessage="End download data";
			CLog.fLogDebug(sMessage);
			
			//*************************************************************************************//
			
			sMessage="End data transfer";
			CLog.fLogDebug(sMessage);
			
			return iReturn;
		}
		catch(java.lang.Exception ex)
		{
			// Exceptions are logged locally and also sent to the server through CLog.fLogUpload
			// before -1 is returned.
			sMessage="EPB_Trans_Client.fFind_Task()"  + ex.toString();
			CLog.fLog(sMessage);
			
			//Upload error to server
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			return -1;
		}
	}
	
	//=============================================================================//
	public int fFind_Check_Site()
	{
		// Verifies this site with the server and maps the answer to local codes: 1 to continue, -3
		// when no site number could be obtained, -4 to -7 for problems the server reports, -8 on
		// an exception. A site without a number is registered first, after which the cloud
		// settings are copied and settings reloaded so the check uses the new number and key.
		String sMessage="";
		try
		{
			com.bririren.trans.CDatabase cdatabase=new com.bririren.trans.CDatabase();
			
			// Reloading first makes the check send the current database site number, MAC key and
			// version.
			fGetSetting();
			
			if(com.bririren.trans.CGlobal.m_SITE_NUM==null || com.bririren.trans.CGlobal.m_SITE_NUM.equals(""))
			{
				if(!fGetSITE_NUM())
				{
					sMessage="EPB_Trans_Client.fFind_Check_Site() Get SITE_NUM from server error";
					CLog.fLog(sMessage);
					
					return -3;
				}
							
				// The second fGetSetting brings values written by registration and the settings
				// copy into CGlobal before the server check.
				fGetServer_Setting();
				fGetSetting();
			}
			
			int iCheckReturn=com.bririren.trans.CGlobal.m_Port_Trans.fTransSiteCheck3(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,com.bririren.trans.CGlobal.m_SITE_NUM,com.bririren.trans.CGlobal.m_CURR_VER_NUM+"",com.bririren.trans.CGlobal.m_MAC_KEY,com.bririren.trans.CGlobal.m_MACS,com.bririren.trans.CGlobal.m_HOST_NAME,com.bririren.trans.CGlobal.m_HOST_IP);
			// Server codes map to local ones: -1 to -4, -2 (unknown site) to -5, -3 (MAC key
			// mismatch) to -6, and -4 (version mismatch) and -5 (MAC list mismatch) both to -7.
			// Every failure except the version case is also uploaded to the server; the version
			// case instead sets CGlobal.m_TIMER_PATCH to 60.
			switch(iCheckReturn)
			{
			case -1://Error
				sMessage="fFind_Check_Site() Call webservice fTrans_Site_Check() error";
				CLog.fLog(sMessage);
				
				//Upload error to server
				CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
					
				return -4;
			case -2://Site_Num do not find
				sMessage="fFind_Check_Site() Not find this site record in server,\r\n" 
							+ "SITE_NUM = " + com.bririren.trans.CGlobal.m_SITE_NUM;
				CLog.fLog(sMessage);
				
				//Upload error to server
				CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
					
				return -5;
			case -3://MAC KEY do not match
				sMessage="fFind_Check_Site() MAC_KEY do not match,\r\n" 
							+ "MAC_KEY = " + com.bririren.trans.CGlobal.m_MAC_KEY;
				CLog.fLog(sMessage);
				
				//Upload error to server
				CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
					
				return -6;
			case -4://Version Number do not equal,wait for download and patch
				sMessage="fFind_Check_Site() EP_VER_NUM do not match,waiting for download and patch,\r\n" 
							+ "Client CURR_VER_NUM = " + com.bririren.trans.CGlobal.m_CURR_VER_NUM;
				CLog.fLog(sMessage);
				
				com.bririren.trans.CGlobal.m_TIMER_PATCH=60;
					
				return -7;
			case -5://MACS do not match
				sMessage="fFind_Check_Site() MACS do not match,Please contact with Administrator,\r\n" 
							+ "Client MACS = " + com.bririren.trans.CGlobal.m_MACS;
				CLog.fLog(sMessage);
				
				//Upload error to server
				CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
					
				return -7;
			case 1://OK
				return 1;
			case 2://Need init data
				sMessage="EPB_Trans_Client.fFind_Check_Site() need init data";
				CLog.fLog(sMessage);
				
				// Server code 2 asks for a full reload: clearing INIT_FLG and SYN_TABLE_FLG
				// locally makes fGetAllInitTableData fetch the table list and reload the initial
				// tables later in this pass. The local reset is committed before the server is
				// told, so the server's flag reads Y before the reload has run.
				String sSQL="update sys_site set INIT_FLG = 'N' ,SYN_TABLE_FLG = 'N'";
				cdatabase.fExcuteSQLEX(com.bririren.trans.CGlobal.m_Conn_Trans,sSQL);
				com.bririren.trans.CGlobal.m_Conn_Trans.commit();
				
				sSQL="update sys_site set INIT_FLG = 'Y' where site_num = " + com.bririren.trans.CGlobal.m_SITE_NUM;
				com.bririren.trans.CGlobal.m_Port_Trans.fTransOpt(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sSQL);
				
				return 1;
			default:
				// Any server code not listed is treated like 1 and lets the pass continue.
				return 1;
			}
		}
		catch(java.lang.Exception ex)
		{
			sMessage="fFind_Check_Site() "  + ex.toString();
			CLog.fLog(sMessage);
			
			//Upload error to server
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			return -8;
		}
		finally
		{
		}
	}
	
	//=============================================================================//
	public void fChangeStatus()
	{
		// Sets STATUS_FLG to N on the SYS_HOTPATCH row with rec_key 2 and commits; an exception is
		// rolled back and logged, not thrown.
		String sMessage="";
		
		try
		{
			com.bririren.trans.CDatabase cdatabase=new com.bririren.trans.CDatabase();
			
			String sSQL="update SYS_HOTPATCH set STATUS_FLG = 'N' where rec_key = 2";
			cdatabase.fExcuteSQL(com.bririren.trans.CGlobal.m_Conn_Trans,sSQL);
			
			com.bririren.trans.CGlobal.m_Conn_Trans.commit();
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				com.bririren.trans.CGlobal.m_Conn_Trans.rollback();
			}
			catch(java.lang.Exception exx)
			{
				
			}
			
			sMessage="fChangeStatus(): "  + ex.toString();
			CLog.fLog(sMessage);
		}
		finally
		{
		}
	}
	
	//=============================================================================//
	public void fDeletePosData()
	{
		// Purges old POS documents when CGlobal.m_DELETEPOSDATA is "Y": posmas rows with status D
		// and TIME_STAMP UPLOADED whose doc_date is at least a day old, with their posline and
		// pospay rows. The three deletes share one commit, and an exception rolls back whichever
		// of them already ran.
		String sMessage="";
		
		try
		{
			if("Y".equals(CGlobal.m_DELETEPOSDATA))
			{
				com.bririren.trans.CDatabase cdatabase=new com.bririren.trans.CDatabase();
				
				String sSQL="";
				if(CGlobal.m_DB_TYPE==0 )//Postgresql
				{
					// PostgreSQL compares at hour granularity: at 15:40 the cutoff is 15:00 on the
					// previous day, so a document from 15:59 yesterday truncates to 15:00 and
					// qualifies, while one from 16:00 yesterday does not.
					sSQL="delete from posline where MAS_REC_KEY in (select REC_KEY from posmas where status_flg = 'D' and TIME_STAMP = 'UPLOADED' and date_trunc('hour',doc_date) <=  (date_trunc('hour',now()) - interval '1 day') )";
				}
				else
				{
					// Other database types compare whole days: a document dated yesterday or
					// earlier qualifies, whatever its time.
					sSQL="delete from posline where MAS_REC_KEY in (select REC_KEY from posmas where status_flg = 'D' and TIME_STAMP = 'UPLOADED' and trunc(doc_date) <= trunc(sysdate) - 1)";
				}
				CLog.fLogDebug(sSQL);
				
				// Lines and payments go before the masters because their subqueries select the
				// qualifying posmas keys; deleting posmas first would leave those child rows
				// unmatched.
				cdatabase.fExcuteSQL(com.bririren.trans.CGlobal.m_Conn_Trans,sSQL);
				
				
				if(CGlobal.m_DB_TYPE==0 )//Postgresql
				{
					sSQL="delete from pospay where MAS_REC_KEY in (select REC_KEY from posmas where status_flg = 'D' and TIME_STAMP = 'UPLOADED' and date_trunc('hour',doc_date) <=  (date_trunc('hour',now()) - interval '1 day') )";
				}
				else
				{
					sSQL="delete from pospay where MAS_REC_KEY in (select REC_KEY from posmas where status_flg = 'D' and TIME_STAMP = 'UPLOADED' and trunc(doc_date) <= trunc(sysdate) - 1)";
				}
				CLog.fLogDebug(sSQL);
				
				cdatabase.fExcuteSQL(com.bririren.trans.CGlobal.m_Conn_Trans,sSQL);
				
				if(CGlobal.m_DB_TYPE==0 )//Postgresql
				{
					sSQL="delete from posmas where status_flg = 'D' and TIME_STAMP = 'UPLOADED' and date_trunc('hour',doc_date) <=  (date_trunc('hour',now()) - interval '1 day') ";
				}
				else
				{
					sSQL="delete from posmas where status_flg = 'D' and TIME_STAMP = 'UPLOADED' and trunc(doc_date) <= trunc(sysdate) - 1";
				}
				CLog.fLogDebug(sSQL);
				
				cdatabase.fExcuteSQL(com.bririren.trans.CGlobal.m_Conn_Trans,sSQL);
				
				com.bririren.trans.CGlobal.m_Conn_Trans.commit();
			}
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				com.bririren.trans.CGlobal.m_Conn_Trans.rollback();
			}
			catch(java.lang.Exception exx)
			{
				
			}
			
			sMessage="fDeletePosData(): "  + ex.toString();
			CLog.fLog(sMessage);
		}
		finally
		{
		}
	}
	
	//=============================================================================//
	public int fFind_Task()
	{
		// Download phase: sends channel call 11 before and 12 after, brings initial table data up
		// to date, then fetches and applies server tasks one per call until fFind_One_Task returns
		// something other than 1. Returns -1 if either initial load fails, -8 on an exception,
		// otherwise the last task result: 0 when the queue was empty and -1 when a task failed.
		String sMessage="";
		
		int iResult=0;
		Connection Conn=null;
		Statement stmt=null;
		
		try
		{
			String sTASK_KEY="";
			
			try
			{
				// A reply other than "OK", or an exception, is logged and does not stop the
				// download.
				String sReturn_Channel=com.bririren.trans.CGlobal.m_Port_Trans.fTransChannel2(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,11,com.bririren.trans.CGlobal.m_SITE_NUM,"");
				if(!sReturn_Channel.equals("OK"))
				{
					CLog.fLog(sReturn_Channel);
				}
			}
			catch(java.lang.Exception exx)
			{
				CLog.fLog(exx.toString());
			}
			
			Conn=com.bririren.trans.CGlobal.m_Conn_Trans;
			stmt=Conn.createStatement();
			
			iResult=0;
			// fGetAllInitTableData returns 1 at once when SYS_SITE.INIT_FLG is already Y;
			// fGetInitTableData then reloads tables the server has queued for this site. A failure
			// in either ends the download before any task is fetched.
			iResult=fGetAllInitTableData();
			if(iResult!=1)
			{
				sMessage="fFind_Task(): fGetAllInitTableData() error";
				CLog.fLog(sMessage);
				
				//Upload error to server
				CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
				
				return -1;
			}
			
			iResult=0;
			iResult=fGetInitTableData();
			if(iResult!=1)
			{
				sMessage="fFind_Task(): fGetInitTableData() error";
				CLog.fLog(sMessage);
				
				return -1;
			}
			
			boolean bFind=true;
			long lTask_Count=0;
			// Each call passes the key of the task handled before it, empty on the first call; the
			// loop ends on any result other than 1, so a failed task also stops the tasks after it
			// in this pass.
			while(bFind)
			{
				lTask_Count=lTask_Count + 1;
				
				CLog.fLog("Begin task="+lTask_Count);
				
				com.bririren.trans.CGlobal.fSetTimestamp(1);
				CResult cresult=fFind_One_Task(com.bririren.trans.CGlobal.m_TRANS_URL,Conn,com.bririren.trans.CGlobal.m_SITE_NUM,sTASK_KEY);
				
				CLog.fLogDebug("End task="+lTask_Count+"\r\n");
				
				sTASK_KEY=cresult.m_LAST_TASK_KEY;
				iResult=cresult.m_Retun;
				if(cresult.m_Retun!=1)
				{
					bFind=false;
				}
			}
			
			try
			{
				String sReturn_Channel=com.bririren.trans.CGlobal.m_Port_Trans.fTransChannel2(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,12,com.bririren.trans.CGlobal.m_SITE_NUM,"");
				if(!sReturn_Channel.equals("OK"))
				{
					CLog.fLog(sReturn_Channel);
				}
			}
			catch(java.lang.Exception exx)
			{
				CLog.fLog(exx.toString());
			}
		}
		catch(java.lang.Exception ex)
		{
			sMessage="fFind_Task(): "  + ex.toString();
			CLog.fLog(sMessage);
			
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			return -8;
		}
		finally
		{
			try
			{
				if(stmt!=null)
				{
					stmt.close();
					stmt=null;
				}
			}
			catch(java.lang.Exception ex)
			{
			}
		}
		
		return iResult;
	}
	
	//=============================================================================//
	public CResult fFind_One_Task(String sWSDL,Connection Conn,String sSITE_NUM,String sLAST_TASK_KEY)
	{
		// Fetches and applies one server task. The reply stream starts with a Trans_Msg whose
		// status decides the rest: N means no task (result 0), F a server failure (-1, message
		// uploaded), S or M a task rowset followed by content in one of two layouts. The task's
		// history row and changes are committed together at the end; a failure rolls back and
		// returns -1 with an empty last key, and success returns 1 with the task key.
		Statement stmt=null;
		CResult cresult=null;
		String sMessage="";
		ByteArrayInputStream BIn=null;
		ZInputStream ZIn=null;
		ObjectInputStream OIn=null;
		
		try
		{
			// The current task key and id are kept in CGlobal for error messages and cleared again
			// in finally.
			CGlobal.m_TASK_KEY_Current="";
			CGlobal.m_TASK_ID_Current="";
			
			cresult=new CResult();
			
			String sSQL="";
		
			stmt=Conn.createStatement();
		
			byte[] bReturn=com.bririren.trans.CGlobal.m_Port_Trans.fTransDeleteGetTaskB(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sSITE_NUM,sLAST_TASK_KEY);
			
			CLog.fLogDebug("sZipData size="+bReturn.length);
			
			//fTransDeleteGetTaskB
			//=================================//
			BIn=new ByteArrayInputStream(bReturn);
			ZIn=new ZInputStream(BIn);
			OIn=new ObjectInputStream(ZIn);
			OIn.setObjectInputFilter(CResultData.m_Filter);
		
			Trans_Msg trans_Msg=(Trans_Msg)OIn.readObject();
			
			String sTASK_KEY="";
			String sPRIORITY_NO="";
			
			if(trans_Msg.m_Status.equals("N"))
			{
				cresult.m_Retun=0;
				cresult.m_Message="EPB_Trans_Client-fFind_One_Task-9:No task in buffer";
				cresult.m_LAST_TASK_KEY="";
				
				CLog.fLogDebug(cresult.m_Message);
				
				return cresult;
			}
			else if(trans_Msg.m_Status.equals("F"))
			{
				cresult.m_Retun=-1;
				cresult.m_LAST_TASK_KEY="";
				cresult.m_Message=trans_Msg.m_Message;
				
				sMessage=cresult.m_Message;
				CLog.fLog(sMessage);
				
				CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
				
				return cresult;
			}
			else if("S".equals(trans_Msg.m_Status) || "M".equals(trans_Msg.m_Status))
			{
				// For S and M the next object is the task rowset; its first row gives TASK_KEY,
				// PRIORITY_NO, REPEAT_FLG and RECORD_NUM. If it has no row nothing is applied, and
				// the method still commits and returns 1 with an empty key.
				OracleCachedRowSet crst_Task=(OracleCachedRowSet)OIn.readObject();
				OracleCachedRowSet crst_Record=null;
				String sREPEAT_FLG="";
				int iRECORD_NUM=0;
			
				int iCount=0;
				
				CDatabase cdatabase=new CDatabase();
				
				if(crst_Task.next())
				{
					sTASK_KEY=crst_Task.getString("TASK_KEY");
					sPRIORITY_NO=crst_Task.getString("PRIORITY_NO");
					
					CGlobal.m_TASK_KEY_Current=sTASK_KEY;
					CGlobal.m_TASK_ID_Current="";
					
					sREPEAT_FLG=crst_Task.getString("REPEAT_FLG");
					iRECORD_NUM=crst_Task.getInt("RECORD_NUM");
					
					CLog.fLogDebug("sTASK_KEY = "+sTASK_KEY);
					
					// A task with REPEAT_FLG N runs at most once here: a key already in
					// SYS_TRANS_SEND_TASK_HIS is skipped with result 1, which lets fFind_Task move
					// to the next task. Otherwise a history row is inserted in the same
					// transaction as the task's changes, so a rolled-back task leaves no history
					// and can run again.
					if(sREPEAT_FLG.equals("N"))
					{
						sSQL="select * from SYS_TRANS_SEND_TASK_HIS where TASK_KEY = " + sTASK_KEY;
						
						ResultSet rst_Task=stmt.executeQuery(sSQL);
						
						if(rst_Task.next())
						{
							cresult.m_Retun=1;
							cresult.m_Message="EPB_Trans_Client-fFind_One_Task-10:Success,But this task Have runed";
							cresult.m_LAST_TASK_KEY=sTASK_KEY;
							
							sMessage=cresult.m_Message+"\r\n"
									+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current;
							CLog.fLog(sMessage);
							
							return cresult;
						}
						
						sSQL="insert into SYS_TRANS_SEND_TASK_HIS(TASK_KEY,SITE_NUM,PRIORITY_NO,REPEAT_FLG,RECORD_NUM) values(" 
								+ sTASK_KEY + ","
								+ sSITE_NUM + ","
								+ sPRIORITY_NO + ","
								+ "'" + sREPEAT_FLG + "',"
								+ iRECORD_NUM + ")";
						
						iCount=cdatabase.fExcuteSQL(Conn,stmt,sSQL);
						if(iCount<=0)
						{
							Conn.rollback();
							
							sMessage=cdatabase.sMessage;
							
							cresult.m_Retun=-1;
							cresult.m_Message=sMessage+"\r\n"
											+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
											+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
							cresult.m_LAST_TASK_KEY="";
							
							sMessage=cresult.m_Message;
							CLog.fLog(sMessage);
							
							CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
							
							return cresult;
						}
					}
					
					if("M".equals(trans_Msg.m_Status))
					{			
						crst_Record=(OracleCachedRowSet)OIn.readObject();
						
						String sTASK_ID="";
						String sTYPE="";
						String sREC_TABLE="";
						String sREC_KEY="";
						String sCONTENT="";
						
						String sInsert_Fields="";
						String sTable_Name="";
						String sUNQ_COL="";
						
						String[][] sFileds=null;
						String[] sDatas=null;
						String[] sSQLS=null;
						
						String[][] sFileds_UNQ_COL=null;
						String[] sDatas_UNQ_COL=null;
						
						while(crst_Record.next())
						{
							sTASK_ID=crst_Record.getString("TASK_ID");
								
							CGlobal.m_TASK_ID_Current=sTASK_ID;
							
							sTYPE=crst_Record.getString("TYPE");
							sREC_TABLE=crst_Record.getString("REC_TABLE");
							sREC_KEY=crst_Record.getString("REC_KEY");
							sCONTENT=CCLOB.getClobString(crst_Record,"CONTENT");
							sUNQ_COL=crst_Record.getString("UNQ_COL");
							// Type S runs CONTENT as a complete SQL statement; a negative count
							// fails the task, while zero affected rows is accepted.
							if(sTYPE.equals("S"))
							{
								sSQL=sCONTENT;
									
								iCount=cdatabase.fExcuteSQL(Conn,stmt,sSQL);
								
								if(iCount<0)
								{
									Conn.rollback();
										
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
									
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
							else if(sTYPE.equals("D"))//delete one
							{
								// D, M and N delete by REC_KEY, MAIN_REC_KEY and INV_POST_KEY
								// respectively, using the record's REC_KEY as the value; deleting
								// zero rows counts as success.
								sSQL="delete from " + sREC_TABLE + " where REC_KEY = " + sREC_KEY;
									
								iCount=cdatabase.fExcuteSQL(Conn,stmt,sSQL);
								
								if(iCount<0)
								{
									Conn.rollback();
										
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
										
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
							else if(sTYPE.equals("M"))//delete master
							{
								sSQL="delete from " + sREC_TABLE + " where MAIN_REC_KEY = " + sREC_KEY;
									
								iCount=cdatabase.fExcuteSQL(Conn,stmt,sSQL);
								
								if(iCount<0)
								{
									Conn.rollback();
									
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
										
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
							else if(sTYPE.equals("N"))//delete master new
							{
								sSQL="delete from " + sREC_TABLE + " where INV_POST_KEY = " + sREC_KEY;
									
								iCount=cdatabase.fExcuteSQL(Conn,stmt,sSQL);
								
								if(iCount<0)
								{
									Conn.rollback();
									
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
										
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
							else if(sTYPE.equals("H"))//Transper Field
							{
								sInsert_Fields="";
								sTable_Name=sREC_TABLE;
								
								// CONTENT is a comma list read in triples of type code, code flag
								// and field name; e.g. "C,N,NAME,N,N,QTY" gives two fields, C NAME
								// and N QTY. Integer division drops a trailing incomplete triple.
								String[] sFileds_Temp=sCONTENT.split(",");
								int iSize=sFileds_Temp.length;
								if(iSize>0)
								{
									//Field num 
									int iFields=iSize/3;
									
									sFileds=null;
									sFileds=new String[iFields][3];
									
									for(int i=0;i<iFields;i++)
									{
										//Data Type
										sFileds[i][0]=sFileds_Temp[i*3];
										//Code Flg
										sFileds[i][1]=sFileds_Temp[i*3+1];
										//Field
										sFileds[i][2]=sFileds_Temp[i*3+2];
									}
								}
								
								sFileds_UNQ_COL=null;
								if(sUNQ_COL!=null)
								{	
									if(!sUNQ_COL.equals("''") && !sUNQ_COL.equals(""))
									{
										String[] sFileds_Temp_UNQ_COL=sUNQ_COL.split(",");
										int iSize_UNQ_COL=sFileds_Temp_UNQ_COL.length;
										if(iSize_UNQ_COL>2)
										{
											//Field num 
											int iFields_UNQ_COL=iSize_UNQ_COL/3;
											
											sFileds_UNQ_COL=null;
											sFileds_UNQ_COL=new String[iFields_UNQ_COL][3];
											
											for(int i=0;i<iFields_UNQ_COL;i++)
											{
												//Data Type
												sFileds_UNQ_COL[i][0]=sFileds_Temp_UNQ_COL[i*3];
												//Code Flg
												sFileds_UNQ_COL[i][1]=sFileds_Temp_UNQ_COL[i*3+1];
												//Field
												sFileds_UNQ_COL[i][2]=sFileds_Temp_UNQ_COL[i*3+2];
											}
										}
									}
								}
							}
							else if(sTYPE.equals("I"))//insert
							{
								// Appending m_Split2 and END before splitting leaves a final
								// element after the last value, so String.split does not drop
								// trailing empty values; fGet_Insert_Update2 expects exactly one
								// element more than the field count.
								sCONTENT=sCONTENT+CGlobal.m_Split2+"END";
								sDatas=sCONTENT.split(CGlobal.m_Split);
								
								sUNQ_COL=sUNQ_COL+CGlobal.m_Split2+"END";
								sDatas_UNQ_COL=sUNQ_COL.split(CGlobal.m_Split);
									
								sSQLS=fGet_Insert_Update2(sTASK_KEY,sTASK_ID,sTable_Name,sREC_KEY,sInsert_Fields,sFileds,sDatas,sFileds_UNQ_COL,sDatas_UNQ_COL);
								
								if(sInsert_Fields.equals(""))
								{
									sInsert_Fields=sSQLS[2];
								}
									
								// Without a unique-column update the insert and the REC_KEY update
								// go to fExcuteInsertUpdate; otherwise fExcuteInsertUpdate2 also
								// receives the unique-column update. A count of zero or less rolls
								// back the whole task.
								if(sSQLS[3].equals(""))
								{
									iCount=cdatabase.fExcuteInsertUpdate(Conn,stmt,sSQLS[0],sSQLS[1]);
								}
								else
								{
									iCount=cdatabase.fExcuteInsertUpdate2(Conn,stmt,sSQLS[0],sSQLS[3],sSQLS[1]);
								}
								
								if(iCount<=0)
								{
									Conn.rollback();
										
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
										
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
							else if(sTYPE.equals("U"))//update
							{
								sCONTENT=sCONTENT+CGlobal.m_Split2+"END";
								sDatas=sCONTENT.split(CGlobal.m_Split);
								
								sUNQ_COL=sUNQ_COL+CGlobal.m_Split2+"END";
								sDatas_UNQ_COL=sUNQ_COL.split(CGlobal.m_Split);
									
								sSQLS=fGet_Insert_Update2(sTASK_KEY,sTASK_ID,sTable_Name,sREC_KEY,sInsert_Fields,sFileds,sDatas,sFileds_UNQ_COL,sDatas_UNQ_COL);
								
								if(sInsert_Fields.equals(""))
								{
									sInsert_Fields=sSQLS[2];
								}
									
								// U passes the same statements to the update-first helpers; as for
								// I, a count of zero or less fails the task.
								if(sSQLS[3].equals(""))
								{
									iCount=cdatabase.fExcuteUpdateInsert(Conn,stmt,sSQLS[0],sSQLS[1]);
								}
								else
								{
									iCount=cdatabase.fExcuteUpdate2Insert(Conn,stmt,sSQLS[0],sSQLS[3],sSQLS[1]);
								}
								
								if(iCount<=0)
								{
									Conn.rollback();
										
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
										
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
						}
					}
					
					// Layout S: a run of serialized objects, each a one-letter tag followed by its
					// data. E ends the task, Q sets the unique-column list for the R blocks after
					// it, S is followed by one SQL statement, and R by a table name and a rowset
					// saved through fSaveResultset. An unknown tag reads nothing more and the loop
					// goes to the next object.
					if("S".equals(trans_Msg.m_Status))
					{
						String sUNQ_COL = "";

						while (true) 
						{
							String sTYPE=(String)OIn.readObject();
								
							if("E".equals(sTYPE)) 
							{
								break;
							} 
							else if("Q".equals(sTYPE)) 
							{
								// The list stays in force until the next Q, so one Q can cover
								// several R blocks.
								sUNQ_COL=(String)OIn.readObject();
							}
							else if("S".equals(sTYPE)) 
							{
								sSQL=(String)OIn.readObject();
								iCount=cdatabase.fExcuteSQL(Conn,stmt,sSQL);
									
								if(iCount<0)
								{
									Conn.rollback();
										
									sMessage=cdatabase.sMessage;
									
									cresult.m_Retun=-1;
									cresult.m_Message=sMessage+"\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current;
									cresult.m_LAST_TASK_KEY="";
										
									sMessage=cresult.m_Message;
									CLog.fLog(sMessage);
									
									CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
									
									return cresult;
								}
							}
							else if("R".equals(sTYPE)) 
							{
								String sTABLE_NAME = (String)OIn.readObject();
								OracleCachedRowSet orst=(OracleCachedRowSet)OIn.readObject();
								
								// fSaveResultset has already rolled back, logged and uploaded its
								// error, so this branch just builds the result.
								if (fSaveResultset(sTASK_KEY,orst,sTABLE_NAME,sUNQ_COL) != 1) {
									cresult.m_Retun=-1;
									cresult.m_Message="fSaveResultset() Error\r\n"
													+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
													+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
									cresult.m_LAST_TASK_KEY="";
									return cresult;
								}
							}
						}
					}
				}
			}
			
			// One commit covers the task's history row and changes; an S or M reply with no task
			// row also reaches this point.
			Conn.commit();
			
			cresult.m_Retun=1;
			cresult.m_Message="Success";
			cresult.m_LAST_TASK_KEY=sTASK_KEY;
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				Conn.rollback();
			}
			catch(java.lang.Exception ex1)
			{
			}
			
			cresult.m_Retun=-1;
			cresult.m_Message=ex.toString();
			cresult.m_LAST_TASK_KEY="";
			
			sMessage="fFind_One_Task(): Exception " + ex + "\r\n"
					+ "TASK_KEY="+CGlobal.m_TASK_KEY_Current+"\r\n"
					+ "TASK_ID="+CGlobal.m_TASK_ID_Current;
			CLog.fLog(sMessage);
			
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
		}
		finally
		{
			// The close calls sit in a try because the streams are still null when the fetch
			// failed, and close errors are ignored.
			CGlobal.m_TASK_KEY_Current="";
			CGlobal.m_TASK_ID_Current="";
			try
			{
				BIn.close();
				ZIn.close();
				OIn.close();
			}
			catch(java.lang.Exception ex)
			{
				
			}
			
			try
			{
				if(stmt!=null)
				{
					stmt.close();
					stmt=null;
				}
			}
			catch(java.lang.Exception ex)
			{
			}
		}
		
		return cresult;
	}
	
	//=============================================================================//
	public int fSaveResultset(String sTASK_KEY,OracleCachedRowSet orst,String sTABLE_NAME,String sUNQ_COL) {
		// Writes one rowset into sTABLE_NAME on CGlobal.m_Conn_Trans without committing. Each row
		// is tried as an insert (success means no exception), then as an update by REC_KEY, then
		// as an update by the unique columns in sUNQ_COL (both needing at least one affected row).
		// If all fail, or an exception escapes, the connection is rolled back, the error logged
		// and uploaded, and -1 returned; otherwise 1. The rowset needs a REC_KEY column.
		PreparedStatement preStmtInsert = null;
		PreparedStatement preStmtUpdate = null;
		PreparedStatement preStmtUpdateUNQ_COL = null;
		String sMessage = "";
		String sREF_REC_KEY="";
		int iRowCount=0;
		
		try 
		{
			CDatabase cdatabase=new CDatabase();
			
			CGlobal.fSetTimestamp(1);
			
			iRowCount=0;
			
			ResultSetMetaData metaData = orst.getMetaData();
			int iColumnCount= metaData.getColumnCount();
			
			String sSQLInsert = "";
			String sSQLUpdate = "";
			String sSQLUpdateUNQ_COL = "";
			
			String sSQLUpdateColumns = "";
			
			String sSQLColumns = "";
			String sSQLColumnValues = "";
			
			// Column lists follow the metadata order, so parameter i of all three statements is
			// column i; e.g. columns REC_KEY and NAME give "insert into T(REC_KEY,NAME)
			// values(?,?)" and "update T set REC_KEY = ?,NAME = ? where REC_KEY = ?".
			for ( int i = 1; i <= iColumnCount; i++ ) {
				if (i==1)
				{
					sSQLColumns = metaData.getColumnName(i);
					sSQLColumnValues = "?";
					sSQLUpdateColumns=metaData.getColumnName(i) + " = ?";
				}
				else
				{
					sSQLColumns += "," + metaData.getColumnName(i);
					sSQLColumnValues += ",?";
					sSQLUpdateColumns+="," + metaData.getColumnName(i) + " = ?";
				}
			}
			
			sSQLInsert = "insert into " + sTABLE_NAME + "(" + sSQLColumns + ") values(" + sSQLColumnValues + ")";
			sSQLUpdate = "update " + sTABLE_NAME + " set " + sSQLUpdateColumns + " where REC_KEY = ?";
			
			String[] sUNQ_COLS = null;
			int iUNQ_COLS_COUNT = 0;
			
			if (sUNQ_COL.equals("")) 
			{
				sSQLUpdateUNQ_COL = "";
			} 
			else 
			{
				// sUNQ_COL uses the same triples as H records, and the WHERE clause takes the
				// third part of each; e.g. "N,N,CODE,C,N,SHOP" gives "CODE = ? and SHOP = ?".
				sUNQ_COLS = sUNQ_COL.split(",");
				iUNQ_COLS_COUNT = sUNQ_COLS.length / 3;
				
				for (int i = 0; i < iUNQ_COLS_COUNT; i++) 
				{
					String sCOL_NAME = sUNQ_COLS[i * 3 + 2];
					if (i == 0) 
					{
						sSQLUpdateUNQ_COL = sCOL_NAME + " = ?";
					} 
					else 
					{
						sSQLUpdateUNQ_COL += " and " + sCOL_NAME + " = ?";
					}
				}
			}
			
			// Without unique columns the third statement falls back to the REC_KEY form; it is
			// still prepared so the binding loop fills all three alike, though it is not executed
			// in that case.
			if (iUNQ_COLS_COUNT == 0) 
			{
				sSQLUpdateUNQ_COL = "update " + sTABLE_NAME + " set " + sSQLUpdateColumns + " where REC_KEY = ?";
			} 
			else 
			{
				sSQLUpdateUNQ_COL = "update " + sTABLE_NAME + " set " + sSQLUpdateColumns + " where " + sSQLUpdateUNQ_COL;
			}
			
			if(preStmtInsert!=null)
			{
				preStmtInsert.close();
				preStmtInsert=null;
			}
			if(preStmtUpdate!=null)
			{
				preStmtUpdate.close();
				preStmtUpdate=null;
			}
			if(preStmtUpdateUNQ_COL!=null)
			{
				preStmtUpdateUNQ_COL.close();
				preStmtUpdateUNQ_COL=null;
			}
			
			preStmtInsert = CGlobal.m_Conn_Trans.prepareStatement(sSQLInsert);
			preStmtUpdate = CGlobal.m_Conn_Trans.prepareStatement(sSQLUpdate);
			preStmtUpdateUNQ_COL = CGlobal.m_Conn_Trans.prepareStatement(sSQLUpdateUNQ_COL);
			
			while ( orst.next() ) 
			{
				iRowCount=iRowCount+1;
				
				sREF_REC_KEY = orst.getString("REC_KEY");
	
				for ( int i = 1; i <= iColumnCount; i++ ) 
				{
					// Values are bound by JDBC type: text as strings, numbers as BigDecimal, dates
					// and times as timestamps, other types as strings.
					int iDataType = metaData.getColumnType(i);
					switch (iDataType) 
					{
					case java.sql.Types.NCHAR:
					case java.sql.Types.CHAR:
					case java.sql.Types.VARCHAR:
					case java.sql.Types.NCLOB:
						preStmtInsert.setString(i, orst.getString(i));
						preStmtUpdate.setString(i, orst.getString(i));
						preStmtUpdateUNQ_COL.setString(i, orst.getString(i));
						break;
					case java.sql.Types.BIGINT:
					case java.sql.Types.NUMERIC:
					case java.sql.Types.DECIMAL:
					case java.sql.Types.INTEGER:
					case java.sql.Types.SMALLINT:
					case java.sql.Types.FLOAT:
					case java.sql.Types.REAL:
					case java.sql.Types.DOUBLE:
						preStmtInsert.setBigDecimal(i, orst.getBigDecimal(i));
						preStmtUpdate.setBigDecimal(i, orst.getBigDecimal(i));
						preStmtUpdateUNQ_COL.setBigDecimal(i, orst.getBigDecimal(i));
						break;
					case java.sql.Types.DATE:
					case java.sql.Types.TIME:
					case java.sql.Types.TIMESTAMP:
						Timestamp timestamp=orst.getTimestamp(i);
						// Timestamps move by CGlobal.m_TimeDif; e.g. with 25200000 ms a value of
						// 09:00 is stored as 16:00. Null values, or a zero difference, leave them
						// unchanged.
						if(CGlobal.m_TimeDif!=0 && timestamp!=null)
						{							
							Calendar calendar = Calendar.getInstance();
							
							long lTime=timestamp.getTime() + CGlobal.m_TimeDif;
							calendar.setTimeInMillis(lTime);
							timestamp= new Timestamp(calendar.getTimeInMillis());
						}
						
						preStmtInsert.setTimestamp(i, timestamp);
						preStmtUpdate.setTimestamp(i, timestamp);
						preStmtUpdateUNQ_COL.setTimestamp(i, timestamp);
						break;
					default:
						preStmtInsert.setString(i, orst.getString(i));
						preStmtUpdate.setString(i, orst.getString(i));
						preStmtUpdateUNQ_COL.setString(i, orst.getString(i));
						break;
					}
				}
	
				String sErrorInsert = "";
				String sErrorUpdate = "";
				String sErrorUpdateUNQCOL = "";
				boolean bSuccess = false;
				
				try 
				{
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,preStmtInsert);
					
					bSuccess = true;
				} 
				catch (java.lang.Exception exx) 
				{
					sErrorInsert = exx.toString();
					sMessage = "fSaveResultset(): Insert error: " + sErrorInsert;
					CLog.fLogDebug(sMessage);
				}
				if (!bSuccess) 
				{
					try 
					{
						// The REC_KEY placeholder follows the column placeholders, at iColumnCount
						// + 1.
						preStmtUpdate.setBigDecimal(iColumnCount + 1, orst.getBigDecimal("REC_KEY"));
						int iCount=cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,preStmtUpdate);
						if (iCount >= 1) {
							bSuccess = true;
						} else {
							sErrorUpdate = "fSaveResultset(): update < 1";
							CLog.fLogDebug(sErrorUpdate);
						}
					} 
					catch (java.lang.Exception exx) 
					{
						sErrorUpdate = exx.toString();
						
						sMessage = "fSaveResultset(): Update error: " + sErrorUpdate;
						CLog.fLogDebug(sMessage);
					}
				}
	
				// Insert and update by REC_KEY failed, try update by unique columns
				if (!bSuccess) 
				{
					// With no unique columns there is no third attempt, so the row fails here.
					if (iUNQ_COLS_COUNT == 0) 
					{
						sMessage = "fSaveResultset(): update < 1 and no UNQ COL"
								+ "\r\n"
								+ "  TASK_KEY = " + sTASK_KEY
								+ " TABLE = "
								+ sTABLE_NAME + " REC_KEY= " + sREF_REC_KEY + "\r\n insert error:"
								+ sErrorInsert + "\r\n update error:" + sErrorUpdate;
						
						CLog.fLog(sMessage);
						
						CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
	
						CGlobal.m_Conn_Trans.rollback();
						
						return -1;
					}
	
					try 
					{
						// Unique values fill placeholders from iColumnCount + 1 onward in triple
						// order, each read from the row by column name and bound according to its
						// type code.
						for (int i = 0; i < iUNQ_COLS_COUNT; i++) 
						{
							String sCOL_TYPE = sUNQ_COLS[i * 3];
							String sCOL_NAME = sUNQ_COLS[i * 3 + 2];
							if ("C".equals(sCOL_TYPE)) {
								preStmtUpdateUNQ_COL.setBigDecimal(iColumnCount + 1 + i,orst.getBigDecimal(sCOL_NAME));
							} else if ("D".equals(sCOL_TYPE)) {
								preStmtUpdateUNQ_COL.setString(iColumnCount + 1 + i,orst.getString(sCOL_NAME));
							} else if ("N".equals(sCOL_TYPE)) {
								preStmtUpdateUNQ_COL.setBigDecimal(iColumnCount + 1 + i,orst.getBigDecimal(sCOL_NAME));
							}
						}
	
						int iCount=cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,preStmtUpdateUNQ_COL);
						if (iCount >= 1) 
						{
							bSuccess = true;
						} 
						else 
						{
							sErrorUpdateUNQCOL = "fSaveResultset(): update UNQ COL < 1";
							CLog.fLogDebug(sErrorUpdateUNQCOL);
						}
					} 
					catch (java.lang.Exception exx) 
					{
						sErrorUpdateUNQCOL = exx.toString();
						
						sMessage = "fSaveResultset(): Update UNQ COL error: " + sErrorUpdateUNQCOL;
						CLog.fLogDebug(sMessage);
					}
	
					if (!bSuccess) {
						sMessage = "fSaveResultset(): update UNQ COL < 1"
								+ "\r\n"
								+ " TASK_KEY = " + sTASK_KEY
								+ " TABLE = "
								+ sTABLE_NAME + " REC_KEY= " + sREF_REC_KEY + "\r\n insert error:"
								+ sErrorInsert + "\r\n update error:" + sErrorUpdate
								+ "\r\n update UNQ COL error:" + sErrorUpdateUNQCOL;
						
						
						CLog.fLog(sMessage);
						
						CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
	
						// This rollback also discards earlier changes of the same task, including
						// its history row.
						CGlobal.m_Conn_Trans.rollback();
						
						return -1;
					}
				}
			}
			
			// fFind_Task commits the rows with the rest of the task
			
			return 1;
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				CGlobal.m_Conn_Trans.rollback();
			}
			catch(java.lang.Exception exx)
			{
				
			}
			
			sMessage="fSaveResultset(): " 
					+ "TASK_KEY = " +sTASK_KEY
					+ " TABLE = " +sTABLE_NAME
					+ " REC_KEY= "+sREF_REC_KEY
					+ ex;
			
			CLog.fLog(sMessage);
			
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			// Unexpected exceptions roll back the same way; the message carries the last REC_KEY
			// read.
			return -1;
		}
		finally
		{
			try
			{
				// The rowset is closed here, so the caller cannot read it again after this call.
				if(orst!=null)
				{
					orst.close();
					orst=null;
				}
				
				if(preStmtInsert!=null)
				{
					preStmtInsert.close();
					preStmtInsert=null;
				}
				if(preStmtUpdate!=null)
				{
					preStmtUpdate.close();
					preStmtUpdate=null;
				}
				if(preStmtUpdateUNQ_COL!=null)
				{
					preStmtUpdateUNQ_COL.close();
					preStmtUpdateUNQ_COL=null;
				}
			}
			catch(java.lang.Exception ex)
			{
				
			}
		}
	}
	
	//=============================================================================//
	public String[] fGet_Insert_Update(String sTASK_KEY,String sTASK_ID,String sTable,String sRec_key,String sInsert_Fields,String[][] sFields,String[] sDatas) throws java.lang.Exception
	{
		// Builds literal SQL for one record: [0] an insert with REC_KEY first, [1] an update of
		// the fields by REC_KEY, [2] the insert column list. sDatas must hold exactly one element
		// more than sFields has entries, otherwise an exception is thrown; values become literals
		// through fGetTypeData for the current database type.
		String sMessage="";
		String[] sSQL=new String[3];
		
		String sDataType="";
		String sCode_FLG="";
		String sField_Name="";
		
		sSQL[0]="";sSQL[1]="";sSQL[2]="";
		
		String sField_Temp="";
		
		String sData_Insert="";
		String sData_Update="";
		
		int iData=sDatas.length-1;
		int iFileds=sFields.length;
	
		if(iData!=iFileds)
		{
			sMessage="EPB_Trans_Client-fGet_Insert_Update-11:Field count do not equals Data count!\r\n"
				+"Filed Count = " + iFileds + "\r\n"
				+"Data Count = " + iData;
	
			throw new java.lang.Exception(sMessage);
		}

		// A non-empty sInsert_Fields is reused verbatim, so it has to list REC_KEY followed by the
		// fields in the order of sFields.
		if(sInsert_Fields.equals(""))
		{
			sField_Temp="REC_KEY";
			
			//re-block field names
			for(int i=0;i<iFileds;i++)
			{
				sField_Name=sFields[i][2];
				
				sField_Temp=sField_Temp+","+sField_Name;
			}
		}
		else
		{
			sField_Temp=sInsert_Fields;
		}
	
		//deal data field
		for(int i=0;i<iFileds;i++)
		{
			sDataType=sFields[i][0];
			sCode_FLG=sFields[i][1];
			sField_Name=sFields[i][2];
	
			if(i==0)
			{
				sData_Insert=sRec_key+","+fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
				sData_Update=sField_Name+"="+fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
			}
			else
			{
				sData_Insert=sData_Insert+","+ fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
				sData_Update=sData_Update +","+sField_Name + "=" + fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
			}
		}
		
		// E.g. table T, key 42, fields C NAME and N QTY with data "abc" and "5" on Oracle give
		// "insert into T (REC_KEY,NAME,QTY) values (42,'abc',5)" and "update T set
		// NAME='abc',QTY=5 where REC_KEY = 42".
		sSQL[0]="insert into " + sTable + " (" + sField_Temp + ") values (" + sData_Insert + ")";
		sSQL[1]="update " + sTable + " set " + sData_Update + " where REC_KEY = " + sRec_key;
		sSQL[2]=sField_Temp;
	
		return sSQL;
	}
	
	//=============================================================================//
	public String[] fGet_Insert_Update2(String sTASK_KEY,String sTASK_ID,String sTable,String sRec_key,String sInsert_Fields,String[][] sFields,String[] sDatas,String[][] sFields_UNQ_COL,String[] sDatas_UNQ_COL) throws java.lang.Exception
	{
		// Builds the same three statements as fGet_Insert_Update plus [3], an update located by
		// unique columns that also sets REC_KEY, or "" when sFields_UNQ_COL is null or yields no
		// condition. sDatas_UNQ_COL is read at the same indexes as sFields_UNQ_COL.
		String sMessage="";
		String[] sSQL=new String[4];
		
		String sDataType="";
		String sCode_FLG="";
		String sField_Name="";
		
		sSQL[0]="";sSQL[1]="";sSQL[2]="";sSQL[3]="";
		
		String sField_Temp="";
		
		String sData_Insert="";
		String sData_Update="";
		
		int iData=sDatas.length-1;
		int iFileds=sFields.length;
	
		if(iData!=iFileds)
		{
			sMessage="EPB_Trans_Client-fGet_Insert_Update-11:Field count do not equals Data count!\r\n"
				+"Filed Count = " + iFileds + "\r\n"
				+"Data Count = " + iData;
	
			throw new java.lang.Exception(sMessage);
		}
		
		if(sInsert_Fields.equals(""))
		{
			sField_Temp="REC_KEY";
			
			for(int i=0;i<iFileds;i++)
			{
				sField_Name=sFields[i][2];
				
				sField_Temp=sField_Temp+","+sField_Name;
			}
		}
		else
		{
			sField_Temp=sInsert_Fields;
		}
	
		for(int i=0;i<iFileds;i++)
		{
			sDataType=sFields[i][0];
			sCode_FLG=sFields[i][1];
			sField_Name=sFields[i][2];
	
			if(i==0)
			{
				sData_Insert=sRec_key+","+fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
				sData_Update=sField_Name+"="+fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
			}
			else
			{
				sData_Insert=sData_Insert+","+ fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
				sData_Update=sData_Update +","+sField_Name + "=" + fGetTypeData(sDataType,sCode_FLG,sDatas[i]);
			}
		}
		
		sSQL[0]="insert into " + sTable + " (" + sField_Temp + ") values (" + sData_Insert + ")";
		sSQL[1]="update " + sTable + " set " + sData_Update + " where REC_KEY = " + sRec_key;
		sSQL[2]=sField_Temp;
		sSQL[3]="";
		
		if(sFields_UNQ_COL!=null)
		{
			int iData_UNQ_COL=sDatas_UNQ_COL.length-1;
			int iFileds_UNQ_COL=sFields_UNQ_COL.length;
		
			if(iData!=iFileds)
			{
				sMessage="EPB_Trans_Client-fGet_Insert_Update-11:UNQ_COL Field count do not equals UNQ_COL Data count!\r\n"
					+"Filed Count = " + iFileds_UNQ_COL + "\r\n"
					+"Data Count = " + iData_UNQ_COL;
		
				throw new java.lang.Exception(sMessage);
			}
			
			String sData_Update_Where="";
			
			for(int i=0;i<iFileds_UNQ_COL;i++)
			{
				sDataType=sFields_UNQ_COL[i][0];
				sCode_FLG=sFields_UNQ_COL[i][1];
				sField_Name=sFields_UNQ_COL[i][2];
		
				if(i==0)
				{
					sData_Update_Where=sField_Name+"="+fGetTypeData(sDataType,sCode_FLG,sDatas_UNQ_COL[i]);
				}
				else
				{
					sData_Update_Where=sData_Update_Where +" and " + sField_Name + "=" + fGetTypeData(sDataType,sCode_FLG,sDatas_UNQ_COL[i]);
				}
			}
			
			if(sData_Update_Where.equals(""))
			{
				sSQL[3]="";
			}
			else
			{
				// E.g. unique field C CODE with value "X1" and the fields above give "update T set
				// REC_KEY = 42,NAME='abc',QTY=5 where CODE='X1'", which moves a row found by its
				// unique value onto the new key.
				sSQL[3]="update " + sTable + " set REC_KEY = " + sRec_key + "," + sData_Update + " where " + sData_Update_Where;
			}
		}
		
		return sSQL;
	}
	
	//=============================================================================//
	public String fGetTypeData(String sDataType,String sCode_FLG,String sData)
	{
		// The literal format follows CGlobal.m_DB_TYPE; an unknown type uses the PostgreSQL form.
		switch(com.bririren.trans.CGlobal.m_DB_TYPE)
		{
			case 0://Postgresql
				return fGetTypeDataPostgresql(sDataType,sCode_FLG,sData);
			case 1://Oracle
				return fGetTypeDataOracle(sDataType,sCode_FLG,sData);
			case 2://Access
				return fGetTypeDataAccess(sDataType,sCode_FLG,sData);
			default://Postgresql
				return fGetTypeDataPostgresql(sDataType,sCode_FLG,sData);
		}
	}
	
	//=============================================================================//
	public String fGetTypeDataPostgresql(String sDataType,String sCode_FLG,String sData)
	{
		// Type codes: C is quoted text, D a date, N a number, with "" becoming null for D and N;
		// any other code gives an empty string.
		String sReturn="";
			
		if(sDataType.equals("C"))
		{
			if(sCode_FLG.equals("Y"))
			{
			}
	
			// Quotes and backslashes are both doubled for PostgreSQL, e.g. it's a\b becomes 'it''s
			// a\\b'; empty text stays '' rather than null.
			sReturn="'"+sData.replaceAll("'","''").replaceAll("\\\\","\\\\\\\\") +"'";
		}
		else if(sDataType.equals("D"))
		{
			if(sData.equals(""))
			{
				sReturn="null";
			}
			else
			{
				sReturn="'"+sData+"'";
			}
		}
		else if(sDataType.equals("N"))
		{
			if(sData.equals(""))
			{
				sReturn="null";
			}
			else
			{
				sReturn=sData;
			}
		}
		
		return sReturn;
	}
	
	//=============================================================================//
	public String fGetTypeDataOracle(String sDataType,String sCode_FLG,String sData)
	{
		String sReturn="";
		
		if(sDataType.equals("C"))
		{
			if(sCode_FLG.equals("Y"))
			{
			}
				
			sReturn="'"+sData.replaceAll("'","''")+"'";
		}
		else if(sDataType.equals("D"))
		{
			if(sData.equals(""))
			{
				sReturn="null";
			}
			else
			{
				// Oracle dates go through to_date, so the text has to match YYYY-MM-DD HH24:mi:ss
				// including the time part.
				sReturn="to_date('"+sData+"','YYYY-MM-DD HH24:mi:ss')";
			}
		}
		else if(sDataType.equals("N"))
		{
			if(sData.equals(""))
			{
				sReturn="null";
			}
			else
			{
				sReturn=sData;
			}
		}
		
		return sReturn;
	}
	
	//=============================================================================//
	public String fGetTypeDataAccess(String sDataType,String sCode_FLG,String sData)
	{
		// Text and numbers are formatted as for Oracle, dates are quoted as given as for
		// PostgreSQL, and backslashes are not doubled.
		String sReturn="";
		
		if(sDataType.equals("C"))
		{
			if(sCode_FLG.equals("Y"))
			{
			}
				
			sReturn="'"+sData.replaceAll("'","''")+"'";
		}
		else if(sDataType.equals("D"))
		{
			if(sData.equals(""))
			{
				sReturn="null";
			}
			else
			{
				sReturn="'"+sData+"'";
			}
		}
		else if(sDataType.equals("N"))
		{
			if(sData.equals(""))
			{
				sReturn="null";
			}
			else
			{
				sReturn=sData;
			}
		}
		
		return sReturn;
	}
	
	//=============================================================================//
	private OracleCachedRowSet fGetOracleCachedRowSet(String sSQL) throws java.lang.Exception
	{
		// Runs sSQL on the server and returns the result as an in-memory rowset decoded as in
		// fGetServer_Setting; exceptions reach the caller unchanged.
		try
		{	
			byte[] bReturn=com.bririren.trans.CGlobal.m_Port_Trans.fTransGetZipResultset2(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sSQL);
			
			ByteArrayInputStream BIn=new ByteArrayInputStream(bReturn);
			ZInputStream ZIn=new ZInputStream(BIn);
			ObjectInputStream OIn=new ObjectInputStream(ZIn);
			OIn.setObjectInputFilter(CResultData.m_Filter);
			
			OracleCachedRowSet crst=(OracleCachedRowSet)OIn.readObject();
			
			BIn.close();
			ZIn.close();
			OIn.close();
			
			return crst;
		}
		catch(java.lang.Exception ex)
		{
			throw ex;
		}
	}
	
	
	//=============================================================================//
	private OracleCachedRowSet fTrans_InitZipRst(String sTABLE_NAME,String sREC_KEY) throws java.lang.Exception
	{
		// Requests a batch of sTABLE_NAME rows from the server, passing the last REC_KEY already
		// loaded or an empty key for a fresh load, and decodes it the same way.
		try
		{	
			byte[] bReturn=com.bririren.trans.CGlobal.m_Port_Trans.fTransInitZipRst(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sTABLE_NAME,sREC_KEY);
			
			ByteArrayInputStream BIn=new ByteArrayInputStream(bReturn);
			ZInputStream ZIn=new ZInputStream(BIn);
			ObjectInputStream OIn=new ObjectInputStream(ZIn);
			OIn.setObjectInputFilter(CResultData.m_Filter);
			
			OracleCachedRowSet crst=(OracleCachedRowSet)OIn.readObject();
			
			BIn.close();
			ZIn.close();
			OIn.close();
			
			return crst;
		}
		catch(java.lang.Exception ex)
		{
			throw ex;
		}
	}
	
	//=============================================================================//
	public int fGetOneTableInitData(String sTABLE_NAME,String sREF_REC_KEY)
	{
		// Copies one table from the server in batches, resuming at the REC_KEY saved in
		// SYS_SYN_TABLE. Each batch's rows and its progress update are committed together, so
		// after a failure the next run restarts from the last committed batch. A batch under 1000
		// rows is the last, and the table's SYS_SYN_TABLE entry is then deleted. Returns 1 on
		// success, -1 after rollback when a row can be neither inserted nor updated or an
		// exception occurs.
		PreparedStatement preStmt=null;
		PreparedStatement preStmtUpdate=null;
		OracleCachedRowSet orst=null;
		
		String sMessage="";
		
		String sSQL="";
		
		int iRowCount=0;
		
		try
		{
			CDatabase cdatabase=new CDatabase();
		
			sMessage="Begin to get data from table "+sTABLE_NAME;
			CLog.fLog(sMessage);
			
			boolean bHaveData=true;
			while(bHaveData)
			{
				com.bririren.trans.CGlobal.fSetTimestamp(1);
				
				// Only a fresh load with no saved key empties the table, and the truncate is
				// committed on its own before rows arrive. The key is replaced below by the last
				// row's REC_KEY, so later batches do not truncate again.
				if(sREF_REC_KEY==null || "".equals(sREF_REC_KEY))
				{
					sSQL="truncate table "+sTABLE_NAME;
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
					CGlobal.m_Conn_Trans.commit();
				}
				
				if(orst!=null)
				{
					orst.close();
					orst=null;
				}

				iRowCount=0;
				
				orst=fTrans_InitZipRst(sTABLE_NAME,sREF_REC_KEY);
				
				ResultSetMetaData metaData = orst.getMetaData();
				int iColumnCount= metaData.getColumnCount();
				
				String sSQLInsert = "";
				String sSQLUpdate = "";
				String sSQLUpdateColumns = "";
				String sSQLColumns = "";
				String sSQLColumnValues = "";
				
				for ( int i = 1; i <= iColumnCount; i++ ) 
				{
					if (i==1)
					{
						sSQLColumns = metaData.getColumnName(i);
						sSQLColumnValues = "?";
						sSQLUpdateColumns=metaData.getColumnName(i) + " = ?";
					}
					else
					{
						sSQLColumns += "," + metaData.getColumnName(i);
						sSQLColumnValues += ",?";
						sSQLUpdateColumns+="," + metaData.getColumnName(i) + " = ?";
					}
				}
				
				sSQLInsert = "insert into " + sTABLE_NAME + "(" + sSQLColumns + ") values(" + sSQLColumnValues + ")";
				sSQLUpdate = "update " + sTABLE_NAME + " set " + sSQLUpdateColumns + " where REC_KEY = ?";
				
				if(preStmt!=null)
				{
					preStmt.close();
					preStmt=null;
				}
				if(preStmtUpdate!=null)
				{
					preStmtUpdate.close();
					preStmtUpdate=null;
				}
				
				preStmt=CGlobal.m_Conn_Trans.prepareStatement(sSQLInsert);
				preStmtUpdate=CGlobal.m_Conn_Trans.prepareStatement(sSQLUpdate);
				
				// Cleared before reading so an empty batch ends the loop; an empty first batch
				// still leaves the table truncated.
				bHaveData=false;
				
				while(orst.next())
				{
					bHaveData=true;
					
					iRowCount=iRowCount+1;
					
					// The last row read becomes the key for the next batch and the progress stored
					// below.
					sREF_REC_KEY=orst.getString("REC_KEY");
					
					for ( int i = 1; i <= iColumnCount; i++ ) 
					{
						int iDataType=metaData.getColumnType(i);
						
						switch(iDataType)
						{
							case java.sql.Types.NCHAR:
							case java.sql.Types.CHAR:
							case java.sql.Types.VARCHAR:
							case java.sql.Types.NCLOB:
								preStmt.setString(i, orst.getString(i));
								preStmtUpdate.setString(i, orst.getString(i));
								break;
							case java.sql.Types.BIGINT:
							case java.sql.Types.NUMERIC:
							case java.sql.Types.DECIMAL:
							case java.sql.Types.INTEGER:
							case java.sql.Types.SMALLINT:
							case java.sql.Types.FLOAT:
							case java.sql.Types.REAL:
							case java.sql.Types.DOUBLE:
								preStmt.setBigDecimal(i, orst.getBigDecimal(i));
								preStmtUpdate.setBigDecimal(i, orst.getBigDecimal(i));
								break;
							case java.sql.Types.DATE:
							case java.sql.Types.TIME:
							case java.sql.Types.TIMESTAMP:
								Timestamp timestamp=orst.getTimestamp(i);
								if(CGlobal.m_TimeDif!=0 && timestamp!=null)
								{							
									Calendar calendar = Calendar.getInstance();
									
									long lTime=timestamp.getTime() + CGlobal.m_TimeDif;
									calendar.setTimeInMillis(lTime);
									timestamp= new Timestamp(calendar.getTimeInMillis());
								}
								
								preStmt.setTimestamp(i, timestamp);
								preStmtUpdate.setTimestamp(i, timestamp);
								break;
							default:
								preStmt.setString(i, orst.getString(i));
								preStmtUpdate.setString(i, orst.getString(i));
								break;
						}
					}
					
					// Bound before the insert attempt so the fallback update is ready, in the
					// placeholder after the column placeholders.
					preStmtUpdate.setBigDecimal(iColumnCount+1,orst.getBigDecimal("REC_KEY"));
					
					try
					{
						// A failed insert falls back to the update; an update affecting no row
						// fails the table, while an exception from the update escapes to the outer
						// catch.
						cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,preStmt);
					}
					catch(java.lang.Exception exx)
					{
						//Insert failed, update the existing record instead
						CLog.fLog("Insert error: " + exx.toString());
						
						int count=cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,preStmtUpdate);
						
						if(count<1)
						{
							sMessage="fGetOneTableInitData(): TABLE = "+sTABLE_NAME + "REC_KEY= " + sREF_REC_KEY + " can't insert and update"
									+"\r\n"+exx;
							CLog.fLog(sMessage);
							
							CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
							
							CGlobal.m_Conn_Trans.rollback();
							
							return -1;
						}
					}
				}

				// m_Init_RowCount accumulates across tables; the callers reset it and take
				// differences for per-table counts.
				CGlobal.m_Init_RowCount=CGlobal.m_Init_RowCount + iRowCount;
				
				// E.g. if the server sends 1000 rows per batch, 2500 rows arrive as 1000, 1000 and
				// 500: the first two store their last REC_KEY and the third ends the loop and
				// deletes the entry. With an exact multiple of 1000, one more call returns no rows
				// and ends it the same way.
				if(iRowCount<1000)
				{
					bHaveData=false;
				}
				
				if(bHaveData)
				{
					// REF_REC_KEY is written unquoted, so REC_KEY values have to be numeric.
					sSQL="update SYS_SYN_TABLE set REF_REC_KEY = " + sREF_REC_KEY + " where TABLE_NAME = '" + sTABLE_NAME + "'";
				}
				else
				{
					sSQL="delete from SYS_SYN_TABLE where TABLE_NAME = '" + sTABLE_NAME + "'";
				}
				
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
				CGlobal.m_Conn_Trans.commit();
			}
			
			return 1;
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				CGlobal.m_Conn_Trans.rollback();
			}
			catch(java.lang.Exception exx)
			{
				
			}
			
			sMessage="fGetOneTableInitData(): " + ex.toString() + "\r\n"
						+ sSQL + "\r\n"
						+ sTABLE_NAME;
			
			CLog.fLog(sMessage);
			
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			return -1;
		}
		finally
		{
			try
			{
				if(orst!=null)
				{
					orst.close();
					orst=null;
				}
				if(preStmt!=null)
				{
					preStmt.close();
					preStmt=null;
				}
				if(preStmtUpdate!=null)
				{
					preStmtUpdate.close();
					preStmtUpdate=null;
				}
			}
			catch(java.lang.Exception ex)
			{
			}
		}
	}
	
	//=============================================================================//
	public int fGetAllInitTableData()
	{
		// First full load of the site's initial tables, tracked by two flags in the first SYS_SITE
		// row. With INIT_FLG Y it returns 1 at once; with SYN_TABLE_FLG N it first replaces the
		// local SYS_SYN_TABLE with the server's tables marked INIT_TBL Y; then the listed tables
		// are loaded in PRIORITY_NO order and INIT_FLG set to Y. A failed table or exception
		// returns -1 with INIT_FLG unchanged; no SYS_SITE row returns 1.
		Statement stmt=null;
		ResultSet rst=null;
		OracleCachedRowSet orst=null;
		
		String sMessage="";
		String sSQL="";
		
		try
		{
			CDatabase cdatabase=new CDatabase();
			
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			
			stmt=CGlobal.m_Conn_Trans.createStatement();
			
			sSQL="select * from sys_site";
			
			if(rst!=null)
			{
				rst.close();
				rst=null;
			}
			rst=stmt.executeQuery(sSQL);
			
			if(rst.next())
			{
				String sINIT_FLG=rst.getString("INIT_FLG");
				String sSYN_TABLE_FLG=rst.getString("SYN_TABLE_FLG");
				
				if("Y".equals(sINIT_FLG))//初始化完成
				{
					return 1;
				}
				
				// The new list and SYN_TABLE_FLG are committed together, so a later run with the
				// flag Y skips this fetch and goes straight to the remaining SYS_SYN_TABLE
				// entries.
				if("N".equals(sSYN_TABLE_FLG))
				{
					sMessage="Begin to get all syn tables";
					CLog.fLog(sMessage);
					
					sSQL="select TABLE_NAME,PRIORITY_NO from ep_syn_table where INIT_TBL = 'Y'";
					
					if(orst!=null)
					{
						orst.close();
						orst=null;
					}
					orst=fGetOracleCachedRowSet(sSQL);
					
					// The inserts set REC_KEY and SITE_NUM to 0 and do not set REF_REC_KEY.
					sSQL="delete from SYS_SYN_TABLE";
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
					
					while(orst.next())
					{
						String sTABLE_NAME=orst.getString("TABLE_NAME");
						String sPRIORITY_NO=orst.getString("PRIORITY_NO");
						
						sSQL="insert into SYS_SYN_TABLE(REC_KEY,SITE_NUM,TABLE_NAME,PRIORITY_NO) values(0,0,'" 
								+ sTABLE_NAME.replaceAll("'","''") + "'," 
								+ sPRIORITY_NO + ")";
						
						cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);	
					}
					
					sSQL="update SYS_SITE set SYN_TABLE_FLG = 'Y'";
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
					
					CGlobal.m_Conn_Trans.commit();
					
					sMessage="End get syn tables";
					CLog.fLog(sMessage);
				}
				
				CGlobal.m_Init_RowCount=0;
				
				// Entries already finished were deleted by fGetOneTableInitData, so after an
				// interruption this list holds the unfinished tables.
				sSQL="select TABLE_NAME,REF_REC_KEY from SYS_syn_table order by PRIORITY_NO";
				
				if(rst!=null)
				{
					rst.close();
					rst=null;
				}
				rst=stmt.executeQuery(sSQL);
				
				while(rst.next())
				{
					String sTABLE_NAME=rst.getString("TABLE_NAME");
					String sREF_REC_KEY=rst.getString("REF_REC_KEY");
					
					int iLastCount=CGlobal.m_Init_RowCount;
					
					if(fGetOneTableInitData(sTABLE_NAME,sREF_REC_KEY)!=1)
					{
						sMessage="fGetOneTableData(): Error";
						CLog.fLog(sMessage);
						
						return -1;
					}
					
					int iTableCount=(CGlobal.m_Init_RowCount - iLastCount);
					
					sMessage=sTABLE_NAME + " row count = " + iTableCount;
					CLog.fLog(sMessage);
				}
				
				// Reached only when each listed table returned 1.
				sSQL="update SYS_SITE set INIT_FLG = 'Y'";
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
				
				CGlobal.m_Conn_Trans.commit();
				
				sMessage="All table row count = " + CGlobal.m_Init_RowCount;
				CLog.fLog(sMessage);
				
				com.bririren.trans.CGlobal.fSetTimestamp(1);
				
				sMessage="End Get All Init tables data";
				CLog.fLog(sMessage);
			}
			else
			{
				return 1;
			}
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				CGlobal.m_Conn_Trans.rollback();
			}
			catch(java.lang.Exception exx)
			{
			}
			
			sMessage="fGetAllInitTableData(): "+ex.toString();
			CLog.fLog(sMessage);
			
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			return -1;
		}
		finally
		{
			try
			{
				if(rst!=null)
				{
					rst.close();
					rst=null;
				}
				
				if(orst!=null)
				{
					orst.close();
					orst=null;
				}
			
				if(stmt!=null)
				{
					stmt.close();
					stmt=null;
				}
			}
			catch(java.lang.Exception ex)
			{
				
			}
		}
		
		return 1;
	}
	
	//=============================================================================//
	public int fGetInitTableData()
	{
		// Applies reload requests the server has queued for this site in its own SYS_SYN_TABLE.
		// Each request replaces the table's local entry, the local list is committed, the server
		// is told to drop requests up to the highest REC_KEY handled, and then the local entries
		// are loaded in PRIORITY_NO order. Returns 1 when done, -1 on a failed table or exception.
		Statement stmt=null;
		ResultSet rst=null;
		OracleCachedRowSet orst=null;
		
		String sMessage="";
		String sSQL="";
		
		try
		{
			CDatabase cdatabase=new CDatabase();
			
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			
			stmt=CGlobal.m_Conn_Trans.createStatement();
			
			sMessage="Begin to get syn tables";
			CLog.fLog(sMessage);
			
			// The query runs on the server through fGetOracleCachedRowSet; ordering by REC_KEY
			// leaves the largest key in sREC_KEY_MAX after the loop.
			sSQL="select REC_KEY,TABLE_NAME,PRIORITY_NO from SYS_SYN_TABLE where SITE_NUM = " + CGlobal.m_SITE_NUM + " order by REC_KEY";
			if(orst!=null)
			{
				orst.close();
				orst=null;
			}
			orst=fGetOracleCachedRowSet(sSQL);
			
			String sREC_KEY_MAX="";
			while(orst.next())
			{
				sREC_KEY_MAX=orst.getString("REC_KEY");
				String sTABLE_NAME=orst.getString("TABLE_NAME");
				String sPRIORITY_NO=orst.getString("PRIORITY_NO");
				
				// Delete-then-insert resets the table's entry and discards any saved REF_REC_KEY
				// for it.
				sSQL="delete from SYS_SYN_TABLE where table_name = '" + sTABLE_NAME.replaceAll("'","''") + "'";
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
				
				sSQL="insert into SYS_SYN_TABLE(REC_KEY,SITE_NUM,TABLE_NAME,PRIORITY_NO) values(0,0,'" 
						+ sTABLE_NAME.replaceAll("'","''") + "'," 
						+ sPRIORITY_NO + ")";
				
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);	
			}
			
			CGlobal.m_Conn_Trans.commit();
			
			if(!"".equals(sREC_KEY_MAX))
			{
				// Server requests are removed only after the local list is committed, and only up
				// to the largest key seen, so requests added in between stay queued.
				sSQL="delete from SYS_SYN_TABLE where SITE_NUM = " + CGlobal.m_SITE_NUM + " and REC_KEY <= " + sREC_KEY_MAX;
				com.bririren.trans.CGlobal.m_Port_Trans.fTransOpt(com.bririren.trans.CGlobal.m_Password,com.bririren.trans.CGlobal.m_DB_ID,sSQL);
			}
			
			sMessage="End get syn tables";
			CLog.fLog(sMessage);
			
			
			CGlobal.m_Init_RowCount=0;
			
			// This list also holds entries left unfinished by earlier runs, not just the new
			// requests.
			sSQL="select TABLE_NAME,REF_REC_KEY from SYS_syn_table order by PRIORITY_NO";
			
			if(rst!=null)
			{
				rst.close();
				rst=null;
			}
			rst=stmt.executeQuery(sSQL);
			
			while(rst.next())
			{
				String sTABLE_NAME=rst.getString("TABLE_NAME");
				String sREF_REC_KEY=rst.getString("REF_REC_KEY");
				
				int iLastCount=CGlobal.m_Init_RowCount;
				
				if(fGetOneTableInitData(sTABLE_NAME,sREF_REC_KEY)!=1)
				{
					sMessage="fGetOneTableInitData(): Error";
					CLog.fLog(sMessage);
					
					return -1;
				}
				
				int iTableCount=(CGlobal.m_Init_RowCount - iLastCount);
				
				sMessage=sTABLE_NAME + " row count = " + iTableCount;
				CLog.fLog(sMessage);
			}
			
			// INIT_FLG is set to Y again after each successful run.
			sSQL="update SYS_SITE set INIT_FLG = 'Y'";
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans,sSQL);
			
			CGlobal.m_Conn_Trans.commit();
			
			sMessage="All table row count = " + CGlobal.m_Init_RowCount;
			CLog.fLog(sMessage);
			
			com.bririren.trans.CGlobal.fSetTimestamp(1);
			
			sMessage="End Get Init tables data";
			CLog.fLog(sMessage);
		}
		catch(java.lang.Exception ex)
		{
			try
			{
				CGlobal.m_Conn_Trans.rollback();
			}
			catch(java.lang.Exception exx)
			{
				
			}
			
			sMessage="fGetInitTableData(): "+ex.toString()+"\r\n"+sSQL;
			
			CLog.fLog(sMessage);
			
			CLog.fLogUpload(com.bririren.trans.CGlobal.m_Port_Trans,sMessage);
			
			return -1;
		}
		finally
		{
			try
			{
				if(rst!=null)
				{
					rst.close();
					rst=null;
				}
				
				if(orst!=null)
				{
					orst.close();
					orst=null;
				}
			
				if(stmt!=null)
				{
					stmt.close();
					stmt=null;
				}
			}
			catch(java.lang.Exception ex)
			{
				
			}
		}
		
		return 1;
	}
	
	//Self Test
	public static void main(String[] args) 
	{
		// Self test: runs one fFind_Transfer pass and prints anything thrown; fFind_Transfer
		// catches its own exceptions and returns -1.
		try
		{
			EPB_Trans_Client epb_trans_client=new EPB_Trans_Client();
			epb_trans_client.fFind_Transfer();
		}
		catch(java.lang.Exception ex)
		{
			System.out.println(ex);
		}
		
	}
	
}
