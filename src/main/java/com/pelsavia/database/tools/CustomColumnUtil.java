package com.pelsavia.database.tools;

import com.pelsavia.database.common.ServerType;

import java.io.StringWriter;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Turns custom column definitions into a DDL script: records, then a worklist
 * &lt;worklist&gt;&lt;column table= name= type= length=/&gt;...&lt;/worklist&gt;, then the
 * ddl_generator.xsl transformer with the parameter rdbms (ServerType name).
 */
public class CustomColumnUtil<T> {

    /** Builds the worklist document of a collection of records. */
    public interface WorklistCreator<T> {
        Document createWorklistFromRecords(Collection<T> records) throws Exception;
    }

    /** Worklist creator for CSDF records. */
    public static final WorklistCreator<CSDFRecord> s_creator = CustomColumnUtil::createWorklist;

    /**
     * @return the script, one "ALTER TABLE ... ADD ...;" line per record
     */
    public String createCustomColumnScript(RetrieveExpCustomFieldInfo<T> retriever, WorklistCreator<T> creator,
                                           ServerType dbType, Transformer transformer) throws Exception {
        Document worklist = creator.createWorklistFromRecords(retriever.getRecords());
        // String.valueOf turns a null server type into the text "null" instead of throwing.
        transformer.setParameter("rdbms", String.valueOf(dbType));
        StringWriter script = new StringWriter();
        // The worklist goes in as a DOM tree, without being serialized and parsed again; the whole
        // script is built in memory.
        transformer.transform(new DOMSource(worklist), new StreamResult(script));
        return script.toString();
    }

    /**
     * Package-private so InsertExpCustomFieldInfo can reuse it for GCDF records. Produces one
     * column element per record, in collection order; an empty collection gives an empty worklist
     * element.
     */
    static Document createWorklist(Collection<? extends CustomFieldRecord> records) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("worklist");
        doc.appendChild(root);
        for (CustomFieldRecord record : records) {
            Element column = doc.createElement("column");
            column.setAttribute("table", record.getTable());
            column.setAttribute("name", record.getColumn());
            column.setAttribute("type", record.getType());
            // The length is written for every record, whatever its type.
            column.setAttribute("length", String.valueOf(record.getLength()));
            root.appendChild(column);
        }
        return doc;
    }
}
