/*
 * Collects the character data of a description element and, when the element ends, records it as
 * the property root plus ".desc". It reuses the enclosing step's root unchanged.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DescriptionNode extends PropSubNode<StepNode> implements PropertyRoot {
    private String textData = "";

    public DescriptionNode(StepNode parent, Attributes attr)
    {
        super(parent, "description", attr);
    }

    @Override
    public void onStart() throws SAXException
    {
        super.onStart();
        // Reset on start so the element's text begins empty.
        textData = "";
    }

    @Override
    public void onContent(final char[] ch, final int start, final int length)
    {
        // SAX may deliver one text run in several calls, so pieces are appended rather than
        // replaced, and whitespace is kept as delivered.
        textData += new String(ch, start, length);
    }

    @Override
    public void onEnd() throws SAXException
    {
        this.addProperty(getPropertyRoot()+".desc", textData);
        super.onEnd();
    }
    
    @Override
    public String getPropertyRoot()
    {
        return getParent().getPropertyRoot();
    }
}
