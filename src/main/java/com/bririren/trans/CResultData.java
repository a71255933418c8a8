package com.bririren.trans;

public class CResultData {

    public static oracle.jdbc.rowset.OracleCachedRowSet fGetOracleCachedRowSet(EPBTRANS port,
            String sSQL) throws java.lang.Exception {
        try {

            byte[] bData = port.fTransGetZipRecordset2(CGlobal.m_Password, CGlobal.m_DB_ID, sSQL);

            java.io.ByteArrayInputStream BIn = new java.io.ByteArrayInputStream(bData);
            com.jcraft.jzlib.ZInputStream ZIn = new com.jcraft.jzlib.ZInputStream(BIn);
            java.io.ObjectInputStream OIn = new java.io.ObjectInputStream(ZIn);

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
