package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.updatelogins.UpdatePrivateDabaseLoginsModel;

import javax.swing.JPanel;

/**
 * A base class to be used for component panels/pages in a Page/Component panel
 * implementation. Children are expected to annotate themselves with the
 * {@link PanelIdentifier} annotation. Also, this implementation expects child
 * components to add the relevant swing components to the member <code>root</code>
 * instance on the call to {@link ComponentPanel#initialize()}.
 */
public abstract class ComponentPanel {
	
	/**
	 * <i>Represents</i> the base container instance of a 
	 * ComponentPanel implementation.
	 */
	public final JPanel root;
	
	/**
	 * A reference to the base UI frame this panel belongs to.
	 */
	protected final UpdatePrivateDatabaseLoginsUI ui;
	
	/**
	 * A reference to the shared {@link UpdatePrivateDabaseLoginsModel} data model.
	 */
	protected final UpdatePrivateDabaseLoginsModel model;
	
	/**
	 * Creates an instance implementation of a ComponentPanel.
	 * 
	 * @param m - Shared data model
	 * @param ui - A reference to the base ui frame (UI instance)
	 */
	public ComponentPanel(final UpdatePrivateDabaseLoginsModel m, final UpdatePrivateDatabaseLoginsUI ui) {
		// Created eagerly so subclasses can add components to it from initialize(); the field is
		// final, so the container is never replaced afterwards.
		this.root = new JPanel();
		this.model = m;
		this.ui = ui;
	}
	
	/**
	 * GUI initializer. Adds Swing components to the <code>root</code> member. 
	 */
	public abstract void initialize();
	
	/**
	 * Determines whether or not a button should be shown for the panel
	 * in question and the navigation operation <code>op</code>.
	 * 
	 * @param op
	 * @return <code>true</code> if the button should be shown, <code>false</code>
	 * 		if not.
	 */
	public abstract boolean showButton(final NavigationOperation op);
	
	/**
	 * Returns the string identifier for the annotated child component.
	 * @return String identifier for the annotated child component.
	 */
	public final String getPanelIdentifier() {
		// Uses the runtime class, so the identifier comes from the concrete subclass's annotation,
		// not from ComponentPanel itself.
		return getPanelId(this.getClass());
	}
	
	/**
	 * Obtain the String identifier for the params child class (meant for child
	 * component panel instances).
	 * 
	 * @param cls
	 * @return String identifier for the params class
	 */
	public static String getPanelId(final Class<?> cls) {
		// If the class lacks @PanelIdentifier, getAnnotation returns null and this throws
		// NullPointerException. PanelIdentifier has RUNTIME retention, which is what lets
		// reflection see it here.
		return cls.getAnnotation(PanelIdentifier.class).value();
	}
	
	/**
	 * Called when the panel is entered. By default it does nothing.
	 * @param m_model - Shared data model
	 * @throws DBMTException - If the operation fails for any unexpected reason.
	 */
	public void onEnter(final UpdatePrivateDabaseLoginsModel m_model) throws DBMTException {
		
	}
	
	/**
	 * Called when the panel is left. By default it does nothing.
	 * @param m_model - Shared data model
	 * @throws DBMTException - If the operation fails for any unexpected reason.
	 */
	public void onExit(final UpdatePrivateDabaseLoginsModel m_model) throws DBMTException {
		
	}
	
	/**
	 * Called on the {@link NavigationOperation#UNDO} command. By default it does nothing.
	 * @param m_model - Shared data model
	 */
	public void onUndo(final UpdatePrivateDabaseLoginsModel m_model) {
	}
}
