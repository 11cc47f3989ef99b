package com.pelsavia.database.tools.dbmt.gui;

/**
 * Defines constants that can be used in conjunction with the GUILayoutSpec.
 */
public final class GUILayoutConstants
{
   // constructor

   private GUILayoutConstants()
   {
      // not instantiable
   }

   // constants
   
   final static int COMPONENT_PADDING_HORIZONTAL = 40;
   /**
    * Both paddings are 40 pixels.
    */
   final static int COMPONENT_PADDING_VERTICAL = 40;
}
