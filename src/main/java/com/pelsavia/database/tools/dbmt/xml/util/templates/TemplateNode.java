package com.pelsavia.database.tools.dbmt.xml.util.templates;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for &lt;template&gt; elements.
 */
public class TemplateNode extends AbstractFieldHolderNode<TemplateSetNode> {
    
    /**
     * Keyed by value id; a field id repeated within one template keeps only the last definition.
     */
    private final Map<String,ValueDef> m_fieldMap;

    public TemplateNode(TemplateSetNode parent, Attributes attr) {
        super(parent, "template", attr);
        m_fieldMap = new HashMap<String,ValueDef>();
    }
    
    
    /**
     * Determine child handler for a child element.
     * @param elemName Name of the element.
     * @param attr Element attributes.
     * @return Child handler for the element.
     */
    public NodeHandler nextNode(String elemName, Attributes attr) {
        return super.nextNode(elemName, attr);
    }


    @Override
    public void addField(String valueId, ValueDef valueDef) {
        // Put replaces any earlier definition with the same id.
        m_fieldMap.put(valueId, valueDef);
    }


    @Override
    public void addText(String id, String textKey, List<String> substitutionKeys) {
        /* No text for a template */
    }
    
    
    /**
     * Tests are only reported on standard output and not stored, so templates carry fields only.
     */
    @Override
    public void addTests(String fieldName, Collection<FieldTester> tests) {
        if (!tests.isEmpty()) {
            System.out.println("Adding Tests for " + fieldName);
        }
    }
    
    
    /**
     * Attach this template to the containing template set.
     */
    public void onEnd() throws SAXException {
        getParent().addTemplate(getId(), m_fieldMap);
        // The template is handed to the set before the base end handling runs, with the field map
        // as filled by its children.
        super.onEnd();
    }


    /**
     * Empty root, so template property ids are not prefixed.
     */
    @Override
    public String getPropertyRoot() {
        return "";
    }


}
