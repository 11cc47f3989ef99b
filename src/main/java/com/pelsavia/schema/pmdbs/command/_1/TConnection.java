package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for T_Connection complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_Connection">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="db" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_DatabasePage" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="typeField" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="desc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_Connection", propOrder = {
    "db"
})
public class TConnection {

    // The schema requires at least one db element. required=true affects only schema generation
    // and validation, so an unvalidated document can still produce an empty list.
    @XmlElement(required = true)
    protected List<TDatabasePage> db;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // typeField is a free string here, not bound to TConnectionField.
    @XmlAttribute(name = "typeField", required = true)
    protected String typeField;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;

    /**
     * Gets the value of the db property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the db property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDb().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TDatabasePage }
     * 
     * 
     */
    public List<TDatabasePage> getDb() {
        // The list is created on first access and is never null.
        if (db == null) {
            db = new ArrayList<TDatabasePage>();
        }
        return this.db;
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

    /**
     * Gets the value of the typeField property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeField() {
        return typeField;
    }

    /**
     * Sets the value of the typeField property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeField(String value) {
        this.typeField = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc(String value) {
        this.desc = value;
    }

}
