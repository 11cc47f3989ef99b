package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This class lays out and initializes standard GUI components on the default 'Finish' JPanel.
 */
public class FinishPageLayout extends PageLayoutLogic
{
   /**
    * Width of the border surrounding the dialog text.
    */
   private static final int BORDER_SIZE = 10;


   /**
    * Fills the whole page with the "description" text area so the finish text grows with the
    * dialog.
    */
   @Override
   public void layoutPanel( LayoutContext lc )
   {
      JPanel contentPane = lc.getContentPane();

      contentPane.setLayout( new BorderLayout() );

      JTextArea descriptionText = lc.getTextArea( "description" );
      // The empty border pads the text by BORDER_SIZE pixels on all four sides without drawing a
      // line.
      descriptionText.setBorder( BorderFactory.createEmptyBorder( BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE ) );

      contentPane.add( descriptionText, BorderLayout.CENTER );
   }
}
