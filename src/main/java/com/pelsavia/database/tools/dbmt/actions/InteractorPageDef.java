package com.pelsavia.database.tools.dbmt.actions;

import java.util.Collection;
import java.util.Map;

/**
 * Interface used for all interactor definitions for pages.
 * 
 */
public interface InteractorPageDef
{
  /**
   * Does the page have a field with the given id.
   * 
   * @param fieldId the id of the field.
   */
  boolean doesFieldExit(String fieldId);

  /**
   * Get the name of the the message bundle key.
   * 
   */
  String getDescKey();

  /**
   * Get the string for the name tag.
   * 
   */
  String getNameKey();

  /**
   * Get the data path of the page.
   * 
   */
  String getDataPath();

  /**
   * Get the definition for the given fieldId.
   * 
   * @param fieldId the id of the field.
   */
  ValueDef get(String fieldId);

  /**
   * Return the number of field entries.
   * 
   */
  int getSize();

  /**
   * Get the typedef for the given field id.
   * 
   * @param fieldId the field id in the current page.
   */
  TypeDef getTypeDef(String fieldId);

  /**
   * Get the keys for all the values in the page.
   * 
   */
  Iterable<String> getKeys();

  /**
   * Get the finishValidators for the page.
   * 
   */
  Iterable<FieldTester> getFinishValidators();

  /**
   * Get the finish dependencies.
   * 
   */
  Iterable<String> getFinishDependencies();

  /**
   * Get a map of where the key is the field id, and the entry is the testers that must be checked
   * of the field is changed.
   * 
   */
  Map<String, Collection<FieldTester>> getValidatorMap();

  /**
   * Get the dependency map for the page.
   */
  Map<String, Collection<String>> getDependencyMap();

  /**
   * Does the page have a 'Cancel' button.
   * 
   */
  boolean isCancel();
  
  /**
   * Get the text for the given id.
   * 
   * @param id the id of the text
   * @param props the properties of the job to use for interpolating the vales into the text.
   * @return the text associated with the id
   */
  String getText(String id, JobProperties props);
}
