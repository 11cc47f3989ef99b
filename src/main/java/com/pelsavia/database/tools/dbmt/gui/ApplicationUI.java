/*
 * Owns the single main window: a frame holding a horizontal split pane with the connection tree on
 * the left and the workspace panel on the right, plus the main menu bar. setApplication attaches
 * it as a listener to the Application model, and workspaceChanged decides which Workspace receives
 * the forwarded database and server events. show builds the frame in a fixed order and then
 * displays it. Menu actions come from walking the ActionLogicManagerImpl tree into MenuActionMap,
 * and extensions loaded later add their actions, menus and layouts through onExtentionLoaded,
 * because the constructor registers the singleton with ExtentionManager.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.ActionLogicTreeNode;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ExtentionLoadedListener;
import com.pelsavia.database.tools.dbmt.ExtentionManager;
import com.pelsavia.database.tools.dbmt.MenuLoader;
import com.pelsavia.database.tools.dbmt.gui.model.ContextMenuUtil;
import com.pelsavia.database.tools.dbmt.gui.renderers.DefaultTreeRenderer;
import com.pelsavia.database.tools.dbmt.gui.util.ExitOnWindowClose;
import com.pelsavia.database.tools.dbmt.xml.BaseActionMap;
import com.pelsavia.database.tools.dbmt.xml.MenuActionMap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;

/**
 * Represents a singleton which "owns" the juicy bits of UI.
 * 
 * 
 */

public class ApplicationUI extends ApplicationEventMultiplexer
        implements ApplicationUIListener, ExtentionLoadedListener {
    /**
     * Created when the class loads, so the registration with ExtentionManager happens on first use
     * of ApplicationUI.
     */
    private static final ApplicationUI s_ui = new ApplicationUI();
    private final JSplitPane m_splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private Application m_app; // Application model being edited by this UI.
    private final JFrame m_mainFrame = new JFrame(StringLocalizer.get("dbmt.mainframe.title"));
    private final JTree m_connectionTree = new JTree();
    private final JPanel m_workspacePanel = new JPanel();
    private final JMenuBar m_mainMenuBar = new JMenuBar();
    private final MenuLoader m_menuLoader = new MenuLoader();
    /**
     * Holds the connection tree models and the current workspace; each instance gets a fresh
     * ApplicationUIStateImpl.
     */
    ApplicationUIState m_uiState = ApplicationUIStateFactory.createUIState();

    /**
     * Private, so inst() is the only way to reach the UI.
     */
    private ApplicationUI() {
        ExtentionManager.inst().addListener(this);
    }

    public static ApplicationUI inst() {
        return s_ui;
    }

    /**
     * The action map is filled before any menu definition from the "menus" extension resources is
     * loaded or merged; layouts from the "layouts" resources are registered last.
     */
    public void initializeMainMenu(JMenuBar mainMenuBar, ApplicationUIState uiState, Application app) {
        // Recreate the action tables on the application.
        initializeActionLogicActions(m_app);
        ExtentionManager extentions = ExtentionManager.inst();
        for (String res : extentions.getExtentionResources("menus")) {
            MenuDefinition menuDef = getApplicationMenuLoader().loadFromResource(res);
            // A main definition goes on the menu bar, and any other one is merged into the context
            // menu for its context.
            if (menuDef.isMain())
                menuDef.addToMenuBar(mainMenuBar);
            else
                ContextMenuUtil.mergeMenuDef(menuDef.getContext(), menuDef);
        }
        for (String res : extentions.getExtentionResources("layouts")) {
            LayoutManager.addFromResource(res);
        }
    }

    private final void setConnectionTree(JComponent comp) {
        m_splitter.setLeftComponent(comp);
    }

    final public void setWorkspace(Workspace wkspc) {
        // The CENTER constraint only takes effect once initializeWorkspacePanel has given the
        // panel its BorderLayout, which show does.
        m_workspacePanel.add(wkspc.getRoot(), BorderLayout.CENTER);
    }

    private final JComponent initializeWorkspacePanel(JPanel workspace) {

        // The 200x200 preferred size gives the right side of the split an initial size before any
        // workspace is added.
        workspace.setPreferredSize(new Dimension(200, 200));
        workspace.setLayout(new BorderLayout());
        return workspace;
    }

    private static final void initializeMainFrame(JFrame frame) {

        frame.getContentPane().setLayout(new BorderLayout());
        // Reads the split pane through the singleton, so this static helper sets up the frame of
        // the one ApplicationUI instance.
        frame.getContentPane().add(inst().m_splitter, BorderLayout.CENTER);
        frame.addWindowListener(new ExitOnWindowClose());

        // The top-left corner goes a quarter of the way across and down the default screen; on a
        // 1920x1080 display that is (480, 270).
        Point location = defaultWindowPosition();
        frame.setLocation(location);

        setIcon(frame);
    }

    /**
     * Loads the 32x32 icon from the system class path; a missing resource, a null result from
     * ImageIO.read or an IOException leaves the window's icon unchanged.
     */
    public static void setIcon(Window window) {
        try {

            URL iconUrl = ClassLoader.getSystemResource(
                    "com/pelsavia/database/tools/dbmt/gui/oracle32x32.gif");
            if (iconUrl == null)
                return;
            Image appIcon = ImageIO.read(iconUrl);

            if (appIcon != null)
                window.setIconImage(appIcon);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Point defaultWindowPosition() {
        // Calculate the top left for the frame.
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        return new Point(gd.getDisplayMode().getWidth() / 4, gd.getDisplayMode().getHeight() / 4);
    }

    /**
     * Binds the tree to the state's selection and tree models, points the tree model at app, and
     * uses the selection model's popup as the context menu; the caller places the returned scroll
     * pane, not the tree, in the split.
     */
    public static JComponent initializeConnectionTree(JTree tree, ApplicationUIState state, Application app) {
        JScrollPane treeScrollPane = new JScrollPane(tree);

        tree.setSelectionModel(state.getConnectionTreeSelectionModel());
        tree.setModel(state.getConnectionTreeModel());
        state.getConnectionTreeModel().setApplication(app);
        tree.setCellRenderer(new DefaultTreeRenderer());
        tree.setComponentPopupMenu(state.getConnectionTreeSelectionModel().getPopupMenu());
        tree.setRootVisible(true);
        tree.setPreferredSize(new Dimension(200, 100));

        return treeScrollPane;
    }

    /**
     * Set the Application model.
     * 
     * @param app
     */
    synchronized public void setApplication(Application app) {
        // Synchronized so that detaching from the old model and attaching to the new one do not
        // interleave with another setApplication call; passing null only detaches.
        if (m_app != null)
            disconnect(m_app);
        m_app = app;
        if (app != null)
            connect(app);
    }

    @Override
    public void workspaceChanged(Workspace newWorkspace) {
        // The old workspace leaves the listener list and disconnects before the state points at
        // the new one, so it gets no further events. A null workspace leaves none connected, and a
        // new one is connected to the UI state before it starts receiving database and server
        // events.
        Workspace wkspc = m_uiState.getWorkspace();
        if (wkspc != null) {
            m_listeners.remove(wkspc);
            wkspc.disconnect(m_uiState);
        }
        m_uiState.setWorkspace(newWorkspace);
        if (newWorkspace == null)
            return;
        newWorkspace.connect(m_uiState);
        // we want the workspace to get DB/Server events.
        m_listeners.add(newWorkspace);
    }

    /**
     * Show the Main Frame.
     */
    public void show() {
        // The frame gets its split pane before the tree and workspace panel fill its sides, and
        // the menu bar is attached before pack so that its height counts in the frame's size.
        initializeMainFrame(m_mainFrame);
        setConnectionTree(initializeConnectionTree(m_connectionTree, m_uiState, m_app));
        m_splitter.setRightComponent(initializeWorkspacePanel(m_workspacePanel));
        initializeMainMenu(m_mainMenuBar, m_uiState, m_app);
        m_mainFrame.setJMenuBar(m_mainMenuBar);

        // Debug check that the menu bar sits in the frame's root pane, logged once before and once
        // after the frame is shown.
        DBMTLogger.debug(Channel.DEV,
                "The MainMenu's Parent is MainFrame? " + (m_mainMenuBar.getParent() == m_mainFrame.getRootPane()));

        DBMTLogger.debug(Channel.DEV, "The Menu Bar is " + m_mainFrame.getJMenuBar());
        DBMTLogger.debug(Channel.DEV, "The Menu Count  is " + m_mainFrame.getJMenuBar().getMenuCount());
        m_mainFrame.pack();

        m_mainFrame.setVisible(true);
        DBMTLogger.debug(Channel.DEV, "The MainMenu's Parent is " + m_mainMenuBar.getParent());
        DBMTLogger.debug(Channel.DEV,
                "The MainMenu's Parent is MainFrame? " + (m_mainMenuBar.getParent() == m_mainFrame.getRootPane()));
    }

    /**
     * Crawls the ActionLogicManager and wires up all the ActionOperation with
     * MenuActionMap.
     * <p>
     * After this method is executed all the sub menus will render the Actions
     * appropriately.
     * 
     */
    public static void initializeActionLogicActions(Application app) {
        MenuActionMap aoMgr = MenuActionMap.inst();
        ActionLogicManager alMgr = ActionLogicManagerImpl.inst();

        ActionLogicTreeNode root = alMgr.getRoot();

        // Registers every operation in the tree, then announces one context built from app to the
        // map.
        walkAndAddActions(root, aoMgr);
        aoMgr.onContextChanged(new ActionContext(app));
    }

    /**
     * The implementation which crawls the ActionLogicTreeNodes.
     * 
     * @param node the node to crawl.
     * @param aoMgr the ActionOperation Manager.
     */
    private static void walkAndAddActions(ActionLogicTreeNode node, BaseActionMap aoMgr) {
        // Depth first: a node's own operations are added before its child action sets are walked.
        // Null entries are skipped, and a path already present keeps its first registration, so
        // repeated walks at startup and on each extension load add only new operations.
        for (ActionOperation aOp : node.getActionMap().values()) {
            // An action registered before keeps its Swing action, which menu items already hold.
            if (aOp == null || aoMgr.findAction(aOp.getActionPath()) != null)
                continue;
            aoMgr.addAction(aOp.getActionPath(), aOp);
        }
        for (ActionLogicTreeNode subNode : node.getActionSetMap().values()) {
            walkAndAddActions(subNode, aoMgr);
        }
    }

    /**
     * Registers operations added to the action tree, then the menus and layouts listed by
     * ExtentionManager, and finally revalidates the menu bar so new main menus are laid out in the
     * frame.
     */
    @Override
    public void onExtentionLoaded(ExtentionManager extentions) {
        // The application's listener, notified before this one, has merged the extension's actions.
        walkAndAddActions(ActionLogicManagerImpl.inst().getRoot(), MenuActionMap.inst());
        for (String res : extentions.getExtentionResources("menus")) {
            MenuDefinition menuDef = getApplicationMenuLoader().loadFromResource(res);
            if (menuDef.isMain())
                menuDef.addToMenuBar(m_mainMenuBar);
            else
                ContextMenuUtil.mergeMenuDef(menuDef.getContext(), menuDef);
        }
        for (String res : extentions.getExtentionResources("layouts")) {
            LayoutManager.addFromResource(res);
        }
        m_mainMenuBar.revalidate();
    }

    public MenuLoader getApplicationMenuLoader() {
        return m_menuLoader;
    }

    public final JFrame getMainFrame() {
        return m_mainFrame;
    }
}
