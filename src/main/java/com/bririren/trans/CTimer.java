/*
 * Runs a long-lived scheduler with two worker threads: one repeats a data transfer pass, the other
 * repeats a patch and home-file download pass. Each pass takes its own lock file under the home
 * path, opens database connections kept in static CGlobal fields, calls a web service client, and
 * then closes those connections and releases the lock in finally. Each thread writes a per-channel
 * timestamp (1 for transfer, 2 for patch) around and inside its pass. fStart reads those stamps
 * and replaces a thread whose stamp has gone stale. main applies startup settings and one-off
 * tasks before entering fStart, which loops until an exception escapes it.
 */
package com.bririren.trans;

import com.bririren.patch.CDownloadManager;
import com.bririren.patch.CLock;
import com.bririren.patch.EPB_File_Home;

public class CTimer {

    //程序运行2个线程,Thread1 用于数据传送,Thread2 用于文件下载,分别记录时间戳
    Th1 th1 = null;
    Th2 th2 = null;
    //主过程定时检测线程状态(是否为空)和线程的活动状态(依据线程时间戳判断是否超时,超时可能是死了),
    //如果不存在,需要新建一个线程;
    //如果超时,设置停止标志并interrupt线程,然后赋空,下次循环重新建立

    //数据传送
    public void fRun_Trans() {
        String sMessage = "";
        CLock lockfile = null;
        try {

            CLog.fLog("T-------------------------------------------------------");
            CLog.fLog("Begin Transfer Timer ");
            // Refreshing stamp 1 at the start and after each stage lets the watchdog in fStart see
            // that the transfer thread is still making progress.
            CGlobal.fSetTimestamp(1);



            //1.看是不是已经在运行,获取lockfile
            lockfile = new CLock();
            lockfile.m_File = CGlobal.m_HOME_PATH + "Trans.lock";
            // The lock file keeps a second process from transferring at the same time. On failure
            // lockfile is dropped, so finally leaves the connection and lock of the running holder.
            if (!lockfile.fLock()) {
                sMessage = "Lock " + lockfile.m_File + " fail.\r\nMaybe two process running";
                CLog.fLog(sMessage);
                lockfile = null;
                return;
            }
            //建立数据库连接
            CDatabase db = new CDatabase();
            // The connection is a shared static field, so any connection left from an earlier pass
            // is closed before a new one is opened for this pass.
            if (CGlobal.m_Conn_Trans != null) {
                CGlobal.m_Conn_Trans.close();
                CGlobal.m_Conn_Trans = null;
            }
            CGlobal.m_Conn_Trans = db.fGetConnect(CGlobal.m_HOME);

            // Returning here still runs finally, and because this pass holds the lock, the new
            // connection is closed and Trans.lock is released.
            if (!CGlobal.fCreate_Trans_Webservice()) {
                sMessage = "CTimer.fRun_Trans() invoke CGlobal.fCreate_Trans_Webservice() Error\r\n" + CGlobal.m_TRANS_URL;
                CLog.fLogPatch(sMessage);
                return;
            }
            CGlobal.fSetTimestamp(1);


            EPB_Trans_Client trans = new EPB_Trans_Client();

            //传送待处理
            trans.fFind_Transfer();

            CGlobal.fSetTimestamp(1);

           
        } catch (java.lang.Exception e) {
            // The error is logged locally and also sent upstream through the current transfer
            // port.
            sMessage = "CTimer.fRun_Trans() " + e;
            CLog.fLog(sMessage);
            CLog.fLogUpload(CGlobal.m_Port_Trans,sMessage);
           
        } finally {
            // Close errors are only printed, and the unlock has its own try, so the lock is
            // released even when the close throws.
            try {
                if (lockfile != null && CGlobal.m_Conn_Trans != null) {
                    CGlobal.m_Conn_Trans.close();
                    CGlobal.m_Conn_Trans = null;
                }
            } catch (java.lang.Exception ex) {
                System.out.println(ex);
            }
            try {
                if (lockfile != null) {
                    lockfile.fUnLock();
                }
            } catch (java.lang.Exception ex) {
                System.out.println(ex);
            }

            CLog.fLog("End Transfer Timer");
            CLog.fLog("T-------------------------------------------------------");

        }
    }

    //下载文件
    public void fRun_Patch() {
        String sMessage = "";
        CLock lockfile = null;
        try {

            CLog.fLogPatch("P-------------------------------------------------------");
            CLog.fLogPatch("Begin File Timer ");
            CGlobal.fSetTimestamp(2);


            //1.看是不是已经在运行,获取lockfile
            lockfile = new CLock();
            // This is a separate lock file from Trans.lock, so a transfer pass and a patch pass
            // can overlap, but two patch passes cannot.
            lockfile.m_File = CGlobal.m_HOME_PATH + "File.lock";
            if (!lockfile.fLock()) {
                sMessage = "Lock " + lockfile.m_File + " fail.\r\nMaybe two process running";
                CLog.fLogPatch(sMessage);
                lockfile = null;
                return;
            }
            //建立数据库连接


            CDatabase db = new CDatabase();

            if (!CGlobal.fCreate_Patch_Webservice()) {
                sMessage = "CTimer.fRun_Patch() invoke CGlobal.fCreate_Patch_Webservice() Error\r\n" + CGlobal.m_TRANS_URL;
                CLog.fLogPatch(sMessage);
                return;
            }

            // Two connections are used: one to the home database and one to the database named by
            // m_Patch_Pool_DBName. Any left from an earlier pass are closed before both are
            // reopened.
            if (CGlobal.m_Conn_Patch != null) {
                CGlobal.m_Conn_Patch.close();
                CGlobal.m_Conn_Patch = null;
            }
            if (CGlobal.m_Conn_Patch_Pool != null) {
                CGlobal.m_Conn_Patch_Pool.close();
                CGlobal.m_Conn_Patch_Pool = null;
            }
            CGlobal.m_Conn_Patch = db.fGetConnect(CGlobal.m_HOME);
            CGlobal.m_Conn_Patch_Pool = db.fGetConnect(CGlobal.m_Patch_Pool_DBName);

            //读取设置
            EPB_Trans_Client trans = new EPB_Trans_Client();
            trans.fGetSetting();

            //站点未初始化,缩短间隔稍后重试
            if (CGlobal.m_SITE_NUM == null || CGlobal.m_SITE_NUM.equals("")) {
                CLog.fLogPatch("Site not init,wait a minutes...");
                CGlobal.m_TIMER_PATCH = 10;
                return;
            }


            //补丁下载和安装,失败时记录日志后继续
            CDownloadManager dm = new CDownloadManager();
            CLog.fLogPatch("begin to download Patch files");
            // A failure here is only logged, and the pass goes on to the later steps.
            if (!dm.fPatchAndDownload(1)) {
                CLog.fLogPatch("Download patch error");

            }
            CLog.fLogPatch("End download Patch files");
            CGlobal.fSetTimestamp(2);

            CLog.fLogPatch("F-------------------------------------------------------");

            //等待升级时不下载主程序文件
            if (dm.m_WaitFor_Upgrade) {
                CLog.fLogPatch("Wait for Upgrade ,no need download home file");
            } else {
                CLog.fLogPatch("begin to download home files");
                EPB_File_Home home = new EPB_File_Home();
                home.fDownload_Home_File();

                // The home file download can take a long time, so the stamp is refreshed before
                // the second patch call starts.
                CGlobal.fSetTimestamp(2);
                CLog.fLogPatch("End download home files");
                CLog.fLogPatch("begin to download Patch files");

                if (!dm.fPatchAndDownload(2)) {
                    CLog.fLogPatch("Download patch error");
                }

                CLog.fLogPatch("End download Patch files");
            }
            CLog.fLogPatch("F-------------------------------------------------------");

           
        } catch (java.lang.Exception e) {
            sMessage = "CTimer.fRun_Patch() " + e;
            CLog.fLogPatch(sMessage);
           
        } finally {
            try {

                // Each connection is closed only when this pass holds File.lock. The unlock below
                // has its own try, so it runs even if a close throws.
                if (lockfile != null && CGlobal.m_Conn_Patch != null) {
                    CGlobal.m_Conn_Patch.close();
                    CGlobal.m_Conn_Patch = null;
                }
                if (lockfile != null && CGlobal.m_Conn_Patch_Pool != null) {
                    CGlobal.m_Conn_Patch_Pool.close();
                    CGlobal.m_Conn_Patch_Pool = null;
                }
            } catch (java.lang.Exception ex) {
                System.out.println(ex);
            }
            try {
                if (lockfile != null) {
                    lockfile.fUnLock();
                }
            } catch (java.lang.Exception ex) {
                System.out.println(ex);
            }
            CLog.fLogPatch("End File Timer");
            CLog.fLogPatch("P-------------------------------------------------------");


        }
    }

    /**
     * Each iteration creates any missing worker, checks both stamps, and then sleeps
     * m_Timer_Setting_Main seconds; a value of 30, for example, gives 30000 ms.
     */
    public void fStart() {
        try {
            while (true) {
                //设置线程
                try {
                    // Each worker is created in its own try block, so a failure to start one
                    // thread does not stop the other from being started or checked.
                    if (th1 == null) {
                        th1 = new Th1();
                        th1.setName("TRANS");
                        th1.start();
                    }
                } catch (java.lang.Exception e) {
                    CLog.fLog("CTimer.fStart1 " + e.toString());
                }
                try {
                    if (th2 == null) {
                        th2 = new Th2();
                        th2.setName("PATCH");
                        th2.start();
                    }
                } catch (java.lang.Exception e) {
                    CLog.fLog("CTimer.fStart()2 " + e.toString());
                }
                //线程状态检测重启
                try {
                    // On a stale timestamp, set the stop flag and interrupt the thread to wake it
                    // from sleep. Dropping the reference makes the next iteration start a fresh
                    // thread, and the new stamp keeps it from being found stale before it stamps.
                    if (CGlobal.fCheckTimestamp(1)) {
                        CLog.fLog("Trans thread is dead");
                        th1.stopFlag = true;
                        th1.interrupt();
                        th1 = null;
                        //释放服务
                        CGlobal.m_Service_Trans = null;
                        CGlobal.m_Port_Trans = null;
                        CGlobal.m_bTrans_Sleep = true;
                        CGlobal.fSetTimestamp(1);
                        CLog.fLog("End Trans thread is dead");
                    }
                } catch (java.lang.Exception e) {
                    CLog.fLog("CTimer.fStart()3 " + e.toString());
                }
                try {
                    if (CGlobal.fCheckTimestamp(2)) {
                        CLog.fLog("Patch thread is dead");
                        // This applies the same stop, interrupt and reset steps to the patch
                        // worker and its service fields.
                        th2.stopFlag = true;
                        th2.interrupt();
                        th2 = null;
                        //释放服务
                        CGlobal.m_Service_Patch = null;
                        CGlobal.m_Port_Patch = null;
                        CGlobal.m_bPatch_Sleep = true;
                        CGlobal.fSetTimestamp(2);
                        CLog.fLog("End Patch thread is dead");
                    }
                } catch (java.lang.Exception e) {
                    CLog.fLog("CTimer.fStart()4 " + e.toString());
                }

                // If this sleep is interrupted, or any other exception escapes, the outer catch
                // logs it and fStart returns, which ends the supervision loop.
                Thread.sleep(CGlobal.m_Timer_Setting_Main * 1000);
            }

        } catch (java.lang.Exception e) {
            CLog.fLog(e.toString());
        }
    }

    /**
     * Runs transfer passes until stopFlag is set. During a pass m_bTrans_Sleep is false, and stamp
     * 1 is written before and after fRun_Trans. The thread then sleeps m_TIMER_TRANS seconds.
     */
    class Th1 extends Thread {

        /**
         * fStart sets this flag from another thread. It is checked only at the top of the loop, so
         * a pass already running is finished first.
         */
        public boolean stopFlag = false;

        public void run() {
            while (true) {
                try {
                    if (stopFlag) {
                        CLog.fLog("Trans thread is dead,end this thread");
                        return;
                    }
                    CGlobal.m_bTrans_Sleep = false;
                    CGlobal.fSetTimestamp(1);
                    fRun_Trans();
                    CGlobal.fSetTimestamp(1);
                    CGlobal.m_bTrans_Sleep = true;
                    Thread.sleep(CGlobal.m_TIMER_TRANS * 1000);
                } catch (Exception e) {
                    String sMessage = "Th1.run() " + e.toString();
                    CLog.fLog(sMessage);
                   
                }
            }
        }
    }

   

    /**
     * Runs patch passes the same way as Th1, using stamp 2, m_bPatch_Sleep and m_TIMER_PATCH.
     * fRun_Patch may lower m_TIMER_PATCH to 10 while the site is not set up.
     */
    class Th2 extends Thread {

        public boolean stopFlag = false;

        public void run() {
            while (true) {
                try {
                    if (stopFlag) {
                        CLog.fLog("Patch thread is dead,end this thread");
                        return;
                    }
                    CGlobal.m_bPatch_Sleep = false;
                    CGlobal.fSetTimestamp(2);
                    fRun_Patch();
                    CGlobal.fSetTimestamp(2);
                    CGlobal.m_bPatch_Sleep = true;
                    Thread.sleep(CGlobal.m_TIMER_PATCH * 1000);
                } catch (Exception e) {
                    String sMessage = "Th2.run() " + e.toString();
                    CLog.fLog(sMessage);
                    
                }

            }
        }
    }




    public static void main(String[] args) {
        try {

            try {
                
                // Both stamps get a starting value before the setup steps below run, ahead of the
                // first staleness check in fStart.
                CGlobal.fSetTimestamp(1);
                CGlobal.fSetTimestamp(2);
                //超时连接设置
                System.setProperty("sun.net.client.defaultConnectTimeout", "60000");
                System.setProperty("sun.net.client.defaultReadTimeout", "60000");

                //读取一次设置
                EPB_Trans_Client trans = new EPB_Trans_Client();
                // The steps run in this order: read settings once, upgrade the client patch, then
                // run the temporary task. An exception in any step skips the steps after it.
                trans.fGetSetting_Once();

                //客户端补丁升级
                CEPB_CLIENT_PATCH_Upgrade.fEPB_CLIENT_PATCH_Upgrade();
                
                //执行临时任务
                CTempTask t = new CTempTask();
                t.fTempTask();

            
        } catch (Exception e) {
            // When setup fails, both pass intervals fall back to the m_Timer_Setting_Trans and
            // m_Timer_Setting_Patch values.
            CGlobal.m_TIMER_TRANS = CGlobal.m_Timer_Setting_Trans;
            CGlobal.m_TIMER_PATCH = CGlobal.m_Timer_Setting_Patch;
            String sMessage = "CTimer.main() " + e.toString();
            CLog.fLog(sMessage);
           

        }


        //启动主循环
        CTimer t = new CTimer();
        // fStart is reached whether or not setup succeeded, and it blocks the main thread while it
        // supervises the two workers.
        t.fStart();
    } catch (java.lang.Exception e) {
        String sMessage = "CTimer.main() " + e.toString();
        CLog.fLog(sMessage);
        
}
}
}
