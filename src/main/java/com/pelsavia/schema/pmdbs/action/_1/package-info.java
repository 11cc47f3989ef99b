/**
 * Places every mapped type and element here in the action schema namespace, qualifying local
 * elements too.
 */
@XmlSchema(namespace = "http://schema.pelsavia.com/pmdbs/action/1.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.pelsavia.schema.pmdbs.action._1;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
