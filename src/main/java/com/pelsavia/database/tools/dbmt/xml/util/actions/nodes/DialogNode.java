/*
 * Collects the definition of a "dialog" element nested in an action. Fields, texts, per-field
 * tests and nested "test" elements all go into one InteractorDataDef keyed by this node's property
 * root. When the element ends, a new DialogFactory over that definition is installed as the
 * action's factory, so the action is then built through it and not by the action node itself.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.actions.DialogFactory;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataDef;
import com.pelsavia.database.tools.dbmt.actions.TextDefinition;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;
import com.pelsavia.database.tools.dbmt.xml.util.actions.TestContainerInterface;

import java.util.Collection;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DialogNode extends AbstractFieldHolderNode<ActionNode> 
	implements TestContainerInterface , PropertyRoot, ActionNodeContext {

	public DialogNode(ActionNode parent, Attributes attr) {
		super(parent, "dialog", attr);
		// Created in the constructor so that children parsed later have a definition to write
		// into; its root is the action's root plus ".dlg".
		m_dataDef = new InteractorDataDef(getPropertyRoot());
		// getFactory returns this instance; onEnd hands the action a separate DialogFactory over
		// the same definition.
		m_factory = new DialogFactory(m_dataDef);
	}
	
	public final DialogFactory getFactory() {
		return m_factory;
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr) {
		if ("test".equals(elemName))
			return new TestNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}

	@Override
	public void addTest(FieldTester test) {
		// Tests from nested "test" elements become finish validators for the dialog as a whole.
		m_dataDef.addFinishValidator(test);
	}

	@Override
	public String getPropertyRoot() {
		return getParent().getPropertyRoot() + ".dlg";
	}
	
	public final InteractorDataDef getDataDef() {
		return m_dataDef;
	}

	@Override
	public void addTests(String fieldName, Collection<FieldTester> tests) {
		// put replaces any tests already stored for the same field name, and the base class then
		// records the field dependencies those tests imply.
		m_dataDef.getValidatorMap().put(fieldName, tests);
		addFieldDepenencies(m_dataDef, fieldName, tests);
	}

	@Override
	public void addField(String valueId, ValueDef valueDef) {
		m_dataDef.addValueDef(valueId, valueDef);
	}

	@Override
	public void addText(String id, String textKey, List<String> substitutionKeys) {
		m_dataDef.addText(id, new TextDefinition(textKey, substitutionKeys));
	}

	@Override
	public ActionLogicManager getActionManager() {
		return getParent().getActionManager();
	}

	@Override
	public void onEnd() throws SAXException {
		// Throws a SAXException if the action already has a factory, for example from an earlier
		// dialog.
		getParent().setActionFactory(new DialogFactory(m_dataDef));
	}

	private final DialogFactory m_factory;
	private final InteractorDataDef m_dataDef;
	
}
