package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds T_CommitPage, the page of a wizard that runs the jobs. Its children are forward
 * elements, mixed with text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_CommitPage",
    propOrder = {
        "content"
    }
)
public class TCommitPage {

    // Forward children are optional and may repeat, kept as JAXBElement entries in document order.
    @XmlElementRef(
        name = "forward",
        namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
        type = JAXBElement.class,
        required = false
    )
    @XmlMixed
    protected List<Serializable> content;
    // Only id is required; title and desc may be null.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "title")
    protected String title;
    @XmlAttribute(name = "desc")
    protected String desc;
    // Stored as Boolean so that an absent attribute stays null; isFinish reports it as false.
    @XmlAttribute(name = "finish")
    protected Boolean finish;


    // Lazily creates the list and returns the live list for callers to edit directly.
    public List<Serializable> getContent() {
        // Text between forward elements, whitespace included, lands here as String entries beside
        // the JAXBElement children.
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String value) {
        this.title = value;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String value) {
        this.desc = value;
    }


    public boolean isFinish() {
        // An absent finish attribute reads as false.
        if (finish == null) {
            return false;
        } else {
            return finish;
        }
    }


    // Null clears the attribute, and marshalling then leaves it out.
    public void setFinish(Boolean value) {
        this.finish = value;
    }

}
