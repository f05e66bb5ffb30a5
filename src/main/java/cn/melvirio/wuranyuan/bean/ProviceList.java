/*
 * Serializable region entry that fits two nested shapes: City with Id and Name, or regioncode and
 * regionname with a childList holding the next level's codes and names.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class ProviceList implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<CityList> City;

	public String Id;
	public String Name;
	public int regioncode;
	public String regionname;


	public List<ChildListBean> childList;

	public static class ChildListBean {

		public int regioncode;
		public String regionname;
	}
}
