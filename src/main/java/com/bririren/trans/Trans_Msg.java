package com.bririren.trans;

/**
 * First object of a task payload: m_Status N (no task), F (failed, m_Message says why), M or S.
 */
public class Trans_Msg implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public String m_Status = "";
    public String m_Message = "";
}
