/*
 * JAXB binding for the fTrans_DeleteGet_TaskResponse XML type, carrying a single return element as
 * bytes.
 */
package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_DeleteGet_TaskResponse", propOrder = {
    "_return"
})
public class FTransDeleteGetTaskResponse {

    // The underscore sidesteps the return keyword and XmlElement maps it back; the bytes are
    // marshalled as base64 text.
    @XmlElement(name = "return")
    protected byte[] _return;

    /**
     * 获取return属性的值。
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getReturn() {
        return _return;
    }

    /**
     * 设置return属性的值。
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setReturn(byte[] value) {
        this._return = value;
    }

}
