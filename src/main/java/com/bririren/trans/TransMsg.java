package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the upload operations: m_Status "Y" on success, else "N" with the reason in
 * m_Message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transMsg", propOrder = {
    "mStatus",
    "mMessage"
})
public class TransMsg {

    @XmlElement(name = "m_Status")
    public String mStatus;
    @XmlElement(name = "m_Message")
    public String mMessage;

}
