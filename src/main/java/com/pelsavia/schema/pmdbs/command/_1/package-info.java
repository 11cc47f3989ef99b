/**
 * Places every mapped type and element here in the command schema namespace, qualifying local
 * elements too.
 */
@XmlSchema(namespace = "http://schema.pelsavia.com/pmdbs/command/1.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.pelsavia.schema.pmdbs.command._1;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
