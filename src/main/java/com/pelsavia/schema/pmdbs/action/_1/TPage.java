/*
 * Binds one page element to a Java object: id, title and desc attributes; optional back, cancel
 * and next settings; and an ordered mix of field-like children, forward and finish elements and
 * text. For the three optional settings, the getters report a default when the attribute is
 * absent, while the fields keep null. This way, marshalling writes only the values that were
 * explicitly present or set.
 */
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "T_Page",
    propOrder = {
        "content"
    }
)
public class TPage {

    // Field elements, forward and finish share one list in document order, so a consumer finds,
    // for example, the forward or finish element by checking each JAXBElement's name rather than
    // by position. Text between children, whitespace included, shows up as String entries. A page
    // with a string field followed by a forward element, each on its own line, unmarshals to
    // whitespace, the string JAXBElement, whitespace, the forward JAXBElement and whitespace.
    @XmlElementRefs({
        @XmlElementRef(
            name = "reference",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "string",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "password",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "bool",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "int",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "enum",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "select",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "file",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "text",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "forward",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        ),
        @XmlElementRef(
            name = "finish",
            namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/",
            type = JAXBElement.class,
            required = false
        )
    })
    @XmlMixed
    protected List<Serializable> content;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "title", required = true)
    protected String title;
    @XmlAttribute(name = "desc", required = true)
    protected String desc;
    // Boxed so that "absent" (null) differs from an explicit false. The field stays null unless
    // the attribute is present or setBack is called.
    @XmlAttribute(name = "back")
    protected Boolean back;
    @XmlAttribute(name = "cancel")
    protected Boolean cancel;
    @XmlAttribute(name = "next")
    protected TNextAction next;


    public List<Serializable> getContent() {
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


    // Returns true when the attribute is absent, else the stored value. back="false" gives false,
    // no attribute gives true.
    public boolean isBack() {
        if (back == null) {
            return true;
        } else {
            return back;
        }
    }


    public void setBack(Boolean value) {
        this.back = value;
    }


    // Same defaulting as isBack: null reads as true, so only an explicit cancel="false" turns it
    // off.
    public boolean isCancel() {
        if (cancel == null) {
            return true;
        } else {
            return cancel;
        }
    }


    public void setCancel(Boolean value) {
        this.cancel = value;
    }


    // A missing next attribute reads as NEXT. The field itself stays null, so marshalling an
    // unchanged page still omits the attribute.
    public TNextAction getNext() {
        if (next == null) {
            return TNextAction.NEXT;
        } else {
            return next;
        }
    }


    // Passing null restores the default: getNext then returns NEXT again and the attribute is
    // dropped when marshalled.
    public void setNext(TNextAction value) {
        this.next = value;
    }

}
