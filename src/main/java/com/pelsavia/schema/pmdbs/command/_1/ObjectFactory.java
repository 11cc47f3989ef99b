package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.pelsavia.schema.pmdbs.command._1 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation of XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace must match the command package-info, or the root element will not be
     * recognised.
     */
    private final static QName _Commandset_QNAME = new QName("http://schema.pelsavia.com/pmdbs/command/1.0/", "commandset");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.pelsavia.schema.pmdbs.command._1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TCommandSet }
     * 
     */
    public TCommandSet createTCommandSet() {
        // Each create method only constructs an empty object and sets no fields.
        return new TCommandSet();
    }

    /**
     * Create an instance of {@link TCommand }
     * 
     */
    public TCommand createTCommand() {
        return new TCommand();
    }

    /**
     * Create an instance of {@link TParameter }
     * 
     */
    public TParameter createTParameter() {
        return new TParameter();
    }

    /**
     * Create an instance of {@link TField }
     * 
     */
    public TField createTField() {
        return new TField();
    }

    /**
     * Create an instance of {@link TConnection }
     * 
     */
    public TConnection createTConnection() {
        return new TConnection();
    }

    /**
     * Create an instance of {@link TDatabasePage }
     * 
     */
    public TDatabasePage createTDatabasePage() {
        return new TDatabasePage();
    }

    /**
     * Create an instance of {@link TDBField }
     * 
     */
    public TDBField createTDBField() {
        return new TDBField();
    }

    /**
     * Create an instance of {@link TConstant }
     * 
     */
    public TConstant createTConstant() {
        return new TConstant();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TCommandSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/command/1.0/", name = "commandset")
    public JAXBElement<TCommandSet> createCommandset(TCommandSet value) {
        // A null scope makes commandset a global element. This root wrapper is needed because
        // TCommandSet has no @XmlRootElement.
        return new JAXBElement<TCommandSet>(_Commandset_QNAME, TCommandSet.class, null, value);
    }

}
