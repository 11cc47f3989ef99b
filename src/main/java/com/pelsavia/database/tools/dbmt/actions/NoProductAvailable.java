/*
 * Checked exception naming a product suite for which no version is available; the product is kept
 * so callers can read it back.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * NoProductAvailable
 */
public class NoProductAvailable
  extends Exception
{
  /**
   * NoProductAvailable Constructor
   *
   */
  public NoProductAvailable(ProductSuiteType product)
  {
    m_product = product;
  }

  /**
   * @return the product for which no version is available
   */
  public final ProductSuiteType getProduct()
  {
    return m_product;
  }

  @Override
  public String toString()
  {
    // For a product whose name() is X this gives "NoProductAvailable: no version of X is
    // available", which getMessage also returns.
    return
      getClass().getSimpleName() +
      ": no version of " +
      m_product.name() +
      " is available";
  }

  @Override
  public String getMessage()
  {
    return toString();
  }

  @Override
  public String getLocalizedMessage()
  {
    // Uses the product's localized name rather than name().
    return
      StringLocalizer.get(
        "dbmt.error.novalidproduct",
        new String[]{
          m_product.getLocalizedName()
        });
  }

  private static final long serialVersionUID = 4542892617680823071L;
  private final ProductSuiteType m_product;
}
