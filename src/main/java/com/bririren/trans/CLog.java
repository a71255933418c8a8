/*
 * Writes each log message with a timestamp to standard output and appends it to a daily file under
 * CGlobal.m_LOG_PATH. General messages go to Trans<yyyy-MM-dd>.log and patch messages to
 * File<yyyy-MM-dd>.log; the debug variants write only when CGlobal.m_DEBUG is set. fLogUpload
 * sends a message to the server through the port it is given, and skips a message identical to the
 * last one the server accepted. Exceptions are caught inside every method, so logging never throws
 * into the caller.
 */
package com.bririren.trans;

public class CLog {
    /**
     * Text of the last message the server confirmed. It is shared by all callers of fLogUpload.
     */
    private static String sMessage_Upload_Last = "";
    
    /**
     * The entry text ends with "\r\n" and println then adds another line separator, so each entry
     * is followed by a blank line in the file.
     */
    public static void fLog(String sMessage_Input){
        String  sMessage            = "";
        
        try {
            
            java.util.Date dCur = new java.util.Date();
            dCur.getTime();
            
            sMessage = dCur.toString() + " " + sMessage_Input + "\r\n";
            System.out.println(sMessage);
            fLogToFile(sMessage);            
        } catch (java.lang.Exception ex) {
        }
    
    }
    
     public static void fLogPatch(String sMessage_Input){
        String  sMessage            = "";
        
        try {
            
            java.util.Date dCur = new java.util.Date();
            dCur.getTime();
            
            sMessage = dCur.toString() + " " + sMessage_Input + "\r\n";
            System.out.println(sMessage);
            fLogToFilePatch(sMessage);            
        } catch (java.lang.Exception ex) {
        }
    
    }
    
    /**
     * When CGlobal.m_DEBUG is false nothing is printed or written.
     */
    public static void fLogDebug(String sMessage_Input){
        String  sMessage            = "";
        
        try {
            if (CGlobal.m_DEBUG) {
                java.util.Date dCur = new java.util.Date();
                dCur.getTime();
                sMessage = dCur.toString() + " " + sMessage_Input + "\r\n";
                System.out.println(sMessage);
                fLogToFile(sMessage);
            }
        } catch (java.lang.Exception ex) {
            sMessage = "CLog.fLogDebug() " + ex.toString();
            System.out.println(sMessage);
        }
    
    }
    
    public static void fLogPatchDebug(String sMessage_Input){
        String  sMessage            = "";
        
        try {
            if (CGlobal.m_DEBUG) {
                java.util.Date dCur = new java.util.Date();
                dCur.getTime();
                sMessage = dCur.toString() + " " + sMessage_Input + "\r\n";
                System.out.println(sMessage);
                fLogToFilePatch(sMessage);
            }
        } catch (java.lang.Exception ex) {
        }
    
    }
    
    /**
     * The file name is appended to m_LOG_PATH with no separator, so m_LOG_PATH must end with one;
     * otherwise "logs" would give a file named logsTrans<yyyy-MM-dd>.log next to the folder
     * instead of inside it. The file is opened in append mode and closed on every call, and the
     * local date starts a new file each day.
     */
    public static void fLogToFile(String sMessage_Input){
        String  sFileName               = "";
        String  sLog_File               = "";
        
        
        try {
            java.util.Date dCur = new java.util.Date();
            java.text.SimpleDateFormat format = 
                    new java.text.SimpleDateFormat("yyyy-MM-dd");

            dCur.getTime();

            
            sFileName = "Trans"  + format.format(dCur) + ".log";
            sLog_File = (CGlobal.m_LOG_PATH + sFileName);

            java.io.File uploadFilePath = new java.io.File(CGlobal.m_LOG_PATH);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }

            java.io.PrintWriter logFile = new java.io.PrintWriter( new java.io.FileWriter(sLog_File, true), true);
            
            logFile.println(sMessage_Input);
            logFile.close();
            
        } catch (java.lang.Exception ex) {
            System.out.println("CLog.fLogToFile(): " + ex.toString());
            
        }
    }
    
    /**
     * The message is sent together with the password, database id, site number and current task
     * key. sMessage_Upload_Last changes only when the server returns true, so a rejected message
     * is sent again on the next call. Errors go to fLog, which writes only locally, so a failed
     * upload does not trigger another upload.
     */
    public static void fLogUpload(EPBTRANS m_Port, String sMessage_Input){
       String  sMessage                 = "";
       
       try {
           
            if (sMessage_Upload_Last.equals("") || (!sMessage_Upload_Last.equals(sMessage_Input))) {

                boolean bUpload =
                m_Port.fTransMessage2(CGlobal.m_Password, 
                                       CGlobal.m_DB_ID, 
                                       CGlobal.m_SITE_NUM, 
                                       CGlobal.m_TASK_KEY_Current, 
                                       sMessage_Input);
                if (bUpload) {

                    sMessage_Upload_Last = sMessage_Input;
                }
            }
           
           
       } catch (java.lang.Exception ex) {
           
           sMessage = "CLog.fLogUpload(): " + ex.toString(); 
           fLog(sMessage);
       }
           
    }

    
       /**
        * Works the same way as fLogToFile but writes to the File<yyyy-MM-dd>.log file used for
        * patch messages.
        */
       public static void fLogToFilePatch(String sMessage_Input){
        String  sFileName               = "";
        String  sLog_File               = "";
        
        
        try {
            java.util.Date dCur = new java.util.Date();
            java.text.SimpleDateFormat format = 
                    new java.text.SimpleDateFormat("yyyy-MM-dd");

            dCur.getTime();

            
            sFileName = "File"  + format.format(dCur) + ".log";
            sLog_File = (CGlobal.m_LOG_PATH + sFileName);

            java.io.File uploadFilePath = new java.io.File(CGlobal.m_LOG_PATH);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }

            java.io.PrintWriter logFile = new java.io.PrintWriter( new java.io.FileWriter(sLog_File, true), true);
            
            logFile.println(sMessage_Input);
            logFile.close();
            
        } catch (java.lang.Exception ex) {
            System.out.println("CLog.fLogToFile(): " + ex.toString());
            
        }
    }
    
    /**
     * Writes one fixed test line to the trans log file.
     */
    public static void main(String args[]) {
        try {
           
            
            fLogToFile("aaaabbb");
            
        } catch (java.lang.Exception ex) {
            System.out.println(ex);
        }
    }

    
}
