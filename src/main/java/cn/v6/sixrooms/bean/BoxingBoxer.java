/*
 * One side of a boxing match: name, pic and age kept as strings, plus a vote count held as a long.
 */
package cn.v6.sixrooms.bean;

public class BoxingBoxer {
	private String name;
	private String pic;
	private String age;
	/**
	 * A long starting at 0, the same type BoxingBoxerVotes uses for each side's total.
	 */
	private long vote;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public long getVote() {
		return vote;
	}

	public void setVote(long vote) {
		this.vote = vote;
	}
}
