/*
 * Shows a field's value as a progress bar, reading it as a fraction where 1.0 fills the bar and
 * NaN switches to an indeterminate bar. Values arrive from data-changed events for this field or
 * from setComponentData. The user cannot edit the bar, so no change listeners are attached.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.tools.dbmt.actions.DataChangedListener;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

public class PercentComponentBinding extends ComponentBinding
{
    private final JProgressBar m_progressBar = new JProgressBar();

    public PercentComponentBinding(InteractorData data, String fieldId)
    {
        super(data, fieldId);
        // Treat this component as a percentage out of a hundred
        m_progressBar.setMaximum(100);
        m_progressBar.setMinimum(0);

        // Update progress bar when data changes
        data.addDataChangedListener(new DataChangedListener()
        {
            @Override
            public void onDataChanged(InteractorData data, String field)
            {
                // Events for other fields are ignored.
                if (getFieldId().equals(field))
                {
                    double value = 0.0;

                    try
                    {
                        value = Double.parseDouble(data.getValue(getFieldId()));
                    }
                    catch (Throwable e)
                    {
                        // A missing or unparsable value prints a stack trace and leaves value at
                        // 0.0, which empties the bar.
                        e.printStackTrace();
                    }

                    // Set progress bar value to reflected double
                    if (Double.isNaN(value))
                    {
                        m_progressBar.setIndeterminate(true);
                    }
                    else
                    {
                        m_progressBar.setIndeterminate(false);
                        // Fraction to bar units with truncation: 0.375 gives 37 and 1.0 gives 100;
                        // the progress bar model clamps results outside 0 to 100.
                        m_progressBar.setValue((int) (value * 100));
                    }
                }
            }
        });
    }

    @Override
    public void addChangeListener(final ValueChangedListener listener)
    {
        // The progress bar cannot be changed by the user
    }

    @Override
    public String getComponentData()
    {
        // Returns the bar's fraction rather than its raw value, so a bar at 37 gives 0.37.
        return Double.toString(m_progressBar.getPercentComplete());
    }

    @Override
    public JComponent[] getComponents()
    {
        return new JComponent[] { m_progressBar };
    }

    @Override
    public void setComponentData(String dataString)
    {
        // Unlike the listener, a bad string here throws NumberFormatException to the caller.
        double pct = Double.parseDouble(dataString);

        if (Double.isNaN(pct))
        {
            m_progressBar.setIndeterminate(true);
        }
        else
        {
            m_progressBar.setIndeterminate(false);
            m_progressBar.setValue((int) (pct * 100));
        }
    }
}
