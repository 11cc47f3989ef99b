/*
 * Renders each tree node as a fresh panel, with the type's icon on the left and a formatted label
 * in the centre. The label is framed by padding and a one-pixel border that is drawn only when the
 * node is selected. Its text comes from a formatter looked up by the node's class in a shared,
 * synchronized cache. On a miss, the formatter named by a UI property is loaded by class name,
 * falling back to DefaultTreeNodeFormatter. Subclasses can adjust both labels through the two
 * configure hooks.
 */
package com.pelsavia.database.tools.dbmt.gui.renderers;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DBMTPropertySets;
import com.pelsavia.database.tools.dbmt.gui.TypeToImageMap;
import com.pelsavia.database.tools.dbmt.util.DynamicClassFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

public class DefaultTreeRenderer implements TreeCellRenderer
{
    
    private static final int SELECTION_BORDER_WIDTH = 1;
    /**
     * Same width as the selected line border, so the text does not shift by a pixel when a node
     * becomes selected.
     */
    private static final Border UNSELECTED_BORDER = BorderFactory.createEmptyBorder(SELECTION_BORDER_WIDTH, 
                                                        SELECTION_BORDER_WIDTH, 
                                                        SELECTION_BORDER_WIDTH, 
                                                        SELECTION_BORDER_WIDTH);
    /**
     * Computed once when the class loads, so the colour reflects the look and feel active at that
     * moment.
     */
    private static final Border SELECTED_BORDER = BorderFactory.createLineBorder(getSelectedBorderColor(), SELECTION_BORDER_WIDTH);
    
    private static Color getSelectedBorderColor(){
        final Color titlebarColor = UIManager.getColor("InternalFrame.activeTitleBackground");
        if (titlebarColor != null)return titlebarColor;
        final Color bgColor = UIManager.getColor("TextArea.background");
        // Falls back to the text area background darkened by 40 per channel. For example, white
        // (255,255,255) becomes (215,215,215).
        return new Color(bgColor.getRed() - 40, bgColor.getGreen() - 40, bgColor.getBlue() - 40);
    }
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {

        final JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        final Icon icon = TypeToImageMap.getIconForObject(value);
        final String label = getFormatter(value.getClass()).format(value);
        final JLabel iconLabel = new JLabel(icon);
        final JLabel textLabel = new JLabel(label);
        configureIconLabel(iconLabel, selected);
        configureTextLabel(textLabel, selected);
        panel.add(iconLabel, BorderLayout.WEST);
        panel.add(textLabel, BorderLayout.CENTER);
        return panel;
    }
    
    /**
     * Empty hook that subclasses can override to style the icon.
     */
    protected void configureIconLabel(JLabel label, boolean selected){};
    protected void configureTextLabel(JLabel label, boolean selected){
        label.setBackground(UIManager.getColor("TextArea.background"));
        label.setBorder(createLabelBorder(selected ? SELECTED_BORDER : UNSELECTED_BORDER));
    };
    
    /**
     * Nests three layers, from outside in: 5px side and 1px top/bottom padding, then the 1px
     * selection border, then 5px side and 2px top/bottom padding. This gives 11px on each side of
     * the text.
     */
    private Border createLabelBorder(Border selectionBorder){
        return BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(1,5,1,5),
            BorderFactory.createCompoundBorder(selectionBorder, BorderFactory.createEmptyBorder(2,5,2,5))
            
        );
    }
    private static final Map<Class<?>, ObjectToTreeNodeLabelStringFormatter> s_formatterMap = 
            new HashMap<Class<?>, ObjectToTreeNodeLabelStringFormatter>();
    
    /**
     * Walks the superclass chain, not interfaces, and returns the first cached formatter. On a
     * miss, the default is cached under the requested class only. Later lookups for that class hit
     * the cache, but a sibling subclass still misses and loads its own.
     */
    ObjectToTreeNodeLabelStringFormatter getFormatter(Class<?> cls){
        synchronized(s_formatterMap){
            Class<?> nextClass = cls;
            while (nextClass != null){
                if (s_formatterMap.containsKey(nextClass)){
                    return s_formatterMap.get(nextClass);
                }
                nextClass = nextClass.getSuperclass();
            }
            //if we get here then no mapping was found in the superclass hierarchy
            s_formatterMap.put(cls, getDefaultFormatter());
            return s_formatterMap.get(cls);
        }
    }
    
    //--------------------------------------------------------------
    //Utilities.
    public static ObjectToTreeNodeLabelStringFormatter getDefaultFormatter(){
        // Each failure case (property missing, class not loadable, or wrong type) yields a new
        // DefaultTreeNodeFormatter, so rendering continues with a bad setting.
        final Object formatterProperty = ApplicationProperties.get(DBMTPropertySets.UI.getProps(), "dbmt.gui.tree.renderer.formatter");
        if (formatterProperty == null){
            System.err.println("Could find property dbmt.gui.tree.renderer.formatter");
            return new DefaultTreeNodeFormatter();
        }
        final String formatterClassName = formatterProperty.toString();
        Object newFormatter = null;
        try{
            // Any Throwable, including linkage errors, counts as a load failure.
            newFormatter = new DynamicClassFactory<Object>().createClassFromName(formatterClassName); 
        }catch (Throwable e){
            System.err.println("Could not load class " + formatterClassName);
            return new DefaultTreeNodeFormatter();
        }
        if (newFormatter instanceof ObjectToTreeNodeLabelStringFormatter){
            return (ObjectToTreeNodeLabelStringFormatter) newFormatter;
        }
        DBMTLogger.error("Specified Node Formatter Class (" + newFormatter.getClass().getName() + ") is not an instance of (" + 
                ObjectToTreeNodeLabelStringFormatter.class.getName());
        return new DefaultTreeNodeFormatter();
    }
}
