package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for T_TemplateReference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="T_TemplateReference">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schema.pelsavia.com/pmdbs/action/1.0/}remap" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "T_TemplateReference", propOrder = {
    "remap"
})
public class TTemplateReference {

    // This has no annotation because FIELD access binds it as the element "remap" in this
    // package's qualified namespace. Its position comes from propOrder.
    protected List<TRemapField> remap;
    // This is an untyped schema attribute bound as String. It stays null if missing and the input
    // was not validated.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the remap property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the remap property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemap().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TRemapField }
     * 
     * 
     */
    public List<TRemapField> getRemap() {
        // The list is created lazily, so an absent remap list and an empty one are
        // indistinguishable, and getRemap never returns null.
        if (remap == null) {
            remap = new ArrayList<TRemapField>();
        }
        return this.remap;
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
