package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the field itself, skipping these accessors; the underscore avoids the Java keyword
 * return while the element keeps that name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_GetZipResultsetResponse", propOrder = {
    "_return"
})
public class FTransGetZipResultsetResponse {

    @XmlElement(name = "return")
    protected byte[] _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setReturn(byte[] value) {
        // Stores the caller's array itself, so later edits to it show here; it travels as base64.
        this._return = value;
    }

}
