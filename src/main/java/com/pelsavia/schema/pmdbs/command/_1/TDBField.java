package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for T_DBField complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_DBField">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="aspect" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_ConnectionField" />
 *       &lt;attribute name="page" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_DBField")
public class TDBField {

    /**
     * aspect is optional. An XML value outside the five enum constants cannot be bound, and the
     * field stays null when the attribute is missing.
     */
    @XmlAttribute(name = "aspect")
    protected TConnectionField aspect;
    /**
     * page is optional, so null means the attribute was absent.
     */
    @XmlAttribute(name = "page")
    protected String page;
    /**
     * JAXB does not enforce this without schema validation.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the aspect property.
     * 
     * @return
     *     possible object is
     *     {@link TConnectionField }
     *     
     */
    public TConnectionField getAspect() {
        return aspect;
    }

    /**
     * Sets the value of the aspect property.
     * 
     * @param value
     *     allowed object is
     *     {@link TConnectionField }
     *     
     */
    public void setAspect(TConnectionField value) {
        this.aspect = value;
    }

    /**
     * Gets the value of the page property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPage() {
        return page;
    }

    /**
     * Sets the value of the page property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPage(String value) {
        this.page = value;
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
