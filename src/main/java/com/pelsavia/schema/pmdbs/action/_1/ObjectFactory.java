package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.pelsavia.schema.pmdbs.action._1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Context_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "context");
    /**
     * Constants are named after the first scope that declared them but are shared by later scopes
     * with the same local name. For example, _TCaseStatic_QNAME also serves TForward.
     */
    private final static QName _TCaseStatic_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "static");
    private final static QName _TCaseSwitch_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "switch");
    private final static QName _TSwitchCase_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "case");
    private final static QName _TFinishReference_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "reference");
    private final static QName _TFinishString_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "string");
    private final static QName _TFinishPassword_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "password");
    private final static QName _TFinishBool_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "bool");
    private final static QName _TFinishInt_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "int");
    private final static QName _TFinishEnum_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "enum");
    private final static QName _TFinishSelect_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "select");
    private final static QName _TFinishFile_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "file");
    private final static QName _TFinishText_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "text");
    private final static QName _TFinishTest_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "test");
    private final static QName _TForwardOr_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "or");
    private final static QName _TPageForward_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "forward");
    private final static QName _TPageFinish_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "finish");
    private final static QName _TWizardPage_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "page");
    private final static QName _TWizardCommit_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "commit");
    private final static QName _TFileFieldPattern_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "pattern");
    private final static QName _TFileFieldEnable_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "enable");
    private final static QName _TTextFieldSubst_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "subst");
    private final static QName _TEnumFieldValue_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "value");
    private final static QName _TActionDialog_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "dialog");
    private final static QName _TActionWizard_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "wizard");
    private final static QName _TActionSetImport_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "import");
    private final static QName _TActionSetAction_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "action");
    private final static QName _TActionSetActionset_QNAME = new QName("http://schema.pelsavia.com/pmdbs/action/1.0/", "actionset");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.pelsavia.schema.pmdbs.action._1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TContext }
     * 
     */
    public TContext createTContext() {
        // Returns a fresh, empty instance on each call. JAXB uses these no-argument factories
        // while unmarshalling.
        return new TContext();
    }

    /**
     * Create an instance of {@link TImport }
     * 
     */
    public TImport createTImport() {
        return new TImport();
    }

    /**
     * Create an instance of {@link TActionSet }
     * 
     */
    public TActionSet createTActionSet() {
        return new TActionSet();
    }

    /**
     * Create an instance of {@link TAction }
     * 
     */
    public TAction createTAction() {
        return new TAction();
    }

    /**
     * Create an instance of {@link TBoolField }
     * 
     */
    public TBoolField createTBoolField() {
        return new TBoolField();
    }

    /**
     * Create an instance of {@link TIntField }
     * 
     */
    public TIntField createTIntField() {
        return new TIntField();
    }

    /**
     * Create an instance of {@link TStringField }
     * 
     */
    public TStringField createTStringField() {
        return new TStringField();
    }

    /**
     * Create an instance of {@link TTestSet }
     * 
     */
    public TTestSet createTTestSet() {
        return new TTestSet();
    }

    /**
     * Create an instance of {@link TEnumField }
     * 
     */
    public TEnumField createTEnumField() {
        return new TEnumField();
    }

    /**
     * Create an instance of {@link TTextField }
     * 
     */
    public TTextField createTTextField() {
        return new TTextField();
    }

    /**
     * Create an instance of {@link TTextSubstitution }
     * 
     */
    public TTextSubstitution createTTextSubstitution() {
        return new TTextSubstitution();
    }

    /**
     * Create an instance of {@link TFileField }
     * 
     */
    public TFileField createTFileField() {
        return new TFileField();
    }

    /**
     * Create an instance of {@link TEnumValue }
     * 
     */
    public TEnumValue createTEnumValue() {
        return new TEnumValue();
    }

    /**
     * Create an instance of {@link TCommitPage }
     * 
     */
    public TCommitPage createTCommitPage() {
        return new TCommitPage();
    }

    /**
     * Create an instance of {@link TDialog }
     * 
     */
    public TDialog createTDialog() {
        return new TDialog();
    }

    /**
     * Create an instance of {@link TWizard }
     * 
     */
    public TWizard createTWizard() {
        return new TWizard();
    }

    /**
     * Create an instance of {@link TTest }
     * 
     */
    public TTest createTTest() {
        return new TTest();
    }

    /**
     * Create an instance of {@link TTestField }
     * 
     */
    public TTestField createTTestField() {
        return new TTestField();
    }

    /**
     * Create an instance of {@link TTestParam }
     * 
     */
    public TTestParam createTTestParam() {
        return new TTestParam();
    }

    /**
     * Create an instance of {@link TPage }
     * 
     */
    public TPage createTPage() {
        return new TPage();
    }

    /**
     * Create an instance of {@link TForward }
     * 
     */
    public TForward createTForward() {
        return new TForward();
    }

    /**
     * Create an instance of {@link TFinish }
     * 
     */
    public TFinish createTFinish() {
        return new TFinish();
    }

    /**
     * Create an instance of {@link TStatic }
     * 
     */
    public TStatic createTStatic() {
        return new TStatic();
    }

    /**
     * Create an instance of {@link TSwitch }
     * 
     */
    public TSwitch createTSwitch() {
        return new TSwitch();
    }

    /**
     * Create an instance of {@link TCase }
     * 
     */
    public TCase createTCase() {
        return new TCase();
    }

    /**
     * Create an instance of {@link TTemplateReference }
     * 
     */
    public TTemplateReference createTTemplateReference() {
        return new TTemplateReference();
    }

    /**
     * Create an instance of {@link TRemapField }
     * 
     */
    public TRemapField createTRemapField() {
        return new TRemapField();
    }

    /**
     * Create an instance of {@link TRemapValue }
     * 
     */
    public TRemapValue createTRemapValue() {
        return new TRemapValue();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TContext }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "context")
    public JAXBElement<TContext> createContext(TContext value) {
        // The only declaration here with no scope. A null scope makes the element global, so
        // "context" is the one element in this factory that can be a document root. Every other
        // element is valid only inside the class passed as its scope.
        return new JAXBElement<TContext>(_Context_QNAME, TContext.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStatic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "static", scope = TCase.class)
    public JAXBElement<TStatic> createTCaseStatic(TStatic value) {
        // The scope argument must equal the scope in @XmlElementDecl. With a different scope, the
        // element would not match the declaration JAXB registered for "static" inside TCase.
        return new JAXBElement<TStatic>(_TCaseStatic_QNAME, TStatic.class, TCase.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TSwitch }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "switch", scope = TCase.class)
    public JAXBElement<TSwitch> createTCaseSwitch(TSwitch value) {
        // A "switch" can sit inside a "case", and a "case" sits inside a "switch", as
        // createTSwitchCase shows. Switch blocks can nest recursively.
        return new JAXBElement<TSwitch>(_TCaseSwitch_QNAME, TSwitch.class, TCase.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TCase }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "case", scope = TSwitch.class)
    public JAXBElement<TCase> createTSwitchCase(TCase value) {
        // "case" is declared only under TSwitch; there is no global "case" element.
        return new JAXBElement<TCase>(_TSwitchCase_QNAME, TCase.class, TSwitch.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTemplateReference }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "reference", scope = TFinish.class)
    public JAXBElement<TTemplateReference> createTFinishReference(TTemplateReference value) {
        return new JAXBElement<TTemplateReference>(_TFinishReference_QNAME, TTemplateReference.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStringField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "string", scope = TFinish.class)
    public JAXBElement<TStringField> createTFinishString(TStringField value) {
        // "string" and "password" both wrap TStringField and differ only in QName. The element
        // name alone tells the two apart after unmarshalling, so code reading these values must
        // check getName() and not the value's type.
        return new JAXBElement<TStringField>(_TFinishString_QNAME, TStringField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStringField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "password", scope = TFinish.class)
    public JAXBElement<TStringField> createTFinishPassword(TStringField value) {
        // Same value type as "string"; only _TFinishPassword_QNAME distinguishes it. Swapping the
        // two constants would silently turn password fields into plain string fields in the
        // marshalled XML.
        return new JAXBElement<TStringField>(_TFinishPassword_QNAME, TStringField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TBoolField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "bool", scope = TFinish.class)
    public JAXBElement<TBoolField> createTFinishBool(TBoolField value) {
        return new JAXBElement<TBoolField>(_TFinishBool_QNAME, TBoolField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TIntField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "int", scope = TFinish.class)
    public JAXBElement<TIntField> createTFinishInt(TIntField value) {
        return new JAXBElement<TIntField>(_TFinishInt_QNAME, TIntField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "enum", scope = TFinish.class)
    public JAXBElement<TEnumField> createTFinishEnum(TEnumField value) {
        // "enum" and "select" both carry TEnumField, so the QName is the only marker of which one
        // was written.
        return new JAXBElement<TEnumField>(_TFinishEnum_QNAME, TEnumField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "select", scope = TFinish.class)
    public JAXBElement<TEnumField> createTFinishSelect(TEnumField value) {
        // Shares TEnumField with "enum"; keep the QName constant distinct, or "select" elements
        // will marshal as "enum".
        return new JAXBElement<TEnumField>(_TFinishSelect_QNAME, TEnumField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TFileField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "file", scope = TFinish.class)
    public JAXBElement<TFileField> createTFinishFile(TFileField value) {
        return new JAXBElement<TFileField>(_TFinishFile_QNAME, TFileField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTextField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "text", scope = TFinish.class)
    public JAXBElement<TTextField> createTFinishText(TTextField value) {
        return new JAXBElement<TTextField>(_TFinishText_QNAME, TTextField.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "test", scope = TFinish.class)
    public JAXBElement<TTest> createTFinishTest(TTest value) {
        return new JAXBElement<TTest>(_TFinishTest_QNAME, TTest.class, TFinish.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStatic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "static", scope = TForward.class)
    public JAXBElement<TStatic> createTForwardStatic(TStatic value) {
        // Reuses the "static" QName declared for TCase. The local name must match the
        // @XmlElementDecl above, so renaming the constant's target would change both scopes at
        // once.
        return new JAXBElement<TStatic>(_TCaseStatic_QNAME, TStatic.class, TForward.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TSwitch }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "switch", scope = TForward.class)
    public JAXBElement<TSwitch> createTForwardSwitch(TSwitch value) {
        // TForward accepts "static", "switch", "test" and "or". The first two reuse the QNAMEs
        // declared for TCase.
        return new JAXBElement<TSwitch>(_TCaseSwitch_QNAME, TSwitch.class, TForward.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "test", scope = TForward.class)
    public JAXBElement<TTest> createTForwardTest(TTest value) {
        // Reuses _TFinishTest_QNAME. Every "test" element in this factory shares this one QName
        // across its scopes.
        return new JAXBElement<TTest>(_TFinishTest_QNAME, TTest.class, TForward.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTestSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "or", scope = TForward.class)
    public JAXBElement<TTestSet> createTForwardOr(TTestSet value) {
        // "or" wraps a TTestSet, and TTestSet may itself hold "test" elements, as
        // createTTestSetTest shows. Conditions under a forward can therefore be a single test or a
        // grouped set.
        return new JAXBElement<TTestSet>(_TForwardOr_QNAME, TTestSet.class, TForward.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTemplateReference }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "reference", scope = TPage.class)
    public JAXBElement<TTemplateReference> createTPageReference(TTemplateReference value) {
        // TPage accepts the same field set as TFinish and TDialog, plus "forward" and "finish". It
        // reuses all the TFinish-named QName constants.
        return new JAXBElement<TTemplateReference>(_TFinishReference_QNAME, TTemplateReference.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStringField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "string", scope = TPage.class)
    public JAXBElement<TStringField> createTPageString(TStringField value) {
        return new JAXBElement<TStringField>(_TFinishString_QNAME, TStringField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStringField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "password", scope = TPage.class)
    public JAXBElement<TStringField> createTPagePassword(TStringField value) {
        return new JAXBElement<TStringField>(_TFinishPassword_QNAME, TStringField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TBoolField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "bool", scope = TPage.class)
    public JAXBElement<TBoolField> createTPageBool(TBoolField value) {
        return new JAXBElement<TBoolField>(_TFinishBool_QNAME, TBoolField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TIntField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "int", scope = TPage.class)
    public JAXBElement<TIntField> createTPageInt(TIntField value) {
        return new JAXBElement<TIntField>(_TFinishInt_QNAME, TIntField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "enum", scope = TPage.class)
    public JAXBElement<TEnumField> createTPageEnum(TEnumField value) {
        return new JAXBElement<TEnumField>(_TFinishEnum_QNAME, TEnumField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "select", scope = TPage.class)
    public JAXBElement<TEnumField> createTPageSelect(TEnumField value) {
        return new JAXBElement<TEnumField>(_TFinishSelect_QNAME, TEnumField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TFileField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "file", scope = TPage.class)
    public JAXBElement<TFileField> createTPageFile(TFileField value) {
        return new JAXBElement<TFileField>(_TFinishFile_QNAME, TFileField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTextField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "text", scope = TPage.class)
    public JAXBElement<TTextField> createTPageText(TTextField value) {
        return new JAXBElement<TTextField>(_TFinishText_QNAME, TTextField.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TForward }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "forward", scope = TPage.class)
    public JAXBElement<TForward> createTPageForward(TForward value) {
        // A page's next step is given either by "forward" or by "finish", each a separate element
        // declaration in TPage scope.
        return new JAXBElement<TForward>(_TPageForward_QNAME, TForward.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TFinish }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "finish", scope = TPage.class)
    public JAXBElement<TFinish> createTPageFinish(TFinish value) {
        // "finish" carries a TFinish. TFinish accepts the same field elements as TPage and TDialog
        // (reference, string, password, bool, int, enum, select, file, text, test).
        return new JAXBElement<TFinish>(_TPageFinish_QNAME, TFinish.class, TPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TPage }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "page", scope = TWizard.class)
    public JAXBElement<TPage> createTWizardPage(TPage value) {
        // A wizard holds "page" and "commit" children. These are the only two declarations scoped
        // to TWizard.
        return new JAXBElement<TPage>(_TWizardPage_QNAME, TPage.class, TWizard.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TCommitPage }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "commit", scope = TWizard.class)
    public JAXBElement<TCommitPage> createTWizardCommit(TCommitPage value) {
        // "commit" maps to TCommitPage, not TPage, so commit pages follow a narrower content
        // model.
        return new JAXBElement<TCommitPage>(_TWizardCommit_QNAME, TCommitPage.class, TWizard.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTemplateReference }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "reference", scope = TDialog.class)
    public JAXBElement<TTemplateReference> createTDialogReference(TTemplateReference value) {
        // TDialog reuses the TFinish-named constants. A dialog takes the same field elements as a
        // finish block but has no forward or finish of its own.
        return new JAXBElement<TTemplateReference>(_TFinishReference_QNAME, TTemplateReference.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStringField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "string", scope = TDialog.class)
    public JAXBElement<TStringField> createTDialogString(TStringField value) {
        return new JAXBElement<TStringField>(_TFinishString_QNAME, TStringField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TStringField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "password", scope = TDialog.class)
    public JAXBElement<TStringField> createTDialogPassword(TStringField value) {
        return new JAXBElement<TStringField>(_TFinishPassword_QNAME, TStringField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TBoolField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "bool", scope = TDialog.class)
    public JAXBElement<TBoolField> createTDialogBool(TBoolField value) {
        return new JAXBElement<TBoolField>(_TFinishBool_QNAME, TBoolField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TIntField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "int", scope = TDialog.class)
    public JAXBElement<TIntField> createTDialogInt(TIntField value) {
        return new JAXBElement<TIntField>(_TFinishInt_QNAME, TIntField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "enum", scope = TDialog.class)
    public JAXBElement<TEnumField> createTDialogEnum(TEnumField value) {
        return new JAXBElement<TEnumField>(_TFinishEnum_QNAME, TEnumField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "select", scope = TDialog.class)
    public JAXBElement<TEnumField> createTDialogSelect(TEnumField value) {
        return new JAXBElement<TEnumField>(_TFinishSelect_QNAME, TEnumField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TFileField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "file", scope = TDialog.class)
    public JAXBElement<TFileField> createTDialogFile(TFileField value) {
        return new JAXBElement<TFileField>(_TFinishFile_QNAME, TFileField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTextField }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "text", scope = TDialog.class)
    public JAXBElement<TTextField> createTDialogText(TTextField value) {
        return new JAXBElement<TTextField>(_TFinishText_QNAME, TTextField.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "test", scope = TDialog.class)
    public JAXBElement<TTest> createTDialogTest(TTest value) {
        // "test" is allowed directly in a dialog as well as in fields, pages' forwards and finish
        // blocks.
        return new JAXBElement<TTest>(_TFinishTest_QNAME, TTest.class, TDialog.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TForward }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "forward", scope = TCommitPage.class)
    public JAXBElement<TForward> createTCommitPageForward(TForward value) {
        // TCommitPage accepts "forward" but not "finish", unlike TPage, which declares both.
        return new JAXBElement<TForward>(_TPageForward_QNAME, TForward.class, TCommitPage.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "pattern", scope = TFileField.class)
    public JAXBElement<String> createTFileFieldPattern(String value) {
        // The only declaration with a plain String payload. The "pattern" text is carried as-is,
        // with no wrapping type.
        return new JAXBElement<String>(_TFileFieldPattern_QNAME, String.class, TFileField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTestSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "enable", scope = TFileField.class)
    public JAXBElement<TTestSet> createTFileFieldEnable(TTestSet value) {
        // "enable" holds a TTestSet, the same condition type used by "or". The constant is shared
        // by the TFileField, TEnumField and TStringField scopes.
        return new JAXBElement<TTestSet>(_TFileFieldEnable_QNAME, TTestSet.class, TFileField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTextSubstitution }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "subst", scope = TTextField.class)
    public JAXBElement<TTextSubstitution> createTTextFieldSubst(TTextSubstitution value) {
        // "subst" is the only declaration scoped to TTextField; a text field's substitutions come
        // through here.
        return new JAXBElement<TTextSubstitution>(_TTextFieldSubst_QNAME, TTextSubstitution.class, TTextField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnumValue }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "value", scope = TEnumField.class)
    public JAXBElement<TEnumValue> createTEnumFieldValue(TEnumValue value) {
        // "value" entries belong to TEnumField and are shared by both "enum" and "select"
        // elements, since both carry TEnumField.
        return new JAXBElement<TEnumValue>(_TEnumFieldValue_QNAME, TEnumValue.class, TEnumField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTestSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "enable", scope = TEnumField.class)
    public JAXBElement<TTestSet> createTEnumFieldEnable(TTestSet value) {
        // Reuses the TFileField-named constant for TEnumField scope; only the scope argument
        // differs.
        return new JAXBElement<TTestSet>(_TFileFieldEnable_QNAME, TTestSet.class, TEnumField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "test", scope = TTestSet.class)
    public JAXBElement<TTest> createTTestSetTest(TTest value) {
        // The only element declared inside TTestSet. A test set is a list of TTest values under
        // the "test" name.
        return new JAXBElement<TTest>(_TFinishTest_QNAME, TTest.class, TTestSet.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTestSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "enable", scope = TStringField.class)
    public JAXBElement<TTestSet> createTStringFieldEnable(TTestSet value) {
        // Same "enable" QName again, here scoped to TStringField. TBoolField and TIntField declare
        // no "enable"; they take only "test".
        return new JAXBElement<TTestSet>(_TFileFieldEnable_QNAME, TTestSet.class, TStringField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "test", scope = TIntField.class)
    public JAXBElement<TTest> createTIntFieldTest(TTest value) {
        // Int fields take "test" children but no "enable", unlike file, enum and string fields.
        return new JAXBElement<TTest>(_TFinishTest_QNAME, TTest.class, TIntField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "test", scope = TBoolField.class)
    public JAXBElement<TTest> createTBoolFieldTest(TTest value) {
        // Bool fields, like int fields, take only "test" children.
        return new JAXBElement<TTest>(_TFinishTest_QNAME, TTest.class, TBoolField.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TDialog }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "dialog", scope = TAction.class)
    public JAXBElement<TDialog> createTActionDialog(TDialog value) {
        // An action holds either a "dialog" or a "wizard". These are the only two element
        // declarations scoped to TAction.
        return new JAXBElement<TDialog>(_TActionDialog_QNAME, TDialog.class, TAction.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TWizard }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "wizard", scope = TAction.class)
    public JAXBElement<TWizard> createTActionWizard(TWizard value) {
        return new JAXBElement<TWizard>(_TActionWizard_QNAME, TWizard.class, TAction.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TImport }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "import", scope = TActionSet.class)
    public JAXBElement<TImport> createTActionSetImport(TImport value) {
        // "import" is declared for both TActionSet and TContext, using the same QName constant.
        return new JAXBElement<TImport>(_TActionSetImport_QNAME, TImport.class, TActionSet.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TAction }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "action", scope = TActionSet.class)
    public JAXBElement<TAction> createTActionSetAction(TAction value) {
        return new JAXBElement<TAction>(_TActionSetAction_QNAME, TAction.class, TActionSet.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TActionSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "actionset", scope = TActionSet.class)
    public JAXBElement<TActionSet> createTActionSetActionset(TActionSet value) {
        // An "actionset" element is declared inside TActionSet itself, so action sets can nest to
        // any depth. Code walking this tree must recurse rather than assume one level.
        return new JAXBElement<TActionSet>(_TActionSetActionset_QNAME, TActionSet.class, TActionSet.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TImport }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "import", scope = TContext.class)
    public JAXBElement<TImport> createTContextImport(TImport value) {
        // Reuses _TActionSetImport_QNAME with TContext as scope. "import" is therefore accepted
        // both under an action set and at context level.
        return new JAXBElement<TImport>(_TActionSetImport_QNAME, TImport.class, TContext.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TAction }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "action", scope = TContext.class)
    public JAXBElement<TAction> createTContextAction(TAction value) {
        // Mirrors createTActionSetAction, but is scoped to TContext so "action" can appear
        // directly inside a context.
        return new JAXBElement<TAction>(_TActionSetAction_QNAME, TAction.class, TContext.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TActionSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", name = "actionset", scope = TContext.class)
    public JAXBElement<TActionSet> createTContextActionset(TActionSet value) {
        // The same "actionset" QName is also valid directly under TContext. The declaration is
        // separate from the TActionSet-scoped one, and both must keep the same local name.
        return new JAXBElement<TActionSet>(_TActionSetActionset_QNAME, TActionSet.class, TContext.class, value);
    }

}
