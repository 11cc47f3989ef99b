/*
 * Builds an ActionLogicManager's tree of actions from an XML resource. The resource is
 * unmarshalled with JAXB into a context, and the context's imports and action sets are walked in
 * document order. Each import is parsed by a SAX handler into named field templates, which are
 * registered on the manager before later sets reference them. Each action set becomes a tree node,
 * and each action with a wizard child becomes a WizardFactory; its pages, commit pages, fields,
 * tests and forward rules fill one WizardInteractorDataDef, and its resource keys are built by
 * joining ids with dots. Load failures are logged rather than thrown, so the caller gets the
 * manager back even when loading stops part way.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.BooleanTypeDef;
import com.pelsavia.database.tools.dbmt.actions.CommitPageDataDef;
import com.pelsavia.database.tools.dbmt.actions.EnumDataEntry;
import com.pelsavia.database.tools.dbmt.actions.EnumTypeDef;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.actions.IntegerTypeDef;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataDef;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;
import com.pelsavia.database.tools.dbmt.actions.PasswordTypeDef;
import com.pelsavia.database.tools.dbmt.actions.SelectTypeDef;
import com.pelsavia.database.tools.dbmt.actions.StringTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TextDefinition;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.actions.WizardFactory;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorDataDef;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;
import com.pelsavia.database.tools.dbmt.actions.tests.TestOp;
import com.pelsavia.database.tools.dbmt.cmd.UnableToInitializeCommands;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionHandlerRootNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.FileTypeDef;
import com.pelsavia.schema.pmdbs.action._1.TAction;
import com.pelsavia.schema.pmdbs.action._1.TActionSet;
import com.pelsavia.schema.pmdbs.action._1.TBoolField;
import com.pelsavia.schema.pmdbs.action._1.TCase;
import com.pelsavia.schema.pmdbs.action._1.TCommitPage;
import com.pelsavia.schema.pmdbs.action._1.TContext;
import com.pelsavia.schema.pmdbs.action._1.TEnumField;
import com.pelsavia.schema.pmdbs.action._1.TEnumValue;
import com.pelsavia.schema.pmdbs.action._1.TFileField;
import com.pelsavia.schema.pmdbs.action._1.TFinish;
import com.pelsavia.schema.pmdbs.action._1.TForward;
import com.pelsavia.schema.pmdbs.action._1.TImport;
import com.pelsavia.schema.pmdbs.action._1.TIntField;
import com.pelsavia.schema.pmdbs.action._1.TPage;
import com.pelsavia.schema.pmdbs.action._1.TRemapField;
import com.pelsavia.schema.pmdbs.action._1.TRemapValue;
import com.pelsavia.schema.pmdbs.action._1.TStatic;
import com.pelsavia.schema.pmdbs.action._1.TStringField;
import com.pelsavia.schema.pmdbs.action._1.TSwitch;
import com.pelsavia.schema.pmdbs.action._1.TTemplateReference;
import com.pelsavia.schema.pmdbs.action._1.TTest;
import com.pelsavia.schema.pmdbs.action._1.TTestField;
import com.pelsavia.schema.pmdbs.action._1.TTestParam;
import com.pelsavia.schema.pmdbs.action._1.TTestSet;
import com.pelsavia.schema.pmdbs.action._1.TTextField;
import com.pelsavia.schema.pmdbs.action._1.TTextSubstitution;
import com.pelsavia.schema.pmdbs.action._1.TWizard;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ActionLoader
{
    /**
     * The import handler matches these element and attribute names against SAX qualified names.
     * The page code compares the string and select names against literals instead.
     */
    private static final String ELEM_NAME_PASSWORD = "password";
    private static final String ELEM_NAME_STRING = "string";
    private static final String ELEM_NAME_SELECT = "select";
    private static final String ELEM_NAME_BOOL = "bool";
    private static final String ELEM_NAME_ENUM = "enum";
    private static final String ELEM_NAME_ENUMVALUE = "value";
    private static final String ATTR_NAME_ID = "id";
    private static final String ELEM_NAME_TEMPLATE = "template";

    /**
     * JAXBContext.newInstance is given this package and looks in it for the generated classes that
     * describe the action XML.
     */
    private static final String TEMP_ACTION_DEF_PKG = "com.pelsavia.schema.pmdbs.action._1";

    /**
     * Every select field declared in an import template is given this one empty set, so template
     * select fields start with no choices; nothing in this class adds to it.
     */
    private static final Set<EnumDataEntry> emptySelectValues = new HashSet<EnumDataEntry>();

    /**
     * Loads the actions through {@link #newLoadFromResource(String)}.
     *
     * @param resourceName
     * @return ActionLogicManager
     */
    public static ActionLogicManager loadFromResource(String resourceName) {
        // Callers of this method always get the JAXB-based loader; the SAX-based loader below
        // fills a separate, newly built manager.
        return newLoadFromResource(resourceName);
    }

    /**
     * Parses the resource with SAX, and an ActionHandlerRootNode inside a SimpleHandler fills a
     * new ActionLogicManagerImpl instead of the shared inst(). A missing resource, or any
     * Throwable, is logged, and the empty or partly filled manager is returned.
     */
    public static ActionLogicManager oldLoadFromResource(String resourceName)
    {
        ActionLogicManager actionLogicMgr = new ActionLogicManagerImpl();

        try
        {
            // getResourceAsStream returns null, rather than throwing, when no resource has that
            // name, hence the check that follows.
            InputStream input = ClassLoader.getSystemClassLoader().getResourceAsStream(resourceName);
            if (input == null) {
                DBMTLogger.error(Channel.DEV, "Unable to find the resource (" + resourceName + ") from property " + resourceName);
                return actionLogicMgr;
            }
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.parse(input, new SimpleHandler(new ActionHandlerRootNode(actionLogicMgr)));
        } catch (Throwable e ) {
            DBMTLogger.error(Channel.USER, "Unable to load actions from " + resourceName + ": " + e);
            e.printStackTrace();
        }
        return actionLogicMgr;
    }
    
    public static ActionLogicManager newLoadFromResource(String resourceName) {
        // Fills the shared inst() manager. processContext attaches top-level sets through inst()
        // directly, and that matches the manager passed down only because the same instance is
        // used here.
        ActionLogicManager actionLogicMgr = ActionLogicManagerImpl.inst();
        
        try {
            JAXBContext ctx = JAXBContext.newInstance(TEMP_ACTION_DEF_PKG);
            Unmarshaller unmarshaller = ctx.createUnmarshaller();
            InputStream input = ClassLoader.getSystemResourceAsStream(resourceName);
            // A missing resource becomes UnableToInitializeCommands, which the catch below logs
            // like any other failure; the method still returns the manager.
            if (input == null) {
                throw new UnableToInitializeCommands("Unable to get stream from resource " + resourceName);
            }
            Object unmarshalledObject = unmarshaller.unmarshal(ClassLoader.getSystemResourceAsStream(resourceName));
            // Only a root that unmarshals to a JAXBElement is processed, and its value is taken to
            // be a TContext; any other result leaves the manager unchanged.
            if (unmarshalledObject instanceof JAXBElement) {
                @SuppressWarnings("unchecked") JAXBElement<TContext> commandSetElement = (JAXBElement<TContext>) unmarshalledObject;
                TContext context = commandSetElement.getValue();
                processContext(actionLogicMgr, context);
            }
        } catch (Throwable e) {
            // Each failure is reported twice: once on the developer channel with the resource
            // name, and once as a localized message on the user channel.
            DBMTLogger.info(Channel.DEV, "Error loading action xml file: " + resourceName, e);
            DBMTLogger.error(Channel.USER, StringLocalizer.get("", new String[]{resourceName}), e);
            e.printStackTrace();
        }
        
        return actionLogicMgr;
    }
    
    /**
     * Unwraps one mixed-content item: it returns the element's value only when the item is a
     * JAXBElement whose value is an instance of cls, and returns null otherwise. Callers can
     * therefore probe an item against several types and act on whichever probe is non-null. Text
     * items, such as whitespace between elements, are not JAXBElements and give null. For example,
     * an item wrapping a TAction gives null when probed with TActionSet and gives the action when
     * probed with TAction.
     */
    public static Object extractObject(Serializable jaxbElement, Class<?> cls) {
        if (jaxbElement instanceof JAXBElement) {
            JAXBElement<?> elem = (JAXBElement<?>) jaxbElement;
            Object value = elem.getValue();
            if (cls.isInstance(value)) {
                return value;
            }
        }

        return null;
    }

    /**
     * Walks the context's children in order and skips items that are neither an import nor an
     * action set. Each import is parsed into a fresh template map whose entries are then copied
     * onto the manager. An action set can therefore reference templates from imports earlier in
     * the file, or templates the manager already holds, but not templates from later imports.
     */
    private static void processContext(ActionLogicManager actionLogicMgr, TContext context) throws Exception {
        List<Serializable> content = context.getContent();
        for(Serializable o: content) {
            TImport importFile = (TImport) extractObject(o, TImport.class);
            TActionSet actionSet = (TActionSet) extractObject(o, TActionSet.class);

            if ( importFile != null ) {
                final Map<String, Map<String, ValueDef>> templates = new HashMap<String, Map<String, ValueDef>>();
                processImportFile(templates, importFile.getLocation());

                for(Map.Entry<String, Map<String, ValueDef>> entry: templates.entrySet()) {
                    actionLogicMgr.addTemplate(entry.getKey(), entry.getValue());
                }
            }

            if ( actionSet != null ) {
                // The set id is the start of the dotted set path passed down: set db is added
                // under the root and then processed with path "db".
                ActionLogicManagerImpl.inst().getRoot().addNode(actionSet.getId());
                processActionSet(actionLogicMgr, actionSet, context.getType(), actionSet.getId());
            }
        }
    }

    /**
     * Turns a fully qualified class name into its simple name, so a.b.Ctx gives Ctx. Class.forName
     * throws if the class cannot be loaded, and that exception escapes processActionSet and
     * abandons the rest of the context.
     */
    private static String getContextName(String context) throws Exception {
        return Class.forName(context).getSimpleName();
    }

    /**
     * Recursively registers a set's actions and its nested sets. The dotted actionSetPath becomes
     * a slash path for node lookups: set path db.admin finds node /db/admin, and action users in
     * that set gets action path db.admin.users. A failure while building one action is logged, and
     * its sibling actions still load.
     */
    private static void processActionSet(ActionLogicManager actionLogicMgr, TActionSet actionSet, String contextClass, String actionSetPath) throws Exception {
        // All resource keys for this set start with action.<context simple name>, for example
        // action.Ctx.
        String resourcePrefix = "action."+(getContextName(contextClass));
        List<Serializable> subActions = actionSet.getContent();
        for(Serializable o: subActions) {
            TAction action = (TAction) extractObject(o, TAction.class);
            // Each item is either an action or a nested set, so for an action item subActionSet is
            // null when it reaches createWizardFactory.
            final TActionSet subActionSet = (TActionSet) extractObject(o, TActionSet.class);

            if (action != null) {
                try {
                    final String actionPath = actionSetPath+"."+action.getId();
                    // Wizard keys are rooted at prefix.setPath, for example action.Ctx.db.admin,
                    // and createWizardFactory then appends .users.wiz.
                    final WizardFactory factory = createWizardFactory(subActionSet, actionLogicMgr, action, resourcePrefix+"."+actionSetPath);

                    // The node must already exist; for a top-level set processContext added it,
                    // and for a nested set the enclosing call added it before recursing.
                    final ActionLogicTreeNode node = actionLogicMgr.findActionNode("/" + actionSetPath.replace('.', '/'));

                    // An action without a wizard child produces no factory, and nothing is
                    // registered for it.
                    if ( factory != null ) {
                        final ActionOperation actionOp = createWizard(factory, action.getContext(), resourcePrefix, action.getClazz(), actionPath);
                        node.addActionLogic(action.getId(), actionOp);
                    }
                } catch (Throwable e) {
                    DBMTLogger.warn(Channel.USER, StringLocalizer.get("", new String[]{resourcePrefix, action.getId()}));
                    e.printStackTrace();
                }
            }

            // The nested node is added before recursing, because the recursive call looks up its
            // node by the extended path.
            if ( subActionSet != null ) {
                actionLogicMgr.findActionNode(actionSetPath).addNode(subActionSet.getId());
                // A nested set keeps its context class; its set path carries the nesting.
                processActionSet(actionLogicMgr, subActionSet, contextClass, actionSetPath+"."+subActionSet.getId());
            }
        }
    }

    /**
     * Finds the action's wizard child and wraps its parsed definition in a WizardFactory, or
     * returns null when the action has no wizard child. A second wizard child raises an exception,
     * which processActionSet catches and logs for that action alone.
     */
    private static WizardFactory createWizardFactory( final TActionSet subActionSet, 
                                                      final ActionLogicManager actionLogicMgr, 
                                                      final TAction action, 
                                                      final String resourcePrefix) throws Exception 
    { 
        TWizard wizard = null;
        for(Serializable s: action.getContent()) {
            TWizard newWizard = (TWizard) extractObject(s, TWizard.class);

            if (newWizard == null) 
                continue;
            
            if (wizard != null && newWizard != null) 
                throw new Exception("Wizard Node already set");
            
            wizard = newWizard;
            
        }

        if ( wizard == null )
            return null;

        // For example, action.Ctx.db.admin plus .users.wiz; the wizard's name, desc and page keys
        // all hang below this root.
        final String baseResourceId = resourcePrefix+"."+action.getId()+".wiz";
        return new WizardFactory(processWizard(actionLogicMgr, wizard, baseResourceId));
    }

    private static WizardInteractorDataDef processWizard(final ActionLogicManager actionLogicMgr, 
                                                         final TWizard wizard, 
                                                         final String baseResourceId) throws Exception {
        // Creates the wizard definition with its .name and .desc keys, then adds pages and commit
        // pages in document order. The start page id is stored exactly as the XML gives it.
        final WizardInteractorDataDef wizardDataDef = new WizardInteractorDataDef(baseResourceId+".name", baseResourceId+".desc");

        for(Serializable s: wizard.getContent()) {

            TPage page = (TPage) extractObject(s, TPage.class);
            TCommitPage commitPage = (TCommitPage) extractObject(s, TCommitPage.class);
            if ( page != null ) {
                // Each page's key root looks like ...wiz.page.p1; processPage rebuilds the same
                // root for its field and text keys.
                InteractorDataDef dataDef = new InteractorDataDef(baseResourceId+".page."+page.getId());
                processPage(page, actionLogicMgr, dataDef, wizardDataDef, baseResourceId);
            }

            if ( commitPage != null ) {
                processCommitPage(baseResourceId, wizardDataDef, commitPage);
            }

        }

        String startPage = wizard.getStart(); 

        wizardDataDef.setStart(startPage);

        return wizardDataDef;
    }

    private static void processCommitPage(String baseResourceId, WizardInteractorDataDef wizardDataDef, TCommitPage commitPage) throws Exception {

        // A commit page's data def goes into the same map as ordinary pages, keyed by page id.
        // Both its title and its description are given the wizard's .name key.
        wizardDataDef.getDataDefMap().put(commitPage.getId(), new CommitPageDataDef(commitPage.getId(), baseResourceId, baseResourceId+".name", baseResourceId+".name"));
        // Forward moves from a commit page depend on the commit-status field, which the validator
        // added at the end of this method reads.
        wizardDataDef.getForwardDependencies(commitPage.getId()).add("commit-status");
        wizardDataDef.addCommitPage(commitPage.getId());

        // A commit page is made finishable only when it carries the finish flag.
        if ( commitPage.isFinish() )
            wizardDataDef.addFinishablePage(commitPage.getId());

        // Forward children are handled the same way as for ordinary pages, so any tests inside
        // them become extra forward validators for this page.
        for(Serializable s: commitPage.getContent()) {
            TForward forward = (TForward) extractObject(s, TForward.class);
            if ( forward != null ) {
                processForward(commitPage.getId(), wizardDataDef, forward);
            }
        }

        // Moving forward from the commit page is only valid once the 'commit-status' field is FINISHED
        wizardDataDef.getForwardValidators(commitPage.getId()).add(new FieldTester(new TestOp() {
            // Compares the stored commit-status value with the FINISHED constant's name. fieldIds
            // and params are not used, and empty lists are passed in for them.
            public boolean validate(Object context, InteractorData data, List<String> fieldIds, List<String> params)
                    throws InteractorDataError {
                boolean isFinished = data.getValue("commit-status").equals(CommitPageDataDef.CommitStatus.FINISHED.toString() );

                return isFinished;
            }

            public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> params)
                    throws InvalidDialogField {
                // The failure message takes no substitution parameters.
                return new String[0]; 
            }
        }, new ArrayList<String>(), new ArrayList<String>(), null));

    }

    /**
     * Asks the factory to build the action object for actionClassName. The dotted action path
     * becomes a slash path (db.admin.users gives /db/admin/users), and the keys are
     * prefix.actionPath plus .name or .desc, for example action.Ctx.db.admin.users.name. Each
     * reflective failure is logged with its own localized message, and the method then returns
     * null.
     */
    private static ActionOperation createWizard( WizardFactory factory, 
                                                 String contextClass, 
                                                 String baseResourceId, 
                                                 String actionClassName, 
                                                 String actionPath)
    {
        ActionOperation actionOp = null;
        final String resourceId = baseResourceId+"."+actionPath;
        try {
            actionOp = factory.createAction(actionClassName, contextClass, "/"+actionPath.replace('.', '/'), resourceId + ".name", resourceId + ".desc");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.classnotfound", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        } catch (InstantiationException e) {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.cantinstantiate", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.illegalaccess", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        } catch (SecurityException e) {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.securityexception", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.nosuchmethodexception", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.illegalargument", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.invocationexception", new String[]{actionClassName, actionPath}));
            e.printStackTrace();
        }
        return actionOp;
    }

    /**
     * Fills pageDataDef from the page's children in document order. Template references expand
     * into fields, typed fields become ValueDefs keyed under ...page.<id>.fld.<fieldId>, text
     * fields become text definitions, forward children set navigation and validators, and a finish
     * child makes the page finishable. The def is stored in the wizard, and back, cancel and next
     * are applied, only after every child has been read, so child order does not affect those
     * flags.
     */
    private static void processPage(TPage page,
                                    ActionLogicManager actionLogicMgr,
                                    InteractorDataDef pageDataDef,
                                    WizardInteractorDataDef wizardDataDef, 
                                    String wizardResourceRoot) throws Exception {
        final String pageResourceRoot = wizardResourceRoot+".page."+page.getId();
        boolean back = page.isBack();
        boolean cancel = page.isCancel();

        // Each child is probed against every type; a child that matches none of them gives null on
        // every probe and is ignored.
        for(Serializable s: page.getContent()) {

            TTemplateReference templateReference = (TTemplateReference) extractObject(s, TTemplateReference.class);
            TStringField stringField = (TStringField) extractObject(s, TStringField.class);
            TBoolField booleanField = (TBoolField) extractObject(s, TBoolField.class);
            TIntField integerField = (TIntField) extractObject(s, TIntField.class);
            TEnumField enumField = (TEnumField) extractObject(s, TEnumField.class);
            TFileField fileField = (TFileField) extractObject(s, TFileField.class);
            TTextField textField = (TTextField) extractObject(s, TTextField.class);
            TForward forward = (TForward) extractObject(s, TForward.class);
            final TFinish finish = (TFinish) extractObject(s, TFinish.class);

            if ( templateReference != null ) {
                processTemplateReference(pageResourceRoot, templateReference, actionLogicMgr, pageDataDef);
            }

            if (stringField != null) {
                // String and password elements share TStringField, so the element's local name
                // decides the type. A string element gets a StringTypeDef with the field's mask,
                // and any other element gets a PasswordTypeDef. The JAXBElement cast holds because
                // a non-null probe means the item was a JAXBElement.
                if ( ((JAXBElement<?>)s).getName().getLocalPart().equals("string") )                
                    pageDataDef.addValueDef(stringField.getId(), new ValueDef(pageResourceRoot, "fld", stringField.getId(), new StringTypeDef(stringField.getMask()), stringField.getDefault()));
                else 
                    pageDataDef.addValueDef(stringField.getId(), new ValueDef(pageResourceRoot, "fld", stringField.getId(), PasswordTypeDef.inst(), stringField.getDefault()));

                // Tests nested in the field become validators stored under this field's id.
                processFieldTests(stringField.getContent(), pageDataDef, stringField.getId());
            }

            if (booleanField != null) {
                // The boolean default is stored as the text true or false.
                pageDataDef.addValueDef(booleanField.getId(), new ValueDef(pageResourceRoot, "fld", booleanField.getId(), BooleanTypeDef.inst(), Boolean.toString(booleanField.isDefault()).toString()));
                processFieldTests(booleanField.getContent(), pageDataDef, booleanField.getId());
            }
            
            if (integerField != null) {
                // The integer default is stored in its string form, so 5 becomes "5".
                pageDataDef.addValueDef(integerField.getId(), new ValueDef(pageResourceRoot, "fld", integerField.getId(), IntegerTypeDef.inst(), integerField.getDefault().toString()));
                processFieldTests(integerField.getContent(), pageDataDef, integerField.getId());
            }
            
            if (enumField != null) {
                // Value keys hang under the field's root: for field color on page p1, value red
                // gets ...page.p1.fld.color.value.red.name.
                final EnumDataEntry[] values = getEnumValues(enumField, pageResourceRoot+".fld."+enumField.getId());

                // Select and enum share TEnumField. A select element copies its values into a
                // HashSet for SelectTypeDef, which does not keep document order; any other element
                // keeps the ordered array for EnumTypeDef.
                if ( ((JAXBElement<?>)s).getName().getLocalPart().equals("select") ) {                
                    final Set<EnumDataEntry> selectValues = new HashSet<EnumDataEntry>();
                    for(EnumDataEntry ede: values){
                        selectValues.add(ede);
                    }
                    pageDataDef.addValueDef(enumField.getId(), new ValueDef(pageResourceRoot, "fld", enumField.getId(), SelectTypeDef.create(selectValues), enumField.getDefault()));
                } else {
                    pageDataDef.addValueDef(enumField.getId(), new ValueDef(pageResourceRoot, "fld", enumField.getId(), EnumTypeDef.create(values), enumField.getDefault()));
                }
                processFieldTests(enumField.getContent(), pageDataDef, enumField.getId());
            }
          
            if ( fileField != null )  {
                // The select attribute, upper-cased, must name a FileTypeDef.SelectableObject
                // constant, or valueOf throws and the whole action fails. A file field's default
                // is always empty.
                pageDataDef.addValueDef(fileField.getId(),new ValueDef(pageResourceRoot, "fld", fileField.getId(), 
						 new FileTypeDef(FileTypeDef.SelectableObject.valueOf(fileField.getSelect().value().toUpperCase())), ""));
                processFieldTests(fileField.getContent(), pageDataDef, fileField.getId());
            }
                
            if ( textField != null ) {
                // Text entries are kept apart from the value defs, under the key
                // ...page.p1.txt.<id>.
                pageDataDef.addText(textField.getId(), getTextFieldValue(pageResourceRoot, textField));
            }

            if ( forward != null ) {
                processForward(page.getId(), wizardDataDef, forward);
            }

            // Tests inside a finish child guard finishing from this page and are kept on the page
            // def, whereas forward tests go on the wizard.
            if ( finish != null ) {
                wizardDataDef.addFinishablePage(page.getId());

                for(Serializable s1: finish.getContent()) {
                    final TTest test = (TTest) extractObject(s1, TTest.class);
                    if ( test == null )
                        continue;

                    processFinishValidator(test, pageDataDef);
                }
            }
        }

        // The def is stored under the page id, so a later page or commit page with the same id
        // replaces it in the map.
        wizardDataDef.getDataDefMap().put(page.getId(), pageDataDef);
        if (back) 
            wizardDataDef.addPreviousPage(page.getId());

        pageDataDef.setCancel(cancel);
        // The next value, upper-cased, must name a WizardNavigationAction constant, or valueOf
        // throws and the action fails.
        wizardDataDef.setPageNext(page.getId(), (WizardNavigationAction.valueOf((page.getNext().value().toUpperCase())))); 
    }

    /**
     * Collects the tests from every testset child into the validator entry for fieldId. The entry
     * is created as a HashSet on first use, so tests from several sets accumulate. Each tester
     * receives the test's field ids and parameter values in document order. The entry is read
     * through a raw Collection cast, which is why the warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void processFieldTests(List<Serializable> content, InteractorDataDef dataDef, String fieldId) throws Exception {
        for(Serializable s: content) {
            TTestSet testSet = (TTestSet) extractObject(s, TTestSet.class);

            if ( testSet == null )
                continue;

            for(Serializable t: testSet.getContent()) {
                TTest test = (TTest) extractObject(t, TTest.class);
                if ( test == null )
                    continue;

                List<String> fields = new ArrayList<String>();
                List<String> params = new ArrayList<String>();
                for(TTestField field: test.getField()) {
                    fields.add(field.getId());
                }
                for(TTestParam param: test.getParam()) {
                    params.add(param.getValue());
                }
                TestOp testOp = createTestOp(test.getClazz());

                Collection<FieldTester> tests = (Collection) dataDef.getValidatorMap().get(fieldId);
                if ( tests == null ) {
                    tests = new HashSet<FieldTester>();
                    dataDef.getValidatorMap().put(fieldId, tests);
                }
                tests.add(new FieldTester(testOp, fields, params, null));
            }
        }
    }

    /**
     * The first element child decides where navigation goes, and every test child also becomes a
     * forward validator. For example, a forward holding a static to page p2 and one test adds one
     * validator and maps this page to the next op built for p2.
     */
    private static void processForward(String pageId, WizardInteractorDataDef wizardDataDef, TForward forward) throws Exception {
        ForwardLogic forwardLogic = processForwardLogic(pageId, forward.getContent());

        for(Serializable s: forward.getContent()) {
            TTest test = (TTest) extractObject(s, TTest.class);
            if ( test == null )
                continue;

            processPageValidator(test, wizardDataDef, pageId);
        }

        // put replaces any next op stored earlier for this page, while validators added by earlier
        // forward children stay in place.
        wizardDataDef.getForwardMap().put(pageId, forwardLogic.createNextOp());

    }

    /**
     * Builds a FieldTester from the test's class, field ids and parameters, and appends it to this
     * page's forward validators on the wizard.
     */
    private static void processPageValidator(TTest test, WizardInteractorDataDef wizardDataDef, String pageId) throws Exception {
        List<String> fields = new ArrayList<String>();
        List<String> params = new ArrayList<String>();
        String testClassName = test.getClazz(); 
        for (TTestField field : test.getField()) {
            fields.add(field.getId());
        }
        for (TTestParam param : test.getParam()) {
            params.add(param.getValue());
        }
        final TestOp testOp = createTestOp(testClassName);
        final FieldTester tester = new FieldTester(testOp, fields, params, null);
        wizardDataDef.getForwardValidators(pageId).add(tester);
    }

    /**
     * Builds the tester the same way as processPageValidator but stores it on the page def as a
     * finish validator.
     */
    private static void processFinishValidator(TTest test, InteractorDataDef pageDataDef) throws Exception {
        List<String> fields = new ArrayList<String>();
        List<String> params = new ArrayList<String>();
        String testClassName = test.getClazz(); 
        for (TTestField field : test.getField()) {
            fields.add(field.getId());
        }
        for (TTestParam param : test.getParam()) {
            params.add(param.getValue());
        }
        final TestOp testOp = createTestOp(testClassName);
        final FieldTester tester = new FieldTester(testOp, fields, params, null);

        pageDataDef.addFinishValidator(tester);
    }

    /**
     * Instantiates the named class through its no-argument constructor, making a new instance for
     * each test. A class that cannot be found, cannot be instantiated, or does not implement
     * TestOp raises an exception that fails the current action.
     */
    private static TestOp createTestOp(final String testClassName) throws Exception {
        final Class<?> testClass = Class.forName(testClassName);
        final Object testOpObject = testClass.newInstance();

        if ( testOpObject instanceof TestOp ) {
            return (TestOp)testOpObject;
        } else {
            throw new Exception("The class " + testClass.getSimpleName() + " in package " +
                testClass.getPackage().getName() + " is not an instance of " + TestOp.class.getName());
        }

    }

    /**
     * Returns the logic for the first JAXBElement in content and ignores any later elements; text
     * items such as whitespace are skipped. Only a static or switch element produces logic; an
     * empty list, a list with no element, or a first element of any other type gives null.
     */
    private static ForwardLogic processForwardLogic(String pageId, List<Serializable> content) {
        if (content.size() == 0 )
            return null;

        for(int i=0; i<content.size(); i++) {
            if ( content.get(i) instanceof JAXBElement ) {
                return createForwardLogic(pageId, content.get(i));
            }
        }

        return null;
    }

    private static ForwardLogic createForwardLogic(String pageId, Serializable s) {

        // A static element names a fixed target page, and a switch element chooses the target by a
        // field's value.
        TStatic staticForward = (TStatic) extractObject(s, TStatic.class);
        TSwitch switchForward = (TSwitch) extractObject(s, TSwitch.class);

        if (staticForward != null) {
            return new StaticForward(staticForward.getPage());
        }

        if ( switchForward != null ) {
            return processSwitch(pageId, switchForward);
        }

        return null;
    }

    /**
     * Builds a SwitchForward on the named field, with one case for each element child. Each case
     * maps a value to forward logic found recursively, so cases can hold further switches. For
     * example, field mode with case a to static p2 and case b to static p3 sends the wizard to p2
     * when mode is a.
     */
    private static ForwardLogic processSwitch(String pageId, TSwitch switchForwardNode) {
        final SwitchForward switchForward = new SwitchForward(pageId, switchForwardNode.getField());

        for(Serializable s: switchForwardNode.getContent()) {
            if ( s instanceof JAXBElement ) {
                final TCase caseNode = (TCase) extractObject(s, TCase.class);
                switchForward.addCase(caseNode.getValue(), processForwardLogic(pageId, caseNode.getContent()));
            }
        }

        return switchForward;
    }

    private static TextDefinition getTextFieldValue(String pageResourceRoot, TTextField textField) {
        final List<String> keys = new ArrayList<String>();
        // Substitution keys are collected in document order and travel with the text key
        // ...page.p1.txt.<id>.
        for(Serializable s: textField.getContent()) {
            // Each subst arrives wrapped in a JAXBElement (ObjectFactory.createTTextFieldSubst).
            TTextSubstitution subst = (TTextSubstitution) extractObject(s, TTextSubstitution.class);
            if ( subst != null ) {
                keys.add(subst.getKey());
            }
        }
        return new TextDefinition(pageResourceRoot+".txt."+textField.getId(), keys);
    }

    /**
     * Builds entries in document order. The parameter named pageResourceRoot receives the field's
     * key root, for example ...page.p1.fld.color, so value red gets ...fld.color.value.red.name,
     * .desc and .mnemonic.
     */
    private static EnumDataEntry[] getEnumValues(TEnumField enumField, String pageResourceRoot) {
        final List<EnumDataEntry> values = new ArrayList<EnumDataEntry>();
        for(Serializable s: enumField.getContent()) {
            if ( s instanceof JAXBElement ) {
                TEnumValue value = (TEnumValue) extractObject(s, TEnumValue.class);
                if ( value != null ) {
                    final String id = value.getId();
                    final String title = pageResourceRoot+".value."+value.getId()+".name";
                    final String desc = pageResourceRoot+".value."+value.getId()+".desc";
                    final String mnemonic = pageResourceRoot+".value."+value.getId()+".mnemonic";
                    values.add(new EnumDataEntry(id, title, desc, mnemonic));
                }
            }
        }

        return values.toArray(new EnumDataEntry[0]);
    }

    /**
     * Copies every field of a referenced template into this page's def, with keys rebuilt under
     * this page's root. An unknown template id is logged, and the reference is skipped without
     * failing the page.
     */
    private static void processTemplateReference(String pageResourceRoot, 
                                                TTemplateReference templateReference, 
                                                ActionLogicManager actionLogicMgr, 
                                                InteractorDataDef dataDef) 
    {
        final Map<String, ValueDef> template = actionLogicMgr.getTemplate(templateReference.getId());

        if ( template == null ) {
            DBMTLogger.error(Channel.DEV, "Could not find referenced template "+ templateReference.getId());
            return;
        }

        Map<String, Map<String, String>> fieldMap = processTemplateRemapping(templateReference, actionLogicMgr);
        for(Map.Entry<String, ValueDef> field: template.entrySet()) {
            String value = null;
            Map<String, String> remapMap = fieldMap.get(field.getKey());

            if ( remapMap != null ) {
                // Only the DEFAULT remap entry is read. For example, remapping field host with
                // DEFAULT=localhost gives that field the default localhost; when there is no
                // entry, the template's own default is kept.
                value = remapMap.get("DEFAULT");
            }

            if ( value == null )
                value = field.getValue().getDefaultValue();

            TypeDef fieldTypeDef = field.getValue().getTypeDef();
            // Enum fields have their values re-keyed under this page, because template enums come
            // from the import handler with null title, desc and mnemonic. Other types, select
            // included, reuse the template's type def unchanged.
            if (fieldTypeDef.getValueClass() == EnumTypeDef.getEnumClass()) {
                final EnumTypeDef eTypeDef = (EnumTypeDef) fieldTypeDef;
                final EnumDataEntry[] templData = eTypeDef.getValues();
                // For example, template enum level with values lo and hi on page root R gives keys
                // R.fld.level.value.lo.name and so on, one set for each value.
                final EnumDataEntry[] data = new EnumDataEntry[templData.length];

                for (int i=0; i < data.length; i++ ) {
                    final String id = templData[i].getId();
                    data[i] = new EnumDataEntry(id, 
                                                pageResourceRoot+".fld."+field.getKey()+".value."+id+".name", 
                                                pageResourceRoot+".fld."+field.getKey()+".value."+id+".desc", 
                                                pageResourceRoot+".fld."+field.getKey()+".value."+id+".mnemonic");
                }
                final ValueDef valueDef = new ValueDef(pageResourceRoot, "fld", field.getKey(), EnumTypeDef.create(data), value);
                dataDef.addValueDef(field.getKey(), valueDef);
            } else {
                final ValueDef valueDef = new ValueDef(pageResourceRoot, "fld", field.getKey(), fieldTypeDef, value);
                dataDef.addValueDef(field.getKey(), valueDef);
            }
        }
    }

    /**
     * Maps each remapped field id to its id-to-value pairs. Value ids are converted with toString
     * to serve as keys such as DEFAULT, and a repeated field id keeps the last pairs.
     */
    private static Map<String, Map<String, String>> processTemplateRemapping(TTemplateReference templateReference, ActionLogicManager actionLogicMgr) {
        final Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();

        for(TRemapField field: templateReference.getRemap()) {
            final Map<String, String> subMap = new HashMap<String, String>();
            for(TRemapValue value: field.getValue()) {
                subMap.put(value.getId().toString(), value.getValue());
            }
            map.put(field.getId(), subMap);
        }

        return map;
    }

    /**
     * Parses one import resource into templates with SAX. A missing resource throws, and the
     * exception escapes processContext and ends the load.
     */
    private static void processImportFile( final Map<String, Map<String, ValueDef>> templates, String location) throws Exception {
        InputStream input = ClassLoader.getSystemResourceAsStream(location);
        if ( input == null )
            throw new Exception("Unable to find import resource "+location);

        final SAXParser parser = SAXParserFactory.newInstance().newSAXParser();

        parser.parse(input, new ImportTemplateProcessorHander(templates));
    }

    /**
     * Stateful SAX handler: a template element opens a new body map, field elements inside it add
     * ValueDefs keyed by id, and the template's end stores the body under its id. An enum is built
     * across several events: its start opens a value list, each value element adds an entry, and
     * its end creates the ValueDef. Keys and titles are left empty or null here; pages that
     * reference the template rebuild them.
     */
    private static class ImportTemplateProcessorHander extends DefaultHandler  {
        /**
         * Names of elements that are accepted only inside a template; value is included because
         * each enum value arrives as its own element.
         */
        private static final Set<String> s_fieldTypes = createAndInitializeFieldTypes();

        public final Map<String, Map<String, ValueDef>> m_templates;
        public String m_templateName = null;
        public Map<String, ValueDef> m_templateBody = null;

        /**
         * These hold the values and id of the enum being read; they are set at the enum's start
         * and cleared at its end.
         */
        public List<EnumDataEntry> m_enumValues = null;
        public String enumId;

        public ImportTemplateProcessorHander(Map<String, Map<String, ValueDef>> templates) {
            m_templates = templates;
        }

        private static Set<String> createAndInitializeFieldTypes() {
            final Set<String> fieldTypes = new HashSet<String>();
            fieldTypes.add(ELEM_NAME_STRING);
            fieldTypes.add(ELEM_NAME_PASSWORD);
            fieldTypes.add(ELEM_NAME_SELECT);
            fieldTypes.add(ELEM_NAME_BOOL);
            fieldTypes.add(ELEM_NAME_ENUM);
            fieldTypes.add(ELEM_NAME_ENUMVALUE);
            return fieldTypes;
        }

        public void startElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {

            // Elements are matched by qualified name, so these names match only when the import
            // file uses them without a prefix.
            if ( name.equals(ELEM_NAME_TEMPLATE) ) {
                m_templateName = atts.getValue(ATTR_NAME_ID);
                m_templateBody = new HashMap<String, ValueDef>();
                return;
            }

            if ( s_fieldTypes.contains(name) ) {
                // A field element that appears before any template, or after a template has
                // closed, is rejected.
                if (m_templateBody == null) {
                    throw new SAXException("Unexpected element " + name + " outside of template");
                }
                String id = atts.getValue(ATTR_NAME_ID);
                // Attributes.getValue returns null for a missing attribute, so a field with no
                // default, or a string with no mask, carries null.
                String defValue = atts.getValue("default");

                try {
                    if (name.equals(ELEM_NAME_STRING)) {
                        m_templateBody.put(id, new ValueDef("", "fld", id, new StringTypeDef(atts.getValue("mask")), defValue));
                    } else if (name.equals(ELEM_NAME_PASSWORD)) {
                        m_templateBody.put(id, new ValueDef("", "fld", id, PasswordTypeDef.inst(), defValue));
                    } else if (name.equals(ELEM_NAME_SELECT)) {
                        // Template select fields all get the shared empty set; the import file
                        // does not supply their choices.
                        final SelectTypeDef selectTd = SelectTypeDef.create(emptySelectValues);
                        m_templateBody.put(id, new ValueDef("", "fld", id, selectTd, defValue));
                    } else if (name.equals(ELEM_NAME_BOOL)) {
                        m_templateBody.put(id, new ValueDef("", "fld", id, BooleanTypeDef.inst(), defValue));
                    } else if (name.equals(ELEM_NAME_ENUM)) {
                        m_enumValues = new ArrayList<EnumDataEntry>();
                        enumId = atts.getValue(ATTR_NAME_ID);
                    } else if (name.equals(ELEM_NAME_ENUMVALUE)) {
                        m_enumValues.add(new EnumDataEntry(atts.getValue(ATTR_NAME_ID), null, null, null));
                    }
                } catch (Exception e) {
                    // Errors while building a type def are rethrown as SAXException, which stops
                    // the parser and fails processImportFile.
                    throw new SAXException(e);
                }
            }
        }

        public void endElement(String namespaceURI, String localName, String name) throws SAXException {
            if (name.equals(ELEM_NAME_TEMPLATE)) {
                // A later template with the same id replaces the earlier one; inside a body, a
                // repeated field id likewise keeps the last definition.
                m_templates.put(m_templateName, m_templateBody);
                m_templateName = null;
                m_templateBody = null;
            } else if (name.equals(ELEM_NAME_ENUM)) {
                // The enum's default is the id of its first listed value, so values lo then hi
                // give the default lo.
                m_templateBody.put(enumId, new ValueDef("", "fld", enumId, EnumTypeDef.create(m_enumValues.toArray(new EnumDataEntry[m_enumValues.size()])), m_enumValues.get(0).getId()));
                m_enumValues = null;
                enumId = null;
            }
        }
    }
}
