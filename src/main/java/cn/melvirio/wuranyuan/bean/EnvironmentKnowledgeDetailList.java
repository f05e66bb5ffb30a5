/*
 * Declares an empty serializable type with no fields or methods of its own.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class EnvironmentKnowledgeDetailList implements Serializable {
}
