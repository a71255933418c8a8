package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents an abstract base class for time zones.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeZone", propOrder = {
    "id",
    "rawOffset"
})
public abstract class TimeZone {

    // JAXB binds fields directly and writes id before rawOffset. The id field maps to the element
    // name "ID".
    @XmlElement(name = "ID")
    protected String id;
    // Having no annotation, this field maps under field access to an element named "rawOffset".
    protected int rawOffset;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the rawOffset property.
     * 
     */
    public int getRawOffset() {
        return rawOffset;
    }

    /**
     * Sets the value of the rawOffset property.
     * 
     */
    public void setRawOffset(int value) {
        this.rawOffset = value;
    }

}
