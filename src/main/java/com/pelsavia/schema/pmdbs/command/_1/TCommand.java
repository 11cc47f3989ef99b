package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for T_Command complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_Command">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="param" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_Parameter"/>
 *         &lt;element name="connect" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_Connection"/>
 *         &lt;element name="constant" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_Constant"/>
 *       &lt;/choice>
 *       &lt;attribute name="action" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_Command", propOrder = {
    "paramOrConnectOrConstant"
})
public class TCommand {

    // This is the schema's unbounded choice of param, connect and constant. The element name
    // selects the Java type, and document order is kept in one list.
    @XmlElements({
        @XmlElement(name = "param", type = TParameter.class),
        @XmlElement(name = "connect", type = TConnection.class),
        @XmlElement(name = "constant", type = TConstant.class)
    })
    protected List<Object> paramOrConnectOrConstant;
    // action and id stay null if they are missing and the input was not validated against the
    // schema.
    @XmlAttribute(name = "action", required = true)
    protected String action;
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the paramOrConnectOrConstant property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paramOrConnectOrConstant property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParamOrConnectOrConstant().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TParameter }
     * {@link TConnection }
     * {@link TConstant }
     * 
     * 
     */
    public List<Object> getParamOrConnectOrConstant() {
        // The list is created lazily, so it is never null. Any entry that is not one of the three
        // listed types cannot be marshalled.
        if (paramOrConnectOrConstant == null) {
            paramOrConnectOrConstant = new ArrayList<Object>();
        }
        return this.paramOrConnectOrConstant;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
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
    public void setId(String value) {
        this.id = value;
    }

}
