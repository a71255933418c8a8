/*
 * Holds process-wide settings and shared state as public static fields that any class can read and
 * change: paths, version numbers, timer intervals, shared connections and two separate web-service
 * clients, one for trans work and one for patch work. fSetTimestamp and fCheckTimestamp are
 * synchronized on the class. A worker calls fSetTimestamp to record that it is alive, with 1
 * meaning trans and 2 meaning patch, and fCheckTimestamp reports whether that worker has gone
 * longer than its timeout without doing so. fCreate_Trans_Webservice and fCreate_Patch_Webservice
 * build their client once from m_TRANS_URL and set it back to null on failure, so the next call
 * tries again.
 */
package com.bririren.trans;

import java.util.Map;
import java.util.TimeZone;

import javax.xml.ws.BindingProvider;

public class CGlobal {
        
    public static boolean m_DEV_FLG = false; //測試
    public static String m_Version = "2.8"; //程式版本
    public static String m_Password = "CHANGE_ME"; //EPBTRANS.war 內密碼
    /**
     * When used as a regular expression, m_Split matches exactly the text that m_Split2 spells
     * out, because the backslash escapes the regex end anchor $.
     */
    public static String m_Split = "\r@#\\$\n";  //指定分格1
    public static String m_Split2 = "\r@#$\n";  //指定分格2

    public static int m_OS_TYPE = 0;     		//0.Windows  1.Linux
    public static int m_DB_TYPE = 0;                //0. SqlServer 1.Oracle

    public static TimeZone m_ServerTimeZone = null;    
    public static long m_TimeDif = 0;    
    public static int m_Task_Up_Count = 250;        //一次讀取幾筆 Task
    /**
     * Timer values in this group are seconds; for example 60 * 5 is 300 seconds.
     */
    public static int m_Timer_Setting_Main = 60 * 5;   //檢查新Task Timer 以秒為單位
    public static int m_Timer_Setting_Trans = 60 * 2;   //Trans Thread Timer 以秒為單位
    public static int m_Timer_Setting_Patch = 60 * 10;   //Patch Thread Timer 以秒為單位
    
    public static String m_SITE_NUM = ""; //該樓店代號    
    public static int m_TIMER_TRANS = 60 * 2;   //Trans Thread Timer 以秒為單位
    public static int m_TIMER_PATCH = 60 * 10;   //Patch Thread Timer 以秒為單位
    
    public static boolean m_Upload_Log_Flg = false;
    
    public static String m_EP_VER_NUM = "0"; //從EPB有下載前需把此值送出
    public static int m_BIG_VER_NUM = 0;    //Big Patch 版本值
    public static int m_SMALL_VER_NUM = 0;    //Small Patch 版本值
    public static int m_CURR_VER_NUM = 0;    //EPSERVER 目前版本值
    
    public static String m_MAC_KEY = "";
    public static String m_MACS = "";
    public static String m_HOST_NAME = "";
    public static String m_HOST_IP = "";
    public static String m_HOME = "";
    public static String m_DB_ID = ""; //Type ID
    public static String m_TRANS_URL = "";
    public static String m_EPB_URL = ""; //EPB 與 Trans URL

    public static boolean m_DEBUG = false;
    public static boolean m_INTERNAL = false;
    public static String m_INTERNAL_STR = "N";
    
    public static String m_Patch_Pool_DBName = "EPB_CLIENT_PATCH"; 
    public static String m_PATCH_POOL_DIR = "PATCH_POOL";
    
    public static String m_DELETEPOSDATA = "N"; //db 的 EPBPARA.CLIENTPARA DELETEPOSDATA 中
    
    //Conn Trans 為共用的DB Conn
    public static java.sql.Connection m_Conn_Trans = null;
    public static java.sql.Connection m_Conn_Patch = null;
    public static java.sql.Connection m_Conn_Patch_Pool = null;
    
    public static String m_BASE_PATH = ""; //主要路徑
    public static String m_HOME_PATH = ""; //EPHOME 路徑
    public static String m_TRANS_PATH = "";
    public static String m_LOG_PATH = "";

    public static String m_TASK_KEY_Current = ""; //當下 Task KEY
    public static String m_TASK_ID_Current = ""; //當下 Task ID
    
    public static String m_Patch_Download_URL = "";
    public static String m_Patch_Download_URL_Myself = "";
    public static boolean m_Patch_Download_ASP_FLG = false;
    public static String m_Patch_Download_URL_ASP = "";
    public static String m_EPCLOUD_FILE_URL = "";
    
    //for fTransXXX
    public static EPBTRANSService     m_Service_Trans = null;
    public static EPBTRANS               m_Port_Trans = null;

    //for fPatchXXX 
    public static EPBTRANSService     m_Service_Patch = null;
    public static EPBTRANS               m_Port_Patch = null;
    
    /**
     * Last time each worker reported in. They stay null until fSetTimestamp is first called for
     * that type.
     */
    private static java.util.Date m_dateTrans = null;
    private static java.util.Date m_datePatch = null;
        
    /**
     * While a flag is true, fCheckTimestamp reports false for that worker no matter how old its
     * timestamp is.
     */
    public static boolean m_bTrans_Sleep = true;
    public static boolean m_bPatch_Sleep = true;
    
    /**
     * Seconds added to the worker's last timestamp before it counts as timed out; 1800 seconds is
     * 30 minutes.
     */
    public static int m_Trans_Thread_Timeout = 1800;
    public static int m_Patch_Thread_Timeout = 1800;
    
    public static int m_Init_RowCount = 0;
    public static int m_Sequnce = 0;

    /**
     * Type 1 stamps the trans worker and type 2 the patch worker. Any other type changes nothing
     * but still returns true.
     */
    public static synchronized boolean fSetTimestamp(int iThreadType) {
        try {

            switch (iThreadType) {
                case 1:
                    if (m_dateTrans != null) {
                        m_dateTrans = null;
                    }
                    m_dateTrans = new java.util.Date();
                    break;
                case 2:
                    if (m_datePatch != null) {
                        m_datePatch = null;
                    }
                    m_datePatch = new java.util.Date();
                    break;

            }
            return true;
        } catch (java.lang.Exception ex) {
            CLog.fLog("CGlobal.fSetTimestamp() " + ex.toString());
            return false;
        }
    }

    /**
     * Example: the last stamp was 10:00 and the timeout is 1800 seconds, so the deadline is 10:30;
     * a check at 10:31 returns true and a check at 10:29 returns false. If the stored stamp lies
     * in the future because the clock moved back, it is reset to now, but this call still compares
     * against the old value and returns false; the reset stamp is used from the next call on. A
     * null stamp makes setTime throw, and the catch turns that into false.
     */
    public static synchronized boolean fCheckTimestamp(int iThreadType) {
        try {

            switch (iThreadType) {
                case 1:
                    if (m_bTrans_Sleep) {
                        return false;
                    }
                    break;
                case 2:
                    if (m_bPatch_Sleep) {
                        return false;
                    }
                    break;
            }

            java.util.Calendar cCheck = java.util.Calendar.getInstance();
            java.util.Calendar cNow = java.util.Calendar.getInstance();
            cNow.setTime(new java.util.Date());
            
            int result = 0;
            switch (iThreadType) {
                case 1:
                    cCheck.setTime(m_dateTrans);
                    result = cCheck.compareTo(cNow);
                    if (result > 0) {
                        fSetTimestamp(1);
                    }
                    cCheck.add(java.util.Calendar.SECOND, m_Trans_Thread_Timeout);
                    result = cCheck.compareTo(cNow);

                    if (result < 0) {
                        return true;
                    } else {
                        return false;
                    }
                case 2:
                    cCheck.setTime(m_datePatch);
                    result = cCheck.compareTo(cNow);
                    if (result > 0) {
                        fSetTimestamp(2);
                    }
                    cCheck.add(java.util.Calendar.SECOND, m_Patch_Thread_Timeout);
                    result = cCheck.compareTo(cNow);

                    if (result < 0) {
                        return true;
                    } else {
                        return false;
                    }

            }
            return false;
        } catch (java.lang.Exception ex) {
            CLog.fLog("CGlobal.fCheckTimestamp() " + ex.toString());
            return false;
        }
    }

   
    
    /**
     * Only the first successful call builds the client; after that it returns true without
     * rereading m_TRANS_URL. m_TRANS_URL serves both as the WSDL location and as the endpoint
     * address. The connect timeout is 300000 ms (5 minutes) and the request timeout is 1200000 ms
     * (20 minutes); these are JAX-WS reference-implementation property keys. On any exception both
     * fields are set back to null, so the next call rebuilds from scratch.
     */
    public static boolean fCreate_Trans_Webservice() {
        String sMessage = "";
        try {
            if (CGlobal.m_Service_Trans == null) {

                CGlobal.m_Service_Trans = new EPBTRANSService(new java.net.URL(CGlobal.m_TRANS_URL), new javax.xml.namespace.QName("http://trans.bririren.com/", "EPB_TRANSService"));
                CGlobal.m_Port_Trans = CGlobal.m_Service_Trans.getEPBTRANSPort();
                ((javax.xml.ws.BindingProvider) CGlobal.m_Port_Trans).getRequestContext().put(javax.xml.ws.BindingProvider.ENDPOINT_ADDRESS_PROPERTY, CGlobal.m_TRANS_URL);

                BindingProvider bp = (BindingProvider) m_Port_Trans;
                Map<String, Object> context = bp.getRequestContext();
                context.put("com.sun.xml.ws.connect.timeout", 300000);  //忙線
                context.put("com.sun.xml.ws.request.timeout", 1200000); //等待
            }


            return true;

        } catch (java.net.MalformedURLException ex2) {

            CGlobal.m_Service_Trans = null;
            CGlobal.m_Port_Trans = null;

            sMessage = "CGlobal.fCreate_Trans_Webservice() " + ex2.toString() + "\r\n" + m_TRANS_URL;

            CLog.fLog(sMessage);
            return false;
        } catch (java.lang.Exception ex) {

            CGlobal.m_Service_Trans = null;
            CGlobal.m_Port_Trans = null;

            sMessage = "CGlobal.fCreate_Trans_Webservice() " + ex.toString() + "\r\n" + m_TRANS_URL;
            CLog.fLog(sMessage);
            return false;
        }

    }

    /**
     * Builds a separate service and port from the same URL and QName as the trans client, stored
     * in m_Service_Patch and m_Port_Patch. It uses the same timeouts and the same reset-on-failure
     * rule.
     */
    public static boolean fCreate_Patch_Webservice() {
        String sMessage = "";
        try {
            if (CGlobal.m_Service_Patch == null) {

                CGlobal.m_Service_Patch = new EPBTRANSService(new java.net.URL(CGlobal.m_TRANS_URL), new javax.xml.namespace.QName("http://trans.bririren.com/", "EPB_TRANSService"));
                CGlobal.m_Port_Patch = CGlobal.m_Service_Patch.getEPBTRANSPort();
                ((javax.xml.ws.BindingProvider) CGlobal.m_Port_Patch).getRequestContext().put(javax.xml.ws.BindingProvider.ENDPOINT_ADDRESS_PROPERTY, CGlobal.m_TRANS_URL);

                BindingProvider bp = (BindingProvider) m_Port_Patch;
                Map<String, Object> context = bp.getRequestContext();
                context.put("com.sun.xml.ws.connect.timeout", 300000);  //忙線
                context.put("com.sun.xml.ws.request.timeout", 1200000); //等待
            }


            return true;

        } catch (java.net.MalformedURLException ex2) {

            CGlobal.m_Service_Patch = null;
            CGlobal.m_Port_Patch = null;

            sMessage = "CGlobal.fCreate_Patch_Webservice() " + ex2.toString() + "\r\n" + m_TRANS_URL;

            CLog.fLog(sMessage);
            return false;
        } catch (java.lang.Exception ex) {

            CGlobal.m_Service_Patch = null;
            CGlobal.m_Port_Patch = null;

            sMessage = "CGlobal.fCreate_Patch_Webservice() " + ex.toString() + "\r\n" + m_TRANS_URL;
            CLog.fLog(sMessage);
            return false;
        }

    }

    /**
     * Reads key dev_flg from the system-root preference node /epbrowser. Only the exact value "Y"
     * turns the flag on; if the read throws, m_DEV_FLG keeps its current value.
     */
    public static void fGet_DEV_FLG() {
        try {

            java.util.prefs.Preferences pre = java.util.prefs.Preferences.systemRoot().node("/epbrowser");

            String sDEV_FLG = "N";
            sDEV_FLG = pre.get("dev_flg", "N");

            if (sDEV_FLG.equals("Y")) {
                m_DEV_FLG = true;
                System.out.println("m_DEV_FLG = true");
            } else {
                m_DEV_FLG = false;
            }

        } catch (java.lang.Exception ex) {
        }

    }    
    
    public static void main(String args[]) {

        fGet_DEV_FLG();

    }
}
