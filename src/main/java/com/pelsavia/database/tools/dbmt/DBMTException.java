package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * Base of the checked errors of the tool. Each error has an English message, a message key and
 * the parameters of that key, from which the localized text is built.
 */
public abstract class DBMTException extends Exception
{
    private static final long serialVersionUID = 2784390113942573016L;

    /**
     * The English message, or the localized one when the subclass has no English message.
     */
    @Override
    public String getMessage()
    {
        // Not built from toString, since Throwable.toString itself reads getLocalizedMessage.
        String message = getEnglishMessage();
        return message != null ? message : getLocalizedMessage();
    }

    @Override
    public String getLocalizedMessage()
    {
        // Throwable.toString uses this localized text, while getMessage prefers the English one.
        return StringLocalizer.get(getMessageKey(), getMessageParams());
    }

    /**
     * The plain English message; may be null.
     */
    protected abstract String getEnglishMessage();

    /**
     * The key of the localized message.
     */
    protected abstract String getMessageKey();

    /**
     * The parameters of the localized message, in the order of its placeholders.
     */
    protected abstract String[] getMessageParams();
}
