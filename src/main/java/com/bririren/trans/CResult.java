/*
 * Plain holder of a return code, a message and a last task key, starting at 0 and empty strings.
 */
package com.bririren.trans;

public class CResult {

    public int m_Retun = 0;
    public String m_Message = "";
    public String m_LAST_TASK_KEY = "";
}
