/*
 * Opens JDBC connections to one of several local or embedded databases with auto-commit turned
 * off, and runs update SQL on them while keeping the last error text in the public sMessage field.
 * The single-argument fGetConnect and every fExcute dispatcher choose the backend from
 * CGlobal.m_DB_TYPE: code 0 goes to PostgreSQL helpers that wrap each statement in a savepoint,
 * and any other code goes to plain helpers. The EX executors log and rethrow failures, while the
 * others catch them, store the text in sMessage and return -1. The insert/update combinators build
 * on the Statement-taking fExcuteSQL: they try one statement, fall back to the next when the count
 * is zero or negative, and join each step's sMessage into a final error. Nothing here commits, so
 * callers own the transaction and must commit or roll back.
 */
package com.bririren.trans;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Savepoint;
import java.sql.Statement;

public class CDatabase 
{
	/**
	 * Error text from the latest execute call, or empty after a success. Each execute method
	 * resets it on entry, so read it right after the call that failed and before making another.
	 */
	public String sMessage = "";

	
	/**
	 * Chooses the connector from an explicit type code instead of the global one. Code 2 opens
	 * Firebird here, while the single-argument overload opens HSQLDB for the same code; any
	 * unknown code falls back to PostgreSQL.
	 */
	public Connection fGetConnect(int iDB_TYPE, String sHome_Name) throws java.lang.Exception {
		try {

			switch (iDB_TYPE) {
			case 0:
				return this.fGetConnectPostgresql(sHome_Name);
			case 1:
				return this.fGetConnectOracle(sHome_Name);
			case 2:
				return this.fGetConnectFirebird(sHome_Name);
			default :
				return this.fGetConnectPostgresql(sHome_Name);
			}
			
		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * Chooses the connector from CGlobal.m_DB_TYPE: 0 is PostgreSQL, 1 is Oracle, 2 is HSQLDB, and
	 * anything else is PostgreSQL.
	 */
	public Connection fGetConnect(String sHome_Name) throws java.lang.Exception {
		try {
			switch (CGlobal.m_DB_TYPE) {
			case 0:
				return this.fGetConnectPostgresql(sHome_Name);
			case 1:
				return this.fGetConnectOracle(sHome_Name);
			case 2:
				return this.fGetConnectHSQL(sHome_Name);
			default :
				return this.fGetConnectPostgresql(sHome_Name);
			}
		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * Connects to the database named sHome_Name on the local PostgreSQL server at port 5432. The
	 * driver lookup sits outside the try, so a missing driver class propagates at once without the
	 * loopback retry; if the second attempt fails too, its exception goes to the caller.
	 */
	public Connection fGetConnectPostgresql(String sHome_Name)
			throws java.lang.Exception {
		Connection Conn = null;
		String sDriver = "org.postgresql.Driver";
		String sURL = "jdbc:postgresql://localhost:5432/" + sHome_Name;
		String sUser = "EPB";
		String sPassword = "<POSTGRES_PASSWORD>";
		Class.forName(sDriver);
		try {
			Conn = DriverManager.getConnection(sURL, sUser, sPassword);
			// Every connector turns auto-commit off, so the returned connection keeps work
			// uncommitted until the caller commits.
			Conn.setAutoCommit(false);
		} catch (java.lang.Exception ex) {
			// retry with the loopback address when "localhost" cannot be used
			sURL = "jdbc:postgresql://127.0.0.1:5432/" + sHome_Name;
			Conn = DriverManager.getConnection(sURL, sUser, sPassword);
			Conn.setAutoCommit(false);
		}
		return Conn;
	}

	/**
	 * The URL is fixed, and sHome_Name is used as the login user, not as a database name.
	 */
	public Connection fGetConnectOracle(String sHome_Name)
			throws java.lang.Exception {
		try {
			Connection Conn = null;
			// jdbc:oracle:thin:@localhost:1523:XE
			
			String sDriver = "oracle.jdbc.OracleDriver";
			String sURL = "jdbc:oracle:thin:@localhost:1523:XE";
			String sUser = sHome_Name;
			String sPassword = "<DB_PASSWORD>";

			Class.forName(sDriver);
			Conn = DriverManager.getConnection(sURL, sUser, sPassword);
			Conn.setAutoCommit(false);

			return Conn;

		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * sHome_Name only chooses between two fixed database files and is never put into the URL
	 * itself; a null sHome_Name throws from equals before any connection is tried.
	 */
	public Connection fGetConnectHSQL(String sHome_Name)
			throws java.lang.Exception {
		try {

			Connection Conn = null;
			// A relative or absolute path may be used

			String sDriver = "org.hsqldb.jdbcDriver";
			String sUser = "sa";
			String sPassword = "";
			String sURL = "";
 
			// Example: with m_BASE_PATH "C:/app/" the URL becomes
			// "jdbc:hsqldb:file:/C:/app/EPB_CLIENT_PATCH/EPB_CLIENT_PATCH"; any other name opens
			// EPB/EPB under m_HOME_PATH.
			if (sHome_Name.equals("EPB_CLIENT_PATCH"))
				sURL = "jdbc:hsqldb:file:/" + CGlobal.m_BASE_PATH + "EPB_CLIENT_PATCH/EPB_CLIENT_PATCH";
			else
				sURL = "jdbc:hsqldb:file:/" + CGlobal.m_HOME_PATH + "EPB/EPB";
			
			Class.forName(sDriver);
			Conn = DriverManager.getConnection(sURL, sUser, sPassword);
			Conn.setAutoCommit(false);

			return Conn;

		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * Opens the .mdb file under m_HOME_PATH "Data/" through the JDBC-ODBC bridge, logging in as
	 * "Admin"; sHome_Name is not used.
	 */
	public Connection fGetConnectAccess(String sHome_Name)
			throws java.lang.Exception {
		try {

			Connection Conn = null;
			String sDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
			String sURL = "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ=" + CGlobal.m_HOME_PATH + "Data/EPB.mdb";
			String sPassword = "<DB_PASSWORD>";

			Class.forName(sDriver);
			Conn = DriverManager.getConnection(sURL, "Admin", sPassword);
			
			Conn.setAutoCommit(false);

			return Conn;

		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * Picks the patch or main .db3 file by sHome_Name, in the same way as the HSQLDB and Firebird
	 * connectors.
	 */
	public Connection fGetConnectSQLite(String sHome_Name)
			throws java.lang.Exception {
		try {

			Connection Conn = null;
			String sDriver = "org.sqlite.JDBC";
			String sURL = "";
			
			if (sHome_Name.equals("EPB_CLIENT_PATCH"))
				sURL = "jdbc:sqlite:" + CGlobal.m_BASE_PATH + "EPB_CLIENT_PATCH.db3";
			else
				sURL = "jdbc:sqlite:" + CGlobal.m_HOME_PATH + "EPB.db3";
			String sUser = "";
			String sPassword = "";

			Class.forName(sDriver);
			Conn = DriverManager.getConnection(sURL, sUser, sPassword);
			Conn.setAutoCommit(false);

			return Conn;

		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * Opens an embedded Firebird file rather than a server, choosing the patch or main .FDB file
	 * by sHome_Name.
	 */
	public Connection fGetConnectFirebird(String sHome_Name)
	throws java.lang.Exception {
		try {
			
			Connection Conn = null;
			
			String sDriver = "org.firebirdsql.jdbc.FBDriver";
//jdbc:firebirdsql:embedded:[database]
			String sURL = "";
			if (sHome_Name.equals("EPB_CLIENT_PATCH"))
				sURL = "jdbc:firebirdsql:embedded:" + CGlobal.m_BASE_PATH + "EPB_CLIENT_PATCH.FDB";
			else
				sURL = "jdbc:firebirdsql:embedded:" + CGlobal.m_HOME_PATH + "EPB.FDB";
			String sUser = "sysdba";
			String sPassword = "masterkey";
			
			Class.forName(sDriver);
			Conn = DriverManager.getConnection(sURL, sUser, sPassword);
			Conn.setAutoCommit(false);
			
			return Conn;
			
		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	
	/**
	 * Throwing variant: a failure is logged and rethrown instead of being turned into -1.
	 */
	public int fExcuteSQLEX(Connection Conn, String sSQL) throws java.lang.Exception
	{
		try
		{
			if (CGlobal.m_DB_TYPE == 0)
				return this.fExcuteSQLEXPostgresql(Conn, sSQL);
			else
				return this.fExcuteSQLEXOracle(Conn, sSQL);
		}catch(java.lang.Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Runs sSQL on a new Statement that is always closed in finally. On failure it rolls back only
	 * to the savepoint taken just before, so earlier work in the transaction survives, and then it
	 * logs and rethrows.
	 */
	public int fExcuteSQLEXPostgresql(Connection Conn, String sSQL) throws java.lang.Exception
	{
		sMessage = "";
		java.sql.Statement stmt = null;
		java.sql.Savepoint savePoint = null;
		
		try
		{

			// PostgreSQL aborts the whole transaction after any failed statement, and later
			// statements are refused until a rollback. The savepoint lets the rollback undo only
			// this statement, so the caller can keep using the connection.
			savePoint = Conn.setSavepoint();
			stmt = Conn.createStatement();
			int iCount = stmt.executeUpdate(sSQL);
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			try{
			    if (savePoint != null) {
			    	Conn.rollback(savePoint);
			    }
			}catch (java.lang.Exception exx){
				
			}
			
			sMessage = "CDatabase.fExcuteSQL() Exception \r\nSQL=" + sSQL + "\r\n" + ex.toString(); 
			CLog.fLogDebug(sMessage);
			throw ex;
			
		}finally
		{
			try{
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
				
			    // The savepoint is released on both the success and failure paths; any error from
			    // close or release is ignored, so it cannot hide the result or the original
			    // exception.
			    if (savePoint != null) {
			        Conn.releaseSavepoint(savePoint);
			        savePoint = null;
			    }
			    
			}catch(java.lang.Exception ex)
			{
				
			}
		}
	}

	/**
	 * Same as the PostgreSQL variant but without a savepoint, so a failure leaves the transaction
	 * state to the driver and the caller.
	 */
	public int fExcuteSQLEXOracle(Connection Conn, String sSQL) throws java.lang.Exception
	{
		sMessage = "";
		java.sql.Statement stmt = null;
		
		try{
			stmt = Conn.createStatement();
			int iCount = stmt.executeUpdate(sSQL);
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteSQL() Exception \r\nSQL=" + sSQL + "\r\n" + ex.toString();
			CLog.fLogDebug(sMessage);
			throw ex;
			
		}finally
		{
			try
			{
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
			}catch (java.lang.Exception ex)
			{
				
			}
		}
	}
	
	/**
	 * Non-throwing dispatcher: the result is the affected-row count, or -1 with sMessage set when
	 * an exception occurs.
	 */
	public int fExcuteSQL(Connection Conn, String sSQL)
	{
		if (CGlobal.m_DB_TYPE == 0)
			return this.fExcuteSQLPostgresql(Conn, sSQL);
		else
			return this.fExcuteSQLOracle(Conn, sSQL);
	}
	
	/**
	 * Savepoint-guarded execute that swallows errors: -1 means an exception, and 0 means the
	 * statement ran but changed no rows. The combinators below rely on telling these apart.
	 */
	public int fExcuteSQLPostgresql(Connection Conn, String sSQL)
	{
		sMessage = "";
		Statement stmt = null;
		java.sql.Savepoint savePoint = null;
		
		try
		{
			savePoint = Conn.setSavepoint();
			stmt = Conn.createStatement();
			int iCount = stmt.executeUpdate(sSQL);
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			try{
			    if (savePoint != null) {
			    	Conn.rollback(savePoint);
			    }
			}catch (java.lang.Exception exx){
				
			}
			sMessage = "CDatabase.fExcuteSQL() Exception \r\nSQL=" + sSQL + "\r\n" + ex.toString();	
			return -1;
		}finally
		{
			try{
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
				
			    if (savePoint != null) {
			        Conn.releaseSavepoint(savePoint);
			        savePoint = null;
			    }
			    
			}catch(java.lang.Exception ex)
			{
				
			}
		}
	}

	/**
	 * Plain execute on a new Statement that returns -1 on any exception; nothing is logged here,
	 * and only sMessage records the error.
	 */
	public int fExcuteSQLOracle(Connection Conn, String sSQL)
	{
		sMessage = "";
		Statement stmt = null;
		try{
			stmt = Conn.createStatement();
			int iCount = stmt.executeUpdate(sSQL);
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteSQL() Exception \r\nSQL=" + sSQL + "\r\n" + ex.toString();
			return -1;

		}finally
		{
			try{
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
				
			}catch(java.lang.Exception ex)
			{
				
			}
		}
	}

	/**
	 * Reuses a caller-owned Statement, which is never closed here, so the caller closes it after a
	 * batch of calls.
	 */
	public int fExcuteSQL(Connection Conn, Statement stmt, String sSQL)
	{
		if (CGlobal.m_DB_TYPE == 0)
			return this.fExcuteSQLPostgresql(Conn, stmt, sSQL);
		else
			return this.fExcuteSQLOracle(Conn, stmt, sSQL);
	}
	
	/**
	 * Same savepoint handling as the Statement-creating variant, but it only releases the
	 * savepoint and leaves stmt open for the caller.
	 */
	public int fExcuteSQLPostgresql(Connection Conn, Statement stmt, String sSQL)
	{
		sMessage = "";
		java.sql.Savepoint savePoint = null;
		
		try
		{
			savePoint = Conn.setSavepoint();
			
			int iCount = stmt.executeUpdate(sSQL);
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			try{
			    if (savePoint != null) {
			    	Conn.rollback(savePoint);
			    }
			}catch (java.lang.Exception exx){
				
			}
			sMessage = "CDatabase.fExcuteSQL() Exception \r\nSQL=" + sSQL + "\r\n" + ex.toString();	
			return -1;
		}finally
		{
			try{
			    if (savePoint != null) {
			        Conn.releaseSavepoint(savePoint);
			        savePoint = null;
			    }
			} catch (Exception exx){
				
			}
		}
	}

	/**
	 * Runs on the caller's Statement without a savepoint; -1 on any exception.
	 */
	public int fExcuteSQLOracle(Connection Conn, Statement stmt, String sSQL)
	{
		sMessage = "";
		try
		{
			int iCount = stmt.executeUpdate(sSQL);
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteSQL() Exception \r\nSQL=" + sSQL + "\r\n" + ex.toString();
			return -1;

		}finally
		{
		}
	}

	/**
	 * Insert first, then update. If the insert returns 0 or less, for example -1 on a duplicate
	 * key, the update runs. The result is the last count run: a positive number means one of them
	 * changed rows.
	 */
	public int fExcuteInsertUpdate(Connection Conn, Statement stmt, String sInsert, String sUpdate)
	{
		try{
			sMessage = "";
			int iCount = 0;
			String sMessage_Insert = "";
			String sMessage_Update = "";
			
			iCount = this.fExcuteSQL(Conn, stmt, sInsert);
			// On PostgreSQL the failed insert was already rolled back to its savepoint inside
			// fExcuteSQL, so the update can run in the same transaction.
			if (iCount <= 0)
			{
				sMessage_Insert = sMessage;
				iCount = this.fExcuteSQL(Conn, stmt, sUpdate);
				if (iCount <= 0)
				{
					sMessage_Update = sMessage;
					// fExcuteSQL clears sMessage on entry, so an update that ran but matched no
					// rows leaves it empty; a fallback text naming the SQL is built so the
					// combined error still says which statement came back with nothing.
					if (sMessage_Update.equals(""))
						sMessage_Update = "Run Update SQL Return <=0\r\nSQL=" + sUpdate;
					sMessage = "CDatabase.fExcuteInsertUpdate() Error\r\n" + sMessage_Insert + "\r\n"  + sMessage_Update;		
				}
			}
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteInsertUpdate() Exception " + ex.toString()+ "\r\n"
						+ "Insert=" + sInsert + "\r\n" 
						+ "Update=" + sUpdate + "\r\n";
			return -1;

		}finally
		{
		}
	}

//	REC_KEY,UNQ
	public int fExcuteInsertUpdate2(Connection Conn, Statement stmt, String sInsert, String sUpdate_REC_KEY, String sUpdate_UNQ)
	{
		// Three-step fallback: insert, then update by REC_KEY, then update by UNQ. Each later step
		// runs only when the step before returned 0 or less, and the whole error is logged only
		// when all three fail.
		try{
			sMessage = "";
			int iCount = 0;
			String sMessage_Insert = "";
			String sMessage_Update_UNQ = "";
			String sMessage_Update_REC_KEY = "";
			
			iCount = this.fExcuteSQL(Conn, stmt, sInsert);
			if (iCount <= 0)
			{
				sMessage_Insert = sMessage;
				iCount = this.fExcuteSQL(Conn, stmt, sUpdate_REC_KEY);
				if (iCount <= 0)
				{
					sMessage_Update_REC_KEY = sMessage;
					if (sMessage_Update_REC_KEY.equals(""))
						sMessage_Update_REC_KEY = "Run REC_KEY Update SQL Return <=0\r\nSQL=" + sUpdate_REC_KEY;
						// Reached only after both the insert and the REC_KEY update returned 0 or
						// less; the UNQ update's count becomes the result.
						iCount = this.fExcuteSQL(Conn, stmt, sUpdate_UNQ);
						if (iCount <= 0)
						{
							sMessage_Update_UNQ = sMessage;
							if (sMessage_Update_UNQ.equals(""))
								sMessage_Update_UNQ = "Run UNQ Update SQL Return <=0\r\nSQL=" + sUpdate_UNQ;
							// The combined message lists the steps in reverse order: UNQ first,
							// then REC_KEY, then the insert.
							sMessage = "CDatabase.fExcuteInsertUpdate2() Error\r\n" + sMessage_Update_UNQ + "\r\n" + sMessage_Update_REC_KEY + "\r\n" + sMessage_Insert;	
							CLog.fLogDebug(sMessage);
						}
				}
			}
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteInsertUpdate2() Exception " + "\r\n" 
						+ ex.toString()+ "\r\n"
						+ "Insert=" + sInsert + "\r\n" 
						+ "Update_REC_KEY=" + sUpdate_REC_KEY + "\r\n"
						+ "Update_UNQ=" + sUpdate_UNQ + "\r\n";
			return -1;

		}finally
		{
		}
	}

	/**
	 * Update first, then insert. An update that matches no rows returns 0, which triggers the
	 * insert; for example, an update hitting 0 rows followed by an insert returning 1 gives a
	 * result of 1 with sMessage empty.
	 */
	public int fExcuteUpdateInsert(Connection Conn, Statement stmt, String sInsert, String sUpdate)
	{
		try{
			sMessage = "";
			int iCount = 0;
			String sMessage_Insert = "";
			String sMessage_Update = "";
			
			iCount = this.fExcuteSQL(Conn, stmt, sUpdate);
			if (iCount <= 0)
			{
				sMessage_Update = sMessage;
				// An update that ran but matched nothing leaves sMessage empty, so this text takes
				// its place in the combined error.
				if (sMessage_Update.equals(""))
					sMessage_Update = "Run Update SQL Return <=0\r\nSQL=" + sUpdate;
				iCount = this.fExcuteSQL(Conn, stmt, sInsert);
				if (iCount <= 0)
				{
					sMessage_Insert = sMessage;
					sMessage = "CDatabase.fExcuteUpdateInsert() Error\r\n" + sMessage_Update + "\r\n" + sMessage_Insert;
				}
			}
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteUpdateInsert() Exception " + ex.toString() + "\r\n"
						+ "Update=" + sUpdate + "\r\n"
						+ "Insert=" + sInsert + "\r\n";
			return -1;

		}finally
		{
		}
	}

	//	REC_KEY,UNQ
	public int fExcuteUpdate2Insert(Connection Conn, Statement stmt, String sInsert, String sUpdate_REC_KEY, String sUpdate_UNQ)
	{
		// Update by REC_KEY, then insert, then update by UNQ, each only when the step before
		// returned 0 or less; the full chain is logged only when every step fails.
		try{
			sMessage = "";
			int iCount = 0;
			String sMessage_Insert = "";
			String sMessage_Update_UNQ = "";
			String sMessage_Update_REC_KEY = "";
			
			iCount = this.fExcuteSQL(Conn, stmt, sUpdate_REC_KEY);
			if (iCount <= 0)
			{
				sMessage_Update_REC_KEY = sMessage;
				if (sMessage_Update_REC_KEY.equals(""))
					sMessage_Update_REC_KEY = "Run REC_KEY Update SQL Return <=0\r\nSQL=" + sUpdate_REC_KEY;
			    iCount = this.fExcuteSQL(Conn, stmt, sInsert);
			    if (iCount <= 0)
			    {
					sMessage_Insert = sMessage;
					// The UNQ update is the last resort after both the REC_KEY update and the
					// insert failed or changed nothing.
					iCount = this.fExcuteSQL(Conn, stmt, sUpdate_UNQ);
					if (iCount <= 0)
					{
						sMessage_Update_UNQ = sMessage;
						if (sMessage_Update_UNQ.equals(""))
							sMessage_Update_UNQ = "Run UNQ Update SQL Return <=0\r\nSQL=" + sUpdate_UNQ;
					    sMessage = "CDatabase.fExcuteUpdate2Insert() Error\r\n" + sMessage_Update_REC_KEY + "\r\n" + sMessage_Insert + "\r\n" + sMessage_Update_UNQ;	
					    CLog.fLogDebug(sMessage);
					}
			    }
			}
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteUpdate2Insert() Exception " + ex.toString() + "\r\n"
						+ "Update_UNQ=" + sUpdate_UNQ + "\r\n"
						+ "Insert=" + sInsert + "\r\n"
						+ "Update_REC_KEY=" + sUpdate_REC_KEY + "\r\n";
			return -1;

		}finally
		{
		}
	}

	/**
	 * Same update-then-insert order, but it creates its own Statement and closes it in finally, so
	 * the caller passes only the connection.
	 */
	public int fExcuteUpdateInsert(Connection Conn, String sInsert, String sUpdate)
	{
		Statement stmt = null;
		
		try{
			sMessage = "";
			int iCount = 0;
			String sMessage_Insert = "";
			String sMessage_Update = "";
			// If the Statement cannot be created, the catch below returns -1 before either SQL has
			// run.
			stmt = Conn.createStatement();
			
			iCount = this.fExcuteSQL(Conn, stmt, sUpdate);
			if (iCount <= 0)
			{
				sMessage_Update = sMessage;
				if (sMessage_Update.equals(""))
					sMessage_Update = "Run Update SQL Return <=0\r\nSQL=" + sUpdate;
				iCount = this.fExcuteSQL(Conn, stmt, sInsert);
				if (iCount <= 0)
				{
					sMessage_Insert = sMessage;
					sMessage = "CDatabase.fExcuteUpdateInsert() Error\r\n" + sMessage_Update + "\r\n" + sMessage_Insert;
				}
			}
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteUpdateInsert() Exception \r\n" + ex.toString() + "\r\n"
						+ "Update=" + sUpdate + "\r\n"
						+ "Insert=" + sInsert + "\r\n";
			return -1;

		}finally
		{
			try{
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
			}catch(java.lang.Exception ex)
			{
				
			}
		}
	}

	/**
	 * Insert-then-update with its own Statement, closed in finally. The result is the last count
	 * run, or -1 when the Statement cannot be created.
	 */
	public int fExcuteInsertUpdate(Connection Conn, String sInsert, String sUpdate)
	{
		Statement stmt = null;
		try{
			sMessage = "";
			int iCount = 0;
			String sMessage_Insert = "";
			String sMessage_Update = "";
			stmt = Conn.createStatement();
			
			iCount = this.fExcuteSQL(Conn, stmt, sInsert);
			if (iCount <= 0)
			{
				sMessage_Insert = sMessage;
				iCount = this.fExcuteSQL(Conn, stmt, sUpdate);
				if (iCount <= 0)
				{
					sMessage_Update = sMessage;
					if (sMessage_Update.equals(""))
						sMessage_Update = "Run Update SQL Return <=0\r\nSQL=" + sUpdate;
					sMessage = "CDatabase.fExcuteInsertUpdate() Error\r\n" + sMessage_Insert + "\r\n" + sMessage_Update;
				}
			}
			
			return iCount;
			
		}catch(java.lang.Exception ex)
		{
			sMessage = "CDatabase.fExcuteInsertUpdate() Exception " + ex.toString() + "\r\n"
						+ "Insert=" + sInsert + "\r\n"
						+ "Update=" + sUpdate + "\r\n";
			return -1;

		}finally
		{
			try{
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
			}catch(java.lang.Exception ex)
			{
				
			}
		}
	}

	/**
	 * Connectivity check: opens a connection for "EPB" using the global database type and prints
	 * OK, or logs the exception through CLog.fLog on failure.
	 */
	public static void main(String[] args) 
	{
		try
		{
			CDatabase dd = new CDatabase();
			dd.fGetConnect("EPB");
			
			System.out.println("OK");
			
		}catch (java.lang.Exception ex)
		{
			String sMessage = ex.toString();	
			CLog.fLog(sMessage);
		}
	}
	
	/**
	 * PreparedStatement version of the throwing dispatcher. Parameters must already be bound, and
	 * the statement stays open for the caller.
	 */
	public int fExcuteSQLEX(Connection conn, PreparedStatement preStmt) throws java.lang.Exception {
		
		try {
			if (CGlobal.m_DB_TYPE == 0)
				return this.fExcuteSQLEXPostgresql(conn, preStmt);
			else
				return this.fExcuteSQLEXOracle(conn, preStmt);
		} catch (java.lang.Exception ex) {
			throw ex;
		}
	}

	/**
	 * Executes the bound statement inside a savepoint. A failure rolls back only this statement,
	 * so the PostgreSQL transaction stays usable, then is logged and rethrown; the savepoint is
	 * released either way.
	 */
	public int fExcuteSQLEXPostgresql(Connection conn,
			PreparedStatement preStmt) throws java.lang.Exception {
		sMessage = "";
		java.sql.Savepoint savePoint = null;

		try {

			savePoint = conn.setSavepoint();
			// executeUpdate with no arguments runs the SQL already prepared into preStmt; the
			// count is rows changed, or 0 for statements that return nothing.
			int iCount = preStmt.executeUpdate();

			return iCount;

		} catch (java.lang.Exception ex) {
			try {
				if (savePoint != null) {
					conn.rollback(savePoint);
				}
			} catch (java.lang.Exception exx) {

			}

			sMessage = "CDatabase.fExcuteSQLEXPostgresql() Exception \r\n" + ex.toString();
			CLog.fLogDebug(sMessage);
			throw ex;

		} finally {
			try {
				if (savePoint != null) {
					conn.releaseSavepoint(savePoint);
					savePoint = null;
				}
			} catch (java.lang.Exception ex) {

			}
		}
	}

	/**
	 * Executes the bound statement with no savepoint and rethrows any failure after logging it;
	 * preStmt is not closed here.
	 */
	public int fExcuteSQLEXOracle(Connection conn, PreparedStatement preStmt)
			throws java.lang.Exception {
		sMessage = "";

		try {
			
			int iCount = preStmt.executeUpdate();
			return iCount;
			
		} catch (java.lang.Exception ex) {
			sMessage = "CDatabase.fExcuteSQLEXOracle() Exception \r\n" + ex.toString();
			CLog.fLogDebug(sMessage);
			throw ex;

		}
	}

}
