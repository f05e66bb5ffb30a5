/*
 * Models a company in a contact tree. It holds an id and name, two lists of sub-units, where each
 * level1 entry carries a count, a people list with title and phone, and nested department and
 * company lists.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CommunicationCompany implements Serializable {

    public String id;
    public String name;

    public CommunicationCompany() {
    }

    /**
     * Sets only id and name. Every list stays null until it is assigned.
     */
    public CommunicationCompany(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * level1Id : 0
     * level1Name : XX分公司
     * num : 1
     */

    public List<Level1ListBean> level1List;

    public static class Level1ListBean implements Serializable {
        public String level1Id;
        public String level1Name;
        public int num;
    }

    /**
     * level2Id : 0
     * level2Name : XX分公司
     */

    public List<Level2ListBean> level2List;

    public static class Level2ListBean implements Serializable {
        public String level2Id;
        public String level2Name;
    }

    /**
     * sysMemberInfoId : 122
     * title : 总经理
     */

    public List<PeopleListBean> peopleList;

    public static class PeopleListBean implements Serializable {
        public String sysMemberInfoId;
        public String name;
        public String littleName;
        public String title;
        public String phone;
    }

    public List<CommunicationDepartment> departmentList;
    /**
     * companyList holds the same type, so companies can nest inside one another to any depth.
     */
    public List<CommunicationCompany> companyList;

}
