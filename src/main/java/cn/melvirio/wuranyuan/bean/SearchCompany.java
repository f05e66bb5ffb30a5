/*
 * Serializable search hit with an enterprise's id, name, code and type, plus article id and title
 * fields; PSCODE is a long.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * 搜索企业
 *
 */
public class SearchCompany implements Serializable {
    public String id;   //企业ID
    public String articleId;   //文章ID
    public String PSNAME; // 企业名称
    public long PSCODE; // 企业代码
    public int PSTYPE; // 统一项目分类字典表
    public String name;
    public String title;
}
