/*
 * Builds the data definition for a "commit" page of a wizard. On start it registers a
 * CommitPageDataDef under its id in the wizard's data definition, and a nested "forward" element
 * may then set this page's forward logic. On end it records that forward and marks the page as a
 * commit page, and also as finishable when the finish attribute is true. It then makes the page's
 * forward depend on "commit-status" and adds a validator that lets the page move on only once that
 * status equals FINISHED.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.actions.CommitPageDataDef;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;
import com.pelsavia.database.tools.dbmt.actions.tests.TestOp;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.TranslatedDecoratedSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A commit node implies forwarding logic, which is specified in the sub-node,
 * {@link ForwardCommitNode}.
 */
public class CommitNode extends TranslatedDecoratedSubNode<WizardNode> 
	implements ActionNodeContext
{

	public CommitNode(WizardNode parent, Attributes attr) {
		super(parent, "commit", attr);
		
		// Any letter case of "true" enables finishing; a missing or different value leaves it
		// false.
		m_finishable = Boolean.TRUE.toString().equalsIgnoreCase(attr.getValue("finish"));
		m_id = attr.getValue("id");
		m_nameKey = getPropertyRoot() + ".name";
		m_descKey = getPropertyRoot() + ".desc";
		// Keys come from getPropertyRoot: a wizard root R and id "c1" give "R.commit.c1.name" and
		// "R.commit.c1.desc".
		m_dataDef = new CommitPageDataDef(m_id, path(), m_nameKey, m_descKey);
	}
	
	@Override // PropertyRoot
	public String getPropertyRoot() {
		return getParent().getPropertyRoot() + ".commit." + getId();
	}
	
	public void setForward(ForwardLogic forward) {
		m_forward = forward;
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr) {
		if ("forward".equals(elemName))
			return new ForwardCommitNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}

	@Override
	public void onStart() throws SAXException {
		getParent().getDataDef().getDataDefMap().put(getId(), m_dataDef);
	}
	
	@Override
	public void onEnd() throws SAXException {
		// Without a nested forward element no forward is set for this page, but the commit-status
		// dependency and validator below are added either way.
		if (m_forward != null)
			getParent().setForwardForPage(m_id, m_forward);
		
		getParent().getDataDef().getForwardDependencies(getId()).add("commit-status");
		getParent().getDataDef().addCommitPage(m_id);
		if (isFinishable())
			getParent().getDataDef().addFinishablePage(getId());
		
		// This validator takes empty field id and parameter lists and passes only when the
		// "commit-status" value equals the string form of FINISHED.
		getParent().getDataDef().getForwardValidators(getId())
			.add(new FieldTester(
				new TestOp() {

					@Override
					public boolean validate(Object context, InteractorData data, 
							List<String> fieldIds, List<String> params) 
						throws InteractorDataError 
					{
						// the commit status must be 'finished'
						// Throws a NullPointerException if commit-status has no value.
						return data.getValue("commit-status")
							.equals(CommitPageDataDef.CommitStatus.FINISHED.toString());
					}

					@Override
					public String[] reasonParams(InteractorData data,
							List<String> fieldIds, List<String> params) 
						throws InvalidDialogField 
					{ // not needed
						return new String[0];
					}
				}, new ArrayList<String>(), new ArrayList<String>(), null));	
		getParent().getDataDef().getForwardDependencies(m_id).add("commit-status");
	}
	
	@Override
	public ActionLogicManager getActionManager() {
		return getParent().getActionManager();
	}

	@Override
	public String getContextClass() {
		return getParent().getContextClass();
	}
	
	/**
	 * @return true if the wizard can finish at this commit node.
	 */
	public final boolean isFinishable() {
		return m_finishable;
	}
	
	private final boolean m_finishable;
	private final String m_id;
	private final String m_nameKey;
	private final String m_descKey;
	private final CommitPageDataDef m_dataDef;
	
	private ForwardLogic m_forward;	
}
