package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for T_DatabasePage complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_DatabasePage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="field" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_DBField" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="extra" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_Field" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="db" use="required" type="{http://schema.pelsavia.com/pmdbs/command/1.0/}T_DatabaseType" />
 *       &lt;attribute name="page" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_DatabasePage", propOrder = {
    "field",
    "extra"
})
public class TDatabasePage {

    // All field entries are written before any extra entries, as fixed by propOrder.
    protected List<TDBField> field;
    protected List<TField> extra;
    // db is bound to TDatabaseType, so only oracle, mssql, oracleatp or sybase can be bound. It is
    // null when the attribute is missing.
    @XmlAttribute(name = "db", required = true)
    protected TDatabaseType db;
    @XmlAttribute(name = "page", required = true)
    protected String page;

    /**
     * Gets the value of the field property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the field property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getField().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TDBField }
     * 
     * 
     */
    public List<TDBField> getField() {
        // The list is created lazily and is never null.
        if (field == null) {
            field = new ArrayList<TDBField>();
        }
        return this.field;
    }

    /**
     * Gets the value of the extra property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the extra property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExtra().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TField }
     * 
     * 
     */
    public List<TField> getExtra() {
        // This list is also created lazily, so a missing extra list reads as empty.
        if (extra == null) {
            extra = new ArrayList<TField>();
        }
        return this.extra;
    }

    /**
     * Gets the value of the db property.
     * 
     * @return
     *     possible object is
     *     {@link TDatabaseType }
     *     
     */
    public TDatabaseType getDb() {
        return db;
    }

    /**
     * Sets the value of the db property.
     * 
     * @param value
     *     allowed object is
     *     {@link TDatabaseType }
     *     
     */
    public void setDb(TDatabaseType value) {
        this.db = value;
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

}
