/*
 * Runs a query on the server and rebuilds the result locally as a cached row set. The server
 * returns the rows as zlib-compressed Java serialization bytes: Oracle results come from
 * fTransGetZipRecordset2, which also takes the database id, and Postgres results come from
 * fTransGetZipPostgresRst. Both methods inflate the bytes with jzlib's ZInputStream and read them
 * through an ObjectInputStream limited by m_Filter. Any error, from the web call, from decoding or
 * from the filter, is rethrown to the caller.
 */
package com.bririren.trans;

public class CResultData {

    // The classes a result set or task message from the server is made of; any other is refused.
    public static final java.io.ObjectInputFilter m_Filter = java.io.ObjectInputFilter.Config.createFilter(
            "java.lang.*;java.math.*;java.sql.*;java.util.*;javax.sql.**;com.sun.rowset.**;oracle.jdbc.rowset.*;"
            + "oracle.sql.*;com.bririren.trans.Trans_Msg;!*");

    /**
     * In the filter, "pkg.*" allows classes in that package only, "pkg.**" also allows its
     * subpackages, and the final "!*" rejects everything else. The first matching pattern decides.
     */
    public static oracle.jdbc.rowset.OracleCachedRowSet fGetOracleCachedRowSet(EPBTRANS port,
            String sSQL) throws java.lang.Exception {
        try {

            byte[] bData = port.fTransGetZipRecordset2(CGlobal.m_Password, CGlobal.m_DB_ID, sSQL);

            java.io.ByteArrayInputStream BIn = new java.io.ByteArrayInputStream(bData);
            com.jcraft.jzlib.ZInputStream ZIn = new com.jcraft.jzlib.ZInputStream(BIn);
            java.io.ObjectInputStream OIn = new java.io.ObjectInputStream(ZIn);
            // The filter has to be set before readObject; a class it rejects makes readObject
            // throw InvalidClassException.
            OIn.setObjectInputFilter(m_Filter);

            // The cast throws ClassCastException if the server sends a different type that the
            // filter still allows.
            oracle.jdbc.rowset.OracleCachedRowSet resultset = (oracle.jdbc.rowset.OracleCachedRowSet) OIn.readObject();

            BIn.close();
            ZIn.close();
            OIn.close();
            return resultset;
        } catch (java.lang.Exception ex) {
            throw ex;
        }
    }
    
    public static com.sun.rowset.CachedRowSetImpl fGetPostgresCachedRowSetImpl(EPBTRANS port,
            String sSQL) throws java.lang.Exception {
        try {

            byte[] bData = port.fTransGetZipPostgresRst(CGlobal.m_Password, sSQL);
            
            java.io.ByteArrayInputStream BIn = new java.io.ByteArrayInputStream(bData);
            com.jcraft.jzlib.ZInputStream ZIn = new com.jcraft.jzlib.ZInputStream(BIn);
            java.io.ObjectInputStream OIn = new java.io.ObjectInputStream(ZIn);
            OIn.setObjectInputFilter(m_Filter);

            // The same steps as the Oracle path, but the result must be the JDK's
            // com.sun.rowset.CachedRowSetImpl.
            com.sun.rowset.CachedRowSetImpl resultset = (com.sun.rowset.CachedRowSetImpl) OIn.readObject();

            BIn.close();
            ZIn.close();
            OIn.close();
            return resultset;
        } catch (java.lang.Exception ex) {
            throw ex;
        }
    }
   
    
}
