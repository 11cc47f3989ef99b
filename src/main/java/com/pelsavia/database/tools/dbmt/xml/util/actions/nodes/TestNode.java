package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;
import com.pelsavia.database.tools.dbmt.actions.tests.TestOp;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.TestContainerInterface;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * A node on action/test.  Contains an abstraction for any test that will
 * be applied to a page or a field collector node.
 *
 * There are several attributes that make up a test.
 *
 * TestOps: Each test has a particular operation that will be involved.
 *          This is the implementation class named by the "class"
 *          attribute.
 *
 * EndPoints: Each test has a number of values that correspond to fields in
 *            the same location (page or collector) that this node is running
 *            in.  In other words, if this node falls between the beginning
 *            and ending tag of an action/page directive, then any fields that
 *            are listed by this node must be from the same page.
 */
public class TestNode
    extends SubNode<TestContainerInterface>
{
    /**
     * Denotes the class that corresponds to this test.  This is a fully
     * qualified class name to the implementation of a TestOp.
     */
    private final String m_testClass;

    /**
     * Contains a list of field IDs that specify which field's we're running
     * the test on.
     */
    private final List<String> m_fields = new ArrayList<String>();

    /**
     * Contains a list of parameters sent for use with the individual test
     * operation.
     */
    private final List<String> m_params = new ArrayList<String>();

    /**
     * Constructor
     *
     * @param parent The holding context and repository for the test
     * @param attr The attributes of this node
     */
    public TestNode(TestContainerInterface parent, Attributes attr)
    {
        // The class attribute is only resolved at the end tag through getTestOp, so a bad name is
        // reported then, not here.
        super(parent, "test", attr);

        m_testClass = attr.getValue("class");
    }

    /**
     * Adds the specified field to the field list for this test.  Only
     * those fields in the list will be tested when executing the test.
     */
    public void addField(String fieldName)
    {
        // Order is kept and duplicates are allowed; the tester gets the list in document order.
        m_fields.add(fieldName);
    }

    /**
     * Add a parameter to the parameter list
     */
    public void addParam(String paramName)
    {
        m_params.add(paramName);
    }

    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if ("field".equals(elemName)) {
            // See class comments for FieldNode
            return new FieldNode(this, attr);

        } else if ("param".equals(elemName)) {
            // See class comments for ParamNode
            return new ParamNode(this, attr);

        } else {
            return super.nextNode(elemName, attr);

        }
    }

    /**
     * Created at the end tag so every field and param child has been added first; the last
     * argument is always null here.
     */
    @Override
    public void onEnd()
    {
        // Add a field tester to our parent that describes our own operation.
        getParent().addTest(new FieldTester(getTestOp(), m_fields, m_params, null));
    }

    /**
     * Gets the test operation associated with this test.  This method is
     * essentially a factory method that instantiates the configured test
     * class.
     *
     * @return An instance of a TestOp that is acceptable.  If there is a
     *         failure in generating this class, then this produces a NOP
     *         test class.
     */
    private TestOp getTestOp()
    {
        try {
            // Loaded by name and built with the no-argument constructor, so a test class must be
            // public and have one.
            Class<?> testClass = Class.forName(m_testClass);
            Object testObj = testClass.newInstance();

            // A class that loads but is not a TestOp is logged like the other failures and falls
            // back to the pass-through test below.
            if (testObj instanceof TestOp) {
                return (TestOp) testObj;

            } else {
                DBMTLogger.error(Channel.USER,
                        StringLocalizer.get("dbmt.action.testfactory.notsubclass",
                                new String[]{m_testClass, TestOp.class.getName()}));
            }
        } catch (ClassNotFoundException cnfe) {
            DBMTLogger.error(Channel.USER,
                    StringLocalizer.get("dbmt.action.testfactory.classnotfound",
                            new String[]{m_testClass}));

        } catch (InstantiationException e) {
            DBMTLogger.error(Channel.USER,
                    StringLocalizer.get("dbmt.action.testfactory.cantinstantiate",
                            new String[]{m_testClass}));

        } catch (IllegalAccessException e) {
            DBMTLogger.error(Channel.USER,
                    StringLocalizer.get("dbmt.action.testfactory.illegalaccess",
                            new String[]{m_testClass}));

        }

        // Fallback on any handled failure: the test always passes and has no reason params, so a
        // bad class name never blocks navigation but is reported only in the log.
        return new TestOp()
            {
                @Override
                public boolean validate(Object context,
                                        InteractorData data,
                                        List<String> fieldIds,
                                        List<String> params)
                {
                    return true;
                }

                @Override
                public String[] reasonParams(InteractorData data,
                                             List<String> fieldIds,
                                             List<String> params)
                    throws InvalidDialogField
                {
                    return new String[0];
                }
            };
    }
}
