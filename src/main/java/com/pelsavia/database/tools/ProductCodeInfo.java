package com.pelsavia.database.tools;

/**
 * Product key check for installation.
 */
public final class ProductCodeInfo
{
    /**
     * Private so the class cannot be instantiated; only the static check is used.
     */
    private ProductCodeInfo()
    {
    }

    /**
     * Checks a product key against the product codes of this build. No product codes ship with
     * this build, so there is nothing a key could match and every key is refused.
     *
     * @param productKey the key entered for installation
     * @return always false
     */
    public static boolean isValid(String productKey)
    {
        return false;
    }
}
