/*
 * Loads the program's configuration from XML files found relative to the compiled class location,
 * and from settings tables in a database, into public fields that callers read afterwards.
 * fGetSettingXML reads Setting.xml and the optional Information.xml from the home directory, fills
 * the *_FILE fields and copies DB_ID, TRANS_URL and EPB_URL into the active fields. fGetSettingDB
 * fills the *_DB fields and the version, site, timer and flag fields from a connection that
 * CDatabase opens for a given home name. The path helpers all start from fGetClassPath, and each
 * one climbs one more directory (trans path, then home path, then base path). fGetDBTYPE looks for
 * DB_TYPE.xml first in one directory and then in the base path, and falls back to 0.
 */
package com.bririren.trans;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class CSetting 
{	
	/**
	 * Set only from the INTERNAL element in Setting.xml, and true only when that text is exactly
	 * "Y".
	 */
	public boolean m_INTERNAL = false;	
	/**
	 * "Y"/"N" mirror of m_INTERNAL, recomputed at the end of each successful fGetSettingXML read
	 * of Setting.xml.
	 */
	public String m_INTERNAL_STR = "N";
	
	public String m_HOME = "";
	
	/**
	 * Active values: fGetSettingXML copies the *_FILE values into these; the *_DB values below are
	 * kept separately and are not copied here.
	 */
	public String m_DB_ID = "";
	public String m_TRANS_URL = "";
	public String m_EPB_URL = "";
	
	public String m_DB_ID_FILE = "";
	public String m_TRANS_URL_FILE = "";
	public String m_EPB_URL_FILE = "";	
	public String m_SITE_NUM_FILE = "";	
	public String m_MAC_KEY_FILE = "";	
	public String m_DELETEPOSDATA = "";
	
	public String m_DB_ID_DB = "";
	public String m_TRANS_URL_DB = "";
	public String m_EPB_URL_DB = "";	
	
	public boolean m_DEBUG = false;
	
	/**
	 * Starts at the CGlobal default; fGetSettingDB resets it to that default and then overrides it
	 * with a numeric CWS_TIMER setting.
	 */
	public int m_TIMER_TRANS = CGlobal.m_Timer_Setting_Trans;
	
	public String m_SITE_NUM = "";
	
	/**
	 * m_EP_VER_NUM is the EP_VER_NUM column as text ("1" when null), while m_BIG_VER_NUM is the
	 * same column read as an int.
	 */
	public String m_EP_VER_NUM = "";
	public int m_BIG_VER_NUM = 0;
	public int m_SMALL_VER_NUM = 0;	
	public int m_CURR_VER_NUM = 0;	
	public String m_MAC_KEY = "";
	
	public boolean m_Upload_Log_Flg = false;
	
	public boolean m_Patch_Download_ASP_FLG = false;
	public String m_Patch_Download_URL_ASP = "";
	
	public String m_EPCLOUD_FILE_URL = "";
		
	public CSetting()
	{
		
	}
	
	public boolean fGetSettingXML() throws java.lang.Exception 
	{
		String sMessage = "";
		try 
		{
			String sHomePath = fGetHomePath();
			
	        String sSettingFile = sHomePath + "Setting.xml";
	        
	        CLog.fLogDebug("sSettingFile =" + sSettingFile );
	        
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document doc = db.parse(sSettingFile);
	        
	        // A missing element makes item(0) null and throws NullPointerException, which the
	        // outer catch logs and rethrows; unlike the values below, DB_ID is used with its
	        // whitespace left in.
	        m_DB_ID_FILE = doc.getElementsByTagName("DB_ID").item(0).getFirstChild().getNodeValue();
	        
	        m_HOME = doc.getElementsByTagName("HOME").item(0).getFirstChild().getNodeValue();
            // replaceAll strips every space, CR and LF anywhere in the value, not only at the
            // ends, so "/opt/my app/\n" becomes "/opt/myapp/".
            m_HOME=m_HOME.replaceAll(" ","").replaceAll("\r","").replaceAll("\n","");
            CLog.fLogDebug("m_HOME =" + m_HOME );
	        
	        m_TRANS_URL_FILE = doc.getElementsByTagName("TRANS_URL").item(0).getFirstChild().getNodeValue();
	        m_TRANS_URL_FILE = m_TRANS_URL_FILE.replaceAll(" ","").replaceAll("\r","").replaceAll("\n","");
	        CLog.fLogDebug("m_TRANS_URL_FILE =" + m_TRANS_URL_FILE );
	        
	        m_EPB_URL_FILE = doc.getElementsByTagName("EPB_URL").item(0).getFirstChild().getNodeValue();
	        m_EPB_URL_FILE = m_EPB_URL_FILE.replaceAll(" ","").replaceAll("\r","").replaceAll("\n","");
	        System.out.println("m_EPB_URL_FILE==" + m_EPB_URL_FILE );
	        
	        CLog.fLogDebug("m_EPB_URL_FILE =" + m_EPB_URL_FILE);
	        
	        String sDEBUG = doc.getElementsByTagName("DEBUG").item(0).getFirstChild().getNodeValue();
	        sDEBUG = sDEBUG.replaceAll(" ","").replaceAll("\r","").replaceAll("\n","");
	        
	        CLog.fLogDebug("sDEBUG =" + sDEBUG);
	        
	        // Only the exact text "Y" turns debug on; "y", "Yes" or "1" all leave it false.
	        if ( sDEBUG.equals("Y") )
	        {
	        	m_DEBUG = true;
	        } 
	        else
	        {
	        	m_DEBUG = false;
	        }
	        
	        // INTERNAL is optional: a missing or empty element throws, the error is only printed,
	        // and m_INTERNAL keeps whatever value it already had.
	        try
	        {
	        	String sINTERNAL = doc.getElementsByTagName("INTERNAL").item(0).getFirstChild().getNodeValue();
	        	System.out.println("sINTERNAL==" + sINTERNAL );
	        	if ( sINTERNAL.equals("Y") )
		        {
	        		m_INTERNAL = true;
		        } 
		        else
		        {
		        	m_INTERNAL = false;
		        }
	        }
	        catch(java.lang.Exception exx)
	        {
	        	System.out.println(exx);
	        }
	        m_INTERNAL_STR = m_INTERNAL ? "Y" : "N";
	        
	        // The file values become the active values on every successful read of Setting.xml.
	        m_DB_ID = m_DB_ID_FILE;
	        m_TRANS_URL = m_TRANS_URL_FILE;
	        m_EPB_URL = m_EPB_URL_FILE;
	        
	        String sInforFile = sHomePath + "Information.xml";
	        File fileInfor = new File(sInforFile);
        	// Without Information.xml the site number and MAC key from file are blanked instead of
        	// keeping earlier values.
        	if(!fileInfor.exists())
        	{
        		m_SITE_NUM_FILE = "";
        		m_MAC_KEY_FILE = "";
        	}
        	else
        	{
			  
        		try
     	        {	        
     				// The same DocumentBuilder is reused for the second file; a failure here
     				// deletes Information.xml so the next call takes the not-exists branch.
     				doc = db.parse(sInforFile);	    	        
     				m_SITE_NUM_FILE = doc.getElementsByTagName("SITE_NUM").item(0).getFirstChild().getNodeValue();
     				System.out.println("m_SITE_NUM_FILE==" + m_SITE_NUM_FILE);
     	        }
     	        catch(java.lang.Exception exx) 
     	        {
     	        	System.out.println(exx);
     	        	try
     	        	{
     	        		// File.delete reports failure by returning false, so this catch only sees
     	        		// exceptions such as a SecurityException.
     	        		fileInfor.delete();
     	        	}
     	        	catch(java.lang.Exception exxx)
     	     	    {
     	        		
     	     	    }
     	        }
			  
     	        try
     	        {	        
     				m_MAC_KEY_FILE = doc.getElementsByTagName("MAC_KEY").item(0).getFirstChild().getNodeValue();
     				System.out.println("m_MAC_KEY_FILE==" + m_MAC_KEY_FILE);
     	        }
     	        catch(java.lang.Exception exx) 
     	        {
     	        	System.out.println(exx);
     	        	try
     	        	{
     	        		fileInfor.delete();
     	        	}
     	        	catch(java.lang.Exception exxx)
     	     	    {
     	        		
     	     	    }
     	        }
        	}        
	        
		} 
		catch (java.lang.Exception ex) 
		{
			sMessage = "CSetting.fGetSettingXML() " + ex;
			CLog.fLog(sMessage);
			throw ex;
		} 
		// Failure is signalled only by the rethrown exception, so a normal return is always true.
		return true;
	}	
	
	public int fGetDBTYPE() throws java.lang.Exception 
	{
		String sMessage = "";
		int iDB_TYPE = 0;
		try 
		{
			// The home directory is tried first, the base directory second.
			String sSettingFile = fGetHomePath() + "DB_TYPE.xml";			
	        
	        CLog.fLogDebug("sSettingFile =" + sSettingFile );
	        
	        File file1 = new File(sSettingFile);
      	  	if(file1.exists())
      	  	{
      	  		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				// db.parse sits outside the inner try, so a malformed DB_TYPE.xml throws through
				// the outer catch instead of falling back.
				Document doc = db.parse(sSettingFile);
				
				try
				{
					String sDB_TYPE = doc.getElementsByTagName("DB_TYPE").item(0).getFirstChild().getNodeValue();
					// A missing element or non-numeric text is logged, and the lookup falls
					// through to the base-path file.
					iDB_TYPE = Integer.parseInt(sDB_TYPE);
					return iDB_TYPE;
				}
				catch(java.lang.Exception exx)
				{
					sMessage = "fGetDBTYPE() " + exx;
					CLog.fLog(sMessage);
				}
      	  	}
      	  	
      	    sSettingFile = fGetBasePath() + "DB_TYPE.xml";
			
	        CLog.fLogDebug("sSettingFile =" + sSettingFile );
	        
	        File file2 = new File(sSettingFile);
      	  	if(file2.exists())
      	  	{
      	  		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(sSettingFile);
				
				try
				{
					String sDB_TYPE = doc.getElementsByTagName("DB_TYPE").item(0).getFirstChild().getNodeValue();
					iDB_TYPE = Integer.parseInt(sDB_TYPE);
					return iDB_TYPE;
				}
				catch(java.lang.Exception exx)
				{
					sMessage = "fGetDBTYPE() " + exx;
					CLog.fLog(sMessage);
					// A bad value in the base-path file is logged and yields 0, so this overload
					// returns 0 rather than throwing for bad contents.
					return iDB_TYPE;
				}
      	  	}
      	  	
      	    return iDB_TYPE;
      	  	
		} 
		catch (java.lang.Exception ex) 
		{
			sMessage = "CSetting.fGetDBTYPE() " + ex;
			CLog.fLog(sMessage);
			throw ex;
		} 
		
	}
	
	/**
	 * Same two-step lookup, but the first file is CGlobal.m_BASE_PATH + sHome_Name +
	 * "/DB_TYPE.xml", and a bad value in either file is rethrown instead of being skipped.
	 */
	public int fGetDBTYPE(String sHome_Name) throws java.lang.Exception 
	{
		String sMessage = "";
		int iDB_TYPE = 0;
		try 
		{
			String sSettingFile = CGlobal.m_BASE_PATH + sHome_Name + "/DB_TYPE.xml";			
	        
	        CLog.fLogDebug("sSettingFile =" + sSettingFile );
	        
	        File file1 = new File(sSettingFile);
      	  	// A missing home-specific file is not an error; control falls through to the base-path
      	  	// file.
      	  	if(!file1.exists())
      	  	{
      	  		
      	  	}
      	  	else
      	  	{
      	  		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(sSettingFile);
				
				try
				{
					String sDB_TYPE = doc.getElementsByTagName("DB_TYPE").item(0).getFirstChild().getNodeValue();
					iDB_TYPE = Integer.parseInt(sDB_TYPE);
					return iDB_TYPE;
				}
				catch(java.lang.Exception exx)
				{
					sMessage = "fGetDBTYPE() " + exx;
					CLog.fLog(sMessage);
					// The rethrown exception is caught by the outer catch, so it is logged twice
					// before reaching the caller.
					throw exx;
				}
				
      	  	}
      	  	
      	    sSettingFile = fGetBasePath() + "DB_TYPE.xml";
			
	        CLog.fLogDebug("sSettingFile =" + sSettingFile );
	        
	        File file2 = new File(sSettingFile);
      	  	if(file2.exists())
      	  	{
      	  		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(sSettingFile);
				
				try
				{
					String sDB_TYPE = doc.getElementsByTagName("DB_TYPE").item(0).getFirstChild().getNodeValue();
					iDB_TYPE = Integer.parseInt(sDB_TYPE);
					return iDB_TYPE;
				}
				catch(java.lang.Exception exx)
				{
					sMessage = "fGetDBTYPE() " + exx;
					CLog.fLog(sMessage);
					throw exx;
				}
      	  	}
      	  	
      	    // Reached only when neither file exists.
      	    return iDB_TYPE;
      	  	
		} 
		catch (java.lang.Exception ex) 
		{
			sMessage = "CSetting.fGetDBTYPE() " + ex;
			CLog.fLog(sMessage);
			throw ex;
		} 
		
	}
	
	public String fGetClassPath() throws java.lang.Exception
	{		
		String strClassName = CSetting.class.getName();
		// Keeps only the simple name after the last dot, "CSetting", because getResource below
		// resolves names relative to this class's package.
		String strClassFileName = strClassName.substring(strClassName.lastIndexOf(".") + 1, strClassName.length());

		URL url = null;
		
		// Yields the URL of this class's own .class file, the anchor from which every directory
		// path in this class is derived.
		url = CSetting.class.getResource(strClassFileName + ".class");

		// drop the URL scheme part up to the first '/'
		String strURL = url.toString();
		// A file URL such as "file:/opt/app/classes/com/bririren/trans/CSetting.class" becomes
		// "opt/app/classes/...". A colon after index 0 (as in "C:/...") is taken as a Windows
		// drive, and the path is kept without a leading slash. Otherwise "/" is put back.
		strURL = strURL.substring(strURL.indexOf('/') + 1);
		
		boolean isWin = false;
		int index = strURL.indexOf(":");

		if (index > 0)
		{
			isWin = true;
		}

		if (!isWin)
		{
			return "/" + strURL;
		}

		return strURL;

	}
		
	public String fGetTransPath() throws java.lang.Exception
	{		
	   String sClassPath = fGetClassPath();
	   // Throws StringIndexOutOfBoundsException if the class path does not contain the package
	   // path, because indexOf returns -1. Example:
	   // "/opt/app/trans/classes/com/bririren/trans/CSetting.class" gives "/opt/app/trans/".
	   int iPosition = sClassPath.indexOf("/com/bririren/trans/CSetting.class");
	   String sPath = sClassPath.substring(0,iPosition);
	   // Cutting at the last "/" and keeping it (iPosition+1) drops the class-root directory and
	   // leaves a trailing slash, so a file name can be appended directly.
	   iPosition = sPath.lastIndexOf("/");	  
	   sPath = sPath.substring(0,iPosition+1);
	   return sPath;
	}
	
	/**
	 * Goes one directory above fGetTransPath and keeps the trailing slash. Example:
	 * "/opt/app/trans/classes/com/bririren/trans/CSetting.class" gives "/opt/app/".
	 */
	public String fGetHomePath() throws java.lang.Exception
	{		
	   String sClassPath = fGetClassPath();
	   int iPosition = sClassPath.indexOf("/com/bririren/trans/CSetting.class");
	   // Fails the same way as fGetTransPath when the class path does not contain the package
	   // path.
	   String sPath = sClassPath.substring(0,iPosition);
	   
	   iPosition = sPath.lastIndexOf("/");
	   // The first cut drops the class-root directory without its slash; the second cut below
	   // keeps the slash of the next level up.
	   sPath = sPath.substring(0,iPosition);
	   
	   iPosition = sPath.lastIndexOf("/");
	   
	   sPath = sPath.substring(0,iPosition+1);
	   return sPath;
	}
	
	/**
	 * Climbs three directories above the package path:
	 * "/opt/app/trans/classes/com/bririren/trans/CSetting.class" gives "/opt/". fGetDBTYPE uses it
	 * as the fallback location.
	 */
	public String fGetBasePath() throws java.lang.Exception
	{		
	   String sClassPath = fGetClassPath();
	   int iPosition = sClassPath.indexOf("/com/bririren/trans/CSetting.class");
	   String sPath = sClassPath.substring(0,iPosition);
	   
	   iPosition = sPath.lastIndexOf("/");
	   sPath = sPath.substring(0,iPosition);
	   
	   iPosition = sPath.lastIndexOf("/");
	   sPath = sPath.substring(0,iPosition);
	   
	   iPosition = sPath.lastIndexOf("/");
	   
	   sPath = sPath.substring(0,iPosition+1);
	   return sPath;
	}
	
	//GET ALL SETTING FROM DATABASE
	public boolean fGetSettingDB(String sHome) throws java.lang.Exception 
	{
		String sMessage = "";
		CDatabase cdatabase = null;
		Connection Conn = null;  
        Statement stmt = null;
        ResultSet rst = null;
        try
        {

        	String sSQL = "";
        	
        	cdatabase = new CDatabase();
        	// The connection is chosen by the home name the caller passes, so different homes read
        	// different settings tables.
        	Conn = cdatabase.fGetConnect(sHome);  
        	// One Statement serves every query below; each ResultSet is closed before the next
        	// executeQuery reuses the statement.
        	stmt=Conn.createStatement();
        	
        	if(rst != null)
			{
				rst.close();
				rst = null;
			}
        	
        	sSQL = " select * " +
				    		" from EP_SYS_SETTING " +
				    		" where SET_ID = 'EPCLOUD_DBID'";
			rst = stmt.executeQuery(sSQL);
			// Only the first matching row is read; when there is no row, m_DB_ID_DB keeps its
			// previous value instead of being cleared, and the URL settings below behave the same
			// way.
			if(rst.next())
			{
				String sSET_STRING = rst.getString("SET_STRING");
				if(sSET_STRING == null)
				{
					m_DB_ID_DB = "";
				}
				else
				{
					m_DB_ID_DB = sSET_STRING.trim();
				}
			}
        	
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
        	
			sSQL = " select * " +
		    		" from EP_SYS_SETTING " +
		    		" where SET_ID = 'EPCLOUD_AP_URL'";
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				String sSET_STRING = rst.getString("SET_STRING");
				if(sSET_STRING == null)
				{
					m_EPB_URL_DB = "";
				}
				else
				{
					m_EPB_URL_DB = sSET_STRING.trim();
				}
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
        	
			sSQL = " select * " +
		    		" from EP_SYS_SETTING " +
		    		" where SET_ID = 'EPCLOUD_TRANS_URL'";
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				String sSET_STRING = rst.getString("SET_STRING");
				if(sSET_STRING == null)
				{
					m_TRANS_URL_DB = "";
				}
				else
				{
					m_TRANS_URL_DB = sSET_STRING.trim();
				}
				
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
			
			//EPCLOUD_FILE_URL
			sSQL = " select * " +
	    		" from EP_SYS_SETTING " +
	    		" where SET_ID = 'EPCLOUD_FILE_URL'";
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				String sSET_STRING = rst.getString("SET_STRING");
				if(sSET_STRING == null)
				{
					m_EPCLOUD_FILE_URL = "";
				}
				else
				{
					m_EPCLOUD_FILE_URL = sSET_STRING.trim();
				}
				
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
			
			//m_BIG_VER_NUM
        	sSQL = " select * "+
				    		" from EP_VERSION";
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				m_EP_VER_NUM = rst.getString("EP_VER_NUM");
				if(m_EP_VER_NUM == null)
				{
					m_EP_VER_NUM = "1";
				}
				
				// getInt returns 0 for a SQL NULL, so a null EP_VER_NUM gives m_EP_VER_NUM "1" but
				// m_BIG_VER_NUM 0.
				m_BIG_VER_NUM = rst.getInt("EP_VER_NUM");
				
				try
				{
					// A table without SMALL_VER_NUM makes getInt throw, which is read as version
					// 0.
					m_SMALL_VER_NUM = rst.getInt("SMALL_VER_NUM");
				}
				catch(java.lang.Exception eexx)
				{
					m_SMALL_VER_NUM = 0;
				}
				try
				{
					// If CURR_VER_NUM is absent, the big version is scaled by 100, e.g. EP_VER_NUM
					// 5 becomes 500, and m_CURR_VER_NUM keeps its earlier value (0 on a new
					// object).
					m_CURR_VER_NUM = rst.getInt("CURR_VER_NUM");
				}
				catch(java.lang.Exception eexx)
				{
					//for system without "CURR_VER_NUM"
					m_BIG_VER_NUM = m_BIG_VER_NUM * 100;					
				}
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}

			// Defaulted before the query, so a missing DELETEPOSDATA row yields "N", unlike the
			// URL settings above.
			m_DELETEPOSDATA = "N";
			
        	sSQL = " select * "+
				    		" from EP_SYS_SETTING " +
        		 " where SET_ID = 'DELETEPOSDATA'" ;
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				String sSET_STRING = rst.getString("SET_STRING");
				if ( sSET_STRING == null )
				{
					m_DELETEPOSDATA = "N";
				}
				else
				{
					m_DELETEPOSDATA = sSET_STRING.trim();
				}
			}
			
			CLog.fLogDebug("m_DELETEPOSDATA = " + m_DELETEPOSDATA);
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
			
        	sSQL = " select * " +
	    		" from SYS_SITE";
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				// SITE_NUM is read as an int and turned back into text, so a stored "007" becomes
				// "7".
				m_SITE_NUM = Integer.toString(rst.getInt("SITE_NUM"));
				
				m_MAC_KEY = rst.getString("MAC_KEY");
				if(m_MAC_KEY == null)
				{
					m_MAC_KEY = "";
				}
			}
			
			//TIMER_SETTING_TRANS
			m_TIMER_TRANS = CGlobal.m_Timer_Setting_Trans;
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
        	
			sSQL = " select * " +
		    		" from EP_SYS_SETTING " +
		    		" where SET_ID = 'CWS_TIMER'";
			rst = stmt.executeQuery(sSQL);
			if(rst.next())
			{
				String sSET_STRING = rst.getString("SET_STRING");
				if ( sSET_STRING == null || sSET_STRING.equals("") )
				{
					m_TIMER_TRANS = CGlobal.m_Timer_Setting_Trans;
				}
				else
				{
					try
					{
						// "30" gives 30; text such as "30s" fails to parse, is logged, and leaves
						// the CGlobal default from above.
						m_TIMER_TRANS = Integer.parseInt(sSET_STRING);
					}
					catch(java.lang.Exception ex)
					{
						sMessage = "CSetting.fGetSettingDB() " + ex;
						CLog.fLog(sMessage);
						
					}
				}
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
			
			sSQL = " select * " +
		    		" from EP_SYS_SETTING" +
		    		" where SET_ID = 'LOGUPLOAD'";
			rst = stmt.executeQuery(sSQL);
			if(!rst.next())
			{
				m_Upload_Log_Flg = false;
			}
			else
			{	
				String sSET_STRING = rst.getString("SET_STRING");
				// Anything other than null, empty or exactly "N" turns log upload on; "n", "0" and
				// "false" all give true.
				if(sSET_STRING == null || sSET_STRING.equals("") || sSET_STRING.equals("N"))
				{
					m_Upload_Log_Flg = false;
				}
				else
				{
					m_Upload_Log_Flg = true;
				}
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
			
			sSQL = " select * " +
		    		" from EP_SYS_SETTING" +
		    		" where SET_ID = 'EPCLOUD_FLG'";
			rst = stmt.executeQuery(sSQL);
			if(!rst.next())
			{
				m_Patch_Download_ASP_FLG = false;
			}
			else
			{	
				String sSET_STRING = rst.getString("SET_STRING");
				// Same rule as LOGUPLOAD: any value except null, empty or "N" enables the flag.
				if(sSET_STRING == null || sSET_STRING.equals("") || sSET_STRING.equals("N"))
				{
					m_Patch_Download_ASP_FLG = false;
				}
				else
				{
					m_Patch_Download_ASP_FLG = true;
				}
			}
			
			if(rst != null)
			{
				rst.close();
				rst = null;
			}
			
			sSQL = " select * " +
		    		" from EP_SYS_SETTING" +
		    		" where SET_ID = 'EPCLOUD_SITE'";
			rst = stmt.executeQuery(sSQL);
			if(!rst.next())
			{
				m_Patch_Download_URL_ASP = "";
			}
			else
			{	
				String sSET_STRING = rst.getString("SET_STRING");
				if(sSET_STRING == null)
				{
					sSET_STRING = "";
				}
				// Unlike the flags, a missing or null EPCLOUD_SITE gives an empty URL rather than
				// keeping an old one.
				m_Patch_Download_URL_ASP = sSET_STRING.trim();
			}
			
        } 
        catch (java.lang.Exception ex) 
        {
        	// Any database error stops the remaining queries; fields set before the failure keep
        	// their new values.
        	sMessage = "CSetting.fGetSettingDB() " + ex;
        	CLog.fLog(sMessage);
        	throw ex;
        }
        finally
        {
        	// Errors while closing are swallowed so they cannot hide an exception thrown from the
        	// try block.
        	try
    		{
    			if(stmt != null)
    			{
    				stmt.close();
    				stmt = null;
    			}
    			
    			if(Conn != null)
    			{
    				Conn.close();
    				Conn = null;
    			}
    			
    			if(rst != null)
    			{
    				rst.close();
    				rst = null;
    			}
            	
    		}
        	catch (java.lang.Exception ex) 
    		{

    		}
        }
        
		// As with fGetSettingXML, success is always true and failure comes only as an exception.
		return true;
	}
	

	/**
	 * Keeps only the host and port of sTrans_URL and builds a patch-folder URL on them, which is
	 * "/EPB_PATCHS_TEST/" when bInternal is set and "/EPB_PATCHS/" otherwise.
	 */
	public String fGet_Patch_URL(String sTrans_URL, boolean bInternal) throws java.lang.Exception
	{
		String sIP = "";
		String sPort = "";
		
		// host and port start after "http://"
		int iPosition = sTrans_URL.indexOf("/",7);
		if ( iPosition <= 0 )
		{
			return "";
		}
	
		String sIPAndPort = sTrans_URL.substring(7, iPosition);
		
		iPosition = sIPAndPort.indexOf(":");
		if ( iPosition <= 0 )
		{
			sIP = sIPAndPort;				
			sPort = "80";
		}
		else
		{
			sIP = sIPAndPort.substring(0,iPosition);
			// Everything after the first colon is taken as the port text, without checking that it
			// is numeric.
			sPort = sIPAndPort.substring(iPosition+1);
		}
		
		String sURL = "";
		
		if(bInternal)
		{
			sURL = "http://" + sIP + ":" + sPort + "/EPB_PATCHS_TEST/";
		}
		else
		{
			sURL = "http://" + sIP + ":" + sPort + "/EPB_PATCHS/"; 
		}
		
		return sURL;
	}
	
	
	public String fGet_Home_URL(String sTrans_URL) throws java.lang.Exception
	{
		int iPosition = sTrans_URL.indexOf("EPB_TRANS?wsdl");
		String sHome_URL = sTrans_URL.substring(0, iPosition);
		return sHome_URL;				
	}
  
	/**
	 * Runs fGet_Patch_URL on a sample service URL and prints the result, which here is the
	 * sample's host and port followed by "/EPB_PATCHS/".
	 */
	public static void main(String[] args) {
		try {
			CSetting csetting = new CSetting();

			String sURL = "http://203.0.113.10:4474/EPB_TRANS_EPB/EPB_TRANSService?wsdl";
			String sReturn = csetting.fGet_Patch_URL(sURL, false);
			System.out.println("sReturn=" + sReturn);
		}
		catch (java.lang.Exception ex) {
			System.out.println(ex);
		}
	}
}
