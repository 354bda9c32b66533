/*
 * One entry of pid, num and pname strings, held in LivelistLocationBean.provinceNumAry; num needs
 * a parse before arithmetic.
 */
package cn.v6.sixrooms.bean;

public class ProvinceNumBean {
	private String pid;
	private String num;
	private String pname;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
