/*
 * Data holder with a single string id and its accessors.
 */
package cn.v6.sixrooms.pojo;

public class MBlogResult {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
