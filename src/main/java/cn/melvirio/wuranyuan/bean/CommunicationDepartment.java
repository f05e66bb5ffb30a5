package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * A department entry of the contacts tree, listed in CommunicationCompany.departmentList.
 */
public class CommunicationDepartment implements Serializable {

    /**
     * Serializable, so instances can be placed in an Intent or Bundle.
     */
    public String id;
    public String name;

}
