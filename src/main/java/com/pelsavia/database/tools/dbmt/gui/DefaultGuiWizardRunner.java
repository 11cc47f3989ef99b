/*
 * Builds and drives the Swing wizard dialog: a header with page title and description, and a
 * button row with one button per WizardNavigationAction. layoutDialog creates the buttons and
 * panels. The two inner actions then move through a page stack: ProceedAction asks the current
 * action to post-process and to allow leaving the page, then pushes, prepares and shows the next
 * page. PrevAction pops the stack and asks the action to undo the page it left. Subclasses supply
 * the cancel and finish actions, and callers read the accept flag afterwards through isAccept.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.SetActionTypeTransOp;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;
import com.pelsavia.database.tools.dbmt.actions.WizardRunner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public abstract class DefaultGuiWizardRunner extends GuiWizardRunner
{
  /**
   * Key that links the Escape keystroke in the root pane's input map to the cancel action in its
   * action map.
   */
  private static final String DISMISS_DIALOG_ACTION = "DismissDialog";

  /**
   * UIManager colour keys for the dark and light halves of the two-tone lines drawn by
   * createHeaderBorder and createButtonAreaBorder.
   */
  private final static String DK_SHADOW_COLOR_NAME = "controlDkShadow";
  private final static String LT_HILITE_COLOR_NAME = "controlLtHighlight";

  /**
   * The proceed and previous actions get no label from their constructors that matters on screen,
   * because layoutDialog sets each button's text and tooltip from its WizardNavigationAction.
   */
  private Action m_nextAction = new ProceedAction(WizardNavigationAction.NEXT);

  private Action m_installAction = new ProceedAction(WizardNavigationAction.INSTALL);

  private Action m_upgradeAction = new ProceedAction(WizardNavigationAction.UPGRADE);

  private Action m_createAction = new ProceedAction(WizardNavigationAction.CREATE);

  private Action m_prevAction = new PrevAction(WizardNavigationAction.PREV);

  /**
   * Both factory methods run during this class's field initialisation, before a subclass
   * constructor body runs, so implementations must not rely on subclass instance fields being set
   * yet.
   */
  private Action m_cancelAction = createCancleAction();

  private Action m_finishAction = createFinishAction();

  /**
   * Indexed by WizardNavigationAction ordinal and filled in by layoutDialog; getButton returns
   * null entries until that has run.
   */
  private final JButton[] m_buttons = new JButton[WizardNavigationAction.values().length];

  private final JLabel m_pageTitleLabel = new JLabel();
  /**
   * Loaded for each instance at construction and may be null, in which case the label built from
   * it shows no image.
   */
  private final Icon m_pageIcon = getPageIcon();
  private final JTextArea m_pageDescriptionText = new JTextArea();

  /**
   * Starts false, is set only by accept and is never cleared in this class.
   */
  private boolean m_accept = false;

  protected Action getCancelAction()
  {
    return m_cancelAction;
  }

  public DefaultGuiWizardRunner(WizardInteractorData data, String actionPath)
  {
    super(data, actionPath);
  }

  protected abstract Action createCancleAction();

  protected abstract Action createFinishAction();

  /**
   * Looks the image up through the system class loader and returns null when the resource is
   * missing, when ImageIO.read cannot decode it and returns null, or when reading throws an
   * IOException, which is also printed.
   */
  private static Icon getPageIcon()
  {
    try
    {
      URL iconUrl = ClassLoader
          .getSystemResource("com/pelsavia/database/tools/dbmt/gui"
              + "/DBMTApplicationIconShadow.png");
      if (iconUrl == null)
      {
        return null;
      }
      Image appIcon = ImageIO.read(iconUrl);

      if (appIcon == null)
      {
        return null;
      }
      else
      {
        return new ImageIcon(appIcon);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();

      return null;
    }
  }

  /**
   * Creates every button, so getButton and getDefaultButton only return usable components after
   * this has run.
   */
  protected void layoutDialog(WizardInteractorData data, String actionPath)
  {
    // WHEN_IN_FOCUSED_WINDOW lets Escape trigger cancel whichever component inside the window
    // holds focus.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), DISMISS_DIALOG_ACTION);

    getRootPane().getActionMap().put(DISMISS_DIALOG_ACTION, m_cancelAction);

    // Make page title more prominent
    m_pageTitleLabel.setFont(m_pageTitleLabel.getFont().deriveFont(
        Font.BOLD, 18f));

    // Create Generic Buttons
    final Action[] buttonActions = new Action[] {m_prevAction, m_cancelAction,
        m_finishAction, m_installAction, m_upgradeAction, m_createAction,
        m_nextAction};
    // Pairs buttonActions[i] with WizardNavigationAction.values()[i], so the array must list the
    // actions in the enum's declaration order. The enum must also declare no more constants than
    // the seven entries here, or the loop runs past the array.
    for (int i = 0; i < m_buttons.length; i++)
    {
      m_buttons[i] = new JButton(buttonActions[i]);
      m_buttons[i].setText(WizardNavigationAction.values()[i].getName());
      m_buttons[i].setToolTipText(WizardNavigationAction.values()[i].getDesc());

      m_buttons[i].setBorder((Border) UIManager.getDefaults().get(
          "WizardButton.border"));
      m_buttons[i].setBackground((Color) UIManager.getDefaults().get(
          "WizardButton.background"));

      char mnemonic = WizardNavigationAction.values()[i].getMnemonic();
      // A zero char from getMnemonic means the button gets no keyboard mnemonic.
      if (mnemonic != 0)
      {
        m_buttons[i].setMnemonic(mnemonic);
      }
    }

    // Layout finally...
    getContentPane().setLayout(new BorderLayout());
    JPanel leftButtonPanel = new JPanel();
    leftButtonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
    JPanel rightButtonPanel = new JPanel();
    rightButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    JPanel superButtonPanel = new JPanel();
    superButtonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
    // Top edge: a dark shadow line above a light highlight line, separating the buttons from the
    // page.
    Border hrBorder = createButtonAreaBorder();
    superButtonPanel.setBorder(hrBorder);

    addWizardButtonsToPanel(leftButtonPanel, rightButtonPanel);
    // rightButtonPanel is added first, so the panel holding Cancel and Finish comes after the
    // navigation buttons, at the trailing end of the row.
    superButtonPanel.add(rightButtonPanel);
    superButtonPanel.add(leftButtonPanel);

    // Header
    JPanel pageTitlePanel = new JPanel();
    pageTitlePanel.setLayout(new BorderLayout());
    Color headerBg = getHeaderBackground();
    pageTitlePanel.setBackground(headerBg);
    m_pageTitleLabel.setBackground(headerBg);
    m_pageDescriptionText.setBackground(headerBg);
    // The description takes the header background but the panel font and foreground, so it reads
    // as body text inside the header.
    m_pageDescriptionText.setFont(UIManager.getFont("JPanel.font"));
    m_pageDescriptionText.setBorder(getPageDescriptionBorder());

    m_pageDescriptionText.setWrapStyleWord(true);
    m_pageDescriptionText.setLineWrap(true);
    // Read-only and unfocusable, so the text area acts as a word-wrapping label that Tab skips.
    m_pageDescriptionText.setEditable(false);
    m_pageDescriptionText.setFocusable(false);
    Color headerFg = getHeaderForeground();
    pageTitlePanel.setForeground(headerFg);
    m_pageTitleLabel.setForeground(headerFg);
    m_pageDescriptionText.setForeground(UIManager
        .getColor("JPanel.foreground"));

    JPanel headerPanel = new JPanel();
    headerPanel.setBackground(headerBg);
    headerPanel.setBorder(createHeaderBorder());
    headerPanel.setLayout(new BorderLayout());
    JPanel headerAndDescriptionPanel = new JPanel();
    headerAndDescriptionPanel.setLayout(new BorderLayout());
    headerAndDescriptionPanel.add(headerPanel, BorderLayout.NORTH);

    JLabel imageLabel = new JLabel(m_pageIcon);
    imageLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 20));

    headerPanel.add(pageTitlePanel, BorderLayout.CENTER);
    pageTitlePanel.add(m_pageTitleLabel, BorderLayout.CENTER);
    pageTitlePanel.add(m_pageDescriptionText, BorderLayout.SOUTH);

    getContentPane().add(headerAndDescriptionPanel, BorderLayout.NORTH);
    getContentPane().add(superButtonPanel, BorderLayout.SOUTH);

    getWindow().setLocationByPlatform(true);
    ApplicationUI.setIcon(getIconTarget());
  }

  private Color getHeaderForeground()
  {
    return UIManager.getColor("TextArea.foreground");
  }

  private Color getHeaderBackground()
  {
    return UIManager.getColor("TextArea.background");
  }

  private Border getPageDescriptionBorder()
  {
    return BorderFactory.createEmptyBorder(10, 0, 0, 0);
  }

  /**
   * Cancel and Finish go into the panel passed as leftButtonPanel; every other button, in ordinal
   * order, goes into rightButtonPanel.
   */
  private void addWizardButtonsToPanel(JPanel leftButtonPanel,
      JPanel rightButtonPanel)
  {
    for (int i = 0; i < m_buttons.length; i++)
    {
      if ((i != WizardNavigationAction.CANCEL.ordinal())
          && (i != WizardNavigationAction.FINISH.ordinal()))
      {
        rightButtonPanel.add(m_buttons[i]);
      }
      else
      {
        leftButtonPanel.add(m_buttons[i]);
      }
    }
  }

  private Border createButtonAreaBorder()
  {
    Color shadowColor = UIManager.getColor(DK_SHADOW_COLOR_NAME);
    Color hightlightColor = UIManager.getColor(LT_HILITE_COLOR_NAME);

    Border outerBorder = BorderFactory.createMatteBorder(1, 0, 0, 0,
        shadowColor);
    Border innerBorder = BorderFactory.createMatteBorder(1, 0, 0, 0,
        hightlightColor);

    return BorderFactory.createCompoundBorder(outerBorder, innerBorder);
  }

  /**
   * Draws a light line over a dark line along the bottom edge, then pads the header 10 pixels at
   * the top, 20 on the left and 6 at the bottom.
   */
  private Border createHeaderBorder()
  {
    Color shadowColor = UIManager.getColor(DK_SHADOW_COLOR_NAME);
    Color hightlightColor = UIManager.getColor(LT_HILITE_COLOR_NAME);

    Border innerBorder = BorderFactory.createMatteBorder(0, 0, 1, 0,
        shadowColor);
    Border outerBorder = BorderFactory.createMatteBorder(0, 0, 1, 0,
        hightlightColor);
    Border spacingBorder = BorderFactory.createEmptyBorder(10, 20, 6, 0);

    return BorderFactory.createCompoundBorder(BorderFactory
        .createCompoundBorder(outerBorder, innerBorder), spacingBorder);
  }

  /**
   * The inner actions pass this runner to the page action's callbacks.
   */
  protected WizardRunner getRunner()
  {
    return this;
  }

  @Override
  protected InteractorPage createNewPage()
  {
    return new GuiWizardRunnerPage(this);
  }

  @Override
  public final boolean isAccept()
  {
    return (m_accept);
  }

  public final void accept()
  {
    m_accept = true;
  }

  @Override
  public JButton getButton(WizardNavigationAction stock)
  {
    return m_buttons[stock.ordinal()];
  }

  @Override
  public JLabel getTitleLabel()
  {
    return m_pageTitleLabel;
  }

  @Override
  public JTextComponent getDescriptionLabel()
  {
    return m_pageDescriptionText;
  }

  /**
   * Picks the first visible button in the order Next, Finish, Install, Upgrade, Create. For
   * example, with Next hidden and Finish shown it returns Finish, and with none of the five
   * visible it returns null.
   */
  @Override
  protected JButton getDefaultButton()
  {
    if (getButton(WizardNavigationAction.NEXT).isVisible())
    {
      return getButton(WizardNavigationAction.NEXT);
    }
    if (getButton(WizardNavigationAction.FINISH).isVisible())
    {
      return getButton(WizardNavigationAction.FINISH);
    }
    if (getButton(WizardNavigationAction.INSTALL).isVisible())
    {
      return getButton(WizardNavigationAction.INSTALL);
    }
    if (getButton(WizardNavigationAction.UPGRADE).isVisible())
    {
      return getButton(WizardNavigationAction.UPGRADE);
    }
    if (getButton(WizardNavigationAction.CREATE).isVisible())
    {
      return getButton(WizardNavigationAction.CREATE);
    }
    return null;
  }

  /**
   * In response to prev button, make sure that you reset the data within the
   * container to values before pending the transfer
   */
  private class PrevAction extends AbstractAction
  {
    private static final long serialVersionUID = -8774227031343342468L;

    /**
     * Creates a new instance of <i>PrevAction</i>
     */
    public PrevAction(WizardNavigationAction action)
    {
      super(action.getName());
    }

    /**
     * Runs the previous-page step under a wait cursor, which the finally block restores even if
     * undoPage throws.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // On the first page there is nothing to pop, so the click does nothing.
      if (firstPage()) return;
      try
      {
        // Before popping
        getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
        {
          // The page being left is captured before popPage, so undoPage receives both the page
          // returned to (the new top) and the page left.
          String topPage = topPage();
          popPage();

          getAction().undoPage(getRunner(), getData(),
              m_jobProps, topPage(), topPage);

          // Now show the previous page.
          setPage(topPage());
        }
        finally
        {
          getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      }
      catch (InteractorDataError error)
      {
        // Undo failures are logged to the user channel and leave the cursor restored, but the
        // popped page stays popped.
        DBMTLogger.error(Channel.USER, error.getLocalizedMessage());
      }
    }
  }

  /**
   * Advances the wizard: it validates the current page, works out the next page from the
   * interactor data and shows it only when the page action allows leaving.
   */
  private class ProceedAction extends AbstractAction
  {
    private static final long serialVersionUID = -1222541338641523595L;

    /**
     * Creates a new instance of <i>ProceedAction</i>
     */
    public ProceedAction(WizardNavigationAction action)
    {
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Perform any post processing
      String procErrorMessage = getAction().postProcess(getRunner(),
          getData(), m_jobProps, topPage());

      if (procErrorMessage != null)
      {
        // Display error message and do not advance to next page
        displayMessage(procErrorMessage);
        return;
      }

      // Determine next page.
      String nextPage = getData().getNextPage(topPage());
      // A null next page means the current page is the last one, so the click changes nothing.
      if (nextPage == null)
      {
        // this is the last page, nothing to advance to.
        return;
      }

      // Show the wait cursor while switching pages
      getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      try
      {
        // Check whether the current page may be left for the next one.
        String errorMessage = getAction().tryToLeavePage(getRunner(), getData(),
            m_jobProps, topPage(), nextPage);

        // Records the rollback file prefix from the job's "version" property once, the first time
        // an UPGRADE job heads to "upgrade_status". This happens before errorMessage is checked,
        // so it is set even when leaving is refused.
        if ((nextPage.equals("upgrade_status"))
            && (m_jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY) == ActionType.UPGRADE)
            && (m_rollbackFilePrefix == null))
        {
          m_rollbackFilePrefix = m_jobProps.getJobProperty(
              "version").toString();
        }

        // On success the page is pushed before preparePage, so topPage() inside preparePage
        // already names the new page.
        if (errorMessage == null)
        {
          pushPage(nextPage);
          getAction().preparePage(getRunner(), getData(), m_jobProps, topPage());
          // ... and finally attempt to show the page.
          setPage(nextPage);
        }
        else
        {
          displayMessage(errorMessage);
        }
      }
      catch (ValueNotFound ex)
      {
        ex.printStackTrace();
        displayMessage(ex.getLocalizedMessage());
      }
      catch (Exception error)
      {
        // Shows the class name, message and localized message, for example "IllegalStateException:
        // bad (bad)".
        error.printStackTrace();
        displayMessage(error.getClass().getSimpleName() + ": " + error.getMessage() + " (" + error.getLocalizedMessage() + ")");
      }
      finally
      {
        getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
}
