package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for T_RemapValue complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_RemapValue">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://schema.pelsavia.com/pmdbs/action/1.0/}T_FieldValue" />
 *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_RemapValue")
public class TRemapValue {

    /**
     * The id attribute is bound to the TFieldValue type, so an unmarshalled string must map to one
     * of that type's values. JAXB does not check required=true without schema validation, so a
     * missing id leaves this field null.
     */
    @XmlAttribute(name = "id", required = true)
    protected TFieldValue id;
    /**
     * This is an attribute, not element text. Like id, it stays null when absent unless the input
     * is validated against the schema.
     */
    @XmlAttribute(name = "value", required = true)
    protected String value;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link TFieldValue }
     *     
     */
    public TFieldValue getId() {
        // This may return null when the document left out the attribute.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link TFieldValue }
     *     
     */
    public void setId(TFieldValue value) {
        this.id = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

}
