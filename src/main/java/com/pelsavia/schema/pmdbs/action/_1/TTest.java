package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for T_Test complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_Test">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schema.pelsavia.com/pmdbs/action/1.0/}field" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://schema.pelsavia.com/pmdbs/action/1.0/}param" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_Test", propOrder = {
    "field",
    "param"
})
public class TTest {

    // The field and param elements are bound in this order by propOrder. Marshalling always writes
    // every field entry before any param entry, whatever order the code fills the two lists in.
    protected List<TTestField> field;
    protected List<TTestParam> param;
    // The XML attribute "class" is bound to clazz because class is a reserved word in Java.
    // Renaming the field has no effect on the XML name, but changing name= here does.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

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
     * {@link TTestField }
     * 
     * 
     */
    public List<TTestField> getField() {
        // The list is created lazily, so getField never returns null, and a missing element reads
        // as an empty list.
        if (field == null) {
            field = new ArrayList<TTestField>();
        }
        return this.field;
    }

    /**
     * Gets the value of the param property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the param property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TTestParam }
     * 
     * 
     */
    public List<TTestParam> getParam() {
        // This behaves the same as field: the list is created on first access, and getParam never
        // returns null.
        if (param == null) {
            param = new ArrayList<TTestParam>();
        }
        return this.param;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
