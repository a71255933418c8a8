/*
 * Moves locally queued record changes to a remote transfer service in three phases driven by
 * fUpload. Queue entries with status 'A' are re-keyed first: negative temporary keys are swapped
 * for keys fetched from the service, and the entry becomes 'P'. Each 'P' entry is then expanded by
 * fQueueToTransBuf into task, group and record rows in the SYS_TRANS_UP_*_BUF tables, using the
 * column lists and select statements built by the fGetTABLE_Information variants. Finally each
 * buffered task is serialized as compressed cached row sets and sent by fUpload_Group and
 * fUpload_Task. All steps share the single connection CGlobal.m_Conn_Trans and commit or roll back
 * once per queue entry, group or task.
 */
package com.bririren.trans;

import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;
import com.sun.rowset.CachedRowSetImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * Has no fields of its own; every method reads and writes shared state in CGlobal, above all the
 * connection m_Conn_Trans, the database kind m_DB_TYPE and the service port m_Port_Trans.
 */
public class CUpload_Client {

	public CUpload_Client() {
	}

	/**
	 * Runs the three phases in a fixed order: re-key 'A' entries, buffer 'P' entries, then upload
	 * buffered tasks. Each loop re-queries for the smallest remaining key after every row, so it
	 * ends only when a processed row has left the queried set. Returns false on the first helper
	 * that reports failure or throws, and true once all three loops find nothing left.
	 */
	public boolean fUpload() {
		Statement stmt = null;
		ResultSet rst = null;
		String sTASK_KEY = "";
		String sMessage = "";
		String sSQL = "";
		
		try {
			boolean bFind;
			
			// One statement serves all three loops; rst is closed before every re-query because a
			// JDBC statement keeps only one open result set.
			stmt = CGlobal.m_Conn_Trans.createStatement();
			bFind = true;
			// For m_DB_TYPE 0 and 1 the row is locked with "for update nowait", so a row another
			// session holds makes the query fail at once instead of waiting; type 2 runs the same
			// query without a locking clause.
			switch (CGlobal.m_DB_TYPE) {
			case 0:
				sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = (select min(REC_KEY) from SYS_TRANS_QUEUE_MAS where status = 'A' )  for update nowait";		
				break;
			case 1:
				sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = (select min(REC_KEY) from SYS_TRANS_QUEUE_MAS where status = 'A' )  for update nowait";
				break;
			case 2:
				sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = (select min(REC_KEY) from SYS_TRANS_QUEUE_MAS where status = 'A' )";
				break;
			}
			
			// The loop ends because fGetREC_KEY commits status 'P' for the row it handles, so the
			// next min(REC_KEY) with status 'A' moves on. fGetREC_KEY either returns true or
			// throws, so a failure here always lands in the catch below.
			while (bFind) {
				if (rst != null) {
					rst.close();
					rst = null;
				}
				CLog.fLogDebug(sSQL);
				rst = stmt.executeQuery(sSQL);
				if (rst.next()) {
					CGlobal.fSetTimestamp(1);
					String sREC_KEY = rst.getString("REC_KEY");
									
					if (!fGetREC_KEY(sREC_KEY)) {
						return false;
					}
				} else {
					bFind = false;
				}
			}
			
			// Second phase picks entries in status 'P', which includes every entry the first loop
			// has just re-keyed.
			switch (CGlobal.m_DB_TYPE) {
			case 0:
				sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = (select min(REC_KEY) from SYS_TRANS_QUEUE_MAS where status = 'P' )  for update nowait";
				break;
			case 1:
				sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = (select min(REC_KEY) from SYS_TRANS_QUEUE_MAS where status = 'P' )  for update nowait";
				break;
			case 2:
				sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = (select min(REC_KEY) from SYS_TRANS_QUEUE_MAS where status = 'P' )";
				break;
			}
			
			bFind = true;
			// fQueueToTransBuf deletes the SYS_TRANS_QUEUE_MAS row when it succeeds, which is what
			// lets min(REC_KEY) advance; a false return stops the whole run with the entry still
			// queued.
			while (bFind) {
				if (rst != null) {
					rst.close();
					rst = null;
				}
				CLog.fLogDebug(sSQL);
				rst = stmt.executeQuery(sSQL);
				if (rst.next()) {
					CGlobal.fSetTimestamp(1);
					String sREC_KEY = rst.getString("REC_KEY");
					
					sMessage = "Begin to fQueueToTransBuf() REC_KEY=" + sREC_KEY;
					CLog.fLogDebug(sMessage);
					if (!fQueueToTransBuf(sREC_KEY)) return false;
				} else {
					bFind  = false;
				}
			}

			// Third phase takes buffered tasks in TASK_KEY order with no lock; fUpload_Task
			// deletes the task row after a successful upload, so the next query finds the next
			// task.
			sSQL = "select * from SYS_TRANS_UP_TASK_BUF where TASK_KEY = (select min(TASK_KEY) from SYS_TRANS_UP_TASK_BUF)";
			bFind = true;
			while (bFind) {
				if (rst != null) {
					rst.close();
					rst = null;
				}
				CLog.fLogDebug(sSQL);
				rst = stmt.executeQuery(sSQL);
				if (rst.next()) {
					CGlobal.fSetTimestamp(1);
					sTASK_KEY = rst.getString("TASK_KEY");
					int iGROUP_NUM = rst.getInt("GROUP_NUM");
					String sDEL_AFT_TRANS = rst.getString("DEL_AFT_TRANS");
					// A NULL DEL_AFT_TRANS becomes "N", so fUpload_Task deletes source rows only
					// when the column holds exactly "Y".
					if (sDEL_AFT_TRANS == null) {
						sDEL_AFT_TRANS = "N";
					}
					String sREC_TABLE_REF = rst.getString("REC_TABLE_REF");
					String sREC_KEY_REF   = rst.getString("REC_KEY_REF");
					
					CLog.fLogDebug("sREC_TABLE_REF = " + sREC_TABLE_REF);
					CLog.fLogDebug("sREC_KEY_REF = " + sREC_KEY_REF);
					
					sMessage = "Begin to upload TASK_KEY=" + sTASK_KEY;
					CLog.fLogDebug(sMessage);
					
					//1: whole task at once, 2: groups are uploaded first
					int iType = 1;
					
					// GROUP_NUM is written by fQueueToTransBuf as the count of group rows for the
					// task. With 1 group the task goes up whole as type 1; with, say, 3 groups
					// each group is sent on its own by fUpload_Group first and the task follows as
					// type 2.
					if (iGROUP_NUM > 1) {
						iType = 2;
					} else {
						iType = 1;
					}
					if (iType == 2) {
						if (!fUpload_Group(sTASK_KEY)) return false;
					}
					if (!fUpload_Task(sTASK_KEY,iType,sDEL_AFT_TRANS,sREC_TABLE_REF,sREC_KEY_REF)) return false;
					
					sMessage = "End upload TASK_KEY=" + sTASK_KEY;
					CLog.fLogDebug(sMessage);
				} else {
					bFind = false;
				}
			}
			
			return true;
		} catch (java.lang.Exception ex) {
			sMessage = "CUpload_Client.fUpload() " + ex.toString() + "\r\n" + sSQL;
			CLog.fLog(sMessage);
			return false;
		} finally {
			try {
				// Rolls back on every exit, so uncommitted work from a failed step is discarded
				// and row locks from "for update nowait" are released; work already committed by
				// the helpers stays.
				CGlobal.m_Conn_Trans.rollback();
			} catch (java.lang.Exception ex) {
			}
			try {
				if (rst != null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
	}
	
	/**
	 * Chooses a column-list builder by m_DB_TYPE: 0 PostgreSQL catalog, 1 Oracle catalog, 2 JDBC
	 * result-set metadata. Any other value falls through to the PostgreSQL builder.
	 */
	public String[] fGetTABLE_Information(String sTable_Name) throws Exception{
		try{
			
			switch (CGlobal.m_DB_TYPE) {
			case 0:
				return fGetTABLE_InformationPostgresql(sTable_Name);
			case 1:
				return fGetTABLE_InformationOracle(sTable_Name);
			case 2:
				return fGetTABLE_Information_Normal(sTable_Name);
			}
			return  fGetTABLE_InformationPostgresql(sTable_Name);
		} catch (Exception ex){
			throw ex;
		}
	}
	/**
	 * Returns three strings for one table. [0] is the comma-joined column descriptors
	 * "type,N,name" in table order; [1] is a full select giving REC_KEY, DATA (every column as
	 * text, joined by m_Split2) and UNQ_DATA; [2] is the raw UNQ_COL from ep_syn_table or "".
	 * fQueueToTransBuf appends a where clause to [1] and treats an empty [0] as an unknown table.
	 */
	public String[] fGetTABLE_InformationPostgresql(String sTable_Name) throws Exception {
		Statement stmt = null;
		ResultSet rst = null;
		String[] sReturn = new String[3];
		sReturn[0] = "";
		sReturn[1] = "";
		sReturn[2] = "";
		
		String sSQL = "";
		
		try {
			stmt = CGlobal.m_Conn_Trans.createStatement();

			if (rst !=null) {
				rst.close();
				rst = null;
			}
			// ep_syn_table is looked up by the upper-cased table name; with no row or a NULL or
			// empty UNQ_COL, [2] stays "" and UNQ_DATA becomes the literal ''.
			sSQL = "select UNQ_COL from ep_syn_table where table_name = '" + sTable_Name.toUpperCase() + "'";
			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				String sUNQ_COL = rst.getString("UNQ_COL");
				if ((sUNQ_COL == null) || (sUNQ_COL.equals(""))) {
					sReturn[2] = "";
				}
				else {
					sReturn[2] = sUNQ_COL;
				}
			}
			
			String sUNQ_COL_VALUE = "";
			
			if (!sReturn[2].equals("")) {
				// UNQ_COL holds comma-separated triples of type, unused middle value and column
				// name. "N,N,REC_KEY,C,N,CODE" splits into 6 parts, so iCount is 2 and the fields
				// are REC_KEY (type N) and CODE (type C); a trailing incomplete triple is dropped
				// by the integer division.
				String[] sField_Infor = sReturn[2].split(",");
				
				int iCount = sField_Infor.length / 3;
				
				for (int i = 0; i < iCount; i ++ ){
					String sField_Type = sField_Infor[i * 3];
					String sField_Name = sField_Infor[i * 3 + 2];
					
					String sSQL_Temp = "";
					
					// Each part is wrapped in COALESCE because in PostgreSQL concatenating a NULL
					// with || yields NULL, which would blank the whole UNQ_DATA value.
					if (sField_Type.equals("N")) {
						sSQL_Temp = "COALESCE(cast(" + sField_Name + " as varchar),'')";
					}
					else if (sField_Type.equals("D")) {
						sSQL_Temp = "COALESCE(to_char(" + sField_Name + ",'YYYY-MM-DD HH24:MI:SS'),'')";
					}
					else {
						sSQL_Temp = "COALESCE(" + sField_Name + ",'')";
					}
					
					if (sUNQ_COL_VALUE.equals("")) {
						sUNQ_COL_VALUE = sSQL_Temp;
					}
					else {
						// Parts are joined in SQL with the m_Split2 text as a quoted literal, so
						// the receiving side can split UNQ_DATA on that same separator.
						sUNQ_COL_VALUE = sUNQ_COL_VALUE + "||'" + CGlobal.m_Split2 + "'||" + sSQL_Temp;
					}
				}
			}
			
			
			if (rst !=null) {
				rst.close();
				rst = null;
			}
			// Reads column names and type ids from the PostgreSQL catalog for the lower-cased
			// table name; attributes whose attstattarget is 0 are left out.
			sSQL = "select pg_attribute.attname as NAME,pg_attribute.atttypid as TYPE from pg_attribute left JOIN pg_class on (pg_class.oid=pg_attribute.attrelid) where pg_attribute.attstattarget<>0 and lower(pg_class.relname)='" + sTable_Name.toLowerCase() + "'";
			rst = stmt.executeQuery(sSQL);
			
			boolean bFirst = true;
			
			while (rst.next()) {
				String sField_Temp = "";
				String sSQL_Temp = "";
				
				String sNAME = rst.getString("NAME");
				
				// For POSLINE these four columns are skipped entirely, so they appear in neither
				// the descriptors nor DATA.
				if (sTable_Name.toUpperCase().equals("POSLINE") && (sNAME.toUpperCase().equals("ACC_REC_KEY") ||
																							   sNAME.toUpperCase().equals("STK_REC_KEY") ||
																							   sNAME.toUpperCase().equals("RTN_QTY") ||
																							   sNAME.toUpperCase().equals("COST_PRICE"))) {
					continue;
				}
				
				int iTYPE = rst.getInt("TYPE");
				
				// Picks the descriptor letter C, N or D from the listed atttypid values; any id
				// not listed is treated as C.
				switch (iTYPE) {
				case 18:
				case 25:
				case 1042:
				case 1043:
					sField_Temp = "C,N," + sNAME;
					break;
				case 20:
				case 21:
				case 23:
				case 700:
				case 701:
				case 790:
				case 1700:
					sField_Temp = "N,N," + sNAME;
					break;
				case 1082:
				case 1083:
				case 1114:
				case 1184:
					sField_Temp = "D,N," + sNAME;
					break;
				default:
					sField_Temp = "C,N," + sNAME;
					break;
				}
				
				// Builds the per-column text expression: the D ids are formatted as 'YYYY-MM-DD
				// HH24:MI:SS', every other id is cast to varchar, and COALESCE turns NULL into ''
				// for the same reason as above.
				switch (iTYPE) {
				case 20:
				case 21:
				case 23:
				case 700:
				case 790:
				case 1700:
					sSQL_Temp = "COALESCE(cast(" + sNAME + " as varchar),'')";
					break;
				case 1082:
				case 1083:
				case 1114:
				case 1184:
					sSQL_Temp = "COALESCE(to_char(" + sNAME + ",'YYYY-MM-DD HH24:MI:SS'),'')";
					break;
				default:
					sSQL_Temp = "COALESCE(cast(" + sNAME + " as varchar),'')";
					break;
				}
				
				// bFirst avoids a leading separator. Both strings grow in the same column order,
				// so the n-th value in DATA always matches the n-th descriptor in [0].
				if (bFirst) {
					sReturn[0] = sField_Temp;
					sReturn[1] = sSQL_Temp;
				}
				else {
					sReturn[0] = sReturn[0] + "," + sField_Temp;
					sReturn[1] = sReturn[1] + "||'" + CGlobal.m_Split2 + "'||" + sSQL_Temp;
				}
				
				bFirst = false;
			}
			
			
			
			// Keeps the select valid when no unique columns are configured: UNQ_DATA then comes
			// out as the empty literal ''.
			if (sUNQ_COL_VALUE.equals("")) {
				sUNQ_COL_VALUE = "''";
			}
			
			// With a char column A and a date column B this gives "select REC_KEY,COALESCE(cast(A
			// as varchar),'')||'<sep>'||COALESCE(to_char(B,...),'') as DATA,'' as UNQ_DATA from
			// T". The table must have a REC_KEY column for the query to run.
			sReturn[1] = "select REC_KEY," + sReturn[1] + " as DATA," + sUNQ_COL_VALUE + " as UNQ_DATA from " + sTable_Name;
		} catch (java.lang.Exception ex) {
			// Rolls back the shared connection before rethrowing, so the caller's open transaction
			// is discarded too.
			CGlobal.m_Conn_Trans.rollback();
			String sMessage ="CUpload_Client.fGetTABLE_Information() " + "sTable_Name=" + sTable_Name + "\r\n" + ex.toString();
			CLog.fLog(sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
		return sReturn;
	}
	
	
	/**
	 * Same contract as the PostgreSQL builder, read from Oracle's user_tab_columns. Values are
	 * concatenated without COALESCE; Oracle treats a NULL operand of || as an empty string, so one
	 * NULL column does not blank DATA.
	 */
	public String[] fGetTABLE_InformationOracle(String sTable_Name) throws Exception {
		Statement stmt = null;
		ResultSet rst = null;
		String[] sReturn = new String[3];
		sReturn[0] = "";
		sReturn[1] = "";
		sReturn[2] = "";

		String sSQL = "";
		
		try {
			stmt = CGlobal.m_Conn_Trans.createStatement();

			if (rst !=null) {
				rst.close();
				rst = null;
			}
			sSQL = "select UNQ_COL from ep_syn_table where table_name = '" + sTable_Name.toUpperCase() + "'";
			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				String sUNQ_COL = rst.getString("UNQ_COL");
				if ((sUNQ_COL == null) || (sUNQ_COL.equals(""))) {
					sReturn[2] = "";
				}
				else {
					sReturn[2] = sUNQ_COL;
				}
			}
			
			String sUNQ_COL_VALUE = "";
			
			// Same triple parsing as the PostgreSQL builder; only D fields are converted with
			// to_char, N and C fields are used as they are.
			if (!sReturn[2].equals("")) {
				String[] sField_Infor = sReturn[2].split(",");
				
				int iCount = sField_Infor.length / 3;
				
				for (int i = 0; i < iCount; i ++ ){
					String sField_Type = sField_Infor[i * 3];
					String sField_Name = sField_Infor[i * 3 + 2];
					
					String sSQL_Temp = "";
					
					if (sField_Type.equals("N")) {
						sSQL_Temp = sField_Name;
					}
					else if (sField_Type.equals("D")) {
						sSQL_Temp = "to_char(" + sField_Name + ",'YYYY-MM-DD HH24:MI:SS')";
					}
					else {
						sSQL_Temp = sField_Name;
					}
					
					if (sUNQ_COL_VALUE.equals("")) {
						sUNQ_COL_VALUE = sSQL_Temp;
					}
					else {
						sUNQ_COL_VALUE = sUNQ_COL_VALUE + "||'" + CGlobal.m_Split2 + "'||" + sSQL_Temp;
					}
				}
			}
			
			
			if (rst !=null) {
				rst.close();
				rst = null;
			}
			// Matches TABLE_NAME exactly as passed; fQueueToTransBuf passes an upper-cased name.
			sSQL = "select COLUMN_NAME ,DATA_TYPE  from user_tab_columns  where TABLE_NAME= '" + sTable_Name + "'";
			rst = stmt.executeQuery(sSQL);
			
			boolean bFirst = true;
			
			while (rst.next()) {
				String sField_Temp = "";
				String sSQL_Temp = "";
				
				String sNAME = rst.getString("COLUMN_NAME");
				
				if (sTable_Name.toUpperCase().equals("POSLINE") && (sNAME.toUpperCase().equals("ACC_REC_KEY") ||
																							   sNAME.toUpperCase().equals("STK_REC_KEY") ||
																							   sNAME.toUpperCase().equals("RTN_QTY") ||
																							   sNAME.toUpperCase().equals("COST_PRICE"))) {
					continue;
				}
				
				String sTYPE = rst.getString("DATA_TYPE");
				
				// Maps Oracle DATA_TYPE names to C, N or D; any other type name, such as a
				// timestamp type, is described as C.
				if (sTYPE.equals("VARCHAR2") || sTYPE.equals("NVARCHAR2") || sTYPE.equals("CHAR") || sTYPE.equals("NCHAR") || sTYPE.equals("CLOB")) {
					sField_Temp = "C,N," + sNAME;
				}
				else if (sTYPE.equals("NUMBER")) {
					sField_Temp = "N,N," + sNAME;
				}
				else if (sTYPE.equals("DATE") ) {
					sField_Temp = "D,N," + sNAME;
				}
				else {
					sField_Temp = "C,N," + sNAME;
				}
				
				// Only DATE columns need conversion here; character and NUMBER columns go into the
				// concatenation directly.
				if (sTYPE.equals("VARCHAR2") || sTYPE.equals("NVARCHAR2") || sTYPE.equals("CHAR") || sTYPE.equals("NCHAR") || sTYPE.equals("CLOB")) {
					sSQL_Temp = sNAME;
				}
				else if (sTYPE.equals("NUMBER")) {
					sSQL_Temp = sNAME;
				}
				else if (sTYPE.equals("DATE") ) {
					sSQL_Temp = "to_char(" + sNAME + ",'YYYY-MM-DD HH24:MI:SS')";
				}
				else {
					sSQL_Temp = sNAME;
				}
				
				
				if (bFirst) {
					sReturn[0] = sField_Temp;
					sReturn[1] = sSQL_Temp;
				}
				else {
					sReturn[0] = sReturn[0] + "," + sField_Temp;
					sReturn[1] = sReturn[1] + "||'" + CGlobal.m_Split2 + "'||" + sSQL_Temp;
				}
				
				bFirst = false;
			}
			
			
			
			if (sUNQ_COL_VALUE.equals("")) {
				sUNQ_COL_VALUE = "''";
			}
			
			sReturn[1] = "select REC_KEY," + sReturn[1] + " as DATA," + sUNQ_COL_VALUE + " as UNQ_DATA from " + sTable_Name;
		} catch (java.lang.Exception ex) {
			CGlobal.m_Conn_Trans.rollback();
			String sMessage ="CUpload_Client.fGetTABLE_Information() " + "sTable_Name=" + sTable_Name + "\r\n" + ex.toString();
			CLog.fLog(sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
		return sReturn;
	}
	
	/**
	 * Same contract as the other builders, but the column list comes from JDBC ResultSetMetaData,
	 * so it does not depend on a particular catalog.
	 */
	public String[] fGetTABLE_Information_Normal(String sTable_Name) throws Exception {
		Statement stmt = null;
		ResultSet rst = null;
		String[] sReturn = new String[3];
		sReturn[0] = "";
		sReturn[1] = "";
		sReturn[2] = "";
		
		String sSQL = "";
		
		try {
			stmt = CGlobal.m_Conn_Trans.createStatement();
			
			if (rst !=null) {
				rst.close();
				rst = null;
			}
			sSQL = "select UNQ_COL from ep_syn_table where table_name = '" + sTable_Name.toUpperCase() + "'";
			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				String sUNQ_COL = rst.getString("UNQ_COL");
				if ((sUNQ_COL == null) || (sUNQ_COL.equals(""))) {
					sReturn[2] = "";
				}
				else {
					sReturn[2] = sUNQ_COL;
				}
			}
			
			String sUNQ_COL_VALUE = "";
			
			if (!sReturn[2].equals("")) {
				String[] sField_Infor = sReturn[2].split(",");
				
				int iCount = sField_Infor.length / 3;
				
				for (int i = 0; i < iCount; i ++ ){
					String sField_Type = sField_Infor[i * 3];
					String sField_Name = sField_Infor[i * 3 + 2];
					
					String sSQL_Temp = "";
					
					if (sField_Type.equals("N")) {
						sSQL_Temp = sField_Name;
					}
					else if (sField_Type.equals("D")) {
						sSQL_Temp = "to_char(" + sField_Name + ",'YYYY-MM-DD HH24:MI:SS')";
					}
					else {
						sSQL_Temp = sField_Name;
					}
					
					if (sUNQ_COL_VALUE.equals("")) {
						sUNQ_COL_VALUE = sSQL_Temp;
					}
					else {
						sUNQ_COL_VALUE = sUNQ_COL_VALUE + "||'" + CGlobal.m_Split2 + "'||" + sSQL_Temp;
					}
				}
			}
			
			
			if (rst !=null) {
				rst.close();
				rst = null;
			}
			// "limit 0,0" returns no rows; the query exists only so that getMetaData can report
			// column names and JDBC types.
			sSQL = "select * from " + sTable_Name + " limit 0,0";
			rst = stmt.executeQuery(sSQL);
			
			ResultSetMetaData rsmd = rst.getMetaData(); 
			
			int colCount = rsmd.getColumnCount();
			
			boolean bFirst = true;
			
			for (int i = 1; i <= colCount; i++ ) {
				String sField_Temp = ""; 
				String sSQL_Temp = "";
				
				String sNAME = rsmd.getColumnName(i);
				int iTYPE = rsmd.getColumnType(i);
				
				// Negated form of the POSLINE exclusion: a column is described unless the table is
				// POSLINE and the column is one of the four listed.
				if (!sTable_Name.toUpperCase().equals("POSLINE") || !(sNAME.toUpperCase().equals("ACC_REC_KEY") ||
																					  sNAME.toUpperCase().equals("STK_REC_KEY") ||
																					  sNAME.toUpperCase().equals("RTN_QTY") ||
																					  sNAME.toUpperCase().equals("COST_PRICE"))) {
					// Maps java.sql.Types to C, N or D. Dates and times use to_char, and any type
					// outside these lists is cast to longvarchar and described as C.
					switch (iTYPE) {
					case Types.NCHAR:
					case Types.NVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
						sField_Temp = "C,N," + sNAME;
						sSQL_Temp = sNAME;
						break;
					case Types.BIGINT:
					case Types.TINYINT:
					case Types.NUMERIC:
					case Types.DECIMAL:
					case Types.INTEGER:
					case Types.SMALLINT:
					case Types.FLOAT:
					case Types.REAL:
					case Types.DOUBLE:
						sField_Temp = "N,N," + sNAME;
						sSQL_Temp = sNAME;
						break;
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
						sField_Temp = "D,N," + sNAME;
						sSQL_Temp = "to_char(" + sNAME + ",'YYYY-MM-DD HH24:MI:SS')";
						break;
					default:
						sField_Temp = "C,N," + sNAME;
						sSQL_Temp = "cast(" + sNAME + " as longvarchar)";
						break;
					}

					if (bFirst) {
						sReturn[0] = sField_Temp;
						sReturn[1] = sSQL_Temp;
					}
					else {
						sReturn[0] = sReturn[0] + "," + sField_Temp;
						sReturn[1] = sReturn[1] + "||'" + CGlobal.m_Split2 + "'||" + sSQL_Temp;
					}
					
					bFirst = false;
				}
			}
			
			if (sUNQ_COL_VALUE.equals("")) {
				sUNQ_COL_VALUE = "''";
			}
			
			sReturn[1] = "select REC_KEY," + sReturn[1] + " as DATA," + sUNQ_COL_VALUE + " as UNQ_DATA from " + sTable_Name;
		} catch (java.lang.Exception ex) {
			CGlobal.m_Conn_Trans.rollback();
			String sMessage ="CUpload_Client.fGetTABLE_Information_Normal() " + "sTable_Name=" + sTable_Name + "\r\n" + ex.toString();
			CLog.fLog(sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
		return sReturn;
	}
	
	/**
	 * Returns a new key as text. Type 0 reads nextval of seq_trn_key and type 1 (or any other type
	 * but 2) reads it from dual; type 2 builds the key locally from the clock.
	 */
	public String fGetSEQ() throws java.lang.Exception {
		Statement stmt = null;
		ResultSet rst = null;
		String sSEQ = "";
		String sMessage = "";
		
		try {
			// Type 2 key: a 17-digit yyyyMMddHHmmssSSS time times 100 plus the counter
			// CGlobal.m_Sequnce. With timestamp T and the counter at 5, the counter becomes 6 and
			// the key is T*100+6. At 99 the counter steps to 100 and is reset to 1, so it cycles
			// through 1 to 99 and only tells apart calls within the same millisecond.
			if (CGlobal.m_DB_TYPE == 2) {
				CGlobal.m_Sequnce ++;
				if (CGlobal.m_Sequnce >= 100) {
					CGlobal.m_Sequnce = 1;
				}
				Date dCur = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				dCur.getTime();
				String sDatetime = format.format(dCur);
				
				long lSEQ = Long.parseLong(sDatetime) * 100 + CGlobal.m_Sequnce;
				return lSEQ+"";
			}
			stmt = CGlobal.m_Conn_Trans.createStatement();
			String sSQL = "";

			
			// Type 0 uses the nextval() function form and every other type reaches here with the
			// "from dual" form.
			if (CGlobal.m_DB_TYPE == 0) {
				sSQL = "select nextval('seq_trn_key') as SEQ";
			}
			else {
				sSQL = "select seq_trn_key.nextval as SEQ from dual";	
			}
			
			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				sSEQ = rst.getString("SEQ");
			}
			else {
				sMessage = "CUpload_Client.fGetSEQ() Error:\r\n" + "Not find this record\r\n" + sSQL;
				CLog.fLog(sMessage);
				java.lang.Exception ex = new java.lang.Exception(sMessage);
				throw ex;
			}
		} catch (java.lang.Exception ex) {
			sMessage = "CUpload_Client.fGetSEQ() " + "Error\r\n" + ex.toString();
			CLog.fLog(sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
		return sSEQ;
	}

	/**
	 * Looks up the REC_KEY_NEW that a negative key received among the SYS_TRANS_QUEUE_DTL rows of
	 * the same queue entry. It must run after fGetREC_KEY has filled REC_KEY_NEW. A missing row or
	 * a NULL value is logged to both logs and thrown, which aborts the whole re-keying
	 * transaction; with several matching rows the first one returned is used.
	 */
	private String fGetREC_KEY_NEW(String sQUEUE_REC_KEY,String sREC_KEY_OLD) throws Exception {
		Statement stmt = null;
		ResultSet rst = null;
		
		try {
			String sReturn = "";
			
			stmt = CGlobal.m_Conn_Trans.createStatement();
			String sSQL = "select REC_KEY_NEW from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD = " + sREC_KEY_OLD;
			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				sReturn = rst.getString("REC_KEY_NEW");
				if (sReturn == null) {
					sReturn = "";
				}
			}
			
			if (sReturn.equals("")) {
				String sMessage = "CUpload_Client.fGetREC_KEY_NEW() " + "sQUEUE_REC_KEY=" + sQUEUE_REC_KEY + "\r\n" + 
												"sREC_KEY_OLD=" + sREC_KEY_OLD + "\r\n" +
												"Can't find this REC_KEY_NEW";
				CLog.fLog(sMessage);
				CLog.fLogUpload(CGlobal.m_Port_Trans,sMessage);
				java.lang.Exception ex = new java.lang.Exception(sMessage);
				throw ex;
			}
			return sReturn;
		}catch (java.lang.Exception ex) {
			String sMessage = "CUpload_Client.fGetREC_KEY_NEW() " + "sQUEUE_REC_KEY=" + sQUEUE_REC_KEY + "\r\n" + 
					"sREC_KEY_OLD=" + sREC_KEY_OLD + "\r\n" + ex.toString();
			
			CLog.fLog(sMessage);
			CLog.fLogUpload(CGlobal.m_Port_Trans,sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
	}
	
	/**
	 * Replaces temporary negative keys of one queue entry with keys issued by the service and
	 * writes them into the queue tables and the real data tables, all in one transaction. Returns
	 * true after committing and status 'P'; otherwise rolls back and rethrows, so it never returns
	 * false.
	 */
	public boolean fGetREC_KEY(String sQUEUE_REC_KEY) throws Exception {
		Statement stmt = null;
		ResultSet rst = null;
		String sSQL = "";
		
		try {
			int iREC_COUNT = 0;
			List lst;
			String sREC_KEY_NEW_Dtl = "";
			CDatabase cdatabase = new CDatabase();
			stmt = CGlobal.m_Conn_Trans.createStatement();
			
			// History copies are taken before any key is changed, so the HIS tables hold the entry
			// as it was queued.
			if (CGlobal.m_Upload_Log_Flg) {
				sSQL = "insert into SYS_TRANS_QUEUE_MAS_HIS select * from SYS_TRANS_QUEUE_MAS where REC_KEY = " + sQUEUE_REC_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				sSQL = "insert into SYS_TRANS_QUEUE_DTL_HIS select * from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				sSQL = "insert into SYS_TRANS_QUEUE_DATA_HIS select * from SYS_TRANS_QUEUE_DATA where MAS_REC_KEY = " + sQUEUE_REC_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				sSQL = "insert into SYS_TRANS_QUEUE_DELETE_HIS select * from SYS_TRANS_QUEUE_DELETE where MAS_REC_KEY = " + sQUEUE_REC_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			}
			
			
			
			// Starts from an identity mapping for every detail row; only rows with a negative
			// REC_KEY_OLD get another key below.
			sSQL = "update SYS_TRANS_QUEUE_DTL set REC_KEY_NEW = REC_KEY_OLD,MAIN_REC_KEY_NEW = MAIN_REC_KEY_OLD,MAS_REC_KEY_NEW = MAS_REC_KEY_OLD where MAS_REC_KEY = " + sQUEUE_REC_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			
			sSQL = "select count(*) as REC_COUNT from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD < 0";
			rst = stmt.executeQuery(sSQL);
			// count(*) always yields exactly one row, so next() is not checked.
			rst.next();
			iREC_COUNT = rst.getInt("REC_COUNT");		
			
			if (iREC_COUNT > 0) {
				// Asks the service for exactly as many keys as there are negative detail keys.
				lst = fGet_Many_REC_KEY_ZIP(iREC_COUNT);
				// Keys are handed out by REC_KEY_OLD descending, so with old keys -1, -2, -3 and a
				// list [k0, k1, k2], -1 gets k0, -2 gets k1 and -3 gets k2. A list shorter than
				// the count makes lst.get throw, which rolls everything back.
				sSQL = "select * from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD < 0 order by REC_KEY_OLD desc";
				rst.close();
				rst = null;
				rst = stmt.executeQuery(sSQL);
				
				int iSEQ = 0;
				while (rst.next()) {
						String sQUEUE_DTL_REC_KEY = rst.getString("REC_KEY");
						
						//update SYS_TRANS_QUEUE_DTL.REC_KEY_NEW
						sSQL = "update SYS_TRANS_QUEUE_DTL set REC_KEY_NEW = " + lst.get(iSEQ) + " where REC_KEY = " + sQUEUE_DTL_REC_KEY;
						cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	

						iSEQ ++;
				}
			}
			
			//manipulate SYS_TRANS_QUEUE_DTL.main_rec_key_new
			sSQL = "select MAIN_REC_KEY_OLD from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and MAIN_REC_KEY_OLD < 0 group by MAIN_REC_KEY_OLD";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			while (rst.next()) {
				String sMAIN_REC_KEY_OLD = rst.getString("MAIN_REC_KEY_OLD");
				sREC_KEY_NEW_Dtl = fGetREC_KEY_NEW(sQUEUE_REC_KEY,sMAIN_REC_KEY_OLD);
				sSQL = "update SYS_TRANS_QUEUE_DTL set MAIN_REC_KEY_NEW = " + sREC_KEY_NEW_Dtl + " WHERE MAIN_REC_KEY_OLD = " + sMAIN_REC_KEY_OLD + " and MAS_REC_KEY = " + sQUEUE_REC_KEY ;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			}
			
			// Resolves negative MAS_REC_KEY_OLD values the same way, from the REC_KEY_NEW already
			// assigned to the matching detail row.
			sSQL = "select MAS_REC_KEY_OLD from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and MAS_REC_KEY_OLD < 0 group by MAS_REC_KEY_OLD";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			while (rst.next()) {
				String sMAS_REC_KEY_OLD = rst.getString("MAS_REC_KEY_OLD");
				sREC_KEY_NEW_Dtl = fGetREC_KEY_NEW(sQUEUE_REC_KEY,sMAS_REC_KEY_OLD);
				sSQL = "update SYS_TRANS_QUEUE_DTL set MAS_REC_KEY_NEW = " + sREC_KEY_NEW_Dtl + " WHERE MAS_REC_KEY_OLD = " + sMAS_REC_KEY_OLD+ " and MAS_REC_KEY = " + sQUEUE_REC_KEY ;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			}
			
			//SYS_TRANS_QUEUE_DATA.REC_KEY_NEW = SYS_TRANS_QUEUE_DATA.REC_KEY_OLD
			sSQL = "update SYS_TRANS_QUEUE_DATA set REC_KEY_NEW = REC_KEY_OLD where MAS_REC_KEY = " + sQUEUE_REC_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			
			//SYS_TRANS_QUEUE_DATA
			sSQL = "select * from SYS_TRANS_QUEUE_DATA where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD < 0";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			while (rst.next()) {
				String sREC_KEY_DATA = rst.getString("REC_KEY");
				String sREC_KEY_OLD = rst.getString("REC_KEY_OLD");

				sREC_KEY_NEW_Dtl = fGetREC_KEY_NEW(sQUEUE_REC_KEY, sREC_KEY_OLD);
				
				//update SYS_TRANS_QUEUE_DATA.REC_KEY_NEW
				sSQL = "update SYS_TRANS_QUEUE_DATA set REC_KEY_NEW = " + sREC_KEY_NEW_Dtl + " where REC_KEY = " + sREC_KEY_DATA;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			}

			//SYS_TRANS_QUEUE_DELETE.REC_KEY_NEW = SYS_TRANS_QUEUE_DELETE.REC_KEY_OLD
			sSQL = "update SYS_TRANS_QUEUE_DELETE set REC_KEY_NEW = REC_KEY_OLD where MAS_REC_KEY = " + sQUEUE_REC_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			
			//SYS_TRANS_QUEUE_DELETE
			sSQL = "select * from SYS_TRANS_QUEUE_DELETE where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD < 0";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			while (rst.next()) {
				String sREC_KEY_DELETE = rst.getString("REC_KEY");
				String sREC_KEY_OLD = rst.getString("REC_KEY_OLD");

				sREC_KEY_NEW_Dtl = fGetREC_KEY_NEW(sQUEUE_REC_KEY, sREC_KEY_OLD);
				
				//update SYS_TRANS_QUEUE_DELETE.REC_KEY_NEW
				sSQL = "update SYS_TRANS_QUEUE_DELETE set REC_KEY_NEW = " + sREC_KEY_NEW_Dtl + " where REC_KEY = " + sREC_KEY_DELETE;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			}
			
			//SYS_TRANS_QUEUE_MAS.REC_KEY_NEW = SYS_TRANS_QUEUE_MAS.REC_KEY_OLD
			sSQL = "update SYS_TRANS_QUEUE_MAS set REC_KEY_NEW = REC_KEY_OLD where REC_KEY = " + sQUEUE_REC_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			
			// If the entry's own REC_KEY_OLD is negative, its new key is copied by subquery from
			// the detail row with that same old key.
			sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD < 0";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			if (rst.next()) {
				String sREC_KEY_OLD = rst.getString("REC_KEY_OLD");
				
				//write SYS_TRANS_QUEUE_MAS.REC_KEY_NEW
				sSQL = "update SYS_TRANS_QUEUE_MAS set REC_KEY_NEW = (select REC_KEY_NEW from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD = " + sREC_KEY_OLD + ")" + " where REC_KEY = " + sQUEUE_REC_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			}
			
			//update EPB file
			sSQL = "select * from SYS_TRANS_QUEUE_DTL where MAS_REC_KEY = " + sQUEUE_REC_KEY + " and REC_KEY_OLD < 0";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			while (rst.next()) {
				String sREC_TABLE = rst.getString("REC_TABLE");
				String sREC_KEY_OLD = rst.getString("REC_KEY_OLD");
				String sREC_KEY_NEW = rst.getString("REC_KEY_NEW");
				String sMAIN_REC_KEY_NEW = rst.getString("MAIN_REC_KEY_NEW");
				String sMAS_REC_KEY_NEW = rst.getString("MAS_REC_KEY_NEW");
				
				if(sMAIN_REC_KEY_NEW == null){
					sMAIN_REC_KEY_NEW = "";
				}
				if(sMAS_REC_KEY_NEW == null){
					sMAS_REC_KEY_NEW = "";
				}
				
				sSQL = "update " + sREC_TABLE + " set REC_KEY = " + sREC_KEY_NEW;
				if (!sMAIN_REC_KEY_NEW.equals("")) {
					sSQL = sSQL + ", MAIN_REC_KEY = " + sMAIN_REC_KEY_NEW;
				}
				if (!sMAS_REC_KEY_NEW.equals("")) {
					sSQL = sSQL + ", MAS_REC_KEY = " + sMAS_REC_KEY_NEW;
				}
				
				sSQL = sSQL + " where REC_KEY = " + sREC_KEY_OLD;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			}
			
			//write status to Pending
			sSQL = "update SYS_TRANS_QUEUE_MAS set Status = 'P' where REC_KEY = " + sQUEUE_REC_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);	
			
			//commit
			CGlobal.m_Conn_Trans.commit();
			
			return true;

		} catch (java.lang.Exception ex) {
			
			// The rollback discards every key mapping and data-table update of this entry, which
			// stays in status 'A'; the error is rethrown to fUpload.
			try {
				CGlobal.m_Conn_Trans.rollback();
			} catch (java.lang.Exception exx) {
			}
			String sMessage = "CUpload_Client.fGetREC_KEY() " + "sQUEUE_REC_KEY=" + sQUEUE_REC_KEY + "\r\n" + ex.toString() + "\r\n" + sSQL;
			CLog.fLog(sMessage);
			CLog.fLogUpload(CGlobal.m_Port_Trans,sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
	}
	
	/**
	 * Turns one re-keyed queue entry into buffered upload rows: one task row, one or more group
	 * rows and records typed M or D (deletes), H (per-table header) and I (row data). Also records
	 * what to delete after upload when DEL_AFT_TRANS is "Y". Deletes the queue entry and commits
	 * everything as one transaction; returns false for a missing entry or an unknown table.
	 */
	public boolean fQueueToTransBuf(String sQUEUE_REC_KEY) throws java.lang.Exception {
		String sMessage = "";
		String sSEQ = "";
		Statement stmt = null;
		ResultSet rst = null;
		Statement stmtData = null;
		ResultSet rstData = null;
		String sSQL = "";

		try {
			//TASK_ID value per database type
			switch (CGlobal.m_DB_TYPE) {
			// For types 0 and 1 sSEQ is an SQL expression, not a value, so the database evaluates
			// it in every insert and each record gets its own TASK_ID; type 2 calls fGetSEQ for
			// each insert instead. Uploads read records ordered by TASK_ID, so these values fix
			// the record order.
			case 0:
				sSEQ = "nextval('seq_trn_key')";		
				break;
			case 1:
				sSEQ = "seq_trn_key.nextval";
				break;
			case 2:
				//each record takes its own fGetSEQ() below
				break;
			}
			
			CDatabase cdatabase = new CDatabase();
			
			stmt = CGlobal.m_Conn_Trans.createStatement();
			stmtData = CGlobal.m_Conn_Trans.createStatement();
			
			sSQL = "select * from SYS_TRANS_QUEUE_MAS where REC_KEY = " + sQUEUE_REC_KEY; 
			rst = stmt.executeQuery(sSQL);
			// An entry that is already gone returns false without a rollback; fUpload then stops
			// its run.
			if (!rst.next()) {
				sMessage = "CUpload_Client.fQueueToTransBuf() " + "sREC_KEY=" + sQUEUE_REC_KEY + "\r\n" + "NOT find this record" + "\r\n" + sSQL;
				CLog.fLog(sMessage);
				return false;
			}
			
			//APP_CODE
			String sAPP_CODE = rst.getString("APP_CODE");
			if (sAPP_CODE == null) {
				sAPP_CODE = "";
			}
			
			//REC_TABLE
			String sREC_TABLE = rst.getString("REC_TABLE");
			
			if (sREC_TABLE == null) {
				sREC_TABLE = "";
			}
			sREC_TABLE = sREC_TABLE.toUpperCase();
			
			//REC_KEY
			String sREC_KEY_NEW = rst.getString("REC_KEY_NEW");
			// A NULL key becomes the unquoted word null, so the insert stores SQL NULL in
			// REC_KEY_REF.
			if (sREC_KEY_NEW == null) {
				sREC_KEY_NEW = "null";
			}
			
			//ORG_ID
			String sORG_ID = rst.getString("ORG_ID");
			if (sORG_ID == null) {
				sORG_ID = "";
			}
			
			//LOC_ID
			String sLOC_ID = rst.getString("LOC_ID");
			if (sLOC_ID == null) {
				sLOC_ID = "";
			}
			
			//SHOP_ID
			String sSHOP_ID = rst.getString("SHOP_ID");
			if (sSHOP_ID == null) {
				sSHOP_ID = "";
			}
			
			//POS_NO
			String sPOS_NO = rst.getString("POS_NO");
			if (sPOS_NO == null) {
				sPOS_NO = "";
			}
			
			//USER_ID
			String sUSER_ID = rst.getString("USER_ID");
			if (sUSER_ID == null) {
				sUSER_ID = "";
			}
			
			//CMD_TYPE
			String sCMD_TYPE = rst.getString("CMD_TYPE");
			if (sCMD_TYPE == null) {
				sCMD_TYPE = "";
			}
			
			String sDEL_AFT_TRANS = rst.getString("DEL_AFT_TRANS");
			
			if (sDEL_AFT_TRANS == null) {
				sDEL_AFT_TRANS = "";
			}
			
			//CHARSET
			String sCHARSET = rst.getString("CHARSET");
			if (sCHARSET == null) {
				sCHARSET = "";
			}
			//Task
			String sTASK_KEY = fGetSEQ();
			String sGROUP_KEY = "";

			// Text values are escaped by doubling single quotes and then backslashes, so a'b\c is
			// written as 'a''b\\c'.
			sSQL = "insert into SYS_TRANS_UP_TASK_BUF(TASK_KEY,APP_CODE,REC_TABLE_REF,REC_KEY_REF,ORG_ID,LOC_ID,SHOP_ID,POS_NO,USER_ID,CMD_TYPE,CHARSET,DEL_AFT_TRANS) values(" + 
							sTASK_KEY + "," + 
						  "'" + sAPP_CODE.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\") +"'," + 
						  "'" + sREC_TABLE.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  sREC_KEY_NEW + "," +
						  "'" + sORG_ID.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sLOC_ID.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sSHOP_ID.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sPOS_NO.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sUSER_ID.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sCMD_TYPE.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sCHARSET.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'," + 
						  "'" + sDEL_AFT_TRANS.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"'" + 
						  ")";
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			
			// iRecord counts records placed in the current group; it starts at 1 and every delete,
			// header and data record adds one.
			int iRecord = 1;
			
				// The first group is always created, with RECORD_NUM 0; the count is filled in
				// when the group is closed.
				sGROUP_KEY = fGetSEQ();
				sSQL = "insert into SYS_TRANS_UP_GROUP_BUF(TASK_KEY,GROUP_KEY,RECORD_NUM) values(" + 
				  		sTASK_KEY + "," + 
						sGROUP_KEY + "," + 
						"0" + 
						")";
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);

			//QUEUE_REC_KEY is MAS_REC_KEY
			sSQL = "select * from SYS_TRANS_QUEUE_DELETE where MAS_REC_KEY = " + sQUEUE_REC_KEY + " order by REC_KEY";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			
			while (rst.next()) {
				String sREC_TABLE_DTL = rst.getString("REC_TABLE");
				
				if (sREC_TABLE_DTL == null) {
					sREC_TABLE_DTL = "";
				}
				sREC_TABLE_DTL = sREC_TABLE_DTL.toUpperCase();
				
				String sREC_KEY_NEW_DTL = rst.getString("REC_KEY_NEW");
				
				String sMAIN_FLG = rst.getString("MAIN_FLG");
				
				String sType_SQL = "";
				
				if (sMAIN_FLG.equals("Y")) {
					sType_SQL = "M";
				}
				else {
					sType_SQL = "D";
				}
				
				sSQL = "insert into SYS_TRANS_UP_RECORD_BUF(TASK_KEY,GROUP_KEY,TASK_ID,TYPE,REC_TABLE,REC_KEY,CONTENT) values(" + 
								sTASK_KEY + "," + 
								sGROUP_KEY + "," + 
								(CGlobal.m_DB_TYPE == 2 ? fGetSEQ() : sSEQ) + "," +
								"'" + sType_SQL + "'," + 
								"'" + sREC_TABLE_DTL + "'," + 
								sREC_KEY_NEW_DTL + "," + 
								"''" + 
								")";
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				iRecord ++;
			}

			//QUEUE_REC_KEY is MAS_REC_KEY
			sSQL = "select * from SYS_TRANS_QUEUE_DATA where MAS_REC_KEY = " + sQUEUE_REC_KEY + " order by REC_KEY";
			rst.close();
			rst = null;
			rst = stmt.executeQuery(sSQL);
			boolean bNeedInsertHead = true;
			
			while (rst.next()) {
				String sREC_TABLE_DTL = rst.getString("REC_TABLE");
				if (sREC_TABLE_DTL == null) {
					sREC_TABLE_DTL = "";
				}
				sREC_TABLE_DTL = sREC_TABLE_DTL.toUpperCase();
				
				String sMAIN_FLG = rst.getString("MAIN_FLG");
				String sREC_KEY_NEW_DTL = rst.getString("REC_KEY_NEW");
				
				sREC_KEY_NEW_DTL = sREC_KEY_NEW_DTL.toUpperCase();
				
				// With DEL_AFT_TRANS "Y" each data entry also gets a delete row with a fresh
				// sequence key; fUpload_Task works through these in descending order of that key
				// after a successful upload.
				if (sDEL_AFT_TRANS.equals("Y")) {
					sSQL = "insert into SYS_TRANS_UP_DELETE_BUF(TASK_KEY,REC_KEY,REC_TABLE,MAIN_FLG,REC_KEY_NEW) values(" +
							sTASK_KEY + "," +
							(CGlobal.m_DB_TYPE == 2 ? fGetSEQ() : sSEQ) + ","  +
							 "'" + sREC_TABLE_DTL.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  +"',"  +
							 "'" + sMAIN_FLG.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  + "'," +
							 sREC_KEY_NEW_DTL +
							")";
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);		
				}
				
				//get table infor
				String[] sTable_Infor = fGetTABLE_Information(sREC_TABLE_DTL);
				// Each data entry starts again with a header, so every table's rows in a group are
				// preceded by an H record carrying its UNQ_COL and column descriptors.
				bNeedInsertHead = true;
				// No described columns means the table is unknown: everything written for this
				// entry is rolled back and false is returned.
				if (sTable_Infor[0].equals("")){
					//can't find this table
					sMessage = "CUpload_Client.fQueueToTransBuf() " +  "sREC_KEY=" + sQUEUE_REC_KEY + "\r\n" + "NOT find this table,sREC_TABLE_DTL = " + sREC_TABLE_DTL;
					CLog.fLog(sMessage);
					CGlobal.m_Conn_Trans.rollback();
					return false;
				}
				
				// MAIN_FLG selects the key column: "Y" takes all rows whose MAIN_REC_KEY matches,
				// "M" those whose MAS_REC_KEY matches, and anything else the single row with that
				// REC_KEY.
				if (sMAIN_FLG.equals("Y")) {
					sSQL = sTable_Infor[1] + " where MAIN_REC_KEY = " + sREC_KEY_NEW_DTL;
				}
				else if (sMAIN_FLG.equals("M")) {
					sSQL = sTable_Infor[1] + " where MAS_REC_KEY = " + sREC_KEY_NEW_DTL;
				}
				else {
					sSQL = sTable_Infor[1] + " where REC_KEY = " + sREC_KEY_NEW_DTL;
				}
				
				if (rstData != null) {
					rstData.close();
					rstData = null;
				}
				
				// A second statement is needed because rst is still being read over
				// SYS_TRANS_QUEUE_DATA while this query runs.
				rstData = stmtData.executeQuery(sSQL);
				
				while (rstData.next()) {
					//write record to buf file
					String sDATA = rstData.getString("DATA");
					if (sDATA == null) {
						sDATA = "";
					}
					
					String sUNQ_COL_DATA = rstData.getString("UNQ_DATA");
					if (sUNQ_COL_DATA == null) {
						sUNQ_COL_DATA = "";
					}
					
					String sREC_KEY = rstData.getString("REC_KEY");
					
					// iRecord 0 means the previous group is full: its RECORD_NUM is set from a
					// count of its records, a new group is opened, and a new header is forced so
					// the table's rows in the new group also start with an H record.
					if (iRecord == 0){
						//update number of the group
						sSQL = "update SYS_TRANS_UP_GROUP_BUF set RECORD_NUM = (select count(*) from SYS_TRANS_UP_RECORD_BUF where GROUP_KEY = " + sGROUP_KEY + ")" +
						" where GROUP_KEY = " + sGROUP_KEY;
						cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
						
						sGROUP_KEY = fGetSEQ();
						sSQL = "insert into SYS_TRANS_UP_GROUP_BUF(TASK_KEY,GROUP_KEY,RECORD_NUM) values(" + 
						  		sTASK_KEY + "," + 
								sGROUP_KEY + "," + 
								"0" + 
								")";
						cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
						bNeedInsertHead = true;
						iRecord = 1;
					}
					
					// The header has a NULL REC_KEY; UNQ_COL and CONTENT get only quote doubling,
					// not the backslash doubling used for values.
					if (bNeedInsertHead) {
						sSQL = "insert into SYS_TRANS_UP_RECORD_BUF(TASK_KEY,GROUP_KEY,TASK_ID,TYPE,REC_TABLE,REC_KEY,UNQ_COL,CONTENT) values(" + 
								sTASK_KEY + "," + 
								sGROUP_KEY + "," + 
								(CGlobal.m_DB_TYPE == 2 ? fGetSEQ() : sSEQ) + "," +
								"'H'," + 
								"'" + sREC_TABLE_DTL + "'," + 
								"null," + 
								"'" + sTable_Infor[2].replaceAll("'", "''") + "'," + 
								"'" + sTable_Infor[0].replaceAll("'", "''") + "'" + 
								")";
						cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
						iRecord ++;
						bNeedInsertHead = false;
					}
					
					// Per database type the insert differs only in escaping and TASK_ID: type 0
					// also doubles backslashes, types 1 and 2 only double quotes, and type 2 takes
					// a fresh fGetSEQ value.
					switch (CGlobal.m_DB_TYPE) {
					case 0:
						sSQL = "insert into SYS_TRANS_UP_RECORD_BUF(TASK_KEY,GROUP_KEY,TASK_ID,TYPE,REC_TABLE,REC_KEY,UNQ_COL,CONTENT) values(" +
								sTASK_KEY + "," +
								sGROUP_KEY + "," +
								 sSEQ + "," +
								 "'I'," +
								 "'" + sREC_TABLE_DTL + "'," +
								 sREC_KEY + "," +
								 "'" + sUNQ_COL_DATA.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  + "'," +
								 "'" + sDATA.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\")  + "'" +
								")";
						break;
					case 1:
						sSQL = "insert into SYS_TRANS_UP_RECORD_BUF(TASK_KEY,GROUP_KEY,TASK_ID,TYPE,REC_TABLE,REC_KEY,UNQ_COL,CONTENT) values(" +
								sTASK_KEY + "," +
								sGROUP_KEY + "," +
								 sSEQ + "," +
								 "'I'," +
								 "'" + sREC_TABLE_DTL + "'," +
								 sREC_KEY + "," +
								 "'" + sUNQ_COL_DATA.replaceAll("'", "''") + "'," +
								 "'" + sDATA.replaceAll("'", "''") + "'" +
								")"	;
						break;
					case 2:
						sSQL = "insert into SYS_TRANS_UP_RECORD_BUF(TASK_KEY,GROUP_KEY,TASK_ID,TYPE,REC_TABLE,REC_KEY,UNQ_COL,CONTENT) values(" +
								sTASK_KEY + "," +
								sGROUP_KEY + "," +
								 fGetSEQ() + "," +
								 "'I'," +
								 "'" + sREC_TABLE_DTL + "'," +
								 sREC_KEY + "," +
								 "'" + sUNQ_COL_DATA.replaceAll("'", "''") + "'," +
								 "'" + sDATA.replaceAll("'", "''") + "'" +
								")"	;
						break;
					}
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
					iRecord ++;
					
					// Closes a group once iRecord reaches m_Task_Up_Count + 1. With
					// m_Task_Up_Count 3 and no deletes: start 1, header 2, row 3, row 4 → reset to
					// 0; the next row opens a new group at 1, adds a header (2) and the row (3).
					// So the first group holds 3 records.
					if (iRecord >= CGlobal.m_Task_Up_Count + 1) {
						iRecord = 0;
					}
				}
			} 
			
			// Sets the final count for the last open group, which the rollover above never closes.
			if (!sGROUP_KEY.equals("")) {
				//update number of the group
				sSQL = "update SYS_TRANS_UP_GROUP_BUF set RECORD_NUM = (select count(*) from SYS_TRANS_UP_RECORD_BUF where GROUP_KEY = " + sGROUP_KEY + ")" +
				" where GROUP_KEY = " + sGROUP_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			}
			
			// GROUP_NUM is the number of group rows for this task; fUpload reads it to choose
			// between whole-task and per-group upload.
			sSQL = "update SYS_TRANS_UP_TASK_BUF set GROUP_NUM = (select count(*) from SYS_TRANS_UP_GROUP_BUF where TASK_KEY = " + sTASK_KEY + ")" +
			" where TASK_KEY = " + sTASK_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			
			// History copies are taken after the counts are filled in, so the HIS rows hold the
			// final RECORD_NUM and GROUP_NUM.
			if (CGlobal.m_Upload_Log_Flg) {
				sSQL = "insert into SYS_TRANS_UP_TASK_HIS select * from SYS_TRANS_UP_TASK_BUF where TASK_KEY = " + sTASK_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				sSQL = "insert into SYS_TRANS_UP_DELETE_HIS select * from SYS_TRANS_UP_DELETE_BUF where TASK_KEY = " + sTASK_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				sSQL = "insert into SYS_TRANS_UP_GROUP_HIS select * from SYS_TRANS_UP_GROUP_BUF where TASK_KEY = " + sTASK_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				sSQL = "insert into SYS_TRANS_UP_RECORD_HIS select * from SYS_TRANS_UP_RECORD_BUF where TASK_KEY = " + sTASK_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			}
			
			// Deleting the queue row is what moves fUpload's second loop on to the next 'P' entry;
			// it is committed together with all buffer rows below.
			sSQL = "delete from SYS_TRANS_QUEUE_MAS where REC_KEY = " + sQUEUE_REC_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			
			CGlobal.m_Conn_Trans.commit();
		} catch (java.lang.Exception ex) {
			// Rollback removes every buffer row written for this entry, so the entry is still 'P'
			// and is picked up again on the next run.
			try {
				CGlobal.m_Conn_Trans.rollback();
			} catch (java.lang.Exception exx) {
			}
			sMessage = "CUpload_Client.fQueueToTransBuf() " + "sQUEUE_REC_KEY=" + sQUEUE_REC_KEY + "\r\n" + ex.toString() + "\r\n" + sSQL;
			CLog.fLog(sMessage);
			CLog.fLogUpload(CGlobal.m_Port_Trans,sMessage);
			throw ex;
		} finally {
			try {
				if (rst !=null) {
					rst.close();
					rst = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (rstData !=null) {
					rstData.close();
					rstData = null;
				}
				if (stmtData != null) {
					stmtData.close();
					stmtData = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
		return true;
	}
	
	/**
	 * Sends one buffered task and cleans up after it. The task row, its remaining groups (ordered
	 * by GROUP_KEY) and its records (ordered by TASK_ID) are copied into cached row sets,
	 * serialized in that order and compressed into one byte array. Only after the service answers
	 * "Y" are source rows deleted (if DEL_AFT_TRANS is "Y"), POSMAS marked and the task row
	 * removed, all in one commit.
	 */
	public boolean fUpload_Task(String sTASK_KEY,int iType,String sDEL_AFT_TRANS,String sREC_TABLE_REF,String sREC_KEY_REF) throws java.lang.Exception {
		Statement stmt_Task = null;
		Statement stmt_Group = null;
		Statement stmt_Record = null;
		
		ResultSet rset_Delete = null;
		ResultSet rset_Task = null;
		CachedRowSet crst_Task = null;
		OracleCachedRowSet crst_Task1 = null;
		
		ResultSet rset_Group = null;
		CachedRowSet crst_Group = null;
		OracleCachedRowSet crst_Group1 = null;
		
		ResultSet rset_Record = null;
		CachedRowSet crst_Record = null;
		OracleCachedRowSet crst_Record1 = null;
		
		String sSQL = "";
		String sMessage = "";
		
		ByteArrayOutputStream BOut = null;
        ZOutputStream ZOut;
        
        ObjectOutputStream OOut;

		
		try {			
        	BOut = new ByteArrayOutputStream();
        	
        	// Objects go through an ObjectOutputStream into a zlib stream at level 9 and then into
        	// memory; the three result sets are opened first and read into row sets below.
        	ZOut = new ZOutputStream(BOut,9);
            OOut = new ObjectOutputStream(ZOut);
			
			stmt_Task = CGlobal.m_Conn_Trans.createStatement();
			stmt_Group = CGlobal.m_Conn_Trans.createStatement();
			stmt_Record = CGlobal.m_Conn_Trans.createStatement();
			
			sSQL = "select * from SYS_TRANS_UP_TASK_BUF where TASK_KEY = " + sTASK_KEY;
			rset_Task = stmt_Task.executeQuery(sSQL);
			
			sSQL = "select * from SYS_TRANS_UP_GROUP_BUF where TASK_KEY = " + sTASK_KEY + " order by GROUP_KEY";
			rset_Group = stmt_Group.executeQuery(sSQL);
		
			sSQL = "select * from SYS_TRANS_UP_RECORD_BUF where TASK_KEY = " + sTASK_KEY + " order by TASK_ID";
			rset_Record = stmt_Record.executeQuery(sSQL);
			
        	// Type 1 uses the Oracle driver's cached row set and all other types the JDK
        	// implementation; m_DB_TYPE is passed to the service with the bytes.
        	if (CGlobal.m_DB_TYPE == 1) {
        		crst_Task1 = new OracleCachedRowSet();
	            crst_Task1.populate(rset_Task);
	            
	            crst_Group1 = new OracleCachedRowSet();
	            crst_Group1.populate(rset_Group);
	            
	            crst_Record1 = new OracleCachedRowSet();
	            crst_Record1.populate(rset_Record);
	            
            	OOut.writeObject(crst_Task1);
        		OOut.writeObject(crst_Group1);
        		OOut.writeObject(crst_Record1);
        	}
        	else {
        		crst_Task = new CachedRowSetImpl();
	            crst_Task.populate(rset_Task);
	            
	            crst_Group = new CachedRowSetImpl();
	            crst_Group.populate(rset_Group);
	            
	            crst_Record = new CachedRowSetImpl();
	            crst_Record.populate(rset_Record);
	            
            	OOut.writeObject(crst_Task);
        		OOut.writeObject(crst_Group);
        		OOut.writeObject(crst_Record);
        	}
            
            // Closing the ByteArrayOutputStream first has no effect on it; OOut.close() then
            // flushes and finishes the compressed stream into BOut, so toByteArray must come after
            // it to get complete data.
            BOut.close();
            OOut.close();
            
            byte[] bOut = BOut.toByteArray();
			
			TransMsg transmsg = CGlobal.m_Port_Trans.fTransUploadTask3(CGlobal.m_Password,
					  CGlobal.m_DB_ID,
					  CGlobal.m_SITE_NUM,
					  bOut,
					  iType,
					  CGlobal.m_DB_TYPE);
			// A status other than "Y" rolls back and returns false; the buffer rows stay, so the
			// task is sent again on a later run.
			if (!transmsg.mStatus.equals("Y")) {

				CGlobal.m_Conn_Trans.rollback();
				sMessage = "CUpload_Client.fUpload_Task() " + "sTASK_KEY=" + sTASK_KEY + "\r\n" + transmsg.mMessage;
				CLog.fLog(sMessage);
				return false;
			}
			
			
			CDatabase cdatabase = new CDatabase();
			
			//delete appeared record for delete after trans is Y
			if (sDEL_AFT_TRANS.equals("Y")) {
				// Deletes run in descending delete-buffer key order; MAIN_FLG "Y" removes every
				// row with that MAIN_REC_KEY, anything else the single row with that REC_KEY.
				sSQL = "select * from SYS_TRANS_UP_DELETE_BUF where TASK_KEY = " + sTASK_KEY + " order by REC_KEY desc";
				rset_Delete = stmt_Task.executeQuery(sSQL);
				while (rset_Delete.next()) {
					String sREC_TABLE_DELETE = rset_Delete.getString("REC_TABLE");
					String sMAIN_FLG_DELETE = rset_Delete.getString("MAIN_FLG");
					String sREC_KEY_NEW_DELETE = rset_Delete.getString("REC_KEY_NEW");
					
					if (sMAIN_FLG_DELETE.equals("Y")) {
						sSQL = "delete from " + sREC_TABLE_DELETE + " where MAIN_REC_KEY = " + sREC_KEY_NEW_DELETE;
					}
					else {
						sSQL = "delete from " + sREC_TABLE_DELETE + " where REC_KEY = " + sREC_KEY_NEW_DELETE;
					}
					
					cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL); 
				}
			}

			// The constant comes first so a NULL REC_TABLE_REF just skips the POSMAS update.
			if ("POSMAS".equals(sREC_TABLE_REF)) {
				sSQL = "update posmas set TIME_STAMP = 'UPLOADED' where REC_KEY = " + sREC_KEY_REF;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			}
			
			// Removing the task row is what lets fUpload's third loop move on; it commits together
			// with the deletes and the POSMAS mark.
			sSQL = "delete from SYS_TRANS_UP_TASK_BUF where TASK_KEY = " + sTASK_KEY;
			cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
			
			CGlobal.m_Conn_Trans.commit();
			
			return true;
		} catch (java.lang.Exception ex) {
			CGlobal.m_Conn_Trans.rollback();
			sMessage = "CUpload_Client.fUpload_Task() " + "sTASK_KEY=" + sTASK_KEY + "\r\n" + ex.toString() + "\r\n" + sSQL;
			CLog.fLog(sMessage);
			throw ex;
		} finally {
			try {
				if (rset_Delete != null) {
					rset_Delete.close();
					rset_Delete = null;
				}
				
				if (rset_Task != null) {
					rset_Task.close();
	        		rset_Task = null;
	        	}
	        	if (crst_Task != null) {
	        		crst_Task.close();
	        		crst_Task = null;
	        	}
	        	if (crst_Task1 != null) {
	        		crst_Task1.close();
	        		crst_Task1 = null;
	        	}
	        	
	        	if (rset_Group != null) {
	        		rset_Group.close();
	        		rset_Group = null;
	        	}
	        	if (crst_Group != null) {
	        		crst_Group.close();
	        		crst_Group = null;
	        	}
	        	if (crst_Group1 != null) {
	        		crst_Group1.close();
	        		crst_Group1 = null;
	        	}
	        	
	        	if (rset_Record != null) {
	        		rset_Record.close();
	        		rset_Record = null;
	        	}
	        	if (crst_Record != null) {
	        		crst_Record.close();
	        		crst_Record = null;
	        	}
	        	if (crst_Record1 != null) {
	        		crst_Record1.close();
	        		crst_Record1 = null;
	        	}
	        	
	        	if (stmt_Task != null) {
					stmt_Task.close();
					stmt_Task = null;
				}
				if (stmt_Group != null) {
					stmt_Group.close();
					stmt_Group = null;
				}
				if (stmt_Record != null) {
					stmt_Record.close();
					stmt_Record = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
	}
	
	/**
	 * Sends each group of a task separately: the group row and its records are serialized as two
	 * compressed cached row sets and sent with fTransUploadGroup3. Each accepted group's row is
	 * deleted and committed on its own, so after a failure the groups already sent are skipped
	 * when the task is retried. Returns false on the first group the service rejects.
	 */
	public boolean fUpload_Group(String sTASK_KEY) throws java.lang.Exception {
		Statement stmt = null;
		ResultSet rset = null;
		
		Statement stmt_Group = null;
		Statement stmt_Record = null;
		
		ResultSet rset_Group = null;
		CachedRowSet crst_Group = null;
		OracleCachedRowSet crst_Group1 = null;
		
		ResultSet rset_Record = null;
		CachedRowSet crst_Record = null;
		OracleCachedRowSet crst_Record1 = null;
		
		String sSQL = "";
		String sMessage = "";
		
		ByteArrayOutputStream BOut = null;
        ZOutputStream ZOut;
        
        ObjectOutputStream OOut;
		
		try {
			CDatabase cdatabase = new CDatabase();
			stmt = CGlobal.m_Conn_Trans.createStatement();
			stmt_Group = CGlobal.m_Conn_Trans.createStatement();
			stmt_Record = CGlobal.m_Conn_Trans.createStatement();
			
			sSQL = "select * from SYS_TRANS_UP_GROUP_BUF where TASK_KEY = " + sTASK_KEY;
			rset = stmt.executeQuery(sSQL);
			
			// Groups are processed in the order the query returns them, with one commit per group.
			while (rset.next()) {		
				CGlobal.fSetTimestamp(1);				
				String sGROUP_KEY = rset.getString("GROUP_KEY");
				
				sMessage = "Begin to upload TASK_KEY = " + sTASK_KEY + " GROUP_KEY = " + sGROUP_KEY;
				CLog.fLogDebug(sMessage);
				
				// The group's own row is queried by a separate statement because rset is still
				// iterating over the task's groups.
				sSQL = "select * from SYS_TRANS_UP_GROUP_BUF where GROUP_KEY = " + sGROUP_KEY;
				rset_Group = stmt_Group.executeQuery(sSQL);
			
				sSQL = "select * from SYS_TRANS_UP_RECORD_BUF where GROUP_KEY = " + sGROUP_KEY;
				rset_Record = stmt_Record.executeQuery(sSQL);

				// A new stream chain is built for every group so each payload stands alone.
				BOut = new ByteArrayOutputStream();
	        	
	        	ZOut = new ZOutputStream(BOut,9);
	            OOut = new ObjectOutputStream(ZOut);

	        	if (CGlobal.m_DB_TYPE == 1) {
		            crst_Group1 = new OracleCachedRowSet();
		            crst_Group1.populate(rset_Group);
		           
		            crst_Record1 = new OracleCachedRowSet();
		            crst_Record1.populate(rset_Record);
		            
		            OOut.writeObject(crst_Group1);
	        		OOut.writeObject(crst_Record1);
	        	}
	        	else {
		            crst_Group = new CachedRowSetImpl();
		            crst_Group.populate(rset_Group);
		           
		            crst_Record = new CachedRowSetImpl();
		            crst_Record.populate(rset_Record);
		            
		            OOut.writeObject(crst_Group);
	        		OOut.writeObject(crst_Record);
	        	}
	            
	            // As in fUpload_Task, OOut.close() finishes the compressed data before toByteArray
	            // reads it.
	            BOut.close();
	            OOut.close();
	            
	            byte[] bOut = BOut.toByteArray();
	            
	            //release resouses

	            if (CGlobal.m_DB_TYPE == 1) {
	            	// Row sets and result sets are released per group before the call to the
	            	// service, so only rset stays open across iterations.
	            	crst_Group1.close();
            		crst_Group1 = null;
            		crst_Record1.close();
            		crst_Record1 = null;
	        	}
	        	else {
	        		crst_Group.close();
    				crst_Group = null;
    				crst_Record.close();
            		crst_Record = null;
	        	}
	            
	            rset_Group.close();
    			rset_Group = null;
    			rset_Record.close();
    			rset_Record = null;
				
				TransMsg transmsg = CGlobal.m_Port_Trans.fTransUploadGroup3(CGlobal.m_Password,
						  CGlobal.m_DB_ID,
						  CGlobal.m_SITE_NUM,
						  bOut,
						  CGlobal.m_DB_TYPE);
				// A rejected group is rolled back and stops the task; groups committed earlier
				// stay deleted.
				if (!transmsg.mStatus.equals("Y")) {
					CGlobal.m_Conn_Trans.rollback();
					sMessage = "CUpload_Client.fUpload_Group() " + "sTASK_KEY=" + sTASK_KEY + "\r\n" + 
															  "sGROUP_KEY=" + sGROUP_KEY + "\r\n" + 
															  transmsg.mMessage;
					CLog.fLog(sMessage);
					return false;
				}

				// Only the group row is deleted here; the commit right after it makes this group's
				// completion permanent before the next group is tried.
				sSQL = "delete from SYS_TRANS_UP_GROUP_BUF where GROUP_KEY = " + sGROUP_KEY;
				cdatabase.fExcuteSQLEX(CGlobal.m_Conn_Trans, sSQL);
				
				CGlobal.m_Conn_Trans.commit();
			}
		} catch (java.lang.Exception ex) {
			CGlobal.m_Conn_Trans.rollback();
			sMessage = "CUpload_Client.fUpload_Group() " + "sTASK_KEY=" + sTASK_KEY + "\r\n" + ex.toString();
			CLog.fLog(sMessage);
			throw ex;
		} finally {
			try {
				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (crst_Record != null) {
					crst_Record.close();
					crst_Record = null;
				}
				if (crst_Record1 != null) {
					crst_Record1.close();
					crst_Record1 = null;
				}
				if (rset_Record != null) {
					rset_Record.close();
					rset_Record = null;
				}
				if (stmt_Record != null) {
					stmt_Record.close();
					stmt_Record = null;
				}
				if (crst_Group != null) {
					crst_Group.close();
					crst_Group = null;
				}
				if (crst_Group1 != null) {
					crst_Group1.close();
					crst_Group1 = null;
				}
				if (rset_Group != null) {
					rset_Group.close();
					rset_Group = null;
				}
				if (stmt_Group != null) {
					stmt_Group.close();
					stmt_Group = null;
				}
			} catch (java.lang.Exception ex) {
			}
		}
		return true;
	}
	
	/**
	 * Gets iCount new keys from the service as a zlib-compressed serialized ArrayList and returns
	 * it in service order; fGetREC_KEY assigns them by position.
	 */
	public List fGet_Many_REC_KEY_ZIP(int iCount) throws java.lang.Exception {
		try {
			byte[] bReturn;
			ByteArrayInputStream BIn;
            
            ZInputStream ZIn;
            
            ObjectInputStream OIn;
            
            List lst;


			bReturn = CGlobal.m_Port_Trans.fGetManyRECKEYZIP(CGlobal.m_DB_ID,
															iCount);
			
            BIn = new ByteArrayInputStream(bReturn);
            ZIn = new ZInputStream(BIn);
            // Deserialization accepts java.util.ArrayList, classes directly in java.lang and
            // classes under java.math; anything else raises InvalidClassException. java.lang.Long
            // passes, while java.lang.reflect.Proxy is refused because another dot follows the
            // "java.lang." prefix.
            OIn = new ObjectInputStream (ZIn) {
            	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            		String sName = desc.getName();
            		if (sName.equals("java.util.ArrayList")
            				|| (sName.startsWith("java.lang.") && sName.indexOf('.', "java.lang.".length()) < 0)
            				|| sName.startsWith("java.math.")) {
            			return super.resolveClass(desc);
            		}
            		throw new InvalidClassException(sName, "Class not allowed in REC_KEY list");
            	}
            };
            // The cast needs the top-level object to be an ArrayList; its elements are later
            // placed into SQL text through their toString.
            lst = (ArrayList) OIn.readObject(); 
            
            BIn.close();
        	ZIn.close();
            OIn.close();
            return lst;

		} catch (java.lang.Exception ex) {
			String sMessage = "fGet_Many_REC_KEY_ZIP() " + "iCount=" + iCount + "\r\n" + ex.toString();
			CLog.fLog(sMessage);
			throw ex;
		}
	}
	
	/**
	 * Runs one upload pass on its own: connects with the "EPB" setting, loads settings once,
	 * creates the transfer web service and calls fUpload once. If the service cannot be created it
	 * logs and returns without uploading; exceptions are only printed.
	 */
	public static void main(String[] args) {
		try {
			CDatabase cdatabase = new CDatabase();
			CGlobal.m_Conn_Trans = cdatabase.fGetConnect("EPB");

			EPB_Trans_Client epb_trans_client = new EPB_Trans_Client();
		    	        
			epb_trans_client.fGetSetting_Once();
			

			if (!CGlobal.fCreate_Trans_Webservice()) {
				String sMessage = "EPB_File_Home.fDownload_Home_File() invoke CGlobal.fCreate_Trans_Webservice() Error\r\n" + CGlobal.m_TRANS_URL;
				CLog.fLogPatch(sMessage);
				return;
			}
			
			CUpload_Client cupload = new CUpload_Client();
			cupload.fUpload();
							
		} catch (java.lang.Exception ex) {
				System.out.println(ex);
		}
	}
}
