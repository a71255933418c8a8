package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The field is bound directly by JAXB; it is called _return only because return is a reserved
 * word, and the element stays return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_InitZipRstResponse", propOrder = {
    "_return"
})
public class FTransInitZipRstResponse {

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
        // No copy is made of the array; it is written into the XML as base64.
        this._return = value;
    }

}
