// Stand-in for the EPB_TRANS server (see README): not the real service, written from the client's calls.
package com.bririren.stub;

import com.bririren.trans.CDatabase;
import com.bririren.trans.CGlobal;
import com.bririren.trans.EPBTRANS;
import com.bririren.trans.EPB_Trans_Client;
import com.bririren.trans.Exception_Exception;
import com.bririren.trans.TransMsg;
import com.bririren.trans.Trans_Msg;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;
import com.sun.rowset.CachedRowSetImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.sql.rowset.CachedRowSet;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * Stand-in for the EPB_TRANS server (EPB_TRANS.war over the EPB Oracle database), written from
 * the client's calls alone. Its data is a PostgreSQL database of its own; the DB_ID and password
 * arguments are accepted and not used. Operations the client never calls are not supported.
 */
@WebService(endpointInterface = "com.bririren.trans.EPBTRANS", serviceName = "EPB_TRANSService",
        portName = "EPB_TRANSPort", targetNamespace = "http://trans.bririren.com/")
public class CEPB_TRANS_StandIn implements EPBTRANS {

    private final String m_DBName;

    public CEPB_TRANS_StandIn(String sDBName) {
        m_DBName = sDBName;
    }

    private Connection fConnect() throws Exception {
        return new CDatabase().fGetConnectPostgresql(m_DBName);
    }

    private static BigDecimal fNum(String sValue) {
        return sValue == null || sValue.trim().equals("") ? null : new BigDecimal(sValue.trim());
    }

    private static Exception_Exception fFault(Exception ex) {
        return new Exception_Exception(ex.toString());
    }

    private static PreparedStatement fPrepare(Connection conn, String sSQL, Object... params) throws Exception {
        PreparedStatement stmt = conn.prepareStatement(sSQL);
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }

    private static int fUpdate(Connection conn, String sSQL, Object... params) throws Exception {
        try (PreparedStatement stmt = fPrepare(conn, sSQL, params)) {
            return stmt.executeUpdate();
        }
    }

    /** The rows as the Oracle server sends them: an OracleCachedRowSet with upper-case names. */
    private static OracleCachedRowSet fRowSet(Connection conn, String sSQL, Object... params) throws Exception {
        try (PreparedStatement stmt = fPrepare(conn, sSQL, params); ResultSet rst = stmt.executeQuery()) {
            ResultSetMetaData metaData = rst.getMetaData();
            // The server this imitates reads an Oracle database, where unquoted column names come
            // back in upper case, while PostgreSQL gives them in lower case; this proxy
            // upper-cases every String that a getColumn... method of the metadata returns, type
            // and class names included, before the rowset copies them.
            ResultSetMetaData upperMetaData = (ResultSetMetaData) Proxy.newProxyInstance(
                    ResultSetMetaData.class.getClassLoader(), new Class<?>[] { ResultSetMetaData.class },
                    (proxy, method, args) -> {
                        Object oValue = fInvoke(method, metaData, args);
                        return method.getName().startsWith("getColumn") && oValue instanceof String
                                ? ((String) oValue).toUpperCase() : oValue;
                    });
            ResultSet upperRst = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
                    new Class<?>[] { ResultSet.class },
                    (proxy, method, args) -> method.getName().equals("getMetaData") ? upperMetaData
                            : fInvoke(method, rst, args));
            OracleCachedRowSet orst = new OracleCachedRowSet();
            orst.populate(upperRst);
            return orst;
        }
    }

    private static Object fInvoke(java.lang.reflect.Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        }
    }

    /** Java serialization of the objects, through a jzlib stream at level 9. */
    private static byte[] fZip(Object... objects) throws Exception {
        ByteArrayOutputStream BOut = new ByteArrayOutputStream();
        ObjectOutputStream OOut = new ObjectOutputStream(new ZOutputStream(BOut, 9));
        for (Object object : objects) {
            OOut.writeObject(object);
        }
        OOut.close();
        return BOut.toByteArray();
    }

    private static Trans_Msg fMsg(String sStatus, String sMessage) {
        Trans_Msg trans_Msg = new Trans_Msg();
        trans_Msg.m_Status = sStatus;
        trans_Msg.m_Message = sMessage;
        return trans_Msg;
    }

    public String fTransGetSiteNum2(String sPassword, String sDBID, String sMACKEY) {
        try (Connection conn = fConnect()) {
            BigDecimal dSITE_NUM;
            try (PreparedStatement stmt = fPrepare(conn, "select COALESCE(max(SITE_NUM),0) + 1 from SYS_SITE");
                    ResultSet rst = stmt.executeQuery()) {
                rst.next();
                dSITE_NUM = rst.getBigDecimal(1);
            }
            fUpdate(conn, "insert into SYS_SITE(SITE_NUM,MAC_KEY,INIT_FLG,INSTALL_DATE) values(?,?,'N',now())",
                    dSITE_NUM, sMACKEY);
            conn.commit();
            return dSITE_NUM.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public int fTransSiteCheck3(String sPassword, String sDBID, String sSITENUM, String sEPVERNUM, String sMACKEY,
            String sMACS, String sHOSTNAME, String sHOSTIP) {
        try (Connection conn = fConnect()) {
            String sMAC_KEY, sMACS_Site, sINIT_FLG;
            try (PreparedStatement stmt = fPrepare(conn, "select * from SYS_SITE where SITE_NUM = ?", fNum(sSITENUM));
                    ResultSet rst = stmt.executeQuery()) {
                if (!rst.next()) {
                    return -2;
                }
                sMAC_KEY = rst.getString("MAC_KEY");
                sMACS_Site = rst.getString("MACS");
                sINIT_FLG = rst.getString("INIT_FLG");
            }
            if (!sMACKEY.equals(sMAC_KEY)) {
                return -3;
            }
            fUpdate(conn, "update SYS_SITE set HOST_NAME = ?, HOST_IP = ?, MACS = COALESCE(MACS, ?) where SITE_NUM = ?",
                    sHOSTNAME, sHOSTIP, sMACS, fNum(sSITENUM));
            conn.commit();
            if (sMACS_Site != null && !sMACS_Site.equals(sMACS)) {
                return -5;
            }
            try (PreparedStatement stmt = fPrepare(conn, "select CURR_VER_NUM from EP_VERSION");
                    ResultSet rst = stmt.executeQuery()) {
                if (rst.next() && rst.getBigDecimal(1).compareTo(fNum(sEPVERNUM)) != 0) {
                    return -4;
                }
            }
            return "Y".equals(sINIT_FLG) ? 1 : 2;
        } catch (Exception ex) {
            return -1;
        }
    }

    public String fTransServerTimeZone(String sPassword, String sDBID, String sSITENUM) {
        return java.util.TimeZone.getDefault().getID();
    }

    public int fTransOpt(String sPassword, String sDBID, String sSQL) throws Exception_Exception {
        try (Connection conn = fConnect(); Statement stmt = conn.createStatement()) {
            int iCount = stmt.executeUpdate(sSQL);
            conn.commit();
            return iCount;
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public boolean fTransMessage2(String sPassword, String sDBID, String sSITENUM, String sTASKNUM, String sMessage)
            throws Exception_Exception {
        try (Connection conn = fConnect()) {
            fUpdate(conn, "insert into SYS_TRANS_MESSAGE(SITE_NUM,TASK_KEY,MESSAGE) values(?,?,?)", fNum(sSITENUM),
                    sTASKNUM, sMessage);
            conn.commit();
            return true;
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public String fTransChannel2(String sPassword, String sDBID, int iType, String sSITENUM, String sUSERID)
            throws Exception_Exception {
        try (Connection conn = fConnect()) {
            int iCount = fUpdate(conn, "update SYS_SITE set CHANNEL_TYPE = ? where SITE_NUM = ?", iType, fNum(sSITENUM));
            conn.commit();
            return iCount == 1 ? "OK" : "fTrans_Channel2() SITE_NUM " + sSITENUM + " not found";
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public byte[] fTransGetZipResultset2(String sPassword, String sDBID, String sSQL) throws Exception_Exception {
        try (Connection conn = fConnect()) {
            return fZip(fRowSet(conn, sSQL));
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public byte[] fTransGetZipRecordset2(String sPassword, String sDBID, String sSQL) throws Exception_Exception {
        return fTransGetZipResultset2(sPassword, sDBID, sSQL);
    }

    public byte[] fTransGetZipPostgresRst(String sPassword, String sSQL) throws Exception_Exception {
        try (Connection conn = fConnect(); Statement stmt = conn.createStatement();
                ResultSet rst = stmt.executeQuery(sSQL)) {
            CachedRowSetImpl crst = new CachedRowSetImpl();
            crst.populate(rst);
            return fZip(crst);
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public byte[] fTransInitZipRst(String sPassword, String sDBID, String sTABLE, String sRECKEY)
            throws Exception_Exception {
        try (Connection conn = fConnect()) {
            if (fNum(sRECKEY) == null) {
                return fZip(fRowSet(conn, "select * from " + sTABLE + " order by REC_KEY limit 1000"));
            }
            return fZip(fRowSet(conn, "select * from " + sTABLE + " where REC_KEY > ? order by REC_KEY limit 1000",
                    fNum(sRECKEY)));
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public byte[] fGetManyRECKEYZIP(String sDBID, int iCOUNT) throws Exception_Exception {
        try (Connection conn = fConnect()) {
            ArrayList<Long> lst = new ArrayList<Long>();
            try (PreparedStatement stmt = fPrepare(conn, "select nextval('seq_trn_key') from generate_series(1,?)",
                    iCOUNT); ResultSet rst = stmt.executeQuery()) {
                while (rst.next()) {
                    lst.add(rst.getLong(1));
                }
            }
            conn.commit();
            return fZip(lst);
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public byte[] fTransDeleteGetTaskB(String sPassword, String sDBID, String sSITENUM, String sLastTaskKey)
            throws Exception_Exception {
        try (Connection conn = fConnect()) {
            if (fNum(sLastTaskKey) != null) {
                fUpdate(conn, "delete from SYS_TRANS_SEND_TASK where TASK_KEY = ? and SITE_NUM = ?",
                        fNum(sLastTaskKey), fNum(sSITENUM));
                conn.commit();
            }
            BigDecimal dTASK_KEY;
            String sTASK_TYPE;
            try (PreparedStatement stmt = fPrepare(conn, "select TASK_KEY,TASK_TYPE from SYS_TRANS_SEND_TASK"
                    + " where SITE_NUM = ? order by PRIORITY_NO,TASK_KEY limit 1", fNum(sSITENUM));
                    ResultSet rst = stmt.executeQuery()) {
                if (!rst.next()) {
                    return fZip(fMsg("N", ""));
                }
                dTASK_KEY = rst.getBigDecimal("TASK_KEY");
                sTASK_TYPE = rst.getString("TASK_TYPE");
            }
            OracleCachedRowSet orst_Task = fRowSet(conn, "select TASK_KEY,PRIORITY_NO,REPEAT_FLG,RECORD_NUM"
                    + " from SYS_TRANS_SEND_TASK where TASK_KEY = ?", dTASK_KEY);
            if ("M".equals(sTASK_TYPE)) {
                return fZip(fMsg("M", ""), orst_Task, fRowSet(conn, "select TASK_ID,TYPE,REC_TABLE,REC_KEY,CONTENT,UNQ_COL"
                        + " from SYS_TRANS_SEND_RECORD where TASK_KEY = ? order by TASK_ID", dTASK_KEY));
            }
            List<Object> objects = new ArrayList<Object>();
            objects.add(fMsg("S", ""));
            objects.add(orst_Task);
            try (PreparedStatement stmt = fPrepare(conn, "select * from SYS_TRANS_SEND_RECORD where TASK_KEY = ?"
                    + " order by TASK_ID", dTASK_KEY); ResultSet rst = stmt.executeQuery()) {
                while (rst.next()) {
                    String sTYPE = rst.getString("TYPE");
                    objects.add(sTYPE);
                    if ("Q".equals(sTYPE)) {
                        objects.add(rst.getString("UNQ_COL"));
                    } else if ("S".equals(sTYPE)) {
                        objects.add(rst.getString("CONTENT"));
                    } else {
                        objects.add(rst.getString("REC_TABLE"));
                        objects.add(fRowSet(conn, rst.getString("CONTENT")));
                    }
                }
            }
            objects.add("E");
            return fZip(objects.toArray());
        } catch (Exception ex) {
            try {
                return fZip(fMsg("F", "fTrans_DeleteGet_TaskB() " + ex));
            } catch (Exception exx) {
                throw fFault(exx);
            }
        }
    }

    public byte[] fTransDeleteGetFileTask2(String sPassword, String sDBID, String sSITENUM, String sLastTaskKey)
            throws Exception_Exception {
        try (Connection conn = fConnect()) {
            if (fNum(sLastTaskKey) != null) {
                fUpdate(conn, "delete from SYS_FILE_TASK where TASK_KEY = ? and SITE_NUM = ?", fNum(sLastTaskKey),
                        fNum(sSITENUM));
                conn.commit();
            }
            OracleCachedRowSet orst = fRowSet(conn, "select TASK_KEY,FILE_NAME from SYS_FILE_TASK where SITE_NUM = ?"
                    + " order by TASK_KEY limit 1", fNum(sSITENUM));
            if (orst.size() == 0) {
                return fZip(fMsg("N", ""));
            }
            return fZip(fMsg("S", ""), orst);
        } catch (Exception ex) {
            try {
                return fZip(fMsg("F", "fTrans_DeleteGet_FileTask2() " + ex));
            } catch (Exception exx) {
                throw fFault(exx);
            }
        }
    }

    public byte[] fGetSYSTASK(String sDBID, String sSITENUM) throws Exception_Exception {
        try (Connection conn = fConnect()) {
            return fZip(fRowSet(conn, "select TASK_ID,SQL_ORACLE,SQL_POSTGRESQL from SYS_TASK"
                    + " where SITE_NUM = ? and RESULT is null order by TASK_ID", fNum(sSITENUM)));
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public boolean fResultSYSTASK(String sDBID, String sTASKID, String sRESULT) throws Exception_Exception {
        try (Connection conn = fConnect()) {
            fUpdate(conn, "update SYS_TASK set RESULT = ? where TASK_ID = ?", sRESULT, fNum(sTASKID));
            conn.commit();
            return true;
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public int fTransUploadPatchInfo3(String sPassword, String sDBID, String sSITENUM, String sMinVersion,
            String sMaxVersion, String sSMALLMinVersion, String sSMALLMaxVersion) throws Exception_Exception {
        try (Connection conn = fConnect()) {
            fUpdate(conn, "update SYS_SITE set BIG_POOL_MIN = ?, BIG_POOL_MAX = ?, SMALL_POOL_MIN = ?,"
                    + " SMALL_POOL_MAX = ? where SITE_NUM = ?", fNum(sMinVersion), fNum(sMaxVersion),
                    fNum(sSMALLMinVersion), fNum(sSMALLMaxVersion), fNum(sSITENUM));
            conn.commit();
            return 1;
        } catch (Exception ex) {
            throw fFault(ex);
        }
    }

    public TransMsg fTransUploadTask3(String sPassword, String sDBID, String sSITENUM, byte[] bData, int iTaskType,
            int iDBTYPE) {
        return fApplyUpload(bData, 3);
    }

    public TransMsg fTransUploadGroup3(String sPassword, String sDBID, String sSITENUM, byte[] bData, int iDBTYPE) {
        return fApplyUpload(bData, 2);
    }

    /**
     * Reads the (task,) group and records rowsets and applies the records in TASK_ID order, in one
     * transaction: H gives the fields, I inserts or updates by REC_KEY (or the unique columns), D
     * deletes by REC_KEY, M by MAIN_REC_KEY.
     */
    private TransMsg fApplyUpload(byte[] bData, int iRowSets) {
        TransMsg transmsg = new TransMsg();
        try (Connection conn = fConnect(); Statement stmt = conn.createStatement()) {
            ObjectInputStream OIn = new ObjectInputStream(new ZInputStream(new ByteArrayInputStream(bData)));
            CachedRowSet crst_Record = null;
            for (int i = 0; i < iRowSets; i++) {
                crst_Record = (CachedRowSet) OIn.readObject();
            }
            OIn.close();
            List<Object[]> records = new ArrayList<Object[]>();
            while (crst_Record.next()) {
                records.add(new Object[] { crst_Record.getBigDecimal("TASK_ID"), crst_Record.getString("TYPE"),
                        crst_Record.getString("REC_TABLE"), crst_Record.getString("REC_KEY"),
                        crst_Record.getString("CONTENT"), crst_Record.getString("UNQ_COL") });
            }
            records.sort((a, b) -> ((BigDecimal) a[0]).compareTo((BigDecimal) b[0]));

            CDatabase cdatabase = new CDatabase();
            EPB_Trans_Client client = new EPB_Trans_Client();
            String[][] sFields = null;
            String[][] sFields_UNQ_COL = null;
            String sInsert_Fields = "";
            String sTable = "";
            int iREC_KEY_Field = -1;
            for (Object[] record : records) {
                String sTYPE = (String) record[1];
                String sREC_KEY = (String) record[3];
                String sCONTENT = record[4] == null ? "" : (String) record[4];
                String sUNQ_COL = record[5] == null ? "" : (String) record[5];
                int iCount = 1;
                if ("H".equals(sTYPE)) {
                    sTable = (String) record[2];
                    sInsert_Fields = "";
                    sFields = fSplitFields(sCONTENT);
                    // the site sends REC_KEY among the fields, fGet_Insert_Update2 adds it itself
                    iREC_KEY_Field = -1;
                    for (int i = 0; i < sFields.length; i++) {
                        if (sFields[i][2].equalsIgnoreCase("REC_KEY")) {
                            iREC_KEY_Field = i;
                        }
                    }
                    sFields = fWithout(sFields, iREC_KEY_Field);
                    sFields_UNQ_COL = sUNQ_COL.equals("") || sUNQ_COL.equals("''") ? null : fSplitFields(sUNQ_COL);
                } else if ("I".equals(sTYPE)) {
                    String[] sSQLS = client.fGet_Insert_Update2("", "", sTable, sREC_KEY, sInsert_Fields, sFields,
                            fWithout((sCONTENT + CGlobal.m_Split2 + "END").split(CGlobal.m_Split), iREC_KEY_Field), sFields_UNQ_COL,
                            (sUNQ_COL + CGlobal.m_Split2 + "END").split(CGlobal.m_Split));
                    sInsert_Fields = sSQLS[2];
                    iCount = sSQLS[3].equals("") ? cdatabase.fExcuteInsertUpdate(conn, stmt, sSQLS[0], sSQLS[1])
                            : cdatabase.fExcuteInsertUpdate2(conn, stmt, sSQLS[0], sSQLS[3], sSQLS[1]);
                } else if ("D".equals(sTYPE) || "M".equals(sTYPE)) {
                    iCount = cdatabase.fExcuteSQL(conn, stmt, "delete from " + record[2]
                            + ("D".equals(sTYPE) ? " where REC_KEY = " : " where MAIN_REC_KEY = ") + sREC_KEY);
                }
                if (iCount < 0 || ("I".equals(sTYPE) && iCount == 0)) {
                    throw new Exception(cdatabase.sMessage);
                }
            }
            conn.commit();
            transmsg.mStatus = "Y";
            transmsg.mMessage = "";
        } catch (Exception ex) {
            transmsg.mStatus = "N";
            transmsg.mMessage = ex.toString();
        }
        return transmsg;
    }

    private static <T> T[] fWithout(T[] items, int iIndex) {
        if (iIndex < 0) {
            return items;
        }
        List<T> lst = new ArrayList<T>(java.util.Arrays.asList(items));
        lst.remove(iIndex);
        return lst.toArray(java.util.Arrays.copyOf(items, 0));
    }

    /** "type,code,field,..." as rows of three. */
    private static String[][] fSplitFields(String sFields) {
        String[] sParts = sFields.split(",");
        String[][] sReturn = new String[sParts.length / 3][];
        for (int i = 0; i < sReturn.length; i++) {
            sReturn[i] = new String[] { sParts[i * 3], sParts[i * 3 + 1], sParts[i * 3 + 2] };
        }
        return sReturn;
    }

    // ---- operations the client never calls -------------------------------------------------

    private static final String NOT_SUPPORTED = "not supported by the stand-in";

    public String fAVersion() {
        throw new UnsupportedOperationException(NOT_SUPPORTED);
    }

    public String fATestDB() throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fATestDB2(String sDBID) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fDEVTest() throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fGetWSTYPE() throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fTransCheck(String sDBID) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public java.util.List<String> fGetHomeInformation() throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public java.util.List<String> fGetHomeInformation2() throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fGetManyRECKEY(int iCOUNT) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fGetManyRECKEY2(String sDBID, int iCOUNT) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fTransGetSiteNum(String sPassword, String sMACKEY) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fTransSiteCheck(String sPassword, String sSITENUM, String sEPVERNUM, String sMACKEY) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fTransSiteCheck2(String sPassword, String sDBID, String sSITENUM, String sEPVERNUM, String sMACKEY) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fTransUploadPatchInfo(String sPassword, String sSITENUM, String sMinVersion, String sMaxVersion) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fTransUploadPatchInfo2(String sPassword, String sDBID, String sSITENUM, String sMinVersion, String sMaxVersion) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransGetZipResultset(String sPassword, String sSQL) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public TransMsg fTransUploadTask(String sPassword, String sSITENUM, byte[] bData, int iTaskType) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public TransMsg fTransUploadTask2(String sPassword, String sDBID, String sSITENUM, byte[] bData, int iTaskType) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public TransMsg fTransUploadGroup(String sPassword, String sSITENUM, byte[] bData) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public TransMsg fTransUploadGroup2(String sPassword, String sDBID, String sSITENUM, byte[] bData) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fTransChannel(String sPassword, int iType, String sSITENUM, String sUSERID) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransDeleteGetTask(String sPassword, String sSITENUM, String sLastTaskKey) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransDeleteGetTask2(String sPassword, String sSITENUM, String sLastTaskKey) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransDeleteGetTask22(String sPassword, String sDBID, String sSITENUM, String sLastTaskKey) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransDeleteGetTask3(String sPassword, String sSITENUM, String sBigTaskKey, String sLastTaskKey) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransDeleteGetTask32(String sPassword, String sDBID, String sSITENUM, String sBigTaskKey, String sLastTaskKey) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransDeleteGetFileTask(String sPassword, String sSITENUM, String sLastTaskKey) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public byte[] fTransGetZipRecordset(String sPassword, String sSQL) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public boolean fTransMessage(String sPassword, String sSITENUM, String sTASKNUM, String sMessage) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fPatchMaxMinVER(String sPassword) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fPatchMaxMinVER2(String sPassword, String sSITENUM) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fPatchMaxMinVER22(String sPassword, String sDBID, String sSITENUM) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fGetAPVER(String sPassword) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public int fGetAPVER2(String sPassword, String sDBID) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fExcelRstZipNormal(String sPassword, String sSQL) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fExcelRstZipNormal2(String sPassword, String sDBID, String sSQL) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fExcelFinanceData2(String sPassword, String sXML) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fExcelFinanceData22(String sPassword, String sDBID, String sXML) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public boolean fHomeFileSetting(String sPassword) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public boolean fHomeFileSetting2(String sPassword, String sDBID) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public boolean fHomeFileCheck(String sPassword, String sFILEVERNUM) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public boolean fHomeFileCheck2(String sPassword, String sDBID, String sFILEVERNUM) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public TransMsg fTransSendTask(String sPassword, String sDBID, String sSITENUM, byte[] bData, int iType) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public TransMsg fTransSendGroup(String sPassword, String sDBID, String sSITENUM, byte[] bData) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fGetASPFLG() throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }

    public String fGenSYSTASK(String sPassword, String sDBID, boolean bAllSite, String sSITENUMS, String sSQLORACLE, String sSQLPOSTGRESQL) throws Exception_Exception {
        throw new Exception_Exception(NOT_SUPPORTED);
    }
}
