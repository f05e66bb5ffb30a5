/*
 * Holds an article's id and title as two public strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class EnvironmentalKnowledgeInfo implements Serializable {
    public String id, title;
}
