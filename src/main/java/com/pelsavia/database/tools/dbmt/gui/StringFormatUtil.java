/*
 * Wraps message text for display at a line width read once from the application property
 * dbmt.displaymessage.gui.width, falling back to 120 when the key is absent or not an integer.
 * breakLines gets that width through getWidth, which caches it in a static field.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * A place for static data and methods for string display and format
 * 
 */
public class StringFormatUtil
{
	/**
	 * Cached line width; 0 means not yet loaded, so a configured width of 0 is looked up again on
	 * every call.
	 */
	private static int s_width = 0;
    
    static final String STRING_WIDTH_PROP_KEY = "dbmt.displaymessage.gui.width";
	public static final int DEFAULT_LINE_WIDTH = 120;

    /**
	 * Breaks the message into lines no longer than the configured width
	 * (see {@link #getWidth()}), preferring to break at whitespace.
	 */
	public static String breakLines(final String value) {
		int width = getWidth();
		// lineStarts collects the index where each output line begins; latestSpace is the last
		// whitespace index seen in the current line.
		int latestBreak = 0;
		int latestSpace = 0;
		int currentLength = 0;
		List<Integer> lineStarts = new ArrayList<Integer>();
		lineStarts.add(0);
		for (int i = 0; i < value.length(); ++i) {
			char nextChar = value.charAt(i);
			boolean isBreak = isBreakChar(nextChar);
			currentLength++;
			if (currentLength > width) {
				// No whitespace has been seen since the current line began, so the line is cut at
				// this character.
				if (latestSpace == lineStarts.get(lineStarts.size() - 1)) {
					lineStarts.add(i);
					latestBreak = i;
					latestSpace = latestBreak;
					currentLength = 0;
				} else {
					// Otherwise the line is cut at the last whitespace and the count restarts from
					// there. For width 5 and "ab cd ef", index 5 exceeds the width and the last
					// space is at 2, so the lines become "ab" and "cd ef".
					lineStarts.add(latestSpace);
					latestBreak = latestSpace;
					currentLength = i - latestBreak;
				}
			} else if (isBreak) {
				latestSpace = i;
			}
		}
		StringBuffer sbuf = new StringBuffer();
		for (int i = 0; i < lineStarts.size() - 1; i++) {
			// Trimming drops the whitespace left at each cut point.
			sbuf.append(value.substring(lineStarts.get(i), lineStarts.get(i + 1)).trim() + "\n");
		}
		sbuf.append(value.substring(lineStarts.get(lineStarts.size() - 1)).trim());
		return sbuf.toString();
	}

    public static synchronized int getWidth() {
        if (s_width == 0) {
            s_width = DEFAULT_LINE_WIDTH;
            String widthAsString = ApplicationProperties.getProps().getProperty(STRING_WIDTH_PROP_KEY);
            try {
                if (widthAsString != null) {
                    s_width = Integer.parseInt(widthAsString);
                }
            } catch (NumberFormatException e) {
                DBMTLogger.warn(Channel.USER, "Unable to parse message box length as int \"" + widthAsString + "\", using " + DEFAULT_LINE_WIDTH);
                s_width = DEFAULT_LINE_WIDTH;
            }
        }
        return s_width;
    }

	static boolean isBreakChar(char ch) {
		return Character.isWhitespace(ch);
	}
}
