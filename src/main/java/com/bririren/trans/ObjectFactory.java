/*
 * JAXB object factory, found through @XmlRegistry, that supplies new TransMsg instances when XML
 * is bound.
 */
package com.bririren.trans;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TransMsg createTransMsg() {
        return new TransMsg();
    }

}
